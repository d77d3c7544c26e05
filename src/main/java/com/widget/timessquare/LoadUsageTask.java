/*
 * Runs on the thread that MonthView.bindMonth starts. It computes the date span of the
 * six-by-seven grid from startMillis and hands it to loadUsage.
 */
package com.widget.timessquare;

import com.widget.timessquare.data.model.CalendarDay;

import java.util.Calendar;
import java.util.Date;

class LoadUsageTask implements Runnable {
	final MonthView monthView;
	
	LoadUsageTask(MonthView monthView){
		this.monthView = monthView;
	}

	@Override
	public void run() {

		Date dateSelectorBegin = new CalendarDay(
				monthView.startMillis).getCalendar().getTime();
		// 41 days after the first cell of the month view
		Calendar lastCell = new CalendarDay(monthView.startMillis).getCalendar();
		// Adding 41 days to the first cell gives the 42nd and last cell.
		lastCell.add(Calendar.DAY_OF_MONTH, 41);
		Date dateSelectorEnd = lastCell.getTime();

		monthView.loadUsage(dateSelectorBegin, dateSelectorEnd);

	}

}
