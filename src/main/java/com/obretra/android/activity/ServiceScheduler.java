/*
 * Handles boot and shutdown broadcasts, and on boot marks auto-start, starts MonitorService and
 * logs the event. It also tracks which app is in front and for how long. startMonitor starts a
 * PeriodicTimer around a MonitorTickTask. onTick refreshes daily state when the date changes, then
 * checkForegroundApp queues an AppSwitchTask on a single-thread executor. That task opens a
 * session for a newly seen package or runs the reminder checks for the current one. The shared
 * static fields currentPackage, currentApp and the single-app counters describe the open session,
 * and recordUsage closes it by writing the elapsed time to three databases.
 */
package com.obretra.android.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.PowerManager;
import android.text.TextUtils;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.teltebex.android.db.SysEventDb;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.PeriodicTimer;
import com.obretra.android.util.Stopwatch;
import com.obretra.android.util.StringUtils;
import com.obretra.android.util.SystemUtils;
import com.obretra.android.util.TimeLimitNotifier;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceScheduler extends BroadcastReceiver {

    private static final String TAG = ServiceScheduler.class.getSimpleName();

    /**
     * An empty string means no session is open; it is set only at the end of a successful switch
     * and cleared by recordUsage.
     */
    private static String currentPackage = "";
    /**
     * One instance is reused for every session; its start time marks the session start and is
     * reset to -1 when the session is recorded.
     */
    private static AppInfo currentApp = new AppInfo();
    /**
     * One worker thread runs queued tasks one at a time in submit order, so one switch's
     * close-and-open never overlaps the next one.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static PeriodicTimer timer;
    private static BaseApplication app = BaseApplication.getInstance();

    /**
     * Holds values from DateUtils.toDateInt, which are only compared for inequality to detect a
     * new day.
     */
    private static int lastDate = 0;
    private static int todayDate = 0;

    // Single-app reminder: today's use of the app in front before this session, and how many
    // multiples of the limit are already announced (-1 until the first check of the session).
    private static long singleAppBaseMillis = 0;
    private static int singleAppCount = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (StringUtils.equalsNullSafe(Intent.ACTION_BOOT_COMPLETED, action)) {
            AppPrefs.TipsPrefs.markAutoStart();

            Intent intentService = new Intent(context, MonitorService.class);
            context.startService(intentService);

            SysEventDb.getInstance(context).logEvent(SysEventDb.ACTION_BOOT_COMPLETED);


            Logger.debug(TAG, "收到系统启动提示，自启完成！");
        } else if (StringUtils.equalsNullSafe(Intent.ACTION_SHUTDOWN, action)) {
            Logger.debug(TAG, "系统关机！");
            SysEventDb.getInstance(context).logEvent(SysEventDb.ACTION_POWER_OFF);
        }
    }

    public static void onTick(Context context) {
        // The application reference is read again on each tick rather than relying only on the one
        // captured when the class loaded.
        app = BaseApplication.getInstance();

        todayDate = DateUtils.toDateInt(System.currentTimeMillis());
        // lastDate starts at 0, so the first tick after the class loads runs the daily work and
        // reloads the day's reminder counters.
        if (todayDate != lastDate) {
            lastDate = todayDate;
            AppEventTracker.initDailyState();
            TimeLimitNotifier.reload(context);
        }

        checkForegroundApp(context);
    }

    /**
     * Outside work shares the monitor's queue and runs after any pending AppSwitchTask.
     */
    public static void submitTask(Runnable runnable) {
        executor.submit(runnable);
    }

    public static boolean isScreenOn(Context context) {
        // Defaults to true, so if the power service query throws, monitoring continues instead of
        // closing the session.
        boolean screenOn = true;

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        try {
            screenOn = pm.isScreenOn();
        } catch (Exception ex) {
            Logger.error(TAG, "Failed to check screen on status", ex);
            MobclickAgent.reportError(context, ex);
        }

        return screenOn;
    }

    protected static void checkForegroundApp(Context context) {

        final long now = System.currentTimeMillis();

        boolean screenOn = isScreenOn(context);

        if (!screenOn) { //当手机屏幕关闭时，停止监控
            Logger.verbose(TAG, "屏幕关闭，停止监测！");
            stopMonitoring(context);
        } else {

            String nowPak = SystemUtils.getTopRunningPackage(context);
            // An empty result is only reported; the task is still queued with that name and
            // handled by the branch for an unknown package.
            if (StringUtils.isEmpty(nowPak)) {
                MobclickAgent.reportError(context, new Exception("failed to get top running app!"));
            }

            long usageTime = 0;
            if (StringUtils.isNotEmpty(currentPackage)) {
                //to catch this situation: 时间超过了24小时
                usageTime = (now - currentApp.getStartTime()) / 1000;
            }
            Logger.verbose(TAG, String.format("当前运行app: %s，当前运行时长：%ds", currentPackage, usageTime));
            // A session longer than 86,400 seconds is dropped without being recorded.
            // currentPackage is cleared, so the next task treats the front app as new, and the
            // reminder state is reloaded.
            if (usageTime > 24 * 60 * 60) {
                Exception exception = new Exception(String.format("The system is crazy!!! nowTime: %d, latest app started from: %d",
                        now, currentApp.getStartTime()));
                Logger.error(TAG, exception.getMessage(), exception);
                MobclickAgent.reportError(context, exception);
                currentPackage = "";
                TimeLimitNotifier.reload(context);
            } else {
                // now is the switch time if the package is new, or the check time if it is the
                // same app.
                executor.submit(new AppSwitchTask(context, nowPak, now));
            }
        }
    }

    /**
     * 终止app使用时间监控
     *
     * @param context 当前上下文
     */
    protected static void stopMonitoring(Context context) {
        // The timer stops first, so no further ticks queue tasks while the session is closed here
        // on the caller's thread.
        stopTimer(context);
        if (!TextUtils.isEmpty(currentPackage) && currentApp != null) {
            final long now = System.currentTimeMillis();
            recordUsage(context, now);
        }
    }

    /**
     * 启动app使用时间监控
     *
     * @param context
     */
    public static void startMonitor(Context context) {
        startTimer(context);
    }

    /**
     * 开启定时器
     *
     * @param context
     */
    private static void startTimer(Context context) {
        // The old timer is stopped before it is replaced, so calling startMonitor again leaves
        // only one timer running.
        if (timer != null) {
            timer.stop();
        }

        timer = new PeriodicTimer(new MonitorTickTask(context));

        timer.start(1000);
    }

    /**
     * 清除定时器
     *
     * @param context
     */
    private static void stopTimer(Context context) {
        if (timer != null) {
            timer.stop();
            // Setting the field to null makes later stop and start calls skip the old instance.
            timer = null;
        }
    }

    /**
     * 记录当前app使用时长，同时存储进数据库
     *
     * @param context
     * @param now
     */
    protected synchronized static void recordUsage(Context context, long now) {
        if (StringUtils.isNotEmpty(currentPackage)) {
            long t = now - currentApp.getStartTime();
            // If t is zero or negative, nothing is written, but the session is still cleared
            // below.
            if (t > 0) {
                // A duration over 86,400,000 ms returns before clearing, so the session stays
                // open. For example, a start 25 hours ago is reported but not written.
                if (t > 24 * 60 * 60 * 1000) {
                    Exception exception = new Exception("usage time in much more than one day, may be 24pi made some mistake!");
                    Logger.error(TAG, exception.getMessage(), exception);
                    MobclickAgent.reportError(context, exception);
                    return;
                }
                // The day table goes last: it moves the start time to midnight when the session
                // crosses it.
                ServiceScheduler.app.dayDb.updateUsageTime(currentApp, t);
                ServiceScheduler.app.helperDb.addUsage(currentApp, t);
                ServiceScheduler.app.recordDb.recordUsage(currentApp, t);

                Logger.info(TAG, String.format("更新一条app使用记录： %s(%s)，用时： %ds",
                        currentApp.getPackageName(), currentApp.getAppName(), t / 1000));
            }
            currentPackage = "";
            currentApp.setStartTime(-1);
        }
    }

    /**
     * Runs on the executor for each tick while the screen is on, comparing the front package with
     * the open session.
     */
    static class AppSwitchTask implements Runnable {

        private Context context;
        private String packageName;
        private long startTime;

        public AppSwitchTask(Context context, String packageName, long startTime) {
            this.context = context;
            this.packageName = packageName;
            this.startTime = startTime;
        }

        @Override
        public void run() {
            Stopwatch.markStart("collectTime");
            try {
                PackageInfo packageInfo = AppUtils.getPackageInfo(packageName, context);
                // A missing PackageInfo or a name mismatch falls to the else branch, which closes
                // any open session at this tick's time.
                if (packageInfo != null && StringUtils.equalsNullSafe(packageInfo.packageName, packageName)) {
                    //意味着有一个新的App被启动：同当前运行App不一致
                    if (!StringUtils.equalsNullSafe(packageName, currentPackage)) {
                        // The previous app's session ends at the moment the new app was seen.
                        ServiceScheduler.recordUsage(context, startTime);

                        TimeLimitNotifier.beginSession(context, packageName);
                        singleAppBaseMillis = AppUtils.getPackageUsageMillis(context, packageName, 0);
                        // -1 tells checkSingleApp to work out, on its first call, how many limit
                        // multiples the base time already covers.
                        singleAppCount = -1;

                        currentApp.setPackageName(packageName);
                        currentApp.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        currentApp.setStartTime(startTime);
                        Logger.info(TAG, String.format("新的app启动：%s(%s)", currentApp.getAppName(), currentApp.getPackageName()));

                        // Each package's icon is cached once; an icon that is not a bitmap is
                        // stored as the launcher icon instead.
                        if (!ServiceScheduler.app.cacheDb.hasIcon(packageName)) {
                            Drawable drawable = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                            if (drawable instanceof BitmapDrawable) {
                                ServiceScheduler.app.cacheDb.saveIcon(packageName, ((BitmapDrawable) drawable).getBitmap());
                            } else {
                                ServiceScheduler.app.cacheDb.saveIcon(packageName, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                            }
                        }

                        // This is set last. If an earlier step throws, currentPackage stays empty
                        // after recordUsage, and the next tick tries the switch again.
                        ServiceScheduler.currentPackage = packageName;
                    } else {
                        // While the same app stays in front, both limit checks run on every tick.
                        TimeLimitNotifier.checkTimeLimits(context, packageName);
                        checkSingleApp(context, startTime);
                    }
                } else {
                    ServiceScheduler.recordUsage(context, startTime);
                }
            } catch (Exception ex) {
                Logger.error(TAG, "failed to run app info collection", ex);
                MobclickAgent.reportError(context, ex);
            }
            Logger.verbose(TAG, "应用使用信息采集耗时: " + Stopwatch.stop("collectTime") + "ms");
        }
    }

    /**
     * Single-app reminder: each time the app in front passes another multiple of the set minutes
     * today, it is announced once. Runs on the executor while a session is open; multiples
     * already passed when the session began are not announced again.
     */
    static void checkSingleApp(Context context, long now) {
        // The setting is in minutes; for example, 30 becomes 1800 seconds.
        int limitSeconds = AppPrefs.RemindPrefs.getSingleAppNotify() * 60;
        if (!AppPrefs.RemindPrefs.getSingleAppNotifyNeed() || limitSeconds <= 0) {
            return;
        }
        long usedMillis = singleAppBaseMillis + (now - currentApp.getStartTime());
        // For example, with a 30-minute limit (1,800,000 ms), a base of 50 minutes and a 15-minute
        // session give 65 minutes, so count is 2.
        int count = (int) (usedMillis / (limitSeconds * 1000L));
        if (singleAppCount < 0) {
            // The seed uses only the base, so with the example above it is 50 / 30 = 1. The
            // reminder for the first multiple, passed before this session, is not repeated.
            singleAppCount = (int) (singleAppBaseMillis / (limitSeconds * 1000L));
        }
        // Count rises at most once per multiple, so with the example above the next reminder fires
        // at 90 minutes with count 3.
        if (count > singleAppCount) {
            singleAppCount = count;
            TimeLimitNotifier.notifySingleApp(context, currentApp, limitSeconds, count);
        }
    }

}
