/*
 * Dismisses the bubble help overlay. It records in AppPrefs that the help was shown, then hides
 * the help view with GONE so it takes no layout space.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.util.AppPrefs;

class HideClickListener2 implements View.OnClickListener {
	final AppGroupsFragment fragment;

	HideClickListener2(AppGroupsFragment appgroupsfragment) {
		fragment = appgroupsfragment;
	}

	@Override
	public void onClick(View v) {
		AppPrefs.TipsPrefs.markBubbleHelpShown();
		fragment.helpView.setVisibility(View.GONE);
	}
}
