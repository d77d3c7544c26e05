/*
 * Keeps one row of accumulated usage time and launch count per package in SQLite and reads it back
 * as AppInfo objects, including a ranked recommendation list. Writes go through upsertUsage, which
 * checks packageExists and then either inserts a fresh row or adds to the stored totals. Reads map
 * each row through cursorToAppInfo, while getRecommendedApps joins the icon table and maps rows
 * through cursorToAppInfoWithIcon. The instance is a lazily built singleton over the inherited db
 * handle. The static upsertUsage and packageExists take an explicit database so they can run on a
 * caller's handle. Read errors are logged and reported instead of thrown.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteStatement;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;

import com.obretra.android.activity.BaseApplication;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.BitmapUtils;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

//Complete app usage data dao
//It is used to calculate recommended app list.
public class AppUsageSnapshotDao extends MpmDbHelper {

    /**
     * The schema puts no UNIQUE constraint on package_name, so one row per package holds only
     * because upsertUsage checks packageExists before it inserts.
     */
    public static final String TABLE_NAME = "snapshot_all_table";

    public static final String COLUMN_PACKAGE_NAME = "package_name";
    public static final String COLUMN_APP_NAME = "app_name";
    /**
     * Holds the sum of every durationMs passed to upsertUsage for the package, in milliseconds.
     */
    public static final String COLUMN_USAGE_TIME = "usage_time";
    /**
     * Counts the upsertUsage calls for the package: 1 on insert, then +1 on each later call.
     */
    public static final String COLUMN_COUNT = "count";

    public static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "( " +
            "_id INTEGER PRIMARY KEY  AUTOINCREMENT, " +
            COLUMN_PACKAGE_NAME + " text, " +
            COLUMN_APP_NAME + " text, " +
            COLUMN_USAGE_TIME + " integer, " +
            COLUMN_COUNT + " integer )";

    private static final String TAG = AppUsageSnapshotDao.class.getSimpleName();
    /**
     * Shared instance, created by getInstance and cleared by releaseInstance.
     */
    private static AppUsageSnapshotDao sInstance;
    public Context context;

    /**
     * Double-checked locking builds the instance once. The context from the first call is kept,
     * and contexts passed on later calls are ignored until releaseInstance clears the instance.
     */
    public static AppUsageSnapshotDao getInstance(final Context context) {
        if (sInstance == null) {
            synchronized (AppUsageSnapshotDao.class) {
                if (sInstance == null) {
                    sInstance = new AppUsageSnapshotDao(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Releases the inherited helper and drops the reference, so the next getInstance call builds a
     * new DAO.
     */
    public static void releaseInstance() {
        if (sInstance != null) {
            sInstance.release();
            sInstance = null;
        }
    }

    private AppUsageSnapshotDao(final Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Synchronized on the instance so two calls through this DAO cannot both see a package as
     * missing and insert it twice.
     */
    public synchronized void addUsage(final AppInfo appInfo, final long durationMs) {
        upsertUsage(appInfo, durationMs, this.db);
    }

    /**
     * A null appInfo is ignored. Example: a stored row with usage_time 5000 and count 2, given
     * durationMs 3000, becomes 8000 and 3. An unseen package gets a new row with usage_time 3000
     * and count 1. Only a locked-database exception is caught here; any other exception reaches
     * the caller.
     */
    public static void upsertUsage(final AppInfo appInfo, final long durationMs, final SQLiteDatabase db) {
        if (appInfo != null) {
            try {
                if (!packageExists(appInfo.getPackageName(), db)) {
                    final ContentValues values = new ContentValues();
                    values.put(AppUsageSnapshotDao.COLUMN_PACKAGE_NAME, appInfo.getPackageName());
                    values.put(AppUsageSnapshotDao.COLUMN_APP_NAME, appInfo.getAppName());
                    values.put(AppUsageSnapshotDao.COLUMN_USAGE_TIME, durationMs);
                    values.put(AppUsageSnapshotDao.COLUMN_COUNT, 1);

                    db.insert(AppUsageSnapshotDao.TABLE_NAME, null, values);
                } else {
                    // The increments and the package name are bound as parameters, so the UPDATE
                    // adds to the stored totals in a single statement without reading them first.
                    final SQLiteStatement statement = db.compileStatement(
                            "UPDATE " + AppUsageSnapshotDao.TABLE_NAME +
                                    " SET " + AppUsageSnapshotDao.COLUMN_USAGE_TIME + " = (" + AppUsageSnapshotDao.COLUMN_USAGE_TIME + " + ?) " +
                                    ", " + AppUsageSnapshotDao.COLUMN_COUNT + " = (" + AppUsageSnapshotDao.COLUMN_COUNT + " + ?) " +
                                    "where " + AppUsageSnapshotDao.COLUMN_PACKAGE_NAME + " = ?");

                    statement.bindLong(1, durationMs);
                    statement.bindLong(2, 1);
                    statement.bindString(3, appInfo.getPackageName());

                    statement.execute();
                }
            } catch (final SQLiteDatabaseLockedException e) {
                // The wrapper keeps the original exception as its cause, so the log and the report
                // show both the message and the lock failure.
                final Exception newException = new Exception("Failed to insert app usage item into fast all database", e);
                Logger.error(TAG, newException.getMessage(), newException);
                com.umeng.analytics.MobclickAgent.reportError(BaseApplication.getInstance(), newException);
            }
        }
    }

    /**
     * Reads the columns by name, so it works with select * rows in any column order. The count
     * column becomes the launch count.
     */
    private AppInfo cursorToAppInfo(final Cursor cursor) {
        final AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(CursorUtils.getString(cursor, COLUMN_PACKAGE_NAME));
        appInfo.setAppName(CursorUtils.getString(cursor, COLUMN_APP_NAME));
        appInfo.setUsageTimeMilliseconds(CursorUtils.getLong(cursor, COLUMN_USAGE_TIME));
        appInfo.setLaunchCount(CursorUtils.getInt(cursor, COLUMN_COUNT));
        return appInfo;
    }

    // Joins values for a quoted IN list, doubling single quotes so a value cannot end the literal
    private static String joinEscaped(final Iterable<String> values) {
        final List<String> escaped = new ArrayList<>();
        for (final String value : values) {
            escaped.add(String.valueOf(value).replace("'", "''"));
        }
        // Example: the values a and it's give a','it''s, and callers wrap this in ('...') to form
        // ('a','it''s'). A null element becomes the text null.
        return TextUtils.join("','", escaped);
    }

    /**
     * Rows come back ordered by total usage time, highest first. On an error, the rows collected
     * so far, possibly none, are returned, and the cursor is always closed in finally.
     */
    public List<AppInfo> getAllApps() {
        final List<AppInfo> appInfos = new ArrayList<>();
        Cursor cursor = null;

        try {
            final String sql = String.format("select * from %s order by %s desc", TABLE_NAME, COLUMN_USAGE_TIME);
            cursor = this.db.rawQuery(sql, null);

            if (CursorUtils.moveToFirst(cursor)) {
                do {
                    appInfos.add(cursorToAppInfo(cursor));
                } while (CursorUtils.moveToNext(cursor));
            }
        } catch (final Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            com.umeng.analytics.MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return appInfos;
    }

    /**
     * sqlWhere is placed verbatim after WHERE, so the caller must pass a complete SQL condition
     * with any literals already quoted and escaped.
     */
    public List<AppInfo> queryApps(final String sqlWhere) {
        final List<AppInfo> appInfos = new ArrayList<>();
        Cursor cursor = null;

        try {
            final String sql = String.format("select * from %s where %s", TABLE_NAME, sqlWhere);
            cursor = this.db.rawQuery(sql, null);

            if (CursorUtils.moveToFirst(cursor)) {
                do {
                    appInfos.add(cursorToAppInfo(cursor));
                } while (CursorUtils.moveToNext(cursor));
            }
        } catch (final Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            com.umeng.analytics.MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return appInfos;
    }

    /**
     * Returns the first matching row in whatever order SQLite yields, or null when nothing matches
     * or the query fails.
     */
    public AppInfo findFirst(final String sqlWhere) {
        AppInfo ret = null;
        Cursor cursor = null;

        try {
            final String sql = String.format("select * from %s where %s", TABLE_NAME, sqlWhere);
            cursor = this.db.rawQuery(sql, null);

            if (CursorUtils.moveToFirst(cursor)) {
                ret = cursorToAppInfo(cursor);
            }
        } catch (final Exception e) {
            Logger.error(TAG, "failed to find one", e);
            com.umeng.analytics.MobclickAgent.reportError(this.context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return ret;
    }

    public AppInfo getByPackageName(final String packageName) {
        // Quotes are doubled so a name such as it's becomes 'it''s'. A null name becomes the text
        // null.
        final String sqlWhere = String.format("%s = '%s'",
                COLUMN_PACKAGE_NAME, String.valueOf(packageName).replace("'", "''"));

        return this.findFirst(sqlWhere);
    }

    /**
     * A null or empty set returns null rather than an empty map. Packages with no row are simply
     * absent from the map, and if a package had several rows, the last one read wins.
     */
    public Map<String, AppInfo> getByPackageNames(final Set<String> packageNames) {
        if (!CollectionUtils.isEmpty(packageNames)) {
            final String sqlWhere = String.format("%s in ('%s')",
                    COLUMN_PACKAGE_NAME, joinEscaped(packageNames));

            final List<AppInfo> appInfos = queryApps(sqlWhere);
            final HashMap<String, AppInfo> appInfoMap = new HashMap<>();
            for (final AppInfo info : appInfos) {
                appInfoMap.put(info.getPackageName(), info);
            }
            return appInfoMap;
        } else {
            return null;
        }
    }

    public boolean hasPackage(final String packageName) {
        return packageExists(packageName, this.db);
    }

    /**
     * Static so upsertUsage can check a caller-supplied database. A failed query returns false,
     * which sends upsertUsage down its insert path.
     */
    public static boolean packageExists(final String packageName, final SQLiteDatabase db) {
        boolean ret = false;
        Cursor cursor = null;

        try {
            final String sql = String.format("select * from %s where %s='%s'",
                    TABLE_NAME, COLUMN_PACKAGE_NAME, String.valueOf(packageName).replace("'", "''"));
            cursor = db.rawQuery(sql, null);

            ret = CursorUtils.moveToFirst(cursor);
        } catch (final Exception e) {
            Logger.error(TAG, "failed to check is exists", e);
        } finally {
            CursorUtils.close(cursor);
        }
        return ret;
    }

    /**
     * Drops rows whose package is in packageNames, inner-joins icon_table so packages without an
     * icon row never appear, and ranks by launch count. Example: numOfItems 5 fetches at most 10
     * rows, and the loop stops once 5 launchable, non-filtered packages are added, so fewer than 5
     * may be returned.
     */
    public List<AppInfo> getRecommendedApps(final Context context, final List<String> packageNames, final int numOfItems) {
        final List<AppInfo> appInfos = new ArrayList<>();
        Cursor cursor = null;
        // getLaunchIntentForPackage returns null for packages that are not installed or have no
        // launcher entry, which is what excludes them below.
        final PackageManager packageManager = context.getPackageManager();

        try {
            //Attach the icon from icon table. Fetch twice the requested number of rows, since some packages are skipped below
            final String sql = String.format("SELECT a.*, b.%s as %s FROM (select * from %s where %s not in ('%s')) a JOIN %s b ON a.%s==b.pkg_name ORDER BY a.%s DESC LIMIT %d",
                    "icon", "icon", TABLE_NAME, COLUMN_PACKAGE_NAME, joinEscaped(packageNames),
                    "icon_table", COLUMN_PACKAGE_NAME, COLUMN_COUNT, numOfItems * 2);

            cursor = this.db.rawQuery(sql, null);
            if (CursorUtils.moveToFirst(cursor)) {
                int addedCount = 0;
                do {
                    final String packageName = cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME));
                    //Get the launch intent of the packages
                    final Intent launchIntents = packageManager
                            .getLaunchIntentForPackage(packageName);
                    //Skip packages that cannot be launched or are excluded
                    if (launchIntents != null && !AppUtils.isFilteredPackage(packageName)) {
                        appInfos.add(cursorToAppInfoWithIcon(cursor));
                        addedCount++;
                    }
                } while (addedCount < numOfItems && CursorUtils.moveToNext(cursor));
            }
        } catch (final Exception e) {
            Logger.error(TAG, "An exception occurred while trying to query entries", e);
            com.umeng.analytics.MobclickAgent.reportError(context, e);
        } finally {
            CursorUtils.close(cursor);
        }
        return appInfos;
    }

    /**
     * Reads by column index, since the joined row carries the extra icon column. usage_time is
     * read only when the column is present.
     */
    private AppInfo cursorToAppInfoWithIcon(final Cursor cursor) {
        final AppInfo appInfo = new AppInfo();
        appInfo.setPackageName(cursor.getString(cursor.getColumnIndex(COLUMN_PACKAGE_NAME)));
        appInfo.setAppName(cursor.getString(cursor.getColumnIndex(COLUMN_APP_NAME)));
        appInfo.setCountOfApp(cursor.getInt(cursor.getColumnIndex(COLUMN_COUNT)));
        if(cursor.getColumnIndex(COLUMN_USAGE_TIME)!= -1) {
            appInfo.setUsageTimeMilliseconds(cursor.getLong(cursor.getColumnIndex(COLUMN_USAGE_TIME)));
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses two bytes per pixel instead of four, halving icon memory at the cost of
        // alpha.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        final byte[] iconBytes = cursor.getBlob(cursor.getColumnIndex("icon"));
        // The first decode only fills in the image bounds, which are then used to choose a sample
        // size against a 96 by 96 target before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options);
        options.inSampleSize = BitmapUtils.calculateInSampleSize(options,
                96, 96);
        options.inJustDecodeBounds = false;

        final Bitmap bitmap = BitmapFactory.decodeByteArray(iconBytes, 0, iconBytes.length, options);
        appInfo.setIcon(new BitmapDrawable(bitmap));

        return appInfo;
    }
}
