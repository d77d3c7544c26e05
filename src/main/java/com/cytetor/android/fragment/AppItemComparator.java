/*
 * Orders SingleAppNotifyFragment rows: rows with shouldNotify set come first. Within each group,
 * rows with higher usage in the supplied package-to-usage map come first, and equal usage falls
 * back to appName order.
 */
package com.cytetor.android.fragment;

import java.util.Comparator;
import java.util.Map;

class AppItemComparator implements Comparator {

    final SingleAppNotifyFragment owner;

    final Map usageMap;

    AppItemComparator(SingleAppNotifyFragment owner, Map usageMap) {
        this.owner = owner;
        this.usageMap = usageMap;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((SingleAppNotifyFragment.AppItem) o1, (SingleAppNotifyFragment.AppItem) o2);
    }

    public int compareItems(SingleAppNotifyFragment.AppItem item1, SingleAppNotifyFragment.AppItem item2) {
        // When both flags match, rows compare by usage, and a package missing from the map counts
        // as 0. Example: usages 5000 and 12000 return 1, so the 12000 row sorts first; two rows at
        // 0 are ordered by name.
        if ((item1.shouldNotify && item2.shouldNotify)
                || (!item1.shouldNotify && !item2.shouldNotify)) {
            Long usage1 = ((Long)usageMap.get(item1.packageName));
            if (usage1 == null) {
                usage1 = 0L;
            }
            Long usage2 = ((Long)usageMap.get(item2.packageName));
            if (usage2 == null) {
                usage2 = 0L;
            }
            if (usage1 < usage2) {
                return 1;
            } else if (usage1 > usage2) {
                return -1;
            } else {
                return item1.appName.compareTo(item2.appName);
            }
        } else if (!item1.shouldNotify) {
            return 1;
        } else {
            return -1;
        }
    }
}
