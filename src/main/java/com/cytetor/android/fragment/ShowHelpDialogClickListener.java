/*
 * Opens a new SingleAppNotifyFragment through the fragment's activity callback when the single-app
 * setting row is clicked.
 */
package com.cytetor.android.fragment;

import android.view.View;

class ShowHelpDialogClickListener implements View.OnClickListener {
    final NotifySettingsFragment fragment;

    ShowHelpDialogClickListener(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // A fresh instance is made on each click.
        SingleAppNotifyFragment helpDialog = new SingleAppNotifyFragment();
        fragment.activityCallback.showFragment(helpDialog, true);
    }
}
