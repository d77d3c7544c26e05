/*
 * Recomputes the all-apps duration from both wheels when the minute wheel moves.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class AllMinuteChangeListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    AllMinuteChangeListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // At hour 0 the wheel lists 1 to 59, so index 4 means 5 minutes; at hour 1, index 4 gives
        // 64 in total.
        int currentMinute = fragment.allHourWheel.getCurrentItem() == 0 ? newValue + 1 : newValue;
        fragment.allDuration = fragment.allHourWheel.getCurrentItem() * 60 + currentMinute;
    }
}
