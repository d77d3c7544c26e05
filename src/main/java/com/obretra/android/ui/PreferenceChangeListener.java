package com.obretra.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

import com.obretra.android.activity.MonitorService;

/**
 * Registered on the reminder preferences while the monitor service is bound: each change starts
 * the service again, so it applies the new values.
 */
public class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {

    private final Context context;
    private final IBinder binder;

    public PreferenceChangeListener(Context context, IBinder binder) {
        this.context = context;
        this.binder = binder;
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Nothing to tell once the service has died; it reads the preferences when it starts.
        if (binder.isBinderAlive()) {
            context.startService(new Intent(context, MonitorService.class));
        }
    }
}
