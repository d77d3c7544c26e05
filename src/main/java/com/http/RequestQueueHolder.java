/*
 * Holds a single static Volley RequestQueue through which ApiClient adds and cancels all of its
 * requests.
 */
package com.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {

	private static RequestQueue requestQueue;

	private RequestQueueHolder() {
		// a static class
	}

	/**
	 * 初始化，使用唯一的 {@link RequestQueue}
	 *
	 * @param context
	 */
	public static void init(Context context) {
		// Each call replaces the queue. init must run before add or cancel, since they use the
		// field without a null check.
		requestQueue = Volley.newRequestQueue(context);
	}

	public static RequestQueue getQueue() {
		if (requestQueue == null) {
			throw new IllegalStateException("RequestQueue not initialized");
		}
		return requestQueue;
	}

	public static void add(Request<?> request, Object tag) {
		// A null tag leaves the request's tag as it was; cancel(tag) later cancels every queued
		// request with that tag.
		if (tag != null){
			request.setTag(tag);
		}
		requestQueue.add(request);
	}

	public static void cancel(Object tag){
		requestQueue.cancelAll(tag);
	}
}
