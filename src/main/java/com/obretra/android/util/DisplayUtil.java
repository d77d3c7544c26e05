package com.obretra.android.util;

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
}
