/*
 * Keeps the single-app duration in minutes in step with the hour wheel, giving the minute wheel a
 * 1 to 59 range at hour 0 so the total never drops to zero.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class SingleAppHourChangeListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    SingleAppHourChangeListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (newValue == 0) {
            fragment.singleAppMinuteWheel.setViewAdapter(fragment.durationMinuteAdapter);
        } else {
            fragment.singleAppMinuteWheel.setViewAdapter(fragment.minuteAdapter);
        }
        // After this reset the duration is the hour alone, or 1 at hour 0: hour 3 gives 180.
        fragment.singleAppMinuteWheel.setCurrentItem(0);
        int currentMinute = newValue == 0 ? fragment.singleAppMinuteWheel.getCurrentItem() + 1 : fragment.singleAppMinuteWheel.getCurrentItem();
        fragment.singleAppDuration = currentMinute + newValue * 60;
    }
}
