/*
 * Records crash reports (auid, device id, user agent, time, message, stack trace) as text rows
 * with an autoincrement id. Items go in through addCrash and are read back all at once through
 * queryAll, ordered by the time column. Callers delete entries by id, singly or as a set. Unlike
 * the other log tables, it has no status column, so every stored row is returned until it is
 * deleted.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class CrashLogDatabase extends MpmDbHelper {

    //Table Name
    public static final String TABLE_NAME = "crash_log";

    //Column Names
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_AUID = "auid";
    public static final String COLUMN_DEVICE_ID = "device_id";
    public static final String COLUMN_USER_AGENT = "user_agent";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_STACK_TRACE = "stack_trace";

    public static final String TAG = CrashLogDatabase.class.getSimpleName();
    /**
     * Every column except _id is text, including time.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "create table if not exists %s (" +
                    "%s integer primary key autoincrement," +
                    "%s text," +
                    "%s text," +
                    "%s text," +
                    "%s text," +
                    "%s text," +
                    "%s text)",
            TABLE_NAME, COLUMN_ID, COLUMN_AUID, COLUMN_DEVICE_ID, COLUMN_USER_AGENT,
            COLUMN_TIME, COLUMN_MESSAGE, COLUMN_STACK_TRACE);

    private static CrashLogDatabase sInstance = null;

    private CrashLogDatabase(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance; only the first call's context is used.
     */
    public static CrashLogDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (CrashLogDatabase.class) {
                if (sInstance == null) {
                    sInstance = new CrashLogDatabase(context);
                }
            }
        }
        return sInstance;
    }

    private ContentValues toContentValues(CrashLogItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_AUID, item.auid);
        values.put(COLUMN_DEVICE_ID, item.deviceId);
        values.put(COLUMN_USER_AGENT, item.userAgent);
        values.put(COLUMN_TIME, item.time);
        values.put(COLUMN_MESSAGE, item.message);
        values.put(COLUMN_STACK_TRACE, item.stackTrace);
        return values;
    }

    /**
     * No try here, so an exception thrown by the insert reaches the caller, unlike the delete and
     * query methods.
     */
    public void addCrash(CrashLogItem item) {
        db.insert(TABLE_NAME, null, this.toContentValues(item));
    }

    /**
     * Returns true unless the delete throws, whether or not a row with this id existed.
     */
    public boolean deleteById(int id) {
        boolean result = true;
        try {
            db.delete(TABLE_NAME, String.format("%s = %d", COLUMN_ID, id), null);
        } catch (Exception e) {
            Logger.error(TAG, "failed to delete item", e);
            MobclickAgent.reportError(this.context, e);
            result = false;
        }
        return result;
    }

    /**
     * {4, 9} becomes "_id in (4,9)". A null or empty set returns false and issues no delete.
     */
    public boolean deleteByIds(Set<Integer> ids) {
        boolean result = false;
        try {
            if (!CollectionUtils.isEmpty(ids)) {
                db.delete(TABLE_NAME, String.format("%s in (%s)", COLUMN_ID, TextUtils.join(",", ids)), null);
                result = true;
            }
        } catch (Exception e) {
            Logger.error(TAG, "failed to delete items", e);
            MobclickAgent.reportError(this.context, e);
        }
        return result;
    }

    private CrashLogItem cursorToItem(Cursor cursor) {
        CrashLogItem item = new CrashLogItem();
        item.id = CursorUtils.getInt(cursor, COLUMN_ID);
        item.auid = CursorUtils.getString(cursor, COLUMN_AUID);
        item.deviceId = CursorUtils.getString(cursor, COLUMN_DEVICE_ID);
        item.userAgent = CursorUtils.getString(cursor, COLUMN_USER_AGENT);
        // time is read back as a string, matching its text column.
        item.time = CursorUtils.getString(cursor, COLUMN_TIME);
        item.message = CursorUtils.getString(cursor, COLUMN_MESSAGE);
        item.stackTrace = CursorUtils.getString(cursor, COLUMN_STACK_TRACE);
        return item;
    }

    /**
     * Because time is stored as text, "order by time desc" compares strings character by
     * character, not numbers. The newest-first order holds only when every time string has the
     * same width and format.
     */
    public List<CrashLogItem> queryAll() {
        final List<CrashLogItem> list = new ArrayList<CrashLogItem>();
        Cursor c = null;
        try {
            String query = String.format(
                    "select * from %s order by %s desc",
                    TABLE_NAME,
                    COLUMN_TIME);
            c = db.rawQuery(query, null);
            if (CursorUtils.moveToFirst(c)) {
                do {
                    list.add(this.cursorToItem(c));
                } while (CursorUtils.moveToNext(c));
            }
        } catch (Exception e) {
            Logger.error(TAG, "failed to find all", e);
            MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(c);
        }
        return list;
    }

    public static class CrashLogItem {
        public int id;
        public String auid;
        public String deviceId;
        public String userAgent;
        public String time;
        public String message;
        public String stackTrace;
    }
}
