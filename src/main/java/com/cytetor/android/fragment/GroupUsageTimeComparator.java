/*
 * Orders ClassifyGroup items by usageTime, longest first: compare returns the second minus the
 * first, cast to int. Times 500 and 200 give -300, so the 500 group stays ahead.
 */
package com.cytetor.android.fragment;

import java.util.Comparator;

class GroupUsageTimeComparator implements Comparator {
    final ClassifyFragment owner;

    GroupUsageTimeComparator(ClassifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByUsageTime((ClassifyFragment.ClassifyGroup) lhs, (ClassifyFragment.ClassifyGroup) rhs);
    }

    public int compareByUsageTime(ClassifyFragment.ClassifyGroup object1, ClassifyFragment.ClassifyGroup object2) {
        return (int) (object2.usageTime - object1.usageTime);
    }
}
