/*
 * Tracks today's device usage in static state and turns it into reminders. beginSession loads the
 * default allowance, today's reminder count, the system usage total and the current app's rule;
 * checkTimeLimits, called repeatedly afterwards, compares these with the session's elapsed time. A
 * check can fire four kinds of reminder: total usage, per-plan limits, a per-app limit and a
 * late-night prompt. Depending on the notify mode, each one is either a system notification or an
 * overlay dialog posted to the main thread. Each check ends by refreshing or cancelling an ongoing
 * status notification that shows minutes used, screen-on and app counts, and a progress arc.
 * beginSession must run before checkTimeLimits, because the session start, allowance and cached
 * total are read from fields it sets.
 */
package com.obretra.android.util;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.text.Html;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.FeedBackActivity;
import com.obretra.android.activity.MainActivity;
import com.obretra.android.analytics.UsageCache;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.CfgAppVo;
import com.obretra.android.api.model.TimeRecord;
import com.teltebex.android.db.TimeRecordDb;
import com.umeng.analytics.MobclickAgent;

import java.util.Calendar;
import java.util.List;

public class TimeLimitNotifier {

    public final static String TAG = TimeLimitNotifier.class.getSimpleName();

    /**
     * Captured once at class load; its appDb and its strings are used by the static methods.
     */
    private static BaseApplication app = BaseApplication.getInstance();

    /**
     * Each reminder kind posts under its own id, so a new reminder replaces the previous
     * notification of that kind and leaves the others alone. Plan results use 10 and 11.
     */
    public static final int PERMANENT_NOTIFY_ID = 5;
    public static final int USAGE_NOTIFY_ID = 1;
    public static final int SLEEP_NOTIFY_ID = 2;
    public static final int OVERTIME_NOTIFY_ID = 3;
    public static final int FEEDBACK_NOTIFY_ID = 4;
    public static final int SINGLE_APP_NOTIFY_ID = 6;

    // 计划通知
    public static final int PLAN_DONE_NOTIFY_ID = 10;
    public static final int PLAN_OVER_NOTIFY_ID = PLAN_DONE_NOTIFY_ID + 1;

    /**
     * Broadcast action carried by the normal notification's click intent, with the notification id
     * and text as extras.
     */
    public static final String ACTION_CANCEL_NOTIFY = "com.obretra.android.notify.cancel";
    public static final String EXTRA_ACTION_ID = "action_id";
    public static final String EXTRA_NOTIFY_CONTENT = "notify_content";

    // 每隔30min提醒一次
    public static final int PERIOD_SECONDS_30MIN = 1800;
    public static final int SECONDS_PER_MINUTE = 60;
    // 今天已提醒的次数
    public static int extraPeriods;

    // 默认的提醒时长
    public static int baseUsedMinutes = 0;

    // 开始使用app的时间
    public static long sessionStartMillis;
    public static final int PERIOD_SECONDS_3MIN = 180;

    // 夜间可提示启用开始和结束时间
    private static int nightStartHour = 23;
    private static int nightWindowExtra = 0;
    /**
     * Together with nightStartHour, this bounds the late-night check, which is an OR across
     * midnight. With the defaults 23 and 4, hours 23 and 0 through 4 qualify.
     */
    private static int nightEndHour = 4;
    private static int morningWindowExtra = 0;

    // 缓存系统统计的当天使用时间（秒）
    public static int cachedUsedMinutes = -1;

    // 当天已使用的分钟数
    public static int usedMinutes = -1;

    // 从系统获取的当天使用时间
    private static int totalUsedMinutes = -1;
    /**
     * These four counters start at -1, meaning not yet loaded. showPermanentNotification fills any
     * negative one, and updateStatusIfChanged compares them with fresh values.
     */
    private static int screenOnCount = -1;

    // 今日使用应用个数
    private static int appUsedCount = -1;
    // 从0点到目前启动的应用总个数
    private static int appStartCount = -1;

    // 当前启动的应用配置
    public static CfgAppVo currentAppConfig;
    // 当天此应用的开始时间
    public static long appStartTime;

    /**
     * Drops the usage cache; resetCounters(..., true) then re-reads today's usage seconds and
     * reposts the status notification from fresh values.
     */
    public static void reload(Context context) {
        // 清除缓存
        UsageCache.getInstance().clearStore();
        resetCounters(context, true);
    }

    public static long queryStartTime(Context context, String packageName) {
        // Delegates to AppUtils.getPackageUsageMillis with a 0 argument; beginSession stores the
        // result in appStartTime.
        return AppUtils.getPackageUsageMillis(context, packageName, 0);
    }

    /**
     * Resets the per-session state that checkTimeLimits reads. The session clock starts here, so
     * elapsed time in later checks counts from this call.
     */
    public static void beginSession(Context context, String packageName) {
        baseUsedMinutes = AppPrefs.RemindPrefs.getDefaultTime();
        sessionStartMillis = System.currentTimeMillis();
        // 重置提醒次数
        long lastNotifyMills = AppPrefs.RemindPrefs.getLastNotified();
        // 上次提醒不在今天
        if (DateUtils.daysBetween(sessionStartMillis, lastNotifyMills) != 0) {
            // For example, if the last reminder was yesterday, the count resets, extraPeriods
            // below reads 0, and today's first threshold is just baseUsedMinutes.
            AppPrefs.RemindPrefs.setLastNotified(sessionStartMillis);
            AppPrefs.RemindPrefs.resetTimesNotified();
        }
        // 今天的通知次数
        extraPeriods = AppPrefs.RemindPrefs.getTimesNotified();
        // 缓存的是当天的运行时间总和
        cachedUsedMinutes = AppUtils.getUsageSeconds(context, 0);

        // Only an unblocked config with shouldNotify set is kept. Anything else leaves
        // currentAppConfig null, which switches off the per-app check.
        currentAppConfig = app.appDb.findUnblocked(packageName);
        if (currentAppConfig != null && currentAppConfig.shouldNotify) {
            // 如果上次提醒不在同一天
            if (DateUtils.daysBetween(currentAppConfig.lastNotifyTime, sessionStartMillis) != 0) {
                // 重置开始运行时间为UsageStats获取的时间
                appStartTime = queryStartTime(context, currentAppConfig.pkgName);
            }
        } else {
            currentAppConfig = null;
        }

    }

    /**
     * 检测是否超出每日定额时间和每天定时应用操作定额时间
     *
     * @param context
     */
    public static void checkTimeLimits(Context context, String currentPkg) {
        boolean blackPkg = false;

        // 累积已使用分钟数
        usedMinutes = (cachedUsedMinutes / SECONDS_PER_MINUTE);
        // currentsessionSecs, computed next, holds the milliseconds elapsed since beginSession. It
        // is divided by 1000 for the total and compared with millisecond values in the plan loop.
        long currentMillis = System.currentTimeMillis();

        // 计算出当前使用时间
        long currentsessionSecs = (currentMillis - sessionStartMillis);

        // 是否在名单中
        List<String> blackList = UsageCache.getInstance().getBlackList(context);
        // Listed packages skip only the total-usage reminder, with usedMinutes left at the cached
        // seconds divided by 60. The plan, per-app, night and status checks below still run for
        // them.
        blackPkg = blackList.contains(currentPkg);

        // 名单中的应用不参与计时
        if (!blackPkg) {
            // 当前系统所有使用时间 + 当前会话使用时间
            usedMinutes = (int) (cachedUsedMinutes + currentsessionSecs / 1000) / SECONDS_PER_MINUTE;
            // 默认使用时间 + 每隔一段时间提醒的周期数
            int threshold = (int) (baseUsedMinutes + (extraPeriods * PERIOD_SECONDS_30MIN / SECONDS_PER_MINUTE));
            // Each reminder raises extraPeriods and so the threshold by 30 minutes, so the same
            // total does not fire again on the next check.
            if (usedMinutes >= threshold) {
                // 使用时间超过一天视为异常，上报后重新开始计时
                if (usedMinutes > 1440) {
                    Exception e = new Exception(String.format("The system is crazy!!! look, now time used: %sh, startTime: %d, totalUsedMinutes: %d",
                            usedMinutes, sessionStartMillis / 1000, usedMinutes));
                    Logger.error(TAG, e.getMessage(), e);
                    // 统计异常数据，用于分析异常原因
                    MobclickAgent.reportError(context, e);
                    // 重置缓存数据
                    UsageCache.getInstance().clearStore();
                    // Restarting the session reloads the counters and the app config. The early
                    // return skips the plan, per-app, night and status checks for this round.
                    beginSession(context, currentPkg);
                    return;
                }
                // Example: baseUsedMinutes 60 and extraPeriods 2 give a threshold of 60 +
                // 2*1800/60 = 120. Cached 6000 s plus a 1,200,000 ms session gives (6000 + 1200) /
                // 60 = 120 minutes, so a reminder fires. With the switch off, extraPeriods does
                // not grow, so the threshold stays reached on every check and no notice is shown.
                if (AppPrefs.RemindPrefs.isTimeSwitchOn()) {
                    extraPeriods++;
                    // Persisting the count lets a later beginSession on the same day restore
                    // extraPeriods.
                    AppPrefs.RemindPrefs.incrementTimesNotified();
                    notifyTotalUsed(context, usedMinutes);
                }
            }
        }

        // 计划任务的时间检测
        List<TimeRecord> recordList = UsageCache.getInstance().getTimeRecords(context);

        // The limit test below adds useTime to the session milliseconds and compares the sum with
        // time * 60000. For example, time 30 allows 1,800,000 ms.
        TimeRecordDb db = TimeRecordDb.getInstance(context);
        for (int j = 0; j < recordList.size(); j++) {
            TimeRecord timeRecord = recordList.get(j);
            // pkgName holds a comma-separated package list; for example, "a,b" matches currentPkg
            // "b" after the split.
            if (!ArrayUtils.contains(timeRecord.pkgName.split(","), currentPkg)) {
                // 此时的当前应用不在计划任务里
                continue;
            }
            // 当前运行的应用的任务的运行时间大于每日任务设定的时间
            if (currentsessionSecs + timeRecord.useTime > timeRecord.time * 1000 * SECONDS_PER_MINUTE) {
                // 获取此计划任务的通知时间记录
                long lastNotifyTime = UsageCache.getInstance().getLastNotifyTime(context, timeRecord.id);
                // A negative value reloads the records from the database and ends the loop, so the
                // remaining records wait for the next check.
                if (lastNotifyTime < 0) {
                    // 从数据库重新加载，并结束本次检测
                    UsageCache.getInstance().refreshTimeRecords(context);
                    break;
                }
                Logger.info(TAG, "===>2 " + lastNotifyTime + ":" + timeRecord.id);
                // 判断是否是同一天
                if (DateUtils.daysBetween(lastNotifyTime, currentMillis) == 0) {
                    // 同一天内距上次提醒超过30分钟才再次提醒
                    if (currentMillis - lastNotifyTime > (PERIOD_SECONDS_30MIN * 1000)) {
                        // 调用通知方法并记录状态
                        notifyPlanResult(context, timeRecord.time / SECONDS_PER_MINUTE, timeRecord.timeCondition == 1);
                        // The cache and the database get the same timestamp, so the 30-minute
                        // spacing holds in both.
                        UsageCache.getInstance().setLastNotifyTime(context, timeRecord.id, currentMillis);
                        db.updateLastNotifyTime(timeRecord.id, currentMillis);
                    }

                } else {
                    // 调用通知方法并记录状态
                    notifyPlanResult(context, timeRecord.time / SECONDS_PER_MINUTE, timeRecord.timeCondition == 1);
                    // The first hit on a new day notifies at once, without the 30-minute spacing.
                    UsageCache.getInstance().setLastNotifyTime(context, timeRecord.id, currentMillis);
                    db.updateLastNotifyTime(timeRecord.id, currentMillis);
                }
            }
        }


        // 每天定时对应用操作检测
        if (currentAppConfig != null && currentAppConfig.shouldNotify) {
            // The label stays empty if the package lookup throws, for example when the package is
            // not installed. The reminder text is then formatted with an empty name.
            String appLabel = "";
            PackageManager packageManager = context.getPackageManager();
            try {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(currentAppConfig.pkgName,
                        PackageManager.GET_META_DATA);
                appLabel = (String) packageManager.getApplicationLabel(applicationInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set when the same-day branch is taken; the session-length branch then does not run,
            // even if the 30-minute gap has not passed yet.
            boolean isShowDialog = false;
            // 首先判断上次提醒是否在同一天
            if (DateUtils.daysBetween(currentAppConfig.lastNotifyTime, currentMillis) == 0) {

                isShowDialog = true;
                Logger.info(TAG, "curAppCfg is --------:" + currentAppConfig.toString());
                // On the same day, the reminder repeats at most every 30 minutes; for example, a
                // reminder at 10:00 fires again at or after 10:30.
                if (currentMillis - currentAppConfig.lastNotifyTime >= (PERIOD_SECONDS_30MIN * 1000)) {
                    notifyOvertime(context, appLabel, currentAppConfig.notifyTime);
                    // 记录最后一次提醒时间
                    currentAppConfig.lastNotifyTime = currentMillis;
                    app.appDb.setLastNotifyTime(currentAppConfig.pkgName, currentMillis);
                }

            }

            // 如果上次提醒不在同一天，则按本次会话的使用时长判断
            if (!isShowDialog) {
                // 本次会话已使用的秒数
                long timeSinceStart = (System.currentTimeMillis() - sessionStartMillis) / 1000;
                // notifyTime is compared with whole seconds of this session. After firing,
                // lastNotifyTime falls on today, so later checks use the 30-minute branch above.
                if (timeSinceStart >= currentAppConfig.notifyTime) {
                    notifyOvertime(context, appLabel, currentAppConfig.notifyTime);
                    // 记录最后一次提醒时间
                    currentAppConfig.lastNotifyTime = currentMillis;
                    app.appDb.setLastNotifyTime(currentAppConfig.pkgName, currentMillis);
                }
            }

        }


        // 判断晚上是否启动程序通知
        int currentHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The OR spans midnight: with start 23 and end 4, 23:xx and 00:00 through 04:59 qualify,
        // while hours 5 to 22 do not.
        if (currentHour >= nightStartHour || currentHour <= nightEndHour) {
            if (AppPrefs.RemindPrefs.isNightSwitchOn()) {
                long lastNotifyTime = AppPrefs.RemindPrefs.getNightLastTime();
                // The whole-minute count must exceed 60, so at least 61 minutes separate two night
                // prompts.
                if ((System.currentTimeMillis() - lastNotifyTime) / 60000 > 60) {
                    // The session must have run for at least 6000 ms, that is six seconds.
                    if (System.currentTimeMillis() - sessionStartMillis >= 6000) {
                        // 记录一个小时后再次提醒
                        notifySleep(context);
                        AppPrefs.RemindPrefs.setNightLastTime(System.currentTimeMillis());
                    }
                }

            }

        }

        // 刷新通知栏时间等
        if (AppPrefs.RemindPrefs.isPermanentWidgetOn()) {
            // The refresh reposts only when a counter has changed. With the widget setting off,
            // any remaining status notification is removed.
            updateStatusIfChanged(context);
        } else {
            cancelStatusNotification(context);
        }
    }


    /**
     * Between 23:00 and 05:59 the sound bit is cleared and the other default bits are left as they
     * were. This window is fixed and does not follow setNightWindow.
     */
    private static Notification muteAtNight(Notification note) {
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 23 || hour < 6)
            note.defaults &= ~Notification.DEFAULT_SOUND;
        return note;
    }

    /**
     * 以自带消息形式显示
     *
     * @param context
     * @param id
     * @param title
     * @param content
     */
    @SuppressWarnings("deprecation")
    private static void sendNotification(Context context, int id, String title, String content) {
        // Builds a custom-layout notification whose text is the content with newlines removed,
        // rendered as HTML. Tapping it fires the cancel broadcast instead of opening an activity.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification_normal);
        contentView.setTextViewText(R.id.title, title);

        contentView.setTextViewText(R.id.content, Html.fromHtml("<p>" + content.replace("\n", "") + "</p>"));
        contentView.setTextViewText(R.id.time, DateUtils.formatClock(System.currentTimeMillis()));

        Intent intent = new Intent(ACTION_CANCEL_NOTIFY);
        intent.putExtra(EXTRA_ACTION_ID, id);
        intent.putExtra(EXTRA_NOTIFY_CONTENT, content);
        // The request code is the notification id, so each reminder kind keeps its own
        // PendingIntent, and FLAG_UPDATE_CURRENT replaces its extras with the latest text.
        contentView.setOnClickPendingIntent(R.id.notify_normal, PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));

        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
        builder.setTicker(title + "\n" + Html.fromHtml("<p>" + content.replace("\n", "") + "</p>"))
                .setContent(contentView)
                .setSmallIcon(R.drawable.icon_small)
                .setWhen(System.currentTimeMillis())
                .setPriority(-1)
                .setDefaults(-1)
                .setAutoCancel(true);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Priority -1 is PRIORITY_LOW and defaults -1 is DEFAULT_ALL; muteAtNight strips the sound
        // at night before posting.
        mNotificationManager.notify(id, muteAtNight(builder.build()));
    }

    /**
     * Dispatches on the notify mode: the default mode posts a system notification and any other
     * mode shows the overlay dialog. The total, sleep, overtime and single-app methods follow the
     * same rule.
     */
    public static void notifyPlanResult(Context context, int planMinutes, boolean isDone) {
        String title = context.getString(R.string.notify_plan_time);
        String content;
        int notifyId;
        // Completed and exhausted plans use different ids, so both notifications can be visible at
        // once.
        if (isDone) {
            content = "duang~恭喜你完成了一个任务";
            notifyId = PLAN_DONE_NOTIFY_ID;
        } else {
            content = "啊哦，你的一个任务时间用光了，明天再玩吧";
            notifyId = PLAN_OVER_NOTIFY_ID;
        }

        if (AppPrefs.RemindPrefs.getNotifyMode(context) == AppPrefs.RemindPrefs.notifyModeDefault) {
            sendNotification(context, notifyId, title, content);
        } else {
            showDialogOnMainThread(context, title, content);
        }

    }

    public static void notifyTotalUsed(Context context, int usedMinutes) {
        String title = context.getString(R.string.notify_use_time);
        // usedMinutes * 60 converts minutes to seconds for formatDuration; for example, 125
        // minutes becomes 7500.
        String content = String.format(RandomUtil.pickRandom(context.getResources().getStringArray(R.array.notification_total_used_time)), DateUtils.formatDuration(context, usedMinutes * SECONDS_PER_MINUTE));

        if (AppPrefs.RemindPrefs.getNotifyMode(context) == AppPrefs.RemindPrefs.notifyModeDefault) {
            sendNotification(context, USAGE_NOTIFY_ID, title, content);
        } else {
            showDialogOnMainThread(context, title, content);
        }

    }

    public static void notifySleep(Context context) {
        String title = context.getString(R.string.notify_sleep);
        String content = String.format(RandomUtil.pickRandom(context.getResources().getStringArray(R.array.notification_night)));
        if (AppPrefs.RemindPrefs.getNotifyMode(context) == AppPrefs.RemindPrefs.notifyModeDefault) {
            sendNotification(context, SLEEP_NOTIFY_ID, title, content);
        } else {
            showDialogOnMainThread(context, title, content);
        }

    }


    public static void notifyOvertime(Context context, String appLabel, int appAllowedTime) {
        // appAllowedTime goes to formatDuration unchanged; it is the same seconds value that
        // checkTimeLimits compares with session seconds.
        String title = context.getString(R.string.notify_overtime);

        // 随机选取提示语
        String content = String.format(RandomUtil.pickRandom(context.getResources().getStringArray(R.array.notification_app)), appLabel, DateUtils.formatDuration(context, appAllowedTime));

        if (AppPrefs.RemindPrefs.getNotifyMode(context) == AppPrefs.RemindPrefs.notifyModeDefault) {
            sendNotification(context, OVERTIME_NOTIFY_ID, title, content);
        } else {
            showDialogOnMainThread(context, title, content);
        }

    }

    public static void updateStatusIfChanged(Context context) {
        int currentTotalUsedMinutes = usedMinutes;
        // The system total is used only while usedMinutes is still -1, that is, before any
        // checkTimeLimits round. Afterwards the last computed value is used.
        if (currentTotalUsedMinutes < 0) {
            currentTotalUsedMinutes = AppUtils.getUsageMinutes(context, 0);
        }

        // 获取系统当天屏幕点亮次数
        int currentScreenOnCount = UsageCache.getInstance().getTodayScreenOnCount(context);
        // 获取系统当天启动过应用总个数
        int currentAppStartCount = UsageCache.getInstance().getTodayAppStartCount(context);
        // 获取当天使用应用总数
        int currentAppUsedCount = UsageCache.getInstance().getUsedAppCount(context);

        // 有变化时才刷新常驻通知
        if (totalUsedMinutes != currentTotalUsedMinutes || screenOnCount != currentScreenOnCount || appStartCount != currentAppStartCount || appUsedCount != currentAppUsedCount) {
            // The notification is reposted only when one of the four values changes, so frequent
            // checks do not repost an identical one.
            totalUsedMinutes = currentTotalUsedMinutes;
            screenOnCount = currentScreenOnCount;
            appStartCount = currentAppStartCount;
            appUsedCount = currentAppUsedCount;
            showPermanentNotification(context);
        }
    }

    public static void cancelStatusNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(PERMANENT_NOTIFY_ID);
    }

    /**
     * Setting the counters to -1 makes showPermanentNotification re-query each one. With
     * shouldUpdate false, the notification is reposted from the current values.
     */
    public static void resetCounters(Context context, boolean shouldUpdate) {
        if (shouldUpdate) {
            appStartCount = -1;
            appUsedCount = -1;
            screenOnCount = -1;
            totalUsedMinutes = -1;

            // 校准数据
            cachedUsedMinutes = AppUtils.getUsageSeconds(context, 0);
        }

        showPermanentNotification(context);
    }

    private static Notification buildPermanentNotification(Context context) {
        RemoteViews contentView;

        // When SystemUtils.isYunOs() is true, an alternate layout is used; it matches the
        // multi-line text that fillStatusViews writes for that case.
        if (SystemUtils.isYunOs()) {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_permanent_yunos);
        } else {
            contentView = new RemoteViews(context.getPackageName(), R.layout.notification_permanent);
        }

        Notification note = new Notification();
        note.contentView = contentView;

        // Request code 1 with FLAG_UPDATE_CURRENT keeps a single PendingIntent that opens
        // MainActivity.
        note.contentIntent = PendingIntent.getActivity(
                context, 1, new Intent(context, MainActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        note.when = System.currentTimeMillis();
        note.icon = R.drawable.icon_status;
        // The ongoing and no-clear flags keep the status entry from being swiped or cleared;
        // cancelStatusNotification removes it by id.
        note.flags |= Notification.FLAG_ONGOING_EVENT;
        note.flags |= Notification.FLAG_NO_CLEAR;

        return note;
    }

    /**
     * Returns null without posting when the setting is off or the usage total is above 1440
     * minutes.
     */
    public static Notification showPermanentNotification(Context context) {

        // 没有开启常驻通知不显示
        if (!AppPrefs.RemindPrefs.isPermanentWidgetOn()) {
            return null;
        }

        Notification note = null;
        // 如果内存中还未设置总的使用时间，从系统获取
        if (totalUsedMinutes < 0) {
            // -1 means not loaded, so the system total is fetched. A total above 1440 minutes (24
            // h) from either source is reported, the cache is cleared and nothing is shown.
            totalUsedMinutes = AppUtils.getUsageMinutes(context, 0);
            // 如果当天用的时间数大于一天
            if (totalUsedMinutes > 1440) {
                MobclickAgent.reportError(context, new Exception("The system is crazy, now time from cache: " +
                        totalUsedMinutes));
                // 重置缓存数据
                UsageCache.getInstance().clearStore();
                return note;
            }
        } else if (totalUsedMinutes > 1440) {
            // 如果是缓存的时间大于1天
            MobclickAgent.reportError(context, new Exception("The system is crazy, now time from normal: " +
                    totalUsedMinutes));
            // 重置缓存数据
            UsageCache.getInstance().clearStore();
            return note;
        }

        if (screenOnCount < 0) {
            screenOnCount = UsageCache.getInstance().getTodayScreenOnCount(context);
        }

        if (appStartCount < 0) {
            appStartCount = UsageCache.getInstance().getTodayAppStartCount(context);
        }

        // 今日使用的应用总数
        if (appUsedCount < 0) {
            appUsedCount = UsageCache.getInstance().getUsedAppCount(context);
        }

        note = buildPermanentNotification(context);

        fillStatusViews(context, note.contentView);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(PERMANENT_NOTIFY_ID, note);

        return note;

    }

    /**
     * Writes the four counters into the status layout and draws the usage arc. On the isYunOs
     * layout, each count is padded with tabs and its label is appended after blank lines; the
     * other layout gets bare numbers.
     */
    protected static void fillStatusViews(Context context, RemoteViews rv) {

        // 判断是否是云系统，如果是则进行布局显示单位到时间的换行显示
        if (SystemUtils.isYunOs()) {
            rv.setTextViewText(R.id.tvTotalUsed, TimeLimitNotifier.insertLineBreakAfterHour(DateUtils.formatDuration(context, totalUsedMinutes * SECONDS_PER_MINUTE)));
            rv.setTextViewText(R.id.tvAppStartCount, "\t\t" + String.valueOf(appStartCount) + "\n\n" + context.getString(R.string.app_start));
            rv.setTextViewText(R.id.tvAppUsedCount, "\t\t" + String.valueOf(appUsedCount) + "\n\n" + context.getString(R.string.app_usage));
            rv.setTextViewText(R.id.tvScreenOnCount, "\t\t\t" + String.valueOf(screenOnCount) + "\n\n\t" + context.getString(R.string.screen));
        } else {
            rv.setTextViewText(R.id.tvTotalUsed, TimeLimitNotifier.insertLineBreakAfterHour(DateUtils.formatDuration(context, totalUsedMinutes * SECONDS_PER_MINUTE)));
            rv.setTextViewText(R.id.tvScreenOnCount, String.valueOf(screenOnCount));
            rv.setTextViewText(R.id.tvAppStartCount, String.valueOf(appStartCount));
            rv.setTextViewText(R.id.tvAppUsedCount, String.valueOf(appUsedCount));

        }

        // The canvas is 52 dp square. The oval is inset 1 dp on each side so that the 2 dp stroke,
        // centred on the oval edge, stays inside the bitmap.
        int width = 52;
        int heigth = 52;
        // 在progressBar加载一圆形进度图
        // 创建画板和画笔
        Bitmap testBitmap = Bitmap.createBitmap(DisplayUtil.dpToPx(context, width), DisplayUtil.dpToPx(context, heigth), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(testBitmap);
        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);

        // 设置弧线的颜色
        paint1.setColor(Color.rgb(0, 0xf6, 0xff));

        //设置Paint对象的样式为STROKE空心
        paint1.setStyle(Paint.Style.STROKE);

        // 设置线宽
        paint1.setStrokeWidth(DisplayUtil.dpToPx(context, 2));

        // 圆弧的外接矩形
        RectF oval = new RectF(DisplayUtil.dpToPx(context, 1), DisplayUtil.dpToPx(context, 1), DisplayUtil.dpToPx(context, width - 1), DisplayUtil.dpToPx(context, heigth - 1));
        // In Canvas angles 270 degrees is the top, so the arc grows clockwise from 12 o'clock.
        int startAngel = 270;
        // 根据小时数确定圆弧的角度
        float p = totalUsedMinutes / (float) 60;
        // 15 degrees per hour fills the circle at 24 hours; for example, 90 minutes gives p = 1.5,
        // and Math.round(22.5) = 23 degrees.
        int angel = Math.round(p * 15);
        Logger.verbose(TAG, "----------angle :" + angel);

        canvas.drawArc(oval, startAngel, angel, false, paint1);

        rv.setImageViewBitmap(R.id.percent_arc_iv, testBitmap);

    }

    /**
     * 在小时单位之后换行
     */
    private static String insertLineBreakAfterHour(String notifyTimeText) {
        // Example, if the hour string were "h": "2h15m" becomes "2h", a newline, then "15m". Text
        // ending with the unit is left alone, which keeps strArray[1] present because split drops
        // trailing empty strings. split treats the hour string as a regular expression.
        String str = app.getString(R.string.hour);
        // 如果时间文字包含小时且不以小时结尾，则在小时后面换行
        if (notifyTimeText.contains(str) && !notifyTimeText.endsWith(str)) {
            String[] strArray = notifyTimeText.split(str);

            notifyTimeText = strArray[0] + str + "\n" + strArray[1];
        }

        return notifyTimeText;
    }


    public static void sendFeedbackNotification(Context context, String title, String content) {

        // The intent opens FeedBackActivity. FLAG_CANCEL_CURRENT discards any earlier
        // PendingIntent with request code 0, so the newest intent is used.
        Intent intent = new Intent(context, FeedBackActivity.class);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 设置intent启动activity在新的任务中
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Creates the PendingIntent
        PendingIntent notifyPendingIntent =
                PendingIntent.getActivity(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_CANCEL_CURRENT
                );

        android.support.v4.app.NotificationCompat.Builder builder = new android.support.v4.app.NotificationCompat.Builder(context);
        builder.setTicker(title);
        builder.setContentTitle((CharSequence) title);
        builder.setContentText((CharSequence) content);
        builder.setSmallIcon(R.drawable.icon_small);
        builder.setWhen(System.currentTimeMillis());
        // 3 is DEFAULT_SOUND | DEFAULT_VIBRATE; muteAtNight still drops the sound at night.
        builder.setDefaults(3);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
        builder.setAutoCancel(true);
        builder.setContentIntent(notifyPendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(FEEDBACK_NOTIFY_ID, TimeLimitNotifier.muteAtNight(builder.build()));
    }

    /**
     * Shared with OverlayDialogTask and DialogCancelListener: one overlay dialog and its two text
     * views. They are created lazily on the main thread, and the dialog reference is reset to null
     * when the dialog is cancelled.
     */
    static AlertDialog singleAppDialog = null;
    static TextView dialogTitleView;
    static TextView dialogMessageView;

    public static void showDialogOnMainThread(Context context, final String title, final String message) {
        // Posting to the main looper runs the dialog task on the UI thread, whatever thread calls
        // this.
        Handler handler = new Handler(context.getMainLooper());
        handler.post(new OverlayDialogTask(context, title, message));


    }

    public static void notifySingleApp(Context context, AppInfo info, int time, int count) {
        String title = String.format(context.getString(R.string.single_app_notify_title), info.getAppName());
        // time * count is the duration passed to formatDuration; for example, 300 and 3 give 900.
        String content = String.format(context.getString(R.string.single_app_notify_content), DateUtils.formatDuration(context, time * count));

        if (AppPrefs.RemindPrefs.getNotifyMode(context) == AppPrefs.RemindPrefs.notifyModeDefault) {
            sendNotification(context, SINGLE_APP_NOTIFY_ID, title, content);
        } else {
            showDialogOnMainThread(context, title, content);
        }

    }

    /**
     * 设置夜间休息开始时间和持续时间
     */
    public static void setNightWindow(int hour, int period) {
        // The new start hour applies from the next checkTimeLimits call.
        nightStartHour = hour;
        nightWindowExtra = period;
    }

    public static void setMorningWindow(int hour, int period) {
        // Moves the end hour of the night check; for example, hour 6 extends the window through
        // 06:59.
        nightEndHour = hour;
        morningWindowExtra = period;
    }
}
