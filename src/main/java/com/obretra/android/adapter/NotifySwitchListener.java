/*
 * Handles the notify switch of a row. It records whether the app should notify, opens or closes
 * the time bar, and shows either the chosen time or the "unopened" text. The adapter's
 * listenerEnabled flag keeps setChecked calls made by getView from moving the bar.
 */
package com.obretra.android.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.obretra.android.R;
import com.cytetor.android.fragment.SingleAppNotifyFragment.AppItem;

class NotifySwitchListener implements CompoundButton.OnCheckedChangeListener{
	final AppItem item ;
	final NotifyTimeAdapter.NotifyTimeHolder holder;
	final NotifyTimeAdapter adapter;
	NotifySwitchListener(NotifyTimeAdapter adapt,AppItem i,NotifyTimeAdapter.NotifyTimeHolder h){
		adapter = adapt;
		item = i;
		holder = h;
	}
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		item.shouldNotify = isChecked;
		if(isChecked){
			// The bar opens only on user toggles. While getView restores the switch,
			// listenerEnabled is false, so the bar stays as it is.
			if( holder.timeSetBar.getVisibility() != View.VISIBLE 
			      && adapter.listenerEnabled ){
				holder.timeSetBar.setVisibility(View.VISIBLE);
				item.visible = true;
			}
			final int hIndex = holder.hourWheel.getCurrentItem();
			int mIndex = 0;
			// Same index rule as the confirm button: at hour 0 the minute wheel starts at 1, so
			// index 2 means 3 minutes.
			if(hIndex > 0 ){
				mIndex = holder.minuteWheel.getCurrentItem();
			}else{
				mIndex = holder.minuteWheel.getCurrentItem() + 1;
			}
			item.notifyTime = hIndex * 60 * 60 + mIndex * 60;
			holder.notifyTimeText.setText(adapter.formatNotifyTime(item.notifyTime));
		}else{
			if(adapter.listenerEnabled ){
				holder.timeSetBar.setVisibility(View.GONE);
				item.visible = false;
			}
			holder.notifyTimeText.setText(adapter.context.getString(R.string.unopened));
		}
	}
}
