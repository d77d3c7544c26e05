/*
 * Drives the app's background parts the way Android would: real broadcasts, a ServiceController
 * built from the intent the boot receiver started, and shadows of the package, usage stats,
 * notification and connectivity services. Each test first seeds state, such as installed packages,
 * the app in front, stored usage, plans and limit settings. It then lets MonitorService tick in
 * real time, or calls TimeLimitNotifier directly, and checks the stores, notifications, dialogs
 * and statics the app keeps. tick pairs real sleeps with waits on ServiceScheduler, because the
 * service's timer and the scheduler's work run on other threads. The service is destroyed after
 * each test, so its timer does not run into the next one.
 */
package com.obretra.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.obretra.android.FreshProcess;
import com.obretra.android.R;
import com.obretra.android.analytics.UsageCache;
import com.obretra.android.api.ApiClient;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.CfgAppVo;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.NetworkUtils;
import com.obretra.android.util.TimeLimitNotifier;
import com.teltebex.android.db.CrashLogDatabase;
import com.teltebex.android.db.PackageHistoryTable;
import com.teltebex.android.db.SysEventDb;
import com.teltebex.android.db.TimeRecordContract;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * Background jobs as Android runs them: MonitorService started at boot by ServiceScheduler, the
 * alerts it drives, the receivers of the manifest and of the service, and crash capture.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * JUnit builds a new instance for each test and Robolectric gives each test its own
     * Application, so this is the current test's app.
     */
    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
    /**
     * Today's date as the integer DateUtils uses for the per-day event counts.
     */
    private final int today = DateUtils.toDateInt(System.currentTimeMillis());
    private ServiceController<MonitorService> service;
    /**
     * Each bringToFront raises this counter, so the package passed last has the latest last-used
     * time. The first call uses 1.
     */
    private long lastUsed;

    /**
     * On a phone each start of the app is a fresh process. Robolectric keeps one class loader for
     * all tests, so these statics still hold an earlier test's Application, preferences and
     * database file: point them at this test's.
     */
    @Before
    public void freshProcess() {
        // This must run before any step reaches AppPrefs, TimeLimitNotifier, AppEventTracker or
        // the stores.
        FreshProcess.reset();
    }

    @After
    public void stopService() {
        // Null when the test never booted the service, or when it destroyed the service itself and
        // cleared the field.
        if (service != null) {
            service.destroy();
        }
    }

    /** Boot broadcast: ServiceScheduler starts MonitorService, which then runs. */
    private void bootAndStartService() {
        // Idling runs the boot receiver. Robolectric only records the service start, so the
        // service is built below from the recorded intent.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        // Fails if the first service started on boot is not MonitorService.
        assertEquals(MonitorService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(MonitorService.class, started).create().startCommand(0, 1);
    }

    private void install(String pkg, String label, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.name = label;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = "/data/app/" + pkg + ".apk";
        // The uid is set so that code mapping a uid to a package, as the package receiver does,
        // can find this app.
        info.applicationInfo.uid = uid;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The app last used in the usage stats, which SystemUtils takes as the app in front. */
    private void bringToFront(String pkg) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName(pkg).setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                .setLastTimeUsed(++lastUsed).build());
    }

    /** Lets the service's one-second timer tick, then waits for the scheduler's queued work. */
    private void tick(long waitMillis) throws Exception {
        Thread.sleep(waitMillis);
        // Waits up to 500 × 10 ms, that is 5 s, for the service's timer to post to the main
        // looper, and stops as soon as work is pending.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // This empty task is queued after whatever the tick handed to the scheduler. get returns
        // once it has run, and fails with TimeoutException after 10 s.
        FutureTask<Void> done = new FutureTask<Void>(new Runnable() {
            @Override
            public void run() {
            }
        }, null);
        ServiceScheduler.submitTask(done);
        done.get(10, TimeUnit.SECONDS);
        // Runs what the scheduler's work posted back to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Today's usage of another app, as the service's stores hold it. */
    private void usedToday(String pkg, long millis) {
        AppInfo earlier = new AppInfo();
        earlier.setPackageName(pkg);
        earlier.setAppName(pkg);
        // The start time is today's midnight, so the usage counts toward today's totals.
        earlier.setStartTime(DateUtils.startOfDayMillis(System.currentTimeMillis()));
        app.recordDb.recordUsage(earlier, millis);
    }

    /**
     * Inserts a plan through the app's content provider. time is in minutes. app_name is always
     * "Mail", whatever package is passed.
     */
    private void addPlan(String pkg, int minutes) {
        ContentValues values = new ContentValues();
        values.put("type", "Tools");
        values.put("type_id", "1");
        values.put("pkg_name", pkg);
        values.put("app_name", "Mail");
        values.put("content", "read mail");
        values.put("time", minutes);
        values.put("time_condition", 1);
        values.put("create_time", System.currentTimeMillis());
        app.getContentResolver().insert(TimeRecordContract.TimeRecordColumns.CONTENT_URI, values);
    }

    private Notification notification(int id) {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getNotification(id);
    }

    /**
     * Robolectric registers the manifest's receivers by their actions alone, so a broadcast that
     * carries a package: URI matches none; hand it to the receiver the manifest declares.
     */
    private void deliverToManifestReceiver(Intent intent) {
        // The lookup uses an intent that has the action alone. The assertion requires exactly one
        // declared receiver, and onReceive then runs synchronously on the test thread.
        List<BroadcastReceiver> receivers = shadowOf(app).getReceiversForIntent(new Intent(intent.getAction()));
        assertEquals(1, receivers.size());
        receivers.get(0).onReceive(app, intent);
    }

    @Test
    public void aSwitchBetweenTwoAppsInFrontBecomesStoredUsage() throws Exception {
        install("com.example.mail", "Mail", 10101);
        install("com.example.maps", "Maps", 10102);
        bringToFront("com.example.mail");
        bootAndStartService();
        long started = System.currentTimeMillis();
        // Mail is in front for 1,100 + 1,500 ms of sleep before Maps comes to the front.
        tick(1100);
        tick(1500);
        bringToFront("com.example.maps");
        tick(1100);
        long ended = System.currentTimeMillis();

        List<AppInfo> usage = AppUtils.getAppUsageList(app, 0);
        // Only one entry is stored, because Maps' session is still open at this point.
        assertEquals(1, usage.size());
        AppInfo mail = usage.get(0);
        assertEquals("com.example.mail", mail.getPackageName());
        assertEquals(1, mail.getLaunchCount());
        // The lower bound, 2,600 ms, is the time slept while Mail was in front. The upper bound is
        // the elapsed time minus the last 1,100 ms tick, which Maps held.
        assertTrue(mail.getUsageTimeMilliseconds() >= 2600);
        assertTrue(mail.getUsageTimeMilliseconds() <= ended - started - 1100);
        // The helper's per-package row must hold the same total as the usage list.
        assertEquals(mail.getUsageTimeMilliseconds(), app.helperDb.getByPackageName("com.example.mail").getUsageTimeMilliseconds());
        assertEquals(1, app.dayDb.queryAll().size());
        assertEquals(1, app.configDb.countEventsByDate(today, SysEventDb.ACTION_BOOT_COMPLETED));

        // the open session of maps is stored when the service stops
        Thread.sleep(100);
        service.destroy();
        // Cleared so that stopService does not destroy the service a second time.
        service = null;
        assertTrue(AppUtils.getPackageUsageMillis(app, "com.example.maps", 0) > 0);
    }

    @Test
    public void screenOnCopiesThePlansIntoHistoryOnceADay() throws Exception {
        addPlan("com.example.mail", 30);
        bootAndStartService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        tick(0);
        // Yesterday is now minus 86,400,000 ms. The plan's copy is filed under that date.
        int yesterday = DateUtils.toDateInt(System.currentTimeMillis() - 86400000L);
        assertEquals(1, app.logDb.getRecordsOfDate(yesterday).size());
        assertEquals("read mail", app.logDb.getRecordsOfDate(yesterday).get(0).remark);

        // today's copy is done, so the next screen on adds nothing
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        tick(0);
        assertEquals(1, app.logDb.getRecordsOfDate(yesterday).size());
    }

    @Test
    public void passedLimitsPostTheirAlertsBesideTheStatusNotification() throws Exception {
        install("com.example.mail", "Mail", 10101);
        // Two hours of Maps today is past the 60-minute default daily limit set next, so the total
        // alert is due.
        usedToday("com.example.maps", 2 * 60 * 60 * 1000L);
        AppPrefs.RemindPrefs.setDefaultTime(60);
        CfgAppVo limit = new CfgAppVo();
        limit.pkgName = "com.example.mail";
        limit.shouldNotify = true;
        limit.notifyTime = 1;
        // Mail gets a limit config of its own, with its alert turned on.
        app.appDb.saveConfig(limit, true);
        // A plan of 0 minutes is done as soon as Mail is used.
        addPlan("com.example.mail", 0);
        // The night reminder starts at midnight, so whatever the hour of the run, the time is past
        // its start.
        AppPrefs.RemindPrefs.setNightNotifyStart(app, "00:00");
        bringToFront("com.example.mail");

        bootAndStartService();
        // The status notification is already posted once the service has started, before any tick.
        Notification status = notification(TimeLimitNotifier.PERMANENT_NOTIFY_ID);
        assertTrue((status.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // The RemoteViews are applied to inflate the views the notification would show, so their
        // texts can be read.
        View shown = status.contentView.apply(app, new FrameLayout(app));
        // Mail, which was in front at boot, is counted as one start.
        assertEquals("1", ((TextView) shown.findViewById(R.id.tvAppStartCount)).getText().toString());
        tick(1100);
        // The longer second wait lets the service run several more checks before the four alerts
        // are looked up.
        tick(6500);

        assertNotNull(notification(TimeLimitNotifier.USAGE_NOTIFY_ID));
        assertNotNull(notification(TimeLimitNotifier.OVERTIME_NOTIFY_ID));
        assertNotNull(notification(TimeLimitNotifier.PLAN_DONE_NOTIFY_ID));
        assertNotNull(notification(TimeLimitNotifier.SLEEP_NOTIFY_ID));
    }

    // the daily total alert comes again each 30 minutes past the limit
    @Test
    public void theDailyTotalAlertRepeatsEachHalfHourPastTheLimit() {
        // Worked example: one alert is already counted, and 95 minutes is past the 90 at which the
        // second falls due, but below the 120 a third would need.
        usedToday("com.example.maps", 95 * 60 * 1000L);
        AppPrefs.RemindPrefs.setDefaultTime(60);
        AppPrefs.RemindPrefs.setLastNotified(System.currentTimeMillis());
        AppPrefs.RemindPrefs.incrementTimesNotified();

        // The session is started and the limits are checked directly, with no service running.
        TimeLimitNotifier.beginSession(app, "com.example.mail");
        TimeLimitNotifier.checkTimeLimits(app, "com.example.mail");
        assertNotNull(notification(TimeLimitNotifier.USAGE_NOTIFY_ID));
        assertEquals(2, AppPrefs.RemindPrefs.getTimesNotified());

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(TimeLimitNotifier.USAGE_NOTIFY_ID);
        TimeLimitNotifier.checkTimeLimits(app, "com.example.mail");
        assertNull(notification(TimeLimitNotifier.USAGE_NOTIFY_ID));
    }

    // a plan counts today's earlier use of its apps, not only the session in front
    @Test
    public void aPlanWhoseAppsPassedItsTimeTodayIsReportedAtTheNextCheck() {
        // 71 minutes of Mail today is far past the plan's 1 minute, before any session time is
        // added.
        usedToday("com.example.mail", 71 * 60 * 1000L);
        addPlan("com.example.mail", 1);

        TimeLimitNotifier.beginSession(app, "com.example.mail");
        TimeLimitNotifier.checkTimeLimits(app, "com.example.mail");
        assertNotNull(notification(TimeLimitNotifier.PLAN_DONE_NOTIFY_ID));
    }

    @Test
    public void inDialogModeAPassedDailyLimitShowsTheOverlayDialog() throws Exception {
        install("com.example.mail", "Mail", 10101);
        usedToday("com.example.maps", 2 * 60 * 60 * 1000L);
        AppPrefs.RemindPrefs.setDefaultTime(60);
        // With notify mode off, a passed limit shows the overlay dialog instead of the usage
        // notification.
        AppPrefs.RemindPrefs.setNotifyModeOff(app);
        bringToFront("com.example.mail");
        bootAndStartService();
        tick(1100);
        tick(1100);

        assertNull(notification(TimeLimitNotifier.USAGE_NOTIFY_ID));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(app.getString(R.string.notify_use_time),
                ((TextView) dialog.findViewById(R.id.dialog_title)).getText().toString());
    }

    // real text measuring, so that the lines laid out are the ones a phone would show
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tappingAnAlertOpensItsExplanation() {
        // Posts the daily-total alert directly. Its text is read from the inflated views, to
        // compare with what the explanation shows.
        TimeLimitNotifier.notifyTotalUsed(app, 200);
        View shown = notification(TimeLimitNotifier.USAGE_NOTIFY_ID).contentView.apply(app, new FrameLayout(app));
        String content = ((TextView) shown.findViewById(R.id.content)).getText().toString();
        // The click on the inflated view fires the notification's intent, and the assertions show
        // it cancels the alert and opens TipsNotifyDialogActivity.
        shown.findViewById(R.id.notify_normal).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(notification(TimeLimitNotifier.USAGE_NOTIFY_ID));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(TipsNotifyDialogActivity.class.getName(), opened.getComponent().getClassName());
        TipsNotifyDialogActivity tips = Robolectric.buildActivity(TipsNotifyDialogActivity.class, opened).setup().get();
        TextView text = (TextView) tips.findViewById(R.id.fullscreen_content);
        assertEquals(content, text.getText().toString());
        // the dialog is wide enough that every line of the explanation is in view
        shadowOf(Looper.getMainLooper()).idle();
        // The bottom of the last line must lie within the text area, which is the view's height
        // minus its top and bottom padding.
        assertTrue(text.getLayout().getLineBottom(text.getLineCount() - 1)
                <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom());
    }

    @Test
    public void screenOffOnAndUnlockAreStoredAndCounted() throws Exception {
        bootAndStartService();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        // tick(0) does not sleep. It only waits for the scheduler to store what the three
        // receivers handed it.
        tick(0);

        assertEquals(1, app.configDb.countEventsByDate(today, SysEventDb.ACTION_SCREEN_OFF));
        assertEquals(1, app.configDb.countEventsByDate(today, SysEventDb.ACTION_SCREEN_ON));
        assertEquals(1, app.configDb.countEventsByDate(today, SysEventDb.ACTION_USER_PRESENT));
        // One screen on counts as 1 in the usage cache and in the status notification below.
        assertEquals(1, UsageCache.getInstance().getTodayScreenOnCount(app));
        View status = notification(TimeLimitNotifier.PERMANENT_NOTIFY_ID).contentView.apply(app, new FrameLayout(app));
        assertEquals("1", ((TextView) status.findViewById(R.id.tvScreenOnCount)).getText().toString());
    }

    @Test
    public void anInstalledAndARemovedPackageAreStored() {
        install("com.example.notes", "Notes", 10123);
        // Maps uid 10123 to the package name, so a lookup by EXTRA_UID finds it.
        shadowOf(app.getPackageManager()).setNameForUid(10123, "com.example.notes");
        deliverToManifestReceiver(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_UID, 10123));
        // The package is gone from the package manager before the removal broadcast, as on a
        // phone, yet the assertions below expect the entry to still carry the label "Notes".
        shadowOf(app.getPackageManager()).removePackage("com.example.notes");
        deliverToManifestReceiver(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.notes"))
                .putExtra(Intent.EXTRA_UID, 10123));

        PackageHistoryTable history = PackageHistoryTable.getInstance(app);
        PackageHistoryTable.PackageHistoryEntry added = history.findLatest(10123, PackageHistoryTable.EVENT_INSTALL);
        PackageHistoryTable.PackageHistoryEntry removed = history.findLatest(10123, PackageHistoryTable.EVENT_UNINSTALL);
        assertEquals("com.example.notes", added.pkgName);
        assertEquals("Notes", added.appName);
        assertEquals("com.example.notes", removed.pkgName);
        assertEquals("Notes", removed.appName);
        // One entry for the install and one for the removal.
        assertEquals(2, history.queryAll().size());
    }

    @Test
    public void aNetworkChangeUpdatesTheNetworkTypeTheApiReports() {
        // Before any broadcast, the static holds what getApnType reports.
        assertEquals(NetworkUtils.getApnType(), BaseApplication.networkType);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The active network is made a mobile one with extra info "CMNET". The assertions expect
        // it stored in lower case.
        shadowOf(mobile).setExtraInfo("CMNET");
        ((ShadowConnectivityManager) shadowOf(cm)).setActiveNetworkInfo(mobile);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("cmnet", BaseApplication.networkType);
        assertTrue(ApiClient.getUserAgent().endsWith(";Net cmnet"));
    }

    @Test
    public void anUncaughtExceptionIsStoredInTheCrashLog() throws Exception {
        Robolectric.buildActivity(TimeSelectorActivity.class).setup();
        // The handler is called directly, so the test thread itself does not die from the
        // exception.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom on screen"));

        // the report is stored on a thread of its own
        List<CrashLogDatabase.CrashLogItem> crashes = CrashLogDatabase.getInstance(app).queryAll();
        // Polls up to 50 × 100 ms, about 5 s, until the report appears.
        for (int i = 0; i < 50 && crashes.isEmpty(); i++) {
            Thread.sleep(100);
            crashes = CrashLogDatabase.getInstance(app).queryAll();
        }
        assertEquals(1, crashes.size());
        assertEquals("boom on screen", crashes.get(0).message);
        assertTrue(crashes.get(0).stackTrace.contains("IllegalStateException"));
        // The stored report carries a user agent beginning with "App V".
        assertTrue(crashes.get(0).userAgent.startsWith("App V"));
    }
}
