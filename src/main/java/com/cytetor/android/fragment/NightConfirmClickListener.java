/*
 * Confirm handler for the night panel: it saves the picked start and end times as HH:MM strings,
 * makes sure the night switch is on and closes the panel.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.util.AppPrefs;

class NightConfirmClickListener implements View.OnClickListener {
    final NotifySettingsFragment fragment;

    NightConfirmClickListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppPrefs.RemindPrefs.setNightNotifyStart(fragment.getActivity(),
                fragment.formatTime(fragment.startHour, fragment.startMinute));
        AppPrefs.RemindPrefs.setNightNotifyEnd(fragment.getActivity(),
                fragment.formatTime(fragment.endHour, fragment.endMinute));
        // The times are saved before the switch is looked at, whatever its state.
        if (!fragment.nightSwitch.isChecked()) {
            fragment.nightSwitch.setChecked(true);
        }
        fragment.nightTimePanel.setVisibility(View.GONE);
    }
}
