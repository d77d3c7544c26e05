package com.cytetor.android.fragment;

import com.cytetor.android.fragment.TimeLineFragment.TimeLineItem;

import java.util.Comparator;

class TimeLineItemComparator implements Comparator {

	public int compareByStartTime(TimeLineItem lhs, TimeLineItem rhs) {

		// Earlier start times sort first. Only -1 or 1 is returned, so equal start times give 1,
		// never 0.
		long sign = rhs.startTime - lhs.startTime > 0 ? -1 : 1;
		return (int) sign;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByStartTime((TimeLineItem) lhs, (TimeLineItem) rhs);
	}

	final TimeLineLoader owner;

	TimeLineItemComparator(TimeLineLoader timeLineLoader) {
		owner = timeLineLoader;
	}
}
