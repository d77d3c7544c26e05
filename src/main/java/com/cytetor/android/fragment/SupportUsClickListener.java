package com.cytetor.android.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obretra.android.util.Logger;
import com.umeng.analytics.MobclickAgent;

class SupportUsClickListener implements View.OnClickListener {
	final AboutUsFragment fragment;

	SupportUsClickListener(AboutUsFragment aboutUsFragment) {
		fragment = aboutUsFragment;
	}

	@Override
	public void onClick(View v) {
		try {
			// Skipped once the fragment is detached, because the activity supplies the package
			// name.
			if (fragment.getActivity() != null) {
				MobclickAgent.onEvent(fragment.getActivity(), "click_support_us");

				final String market = "market://";
				String url = market + "details?id=" + fragment.getActivity().getPackageName();
				Uri uri = Uri.parse(url);
				Intent myIntent = new Intent(Intent.ACTION_VIEW, uri);
				myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// If no installed app handles the market scheme, startActivity throws
				// ActivityNotFoundException, which the catch below logs and reports instead of
				// crashing.
				fragment.startActivity(myIntent);
			}
		} catch (Exception e) {
			Logger.error(fragment.fragmentName, "failed to jump to app store", e);
			MobclickAgent.reportError(fragment.getActivity(), e);
		}
	}
}
