/*
 * Posted after a successful delete; sends a back press to the owner's activity to leave the form.
 */
package com.cytetor.android.fragment;

class DeleteFinishRunnable implements Runnable {
	final EditTimeRecordFragment owner;

	DeleteFinishRunnable(EditTimeRecordFragment editTimeRecordFragment) {
		this.owner = editTimeRecordFragment;
	}

	@Override
	public void run() {
		owner.getActivity().onBackPressed();
	}
}
