/*
 * Reads strings, string arrays, dimensions and colours from the application's resources through
 * one static context.
 */
package com.obretra.android.util;

import android.content.Context;

import com.obretra.android.activity.BaseApplication;

public class ResourceUtil {

    /**
     * Set once at class initialisation, so BaseApplication.getInstance() must already be available
     * before any method here is first used.
     */
    public static Context context = BaseApplication.getInstance();

    public static String getString(int resId) {
        return context.getResources().getString(resId);
    }

    public static String[] getStringArray(int resId) {
        return context.getResources().getStringArray(resId);
    }

    public static float getDimension(int resId) {
        return context.getResources().getDimension(resId);
    }

    public static int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

}
