/*
 * Groups the apps used on one day into categories and shows them as a pie chart, with a gallery
 * listing the apps of the slice the user picks. initViews reads the day argument, binds the views
 * and restarts loader 0. onLoadFinished shows an empty stub on false, or sets up the chart and
 * calls reloadData. loadClassifyData fills classifyGroups and the reused otherGroup. reloadData
 * picks time or count mode from category, and refreshPieChart sorts the groups, records the top
 * one in shareData and builds the slices. onClassifySelected fills the gallery from the chosen
 * group, and onConfirm formats share text from shareData.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewStub;
import android.widget.Gallery;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.activity.MultiPrismActivity;
import com.obretra.android.adapter.GalleryAdapter;
import com.obretra.android.api.model.AppInfo;
import com.teltebex.android.db.AppClassifyDao;
import com.teltebex.android.db.AppClassifyDao.AppClassifyEntry;
import com.teltebex.android.db.ClassifyDatabase;
import com.teltebex.android.db.ClassifyDatabase.ClassifyItem;
import com.obretra.android.ui.IconLoader;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.MapUtils;
import com.obretra.android.util.RandomUtil;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.ShareBarController;
import com.obretra.android.util.StringUtils;
import com.github.mikephil.charting2.charts.PieChart;
import com.github.mikephil.charting2.data.Entry;
import com.github.mikephil.charting2.data.PieData;
import com.github.mikephil.charting2.data.PieDataSet;
import com.github.mikephil.charting2.utils.ColorTemplate;
import com.github.mikephil.charting2.utils.Highlight;
import com.github.mikephil.charting2.utils.Legend;
import com.widget.TagSelectorPopWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassifyFragment extends ObservingFragment implements LoaderCallbacks<Boolean> {

    public static final String CLASS_NAME = ClassifyFragment.class.getName();
    /**
     * The two sort modes also serve as switch values in refreshPieChart and onClassifySelected;
     * any other value is ignored there.
     */
    private static final int SORT_BY_TIME = 0;
    private static final int SORT_BY_COUNT = 1;
    /**
     * Set by reloadData together with displayMode, so the chart ordering and the gallery display
     * always switch as a pair.
     */
    private int sortMode = SORT_BY_TIME;
    private PieChart pieChart;
    private GalleryAdapter galleryAdapter;
    private Gallery classifyGallery;
    private ViewStub emptyViewStub;
    private View bottomLayout;
    private TextView currentSelectText;
    private int displayMode = GalleryAdapter.usageTimeMode;
    private int day = 0;
    private ShareBarController shareCallback;
    /**
     * Filled by refreshPieChart with the top category's name, seconds and percent, then returned
     * by getBundle and read by onConfirm.
     */
    private  Bundle shareData = new Bundle();

    /**
     * Width of one gallery item, 65dp in pixels, used to work out the spacing that fits five items
     * across.
     */
    private int itemWidth;

    /**
     * Base pie slice colors, used before the chart template colors
     */
    private int[] pieColors = new int[]{0xFF548151,0xFF59B5B8,0xFF99D2E5,0xFFAFD693,0xFF73B8E6,0xFF5484C6,
                                        0xFF905C4E};

    /**
     * One category's apps, with usageTime as the sum of their usage in milliseconds and
     * launchCount as the sum of their launches; name stays null until assigned.
     */
    public static class ClassifyGroup{
        long usageTime;

        long launchCount;

        public ClassifyGroup() {
            this.name = null;
            this.apps = new ArrayList<AppInfo>();
        }

        String name;

        List<AppInfo> apps;

        public List<AppInfo> getApps() {
            return apps;
        }

        public long getUsageTime() {
            return usageTime;
        }
    }


    /**
     * Starts true and turns false the first time a load puts any app in otherGroup; nothing in
     * this class sets it back to true.
     */
    public boolean otherGroupEmpty = true;

    Context context;

    private AppClassifyDao appDatabase;

    /**
     * Reused across loads: cleared and refilled by each loadClassifyData call, then reordered in
     * place by refreshPieChart.
     */
    public List<ClassifyGroup> classifyGroups;

    /**
     * A single instance reused on every load; its apps and totals are reset each time before apps
     * are added.
     */
    public ClassifyGroup otherGroup;

    /**
     * Name of the group last picked on the chart; reloadData resets it to an empty string.
     */
    String selectedClassify;

    /**
     * Only day goes into the arguments bundle; shareCallback is stored straight on the field, so
     * it is not part of the saved arguments.
     */
    public static ClassifyFragment newInstance(int day,ShareBarController shareCallback) {
        ClassifyFragment fragment = new ClassifyFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("day",day);
        fragment.setArguments(bundle);
        fragment.shareCallback = shareCallback;
        return fragment;
    }

    @Override
    protected String getFragmentName() {
        return "FragmentClassify";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_classify;
    }

    TextView dateText;

    @Override
    protected void initViews(View view) {
        context = getActivity();
        itemWidth = DisplayUtil.dipToPx(context, 65.0f);
        // Falls back to 0 when the host is not a MultiPrismActivity, which then gives a negative
        // spacing.
        int globleWidth = context instanceof MultiPrismActivity ? ((MultiPrismActivity)context).screenWidth : 0;
        int d = globleWidth - DisplayUtil.dipToPx(context, 60.0f);
        int totalPadding = DisplayUtil.dipToPx(context, 5.0f);

        // Spreads five items over the screen width less 60dp. Example at density 2 on a 1080px
        // screen: d = 1080 - 120 = 960, 960 / 5 = 192, itemWidth = 130, so spacing = 62.
        int spacing = d / 5 - itemWidth;
        day = getArguments().getInt("day");
        dateText = (TextView)view.findViewById(R.id.dateTxt);
        dateText.setText(DateUtils.describeDay(getActivity(), day));
        appDatabase = AppClassifyDao.getInstance(context);
        pieChart = (PieChart) view.findViewById(R.id.classify_chart);
        pieChart.setNoDataText(ResourceUtil.getString(R.string.pie_chart_loading));
        classifyGallery = (Gallery) view.findViewById(R.id.gallery_all_classify);
        emptyViewStub = (ViewStub)view.findViewById(R.id.default_text);
        bottomLayout = view.findViewById(R.id.bottom_layout);
        currentSelectText = (TextView)view.findViewById(R.id.current_select_text);
        currentSelectText.setText("");
        classifyGallery.setSpacing(spacing);
        classifyGallery.setOnItemClickListener(new AppItemClickListener(this));

        classifyGallery.setOnItemLongClickListener(new AppItemLongClickListener(this));


        // Loader id 0 with this fragment as callbacks; restarting rather than initializing makes
        // each new view start a fresh load.
        getLoaderManager().restartLoader(0, null, this);
    }

    /**
     * The icon cast works because loadClassifyData wraps every icon in a BitmapDrawable; nothing
     * opens when activityCallback is null.
     */
    void openAppDetail(AppInfo info) {
        Bundle args = new Bundle();
        args.putSerializable("appName", info.getAppName());
        args.putString("appPackageName", info.getPackageName());
        args.putParcelable("appIcon", ((BitmapDrawable) info.getIcon()).getBitmap());
        args.putInt("day", day);
        if (activityCallback != null) {
            activityCallback.showFragment(SingleAppUsageFragment.newInstance(args), true);
        }
    }

    TagSelectorPopWindow loadingView;

    @Override
    public Loader<Boolean> onCreateLoader(int id, Bundle args) {
        return new BooleanLoader(this, getActivity());
    }

    @Override
    public void onLoadFinished(Loader<Boolean> loader, Boolean success) {
        // A false result hides the bottom layout and shows the empty stub; a ViewStub made visible
        // inflates itself and leaves its parent, so invalidate runs only while it is still
        // attached.
        boolean emptyData = !success;
        if (emptyData) {
            bottomLayout.setVisibility(View.GONE);
            emptyViewStub.setVisibility(View.VISIBLE);
            if (emptyViewStub.getParent() != null) {
                emptyViewStub.invalidate();
            }
        } else {
            // Must be set before reloadData, which returns at once while dataLoaded is false.
            dataLoaded = true;
            setupPieChart();
            reloadData();
        }

    }

    @Override
    public void onLoaderReset(Loader<Boolean> arg0) {

    }

    /**
     * Returns false when the day has no usage; otherwise regroups every used app by category and
     * returns true.
     */
    public boolean loadClassifyData() {
        List<AppInfo> usageList = AppUtils.getAppUsageList(getActivity(), day);

        if (CollectionUtils.isEmpty(usageList)) {
            return false;
        }
        
        Set<String> packageNames = new HashSet<String>();
        for(AppInfo info : usageList) {
            packageNames.add(info.getPackageName());
        }
        
        // The host activity must implement IconLoader; icons are loaded once for the whole set of
        // package names.
        Map<String, Bitmap> iconMap = ((IconLoader)getActivity()).loadIcons(packageNames);
        for (AppInfo info : usageList) {
            Bitmap icon = iconMap.get(info.getPackageName());
            info.setIcon(new BitmapDrawable(icon));
        }
        iconMap.clear();
        // Sorting first makes apps join their groups in AppInfo's own ordering.
        Collections.sort(usageList);
        
        if (classifyGroups == null) {
            classifyGroups = new ArrayList<ClassifyGroup>();
        }
        classifyGroups.clear();

        if (this.otherGroup == null) {
            this.otherGroup = new ClassifyGroup();
        }

        this.otherGroup.apps.clear();
        this.otherGroup.usageTime = 0;
        this.otherGroup.launchCount = 0;
        this.otherGroup.name = context.getString(R.string.other_type);

        Map<String, AppClassifyEntry> appDetails = AppUtils.getAppDetails(context,packageNames);

        for (AppInfo info : usageList) {
            AppClassifyEntry entry = appDetails.get(info.getPackageName());
            // A user's first tag overrides the stored category: classify "Games" with myTags
            // ["Work"] gives "Work"; with no entry the name is null.
            String classifyName = entry == null ? null : entry.classify;
            if (entry != null && CollectionUtils.isNotEmpty(entry.myTags)) {
                classifyName = entry.myTags.get(0);
            }

            // Empty names, "_other" and either localized "other" string all go to otherGroup, so
            // they never become separate slices.
            if (StringUtils.isEmpty(classifyName) || classifyName.equals("_other")
                    || StringUtils.equalsNullSafe(classifyName, context.getString(R.string.other_type))
                    || StringUtils.equalsNullSafe(classifyName, context.getString(R.string.other))) {
                this.otherGroup.apps.add(info);
                this.otherGroup.usageTime += info.getUsageTimeMilliseconds();
                this.otherGroup.launchCount += info.getLaunchCount();
            } else {

                // Linear search by name; the first app of an unseen name creates its group, so
                // groups appear in first-seen order before refreshPieChart resorts them.
                boolean found = false;
                for (ClassifyGroup group : classifyGroups) {
                    if (classifyName.equals(group.name)) {
                        group.apps.add(info);
                        group.usageTime += info.getUsageTimeMilliseconds();
                        group.launchCount += info.getLaunchCount();
                        found = true;
                        break;
                    }
                }
                if (!found ) {
                    ClassifyGroup group = new ClassifyGroup();
                    group.name = classifyName;
                    group.apps.add(info);
                    group.usageTime = info.getUsageTimeMilliseconds();
                    group.launchCount = info.getLaunchCount();
                    classifyGroups.add(group);
                }
            }
        }

        if (this.otherGroup.apps.size() != 0 && otherGroupEmpty) {
            otherGroupEmpty = false;
        }

        // otherGroup joins the list only when it holds apps, and is appended last here.
        if (this.otherGroup.apps.size() > 0) {
            classifyGroups.add(this.otherGroup);
        }
        
        return true;
    }

    public void setupPieChart() {
        pieChart.setDescription("");
        pieChart.setDrawCenterText(false);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setDrawLegend(true);
        pieChart.setTouchEnabled(true);
        pieChart.setDrawXValues(true);
        pieChart.setDrawYValues(true);
        pieChart.setRotationEnabled(true);
        pieChart.setUsePercentValues(true);
        pieChart.setOnChartValueSelectedListener(new ChartValueSelectListener(this));
        pieChart.setSelected(true);
    }

    /**
     * Sorts the chosen group's apps by the current mode and shows them; an unknown sortMode
     * returns before the gallery changes.
     */
    void onClassifySelected(int index) {
        pieChart.i();
        com.umeng.analytics.MobclickAgent.onEvent(context, "click_classify_pie_chart");
        ClassifyGroup group = classifyGroups.get(index);

        switch (sortMode) {
            case SORT_BY_TIME:
                Collections.sort(group.apps,new UsageTimeComparator(this));
                break;
            case SORT_BY_COUNT:
                Collections.sort(group.apps,new LaunchCountComparator(this));
                break;
            default:
                return;
        }
        // The adapter is built lazily with the application context; onDestroyView clears it so a
        // recreated gallery gets a new one.
        if (galleryAdapter == null) {
            galleryAdapter = new GalleryAdapter(getActivity().getApplication(), displayMode);
            galleryAdapter.addAll(group.apps);
            classifyGallery.setAdapter(galleryAdapter);
        } else {
            galleryAdapter.clear();
            galleryAdapter.addAll(group.apps);
        }
        this.selectedClassify = classifyGroups.get(index).name;

        // Counts as selected when pieChart.ap is empty or contains this index, which clears the
        // label; otherwise the label shows the group's name.
        boolean selected = pieChart.ap.size() == 0;
        Iterator<Integer> iterator = pieChart.ap.iterator();
        while (iterator.hasNext()) {
            int i = iterator.next();
            if ( i == index) {
                selected = true;
                currentSelectText.setText("");
            }
        }

        if (!selected) {
            currentSelectText.setText(classifyGroups.get(index).name);
        }
    }

    /**
     * Sorts the groups, records the top one for sharing, then builds labels, values, colors and
     * rotation for the chart.
     */
    private void refreshPieChart(int sort) {

        Comparator<ClassifyGroup> comparator = null;
        switch (sort) {
            case SORT_BY_TIME:
                comparator = new GroupUsageTimeComparator(this);
                break;
            case SORT_BY_COUNT:
                comparator = new GroupLaunchCountComparator(this);
                break;
            default:
                break;
        }
        // The list is sorted in place, so indices used later by onClassifySelected refer to this
        // new order.
        Collections.sort(classifyGroups, comparator);

        if (CollectionUtils.isNotEmpty(classifyGroups)) {
            shareData.putString("topOneClassify", classifyGroups.get(0).name);
            // Seconds use integer division, and the percent is the top group's share of all usage:
            // 30 min out of 120 min gives 25.
            shareData.putInt("topOneUsageSeconds",(int) (classifyGroups.get(0).usageTime / 1000));
            long totalUsage = 0L;
            for (ClassifyGroup group : classifyGroups) {
                totalUsage += group.usageTime;
            }
            shareData.putInt("topOnePercent",(int) (classifyGroups.get(0).usageTime * 100 / totalUsage));
        }


        ArrayList<String> xVals = new ArrayList<String>();
        for (ClassifyGroup group : this.classifyGroups) {
            xVals.add(group.name);
        }

        ArrayList<Entry> yVals1 = new ArrayList<Entry>();

        // Count mode charts raw launch totals; time mode charts whole seconds.
        if (sort == SORT_BY_COUNT) {
            for (int i = 0; i < classifyGroups.size(); i++ ) {
                yVals1.add(new Entry(classifyGroups.get(i).launchCount, i));
            }
        } else {
            for (int i = 0; i < classifyGroups.size(); i++ ) {
                int second = (int) (classifyGroups.get(i).usageTime / 1000);
                // A group under one second, say 800 ms, gives 0 seconds and is charted as 1
                // instead.
                float value = second == 0 ? 1 : second;
                yVals1.add(new Entry(value, i));
            }
        }

        PieDataSet set1 = new PieDataSet(yVals1, "");

        set1.a(0F);


        ArrayList<Integer> colors = new ArrayList<Integer>();


        for (int c : pieColors) {
            colors.add(c);
        }
        for (int c : ColorTemplate.b) {
            colors.add(c);
        }
        for (int c : ColorTemplate.c) {
            colors.add(c);
        }

        ArrayList<Integer> dataColors = new ArrayList<Integer>();

        int colorRolling = 0;
        // Colors stored per category name take priority; only groups without one draw from the
        // combined palette.
        Map<String, ClassifyItem> commonClassifyMap = ClassifyDatabase.getInstance(getActivity()).queryAllByName();
        for (ClassifyGroup classifyGroup : classifyGroups) {
            boolean flag = false;
            ClassifyItem classifyItem = MapUtils.getValue(commonClassifyMap, classifyGroup.name);
            if (classifyItem != null) {
                if (StringUtils.isNotEmpty(classifyItem.color)) {
                    dataColors.add(Color.parseColor(classifyItem.color));
                    flag = true;
                }
            }

            if (!flag) {
                // colorRolling advances only for groups without a stored color, so palette colors
                // are taken in order with none skipped: the seven pieColors first, then
                // ColorTemplate.b, then ColorTemplate.c, and then again from the first.
                dataColors.add(colors.get(colorRolling++ % colors.size()));
            }
        }

        set1.a(dataColors);

        // Labels and entries share the index i, so label, value and color line up per group.
        PieData data = new PieData(xVals, set1);
        pieChart.setData(data);
        try {
            if (this.classifyGroups != null && this.classifyGroups.size() > 0) {
                // Rotates the chart by the top group's share of a full turn: 60 min out of 240 min
                // in time mode gives 90 degrees.
                float degree = 0;
                switch (sort) {
                    case SORT_BY_TIME:
                        long sum1 = 0;
                        for (ClassifyGroup group : classifyGroups) {
                            sum1 += group.usageTime;
                        }
                        degree = classifyGroups.get(0).usageTime * 360f / sum1;
                        break;
                    case SORT_BY_COUNT:
                        long sum2 = 0;
                        for (ClassifyGroup group : classifyGroups) {
                            sum2 += group.launchCount;
                        }
                        degree = classifyGroups.get(0).launchCount * 360f / sum2;
                        break;
                    default:
                        break;
                }
                pieChart.setRotationAngle(degree);
                pieChart.b(new Highlight(0, 0));
            } else {
                pieChart.a((Highlight[]) null);
            }
        } catch (Exception e) {
            com.umeng.analytics.MobclickAgent.reportError(context, e);
        }

        // The legend is placed to the right of the chart and styled before the final redraw.
        Legend mLegend = pieChart.getLegend();
        mLegend.a(Legend.LegendPosition.RIGHT_OF_CHART);
        mLegend.b(7f);
        mLegend.c(6f);
        mLegend.i(11f);
        mLegend.a(0xFFF0F0F0);
        pieChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the next view's gallery does not reuse an adapter bound to the old one.
        galleryAdapter = null;
    }

    @Override
    public Bundle getBundle() {
        return shareData;
    }

    @Override
    public void onConfirm() {
        if (shareCallback == null) {
            return;
        }
        shareCallback.setShareContent(String.format(RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_classify)),
                shareData.getString("topOneClassify"),
                DateUtils.describeDuration(getActivity(), shareData.getInt("topOneUsageSeconds")),
                shareData.getInt("topOnePercent")));
    }

    /**
     * Guards reloadData until the loader has reported success at least once.
     */
    private boolean dataLoaded;

    @Override
    public void reloadData() {
        if (!dataLoaded) return;
        currentSelectText.setText("");
        this.selectedClassify = "";

        if (StringUtils.equalsNullSafe(this.category, "time")) {
            displayMode = GalleryAdapter.usageTimeMode;
            sortMode = SORT_BY_TIME;
        } else {
            displayMode = GalleryAdapter.launchCountMode;
            sortMode = SORT_BY_COUNT;
        }

        if (galleryAdapter != null) {
            galleryAdapter.setDisplayMode(displayMode);
        }
        refreshPieChart(sortMode);
        pieChart.setmDrawHintIndex(-1);
    }

}
