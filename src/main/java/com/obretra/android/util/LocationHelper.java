/*
 * Starts and stops passive location updates for the whole app through one static listener, using
 * the application context read once when the class is initialized. The listener doubles as a flag:
 * non-null means a registration is active, so repeated starts are ignored until stop clears it.
 */
package com.obretra.android.util;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

import com.obretra.android.activity.BaseApplication;

public class LocationHelper {

    public static final String TAG = LocationHelper.class.getSimpleName();

    private static Context context = BaseApplication.getInstance();

    private static LocationListener listener;

    public static void startLocationUpdates() {
        if(listener == null) {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            listener = new LocationUpdateListener();
            // The passive provider only delivers fixes that other components request; updates come
            // at most every 10,000 ms and only after at least 100 m of movement.
            manager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10000, 100, listener);
        }
    }

    public static void stopLocationUpdates() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (listener != null) {
            manager.removeUpdates(listener);
            // allow startLocationUpdates to register again
            listener = null;
        }
    }

}
