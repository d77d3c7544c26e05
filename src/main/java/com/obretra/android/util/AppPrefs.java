/*
 * Wraps PreferenceStore reads and writes under fixed keys, so callers get typed getters and
 * setters, mostly a mark or save method paired with a check or get method. The outer class and its
 * nested groups each write to their own preference file (TOKEN, meta_version, tips_guide,
 * remind_file, api_sync, WALLPAPER), so the same key name in two groups does not clash. Many
 * checks compare a stored millisecond timestamp against now, either by a fixed interval or by
 * DateUtils.daysBetween being zero. Methods without a Context parameter use appContext, which is
 * taken from BaseApplication when the class loads. WallpaperStore also keeps files named WALLPAPER
 * plus an index, in the files and cache directories, in step with its path_ entries.
 */
package com.obretra.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.os.SystemClock;

import com.obretra.android.activity.BaseApplication;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Calendar;

public class AppPrefs {
	/**
	 * Used by every method that takes no Context argument; it is read once at class
	 * initialization, so it holds whatever BaseApplication.getInstance() returned at that moment.
	 */
	private static Context appContext = BaseApplication.getInstance();
	/**
	 * Preference file for the outer class's keys. Nested classes use their own files, so "version"
	 * here holds an int while WallpaperStore's "version" holds a version name string.
	 */
	private static final String tokenPrefName = "TOKEN";

	public static void saveToken(Context context, String token) {
		PreferenceStore.putString("token", token, context, tokenPrefName);
	}

	public static String getToken(Context context) {
		return PreferenceStore.getString("token", null, context, tokenPrefName);
	}

	/**
	 * Stored with PreferenceStore.putObject under "user" and read back by getUser from the same
	 * key and file.
	 */
	public static void saveUser(Context context, Object object) {
		PreferenceStore.putObject("user", object, context, tokenPrefName);
	}

	public static void setGuideShown(Context context) {
		PreferenceStore.putBoolean("guide", true, context, tokenPrefName);
	}

	public static boolean isGuideShown(Context context) {
		return PreferenceStore.getBoolean("guide", false, context, tokenPrefName);
	}

	public static Object getUser(Context context) {
		return PreferenceStore.getObject("user", tokenPrefName, context);
	}

	public static void savePlatform(Context context, String platform) {
		PreferenceStore.putString("platform", platform, context, tokenPrefName);
	}

	public static String getPlatform(Context context) {
		return PreferenceStore.getString("platform", null, context, tokenPrefName);
	}

	/**
	 * Writes an arbitrary key into the same TOKEN file as the fixed keys, so passing a key such as
	 * "token" or "guide" replaces that setting.
	 */
	public static void saveValue(String key, String value){
		PreferenceStore.putString(key, value, appContext, tokenPrefName);
	}

	public static String getValue(String key){
		// Unset keys read as the empty string, unlike getToken and getPlatform, which default to
		// null.
		return PreferenceStore.getString(key, "", appContext, tokenPrefName);
	}

	/**
	 * Due once at least one hour (1000 * 60 * 60 = 3,600,000 ms) has passed since markPostRecord.
	 * With nothing stored, last is 0, so the first call is due.
	 */
	public static boolean isPostRecordDue() {
		long last = PreferenceStore.getLong("last_post_record", 0L, appContext, tokenPrefName);
		return System.currentTimeMillis() - last >= 1000 * 60 * 60;
	}

	public static void markPostRecord() {
		PreferenceStore.putLong("last_post_record", System.currentTimeMillis(), appContext, tokenPrefName);
	}

	/**
	 * Same one-hour rule as isPostRecordDue, but with its own key, so the two schedules run
	 * independently.
	 */
	public static boolean isPostLogsDue() {
		long last = PreferenceStore.getLong("last_post_logs", 0L, appContext, tokenPrefName);
		return System.currentTimeMillis() - last >= 1000 * 60 * 60;
	}

	public static void markPostLogs() {
		PreferenceStore.putLong("last_post_logs", System.currentTimeMillis(), appContext, tokenPrefName);
	}

	public static void saveVersion(int version) {
		PreferenceStore.putInt("version", version, appContext, tokenPrefName);
	}

	/**
	 * Stores SystemUtils.getVersionCode() under "version"; getVersion reads it back and returns 0
	 * until this has run once.
	 */
	public static void saveCurrentVersion() {
		saveVersion(SystemUtils.getVersionCode());
	}

	// never checked and never updated since the first install
	public static boolean isPackageCheckDue() {
		long last = PreferenceStore.getLong("last_package_checked", 0L, appContext, tokenPrefName);
		return last <= 0L && SystemUtils.LAST_UPDATE_TIME <= SystemUtils.FIRST_INSTALL_TIME;
	}

	// the package was updated after the last check
	public static boolean isPackageOutdated() {
		long last = PreferenceStore.getLong("last_package_checked", 0L, appContext, tokenPrefName);
		// Example: installed at 100, updated at 500, last checked at 300. Then 300 < 500 and 100 <
		// 500, so it reports outdated; after markPackageChecked at 600 it no longer does.
		return last < SystemUtils.LAST_UPDATE_TIME && SystemUtils.FIRST_INSTALL_TIME < SystemUtils.LAST_UPDATE_TIME;
	}

	/**
	 * Storing a nonzero time makes isPackageCheckDue false from then on. It keeps
	 * isPackageOutdated false until LAST_UPDATE_TIME is later than this mark.
	 */
	public static void markPackageChecked() {
		PreferenceStore.putLong("last_package_checked", System.currentTimeMillis(), appContext, tokenPrefName);
	}

	/**
	 * True while the stored code is below 4. The default 0 gives true until setNavigateCode has
	 * run.
	 */
	public static boolean needsNavigateHint() {
		return 4 > getNavigateCode();
	}

	/**
	 * Writes 4, the same threshold that needsNavigateHint compares against, so one call turns the
	 * hint off.
	 */
	public static void setNavigateCode() {
		PreferenceStore.putInt("last_navigate_code", 4, appContext, tokenPrefName);
	}

	public static int getNavigateCode() {
		return PreferenceStore.getInt("last_navigate_code", 0, appContext, tokenPrefName);
	}

	public static int getVersion() {
		return PreferenceStore.getInt("version", 0, appContext, tokenPrefName);
	}

	public static long getInstallTime(Context context) {
		return PreferenceStore.getLong("install", 0l, context, tokenPrefName);
	}

	public static long getDefaultInstallTime() {
		return PreferenceStore.getLong("install", 0l, appContext, tokenPrefName);
	}

	/**
	 * The Calendar round trip gives the same millisecond value as System.currentTimeMillis(). It
	 * is saved under "install", the key read by getInstallTime and getDefaultInstallTime.
	 */
	public static void saveInstallTimeNow(Context context) {
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(System.currentTimeMillis());
		PreferenceStore.putLong("install", cal.getTimeInMillis(), context, tokenPrefName);
	}

	public static void saveInstallTime(Context context, long timeInMillis) {
		PreferenceStore.putLong("install", timeInMillis, context, tokenPrefName);
	}

	/**
	 * Writes only while the stored install time is still 0, so repeated calls keep the first
	 * recorded time.
	 */
	public static void ensureInstallTime() {
		if (getInstallTime(appContext) == 0L) {
			saveInstallTimeNow(appContext);
		}
	}

	/**
	 * True when DateUtils.daysBetween reports 0 between the last markUpdateChecked time and now.
	 * The other ...Today checks below follow the same pattern with their own keys.
	 */
	public static boolean isUpdateCheckedToday(Context context) {
		return 0 == DateUtils.daysBetween(PreferenceStore.getLong("last_update_checked", 0L, context, tokenPrefName), System.currentTimeMillis());
	}

	public static void markUpdateChecked(Context context) {
		PreferenceStore.putLong("last_update_checked", System.currentTimeMillis(), context, tokenPrefName);
	}

	public static boolean isStartActivityShownToday() {
		return 0 == DateUtils.daysBetween(PreferenceStore.getLong("start_activity_last_start", 0L, appContext, tokenPrefName), System.currentTimeMillis());
	}

	public static void markStartActivity() {
		PreferenceStore.putLong("start_activity_last_start", System.currentTimeMillis(), appContext, tokenPrefName);
	}

	public static boolean isCopiedToday() {
		return 0 == DateUtils.daysBetween(PreferenceStore.getLong("copy_time_record", 0L, appContext, tokenPrefName), System.currentTimeMillis());
	}

	public static void markCopyTime() {
		PreferenceStore.putLong("copy_time_record", System.currentTimeMillis(), appContext, tokenPrefName);
	}

	public static boolean isUserInfoSyncedToday() {
		return 0 == DateUtils.daysBetween(PreferenceStore.getLong("sync_user_info", 0L, appContext, tokenPrefName), System.currentTimeMillis());
	}

	public static void markUserInfoSync() {
		PreferenceStore.putLong("sync_user_info", System.currentTimeMillis(), appContext, tokenPrefName);
	}

	/**
	 * Holds the raw JSON answer that getNewerVersionCode and getVersionName parse.
	 * getUserInfoAnswer falls back to "{}" when nothing is stored.
	 */
	public static void saveUserInfoAnswer(String json) {
		PreferenceStore.putString("user_info_answer", json, appContext, tokenPrefName);
	}

	public static String getUserInfoAnswer() {
		return PreferenceStore.getString("user_info_answer", "{}", appContext, tokenPrefName);
	}

	/**
	 * Returns -1 when isUserInfoSyncedToday is false, the server code when it is higher than
	 * currentVersion, and otherwise 0. For example, current 10 with server 12 gives 12, and with
	 * server 10 it gives 0.
	 */
	public static int getNewerVersionCode(int currentVersion) {
		boolean sync = isUserInfoSyncedToday();
		if (!sync)
			return -1;
		String json = getUserInfoAnswer();
		// Reached only after the same-day sync check passes, so an answer saved on an earlier day
		// is not parsed.
		int serverVersion = JsonUtils.getInt(JsonUtils.parseObject(json), "versionCode");
		return currentVersion < serverVersion ? serverVersion : 0;
	}

	/**
	 * Returns an empty string when isUserInfoSyncedToday is false.
	 */
	public static String getVersionName() {
		boolean sync = isUserInfoSyncedToday();
		if (!sync)
			return "";
		String json = getUserInfoAnswer();
		return JsonUtils.getString(JsonUtils.parseObject(json), "versionName");
	}

	public static boolean isUserInfoAnswerCheckedToday() {
		return 0 == DateUtils.daysBetween(PreferenceStore.getLong("user_info_answer_check", 0L, appContext, tokenPrefName), System.currentTimeMillis());
	}

	public static void markUserInfoAnswerChecked() {
		PreferenceStore.putLong("user_info_answer_check", System.currentTimeMillis(), appContext, tokenPrefName);
	}

	/**
	 * Storing 0 means the next isUserInfoAnswerCheckedToday compares now against time 0 rather
	 * than against today's mark.
	 */
	public static void resetUserInfoAnswerCheck() {
		PreferenceStore.putLong("user_info_answer_check", 0L, appContext, tokenPrefName);
	}

	public static boolean isMetaVersionCheckedToday() {
		return 0 == DateUtils.daysBetween(PreferenceStore.getLong("last_meta_version_checked", 0L, appContext, tokenPrefName), System.currentTimeMillis());
	}

	/**
	 * Writes through the passed context to the same TOKEN file that isMetaVersionCheckedToday
	 * reads through appContext.
	 */
	public static void markMetaVersionChecked(Context context) {
		PreferenceStore.putLong("last_meta_version_checked", System.currentTimeMillis(), context, tokenPrefName);
	}

	public static void saveIconSerial(String serial) {
		PreferenceStore.putString("iconserial", serial, appContext, tokenPrefName);
	}

	public static String getIconSerial() {
		// Returns the fixed fallback "haha" when no serial is saved, so callers never see null
		// from this path.
		return PreferenceStore.getString("iconserial", "haha", appContext, tokenPrefName);
	}

	/**
	 * Keeps two version pairs in the meta_version file: one as reported by the server and one for
	 * the local copy. All of them default to 0.
	 */
	public static class MetaVersionPrefs {
		public static final String metaVersionPrefName = "meta_version";

		public static final String serverClassifyKey = "server_classify_version";
		public static final String serverClassifyColorKey = "server_classify_color_version";

		public static final String localClassifyKey = "local_classify_version";
		public static final String localClassifyColorKey = "local_classify_color_version";

		public static void setServerClassifyVersion(int version) {
            PreferenceStore.putInt(serverClassifyKey, version, appContext, metaVersionPrefName);
		}

		public static int getServerClassifyVersion() {
			return PreferenceStore.getInt(serverClassifyKey, 0, appContext, metaVersionPrefName);
		}

		public static void setServerClassifyColorVersion(int version) {
            PreferenceStore.putInt(serverClassifyColorKey, version, appContext, metaVersionPrefName);
		}

		public static int getServerClassifyColorVersion() {
			return PreferenceStore.getInt(serverClassifyColorKey, 0, appContext, metaVersionPrefName);
		}

		public static void setLocalClassifyVersion(int version) {
            PreferenceStore.putInt(localClassifyKey, version, appContext, metaVersionPrefName);
		}

		public static int getLocalClassifyVersion() {
			return PreferenceStore.getInt(localClassifyKey, 0, appContext, metaVersionPrefName);
		}

		public static int getLocalClassifyColorVersion() {
			return PreferenceStore.getInt(localClassifyColorKey, 0, appContext, metaVersionPrefName);
		}

		public static void setLocalClassifyColorVersion(int version) {
            PreferenceStore.putInt(localClassifyColorKey, version, appContext, metaVersionPrefName);
		}

		/**
		 * Any inequality counts, so a server version lower than the local one also reports a
		 * change. When neither is stored, both read 0 and nothing has changed.
		 */
		public static boolean isColorVersionChanged() {
			return getServerClassifyColorVersion() != getLocalClassifyColorVersion();
		}

		public static boolean isClassifyVersionChanged() {
			return getServerClassifyVersion() != getLocalClassifyVersion();
		}
	}

	/**
	 * One-time tips are recorded as timestamps in tips_guide. A tip counts as shown when its
	 * stored value is nonzero, and the time itself matters only for the auto-start key.
	 */
	public static class TipsPrefs {
		public static final String prefFileName = "tips_guide";

		public static final String autoStartTimestampKey = "auto_start_timestamp";
		public static final String indexCalendarKey = "index_calendar";
		public static final String bubbleHelpKey = "bubble_help";
		public static final String oneAppScaleKey = "one_app_scale";

		// true when the stored timestamp is from before the last boot or in the future
		public static boolean isAutoStartTimestampInvalid() {
			long last = PreferenceStore.getLong(autoStartTimestampKey, 0L, appContext, prefFileName);
			// Wall-clock time of the last boot, found as now minus milliseconds since boot.
			// Example: now 10,000,000 with 3,000,000 ms since boot gives 7,000,000, so a stored
			// 6,500,000 predates this boot and is invalid.
			long start = System.currentTimeMillis() - SystemClock.elapsedRealtime();
			long now = System.currentTimeMillis();
			return last < start || last >= now;
		}

		public static void markAutoStart() {
			PreferenceStore.putLong(autoStartTimestampKey, System.currentTimeMillis(), appContext, prefFileName);
		}

		public static boolean isIndexCalendarShown() {
			long last = PreferenceStore.getLong(indexCalendarKey, 0L, appContext, prefFileName);
			return last != 0L;
		}

		public static void markIndexCalendarShown() {
			PreferenceStore.putLong(indexCalendarKey, System.currentTimeMillis(), appContext, prefFileName);
		}

		public static boolean isBubbleHelpShown() {
			long last = PreferenceStore.getLong(bubbleHelpKey, 0L, appContext, prefFileName);
			return last != 0L;
		}

		public static void markBubbleHelpShown() {
			PreferenceStore.putLong(bubbleHelpKey, System.currentTimeMillis(), appContext, prefFileName);
		}

		public static boolean isOneAppScaleShown() {
			long last = PreferenceStore.getLong(oneAppScaleKey, 0L, appContext, prefFileName);
			return last != 0L;
		}

		public static void markOneAppScaleShown() {
			PreferenceStore.putLong(oneAppScaleKey, System.currentTimeMillis(), appContext, prefFileName);
		}
	}

	/**
	 * Reminder settings live in remind_file. Defaults: interval 180 minutes; time, night and
	 * permanent-widget switches on; night window "23:00" to "04:00"; notify mode 1.
	 */
	public static class RemindPrefs {
		public static final String prefFileName = "remind_file";

		public static final String lastNotifiedKey = "last_notified";
		public static final String defaultTimeKey = "default_time";
		public static final String timesNotifiedKey = "times_notified";
		public static final String nightSwitchKey = "night_switch";
		public static final String nightLastTimeKey = "night_last_time";
		public static final String timeSwitchKey = "time_switch";
		public static final String nightNotifyStartKey = "night_notify_start";
		public static final String nightNotifyEndKey = "night_notify_end";
		public static final String notifyModeKey = "notify_mode";
		/**
		 * These values are written under notifyModeKey. They are not final, so reassigning them
		 * changes what setNotifyModeOff, setNotifyModeDefault and the getNotifyMode fallback use.
		 */
		public static int notifyModeOff = -1;
		public static int notifyModeDefault = 1;

		public static final String permanentWidgetSwitchKey = "permanent_widget_switch";
		public static final String singleAppNotifyKey = "single_app_notify";
		public static final String singleAppNotifyNeedKey = "single_app_notify_need";

		public static int getDefaultTime() {
			// defaultIntervalMinutes is declared at the end of the class, but as a compile-time
			// constant it already holds 180 here.
			return PreferenceStore.getInt(defaultTimeKey, defaultIntervalMinutes, appContext, prefFileName);
		}

		public static void setDefaultTime(int minutes) {
            PreferenceStore.putInt(defaultTimeKey, minutes, appContext, prefFileName);
		}

		public static boolean isTimeSwitchOn() {
			return PreferenceStore.getBoolean(timeSwitchKey, true, appContext, prefFileName);
		}

		public static void setTimeSwitch(boolean on) {
            PreferenceStore.putBoolean(timeSwitchKey, on, appContext, prefFileName);
		}

		public static long getLastNotified() {
			return PreferenceStore.getLong(lastNotifiedKey, 0L, appContext, prefFileName);
		}

		public static void setLastNotified(long millis) {
            PreferenceStore.putLong(lastNotifiedKey, millis, appContext, prefFileName);
		}

		public static int getTimesNotified() {
			return PreferenceStore.getInt(timesNotifiedKey, 0, appContext, prefFileName);
		}

		/**
		 * Reads the current count and writes it back plus one; resetTimesNotified returns it to 0.
		 */
		public static void incrementTimesNotified() {
            PreferenceStore.putInt(timesNotifiedKey, getTimesNotified() + 1, appContext, prefFileName);
		}

		public static void resetTimesNotified() {
            PreferenceStore.putInt(timesNotifiedKey, 0, appContext, prefFileName);
		}

		public static boolean isNightSwitchOn() {
			return PreferenceStore.getBoolean(nightSwitchKey, true, appContext, prefFileName);
		}

		public static void setNightSwitch(boolean on) {
            PreferenceStore.putBoolean(nightSwitchKey, on, appContext, prefFileName);
		}

		public static long getNightLastTime() {
			return PreferenceStore.getLong(nightLastTimeKey, 0L, appContext, prefFileName);
		}

		public static void setNightLastTime(long millis) {
            PreferenceStore.putLong(nightLastTimeKey, millis, appContext, prefFileName);
		}

		public static boolean isPermanentWidgetOn() {
			return PreferenceStore.getBoolean(permanentWidgetSwitchKey, true, appContext, prefFileName);
		}

		public static void setPermanentWidget(boolean on) {
            PreferenceStore.putBoolean(permanentWidgetSwitchKey, on, appContext, prefFileName);
		}

		public static void enableSingleAppNotifyNeed() {
            PreferenceStore.putBoolean(singleAppNotifyNeedKey, true, appContext, prefFileName);
		}

		public static void disableSingleAppNotifyNeed() {
            PreferenceStore.putBoolean(singleAppNotifyNeedKey, false, appContext, prefFileName);
		}

		public static Boolean getSingleAppNotifyNeed() {
			return PreferenceStore.getBoolean(singleAppNotifyNeedKey, false, appContext, prefFileName);
		}

		public static void setSingleAppNotify(int aid) {
            PreferenceStore.putInt(singleAppNotifyKey, aid, appContext, prefFileName);
		}

		public static int getSingleAppNotify() {
			return PreferenceStore.getInt(singleAppNotifyKey, 0, appContext, prefFileName);
		}

		/**
		 * Registers on the SharedPreferences named remind_file, the file name this class passes to
		 * PreferenceStore. Pair it with unregisterPrefListener using the same listener instance.
		 */
		public static void registerPrefListener(Context context, OnSharedPreferenceChangeListener listener) {
			SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
			pref.registerOnSharedPreferenceChangeListener(listener);
		}

		public static void unregisterPrefListener(Context context, OnSharedPreferenceChangeListener listener) {
			SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
			pref.unregisterOnSharedPreferenceChangeListener(listener);
		}

		public static void setNightNotifyStart(Context context, String time) {
            PreferenceStore.putString(nightNotifyStartKey, time, context, prefFileName);
		}

		public static void setNightNotifyEnd(Context context, String time) {
            PreferenceStore.putString(nightNotifyEndKey, time, context, prefFileName);
		}

		/**
		 * Parses the text before the first colon, so "23:00" gives 23. Without a colon, indexOf
		 * returns -1 and substring(0, -1) throws StringIndexOutOfBoundsException; non-digits throw
		 * NumberFormatException.
		 */
		public static int parseHour(String time) {
			return Integer.parseInt(time.substring(0, time.indexOf(':')));
		}

		/**
		 * Parses the text after the first colon, so "04:30" gives 30. Without a colon, indexOf + 1
		 * is 0, so the whole string is parsed.
		 */
		public static int parseMinute(String time) {
			return Integer.parseInt(time.substring(time.indexOf(':') + 1));
		}

		public static String getNightNotifyStart(Context context) {
			return PreferenceStore.getString(nightNotifyStartKey, "23:00", context, prefFileName);
		}

		public static String getNightNotifyEnd(Context context) {
			return PreferenceStore.getString(nightNotifyEndKey, "04:00", context, prefFileName);
		}

		public static int getNotifyMode(Context context) {
			return PreferenceStore.getInt(notifyModeKey, notifyModeDefault, context, prefFileName);
		}

		public static void setNotifyModeDefault(Context context) {
            PreferenceStore.putInt(notifyModeKey, notifyModeDefault, context, prefFileName);
		}

		public static void setNotifyModeOff(Context context) {
            PreferenceStore.putInt(notifyModeKey, notifyModeOff, context, prefFileName);
		}

		public static final int defaultIntervalMinutes = 3 * 60;
	}

	/**
	 * Daily syncs are due whenever DateUtils.daysBetween between the last mark and now is nonzero.
	 * Delayed syncs use a ten-minute window stored under a private key.
	 */
	public static class ApiSyncPrefs {
		public static final String prefFileName = "api_sync";

		public static final String syncAllAppsClassifyKey = "sync_all_apps_classify";
		public static final String syncAllClassifyPropertyKey = "sync_all_classify_property";

		public static boolean isSyncAllAppsClassifyDue() {
			long last = PreferenceStore.getLong(syncAllAppsClassifyKey, 0L, appContext, prefFileName);
			return 0 != DateUtils.daysBetween(last, System.currentTimeMillis());
		}

		private static boolean isDelaySyncDue(String key) {
			long last = PreferenceStore.getLong(key, 0L, appContext, prefFileName);
			// 10 * 60 * 1000 = 600,000 ms. The comparison is strict, so exactly ten minutes after
			// markDelaySync the sync is not yet due.
			return System.currentTimeMillis() - last > 10 * 60 * 1000;
		}

		private static void markDelaySync(String key) {
			PreferenceStore.putLong(key, System.currentTimeMillis(), appContext, prefFileName);
		}

		/**
		 * Storing 0 makes the next isDelaySyncDue true at once, because now minus 0 exceeds ten
		 * minutes.
		 */
		private static void clearDelaySync(String key) {
            PreferenceStore.putLong(key, 0L, appContext, prefFileName);
		}

		private static final String delaySyncAllAppsKey = "delay_sync_all_apps";

		public static boolean isDelayAllAppsSyncDue() {
			return isDelaySyncDue(delaySyncAllAppsKey);
		}

		public static void markDelayAllAppsSync() {
			markDelaySync(delaySyncAllAppsKey);
		}

		public static void clearDelayAllAppsSync() {
			clearDelaySync(delaySyncAllAppsKey);
		}

		public static void markSyncAllAppsClassify() {
            PreferenceStore.putLong(syncAllAppsClassifyKey, System.currentTimeMillis(), appContext, prefFileName);
		}

		public static boolean isSyncAllClassifyPropertyDue() {
			long last = PreferenceStore.getLong(syncAllClassifyPropertyKey, 0L, appContext, prefFileName);
			return 0 != DateUtils.daysBetween(last, System.currentTimeMillis());
		}

		public static void markSyncAllClassifyProperty() {
            PreferenceStore.putLong(syncAllClassifyPropertyKey, System.currentTimeMillis(), appContext, prefFileName);
		}
	}

	/**
	 * Tracks wallpapers by index: path_<i> holds each path, total_count the number of slots,
	 * cur_id the selected index and state_<i> a flag per slot. Files named WALLPAPER<i> mirror the
	 * indices, so removal and compaction update preferences and files together. An unset
	 * total_count reads as maxCount (6).
	 */
	public static class WallpaperStore {
		private static final String prefFileName = "WALLPAPER";
		public static String currentIdKey = "cur_id";
		public static String thumbKey = "thumb";

		public static int getCurrentId(Context context) {
			return PreferenceStore.getInt(currentIdKey, 0, context, prefFileName);
		}

		public static void setCurrentId(Context context, int id) {
            PreferenceStore.putInt(currentIdKey, id, context, prefFileName);
		}

		public static void savePath(Context context, int i, String path) {
            PreferenceStore.putString("path_" + i, path, context, prefFileName);
		}

		/**
		 * Stores the total, then selects the last index, total - 1, and records its path from
		 * WallpaperFiles.getPath. With total 6 that is slot 5.
		 */
		public static void initTotalCount(Context context, int total) {
            PreferenceStore.putInt("total_count", total, context, prefFileName);
			setCurrentId(context, total - 1);
			savePath(context, total - 1, WallpaperFiles.getPath(context, total - 1));
		}

		public static void setTotalCount(Context context, int total) {
            PreferenceStore.putInt("total_count", total, context, prefFileName);
		}

		/**
		 * count may be negative, as in resetWallpaper's -1. An unset count starts from maxCount,
		 * so adding 1 to a fresh store gives 7.
		 */
		public static void addToTotalCount(Context context, int count) {
			int total = PreferenceStore.getInt("total_count", maxCount, context, prefFileName);
            PreferenceStore.putInt("total_count", total + count, context, prefFileName);
		}

		public static int getTotalCount(Context context) {
			return PreferenceStore.getInt("total_count", maxCount, context, prefFileName);
		}

		/**
		 * Only the runtime class of t matters. For Boolean it reads state_<i> for each i below
		 * both maxCount and total_count, defaulting to false. For String it reads path_<i> for
		 * each i below total_count, with null where a slot has no path. Any other t returns null.
		 */
		public static ArrayList<?> getListByType(Context context, Object t) {
			int totalCount = PreferenceStore.getInt("total_count", maxCount, context, prefFileName);
			if (t instanceof Boolean) {
				ArrayList<Boolean> list = new ArrayList<Boolean>();
				for (int i = 0; i < maxCount; i++) {
					if (i >= totalCount) {
						break;
					}
					boolean bVal = PreferenceStore.getBoolean("state_" + i, false, context, prefFileName);
					list.add(bVal);
				}
				return list;
			} else if (t instanceof String) {
				ArrayList<String> list = new ArrayList<String>();
				for (int i = 0; i < totalCount; i++) {
					String path = PreferenceStore.getString("path_" + i, null, context, prefFileName);
					list.add(path);
				}
				return list;
			} else {
				return null;
			}
		}

		/**
		 * Expects pos in ascending order: it walks pos from the end, uses pos[0] as the first gap
		 * and derives the selection from j. Example: total 6, selected 4, pos {1, 3}. Slot 3 goes
		 * first, and since it is below 4 the selection becomes 4 - 1 - 1 = 2. After slot 1 goes,
		 * slots 2, 4 and 5 move to 1, 2 and 3, and the total becomes 4. Removing the selected slot
		 * resets the selection to 0.
		 */
		public static void removeWallpapers(Context context, int... pos) {
			if (pos.length <= 0) {
				return;
			}
			int totalCount = getTotalCount(context);
			int currentId = getCurrentId(context);
			int newCurrId = currentId;
			boolean resolved = false;
			for (int j = pos.length - 1; j >= 0; j--) {
				removeWallpaper(context, pos[j]);
				if (!resolved) {
					if (pos[j] == currentId) {
						resolved = true;
						newCurrId = 0;
					} else if (currentId > pos[j]) {
						resolved = true;
						newCurrId = currentId - j - 1;
					}
				}
			}
			// shift the remaining entries down so the indices stay contiguous
			int k = pos[0];
			for (int i = k + 1; i < totalCount; i++) {
				String path = getPath(context, i);
				// Removed slots read as null here because removeWallpaper already deleted their
				// path keys, so removal has to come before this loop.
				if (path != null) {
					moveWallpaper(context, k, i);
					renameWallpaperFile(context, k, i);
					k++;
				}
			}
			setCurrentId(context, newCurrId);
			setTotalCount(context, totalCount - pos.length);
		}

		/**
		 * Replaces WALLPAPER<from> with WALLPAPER<to> inside the stored path text, matching the
		 * file that renameWallpaperFile renames. Callers pass only slots with a non-null path; a
		 * null path would throw on replace.
		 */
		private static void moveWallpaper(Context context, int to, int from) {
			String currPath = getPath(context, from);
			String newPath = currPath.replace(prefFileName + from, prefFileName + to);
			savePath(context, to, newPath);
			PreferenceStore.remove("path_" + from, context, prefFileName);
		}

		public static void removeWallpaper(Context context, int position) {
			PreferenceStore.remove("path_" + position, context, prefFileName);
			deleteWallpaperFiles(context, position);
		}

		public static String getPath(Context context, int i) {
			return PreferenceStore.getString("path_" + i, null, context, prefFileName);
		}

		public static void incrementTotalCount(Context context) {
			int total = PreferenceStore.getInt("total_count", maxCount, context, prefFileName);
            PreferenceStore.putInt("total_count", total + 1, context, prefFileName);
		}

		public static SharedPreferences getPreferences(Context context) {
			return context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
		}

		public static void registerListener(Context context, OnSharedPreferenceChangeListener listener) {
			SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
			pref.registerOnSharedPreferenceChangeListener(listener);
		}

		public static void unregisterListener(Context context, OnSharedPreferenceChangeListener listener) {
			SharedPreferences pref = context.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
			pref.unregisterOnSharedPreferenceChangeListener(listener);
		}

		/**
		 * Drops one slot's path and decrements the count without moving later entries or deleting
		 * files, then selects index 0.
		 */
		public static void resetWallpaper(Context context, int position) {
			PreferenceStore.remove("path_" + position, context, prefFileName);
            addToTotalCount(context, -1);
			setCurrentId(context, 0);
		}

		/**
		 * Clears every key in the WALLPAPER file, then deletes each file accepted by
		 * WallpaperFileFilter in both the files and cache directories.
		 */
		public static void clearCache(Context context) {
			PreferenceStore.clear(context, prefFileName);
			FileFilter filter = new WallpaperFileFilter();
			File path = context.getFilesDir();
			for (File f : path.listFiles(filter)) {
				f.delete();
			}
			path = context.getCacheDir();
			for (File f : path.listFiles(filter)) {
				f.delete();
			}
		}

		public static void deleteWallpaperFiles(Context context, int pos) {
			File file = new File(context.getFilesDir(), prefFileName + pos);
			if (file.exists()) {
				file.delete();
			}
			file = new File(context.getCacheDir(), prefFileName + pos);
			if (file.exists()) {
				file.delete();
			}
		}

		/**
		 * Only the files-directory copy is renamed; the cache copy for from is deleted rather than
		 * moved. The boolean result of renameTo is not checked.
		 */
		public static void renameWallpaperFile(Context context, int to, int from) {
			new File(context.getFilesDir(), prefFileName + from).renameTo(new File(context.getFilesDir(), prefFileName + to));
			File old = new File(context.getCacheDir(), prefFileName + from);
			if (old.exists()) {
				old.delete();
			}
		}

		/**
		 * Stores the version name string in the WALLPAPER file, separately from the int "version"
		 * kept in TOKEN.
		 */
		public static void saveAppVersion(Context context) {
            PreferenceStore.putString("version", SystemUtils.getVersionNameFor(context), context, prefFileName);
		}

		public static String getSavedVersion(Context context) {
			return PreferenceStore.getString("version", "", context, prefFileName);
		}

		/**
		 * Non-final. It is the fallback for an unset total_count and the cap on the Boolean list
		 * built by getListByType.
		 */
		public static int maxCount = 6;
	}
}
