package com.cytetor.android.fragment;

import com.widget.FlipView;

class FlipPageListener implements FlipView.OnSelectedListener {
	final FragmentTimeRecordGetTime owner;

	FlipPageListener(FragmentTimeRecordGetTime fragmentTimeRecordGetTime) {
		this.owner = fragmentTimeRecordGetTime;
	}

	@Override
	public void onSelectedChanged(int newSelectedIndex) {
		// Each flip reports at once, storing the page index unchanged as timeSetting.defaultIndex.
		owner.timeSetting.defaultIndex = newSelectedIndex;
		owner.activityListener.onTimeSelected(owner.timeSetting);
	}
}
