/*
 * Applies the wheel selection when a row's confirm button is pressed. It stores the time in
 * seconds on the item, shows it, turns the switch on and hides the time bar.
 */
package com.obretra.android.adapter;

import android.view.View;

import com.cytetor.android.fragment.SingleAppNotifyFragment.AppItem;

class ConfirmTimeClickListener implements View.OnClickListener{
	final NotifyTimeAdapter.NotifyTimeHolder holder;
	final AppItem item;
	final NotifyTimeAdapter adapter;

	ConfirmTimeClickListener(NotifyTimeAdapter adapt,NotifyTimeAdapter.NotifyTimeHolder hold,AppItem i){
		adapter = adapt;
		holder = hold;
		item = i;
	}
	@Override
	public void onClick(View view) {
		final int hIndex = holder.hourWheel.getCurrentItem();
		int mIndex = 0;
		// At hour 0 the minute wheel starts at 1, so index 0 means 1 minute. For example, hour 0
		// with index 4 gives 300 seconds.
		if(hIndex > 0 ){
			mIndex = holder.minuteWheel.getCurrentItem();
		}else{
			mIndex = holder.minuteWheel.getCurrentItem() + 1;
		}
		item.notifyTime = hIndex * 60 * 60 + mIndex * 60;
		holder.notifyTimeText.setText(adapter.formatNotifyTime(item.notifyTime));
		holder.notifySwitch.setChecked(true);
		holder.timeSetBar.setVisibility(View.GONE);
		item.visible = false;
	}
}
