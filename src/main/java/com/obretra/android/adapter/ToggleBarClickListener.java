/*
 * Opens or closes a row's time-setting bar when its click bar is tapped, and copies the new state
 * into item.visible. It does not touch the switch or the stored notify time.
 */
package com.obretra.android.adapter;

import android.view.View;

import com.cytetor.android.fragment.SingleAppNotifyFragment.AppItem;

class ToggleBarClickListener implements View.OnClickListener{
	final NotifyTimeAdapter.NotifyTimeHolder holder;
	final AppItem item;
	final NotifyTimeAdapter adapter;

	ToggleBarClickListener(NotifyTimeAdapter adapt,NotifyTimeAdapter.NotifyTimeHolder hold,AppItem i){
		adapter = adapt;
		holder = hold;
		item = i;
	}
	@Override
	public void onClick(View view) {
		if(holder.timeSetBar.getVisibility() == View.VISIBLE){
			holder.timeSetBar.setVisibility(View.GONE);
			item.visible = false;
		}else{
			holder.timeSetBar.setVisibility(View.VISIBLE);
			item.visible = true;
		}
	}
}
