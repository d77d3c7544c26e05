/*
 * Opens the system usage-access settings screen in a new task and applies a slide transition on
 * the fragment's activity. GeneralSettingsFragment attaches this listener only on API 21 or later,
 * where that settings action exists.
 */
package com.cytetor.android.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.View;

import com.obretra.android.R;

class UsageAccessClickListener implements View.OnClickListener{
    final GeneralSettingsFragment owner;

    UsageAccessClickListener(GeneralSettingsFragment owner) {
        this.owner = owner;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	@Override
    public void onClick(View v) {
		Intent appUsage = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
		appUsage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		owner.startActivity(appUsage);
		owner.getActivity().overridePendingTransition(R.anim.fragment_slide_right_enter,
				R.anim.fragment_slide_left_exit);
    }
}
