/*
 * Shows a new BlackAppListFragment through the settings fragment's activityCallback, passing true
 * as showFragment's second argument.
 */
package com.cytetor.android.fragment;

import android.view.View;

class IgnoreClickListener implements View.OnClickListener{
    final GeneralSettingsFragment owner;

    IgnoreClickListener(GeneralSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    	BlackAppListFragment f = BlackAppListFragment.newInstance();
		owner.activityCallback.showFragment(f, true);
    }
}
