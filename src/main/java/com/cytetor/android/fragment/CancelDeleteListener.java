/*
 * Negative button of the delete prompt; it does nothing, so the dialog closes and the record is
 * kept.
 */
package com.cytetor.android.fragment;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
	final EditTimeRecordFragment owner;

	CancelDeleteListener(EditTimeRecordFragment editTimeRecordFragment) {
		this.owner = editTimeRecordFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
