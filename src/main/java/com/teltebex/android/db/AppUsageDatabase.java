/*
 * Stores one row per recorded app usage session (package, app name, start time, duration in
 * milliseconds, sync flag) and reads them back as AppInfo objects. Writers insert rows with the
 * flag at 0, and markAllSynced later moves every 0 to 1, so queryAll returns only rows not yet
 * marked. The other queries select rows by time window, package or exclusion set, and either
 * return raw sessions or one summed row per package. The top-apps query also joins an icon table
 * and decodes each icon blob into a downscaled bitmap. All methods share one lazily created
 * instance and the db handle it inherits.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.BitmapUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AppUsageDatabase extends MpmDbHelper {

    public static final String TABLE_NAME = "app_usage_table";
    // Column Names
    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_APP_NAME = "app_name";
    public static final String COLUMN_START_TIME = "start_time";
    public static final String COLUMN_USAGE_TIME = "usage_time";
    public static final String COLUMN_CATEGORY = "category";
    /**
     * Sync flag: addAppUsage and updateUsageTime write 0, markAllSynced changes 0 to 1, and
     * queryAll skips rows holding 1.
     */
    public static final String COLUMN_STATUE = "statue";
    /**
     * category is declared here, but toContentValues never fills it, so rows written by this class
     * leave it NULL.
     */
    public static final String CREATE_TABLE_SQL = String.format(
            "create table if not exists %s(" +
                    "%s text," +      //package_name
                    "%s text," +      //app_name
                    "%s integer," +   //category
                    "%s integer," +   //start_time
                    "%s integer," +   //usage_time
                    "%s integer)",    //statue
            TABLE_NAME, COLUMN_PACKAGE_NAME, COLUMN_APP_NAME, COLUMN_CATEGORY,
            COLUMN_START_TIME, COLUMN_USAGE_TIME, COLUMN_STATUE);
    private static final String TAG = AppUsageDatabase.class.getSimpleName();
    /**
     * Holds the single shared instance; releaseInstance clears it so the next getInstance builds a
     * fresh one.
     */
    private static AppUsageDatabase sInstance;

    private AppUsageDatabase(Context context) {
        super(context);
    }

    /**
     * Double-checked creation: only the first call's context is used, and later calls ignore their
     * argument and return the same instance.
     */
    public static AppUsageDatabase getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppUsageDatabase.class) {
                if (sInstance == null) {
                    sInstance = new AppUsageDatabase(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Calls the inherited release() before dropping the reference, so any later getInstance opens
     * a new helper rather than reusing a released one.
     */
    public static void releaseInstance() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    /**
     * Forces the item's status to 0 before inserting, which mutates the caller's object and makes
     * the new row show up in queryAll. Only a locked-database exception is caught and reported;
     * any other runtime exception reaches the caller.
     */
    public void addAppUsage(AppInfo item) {
        try {
            item.setStatus(0);
            db.insert(TABLE_NAME, null, toContentValues(item));
        } catch (SQLiteDatabaseLockedException e) {
            final Exception ee = new Exception("Failed to insert app usage item into usage database", e);
            Logger.error(TAG, ee.getMessage(), ee);
            MobclickAgent.reportError(context, ee);
        }
    }

    /**
     * Maps the five stored fields onto their columns.
     */
    private ContentValues toContentValues(AppInfo item) {
        final ContentValues values = new ContentValues();
        values.put(COLUMN_PACKAGE_NAME, item.getPackageName());
        values.put(COLUMN_START_TIME, item.getStartTime());
        values.put(COLUMN_USAGE_TIME, item.getUsageTimeMilliseconds());
        values.put(COLUMN_STATUE, item.getStatus());
        values.put(COLUMN_APP_NAME, item.getAppName());
        return values;
    }

    /**
     * Synchronized on this instance, like markAllSynced and updateUsageTime, so a read never
     * interleaves with a sync-flag update made through those methods. Rows come back newest
     * start_time first. On any error the rows collected so far are returned.
     */
    public synchronized List<AppInfo> queryAll() {
        final List<AppInfo> list = new ArrayList<AppInfo>();
        Cursor c = null;
        try {
            final String queryWithAppGroup = String.format(
                            "select * from %s where %s != 1 order by %s desc",
                            TABLE_NAME,
                            COLUMN_STATUE,
                            COLUMN_START_TIME);
            c = db.rawQuery(queryWithAppGroup, null);
            // The cursor is only iterated when moveToFirst succeeds, so an empty result leaves the
            // list empty instead of reading from an invalid row.
            if (CursorUtils.moveToFirst(c)) {
                do {
                    list.add(this.cursorToAppInfo(c));
                } while (CursorUtils.moveToNext(c));
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(c);
        }
        return list;
    }


    /**
     * A row matches when its start time or its end time (start_time + usage_time) lies in the
     * inclusive range [start, end]. Example: start=1000, end=2000, and a row starting at 900 with
     * usage 200 ends at 1100, so it is included; a row starting at 2100 matches neither test and
     * is left out. Results are ordered newest start first.
     */
    public List<AppInfo> queryByPackage(final long start, final long end, String packageName) {
        final List<AppInfo> list = new ArrayList<AppInfo>();
        Cursor c = null;
        try {
            final String query = String.format("select * from %s where %s=? and " +
                    "(%s between %d and %d or (%s + %s) between %d and %d) " +
                    "order by %s desc",
                    TABLE_NAME,
                    COLUMN_PACKAGE_NAME,
                    COLUMN_START_TIME, start, end,
                    COLUMN_START_TIME, COLUMN_USAGE_TIME, start, end,
                    COLUMN_START_TIME);

            // The package name is passed as a bound argument, not formatted into the SQL; a null
            // name becomes the text "null" through String.valueOf.
            c = db.rawQuery(query, new String[]{String.valueOf(packageName)});
            if (CursorUtils.moveToFirst(c)) {
                do {
                    list.add(this.cursorToAppInfo(c));
                } while (CursorUtils.moveToNext(c));
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(c);
        }
        return list;
    }

    /**
     * 根据开始时间和结束时间去查询某段时间内，各个app的使用记录（排除指定的程序）。
     *
     * @param excludePackageList 要排除的程序包名
     * @param start              开始时间
     * @param end                结束时间
     */
    public List<AppInfo> queryExcludingPackages(Set<String> excludePackageList, long start, long end) {
        final List<AppInfo> list = new ArrayList<AppInfo>();
        Cursor c = null;
        try {

            // Uses the same start-or-end-in-window test as queryByPackage, removes every package
            // in the exclusion set, and sorts oldest start first, with the longer session first
            // when two start times are equal. The set is joined into a quoted list, so {a, b}
            // becomes NOT IN ('a','b').
            final String query = String.format("SELECT * "
                            + " FROM %s "
                            + "WHERE ("
                            + " start_time BETWEEN %d AND %d OR"
                            + " (start_time + usage_time) BETWEEN %d AND %d)"
                            + " AND %s NOT IN ('%s') "
                            + " ORDER BY start_time ASC, usage_time DESC",
                    TABLE_NAME,
                    start, end,
                    start, end,
                    COLUMN_PACKAGE_NAME, TextUtils.join("','", excludePackageList)
            );
            c = db.rawQuery(query, null);
            if (CursorUtils.moveToFirst(c)) {
                do {
                    AppInfo info = this.cursorToAppInfo(c);
                    // 如果发现使用统计异常的APP，那么这一条记录将被忽略掉。
                    if (info.getUsageTimeMilliseconds() > 86400000
                            || info.getStartTime() <= 0
                            || TextUtils.isEmpty(info.getAppName())) {
                        Exception e = new Exception(String.format(
                                "find an illegal data in app usage database! app: %s, usageTime: %d, startTime: %d",
                                info.getAppName(), info.getUsageTimeMilliseconds(), info.getStartTime()));
                        MobclickAgent.reportError(context, e);
                        // In a do-while loop, continue jumps to the loop condition, so moveToNext
                        // still runs and the scan goes on to the next row rather than looping on
                        // this one.
                        continue;
                    }
                    list.add(info);
                } while (CursorUtils.moveToNext(c));
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(c);
        }
        return list;
    }

    /**
     * 根据start_time排序，查询N个最新使用过的程序（JOIN icon）。
     *
     * @param excludePackageList 要排除的程序包名
     * @param limit              最多返回的程序个数
     */
    public List<AppInfo> queryTopApps(List<String> excludePackageList, int limit) {
        final List<AppInfo> list = new ArrayList<AppInfo>();
        Cursor c = null;
        try {
            // Joins each usage row to icon_table by package name, groups the rows by package, and
            // orders the groups by their latest start time, returning at most limit packages with
            // their name and icon. A package that has no icon_table row is absent from the result,
            // because a plain JOIN keeps only rows that match.
            final String query = String.format("SELECT a.%s,a.%s,b.%s FROM %s a JOIN %s b ON a.%s==b.pkg_name WHERE %s NOT IN ('%s') GROUP BY %s ORDER BY MAX(a.%s) DESC LIMIT %d",
                    COLUMN_PACKAGE_NAME, COLUMN_APP_NAME, "icon",
                    AppUsageDatabase.TABLE_NAME,
                    "icon_table",
                    AppUsageDatabase.COLUMN_PACKAGE_NAME,
                    AppUsageDatabase.COLUMN_PACKAGE_NAME, TextUtils.join("','", excludePackageList),
                    AppUsageDatabase.COLUMN_PACKAGE_NAME,
                    AppUsageDatabase.COLUMN_START_TIME,
                    limit
            );
            c = db.rawQuery(query, null);
            if (CursorUtils.moveToFirst(c)) {
                do {
                    list.add(this.cursorToAppInfoWithIcon(c));
                } while (CursorUtils.moveToNext(c));
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(c);
        }
        return list;
    }

    /**
     * Builds an AppInfo from a top-apps row. The icon blob is decoded in two passes: first to read
     * its size, then at a reduced sample size.
     */
    private AppInfo cursorToAppInfoWithIcon(Cursor cursor) {
        final AppInfo info = new AppInfo();
        info.setPackageName(cursor.getString(cursor.getColumnIndex(AppUsageDatabase.COLUMN_PACKAGE_NAME)));
        info.setAppName(cursor.getString(cursor.getColumnIndex(AppUsageDatabase.COLUMN_APP_NAME)));
        // The top-apps query does not select usage_time, so getColumnIndex returns -1 and the
        // duration is left unset instead of reading a missing column.
        if (cursor.getColumnIndex(AppUsageDatabase.COLUMN_USAGE_TIME) != -1) {
            info.setUsageTimeMilliseconds(cursor.getLong(cursor.getColumnIndex(AppUsageDatabase.COLUMN_USAGE_TIME)));
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // 16 bits color per pixel
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // RGB_565 uses 2 bytes per pixel instead of 4, which halves the memory of each decoded
        // icon.
        options.inPurgeable = true; // let Android reclaim memory if necessary
        byte[] iconBytes = cursor.getBlob(cursor.getColumnIndex("icon"));
        // get the size first
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, this call only fills options.outWidth and outHeight and
        // returns no bitmap. BitmapUtils then uses those bounds to choose the sample size.
        BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options);
        // scale down to about 96x96
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options, 96, 96);
        // Must be reset before the second decode, or that call would also return null instead of a
        // bitmap.
        options.inJustDecodeBounds = false;
        Bitmap bit = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options);
        info.setIcon(new BitmapDrawable(bit));
        return info;
    }

    /**
     * sum each app's usage time
     */
    public List<AppInfo> queryUsageSummary(long startTime, long endTime) {
        List<AppInfo> items = new ArrayList<AppInfo>();
        Cursor c = null;
        try {
            String sql =
                    "SELECT " + COLUMN_PACKAGE_NAME + ", " + COLUMN_APP_NAME + ", " + COLUMN_START_TIME + ", " + COLUMN_STATUE + ","
                            + "count(" + COLUMN_PACKAGE_NAME + ") AS " + "tab_count , SUM(" + COLUMN_USAGE_TIME + ") AS " + COLUMN_USAGE_TIME
                            + " FROM " + TABLE_NAME
                            + " WHERE (" + COLUMN_START_TIME + " + " + COLUMN_USAGE_TIME + ") > " + startTime
                            + " AND (" + COLUMN_START_TIME + " + " + COLUMN_USAGE_TIME + ") < " + endTime
                            + " GROUP BY " + COLUMN_PACKAGE_NAME
                            + " ORDER BY " + COLUMN_USAGE_TIME + " DESC ";
            c = db.rawQuery(sql, null);
            if (CursorUtils.moveToFirst(c)) {
                do {
                    items.add(this.cursorToAppInfo(c));
                } while (CursorUtils.moveToNext(c));
            }
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(c);
        }
        return items;
    }

    /**
     * Marks every unsynced row (statue 0) as synced (statue 1) in one UPDATE. It returns false
     * only when an exception was caught, so an update that touched no rows still returns true.
     */
    public synchronized boolean markAllSynced() {
        boolean result = true;
        try {
            final String statement = String.format("UPDATE %s SET %s = ? where %s = ?", TABLE_NAME, COLUMN_STATUE, COLUMN_STATUE);
            SQLiteStatement ps = db.compileStatement(statement);
            ps.bindLong(1, 1L);
            ps.bindLong(2, 0L);
            ps.execute();
        } catch (Exception e) {
            Logger.error(TAG, "An exception occurred while trying to update status", e);
            MobclickAgent.reportError(this.context, e);
            result = false;
        }
        return result;
    }

    /**
     * Does not change an existing row: it sets the new duration on the object, resets its status
     * to 0 and appends it as another row through addAppUsage. A null info is ignored.
     */
    public synchronized void updateUsageTime(AppInfo info, long updateTimeMilliseconds) {
        if (info != null) {
            info.setUsageTimeMilliseconds(updateTimeMilliseconds);
            info.setStatus(0);
            addAppUsage(info);
        }
    }

    /**
     * Reads all five stored columns by name, so it needs a cursor that contains each of them, such
     * as a select * or the summary query.
     */
    protected AppInfo cursorToAppInfo(Cursor cursor) {
        AppInfo info = new AppInfo();
        info.setPackageName(cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME)));
        info.setAppName(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
        info.setStartTime(cursor.getLong(cursor.getColumnIndex(COLUMN_START_TIME)));
        info.setUsageTimeMilliseconds(cursor.getLong(cursor.getColumnIndex(COLUMN_USAGE_TIME)));
        info.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_STATUE)));
        return info;
    }

    /**
     * MIN is aliased to start_time so the value can be read by that column name. On an empty table
     * MIN yields a single NULL row, which Android's cursor reads as 0, and 0 is also returned when
     * there is no first row. A query error is not caught here and reaches the caller.
     */
    public long queryEarliestStartTime() {
        final Cursor c = db.rawQuery(String.format("SELECT MIN(%s)start_time FROM %s", COLUMN_START_TIME, TABLE_NAME), null);
        try {
            return CursorUtils.moveToFirst(c) ? c.getLong(c.getColumnIndex(COLUMN_START_TIME)) : 0L;
        } finally {
            CursorUtils.close(c);
        }
    }
}
