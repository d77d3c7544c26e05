/*
 * Copies the end-minute wheel position, which equals the minute because that wheel lists 0 to 59,
 * into the fragment and refreshes the night text.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class EndMinuteListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    EndMinuteListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        fragment.endMinute = newValue;
        fragment.updateNightTimeText();
    }
}
