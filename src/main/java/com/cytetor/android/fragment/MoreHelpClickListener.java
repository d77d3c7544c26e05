/*
 * Handles a click on the help item by asking MoreFragment's activityCallback to show a new
 * HelpItemsFragment, with true as the second argument.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MoreHelpClickListener implements android.view.View.OnClickListener {

    final MoreFragment moreFragment;

    MoreHelpClickListener(final MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onClick(final View v) {
    	moreFragment.activityCallback.showFragment(HelpItemsFragment.newInstance(), true);
    }
}
