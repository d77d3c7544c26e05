/*
 * Turns the start-hour wheel index into a clock hour by adding startHourBase, then refreshes the
 * night text.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class StartHourChangeListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    StartHourChangeListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // The start adapter lists 21 to 23, so index 2 gives 23.
        fragment.startHour = fragment.startHourBase + newValue;
        fragment.updateNightTimeText();
    }
}
