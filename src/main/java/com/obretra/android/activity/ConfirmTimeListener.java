/*
 * Click handler that returns the chosen time and condition index to the caller as an OK result,
 * then closes the selector.
 */
package com.obretra.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmTimeListener implements View.OnClickListener {
	final TimeSelectorActivity activity;

	ConfirmTimeListener(TimeSelectorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The minutes total kept up to date by the wheel listeners.
		intent.putExtra("selectTime", activity.time);
		// The index of the flip's current label in conditionLabels.
		intent.putExtra("condition", activity.conditionFlip.getCurIndex());
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
