/*
 * Static helpers behind the app's usage screens and its package lookups. Several usage methods
 * turn a days-back count into one calendar day, gather the package list from
 * AppConfigStore.getBlockedPackages, and pass both to one of the usage stores. Package lookups
 * share a lazily built map of installed packages that leaves out launcher packages and names
 * matching the system patterns, while a separate list of user apps is built once. Device identity,
 * version code and channel come from shared preferences, system settings and the package manager.
 * The remaining methods draw icon grids, size dialog windows and set up the image loader.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.TimeRecord;
import com.teltebex.android.db.AppClassifyDao;
import com.teltebex.android.db.AppConfigStore;
import com.teltebex.android.db.AppIconStore;
import com.teltebex.android.db.AppUsageDatabase;
import com.teltebex.android.db.AppUsageSnapshotDao;
import com.teltebex.android.db.HistoryTimeRecordDatabase;
import com.teltebex.android.db.SnapshotDayDatabase;
import com.teltebex.android.db.SysEventDb;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class AppUtils {
	public static final String TAG = AppUtils.class.getSimpleName();
    /**
     * Preference file and key under which getDeviceUuid saves the id it chose, so every later call
     * returns that same value.
     */
    protected static final String DEVICE_ID_FILE = "device_id.xml";
    protected static final String DEVICE_ID_KEY = "device_id";

	/**
	 * Filled once by getInstalledUserApps and never refreshed, so apps installed later in the
	 * process lifetime are missing from it.
	 */
	private static List<PackageInfo> installedUserApps = null;

	/**
	 * Counts whole days, as DateUtils.daysBetween measures them, from the stored install time to
	 * the moment that lies the given number of days before now.
	 */
	public static final int getDaysSinceFirstUse(int days) {
		Calendar cal = Calendar.getInstance();
		cal.add(Calendar.DAY_OF_MONTH, -days);
		long firstUseMillis = AppPrefs.getDefaultInstallTime();
		return DateUtils.daysBetween(firstUseMillis, cal.getTimeInMillis());
	}

	/**
	 * Regexes that isFilteredPackage applies with String.matches, which needs the whole name to
	 * match; the unescaped dots match any character, and the suffix patterns catch names such as
	 * com.foo.launcher or com.bar.settings.
	 */
	private static String[] systemAppPatterns = new String[] { "^com.miui.home$",
			"^com.android.providers.telephony$", "^com.android.gsf$", "^com.android.htccontacts$",
			"^com.android.location$", "^com.android.psclient$", ".+\\.home$", ".+\\.launcher$", ".+\\.settings$", ".+\\.packageinstaller$" };

	/**
	 * Exact package names from SystemUtils, read once when the class loads and reused by every
	 * isFilteredPackage call.
	 */
	private static List<String> filteredPackages = SystemUtils.getHomeLauncherPackages();

    /**
     * Package name to PackageInfo map, built on first use by getPackageMap and rebuilt by
     * getPackageInfo after a lookup misses; it never holds a filtered package.
     */
    private static Map<String, PackageInfo> packageCache;

	/**
	 * Must run before the shared ImageLoader is used; LIFO order serves the newest request first,
	 * with a 4 MB disk cache, a 2 MB frequency-limited memory cache and three loader threads at
	 * priority 3.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(3).denyCacheImageMultipleSizesInMemory().
				diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator()).
				tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO).
				diskCacheSize(4 * 1024 * 1024).
                threadPoolSize(3).
                memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache(2 * 1024 * 1024)).
                build();
		ImageLoader.getInstance().init(config);
	}

	/**
	 * The distribution channel from the manifest's CHANNEL meta-data; 0 when it is not set.
	 */
	public static int getChannel(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData == null ? 0 : info.metaData.getInt("CHANNEL");
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	public static int getVersionCode(Context context) {
		// Stays 1 when the package manager cannot find this package, because the error is only
		// logged and not thrown.
		int versionCode = 1;
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Logger.error(AppUtils.TAG, "error", e);
		}
		return versionCode;
	}

	/**
	 * Returns a saved id when one exists; otherwise it derives one from ANDROID_ID, then from the
	 * telephony device id, then at random, and saves it with commit. The class lock keeps two
	 * concurrent first calls from choosing and storing different ids.
	 */
	public static String getDeviceUuid(Context context) {
		UUID uuid;
		synchronized (AppUtils.class) {
			SharedPreferences prefs = context.getSharedPreferences(DEVICE_ID_FILE, 0);
			String savedId = prefs.getString(DEVICE_ID_KEY, null);
			if (savedId != null) {
				uuid = UUID.fromString(savedId);
			} else {
				String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
				try {
					// this ANDROID_ID value is not accepted as a device id
					if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
						// nameUUIDFromBytes builds a name-based UUID, so the same ANDROID_ID
						// always maps to the same id.
						uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
					} else {
						String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
						if (deviceId != null) {
							uuid = UUID.nameUUIDFromBytes(deviceId.getBytes("utf8"));
						} else {
							// Reached only when neither id is available; the random value stays
							// fixed across calls only because it is saved below.
							uuid = UUID.randomUUID();
						}
					}
				} catch (UnsupportedEncodingException e) {
					// Turns the checked exception into an unchecked one, so a missing "utf8"
					// charset would make the whole call fail.
					throw new RuntimeException(e);
				}
				prefs.edit().putString(DEVICE_ID_KEY, uuid.toString()).commit();
			}
		}
		return uuid.toString();
	}

	/**
	 * The days argument counts back from today: 0 keeps today and 1 gives yesterday, and that
	 * date, passed through DateUtils.toDateInt, is the key for the history store. The sibling
	 * getters below use the same rule.
	 */
	public static List<TimeRecord> getTimeRecords(Context context, int days) {
		HistoryTimeRecordDatabase dao = HistoryTimeRecordDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		return dao.getRecordsOfDate(DateUtils.toDateInt(cal.getTimeInMillis()));
	}

	/**
	 * Total usage time of the given packages on that one day, as the snapshot store adds it up.
	 */
	public static long getUsageMillisOfPackages(Context context, Set<String> packageNames, int days) {
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		return SnapshotDayDatabase.getInstance(context).getUsageTimeOfDayIncluded(packageNames, DateUtils.toDateInt(cal.getTimeInMillis()));
	}

	public static long getPackageUsageMillis(Context context, String packageName, int days) {
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		return SnapshotDayDatabase.getInstance(context).getUsageTimeOfPackage(packageName, DateUtils.toDateInt(cal.getTimeInMillis()));
	}

	/**
	 * Copies the current cursor row into a TimeRecord by column name; the cursor must already sit
	 * on a row and hold every column read before last_notify_time.
	 */
	public static TimeRecord parseTimeRecord(Cursor cursor) {
		TimeRecord record = new TimeRecord();
		record.id = cursor.getInt(cursor.getColumnIndex("_id"));
		record.typeName = cursor.getString(cursor.getColumnIndex("type"));
		record.typeId = cursor.getString(cursor.getColumnIndex("type_id"));
		record.pkgName = cursor.getString(cursor.getColumnIndex("pkg_name"));
		record.appName = cursor.getString(cursor.getColumnIndex("app_name"));
		record.time = cursor.getInt(cursor.getColumnIndex("time"));
		record.timeCondition = cursor.getInt(cursor.getColumnIndex("time_condition"));
		record.remark = cursor.getString(cursor.getColumnIndex("content"));
		record.createTime = cursor.getLong(cursor.getColumnIndex("create_time"));
		// the column is optional in older queries
		if (cursor.getColumnIndex("last_notify_time") > 0) {
			// getColumnIndex gives -1 for an absent column, so the test above skips this read for
			// queries that do not select it.
			record.last_notify_time = CursorUtils.getLong(cursor, "last_notify_time");
		}
		return record;
	}

    /**
     * Returns null for an empty name or a filtered package. A cache miss rebuilds the whole
     * installed-package map once and retries, which picks up apps installed since the map was
     * built. A second miss is reported to the analytics service, and any exception is logged,
     * reported and turned into null.
     */
    public static PackageInfo getPackageInfo(String packageName, Context context) {
        try {
            if (TextUtils.isEmpty(packageName)) {
                return null;
            }

            if (isFilteredPackage(packageName)) {
                String message = "app package should be filtered because is an system app: " + packageName;
				Logger.debug(TAG, message);
                return null;
            }

            // Ensures packageCache is non-null before the lookup below reads from it.
            getPackageMap(context);
            PackageInfo app = packageCache.get(packageName);
            if(app == null) {
                packageCache = getInstalledPackageMap(context);
                app = packageCache.get(packageName);
            }
            if(app == null) {
                com.umeng.analytics.MobclickAgent.reportError(context, new Exception(String.format("can not read package info for app: %s, installed app count: %d", packageName, packageCache.size())));
            }

            return app;
        } catch (Exception e) {
            Exception exception = new Exception(String.format("failed to read package info for app: %s, installed app count: %d", packageName, packageCache.size()));
            Logger.error(TAG, exception.getMessage(), exception);
            com.umeng.analytics.MobclickAgent.reportError(context, exception);
            return null;
        }
	}

    /**
     * Builds the cache only on the first call; later calls return the same map even after packages
     * change, until getPackageInfo rebuilds it.
     */
    public static Map<String, PackageInfo> getPackageMap(Context context) {
        if(packageCache == null) {
            packageCache = getInstalledPackageMap(context);
        }
        return packageCache;
    }

	private static final boolean isSystemApp(PackageInfo info) {
		return (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
	}

	private static final boolean isUpdatedSystemApp(PackageInfo info) {
		return (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
	}

	/**
	 * True only when neither the system flag nor the updated-system flag is set, so a preinstalled
	 * app that has since been updated still counts as a system app.
	 */
	public static final boolean isUserApp(PackageInfo info) {
		return !isSystemApp(info) && !isUpdatedSystemApp(info);
	}

	/**
	 * Keys every app from the snapshot store by package name; a later entry with the same name
	 * replaces an earlier one.
	 */
	public static final Map<String, AppInfo> getAppInfoMap(Context context) {
		List<AppInfo> apps = AppUsageSnapshotDao.getInstance(context).getAllApps();
		Map<String, AppInfo> appsMap = new HashMap<String, AppInfo>();
		for (AppInfo app : apps) {
			appsMap.put(app.getPackageName(), app);
		}
		return appsMap;
	}

	/**
	 * Asks the package manager on every call without caching, and drops launcher and
	 * pattern-matched packages from the result.
	 */
	public static final Map<String, PackageInfo> getInstalledPackageMap(Context context) {
		PackageManager pm = context.getPackageManager();
		List<PackageInfo> installedApps = pm.getInstalledPackages(0);
		Map<String, PackageInfo> installedAppsMap = new HashMap<String, PackageInfo>();
		for (PackageInfo app : installedApps) {
			if (!isFilteredPackage(app.packageName)) {
				installedAppsMap.put(app.packageName, app);
			}
		}
		return installedAppsMap;
	}

	/**
	 * Double-checked lock on the class: the list is built once from the installed packages that
	 * pass isUserApp, and that same instance is returned on every later call.
	 */
	public static final List<PackageInfo> getInstalledUserApps(Context context) {
		if (installedUserApps == null) {
			synchronized (AppUtils.class) {
				if (installedUserApps == null) {
					installedUserApps = new ArrayList<PackageInfo>();
					PackageManager pm = context.getPackageManager();
					List<PackageInfo> installedApps = pm.getInstalledPackages(0);
					for (PackageInfo app : installedApps) {
						if (isUserApp(app)) {
							installedUserApps.add(app);
						}
					}
				}
			}
		}
		return installedUserApps;
	}

	public static Map<String, AppClassifyDao.AppClassifyEntry> getAppDetails(Context context, Set<String> packageNames) {
		return AppClassifyDao.getInstance(context).queryByPackages(packageNames);
	}

	/**
	 * Per-app usage for one day, given the getAllowedPackages list; the list is copied into a set
	 * because the store takes a set, which also drops duplicates.
	 */
	public static final List<AppInfo> getAppUsageList(Context context, int days) {
		SnapshotDayDatabase db = SnapshotDayDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		List<String> packageNames = getAllowedPackages(context);
		Set<String> packageNameSet = new HashSet<String>();
		for (String name : packageNames) {
			packageNameSet.add(name);
		}

		List<AppInfo> usageList = db.getAppUsageOfDay(packageNameSet, DateUtils.toDateInt(cal.getTimeInMillis()));
		return usageList;
	}


	public static final AppInfo getAppUsage(Context context, String packageName, int days) {
		SnapshotDayDatabase db = SnapshotDayDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		return db.getAppInfoOfPackage(packageName, DateUtils.toDateInt(cal.getTimeInMillis()));
	}


	/**
	 * Integer division drops the remainder, so 119 seconds gives 1 minute.
	 */
	public static final int getUsageMinutes(Context context, int days) {
		return getUsageSeconds(context, days) / 60;
	}


	/**
	 * Milliseconds are divided by 1000 and then narrowed to int, so 90500 ms gives 90 s.
	 */
	public static final int getUsageSeconds(Context context, int days) {
		return (int) (getUsageMillis(context, days) / 1000);
	}


	/**
	 * One day's total from getUsageTimeOfDayExcluded, given the set from getAllowedPackages;
	 * getUsageSeconds and getUsageMinutes both derive from this value.
	 */
	public static final long getUsageMillis(Context context, int days) {
		SnapshotDayDatabase db = SnapshotDayDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		List<String> packageNames = getAllowedPackages(context);
		Set<String> packageNameSet = new HashSet<String>();
		for (String name : packageNames) {
			packageNameSet.add(name);
		}

		return db.getUsageTimeOfDayExcluded(packageNameSet, DateUtils.toDateInt(cal.getTimeInMillis()));
	}


	/**
	 * Launch counts summed over the day for the getAllowedPackages set, whereas getOpenCount below
	 * asks the same store for a package count.
	 */
	public static final int getAppCount(Context context, int days) {
		SnapshotDayDatabase db = SnapshotDayDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		List<String> packageNames = getAllowedPackages(context);
		Set<String> packageNameSet = new HashSet<String>();
		for (String name : packageNames) {
			packageNameSet.add(name);
		}

		return db.sumLaunchCountOfDay(packageNameSet, DateUtils.toDateInt(cal.getTimeInMillis()));
	}


	public static final int getOpenCount(Context context, int days) {
		SnapshotDayDatabase db = SnapshotDayDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		List<String> packageNames = getAllowedPackages(context);
		Set<String> packageNameSet = new HashSet<String>();
		for (String name : packageNames) {
			packageNameSet.add(name);
		}
		return db.countPackagesOfDay(packageNameSet, DateUtils.toDateInt(cal.getTimeInMillis()));
	}


	/**
	 * Requests a summary whose start and end are the same day and returns its first entry, so the
	 * store's sort order decides which app is on top; null when the day has no rows.
	 */
	public static final AppInfo getTopApp(Context context, int days) {
		SnapshotDayDatabase db = SnapshotDayDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		List<String> packageNames = getAllowedPackages(context);
		Set<String> packageNameSet = new HashSet<String>();
		for (String name : packageNames) {
			packageNameSet.add(name);
		}

		List<AppInfo> infoList = db.getUsageSummaryInRange(packageNameSet, DateUtils.toDateInt(cal.getTimeInMillis()),
				DateUtils.toDateInt(cal.getTimeInMillis()));
		if (CollectionUtils.isEmpty(infoList)) {
			return null;
		}
		AppInfo topInfo = infoList.get(0);

		return topInfo;
	}


	/**
	 * Daily launch counts from the system event store, over a range that starts and ends on the
	 * same day.
	 */
	public static final List<AppInfo> getUsageRecords(Context context, int days) {
		SysEventDb db = SysEventDb.getInstance(context);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}

		return db.getDailyLaunchCounts(DateUtils.toDateInt(cal.getTimeInMillis()),
				DateUtils.toDateInt(cal.getTimeInMillis()));
	}


	/**
	 * Delegates to getCategoryApps with clipping on, so each session only counts time inside the
	 * chosen day.
	 */
	public static final List<AppInfo> getAppsForCategory(Context context, int days, String category) {
		return getCategoryApps(context, days, category, true);
	}


	/**
	 * Queries one category's sessions between the chosen day's midnight and the next midnight.
	 * With adjustForDay, the AppInfo objects returned by the store are changed in place so that
	 * each one counts only time inside that window.
	 */
	public static final List<AppInfo> getCategoryApps(Context context, int days, String category, boolean adjustForDay) {
		AppUsageDatabase db = AppUsageDatabase.getInstance(context);
		Calendar cal = DateUtils.startOfDay(Calendar.getInstance());
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}

		long startMillis = cal.getTimeInMillis();

		cal.add(Calendar.DAY_OF_MONTH, 1);
		long endMillis = cal.getTimeInMillis();

		List<AppInfo> appUsages = db.queryByPackage(startMillis, endMillis, category);

		if (adjustForDay) {
			for (AppInfo usage : appUsages) {
				long endTime = usage.getStartTime() + usage.getUsageTimeMilliseconds();

				// If this session started yesterday, but stopped today, then subtract the portion from yesterday
				if (usage.getStartTime() < startMillis) {
					// With the day starting at 00:00, a 30-minute session begun at 23:50 the day
					// before keeps 20 minutes, and its start moves to 00:00.
					usage.setUsageTimeMilliseconds(usage.getUsageTimeMilliseconds()
							- (startMillis - usage.getStartTime()));
					usage.setStartTime(startMillis);
				}

				// If this session started today, but stopped tomorrow, then subtract the usage after this final have ended
				if (endTime > endMillis) {
					// endTime comes from the unclipped values, which equal the clipped start plus
					// the clipped length, so a session that spans the whole window ends up exactly
					// one day long.
					usage.setUsageTimeMilliseconds(endMillis - usage.getStartTime());
				}
			}
		}

		return appUsages;
	}

	/**
	 * Events the system event store holds for the chosen date.
	 */
	public static final List<AppInfo> getLatestUsage(Context context, int days) {
		SysEventDb db = SysEventDb.getInstance(context);
		Calendar cal = Calendar.getInstance();
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}
		return db.getEventsOfDate(DateUtils.toDateInt(cal.getTimeInMillis()));
	}


	/**
	 * Delegates to getAppsForDay with clipping on.
	 */
	public static final List<AppInfo> getAppsForDayAdjusted(Context context, int days) {
		return getAppsForDay(context, days, true);
	}


	/**
	 * Works like getCategoryApps but covers all sessions of the day: it passes the
	 * getAllowedPackages set to queryExcludingPackages and clips sessions to the window the same
	 * way when adjustForDay is set.
	 */
	public static final List<AppInfo> getAppsForDay(Context context, int days, boolean adjustForDay) {
		AppUsageDatabase db = AppUsageDatabase.getInstance(context);
		Calendar cal = DateUtils.startOfDay(Calendar.getInstance());
		if (days != 0) {
			cal.add(Calendar.DAY_OF_MONTH, -days);
		}

		long startMillis = cal.getTimeInMillis();

		cal.add(Calendar.DAY_OF_MONTH, 1);
		long endMillis = cal.getTimeInMillis();

		List<String> packageNames = getAllowedPackages(context);
		Set<String> packageNameSet = new HashSet<String>();
		for (String name : packageNames) {
			packageNameSet.add(name);
		}

		List<AppInfo> appUsages = db.queryExcludingPackages(packageNameSet, startMillis, endMillis);

		if (adjustForDay) {
			for (AppInfo usage : appUsages) {
				long endTime = usage.getStartTime() + usage.getUsageTimeMilliseconds();

				// If this session started yesterday, but stopped today, then subtract the portion from yesterday
				if (usage.getStartTime() < startMillis) {
					usage.setUsageTimeMilliseconds(usage.getUsageTimeMilliseconds()
							- (startMillis - usage.getStartTime()));
					usage.setStartTime(startMillis);
				}

				// If this session started today, but stopped tomorrow, then subtract the usage after this final have ended
				if (endTime > endMillis) {
					usage.setUsageTimeMilliseconds(endMillis - usage.getStartTime());
				}
			}
		}

		return appUsages;
	}
	/**
	 * DayWeek is 0 for Sunday through 6 for Saturday. The result is 0 on Monday and -2 on
	 * Wednesday, and -6 on Sunday.
	 */
	private static int getWeekOffset(){
		int DayWeek = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		int offset = DayWeek == 0 ? -6 : 1 - DayWeek;
		return offset;
	}

	/**
	 * Covers the previous Monday-to-Monday week. On a Wednesday the offset is -2, so the start
	 * moves 9 days back to the previous week's Monday at 00:00, and the end lands 7 days later on
	 * this week's Monday at 00:00.
	 */
	public static final List<AppInfo> getWeekApps(Context context) {
		AppUsageDatabase db = AppUsageDatabase.getInstance(context);
		//是否有小于或等于0的问题
		int offset = getWeekOffset();
		GregorianCalendar cal = new GregorianCalendar();
		cal.add(Calendar.DAY_OF_MONTH,offset-7);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR, 0);
		// Set after HOUR, HOUR_OF_DAY is the field Calendar uses to resolve the hour, which fixes
		// the time at midnight.
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MILLISECOND, 0);
		long startMillis = cal.getTimeInMillis();
		cal.add(Calendar.DAY_OF_WEEK,7);
		long endMillis = cal.getTimeInMillis();
		List<AppInfo> appUsages = db.queryUsageSummary(startMillis, endMillis);

		return appUsages;
	}


	/**
	 * The start is the first of the current month at 00:00, moved back by months months, and the
	 * end is the first of the current month. So months = 1 selects the whole previous month, and 0
	 * gives an empty range.
	 */
	public static final List<AppInfo> getMonthApps(Context context, int months) {
		AppUsageDatabase db = AppUsageDatabase.getInstance(context);
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		cal.set(Calendar.MILLISECOND, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.HOUR, 0);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		// Setting DATE to 1 before the month shift guarantees that both bounds fall on the first
		// of a month.
		cal.set(Calendar.DATE, 1);
		cal.add(Calendar.MONTH, -months);
		long startMillis = cal.getTimeInMillis();
		cal.add(Calendar.MONTH, months);
		long endMillis = cal.getTimeInMillis();

		return db.queryUsageSummary(startMillis, endMillis);
	}


	/**
	 * Passes the caller's millisecond bounds straight through to the summary query.
	 */
	public static final List<AppInfo> getAppsBetween(Context context, long from, long to) {
		AppUsageDatabase db = AppUsageDatabase.getInstance(context);
		return db.queryUsageSummary(from, to);
	}


	/**
	 * The list comes from AppConfigStore.getBlockedPackages; getRecentlyUsedApps reads the same
	 * list directly instead of calling here.
	 */
	public static final List<String> getAllowedPackages(Context context) {
		return AppConfigStore.getInstance(context).getBlockedPackages();
	}


	/**
	 * Being static synchronized, it shares the class lock with getDeviceUuid and
	 * getInstalledUserApps while it reads the store's getBlockedNameMap.
	 */
	public static synchronized Map<String, String> getPackageLabels(Context context) {
		AppConfigStore db = AppConfigStore.getInstance(context);

		return db.getBlockedNameMap();
	}


	public static final Bitmap getAppIcon(Context context, String pkgName) {
		return AppIconStore.getInstance(context).getIcon(pkgName);
	}

	/**
	 * Returns days since first use, capped at maxDays. When the stored install time is 0, the
	 * earliest session start in the usage store is used and saved, so later calls skip that query.
	 * For example, 10 days with maxDays 7 gives 7.
	 */
	public static int getCappedDays(Context context, int maxDays) {
		long firstUseMillis = AppPrefs.getDefaultInstallTime();
		if (firstUseMillis == 0) {
			firstUseMillis = AppUsageDatabase.getInstance(context).queryEarliestStartTime();
			AppPrefs.saveInstallTime(context, firstUseMillis);
		}
		int days = DateUtils.daysBetween(firstUseMillis, System.currentTimeMillis());
		return days < maxDays ? days : maxDays;
	}

	/**
	 * Uses the same install-time fallback, then subtracts the hours argument from the day count
	 * before capping; 10 days, hours 2 and maxDays 30 give 8.
	 */
	public static int getRemainingDays(Context context, int maxDays, int hours) {
		long firstUseMillis = AppPrefs.getDefaultInstallTime();
		if (firstUseMillis == 0) {
			firstUseMillis = AppUsageDatabase.getInstance(context).queryEarliestStartTime();
			AppPrefs.saveInstallTime(context, firstUseMillis);
		}
		int days = DateUtils.daysBetween(firstUseMillis, System.currentTimeMillis()) - hours;
		return days < maxDays ? days : maxDays;
	}

	/**
	 * Returns whatever AppClassifyDao.queryClassify gives for the package.
	 */
	public static String getAppName(Context mContext, String app) {
		return AppClassifyDao.getInstance(mContext).queryClassify(app);
	}


	/**
	 * Keeps only names present in the cached package map, which holds no filtered packages and is
	 * not refreshed here, so an app installed since the map was built is dropped until
	 * getPackageInfo rebuilds it.
	 */
	public static Set<String> filterInstalled(Context context, Set<String> packageNames) {
		Map<String, PackageInfo> infoMap = AppUtils.getPackageMap(context);
        Set<String> pkgSet = new HashSet<String>();
        for(String pkg : packageNames) {
            if(infoMap.containsKey(pkg)) {
                pkgSet.add(pkg);
            }
        }
		return pkgSet;
	}

	/**
	 * Needs at least two recommended apps, of up to four fetched, or it returns null. The icon
	 * edge is 48 dp in pixels, for example 96 px at density 2.
	 */
	public static Bitmap getAppIconGrid(Context context) {
		AppUsageSnapshotDao snapshotDao = AppUsageSnapshotDao.getInstance(context);
		List<String> allowed = getAllowedPackages(context);
		List<AppInfo> topApps = snapshotDao.getRecommendedApps(context, allowed, 4);
		if (topApps.size() < 2) {
			return null;
		}
		float density = context.getResources().getDisplayMetrics().density;
		int size = (int) (48 * density);
		return createIconGrid(context, topApps, size);
	}

	/**
	 * Draws the iconblock drawable across a 200x200 buffer, places each app icon at 60x60 on a
	 * two-by-two grid, then scales the buffer to size by size. Index bit 0 picks the column and
	 * bit 1 the row, so icons 0 to 3 land at (30,30), (110,30), (30,110) and (110,110).
	 */
	public static Bitmap createIconGrid(Context context, List<AppInfo> apps, int size) {
		Drawable[] icons = new Drawable[apps.size()+1];
		icons[0]=context.getResources().getDrawable(R.drawable.iconblock);
		for (int i = 0; i < apps.size(); i++) {
			icons[i+1] = apps.get(i).getIcon();
		}

		Bitmap buffer = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(buffer);
		// Bitmap filtering smooths icons whose own size differs from the 60 px cell they are drawn
		// into.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG));

		icons[0].setBounds(0, 0, 200, 200);
		icons[0].draw(canvas);

		Point p = new Point();

		for (int i = 0; i < icons.length - 1; i++) {
			p.x = ((i & 1) * 80 + 30);
			p.y = ((i >> 1 & 1) * 80 + 30);
			icons[i+1].setBounds(p.x, p.y, p.x + 60, p.y + 60);
			icons[i+1].draw(canvas);
		}
		Logger.info(TAG, "--getIconSize->"+size);
		return Bitmap.createScaledBitmap(buffer, size, size, false);
	}

	public static List<AppInfo> getTopApps(Context context, int limit) {
		List<String> allowed = getAllowedPackages(context);
		return AppUsageSnapshotDao.getInstance(context).getRecommendedApps(context, allowed, limit);
	}

	/**
	 * Reads the AppConfigStore list directly, then times the query with Stopwatch and logs the
	 * elapsed result.
	 */
	public static List<AppInfo> getRecentlyUsedApps(Context context, int limit) {
		AppUsageDatabase db = AppUsageDatabase.getInstance(context);
		List<String> allowed = AppConfigStore.getInstance(context).getBlockedPackages();
		Stopwatch.markStart("getRecently");
		List<AppInfo> topApps = db.queryTopApps(allowed, limit);
		Logger.info(TAG, "--->"+Stopwatch.stop("getRecently"));
		return topApps;
	}

    /**
     * Returns the text after the first colon, or the whole name when there is no colon:
     * com.app:remote gives remote.
     */
    public static String stripProcessName(String packageName) {
        int colon = packageName.indexOf(':');
        return (colon >= 0) ? packageName.substring(colon + 1) : packageName;
    }

	/**
	 * Fetches the list anew on every call and scans it with contains.
	 */
	public static boolean isInAllowedList(Context context, String packageName) {
		List<String> allowed = getAllowedPackages(context);
		return allowed.contains(packageName);
	}

	/**
	 * Tries an exact match against the launcher list first, then the regex patterns; the name must
	 * not be null by the time it reaches the pattern step.
	 */
	public static boolean isFilteredPackage(String calculatedPackage) {
		for (String filteredPkg : filteredPackages) {
			if (StringUtils.equalsNullSafe(filteredPkg, calculatedPackage)) {
				return true;
			}
		}

		for (String pattern : systemAppPatterns) {
			if (calculatedPackage.matches(pattern)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * Turns the activity window into a right-aligned panel with no dimming behind it; on a 1080 px
	 * wide display, for example, the panel is 756 px wide.
	 */
	public static void setDialogLayout(Activity activity) {
		Display d = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = activity.getWindow().getAttributes();
		// 设置窗口高度为屏幕高度
		p.height = (int) (d.getHeight() * 1);
		// 设置窗口宽度为屏幕宽度的0.7
		p.width = (int) (d.getWidth() * 0.7);
		// 设置透明度为1.0(完全不透明)
		p.alpha = 1.0f;
		// 设置黑暗度为0.0(完全明亮)
		p.dimAmount = 0.0f;
		activity.getWindow().setAttributes(p);
		activity.getWindow().setGravity(Gravity.RIGHT);
	}

}
