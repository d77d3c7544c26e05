/*
 * Sorts AppInfo by usage milliseconds, longest first. Values 60000 and 90000 compare as
 * 90000-60000=30000, which is positive, so the 90000 ms app sorts first.
 */
package com.cytetor.android.fragment;

import com.obretra.android.api.model.AppInfo;

import java.util.Comparator;

class UsageTimeComparator implements Comparator {

    final ClassifyFragment owner;

    UsageTimeComparator(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareUsageTime((AppInfo) lhs, (AppInfo) rhs);
    }

    public int compareUsageTime(AppInfo object1, AppInfo object2) {
        return (int) (object2.getUsageTimeMilliseconds() - object1.getUsageTimeMilliseconds());
    }
}
