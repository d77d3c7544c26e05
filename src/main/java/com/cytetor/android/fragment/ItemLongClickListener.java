/*
 * A long-press on an arc menu record item opens the editor for adapter item position minus one,
 * and the event is consumed.
 */
package com.cytetor.android.fragment;

import android.view.View;

class ItemLongClickListener implements View.OnLongClickListener{

	final WaterDayFragment fragment;
	final int position;
	
	ItemLongClickListener(WaterDayFragment fragment, int position) {
		this.fragment = fragment;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		fragment.formatAverageTime(position-1);
		return true;
	}
	
}
