package com.obretra.android.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.obretra.android.R;

import java.util.Locale;

/**
 * Conversions between stored values and the forms the app shows or sends.
 */
public class DisplayUtil {

    public static boolean toBoolean(int value) {
        return value != 0;
    }

    public static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * A package name as a key the server accepts: dots become underscores.
     */
    public static String convertName(String packageName) {
        return packageName.replace('.', '_');
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dipToPx(context, dp);
    }

    public static int dip2px(Context context, float dip) {
        return dipToPx(context, dip);
    }

    /** Width of the activity's display in pixels. */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /** The value rounded to the given number of decimals: formatDecimal(1.25f, 1) is "1.3". */
    public static String formatDecimal(float value, int decimals) {
        return String.format(Locale.US, "%." + decimals + "f", value);
    }

    /**
     * Icon of a time-record category. The category keys ("type_game", "type_read", ...) are the
     * names of their drawables; an unknown key gets the "other" icon.
     */
    public static int getTypeIcon(String type) {
        if ("type_game".equals(type)) {
            return R.drawable.type_game;
        } else if ("type_read".equals(type)) {
            return R.drawable.type_read;
        } else if ("type_relex".equals(type)) {
            return R.drawable.type_relex;
        } else if ("type_sport".equals(type)) {
            return R.drawable.type_sport;
        } else if ("type_study".equals(type)) {
            return R.drawable.type_study;
        } else if ("type_work".equals(type)) {
            return R.drawable.type_work;
        } else if ("type_food".equals(type)) {
            return R.drawable.type_food;
        } else if ("type_home_work".equals(type)) {
            return R.drawable.type_home_work;
        } else if ("type_network".equals(type)) {
            return R.drawable.type_network;
        } else if ("type_tranffic".equals(type)) {
            return R.drawable.type_tranffic;
        } else if ("type_tv".equals(type)) {
            return R.drawable.type_tv;
        }
        return R.drawable.type_other;
    }

    public static int getTypeIconRes(String type) {
        return getTypeIcon(type);
    }
}
