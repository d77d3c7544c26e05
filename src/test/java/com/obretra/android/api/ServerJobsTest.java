/*
 * Robolectric tests that run the app's network features against an in-process ApiServer, started
 * on a free port before each test and stopped after it. The JDK's http.proxyHost and
 * http.proxyPort are pointed at that server, so plain-http requests made through URL connections
 * reach it whatever host they name. The server records posted bodies by path, which the tests read
 * back through posted. postAsAnotherClient stands in for other phones. Screens are driven with
 * taps, and waitFor polls until answers come back on Volley's threads. The tests cover feedback,
 * push replies, the ranking list, the thanks list, the update download and the screen-on sync.
 */
package com.obretra.android.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;
import com.obretra.android.activity.FeedBackActivity;
import com.obretra.android.activity.MainActivity;
import com.obretra.android.activity.MonitorService;
import com.obretra.android.activity.RankingListActivity;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.receiver.DownloadCompleteReceiver;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.PreferenceStore;
import com.obretra.server.ApiServer;
import com.teltebex.android.db.AppClassifyDao;
import com.teltebex.android.db.FeedBackContract;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.widget.TabBar;
import com.widget.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * A new server is created for each test, so no posted bodies or settings carry over between
     * tests.
     */
    private ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // Port 0 lets the server pick any free port; start returns the one it bound.
        int port = server.start(0);
        // With an http proxy set, the target host is sent to the proxy rather than resolved
        // locally, so names like api.sample.example need not exist.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers come back on Volley's threads). */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 10 s without failing, so a timeout shows up in the assertion
        // that follows. Each round advances the looper's clock 100 ms and sleeps 20 ms of real
        // time.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap: the rows hand the click on once their short animation has run. */
    private static void click(View view) {
        view.performClick();
        // One second of looper time covers the row's animation before the click is handed on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Home, then the menu's settings row: MoreFragment shown over the home pager. */
    private static MainActivity openMore() {
        // setup() takes the activity to resumed, and idle runs what it posted before the settings
        // row is tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.app_setting));
        return main;
    }

    @Test
    public void feedbackIsStoredPostedAndShown() throws Exception {
        MainActivity main = openMore();
        click(main.findViewById(R.id.item_feedback));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), started.getComponent().getClassName());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class, started).setup().get();
        EditText edit = (EditText) activity.findViewById(R.id.edit_text_feedback);

        // empty: refused with the code's toast, nothing posted
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        // The empty attempt must post nothing; the single post counted below confirms it.
        assertEquals(activity.getString(R.string.no_feed_back_content), ShadowToast.getTextOfLatestToast());

        edit.setText("Counts are off by one");
        activity.findViewById(R.id.btn_submit_feedback).performClick();
        final ListView list = (ListView) activity.findViewById(android.R.id.list);
        // The adapter reaches two entries once the sent text is in; row 1 is read below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // One body under app/feedback, from the second tap only.
        List<JsonElement> posted = server.posted("app/feedback");
        assertEquals(1, posted.size());
        assertEquals("Counts are off by one", posted.get(0).getAsJsonObject().get("content").getAsString());
        // The field is cleared after a send.
        assertEquals("", edit.getText().toString());
        // The text is also kept locally in the feedback provider, exactly once.
        Cursor c = activity.getContentResolver().query(FeedBackContract.FeedBackColumns.CONTENT_URI, null, null, null, null);
        assertEquals(1, c.getCount());
        c.close();
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Counts are off by one", ((TextView) row.findViewById(R.id.right_content)).getText().toString());
    }

    /**
     * A push-message broadcast carrying the extras that the push SDK's receiver reads.
     */
    private static Intent push(String title, String content) {
        return new Intent(XGPushBaseReceiver.ACTION_PUSH_MESSAGE)
                .putExtra(XGPushBaseReceiver.EXTRA_TITLE, title).putExtra(XGPushBaseReceiver.EXTRA_CONTENT, content);
    }

    @Test
    public void pushReplyIsStoredAndNotifiedUnlessFeedbackIsInFront() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // the feedback screen in front, and this app the one in use
        Robolectric.buildActivity(FeedBackActivity.class).setup();
        long now = System.currentTimeMillis();
        // Daily usage stats in which this app's last use is now, inside a window from 60 s ago to
        // 60 s ahead, so the app counts as the one in use.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(app.getPackageName()).setFirstTimeStamp(now - 60000)
                        .setLastTimeStamp(now + 60000).setLastTimeUsed(now).build());
        app.sendBroadcast(push("Team", "Thanks, fixed in the next version"));
        shadowOf(Looper.getMainLooper()).idle();
        // With feedback in front, the reply is stored but no notification is posted.
        assertEquals(0, shadowOf(nm).getAllNotifications().size());

        // another screen in front: the reply is notified
        Robolectric.buildActivity(MainActivity.class).setup();
        app.sendBroadcast(push("Team", "Which phone do you use?"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        assertEquals("Which phone do you use?", shadowOf(shadowOf(nm).getAllNotifications().get(0)).getContentText());

        // Sorted by time ascending, the last row is the newest reply, stored with type "server";
        // both replies are kept.
        Cursor c = app.getContentResolver().query(FeedBackContract.FeedBackColumns.CONTENT_URI,
                new String[]{"content", "type"}, null, null, "time ASC");
        assertEquals(2, c.getCount());
        c.moveToLast();
        assertEquals("Which phone do you use?", c.getString(0));
        assertEquals("server", c.getString(1));
        c.close();
    }

    /** An app/record body as ApiClient.postUsageRecord posts it: app i used minutes[i] over launches[i]. */
    private static String usage(String auid, String[] pkgs, long[] minutes, int[] launches) {
        // App i gets launches[i] records stamped with the current time. The first record carries
        // minutes[i] × 60000 ms and the rest carry 0. For example, minutes 2 and launches 1 give a
        // single record with "used":120000. A launch count of 0 gives an empty records array.
        StringBuilder apps = new StringBuilder();
        for (int i = 0; i < pkgs.length; i++) {
            apps.append(i > 0 ? "," : "").append("{\"pkg_name\":\"").append(pkgs[i]).append("\",\"records\":[");
            for (int n = 0; n < launches[i]; n++)
                apps.append(n > 0 ? "," : "").append("{\"btime\":").append(System.currentTimeMillis())
                        .append(",\"used\":").append(n == 0 ? minutes[i] * 60000 : 0).append("}");
            apps.append("]}");
        }
        return "{\"auid\":\"" + auid + "\",\"timezone\":\"UTC\",\"apps\":[" + apps + "]}";
    }

    @Test
    public void rankingListRanksWhatPhonesPostedByCategory() throws Exception {
        // phone a: app i of 25 social apps used i minutes over 26-i launches; phone b: app 25 and a game
        String[] pkgs = new String[25];
        long[] minutes = new long[25];
        int[] launches = new int[25];
        // Each entry begins with a comma, because it is appended after the Games entry in the
        // classify body.
        StringBuilder tags = new StringBuilder();
        for (int i = 1; i <= 25; i++) {
            pkgs[i - 1] = "com.example.s" + i;
            minutes[i - 1] = i;
            launches[i - 1] = 26 - i;
            tags.append(",{\"name\":\"com.example.s").append(i).append("\",\"title\":\"Social ").append(i).append("\",\"tags\":[\"Social\"]}");
        }
        // Phone a: app s1 used 1 min over 25 launches, up to s25 used 25 min over 1 launch. Phone
        // b adds s25 for 2 min and g1 for 1 min.
        postAsAnotherClient("app/record", usage("a", pkgs, minutes, launches));
        postAsAnotherClient("app/record", usage("b", new String[]{"com.example.s25", "com.example.g1"}, new long[]{2, 1}, new int[]{1, 1}));
        postAsAnotherClient("app/assign_app_classify", "{\"auid\":\"b\",\"pkg\":[{\"name\":\"com.example.g1\",\"title\":\"Game 1\","
                + "\"tags\":[\"Games\"]}" + tags + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.app_test));
        Intent started = shadowOf(main).getNextStartedActivity();
        RankingListActivity activity = Robolectric.buildActivity(RankingListActivity.class, started).setup().get();
        final Fragment ranking = activity.getSupportFragmentManager().findFragmentByTag("fragment");
        // Adapter count includes the header and footer, so more than 2 means at least one row has
        // arrived.
        waitFor(() -> rankList(ranking) != null && rankList(ranking).getAdapter().getCount() > 2);

        TabBar tabs = (TabBar) activity.findViewById(R.id.tabBar);
        assertEquals("Social", ((TextView) tabs.getTabView(0)).getText().toString());
        assertEquals("Games", ((TextView) tabs.getTabView(1)).getText().toString());
        // first page of 20, longest average time a day first: app 25, posted by both, has (25+2)/2 min
        final XListView list = rankList(ranking);
        assertEquals(20, rows(list));
        assertEquals("Social 24", rowTitle(list, 0));
        assertEquals("Social 25", rowTitle(list, 11));
        assertEquals("2 users", rowText(list, 11, R.id.freq));
        assertEquals("Avg. 13min per day", rowText(list, 11, R.id.usage_time));

        // the footer loads the next page
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
        // The second page adds the remaining 5 of 25 apps.
        waitFor(() -> rows(list) == 25);
        assertEquals(25, rows(list));

        // sorting by launches reloads from the first page, most launches first
        ((RadioButton) activity.findViewById(R.id.rbt_count)).setChecked(true);
        waitFor(() -> rows(list) == 20 && "Social 1".equals(rowTitle(list, 0)));
        assertEquals("Social 1", rowTitle(list, 0));

        // opened again with the server down: the categories Volley cached are shown
        server.stop();
        RankingListActivity offline = Robolectric.buildActivity(RankingListActivity.class, started).setup().get();
        final TabBar cached = (TabBar) offline.findViewById(R.id.tabBar);
        waitFor(() -> cached.getTabView(1) != null);
        assertEquals("Games", ((TextView) cached.getTabView(1)).getText().toString());
    }

    private static XListView rankList(Fragment ranking) {
        // The list is null until the Social page's fragment has been created with a view. A null
        // fragment list is treated as empty.
        List<Fragment> pages = ranking.getChildFragmentManager().getFragments();
        for (Fragment page : pages == null ? new ArrayList<Fragment>() : pages)
            if (page != null && "Social".equals(page.getArguments().getString("classify")) && page.getView() != null)
                return (XListView) page.getView().findViewById(android.R.id.list);
        return null;
    }

    private static int rows(XListView list) {
        // Leaves out header and footer views, counting only data rows.
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static String rowTitle(XListView list, int row) {
        return rowText(list, row, android.R.id.title);
    }

    private static String rowText(XListView list, int row, int id) {
        // Row positions skip the header views, so row 0 is the first data row.
        View v = list.getAdapter().getView(row + list.getHeaderViewsCount(), null, list);
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void thanksListShowsTheServersGroupsAndPeopleAlsoOffline() throws Exception {
        // Group "Designers" with one person whose intro holds HTML markup.
        server.addFan("Designers", "Kai", "Drew the <b>avatars</b>");
        MainActivity main = openMore();
        click(main.findViewById(R.id.item_about_us));
        showsThanks(main);
        // back, and again with the server down: the answer Volley cached is shown
        server.stop();
        // Back returns from the thanks screen. The second visit asks again while the server is
        // down.
        main.onBackPressed();
        showsThanks(main);
    }

    private static void showsThanks(MainActivity main) throws Exception {
        click(main.findViewById(R.id.item_thx));
        // The thanks screen is the fragment currently in the contain container.
        View thanks = main.getSupportFragmentManager().findFragmentById(R.id.contain).getView();
        final TabBar tabs = (TabBar) thanks.findViewById(R.id.tabBar);
        waitFor(() -> tabs.getTabView(0) != null);

        // the shipped groups (thx.json) first, then the one added
        assertEquals("Testers", ((TextView) tabs.getTabView(0)).getText().toString());
        assertEquals("Designers", ((TextView) tabs.getTabView(2)).getText().toString());
        // Tapping the third tab moves the pager to item 2.
        click(tabs.getTabView(2));
        ViewPager pager = (ViewPager) thanks.findViewById(R.id.viewpager);
        assertEquals(2, pager.getCurrentItem());
        // instantiateItem hands back the fragment for item 2, whose list is then read.
        Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, 2);
        ListView fans = (ListView) page.getView().findViewById(android.R.id.list);
        assertEquals(1, fans.getAdapter().getCount());
        View row = fans.getAdapter().getView(0, null, fans);
        assertEquals("Kai", ((TextView) row.findViewById(android.R.id.title)).getText().toString());
        // indented, and the intro's markup rendered rather than shown
        assertEquals("\u00a0\u00a0\u00a0\u00a0Drew the avatars",
                ((TextView) row.findViewById(android.R.id.message)).getText().toString().trim());
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalledWhenSignedAlike() throws Exception {
        server.setLatestVersion(15080402, "2.0", "Faster charts", "http://update-api.example/download/24pi.apk", false);
        MainActivity main = openMore();
        click(main.findViewById(R.id.item_about_us));
        click(main.findViewById(R.id.item_check_version));
        // The version check answers on a network thread, and the dialog appears once its result
        // reaches the main looper.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // update_text is formatted with the offered version name.
        assertEquals(main.getString(R.string.update_text, "2.0"), shadowOf(dialog).getTitle().toString());
        assertEquals("Faster charts", shadowOf(dialog).getMessage().toString());

        // the download goes to the system's download manager
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        // The download's id is kept in the "update" preferences; the stored id picks the request
        // that is checked.
        long id = PreferenceStore.getLong(DownloadCompleteReceiver.KEY_DOWNLOAD_ID, 0L, app, "update");
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals("http://update-api.example/download/24pi.apk", shadowOf(request).getUri().toString());

        // done, and signed as the installed app: the installer is started
        String apk = shadowOf(request).getDestination().getPath();
        finishDownload(request, apk, "3082aa");
        // The completion broadcast carries no download id extra.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the downloaded file, with the package-archive MIME type.
        assertEquals(apk, install.getData().getPath());
    }

    @Test
    public void downloadSignedOtherwiseIsNotInstalled() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://update-api.example/download/24pi.apk"));
        request.setDestinationInExternalFilesDir(app, null, "24pi.apk");
        // The id from enqueue is stored where the update flow stores its own.
        PreferenceStore.putLong(DownloadCompleteReceiver.KEY_DOWNLOAD_ID, dm.enqueue(request), app, "update");
        // The archive's signature differs from the installed app's.
        finishDownload(request, shadowOf(request).getDestination().getPath(), "3082bb");

        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        // Read with default -1, so the expected 0 shows that the key was set to 0, not removed.
        assertEquals(0L, PreferenceStore.getLong(DownloadCompleteReceiver.KEY_DOWNLOAD_ID, -1L, app, "update"));
    }

    /** The download is done; the app is signed "3082aa", the downloaded archive apkSignature. */
    private static void finishDownload(DownloadManager.Request request, String apk, String apkSignature) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("3082aa")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature(apkSignature)};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, archive);
    }

    @Test
    public void screenOnSyncPostsUsageAndStoresServerCategories() throws Exception {
        // another phone put com.example.mail under "Social"
        postAsAnotherClient("app/assign_app_classify",
                "{\"auid\":\"other\",\"pkg\":[{\"name\":\"com.example.mail\",\"title\":\"Mail\",\"tags\":[\"Social\"]}]}");
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        long start = System.currentTimeMillis() - 120000;
        AppInfo mail = new AppInfo();
        mail.setPackageName("com.example.mail");
        mail.setAppName("Mail");
        mail.setStartTime(start);
        // One pending row started two minutes ago, plus 60 s of usage in the helper store.
        app.dayDb.addAppUsage(mail);
        app.helperDb.addUsage(mail, 60000);

        // the tracking service hears the screen come on
        Robolectric.buildService(MonitorService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        final AppClassifyDao classify = AppClassifyDao.getInstance(app);
        // Both effects of one sync: the usage post and the fetched category stored locally.
        waitFor(() -> !server.posted("app/record").isEmpty() && "Social".equals(classify.queryClassify("com.example.mail")));

        JsonObject record = server.posted("app/record").get(0).getAsJsonObject();
        assertEquals(AppUtils.getDeviceUuid(app), record.get("auid").getAsString());
        JsonObject usage = record.getAsJsonArray("apps").get(0).getAsJsonObject();
        assertEquals("com.example.mail", usage.get("pkg_name").getAsString());
        // btime carries the start time stored in dayDb unchanged.
        assertEquals(start, usage.getAsJsonArray("records").get(0).getAsJsonObject().get("btime").getAsLong());
        assertEquals("Social", classify.queryClassify("com.example.mail"));
        // the posted rows count as sent
        waitFor(() -> app.dayDb.queryAll().isEmpty());
        assertTrue(app.dayDb.queryAll().isEmpty());
    }

    private static void postAsAnotherClient(String path, String json) throws Exception {
        // Sent through the proxy to the test server, like the app's own requests. Any status other
        // than 200 fails the test.
        HttpURLConnection http = (HttpURLConnection) new URL("http://api.sample.example/" + path).openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, http.getResponseCode());
        http.disconnect();
    }
}
