/*
 * Keeps the minute wheel and the reported total in step when the hour wheel moves.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.OnWheelChangedListener;
import com.widget.wheel.WheelView;

class HourWheelListener implements OnWheelChangedListener {
	final FragmentTimeRecordGetTime owner;

	HourWheelListener(FragmentTimeRecordGetTime fragmentTimeRecordGetTime) {
		this.owner = fragmentTimeRecordGetTime;
	}

	@Override
	public void onChanged(WheelView wv, int oldNumber, int newNumber) {
		// with zero hours the minute wheel starts at one minute
		if (newNumber == 0) {
			owner.minuteWheel.setViewAdapter(owner.minuteAdapterNoZero);
		} else {
			owner.minuteWheel.setViewAdapter(owner.minuteAdapter);
		}
		// Resetting to item 0 makes the total whole hours, or 1 minute at hour 0: hour 2 gives 0 +
		// 2*60 = 120, hour 0 gives 1.
		owner.minuteWheel.setCurrentItem(0);
		int minuteNumber;
		if (newNumber == 0) {
			minuteNumber = owner.minuteWheel.getCurrentItem() + 1;
		} else {
			minuteNumber = owner.minuteWheel.getCurrentItem();
		}
		owner.timeSetting.minutes = minuteNumber + newNumber * 60;
		// Each hour change reports the new total to the activity.
		owner.activityListener.onTimeSelected(owner.timeSetting);
	}
}
