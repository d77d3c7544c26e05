/*
 * Positive button of the delete prompt; calls deleteRecord on the owner, which removes the row and
 * closes the form.
 */
package com.cytetor.android.fragment;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
	final EditTimeRecordFragment owner;

	ConfirmDeleteListener(EditTimeRecordFragment editTimeRecordFragment) {
		this.owner = editTimeRecordFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.deleteRecord();
	}
}
