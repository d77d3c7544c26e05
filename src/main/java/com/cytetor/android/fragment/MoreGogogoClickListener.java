/*
 * Handles a click on the gogogo item, which is only wired when GlobalFlags is enabled, by showing
 * a new GoGoGoFragment through activityCallback.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MoreGogogoClickListener implements android.view.View.OnClickListener {

    final MoreFragment moreFragment;

    MoreGogogoClickListener(final MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onClick(final View v) {
        moreFragment.activityCallback.showFragment(GoGoGoFragment.newInstance(), true);
    }
}
