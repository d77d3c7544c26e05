package com.http;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.obretra.android.util.Logger;
import com.obretra.android.util.NetworkUtils;

import java.util.Map;

/**
 * The api query class.
 *
 */
public class ApiClient {

	/**
	 * Message what codes sent to the caller's handler. Success, server error and missing network
	 * each get their own code so one handler can tell them apart.
	 */
	public static final int successWhat = 61681;
	public static final int errorWhat = 61682;
	public static final int networkErrorWhat = 61683;

	public static final String TAG = ApiClient.class.getSimpleName();

	/**
	 * Execute GET request to the Api
	 *
	 * @param context
	 *            mandatory, context in which request is executed
	 * @param url
	 *            mandatory, url to be queried
	 * @param responseClass
	 *            mandatory, the class to turn the result Json to
	 * @param handler
	 *            mandatory, handler to receive the response body and apply
	 *            additional logic
	 * @param data
	 *            optional, bundle that can pass additional info to response
	 *            handler
	 * @param <T>
	 *            type of responseClass object
	 */
	public static <T> void get(Context context, String url, Class<T> responseClass, Handler handler, Bundle data) {
		// No caching and no tag, so cancelRequests cannot reach this request.
		executeGet(context, url, responseClass, handler, false, data, null);
	}

	public static <T> void executeGet(Context context, String url, Class<T> responseClass, Handler handler, boolean shouldCache,
			Bundle data, Object tag) {
		Logger.verbose(TAG, "api get request: " + url);
		// When offline nothing is queued. The handler is sent networkErrorWhat right away with a
		// null obj.
		if (!NetworkUtils.isNetworkAvailable()) {
			Logger.info(TAG, "network is not available, try later");
			handleError(null, handler, data, networkErrorWhat);
		} else {
			GsonRequest<T> request = new GsonRequest<T>(Request.Method.GET, url, responseClass,
					com.obretra.android.api.ApiClient.buildBaseHeaders(), new GetResponseListener(url, handler, data), new GetErrorListener(
							handler, data), context, shouldCache);
			// A null tag leaves the request untagged.
			RequestQueueHolder.add(request, tag);
		}
	}


	public static <T> void post(Context context, String url, Class<T> responseClass, Handler handler, Object postObject) {
		// No bundle is passed, so the success or error message carries no extra data.
		executePost(context, url, responseClass, handler, postObject, null, com.obretra.android.api.ApiClient.buildJsonHeaders());
	}


	/**
	 * Execute POST request to the Api
	 *
	 * @param context
	 *            mandatory, context in which request is executed
	 * @param url
	 *            mandatory, url to be queried
	 * @param responseClass
	 *            mandatory, the class to turn the result Json to
	 * @param handler
	 *            mandatory, handler to receive the response body and apply
	 *            additional logic
	 * @param postObject
	 *            mandatory (use GET otherwise), object that will be queried on
	 *            the server
	 * @param data
	 *            optional, bundle that can pass additional info to response
	 *            handler
	 * @param headers
	 *            optional, map of headers to be send with the request
	 * @param <T>
	 */
	public static <T> void executePost(Context context, String url, Class<T> responseClass, Handler handler,
			Object postObject, Bundle data, Map<String, String> headers) {
		Logger.verbose(TAG, "api post request: " + url);
		if (!NetworkUtils.isNetworkAvailable()) {
			Logger.info(TAG, "network is not available, try later");
			handleError(null, handler, data, networkErrorWhat);
		} else {
			GsonRequest<T> request = new BodyPostRequest<T>(Request.Method.POST, url, responseClass,
					headers, new PostResponseListener(url, handler, data),
					new PostErrorListener(handler, data), context, false, postObject, url);
			// Unlike the other methods, the request is tagged with the context itself, so
			// cancelRequests(context) cancels it.
			RequestQueueHolder.add(request, context);
		}
	}

	/**
	 * error is null on the offline path. handler must not be null, since sendMessage is called on
	 * it unconditionally.
	 */
	static void handleError(VolleyError error, Handler handler, Bundle data, int what) {
		Logger.warn(TAG, "failed to handle volley request", error);
		Message message = Message.obtain(handler, what, error);
		// Without data the message keeps its own empty data bundle.
		if (data != null) {
			message.setData(data);
		}
		handler.sendMessage(message);
	}

	/**
	 * Execute POST request to the Api and save the cookie sent back by the server.
	 */
	public static <T> void executeJsonPost(Context context, String url, Class<T> responseClass,
											  Handler handler, Object postObject, Bundle data, Object tag, Map<String, String> headers) {
		Logger.verbose(TAG, "api post request: " + url);
		if (!NetworkUtils.isNetworkAvailable()) {
			Logger.info(TAG, "network is not available, try later");
			handleError(null, handler, data, networkErrorWhat);
		} else {
			// handler is still required here, because the offline branch and JsonErrorListener
			// both send to it through handleError.
			GsonRequest<T> request = new CookieBodyRequest<T>(Request.Method.POST, url, responseClass, headers,
					new JsonResponseListener(url, handler, data), new JsonErrorListener(handler, data), context, false,
					postObject, url);
			RequestQueueHolder.add(request, tag);
		}
	}

	/**
	 * Cancels every queued request whose tag equals tag. Requests added with a null tag are never
	 * matched.
	 */
	public static void cancelRequests(Object tag) {
		RequestQueueHolder.cancel(tag);
	}

	public static <T> void getWithTag(Context context, String url, Class<T> responseClass, Handler handler, Object tag) {
		// No bundle and no caching, but tagged so the caller can cancel it later.
		executeGet(context, url, responseClass, handler, false, null, tag);
	}

}
