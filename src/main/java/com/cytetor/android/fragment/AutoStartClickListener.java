/*
 * Opens the help list screen when the auto-start help row is clicked, adding it through the
 * owner's activity callback.
 */
package com.cytetor.android.fragment;

import android.view.View;

class AutoStartClickListener implements View.OnClickListener {
  final HelpItemsFragment owner;

  AutoStartClickListener(HelpItemsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.activityCallback.showFragment(HelpListFragment.newInstance(), true);
  }
}
