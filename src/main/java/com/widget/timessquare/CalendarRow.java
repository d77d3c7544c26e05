package com.widget.timessquare;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.widget.timessquare.data.model.CalendarDay;

import java.util.Calendar;

/**
 * Base for a month grid. Subclasses fill the cells and route each cell's click through onClick
 * here.
 */
public abstract class CalendarRow extends LinearLayout implements View.OnClickListener {

    /** The time (millis since epoch) that the month starts on. */
    protected long startMillis = 0;

    /** The month's zero-indexed number (i.e. 0 for January). */
    protected int month = 0;

    private DateCalendar.DateSelectedListener clickListener;

    public CalendarRow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CalendarRow(Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Every clicked view must be a CalendarCellView tagged with its CalendarDay. Clicks
            // are dropped while no listener is set.
            clickListener.onDateSelected((CalendarDay) v.getTag(), ((CalendarCellView)v).hasAngle());
        }
    }

    /**
     * Held as given; passing null turns click forwarding off.
     */
    public void setCalendarClickListener(DateCalendar.DateSelectedListener clickListener) {
        this.clickListener = clickListener;
    }

    /** Calculates {@link #startMillis} and {@link #month} for the month at the given offset. */
    protected abstract void setMonthOffset(int monthOffset);

    /**
     * Bind the month at the given offset. This will also calculate {@link #startMillis} and
     * {@link #month}. Implement this method to do any view initialization that is
     * based on the month being viewed.
     * 
     * @param monthOffset The offset from the first year of the calendar.
     * @param pageCal The selected calendar of the {@link CalendarViewPager}.
     */
    public abstract void bindMonth(int monthOffset, Calendar pageCal);

    /**
     * Update the cells for the month at the given offset.
     * 
     * @param monthOffset The offset from the first year of the calendar.
     * @param pageCal The selected calendar of the {@link CalendarViewPager}.
     */
    public abstract void updateCells(int monthOffset, Calendar pageCal);
}
