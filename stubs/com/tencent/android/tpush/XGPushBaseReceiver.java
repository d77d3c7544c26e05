// Stand-in for the XG push SDK (an outside service, not rebuilt): receiver base that hands a push broadcast to the callback its extras name.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    public static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    public static final String EXTRA_TYPE = "type", EXTRA_ERROR_CODE = "errorCode", EXTRA_TOKEN = "token",
            EXTRA_TAG = "tag", EXTRA_TITLE = "title", EXTRA_CONTENT = "content",
            EXTRA_CUSTOM_CONTENT = "custom_content", EXTRA_ACTION_TYPE = "action_type";
    /** Values of EXTRA_TYPE on ACTION_FEEDBACK. */
    public static final int TYPE_REGISTER = 1, TYPE_UNREGISTER = 2, TYPE_SET_TAG = 3, TYPE_DELETE_TAG = 4,
            TYPE_NOTIFICATION_SHOWED = 5, TYPE_NOTIFICATION_CLICKED = 6;

    @Override
    public void onReceive(Context context, Intent intent) {
        String content = intent.getStringExtra(EXTRA_CONTENT);
        String custom = intent.getStringExtra(EXTRA_CUSTOM_CONTENT);
        if (ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            onTextMessage(context, new XGPushTextMessage(intent.getStringExtra(EXTRA_TITLE), content));
            return;
        }
        if (!ACTION_FEEDBACK.equals(intent.getAction())) return;
        int code = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
        String tag = intent.getStringExtra(EXTRA_TAG);
        switch (intent.getIntExtra(EXTRA_TYPE, 0)) {
            case TYPE_REGISTER: onRegisterResult(context, code, new XGPushRegisterResult(intent.getStringExtra(EXTRA_TOKEN))); break;
            case TYPE_UNREGISTER: onUnregisterResult(context, code); break;
            case TYPE_SET_TAG: onSetTagResult(context, code, tag); break;
            case TYPE_DELETE_TAG: onDeleteTagResult(context, code, tag); break;
            case TYPE_NOTIFICATION_SHOWED: onNotifactionShowedResult(context, new XGPushShowedResult(content)); break;
            case TYPE_NOTIFICATION_CLICKED:
                onNotifactionClickedResult(context, new XGPushClickedResult(intent.getLongExtra(EXTRA_ACTION_TYPE, 0), custom));
                break;
        }
    }

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult result);
    public abstract void onUnregisterResult(Context context, int errorCode);
    public abstract void onSetTagResult(Context context, int errorCode, String tagName);
    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);
    public abstract void onTextMessage(Context context, XGPushTextMessage message);
    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult result);
    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult result);
}
