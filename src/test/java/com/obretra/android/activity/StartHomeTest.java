/*
 * Robolectric tests that drive the launch screen, the first-run guide, the home day pager and its
 * calendar dialog against the app's own stores. Before each test the process-wide stores are
 * closed and reopened, and after it they are closed. Tests seed an install time and usage rows
 * through the helpers, build MainActivity, and then call settle so that background loaders can
 * post their results to the main looper. Pages are found by the date text they show, not by child
 * position. The time-zone test changes the JVM default zone and always restores it in a finally
 * block.
 */
package com.obretra.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.DateUtils;
import com.widget.timessquare.CalendarCellView;
import com.widget.timessquare.CalendarRow;
import com.widget.timessquare.MonthView;
import com.widget.timessquare.data.model.CalendarDay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Launch, home pager, calendar. */
@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {
    /**
     * A fixed 24 hours, 86,400,000 ms. The tests subtract it from the start of today to place
     * usage in the previous day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * The stores are process-wide singletons: close them as the process end does and open them
     * again for this test's application, so that usage stored by earlier tests is not counted.
     */
    @Before
    public void openFreshStores() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.onTerminate();
        app.initDatabases(app);
    }

    /**
     * Closing here means the next test's openFreshStores begins from stores that are already
     * closed.
     */
    @After
    public void closeStores() {
        RuntimeEnvironment.getApplication().onTerminate();
    }

    /**
     * The first launch goes through the guide. A second launch in the same test, after the guide's
     * button was used, goes straight to home.
     */
    @Test
    public void firstRunShowsTheGuideWhoseButtonOpensHomeAndLaterRunsGoHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Advances the main looper's clock 600 ms so that work StartActivity posted with a delay
        // runs. getNextStartedActivity returns null if nothing has started yet.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), next.getComponent().getClassName());

        // The guide is built from the intent StartActivity sent, as the system would build it.
        NavigateActivity guide = Robolectric.buildActivity(NavigateActivity.class, next).setup().get();
        // swipe through the four pages to the last, which holds the entry button
        ((ViewPager) guide.findViewById(R.id.navigate_pager)).setCurrentItem(3, false);
        // Runs the work the page change posted, so that the last page's views exist before the
        // button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.enter_app_btn).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // The guide finishes itself, so back from home does not return to it.
        assertTrue(guide.isFinishing());

        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void todaysPageAndAPastDaysPageShowTheUsageStoredForThem() throws Exception {
        // today is the local start of the day. An install two days back gives three pages, checked
        // below.
        long today = installedTwoDaysAgo();
        AppPrefs.TipsPrefs.markIndexCalendarShown();
        // Today has mail 30 min and maps 15 min, a total of 45 min over 2 apps. The shares are
        // 30/45 = 67% and 15/45 = 33%. Yesterday has maps alone for 150 min, shown as 2.5 h and
        // 100%.
        use("com.example.mail", today + 1000, 30 * 60000);
        use("com.example.maps", today + 2000000, 15 * 60000);
        use("com.example.maps", today - DAY + 1000, 150 * 60000);

        ViewPager pager = home();
        assertEquals(3, pager.getAdapter().getCount());
        // The pager holds the oldest day first, so item 2 is today and item 1 is yesterday.
        assertEquals(2, pager.getCurrentItem());
        View page = page(pager, 0);
        // The list of top apps only counts once it is slid into view, because texts keeps only
        // views that are shown.
        swipeUp(page);
        // total, apps used, launches; then the top apps with their share of the day
        List<String> shown = texts(page, new ArrayList<String>());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList(
                "45分钟", "2", "30min", "67%", "15min", "33%")));

        pager.setCurrentItem(1, false);
        // Yesterday's page loads its data in the background; settle lets the result reach the
        // views.
        settle();
        page = page(pager, 1);
        swipeUp(page);
        shown = texts(page, new ArrayList<String>());
        assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("2.5小时", "1", "2.5h", "100%")));
        // Rules out yesterday's page showing today's total.
        assertFalse(shown.toString(), shown.contains("45分钟"));
    }

    @Test
    public void tappingTodaysWaveOpensTheCategoriesOfThatDay() throws Exception {
        installedTwoDaysAgo();
        page(home(), 0).findViewById(R.id.wave_view).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        // The extra "day" counts in days ago, as page() does, so 0 is today.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClassifyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(0, opened.getIntExtra("day", -1));
    }

    @Test
    public void pickingADayInTheCalendarMovesThePagerToIt() throws Exception {
        long today = installedTwoDaysAgo();
        use("com.example.maps", today - DAY + 1000, 150 * 60000);
        ViewPager pager = home();
        assertEquals(2, pager.getCurrentItem());

        // Tapping the date opens the calendar dialog. Its cells are bound after a load, hence the
        // idling and settle.
        page(pager, 0).findViewById(R.id.dateTxt).performClick();
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        settle();
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());
        // Cells are matched by date int, so the time of day held in a cell's CalendarDay does not
        // matter.
        View yesterday = cell(calendar.getWindow().getDecorView(), DateUtils.toDateInt(today - DAY));
        yesterday.performClick();
        settle();

        assertFalse(calendar.isShowing());
        // Item index is 2 minus days ago, so yesterday is item 1.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void calendarMonthAcrossTheAutumnClockChangeShowsEachDayOnceWithItsUsage() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // The default zone is JVM-wide, and day boundaries in this test follow Berlin's clocks.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            // The install time lies months before the shown month, so every shown day comes after
            // it.
            AppPrefs.saveInstallTime(RuntimeEnvironment.getApplication(),
                    new GregorianCalendar(2026, Calendar.JANUARY, 5).getTimeInMillis());
            // October 2026 shows Monday 28 September to Sunday 8 November; the clocks go back on 25 October
            use("com.example.maps", new GregorianCalendar(2026, Calendar.NOVEMBER, 8, 12, 0).getTimeInMillis(), 60 * 60000);
            // 9 equals Calendar.OCTOBER, since Calendar months count from 0.
            CalendarRow month = MonthView.inflateRow(LayoutInflater.from(RuntimeEnvironment.getApplication()), null);
            month.bindMonth(9, null);
            settle();

            // 6 rows of 7 give 42 cells: 3 days of September, 31 of October and 8 of November.
            // Calendar.add keeps local midnight across the 25-hour day, whereas adding 24 h would
            // not, so a repeated or skipped date fails the check.
            Calendar day = new GregorianCalendar(2026, Calendar.SEPTEMBER, 28);
            CalendarCellView cell = null;
            for (int row = 0; row < 6; row++) {
                for (int d = 0; d < 7; d++) {
                    cell = (CalendarCellView) ((ViewGroup) month.getChildAt(row)).getChildAt(d);
                    assertEquals(DateUtils.toDateInt(day.getTimeInMillis()),
                            DateUtils.toDateInt(((CalendarDay) cell.getTag()).getTimeInMillis()));
                    day.add(Calendar.DAY_OF_MONTH, 1);
                }
            }
            // After the loops, cell is the last one, 8 November. Its private angle is read by
            // reflection.
            Field angle = CalendarCellView.class.getDeclaredField("angle");
            angle.setAccessible(true);
            // 60 of 1440 minutes is 1/24 of 360 degrees, which is 15.
            assertEquals(15f, angle.getFloat(cell), 0.001f);
        } finally {
            // Puts back the zone that was the default before, so later tests do not run in Berlin
            // time.
            TimeZone.setDefault(zone);
        }
    }

    private static long installedTwoDaysAgo() {
        long today = DateUtils.startOfDayMillis(System.currentTimeMillis());
        AppPrefs.saveInstallTime(RuntimeEnvironment.getApplication(), today - 2 * DAY);
        return today;
    }

    /**
     * Stores one usage of millis starting at start, with the package name also used as the app's
     * name.
     */
    private static void use(String pkg, long start, long millis) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(pkg);
        info.setStartTime(start);
        ((BaseApplication) RuntimeEnvironment.getApplication()).recordDb.recordUsage(info, millis);
    }

    private static ViewPager home() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so the pager and its first
        // pages exist.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return (ViewPager) main.findViewById(R.id.viewpager);
    }

    /** Loaders run on real background threads; their results come back through the main looper. */
    private static void settle() throws InterruptedException {
        // Ten rounds of 50 ms give background threads about half a second of real time. The final
        // idle delivers anything posted during the last sleep.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The pager's page that shows the day daysAgo. */
    private static View page(ViewPager pager, int daysAgo) {
        // Only pages the pager has already created are searched, so the wanted day must be the
        // current item or next to it.
        String date = DateUtils.describeDay(pager.getContext(), daysAgo);
        for (int i = 0; i < pager.getChildCount(); i++) {
            TextView text = (TextView) pager.getChildAt(i).findViewById(R.id.dateTxt);
            if (text.getText().toString().equals(date)) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page for " + date);
    }

    /** A quick upward swipe that slides the day's list (top apps) up, drawn frame by frame. */
    private static void swipeUp(View page) {
        long t = SystemClock.uptimeMillis();
        // Five moves of 60 px, 10 ms apart, travel 300 px up in 50 ms. The release comes at 60 ms.
        // The swipe starts three quarters of the way down the page.
        int x = page.getWidth() / 2, y = page.getHeight() * 3 / 4;
        page.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            page.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 60, 0));
            frame(page);
        }
        page.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y - 300, 0));
        // 15 rounds of 100 ms of looper time, each drawn, let the slide run to its end.
        for (int i = 0; i < 15; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            frame(page);
        }
    }

    /** Draws the window as the display does each frame; the sliding view moves in computeScroll. */
    private static void frame(View v) {
        View root = v.getRootView();
        // The root must already be laid out, since a bitmap needs a width and height above zero.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> texts(View v, List<String> out) {
        // isShown also requires every ancestor to be visible. Buttons are TextViews and count too.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        }
        // The walk is depth-first, so texts come in drawing order within each group.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    private static View cell(View v, int date) {
        // Depth-first search that returns the first matching cell, or null. Each CalendarCellView
        // met must carry a CalendarDay tag.
        if (v instanceof CalendarCellView && DateUtils.toDateInt(((CalendarDay) v.getTag()).getTimeInMillis()) == date) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = cell(((ViewGroup) v).getChildAt(i), date);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
