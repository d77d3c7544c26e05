/*
 * Each helper checks for null before touching the collection or array, so callers may pass a field
 * that was never set.
 */
package com.obretra.android.util;

import java.util.Collection;

/**
 * Null-safe collection helpers: null counts as empty, with size 0.
 */
public class CollectionUtils {

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Another name for size, returning 0 for null.
     */
    public static int count(Collection<?> collection) {
        return size(collection);
    }
}
