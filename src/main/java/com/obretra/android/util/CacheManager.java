package com.obretra.android.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.JsonObject;
import com.obretra.android.R;
import com.obretra.android.api.ApiClient;

/**
 * Keeps what the app fetches from the server between runs.
 */
public class CacheManager {

    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Asks the server for its newest version, keeping the answer in the request cache; a newer
     * version is offered to the user. With showResult, the user also hears when there is none.
     */
    public void fetch(String url, final boolean showResult) {
        com.http.ApiClient.executeGet(context, url, JsonObject.class, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what != com.http.ApiClient.successWhat) {
                    if (showResult) {
                        ToastUtils.show(context, context.getString(R.string.update_fail));
                    }
                    return;
                }
                JsonObject res = JsonUtils.getObject((JsonObject) msg.obj, "res");
                if (JsonUtils.getInt(res, "updateCode") == 0 && showResult) {
                    ToastUtils.show(context, context.getString(R.string.latest_version));
                }
                ApiClient.handleUpdateInfo(res);
            }
        }, true, null, null);
    }

    public void checkUpdate(String url, boolean showResult) {
        fetch(url, showResult);
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }
}
