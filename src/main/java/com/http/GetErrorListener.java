/*
 * Takes a failed GET from Volley and passes the error and the caller's optional Bundle to
 * ApiClient.handleError, which sends the Handler an errorWhat message.
 */
package com.http;

import android.os.Bundle;
import android.os.Handler;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class GetErrorListener implements Response.ErrorListener {
	final Handler handler;
	final Bundle bundle;

	GetErrorListener(Handler handler, Bundle bundle) {
		this.handler = handler;
		this.bundle = bundle;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		ApiClient.handleError(error, handler, bundle, ApiClient.errorWhat);
	}
}
