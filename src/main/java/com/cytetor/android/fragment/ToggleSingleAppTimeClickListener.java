/*
 * Opens or closes the single-app time panel on each click of its row, swapping the arrow icon to
 * match, without saving anything.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

class ToggleSingleAppTimeClickListener implements View.OnClickListener {
    final NotifySettingsFragment fragment;

    ToggleSingleAppTimeClickListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as closed; a panel that is VISIBLE or INVISIBLE gets hidden.
        if (fragment.singleAppTimePanel.getVisibility() == View.GONE) {
            fragment.singleAppTimePanel.setVisibility(View.VISIBLE);
            fragment.singleAppArrow.setImageResource(R.drawable.icon_settings_show_time);
        } else {
            fragment.singleAppTimePanel.setVisibility(View.GONE);
            fragment.singleAppArrow.setImageResource(R.drawable.img_hide_time);
        }
    }
}
