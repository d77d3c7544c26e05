/*
 * Handles a click on the More screen's settings item by asking activityCallback to show a new
 * NotifySettingsFragment, with true as the second argument.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MoreSettingsClickListener implements android.view.View.OnClickListener {

    final MoreFragment moreFragment;

    MoreSettingsClickListener(final MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onClick(final View v) {
        moreFragment.activityCallback.showFragment(
                        NotifySettingsFragment.newInstance(), true);
    }
}
