/*
 * Handles a click on the More screen's about item by asking the fragment's activityCallback to
 * show a new AboutUsFragment.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MoreAboutClickListener implements android.view.View.OnClickListener {

    final MoreFragment moreFragment;

    MoreAboutClickListener(final MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onClick(final View v) {
        // activityCallback must be set by the time of the click, since it is used without a null
        // check.
        moreFragment.activityCallback.showFragment(AboutUsFragment.newInstance(), true);
    }
}
