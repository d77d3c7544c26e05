package com.obretra.android.util;

import android.app.Activity;

import com.umeng.analytics.MobclickAgent;

/**
 * Sets up usage statistics (Umeng analytics) for an activity.
 */
public class StatHelper {

    public StatHelper(Activity activity) {
    }

    /** debug turns on the analytics SDK's debug log. */
    public void init(boolean debug, Activity activity) {
        MobclickAgent.setDebugMode(debug);
    }
}
