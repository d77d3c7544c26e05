/*
 * Shows one app's usage on a single day as 24 hourly bars, with a total-time line that includes
 * the start count and a line naming the busiest two-hour span. initViews reads the app name,
 * package, day offset and icon from the arguments, then builds the chart from random hourly
 * values. onResume restarts loader 0. UsageChartLoader reads appPackageName and day, writes
 * usageRecords and maxUsageMinutes back into this fragment, and returns a UsageChartData.
 * onLoadFinished turns that result into both text lines and new chart data. stateBundle carries
 * the app name for share text. onStart inflates the tips layer when
 * AppPrefs.TipsPrefs.isOneAppScaleShown() returns true.
 */
package com.cytetor.android.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenratra.androidcharts.TimeMarkerView;
import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.Logger;
import com.obretra.android.util.RandomUtil;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.ShareBarController;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.BarLineChartBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 某一个应用在单日内按小时统计的使用情况。
 */
public class SingleAppUsageFragment extends BaseFragment implements
        android.support.v4.app.LoaderManager.LoaderCallbacks<com.github.mikephil.charting.a.d> {

    /**
     * Returned by getBundle. Its "appName" entry is read back by onConfirm for the share text.
     */
    protected Bundle stateBundle = new Bundle();

    private ImageView appIconView;
    private TextView appNameView;
    private ViewStub tipsViewStub;

    private BarChart usageChart;
    private TextView mainUsageTimeView;
    private TextView usageTimeView;

    /**
     * Raised by UsageChartLoader to the largest single-hour value it sees, and never lowered in
     * this class. onLoadFinished derives the chart bound from it.
     */
    int maxUsageMinutes = 0;

    private ShareBarController shareHelper;

    /**
     * All three fields are set from the arguments in initViews and read by UsageChartLoader. day
     * counts days back from today.
     */
    String appName;
    String appPackageName;
    int day;

    /**
     * Filled by UsageChartLoader. Its size becomes UsageChartData.startCount.
     */
    List<AppInfo> usageRecords;

    /**
     * Kept so showToast can cancel the previous toast before showing a new one.
     */
    private Toast toast;
    
    /**
     * Expected argument keys are "appName", "appPackageName", "day" and the Bitmap parcelable
     * "appIcon".
     */
    public static SingleAppUsageFragment newInstance(Bundle arguments) {
        SingleAppUsageFragment fragment = new SingleAppUsageFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragmentlayout_singleapp_usage;
    }

    @Override
    protected String getFragmentName() {
        return "FragmentOneAppUsage";
    }

    @Override
    protected void initViews(View contentView) {
        shareHelper = new ShareBarController(getActivity());
        // The share text is a random entry from share_content_one_app, and this fragment is
        // registered as the share callback.
        shareHelper.bindShareViews(contentView, "one_app",
                RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_one_app)));
        shareHelper.setShareCallback(this);
        
        appIconView = (ImageView) contentView.findViewById(R.id.app_icon);
        appNameView = (TextView) contentView.findViewById(R.id.appName);
        usageChart = (BarChart) contentView.findViewById(R.id.linechart_view);
        // setupChart runs before the arguments are read because its data does not depend on them.
        setupChart();

        usageTimeView = (TextView) contentView.findViewById(R.id.usage_time);
        mainUsageTimeView = (TextView) contentView.findViewById(R.id.main_usage_time);

        // 读取基础数据，包括App名称、包名、日期以及图标
        Bundle args = getArguments();
        // Without arguments, the name, package and day keep their defaults and no icon is set.
        if ( args != null ) {
            appName = args.getString("appName");
            // getBundle and onConfirm read the name from stateBundle rather than
            // from the field.
            stateBundle.putString("appName", appName);
            appPackageName = args.getString("appPackageName");
            day = args.getInt("day");
            
            final Bitmap iconImage = (Bitmap) args.getParcelable("appIcon");
            appIconView.setImageBitmap(iconImage);
        }
        appNameView.setText(appName);
        
        View usageTimeLayout = contentView.findViewById(R.id.usage_time_layout); 
        // The two layout clicks explain their lines through toasts: total time and start count
        // here, main usage time below.
        usageTimeLayout.setOnClickListener(new UsageTimeClickListener(this));
        
        View mainTimeLayout = contentView.findViewById(R.id.main_time_layout);
        mainTimeLayout.setOnClickListener(new MainUsageClickListener(this));
        
        // A ViewStub can be inflated only once. Every later onStart that reaches showTips makes
        // inflate throw, and that exception is logged there.
        tipsViewStub = (ViewStub) contentView.findViewById(R.id.singleapp_viewstub_layer);
    }
    
    void showToast(String message) {
        // Cancelling first keeps repeated taps from queueing toasts. Without an activity, the old
        // toast is still cancelled but no new one is shown.
        if (toast != null) {
            toast.cancel();
        }
        
        if (getActivity() != null) {
            toast = Toast.makeText(getActivity().getApplication(),
                    message, android.widget.Toast.LENGTH_SHORT);
            toast.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        
        // 单应用粒度图表的提示
        final boolean oneAppScaleTipsFlag = AppPrefs.TipsPrefs.isOneAppScaleShown();
        // The tips are shown whenever the flag is true. TipsDismissListener calls
        // markOneAppScaleShown when the layer is tapped.
        if ( oneAppScaleTipsFlag ) {
            showTips();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 展示单应用粒度的教程信息
     */
    public void showTips() {
        try {
            final View tipsLayout = tipsViewStub.inflate();
            tipsLayout.setVisibility(View.VISIBLE);
            tipsLayout.setOnClickListener(new TipsDismissListener(this, tipsLayout));
            
            final Animation enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.tips_enter);
            // The delay comes from the help_tips_delay integer resource and holds back the start
            // of the enter animation.
            final long tipDelayMillis = getResources().getInteger(
                    R.integer.help_tips_delay);
            enterAnimation.setStartOffset(tipDelayMillis);
            tipsLayout.startAnimation(enterAnimation);
        } catch (Exception ex) {
            Logger.error(fragmentName, "failed to show tips for one app usage", ex);
        }
    }
    
    private void setupChart() {
        // The initial data is random, and onLoadFinished replaces it once the loader delivers.
        final com.github.mikephil.charting.a.h data = createUsageData(); 
        
        usageChart.setDrawYValues(false);
        usageChart.setDrawXLabels(true);
        usageChart.setBackgroundColor(0x00FFFFFF);
        usageChart.setDrawVerticalGrid(true);
        usageChart.setDrawHorizontalGrid(true);
        usageChart.setDrawGridBackground(false);
        usageChart.setDrawBorder(true);
        usageChart.setBorderPositions(new BarLineChartBase.a_2[] {BarLineChartBase.a_2.BOTTOM, BarLineChartBase.a_2.LEFT});

		usageChart.setDrawUnitsInChart(false);

		usageChart.setDrawLegend(false);
		usageChart.setHighlightEnabled(false);

        usageChart.getXLabels().a(true);
        usageChart.getXLabels().a(com.github.mikephil.charting.f.k.a_2.BOTTOM);
        usageChart.getYLabels().b(true);
        usageChart.getYLabels().b(true);
        usageChart.getYLabels().a(com.github.mikephil.charting.f.l.a_2.LEFT);
        usageChart.setDescription("");

        usageChart.a(12).setColor(Color.WHITE);
        usageChart.setValueTextColor(Color.WHITE);
        usageChart.setGridColor(0x28FFFFFF);
        usageChart.a(6).setColor(Color.WHITE);
        usageChart.a(5).setColor(Color.WHITE);
        
        usageChart.setData(buildChartData(data));
        
        final TimeMarkerView markerView = new TimeMarkerView(getActivity().getApplicationContext(), R.layout.markerview_simple);
        markerView.a(-markerView.getMeasuredWidth() / 2, -markerView.getMeasuredHeight());
        usageChart.setMarkerView(markerView);
      
        usageChart.c(2000);
        
        // onLoadFinished later makes this same call with 0 and a bound computed from
        // maxUsageMinutes.
        usageChart.a(0f, 60f, true);
        usageChart.setMaxScaleY(1.0f);
    }
    
    /**
     * Carries the start count, total seconds and peak hour alongside the chart data, from
     * UsageChartLoader to onLoadFinished.
     */
    public static class UsageChartData extends com.github.mikephil.charting.a.h {
        
        /**
         * Number of usage records found for the day.
         */
        int startCount;
        /**
         * Sum of all record durations, in whole seconds.
         */
        int totalUsageSeconds;
        /**
         * Start hour of the busiest two-hour span
         */
        int peakHour;

        public UsageChartData(String[] xVals, ArrayList<com.github.mikephil.charting.a.i> sets) {
            super(xVals, sets);
        }
        
    }

	private com.github.mikephil.charting.a.h createUsageData() {
		ArrayList<com.github.mikephil.charting.a.g> yValues = new ArrayList<com.github.mikephil.charting.a.g>();

		// Each hour draws an int from 0 to 119. Draws below 60 become 0, and the rest become 1 to
		// 60; for example, 100 gives 41.
		for (int i = 0; i < 24; i++) {
			int randomValue = (int) (Math.random() * 120);
			float value = (randomValue < 60) ? 0 : randomValue - 59;
			yValues.add(new com.github.mikephil.charting.a.g(value, i));
		}

		com.github.mikephil.charting.a.i set = new com.github.mikephil.charting.a.i(yValues, "New DataSet (1)");
		set.a(1f);
		set.b(5f);
		set.a(true);

		ArrayList<com.github.mikephil.charting.a.i> dataSets = new ArrayList<com.github.mikephil.charting.a.i>();
		dataSets.add(set);

        return new com.github.mikephil.charting.a.h(buildHourLabels(),
                dataSets);
    }

    private com.github.mikephil.charting.a.a_2 buildChartData(com.github.mikephil.charting.a.h sourceData) {

        // Builds a single data set from sourceData's first set, colored light blue with alpha 175,
        // and labels it with the hours 0 to 23.
        com.github.mikephil.charting.a.b_2 yValsDataSet = new com.github.mikephil.charting.a.b_2(
    			sourceData.a(0).l(), "");
		yValsDataSet.a(0x00FFFFFF);
        yValsDataSet.g(Color.argb(175, 140, 234, 255));

        ArrayList<com.github.mikephil.charting.a.b_2> dataSets = new ArrayList<com.github.mikephil.charting.a.b_2>();
        dataSets.add(yValsDataSet);

        final com.github.mikephil.charting.a.a_2 chartData = new com.github.mikephil.charting.a.a_2(
                buildHourLabels(), dataSets);
        return chartData;
    }
    
    private ArrayList<String> buildHourLabels() {
        // Produces the labels "0" to "23", the same strings UsageChartLoader passes as its fixed
        // label array.
        ArrayList<String> hourLabels = new ArrayList<String>();
		for (int i = 0; i < 24; i++) {
			hourLabels.add(String.format("%d", i));
		}
        return hourLabels;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so returning to the screen picks up new records.
        loadUsageData();
    }
    
    public void loadUsageData() {
        if (getActivity() != null) {
            // restartLoader drops any earlier loader 0 and starts a new one. Without an activity,
            // nothing is loaded.
            getLoaderManager().restartLoader(0, null, this);
        }
    }
    
    @Override
    public android.support.v4.content.Loader<com.github.mikephil.charting.a.d> onCreateLoader(int arg0, Bundle arg1) {
        // The loader starts with no initial data.
        return new UsageChartLoader(this, getActivity(), null);
    }
    
    private void appendStyledText(SpannableStringBuilder textBuff, int contentLength, String value) {
        // Appends value but enlarges only its first contentLength characters to gen_title_size.
        // For example, "12" plus a unit with contentLength 2 sizes only the "12".
        int start = textBuff.length();
        textBuff.append(value);
        int end = start + contentLength;
        final float smallSizePx = getResources().getDimension(
                R.dimen.gen_title_size);
        textBuff.setSpan(new AbsoluteSizeSpan((int) smallSizePx), start, end,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }
    
    @Override
    public void onLoadFinished(android.support.v4.content.Loader<com.github.mikephil.charting.a.d> arg0,
            com.github.mikephil.charting.a.d arg1) {
        // Skips all work when the fragment is no longer attached.
        if ( getActivity() == null ) {
            return;
        }
        
        // The cast holds because UsageChartLoader returns a UsageChartData.
        final UsageChartData lineData = (UsageChartData) arg1;
        final SpannableStringBuilder textBuff = new SpannableStringBuilder();
        // Under 60 seconds the line shows "<1" minute. Below an hour, 150 seconds shows 2 minutes.
        // Below a day, 5000 seconds shows 1 hour, then 1400 / 60 = 23 minutes.
        if (lineData.totalUsageSeconds < 60) {
            appendStyledText(textBuff, "<1".length(), "<1" + getString(R.string.minute));
        } else if (lineData.totalUsageSeconds < 3600) {
            final String minuteStr = String.valueOf((int) Math.ceil(lineData.totalUsageSeconds / 60));
            appendStyledText(textBuff, minuteStr.length(), minuteStr
                    + getString(R.string.minute));
        } else if (lineData.totalUsageSeconds < 86400) {
            final String hourStr = String.valueOf((int) Math.ceil(lineData.totalUsageSeconds / 3600));
            appendStyledText(textBuff, hourStr.length(),
                    hourStr + getString(R.string.hour));

            final String minuteStr = String.valueOf((int) Math.ceil(
                    (lineData.totalUsageSeconds % 3600) / 60));
            appendStyledText(textBuff, minuteStr.length(), minuteStr
                    + getString(R.string.minute));
        } else {
            // 1 day or more
            final String dayStr = String.valueOf((int) Math.ceil(lineData.totalUsageSeconds / 86400));
            appendStyledText(textBuff, dayStr.length(), dayStr
                    + getString(R.string.day));

            final String hourStr = String.valueOf((int) Math.ceil(
                    (lineData.totalUsageSeconds % 3600) * 24 / 3600));
            appendStyledText(textBuff, hourStr.length(),
                    hourStr + getString(R.string.hour));
        }
        
        textBuff.append(" (" + getString(R.string.started));
        
        String startedCountStr = String.valueOf(lineData.startCount);
        // The digits of startCount are enlarged, followed by the count unit and the closing
        // parenthesis.
        appendStyledText(textBuff, startedCountStr.length(),
                lineData.startCount + getString(R.string.count) + ")");
        
        usageTimeView.setText(textBuff);

        // The same builder is reused for the peak-span line.
        textBuff.clear();
        // Main usage time
        final String mainUsageStartStr = String.valueOf(lineData.peakHour);
        // For peakHour 9, this and the next call build "9:00 ~ 11:00", with "9" and "11" enlarged.
        appendStyledText(textBuff, mainUsageStartStr.length(),
                lineData.peakHour + ":00 ~ ");
        final String mainUsageEndStr = String.valueOf(lineData.peakHour + 2);
        appendStyledText(textBuff, mainUsageEndStr.length(),
                lineData.peakHour + 2+ ":00");
        
        mainUsageTimeView.setText(textBuff);

        usageChart.setData(buildChartData(lineData));
        // For example, a maxUsageMinutes of 1800 gives 1800 × 1.2 / 60 = 36.0 as the upper bound.
        final float scaledMax = maxUsageMinutes * 1.2f / 60;
        usageChart.a(0f, scaledMax, true);
        usageChart.invalidate();
    }
    
    
    @Override
    public void onLoaderReset(android.support.v4.content.Loader<com.github.mikephil.charting.a.d> arg0) {

    }

    @Override
    public Bundle getBundle() {
        // Holds only "appName", put there in initViews.
        return stateBundle;
    }

    @Override
    public void onConfirm() {
        // Picks a new random template and fills it with the app name, or an empty string when none
        // was stored.
        shareHelper.setShareContent(String.format(
                RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_one_app)),
                stateBundle.getString("appName", "")));
    }
}
