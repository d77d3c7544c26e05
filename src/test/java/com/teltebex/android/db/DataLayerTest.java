/*
 * Checks the app's storage through the Robolectric application object. It covers the database
 * handles and tables the application creates, whole-day counting across a clock change, and how
 * usage written to three stores reads back through AppUtils. The time-zone test swaps the default
 * zone and restores it in a finally block.
 */
package com.teltebex.android.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obretra.android.activity.BaseApplication;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    /**
     * Builds an AppInfo with only package, name and start time set; the duration is passed
     * separately to each store call.
     */
    private static AppInfo app(String pkg, String name, long start) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(name);
        info.setStartTime(start);
        return info;
    }

    @Test
    public void applicationOpensMpmDbWithItsTables() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        // All three handles are expected to be non-null as soon as the application exists, before
        // the test uses them.
        assertTrue(application.helperDb != null && application.dayDb != null && application.configDb != null);

        SQLiteDatabase db = SQLiteDatabase.openDatabase(application.getDatabasePath("mpm.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        Set<String> tables = new HashSet<String>();
        // sqlite_master has one row per schema object, and type='table' keeps only the tables,
        // whose names are collected into the set.
        Cursor c = db.rawQuery("select name from sqlite_master where type='table'", null);
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        db.close();
        for (String table : new String[]{AppUsageDatabase.TABLE_NAME, SnapshotDayDatabase.TABLE_NAME,
                AppUsageSnapshotDao.TABLE_NAME, SysEventDb.TABLE_NAME, "icon_table"}) {
            assertTrue(table + " in " + tables, tables.contains(table));
        }
    }

    /** The day the clocks go forward has 23 hours; the next day is still one day on. */
    @Test
    public void daysCountWholeAcrossTheSpringClockChange() {
        TimeZone zone = TimeZone.getDefault();
        // With this default zone the result follows Berlin's rules, not the machine's; the saved
        // zone goes back in finally so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            long sundayNoon = java.time.ZonedDateTime.of(2026, 3, 29, 12, 0, 0, 0, java.time.ZoneId.of("Europe/Berlin"))
                    .toInstant().toEpochMilli();
            // The 24 hours are added to a time after that day's change, so they reach noon of the
            // next day, and the expected count is 1.
            assertEquals(1, com.obretra.android.util.DateUtils.daysBetween(sundayNoon, sundayNoon + 24 * 3600000L));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void usageWrittenByTheStoresReadsBackAsTheDayScreensReadIt() {
        BaseApplication application = (BaseApplication) RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Every session is offset from the start of today, so all of them land in day 0 whatever
        // the current time is.
        long todayStart = com.obretra.android.util.DateUtils.startOfDayMillis(now);

        // two sessions of one app and one of another, all today
        application.recordDb.recordUsage(app("com.example.mail", "Mail", todayStart + 1000), 60000);
        application.recordDb.recordUsage(app("com.example.mail", "Mail", todayStart + 100000), 30000);
        application.recordDb.recordUsage(app("com.example.maps", "Maps", todayStart + 200000), 45000);
        // Besides the record store, dayDb and helperDb each get one write; the final reads expect
        // exactly one dayDb row and 90000 ms for mail in helperDb.
        application.dayDb.addAppUsage(app("com.example.mail", "Mail", todayStart + 1000));
        application.helperDb.addUsage(app("com.example.mail", "Mail", todayStart + 1000), 90000);

        List<AppInfo> today = new ArrayList<AppInfo>(AppUtils.getAppUsageList(application, 0));
        assertEquals(2, today.size());
        long mail = 0, maps = 0;
        int mailLaunches = 0;
        for (AppInfo info : today) {
            if ("com.example.mail".equals(info.getPackageName())) {
                mail = info.getUsageTimeMilliseconds();
                mailLaunches = info.getLaunchCount();
            } else if ("com.example.maps".equals(info.getPackageName())) {
                maps = info.getUsageTimeMilliseconds();
            }
        }
        // The two mail sessions sum to 60000 + 30000 = 90000 ms over two launches, while maps
        // keeps its single 45000 ms.
        assertEquals(90000, mail);
        assertEquals(2, mailLaunches);
        assertEquals(45000, maps);
        // 90000 + 45000 = 135000 ms; the expected 3 and 2 match the three recordUsage calls and
        // the two distinct packages.
        assertEquals(135000, AppUtils.getUsageMillis(application, 0));
        assertEquals(3, AppUtils.getAppCount(application, 0));
        assertEquals(2, AppUtils.getOpenCount(application, 0));
        AppInfo day = AppUtils.getTopApp(application, 0);
        assertEquals(135000, day.getUsageTimeMilliseconds());
        assertEquals(3, day.getLaunchCount());
        assertEquals(2, day.getCountOfApp());
        assertEquals(1, application.dayDb.queryAll().size());
        assertEquals(90000, application.helperDb.getByPackageName("com.example.mail").getUsageTimeMilliseconds());

        // a day with nothing stored
        assertTrue(AppUtils.getAppUsageList(application, 3).isEmpty());
        assertEquals(0, AppUtils.getUsageMillis(application, 3));
        assertEquals(null, AppUtils.getTopApp(application, 3));
    }
}
