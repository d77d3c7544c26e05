/*
 * Builds the TimeLineItem rows for TimeLineFragment off the main thread. It fetches the day's
 * usage entries, loads their icons in one batch, and puts each entry into its five-minute cell of
 * the fragment's slots grid. It then walks the grid in time order, emitting a row per filled cell
 * and divider rows at hours 0, 7, 12, 18 and 22. Finally it appends active or idle status rows and
 * sorts everything by start time.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.obretra.android.api.model.AppInfo;
import com.cytetor.android.fragment.AppGroupsFragment.AppGroup;
import com.cytetor.android.fragment.TimeLineFragment.TimeLineItem;
import com.obretra.android.ui.IconLoader;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class TimeLineLoader extends DataLoader {

	final TimeLineFragment timeLine;

	TimeLineLoader(TimeLineFragment fragment, Context context) {
		super(context);
		this.timeLine = fragment;
	}

	@Override
	public List<TimeLineItem> loadInBackground() {
		return loadItems();
	}

	public List<TimeLineItem> loadItems() {
		AppGroup[][] slots = timeLine.slots;
		// The grid lives on the fragment and outlives each load, so it is cleared first; otherwise
		// a reload would add the same usage into cells a second time.
		for (int i = 0; i < slots.length; i++) {
			for (int j = 0; j < slots[0].length; j++) {
				slots[i][j] = null;
			}
		}
		List<TimeLineItem> timeLineItems = new ArrayList<TimeLineFragment.TimeLineItem>();
		List<AppInfo> usages = AppUtils.getAppsForDayAdjusted(
				timeLine.getActivity(), timeLine.day);
		Set<String> set = new HashSet<>();
		for (AppInfo appInfo : usages) {
			set.add(appInfo.getPackageName());
		}
		// Icons for all distinct packages come from one call, so the activity must implement
		// IconLoader.
		Map<String, Bitmap> iconMap = ((IconLoader) timeLine.getActivity())
				.loadIcons(set);
		for (AppInfo appInfo : usages) {
			Bitmap appIcon = iconMap.get(appInfo.getPackageName());
			appInfo.setIcon(new BitmapDrawable(appIcon));
		}
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_MONTH, -timeLine.day);
		calendar.get(Calendar.DAY_OF_MONTH);
		for (AppInfo usage : usages) {
			// Usage time is passed on in seconds, not milliseconds.
			long usageTime = usage.getUsageTimeMilliseconds() / 1000;
			calendar.setTimeInMillis(usage.getStartTime());
			int time = calendar.get(Calendar.HOUR_OF_DAY) * 3600
					+ calendar.get(Calendar.MINUTE) * 60
					+ calendar.get(Calendar.SECOND);
			// 每5分钟为一个时间槽
			int totalSlot = (int) (time / (3600 / TimeLineFragment.SLOTS_PER_HOUR * 1f));
			int hour = totalSlot / TimeLineFragment.SLOTS_PER_HOUR;
			int slot = totalSlot % TimeLineFragment.SLOTS_PER_HOUR;
			timeLine.addUsage(hour, slot, usage, usageTime);
		}
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -timeLine.day);
		int nowHour = c.get(Calendar.HOUR_OF_DAY);
		// startTime is midnight of the shown day in milliseconds. nowHour is the current hour,
		// used below to stop filling future hours when the day is today.
		long startTime = DateUtils.startOfDay(c).getTimeInMillis();
		// 在0、7、12、18、22点插入分隔项
		for (int hour = 0; hour < TimeLineFragment.HOURS; hour++) {
			for (int slot = 0; slot < TimeLineFragment.SLOTS_PER_HOUR; slot++) {
				if (slots[hour][slot] != null) {
					if (CollectionUtils.isNotEmpty(slots[hour][slot].apps)) {
						TimeLineItem item = new TimeLineItem();
						item.slot = slots[hour][slot];
						item.startTime = slots[hour][slot].getStartTime();
						item.endTime = slots[hour][slot].getEndTime();
						// Seconds from midnight to the group's start; hr is the hour, and min
						// holds the remaining seconds within that hour, not minutes.
						int nowTime = (int) ((item.startTime - startTime) / 1000);
						int hr = nowTime / 3600;
						int min = nowTime % 3600;
						// Case one: a group in slot 0 of a divider hour that starts after the
						// exact hour, say 7:02 with 120 seconds left over, gets its own divider at
						// 7:00 and is then added with the default type 0, TYPE_START.
						if (slot == 0 && min > 0
								&& (hr == 0 || hr == 7 || hr == 12 || hr == 18 || hr == 22)) {
							TimeLineItem dividerItem = new TimeLineItem();
							dividerItem.startTime = hr * 3600 * 1000
									+ startTime;
							dividerItem.endTime = 0;
							dividerItem.type = TimeLineItem.TYPE_DIVIDER;
							timeLineItems.add(dividerItem);
						} else if (slot == 0
								&& min == 0
								&& (hr == 0 || hr == 7 || hr == 12 || hr == 18 || hr == 22)) {
							// Case two: a group starting exactly on a divider hour becomes the
							// divider row itself.
							item.type = TimeLineItem.TYPE_DIVIDER;
						} else {
							item.type = TimeLineItem.TYPE_START;
						}
						timeLineItems.add(item);
					}
				} else {
					// For today, an empty cell in a later hour ends that hour's scan, so future
					// hours get no divider rows; break leaves only the slot loop.
					if (timeLine.day == 0 && hour > nowHour) {
						break;
					}
					if (slot == 0
							&& (hour == 0 || hour == 7 || hour == 12
									|| hour == 18 || hour == 22)) {
						TimeLineItem dividerItem = new TimeLineItem();
						// hour * 3600 * 1000 stays within int, since the largest value used, for
						// hour 22, is 79,200,000.
						dividerItem.startTime = hour * 3600 * 1000 + startTime;
						dividerItem.endTime = 0;
						dividerItem.type = TimeLineItem.TYPE_DIVIDER;
						timeLineItems.add(dividerItem);
					}
				}
			}
		}

		// Status entries are added as rows holding only a start time: status 1 gives TYPE_ACTIVE,
		// and any other value gives TYPE_IDLE.
		List<AppInfo> appInfos = AppUtils.getLatestUsage(
				getContext(), timeLine.day);
		for (AppInfo item : appInfos) {
			TimeLineItem timeLineItem = new TimeLineItem();
			timeLineItem.startTime = item.getStartTime();
			if (item.getStatus() == 1) {
				timeLineItem.type = TimeLineItem.TYPE_ACTIVE;
			} else {
				timeLineItem.type = TimeLineItem.TYPE_IDLE;
			}
			timeLineItems.add(timeLineItem);
		}
		// Collections.sort is stable, so rows with equal start times keep the order they were
		// added in.
		Collections.sort(timeLineItems, new TimeLineItemComparator(this));
		return timeLineItems;
	}
}
