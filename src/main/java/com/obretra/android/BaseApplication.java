/*
 * Sets up the whole process once in onCreate. It stores the instance for getInstance, installs
 * CrashHandler as the default handler for uncaught exceptions, opens the six database singletons,
 * and fills the static version, process and device fields. onTerminate closes each database that
 * is still open and clears its field. The static fields hold only their initial defaults until
 * onCreate has run.
 */
package com.obretra.android;

import android.app.Application;

import com.obretra.android.db.BookmarkDatabase;
import com.obretra.android.db.CacheDatabase;
import com.obretra.android.db.ConfigDatabase;
import com.obretra.android.db.DatabaseHelper;
import com.obretra.android.db.RecordDatabase;
import com.obretra.android.db.UserDatabase;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.CrashHandler;
import com.obretra.android.util.DeviceUtils;
import com.obretra.android.util.InitUtils;
import com.obretra.android.util.PushManager;

public class BaseApplication extends Application {
	private static BaseApplication instance = null;
	
	public static String versionName = "";
	public static String processName = "";
	public static int versionCode = 0;
	public static String  deviceId = "";
	
	public static BaseApplication getInstance() {
		return instance;
	}
	public PushManager  pushManager = null;
	@Override
	public void onCreate() {

		super.onCreate();
		instance = this;
		
		final CrashHandler handler = CrashHandler.getInstance();
        handler.init(this);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        
        // All six databases are opened together under one check on dbHelper, so when dbHelper is
        // already set the other five are not touched.
        if (dbHelper == null) {
			dbHelper = DatabaseHelper.getInstance(this);
			bookmarkDb = BookmarkDatabase.getInstance(this);
			configDb = ConfigDatabase.getInstance(this);
			recordDb = RecordDatabase.getInstance(this);
			cacheDb = CacheDatabase.getInstance(this);
			userDb = UserDatabase.getInstance(this);
		}
        
        processName = DeviceUtils.getProcessName(getApplicationContext());
        versionCode =  AppUtils.getVersionCode(this);
        versionName = AppUtils.getVersionName(this);
        InitUtils.init(this);
        com.g.h.a(this);
        AppUtils.init(this);
        // Read last, after InitUtils.init has run.
        BaseApplication.deviceId = InitUtils.getDeviceId();
	}
	
	DatabaseHelper dbHelper = null;
	
	BookmarkDatabase bookmarkDb = null;
	
	RecordDatabase recordDb = null;
	
	ConfigDatabase configDb = null;
	
	CacheDatabase cacheDb = null;
	
	UserDatabase userDb = null;
	
	/**
	 * The platform calls onTerminate only in emulated process environments. On a device the
	 * process is simply killed and this cleanup does not run.
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
		// Each database is closed and its field set to null, so a repeated call skips it.
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
		
		if (bookmarkDb != null) {
			bookmarkDb.close();
			bookmarkDb = null;
		}
		
		if (configDb != null) {
			configDb.close();
			configDb = null;
		}
		
		if (cacheDb != null) {
			cacheDb.close();
			cacheDb = null;
		}
		
		if (recordDb != null) {
			recordDb.close();
			recordDb = null;
		}
		
		if (userDb != null) {
			userDb.close();
			userDb = null;
		}
	}
}
