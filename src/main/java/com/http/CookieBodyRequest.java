/*
 * Sends a POST with the given object as a UTF-8 JSON body, as BodyPostRequest does, and also saves
 * the server's Set-Cookie header in app preferences before GsonRequest parses the reply.
 * ApiClient.executeJsonPost builds it with the JSON listeners.
 */
package com.http;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyLog;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.Logger;

import java.io.UnsupportedEncodingException;
import java.util.Map;

final class CookieBodyRequest<T> extends GsonRequest<T> {

	final Object body;

	final String url;

	CookieBodyRequest(int method, String url, Class responseClass,
                             Map headers, Response.Listener listener, Response.ErrorListener errorListener,
                             Context context, boolean shouldCache, Object body, String url2) {
		super(method, url, responseClass, headers, listener, errorListener,
				context, shouldCache);
		this.body = body;
		this.url = url2;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		// The header value is saved under the key "cookie"; a reply without the header leaves the
		// preferences untouched.
		String cookie = response.headers.get("Set-Cookie");
		if (cookie != null) {
			AppPrefs.saveValue("cookie", cookie);
		}
		return super.parseNetworkResponse(response);
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		byte[] postBody = null;
		try {

			// A null body makes getBody return null, so no content is sent.
			if (body != null) {
				String bodyStr = gson.toJson(body);
				Logger.verbose(ApiClient.TAG, String.format("content sent for url %s : %s", url, bodyStr));
				postBody = bodyStr.getBytes("utf-8");
			}
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.d("Unsupported Encoding while trying to get the bytes int utf-8");
		}
		return postBody;
	}

	@Override
	public String getBodyContentType() {
		return "application/json; charset=utf-8";
	}
}
