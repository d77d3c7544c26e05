// Stand-in for the XG push SDK (an outside service, not rebuilt): settings and the token that XGPushManager.registerPush stored.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static final String PREFS = "xg_push_stand_in", TOKEN = "token";
    public static boolean debug;

    public static void enableDebug(Context context, boolean enable) { debug = enable; }

    /** The registered token, or "" before any registration. */
    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(TOKEN, "");
    }
}
