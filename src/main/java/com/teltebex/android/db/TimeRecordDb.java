/*
 * Reads and writes the last_notify_time value of single rows in timerecord_table, whose schema it
 * defines with the column names from TimeRecordContract. Callers get the shared instance from
 * getInstance and address a row by its _id. The table's type and type_id columns are not null, so
 * any insert has to supply them.
 */
package com.teltebex.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.obretra.android.util.CursorUtils;

public class TimeRecordDb extends MpmDbHelper {

	private static final String TAG = TimeRecordDb.class.getSimpleName();
	
	private static TimeRecordDb sInstance;
	
	public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS timerecord_table("
			+ "_id INTEGER  PRIMARY KEY,"
			+ " create_time long,"
			+ " content text,"
			+ " time int,"
			+ " time_condition int,"
			+ " freq int,"
			+ " freq_condition int,"
			+ " last_notify_time int,"
			+ "app_name text,"
			+ " pkg_name text,"
			+ " type text not null,"
			+ " type_id text not null)";
	
	/**
	 * Public, so instances can also be created apart from the shared one.
	 */
	public TimeRecordDb(Context context) {
		super(context);
	}
	
	public static TimeRecordDb getInstance(Context context) {
		if (sInstance == null) {
			synchronized (TimeRecordDb.class) {
				if (sInstance == null) {
					sInstance = new TimeRecordDb(context);
				}
			}
		}
		return sInstance;
	}

	/**
	 * Release the instance.
	 */
	public static void releaseInstance() {
		if (sInstance != null) {
			sInstance.release();
			sInstance = null;
		}
	}
	
	public void updateLastNotifyTime(int id, long lastNotifyTime){
		
		String sql = "update " + TimeRecordContract.TimeRecordColumns.TABLE_NAME 
					+ " set " + TimeRecordContract.TimeRecordColumns.COLUMN_LAST_NOTIFY_TIME
					+ " = ? where " + TimeRecordContract.TimeRecordColumns._ID + " = ?";
		
		// Both values are bound to a compiled statement and exceptions reach the caller, while an
		// id with no row updates nothing.
		SQLiteStatement statement = db.compileStatement(sql);
		statement.bindLong(1, lastNotifyTime);
		statement.bindLong(2, id);
		statement.execute();
		
	}
	
	public long getLastNotifyTime(int id){

		// Stays -1 when no row has the id or the query throws.
		long lastNotifyTime = -1;
		
		String sql = "select " + TimeRecordContract.TimeRecordColumns.COLUMN_LAST_NOTIFY_TIME
					+ " from " + TimeRecordContract.TimeRecordColumns.TABLE_NAME
					+ " where " + TimeRecordContract.TimeRecordColumns._ID + " = " + id;
		
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			
			if (cursor.moveToFirst()){
				lastNotifyTime = cursor.getLong(cursor.getColumnIndex(TimeRecordContract.TimeRecordColumns.COLUMN_LAST_NOTIFY_TIME));
			}
		} catch (Exception exp) {
			// on failure -1 is returned
		} finally {
			CursorUtils.closeQuietly(cursor);
		}
		
		return lastNotifyTime;
	}
	
}
