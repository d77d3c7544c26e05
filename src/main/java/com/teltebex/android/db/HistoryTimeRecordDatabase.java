/*
 * Keeps a per-day archive of time-record rows in a SQLite table, using the helper's db handle.
 * copyRecordsToHistory copies every row of timerecord_table into this table, stamps each copy with
 * the date of the moment 24 hours earlier, and then refreshes the usage cache. getRecordsOfDate
 * and hasRecordsOfDate read the archive back by that date integer. Callers share one instance,
 * which getInstance creates and releaseInstance drops.
 */
package com.teltebex.android.db;

import android.content.Context;
import android.database.Cursor;

import com.obretra.android.analytics.UsageCache;
import com.obretra.android.api.model.TimeRecord;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class HistoryTimeRecordDatabase extends MpmDbHelper {

    public static final String TABLE_NAME = "history_timeRecord_table";
    public static final String COLUMN_DATE = "date";

    /**
     * The columns mirror timerecord_table with an extra date column, so the insert-select below
     * can copy rows column for column; _id is an INTEGER PRIMARY KEY, so SQLite assigns a new
     * rowid when NULL is inserted into it.
     */
    public final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(_id"
            + " INTEGER " + " PRIMARY KEY, " + COLUMN_DATE + " integer, create_time"
            + " long, content text, time integer, "
            + "time_condition integer, freq"
            + " integer, freq_condition integer, app_name"
            + " text, pkg_name text, type text not null, "
            + "type_id text not null" + ")";

    private static final String TAG = HistoryTimeRecordDatabase.class.getSimpleName();
    /**
     * The single shared helper; once releaseInstance sets it back to null, the next getInstance
     * builds a new one.
     */
    private static HistoryTimeRecordDatabase instance;
    private Context mContext;

    /**
     * Double-checked creation: only the first caller's context is kept, and later calls return the
     * same object whatever context they pass.
     */
    public static HistoryTimeRecordDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (HistoryTimeRecordDatabase.class) {
                if (instance == null) {
                    instance = new HistoryTimeRecordDatabase(context);
                }
            }
        }
        return instance;
    }

    public static void releaseInstance() {
        if (instance != null) {
            instance.release();
            instance = null;
        }
    }

    public HistoryTimeRecordDatabase(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * Copy all timerecords to historyTimeRecord database
     */
    public void copyRecordsToHistory() {
        // Concatenating null writes the literal NULL, so each copied row gets a fresh _id. The
        // date is computed once, so every copied row carries the same value; for example, a call
        // made half an hour after midnight stamps the previous day's date. An empty source table
        // inserts nothing.
        String sql = "insert into " + TABLE_NAME + "(_id," + COLUMN_DATE + ","
                + "create_time,content,time,"
                + "time_condition,freq,"
                + "freq_condition,app_name,"
                + "pkg_name,type,type_id"
                + ") select " + null + "," + DateUtils.toDateInt(System.currentTimeMillis() - 86400000L) + ","
                + "create_time,content,"
                + "time,time_condition,"
                + "freq,freq_condition,"
                + "app_name,pkg_name,type"
                + ",type_id from timerecord_table";
        Logger.info(TAG, sql);
        db.compileStatement(sql).execute();
        // The cache reloads only after the insert has run, so it sees the copied rows.
        UsageCache.getInstance().refreshTimeRecords(mContext);
    }

    /**
     * Returns the day's rows in create_time order, each built by AppUtils.parseTimeRecord. On an
     * exception it logs and reports the error and returns the rows gathered so far, which may be
     * none.
     */
    public List<TimeRecord> getRecordsOfDate(int date) {
        Cursor cursor = null;
        List<TimeRecord> result = new ArrayList<>();
        String sql = String.format("select * from %s where %s = %s order by %s", TABLE_NAME, COLUMN_DATE,
                date, "create_time ASC");
        try {
            cursor = db.rawQuery(sql, null);
            if (CursorUtils.moveToFirst(cursor)) {
                do {
                    result.add(AppUtils.parseTimeRecord(cursor));
                } while (CursorUtils.moveToNext(cursor));
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            com.umeng.analytics.MobclickAgent.reportError(mContext, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

    /**
     * Returns true as soon as one row exists for the date. No rows and any exception both give
     * false.
     */
    public boolean hasRecordsOfDate(int date) {
        Cursor cursor = null;
        boolean result = true;
        try {
            String sql = String.format("select * from %s where %s = %d", TABLE_NAME, COLUMN_DATE, date);
            cursor = db.rawQuery(sql, null);
            if (!CursorUtils.moveToFirst(cursor)) {
                result = false;
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while check entity is exists", e);
            result = false;
        } finally {
            CursorUtils.close(cursor);
        }
        return result;
    }

}
