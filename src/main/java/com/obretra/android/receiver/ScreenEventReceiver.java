/*
 * Turns screen-on, screen-off and unlock broadcasts into system event records. Screen on and
 * screen off each queue a task on ServiceScheduler that writes a timestamped entry to configDb
 * with an on/off flag. Screen on also restarts monitoring and updates usage and time-limit state,
 * while unlock logs event 2 directly.
 */
package com.obretra.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obretra.android.activity.AppEventTracker;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.ServiceScheduler;
import com.obretra.android.analytics.UsageCache;
import com.teltebex.android.db.SysEventDb;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;
import com.obretra.android.util.StringUtils;
import com.obretra.android.util.TimeLimitNotifier;

/**
 * @Description: 屏幕开关、系统解锁事件
 */
public class ScreenEventReceiver extends BroadcastReceiver {
    private static final String TAG = ScreenEventReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {
        final SysEventDb db = BaseApplication.getInstance().configDb;
        // A fresh entry is built for each broadcast and handed to the queued task, so the task's
        // later write of onOff cannot touch an entry from another broadcast.
        final SysEventDb.SysEventEntry info = new SysEventDb.SysEventEntry();
        info.time = System.currentTimeMillis();
        // date holds the same timestamp converted to DateUtils's integer date form.
        info.date = DateUtils.toDateInt(info.time);
        // 点亮屏幕
        if (StringUtils.equalsNullSafe(intent.getAction(), Intent.ACTION_SCREEN_ON)) {
            ServiceScheduler.submitTask(new ScreenOnTask(this, info, db));
            ServiceScheduler.startMonitor(context);
            UsageCache.getInstance().incrementScreenOnCount(context);
            TimeLimitNotifier.updateStatusIfChanged(context);
            AppEventTracker.onScreenOn();
            AppEventTracker.initDailyState();
            Logger.debug(TAG, "屏幕点亮了！");
            // 熄灭屏幕
        } else if (StringUtils.equalsNullSafe(intent.getAction(), Intent.ACTION_SCREEN_OFF)) {
            ServiceScheduler.submitTask(new ScreenOffTask(this, info, db));
            Logger.debug(TAG, "屏幕熄灭了！");
            // 系统解锁
        } else if (StringUtils.equalsNullSafe(intent.getAction(), Intent.ACTION_USER_PRESENT)) {
            Logger.debug(TAG, "系统解锁了！");
            SysEventDb.getInstance(context).logEvent(2);
        }
    }
}
