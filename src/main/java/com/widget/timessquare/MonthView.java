package com.widget.timessquare;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.teltebex.android.db.SnapshotDayDatabase;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;
import com.widget.timessquare.data.model.CalendarDay;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MonthView extends CalendarRow {
    private static final String TAG = "monthView";

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonthView(Context context) {
        super(context);
    }

    /**
     * The monthview_month root must be a CalendarRow. attachToRoot is false, so the caller adds
     * it.
     */
    public static CalendarRow inflateRow(LayoutInflater inflater, ViewGroup parent) {
        return (CalendarRow) inflater.inflate(R.layout.monthview_month, parent, false);
    }

    @Override
    protected void setMonthOffset(int monthOffset) {
        final int year = CalendarDay.getStartYear() + monthOffset / 12;
        this.month = monthOffset % 12;

        final GregorianCalendar cal = new GregorianCalendar(year, this.month, 1);

        // Moves the start back to the Monday on or before the first of the month
        // (a full week back when the month starts on Monday).
        final int dayOffset = cal.get(Calendar.DAY_OF_WEEK) - 1;
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7. A month starting on Wednesday gives 3
        // and moves back 2 days; Sunday gives 0 and moves back 6.
        if (dayOffset == 1) {
            cal.add(Calendar.DAY_OF_MONTH, -7);
        } else if (dayOffset == 0) {
            cal.add(Calendar.DAY_OF_MONTH, -6);
        } else {
            cal.add(Calendar.DAY_OF_MONTH, 1 - dayOffset);
        }
        // First grid cell, read by setupCell and LoadUsageTask.
        this.startMillis = cal.getTimeInMillis();
    }

    @Override
    public void bindMonth(int monthOffset, Calendar pageCal) {
        // Cells are filled synchronously first, so the thread below reads the new startMillis.
        updateCells(monthOffset, pageCal);

        new Thread(new LoadUsageTask(this)).start();

    }

    List<AppInfo> usageInfos;

    /**
     * Created with the view, so it handles messages on the thread that built it. loadUsage runs on
     * a worker thread and signals through it.
     */
    Handler usageHandler = new UsageHandler(this);

    /**
     * LIMITATION: Default behaviour of loading usage is loading from 1st date
     * in Calendar Cell Range.
     */
    protected void loadUsage(Date dateSelectorBegin, Date dateSelectorEnd) {


        int beginDate = DateUtils.toDateInt(dateSelectorBegin.getTime());
        int endDate = DateUtils.toDateInt(dateSelectorEnd.getTime());

        Log.i("monthView",
                "dateSelectorBegin: " + beginDate + " dateSelectorEnd: "
                        + endDate);

        List<String> allowedPkgList = AppUtils.getAllowedPackages(this.getContext());
        Set<String> allowedPkgSet = new HashSet<>();
        for(String pkg : allowedPkgList){
            allowedPkgSet.add(pkg);
        }
        usageInfos = SnapshotDayDatabase.getInstance(
                getContext()).getUsageByDayInRange(allowedPkgSet, endDate, beginDate);
        // The handler is signalled only when rows came back. An empty result leaves every cell's
        // earlier angle.
        if(CollectionUtils.isNotEmpty(usageInfos)){
            usageHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Initialize the cell in this row at the given index.
     * <p/>
     * This is called from {@link #updateCells(int, Calendar)} for each cell.
     * It is invoked in ascending order, so index
     * 1 is Monday, 2 is Tuesday, and so on.
     *
     */
    protected View setupCell(int index, ViewGroup rootView, Calendar selectedCal) {

        // Compute the properties of this particular cell
        // Counted in calendar days, as a day is 23 or 25 hours long when the clocks change.
        final CalendarDay date = new CalendarDay(this.startMillis);
        date.getCalendar().add(Calendar.DAY_OF_MONTH, index - 1);
        // Each row holds seven cells, so index 8 maps to child 0 of the second row.
        final CalendarCellView cell = (CalendarCellView) rootView.getChildAt((index - 1) % 7);
        final int dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
        final int month = this.month;
        final boolean outsideMonth = month != date.get(Calendar.MONTH);

        cell.setText(String.valueOf(dayOfMonth));
        cell.setToday(date.isToday());
        cell.setCurrentMonth(!outsideMonth);
        cell.setSelectable(selectedCal != null
                && date.get(Calendar.DAY_OF_YEAR) == selectedCal.get(Calendar.DAY_OF_YEAR));
        // CalendarCellView.onDraw and CalendarRow.onClick read this tag.
        cell.setTag(date);

        return cell;
    }

    @Override
    public void updateCells(int monthOffset, Calendar pageCal) {
        setMonthOffset(monthOffset);

        // Six rows of seven give 42 cells, indices 1 to 42. The layout needs six LinearLayout rows
        // of seven CalendarCellViews each.
        for (int c = 0; c < 6; c++) {
            LinearLayout row = (LinearLayout) getChildAt(c);

            for (int d = 1; d < 8; d++) {
                MonthView.this.setupCell(c * 7 + d, row, pageCal).setOnClickListener(this);
                this.invalidate();
            }
        }
    }

}
