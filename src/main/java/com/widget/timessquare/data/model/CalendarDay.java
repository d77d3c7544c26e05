package com.widget.timessquare.data.model;

import com.obretra.android.util.AppPrefs;

import java.util.Calendar;

/**
 * One day of the month calendar: a cell's date, also handed to the title and selection listeners.
 * The calendar's pages run from January of the install year (getStartYear) up to, not including,
 * getEndYear, the year after the current one, so every recorded day and today have a page.
 */
public class CalendarDay {

    private final Calendar calendar;

    public CalendarDay(Calendar calendar) {
        this.calendar = (Calendar) calendar.clone();
    }

    public CalendarDay(long timeInMillis) {
        this.calendar = Calendar.getInstance();
        this.calendar.setTimeInMillis(timeInMillis);
    }

    public Calendar getCalendar() {
        return calendar;
    }

    public long getTimeInMillis() {
        return calendar.getTimeInMillis();
    }

    public int get(int field) {
        return calendar.get(field);
    }

    public boolean isToday() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Year of the stored install time; the current year while none is stored or it lies ahead.
     */
    public static int getStartYear() {
        long installTime = AppPrefs.getDefaultInstallTime();
        Calendar now = Calendar.getInstance();
        if (installTime <= 0 || installTime > now.getTimeInMillis()) {
            return now.get(Calendar.YEAR);
        }
        Calendar install = Calendar.getInstance();
        install.setTimeInMillis(installTime);
        return install.get(Calendar.YEAR);
    }

    /** Exclusive: the year after the current one. */
    public static int getEndYear() {
        return Calendar.getInstance().get(Calendar.YEAR) + 1;
    }
}
