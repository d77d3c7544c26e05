/*
 * Copies the end-hour wheel position into the fragment and refreshes the night text; the end
 * adapter spans 0 to 4, so the index equals the hour.
 */
package com.cytetor.android.fragment;

import com.widget.wheel.WheelView;

class EndHourListener implements com.widget.wheel.OnWheelChangedListener {
    final NotifySettingsFragment fragment;

    EndHourListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        fragment.endHour = newValue;
        fragment.updateNightTimeText();
    }
}
