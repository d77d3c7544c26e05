/*
 * Orders app entries so selected ones come before unselected ones; as a raw Comparator it casts
 * both arguments to FragmentTimeRecordApps.AppEntry.
 */
package com.obretra.android.adapter;

import com.cytetor.android.fragment.FragmentTimeRecordApps;

import java.util.Comparator;

class CheckedComparator implements Comparator {
    final AppSelectorAdapter owner;

    CheckedComparator(AppSelectorAdapter appSelectorAdapter) {
        owner = appSelectorAdapter;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareChecked((FragmentTimeRecordApps.AppEntry) obj, (FragmentTimeRecordApps.AppEntry) obj1);
    }

    // selected entries are ordered first
    public int compareChecked(FragmentTimeRecordApps.AppEntry lhs, FragmentTimeRecordApps.AppEntry rhs) {
        int l = (rhs.isSelected() ? 1 : 0);
        int r = (lhs.isSelected() ? 1 : 0);
        // Example: lhs selected and rhs not gives 0 - 1 = -1, so lhs sorts first; equal selection
        // gives 0.
        return l - r;
    }

}
