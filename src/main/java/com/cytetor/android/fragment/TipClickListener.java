/*
 * Dismisses the first calendar tip and records that it was shown, so onStart skips it afterwards.
 * It then inflates the second hint once; a ViewStub leaves its parent when inflated, so later
 * clicks skip that step.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.util.AppPrefs;

class TipClickListener implements View.OnClickListener {

	final WaterDayFragment fragment;
	final View hintView;
	
	TipClickListener(WaterDayFragment fragment, View hintView) {
		this.fragment = fragment;
		this.hintView = hintView;
	}

	@Override
	public void onClick(View arg0) {
		hintView.setVisibility(View.GONE);
		AppPrefs.TipsPrefs.markIndexCalendarShown();
		if (fragment.hintViewStub.getParent() != null) {
			View hintView = fragment.hintViewStub.inflate();
			hintView.setOnClickListener(new HideClickListener(this, hintView));
		}
	}

}
