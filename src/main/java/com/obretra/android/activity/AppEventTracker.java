package com.obretra.android.activity;

import android.content.Context;

import com.obretra.android.api.ApiClient;
import com.obretra.android.util.AppPrefs;
import com.teltebex.android.db.HistoryTimeRecordDatabase;

/**
 * Work that follows the user's day rather than each tick: the once-a-day copy of the plans into
 * history, and the server syncs that are due when the screen comes on.
 */
public class AppEventTracker {

    private static Context context = BaseApplication.getInstance();

    /**
     * Posts what is due to the server: usage records, client logs, user info, app categories and
     * category properties, each after its own interval, and any crash logs and category moves
     * still stored.
     */
    public static void onScreenOn() {
        ApiClient.postCrashLogs();
        ApiClient.syncAppClassify();
        ApiClient.syncRecordIfDue();
        ApiClient.syncClientLogsIfDue();
        ApiClient.syncUserInfoIfDue();
        ApiClient.syncAllAppsIfDue();
        ApiClient.syncClassifyPropertyIfDue();
    }

    /**
     * Copies the plans into history once a day; AppPrefs.isCopiedToday is true once today's copy is
     * done.
     */
    public static void initDailyState() {
        if (!AppPrefs.isCopiedToday()) {
            AppPrefs.markCopyTime();
            HistoryTimeRecordDatabase.getInstance(context).copyRecordsToHistory();
        }
    }
}
