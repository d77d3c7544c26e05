/*
 * Robolectric tests for usage plans: creating one with the four-step wizard opened from today's
 * arc menu, the wizard's one-time guide, editing and deleting a plan by long press, and the plan
 * details shown on tap. Plans live behind the TimeRecordContract content URI. Tests either insert
 * rows with addPlan or go through the screens, then read the rows back with plans(). Activities
 * that the home screen starts are only recorded, so each test builds them from the recorded intent
 * and, through forResult, hands their results back to the home activity. settle advances the main
 * looper in fixed steps rather than waiting on a condition.
 */
package com.cytetor.android.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obretra.android.FreshProcess;
import com.obretra.android.R;
import com.obretra.android.activity.AppSelectorActivity;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.MainActivity;
import com.obretra.android.activity.TimeRecordAddActivity;
import com.obretra.android.activity.TimeSelectorActivity;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.ui.MenuItemType;
import com.obretra.android.util.DateUtils;
import com.teltebex.android.db.TimeRecordContract;
import com.widget.TimeRecordView;
import com.widget.wheel.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class TimePlanTest {

    @Before
    public void freshProcess() {
        // Each test starts after a reset, before any app or plan is added.
        FreshProcess.reset();
    }

    /** Runs posted work, click animations and loader threads until the screen is still. */
    private static void settle() {
        // Six rounds of 300 ms of looper time, each followed by a 20 ms real sleep, give 1.8 s of
        // looper time. That leaves room for background threads to post. An interrupted sleep is
        // ignored.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try { Thread.sleep(20); } catch (InterruptedException e) { }
        }
    }


    /**
     * Depth-first search that returns the first view whose tag is the very same object (==, not
     * equals), or null. It suits MenuItemType constants used as tags.
     */
    private static View findTagged(View v, Object tag) {
        if (v.getTag() == tag) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findTagged(g.getChildAt(i), tag);
                if (f != null) return f;
            }
        }
        return null;
    }

    /**
     * Returns the first WaterDayFragment among the home menu's child fragments, and fails when
     * there is none.
     */
    private static WaterDayFragment today(MainActivity main) {
        HomeMenuFragment home = (HomeMenuFragment) main.getSupportFragmentManager().findFragmentByTag("fragmentHomeOnFilling");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof WaterDayFragment) return (WaterDayFragment) f;
        }
        throw new AssertionError("no today page");
    }

    private static void pick(GridView grid, int position) {
        // getChildAt counts from the first visible item, so the position must be on screen.
        // Otherwise item is null.
        View item = grid.getChildAt(position - grid.getFirstVisiblePosition());
        grid.performItemClick(item, position, position);
        settle();
    }

    /**
     * Returns the adapter position of the AppEntry with the given package, or fails.
     */
    private static int positionOf(GridView apps, String pkg) {
        for (int i = 0; i < apps.getAdapter().getCount(); i++) {
            if (pkg.equals(((FragmentTimeRecordApps.AppEntry) apps.getAdapter().getItem(i)).getPackageName())) return i;
        }
        throw new AssertionError(pkg + " not listed");
    }

    /**
     * Queries every plan row with no projection or selection. The caller closes the cursor.
     */
    private static Cursor plans() {
        return RuntimeEnvironment.getApplication().getContentResolver().query(
                TimeRecordContract.TimeRecordColumns.CONTENT_URI, null, null, null, null);
    }

    @Test
    public void wizardFromTodaysArcMenuStoresThePlanAndTodayShowsIt() {
        // The app is installed before the home screen is built, so the wizard's app step can list
        // it.
        FreshProcess.installApp("com.example.reader", "Reader");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        View add = findTagged(today(home.get()).arcMenu, MenuItemType.ADD_ITEM);
        add.performClick();
        // The click only records the started intent. The wizard activity is then built from it
        // below.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TimeRecordAddActivity.class.getName(), started.getComponent().getClassName());

        // Home is paused while the wizard is in front and resumed after it finishes, as it would
        // be when returning to it.
        home.pause();
        TimeRecordAddActivity wizard = Robolectric.buildActivity(TimeRecordAddActivity.class, started).setup().get();
        settle();
        View next = wizard.findViewById(R.id.next);
        ViewGroup flipper = (ViewGroup) wizard.findViewById(R.id.view_flipper);
        // step 1: category "read"
        pick((GridView) flipper.getChildAt(0).findViewById(android.R.id.list), 1);
        next.performClick();
        settle();
        // step 2: the installed app
        GridView apps = (GridView) flipper.getChildAt(1).findViewById(android.R.id.list);
        pick(apps, positionOf(apps, "com.example.reader"));
        next.performClick();
        settle();
        // step 3: hour 0, minute wheel to 30 minutes
        ((WheelView) flipper.getChildAt(2).findViewById(R.id.wheel_min)).setCurrentItem(29);
        next.performClick();
        settle();
        // step 4: remark, then finish
        ((EditText) flipper.getChildAt(3).findViewById(android.R.id.text1)).setText("less reading");
        // The fourth next completes the wizard, which then finishes and the row is checked.
        next.performClick();
        settle();
        assertTrue(wizard.isFinishing());

        Cursor c = plans();
        assertTrue(c.moveToFirst());
        // Exactly one plan was stored.
        assertEquals(1, c.getCount());
        assertEquals("Reader", c.getString(c.getColumnIndex("app_name")));
        assertEquals("com.example.reader", c.getString(c.getColumnIndex("pkg_name")));
        assertEquals("type_read", c.getString(c.getColumnIndex("type_id")));
        assertEquals(30, c.getInt(c.getColumnIndex("time")));
        assertEquals("less reading", c.getString(c.getColumnIndex("content")));
        c.close();

        home.resume();
        settle();
        WaterDayFragment page = today(home.get());
        // The plan appears in the arc menu as a TimeRecordView tagged MENU.
        TimeRecordView item = (TimeRecordView) findTagged(page.arcMenu, MenuItemType.MENU);
        assertEquals("com.example.reader", item.getTimeRecord().pkgName);
        ListAdapter rows = page.contentList.getAdapter();
        // Builds row 1 directly from the adapter, with no view to reuse.
        View row = rows.getView(1, null, page.contentList);
        assertEquals("less reading", ((TextView) row.findViewById(R.id.text_remark)).getText().toString());
    }

    @Test
    public void theWizardsGuideShowsOnItsFirstOpeningOnly() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View add = findTagged(today(main).arcMenu, MenuItemType.ADD_ITEM);
        add.performClick();
        Robolectric.buildActivity(TimeRecordAddActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        PopupWindow guide = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The guide popup shows on the wizard's first opening and is dismissed here.
        assertTrue(guide.isShowing());
        guide.dismiss();

        add.performClick();
        Robolectric.buildActivity(TimeRecordAddActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        settle();
        // No new popup was shown on the second opening, so the latest popup is still the same
        // object.
        assertSame(guide, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * Inserts one plan row. Names and packages are comma-joined in the same order, and type is
     * always Read. condition goes to time_condition, and create_time is the current time.
     */
    private static void addPlan(String apps, String pkgs, int minutes, int condition, String remark) {
        ContentValues values = new ContentValues();
        values.put("app_name", apps);
        values.put("pkg_name", pkgs);
        values.put("type", "Read");
        values.put("type_id", "type_read");
        values.put("time", minutes);
        values.put("time_condition", condition);
        values.put("content", remark);
        values.put("create_time", System.currentTimeMillis());
        RuntimeEnvironment.getApplication().getContentResolver().insert(TimeRecordContract.TimeRecordColumns.CONTENT_URI, values);
    }

    /** Long press on the plan in today's arc menu opens its editor over the home screen. */
    private static EditTimeRecordFragment openEditor(MainActivity main) {
        WaterDayFragment page = today(main);
        // The arc menu's first child is clicked before the plan item is long-pressed.
        page.arcMenu.getChildAt(0).performClick();
        findTagged(page.arcMenu, MenuItemType.MENU).performLongClick();
        settle();
        // The editor is shown in the home activity's R.id.contain.
        return (EditTimeRecordFragment) main.getSupportFragmentManager().findFragmentById(R.id.contain);
    }

    /** Starts the activity the editor asked for, lets the user act on it, and hands its result back. */
    private static <T extends Activity> void forResult(ActivityController<MainActivity> home, Class<T> cls,
            java.util.function.Consumer<T> user) {
        // Takes the home activity's next start-for-result, checks its target class and builds that
        // activity from the same intent. It then runs the user's actions, requires the activity to
        // be finishing and returns its result code and data to home.
        ShadowActivity.IntentForResult request = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(cls, request.intent).setup().get();
        settle();
        user.accept(screen);
        settle();
        assertTrue(screen.isFinishing());
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        settle();
    }

    @Test
    public void editingOnlyTheRemarkKeepsThePlansAppNames() {
        // Two apps, comma-joined, with a 30 min plan.
        addPlan("Reader,Mail", "com.example.reader,com.example.mail", 30, 0, "less reading");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        View form = openEditor(main).getView();
        ((EditText) form.findViewById(R.id.add_remark)).setText("read less");
        // Button 1 saves the editor after only the remark was changed.
        form.findViewById(android.R.id.button1).performClick();
        settle();

        Cursor c = plans();
        assertTrue(c.moveToFirst());
        assertEquals("read less", c.getString(c.getColumnIndex("content")));
        // The stored app names are kept exactly as inserted.
        assertEquals("Reader,Mail", c.getString(c.getColumnIndex("app_name")));
        c.close();
    }

    @Test
    public void longPressOnAPlanEditsItAndDeleteRemovesIt() {
        FreshProcess.installApp("com.example.reader", "Reader");
        FreshProcess.installApp("com.example.mail", "Mail");
        addPlan("Reader", "com.example.reader", 30, 0, "less reading");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        settle();

        EditTimeRecordFragment editor = openEditor(home.get());
        View form = editor.getView();
        assertEquals("less reading", ((EditText) form.findViewById(R.id.add_remark)).getText().toString());
        // The time field starts TimeSelectorActivity for a result.
        form.findViewById(R.id.add_time).performClick();
        settle();
        forResult(home, TimeSelectorActivity.class, screen -> {
            ((WheelView) screen.findViewById(R.id.wheel_hour)).setCurrentItem(1);
            ((WheelView) screen.findViewById(R.id.wheel_min)).setCurrentItem(15);
            screen.findViewById(R.id.btn_confirm_time).performClick();
        });
        form.findViewById(R.id.add_app_layout).performClick();
        settle();
        // The app selector adds Mail to the plan's Reader.
        forResult(home, AppSelectorActivity.class, screen -> {
            GridView grid = (GridView) screen.findViewById(android.R.id.list);
            pick(grid, positionOf(grid, "com.example.mail"));
            screen.findViewById(android.R.id.button1).performClick();
        });
        ((EditText) form.findViewById(R.id.add_remark)).setText("read and mail less");
        form.findViewById(android.R.id.button1).performClick();
        settle();

        Cursor c = plans();
        assertTrue(c.moveToFirst());
        assertEquals(1, c.getCount());
        assertEquals(75, c.getInt(c.getColumnIndex("time")));
        // The stored packages are compared as a set, so their order does not matter.
        assertEquals(new HashSet<String>(Arrays.asList("com.example.reader", "com.example.mail")),
                new HashSet<String>(Arrays.asList(c.getString(c.getColumnIndex("pkg_name")).split(","))));
        assertEquals("read and mail less", c.getString(c.getColumnIndex("content")));
        c.close();
        // After saving, the editor has left R.id.contain.
        assertFalse(home.get().getSupportFragmentManager().findFragmentById(R.id.contain) instanceof EditTimeRecordFragment);
        TimeRecordView item = (TimeRecordView) findTagged(today(home.get()).arcMenu, MenuItemType.MENU);
        assertEquals(75, item.getTimeRecord().time);

        // Button 2 asks to delete. The alert's positive button confirms it.
        openEditor(home.get()).getView().findViewById(android.R.id.button2).performClick();
        settle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        c = plans();
        assertEquals(0, c.getCount());
        c.close();
        // Once deleted, the arc menu has no plan item.
        assertNull(findTagged(today(home.get()).arcMenu, MenuItemType.MENU));
    }

    /**
     * Records one session of the given minutes, 1 s after today's midnight, in the record store
     * only. Minutes are turned into milliseconds as a long.
     */
    private static void used(String pkg, String name, int minutes) {
        AppInfo info = new AppInfo();
        info.setPackageName(pkg);
        info.setAppName(name);
        info.setStartTime(DateUtils.startOfDayMillis(System.currentTimeMillis()) + 1000);
        ((BaseApplication) RuntimeEnvironment.getApplication()).recordDb.recordUsage(info, minutes * 60000L);
    }

    /** Draws the window frame by frame while the header slides away (the scroll advances as it is drawn). */
    private static void drawFrames(View root) {
        // Bitmap.createBitmap throws for zero width or height, so the root must already be laid
        // out.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // Fifteen frames, 100 ms of looper time apart, cover 1.5 s of the slide.
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            root.draw(canvas);
        }
        settle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void tappingAPlanOnTodaysPageShowsItsAppsAndTimes() {
        FreshProcess.installApp("com.example.reader", "Reader");
        FreshProcess.installApp("com.example.mail", "Mail");
        used("com.example.reader", "Reader", 30);
        used("com.example.mail", "Mail", 15);
        // One plan for both apps, 60 min with time_condition 0.
        addPlan("Reader,Mail", "com.example.reader,com.example.mail", 60, 0, "evening");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();

        WaterDayFragment page = today(main);
        page.arcMenu.getChildAt(0).performClick();
        // A plain click on the plan item, not a long press, opens its detail row.
        findTagged(page.arcMenu, MenuItemType.MENU).performClick();
        drawFrames(main.getWindow().getDecorView());

        ListView list = page.contentList;
        // Position 1 is turned into a child index by subtracting the first visible position.
        View row = list.getChildAt(1 - list.getFirstVisiblePosition());
        View detail = row.findViewById(R.id.detail_info);
        assertEquals(View.VISIBLE, detail.getVisibility());
        // The 60 min goal shows as "1h".
        assertEquals("1h", text(detail, R.id.goal_time));
        assertEquals("至多", text(detail, R.id.time_mode));
        // 60 − (30 + 15) leaves 15 min, shown as "余15min".
        assertEquals("余15min", text(detail, R.id.cur_time));
        GridView apps = (GridView) detail.findViewById(R.id.gv_detail);
        // the apps are loaded by an AsyncTask; wait (a few seconds at most) for the grid
        for (int i = 0; i < 5 && apps.getAdapter() == null; i++) {
            settle();
        }
        assertEquals(2, apps.getAdapter().getCount());
        // Reader's 30 min row comes first and Mail's 15 min row second, as in the plan's app
        // order.
        assertEquals("30min", text(apps.getAdapter().getView(0, null, apps), R.id.tv_rank_item1));
        assertEquals("15min", text(apps.getAdapter().getView(1, null, apps), R.id.tv_rank_item1));

        // the plan's second app opens its one-app screen under its own name
        apps.getAdapter().getView(1, null, apps).performClick();
        settle();
        Fragment single = main.getSupportFragmentManager().findFragmentById(R.id.contain);
        assertEquals(SingleAppUsageFragment.class, single.getClass());
        assertEquals("Mail", text(single.getView(), R.id.appName));
    }
}
