/*
 * Sends the parsed reply of an executeJsonPost request to the caller's Handler as a successWhat
 * message, with the optional Bundle attached as its data.
 */
package com.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.obretra.android.util.Logger;

final class JsonResponseListener implements Response.Listener {
	final String url;
	final Handler handler;
	final Bundle bundle;

	JsonResponseListener(String url, Handler handler, Bundle bundle) {
		this.url = url;
		this.handler = handler;
		this.bundle = bundle;
	}

	@Override
	public void onResponse(Object response) {
		Logger.debug(ApiClient.TAG,
				String.format("request for %s answer: %s", url, response));
		Message message = Message.obtain(handler, ApiClient.successWhat, response);
		if (bundle != null) {
			message.setData(bundle);
		}
		// A null handler is allowed here: the message is built but not sent, whereas the GET and
		// POST listeners always call sendMessage.
		if (handler != null) {
			handler.sendMessage(message);
		}
	}
}
