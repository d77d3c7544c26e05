/*
 * Builds rows for choosing, per app, whether to notify and after how long. It works over a list of
 * AppItem. Each row has an hour wheel from 0 to 23, a minute wheel, a switch and a collapsible
 * time bar. getView binds the item and attaches new listeners that share the row's holder. It then
 * sets the wheels from the item's notifyTime, which is in seconds. The listeners read context,
 * textColor, textSize and listenerEnabled directly from the adapter, so these fields are
 * package-visible.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obretra.android.R;
import com.cytetor.android.fragment.SingleAppNotifyFragment.AppItem;
import com.obretra.android.util.DateUtils;
import com.widget.de.ankri.views.Switch;
import com.widget.wheel.NumericWheelAdapter;
import com.widget.wheel.WheelView;

import java.util.List;

public class NotifyTimeAdapter extends BaseAdapter{
	
	/**
	 * Caches a row's child views and is stored as the row's tag, so recycled rows skip the
	 * findViewById lookups.
	 */
	class NotifyTimeHolder{
		WheelView minuteWheel;
		WheelView hourWheel;
		ImageView appIcon;
		com.widget.de.ankri.views.Switch notifySwitch;
		RelativeLayout timeSetClickBar;
		LinearLayout timeSetBar;
		TextView notifyTimeText;
		TextView appNameText;
		Button confirmButton;

		private NotifyTimeHolder() {}
	}
	
	private List<AppItem> items;

	Context context;
	/**
	 * Kept false while getView sets the switch from stored data. NotifySwitchListener then updates
	 * only the item and the text and leaves the time bar alone.
	 */
	boolean listenerEnabled = false;
	int textColor ;
	int textSize ;
	LayoutInflater inflater;
	
	public NotifyTimeAdapter(Context context,List<AppItem> list ){
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = list;
		textColor = context.getResources().getColor(R.color.wheel_text_color);
		textSize = context.getResources().getInteger(R.integer.wheel_text_size);
	}
	@Override
	public int getCount() {
		// clear() sets items to null, so the count falls back to zero instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Fills the notify_time_single_app format string with the duration text for time, which is in
	 * seconds.
	 */
	final String formatNotifyTime(long time){
		return String.format(context.getString(R.string.notify_time_single_app), DateUtils.formatDuration(context, time));
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		final AppItem item = items.get(position);
		final NotifyTimeHolder holder;
		if(convertView == null){
			holder = new NotifyTimeHolder();
			convertView = inflater.inflate(R.layout.select_time_list_item, null);
			
			holder.hourWheel = (WheelView) convertView.findViewById(R.id.wheel_hour);
			final NumericWheelAdapter hourAdapter = new NumericWheelAdapter(context, 0, 23, "%02d");
			hourAdapter.setTextColor(textColor);
			hourAdapter.setTextSize(textSize);
			holder.hourWheel.setViewAdapter(hourAdapter);
			holder.hourWheel.setCyclic(true);
			
			holder.minuteWheel = (WheelView) convertView.findViewById(R.id.wheel_min);
			// Starts at 1 because a new row may show hour 0, where zero minutes is not offered.
			// WheelHourListener replaces this adapter whenever the hour changes.
			final NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(context, 1, 59, "%02d");
			minuteAdapter.setTextColor(textColor);
			minuteAdapter.setTextSize(textSize);
			holder.minuteWheel.setViewAdapter(minuteAdapter);
			holder.minuteWheel.setCyclic(true);
			
			holder.appIcon = (ImageView) convertView.findViewById(R.id.app_icon_time_set);
			holder.appNameText = (TextView) convertView.findViewById(R.id.app_name_time_set);
			holder.notifyTimeText = (TextView) convertView.findViewById(R.id.notify_time_set);
			holder.notifySwitch = (Switch)convertView.findViewById(R.id.notify_switch);
			holder.timeSetBar = (LinearLayout)convertView.findViewById(R.id.time_set_bar);
			holder.timeSetClickBar = (RelativeLayout) convertView.findViewById(R.id.time_set_click_bar);
			holder.confirmButton = (Button)convertView.findViewById(R.id.btn_confirm_time);
			convertView.setTag(holder);
		}else{
			holder = (NotifyTimeHolder) convertView.getTag();
		}
		holder.appIcon.setImageBitmap(item.icon);
		holder.appNameText.setText(item.appName);
		// Every bind collapses the bar, even when item.visible was true.
		holder.timeSetBar.setVisibility(View.GONE);
		holder.confirmButton.setOnClickListener(new ConfirmTimeClickListener(this, holder, item));
		holder.timeSetClickBar.setOnClickListener(new ToggleBarClickListener(this, holder, item));
		holder.notifySwitch.setOnCheckedChangeListener(new NotifySwitchListener(this,item,holder));
		holder.hourWheel.addChangingListener(new WheelHourListener(this,holder));
		// The hour is set first because the hour listener resets the minute wheel to item 0, and
		// the minute is then set below. For example, notifyTime 5400 gives hour 1 and minute 30.
		holder.hourWheel.setCurrentItem(item.notifyTime / 60 / 60);
		// Takes the minute part of notifyTime. For hour 0 the wheel starts at 1, so 300 seconds (5
		// minutes) becomes index 4.
		int minuteTime = item.notifyTime / 60 % 60 ;
		if(item.notifyTime / 60 / 60 == 0){
			// 小时为 0 时分钟轮从 1 开始
			minuteTime -=1;
		}
		holder.minuteWheel.setCurrentItem(minuteTime);
		if(item.shouldNotify){
			holder.notifyTimeText.setText(formatNotifyTime(item.notifyTime));
		}else{
			holder.notifyTimeText.setText(context.getString(R.string.unopened));
		}
		// The switch is set while listenerEnabled is false, so restoring the stored state neither
		// opens nor closes the bar. The flag is turned back on for user taps.
		listenerEnabled = false;
		holder.notifySwitch.setChecked(item.shouldNotify);
		listenerEnabled = true;
		return convertView;
	}
	
	/**
	 * Empties and drops the list, so later calls to getCount return 0. getView reads items
	 * directly, so the list view must see the zero count before it binds again.
	 */
	public void clear(){
		this.items.clear();
		this.items = null;
		this.notifyDataSetChanged();
	}
}
