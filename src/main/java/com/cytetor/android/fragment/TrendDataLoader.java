/*
 * Builds the four trend series off the fragment's date range. It lays out one zeroed AppInfo per
 * day and fills usage time, launch count and app count from the snapshot database for allowed
 * packages. It hands that list to the fragment's build methods, which also set the fragment's
 * totals and maxima. Fresh zeroed days are then filled with daily counts from the system event
 * database for the unlock series. The results are keyed "usageTime", "appCount", "appStartCount"
 * and "unlockCount", the same keys onCheckedChanged reads.
 */
package com.cytetor.android.fragment;

import android.content.Context;

import com.obretra.android.api.model.AppInfo;
import com.teltebex.android.db.SnapshotDayDatabase;
import com.teltebex.android.db.SysEventDb;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.Logger;
import com.github.mikephil.charting.a.e;
import com.github.mikephil.charting.a.h;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class TrendDataLoader extends AbstractAsyncLoader<HashMap<String, h>> {
	
	final TrendFragment fragment;
	
	TrendDataLoader(TrendFragment fragment, Context context, HashMap<String, h> result) {
		super(context, result);
		this.fragment = fragment;
	}

	public HashMap<String, h> doLoad() throws Exception {
		return this.loadData();		
	}
	
	public HashMap<String, h> loadData() throws Exception{		
		HashMap<String, h> result = new HashMap<String, h>();
		
		List<AppInfo> dateRangeSummary = new ArrayList<AppInfo>();
		
		List<String> list = AppUtils.getAllowedPackages(this.fragment.getActivity());
		// The set removes duplicate package names before the range query.
		Set<String> apps = new HashSet<String>();
		for(String app:list){
			apps.add(app);
		}
		
		// Dates come oldest first, so the first and last entries bound both range queries; this
		// needs a dayRange of at least 1.
		int[] allDates = this.fragment.getDateArray();
		AppInfo data;
		for(int date: allDates){
			data = new AppInfo();
			data.setDateInInt(date);
			data.setCountOfApp(0);
			data.setLaunchCount(0);
			data.setUsageTimeMilliseconds(0);
			dateRangeSummary.add(data);
		}
		
		SnapshotDayDatabase snapshot = SnapshotDayDatabase.getInstance(this.fragment.getActivity());
		SysEventDb sysEventDb = SysEventDb.getInstance(this.fragment.getActivity());
		List<AppInfo> realData = snapshot.getUsageSummaryInRange(apps, allDates[0], allDates[allDates.length-1]);		
		// Days missing from realData keep their zeros, so each series has one point per day even
		// across gaps.
		for(AppInfo localData:dateRangeSummary){
			int date = localData.getDateInInt();
			for(AppInfo info:realData ){
				if(date == info.getDateInInt()){
					localData.setUsageTimeMilliseconds(info.getUsageTimeMilliseconds());
					localData.setLaunchCount(info.getLaunchCount());
					localData.setCountOfApp(info.getCountOfApp());
					break;
				}
			}			
		}

		// activeDays changes only when there is usage data; otherwise it keeps its previous value.
		if(CollectionUtils.isNotEmpty(realData)){
			fragment.activeDays = AppUtils.getCappedDays(this.fragment.getActivity(), this.fragment.dayRange);
		}
		
		h h = fragment.buildUsageData(dateRangeSummary);
		((e) h.l().get(0)).a(new DurationValueFormatter(this));
		result.put("usageTime", h);	    
	    
		result.put("appCount", fragment.buildAppCountData(dateRangeSummary));
		
		result.put("appStartCount", fragment.buildLaunchData(dateRangeSummary));
		
		List<AppInfo> unlockData = sysEventDb.getDailyLaunchCounts(allDates[0], allDates[allDates.length-1]);
		
		// Fresh objects are used because the earlier ones were already handed to the build
		// methods. Only launchCount is filled, and buildUnlockData reads it as the unlock count.
		dateRangeSummary.clear();
		for(int date: allDates){
			data = new AppInfo();
			data.setDateInInt(date);
			data.setCountOfApp(0);
			data.setLaunchCount(0);
			data.setUsageTimeMilliseconds(0);
			dateRangeSummary.add(data);
		}
		
		for(AppInfo localData:dateRangeSummary){
			int date = localData.getDateInInt();
			for(AppInfo info:unlockData ){
				if(date == info.getDateInInt()){
					localData.setLaunchCount(info.getLaunchCount());
					// Removing the match shortens later scans. The break right after it is
					// required, since continuing a for-each over a modified list throws
					// ConcurrentModificationException.
					unlockData.remove(info);
					break;
				}
			}			
		}
		
		result.put("unlockCount", fragment.buildUnlockData(dateRangeSummary));
		
		Logger.info(this.fragment.fragmentName, "--->:" + fragment.totalUnlockCount
				+ ":" + fragment.totalLaunchCount + ":" + fragment.totalAppCount + ":" + fragment.activeDays);
		// activeDays stays 0 when there is no usage data yet
		int days = fragment.activeDays < 1 ? 1 : fragment.activeDays;
		// Example: 300 unlocks over 30 days logs 10; integer division drops any remainder.
		Logger.info(this.fragment.fragmentName, "--->:" + 
			fragment.totalUnlockCount / days + ":" + 
			fragment.totalLaunchCount / days + ":" +
			fragment.totalAppCount / days + ":") ;
		
		return result;
	}
}
