/*
 * Confirm handler for the single-app panel: it saves the picked duration when the switch is on, or
 * else turns the switch on, then updates the summary and closes the panel.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.util.AppPrefs;

class SingleAppConfirmClickListener implements View.OnClickListener {
    final NotifySettingsFragment fragment;

    SingleAppConfirmClickListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Durations from the wheel listeners are at least 1, and the field starts at 0.
        if (fragment.singleAppDuration >= 0) {
            if (fragment.singleAppSwitch.isChecked()) {
                AppPrefs.RemindPrefs.setSingleAppNotify(fragment.singleAppDuration);
            } else {
                fragment.singleAppSwitch.setChecked(true);
            }
            fragment.updateSingleAppTimeText(fragment.singleAppDuration);
        }
        fragment.singleAppTimePanel.setVisibility(View.GONE);
    }
}
