/*
 * Starts NavigateActivity from the help menu and applies a slide-in transition to it.
 */
package com.cytetor.android.fragment;

import android.content.Intent;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.activity.NavigateActivity;

class NavigateClickListener implements View.OnClickListener {
  final HelpItemsFragment owner;

  NavigateClickListener(HelpItemsFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View view) {
    Intent i = new Intent(owner.getActivity(), NavigateActivity.class);
    // Passes show_entry_btn as false to the started activity.
    i.putExtra("show_entry_btn", false);
    owner.startActivity(i);
    // The transition override must follow startActivity to apply to this launch.
    owner.getActivity().overridePendingTransition(R.anim.fragment_slide_right_enter,
            R.anim.fragment_slide_left_exit);
  }
}
