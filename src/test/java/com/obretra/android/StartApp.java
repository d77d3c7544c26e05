/*
 * Runs the whole app under Robolectric and prints what each screen shows, so the run can be read
 * like a walk through the phone. A local ApiServer is started and made the HTTP proxy, three days
 * of usage are stored, and then the launcher activity is built. Each activity that the current
 * screen starts is built in turn, settled, printed and pressed through. When a screen starts
 * nothing more, it is drawn to a PNG, and the service that home started runs for about three
 * seconds. The server is stopped in a finally block even when a step throws.
 */
package com.obretra.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.MonitorService;
import com.obretra.android.activity.ServiceScheduler;
import com.obretra.android.activity.StartActivity;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.server.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README "Start"): starts the replacement API server, fills the database with a
 * few apps' usage, launches the launcher activity under Robolectric and lets it hand over as on a
 * phone (splash, the guide on a first run, home), printing each screen's texts; the last screen is
 * saved as target/start-screen.png. Not part of the test run (pom.xml excludes it).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    /**
     * One day in milliseconds, 86,400,000. The long literal keeps products such as 3 * DAY and day
     * * DAY in long arithmetic when they are subtracted from a millisecond time.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    @Test
    public void start() throws Exception {
        ApiServer server = new ApiServer();
        // The port that start returns is the one the proxy properties below point at, so plain
        // HTTP requests made through the JDK's URL connections reach this local server.
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            // Usage must be stored before the first activity is built, so that the screens read it
            // when they load.
            fillUsage();
            // setup drives the activity through create, start and resume, so the splash is laid
            // out before its texts are printed.
            Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
            show("Splash", screen);
            // Advances the main looper's clock by 600 ms, so a handover the splash posted with a
            // delay runs now and its started intent can be read below.
            ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(screen).getNextStartedActivity();
            // The loop ends once a screen starts no activity. The last screen built is the one
            // saved below.
            while (next != null) {
                // The class named in the intent is loaded by name. asSubclass throws
                // ClassCastException if it is not an Activity. Passing the intent gives the new
                // screen its extras.
                screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class), next).setup().get();
                settle();
                show(screen.getClass().getSimpleName(), screen);
                pressThrough(screen);
                next = shadowOf(screen).getNextStartedActivity();
            }
            // FileOutputStream throws if the target directory does not exist.
            save(screen, new File("target/start-screen.png"));
            // Runs after the screens, because it takes the service intent that home recorded when
            // it started MonitorService.
            runStartedService();
        } finally {
            server.stop();
        }
    }

    /** Three apps over the last three days; the app counts its days from the install time. */
    private static void fillUsage() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Midnight today in milliseconds. The day offsets below count back from it.
        long today = DateUtils.startOfDayMillis(System.currentTimeMillis());
        // Install time is three days before today's midnight, so all three stored days (today and
        // the two before) fall after it.
        AppPrefs.saveInstallTime(app, today - 3 * DAY);
        String[] apps = {"com.example.mail", "com.example.maps", "com.example.music"};
        long[] minutes = {42, 25, 12};
        // Worked example: day 0 is today and day 2 is two days back. Mail gets 42 + day * 10
        // minutes, that is 42, 52 and 62, and music gets 12, 22 and 32.
        for (int day = 0; day <= 2; day++) {
            for (int i = 0; i < apps.length; i++) {
                AppInfo info = new AppInfo();
                info.setPackageName(apps[i]);
                info.setAppName(apps[i]);
                // Each app starts (i + 1) minutes after that day's midnight: mail at 00:01, maps
                // at 00:02 and music at 00:03.
                info.setStartTime(today - day * DAY + (i + 1) * 60000);
                app.recordDb.recordUsage(info, (minutes[i] + day * 10) * 60000);
            }
        }
    }

    /**
     * Android runs the service that home started. With Mail in front for a few of its ticks, it
     * stores Mail's use; prints that and the errors the app logged meanwhile.
     */
    private static void runStartedService() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        // Mail is put in the package manager with its label, and the lookup inside installApp
        // rebuilds the app's package cache.
        FreshProcess.installApp("com.example.mail", "Mail");
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        // The only usage entry makes Mail the last app used. Its window from 0 to Long.MAX_VALUE /
        // 2 spans any query interval around now.
        shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                .setPackageName("com.example.mail").setFirstTimeStamp(0).setLastTimeStamp(Long.MAX_VALUE / 2)
                .setLastTimeUsed(1).build());
        // Read before the service runs, so the printed figure is only what the service adds.
        long before = AppUtils.getPackageUsageMillis(app, "com.example.mail", 0);
        // The intent is the one recorded when home started MonitorService. startCommand passes
        // flags 0 and start id 1.
        ServiceController<MonitorService> service = Robolectric.buildService(MonitorService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // The service's ticks run on real time. Six waits of 500 ms give about 3 s, and after each
        // one the main looper runs what reached it.
        for (int i = 0; i < 6; i++) {
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // This empty task is submitted after the service's work. get returns once the scheduler
        // has run it, and throws TimeoutException if that takes over 10 s.
        FutureTask<Void> queued = new FutureTask<Void>(() -> { }, null);
        ServiceScheduler.submitTask(queued);
        queued.get(10, TimeUnit.SECONDS);
        // Destroying the service stores the session that is still open, so Mail's last seconds are
        // counted before the total is read.
        service.destroy();
        System.out.println("== MonitorService, Mail in front for 3 s\n  Mail today: +"
                + (AppUtils.getPackageUsageMillis(app, "com.example.mail", 0) - before) / 1000 + " s");
        // ShadowLog holds every log of the run, so errors logged by the screens above are printed
        // here as well.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.type == Log.ERROR) {
                System.out.println("  logged: " + item.msg + (item.throwable == null ? "" : " " + item.throwable));
            }
        }
    }

    /** The guide: swipe to its last page and press its button. Home: tap its tips away. */
    private static void pressThrough(Activity screen) throws InterruptedException {
        // navigate_pager exists only on the guide screen, so on other screens this is null and the
        // step is skipped.
        View guide = screen.findViewById(R.id.navigate_pager);
        if (guide != null) {
            ((ViewPager) guide).setCurrentItem(3, false);
            shadowOf(Looper.getMainLooper()).idle();
            show("Guide, last page", screen);
            System.out.println("(press " + ((TextView) screen.findViewById(R.id.enter_app_btn)).getText() + ")");
            screen.findViewById(R.id.enter_app_btn).performClick();
        }
        // tips_wave_hand exists only while home shows its tips.
        View tip = screen.findViewById(R.id.tips_wave_hand);
        if (tip != null) {
            // The two children clicked are found by position under the wave-hand view's
            // grandparent, so a change to that layout's order changes what gets tapped.
            ViewGroup page = (ViewGroup) tip.getParent().getParent();
            page.getChildAt(1).performClick();
            page.getChildAt(2).performClick();
            settle();
            show("Home, tips tapped away", screen);
        }
    }

    /**
     * Ten rounds of idling with 50 ms sleeps let work finished on other threads post back to the
     * main looper. Advancing the clock by one second then runs posts that were made with a delay.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static void show(String title, Activity screen) {
        StringBuilder out = new StringBuilder();
        // Starts from the decor view, so texts in the whole window are collected, not only those
        // in the content view.
        texts(screen.getWindow().getDecorView(), out);
        System.out.println("== " + title + " (" + screen.getClass().getName() + ")\n" + out);
    }

    /**
     * Walks the views depth first in child order, so the texts print in layout order.
     */
    private static void texts(View v, StringBuilder out) {
        // isShown is false when this view or any ancestor is not visible, so the whole subtree is
        // skipped.
        if (!v.isShown()) {
            return;
        }
        // only what lies on the screen: the pager's neighbouring pages are laid out off it
        if (v instanceof TextView && ((TextView) v).getText().length() > 0 && v.getGlobalVisibleRect(new Rect())) {
            out.append("  ").append(((TextView) v).getText()).append('\n');
        }
        // The instanceof test sits in the loop condition, so a view that is not a group runs no
        // iterations.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static void save(Activity screen, File file) throws Exception {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. At xhdpi one dp is two pixels, so the
        // 360dp-wide screen of the config gives a 720-pixel-wide image.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // NATIVE graphics mode makes draw render real pixels into the bitmap.
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
