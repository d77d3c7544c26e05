package com.obretra.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.sqlite.SQLiteDatabase;

import com.obretra.android.activity.AppEventTracker;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.TimeLimitNotifier;
import com.teltebex.android.db.MpmDbHelper;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** What the tests of one class share so that each test starts as on a phone. */
public final class FreshProcess {

    /**
     * On a phone each test would start in a fresh process. Robolectric keeps the app's statics from
     * one test of a class to the next: point those that hold the application at this test's, and open
     * the stores' one shared connection on this test's mpm.db.
     */
    public static void reset() {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        try {
            for (Field f : new Field[]{AppPrefs.class.getDeclaredField("appContext"),
                    TimeLimitNotifier.class.getDeclaredField("app"),
                    AppEventTracker.class.getDeclaredField("context")}) {
                f.setAccessible(true);
                f.set(null, app);
            }
            Field db = MpmDbHelper.class.getDeclaredField("db");
            db.setAccessible(true);
            SQLiteDatabase shared = (SQLiteDatabase) db.get(null);
            if (!app.getDatabasePath("mpm.db").getPath().equals(shared.getPath())) {
                shared.close();
                db.set(null, app.helperDb.getWritableDatabase());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs an app in the shadow PackageManager under the given label. */
    public static void installApp(String pkg, String label) {
        ApplicationInfo ai = new ApplicationInfo();
        ai.packageName = pkg;
        ai.name = label;
        ai.nonLocalizedLabel = label;
        ai.sourceDir = "/data/app/" + pkg + ".apk";
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = ai;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(pi);
        // a lookup that misses rebuilds the app's package cache, as after an install on a phone
        AppUtils.getPackageInfo(pkg, RuntimeEnvironment.getApplication());
    }
}
