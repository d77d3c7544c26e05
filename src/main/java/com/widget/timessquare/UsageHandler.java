/*
 * Applies loaded usage to the grid. For each of the 42 cells, it finds the usage entry whose date
 * int matches the cell's tagged day and sets the ring angle from that entry's milliseconds in
 * seconds.
 */
package com.widget.timessquare;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.obretra.android.util.DateUtils;
import com.widget.timessquare.data.model.CalendarDay;

class UsageHandler extends Handler {
	final MonthView monthView;

	UsageHandler(MonthView monthView) {
		this.monthView = monthView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		LinearLayout row;
		
		CalendarCellView cell;
		for (int c = 0; c < 6; c++) {
			row = (LinearLayout) monthView.getChildAt(c);

			for (int d = 0 + 1; d < 7 + 1; d++) {

				
				// The expression (c*7 + d - 1) % 7 reduces to d - 1, the cell's column in row c.
				cell = (CalendarCellView) row.getChildAt((c * 7 + d - 1) % 7);

                CalendarDay day  = (CalendarDay) cell.getTag();
				int date = DateUtils.toDateInt(day.getTimeInMillis());
				int size = monthView.usageInfos.size();
				for (int i = 0; i < size; i++) {
					if (date == monthView.usageInfos.get(i).getDateInInt()) {
						cell.setAngle(monthView.usageInfos.get(i).getUsageTimeMilliseconds() / 1000);
						// The break is needed because size is stale after removal. Removing the
						// entry also shortens later scans.
						monthView.usageInfos.remove(i);
						break;
					}
				}
			}
		}
	}

}
