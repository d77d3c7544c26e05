/*
 * Dialog-sized picker for a duration of up to 23 hours 59 minutes and a more-or-least condition.
 * It also lists the apps passed in by the caller. Intent extras seed the minute total and
 * condition index. The hour and minute wheels keep the time field current through their listeners.
 * The confirm button returns time and condition through ConfirmTimeListener.
 */
package com.obretra.android.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.obretra.android.R;
import com.obretra.android.adapter.AppSelectedAdapter;
import com.obretra.android.adapter.MoreLeastWheelAdapter;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.DisplayUtil;
import com.linearlistview.LinearListView;
import com.widget.FlipView;
import com.widget.wheel.WheelView;

public class TimeSelectorActivity extends BaseActivity {

	/**
	 * Index 0 is "more" and index 1 is "least"; the condition value passed in and returned is an
	 * index into this array.
	 */
	public static int[] conditionLabels = { R.string.string_more, R.string.string_least };

	private AppSelectedAdapter appAdapter;
	private LinearListView appList;
	private String[] selectedApps;
	private com.widget.wheel.NumericWheelAdapter hourAdapter;
	private MoreLeastWheelAdapter appAdapterWheel;
	com.widget.wheel.NumericWheelAdapter minuteAdapter;
	com.widget.wheel.NumericWheelAdapter minuteAdapterNoZero;
	WheelView hourWheel;
	WheelView minuteWheel;
	/**
	 * Both defaults apply when no extras arrive: condition index 1 and a time of 1 minute.
	 */
	private int condition = 1;
	/**
	 * Total minutes, shared with the wheel listeners and the confirm listener.
	 */
	int time = 1;
	FlipView conditionFlip;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_time_selector);

		View v = findViewById(R.id.total_view);
		v.setBackgroundResource(R.drawable.rectangle_round_7_black_70_bg);
		ViewGroup.LayoutParams params = v.getLayoutParams();
		// Fixes the content width to 300 dp so the layout appears as a fixed-width dialog panel.
		params.width = DisplayUtil.dpToPx(this, 300.0F);
		v.setLayoutParams(params);

		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			condition = extras.getInt("timeCondition", 1);
			time = extras.getInt("time", 1);
			selectedApps = extras.getStringArray("data");
		}

		// Without a "data" string array no adapter is made and the app list stays empty.
		if (selectedApps != null) {
			appAdapter = new AppSelectedAdapter(this);
			appAdapter.addItems(selectedApps);
		}
		initViews();
	}

	@Override
	protected void onStart() {
		super.onStart();
		conditionFlip.animateWithDelay();
	}

	private void initViews() {
		hourWheel = (WheelView) findViewById(R.id.wheel_hour);
		minuteWheel = (WheelView) findViewById(R.id.wheel_min);
		conditionFlip = (FlipView) findViewById(R.id.condition);
		appList = (LinearListView) findViewById(R.id.add_app);
		if (appAdapter != null) {
			appList.setAdapter(appAdapter);
		}
		int normalColor = this.getResources().getColor(R.color.wheel_text_color);
		int normalTextSize = this.getResources().getInteger(R.integer.wheel_text_size);
		hourWheel.setCyclic(true);
		minuteWheel.setCyclic(true);
		// The minute wheel has two adapters: 0 to 59 for when hours are set, and 1 to 59 for zero
		// hours, so a total of zero minutes can't be picked.
		hourAdapter = new com.widget.wheel.NumericWheelAdapter(this, 0, 23, "%02d");
		minuteAdapter = new com.widget.wheel.NumericWheelAdapter(this, 0, 59, "%02d");
		minuteAdapterNoZero = new com.widget.wheel.NumericWheelAdapter(this, 1, 59, "%02d");
		appAdapterWheel = new MoreLeastWheelAdapter(this);
		hourAdapter.setTextSize(normalTextSize);
		hourAdapter.setTextColor(normalColor);
		minuteAdapter.setTextSize(normalTextSize);
		minuteAdapter.setTextColor(normalColor);
		minuteAdapterNoZero.setTextSize(normalTextSize);
		minuteAdapterNoZero.setTextColor(normalColor);
		appAdapterWheel.setTextSize(normalTextSize);
		appAdapterWheel.setTextColor(normalColor);

		// For example, time 90 gives hours 1 and mins 30; time 1 gives hours 0 and mins 1.
		int hours = time / 60;
		int mins = time % 60;
		hourWheel.setViewAdapter(hourAdapter);
		hourWheel.setCurrentItem(hours);

		// with zero hours the minute wheel starts at 1
		if (hours > 0) {
			minuteWheel.setViewAdapter(minuteAdapter);
		} else {
			minuteWheel.setViewAdapter(minuteAdapterNoZero);
		}
		// On the 1 to 59 adapter, item index equals minutes minus 1, so 1 minute selects item 0.
		minuteWheel.setCurrentItem(hours == 0 ? mins - 1 : mins);

		conditionFlip.setData(conditionLabels);
		conditionFlip.setDefaultSelectIndex(condition);

		// Listeners are attached after the initial positions are set, so seeding the wheels does
		// not change time.
		hourWheel.addChangingListener(new TimeSelectorChangeListener(this));
		minuteWheel.addChangingListener(new MinuteWheelListener(this));
		findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.btn_confirm_time).setOnClickListener(new AnimatedClickListener(this, new ConfirmTimeListener(this), null));
	}
}
