/*
 * Collects device, ROM and package facts, opens system settings screens, builds styled text, finds
 * the foreground app and manages a home-screen shortcut that launches SecondEnterActivity. Static
 * initialization reads appContext from BaseApplication and then runs getprop three times and
 * queries package info, so the application instance must exist before this class is first used.
 * Foreground detection chooses between usage stats, the process list and the task list, and caches
 * the last non-empty answer. Shortcut handling locates the launcher's favorites provider by its
 * permissions and queries or edits rows by title, falling back to launcher broadcasts. A serial
 * stored in AppPrefs decides whether the icon needs redrawing.
 */
package com.obretra.android.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.image.util.IoUtils;
import com.obretra.android.activity.SecondEnterActivity;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.config.GlobalFlags;
import com.teltebex.android.db.AppUsageSnapshotDao;
import com.obretra.android.receiver.ActivityStack;
import com.tencent.android.tpush.XGPushConfig;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.SortedMap;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统相关
 */
public class SystemUtils {

    /** Last non-empty top running package. */
    public static String lastTopPackage;

    private static final String  PACKAGE_SCHEME      = "package";
    private static final String  EXTRA_APP_PKG       = "com.android.settings.ApplicationPkgName";
    private static final String  EXTRA_PKG_LEGACY    = "pkg";
    private static final String  SETTINGS_PACKAGE    = "com.android.settings";
    private static final String  APP_DETAILS_CLASS   = "com.android.settings.InstalledAppDetails";
    /**
     * Read during class initialization, so BaseApplication.getInstance() must already return the
     * application; the constants below depend on it and on TAG being set first, which is why this
     * declaration order matters.
     */
    public static final  Context appContext          = BaseApplication.getInstance();
    public static final  String  TAG                 = SystemUtils.class.getSimpleName();
    /**
     * Each of these three ROM constants spawns a getprop process when the class loads; the
     * is-checks below read these cached values instead of querying again.
     */
    public static final  String  FLYME_VERSION       = getFlymeVersion();
    public static final  String  YUNOS_VERSION       = getYunOsVersion();
    public static final  String  MIUI_VERSION        = getMiuiVersion();
    public static final  long    FIRST_INSTALL_TIME  = getFirstInstallTime();
    public static final  long    LAST_UPDATE_TIME    = getLastUpdateTime();
    /**
     * -1 means no mark has been set; getElapsedSinceMark checks for a negative value.
     */
    private static       long    markTime            = -1;

    public static boolean isYunOs() {
        return StringUtils.isNotEmpty(YUNOS_VERSION);
    }

    public static boolean isMiui() {
        return StringUtils.isNotEmpty(MIUI_VERSION);
    }

    public static boolean isFlyme() {
        return StringUtils.isNotEmpty(FLYME_VERSION);
    }

    public static String getYunOsVersion() {
        return getSystemProperty("ro.yunos.version");
    }

    /**
     * Pulls the version out of the build's incremental string, e.g. "Flyme_OS_4.5" yields "4.5";
     * returns "" when the pattern is absent.
     */
    public static String getFlymeVersion() {
        String incremental = getSystemProperty("ro.build.version.incremental");
        Matcher matcher = Pattern.compile("Flyme_OS_([\\d\\.]+)").matcher(incremental);
        if (matcher.find()) {
            return matcher.group(1);
        }
        return "";
    }

    public static String getMiuiVersion() {
        return getSystemProperty("ro.miui.ui.version.name");
    }

    /**
     * Interruption is swallowed, so the call can return early and the thread's interrupt status
     * ends up cleared.
     */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception ignored) {
        }
    }

    /**
     * Below API 9 there is no app-details action, so the settings activity is targeted by class
     * name with a package extra whose key is "pkg" on API 8 and the longer name otherwise.
     */
    public static void openAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent();
        if (Build.VERSION.SDK_INT >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            Uri fromParts = Uri.fromParts("package", packageName, null);
            intent.setData(fromParts);
        } else {
            String extraKey = EXTRA_APP_PKG;
            if (Build.VERSION.SDK_INT == 8) {
                extraKey = EXTRA_PKG_LEGACY;
            }
            intent.setAction("android.intent.action.VIEW");
            intent.setClassName(SETTINGS_PACKAGE, APP_DETAILS_CLASS);
            intent.putExtra(extraKey, packageName);
        }
        context.startActivity(intent);
    }

    /**
     * startActivity throws ActivityNotFoundException where nothing handles this action;
     * isAutoStartAvailable checks for a handler first.
     */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.OP_AUTO_START");
        intent.addCategory("android.intent.category.DEFAULT");
        context.startActivity(intent);
    }

    public static boolean isAutoStartAvailable(Context context) {
        Intent intent = new Intent();
        intent.setAction("miui.intent.action.OP_AUTO_START");
        intent.addCategory("android.intent.category.DEFAULT");
        return canResolveIntent(context, intent);
    }

    public static boolean canResolveIntent(Context context, Intent intent) {
        // MATCH_DEFAULT_ONLY limits matches to activities declaring the DEFAULT category, the same
        // set startActivity can launch for an implicit intent.
        List<ResolveInfo> queryIntentActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (queryIntentActivities.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * The size span starts at the builder's old length and covers spanLength characters, so
     * spanLength may be shorter than text to size only its start but must not exceed text's
     * length. Example: builder "ab" plus "xyz" with spanLength 2 sizes the range 2 to 4.
     */
    public static void appendTitleSizedText(Context context, SpannableStringBuilder spannableStringBuilder, int spanLength, String text) {
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(text);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(R.dimen.gen_title_size)), length, length + spanLength, 34);
    }

    public static void appendSizedText(Context context, SpannableStringBuilder spannableStringBuilder, int spanLength, String text, int textSize) {
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(text);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize), length, length + spanLength, 34);
    }

    /** A color of -1 leaves the text color unchanged. */
    public static void appendSizedColoredText(Context context, SpannableStringBuilder spannableStringBuilder, int spanLength, String text, int textSize, int color) {
        int length = spannableStringBuilder.length();
        spannableStringBuilder.append(text);
        spannableStringBuilder.setSpan(new AbsoluteSizeSpan(textSize), length, length + spanLength, 34);
        // Only a color other than -1 gets a foreground span; the size span is applied either way.
        if (color != -1) {
            spannableStringBuilder.setSpan(new ForegroundColorSpan(color), length, length + spanLength, 34);
        }
    }

    /**
     * Asks the platform's Build.hasSmartBar through reflection; where that call fails, only a
     * device named "mx2" counts as having one.
     */
    public static boolean hasSmartBar() {
        try {
            return (Boolean) Class.forName("android.os.Build").getMethod("hasSmartBar").invoke(null);
        } catch (Exception ignored) {
            if (Build.DEVICE.equals("mx2")) {
                return true;
            }
            if (Build.DEVICE.equals("mx") || Build.DEVICE.equals("m9")) {
                return false;
            }
            return false;
        }
    }

    /**
     * Parent of getFilesDir, i.e. the app's private data directory, with a trailing slash for path
     * concatenation.
     */
    public static String getDataDirPath() {
        return appContext.getFilesDir().getParent() + "/";
    }

    /**
     * Unlike isExternalStorageMounted, also accepts a read-only mount.
     */
    public static boolean isExternalStorageAvailable() {
        String externalStorageState = Environment.getExternalStorageState();
        if (externalStorageState.equals("mounted") || externalStorageState.equals("mounted_ro")) {
            return true;
        }
        return false;
    }

    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals("mounted");
    }

    public static String getAppKey() {
        return BaseApplication.deviceUuid;
    }

    /**
     * Falls back to 1 if the package manager cannot find this package.
     */
    public static int getVersionCodeOf(Context context) {
        int versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "error", e);
            versionCode = 1;
        }
        return versionCode;
    }

    public static int getVersionCode() {
        return getVersionCodeOf(appContext);
    }

    /**
     * Initialises FIRST_INSTALL_TIME at class load and returns 0 if the lookup fails;
     * getLastUpdateTime works the same way for the last update.
     */
    public static long getFirstInstallTime() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "error", e);
            return 0;
        }
    }

    public static long getLastUpdateTime() {
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, "error", e);
            return 0;
        }
    }

    public static String getPackageName() {
        return appContext.getPackageName();
    }

    public static String getVersionName() {
        return getVersionNameFor(appContext);
    }

    /**
     * Any exception is reported to the analytics SDK and yields an empty name.
     */
    public static String getVersionNameFor(Context context) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            com.umeng.analytics.MobclickAgent.reportError(context, e);
            versionName = "";
        }
        return versionName;
    }

    /**
     * Reads the platform's status_bar_height dimension from system resources; the context argument
     * is not consulted.
     */
    public static int getStatusBarHeight(Context context) {
        return Resources.getSystem().getDimensionPixelSize(Resources.getSystem().getIdentifier("status_bar_height", "dimen", "android"));
    }

    public static long getMarkTime() {
        return markTime;
    }

    public static void setMarkTime(long time) {
        markTime = time;
    }

    /**
     * The launch intent is started before ActivityStack finishes every open activity, so the app
     * reappears on its launcher activity.
     */
    public static void restartApp() {
        Intent launchIntentForPackage = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        launchIntentForPackage.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        appContext.startActivity(launchIntentForPackage);
        ActivityStack.getInstance().finishAll();
    }

    /** Milliseconds since the marked time, or -1 if no time has been marked. */
    public static long getElapsedSinceMark() {
        if (markTime < 0) {
            return -1;
        }
        return System.currentTimeMillis() - markTime;
    }

    /**
     * Runs the getprop shell command and returns its first output line; an IOException leaves the
     * result "", and any other throwable is rethrown after the reader is closed. readLine gives
     * null if the command prints nothing.
     */
    public static String getSystemProperty(String key) {
        BufferedReader bufferedReader = null;
        String value = "";
        try {
            Process process = Runtime.getRuntime().exec("getprop " + key);
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 512);
            value = bufferedReader.readLine();
        } catch (IOException e) {
            Logger.error(TAG, "Unable to read system property " + key, e);
        } catch (Throwable th) {
            IoUtils.closeSilently(bufferedReader);
            throw th;
        }
        IoUtils.closeSilently(bufferedReader);
        return value;
    }

    /**
     * Parses each getprop line of the form "[key]: [value]"; a line with an empty bracket does not
     * match and is skipped. Example: "[ro.build.type]: [user]" stores key ro.build.type with value
     * user.
     */
    public static Map<String, String> getAllSystemProperties() {
        Map<String, String> hashMap = new HashMap<>();
        BufferedReader bufferedReader = null;
        try {
            Process process = Runtime.getRuntime().exec("getprop");
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 5120);
            for (String readLine = bufferedReader.readLine(); readLine != null; readLine = bufferedReader.readLine()) {
                Matcher matcher = Pattern.compile("\\[(.+)\\]\\s*:\\s*\\[(.+)\\]").matcher(readLine);
                if (matcher.find()) {
                    hashMap.put(matcher.group(1), matcher.group(2));
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "Unable to read system properties.", e);
        } catch (Throwable th) {
            IoUtils.closeSilently(bufferedReader);
            throw th;
        }
        IoUtils.closeSilently(bufferedReader);
        return hashMap;
    }

    /**
     * Calls SystemProperties.get through reflection instead of spawning a process; returns null if
     * the call fails.
     */
    public static String getSystemPropertyViaReflection(String key) {
        String value = null;
        try {
            value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key).toString();
        } catch (Exception e) {
            Logger.error("SystemUtils", e);
        }
        return value;
    }

    /**
     * Runs getprop again for the three ROM versions rather than using the cached constants, and
     * formats install and update times through DateUtils; DeviceId holds the push SDK token.
     */
    public static Map<String, String> getDeviceInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("Version", getVersionNameFor(appContext));
        map.put("VersionCode", String.valueOf(getVersionCodeOf(appContext)));
        map.put("Auid", BaseApplication.deviceUuid);
        map.put("DeviceId", XGPushConfig.getToken(appContext));
        map.put("MIUI", getMiuiVersion());
        map.put("FlyMe", getFlymeVersion());
        map.put("YunOS", getYunOsVersion());
        map.put("CPU_ABI", Build.CPU_ABI);
        map.put("TAGS", Build.TAGS);
        map.put("MODEL", Build.MODEL);
        map.put("SDK", String.valueOf(Build.VERSION.SDK_INT));
        map.put("DEVICE", Build.DEVICE);
        map.put("DISPLAY", Build.DISPLAY);
        map.put("BRAND", Build.BRAND);
        map.put("BOARD", Build.BOARD);
        map.put("ID", Build.ID);
        map.put("MANUFACTURER", Build.MANUFACTURER);
        map.put("FINGERPRINT", Build.FINGERPRINT);
        map.put("TYPE", Build.TYPE);
        map.put("HARDWARE", Build.HARDWARE);
        map.put("SERIAL", Build.SERIAL);
        map.put("TIME", String.valueOf(Build.TIME));
        map.put("USER", Build.USER);
        map.put("HOST", Build.HOST);
        map.put("VERSION.INCREMENTAL", Build.VERSION.INCREMENTAL);
        map.put("VERSION.RELEASE", Build.VERSION.RELEASE);
        map.put("VERSION.CODENAME", Build.VERSION.CODENAME);
        map.put("VERSION_CODES.BASE", String.valueOf(Build.VERSION_CODES.BASE));
        map.put("PKG_FIRST_INSTALL_TIME", DateUtils.formatTime(getFirstInstallTime()));
        map.put("PKG_LAST_UPDATE_TIME", DateUtils.formatTime(getLastUpdateTime()));
        return map;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDisplay() {
        return Build.DISPLAY;
    }

    public static String getOsRelease() {
        return Build.VERSION.RELEASE;
    }

    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getTimeZoneId() {
        return TimeZone.getDefault().getID();
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Collects package names from every process at importance 100, the foreground level, and
     * returns the first, or "" if none; the context argument is not read.
     */
    public static String getRunningPackagesLegacy(ActivityManager activityManager, Context context) {
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = activityManager.getRunningAppProcesses();
        ArrayList arrayList = new ArrayList(runningAppProcesses.size());
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : runningAppProcesses) {
            if (runningAppProcessInfo.importance == 100) {
                arrayList.addAll(Arrays.asList(runningAppProcessInfo.pkgList));
            }
        }
        Logger.verbose(TAG, "Current running processes: " + TextUtils.join(", ", arrayList));
        return arrayList.size() > 0 ? (String) arrayList.get(0) : "";
    }

    /**
     * Looks only at daily usage buckets touched within the last second, keyed by last-use time so
     * the TreeMap's highest key is the most recently used package; entries with equal timestamps
     * keep the later one. Returns "" when no bucket qualifies.
     */
    @TargetApi(21)
    public static String getTopPackageFromUsageStats(Context context) {
        UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService("usagestats");
        long currentTimeMillis = System.currentTimeMillis();
        List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, currentTimeMillis - 1000, currentTimeMillis);
        if (CollectionUtils.isNotEmpty(queryUsageStats)) {
            SortedMap<Long, UsageStats> treeMap = new TreeMap<>();
            for (UsageStats next : queryUsageStats) {
                treeMap.put(next.getLastTimeUsed(), next);
            }
            if (!treeMap.isEmpty()) {
                return treeMap.get(treeMap.lastKey()).getPackageName();
            }
        }
        return "";
    }

    /**
     * Picks a source by platform: usage stats when GlobalFlags.getLocked() is set or on API 21+,
     * the process list on YunOS, otherwise the top task of getRunningTasks(1). Failures are
     * logged, reported to analytics and treated as an empty result.
     */
    public static String getTopRunningPackage(Context context) {
        String topPackage;
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        try {
            if (GlobalFlags.getLocked() || Build.VERSION.SDK_INT >= 21) {
                topPackage = getTopPackageFromUsageStats(context);
            } else if (isYunOs()) {
                topPackage = getRunningPackagesLegacy(activityManager, context);
            } else {
                topPackage = activityManager.getRunningTasks(1).get(0).topActivity.getPackageName();
            }
        } catch (Exception e) {
            Exception exc = new Exception("failed to get top running app", e);
            Logger.error(TAG, exc.getMessage(), exc);
            com.umeng.analytics.MobclickAgent.reportError(context, exc);
            topPackage = "";
        }
        // A non-empty answer refreshes lastTopPackage and an empty one falls back to it, e.g.
        // "a.b" then "" both return "a.b"; before any success the fallback is null.
        if (topPackage != null && !topPackage.equals("")) {
            lastTopPackage = topPackage;
        }
        if (topPackage == null || topPackage.equals("")) {
            return lastTopPackage;
        }
        return topPackage;
    }

    /**
     * Uses the non-notifying favorites URI and reports whether any row carries the given title;
     * with no launcher provider or no cursor it returns false.
     */
    public static boolean hasShortcut(Context context, String title) {
        String favoritesUri = getFavoritesUri(context, false);
        Logger.info(TAG, "--getURL->" + favoritesUri);
        if (favoritesUri != null) {
            Cursor cursor = context.getContentResolver().query(Uri.parse(favoritesUri), null, "title=?", new String[]{title}, null);
            if (cursor != null) {
                boolean found = cursor.moveToFirst();
                cursor.close();
                if (found) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stopwatch brackets the work under "createIcon" and the elapsed time is logged at the end.
     */
    public static void createShortcut(Context context) {
        Stopwatch.markStart("createIcon");
        // Up to four recommended apps among the allowed packages feed both the serial and the icon
        // grid.
        List<AppInfo> recommendedApps = AppUsageSnapshotDao.getInstance(context).getRecommendedApps(context, AppUtils.getAllowedPackages(context), 4);
        String newIconSerial = buildIconSerial(recommendedApps);
        String iconSerial = AppPrefs.getIconSerial();
        // A stored serial of "OFF" disables shortcut handling, and a grid needs at least two apps.
        if (iconSerial.equals("OFF") || recommendedApps.size() < 2) {
            Logger.info(TAG, "--get size less than 2 OR OFF->");
            return;
        }
        String string = context.getString(R.string.icon_title);
        // With no shortcut yet, the serial is stored and one is installed; an existing shortcut is
        // redrawn only when the app set, as encoded in the serial, has changed.
        if (!hasShortcut(context, string)) {
            AppPrefs.saveIconSerial(newIconSerial);
            // Icon side is 48 dp in pixels, e.g. density 2.0 gives 96.
            installShortcut(context, SecondEnterActivity.class.getName(), context.getString(R.string.icon_title), AppUtils.createIconGrid(context, recommendedApps, (int) (context.getResources().getDisplayMetrics().density * 48.0f)));
        } else if (!newIconSerial.equals(iconSerial)) {
            AppPrefs.saveIconSerial(newIconSerial);
            updateShortcutIcon(context, string, AppUtils.createIconGrid(context, recommendedApps, (int) (context.getResources().getDisplayMetrics().density * 48.0f)));
        } else {
            Logger.info(TAG, "--get same iconser->");
        }
        Logger.info(TAG, "--getCreateIconTime->" + Stopwatch.stop("createIcon"));
    }

    /**
     * Installs using the prebuilt grid and stores "abc" as the serial; buildIconSerial only
     * produces lengths that are multiples of four, so it never equals "abc" and the next
     * createShortcut redraws the icon.
     */
    public static boolean createShortcutWithBitmap(Context context) {
        Bitmap appIconGrid = AppUtils.getAppIconGrid(context);
        if (appIconGrid != null) {
            installShortcut(context, SecondEnterActivity.class.getName(), context.getString(R.string.icon_title), appIconGrid);
            AppPrefs.saveIconSerial("abc");
            return true;
        }
        return false;
    }

    /** Joins the last four characters of each app's package name. */
    private static String buildIconSerial(List<AppInfo> list) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String packageName = list.get(i).getPackageName();
            // Each package name needs at least four characters; e.g. "com.x.mail" and "org.y.chat"
            // give "mailchat".
            sb.append(packageName.substring(packageName.length() - 4));
        }
        return sb.toString();
    }

    /**
     * Writes the PNG bytes into the icon column of every favorites row with this title through the
     * notifying URI, then calls notifyChange so observers reload; true only if at least one row
     * changed, and exceptions are printed and give false.
     */
    public static boolean updateShortcutIcon(Context context, String title, Bitmap bitmap) {
        String favoritesUri = getFavoritesUri(context, true);
        Logger.info(TAG, "--getURL->" + favoritesUri);
        int updated = 0;
        if (favoritesUri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                ContentValues contentValues = new ContentValues();
                if (putIconBytes(contentValues, bitmap)) {
                    updated = contentResolver.update(Uri.parse(favoritesUri), contentValues, "title=?", new String[]{title});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (updated > 0) {
                context.getContentResolver().notifyChange(Uri.parse(favoritesUri), null);
                return true;
            }
        }
        return false;
    }

    /**
     * A successful direct delete returns true; when no provider is found or nothing was deleted,
     * an uninstall-shortcut broadcast is sent and false returned, while an exception returns false
     * without the broadcast.
     */
    public static boolean deleteShortcut(Context context, String title) {
        String favoritesUri = getFavoritesUri(context, true);
        Logger.info(TAG, "--getURL_deleteShortcut->" + favoritesUri);
        if (favoritesUri != null) {
            ContentResolver contentResolver = context.getContentResolver();
            try {
                if (contentResolver.delete(Uri.parse(favoritesUri), "title=?", new String[]{title}) > 0) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        removeShortcut(context, SecondEnterActivity.class.getName(), title);
        return false;
    }

    public static String getFavoritesUri(Context context, boolean notify) {
        String launcherAuthority = findLauncherAuthority(context);
        if (launcherAuthority != null) {
            return "content://" + launcherAuthority + "/favorites?notify=" + notify;
        }
        return null;
    }

    /** Finds the authority of a provider guarded by the launcher's settings permissions. */
    private static String findLauncherAuthority(Context context) {
        // Scans every installed package's providers in the order returned and takes the first
        // whose permissions are both set and mention the launcher's READ_SETTINGS (read side) or
        // WRITE_SETTINGS (write side); with several launchers installed, the pick depends on that
        // order.
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(PackageManager.GET_PROVIDERS);
        if (installedPackages != null) {
            for (PackageInfo packageInfo : installedPackages) {
                if (packageInfo.providers != null) {
                    for (ProviderInfo providerInfo : packageInfo.providers) {
                        Logger.info("s", "--get provider->" + providerInfo.toString() + providerInfo.readPermission + ":" + providerInfo.writePermission);
                        if (providerInfo.readPermission != null && providerInfo.writePermission != null) {
                            if (providerInfo.readPermission.contains("launcher.permission.READ_SETTINGS")) {
                                Logger.info("ss", "--get provider->" + providerInfo.toString());
                                return providerInfo.authority;
                            } else if (providerInfo.writePermission.contains("launcher.permission.WRITE_SETTINGS")) {
                                Logger.info("ss", "--get provider->" + providerInfo.toString());
                                return providerInfo.authority;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    public static boolean putIconBytes(ContentValues contentValues, Bitmap bitmap) {
        if (bitmap == null) {
            return false;
        }
        // Presizes the buffer at four bytes per pixel, the raw ARGB size, and the stream grows if
        // needed; PNG is lossless so the quality argument has no effect.
        int size = bitmap.getWidth() * bitmap.getHeight() * 4;
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(size);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            contentValues.put("icon", byteArrayOutputStream.toByteArray());
            return true;
        } catch (IOException e) {
            Logger.warn("Favorite", "Could not write icon");
            return false;
        }
    }

    /**
     * MIUI's launcher listens for its own uninstall action; the name and launch intent must match
     * those installShortcut sends for the launcher to find the shortcut, so both builders must
     * stay in step.
     */
    public static void removeShortcut(Context context, String className, String title) {
        Intent intent = new Intent("com.android.launcher.action.UNINSTALL_SHORTCUT");
        if (isMiui()) {
            intent = new Intent("com.miui.home.launcher.action.UNINSTALL_SHORTCUT");
        }
        intent.putExtra("android.intent.extra.shortcut.NAME", title);
        intent.putExtra("duplicate", true);
        Intent launchIntent = new Intent(context, SecondEnterActivity.class);
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        // setComponent replaces the component set by the constructor, so the target is className
        // inside this package.
        launchIntent.setComponent(new ComponentName(getPackageName(), className));
        intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        context.sendBroadcast(intent);
    }

    public static void installShortcut(Context context, String className, String title, Bitmap bitmap) {
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        intent.putExtra("android.intent.extra.shortcut.ICON", bitmap);
        intent.putExtra("android.intent.extra.shortcut.NAME", title);
        // duplicate=false asks the launcher not to add a second shortcut with the same name.
        intent.putExtra("duplicate", false);
        Intent launchIntent = new Intent(context, SecondEnterActivity.class);
        launchIntent.setAction("android.intent.action.MAIN");
        launchIntent.addCategory("android.intent.category.LAUNCHER");
        launchIntent.setComponent(new ComponentName(getPackageName(), className));
        intent.putExtra("android.intent.extra.shortcut.INTENT", launchIntent);
        context.sendBroadcast(intent);
    }

    /**
     * Compares this app's package with getTopRunningPackage, so it inherits that method's fallback
     * to the last known package.
     */
    public static boolean isAppInForeground(Context context) {
        return StringUtils.equalsNullSafe(context.getPackageName(), getTopRunningPackage(context));
    }

    /**
     * A missing package is an expected outcome here but is still logged and reported to analytics
     * before returning false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.error(TAG, e);
            com.umeng.analytics.MobclickAgent.reportError(appContext, e);
            packageInfo = null;
        }
        return packageInfo != null;
    }

    /**
     * Prefers the current activity from ActivityStack and falls back to the application context
     * when none is tracked.
     */
    public static Context getAppContext() {
        Context current = ActivityStack.getInstance().getCurrentActivity();
        return current == null ? appContext : current;
    }

    /**
     * Lists the package of every activity resolving MAIN/HOME; a package with several home
     * activities appears once per activity.
     */
    public static List<String> getHomeLauncherPackages() {
        List<String> packages = new ArrayList<>();
        PackageManager packageManager = appContext.getPackageManager();
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.HOME");
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            packages.add(resolveInfo.activityInfo.packageName);
        }
        return packages;
    }

    /**
     * Wall clock minus time since boot, e.g. now 1,000,000 ms with 400,000 ms elapsed gives
     * 600,000; changing the wall clock shifts the result.
     */
    public static long getBootTimeMillis() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * Only MODE_ALLOWED (0) counts as granted; the default mode or an explicit denial both return
     * false, as does failing to find this package.
     */
    @TargetApi(21)
    public static boolean hasUsageStatsPermission(Context context) {
        try {
            boolean granted = true;
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
            if (((AppOpsManager) context.getSystemService("appops")).checkOpNoThrow("android:get_usage_stats", applicationInfo.uid, applicationInfo.packageName) != 0) {
                granted = false;
            }
            return granted;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
