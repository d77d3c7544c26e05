/*
 * Runs the debug menu end to end against a local ApiServer. The app's HTTP traffic reaches the
 * server through the http.proxy system properties, and the debug flag is on during each test and
 * off after it. The test walks from the menu's settings row into the debug screen and checks three
 * things: that posting usage records delivers the seeded app to the server, that a sync with the
 * server stopped shows the connection error as JSON in a toast, and that system info lists the
 * device model, SDK level and version code.
 */
package com.cytetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.MainActivity;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.config.GlobalFlags;
import com.obretra.server.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class DebugTest {

    private ApiServer server;

    @Before
    public void startServerAndUnlockDebug() throws Exception {
        server = new ApiServer();
        // Port 0 lets the server pick a free port, which start returns. Pointing http.proxyHost
        // and http.proxyPort at it routes the app's plain-HTTP requests to this server.
        int port = server.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        GlobalFlags.setEnabled(true);
    }

    @After
    public void stopServerAndLockDebug() {
        // The flag is cleared before the server is stopped, so it is already off if stop throws.
        GlobalFlags.setEnabled(false);
        server.stop();
    }

    private static void click(View view) {
        view.performClick();
        // Idling the main looper for a simulated second runs the delayed work a tap starts before
        // the test reads the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The view of the fragment shown on top. */
    private static View top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contain).getView();
    }

    @Test
    public void postRecordReachesTheServerFailedSyncShowsAsJsonAndSystemInfoShowsTheDevice() throws Exception {
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        AppInfo maps = new AppInfo();
        maps.setPackageName("com.example.maps");
        maps.setAppName("Maps");
        maps.setStartTime(System.currentTimeMillis() - 60000);
        // One usage record started a minute ago gives "Post usage records" an app to send.
        app.dayDb.addAppUsage(maps);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.app_setting));
        assertEquals("Debug", ((TextView) top(main).findViewById(R.id.item_gogogo)).getText().toString());
        click(top(main).findViewById(R.id.item_gogogo));
        // The debug screen's first child holds one TextView per menu row. Their texts are joined
        // with '|', so the row set and its order are checked in one comparison.
        ViewGroup menu = (ViewGroup) ((ViewGroup) top(main)).getChildAt(0);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++)
            rows.append(((TextView) menu.getChildAt(i)).getText()).append('|');
        assertEquals("Throw a test exception|Usage-stats mode|Post usage records|Post logs|System info|Sync user info|"
                + "Refresh category properties|Refresh app categories|", rows.toString());

        click(top(main).findViewById(R.id.item_post_record_data));
        // The post completes off the main thread, so the test polls the server every 20 ms for up
        // to 10 seconds. If nothing arrives, get(0) below fails the test.
        long end = System.currentTimeMillis() + 10000;
        while (server.posted("app/record").isEmpty() && System.currentTimeMillis() < end)
            Thread.sleep(20);
        JsonObject record = server.posted("app/record").get(0).getAsJsonObject();
        assertEquals("com.example.maps", record.getAsJsonArray("apps").get(0).getAsJsonObject().get("pkg_name").getAsString());

        // server down: debug mode shows the failed sync's error as JSON, as on a phone
        server.stop();
        click(top(main).findViewById(R.id.item_sync_user_info));
        end = System.currentTimeMillis() + 10000;
        // Idles the main looper on each pass so the failed sync's toast gets shown. String.valueOf
        // turns a missing toast into "null" instead of throwing, and the loop gives up after 10
        // seconds.
        while (!String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Connection refused") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(ShadowToast.getTextOfLatestToast().contains("\"detailMessage\":\"Connection refused\""));

        click(top(main).findViewById(R.id.item_system_info));
        String info = ((TextView) top(main).findViewById(R.id.tv_system_info)).getText().toString();
        // Each system-info line is a key, a colon, two spaces and the value, ended by CRLF.
        assertTrue(info, info.contains("MODEL:  " + Build.MODEL + "\r\n"));
        assertTrue(info, info.contains("SDK:  " + Build.VERSION.SDK_INT + "\r\n"));
        assertTrue(info, info.contains("VersionCode:  15080401\r\n"));
    }
}
