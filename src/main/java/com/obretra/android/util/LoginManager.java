/*
 * Drives a login. sendData posts token data to a LoginHandler, which saves it and calls
 * requestLogin. The API response comes back to the same handler, which passes it to handleResult.
 * The outcome is announced as a broadcast whose action is one of the three ACTION_ constants.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonObject;
import com.obretra.android.api.ApiClient;

public class LoginManager {
	
	public static final String ACTION_LOGIN_SUCCESS = "login_suc";
	public static final String ACTION_LOGIN_FAIL = "login_fail";
	public static final String ACTION_LOGIN_ERROR = "login_err";
	
	/**
	 * Built through the no-argument Handler constructor, so it is bound to the looper of the
	 * thread that creates this LoginManager.
	 */
	Handler handler = new LoginHandler(this);
	
	protected Activity activity;

	public LoginManager(Activity activity) {
		super();
		this.activity = activity;
	}
	final void handleResult(Message msg,int reqCode){
		// msg.obj must hold a JsonObject; any other type throws ClassCastException, which
		// LoginHandler catches and reports.
		JsonObject result = (JsonObject) msg.obj;
		int errCode = JsonUtils.getInt(result, "code");
		
		// 200 means the login request succeeded
		if(errCode!=200){
			ApiClient.handleSyncError(reqCode, errCode, JsonUtils.getString(result, "msg"));
			broadcast(ACTION_LOGIN_ERROR);
		} else {
			handleSuccess(result);
		}
	}
	
	/**
	 * The user data is saved before the success broadcast, so receivers can read it.
	 */
	private void handleSuccess(JsonObject result) {
		JsonObject data = JsonUtils.getObject(result, "result");
		AppPrefs.saveUser(activity, data.toString());
		broadcast(ACTION_LOGIN_SUCCESS);
	}
	
	final void broadcast(String action){
		// The intent carries no extras, so receivers tell the outcomes apart by action alone.
		Intent intent=new Intent(action);
		activity.sendBroadcast(intent);
	}
	
	public void requestLogin() {
		// Sends the token that LoginHandler saved and tags the request with the activity's simple
		// class name.
		ApiClient.login(AppPrefs.getToken(activity), handler, activity.getClass().getSimpleName());
	}
	public void sendData(String data){
		Message msg = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("data", data);
		msg.setData(bundle);
		msg.what = 16;
		handler.sendMessage(msg);
	}
}
