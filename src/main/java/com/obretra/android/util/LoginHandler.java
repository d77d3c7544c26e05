/*
 * Carries out LoginManager's login steps on the handler's thread, switching on msg.what. Code 16,
 * which LoginManager.sendData posts, saves the token data and its platform and starts the request.
 * A response with req_id 16 goes to handleResult, and codes 61682 and 61683 end in a failure
 * broadcast.
 */
package com.obretra.android.util;

import android.os.Handler;
import android.os.Message;

import com.obretra.android.R;
import com.obretra.android.api.ApiClient;

class LoginHandler extends Handler{
	final LoginManager owner;
	LoginHandler(LoginManager owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// login data received, save it and request the login
		case 16:
			UiHelper.showProgress(owner.activity, owner.activity.getString(R.string.login));
			String tokenData = msg.getData().getString("data");
			// The platform is the "from" field of the token JSON, and it is saved before the token
			// itself.
			String from = JsonUtils.getString(JsonUtils.parseObject(tokenData), "from");
			AppPrefs.savePlatform(owner.activity, from);
			AppPrefs.saveToken(owner.activity, tokenData);
			owner.requestLogin();
			break;			
		// api request answered
		case 61681:
			UiHelper.dismissProgress();
			int reqCode = msg.getData().getInt("req_id");
			// A response with any other req_id only dismisses the progress dialog.
			if(reqCode == 16){
				try {
					owner.handleResult(msg, reqCode);
				} catch (Exception e) {
					// A failure while handling the result is reported with error code 0 and sent
					// to analytics, and no login broadcast follows.
					ApiClient.handleSyncError(reqCode, 0, "error when deal with api request");
					com.umeng.analytics.MobclickAgent.reportError(owner.activity, e);
				}
			}
			break;
		// api request failed
		case 61682:
		case 61683:
			UiHelper.dismissProgress();
			ApiClient.handleNetworkError(msg);
			owner.broadcast(LoginManager.ACTION_LOGIN_FAIL);
			break;
		default:
			break;
		}
	}
}
