/*
 * Shows a frameless month calendar dialog whose starting month is given by the "day" argument,
 * counted in days back from today. initViews reads that argument, sets up the DateCalendar pager
 * and registers this fragment as its month-title listener, then draws the first title itself. On
 * each page change, onMonthTitleChanged rewrites the animated title. When a date is picked,
 * DateSelectListener either shows a no-data toast or reports the new day offset to the callback
 * set through setDateSelectedCallback, and in both cases closes the dialog.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.ui.PageSelectedListener;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.ToastUtils;
import com.widget.timessquare.CalendarViewPager;
import com.widget.timessquare.DateCalendar;
import com.widget.timessquare.data.model.CalendarDay;

import java.util.Calendar;

public class CalendarDialogFragment extends DialogFragment implements
		DateCalendar.MonthTitleListener {

	private static final String TAG_NAME = "CalendarPopupWindow";

	private TextSwitcher titleSwitcher;
	DateCalendar calendarPager;

	private int selectedDay;
    private PageSelectedListener dateSelectedCallback;

	/**
	 * Optional; when it is never set, a picked date only closes the dialog.
	 */
	public void setDateSelectedCallback(PageSelectedListener dateSelectedCallback) {
		this.dateSelectedCallback = dateSelectedCallback;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_FRAME, R.style.my_dialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_month, container);
		initViews(view);
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		return view;
	}

	protected void initViews(View container) {

        // The arguments bundle must exist. A missing "day" key reads as 0, which makes the
        // calendar start at today.
        selectedDay = getArguments().getInt("day");
		Calendar calendar = Calendar.getInstance();

		// Moves back from today by selectedDay days. For example, a "day" of 3 starts the pager on
		// the month that contains the date three days ago.
		calendar.add(Calendar.DATE, -selectedDay);

		titleSwitcher = (TextSwitcher) container.findViewById(R.id.txtTitleGregorian);
		titleSwitcher.setOnClickListener(new AnimatedClickListener(getActivity().getApplication(),
				new HelpClickListener(this),null));

		calendarPager = (DateCalendar) container
				.findViewById(R.id.pagers_container);
		calendarPager.setup(getChildFragmentManager(), calendar);
		calendarPager.setOnSetTitleGregorian(this);
		calendarPager.setDateSelectedListener(new DateSelectListener());

		// The pager is not relied on to report its first page, so the initial title is set here
		// with offset 0.
		onMonthTitleChanged(new CalendarDay(calendar), 0);

	}

	@Override
	public void onMonthTitleChanged(CalendarDay date, int monthsOffset) {

		// Builds the title as year, year suffix, month and month suffix. Calendar.MONTH is
		// zero-based, so a value of 0 is shown as month 1.
		StringBuilder sb = new StringBuilder();
		Calendar cal = date.getCalendar();
		int year = cal.get(Calendar.YEAR);
		int month = cal.get(Calendar.MONTH) + 1;

		sb.append(year);
		sb.append(ResourceUtil.getString(R.string.date_year));
		sb.append(month);
		sb.append(ResourceUtil.getString(R.string.date_month));

		TextView currentText = (TextView) titleSwitcher.getCurrentView();
		String currentStr = currentText.getText().toString();

		// The title is only switched when its text changes, so a repeated report for the same
		// month does not replay the slide animation.
		if (!currentStr.equals(sb.toString())) {
			// Offset 0 uses the right-enter and left-exit pair; any other offset, positive or
			// negative, uses the reverse pair.
			if (monthsOffset == 0) {
				titleSwitcher.setInAnimation(getActivity(),
						R.anim.fragment_slide_right_enter);
				titleSwitcher.setOutAnimation(getActivity(),
						R.anim.fragment_slide_left_exit);

			} else {
				titleSwitcher.setInAnimation(getActivity(),
						R.anim.fragment_slide_left_enter);
				titleSwitcher.setOutAnimation(getActivity(),
						R.anim.fragment_slide_right_exit);
			}
			
			titleSwitcher.setText(sb);
		}
	}

	private class DateSelectListener implements CalendarViewPager.PagerDateSelectedListener {

		@Override
		public void onDateSelected(CalendarDay day, boolean isSelectable) {
			int daysBetween = DateUtils.daysBetween(day.getTimeInMillis(),
					System.currentTimeMillis());
			// Shows a no-data toast only when the day is not selectable and DateUtils returns a
			// negative count. A non-selectable day with a count of zero or more still goes through
			// the else branch.
			if (!isSelectable && daysBetween < 0) {
				ToastUtils.show(getActivity(), getString(R.string.no_data));
				Logger.info(TAG_NAME,"no used");
			}else{
				Logger.info(TAG_NAME,"has used");
				// Reports the day only when it differs from the offset the dialog opened with, so
				// picking the same day again does not fire the callback.
				if(daysBetween!=selectedDay && dateSelectedCallback!=null){
					dateSelectedCallback.onPageSelected(daysBetween);
				}
			}
			// Runs on every selection, whichever branch was taken.
			dismiss();
		}
		
	}

}
