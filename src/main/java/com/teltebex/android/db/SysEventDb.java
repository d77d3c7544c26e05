/*
 * Stores device events (screen changes, boot, power-off, package changes) in the sys_event table.
 * Each row holds a numeric action code, optional extra text, an epoch-millisecond time, a day
 * number from DateUtils.toDateInt and an upload status. Callers share one instance from
 * getInstance, which uses the inherited db handle. saveEvent and insertEntry add rows with status
 * 0, getUnsyncedEvents reads rows not yet at 1, and the markEvents methods move rows from 0 to 1.
 * The remaining queries count screen-on rows (code 1) per day or day range, and each read query
 * logs and reports failures through MobclickAgent and returns an empty or zero result instead of
 * throwing.
 */
package com.teltebex.android.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SysEventDb extends MpmDbHelper {

	/**
	 * Action codes stored in the on_off column: 0 to 2 are screen and unlock events, 10 and 11 are
	 * boot and shutdown, and 21 to 23 are package changes.
	 */
	public static final int ACTION_SCREEN_OFF = 0;

	public static final int ACTION_SCREEN_ON = 1;

	public static final int ACTION_USER_PRESENT = 2;

	public static final int ACTION_BOOT_COMPLETED = 10;

	public static final int ACTION_POWER_OFF = 11;

	public static final int ACTION_PACKAGE_INSTALL = 21;

	public static final int ACTION_PACKAGE_UNINSTALL = 22;

	public static final int ACTION_PACKAGE_REPLACE = 23;

	/**
	 * Maps each action code to a lowercase label and is filled once by the static block below.
	 */
	public static final Map<Integer, String> ACTION_NAMES;

	static {
		ACTION_NAMES = new HashMap<Integer, String>();
		ACTION_NAMES.put(ACTION_SCREEN_OFF, "screen_off");
		ACTION_NAMES.put(ACTION_SCREEN_ON, "screen_on");
		ACTION_NAMES.put(ACTION_USER_PRESENT, "user_present");
		ACTION_NAMES.put(ACTION_BOOT_COMPLETED, "boot_completed");
		ACTION_NAMES.put(ACTION_POWER_OFF, "power_off");
		ACTION_NAMES.put(ACTION_PACKAGE_INSTALL, "package_install");
		ACTION_NAMES.put(ACTION_PACKAGE_UNINSTALL, "package_uninstall");
		ACTION_NAMES.put(ACTION_PACKAGE_REPLACE, "package_replace");
	}

	/**
	 * Returns null for a code with no entry, e.g. 5.
	 */
	public static String getActionName(int action) {
		return ACTION_NAMES.get(action);
	}

	/**
	 * Plain holder for one sys_event row, where onOff carries the action code and status starts at
	 * 0, meaning not yet uploaded.
	 */
	public static class SysEventEntry {
		public int recordId;

		public int onOff;

		public String extra;

		public long time;

		public int date;

		public int status;

		public SysEventEntry() {
			status = 0;
		}
	}

	private static final String TAG = SysEventDb.class.getSimpleName();

	public static final String TABLE_NAME = "sys_event";

	public static final String COLUMN_ID = "_id";

	public static final String COLUMN_STATUS = "status";

	public static final String COLUMN_TIME = "time";

	public static final String COLUMN_ON_OFF = "on_off";

	public static final String COLUMN_DATE = "date";

	public static final String COLUMN_EXTRA = "extra";

	/**
	 * Built at class load, this schema has an autoincrement _id followed by on_off, extra, time,
	 * date and status, so the argument order must match the %s order.
	 */
	public static final String CREATE_TABLE_SQL = String.format(
			"create table if not exists %s (" + "%s integer primary key autoincrement, "
					+ "%s tinyint,"
					+ "%s text,"
					+ "%s long,"
					+ "%s int,"
					+ "%s tinyint)", TABLE_NAME, COLUMN_ID, COLUMN_ON_OFF, COLUMN_EXTRA, COLUMN_TIME,
			COLUMN_DATE, COLUMN_STATUS);

	/**
	 * Lazily created shared instance; releaseInstance clears it so the next getInstance builds a
	 * new one.
	 */
	private static SysEventDb sInstance;

	/**
	 * The second null check inside the class lock stops two concurrent first calls from each
	 * constructing an instance, and later calls return without locking.
	 */
	public static SysEventDb getInstance(Context context) {
		if (sInstance == null) {
			synchronized (SysEventDb.class) {
				if (sInstance == null) {
					sInstance = new SysEventDb(context);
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
			// release() runs on the old instance before the field is cleared.
			sInstance.release();
			sInstance = null;
		}
	}

	private SysEventDb(Context context) {
		super(context);
	}

	/**
	 * Record a system event.
	 *
	 * @param actionType - Type of the action.
	 */
	public void logEvent(int actionType) {
		// An empty extra string is stored, not null.
		saveEvent(actionType, "");
	}

	/**
	 * Save an event.
	 *
	 * @param actionType - Type of the action.
	 * @param extra      - Extra data.
	 */
	public void saveEvent(int actionType, String extra) {
		try {
			ContentValues cv = new ContentValues();
			// The time is read once so that the time and date columns describe the same instant.
			long time = System.currentTimeMillis();
			cv.put(SysEventDb.COLUMN_ON_OFF, actionType);
			cv.put(SysEventDb.COLUMN_EXTRA, extra);
			cv.put(SysEventDb.COLUMN_TIME, time);
			cv.put(SysEventDb.COLUMN_DATE, DateUtils.toDateInt(time));
			cv.put(SysEventDb.COLUMN_STATUS, 0);
			db.insert(SysEventDb.TABLE_NAME, null, cv);
		} catch (Exception e) {
			// Insert failures are reported and swallowed, so the caller gets no sign that the
			// event was not stored.
			MobclickAgent.reportError(context, e);
		}
	}

	/**
	 * Stores the entry's own time and date as given rather than the current clock, ignores
	 * recordId and forces status to 0. Unlike saveEvent it lets exceptions reach the caller, and
	 * it returns the new row id, or -1 when SQLiteDatabase.insert fails.
	 */
	public long insertEntry(SysEventEntry entry) {
		ContentValues cv = new ContentValues();
		cv.put(SysEventDb.COLUMN_ON_OFF, entry.onOff);
		cv.put(SysEventDb.COLUMN_EXTRA, entry.extra);
		cv.put(SysEventDb.COLUMN_TIME, entry.time);
		cv.put(SysEventDb.COLUMN_DATE, entry.date);
		cv.put(SysEventDb.COLUMN_STATUS, 0);
		return db.insert(SysEventDb.TABLE_NAME, null, cv);
	}

	/**
	 * Returns every row whose status is not 1, newest first. If an error occurs mid-read, the rows
	 * collected so far are returned, possibly none.
	 */
	public synchronized List<SysEventEntry> getUnsyncedEvents() {
		List<SysEventEntry> result = new ArrayList<SysEventEntry>();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(String.format("select * from %s where %s != 1 order by %s desc",
					SysEventDb.TABLE_NAME, SysEventDb.COLUMN_STATUS, SysEventDb.COLUMN_TIME), null);
			if (CursorUtils.hasRows(cursor)) {
				do {
					SysEventEntry sysEvent = new SysEventEntry();
					sysEvent.recordId = CursorUtils.getInt(cursor, SysEventDb.COLUMN_ID);
					sysEvent.onOff = CursorUtils.getInt(cursor, SysEventDb.COLUMN_ON_OFF);
					sysEvent.extra = CursorUtils.getString(cursor, SysEventDb.COLUMN_EXTRA);
					sysEvent.time = CursorUtils.getLong(cursor, SysEventDb.COLUMN_TIME);
					sysEvent.date = CursorUtils.getInt(cursor, SysEventDb.COLUMN_DATE);
					sysEvent.status = CursorUtils.getInt(cursor, SysEventDb.COLUMN_STATUS);
					result.add(sysEvent);
				} while (CursorUtils.moveToNext(cursor));
			}
		} catch (Exception exp) {
			Logger.error(TAG, "An exception occurred while trying to query entries", exp);
			MobclickAgent.reportError(context, exp);
		} finally {
			// The cursor is closed on every path, including after an exception.
			CursorUtils.closeQuietly(cursor);
		}

		return result;
	}

	/**
	 * Mark all the events as uploaded.
	 *
	 * @return True if the status were updated, false otherwise.
	 */
	public synchronized boolean markAllEventsUploaded() {
		boolean success = true;
		try {
			// Only rows still at status 0 switch to 1, so a row with any other status keeps it.
			String sql = "UPDATE " + SysEventDb.TABLE_NAME + " SET " + SysEventDb.COLUMN_STATUS
					+ " = ? " + "where status = ?";
			SQLiteStatement statement = db.compileStatement(sql);
			statement.bindLong(1, 1);
			statement.bindLong(2, 0);
			statement.execute();
		} catch (Exception exp) {
			Logger.error(TAG, "An exception occurred while trying to update entry launch count",
					exp);
			MobclickAgent.reportError(context, exp);
			success = false;
		}

		return success;
	}

	/**
	 * Mark events as uploaded.
	 *
	 * @param eventIds Record ids of the events.
	 * @return True if the status were updated, false otherwise.
	 */
	public synchronized boolean markEventsUploaded(Set<Integer> eventIds) {
		boolean success = true;
		// When CollectionUtils.isEmpty reports no ids, no update runs and true is returned.
		if (!CollectionUtils.isEmpty(eventIds)) {
			// The ids are joined straight into the IN list, e.g. {3, 7} gives _id in (3,7), and
			// only the two status values are bound.
			String sql =
					"UPDATE " + SysEventDb.TABLE_NAME + " SET " + SysEventDb.COLUMN_STATUS + " = ? "
							+ "where status = ? and _id in (" + TextUtils.join(",", eventIds) + ")";
			try {
				SQLiteStatement statement = db.compileStatement(sql);
				statement.bindLong(1, 1);
				statement.bindLong(2, 0);
				statement.execute();
			} catch (Exception exp) {
				Logger.error(TAG, "An exception occurred while trying to update status",
						exp);
				MobclickAgent.reportError(context, exp);
				success = false;
			}
		}

		return success;
	}

	/**
	 * Counts rows matching one day number and one action code, returning 0 when nothing matches or
	 * the query fails.
	 */
	public int countEventsByDate(int date, int eventType) {
		Cursor c = null;
		try {
			String sql =
					String.format("select count(*) as cnt from %s where %s=%d and %s=%d",
							TABLE_NAME, COLUMN_DATE, date, COLUMN_ON_OFF, eventType);
			c = db.rawQuery(sql, null);
			if (CursorUtils.hasRows(c)) {
				// count(*) yields a single row, so column 0 holds the total.
				return c.getInt(0);
			} else {
				return 0;
			}
		} catch (Exception exp) {
			Logger.error(TAG, "failed to query count by date", exp);
			MobclickAgent.reportError(context, exp);
			return 0;
		} finally {
			CursorUtils.closeQuietly(c);
		}
	}

	/**
	 * Returns one day's screen-on (1) and screen-off (0) rows in time order as AppInfo objects,
	 * with status set to the action code and start time set to the event time. Other action codes
	 * are left out.
	 */
	public List<AppInfo> getEventsOfDate(int dateInInt) {
		Cursor cursor = null;
		List<AppInfo> usages = new ArrayList<AppInfo>();
		String whereClause = "(%s = %d OR %s = %d) AND %s = %d";
		String sql =
				String.format("select %s, %s from %s where " + whereClause + " order by time ASC",
						COLUMN_TIME, COLUMN_ON_OFF, TABLE_NAME, COLUMN_ON_OFF, 1, COLUMN_ON_OFF, 0,
						COLUMN_DATE, dateInInt);
		Logger.info(TAG, sql);
		try {
			cursor = db.rawQuery(sql, null);
			if (CursorUtils.hasRows(cursor)) {
				do {
					AppInfo usage = new AppInfo();
					usage.setStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_ON_OFF)));
					usage.setStartTime(cursor.getLong(cursor.getColumnIndex(COLUMN_TIME)));
					usages.add(usage);
				} while (CursorUtils.moveToNext(cursor));
			}
		} catch (Exception exp) {
			Logger.error(TAG,
					String.format("An exception occurred while trying to query entries: %s",
							exp.getMessage()));
			MobclickAgent.reportError(context, exp);
		} finally {
			CursorUtils.closeQuietly(cursor);
		}

		return usages;
	}

	/**
	 * Counts screen-on rows per day from startDateInInt to endDateInInt inclusive, in ascending
	 * day order. The count is aliased as on_off, so it is read back through COLUMN_ON_OFF. Days
	 * without screen-on rows are absent, e.g. rows only on days 5 and 7 give two entries for a
	 * 5..7 range.
	 */
	public List<AppInfo> getDailyLaunchCounts(int startDateInInt, int endDateInInt) {
		Cursor cursor = null;
		List<AppInfo> usages = new ArrayList<AppInfo>();
		String sql =
				String.format("select count(%s) as %s, %s from %s where "
								+ "%s = %s AND %s >= %s AND %s <= %s group by date order by date ASC", COLUMN_ON_OFF,
						COLUMN_ON_OFF, COLUMN_DATE, TABLE_NAME, COLUMN_ON_OFF, ACTION_SCREEN_ON, COLUMN_DATE,
						startDateInInt, COLUMN_DATE, endDateInInt);
		try {
			cursor = db.rawQuery(sql, null);
			if (CursorUtils.hasRows(cursor)) {
				do {
					AppInfo usage = new AppInfo();
					usage.setLaunchCount(cursor.getInt(cursor.getColumnIndex(COLUMN_ON_OFF)));
					usage.setDateInInt(cursor.getInt(cursor.getColumnIndex(COLUMN_DATE)));
					usages.add(usage);
				} while (CursorUtils.moveToNext(cursor));
			}
		} catch (Exception exp) {
			Logger.error(TAG,
					String.format("An exception occurred while trying to query entries: %s",
							exp.getMessage()));
			MobclickAgent.reportError(context, exp);
		} finally {
			CursorUtils.closeQuietly(cursor);
		}

		return usages;
	}

	/**
	 * Total of screen-on rows across the inclusive day range, returning 0 when none match or the
	 * query fails.
	 */
	public int countLaunchesInRange(int startDateInInt, int endDateInInt) {
		Cursor cursor = null;
		int count = 0;
		String sql =
				String.format("select count(%s) as %s from %s where "
								+ "%s = %s AND %s >= %s AND %s <= %s", COLUMN_ON_OFF,
						COLUMN_ON_OFF, TABLE_NAME, COLUMN_ON_OFF, ACTION_SCREEN_ON, COLUMN_DATE,
						startDateInInt, COLUMN_DATE, endDateInInt);
		try {
			cursor = db.rawQuery(sql, null);
			if (CursorUtils.hasRows(cursor)) {
				count = cursor.getInt(cursor.getColumnIndex(COLUMN_ON_OFF));
			}
		} catch (Exception exp) {
			Logger.error(TAG,
					String.format("An exception occurred while trying to query entries: %s",
							exp.getMessage()));
			MobclickAgent.reportError(context, exp);
		} finally {
			CursorUtils.closeQuietly(cursor);
		}

		return count;
	}

	/**
	 * Largest per-day screen-on count over days before today's day number, so today is excluded.
	 * E.g. earlier daily counts of 4, 9 and 2 return 9, and with no earlier days the result is 0.
	 */
	public int getMaxDailyLaunchCount() {
		Cursor cursor = null;
		int maxCount = 0;
		String sql =
				String.format("select count(%s) as %s from %s where "
								+ "%s = %s and %s < %d group by %s", COLUMN_ON_OFF, COLUMN_ON_OFF,
						TABLE_NAME, COLUMN_ON_OFF, ACTION_SCREEN_ON, COLUMN_DATE,
						DateUtils.toDateInt(System.currentTimeMillis()), COLUMN_DATE);
		try {
			cursor = db.rawQuery(sql, null);
			if (CursorUtils.hasRows(cursor)) {
				do {
					// We only care about the first column
					int countOfTheDate = cursor.getInt(0);
					if (countOfTheDate > maxCount) {
						maxCount = countOfTheDate;
					}
				} while (CursorUtils.moveToNext(cursor));
			}
		} catch (Exception exp) {
			Logger.error(TAG, "An exception occurred while trying to query entries", exp);
			MobclickAgent.reportError(context, exp);
		} finally {
			CursorUtils.closeQuietly(cursor);
		}

		return maxCount;
	}
}
