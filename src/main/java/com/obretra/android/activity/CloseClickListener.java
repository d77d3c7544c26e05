/*
 * Click handler that closes the owning AppSelectorActivity.
 */
package com.obretra.android.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final AppSelectorActivity activity;

	CloseClickListener(AppSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
