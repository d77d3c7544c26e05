package com.widget.timessquare;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.widget.timessquare.data.model.CalendarDay;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * ViewPager subclass that allows the user to swipe between months. Main
 * interface is {@link #setup(CalendarRange, PageSettledListener, DateCalendar.DateSelectedListener, FragmentManager)}
 */
public class CalendarViewPager extends ViewPager {
    /**
     * Static so the static DayFragment can attach it when building a page view. Every pager shares
     * the listener from the most recent setup; it is cleared when that pager leaves its window.
     */
    private static DateCalendar.DateSelectedListener calendarClickListener;
    private DateCalendar.DateSelectedListener ownClickListener;
    private PageSettledListener pageSettledListener;
    private CalendarRange rangeProvider;
    private CalendarPagerAdapter adapter;

    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public CalendarViewPager(Context context) {
        super(context);
    }

    public CalendarViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getCurrScrollState() {
        return scrollState;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (calendarClickListener == null) {
            calendarClickListener = ownClickListener;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (calendarClickListener == ownClickListener) {
            calendarClickListener = null;
        }
    }

    /**
     * Valid only after setup, which creates adapter.
     */
    public void setCalendar(Calendar cal) {
        this.adapter.setDay(cal);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Set up the ViewPager with its adapter.
     * 
     * @param range Provider of the month and cell counts.
     * @param settledListener Handle when the user centers on a new page.
     * @param clickListener Forward the OnClick callbacks.
     * @param supportFragmentManager FragmentManager for the page fragments.
     */
    public void setup(CalendarRange range, PageSettledListener settledListener,
            DateCalendar.DateSelectedListener clickListener, FragmentManager supportFragmentManager) {

        this.rangeProvider = range;
        this.pageSettledListener = settledListener;
        calendarClickListener = clickListener;
        this.ownClickListener = clickListener;
        this.adapter = new MonthPagerAdapter(supportFragmentManager);
        setAdapter(adapter);
        setOnPageChangeListener(new PageChangeTracker());
        // Starts on the current date; DateCalendar.setup replaces it through selectCell and
        // setCalendar.
        Calendar cal = GregorianCalendar.getInstance();
        adapter.setDay(cal);

    }

    /**
     * Reports a page to PageSettledListener only when a user drag that changed the page ends in
     * the idle state. Page moves made without a drag are never reported.
     */
    private class PageChangeTracker extends ViewPager.SimpleOnPageChangeListener {
        /** The last page visited by the user. */
        int lastPage = 0;

        /** Whether there was a drag event that caused a page change. */
        boolean pageChanged = false;

        /** Whether the user was dragging the pager. */
        boolean dragging = false;

        @Override
        public void onPageScrollStateChanged(int state) {
            // Kept for getCurrScrollState.
            scrollState = state;
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                this.dragging = true;
            } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                if (this.dragging && this.pageChanged) {
                    // Page is settled after a drag that changed the page.
                    pageSettledListener.onPageSettled(this.lastPage);
                }
                // Both flags reset on every return to idle, whether or not a report was made.
                this.dragging = false;
                this.pageChanged = false;
            }
        }

        @Override
        public void onPageSelected(int page) {
            super.onPageSelected(page);
            // lastPage starts at 0, so the first move to any other page counts as a change.
            if (this.lastPage != page) {
                this.pageChanged = true;
            }
            this.lastPage = page;

        }
    }

    public class MonthPagerAdapter extends CalendarPagerAdapter {
        public MonthPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Each page gets the adapter's day as it stands when the fragment is made.
            return DayFragment.newInstance(pos, this.day);
        }

        @Override
        public int getCount() {
            // Page count comes from the range provider, which DateCalendar supplies.
            return rangeProvider.getMonths();
        }

        /**
         * This is called when notifyDataSetChanged() is called
         * 
         * Reloads grid view
         * 
         * @see android.support.v4.view.PagerAdapter#getItemPosition(java.lang.
         * Object)
         */
        @Override
        public int getItemPosition(Object object) {
            // Every page object here is a DayFragment. It is refreshed in place with the current
            // day before the superclass result is returned.
            DayFragment f = (DayFragment) object;
            f.updateDay(this.day);
            return super.getItemPosition(object);
        }

    }

    /**
     * Handle changes based on the user selecting a new page.
     */
    public interface PageSettledListener {
        public void onPageSettled(int position);
    }

    public interface PagerDateSelectedListener {
        void onDateSelected(CalendarDay day, boolean hasData);
    }

    /**
     * Provides the number of months and cells of the calendar range.
     */
    public interface CalendarRange {
        public abstract int getMonths();

        public abstract int getCells();
    }

    /**
     * Provide a month and the selected day to the {@link CalendarRow}.
     */
    public static class DayFragment extends Fragment {
        /**
         * Argument keys for the page index and the selected day.
         */
        public static final String PAGE_KEY = "page";
        public static final String DAY_KEY = "day";
        private int page;
        private Calendar day;

        /**
         * Create new fragment. In order to pass-in parameters, use args rather than constructor.
         * @param page month (page) of the calendar.
         * @param day the selected day.
         * @return the appropriately configured fragment
         */
        public static DayFragment newInstance( int page, Calendar day) {
            DayFragment fragment = new DayFragment();

            Bundle args = new Bundle();
            args.putInt(PAGE_KEY, page);
            // The Calendar is stored as a Serializable argument.
            args.putSerializable(DAY_KEY, day);
            fragment.setArguments(args);

            return fragment;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            page = getArguments().getInt(PAGE_KEY);
            day = (Calendar) getArguments().getSerializable(DAY_KEY);

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // inflate parent view
            CalendarRow calendarRow = MonthView.inflateRow(inflater, container);

            // Binding also starts the background usage load for this month.
            calendarRow.bindMonth(page, day); // For first-time
            // Uses whichever listener the latest setup stored in the static field.
            calendarRow.setCalendarClickListener(calendarClickListener);

            return calendarRow;
        }

        /**
         * Update the selected day and reload the month's grid view
         * 
         * @param day the new selected day
         */
        public void updateDay(Calendar day) {

            // While getView() returns null nothing is stored, so the fragment keeps its earlier day.
            if (getView() != null) {
                this.day = day;
                // The fragment's view must contain a CalendarRow with id monthview.
                CalendarRow calendarRow = ((CalendarRow) getView().findViewById(com.obretra.android.R.id.monthview));
                calendarRow.updateCells(this.page, this.day);
            }
        }
    }

}
