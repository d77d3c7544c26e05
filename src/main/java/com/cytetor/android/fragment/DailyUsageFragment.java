/*
 * Shows one day's device usage: a wave circle filled from the top app's usage time, counts of apps
 * used, launches and screen-ons, a daily average over the previous 30 days, a horizontal app list,
 * and an arc menu of time-record targets. initViews finds the views, binds listeners and starts a
 * loader. UsageViewLoader then calls loadUsageGroups and buildItems, which fill apps, usageGroup,
 * itemViews and recordAdapter on this fragment. onLoadFinished reads that shared state in a fixed
 * order. The small listener classes keep a reference to this fragment and reach into its
 * package-private fields and methods.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.activity.ClassifyActivity;
import com.obretra.android.adapter.ClassifyAdapter2;
import com.obretra.android.adapter.TimeRecordAdapter;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.TimeRecord;
import com.teltebex.android.db.AppClassifyDao;
import com.teltebex.android.db.SnapshotDayDatabase;
import com.cytetor.android.fragment.ClassifyFragment.ClassifyGroup;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.ui.IconLoader;
import com.obretra.android.ui.MenuItemType;
import com.obretra.android.ui.PageSelectedListener;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.ShareBarController;
import com.obretra.android.util.StringUtils;
import com.obretra.android.util.ViewUtil;
import com.github.mikephil.charting.charts.TimeWaveCircleView;
import com.linearlistview.LinearListView;
import com.widget.MyScrollView;
import com.widget.TimeRecordView;
import com.widget.TodayInfoView;
import com.widget.capricorn.ArcMenu;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DailyUsageFragment extends BaseFragment implements
        android.support.v4.app.LoaderManager.LoaderCallbacks<List<View>> {
    /**
     * Second counts that splitDuration and formatAverageTime use to choose between the minute,
     * hour and day units.
     */
    public static final int SECONDS_PER_MINUTE = 60;
    public static final int SECONDS_PER_HOUR = 60 * 60;
    public static final int SECONDS_PER_DAY = 60 * 60 * 24;
    public static final String UNIT_MINUTE = "分钟";
	public static final String UNIT_HOUR = "小时";
	public static final String UNIT_DAY = "天";

	/**
	 * Cap on arc-menu item views, and it includes the count header; addAddButton adds the add item
	 * only while itemViews holds fewer than this.
	 */
	protected static final int MAX_RECORD_ITEMS = 8;
    protected Context context;
	protected View rootView;
    protected RelativeLayout homeLayout;
	protected TimeWaveCircleView waveView;
    MyScrollView scrollView;
	protected TextView dateText;

    /**
     * Set in initViews from AppUtils.getDaysSinceFirstUse; a negative value disables the wave
     * view's content.
     */
    protected int dataAvailability;
    /** 任务项个数 */
    protected int recordCount;
    /** 完成任务数 */
    protected int finishedCount;
    /**
     * Added to finishedCount for the "done" figure in the count header.
     */
    protected int bonusCount;
    /**
     * refreshStats fills this with the day's figures under usageTimeSeconds, appUsed, appLaunched
     * and screenOn, and getBundle returns it.
     */
    protected Bundle statsBundle = new Bundle();
    /**
     * Set only by newInstance; unlike dayOffset and isHistory, it is not stored in the arguments
     * Bundle.
     */
    protected ShareBarController pageSource;
    protected ArcMenu arcMenu;
    protected ListView contentList;
    /**
     * Views for the arc menu, built by buildItems: the count header at index 0, one TimeRecordView
     * per record, then possibly the add item.
     */
    protected List<View> itemViews = new ArrayList<View>(MAX_RECORD_ITEMS);
    protected TimeRecordAdapter recordAdapter;
    protected TodayInfoView appCountView;
    protected TodayInfoView appStartCountView;
    protected TodayInfoView unlockCountView;
    /**
     * Top app's usage in ms from the last refreshStats; it stays 0 when there is no top app, and
     * then updateAdapter leaves appAdapter unfilled.
     */
    private long usageMillis = 0;
    /**
     * Whether the arc menu is open; onPause reads it from the menu, and it is saved under
     * "isExpanded" so it survives recreation.
     */
    private boolean isExpanded = false;
    /**
     * Days before today being shown: 0 is today, and computeDateRange subtracts it from the
     * current date. onCreate reads it from the "day" argument.
     */
    private int dayOffset = 0;

    /**
     * The host activity when it implements PageSelectedListener, otherwise null; it is passed to
     * the calendar dialog as its date callback.
     */
    private PageSelectedListener hostCallback;
    View.OnClickListener dateClickListener = new FragmentClickListener(this);
    /**
     * Day count from AppUtils.getRemainingDays that divides totalUsageMs to give the daily
     * average; when it is 0, the label shows a dash.
     */
    private int dayCount;
    /**
     * Usage in ms over the computeDateRange window, set by loadAverageStats; it keeps its old
     * value when the query returns nothing.
     */
    private long totalUsageMs;
    /**
     * Length of the averaging window, in days.
     */
    private int historyDays = 30;
    private boolean isHistory;
    ClassifyAdapter2 appAdapter;
    private List<AppInfo> apps;
    /**
     * Group with the most usage for the day, or null when the day has no apps; updateAdapter
     * checks it.
     */
    ClassifyGroup usageGroup;
    View emptyView;
    /**
     * Stores dayOffset and isHistory in the arguments, so onCreate can read them back under "day"
     * and "isHistory".
     */
    public static DailyUsageFragment newInstance(int dayOffset, boolean isHistory,
            ShareBarController pageSource) {
        DailyUsageFragment fragment = new DailyUsageFragment();
        Bundle args = new Bundle();
        args.putInt("day", dayOffset);
        args.putBoolean("isHistory", isHistory);
        fragment.setArguments(args);
        fragment.pageSource = pageSource;
        return fragment;
    }

    @Override
    protected String getFragmentName() {
        return "FragmentHistory";
    }

    @Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Any other host leaves hostCallback null, and the calendar dialog then gets a null
		// callback.
		if (activity instanceof PageSelectedListener) {
			this.hostCallback = (PageSelectedListener) activity;
		}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dayOffset = getArguments().getInt("day");
        isHistory = getArguments().getBoolean("isHistory");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Restores the state that onSaveInstanceState(Bundle) saved under "isExpanded".
        if (savedInstanceState != null) {
            isExpanded = savedInstanceState.getBoolean("isExpanded");
            if (isExpanded) {
                arcMenu.switchState(true);
            }
        }
    }

    protected void resetCounters() {
        finishedCount = 0;
        bonusCount = 0;
        recordCount = 0;
    }

    /**
     * Builds arc-menu views for the day's time records, marks each record whose target is met, and
     * recreates recordAdapter from the same records. Each record's useTime is overwritten with
     * freshly computed usage. The counters are reset here because a reload reuses the same fields.
     */
    protected List<View> buildItems() {
        List<TimeRecord> records = loadRecords();
        itemViews.clear();
        recordCount = 0;
        finishedCount = 0;
        Set<String> groupApps = new HashSet<String>();
        for (TimeRecord r : records) {
            TimeRecordView view = createRecordView();
            view.setTimeRecord(r);
            itemViews.add(view);
            recordCount++;
            // pkgName may list several comma-separated packages; the set is cleared for each
            // record so that one record's packages don't carry into the next.
            groupApps.clear();
            // 拆分时，可能有列表中，有相同的包名，需要过滤
            for (String pkg : r.pkgName.split(",")) {
                if (!groupApps.contains(pkg)) {
                    groupApps.add(pkg);
                }
            }
            // Usage is summed over the record's packages for the shown day and truncated to whole
            // minutes: 150000 ms gives 2.
            long usageMs = AppUtils.getUsageMillisOfPackages(getActivity(), groupApps, dayOffset);
            r.useTime = (int) (usageMs / 1000 / 60);
            // Equal values count as finished, so useTime 30 against time 30 marks the view with
            // showMark.
            if (r.useTime >= r.time) {
                finishedCount++;
                view.showMark();
            }
        }
        recordAdapter = new TimeRecordAdapter(getActivity(), records, dayOffset,
                activityCallback);
        // Set here rather than in bindListeners because ScrollStateListener uses recordAdapter,
        // which exists only from the line above.
        scrollView.setOnScrollListener(new ScrollStateListener(this));
        // The header goes in before the add button so that addAddButton's size check counts it: 7
        // records plus the header make 8, which leaves no room for the add item.
        addCountHeader();
        addAddButton();
        return itemViews;
    }

    protected void addAddButton() {
        // Only today's view (dayOffset 0) gets an add item, and only while there are fewer than
        // MAX_RECORD_ITEMS views.
        if (CollectionUtils.size(itemViews) < MAX_RECORD_ITEMS
                && dayOffset == 0) {
            TimeRecordView addItemView = createRecordView();
            addItemView.setImageResource(R.drawable.add_arc_menu);
            addItemView.setTag(MenuItemType.ADD_ITEM);
            itemViews.add(addItemView);
        }
    }

    protected void addCountHeader() {
        // With no records, no header is added, so an empty day yields an empty list, or just the
        // add item when the day is today.
        if (CollectionUtils.size(itemViews) > 0) {
            ViewGroup view = createCountHeaderView();
            TextView text = (TextView) view.findViewById(R.id.least);
            // The header reads done/total; for example, 3 finished of 5 records shows "3/5".
            text.setText(String.format("%d/%d", finishedCount + bonusCount,
                    recordCount));
            view.setTag(MenuItemType.NUM_ITEM);
            itemViews.add(0, view);
        }
    }

    protected List<TimeRecord> loadRecords() {
        return AppUtils.getTimeRecords(getActivity(), dayOffset);
    }

    protected TimeRecordView createRecordView() {
        TimeRecordView view = new TimeRecordView(getActivity());
        // Record views are 40 dp square; the count header uses 46 dp.
        int size = DisplayUtil.dip2px(getActivity(), 40);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        view.setLayoutParams(params);
        return view;
    }

    protected ViewGroup createCountHeaderView() {
        ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                R.layout.num_item, null);
        int size = DisplayUtil.dip2px(getActivity(), 46);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Rebuilds the arc menu from itemViews and then attaches recordAdapter to the scroll view.
     * Only views tagged NUM_ITEM or MENU become menu items: the count header toggles the menu, and
     * a MENU view selects its record.
     */
    protected void bindMenu(ArcMenu menu) {
        menu.clearItems();
        if (CollectionUtils.isNotEmpty(itemViews)) {
            for (View view : itemViews) {
                // indexOf gives the position in itemViews, where the header is 0;
                // MenuItemClickListener subtracts one from it to reach the adapter position.
                int index = itemViews.indexOf(view);
                if (view.getTag() == MenuItemType.NUM_ITEM) {
                    menu.addItem(view, new MenuExpandListener(this, menu));
                } else if (view.getTag() == MenuItemType.MENU) {
                    menu.addItem(view, new MenuItemClickListener(this,
                            index));
                }
            }
        }
        scrollView.setAdapter(recordAdapter);
        if (recordAdapter == null || recordAdapter.getCount() == 0) {
            ViewUtil.updateVisibility(emptyView, false);
        }
    }


    /**
     * While the menu is expanded, gives a TextView item the checked background and num_item_color
     * text; otherwise it gets white_60 text on the normal background. Views that are not TextViews
     * are left as they are.
     */
    protected void styleMenuItem(View item, ArcMenu menu) {
        if (item instanceof TextView) {
            TextView text = (TextView) item;
            if (menu.isExpanded()) {
                text.setBackgroundResource(R.drawable.arc_menu_item_back_checked);
                text.setTextColor(getResources().getColor(R.color.num_item_color));
            } else {
                text.setTextColor(getResources().getColor(R.color.white_60));
                text.setBackgroundResource(R.drawable.arc_menu_back_normal);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waterview;
		}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
        if (arcMenu != null) {
            arcMenu.clearItems();
    }
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the value that onPause captured from the menu.
        outState.putBoolean("isExpanded", isExpanded);
    }

	@Override
	protected void initViews(View view) {
        context = getActivity();
		rootView = view;
        // describeDay turns the offset into the label that is set on dateText below.
        String date = DateUtils.describeDay(getActivity(), dayOffset);
        findViews(view);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_calendar);
        // The calendar icon is drawn at 85% of its intrinsic size, so a 40 px icon gets 34 px
        // bounds. setCompoundDrawables needs these bounds, unlike the WithIntrinsicBounds variant.
        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.85),
                (int) (drawable.getIntrinsicHeight() * 0.85));
        dateText.setCompoundDrawables(null, null, drawable, null);
        dateText.setText(date);
        // Past days (offset above 0) show a still wave.
        if (dayOffset > 0) {
            waveView.setRunAnimation(false);
        }
        waveView.setDrawShadow(false);
        dataAvailability = AppUtils.getDaysSinceFirstUse(dayOffset);
        if (dataAvailability < 0) {
            waveView.setContentDisabled(true);
        }
		bindListeners();
        // Must follow findViews and bindListeners, because the load result is bound into those
        // views. onCreateLoader(int, Bundle) below builds UsageViewLoader.
        getLoaderManager().initLoader(0, null, this);
	}

    private void findViews(View view) {
        homeLayout = (RelativeLayout) view.findViewById(R.id.home);
        waveView = (TimeWaveCircleView) view.findViewById(R.id.wave_view);
        scrollView = (MyScrollView) view.findViewById(R.id.my_scroll_view);
        dateText = (TextView) view.findViewById(R.id.dateTxt);
        arcMenu = (ArcMenu) view.findViewById(R.id.arc_menu);
        contentList = (ListView) view.findViewById(R.id.contentListView);
        appCountView = (TodayInfoView) view.findViewById(R.id.app_count);
        appStartCountView = (TodayInfoView) view
                .findViewById(R.id.app_start_count);
        unlockCountView = (TodayInfoView) view.findViewById(R.id.unlock_count);
        // The header holding the horizontal app list and emptyView is inflated with contentList as
        // parent for its layout params but is not attached. It is then added as a non-selectable
        // header, which is why HeaderOffsetItemClickListener subtracts the header count.
        View mHeaderView = LayoutInflater.from(getActivity()).inflate(
                R.layout.waterview_content_head, contentList, false);
        contentList.addHeaderView(mHeaderView, null, false);
        LinearListView hListView = (LinearListView) mHeaderView
                .findViewById(R.id.hListview);
        emptyView = mHeaderView.findViewById(R.id.emptyview);
        appAdapter = new ClassifyAdapter2(getActivity());
        hListView.setAdapter(appAdapter);
        hListView.setOnItemClickListener(new AppItemClickListener2(this));
    }

    /**
     * Opens SingleAppUsageFragment through activityCallback for one app and the shown day. The
     * app's icon must be a BitmapDrawable because its bitmap goes into the arguments. Nothing
     * opens when activityCallback is null.
     */
    void showAppDetail(AppInfo appInfo) {
        Bundle args = new Bundle();
        args.putSerializable("appName", appInfo.getAppName());
        args.putString("appPackageName", appInfo.getPackageName());
        args.putParcelable("appIcon", ((BitmapDrawable) appInfo.getIcon())
                .getBitmap());
        args.putInt("day", dayOffset);
        if (activityCallback != null) {
            activityCallback.showFragment(
                    SingleAppUsageFragment.newInstance(args), true);
        }
    }

    protected void onDateClicked(View v) {
        com.umeng.analytics.MobclickAgent.onEvent(context, "click_pop_window");
        showHistoryDialog(v);
        // The calendar tip flag is written only once, on the first click.
        if (!AppPrefs.TipsPrefs.isIndexCalendarShown()) {
            AppPrefs.TipsPrefs.markIndexCalendarShown();
        }
    }

    protected void showHistoryDialog(View anchor) {
        openDialog(anchor, isHistory);
    }

    /**
     * Shows CalendarDialogFragment with the current day under "day" and hostCallback as its
     * date-selected callback.
     */
    public void openDialog(View anchor, boolean historyMode) {
        CalendarDialogFragment fragment = new CalendarDialogFragment();
        fragment.setDateSelectedCallback(hostCallback);
        Bundle args = new Bundle();
        args.putInt("day", dayOffset);
        fragment.setArguments(args);
        fragment.show(getFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the menu state that onPause stored.
        if (isExpanded) {
            arcMenu.setExpanded(isExpanded);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Captures the live menu state so that onResume and onSaveInstanceState see it.
        isExpanded = arcMenu.isExpanded();
    }

    /**
     * The date text and the wave view share dateClickListener, each wrapped in
     * AnimatedClickListener; dispatchClick tells them apart by view id.
     */
    protected void bindListeners() {
        dateText.setOnClickListener(new AnimatedClickListener(getActivity()
                .getApplication(), dateClickListener, null));
        waveView.setOnClickListener(new AnimatedClickListener(getActivity()
                .getApplication(), dateClickListener, null));
        /** 设置内容和header联动透明度变化 */
        scrollView.setChangeAlpha(new ScrollAlphaListener(this));
        /** 设置列表项点击监听 */
        contentList.setOnItemClickListener(new HeaderOffsetItemClickListener(
                this));
    }

    /**
     * Ids other than dateTxt and wave_view are ignored.
     */
    protected void dispatchClick(View v) {
        switch (v.getId()) {
        case R.id.dateTxt:
            onDateClicked(v);
            break;
        case R.id.wave_view:
            openClassify();
            break;
        }
    }

    private void openClassify() {
        startActivityForDay(ClassifyActivity.class);
    }

    /**
     * Passes the shown day as the "day" extra and replaces the default transition with the two
     * slide animations named below.
     */
    protected void startActivityForDay(Class<?> activityClass) {
        Intent intent = new Intent(getActivity(), activityClass);
        intent.putExtra("day", dayOffset);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_left_exit);
    }

    /**
     * Fills the wave, the time text and three counters from the top-app and usage-record queries
     * for the shown day, then fills the average label. It calls getView(), so the fragment's view
     * must exist. It also sets usageMillis, which updateAdapter reads next.
     */
    protected void refreshStats() {
        loadAverageStats();
        FragmentActivity activity = getActivity();
        int min;
        AppInfo appUsage = AppUtils.getTopApp(activity, dayOffset);
        List<AppInfo> screenOn = AppUtils.getUsageRecords(activity, dayOffset);
        SpannableStringBuilder insertStrings = new SpannableStringBuilder();
        if (appUsage != null) {
            usageMillis = appUsage.getUsageTimeMilliseconds();
            // The wave is full at zero use and empty at 480 minutes: 2 hours (7,200,000 ms) gives
            // 1 - 0.25 = 0.75.
            float percent = 1f - (usageMillis / (480 * 60 * 1000f));
            String[] timePair = splitDuration((int) (usageMillis / 1000));
            showTimeText(timePair[0], timePair[1]);
            waveView.setPercentFill(percent);

            statsBundle.putInt("usageTimeSeconds",
                    (int) (appUsage.getUsageTimeMilliseconds() / 1000));
            // min is reused as a holder for each counter in turn: the app count here, then the
            // launch count, then the screen-on count.
            min = appUsage.getCountOfApp();
            appCountView.setCount(activity, min);
            statsBundle.putInt("appUsed", min);
            insertStrings.clear();

            min = appUsage.getLaunchCount();
            appStartCountView.setCount(activity, min);
            statsBundle.putInt("appLaunched", min);
        } else {
            // With no top app, the time reads "<1" with the minute unit, the wave is full and both
            // counters show 0; statsBundle keeps whatever values it already held.
            showTimeText("<1", UNIT_MINUTE);
            waveView.setPercentFill(1f);
            appCountView.setCount(activity, 0);
            insertStrings.clear();
            appStartCountView.setCount(activity, 0);
        }
        if (screenOn != null && screenOn.size() > 0) {
            insertStrings.clear();

            // Only the first usage record is read, and its launch count is shown as the unlock
            // count.
            min = screenOn.get(0).getLaunchCount();
            unlockCountView.setCount(activity, min);
            statsBundle.putInt("screenOn", min);
        } else {
            insertStrings.clear();
            unlockCountView.setCount(activity, 0);
        }
        // show history average
        if (dayCount == 0) {
            TextView view = (TextView) getView().findViewById(R.id.time_avg);
            view.setText("日均--");
        } else {
            TextView view = (TextView) getView().findViewById(R.id.time_avg);
            // For example, 36,000,000 ms over 10 days is 3600 s a day; that is not below
            // SECONDS_PER_HOUR, so formatAverageTime shows hours.
            int averageUsageTimeSeconds = (int) (totalUsageMs / dayCount / 1000);
            view.setText("日均" + formatAverageTime(averageUsageTimeSeconds));
        }
    }

    /**
     * Uses the same thresholds as splitDuration but returns a single string; for example, 150 s
     * gives "2" followed by UNIT_MINUTE.
     */
    private String formatAverageTime(int averageUsageTimeSeconds) {
        return averageUsageTimeSeconds < SECONDS_PER_MINUTE ? "<1" + UNIT_MINUTE
                : averageUsageTimeSeconds < SECONDS_PER_HOUR ? String.valueOf((int) Math
                        .ceil(averageUsageTimeSeconds / SECONDS_PER_MINUTE))
                        + UNIT_MINUTE
                        : averageUsageTimeSeconds < SECONDS_PER_DAY ? DisplayUtil.formatDecimal((averageUsageTimeSeconds * 1f / SECONDS_PER_HOUR), 1)
                                + UNIT_HOUR
                        : String.valueOf((int) Math.ceil(averageUsageTimeSeconds / SECONDS_PER_DAY))
                                + UNIT_DAY;
    }
    /**
     * Splits seconds into a display number and a unit: 45 gives "<1" minutes, 5400 gives
     * formatDecimal(1.5, 1) hours, and 90000 gives "1" day.
     */
    private String[] splitDuration(int durationSeconds) {
        String[] timePair = new String[2];
        if (durationSeconds < SECONDS_PER_MINUTE) {
            timePair[0] = "<1";
            timePair[1] = UNIT_MINUTE;
        } else if (durationSeconds < SECONDS_PER_HOUR) {
            timePair[0] = String.valueOf((int) Math.ceil(durationSeconds / SECONDS_PER_MINUTE));
            timePair[1] = UNIT_MINUTE;
        } else if (durationSeconds < SECONDS_PER_DAY) {
            timePair[0] = DisplayUtil.formatDecimal((durationSeconds * 1f / SECONDS_PER_HOUR), 1);
            timePair[1] = UNIT_HOUR;
        } else {
            timePair[0] = String.valueOf((int) Math.ceil(durationSeconds / SECONDS_PER_DAY));
            timePair[1] = UNIT_DAY;
        }
        return timePair;
    }

    /**
     * Only the number is enlarged, to 38.4 dp; the unit after it keeps the TextView's own size.
     */
    private void showTimeText(String timeNumber, String timeUnit) {
        SpannableStringBuilder insertStrings = new SpannableStringBuilder();
        insertStrings.append(timeNumber).append(timeUnit);
        insertStrings.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(context, 38.4f)), 0,
                timeNumber.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        TextView usageTimeText = (TextView) getView().findViewById(R.id.time);
        usageTimeText.setText(insertStrings);
    }

    @Override
    public Bundle getBundle() {
        return statsBundle;
    }

    @Override
    public android.support.v4.content.Loader<List<View>> onCreateLoader(int id, Bundle args) {
        // The loader calls back into loadUsageGroups and buildItems on this fragment.
        return new UsageViewLoader(this, getActivity());
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<View>> loader,
            List<View> data) {
        refreshStats();
        updateAdapter();
        bindMenu(arcMenu);
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<List<View>> loader) {
    }

    /**
     * Reads the total usage of the allowed packages over the computeDateRange window from
     * SnapshotDayDatabase, and the day count to divide it by. Only the first summary entry's usage
     * time is used.
     */
    private void loadAverageStats() {
        List<String> packages = AppUtils.getAllowedPackages(getActivity());
        Set<String> pkgSet = new HashSet<String>();
        for (String pkg : packages) {
            pkgSet.add(pkg);
        }
        int[] dates = computeDateRange();
        List<AppInfo> apps = SnapshotDayDatabase.getInstance(getActivity()).getLaunchSummaryInRange(pkgSet,
                dates[0], dates[1]);
        if (apps.size() > 0) {
            totalUsageMs = apps.get(0).getUsageTimeMilliseconds();
        }
        dayCount = AppUtils.getRemainingDays(getActivity(), historyDays, dayOffset);
    }

    /**
     * Returns {start, end} as DateUtils date ints covering the historyDays days before the shown
     * day, not including that day. With dayOffset 0 and historyDays 30, end is yesterday and start
     * is 29 days before it.
     */
    protected int[] computeDateRange() {
        int[] result = new int[2];
        Calendar cal = new GregorianCalendar();
        cal.add(Calendar.DATE, -dayOffset - 1);
        result[1] = DateUtils.toDateInt(cal.getTimeInMillis());
        cal.add(Calendar.DATE, -historyDays + 1);
        result[0] = DateUtils.toDateInt(cal.getTimeInMillis());
        return result;
    }

    /**
     * Loads the day's app list into apps, sets icons on its first entries, and sums usage into
     * groups by category. Returns the group with the most usage, or null when the day has no apps.
     * The host activity must implement IconLoader because of the cast below.
     */
    ClassifyGroup loadUsageGroups(
            Context context) {
        List<ClassifyGroup> result = new ArrayList<ClassifyGroup>();
        ClassifyGroup other = new ClassifyGroup();
        ClassifyGroup maxGroup = null;
        apps = AppUtils.getAppUsageList(getActivity(), dayOffset);
        if (!CollectionUtils.isEmpty(apps)){
            Collections.sort(apps);
            Set<String> packageNames = new HashSet<String>();
            for (AppInfo appInfo : apps) {
                packageNames.add(appInfo.getPackageName());
            }
            Map<String, Bitmap> icons = ((IconLoader) getActivity()).loadIcons(packageNames);

            int maxIconPos = CollectionUtils.size(apps) < 3 ? CollectionUtils
                    .size(apps) : 3;
            // Only the first three apps (fewer if the list is shorter) get icons; the other loaded
            // bitmaps are discarded by clear().
            for (int i = 0; i < maxIconPos; i++) {
                AppInfo appInfo = apps.get(i);
                Bitmap icon = icons.get(appInfo.getPackageName());
                appInfo.setIcon(new BitmapDrawable(icon));
            }
            icons.clear();

            other.name = context.getString(R.string.other_type);
            Map<String, AppClassifyDao.AppClassifyEntry> classifies = AppUtils.getAppDetails(context,
                    packageNames);
            for (AppInfo appInfo : apps) {
                AppClassifyDao.AppClassifyEntry classifyEntry = classifies.get(appInfo
                        .getPackageName());
                String type = classifyEntry == null ? null : classifyEntry.classify;
                // 手动分组，覆盖原有分类
                if (classifyEntry != null
                        && CollectionUtils.isNotEmpty(classifyEntry.myTags)) {
                    type = classifyEntry.myTags.get(0);
                }
                // An empty category, "_other", and both "other" string resources all go to the
                // other group, which is the only group that also collects the AppInfo objects.
                if (StringUtils.isEmpty(type)
                        || type.equals("_other")
                        || StringUtils.equalsNullSafe(type,
                                context.getString(R.string.other_type))
                        || StringUtils.equalsNullSafe(type,
                                context.getString(R.string.other))) {
                    other.apps.add(appInfo);
                    other.usageTime += appInfo.getUsageTimeMilliseconds();
                } else {
                    // Named groups match by exact name; a new category starts a group seeded with
                    // this app's usage.
                    boolean hadGroup = false;
                    for (ClassifyGroup generated : result) {
                        if (type.equals(generated.name)) {
                            generated.usageTime += appInfo.getUsageTimeMilliseconds();
                            hadGroup = true;
                            break;
                        }
                    }
                    if (!hadGroup) {
                        ClassifyGroup generated = new ClassifyGroup();
                        generated.name = type;
                        generated.usageTime = appInfo.getUsageTimeMilliseconds();
                        result.add(generated);
                    }
                }
            }
            // The other group joins the list only if some app landed in it, and it is then sorted
            // like any other group.
            if (other.apps.size() > 0) {
                result.add(other);
            }
            Collections.sort(result,
                    new UsageTimeComparator2(this));
            // result holds at least one group here, because every app lands in either a named
            // group or the other group.
            maxGroup = result.get(0);
        }
        return maxGroup;
    }

    private void updateAdapter() {
        // Runs after refreshStats in onLoadFinished; it needs a usage group, a non-zero top-app
        // time (the adapter's second argument) and a non-empty app list.
        if (usageGroup != null && usageMillis != 0
                && CollectionUtils.isNotEmpty(apps)) {
            appAdapter.setData(apps, usageMillis);
        }
    }
}
