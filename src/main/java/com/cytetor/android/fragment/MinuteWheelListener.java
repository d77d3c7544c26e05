/*
 * Turns a minute wheel position into a total of minutes and reports it to the activity.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.OnWheelChangedListener;
import com.widget.wheel.WheelView;

class MinuteWheelListener implements OnWheelChangedListener {
	final FragmentTimeRecordGetTime owner;

	MinuteWheelListener(FragmentTimeRecordGetTime fragmentTimeRecordGetTime) {
		this.owner = fragmentTimeRecordGetTime;
	}

	@Override
	public void onChanged(WheelView wv, int oldNumber, int newNumber) {
		int minuteNumber;
		// At hour 0 the wheel uses the adapter without zero, so position n means n+1 minutes: hour
		// 0, position 4 gives 5; hour 1, position 4 gives 64.
		if (owner.hourWheel.getCurrentItem() == 0) {
			minuteNumber = newNumber + 1;
		} else {
			minuteNumber = newNumber;
		}
		owner.timeSetting.minutes = owner.hourWheel.getCurrentItem() * 60
				+ minuteNumber;
		owner.activityListener.onTimeSelected(owner.timeSetting);
	}
}
