/*
 * Reacts to the single-app switch: turning it on opens the panel, stores the current duration and
 * enables the need flag; turning it off closes the panel, clears the flag and shows the off text.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;

class SingleAppNotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotifySettingsFragment fragment;

    SingleAppNotifySwitchListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            fragment.singleAppTimePanel.setVisibility(View.VISIBLE);
            fragment.singleAppArrow.setImageResource(R.drawable.icon_settings_show_time);

            AppPrefs.RemindPrefs.setSingleAppNotify(fragment.singleAppDuration);
            AppPrefs.RemindPrefs.enableSingleAppNotifyNeed();
            fragment.updateSingleAppTimeText(fragment.singleAppDuration);
        } else {
            fragment.singleAppTimePanel.setVisibility(View.GONE);
            fragment.singleAppArrow.setImageResource(R.drawable.img_hide_time);

            AppPrefs.RemindPrefs.disableSingleAppNotifyNeed();
            // Passing 0 makes updateSingleAppTimeText show the off string, while the stored
            // duration is left as it was.
            fragment.updateSingleAppTimeText(0);
        }
    }
}
