/*
 * Handles the check-for-update row. It logs an analytics event, then stores the CacheManager
 * instance in the application's settings field if that field is still null and an activity is
 * attached. Finally it asks CacheManager to check the version endpoint, with true as the second
 * argument.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.activity.BaseApplication;
import com.obretra.android.util.CacheManager;
import com.umeng.analytics.MobclickAgent;

class UpdateClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	UpdateClickListener(AboutUsFragment aboutUsFragment) {
		fragment = aboutUsFragment;
	}

	@Override
	public void onClick(View v) {
		MobclickAgent.onEvent(fragment.getActivity(), "click_check_update");

		if (BaseApplication.getInstance().settings == null
				&& fragment.getActivity() != null) {
			BaseApplication.getInstance().settings = CacheManager
					.getInstance(fragment.getActivity());
		}
		CacheManager
				.getInstance(fragment.getActivity())
				.checkUpdate(
						"http://update-api.example/app/get_version",
						true);
	}
}
