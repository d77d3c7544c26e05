/*
 * Orders TimeLineItem objects by start time, earliest first, through the raw Comparator interface;
 * TimeLineLoader uses it for its final sort.
 */
package com.cytetor.android.fragment;

import com.cytetor.android.fragment.TimeLineFragment.TimeLineItem;

import java.util.Comparator;

class TimeLineItemComparator implements Comparator {

	public int compareByStartTime(TimeLineItem lhs, TimeLineItem rhs) {

		// Earlier start times sort first. Equal start times give 0.
		return lhs.startTime < rhs.startTime ? -1 : (lhs.startTime > rhs.startTime ? 1 : 0);
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		// The casts throw ClassCastException if an element is not a TimeLineItem.
		return compareByStartTime((TimeLineItem) lhs, (TimeLineItem) rhs);
	}

	final TimeLineLoader owner;

	TimeLineItemComparator(TimeLineLoader timeLineLoader) {
		owner = timeLineLoader;
	}
}
