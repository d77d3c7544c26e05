/*
 * Loader base class that remembers the last delivered result. On a restart it hands that result
 * back immediately, then loads again only when content changed or nothing is cached yet.
 */
package com.obretra.android.activity;

import android.content.AsyncTaskLoader;
import android.content.Context;

/**
 * 缓存上次加载的结果,重新开始加载时先返回缓存
 */
public abstract class CachedAsyncLoader<D> extends AsyncTaskLoader<D> {

	private D cachedResult;

	public CachedAsyncLoader(Context context) {
		super(context);
	}

	@Override
	public void deliverResult(D data) {
		// Dropping results that arrive after a reset keeps stale data out of the cache.
		if (isReset()) {
			return;
		}
		this.cachedResult = data;
		super.deliverResult(data);
	}

	@Override
	protected void onStartLoading() {
		// Callers see the previous data at once, before any new load finishes.
		if (this.cachedResult != null) {
			this.deliverResult(this.cachedResult);
		}
		// takeContentChanged also clears the pending-change flag, so one change notification
		// triggers exactly one reload.
		if (this.takeContentChanged() || this.cachedResult == null) {
			this.forceLoad();
		}
	}

	@Override
	protected void onStopLoading() {
		this.cancelLoad();
	}

	@Override
	protected void onReset() {
		super.onReset();
		this.onStopLoading();
		// Clearing the cache after the reset makes the next start run a full load.
		this.cachedResult = null;
	}
}
