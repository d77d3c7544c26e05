/*
 * Opens the FAQ question screen when the FAQ help row is clicked, adding it through the owner's
 * activity callback.
 */
package com.cytetor.android.fragment;

import android.view.View;

class FaqClickListener implements View.OnClickListener {
  final HelpItemsFragment owner;

  FaqClickListener(HelpItemsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    owner.activityCallback.showFragment(FaqQuestionFragment.newInstance(), true);
  }
}
