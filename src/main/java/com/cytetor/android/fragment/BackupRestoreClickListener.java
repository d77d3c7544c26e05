/*
 * Opens a new BackupRestoreFragment through activityCallback, which BaseFragment sets only when
 * the activity is a FragmentSwitchListener.
 */
package com.cytetor.android.fragment;

import android.view.View;

class BackupRestoreClickListener implements View.OnClickListener{
    final GeneralSettingsFragment owner;

    BackupRestoreClickListener(GeneralSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    	BackupRestoreFragment f = BackupRestoreFragment.newInstance();
		owner.activityCallback.showFragment(f, true);
    }
}
