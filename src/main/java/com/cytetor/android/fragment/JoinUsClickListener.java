/*
 * On a click of the join avatar, records a "click_join_us" analytics event for the fragment's
 * activity, then asks the fragment's activity callback to show a new JobFragment.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.cytetor.android.fragment.TeamFragment.TeamAdapter;

class JoinUsClickListener implements View.OnClickListener {

	final TeamAdapter teamAdapter;

	JoinUsClickListener(TeamAdapter teamAdapter) {
		this.teamAdapter = teamAdapter;
	}
	
	@Override
    public void onClick(View v) {
		com.umeng.analytics.MobclickAgent.onEvent(teamAdapter.fragment.getActivity(), "click_join_us");
		teamAdapter.fragment.activityCallback.showFragment(JobFragment.newInstance(), true);
    }
}
