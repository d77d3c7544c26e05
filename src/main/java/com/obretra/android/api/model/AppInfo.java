/*
 * A mutable holder with a getter and a setter per field and no checks; a new instance has zero
 * times and counts and a null name and icon. Its natural order, which sorting without a comparator
 * uses, puts the larger usageTimeMilliseconds first.
 */
package com.obretra.android.api.model;

import android.graphics.drawable.BitmapDrawable;

/**
 * One app's usage: a session (start and length) or a sum over a day, with its launch count.
 */
public class AppInfo implements Comparable<AppInfo> {

    private String packageName;
    private String appName;
    private long startTime;
    private long usageTimeMilliseconds;
    private int launchCount;
    private int countOfApp;
    private int dateInInt;
    private int status;
    /**
     * AppInfoLoader sets it after the usage is read; it stays null until something sets it.
     */
    private BitmapDrawable icon;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getUsageTimeMilliseconds() {
        return usageTimeMilliseconds;
    }

    public void setUsageTimeMilliseconds(long usageTimeMilliseconds) {
        this.usageTimeMilliseconds = usageTimeMilliseconds;
    }

    public int getLaunchCount() {
        return launchCount;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public int getCountOfApp() {
        return countOfApp;
    }

    public void setCountOfApp(int countOfApp) {
        this.countOfApp = countOfApp;
    }

    public int getDateInInt() {
        return dateInInt;
    }

    public void setDateInInt(int dateInInt) {
        this.dateInInt = dateInInt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public BitmapDrawable getIcon() {
        return icon;
    }

    public void setIcon(BitmapDrawable icon) {
        this.icon = icon;
    }

    /** Natural order: most usage time first. */
    @Override
    public int compareTo(AppInfo other) {
        // The arguments are swapped against the usual order, which gives a descending sort: 5000
        // ms sorts before 3000 ms, and equal times compare as 0. Long.compare avoids the overflow
        // that subtracting two longs could cause.
        return Long.compare(other.getUsageTimeMilliseconds(), getUsageTimeMilliseconds());
    }
}
