/*
 * Builds the hourly chart data for SingleAppUsageFragment. loadUsageChartData fetches the app's
 * usage records for the fragment's day offset and spreads each record's seconds over that day's 24
 * hours. It then picks the busiest pair of adjacent hours and packs per-hour minutes, start count,
 * total seconds and peak hour into a UsageChartData. Along the way it writes usageRecords and
 * maxUsageMinutes directly into the fragment, where onLoadFinished reads them.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.graphics.Color;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;

class UsageChartLoader extends AbstractAsyncLoader {
    
    final SingleAppUsageFragment fragment;
    
    UsageChartLoader(SingleAppUsageFragment aFragment,
            Context context, com.github.mikephil.charting.a.d data) {
        super(context, data);
        fragment = aFragment;
    }

    @Override
    public Object loadData() throws Exception {
        return loadUsageChartData();
    }

    public com.github.mikephil.charting.a.d loadUsageChartData() throws Exception {
        // Records for the fragment's package and day offset are stored on the fragment, and their
        // count later becomes startCount.
        fragment.usageRecords = AppUtils.getAppsForCategory(getContext(),
                fragment.day, fragment.appPackageName);

        // Start of today minus day days; day 1 gives the start of yesterday. today_start is that
        // moment in epoch seconds.
        final Calendar ref = DateUtils.startOfDay(Calendar
                .getInstance());
        ref.add(Calendar.DAY_OF_MONTH, -fragment.day);
        final int today_start = (int) (ref.getTimeInMillis() / 1000L);

        final int[] usageSecondsRecord = new int[24];
        for (int i = 0; i < usageSecondsRecord.length; i++) {
            usageSecondsRecord[i] = 0;
        }
        int totalUsageSeconds = 0;

        if (CollectionUtils.isNotEmpty(fragment.usageRecords)) {
            for (AppInfo usageLog : fragment.usageRecords) {
                int start = (int)(usageLog.getStartTime() / 1000L);
                int usageTime = (int)(usageLog.getUsageTimeMilliseconds() / 1000L);
                
                // Start and end are truncated to whole seconds, so a 1500 ms record counts as 1
                // second.
                int usageEnd = (int)((usageLog.getStartTime() + usageLog.getUsageTimeMilliseconds()) / 1000L);
                totalUsageSeconds += usageTime;

                for (int i = 0; i < 24; i++) {
                    // 还原到当天的小时内的开始和结束时间
                    int thisTime = today_start + i * 3600;
                    int nextTime = today_start + (i + 1) * 3600;

                    // For example, a record running from 10:50 to 11:20 adds 600 seconds to hour
                    // 10 (second branch) and 1200 seconds to hour 11 (third branch).
                    if (start >= thisTime && usageEnd <= nextTime) {
                        // All records lies inclusively in this hour
                        usageSecondsRecord[i] = usageSecondsRecord[i]
                                + usageTime;
                    } else if (start >= thisTime
                            && start <= nextTime
                            && usageEnd > nextTime) {
                        // Record started within this hour but end beyond
                        // this hour
                        usageSecondsRecord[i] = usageSecondsRecord[i]
                                + (nextTime - start);
                    } else if (start < thisTime
                            && usageEnd >= thisTime
                            && usageEnd <= nextTime) {
                        // Record started before this hour but ended within
                        // this hour
                        usageSecondsRecord[i] = usageSecondsRecord[i]
                                + (usageEnd - thisTime);
                    } else if (start < thisTime
                            && usageEnd > nextTime) {
                        // Record span itself across the this hour
                        usageSecondsRecord[i] = usageSecondsRecord[i]
                                + (nextTime - thisTime);
                    }
                }
            }
        }

        // Find peak hour
        int peakHour0 = 0;
        // Pairs start with hours 0–1, and the loop checks pairs up to 22–23. Because the
        // comparison is strict, ties keep the earliest hour. For example, 1200 s at 9 plus 1800 s
        // at 10 makes 3000 and gives peakHour 9 unless a later pair is larger.
        int peakHourValue = usageSecondsRecord[0] + usageSecondsRecord[1];
        for (int i = 1; i < 23; i++) {
            int tempSum = usageSecondsRecord[i] + usageSecondsRecord[i + 1];
            if (tempSum > peakHourValue) {
                peakHour0 = i;
                peakHourValue = tempSum;
            }
        }
        
        int index = 0;
        ArrayList<com.github.mikephil.charting.a.g> yVals = new ArrayList<com.github.mikephil.charting.a.g>(24);
        for (int value : usageSecondsRecord) {
            // Bars are whole minutes by integer division, so 150 seconds becomes 2.
            yVals.add(new com.github.mikephil.charting.a.g(value / 60, index++));

            // Stores the largest hourly value in seconds; onLoadFinished divides it by 60 when
            // scaling the chart.
            if (value > fragment.maxUsageMinutes) {
                fragment.maxUsageMinutes = value;
            }
        }
        com.github.mikephil.charting.a.i set1 = new com.github.mikephil.charting.a.i(
                yVals, fragment.appName + fragment.getString(R.string.service_condition));
        set1.a(2f);
        set1.b(3f);
        set1.g(fragment.getResources().getColor(R.color.oneapp_chart_line_color));
        set1.i(Color.WHITE);
        ArrayList<com.github.mikephil.charting.a.i> dataSets = new ArrayList<com.github.mikephil.charting.a.i>();
        dataSets.add(set1);
        
        SingleAppUsageFragment.UsageChartData lineData = new SingleAppUsageFragment.UsageChartData(
                new String[] { "0", "1", "2", "3", "4", "5", "6", "7", "8",
                        "9", "10", "11", "12", "13", "14", "15", "16", "17",
                        "18", "19", "20", "21", "22", "23" },
                dataSets);
        // startCount counts records, not hours.
        lineData.startCount = fragment.usageRecords.size();
        lineData.totalUsageSeconds = totalUsageSeconds;
        lineData.peakHour = peakHour0;
        
        return lineData;
    }
}
