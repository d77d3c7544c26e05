/*
 * Callback for the fragment's bind to MonitorService: on connect it keeps the binder, wraps it in
 * a PreferenceChangeListener and registers that with the reminder preferences.
 */
package com.cytetor.android.fragment;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obretra.android.ui.PreferenceChangeListener;
import com.obretra.android.util.AppPrefs;

class NotifyServiceConnection implements ServiceConnection {
    final NotifySettingsFragment fragment;

    NotifyServiceConnection(NotifySettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        // A null binder leaves serviceClient null, so onResume then skips registering.
        if (binder != null) {
            fragment.serviceBinder = binder;
            fragment.serviceClient = new PreferenceChangeListener(fragment.getActivity(), fragment.serviceBinder);
            AppPrefs.RemindPrefs.registerPrefListener(fragment.context, fragment.serviceClient);
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }
}
