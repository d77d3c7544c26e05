/*
 * Null-tolerant string helpers: emptiness checks, case conversion that passes null through,
 * null-safe equality used by ArrayUtils.contains, split that returns null for empty input, and
 * join that returns "" for a null or empty array.
 */
package com.obretra.android.util;

import android.text.TextUtils;

/**
 * 字符串工具类
 */
public class StringUtils {

    public static boolean isEmpty(String value) {

        return null == value || 0 == value.length();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }

    public static String toLowerCase(String value) {
        // String.toLowerCase without a Locale uses the device's default locale, as does
        // toUpperCase.
        return value == null ? null : value.toLowerCase();
    }

    public static String toUpperCase(String value) {
        return value == null ? null : value.toUpperCase();
    }

    public static boolean isNotEqual(String str1, String str2) {
        return !equalsNullSafe(str1, str2);
    }

    public static boolean equalsNullSafe(String str1, String str2) {

        // Two nulls count as equal, while one null against a non-null string does not; (null, "a")
        // gives false.
        if (str1 == null && str2 == null) {
            return true;
        } else if (str1 == null || str2 == null) {
            return false;
        } else {
            return str1.equals(str2);
        }
    }

    public static boolean equalsIgnoreCase(String str1, String str2) {
        // A null str1 matches only a null str2. A null str2 with a non-null str1 gives false
        // through String.equalsIgnoreCase.
        return str1 == null ? str2 == null : str1.equalsIgnoreCase(str2);
    }

    public static String[] split(String input, String regex) {
        // Null or "" gives null, not an empty array; "a,b" split on "," gives ["a", "b"].
        return isEmpty(input) ? null : input.split(regex);
    }

    public static String join(String delimiter, String[] tokens) {
        return ArrayUtils.isEmpty(tokens) ? "" : TextUtils.join(delimiter, tokens);
    }
}
