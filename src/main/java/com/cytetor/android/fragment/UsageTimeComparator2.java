/*
 * Orders ClassifyGroup entries by usageTime, largest first, so loadUsageGroups' result.get(0) is
 * the group with the most usage; for example, 5000 ms sorts before 3000 ms.
 */
package com.cytetor.android.fragment;

import com.cytetor.android.fragment.ClassifyFragment.ClassifyGroup;

import java.util.Comparator;

class UsageTimeComparator2 implements Comparator<ClassifyGroup> {
    final DailyUsageFragment this_;

    UsageTimeComparator2(DailyUsageFragment this_) {
        this.this_ = this_;
    }

    @Override
    public int compare(ClassifyGroup lhs, ClassifyGroup rhs) {
        return (int) (rhs.usageTime - lhs.usageTime);
    }
}
