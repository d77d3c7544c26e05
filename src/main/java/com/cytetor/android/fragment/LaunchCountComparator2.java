/*
 * Orders AppInfo objects by launch count, highest first, through the raw Comparator interface.
 */
package com.cytetor.android.fragment;

import com.obretra.android.api.model.AppInfo;

import java.util.Comparator;

/**
 * 用于应用程序列表排序的comparator，按启动次数降序
 * 
 */
class LaunchCountComparator2 implements Comparator {

    final SortedAppsFragment owner;

    LaunchCountComparator2(SortedAppsFragment owner) {
        this.owner = owner;
    }

    /**
     * Returns rhs minus lhs, so a larger count sorts earlier: lhs 3 and rhs 10 give 7, which
     * places lhs after rhs.
     */
    public int compareByLaunchCount(AppInfo lhs, AppInfo rhs) {
    	//LaunchCount指App激活次数
        return rhs.getLaunchCount() - lhs.getLaunchCount();
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        // The casts throw ClassCastException if anything other than AppInfo is compared.
        return compareByLaunchCount((AppInfo)lhs, (AppInfo)rhs);
    }
}
