/*
 * Refreshes the shared BaseApplication.networkType each time a connectivity broadcast arrives;
 * updateNetworkType can also be called directly to set the value outside a broadcast.
 */
package com.obretra.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obretra.android.activity.BaseApplication;
import com.obretra.android.util.Logger;
import com.obretra.android.util.NetworkUtils;

/**
 * @Description: 网络状态变化监听
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug("NetWorkChangeReceiver", "网络状态切换");
        updateNetworkType(context);
    }

    /**
     * @Description: 更新网络状态
     */
    public static void updateNetworkType(Context context) {
        // The APN type is read fresh on every call and overwrites the previous static value.
        BaseApplication.networkType = NetworkUtils.getApnType();
    }

}
