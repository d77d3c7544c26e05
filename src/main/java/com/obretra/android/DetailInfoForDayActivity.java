/*
 * Hosts a DetailInfoFragment for the intent's "day" extra, which is 0 when absent. Delegate bitmap
 * calls are forwarded to a DelegateImpl created in initViews and released in onDestroy, and they
 * return null before initViews. Preference changes go to PreferenceUtils with preferenceKeys.
 */
package com.obretra.android;

import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.obretra.android.fragment.DetailInfoFragment;
import com.obretra.android.util.DelegateImpl;
import com.obretra.android.util.PreferenceUtils;

import java.util.Map;
import java.util.Set;

public class DetailInfoForDayActivity extends Observable
	implements Delegate {
	private Delegate delegate;
	
	@Override
	protected void initViews() {
		int i = getIntent().getIntExtra("day", 0);
		
		delegate = new DelegateImpl(this);
		showFragment(DetailInfoFragment.newInstance(i));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (delegate != null) {
			delegate.releaseDelegate();
		}
	}
	@Override
	public Bitmap getBitmap(String name) {
		return delegate == null?null:delegate.getBitmap(name);
	}


	@Override
	public Map<String, Bitmap> loadBitmaps(Set<String> success) {
		return delegate == null?null:delegate.loadBitmaps(success);
	}


	@Override
	public void releaseDelegate() {
		if (delegate != null) delegate.releaseDelegate();
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {	
		PreferenceUtils.onPreferenceChanged(this, sharedPreferences, key, preferenceKeys);
	}
}
