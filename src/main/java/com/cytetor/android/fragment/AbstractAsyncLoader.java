package com.cytetor.android.fragment;

import android.content.Context;

/**
 * Loader whose loadData() may throw: the exception is kept for getException() and the
 * loader delivers the data it was created with instead.
 */
public abstract class AbstractAsyncLoader<D> extends DataLoader<D> {

	private final D data;

	private Exception exception;

	public AbstractAsyncLoader(Context context, D data) {
		super(context);
		this.data = data;
	}

	@Override
	public D loadInBackground() {
		exception = null;
		try {
			return loadData();
		} catch (Exception e) {
			exception = e;
			return data;
		}
	}

	public abstract D loadData() throws Exception;

	public Exception getException() {
		return exception;
	}
}
