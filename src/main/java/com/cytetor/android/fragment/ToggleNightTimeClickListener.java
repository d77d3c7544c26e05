/*
 * Opens or closes the night time panel on each click of its row, swapping the arrow icon to match,
 * without saving anything.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

class ToggleNightTimeClickListener implements View.OnClickListener {
    final NotifySettingsFragment fragment;

    ToggleNightTimeClickListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as closed; a panel that is VISIBLE or INVISIBLE gets hidden.
        if (fragment.nightTimePanel.getVisibility() == View.GONE) {
            fragment.nightTimePanel.setVisibility(View.VISIBLE);
            fragment.nightArrow.setImageResource(R.drawable.icon_settings_show_time);
        } else {
            fragment.nightTimePanel.setVisibility(View.GONE);
            fragment.nightArrow.setImageResource(R.drawable.img_hide_time);
        }
    }
}
