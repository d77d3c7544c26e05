/*
 * Asks the About screen's activity callback to show ThxFragment with true as the second argument.
 * Unlike the team row, it logs no analytics event.
 */
package com.cytetor.android.fragment;

import android.view.View;

class ThanksClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	ThanksClickListener(AboutUsFragment aboutUsFragment) {
		fragment = aboutUsFragment;
	}

	@Override
	public void onClick(View v) {
		fragment.activityCallback.showFragment(ThxFragment.newInstance(), true);
	}
}
