/*
 * Exercises the More screen's settings end to end under Robolectric. It covers row navigation and
 * the debug row, the daily and per-app usage limits, the permanent notification switch, ignored
 * apps, wallpapers, and backup with restore. Each test starts from FreshProcess.reset, builds
 * MainActivity and seeds today's usage through used(). Taps and back presses are followed by
 * settle(), which flushes both main-looper work and results posted back from background threads,
 * so the checks after them see finished screens and stored values. The debug flag is cleared after
 * every test.
 */
package com.cytetor.android.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.FreshProcess;
import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.FeedBackActivity;
import com.obretra.android.activity.MainActivity;
import com.obretra.android.activity.MonitorService;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.CfgAppVo;
import com.obretra.android.config.GlobalFlags;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.BackupManager;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.TimeLimitNotifier;
import com.obretra.android.util.WallpaperFiles;
import com.teltebex.android.db.AppConfigStore;
import com.widget.wheel.WheelView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.security.Permission;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.locks.LockSupport;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * On a phone each test would start in a fresh process. This JVM keeps the app's statics from
     * earlier tests: some hold the application of the test that loaded them, and the stores share
     * one connection that may still be open on an earlier test's mpm.db. Point them at this test's
     * application and its own database.
     */
    @Before
    public void freshProcess() {
        FreshProcess.reset();
    }

    @After
    public void lockDebug() {
        GlobalFlags.setEnabled(false);
    }

    /**
     * Six rounds of 300 ms simulated looper time with 20 ms real sleep between them. The looper
     * runs animations and delayed posts, and the sleep gives worker threads time to post results,
     * which the next round then runs. An interrupt is swallowed so all six rounds still happen.
     */
    private static void settle() {
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }

    private static void click(View v) {
        v.performClick();
        settle();
    }

    /**
     * Returns the fragment itself rather than its view, so tests can compare its class and
     * identity.
     */
    private static Fragment top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contain);
    }

    /** The home screen's slide-out menu, then its settings item. */
    private static MoreFragment openMore(MainActivity main) {
        // The home fragment is found by the tag it was added with. Its menu button opens the
        // sliding menu, whose settings item puts the More screen in the container.
        HomeMenuFragment home = (HomeMenuFragment) main.getSupportFragmentManager().findFragmentByTag("fragmentHomeOnFilling");
        click(home.menuButton);
        click(home.slidingMenu.getMenu().findViewById(R.id.app_setting));
        return (MoreFragment) top(main);
    }

    private static MainActivity startHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return main;
    }

    @Test
    public void moreMenuRowsOpenTheirScreensAndDebugOnlyWhenUnlocked() {
        MainActivity main = startHome();
        MoreFragment more = openMore(main);
        View rows = more.getView();
        assertEquals(View.GONE, rows.findViewById(R.id.item_gogogo).getVisibility());
        // ids and screens are parallel: the row at index i must open a fragment of class
        // screens[i].
        int[] ids = {R.id.item_settings, R.id.item_general_settings, R.id.item_wsq, R.id.item_help_items, R.id.item_about_us};
        Class<?>[] screens = {NotifySettingsFragment.class, GeneralSettingsFragment.class, WsqFragment.class,
                HelpItemsFragment.class, AboutUsFragment.class};
        for (int i = 0; i < ids.length; i++) {
            click(rows.findViewById(ids[i]));
            assertEquals(screens[i], top(main).getClass());
            main.onBackPressed();
            settle();
            // Back must return to the same More instance, which keeps the rows view fetched once
            // valid for the whole loop.
            assertSame(more, top(main));
        }
        click(rows.findViewById(R.id.item_feedback));
        // Feedback opens an activity instead of a fragment, so its start is read from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());

        main.onBackPressed();
        settle();
        // The flag is set only now, so the More screen opened next must show the debug row that
        // was hidden before.
        GlobalFlags.setEnabled(true);
        rows = openMore(main).getView();
        assertEquals(View.VISIBLE, rows.findViewById(R.id.item_gogogo).getVisibility());
        click(rows.findViewById(R.id.item_gogogo));
        assertEquals(GoGoGoFragment.class, top(main).getClass());
    }

    private static void used(String pkg, String name, int minutes) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(name);
        // The start is one second after today's midnight, so the usage falls on today at any hour.
        // Minutes become milliseconds: 45 gives 2,700,000.
        info.setStartTime(DateUtils.startOfDayMillis(System.currentTimeMillis()) + 1000);
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // The same session is written to both the record store and the helper store.
        app.recordDb.recordUsage(info, minutes * 60000L);
        app.helperDb.addUsage(info, minutes * 60000L);
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** The reminder check that the monitor service runs for the app in front: a session, then a tick. */
    private static void checkInFront(String pkg) {
        // A session is begun for the app before checkTimeLimits runs, in that order, as the
        // service does for the app in front.
        TimeLimitNotifier.beginSession(RuntimeEnvironment.getApplication(), pkg);
        TimeLimitNotifier.checkTimeLimits(RuntimeEnvironment.getApplication(), pkg);
    }

    @Test
    public void changedDailyLimitIsStoredTheServiceRestartsAndTheNextCheckUsesIt() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is only created, then registered as the binder for binds to MonitorService,
        // so the app's bindService calls reach this instance.
        MonitorService service = Robolectric.buildService(MonitorService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MonitorService.class),
                service.onBind(new Intent(app, MonitorService.class)));
        used("com.example.reader", "Reader", 45);
        MainActivity main = startHome();
        checkInFront("com.example.reader");
        // Under the limit in force before the change, 45 minutes of use raises no usage
        // notification.
        assertNull(notifications().getNotification(TimeLimitNotifier.USAGE_NOTIFY_ID));

        click(openMore(main).getView().findViewById(R.id.item_settings));
        View screen = top(main).getView();
        ArrayList<View> heading = new ArrayList<View>();
        screen.findViewsWithText(heading, app.getString(R.string.single_app_title_xml), View.FIND_VIEWS_WITH_TEXT);
        // The single-app heading must appear on the settings screen exactly once.
        assertEquals(1, heading.size());
        click(screen.findViewById(R.id.click_to_set_time));
        View panel = screen.findViewById(R.id.linearLayout_set_time_out);
        // drop the starts made so far (the home screen's), to see the one the change makes
        while (shadowOf(app).getNextStartedService() != null) { }
        ((WheelView) panel.findViewById(R.id.wheel_hour)).setCurrentItem(0);
        ((WheelView) panel.findViewById(R.id.wheel_min)).setCurrentItem(29);
        // Hour item 0 and minute item 29 store the 30 checked below, so a minute item stands for
        // its index plus one.
        click(panel.findViewById(R.id.btn_confirm_time));

        assertEquals(30, AppPrefs.RemindPrefs.getDefaultTime());
        assertEquals(View.GONE, panel.getVisibility());
        // The start queue was emptied before confirming, so this is the start the new limit
        // caused.
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(MonitorService.class.getName(), restart.getComponent().getClassName());
        checkInFront("com.example.reader");
        // The 45 minutes used now pass the 30-minute limit, so the same check raises the
        // notification.
        assertNotNull(notifications().getNotification(TimeLimitNotifier.USAGE_NOTIFY_ID));
    }


    @Test
    public void perAppLimitIsSavedInTheAppConfig() {
        // The app is installed and used so that it is the list's only row, row 0.
        FreshProcess.installApp("com.example.reader", "Reader");
        used("com.example.reader", "Reader", 20);
        MainActivity main = startHome();
        click(openMore(main).getView().findViewById(R.id.item_settings));
        click(top(main).getView().findViewById(R.id.single_app_notify_setting));
        assertEquals(SingleAppNotifyFragment.class, top(main).getClass());

        View row = ((ListView) top(main).getView().findViewById(R.id.lv_single_apps)).getChildAt(0);
        assertEquals("Reader", ((TextView) row.findViewById(R.id.app_name_time_set)).getText().toString());
        click(row.findViewById(R.id.time_set_click_bar));
        ((WheelView) row.findViewById(R.id.wheel_hour)).setCurrentItem(0);
        ((WheelView) row.findViewById(R.id.wheel_min)).setCurrentItem(14);
        // Minute item 14 means 15 minutes, stored in the config as 15 * 60 = 900 seconds.
        click(row.findViewById(R.id.btn_confirm_time));
        main.onBackPressed();
        settle();

        CfgAppVo config = AppConfigStore.getInstance(RuntimeEnvironment.getApplication()).findUnblocked("com.example.reader");
        assertTrue(config.shouldNotify);
        assertEquals(15 * 60, config.notifyTime);
    }

    @Test
    public void perAppLimitScreenWithoutAppsClosesCleanly() {
        MainActivity main = startHome();
        click(openMore(main).getView().findViewById(R.id.item_settings));
        click(top(main).getView().findViewById(R.id.single_app_notify_setting));
        assertEquals(SingleAppNotifyFragment.class, top(main).getClass());
        // With no apps installed or used, the list is empty; backing out must still leave the
        // per-app screen.
        main.onBackPressed();
        settle();
        assertFalse(top(main) instanceof SingleAppNotifyFragment);
    }

    /** Android hands each start of the monitor service to the one running instance. */
    private static void deliverServiceStart(ServiceController<MonitorService> service) {
        // Takes the next recorded start, checks it targets MonitorService and hands it to the
        // running instance with flags 0 and start id 1. Settling then lets the notification update
        // finish.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(MonitorService.class.getName(), start.getComponent().getClassName());
        service.withIntent(start).startCommand(0, 1);
        settle();
    }

    @Test
    public void permanentNotificationSwitchRemovesAndShowsTheStatusNotification() {
        MainActivity main = startHome();
        // The service is created but not started here; the finally block destroys it even when an
        // assertion fails.
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class).create();
        try {
            deliverServiceStart(service);
            assertNotNull(notifications().getNotification(TimeLimitNotifier.PERMANENT_NOTIFY_ID));

            click(openMore(main).getView().findViewById(R.id.item_general_settings));
            View toggle = top(main).getView().findViewById(R.id.switch_notification_widget);
            // Switching off stores the preference, removes the notification at once and shows a
            // dialog. The next start the service handles must not bring the notification back.
            click(toggle);
            assertFalse(AppPrefs.RemindPrefs.isPermanentWidgetOn());
            assertNull(notifications().getNotification(TimeLimitNotifier.PERMANENT_NOTIFY_ID));
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
            deliverServiceStart(service);
            assertNull(notifications().getNotification(TimeLimitNotifier.PERMANENT_NOTIFY_ID));

            // Switching on again; the notification is checked after the service handles the start
            // that follows.
            click(toggle);
            assertTrue(AppPrefs.RemindPrefs.isPermanentWidgetOn());
            deliverServiceStart(service);
            assertNotNull(notifications().getNotification(TimeLimitNotifier.PERMANENT_NOTIFY_ID));
        } finally {
            service.destroy();
        }
    }

    /**
     * Searches the home fragment's child fragments for a WaterDayFragment that is added, skipping
     * pages that exist but are not added, and reads its time text. Throws if there is none.
     */
    private static String todaysTotal(MainActivity main) {
        HomeMenuFragment home = (HomeMenuFragment) main.getSupportFragmentManager().findFragmentByTag("fragmentHomeOnFilling");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof WaterDayFragment && f.isAdded()) {
                return ((TextView) f.getView().findViewById(R.id.time)).getText().toString();
            }
        }
        throw new AssertionError("no today page");
    }

    @Test
    public void ignoredAppLeavesTheDaysTotal() {
        FreshProcess.installApp("com.example.reader", "Reader");
        FreshProcess.installApp("com.example.mail", "Mail");
        used("com.example.reader", "Reader", 30);
        used("com.example.mail", "Mail", 15);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity main = controller.get();
        // 30 + 15 minutes of use shows as a day total of 45 minutes.
        assertEquals("45分钟", todaysTotal(main));

        click(openMore(main).getView().findViewById(R.id.item_general_settings));
        click(top(main).getView().findViewById(R.id.item_ignore));
        ListView list = (ListView) top(main).getView().findViewById(android.R.id.list);
        View mailRow = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The Mail row is found by its label, not by position. If no row matches, mailRow
            // stays null and the click below throws.
            if ("Mail".equals(((TextView) row.findViewById(R.id.appname_text)).getText().toString())) mailRow = row;
        }
        click(mailRow.findViewById(R.id.switch1));
        // Three back presses close the ignore list, general settings and More.
        for (int i = 0; i < 3; i++) {
            main.onBackPressed();
            settle();
        }
        // the home pages are rebuilt when the home screen comes back
        controller.pause().resume();
        settle();
        assertEquals("30分钟", todaysTotal(main));
    }

    private static void pickItem(GridView grid, int position) {
        // getChildAt takes an index among visible children, so the adapter position is shifted by
        // the first visible position. The position doubles as the id.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        settle();
    }

    @Test
    public void pickedWallpaperIsStoredAndAppliedSelectingAndDeletingFollow() throws Exception {
        MainActivity main = startHome();
        View frame = main.findViewById(android.R.id.content);
        click(openMore(main).getView().findViewById(R.id.item_general_settings));
        click(top(main).getView().findViewById(R.id.item_wallpaper));
        GridView grid = (GridView) top(main).getView().findViewById(R.id.gv_info);
        // Seven items at first; the last, at position 6, starts the image pick.
        assertEquals(7, grid.getAdapter().getCount());

        // the last item picks an image; the gallery crops it into the file the request names
        pickItem(grid, 6);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The started intent wraps the gallery intent under EXTRA_INTENT. Its "output" extra names
        // the file the cropped image goes to, so the test writes a 30 by 40 PNG there itself.
        Intent gallery = pick.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri output = gallery.getParcelableExtra("output");
        Bitmap image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK for the pick request makes the screen take the written file as wallpaper 6.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        settle();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(6, AppPrefs.WallpaperStore.getCurrentId(app));
        assertTrue(new File(WallpaperFiles.getPath(app, 6)).exists());
        // The content frame's background now has the image's 30 by 40 size, and the grid has grown
        // to 8 items.
        assertEquals(30, frame.getBackground().getIntrinsicWidth());
        assertEquals(40, frame.getBackground().getIntrinsicHeight());
        assertEquals(8, grid.getAdapter().getCount());

        // Position 0 applies the default_wallpaper drawable, checked by its size.
        pickItem(grid, 0);
        assertEquals(0, AppPrefs.WallpaperStore.getCurrentId(app));
        Drawable standard = app.getResources().getDrawable(R.drawable.default_wallpaper);
        assertEquals(standard.getIntrinsicWidth(), frame.getBackground().getIntrinsicWidth());
        assertEquals(standard.getIntrinsicHeight(), frame.getBackground().getIntrinsicHeight());
        pickItem(grid, 3);
        // Position 3 applies the thumb_3 drawable resource.
        assertEquals(R.drawable.thumb_3, shadowOf(frame.getBackground()).getCreatedFromResId());
        // In edit mode, picking position 6 and pressing delete removes the custom file; the
        // store's total drops to 6 and the grid back to 7.
        click(top(main).getView().findViewById(R.id.btn_edit));
        pickItem(grid, 6);
        click(top(main).getView().findViewById(R.id.btn_delete));
        assertFalse(new File(WallpaperFiles.getPath(app, 6)).exists());
        assertEquals(6, AppPrefs.WallpaperStore.getTotalCount(app));
        assertEquals(7, grid.getAdapter().getCount());
    }

    /** System.exit ends the process on a phone; here it would end the test JVM, so the exiting thread stops where it is. */
    private static final class ProcessEnd extends SecurityManager {
        /**
         * Volatile so the test thread sees the flag set by the thread that called exit.
         */
        volatile boolean exited;

        /**
         * Allows every other permission, so installing this manager blocks nothing but exit.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The flag is set before parking. The loop parks again after any wakeup, so
            // System.exit never returns and the JVM stays up.
            exited = true;
            while (true) {
                LockSupport.park();
            }
        }
    }

    /** Backup and restore run as AsyncTasks; waits (a few seconds at most) for the toast of the end. */
    private static void toastShown(String text) {
        // At most five settle rounds, stopping early once the latest toast matches; the assertion
        // then reports whatever toast was last shown.
        for (int i = 0; i < 5 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
            settle();
        }
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backupThenAChangeThenRestoreBringsTheDataBackAndRestartsTheApp() throws Exception {
        // Backup and restore need external storage reported as mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        used("com.example.reader", "Reader", 30);
        MainActivity main = startHome();
        click(openMore(main).getView().findViewById(R.id.item_general_settings));
        click(top(main).getView().findViewById(R.id.item_backup_restore));
        View screen = top(main).getView();
        click(screen.findViewById(R.id.item_backup));
        toastShown(app.getString(R.string.suc_backup));
        // The last-backup label shows BackupManager's stored time formatted as yy/MM/dd HH:mm.
        assertEquals(new SimpleDateFormat("yy/MM/dd HH:mm").format(BackupManager.getLastBackupTime()),
                ((TextView) screen.findViewById(R.id.tv_last_backup)).getText().toString());

        used("com.example.mail", "Mail", 15);
        // After the backup, 15 more minutes make 45 minutes, 2,700,000 ms, so the restore can be
        // seen to bring the figure back to 30 minutes.
        assertEquals(45 * 60000L, AppUtils.getUsageMillis(app, 0));

        ProcessEnd processEnd = new ProcessEnd();
        // Installed before the restore, so the app's exit after restoring parks its thread instead
        // of ending the JVM.
        System.setSecurityManager(processEnd);
        try {
            click(screen.findViewById(R.id.item_restore));
            toastShown(app.getString(R.string.restart));
            assertEquals(30 * 60000L, AppUtils.getUsageMillis(app, 0));
        } finally {
            // three seconds after the restore the app restarts and its process ends
            for (int i = 0; i < 100 && !processEnd.exited; i++) {
                Thread.sleep(50);
            }
            // The manager is removed whether or not the exit was seen, after waiting up to 100 ×
            // 50 ms, five seconds.
            System.setSecurityManager(null);
        }
        assertTrue(processEnd.exited);
        // The restart must also have finished the activity.
        assertTrue(main.isFinishing());
    }
}
