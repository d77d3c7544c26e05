/*
 * Defines the names a content provider and database use for time records: the database file and
 * version, the provider authority, and for timerecord_table its column names, default sort order,
 * content URIs and MIME types. TimeRecordDb's schema uses the same column names.
 */
package com.teltebex.android.db;

import android.net.Uri;
import android.provider.BaseColumns;

public class TimeRecordContract {
	
	public static final String DATABASE_NAME = "TimeRecord.db";

	public static final int DATABASE_VERSION = 1;

	public static final String AUTHORITY = "com.obretra.android.db.TimeRecordContentProvider";

	public TimeRecordContract() {
	}

	/**
	 * Adds the table's columns to the _ID and _COUNT names inherited from BaseColumns, and
	 * CONTENT_URI addresses the whole table.
	 */
	public static class TimeRecordColumns implements BaseColumns {
		
		public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/timerecord_table");
		
		public static final String TABLE_NAME = "timerecord_table";
		
		public static final String COLUMN_TYPE_ID="type_id";
	    public static final String COLUMN_TYPE="type";
	    public static final String COLUMN_PKG_NAME="pkg_name";
	    public static final String COLUMN_CONTENT="content";
	    public static final String COLUMN_TIME = "time";
	    public static final String COLUMN_TIME_CONDITION = "time_condition";
	    public static final String COLUMN_FREQ = "freq";
	    public static final String COLUMN_FREQ_CONDITION = "freq_condition";
	    public static final String COLUMN_APP_NAME = "app_name";
	    public static final String COLUMN_CREATE_TIME = "create_time";
	    public static final String COLUMN_LAST_NOTIFY_TIME="last_notify_time";
				
		/**
		 * The default sort order for this table
		 */
		public static final String DEFAULT_SORT_ORDER = COLUMN_CREATE_TIME + " ASC";

		/**
		 * Directory and single-item MIME types, following Android's cursor dir and item
		 * convention.
		 */
		public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.TimeRecordContentProvider."
				+ TABLE_NAME;

		public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.TimeRecordContentProvider."
				+ TABLE_NAME;

		public static Uri buildItemUri(int id) {
			return Uri.parse("content://" + AUTHORITY + "/" + TABLE_NAME + "/"
					+ id);
		}
	}
}
