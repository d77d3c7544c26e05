/*
 * A calendar container that hosts a CalendarViewPager of month pages and keeps it in step with the
 * selected day. It serves as the pager's CalendarRange and its PageSettledListener. When a swipe
 * settles, onPageSettled maps the page to the first of its month and calls selectCell. selectCell
 * pushes the day to the adapter, notifies the title listener with a direction, and jumps the
 * pager. Cell clicks pass through SelectionForwarder to the listener set by
 * setDateSelectedListener. setup must run before selectCell or selectToday, because both use
 * monthPager.
 */
package com.widget.timessquare;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obretra.android.R;
import com.widget.timessquare.data.model.CalendarDay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateCalendar extends FrameLayout implements CalendarViewPager.CalendarRange,
        CalendarViewPager.PageSettledListener {

    private static final String MIN_DATE = "01/01/1900";
    private static final String MAX_DATE = "12/31/2100";
    private CalendarViewPager monthPager;
    private int firstDayOfWeek = Calendar.SUNDAY;
    private MonthTitleListener titleListener;
    private Calendar toDate;
    private Calendar fromDate;
    private CalendarViewPager.PagerDateSelectedListener dateSelectedListener;
    private int lastSelectedIndex = -1;
    private DateSelectedListener selectionListener = new SelectionForwarder();

    public DateCalendar(Context context) {
        super(context);
        init();
    }

    public DateCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DateCalendar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * If a bound fails to parse, parseDate returns false and that calendar keeps the current time.
     */
    private void init() {
        this.toDate = Calendar.getInstance();
        this.fromDate = Calendar.getInstance();
        // setup min/max
        parseDate(MIN_DATE, this.fromDate);
        parseDate(MAX_DATE, this.toDate);
    }

    private int monthIndexOf(Calendar date) {
        int startYear = CalendarDay.getStartYear();
        // This is the inverse of onPageSettled and MonthView.setMonthOffset. With start year S,
        // March of S+2 gives 2*12 + 2 = 26.
        return (date.get(Calendar.YEAR) - startYear) * 12 + date.get(Calendar.MONTH);
    }

    private Calendar calendarForWeek(int weekIndex) {

        long start = fromDate.getTimeInMillis()
                + fromDate.getTimeZone().getOffset(fromDate.getTimeInMillis()) + DateUtils.DAY_IN_MILLIS
                * 7 * weekIndex - DateUtils.DAY_IN_MILLIS
                * (fromDate.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(start);
        return calendar;
    }

    /**
     * Parsing uses the pattern MM/dd/yyyy, so the MIN_DATE and MAX_DATE strings must follow it.
     */
    private boolean parseDate(String date, Calendar toSet) {
        boolean valid = true;
        try {
            toSet.setTime(new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            valid = false;
            e.printStackTrace();
        }
        return valid;
    }

    private int weekIndexOf(Calendar week) {
        if (week.before(fromDate)) {
            throw new IllegalArgumentException("fromDate: " + fromDate.getTime()
                    + " does not precede toDate: " + week.getTime());
        }

        // Adding each time zone offset compares local wall times. The trailing term moves the
        // origin back to the first day of fromDate's week. For example, fromDate on a Monday with
        // firstDayOfWeek SUNDAY adds one day, so integer division counts whole weeks from that
        // Sunday.
        long lengthInWeeksMillis = (week.getTimeInMillis()
                + week.getTimeZone().getOffset(week.getTimeInMillis()) - (fromDate.getTimeInMillis() + fromDate
                .getTimeZone().getOffset(fromDate.getTimeInMillis())))
                + (DateUtils.DAY_IN_MILLIS * (fromDate.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek));
        return (int) (lengthInWeeksMillis / DateUtils.WEEK_IN_MILLIS);
    }

    /**
     * Attach the month pager and select the given day.
     *
     * @param ft FragmentManager for nested ViewPager
     * @param nowDay the day to select initially
     */
    public void setup(FragmentManager ft, Calendar nowDay) {
        this.monthPager = (CalendarViewPager) this.findViewById(R.id.calendar_view_month);
        // The pager must be attached before selectCell, because setCalendar goes through the
        // adapter that pager.setup creates.
        attachPager(this.monthPager, ft);
        selectCell(new CalendarDay(nowDay));
    }

    private void attachPager(CalendarViewPager pager, FragmentManager fragmentManager) {
        // Keeps one month on each side of the current page alive.
        pager.setOffscreenPageLimit(1);
        pager.setup(this, this, selectionListener, fragmentManager);
    }

    /**
     * Forward the DateSelected callback
     * @see CalendarViewPager.PagerDateSelectedListener
     */
    private class SelectionForwarder implements DateSelectedListener {
        @Override
        public void onDateSelected(CalendarDay day, boolean hasData) {
            // The field is read at call time, so a listener set after setup still receives clicks.
            if (dateSelectedListener != null) {
                dateSelectedListener.onDateSelected(day, hasData);
            }
        }
    }

    /**
     * Go to the given cell, scroll the calendar pager, and notify the title listener.
     */
    public void selectCell(CalendarDay cell) {
        Calendar cal = cell.getCalendar();
        this.monthPager.setCalendar(cal);

        // Find the currently selected year/month
        int monthIndex = monthIndexOf(cal);

        if (this.titleListener != null) {
            // The first call finds lastSelectedIndex at -1, so it reports forward. An equal month
            // index also reports forward.
            this.titleListener.onMonthTitleChanged(cell,
                    monthIndex < lastSelectedIndex ? MonthTitleListener.DIRECTION_BACKWARD
                            : MonthTitleListener.DIRECTION_FORWARD);
        }

        this.lastSelectedIndex = monthIndex;

        // Passing false jumps without animation. After a settled swipe, the pager is already on
        // this page.
        this.monthPager.setCurrentItem(monthIndex, false);

    }

    @Override
    public int getMonths() {
        int pos;
        // Only the months from the start year up to the end year are counted, without the end year
        // itself. With start S and end S+1 there are 12 pages, 0 to 11.
        pos = (CalendarDay.getEndYear() - CalendarDay.getStartYear()) * 12;
        return pos;
    }

    @Override
    public int getCells() {
        int weeks = weekIndexOf(toDate);
        // One more week covers the partial week when either bound does not fall on firstDayOfWeek.
        if (fromDate.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek
                || toDate.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
            weeks++;
        }
        return weeks;
    }


    public void selectToday() {
        Calendar cal = Calendar.getInstance();
        CalendarDay day = new CalendarDay(cal);
        selectCell(day);
    }

    public interface DateSelectedListener {
        void onDateSelected(CalendarDay day, boolean hasData);
    }

    public interface MonthTitleListener {
        public static final int DIRECTION_FORWARD = 0;
        public static final int DIRECTION_BACKWARD = 1;

        void onMonthTitleChanged(CalendarDay cell, int direction);
    }

    @Override
    public void onPageSettled(int position) {
        int year = CalendarDay.getStartYear();

        // For example, position 26 gives start year + 2 and month 2, March. Day 1 is used, so that
        // month's first day becomes the selected day.
        year += position / 12;
        int month = position % 12;

        Calendar cal = Calendar.getInstance();
        cal.set(year, month, 1);
        CalendarDay day = new CalendarDay(cal);
        selectCell(day);

    }

    public void setOnSetTitleGregorian(MonthTitleListener setTitle) {
        this.titleListener = setTitle;
    }

    public void setDateSelectedListener(CalendarViewPager.PagerDateSelectedListener selectedCellListener) {
        this.dateSelectedListener = selectedCellListener;
    }




}
