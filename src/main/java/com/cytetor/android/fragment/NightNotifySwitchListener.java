/*
 * Shows or hides the night time panel and swaps the arrow icon to match the night switch, then
 * stores the new switch state through the fragment.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.CompoundButton;

import com.obretra.android.R;

class NightNotifySwitchListener implements CompoundButton.OnCheckedChangeListener {
    final NotifySettingsFragment fragment;

    NightNotifySwitchListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        if (checked) {
            fragment.nightTimePanel.setVisibility(View.VISIBLE);
            fragment.nightArrow.setImageResource(R.drawable.icon_settings_show_time);
        } else {
            fragment.nightTimePanel.setVisibility(View.GONE);
            fragment.nightArrow.setImageResource(R.drawable.img_hide_time);
        }
        // The state is saved after the views change, and unlike the confirm button this stores no
        // times.
        fragment.setNightNotifyEnabled(checked);
    }
}
