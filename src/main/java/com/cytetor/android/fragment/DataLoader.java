package com.cytetor.android.fragment;

import android.content.Context;

public abstract class DataLoader<D> extends android.support.v4.content.AsyncTaskLoader<D> {

	public DataLoader(Context context) {
		super(context);

	}
	
	private D value;
	
	@Override
	public void deliverResult(D v) {
		if (!isReset()) {
			// Keep the result so it can be delivered again on the next start
			value = v;
			super.deliverResult(v);
		}
	}

	@Override
	protected void onStartLoading() {
		// A cached value is delivered first. forceLoad() runs only when nothing is cached or
		// takeContentChanged() is true.
		if (value != null)
			deliverResult(value);
		
		if (takeContentChanged() || value == null)
			forceLoad();
	}
	
	@Override
	protected void onStopLoading() {
		cancelLoad();
	}
	
	@Override
    protected void onReset() {
		// Ensure the loader is stopped
		super.onReset();
		onStopLoading();
		// Cleared after onStopLoading(), so a later onStartLoading() finds no cached value.
		value = null;
	}
}
