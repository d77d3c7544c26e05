/*
 * Reports the chosen chart filter of the bubble screen to the host. The time button sends "time"
 * and the count button sends "freq" to the fragment's ObservableModel, when one is attached. Any
 * other id is ignored.
 */
package com.cytetor.android.fragment;

import android.widget.RadioGroup;

import com.obretra.android.R;

class FilterCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final BubbleOnFillingFragment fragment;

	FilterCheckedListener(BubbleOnFillingFragment bubbleofffillingfragment) {
		fragment = bubbleofffillingfragment;
	}

	@Override
	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		switch (i) {
		case R.id.rbt_time:
			if(fragment.typeListener != null)
				fragment.typeListener.setLabel("time");
			break;
		case R.id.rbt_count:
			if(fragment.typeListener != null)
				fragment.typeListener.setLabel("freq");
			break;
		default:
			break;
		}
	}
}
