/*
 * Holds the popup to dismiss and the activity that created it; onClick ignores which view was
 * tapped and only dismisses the popup.
 */
package com.obretra.android.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * Closes TimeRecordAddActivity's help popup when it is tapped.
 */
class PopupDismissListener implements View.OnClickListener {
	final TimeRecordAddActivity activity;
	private final PopupWindow popupWindow;

	PopupDismissListener(TimeRecordAddActivity activity, PopupWindow popupWindow) {
		this.activity = activity;
		this.popupWindow = popupWindow;
	}

	@Override
	public void onClick(View v) {
		popupWindow.dismiss();
	}
}
