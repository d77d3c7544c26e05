package com.obretra.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.b.UsageReminder;
import com.obretra.android.db.BookmarkDatabase;
import com.obretra.android.db.CacheDatabase;
import com.obretra.android.db.ConfigDatabase;
import com.obretra.android.db.DatabaseHelper;
import com.obretra.android.db.RecordDatabase;
import com.obretra.android.db.UserDatabase;
import com.obretra.android.g.AppUtils;
import com.obretra.android.g.DateUtils;
import com.obretra.android.g.DeviceUtils;
import com.obretra.android.g.LogUtils;
import com.obretra.android.g.PeriodicTimer;
import com.obretra.android.g.SettingsUtils;
import com.obretra.android.g.StringUtils;
import com.obretra.android.g.TimeTracker;
import com.umeng.a.f;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ServiceScheduler extends BroadcastReceiver {

    private static final String TAG = ServiceScheduler.class.getSimpleName();
    private static final int MSG_DATE_CHANGED = 1;
    private static final int MSG_USAGE_OVER_LIMIT = 2;
    private static final int MSG_APP_SWITCHED = 3;

    private static String currentPackage = "";
    private static AppInfo currentApp = new AppInfo();
    private static ExecutorService executor = Executors.newSingleThreadExecutor();
    private static PeriodicTimer timer;
    private static BaseApplication app = BaseApplication.getInstance();

    private static int lastDate = 0;
    private static int todayDate = 0;

    private static Handler handler = new ScheduleHandler();

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Runs before either branch, so the app's database fields are set before the boot or
        // shutdown event is recorded.
        initDatabases(context);
        if (StringUtils.isEqual(Intent.ACTION_BOOT_COMPLETED, action)) {
            SettingsUtils.BootState.onBoot();

            Intent intentService = new Intent(context, MonitorService.class);
            context.startService(intentService);

            Stats.onBoot();

            UserDatabase.getInstance(context).recordEvent(10);


            LogUtils.d(TAG, "收到系统启动提示，自启完成！");
        } else if (StringUtils.isEqual(Intent.ACTION_SHUTDOWN, action)) {
            LogUtils.d(TAG, "系统关机！");
            Stats.onShutdown();
            UserDatabase.getInstance(context).recordEvent(11);
        }
    }

    public static void onTick(Context context) {

        todayDate = DateUtils.getDay(System.currentTimeMillis());
        // lastDate starts at 0, so the first tick after the class loads posts MSG_DATE_CHANGED
        // unless getDay returns 0.
        if (todayDate != lastDate) {
            lastDate = todayDate;
            Message msg = new Message();
            msg.what = MSG_DATE_CHANGED;
            handler.sendMessage(msg);
        }

        checkForegroundApp(context);
    }

    public static void execute(Runnable runnable) {
        executor.submit(runnable);
    }

    public static boolean isScreenOn(Context context) {
        // Defaults to true, so if the check throws, monitoring carries on as if the screen were
        // on.
        boolean screenOn = true;

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        try {
            screenOn = pm.isScreenOn();
        } catch (Exception ex) {
            LogUtils.e(TAG, "Failed to check screen on status", ex);
            f.a(context, ex);
        }

        return screenOn;
    }

    protected static void checkForegroundApp(Context context) {

        final long now = System.currentTimeMillis();

        boolean screenOn = isScreenOn(context);

        if (!screenOn) { //当手机屏幕关闭时，停止监控
            LogUtils.v(TAG, "屏幕关闭，停止监测！");
            stopMonitoring(context);
        } else {

            String nowPak = DeviceUtils.getTopPackage(context);
            // An empty result is only reported. It is still handed to AppSwitchTask, whose lookup
            // then decides what happens.
            if (StringUtils.isEmpty(nowPak)) {
                f.a(context, new Exception("failed to get top running app!"));
            }

            long usageTime = 0;
            // When no session is open, usageTime stays 0, so the one-day check below cannot fire.
            if (StringUtils.isNotEmpty(currentPackage)) {
                //to catch this situation: 时间超过了24小时
                usageTime = (now - currentApp.getStartTime()) / 1000;
            }
            LogUtils.v(TAG, String.format("当前运行app: %s，当前运行时长：%ds", currentPackage, usageTime));
            // usageTime is in seconds, so the limit is 24*60*60 = 86400 s, one day. Past it,
            // currentPackage is cleared without recording the session, and the reminder is reset.
            if (usageTime > 24 * 60 * 60) {
                Exception exception = new Exception(String.format("The system is crazy!!! nowTime: %d, latest app started from: %d",
                        now, currentApp.getStartTime()));
                LogUtils.e(TAG, exception.getMessage(), exception);
                f.a(context, exception);
                currentPackage = "";
                UsageReminder.getInstance().reset();

                Message msg = new Message();
                msg.what = MSG_USAGE_OVER_LIMIT;
                handler.sendMessage(msg);
            } else {
                // A task is queued on every tick, even when the package has not changed. The
                // single-thread executor runs these tasks one at a time in tick order, and
                // AppSwitchTask decides whether a new app really started.
                executor.submit(new AppSwitchTask(context, nowPak, now));

                //packages switched!
                if (StringUtils.isNotEqual(currentPackage, nowPak)) {
                    Message msg = new Message();
                    msg.what = MSG_APP_SWITCHED;
                    msg.obj = nowPak;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    protected void initDatabases(Context context) {
        app.dbHelper = DatabaseHelper.getInstance(context);
        app.bookmarkDb = BookmarkDatabase.getInstance(context);
        app.configDb = ConfigDatabase.getInstance(context);
        app.recordDb = RecordDatabase.getInstance(context);
        app.cacheDb = CacheDatabase.getInstance(context);
        app.userDb = UserDatabase.getInstance(context);
    }

    /**
     * 终止app使用时间监控
     *
     * @param context 当前上下文
     */
    protected static void stopMonitoring(Context context) {
        stopTimer(context);
        // Usage is written only when a session is open.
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
    public static void startMonitoring(Context context) {
        AppUtils.refreshRunningApp(context);

        startTimer(context);
    }

    /**
     * 开启定时器
     *
     * @param context
     */
    private static void startTimer(Context context) {
        // Cancels any earlier timer, so calling startMonitoring again leaves only one timer
        // ticking.
        if (timer != null) {
            timer.cancel();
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
            timer.cancel();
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
            if (t > 0) {
                // Here t is in milliseconds: 24*60*60*1000 = 86,400,000, which still fits in an
                // int. Returning here skips the reset below, so currentPackage and the start time
                // stay as they were.
                if (t > 24 * 60 * 60 * 1000) {
                    Exception exception = new Exception("usage time in much more than one day, may be 24pi made some mistake!");
                    LogUtils.e(TAG, exception.getMessage(), exception);
                    f.a(context, exception);
                    return;
                }
                ServiceScheduler.app.recordDb.addUsage(currentApp, t);
                ServiceScheduler.app.dbHelper.addUsage(currentApp, t);
                ServiceScheduler.app.configDb.addUsage(currentApp, t);

                LogUtils.i(TAG, String.format("更新一条app使用记录： %s(%s)，用时： %ds",
                        currentApp.getPackageName(), currentApp.getAppName(), t / 1000));

                UsageReminder.getInstance().addUsage(context, t);
            }
            currentPackage = "";
            // A start time of -1 marks that no session is open.
            currentApp.setStartTime(-1);
        }
    }

    /**
     * Runs on the single-thread executor and opens or closes the usage session held in currentApp.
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
            TimeTracker.start("collectTime");
            try {
                PackageInfo packageInfo = AppUtils.getPackageInfo(packageName, context);
                if (packageInfo != null && StringUtils.isEqual(packageInfo.packageName, packageName)) {
                    //意味着有一个新的App被启动：同当前运行App不一致
                    if (!StringUtils.isEqual(packageName, currentPackage)) {
                        // The previous app's session is closed at this tick's time before
                        // currentApp is overwritten with the new app.
                        ServiceScheduler.recordUsage(context, startTime);

                        UsageReminder.getInstance().onAppLaunch(context, packageName);

                        UsageReminder.getInstance().countLaunch(context, packageName);

                        currentApp.setPackageName(packageName);
                        currentApp.setAppName(packageInfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
                        currentApp.setStartTime(startTime);
                        LogUtils.i(TAG, String.format("新的app启动：%s(%s)", currentApp.getAppName(), currentApp.getPackageName()));

                        //打点
                        AppStats.onAppStart(context, packageName);

                        // The icon is stored once per package. Drawables that are not bitmaps are
                        // saved as the launcher icon instead.
                        if (!ServiceScheduler.app.bookmarkDb.hasIcon(packageName)) {
                            Drawable drawable = packageInfo.applicationInfo.loadIcon(context.getPackageManager());
                            if (drawable instanceof BitmapDrawable) {
                                ServiceScheduler.app.bookmarkDb.saveIcon(packageName, ((BitmapDrawable) drawable).getBitmap());
                            } else {
                                ServiceScheduler.app.bookmarkDb.saveIcon(packageName, BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher));
                            }
                        }

                        // Set last, after currentApp is filled in. A non-empty currentPackage is
                        // what makes recordUsage and checkForegroundApp read currentApp.
                        ServiceScheduler.currentPackage = packageName;
                    } else {
                        AppStats.onAppContinue(context, packageName);
                    }
                } else {
                    // If there is no package info, or the name does not match, the open session is
                    // closed at this tick's time.
                    ServiceScheduler.recordUsage(context, startTime);
                }
            } catch (Exception ex) {
                LogUtils.e(TAG, "failed to run app info collection", ex);
                f.a(context, ex);
            }
            LogUtils.v(TAG, "应用使用信息采集耗时: " + TimeTracker.elapsed("collectTime") + "ms");
        }
    }

}
