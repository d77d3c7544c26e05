package com.obretra.android.activity;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import com.obretra.android.receiver.ScreenEventReceiver;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.SystemUtils;
import com.obretra.android.util.TimeLimitNotifier;

/**
 * Usage tracking service, started at home, at boot and by the settings. It listens for the screen
 * events and keeps ServiceScheduler polling the app in front; every start applies the current
 * reminder settings.
 */
public class MonitorService extends Service implements Runnable {

    private final IBinder binder = new Binder();

    private ScreenEventReceiver screenReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen on and off can only be received by a receiver registered at run time.
        screenReceiver = new ScreenEventReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Applies the night window the settings store as "HH:mm", re-reads the day's totals and
        // redraws or drops the permanent notification, then restarts the reminder session of the
        // app in front on the scheduler's thread.
        String nightStart = AppPrefs.RemindPrefs.getNightNotifyStart(this);
        String nightEnd = AppPrefs.RemindPrefs.getNightNotifyEnd(this);
        TimeLimitNotifier.setNightWindow(AppPrefs.RemindPrefs.parseHour(nightStart), AppPrefs.RemindPrefs.parseMinute(nightStart));
        TimeLimitNotifier.setMorningWindow(AppPrefs.RemindPrefs.parseHour(nightEnd), AppPrefs.RemindPrefs.parseMinute(nightEnd));
        TimeLimitNotifier.reload(this);
        ServiceScheduler.submitTask(this);
        ServiceScheduler.startMonitor(this);
        return START_STICKY;
    }

    @Override
    public void run() {
        TimeLimitNotifier.beginSession(this, SystemUtils.lastTopPackage);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(screenReceiver);
        ServiceScheduler.stopMonitoring(this);
        super.onDestroy();
    }
}
