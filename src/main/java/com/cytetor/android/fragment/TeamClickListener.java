/*
 * Logs a team-intro analytics event, then asks the About screen's activity callback to show
 * TeamFragment with true as the second argument. It expects activityCallback to be set.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class TeamClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	TeamClickListener(AboutUsFragment aboutUsFragment) {
		fragment = aboutUsFragment;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(fragment.getActivity(), "click_team_intro");
		fragment.activityCallback.showFragment(TeamFragment.newInstance(), true);
	}
}
