/*
 * Handles a click on the item_wsq entry by asking MoreFragment's activityCallback to show a new
 * WsqFragment.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MoreWsqClickListener implements android.view.View.OnClickListener {

    final MoreFragment moreFragment;

    MoreWsqClickListener(final MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onClick(final View v) {
    	moreFragment.activityCallback.showFragment(WsqFragment.newInstance(), true);
    }
}
