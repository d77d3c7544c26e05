/*
 * Sorts AppInfo by launch count, most launched first. Counts 2 and 9 compare as 9-2=7, which is
 * positive, so the app with 9 goes ahead.
 */
package com.cytetor.android.fragment;

import com.obretra.android.api.model.AppInfo;

import java.util.Comparator;

class LaunchCountComparator implements Comparator {

    final ClassifyFragment owner;

    LaunchCountComparator(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareLaunchCount((AppInfo) lhs, (AppInfo) rhs);
    }

    public int compareLaunchCount(AppInfo object1, AppInfo object2) {
        return object2.getLaunchCount() - object1.getLaunchCount();
    }
}
