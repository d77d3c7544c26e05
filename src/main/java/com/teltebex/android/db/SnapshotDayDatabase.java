/*
 * Stores per-app, per-day usage totals, one row per package and date integer holding the
 * accumulated usage time and launch count, and answers summary queries over them. Writes go
 * through recordUsage or recordUsageInDatabase, which split a session that crosses midnight into
 * two parts and pass each part to upsertUsage. upsertUsage asks hasRecordIn whether a row already
 * exists and then either inserts a new row or adds to the existing one. The read methods put
 * package sets into an IN or NOT IN list, log any exception, and return what they gathered before
 * it.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.obretra.android.activity.BaseApplication;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SnapshotDayDatabase extends MpmDbHelper {

	public static final String TABLE_NAME = "snapshot_day_table";

	public static final String COLUMN_PACKAGE_NAME = "package_name";
	public static final String COLUMN_APP_NAME = "app_name";
	public static final String COLUMN_USAGE_TIME = "usage_time";
	public static final String COLUMN_DATE = "date";
	public static final String COLUMN_USAGE_COUNT = "usage_count";

	/**
	 * No unique constraint covers package and date, so the one-row-per-package-per-day rule
	 * depends only on the check in upsertUsage.
	 */
	public final static String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME
			+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + COLUMN_PACKAGE_NAME
			+ " text, " + COLUMN_APP_NAME + " text, " + COLUMN_USAGE_TIME + " integer, " + COLUMN_DATE
			+ " integer, " + COLUMN_USAGE_COUNT + " integer)";

	/**
	 * The shared helper returned by getInstance and cleared by releaseInstance.
	 */
	private static SnapshotDayDatabase instance;

	private static final String TAG = SnapshotDayDatabase.class.getSimpleName();

	/**
	 * Double-checked creation; the first caller's context builds the only instance.
	 */
	public static SnapshotDayDatabase getInstance(Context context) {
		if (instance == null) {
			synchronized (SnapshotDayDatabase.class) {
				if (instance == null) {
					instance = new SnapshotDayDatabase(context);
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

	/**
	 * Private, so instances come only from getInstance.
	 */
	private SnapshotDayDatabase(Context context) {
		super(context);
	}

	/**
	 * Synchronized on this instance, so two calls made through it cannot both see that no row
	 * exists and insert duplicates. A direct call to the static recordUsageInDatabase does not
	 * take this lock.
	 */
	public synchronized void recordUsage(AppInfo item, long usageTime) {
		recordUsageInDatabase(item, usageTime, db);
	}

	/**
	 * Static so a caller can supply its own database handle. A null item is ignored. When the
	 * session is split, the caller's item is left with its start time moved to midnight.
	 */
	public static void recordUsageInDatabase(AppInfo item, long usageTime, SQLiteDatabase db) {
		if (item == null) {
			return;
		}
		try {
			long endTime = item.getStartTime() + usageTime;
			// Example: a session starting at 23:50 and lasting 20 minutes ends at 00:10, so the
			// two dates differ. The first day gets 10 minutes, then the start is moved to midnight
			// and the next day gets the other 10 minutes.
			if (DateUtils.toDateInt(item.getStartTime()) == DateUtils.toDateInt(endTime)) {
				upsertUsage(item, usageTime, db);
			} else {
				// The usage crosses midnight: split it between the two days
				long midnight = DateUtils.nextDayMillis(item.getStartTime());
				upsertUsage(item, midnight - item.getStartTime(), db);
				// upsertUsage takes the date from the item's start time, so the start must move
				// before the second part is written.
				item.setStartTime(midnight);
				upsertUsage(item, endTime - midnight, db);
			}
		} catch (SQLiteDatabaseLockedException e) {
			Exception ex = new Exception("Failed to insert app usage item into fast day database", e);
			Logger.error(TAG, ex.getMessage(), ex);
			com.umeng.analytics.MobclickAgent.reportError(BaseApplication.getInstance(), ex);
		}
	}

	/**
	 * A new row starts with a launch count of 1. An existing row gets usageTime added to its time
	 * and 1 added to its count, so each call counts as one launch on the day taken from the item's
	 * start time.
	 */
	private static void upsertUsage(AppInfo item, long usageTime, SQLiteDatabase db) {
		int datetime = DateUtils.toDateInt(item.getStartTime());
		if (!hasRecordIn(item.getPackageName(), datetime, db)) {
			ContentValues values = new ContentValues();
			values.put(COLUMN_PACKAGE_NAME, item.getPackageName());
			values.put(COLUMN_APP_NAME, item.getAppName());
			values.put(COLUMN_USAGE_TIME, usageTime);
			values.put(COLUMN_USAGE_COUNT, 1);
			values.put(COLUMN_DATE, datetime);
			db.insert(TABLE_NAME, null, values);
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("UPDATE ");
			sb.append(TABLE_NAME);
			sb.append(" SET ");
			sb.append(COLUMN_USAGE_TIME);
			sb.append(" = (");
			sb.append(COLUMN_USAGE_TIME);
			sb.append(" + ?), ");
			sb.append(COLUMN_USAGE_COUNT);
			sb.append(" = (");
			sb.append(COLUMN_USAGE_COUNT);
			sb.append(" + ?) ");
			sb.append("where ");
			sb.append(COLUMN_PACKAGE_NAME);
			sb.append(" = ? AND ");
			sb.append(COLUMN_DATE);
			sb.append(" = ?");
			SQLiteStatement update = db.compileStatement(sb.toString());
			// Bind positions follow the order of the placeholders: added time, added count,
			// package, date.
			update.bindLong(1, usageTime);
			update.bindLong(2, 1);
			update.bindString(3, item.getPackageName());
			update.bindLong(4, datetime);
			update.execute();
		}
	}

	/**
	 * Groups by date, so each returned AppInfo describes one day: the number of package rows, the
	 * summed time, the summed launches and the date, with the newest day first. An empty excluded
	 * set becomes NOT IN (''), which excludes only empty package names.
	 */
	public List<AppInfo> getUsageSummaryInRange(Set<String> excludedApps, int start, int end) {
		Cursor c = null;
		List<AppInfo> result = new ArrayList<>();
		String sql = String.format(
				"select count(%s) as app_cnt , sum(%s) as usage_time , sum(%s) as launch_cnt , %s from %s where %s"
						+ " NOT IN ('%s') AND %s >= %d AND %s <= %d group by %s order by %s desc", COLUMN_PACKAGE_NAME,
				COLUMN_USAGE_TIME, COLUMN_USAGE_COUNT, COLUMN_DATE, TABLE_NAME, COLUMN_PACKAGE_NAME,
				TextUtils.join("','", excludedApps), COLUMN_DATE, start, COLUMN_DATE, end, COLUMN_DATE, COLUMN_DATE);
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					AppInfo appUsage = new AppInfo();
					appUsage.setCountOfApp(c.getInt(c.getColumnIndex("app_cnt")));
					// The sum is aliased usage_time, the same name as COLUMN_USAGE_TIME, so this
					// lookup reads the aggregate.
					appUsage.setUsageTimeMilliseconds(c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME)));
					appUsage.setLaunchCount(c.getInt(c.getColumnIndex("launch_cnt")));
					appUsage.setDateInInt(c.getInt(c.getColumnIndex(COLUMN_DATE)));
					result.add(appUsage);
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Has no GROUP BY, so the query yields a single aggregate row for the whole inclusive range:
	 * the row count, total launches and total time. The date is not set on it.
	 */
	public List<AppInfo> getLaunchSummaryInRange(Set<String> excludedApps, int start, int end) {
		Cursor c = null;
		List<AppInfo> result = new ArrayList<>();
		String sql = String.format(
				"select count(%s) as app_cnt , sum(%s) as launch_cnt,sum(%s) as usage_time from %s where %s"
						+ " NOT IN ('%s') AND %s >= %d AND %s <= %d", COLUMN_PACKAGE_NAME, COLUMN_USAGE_COUNT,
				COLUMN_USAGE_TIME, TABLE_NAME, COLUMN_PACKAGE_NAME, TextUtils.join("','", excludedApps), COLUMN_DATE,
				start, COLUMN_DATE, end);
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					AppInfo appUsage = new AppInfo();
					appUsage.setCountOfApp(c.getInt(c.getColumnIndex("app_cnt")));
					appUsage.setLaunchCount(c.getInt(c.getColumnIndex("launch_cnt")));
					appUsage.setUsageTimeMilliseconds(c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME)));
					result.add(appUsage);
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Returns the raw rows for one day, each mapped to an AppInfo with package, name, time, count
	 * and date, in no stated order.
	 */
	public List<AppInfo> getAppUsageOfDay(Set<String> excludedApps, int day) {
		Cursor c = null;
		List<AppInfo> result = new ArrayList<>();
		try {
			String sql = String.format("select * from %s where %s not in ('%s') and %s = %d", TABLE_NAME,
					COLUMN_PACKAGE_NAME, TextUtils.join("','", excludedApps), COLUMN_DATE, day);
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					AppInfo appUsage = new AppInfo();
					appUsage.setPackageName(c.getString(c.getColumnIndex(COLUMN_PACKAGE_NAME)));
					appUsage.setAppName(c.getString(c.getColumnIndex(COLUMN_APP_NAME)));
					appUsage.setUsageTimeMilliseconds(c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME)));
					appUsage.setLaunchCount(c.getInt(c.getColumnIndex(COLUMN_USAGE_COUNT)));
					appUsage.setDateInInt((c.getInt(c.getColumnIndex(COLUMN_DATE))));
					result.add(appUsage);
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Keeps only packages that appear in the given set, because the clause is IN, and returns one
	 * entry per package ordered by summed time descending. Both sums reuse the column names as
	 * aliases, so the lookups below read them.
	 */
	public List<AppInfo> getUsageByPackageOfDay(Set<String> excludedApps, int day) {
		Cursor c = null;
		List<AppInfo> result = new ArrayList<>();
		String sql = String
				.format("select %s, sum(%s) as %s, sum(%s) as %s from %s where %s in ('%s') and %s = %d group by %s"
						+ " order by %s desc", COLUMN_PACKAGE_NAME, COLUMN_USAGE_TIME, COLUMN_USAGE_TIME,
						COLUMN_USAGE_COUNT, COLUMN_USAGE_COUNT, TABLE_NAME, COLUMN_PACKAGE_NAME,
						TextUtils.join("','", excludedApps), COLUMN_DATE, day, COLUMN_PACKAGE_NAME, COLUMN_USAGE_TIME);
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					AppInfo appUsage = new AppInfo();
					appUsage.setPackageName(c.getString(c.getColumnIndex(COLUMN_PACKAGE_NAME)));
					appUsage.setUsageTimeMilliseconds(c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME)));
					appUsage.setLaunchCount(c.getInt(c.getColumnIndex(COLUMN_USAGE_COUNT)));
					result.add(appUsage);
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Takes the end bound before the start bound and sums usage per day across the inclusive
	 * range, returning one AppInfo per day in ascending date order with only time and date set.
	 */
	public List<AppInfo> getUsageByDayInRange(Set<String> excludedApps, int end, int start) {
		Cursor c = null;
		List<AppInfo> result = new ArrayList<>();
		String sql = String.format("select sum(%s) as usage_time, %s from %s where %s not in ('%s') and %s <= %d and "
				+ "%s >= %d group by %s order by %s asc", COLUMN_USAGE_TIME, COLUMN_DATE, TABLE_NAME,
				COLUMN_PACKAGE_NAME, TextUtils.join("','", excludedApps), COLUMN_DATE, end, COLUMN_DATE, start,
				COLUMN_DATE, COLUMN_DATE);
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					AppInfo appUsage = new AppInfo();
					appUsage.setUsageTimeMilliseconds(c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME)));
					appUsage.setDateInInt((int) c.getLong(c.getColumnIndex(COLUMN_DATE)));
					result.add(appUsage);
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Aggregates each day before today into a package count, total time and total launches, and
	 * keeps the largest of each across days. The maxima start at -1, so the first day always fills
	 * all three keys, and an empty result leaves the map empty. Example: daily launch totals of 5,
	 * 9 and 7 leave maxAppStartCount at 9. The aliases reuse the column names, so the reads below
	 * get the aggregates.
	 */
	public HashMap<String, Long> getMaxUsageStats(Set<String> excludedApps) {
		Cursor c = null;
		long maxLaunch = -1L;
		long maxUseTime = -1L;
		long maxApp = -1L;
		HashMap<String, Long> map = new HashMap<>();
		int today = DateUtils.toDateInt(System.currentTimeMillis());
		String sql = String.format("select count(%s) as %s , sum(%s) as %s , sum(%s) as %s , %s from %s where %s "
				+ "NOT IN (\"%s\") and %s < %d group by %s", COLUMN_PACKAGE_NAME, COLUMN_PACKAGE_NAME,
				COLUMN_USAGE_TIME, COLUMN_USAGE_TIME, COLUMN_USAGE_COUNT, COLUMN_USAGE_COUNT, COLUMN_DATE, TABLE_NAME,
				COLUMN_PACKAGE_NAME, TextUtils.join("\",\"", excludedApps), COLUMN_DATE, today, COLUMN_DATE);
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					long total_launch_cnt = c.getInt(c.getColumnIndex(COLUMN_USAGE_COUNT));
					long total_use_time = c.getInt(c.getColumnIndex(COLUMN_USAGE_TIME));
					long app_cnt = c.getInt(c.getColumnIndex(COLUMN_PACKAGE_NAME));
					if (total_launch_cnt > maxLaunch) {
						maxLaunch = total_launch_cnt;
						map.put("maxAppStartCount", maxLaunch);
					}
					if (total_use_time > maxUseTime) {
						maxUseTime = total_use_time;
						map.put("maxUsageTime", maxUseTime);
					}
					if (app_cnt > maxApp) {
						maxApp = app_cnt;
						map.put("maxAppCount", maxApp);
					}
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return map;
	}

	/**
	 * Counts the day's rows, which equals the number of packages while upsertUsage keeps one row
	 * per package and day. The aggregate returns one row, so the loop runs once.
	 */
	public int countPackagesOfDay(Set<String> excludedApps, int day) {
		Cursor c = null;
		int result = 0;
		String sql = "SELECT  count(" + COLUMN_PACKAGE_NAME + ") AS " + COLUMN_PACKAGE_NAME + " FROM " + TABLE_NAME
				+ " where " + COLUMN_PACKAGE_NAME + " NOT IN ( \"" + TextUtils.join("\",\"", excludedApps) + "\") AND "
				+ COLUMN_DATE + " = " + day;
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					result = c.getInt(c.getColumnIndex(COLUMN_PACKAGE_NAME));
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Sums the launch counts of the day's non-excluded rows, reading the single aggregate row.
	 */
	public int sumLaunchCountOfDay(Set<String> excludedApps, int day) {
		Cursor c = null;
		int result = 0;
		String sql = "SELECT  SUM(" + COLUMN_USAGE_COUNT + ") AS " + COLUMN_USAGE_COUNT + " FROM " + TABLE_NAME
				+ " where " + COLUMN_PACKAGE_NAME + " NOT IN ( \"" + TextUtils.join("\",\"", excludedApps) + "\") AND "
				+ COLUMN_DATE + " = " + day;
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					result = c.getInt(c.getColumnIndex(COLUMN_USAGE_COUNT));
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Integer division truncates: 2999 ms becomes 2 seconds.
	 */
	public long getUsageSecondsOfDay(Set<String> excludedApps, int datetime) {
		return getUsageTimeOfDayExcluded(excludedApps, datetime) / 1000;
	}

	/**
	 * Sums the day's usage time over only the listed packages.
	 */
	public long getUsageTimeOfDayIncluded(Set<String> includeApps, int datetime) {
		Cursor c = null;
		long result = 0;
		try {
			String sql = String.format("select sum(usage_time) as usage_time from %s where %s in ('%s') and %s = %d",
					TABLE_NAME, COLUMN_PACKAGE_NAME, TextUtils.join("','", includeApps), COLUMN_DATE, datetime);
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					result = c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME));
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Sums the day's usage time over every package not in the set.
	 */
	public long getUsageTimeOfDayExcluded(Set<String> excludeApps, int datetime) {
		Cursor c = null;
		long result = 0;
		try {
			String sql = String.format("select sum(usage_time) as usage_time from %s where %s not in ('%s') and %s = %d",
					TABLE_NAME, COLUMN_PACKAGE_NAME, TextUtils.join("','", excludeApps), COLUMN_DATE, datetime);
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					result = c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME));
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * The package name is a bound parameter, while the date is written into the SQL text. Only the
	 * first matching row is read, and 0 is returned when none matches.
	 */
	public long getUsageTimeOfPackage(String packageName, int datetime) {
		Cursor c = null;
		long result = 0;
		try {
			String sql = "select " + COLUMN_USAGE_TIME + " from " + TABLE_NAME + " where " + COLUMN_PACKAGE_NAME
					+ "=? and " + COLUMN_DATE + "=" + datetime;
			c = db.rawQuery(sql, new String[] { String.valueOf(packageName) });
			if (CursorUtils.moveToFirst(c)) {
				result = c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Always returns a new AppInfo. Only time and launch count are filled, and both keep their
	 * defaults when no row matches or the query fails.
	 */
	public AppInfo getAppInfoOfPackage(String packageName, int datetime) {
		Cursor c = null;
		AppInfo result = new AppInfo();
		try {
			String sql = "select " + COLUMN_USAGE_TIME + ", " + COLUMN_USAGE_COUNT + " from " + TABLE_NAME + " where "
					+ COLUMN_PACKAGE_NAME + "=? and " + COLUMN_DATE + "=" + datetime;
			c = db.rawQuery(sql, new String[] { String.valueOf(packageName) });
			if (CursorUtils.moveToFirst(c)) {
				result.setUsageTimeMilliseconds(c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME)));
				result.setLaunchCount(c.getInt(c.getColumnIndex(COLUMN_USAGE_COUNT)));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
			com.umeng.analytics.MobclickAgent.reportError(context, e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Maps each listed package to its usage time on the day. The date is compared as quoted text,
	 * and the integer affinity of the date column makes SQLite compare it as a number. A repeated
	 * package keeps the last row read. Errors are logged only.
	 */
	public Map<String, Long> getUsageTimesByPackage(Set<String> pkgNames, int datetime) {
		Cursor c = null;
		String sql = String.format("select * from %s where %s in ('%s') and %s = '%d'", TABLE_NAME, COLUMN_PACKAGE_NAME,
				TextUtils.join("','", pkgNames), COLUMN_DATE, datetime);
		Map<String, Long> result = new HashMap<>();
		try {
			c = db.rawQuery(sql, null);
			if (CursorUtils.moveToFirst(c)) {
				do {
					result.put(c.getString(c.getColumnIndex(COLUMN_PACKAGE_NAME)),
							c.getLong(c.getColumnIndex(COLUMN_USAGE_TIME)));
				} while (CursorUtils.moveToNext(c));
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while trying to query entries", e);
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}

	/**
	 * Uses this helper's own db handle.
	 */
	public boolean hasRecord(String pkgName, int datetime) {
		return hasRecordIn(pkgName, datetime, db);
	}

	/**
	 * Static so upsertUsage can check with the caller's handle. Any row for the package and date
	 * gives true; no row or an exception gives false, in which case upsertUsage inserts a new row.
	 */
	public static boolean hasRecordIn(String pkgName, int datetime, SQLiteDatabase db) {
		Cursor c = null;
		boolean result = true;
		try {
			String sql = String.format("select * from %s where %s = ? and %s = %d", TABLE_NAME, COLUMN_PACKAGE_NAME,
					COLUMN_DATE, datetime);
			c = db.rawQuery(sql, new String[] { String.valueOf(pkgName) });
			if (!CursorUtils.moveToFirst(c)) {
				result = false;
			}
		} catch (Exception e) {
			Logger.error(TAG, "An exception occurred while check entity is exists", e);
			result = false;
		} finally {
			CursorUtils.close(c);
		}
		return result;
	}
}
