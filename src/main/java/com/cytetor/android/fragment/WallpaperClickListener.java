/*
 * Shows a new WallpaperFragment through the settings fragment's activityCallback, passing true as
 * showFragment's second argument.
 */
package com.cytetor.android.fragment;

import android.view.View;

class WallpaperClickListener implements View.OnClickListener{
    final GeneralSettingsFragment owner;

    WallpaperClickListener(GeneralSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    	WallpaperFragment f = WallpaperFragment.newInstance();
		owner.activityCallback.showFragment(f, true);
    }
}
