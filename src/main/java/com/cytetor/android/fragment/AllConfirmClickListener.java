/*
 * Confirm handler for the all-apps time panel: it saves the picked duration in minutes when the
 * switch is already on, or else turns the switch on, then closes the panel and refreshes the
 * summary text.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;

class AllConfirmClickListener implements View.OnClickListener {
    final NotifySettingsFragment fragment;

    AllConfirmClickListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // With the switch off, checking it hands the saving to AllNotifySwitchListener, which
        // stores the state and the duration.
        if (fragment.allSwitch.isChecked()) {
            AppPrefs.RemindPrefs.resetTimesNotified();
            AppPrefs.RemindPrefs.setDefaultTime(fragment.allDuration);
        } else {
            fragment.allSwitch.setChecked(true);
        }
        fragment.allTimePanel.setVisibility(View.GONE);
        if (fragment.allDuration != 0) {
            fragment.currentTimeText.setText(fragment.formatSeconds(fragment.allDuration * 60));
        } else {
            fragment.currentTimeText.setText(fragment.getString(R.string.notify_time_single_app_false));
        }
    }
}
