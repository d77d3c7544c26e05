/*
 * A single shared UsageCache whose methods are all synchronized, so one thread at a time reads or
 * changes the plans, reminder times and counters. refreshTimeRecords loads the plans from the
 * content provider and reseeds lastNotifyTimes from each plan; getTimeRecords hands out new
 * copies, with today's use worked out on each call. A counter of -1 means "not loaded". Every
 * counter getter first calls startCountersOfToday, which sets the counters back to -1 when the
 * date changes, so the next read counts again from the databases. setLastNotifyTime changes memory
 * only, so the next clearStore or refresh brings back the stored times.
 */
package com.obretra.android.analytics;

import android.content.Context;
import android.database.Cursor;

import com.obretra.android.api.model.TimeRecord;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CursorUtils;
import com.obretra.android.util.DateUtils;
import com.teltebex.android.db.AppConfigStore;
import com.teltebex.android.db.SnapshotDayDatabase;
import com.teltebex.android.db.SysEventDb;
import com.teltebex.android.db.TimeRecordContract;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * In-memory copy of what the reminder checks read often: the plans, their last reminder times,
 * the ignore list and today's counters. Each value is read from the databases on first use and
 * again after clearStore, and the counters start again when the day changes.
 */
public class UsageCache {

    private static final UsageCache instance = new UsageCache();

    private List<TimeRecord> timeRecords;
    private final Map<Integer, Long> lastNotifyTimes = new HashMap<Integer, Long>();
    private List<String> blackList;
    /**
     * The date, as DateUtils.toDateInt gives it, that the counters belong to; it is 0 before the
     * first counter read.
     */
    private int countersDate;
    /**
     * -1 until counted for countersDate; clearStore and a change of date set it back to -1.
     */
    private int screenOnCount = -1;
    private int appStartCount = -1;
    private int usedAppCount = -1;

    public static UsageCache getInstance() {
        return instance;
    }

    public synchronized void clearStore() {
        timeRecords = null;
        lastNotifyTimes.clear();
        blackList = null;
        screenOnCount = -1;
        appStartCount = -1;
        usedAppCount = -1;
    }

    public synchronized List<TimeRecord> getTimeRecords(Context context) {
        if (timeRecords == null) {
            refreshTimeRecords(context);
        }
        // Copies with today's stored use of each plan's packages in milliseconds, as the plan check
        // adds it: the day page sets useTime in minutes on the records it is handed.
        List<TimeRecord> records = new ArrayList<TimeRecord>();
        // Fields are copied one by one, so a caller that sets useTime or other fields on the
        // returned list leaves the cached records unchanged.
        for (TimeRecord cached : timeRecords) {
            TimeRecord record = new TimeRecord();
            record.id = cached.id;
            record.typeName = cached.typeName;
            record.typeId = cached.typeId;
            record.pkgName = cached.pkgName;
            record.appName = cached.appName;
            record.time = cached.time;
            record.timeCondition = cached.timeCondition;
            record.remark = cached.remark;
            record.createTime = cached.createTime;
            record.last_notify_time = cached.last_notify_time;
            // pkgName holds the plan's packages separated by commas; the set drops duplicates, so
            // a package listed twice is counted once.
            record.useTime = (int) AppUtils.getUsageMillisOfPackages(context,
                    new HashSet<String>(Arrays.asList(record.pkgName.split(","))), 0);
            records.add(record);
        }
        return records;
    }

    public synchronized void refreshTimeRecords(Context context) {
        List<TimeRecord> records = new ArrayList<TimeRecord>();
        Cursor cursor = context.getContentResolver().query(TimeRecordContract.TimeRecordColumns.CONTENT_URI,
                null, null, null, TimeRecordContract.TimeRecordColumns.DEFAULT_SORT_ORDER);
        try {
            // When moveToFirst reports no row, the cache ends up with an empty list rather than
            // null, so later calls do not query again.
            if (CursorUtils.moveToFirst(cursor)) {
                do {
                    records.add(AppUtils.parseTimeRecord(cursor));
                } while (CursorUtils.moveToNext(cursor));
            }
        } finally {
            // Closed in finally, so the cursor is released even when parsing throws; in that case
            // the previous plans and reminder times are kept, because the assignments below are
            // never reached.
            CursorUtils.close(cursor);
        }
        // A reminder time set in memory since the last load is replaced here by the stored one.
        lastNotifyTimes.clear();
        for (TimeRecord record : records) {
            lastNotifyTimes.put(record.id, record.last_notify_time);
        }
        timeRecords = records;
    }

    /**
     * -1 when no loaded plan has this id.
     */
    public synchronized long getLastNotifyTime(Context context, int recordId) {
        // Loads the plans, and with them the reminder times, if they are not cached yet; the
        // copied list it returns is not used.
        getTimeRecords(context);
        Long time = lastNotifyTimes.get(recordId);
        return time == null ? -1 : time;
    }

    public synchronized void setLastNotifyTime(Context context, int recordId, long time) {
        lastNotifyTimes.put(recordId, time);
    }

    public synchronized List<String> getBlackList(Context context) {
        if (blackList == null) {
            // Callers get the cached list itself, not a copy, until clearStore drops it.
            blackList = AppConfigStore.getInstance(context).getBlockedPackages();
        }
        return blackList;
    }

    public synchronized int getTodayScreenOnCount(Context context) {
        int today = startCountersOfToday();
        if (screenOnCount < 0) {
            screenOnCount = SysEventDb.getInstance(context).countEventsByDate(today, SysEventDb.ACTION_SCREEN_ON);
        }
        return screenOnCount;
    }

    public synchronized void incrementScreenOnCount(Context context) {
        // Reads today's count first, so the increment starts from the stored number and not from
        // -1: with 5 stored screen-ons the count becomes 6.
        getTodayScreenOnCount(context);
        screenOnCount++;
    }

    public synchronized int getTodayAppStartCount(Context context) {
        int today = startCountersOfToday();
        if (appStartCount < 0) {
            appStartCount = SnapshotDayDatabase.getInstance(context)
                    .sumLaunchCountOfDay(new HashSet<String>(getBlackList(context)), today);
        }
        return appStartCount;
    }

    public synchronized int getUsedAppCount(Context context) {
        int today = startCountersOfToday();
        if (usedAppCount < 0) {
            usedAppCount = SnapshotDayDatabase.getInstance(context)
                    .countPackagesOfDay(new HashSet<String>(getBlackList(context)), today);
        }
        return usedAppCount;
    }

    private int startCountersOfToday() {
        int today = DateUtils.toDateInt(System.currentTimeMillis());
        // Counters loaded on one day are all set back to -1 by the first read after the date
        // changes, even if clearStore was never called.
        if (today != countersDate) {
            countersDate = today;
            screenOnCount = -1;
            appStartCount = -1;
            usedAppCount = -1;
        }
        return today;
    }
}
