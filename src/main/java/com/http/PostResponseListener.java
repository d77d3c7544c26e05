/*
 * Logs the parsed reply of an executePost request with its URL and sends it to the caller's
 * Handler as a successWhat message whose obj is the reply.
 */
package com.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.volley.Response;
import com.obretra.android.util.Logger;

final class PostResponseListener implements Response.Listener {

	final String url;
	final Handler handler;
	final Bundle bundle;

	PostResponseListener(String url, Handler handler, Bundle bundle) {
		this.url = url;
		this.handler = handler;
		this.bundle = bundle;
	}

	@Override
	public void onResponse(Object response) {
		Logger.debug(ApiClient.TAG,
				String.format("request for %s answer: %s", url, response));
		Message message = Message.obtain(handler, ApiClient.successWhat, response);
		// The optional bundle goes back as message data; when it is null the message has none.
		if (bundle != null) {
			message.setData(bundle);
		}
		handler.sendMessage(message);
	}
}
