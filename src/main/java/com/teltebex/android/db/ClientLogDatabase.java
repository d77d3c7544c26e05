/*
 * Stores client log entries (time, subject, content, status) with an autoincrement id and hands
 * them back as ClientLogItem objects. New items go in through addItem. queryAll returns the ones
 * whose status is not 1, newest first, and callers remove entries by id, one at a time or as a
 * set. Errors are logged and reported rather than thrown.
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

public class ClientLogDatabase extends MpmDbHelper {

    public static final String TABLE_NAME = "client_log";
    public static final String AUTO_START_TABLE = "auto_start";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_PACKAGE = "package";
    public static final String COLUMN_SUBJECT = "subject";
    public static final String COLUMN_CONTENT = "content";
    public static final String COLUMN_STATUS = "status";

    public static final String TAG = ClientLogDatabase.class.getSimpleName();
    public static final String CREATE_TABLE_SQL = String.format(
            "create table if not exists %s (" +
                    "%s integer primary key autoincrement," +
                    "%s integer," +
                    "%s text," +
                    "%s text," +
                    "%s integer)",
            TABLE_NAME, COLUMN_ID, COLUMN_TIME, COLUMN_SUBJECT, COLUMN_CONTENT, COLUMN_STATUS);

    private static ClientLogDatabase sInstance = null;

    private ClientLogDatabase(Context context) {
        super(context);
    }

    /**
     * Lazily creates the shared instance; later calls ignore their context argument.
     */
    public static ClientLogDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ClientLogDatabase.class) {
                if (sInstance == null) {
                    sInstance = new ClientLogDatabase(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * id is not written, so SQLite assigns the next autoincrement value on insert.
     */
    private ContentValues toContentValues(ClientLogItem item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_TIME, item.time);
        values.put(COLUMN_SUBJECT, item.subject);
        values.put(COLUMN_CONTENT, item.content);
        values.put(COLUMN_STATUS, item.status);
        return values;
    }

    public void addItem(ClientLogItem item) {
        try {
            db.insert(TABLE_NAME, null, this.toContentValues(item));
        } catch (Exception e) {
            Logger.error(TAG, "failed to insert item", e);
            MobclickAgent.reportError(this.context, e);
        }
    }

    /**
     * The int id is formatted straight into the WHERE clause. The method returns true whenever no
     * exception occurs, even if no row had that id.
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
     * Joins the ids into a list, so {3, 7} becomes "_id in (3,7)". It returns true only for a
     * non-empty set whose delete did not throw; an empty or null set returns false without
     * touching the table.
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

    private ClientLogItem cursorToItem(Cursor cursor) {
        ClientLogItem item = new ClientLogItem();
        item.id = CursorUtils.getInt(cursor, COLUMN_ID);
        item.time = CursorUtils.getLong(cursor, COLUMN_TIME);
        item.subject = CursorUtils.getString(cursor, COLUMN_SUBJECT);
        item.content = CursorUtils.getString(cursor, COLUMN_CONTENT);
        item.status = CursorUtils.getInt(cursor, COLUMN_STATUS);
        return item;
    }

    /**
     * Rows whose status is 1 are left out; every other status is returned, sorted by time with the
     * largest first.
     */
    public List<ClientLogItem> queryAll() {
        final List<ClientLogItem> list = new ArrayList<ClientLogItem>();
        Cursor c = null;
        try {
            String query = String.format(
                    "select * from %s where %s != 1 order by %s desc",
                    TABLE_NAME,
                    COLUMN_STATUS,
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

    /**
     * Plain holder for one row. status defaults to 0, so a new item is returned by queryAll unless
     * a caller sets it to 1.
     */
    public static class ClientLogItem {
        public int id;
        public long time;
        public int status = 0;
        public String subject;
        public String content;
    }
}
