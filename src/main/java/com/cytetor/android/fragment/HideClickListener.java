/*
 * Hides the given view, the hint that TipClickListener inflates, when it is clicked.
 */
package com.cytetor.android.fragment;

import android.view.View;

class HideClickListener implements View.OnClickListener {
	final TipClickListener parent;
	final View view;
	
	HideClickListener(TipClickListener parent, View view) {
		this.parent = parent;
		this.view = view;
	}

	@Override
	public void onClick(View arg0) {
		view.setVisibility(View.GONE);
	}
}
