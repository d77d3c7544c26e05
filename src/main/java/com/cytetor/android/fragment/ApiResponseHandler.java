/*
 * Routes API messages for one ApiListFragment. A response whose req_id matches the host's request
 * id is parsed and shown, the two network-error codes fall back to the cached copy, and any other
 * message is ignored.
 */
package com.cytetor.android.fragment;

import android.os.Handler;
import android.os.Message;

import com.obretra.android.api.ApiClient;

import java.util.List;

class ApiResponseHandler extends Handler {
	final ApiListFragment host;

	ApiResponseHandler(ApiListFragment host) {
		this.host = host;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 61681:
			int reqId = msg.getData().getInt("req_id");
			// Any exception while parsing or showing is reported with code 0 and to analytics, and
			// then the host's failure hook runs.
			try {
				if (reqId == host.getRequestId()) {
					List<?> list = host.parseResponse(msg, reqId);
					host.showItems(list);
				}
			} catch (Exception e) {
				ApiClient.handleSyncError(reqId, 0,
						"error when deal with api request");
				com.umeng.analytics.MobclickAgent.reportError(host.getActivity().getApplication(), e);
				host.onLoadFailed();
			}
			break;
		case 61682:
		case 61683:
			ApiClient.handleNetworkError(msg);
			host.loadCached(host.getRequestUrl());
			break;
		default:
			break;
		}
	}
}
