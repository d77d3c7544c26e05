/*
 * Handles callbacks from the Tencent XG push SDK. Registration, unregistration, tag and click
 * results are only logged, while shown notifications and pass-through text messages are written as
 * "server" rows into the feedback content provider. A text message also raises a feedback
 * notification, unless a FeedBackActivity is on top of ActivityStack and the app is in the
 * foreground, in which case only the row is stored.
 */
package com.obretra.android.receiver;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obretra.android.activity.FeedBackActivity;
import com.teltebex.android.db.FeedBackContract;
import com.obretra.android.util.Logger;
import com.obretra.android.util.SystemUtils;
import com.obretra.android.util.TimeLimitNotifier;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageReceiver extends XGPushBaseReceiver {
    public static final String TAG = MessageReceiver.class.getSimpleName();
    private Intent updateListIntent = new Intent("com.qq.xgdemo.activity.UPDATE_LISTVIEW");
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
        if (context == null || message == null) {
            return;
        }
        saveMessage(context, message.getContent());
    }

    @Override
    public void onUnregisterResult(Context context, int errorCode) {
        if (context == null) {
            return;
        }
        String text = "";
        // An errorCode of 0 means success; any other value is appended to the log text.
        if (errorCode == 0) {
            text = "反注册成功";
        } else {
            text = "反注册失败" + errorCode;
        }
        Logger.debug(TAG, text);
    }

    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"设置成功";
        } else {
            text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
        }
        Logger.debug(TAG, text);

    }

    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
        if (context == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = "\"" + tagName + "\"删除成功";
        } else {
            text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
        }
        Logger.debug(TAG, text);
    }

    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        if (context == null || message == null) {
            return;
        }

        String text = "";
        if (message.getActionType() == 0L) {
            // 通知在通知栏被点击
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == 2L) {
            // 通知被清除
            text = "通知被清除 :" + message;
        }

        // 获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                if (!obj.isNull("key")) {
                    String value = obj.getString("key");
                    Logger.debug(TAG, "get custom value:" + value);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        Logger.debug(TAG, text);

    }

    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
        if (context == null || message == null) {
            return;
        }
        String text = "";
        if (errorCode == 0) {
            text = message + "注册成功";
            // 在这里拿token
            message.getToken();
        } else {
            text = message + "注册失败，错误码：" + errorCode;
        }
        Logger.debug(TAG, text);
    }

    /**
     * Inserts one row holding the message text, the sender type "server" and the current time in
     * milliseconds, through the ContentResolver at FeedBackContract's URI.
     */
    private void saveMessage(Context context, String message) {
        Uri uri = FeedBackContract.FeedBackColumns.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("content", message);
        values.put("type", "server");
        values.put("time", Long.valueOf(System.currentTimeMillis()));
        context.getContentResolver().insert(uri, values);
    }
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        String text = "收到消息:" + message.toString();
        String content = message.getContent();
        String title = message.getTitle();

        // Empty or null content is neither stored nor notified, but the whole message is still
        // logged.
        if (content != null && content.length() != 0) {
            // save to db
            saveMessage(context, content);

            Activity act = ActivityStack.getInstance().getTopActivity();
            // display notify
            if (act == null || !(act instanceof FeedBackActivity) || !SystemUtils.isAppInForeground(context)) {
                TimeLimitNotifier.sendFeedbackNotification(context, title, content);
            }
        }
        Logger.debug(TAG, text);
    }
}
