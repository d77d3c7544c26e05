/*
 * Orders ClassifyGroup items by launchCount, largest first, by subtracting the first from the
 * second. For example, counts 3 and 7 give 7-3=4, so the group with 7 sorts ahead.
 */
package com.cytetor.android.fragment;

import java.util.Comparator;

class GroupLaunchCountComparator implements Comparator {

    final ClassifyFragment owner;

    GroupLaunchCountComparator(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByLaunchCount((ClassifyFragment.ClassifyGroup) lhs, (ClassifyFragment.ClassifyGroup) rhs);
    }

    public int compareByLaunchCount(ClassifyFragment.ClassifyGroup object1, ClassifyFragment.ClassifyGroup object2) {
        return (int) (object2.launchCount -  object1.launchCount);
    }
}
