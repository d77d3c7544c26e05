/*
 * Builds the usage chart data for one day in the background. For the fragment's daysAgo it loads
 * the app list and attaches icons fetched by the host activity, which must be an IconLoader. It
 * then spreads each app's session over the fragment's usageMatrix and appGroups, both indexed by
 * hour and by 5-minute slot within the hour. Each matrix cell sums, over all apps, the used
 * fraction of a 300-second slot. Every touched group then gets one update() call. Results live
 * only in the fragment's shared arrays, and the method returns null.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.ui.IconLoader;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UsageDataLoader extends DataLoader {
	final AppGroupsFragment fragment;
	
	UsageDataLoader( AppGroupsFragment appgroupsfragment, Context context) {
        super(context);
        fragment = appgroupsfragment;
	}

	// spreads each app's usage over 5-minute slots (12 per hour, 288 per day)
	@Override
	public Object loadInBackground() {
        // The matrix and groups are reused across loads, so they are cleared first.
        for (int i = 0; i < fragment.usageMatrix.length; i++) {
            // Uses row 0's length for every row, so both arrays must be rectangular.
            for (int j = 0; j < fragment.usageMatrix[0].length; j++) {
                fragment.usageMatrix[i][j] = 0;
                fragment.appGroups[i][j] = null;
            }
        }

        List<AppInfo> appList = com.obretra.android.util.AppUtils.getAppsForDayAdjusted(fragment.getActivity(), fragment.daysAgo);
        
		Set<String> pkgSet = new HashSet();
		Iterator<AppInfo> iterator;
		for(iterator = appList.iterator(); iterator.hasNext(); pkgSet.add(((AppInfo)iterator.next()).getPackageName()));
		// The host activity must implement IconLoader, or this cast throws.
		Map<String,android.graphics.Bitmap> iconMap = ((IconLoader)fragment.getActivity()).loadIcons(pkgSet);
		AppInfo appinfo;
		Bitmap bitmap;
		// The icon is set in the loop's update clause, after the body looks up the bitmap. A
		// package missing from the map gets a BitmapDrawable wrapping null.
		for(iterator = appList.iterator(); iterator.hasNext(); appinfo.setIcon(new BitmapDrawable(bitmap)) )
		{
			appinfo = (AppInfo)iterator.next();
			bitmap = (Bitmap)iconMap.get(appinfo.getPackageName());
		}

		
        Calendar calendar = Calendar.getInstance();
        // Only sets the calendar to the day. setTimeInMillis below overwrites it for each app, and
        // only hour, minute and second are read, so the date of the start time itself is ignored.
        calendar.add(Calendar.DATE, -fragment.daysAgo);

        for (AppInfo appInfo : appList) {
            long usageSeconds = appInfo.getUsageTimeMilliseconds() / 1000;
            calendar.setTimeInMillis(appInfo.getStartTime());

            long startSeconds = calendar.get(Calendar.HOUR_OF_DAY) * 3600
                    + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
            // For example, a start at 10:07:30 is 36450 s, which falls in slot 121: hour 10, slot
            // 1 within the hour.
            int startIndex = (int) (startSeconds / 300.0F);
            int endIndex = (int) ((startSeconds + usageSeconds) / 300);

            // A session that stays within one slot adds its exact fraction; for example, 90 s adds
            // 0.3.
            if (startIndex == endIndex) {
                int keyX = startIndex / 12;
                int keyY = startIndex % 12;
                fragment.setSingleAppGroup(keyX, keyY, appInfo, appInfo.getUsageTimeMilliseconds());
                fragment.usageMatrix[keyX][keyY] += (usageSeconds / 300.0F);
                
            } else {
                // Slots past 287 are cut off, so a session running past midnight fills only up to
                // the end of the day.
                for (int i = startIndex; i <= (endIndex >= 288 ? 287 : endIndex); i++) {
                    long usedSeconds = 300;
                    if (i == startIndex) {
                        // The first slot counts from the session start to the slot's end, the last
                        // slot from the slot's start to the session end, and middle slots count a
                        // full 300 s. For example, a start at 36450 s lasting 600 s ends at 37050
                        // s and covers slots 121 to 123 with 150, 300 and 150 s, which adds 0.5, 1
                        // and 0.5.
                        usedSeconds = (startIndex + 1) * 300 - startSeconds;
                    } else if (i == endIndex) {
                        usedSeconds = startSeconds + usageSeconds - i * 300;
                    }

                    float temp = usedSeconds / 300.0F;
                    // Every slot's group receives the whole session duration, truncated to whole
                    // seconds, not just the part spent in that slot.
                    fragment.setSingleAppGroup(i / 12, i % 12, appInfo, usageSeconds * 1000);

                    // Fractions outside 0..1 are clamped to 0 or 1 before being added.
                    if (temp >= 0 && temp <= 1) {
                        fragment.usageMatrix[i / 12][i % 12] += temp;
                    } else {
                        fragment.usageMatrix[i / 12][i % 12] += temp < 0 ? 0 : 1;
                    }
                }
            }
        }

        // update() runs only after all apps have been added, once for each non-empty group.
        for (int i = 0; i < fragment.appGroups.length; i++) {
            for (int j = 0; j < fragment.appGroups[0].length; j++) {
                if (fragment.appGroups[i][j] != null) {
                    fragment.appGroups[i][j].update();
                }
            }
        }

        return null;
    }
	
	

	

	
}
