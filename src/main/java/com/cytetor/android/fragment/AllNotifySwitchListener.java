/*
 * Reacts to the all-apps switch: it stores the switch state, then either opens the time panel,
 * shows the duration and saves it, or closes the panel and shows the off text.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;

class AllNotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotifySettingsFragment fragment;

    AllNotifySwitchListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        fragment.setAllNotifyEnabled(checked);
        if (checked) {
            fragment.allTimePanel.setVisibility(View.VISIBLE);
            fragment.allArrow.setImageResource(R.drawable.icon_settings_show_time);
            // allDuration is in minutes while formatSeconds takes seconds, so 5 minutes is passed
            // as 300.
            fragment.currentTimeText.setText(fragment.formatSeconds(fragment.allDuration * 60));

            // The notified count is reset before the new default time is stored.
            AppPrefs.RemindPrefs.resetTimesNotified();
            AppPrefs.RemindPrefs.setDefaultTime(fragment.allDuration);
        } else {
            fragment.allTimePanel.setVisibility(View.GONE);
            fragment.currentTimeText.setText(fragment.getString(R.string.notify_time_single_app_false));
            fragment.allArrow.setImageResource(R.drawable.img_hide_time);
        }

    }
}
