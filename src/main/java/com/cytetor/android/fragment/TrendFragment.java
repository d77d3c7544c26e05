/*
 * Shows a 30-day line chart of usage time, app launches, apps used or unlocks, chosen with a radio
 * group. initViews wires the views and starts a loader whose TrendDataLoader builds all four
 * series. Through the build methods, that loader also fills this fragment's totals, maxima and
 * activeDays. onLoadFinished stores the map and checks the saved radio item, which routes into
 * onCheckedChanged. That method picks the series, sets checkedId, maxValue and averageValue for
 * TrendAnimatorListener, scales the chart and animates it. The usage figures also go into extras,
 * which getBundle and onConfirm use for the share text.
 */
package com.cytetor.android.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import android.animation.ValueAnimator;
import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.RandomUtil;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.ShareBarController;
import com.obretra.android.util.SystemUtils;
import com.github.mikephil.charting.a.g;
import com.github.mikephil.charting.a.h;
import com.github.mikephil.charting.a.i;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.f.k;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

public class TrendFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<HashMap<String, h>>, RadioGroup.OnCheckedChangeListener {
	/**
	 * The checked id is stored under "selectedItem", the same key onCreate reads back.
	 */
	public static TrendFragment newInstance(int checkedId) {
		TrendFragment fragment = new TrendFragment();
		Bundle args = new Bundle();
		args.putInt("selectedItem", checkedId);
		fragment.setArguments(args);
		return fragment;
	}		

	
	/**
	 * These ids are the values passed to newInstance and the cases switched on here and in
	 * TrendAnimatorListener.
	 */
	public final static int usageTimeId = R.id.usage_time;
    public final static int appStartCountId = R.id.app_start_count;
    public final static int appCountId = R.id.app_count;
    public final static int unlockCountId = R.id.unlock_count;
    
    /**
     * The radio id to check once data arrives.
     */
    private int selectedItem;
	/**
	 * Series keyed by name. It stays null until the first load finishes, and onCheckedChanged
	 * ignores selections until then.
	 */
	private HashMap<String, h> data;
	
	
	/**
	 * Created on the first drawn selection and reused for every later animation.
	 */
	private ValueAnimator.AnimatorUpdateListener animatorListener;
	public ShareBarController shareHelper;
	private RadioGroup radioGroup;
	private LineChart chart;
	
	TextView highestView;
	TextView averageView;
	
	/**
	 * Holds averageUsageSeconds and maxUsageSeconds, written only when usage time is selected.
	 * getBundle returns this same instance.
	 */
	protected Bundle extras = new Bundle();
	
	/**
	 * Maxima and totals are recomputed by the build methods during each load and read in
	 * onCheckedChanged.
	 */
	private long maxUsageMilliseconds = 0;
	private long maxAppCount = 0;
    private long maxLaunchCount = 0;
    private long maxUnlockCount = 0;
    
    private long totalUsageMilliseconds = 0;
	
    /**
     * Package-private so TrendDataLoader can log them.
     */
    int totalAppCount = 0;
    int totalLaunchCount = 0;
    int totalUnlockCount = 0;
    
	public TrendFragment() {
		super();
		// dayRange sets how many days getDateArray returns, and so how many points each series
		// has.
		this.dayRange = 30;
	}

	@Override
	protected String getFragmentName() {		
		return "FragmentTrend";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_trend;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		// Requires arguments from newInstance; getArguments() is null otherwise.
		this.selectedItem = this.getArguments().getInt("selectedItem");
	}
	

	@Override
	protected void initViews(View view) {
		
		shareHelper = new ShareBarController(this.getActivity());
		shareHelper.bindShareViews(view, "trend", 
				RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_trend)));
		shareHelper.setShareCallback(this);
		
		this.radioGroup = (RadioGroup)view.findViewById(R.id.radio_group);
		this.chart = (LineChart)view.findViewById(R.id.linechart_view);
		
		this.highestView = (TextView)view.findViewById(R.id.highest);
		this.averageView = (TextView)view.findViewById(R.id.average);
		
		this.radioGroup.setOnCheckedChangeListener(this);		
		
		// The chart is configured before loadData, so it is ready when results arrive.
		configureChart(chart);
		
		this.loadData();
	}
	

	private void configureChart(LineChart chart) {
		chart.setDrawYValues(true);
     	chart.setDrawYLabels(false);
    	chart.setDrawXLabels(true);
    	chart.setBackgroundColor(Color.TRANSPARENT);
    	
    	chart.setDrawVerticalGrid(true);
        chart.setDrawHorizontalGrid(false);
        chart.setDrawGridBackground(false);
    	
    	chart.setHighlightEnabled(false);
    	chart.setDrawBorder(false);
    	
    	chart.setDescription("");
    	chart.setValueDigits(0);
    	chart.setStartAtZero(false);
    	
    	chart.getXLabels().a(k.a_2.BOTTOM);
    	chart.getXLabels().a(10f);
    	
    	chart.getYLabels().b(true);
    	chart.setValueTextColor(Color.WHITE);
    	chart.setValueTextSize(12f);
    	chart.setMaxScaleY(1f);
    	
    	chart.setDrawCubic(true);
    	chart.setFilledAlpha(20);
    	chart.getXLabels().b(1);
    	chart.setSmoothness(0.25f);
    	
    	// Reuses the toast_margin_top dimension, truncated to whole pixels, for all four sides.
    	int padding = (int)getResources().getDimension(R.dimen.toast_margin_top);
    	chart.b(padding, padding, padding, padding);
	}
	
	/**
	 * restartLoader with id 0 discards any running load for that id and starts a fresh
	 * TrendDataLoader.
	 */
	public void loadData(){
		// When getActivity() returns null, no loader is started.
		if(this.getActivity() != null){
			LoaderManager lm = this.getLoaderManager();
			lm.restartLoader(0, null, this);
		}
	}

	
	@Override
	public Loader<HashMap<String, h>> onCreateLoader(int id, Bundle args) {
		// Passing this fragment lets the loader read dayRange and call the build methods that fill
		// the totals.
		return new TrendDataLoader(this, this.getActivity(), null); 		
	}		


	@Override
	public void onLoadFinished(Loader<HashMap<String, h>> loader,
			HashMap<String, h> data) {
		// A load that finishes after the fragment has left its activity is dropped.
		if(this.getActivity() != null){
			this.data = data;			
			// Checking the stored item fires onCheckedChanged, which now sees data and draws it.
			// If that radio is already checked, RadioGroup does not fire the listener again.
			this.radioGroup.check(selectedItem);
		}
	}


	@Override
	public void onLoaderReset(Loader<HashMap<String, h>> loader) {
	}


	void setCountText(TextView textView, long value, String unit){
		SpannableStringBuilder spannable = new SpannableStringBuilder();
		int highestLen = String.valueOf(value).length();
		// Passes the digit count of value, for example 3 for 120, together with the joined text
		// value + unit.
		SystemUtils.appendTitleSizedText(this.getActivity().getApplication(), spannable, highestLen, value + unit);
		textView.setText(spannable);
	}



	/**
	 * The fields below are package-private state shared with TrendDataLoader and
	 * TrendAnimatorListener.
	 */
	int checkedId = 0;
	int dayRange = 0;
	/**
	 * The divisor for the averages. The loader sets it only when usage data exists, and readers
	 * treat anything below 1 as 1.
	 */
	int activeDays = 0;
	long maxValue = 0;
	int averageValue = 0;


	
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Selections before the first load only move the radio button; nothing is drawn.
		if(this.data == null){
			return;
		}
		
		this.checkedId = checkedId;
		
		h lineData = null;
		// Keeps every average division below from dividing by zero.
		int fixedDays = activeDays < 1 ? 1 : activeDays;
		switch (checkedId) {
	        case usageTimeId:
	        	lineData = this.data.get("usageTime");
	        	this.maxValue = this.maxUsageMilliseconds;
	        	// Example: 36,000,000 ms over 10 active days gives 3,600,000 ms per day.
	        	this.averageValue = (int)Math.ceil((totalUsageMilliseconds / fixedDays));
	            
	            // Stored in seconds for onConfirm's share text; 3,600,000 ms becomes 3600.
	            this.extras.putInt("averageUsageSeconds", this.averageValue / 1000);
				this.extras.putInt("maxUsageSeconds", (int)(this.maxUsageMilliseconds / 1000));
				
				
	            break;
	        case appStartCountId:
	        	lineData = this.data.get("appStartCount");
	        	this.maxValue = this.maxLaunchCount;
	            this.averageValue = totalLaunchCount / fixedDays;
	            break;
	        case appCountId:
	        	lineData = this.data.get("appCount");
	        	this.maxValue = this.maxAppCount;
	            this.averageValue = totalAppCount / fixedDays;
	            break;
	        case unlockCountId:
	        	lineData = this.data.get("unlockCount");
	            this.maxValue = this.maxUnlockCount;
	            this.averageValue = totalUnlockCount / fixedDays;
	            break;
	        // An unknown id leaves the chart and labels untouched.
	        default:
	        	return;
	    }
		
		if(this.animatorListener == null){
			this.animatorListener = new TrendAnimatorListener(this);
		}
		
		// Count series get 20% headroom: a maximum of 50 gives a top of 60.
		float maxY = this.maxValue * 1.2f;
		if(this.checkedId == usageTimeId){
			// Usage points are plotted in hours, so the top is the maximum converted from
			// milliseconds with no headroom: 7,200,000 ms gives 2.
			maxY = this.maxValue / 3600000f;			
		}
		// A series of all zeros would give an empty range, so the top becomes 1.
		if(maxY <= 0){
			maxY = 1f;
		}
		
		this.chart.a(0, maxY, true);
		this.chart.setData(lineData);
		this.chart.g(this.dayRange/7);
		this.chart.a(1000, this.animatorListener);
	}		

	@Override
	public Bundle getBundle() {
		return this.extras;
	}

	@Override
	public void onConfirm() {
		// Returns quietly when the share bar has not been created yet.
		if(this.shareHelper == null || this.extras == null){
			return;
		}	
		// Missing keys default to 0 seconds, so sharing before usage time has been shown describes
		// zero durations.
		this.shareHelper.setShareContent(String.format(
				RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_trend)), 
				DateUtils.describeDuration(this.getActivity(), this.extras.getInt("averageUsageSeconds", 0)),
				DateUtils.describeDuration(this.getActivity(), this.extras.getInt("maxUsageSeconds", 0))));
	}

	/**
	 * Builds dayRange dates ending yesterday, oldest first. The loop fills from the last slot
	 * backwards and steps back one day before each write. With dayRange 30, dates[29] is yesterday
	 * and dates[0] is 30 days ago.
	 */
	protected int[] getDateArray(){
		int[] dates = new int[this.dayRange];
		Calendar calendar = new GregorianCalendar();
		for(int i = this.dayRange-1; i >= 0; --i){
			calendar.add(Calendar.DAY_OF_MONTH, -1);
			dates[i] = DateUtils.toDateInt(calendar.getTimeInMillis());
		}	
		return dates;
	}
	
	
	/**
	 * Wraps the points in a single white dataset with an empty label; the numeric calls are fixed
	 * styling.
	 */
	private h buildLineData(ArrayList<String> xAxis, ArrayList<g> yAxis){
		String labelTitle = "";
		i set1 = new i(yAxis, labelTitle);
        set1.a(1.75f);
        set1.b(3f);
        set1.g(Color.WHITE);
        set1.i(Color.WHITE);
        
        ArrayList<i> dataSets = new ArrayList<i>();
        dataSets.add(set1);       
       
        return new h(xAxis, dataSets);
	}
	
	/**
	 * One label per day, built from how many days before now that day falls. Labels match points
	 * by index.
	 */
	private ArrayList<String> buildLabels(List<AppInfo> dateRangeSummary, int count){
		ArrayList<String> xAxis = new ArrayList<String>();         
        for(int i = 0; i < count; ++i){
        	int daysBefore = daysAgo(dateRangeSummary.get(i));
        	xAxis.add(DateUtils.describeDay(this.getActivity(),daysBefore));	        	
        }		
		return xAxis;
	}
	
	
	/**
	 * Each build method follows the same steps: reset its total and maximum, add one point per day
	 * at that day's index, then wrap the points. An empty list returns null and leaves the fields
	 * untouched.
	 */
	h buildUsageData(List<AppInfo> dateRangeSummary){
		h lineData = null;
		if(CollectionUtils.isNotEmpty(dateRangeSummary)){
			int count = dateRangeSummary.size();
		    ArrayList<String> xAxis = this.buildLabels(dateRangeSummary, count);
	        ArrayList<g> yAxis = new ArrayList<g>();
	        AppInfo data;
	        totalUsageMilliseconds = 0;
	        maxUsageMilliseconds =0;
	        for(int i = 0; i < count; ++i){
	        	data = dateRangeSummary.get(i);
	        	// Points are in hours: 5,400,000 ms becomes 1.5.
	        	yAxis.add(new g(data.getUsageTimeMilliseconds() / 3600000f, i)); //Use hour as unit
	        	totalUsageMilliseconds += data.getUsageTimeMilliseconds();
	        	if(data.getUsageTimeMilliseconds() > maxUsageMilliseconds){
	        		maxUsageMilliseconds = data.getUsageTimeMilliseconds();
	        	}
	        }     
	        
	        lineData = buildLineData(xAxis, yAxis);
		}
		return lineData;
	}


	/**
	 * Same steps as buildUsageData, over the number of apps used each day.
	 */
	h buildAppCountData(List<AppInfo> dateRangeSummary){
		h lineData = null;
		if(CollectionUtils.isNotEmpty(dateRangeSummary)){
			int count = dateRangeSummary.size();
		    ArrayList<String> xAxis = this.buildLabels(dateRangeSummary, count);
	        ArrayList<g> yAxis = new ArrayList<g>();
	        
	        AppInfo data;
	        this.totalAppCount = 0;
	        this.maxAppCount = 0;
	        for(int i = 0; i < count; ++i){
	        	data = dateRangeSummary.get(i);
	        	yAxis.add(new g(data.getCountOfApp(), i));
	        	totalAppCount += data.getCountOfApp();
	        	if(data.getCountOfApp() > this.maxAppCount){
	        		this.maxAppCount = data.getCountOfApp();
	        	}
	        }
	        lineData = buildLineData(xAxis, yAxis);
		}
		
		return lineData;
	}


	/**
	 * Same steps as buildUsageData, over each day's launch count.
	 */
	h buildLaunchData(List<AppInfo> dateRangeSummary){
		h lineData = null;
		if(CollectionUtils.isNotEmpty(dateRangeSummary)){
			int count = dateRangeSummary.size();
		    ArrayList<String> xAxis = this.buildLabels(dateRangeSummary, count);
	        ArrayList<g> yAxis = new ArrayList<g>();
	        
	        AppInfo data;
	        this.totalLaunchCount = 0;
	        this.maxLaunchCount = 0;
	        for(int i = 0; i < count; ++i){
	        	data = dateRangeSummary.get(i);
	        	yAxis.add(new g(data.getLaunchCount(), i));
	        	totalLaunchCount += data.getLaunchCount();
	        	if(data.getLaunchCount() > this.maxLaunchCount){
	        		this.maxLaunchCount = data.getLaunchCount();
	        	}
	        }
	        lineData = buildLineData(xAxis, yAxis);
		}
		return lineData;		
	}


	h buildUnlockData(List<AppInfo> dateRangeSummary){
		h lineData = null;
		if(CollectionUtils.isNotEmpty(dateRangeSummary)){
			int count = dateRangeSummary.size();
		    ArrayList<String> xAxis = this.buildLabels(dateRangeSummary, count);
	        ArrayList<g> yAxis = new ArrayList<g>();
	        
	        AppInfo data;
	        this.totalUnlockCount = 0;
	        this.maxUnlockCount = 0;
	        for(int i = 0; i < count; ++i){
	        	data = dateRangeSummary.get(i);
	        	// In the unlock list, launchCount carries the day's unlock count as filled by
	        	// TrendDataLoader.
	        	yAxis.add(new g(data.getLaunchCount(), i));
	        	totalUnlockCount += data.getLaunchCount();
	        	if(data.getLaunchCount() > this.maxUnlockCount){
	        		this.maxUnlockCount = data.getLaunchCount();
	        	}
	        }
	        lineData = buildLineData(xAxis, yAxis);
		}
		return lineData;		
	}


	/**
	 * Days between the stored date and now, used by describeDay for the label.
	 */
	private int daysAgo(AppInfo data) {
		return DateUtils.daysBetween(
				DateUtils.dateIntToMillis(data.getDateInInt()),
				System.currentTimeMillis());		
	}
}
