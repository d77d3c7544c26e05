/*
 * Responds to a tap on a custom notification action by cancelling that notification, opening
 * TipsNotifyDialogActivity with the notification text and collapsing the status bar panel.
 */
package com.obretra.android.receiver;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obretra.android.activity.TipsNotifyDialogActivity;

import java.lang.reflect.Method;

public class NotifyOnclickBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the "com.obretra.android.notify.cancel" action is handled: it cancels notification
		// "action_id" (default 0) and shows its "notify_content" in a dialog.
		if (intent.getAction().equals("com.obretra.android.notify.cancel")) {
			int actionId = intent.getIntExtra("action_id", 0);
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			notificationManager.cancel(actionId);
			
			//禁止条通知打开dialog
			Intent notifyIntent = new Intent(context, TipsNotifyDialogActivity.class);
			notifyIntent.putExtra("text", intent.getStringExtra("notify_content"));
			// NEW_TASK is required to start an activity from a receiver context, and CLEAR_TASK
			// makes the dialog replace whatever task it would otherwise join.
			notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(notifyIntent);
			
			//隐藏状态栏
			collapseStatusBar(context);
		}

	}

	/**
	 * @Description: 隐藏状态栏
	 */
	public static void collapseStatusBar(Context context) {
		// Calls the hidden status bar service through reflection: API 16 and lower expose
		// "collapse", and later versions expose "collapsePanels". Any failure, such as a missing
		// service or method, is printed and swallowed.
		try {
			Object statusBarService = context.getSystemService("statusbar");
			Method method = null;
			if (Build.VERSION.SDK_INT <= 16) {
				method = statusBarService.getClass().getMethod("collapse");
			} else {
				method = statusBarService.getClass().getMethod("collapsePanels");
			}
			method.invoke(statusBarService);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
