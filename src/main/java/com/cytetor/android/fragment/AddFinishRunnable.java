/*
 * Posted after the save loader finishes; sends a back press to the owner fragment's activity to
 * leave the form.
 */
package com.cytetor.android.fragment;

class AddFinishRunnable implements Runnable {
	final AddTimeRecordFragment owner;

	AddFinishRunnable(AddTimeRecordFragment addTimeRecordFragment) {
		this.owner = addTimeRecordFragment;
	}

	@Override
	public void run() {
		owner.getActivity().onBackPressed();
	}
}
