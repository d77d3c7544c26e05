package com.app.provider;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.obretra.android.util.Logger;

class UriChangeObserver extends ContentObserver {

    final ProviderTest testCase;

    /**
     * Creates a content observer.
     *
     * @param handler The handler to run {@link #onChange} on, or null if none.
     */
    UriChangeObserver(ProviderTest testCase, Handler handler) {
        super(handler);
        this.testCase = testCase;
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // Only the one-argument variant is forwarded.
        super.onChange(selfChange);
        Logger.info("test", "objectData base has changed ---->" + uri.getPath());
    }

}
