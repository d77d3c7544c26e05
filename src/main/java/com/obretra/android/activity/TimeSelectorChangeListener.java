package com.obretra.android.activity;

import com.widget.wheel.WheelView;

class TimeSelectorChangeListener implements com.widget.wheel.OnWheelChangedListener {
	final TimeSelectorActivity activity;

	TimeSelectorChangeListener(TimeSelectorActivity activity) {
		this.activity = activity;
	}

	/**
	 * A new hour swaps the minute wheel's adapter (1-59 at hour 0, else 0-59), moves it to its
	 * first item and rebuilds time: hour 0 gives 1 minute, hour 2 gives 120.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// with zero hours the minute wheel starts at 1
		if (newValue == 0) {
			activity.minuteWheel.setViewAdapter(activity.minuteAdapterNoZero);
		} else {
			activity.minuteWheel.setViewAdapter(activity.minuteAdapter);
		}
		activity.minuteWheel.setCurrentItem(0);
		int minutes = (newValue == 0) ? activity.minuteWheel.getCurrentItem() + 1 : activity.minuteWheel.getCurrentItem();
		activity.time = newValue * 60 + minutes;
	}
}
