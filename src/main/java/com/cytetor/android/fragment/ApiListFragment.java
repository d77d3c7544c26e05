/*
 * Base for fragments whose list comes from an API call. requestData starts the request once the
 * activity is created, and the shared ApiResponseHandler later calls back into parseResponse,
 * showItems, loadCached and onLoadFailed. Subclasses supply the request, the request id and URL
 * used to match and cache responses, and how JSON becomes items.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.obretra.android.api.ApiClient;
import com.obretra.android.util.JsonUtils;

import java.util.List;

/**
 * 通过API加载列表数据的fragment
 * 
 */
public abstract class ApiListFragment<T> extends BaseFragment {
	protected Handler handler = new ApiResponseHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		requestData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels outstanding requests tagged with fragmentName, the same tag subclasses pass when
		// they start a request.
		com.http.ApiClient.cancelRequests(fragmentName);
	}

	protected abstract void requestData();

	/**
	 * Parses items only when the JSON code field is 200. Any other code is reported together with
	 * the response's msg text, and null is returned and passed on to showItems.
	 */
	protected List<T> parseResponse(Message msg, int reqId) {
		JsonObject json = (JsonObject) msg.obj;
		List<T> items = null;

		int code = JsonUtils.getInt(json, new String[] { "code" });
		if (code == 200) {
			items = parseItems(json);
		} else {
			ApiClient.handleSyncError(reqId, code, JsonUtils.getString(json, "msg"));
		}
		return items;
	}

	protected abstract List<T> parseItems(JsonObject json);

	/**
	 * 网络失败时,加载缓存
	 * 
	 * @param reqUrl
	 *            网络请求路径
	 */
	protected void loadCached(String reqUrl) {
		JsonObject json = ApiClient.getCachedJson(reqUrl);
		if (json != null) {
			List<T> items = parseItems(json);
			showItems(items);
		}
	}

	protected void onLoadFailed() {
		// do nothing
	}

	protected abstract void showItems(List<T> items);

	/**
	 * 请求参数ID
	 */
	protected abstract int getRequestId();

	/**
	 * 请求链接,用于获取缓存
	 */
	protected abstract String getRequestUrl();
}
