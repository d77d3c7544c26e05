/*
 * Handles clicks on the home menu button by calling toggle() on the HomeMenuFragment's
 * slidingMenu.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MenuToggleListener implements android.view.View.OnClickListener {

    final HomeMenuFragment homeFragment;

    MenuToggleListener(final HomeMenuFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onClick(final View v) {
        homeFragment.slidingMenu.toggle();
    }
}
