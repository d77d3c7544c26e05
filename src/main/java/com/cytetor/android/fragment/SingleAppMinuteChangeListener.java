/*
 * Recomputes the single-app duration from both wheels when the minute wheel moves.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class SingleAppMinuteChangeListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    SingleAppMinuteChangeListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // At hour 0, index 0 means 1 minute; at hour 2, index 10 gives 130 in total.
        int currentMinute = fragment.singleAppHourWheel.getCurrentItem() == 0 ? newValue + 1 : newValue;
        fragment.singleAppDuration = fragment.singleAppHourWheel.getCurrentItem() * 60 + currentMinute;
    }
}
