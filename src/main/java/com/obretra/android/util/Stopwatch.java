/*
 * Times named intervals in a shared concurrent map: markStart keeps the first start time recorded
 * for a name, and stop removes it, returning elapsed milliseconds or -1 if the name was never
 * marked.
 */
package com.obretra.android.util;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 计时器
 */
public class Stopwatch {

    public static final ConcurrentHashMap<String, Long> startTimes = new ConcurrentHashMap<>();

    public static void markStart(String markName) {
        startTimes.putIfAbsent(markName, System.currentTimeMillis());
    }

    public static long stop(String markName) {
        Long startTime = startTimes.remove(markName);
        if (startTime != null) {
            return System.currentTimeMillis() - startTime.longValue();
        }
        return -1;
    }
}
