package com.cytetor.android.fragment;

import android.view.View;

import com.umeng.a.f;

/**
 * Same precondition as ThanksClickListener: activityCallback must be non-null to open
 * TeamFragment.
 */
class TeamClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	TeamClickListener(AboutUsFragment aboutUsFragment) {
		fragment = aboutUsFragment;
	}

	@Override
	public void onClick(View v) {
		f.b(fragment.getActivity(), "click_team_intro");
		fragment.activityCallback.showFragment(TeamFragment.newInstance(), true);
	}
}
