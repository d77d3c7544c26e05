/*
 * Null-tolerant helpers for object arrays: an emptiness test that treats null and zero length
 * alike, index lookup that returns null instead of throwing past the end, and a membership test
 * that compares strings by value.
 */
package com.obretra.android.util;

/**
 * 数组操作类
 */
public class ArrayUtils {

    public static <E>   boolean isEmpty(E[] objects) {
        return null == objects || 0 == objects.length;
    }

    public static <E> boolean isNotEmpty(E[] objects) {
        return ! isEmpty(objects);
    }

    public static <E> E elementAt(E[] array, int index) {

        // Null, empty, or an index at or past the end all give null; for a length-3 array, index 3
        // returns null.
        if (null == array || 0 == array.length || array.length <= index) {
            return null;
        }

        return array[index];
    }

    public static <E> boolean contains(E[] array, E element) {

        boolean isContain = false;

        if (isEmpty(array)) {
            return isContain;
        }

        for (int i = 0; i < array.length; i++) {

            // A String element is compared by value through equalsNullSafe, and continue skips the
            // reference check. Any other element, null included, is compared by reference, so a
            // null element matches a null slot.
            if (element instanceof String) {

                if (StringUtils.equalsNullSafe((String) array[i], (String) element)) {
                    isContain = true;
                    break;
                } else {
                    continue;
                }
            }

            if (array[i] == element) {
                isContain = true;
                break;
            }
        }

        return isContain;
    }
}
