/*
 * Hosts a ClassifyFragment for the intent's "day" and serves it two things: bitmap loading through
 * a DelegateImpl, and a toast at the top of the screen showing a message with an optional row of
 * icons. The delegate is created in initViews and released on destroy. The toast and its view are
 * built once and reused, and a toast still showing is cancelled when the activity pauses.
 * Preference changes go to PreferenceUtils with the inherited preferenceKeys.
 */
package com.obretra.android;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obretra.android.fragment.ClassifyFragment;
import com.obretra.android.listener.BubbleCallback;
import com.obretra.android.util.ArrayUtils;
import com.obretra.android.util.DelegateImpl;
import com.obretra.android.util.DeviceUtils;
import com.obretra.android.util.PreferenceUtils;

import java.util.Map;
import java.util.Set;

public class BubbleActivity extends Observable implements
	BubbleCallback,Delegate {
	private Delegate delegate;
	private View toastView;
	private TextView messageView;
	private ViewGroup iconContainer;
	private Toast toast;
	
	@Override
	protected void initViews() {
		
		// Day is 0 when the intent carries no "day" extra.
		int i = getIntent().getIntExtra("day", 0);
		// Releases the delegate left by an earlier initViews call before a new one replaces it.
		if (delegate != null) delegate.releaseDelegate();
		
		delegate = new DelegateImpl(this);
		showFragment(ClassifyFragment.newInstance(i));
	} 
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {	
		super.onPause();
		if (toast != null)toast.cancel();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (delegate != null) {
			delegate.releaseDelegate();
		}
	}
	/**
	 * The inflated view and the Toast are kept in fields, so each call clears the old icons and
	 * rewrites the text instead of building new ones. The y offset moves the toast below a
	 * translucent status bar: for example, a 25px status bar plus a 10px toast_margin_top gives
	 * 35px, and without translucency the offset is 10px. Each icon is a square of toast_icon_size
	 * with toast_icon_margin on every side. A toast with icons lasts LENGTH_LONG, and one without
	 * icons lasts LENGTH_SHORT.
	 */
	@Override
	public void showToast(final String content, Drawable[] icons) {
		if (toastView == null) {
			toastView = getLayoutInflater().inflate(R.layout.bubble_item_toast, null);
			iconContainer = (ViewGroup)toastView.findViewById(R.id.icons);
			messageView = (TextView)toastView.findViewById(R.id.message);
		}
		iconContainer.removeAllViews();
		messageView.setText(content);
		
		if (toast == null) toast = new Toast(this);
		if (DeviceUtils.hasTranslucentStatus()) {
			toast.setGravity(Gravity.TOP,0,
				DeviceUtils.getStatusBarHeight(getApplication())
				+ getResources().getDimensionPixelSize(R.dimen.toast_margin_top));
		} else {
			toast.setGravity(Gravity.TOP,0, 
					getResources().getDimensionPixelSize(R.dimen.toast_margin_top));
		}
		toast.setView(toastView);
		if (ArrayUtils.isNotEmpty(icons)) {
			for (Drawable i : icons) {
				ImageView icon = new ImageView(this);
				icon.setImageDrawable(i);
				int iconSize = getResources().getDimensionPixelSize(R.dimen.toast_icon_size);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(iconSize, iconSize);
				int iconMargin = getResources().getDimensionPixelSize(R.dimen.toast_icon_margin);
				lp.setMargins(iconMargin, iconMargin, iconMargin, iconMargin);
				icon.setLayoutParams(lp);
				iconContainer.addView(icon);
			}
			toast.setDuration(Toast.LENGTH_LONG);
		} else {
			toast.setDuration(Toast.LENGTH_SHORT);
		}
		toast.show();
	}

	@Override
	public void dismissToast(int toastId) {
		if (toast != null) toast.cancel();
	}


	/**
	 * Returns null until initViews has created the delegate.
	 */
	@Override
	public Bitmap getBitmap(String name) {
		return delegate == null?null:delegate.getBitmap(name);
	}


	@Override
	public Map<String, Bitmap> loadBitmaps(Set<String> success) {
		return delegate == null?null:delegate.loadBitmaps(success);
	}


	/**
	 * Releases the wrapped DelegateImpl, which onDestroy also does.
	 */
	@Override
	public void releaseDelegate() {
		if (delegate != null) delegate.releaseDelegate();
	}
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {	
		PreferenceUtils.onPreferenceChanged(this, sharedPreferences, key, preferenceKeys);
	}
	
}
