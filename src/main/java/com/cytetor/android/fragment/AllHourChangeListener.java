/*
 * Keeps the all-apps duration in minutes in step with the hour wheel, swapping the minute wheel's
 * range so the total cannot be zero.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class AllHourChangeListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    AllHourChangeListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // zero hours allows no zero minutes, so the minute wheel then starts at 1
        if (newValue == 0) {
            fragment.allMinuteWheel.setViewAdapter(fragment.durationMinuteAdapter);
        } else {
            fragment.allMinuteWheel.setViewAdapter(fragment.minuteAdapter);
        }
        // After this reset the duration is the hour alone, or 1 minute at hour 0: hour 2 gives
        // 120, hour 0 gives 1.
        fragment.allMinuteWheel.setCurrentItem(0);
        int currentMinute = newValue == 0 ? fragment.allMinuteWheel.getCurrentItem() + 1 : fragment.allMinuteWheel.getCurrentItem();
        fragment.allDuration = currentMinute + newValue * 60;
    }
}
