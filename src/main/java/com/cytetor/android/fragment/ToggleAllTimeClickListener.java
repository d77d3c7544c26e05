/*
 * Opens or closes the all-apps time panel on each click of its row, swapping the arrow icon to
 * match, without saving anything.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

class ToggleAllTimeClickListener implements View.OnClickListener {
    final NotifySettingsFragment fragment;

    ToggleAllTimeClickListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Only GONE counts as closed; a panel that is VISIBLE or INVISIBLE gets hidden.
        if (fragment.allTimePanel.getVisibility() == View.GONE) {
            fragment.allTimePanel.setVisibility(View.VISIBLE);
            fragment.allArrow.setImageResource(R.drawable.icon_settings_show_time);
        } else {
            fragment.allTimePanel.setVisibility(View.GONE);
            fragment.allArrow.setImageResource(R.drawable.img_hide_time);
        }
    }
}
