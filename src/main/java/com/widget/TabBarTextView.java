/*
 * A TextView that can add a custom selectable drawable state, so state-list backgrounds and text
 * colors can react to it. setSelectable stores the flag and refreshes the drawable state, which
 * makes onCreateDrawableState run again.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.obretra.android.R;

public class TabBarTextView extends TextView {

	private static final int[] STATE_SELECTABLE_ATTRS = { R.attr.state_selectable };
	
	private boolean selectable = false;

	public TabBarTextView(Context context) {
		super(context);
	}

	public TabBarTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public TabBarTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Extra slots are reserved so that mergeDrawableStates has room for the added state.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 5);
		if (selectable) {
			mergeDrawableStates(drawableState, STATE_SELECTABLE_ATTRS);
		}
		return drawableState;
	}
	
	public void setSelectable(boolean value) {
		this.selectable = value;
		refreshDrawableState();
	}

}
