/*
 * Returns a random element of an array through one shared Random, or null when the array is empty.
 */
package com.obretra.android.util;

import java.util.Random;

public class RandomUtil {
    public static final Random RANDOM = new Random();

    public static <E> E pickRandom(E[] array) {
        if (ArrayUtils.isEmpty(array)) {
            return null;
        } else {
            return array[RANDOM.nextInt(array.length)];
        }
    }
}
