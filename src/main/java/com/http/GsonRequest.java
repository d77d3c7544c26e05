package com.http;

import android.content.Context;

import com.google.gson.Gson;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * Volley request that decodes the response body as text, turns it into the given class with Gson
 * and hands the result to the success listener. Subclasses add a JSON body or side effects and
 * then call this parseNetworkResponse. Each request gets a fixed retry policy and the caller's
 * cache flag.
 */
public class GsonRequest<T> extends Request<T> {

	/**
	 * Shared with subclasses, which use it to serialize request bodies.
	 */
	protected final Gson gson = new Gson();
	private final Class<T> responseClass;
	private final Map<String, String> headers;
	private final Response.Listener<T> listener;
	private Context context;

	/**
	 * Make a request and return a parsed object from JSON.
	 *
	 * @param url URL of the request to make
	 * @param responseClass Relevant class object, for Gson's reflection
	 * @param headers Map of request headers
	 */
	public GsonRequest(int method, String url, Class<T> responseClass, Map<String, String> headers,
					   Response.Listener<T> listener, Response.ErrorListener errorListener, Context context, boolean shouldCache) {
		super(method, url, errorListener);
		this.responseClass = responseClass;
		this.headers = headers;
		this.listener = listener;
		this.context = context;
		// 25-second timeout, zero retries, backoff multiplier 1.0: a slow server fails once and
		// the error listener fires.
		setRetryPolicy(new DefaultRetryPolicy(25000,0, 1.0f));
		setShouldCache(shouldCache);
	}

	public GsonRequest(int method, String url, Class<T> responseClass,
					   Response.Listener<T> listener, Response.ErrorListener errorListener, Context context,
					   boolean shouldCache) {
		this(method, url, responseClass, null, listener, errorListener, context, shouldCache);
	}

	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A null map falls back to Volley's default headers.
		return headers != null ? headers : super.getHeaders();
	}

	@Override
	protected void deliverResponse(T response) {
		listener.onResponse(response);
	}

	private String getCharset(Map<String, String> headers) {
		// Only utf-8 spellings are kept: "charset=utf-8" is returned as given, while
		// "charset=ISO-8859-1" or no charset at all both become "UTF8".
		String charset = HttpHeaderParser.parseCharset(headers);
		if (charset.equalsIgnoreCase("UTF-8") || charset.equalsIgnoreCase("UTF8")) {
			return charset;
		}
		return "UTF8";
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		String parsed = null;
		try {
			parsed = new String(response.data, getCharset(response.headers));
			T result = gson.fromJson(parsed, responseClass);
			// The response's cache headers set the cache entry Volley uses when caching is on.
			return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		}

	}

}
