/*
 * Opens TestTimeFragment from the app-groups screen, passing the fragment's current timePercent,
 * itemUsedNow and itemPassedNow as int arguments. It does nothing without an activity callback;
 * otherwise it asks the callback to show the new fragment with true as the second argument.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.view.View;

class BubbleDetailClickListener implements View.OnClickListener {
	final AppGroupsFragment fragment;

	BubbleDetailClickListener(AppGroupsFragment appgroupsfragment) {
		fragment = appgroupsfragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.activityCallback == null)
			return;
		Bundle bundle = new Bundle();
		bundle.putInt("timePercent", fragment.timePercent);
		bundle.putInt("itemUsedNow", fragment.itemUsedNow);
		bundle.putInt("itemPassedNow", fragment.itemPassedNow);
		BaseFragment basefragment = TestTimeFragment
				.newInstance();
		basefragment.setArguments(bundle);
		fragment.activityCallback.showFragment(basefragment,
				true);
	}
}
