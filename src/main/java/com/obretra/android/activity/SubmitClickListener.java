/*
 * Click handler that forwards a button tap to FeedBackActivity.submitFeedback.
 */
package com.obretra.android.activity;

import android.view.View;

class SubmitClickListener implements View.OnClickListener {
	final FeedBackActivity activity;

	SubmitClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.submitFeedback();
	}
}
