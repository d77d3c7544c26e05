/*
 * A long-press on a list row opens the editor for adapter item position minus one. Row 0 maps to
 * no record and returns false, so that press is not consumed.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class ListLongClickListener implements AdapterView.OnItemLongClickListener{

	final WaterDayFragment fragment;
	
	ListLongClickListener(WaterDayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> l, View v, int position,
			long id) {
		if (position != 0)
			fragment.formatAverageTime(position-1);
		else
			return false;
		return true;
	}

}
