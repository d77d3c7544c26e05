package com.widget.timessquare;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.Calendar;

/**
 * Adapter class to manage instances of {@link CalendarViewPager.DayFragment}
 *
 */
public abstract class CalendarPagerAdapter extends FragmentStatePagerAdapter {

    /** The selected day passed to the pages */
    protected Calendar day;

    public CalendarPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Provide the updated date to the adapter so that
     * ViewPager can show exactly what the user wants to see
     * @param date the date of the Pager item
     */
    public void setDay(Calendar date) {
        // Stored as given and null until first set. Pages created or refreshed afterwards read it.
        this.day = date;
    }

    /**
     * Returns the currently-set date
     * @return the date of the Pager item
     */
    public Calendar getDay() {
        return this.day;
    }

}
