/*
 * Copies the start-minute wheel position, which equals the minute because that wheel lists 0 to
 * 59, into the fragment and refreshes the night text.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class StartMinuteListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    StartMinuteListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        fragment.startMinute = newValue;
        fragment.updateNightTimeText();
    }
}
