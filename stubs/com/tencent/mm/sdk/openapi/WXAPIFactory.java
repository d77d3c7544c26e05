// Stand-in for the WeChat SDK (an outside service, not rebuilt): asks the package manager whether WeChat is installed and keeps the last request sent.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
    public static SendMessageToWX.Req lastRequest;

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isWXAppSupportAPI() { return isWXAppInstalled(); }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                lastRequest = req;
                return isWXAppInstalled();
            }
        };
    }
}
