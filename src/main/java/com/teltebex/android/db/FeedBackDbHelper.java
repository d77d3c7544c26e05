/*
 * SQLiteOpenHelper calls onCreate only when the database is new, and it builds the single feedback
 * table from FeedBackContract's names.
 */
package com.teltebex.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens feedback.db, which holds the feedback conversation behind FeedBackContentProvider.
 */
public class FeedBackDbHelper extends SQLiteOpenHelper {

    public FeedBackDbHelper(Context context) {
        super(context, FeedBackContract.DATABASE_NAME, null, FeedBackContract.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS leaves an existing table alone; AUTOINCREMENT keeps ids from being reused
        // after rows are deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FeedBackContract.FeedBackColumns.TABLE_NAME + "("
                + FeedBackContract.FeedBackColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + FeedBackContract.FeedBackColumns.COLUMN_TYPE + " TEXT,"
                + FeedBackContract.FeedBackColumns.COLUMN_CONTENT + " TEXT,"
                + FeedBackContract.FeedBackColumns.COLUMN_TIME + " INTEGER)");
    }

    /**
     * A version change leaves the table and its rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
