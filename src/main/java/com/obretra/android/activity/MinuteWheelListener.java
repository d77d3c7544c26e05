/*
 * Listener that recomputes the selector's total minutes whenever the minute wheel moves, combining
 * it with the hour wheel's position.
 */
package com.obretra.android.activity;

import com.widget.wheel.WheelView;

class MinuteWheelListener implements com.widget.wheel.OnWheelChangedListener {
	final TimeSelectorActivity activity;

	MinuteWheelListener(TimeSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// with zero hours the minute wheel starts at 1
		int realValue = (activity.hourWheel.getCurrentItem() == 0) ? newValue + 1 : newValue;
		// For example, hour item 2 with minute item 15 gives 135; hour item 0 with minute item 0
		// gives 1.
		activity.time = activity.hourWheel.getCurrentItem() * 60 + realValue;
	}
}
