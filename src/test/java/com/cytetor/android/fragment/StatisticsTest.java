/*
 * Robolectric tests that put three launchable apps and one day of their usage in place, then open
 * the day ranking, bubble chart and time line, trend, single-app, category pie and shortcut
 * screens and check what they show. Before each test, storeUsage registers the packages and cached
 * icons and writes every session into the three usage stores. The tests share the application and
 * todayStart fields. Each test builds its activity and calls settle, which waits for the loader
 * threads and the main looper, before reading adapters, fragment fields or view texts.
 */
package com.cytetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.FreshProcess;
import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.BubbleActivity;
import com.obretra.android.activity.ClassifyActivity;
import com.obretra.android.activity.DetailInfoForDayActivity;
import com.obretra.android.activity.MainActivity;
import com.obretra.android.activity.MonitorService;
import com.obretra.android.activity.SecondEnterActivity;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.SystemUtils;
import com.teltebex.android.db.AppClassifyDao;
import com.teltebex.android.db.ClassifyDatabase;
import com.obretra.server.ApiServer;
import com.zenratra.androidcharts.BubbleView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Statistics screens, each opened the way the app opens it, on usage stored for three
 * installed apps the way the monitor service stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

    /**
     * One hour in milliseconds (60 × 60 × 1000). It is added to todayStart to place sessions at
     * clock times of today.
     */
    private static final long HOUR = 3600000L;
    private BaseApplication app;
    /**
     * Local midnight of the current day as DateUtils computes it. Every session time is an offset
     * from it, so expected times like "10:00" come out the same on any day the tests run.
     */
    private long todayStart;

    @Before
    public void storeUsage() {
        // The reset runs first, before the application is fetched and before anything is installed
        // or stored.
        FreshProcess.reset();
        app = (BaseApplication) RuntimeEnvironment.getApplication();
        todayStart = DateUtils.startOfDayMillis(System.currentTimeMillis());
        // Each package is installed before any of its sessions are stored.
        install("com.example.mail", "Mail");
        install("com.example.maps", "Maps");
        install("com.example.chat", "Chat");
        // Mail: 1 launch of 40 min at 9:00; Maps: 3 launches of 5 min from 10:00; Chat: 2 launches,
        // 14:00 for 5 min and 14:05 for 15 min. Each app's sessions follow one another from the
        // full hour on, as the time line of today leaves out the rest of an hour still to come.
        session("com.example.mail", "Mail", todayStart + 9 * HOUR, 40 * 60000);
        // Maps starts at 10:00, 10:05 and 10:10 (300000 ms is 5 min). Each run lasts 5 min, so the
        // three runs follow one another without a gap.
        for (int i = 0; i < 3; i++) {
            session("com.example.maps", "Maps", todayStart + 10 * HOUR + i * 300000, 5 * 60000);
        }
        session("com.example.chat", "Chat", todayStart + 14 * HOUR, 5 * 60000);
        // Chat's second run starts at 14:05, just as the first one ends, and lasts until 14:20.
        session("com.example.chat", "Chat", todayStart + 14 * HOUR + 300000, 15 * 60000);
    }

    /**
     * Registers a package whose label is the given name, gives it a Main activity that answers
     * MAIN/LAUNCHER so getLaunchIntentForPackage can resolve it, and caches a blank 48×48 icon for
     * it.
     */
    private void install(String pkg, String name) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = name;
        // The package manager reports nonLocalizedLabel as the app's label when it is set, so
        // screens show names such as "Mail".
        ai.nonLocalizedLabel = name;
        ai.sourceDir = "/data/app/" + pkg + ".apk";
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(app.getPackageManager()).installPackage(pi);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without this filter, the launch intent that the shortcut test compares against would not
        // resolve to the Main component.
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // the monitor service stores each app's icon when the app first comes to the front
        app.cacheDb.saveIcon(pkg, Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888));
    }

    /** Stores one session the way ServiceScheduler.recordUsage does. */
    private void session(String pkg, String name, long start, long millis) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(name);
        info.setStartTime(start);
        // The same AppInfo and duration go, in turn, to the day, helper and record stores.
        app.dayDb.updateUsageTime(info, millis);
        app.helperDb.addUsage(info, millis);
        app.recordDb.recordUsage(info, millis);
    }

    /**
     * Runs the main looper until the loaders are done: support-v4 runs them on the real threads of
     * ModernAsyncTask's pool (a package-private class), which post their results to the main looper.
     */
    private static void settle() {
        ThreadPoolExecutor pool;
        try {
            // getField only finds public fields. setAccessible is still needed because the
            // declaring class is package-private, and reading through it from another package
            // would otherwise fail.
            Field field = Class.forName("android.support.v4.content.ModernAsyncTask").getField("THREAD_POOL_EXECUTOR");
            field.setAccessible(true);
            pool = (ThreadPoolExecutor) field.get(null);
        } catch (ReflectiveOperationException e) {
            // A failed lookup ends the test here instead of letting it wait on a pool it cannot
            // see.
            throw new AssertionError(e);
        }
        // Caps the wait at 20 s of real time, so a loader that never finishes ends the loop
        // instead of hanging the test.
        long end = System.currentTimeMillis() + 20000;
        // Each pass runs what is queued on the main looper, then sleeps 10 ms so pool threads can
        // post their results. The loop repeats while a thread is busy, a task is queued or the
        // looper has pending work.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()
                || !shadowOf(Looper.getMainLooper()).isIdle()) && System.currentTimeMillis() < end);
        // A last idle runs anything posted after the final check, including when the loop stopped
        // on the time cap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the package name of each adapter item in adapter order. Every item must be an
     * AppInfo, or the cast fails.
     */
    private static String[] packagesShown(Adapter adapter) {
        String[] names = new String[adapter.getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((AppInfo) adapter.getItem(i)).getPackageName();
        }
        return names;
    }

    /** The page of the day pager that shows the day the activity was opened for. */
    private static BaseFragment currentPage(FragmentActivity activity) {
        // Day screens add their pager under the tag "fragment".
        return currentPage(activity, "fragment");
    }

    private static BaseFragment currentPage(FragmentActivity activity, String tag) {
        HomePagerFragment pages = (HomePagerFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The page comes from the adapter's cache at the pager's current position, so it is the
        // page the user sees.
        return pages.adapter.getCachedFragment(pages.pager.getCurrentItem());
    }

    @Test
    public void dayRankingSortsByTimeAndByLaunches() {
        // A "day" extra of 0 opens today.
        FragmentActivity activity = Robolectric.buildActivity(DetailInfoForDayActivity.class,
                new Intent(app, DetailInfoForDayActivity.class).putExtra("day", 0)).setup().get();
        settle();
        ListView list = (ListView) currentPage(activity).getView().findViewById(R.id.rank_list_view);
        // The default order is by time: Mail 40 min, Chat 5 + 15 = 20 min, Maps 3 × 5 = 15 min.
        assertEquals("[com.example.mail, com.example.chat, com.example.maps]",
                Arrays.toString(packagesShown(list.getAdapter())));

        // the "no data" view that showed while loading is gone
        assertEquals(View.GONE, ((ViewGroup) list.getParent()).getChildAt(1).getVisibility());

        // The launches tab reorders by count: Maps 3, Chat 2, Mail 1.
        activity.findViewById(R.id.rbt_count).performClick();
        assertEquals("[com.example.maps, com.example.chat, com.example.mail]",
                Arrays.toString(packagesShown(list.getAdapter())));
    }

    /** Touches the bubble view on the cell of the given hour and five-minute slot. */
    private static void touchBubble(BubbleView view, int hour, int slot) {
        // Scans pixels row by row until pointToIndex returns the cell index, which is hour × 12 +
        // slot. For example, 10:00 is 10 × 12 + 0 = 120. Only an ACTION_DOWN is sent at the first
        // matching pixel.
        for (int y = 0; y < view.getHeight(); y++) {
            for (int x = 0; x < view.getWidth(); x++) {
                if (view.pointToIndex(x, y) == hour * 12 + slot) {
                    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
                    return;
                }
            }
        }
        // Reached when no pixel maps to the cell, for example when the view has zero size.
        throw new AssertionError("no cell for " + hour + ":" + slot);
    }

    private static String firstApp(AppGroupsFragment.AppGroup group) {
        // A null group means the slot holds no app. Otherwise the first app's package is returned.
        return group == null ? null : group.apps.get(0).getPackageName();
    }

    @Test
    public void bubblesGroupAppsByHourAndTimeLineListsThemInOrder() {
        FragmentActivity activity = Robolectric.buildActivity(BubbleActivity.class,
                new Intent(app, BubbleActivity.class).putExtra("day", 0)).setup().get();
        settle();
        BaseFragment page = currentPage(activity);
        AppGroupsFragment bubbles = (AppGroupsFragment) page.getChildFragmentManager().findFragmentByTag("bubble");
        // appGroups is indexed by hour and then by five-minute slot. Mail's 40 min from 9:00 cover
        // 40 / 5 = 8 slots, indices 0 to 7, so slot 7 (9:35) is its last.
        assertEquals("com.example.mail", firstApp(bubbles.appGroups[9][0]));
        assertEquals("com.example.mail", firstApp(bubbles.appGroups[9][7]));
        // Slot 2 of hour 10 is 10:10, Maps' third run.
        assertEquals("com.example.maps", firstApp(bubbles.appGroups[10][2]));
        // Slot 3 of hour 14 is 14:15, inside Chat's 14:05–14:20 run.
        assertEquals("com.example.chat", firstApp(bubbles.appGroups[14][3]));
        // Nothing ran at noon, so the group there is empty.
        assertEquals(null, firstApp(bubbles.appGroups[12][0]));
        // Maps used the whole 10:00–10:05 slot, so the matrix holds 1 there.
        assertEquals(1f, bubbles.usageMatrix[10][0], 0.001f);

        touchBubble((BubbleView) bubbles.getView().findViewById(R.id.bubble_view), 10, 0);
        View toast = ShadowToast.getLatestToast().getView();
        // The toast text is the use_time2 string built from 10, 0 and 5 for this cell. It holds
        // one icon, the only app in the slot.
        assertEquals(app.getString(R.string.use_time2, 10, 0, 5),
                ((TextView) toast.findViewById(R.id.message)).getText().toString());
        assertEquals(1, ((ViewGroup) toast.findViewById(R.id.icons)).getChildCount());

        // Pressing the count button and settling again lets the time-line child fragment load its
        // rows.
        activity.findViewById(R.id.rbt_count).performClick();
        settle();
        TimeLineFragment timeLine = (TimeLineFragment) page.getChildFragmentManager().findFragmentByTag("time_line");
        Adapter rows = ((ListView) timeLine.getView().findViewById(android.R.id.list)).getAdapter();
        List<String> shown = new ArrayList<String>();
        for (int i = 0; i < rows.getCount(); i++) {
            TimeLineFragment.TimeLineItem item = (TimeLineFragment.TimeLineItem) rows.getItem(i);
            // Rows without a slot are skipped. Each remaining row becomes "HH:mm package".
            if (item.slot != null) {
                shown.add(DateUtils.formatWithPattern("HH:mm", item.startTime) + " " + firstApp(item.slot));
            }
        }
        // There is one row per stored session, in start order: Maps' three runs and Chat's two
        // runs each get their own row.
        assertEquals(Arrays.asList("09:00 com.example.mail", "10:00 com.example.maps", "10:05 com.example.maps",
                "10:10 com.example.maps", "14:00 com.example.chat", "14:05 com.example.chat"), shown);
    }

    @Test
    public void trendOpenedFromTodaysCountersShowsTheStoredDays() {
        // yesterday: 1 h in 2 launches; three days ago: 30 min in 1 launch
        session("com.example.mail", "Mail", todayStart - 24 * HOUR + 8 * HOUR, 30 * 60000);
        session("com.example.maps", "Maps", todayStart - 24 * HOUR + 9 * HOUR, 30 * 60000);
        // 72 h back is three days ago, one launch of 30 min.
        session("com.example.mail", "Mail", todayStart - 72 * HOUR + 8 * HOUR, 30 * 60000);
        // The home screen, whose pager is tagged "fragmentHomeOnFilling".
        FragmentActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Clicking today's launch counter puts a TrendFragment into R.id.contain.
        currentPage(activity, "fragmentHomeOnFilling").getView().findViewById(R.id.app_start_count).performClick();
        settle();
        TrendFragment trend = (TrendFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contain);
        // launches: the busiest stored day (yesterday) and the mean over the 3 days since first use;
        // today's 6 launches are not part of the trend
        assertEquals("2 times", trend.highestView.getText().toString());
        // Three stored launches (2 yesterday, 1 three days ago) over 3 days give a mean of 3 / 3 =
        // 1.
        assertEquals("1 times", trend.averageView.getText().toString());

        trend.getView().findViewById(R.id.usage_time).performClick();
        // Advances the looper 2 s after switching to usage time, so work posted for the switch can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Yesterday's 30 + 30 = 60 min shows as "1h0min". The mean is (60 + 30) / 3 = 30 min.
        assertEquals("1h0min", trend.highestView.getText().toString());
        assertEquals("30min", trend.averageView.getText().toString());
    }

    @Test
    public void appRowOpensThatAppsHourlyUsage() {
        // Maps also from 11:50 to 12:10, so its busiest two hours are 10 to 12
        session("com.example.maps", "Maps", todayStart + 11 * HOUR + 50 * 60000, 20 * 60000);
        FragmentActivity activity = Robolectric.buildActivity(DetailInfoForDayActivity.class,
                new Intent(app, DetailInfoForDayActivity.class).putExtra("day", 0)).setup().get();
        settle();
        ListView list = (ListView) currentPage(activity).getView().findViewById(R.id.rank_list_view);
        // By time, Maps now has 15 + 20 = 35 min. That puts it second, after Mail's 40 and ahead
        // of Chat's 20.
        assertEquals("com.example.maps", ((AppInfo) list.getAdapter().getItem(1)).getPackageName());
        // Clicks row 1 with the row's own view and id 1, as a tap on the list would.
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        settle();

        SingleAppUsageFragment usage = (SingleAppUsageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.contain);
        View view = usage.getView();
        assertEquals("Maps", ((TextView) view.findViewById(R.id.appName)).getText().toString());
        // Four launches in all: three from setup plus this test's one.
        assertEquals("35min (launched 4 times)", ((TextView) view.findViewById(R.id.usage_time)).getText().toString());
        // The window 10–12 holds 15 + 10 = 25 min, against 10 + 10 = 20 min for 11–13.
        assertEquals("10:00 ~ 12:00", ((TextView) view.findViewById(R.id.main_usage_time)).getText().toString());
    }

    /**
     * Upserts through the DAO singleton, so a package holds the category given last.
     */
    private static void classify(String pkg, String category) {
        AppClassifyDao.AppClassifyEntry entry = new AppClassifyDao.AppClassifyEntry();
        entry.packageName = pkg;
        entry.classify = category;
        AppClassifyDao.getInstance(RuntimeEnvironment.getApplication()).upsert(entry);
    }

    /**
     * Renders each group as "name minutes min [app app ] ". Minutes are truncated by the integer
     * division.
     */
    private static String groups(ClassifyFragment pie) {
        StringBuilder sb = new StringBuilder();
        for (ClassifyFragment.ClassifyGroup group : pie.classifyGroups) {
            sb.append(group.name).append(" ").append(group.getUsageTime() / 60000).append(" min [");
            for (AppInfo info : group.getApps()) {
                sb.append(info.getAppName()).append(' ');
            }
            sb.append("] ");
        }
        return sb.toString();
    }

    @Test
    public void movingAnAppToAnotherCategoryChangesThePieAtOnceAndIsSentOnScreenOn() throws Exception {
        List<ClassifyDatabase.ClassifyItem> categories = new ArrayList<ClassifyDatabase.ClassifyItem>();
        for (String name : new String[]{"Work", "Travel", "Games"}) {
            ClassifyDatabase.ClassifyItem item = new ClassifyDatabase.ClassifyItem();
            item.name = name;
            categories.add(item);
        }
        // Replaces the stored categories with these three names. None of the apps is put in Games.
        ClassifyDatabase.getInstance(app).replaceAll(categories);
        classify("com.example.mail", "Work");
        classify("com.example.chat", "Work");
        classify("com.example.maps", "Travel");
        install("com.example.notes", "Notes");
        // Notes, with 1 min at 16:00 and no category, is expected under "Other".
        session("com.example.notes", "Notes", todayStart + 16 * HOUR, 60000);
        FragmentActivity activity = Robolectric.buildActivity(ClassifyActivity.class,
                new Intent(app, ClassifyActivity.class).putExtra("day", 0)).setup().get();
        settle();
        ClassifyFragment pie = (ClassifyFragment) currentPage(activity);
        Gallery gallery = (Gallery) pie.getView().findViewById(R.id.gallery_all_classify);
        // Work holds 40 + 20 = 60 min, Travel holds Maps' 15, and Other holds Notes' 1.
        assertEquals("Work 60 min [Mail Chat ] Travel 15 min [Maps ] Other 1 min [Notes ] ", groups(pie));
        // the top category's apps are shown; long-pressing Chat opens the category choice
        View chat = gallery.getChildAt(1);
        // Only a down event is sent, with no up. Advancing the looper 2 s then lets the long press
        // fire.
        gallery.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                chat.getLeft() + chat.getWidth() / 2f, chat.getTop() + chat.getHeight() / 2f, 0));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertTrue(pie.loadingView.isShowing());
        GridView tags = (GridView) pie.loadingView.getContentView().findViewById(R.id.tag_gridview);
        // The Travel entry is found by its position in the tag grid's adapter.
        int travel = ((ArrayAdapter<String>) tags.getAdapter()).getPosition("Travel");
        tags.performItemClick(tags.getChildAt(travel), travel, travel);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // Closing the popup, then settling, stores the move and lets the pie load again.
        pie.loadingView.getContentView().findViewById(android.R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        settle();
        assertEquals("[Travel]", AppClassifyDao.getInstance(app).queryByPackages(Arrays.asList("com.example.chat"))
                .get("com.example.chat").myTags.toString());
        // the pie is loaded again: the uncategorised group counts its apps' use once
        assertEquals("Work 40 min [Mail ] Travel 35 min [Chat Maps ] Other 1 min [Notes ] ", groups(pie));
        // The gallery lists the top category's apps, and Work now holds only Mail.
        assertEquals(1, gallery.getCount());

        // the next screen-on sends the move to the server, whose answer clears the pending mark
        ApiServer server = new ApiServer();
        // The JVM's HTTP proxy properties send plain HTTP requests to the local server. The value
        // start(0) returns is used as the port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.start(0)));
        // The monitor service is created before the screen-on broadcast is sent.
        Robolectric.buildService(MonitorService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        // Settles repeatedly, for up to 10 s, until Chat no longer has a pending mark.
        long end = System.currentTimeMillis() + 10000;
        while (AppClassifyDao.getInstance(app).queryPending().containsKey("com.example.chat") && System.currentTimeMillis() < end)
            settle();
        // The server is stopped before its recorded posts are read.
        server.stop();
        // Reads the first element of the "pkg" array from the first post to
        // app/assign_app_classify.
        assertEquals("{\"name\":\"com.example.chat\",\"title\":\"Chat\",\"tags\":[\"Travel\"]}",
                server.posted("app/assign_app_classify").get(0).getAsJsonObject().getAsJsonArray("pkg").get(0).toString());
        assertTrue(AppClassifyDao.getInstance(app).queryPending().isEmpty());
    }

    @Test
    public void shortcutOpensSecondEntryAndTappingAnAppLaunchesIt() {
        assertEquals(true, SystemUtils.createShortcutWithBitmap(app));
        // The last broadcast sent is the launcher's install-shortcut request. Its extra carries
        // the intent the shortcut fires.
        Intent install = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", install.getAction());
        Intent shortcut = install.getParcelableExtra("android.intent.extra.shortcut.INTENT");

        FragmentActivity activity = Robolectric.buildActivity(SecondEnterActivity.class, shortcut).setup().get();
        settle();
        // The shortcut's intent resolves to SecondEnterActivity itself.
        assertEquals(SecondEnterActivity.class.getName(),
                app.getPackageManager().resolveActivity(shortcut, 0).activityInfo.name);
        // most launched first: Maps (3), Chat (2), Mail (1), also listed in the statistics below
        GridView grid = (GridView) activity.findViewById(R.id.gvLru);
        assertEquals("[com.example.maps, com.example.chat, com.example.mail]",
                Arrays.toString(packagesShown(grid.getAdapter())));
        ListView ranks = (ListView) activity.findViewById(R.id.container).findViewById(R.id.rank_list_view);
        assertEquals(3, ranks.getAdapter().getCount());
        // each row's share bar shows, and the texts read on the dark window
        assertTrue(ranks.getChildAt(0).findViewById(R.id.tv_indicator).getBackground() instanceof ColorDrawable);
        // The window colour comes from the decor view's ColorDrawable. Each text colour must reach
        // a contrast ratio of at least 4.5 against it.
        int window = ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor();
        for (int id : new int[]{R.id.second_enter_title, R.id.tv_second_enter, R.id.app_user_time, R.id.unit}) {
            assertTrue(ColorUtils.calculateContrast(((TextView) activity.findViewById(id)).getCurrentTextColor(), window) >= 4.5);
        }
        TextView count = (TextView) ranks.getChildAt(0).findViewById(R.id.tv_count);
        assertTrue(ColorUtils.calculateContrast(count.getCurrentTextColor(), window) >= 4.5);

        // Cell 0 is Maps, the most launched app. Tapping it should start Maps' launcher activity
        // and finish the screen.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage("com.example.maps").getComponent(),
                launched.getComponent());
        assertTrue(activity.isFinishing());
    }
}
