/*
 * Orders SimplePieView.PieEntry objects by value through a raw Comparator, so any other object
 * type fails the casts with ClassCastException.
 */
package com.zenratra.androidcharts;

import java.util.Comparator;

class SliceComparator implements Comparator {
    final SimplePieView pieView;
    SliceComparator(SimplePieView pieView) {
        this.pieView = pieView;
    }
    @Override
    public int compare(Object object, Object object1) {
        return compareEntries((SimplePieView.PieEntry) object, (SimplePieView.PieEntry) object1);
    }

    // sorts entries by descending value
    public int compareEntries(SimplePieView.PieEntry entry, SimplePieView.PieEntry entry1) {
        // Values 5 and 3 give -1, so 5 sorts first; equal values, or a NaN on either side, give 0.
        return entry.getValue() < entry1.getValue() ? 1 : entry.getValue() > entry1.getValue() ? -1 : 0;
    }
}
