/*
 * Lets the user choose a duration on two cyclic wheels (hours 0 to 23, then minutes) and a two-way
 * condition on a flip view, and it lists the apps passed in through setTag. bindViews builds the
 * wheel adapters, restores positions from a fresh TimeSetting and then attaches the wheel and flip
 * listeners. onStart hands that same TimeSetting object to the activity listener. The app list can
 * arrive before or after the views exist, so setTag and bindViews each attach the app adapter when
 * the other side is ready.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;
import com.obretra.android.adapter.AppSelectedAdapter;
import com.obretra.android.adapter.MoreLeastWheelAdapter;
import com.obretra.android.adapter.TextArrayAdapter;
import com.linearlistview.LinearListView;
import com.widget.FlipView;
import com.widget.wheel.WheelView;
import com.widget.wheel.NumericWheelAdapter;

public class FragmentTimeRecordGetTime extends ActionFragment {
	
	TimeSetting timeSetting;
	
	WheelView hourWheel;
	
	WheelView minuteWheel;
	
	private NumericWheelAdapter hourAdapter;

	NumericWheelAdapter minuteAdapter;

	NumericWheelAdapter minuteAdapterNoZero;

	private MoreLeastWheelAdapter appsAdapter;
	
	/**
	 * Labels for the condition flip view: R.string.string_more at index 0 and
	 * R.string.string_least at index 1, which TimeSetting.defaultIndex selects by default.
	 */
	public static int[] labelIds = {R.string.string_more,R.string.string_least};

	private LinearListView appList;

	private AppSelectedAdapter appListAdapter;

	private String[] selectedApps;

	private FlipView conditionView;

	@Override
	int getLayoutId() {
		return R.layout.activity_time_selector;
	}

	@Override
	void bindViews(View view) {
		timeSetting = new TimeSetting();
		appList = (LinearListView) view.findViewById(R.id.add_app);
		hourWheel = (WheelView) view.findViewById(R.id.wheel_hour);
		minuteWheel = (WheelView) view.findViewById(R.id.wheel_min);
		conditionView = (FlipView) view.findViewById(R.id.condition);
		appList=(LinearListView) view.findViewById(R.id.add_app);
		// Apps passed through setTag before the view existed are attached here.
		if(appListAdapter!=null){
			appList.setAdapter(appListAdapter);
		}
		int color=getResources().getColor(R.color.wheel_text_color);
		int textSize = getResources().getInteger(R.integer.wheel_text_size);
		hourWheel.setCyclic(true);
		minuteWheel.setCyclic(true);
		hourAdapter = new NumericWheelAdapter(getActivity(), 0, 23, "%02d");
		minuteAdapter = new NumericWheelAdapter(getActivity(), 0, 59, "%02d");
		// Used while the hour is 0, so the minute wheel then starts at 01 instead of 00.
		minuteAdapterNoZero = new NumericWheelAdapter(getActivity(), 1, 59, "%02d");
		appsAdapter = new MoreLeastWheelAdapter(getActivity());
		hourAdapter.setTextSize(textSize);
		hourAdapter.setTextColor(color);
		hourAdapter.setItemResource(R.layout.wheel_view_content);
		minuteAdapter.setTextSize(textSize);
		minuteAdapter.setTextColor(color);
		minuteAdapter.setItemResource(R.layout.wheel_view_content);
		minuteAdapterNoZero.setTextSize(textSize);
		minuteAdapterNoZero.setTextColor(color);
		minuteAdapterNoZero.setItemResource(R.layout.wheel_view_content);
		appsAdapter.setTextSize(textSize);
		appsAdapter.setTextColor(color);
		
		conditionView.setData(labelIds);
		
		// Runs before the listeners below are attached, so the initial items are set without them
		// registered.
		restoreWheelPositions();
		
		hourWheel.addChangingListener(new HourWheelListener(this));
		minuteWheel.addChangingListener(new MinuteWheelListener(this));
		conditionView.setOnSelectedChangedListener(new FlipPageListener(this));
	}

	@Override
	public void setTag(Object o) {
		super.setTag(o);
		loadSelectedApps();
		if(conditionView!=null){
			conditionView.animateWithDelay();
		}
	}

	private void restoreWheelPositions() {
		// Splits the stored minutes: 90 gives hour 1 and minute 30, which is item 30 of the 0 to
		// 59 adapter; the default of 1 gives hour 0 and minute 1, which is item 0 of the 1 to 59
		// adapter and shows as 01.
		int hours = timeSetting.minutes / 60;
		int minutes = timeSetting.minutes % 60;
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(hours);
		if (hours > 0) {
			minuteWheel.setViewAdapter(minuteAdapter);
		} else {
			minuteWheel.setViewAdapter(minuteAdapterNoZero);
		}
		// Item indexes count from each adapter's minimum, so the 1 to 59 adapter needs minutes
		// minus one.
		minuteWheel.setCurrentItem(hours == 0 ? minutes - 1 : minutes);
		conditionView.setDefaultSelectIndex(timeSetting.defaultIndex);
	}

	private void loadSelectedApps() {
		// The tag must be a String array of apps; a null tag leaves the previous app adapter in
		// place.
		selectedApps = (String[]) tag;
		if (selectedApps != null) {
			appListAdapter = new AppSelectedAdapter(getActivity());
			appListAdapter.addItems(selectedApps);
			if (appList != null) {
				appList.setAdapter(appListAdapter);
			}
		}
	}

	@Override
	TextArrayAdapter createAdapter() {
		return null;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		conditionView.animateWithDelay();
		activityListener.onTimeSelected(timeSetting);
	}
	
	public static class TimeSetting {
		/**
		 * The defaults give a one-minute duration and select the second condition label.
		 */
		public int minutes = 1;
		public int defaultIndex = 1;
	}
}
