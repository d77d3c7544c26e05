/*
 * Process-wide setup run when the application starts. onCreate publishes the instance, installs
 * CrashHandler as the default uncaught-exception handler and opens seven database store
 * singletons. It then fills the static device, channel, version and network fields and initializes
 * the networking, request and image-loading helpers. Other code reads the stores through the
 * public fields of getInstance() and reads the static fields directly, and onTerminate releases
 * each store.
 */
package com.obretra.android.activity;

import android.app.Application;
import android.content.Context;

import com.teltebex.android.db.AppConfigStore;
import com.teltebex.android.db.AppIconStore;
import com.teltebex.android.db.AppUsageDatabase;
import com.teltebex.android.db.AppUsageSnapshotDao;
import com.teltebex.android.db.HistoryTimeRecordDatabase;
import com.teltebex.android.db.SnapshotDayDatabase;
import com.teltebex.android.db.SysEventDb;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CacheManager;
import com.obretra.android.util.CrashHandler;
import com.obretra.android.util.NetworkUtils;
import com.obretra.android.util.SystemUtils;

public class BaseApplication extends Application {

    /**
     * These static values start empty or zero and are meaningful only after onCreate has filled
     * them.
     */
    public static String deviceUuid = "";
    public static int channel = 0;
    public static String versionName = "";
    public static String networkType = "";

    private static BaseApplication instance = null;

    /**
     * Returns null before onCreate has run.
     */
    public static BaseApplication getInstance() {
        return instance;
    }


    public CacheManager settings = null;
    public AppUsageSnapshotDao helperDb = null;
    public AppIconStore cacheDb = null;
    public AppUsageDatabase dayDb = null;
    public SnapshotDayDatabase recordDb = null;
    public AppConfigStore appDb = null;

    public SysEventDb configDb = null;
    public HistoryTimeRecordDatabase logDb = null;

    @Override
    public void onCreate() {
        super.onCreate();
        // instance is static, so this sets the class-wide value that getInstance returns.
        this.instance = this;

        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(this);
        // Installed before the remaining setup, so an uncaught exception thrown by those steps
        // reaches the crash handler.
        Thread.setDefaultUncaughtExceptionHandler(crashHandler);
        // helperDb stands in for all seven stores, since initDatabases sets them together.
        if (helperDb == null) {
            initDatabases(this);
        }
        deviceUuid = AppUtils.getDeviceUuid(getApplicationContext());
        channel = AppUtils.getChannel(this);
        versionName = SystemUtils.getVersionNameFor(this);
        NetworkUtils.setContext(this);
        com.http.RequestQueueHolder.init(this);
        AppUtils.initImageLoader(this);
        // The network type the API reports ("Net" in the user agent, "net" in usage records); read
        // after NetworkUtils.setContext, and NetWorkChangeReceiver updates it.
        networkType = NetworkUtils.getApnType();
    }

    /**
     * Fetches each store's shared instance for the given context. Every field set here has a
     * matching releaseInstance call in onTerminate.
     */
    public void initDatabases(Context app) {
        helperDb = AppUsageSnapshotDao.getInstance(app);
        cacheDb = AppIconStore.getInstance(app);
        recordDb = SnapshotDayDatabase.getInstance(app);
        dayDb = AppUsageDatabase.getInstance(app);
        appDb = AppConfigStore.getInstance(app);
        configDb = SysEventDb.getInstance(app);
        logDb = HistoryTimeRecordDatabase.getInstance(app);
    }

    @Override
    public void onTerminate() {
        // The system never calls onTerminate on production devices. Each store is released only if
        // it was obtained, and then nulled so a second pass skips it.
        super.onTerminate();
        if (helperDb != null) {
            AppUsageSnapshotDao.releaseInstance();
            helperDb = null;
        }

        if (cacheDb != null) {
            AppIconStore.releaseInstance();
            cacheDb = null;
        }

        if (recordDb != null) {
            SnapshotDayDatabase.releaseInstance();
            recordDb = null;
        }

        if (appDb != null) {
            AppConfigStore.releaseInstance();
            appDb = null;
        }

        if (dayDb != null) {
            AppUsageDatabase.releaseInstance();
            dayDb = null;
        }

        if (configDb != null) {
            SysEventDb.releaseInstance();
            configDb = null;
        }

        if (logDb != null) {
            HistoryTimeRecordDatabase.releaseInstance();
            logDb = null;
        }
    }
}
