/*
 * Handles a click on the general settings item by asking MoreFragment's activityCallback to show a
 * new GeneralSettingsFragment.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MoreGeneralSettingsClickListener implements android.view.View.OnClickListener {
    final MoreFragment moreFragment;

    MoreGeneralSettingsClickListener(final MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onClick(final View v) {
        moreFragment.activityCallback.showFragment(GeneralSettingsFragment.newInstance(),true);
    }
}
