/*
 * Records app install, uninstall and replace events by uid in the package_history table and reads
 * them back. saveEvent fills in a missing timestamp, adjusts the entry using the newest earlier
 * record of a related event for the same uid (findLatest), may delete one earlier uninstall row
 * (deleteById), and writes the entry with insertEvent. queryAll lists unread rows newest first,
 * and markStatusRead moves chosen rows from status 0 to 1 so that they leave that list.
 * getInstance shares one instance, and every statement goes through the static connection held by
 * MpmDbHelper.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PackageHistoryTable extends MpmDbHelper {
    public static final String TAG = AppClassifyDao.class.getSimpleName();
    public static final String TABLE_NAME = "package_history";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UID = "uid";
    public static final String COLUMN_EVENT = "event";
    public static final String COLUMN_PKG_NAME = "pkg_name";
    public static final String COLUMN_APP_NAME = "app_name";
    public static final String COLUMN_TIME = "time";
    public static final String COLUMN_STATUS = "status";

    /**
     * Codes stored in the event column; EVENT_NAMES maps each code to a label.
     */
    public static final int EVENT_INSTALL = 1;
    public static final int EVENT_UNINSTALL = 2;
    public static final int EVENT_REPLACE = 3;
    public static final Map<Integer, String> EVENT_NAMES = new HashMap<>();

    static {
        EVENT_NAMES.put(EVENT_INSTALL, "install");
        EVENT_NAMES.put(EVENT_UNINSTALL, "uninstall");
        EVENT_NAMES.put(EVENT_REPLACE, "replace");
    }

    /**
     * Run by MpmDbHelper.onCreate. Its columns and types match the package_history statement in
     * the version-9 upgrade step.
     */
    public static final String CREATE_TABLE_SQL = String.format("create table if not exists %s (" +
            "%s integer primary key autoincrement, " +
            "%s integer, " +
            "%s integer, " +
            "%s text, " +
            "%s text, " +
            "%s integer, " +
            "%s integer" +
            ")", TABLE_NAME,
            COLUMN_ID,
            COLUMN_UID,
            COLUMN_EVENT,
            COLUMN_PKG_NAME,
            COLUMN_APP_NAME,
            COLUMN_TIME,
            COLUMN_STATUS
    );

    /**
     * One table row. recordId mirrors _id and is meaningful only for entries read back. status is
     * 0 for unread and 1 for read.
     */
    public static class PackageHistoryEntry {
        public int recordId;
        public int uid;
        public int event;
        public String pkgName;
        public String appName;
        public long time;
        public int status = 0;
    }

    private static PackageHistoryTable instance = null;

    /**
     * Lazy singleton. The context of the first caller is kept for the life of the instance, and
     * contexts passed later are ignored.
     */
    public static PackageHistoryTable getInstance(Context context) {
        if (instance == null) {
            synchronized (AppClassifyDao.class) {
                if (instance == null) {
                    instance = new PackageHistoryTable(context);
                }
            }
        }
        return instance;
    }

    public PackageHistoryTable(Context context) {
        super(context);
    }

    /**
     * Synchronized, so the find-then-write steps of concurrent calls on this instance do not
     * interleave. Returns false if the insert fails, if an uninstall has neither an earlier
     * install nor a package name, or if the event code is unknown, which is also reported to
     * analytics.
     */
    public synchronized boolean saveEvent(PackageHistoryEntry entry) {

        // A time of zero or less is treated as unset and replaced with the current wall-clock
        // milliseconds.
        if (entry.time <= 0) {
            entry.time = System.currentTimeMillis();
        }
        switch (entry.event) {
            case EVENT_INSTALL:
                long recordId = insertEvent(entry);
                if (recordId < 0) {
                    return false;
                }
                break;
            case EVENT_REPLACE: {
                // 如果之前有重复的 uninstall ，把 uninstall 去掉
                PackageHistoryEntry uninstallEntry = findLatest(entry.uid, EVENT_UNINSTALL);
                // Only the newest uninstall row for this uid is checked. It is deleted only when
                // its package name matches by equalsNullSafe, so an uninstall of a different
                // package is kept.
                if (uninstallEntry != null){
                    if (StringUtils.equalsNullSafe(entry.pkgName, uninstallEntry.pkgName)){
                        deleteById(uninstallEntry.recordId);
                    }
                }
                recordId = insertEvent(entry);
                if (recordId < 0) {
                    return false;
                }
                break;
            }
            case EVENT_UNINSTALL: {
                // When an install row exists, its package and app names replace whatever the
                // caller passed.
                PackageHistoryEntry installEntry = findLatest(entry.uid, EVENT_INSTALL);
                if (installEntry == null) {
                    // 没有install纪录，只要有包名信息，补充一条纪录
                    if (StringUtils.isEmpty(entry.pkgName)){
                        return false;
                    }
                    else{
                        // Without an install row, the caller's package name is kept and the app
                        // name is stored as an empty string.
                        entry.appName = "";
                    }
                }
                else {
                    entry.pkgName = installEntry.pkgName;
                    entry.appName = installEntry.appName;
                }
                recordId = insertEvent(entry);
                if (recordId < 0) {
                    return false;
                }
                break;
            }
            default:
                Exception e = new Exception("unknown app install history event: " + entry.event);
                MobclickAgent.reportError(context, e);
                return false;
        }
        return true;
    }

    /**
     * Writes the entry with status forced to 0, so every new event starts unread. recordId is
     * ignored and _id comes from autoincrement. Returns the new row id, or -1 if
     * SQLiteDatabase.insert fails.
     */
    public long insertEvent(PackageHistoryEntry entry){
        ContentValues values = new ContentValues();
        values.put(COLUMN_UID, entry.uid);
        values.put(COLUMN_EVENT, entry.event);
        values.put(COLUMN_PKG_NAME, entry.pkgName);
        values.put(COLUMN_APP_NAME, entry.appName);
        values.put(COLUMN_TIME, entry.time);
        values.put(COLUMN_STATUS, 0);
        return db.insert(TABLE_NAME, null, values);
    }

    /**
     * Reads the row the cursor is on, by column name, so the cursor must already be positioned.
     */
    private PackageHistoryEntry readEntry(Cursor cursor) {
        PackageHistoryEntry entry = new PackageHistoryEntry();
        entry.recordId = CursorUtils.getInt(cursor, COLUMN_ID);
        entry.uid = CursorUtils.getInt(cursor, COLUMN_UID);
        entry.event = CursorUtils.getInt(cursor, COLUMN_EVENT);
        entry.pkgName = CursorUtils.getString(cursor, COLUMN_PKG_NAME);
        entry.appName = CursorUtils.getString(cursor, COLUMN_APP_NAME);
        entry.time = CursorUtils.getLong(cursor, COLUMN_TIME);
        entry.status = CursorUtils.getInt(cursor, COLUMN_STATUS);
        return entry;
    }

    /**
     * The two ints are placed into the SQL with %d. Ordering by time descending puts the latest
     * match first. Example: installs for one uid at times 100 and 200 yield the row at 200.
     * Returns null when nothing matches or the query throws.
     */
    public PackageHistoryEntry findLatest(int uid, int event) {
        PackageHistoryEntry entry = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(String.format("select * from %s where %s = %d and %s = %d order by %s desc",
                    TABLE_NAME,
                    COLUMN_UID, uid,
                    COLUMN_EVENT, event,
                    COLUMN_TIME),
                    null);
            if (CursorUtils.hasRows(cursor)) {
                entry = readEntry(cursor);
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            MobclickAgent.reportError(context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return entry;
    }

    /**
     * Errors are logged and reported but not passed on, so saveEvent goes on to insert whether or
     * not the delete worked.
     */
    public void deleteById(int recordId) {
        try {
            db.delete(TABLE_NAME,
                    String.format("%s = %d", COLUMN_ID, recordId),
                    null);
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while delete an entity", e);
            MobclickAgent.reportError(context, e);
        }
    }

    /**
     * Returns every row whose status is not 1, newest first. If the query throws, the list holds
     * whatever rows were read before the error and may be empty, but it is never null.
     */
    public List<PackageHistoryEntry> queryAll() {
        Cursor cursor = null;
        List<PackageHistoryEntry> list = new ArrayList<>();
        try {
            cursor = db.rawQuery(String.format("select * from %s where %s != 1 order by %s desc",
                    TABLE_NAME, COLUMN_STATUS, COLUMN_TIME),
                    null);
            if (CursorUtils.hasRows(cursor)) {
                do {
                    list.add(readEntry(cursor));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            MobclickAgent.reportError(context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return list;
    }

    /**
     * The ids are joined straight into the IN list, and both status values are bound, so only rows
     * still at 0 become 1. Example: {3, 7} gives "in (3,7)" and marks those two rows read. An
     * empty set skips the update and still returns true. The method returns false only when the
     * statement throws.
     */
    public synchronized boolean markStatusRead(Set<Integer> data){
        if (!CollectionUtils.isEmpty(data)){
            try {
                SQLiteStatement statement = db.compileStatement(String.format("update %s set %s = ? where %s = ? and %s in (%s)",
                        TABLE_NAME, COLUMN_STATUS, COLUMN_STATUS, COLUMN_ID, TextUtils.join(",", data)));
                statement.bindLong(1, 1);
                statement.bindLong(2, 0);
                statement.execute();
            }catch (Exception e){
                Logger.error(TAG, "An exception occurred while trying to update status", e);
                MobclickAgent.reportError(context, e);
                return false;
            }
        }
        return true;
    }
}
