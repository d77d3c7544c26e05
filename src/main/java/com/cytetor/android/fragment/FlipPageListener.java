package com.cytetor.android.fragment;

import com.widget.FlipView;

class FlipPageListener implements FlipView.OnSelectedListener {
	final FragmentTimeRecordGetTime owner;

	FlipPageListener(FragmentTimeRecordGetTime fragmentTimeRecordGetTime) {
		this.owner = fragmentTimeRecordGetTime;
	}

	@Override
	public void onSelectedChanged(int newSelectedIndex) {
		// Each flip saves at once, storing the page index unchanged as timeSetting.condition.
		owner.timeSetting.condition = newSelectedIndex;
		owner.updater.save(owner.timeSetting);
	}
}
