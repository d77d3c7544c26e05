/*
 * Base for activities that place fragments in R.id.contain. FragmentCallback hide and remove
 * requests are routed to the inherited performHideFragment and performRemoveFragment.
 */
package com.obretra.android;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.obretra.android.listener.FragmentCallback;

public abstract class ContainFragmentActivity extends MultiPrismActivity implements FragmentCallback {
	
	/**
	 * A null fragment is ignored and no transaction is made.
	 */
	public void showFragment(Fragment fragment) {
		if (fragment != null) {
			transaction = f().a();
			transaction.b(R.id.contain, fragment);
			transaction.i();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		
		// Back finishes the activity with the slide animation only on a first press (repeat count
		// 0) and only when f().f() returns 0. Every other key or press goes to super.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0 
				&& f().f() == 0) 
		{
			this.finish();
			this.overridePendingTransition(
					R.anim.fragment_slide_left_enter,
					R.anim.fragment_slide_right_exit);
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	@Override
	public void hideFragment(Fragment fragment, boolean immediate) {
		performHideFragment(fragment, immediate);
	}

	@Override
	public void removeFragment(Fragment fragment, boolean immediate) {
		performRemoveFragment(fragment, immediate);
	}
	
}
