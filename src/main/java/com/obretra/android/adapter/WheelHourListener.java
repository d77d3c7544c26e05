/*
 * Changes the minute wheel's range when the hour wheel moves. At hour 0 minutes run from 1 to 59,
 * so hour 0 with minute 0 is never offered. Otherwise they run from 0 to 59. The minute wheel is
 * reset to its first item each time.
 */
package com.obretra.android.adapter;

import com.widget.wheel.NumericWheelAdapter;
import com.widget.wheel.OnWheelChangedListener;
import com.widget.wheel.WheelView;

class WheelHourListener implements OnWheelChangedListener{
	final NotifyTimeAdapter.NotifyTimeHolder holder;
	final NotifyTimeAdapter adapter;

	WheelHourListener(NotifyTimeAdapter adapt,NotifyTimeAdapter.NotifyTimeHolder hold){
		adapter = adapt;
		holder = hold;
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		NumericWheelAdapter adp;
		if(newValue == 0){
			adp = new NumericWheelAdapter(adapter.context, 1, 59, "%02d"); 
		}else{
			adp = new NumericWheelAdapter(adapter.context, 0, 59, "%02d"); 
		}
		adp.setTextColor(adapter.textColor);
		adp.setTextSize(adapter.textSize);
		holder.minuteWheel.setViewAdapter(adp);
		holder.minuteWheel.setCurrentItem(0);
	}
}
