/*
 * Walks the help and about screens reached from the More screen. It covers guide pages and FAQ
 * answers taken from the string arrays, the navigation guide reopened with its enter button hidden
 * on the last page, and the community web page with its back button. It also covers the team
 * grid's five-tap unlock of debug mode and one-key sharing. Screens are fragments in the
 * R.id.contain container, so each step looks up the top fragment's view again after every tap or
 * back press. The debug flag is cleared after each test because the unlock test sets it.
 */
package com.cytetor.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.activity.MainActivity;
import com.obretra.android.activity.NavigateActivity;
import com.obretra.android.config.GlobalFlags;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.g;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.UMImage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HelpAboutTest {

    @After
    public void lockDebug() {
        GlobalFlags.setEnabled(false);
    }

    /** A tap: rows hand the click on once their short animation has run. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void clickRow(ListView list, int row) {
        // The row index serves as view index, position and id alike. This matches only while the
        // list is unscrolled, so that child index and adapter position agree.
        list.performItemClick(list.getChildAt(row), row, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs the work the home screen posted during setup before any test taps it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The menu's settings row opens the More screen. */
    private static void openMore(MainActivity main) {
        click(main.findViewById(R.id.app_setting));
    }

    /** The view of the fragment shown on top. */
    private static View top(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.contain).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void back(MainActivity main) {
        // Each back press pops one screen. Idling lets the pop finish before the next lookup of
        // the top fragment.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void helpShowsGuidesFaqAnswersAndTheGuideAgain() {
        MainActivity main = home();
        openMore(main);
        click(top(main).findViewById(R.id.item_help_items));

        click(top(main).findViewById(R.id.item_help_auto_start));
        ListView guides = (ListView) top(main).findViewById(R.id.listView_help_page);
        // The guide list shows one row per entry of the help_list array.
        assertEquals(main.getResources().getStringArray(R.array.help_list).length, guides.getAdapter().getCount());
        clickRow(guides, 1);
        // Tapping row 1 opens a screen with entry 1 of help_list_title and of help_list_detail1.
        assertEquals(main.getResources().getStringArray(R.array.help_list_title)[1], text(top(main), R.id.help_text1));
        assertEquals(main.getResources().getStringArray(R.array.help_list_detail1)[1], text(top(main), R.id.help_text2));
        // Two back presses: detail to guide list, then guide list to the help screen.
        back(main);
        back(main);

        assertEquals("FAQ", text(top(main), R.id.item_help_faq));
        click(top(main).findViewById(R.id.item_help_faq));
        clickRow((ListView) top(main).findViewById(R.id.listView_help_page), 2);
        // FAQ row 2 shows entry 2 of faq_title as its title and entry 2 of faq_answer as its
        // content.
        assertEquals(main.getResources().getStringArray(R.array.faq_title)[2], text(top(main), R.id.title));
        assertEquals(main.getResources().getStringArray(R.array.faq_answer)[2], text(top(main), R.id.content));
        back(main);
        back(main);

        // the guide again, without its entry button
        click(top(main).findViewById(R.id.item_navigation));
        // The guide is its own activity, so the test reads the intent MainActivity started. It
        // then builds NavigateActivity from that same intent, so whatever the intent carries
        // reaches the guide.
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigateActivity.class.getName(), guide.getComponent().getClassName());
        NavigateActivity navigate = Robolectric.buildActivity(NavigateActivity.class, guide).setup().get();
        ViewPager pages = (ViewPager) navigate.findViewById(R.id.navigate_pager);
        // Jumps to the last page without smooth scrolling; idling then lets the page change settle
        // before the enter button is checked.
        pages.setCurrentItem(pages.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, navigate.findViewById(R.id.enter_app_btn).getVisibility());
    }

    @Test
    public void communityPageLoadsItsSiteAndBackLeavesIt() {
        MainActivity main = home();
        openMore(main);
        click(top(main).findViewById(R.id.item_wsq));
        WebView web = (WebView) top(main).findViewById(R.id.frag_wsq_webview);
        assertEquals("https://wsq.qq.com/WSQ_SITE_ID", shadowOf(web).getLastLoadedUrl());
        // The community page's WebView must also have JavaScript enabled.
        assertTrue(web.getSettings().getJavaScriptEnabled());

        click(top(main).findViewById(R.id.btn_wsq_back));
        // The page's own back button must return to the More screen.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.contain) instanceof MoreFragment);
    }

    @Test
    public void fiveTapsOnBothAvatarsUnlockTheDebugRow() {
        MainActivity main = home();
        openMore(main);
        // Before the unlock, the debug row on the More screen is hidden.
        assertEquals(View.GONE, top(main).findViewById(R.id.item_gogogo).getVisibility());
        click(top(main).findViewById(R.id.item_about_us));

        // support us: the market page of this app
        click(top(main).findViewById(R.id.item_support_us));
        // Support us starts a market intent for this app's package.
        Intent market = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=com.obretra.android", market.getDataString());

        click(top(main).findViewById(R.id.item_team));
        GridView team = (GridView) top(main).findViewById(R.id.gridView);
        // Children 4 and 5 of the team grid are the two avatars, tapped alternately five times
        // each. The flag must still be off after each tap on the first, including the fifth, and
        // on only after the fifth tap on the second.
        View first = team.getChildAt(4);
        View second = team.getChildAt(5);
        for (int i = 0; i < 5; i++) {
            first.performClick();
            assertFalse(GlobalFlags.getEnabled());
            second.performClick();
        }
        assertTrue(GlobalFlags.getEnabled());
        assertEquals("调试模式打开啦！", ShadowToast.getTextOfLatestToast());

        // the More screen, opened again, offers the debug menu
        back(main);
        // Three back presses leave team, about-us and More, so openMore shows the More screen
        // again with the flag now on.
        back(main);
        back(main);
        openMore(main);
        assertEquals(View.VISIBLE, top(main).findViewById(R.id.item_gogogo).getVisibility());
    }

    @Test
    public void shareCapturesTheScreenAndHandsTextAndImageToThePlatform() {
        MainActivity main = home();
        click(main.findViewById(R.id.one_key_share));
        assertEquals(View.VISIBLE, main.findViewById(R.id.one_share_bar).getVisibility());
        click(main.findViewById(R.id.one_btn_weibo));

        // The Sina handler in SocializeConfig keeps what it was handed. Its content must be
        // share_title, and its title carries the day's text and the link.
        SinaShareContent shared = (SinaShareContent) SocializeConfig.INSTANCE.handlers.get(g.SINA).shared;
        // the day's figures in one of the share_index lines, then the link
        assertEquals(main.getString(R.string.share_title), shared.content);
        // The title must hold a number followed by " apps", then end in a space and share_url.
        assertTrue(shared.title, shared.title.matches(".*\\d+ apps.* " + main.getString(R.string.share_url)));
        Bitmap screen = ((UMImage) shared.media).bitmap;
        // The shared image is a capture of the window, as wide as the decor view.
        assertEquals(main.getWindow().getDecorView().getWidth(), screen.getWidth());
    }
}
