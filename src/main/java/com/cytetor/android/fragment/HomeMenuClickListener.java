/*
 * Passes each sliding-menu button click to HomeMenuFragment.onMenuItemClick, which decides what to
 * do from the clicked view's id.
 */
package com.cytetor.android.fragment;

import android.view.View;

class HomeMenuClickListener implements android.view.View.OnClickListener {

    final HomeMenuFragment homeFragment;

    HomeMenuClickListener(final HomeMenuFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(final View v) {
        homeFragment.onMenuItemClick(v);
    }
}
