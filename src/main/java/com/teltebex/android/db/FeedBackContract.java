/*
 * Defines the content-provider contract for one feedback table: the provider authority, the
 * database file name and version, the table's column names, its directory and item MIME types, a
 * content URI built from the authority and table name, and a default sort clause of ascending
 * time.
 */
package com.teltebex.android.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class FeedBackContract {
	public static final String AUTHORITY = "com.obretra.android.db.FeedBackContentProvider";
	public static final String DATABASE_NAME = "feedback.db";
	public static final int DATABASE_VERSION = 1;

	public interface FeedBackColumns extends BaseColumns {
		String TABLE_NAME = "feedback_table";

		String MIME_TYPE_DIR = "vnd.android.cursor.dir/vnd.FeedBackContentProvider." + TABLE_NAME;
		String MIME_TYPE_ITEM = "vnd.android.cursor.item/vnd.FeedBackContentProvider." + TABLE_NAME;
		
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME);
		
		String COLUMN_TYPE = "type";
	    String COLUMN_CONTENT = "content";
	    String COLUMN_TIME = "time";
	    
		String SORT_ORDER_TIME_ASC = COLUMN_TIME + " ASC";
	}
}
