/*
 * Shows tabbed groups loaded through ApiClient.getThxList. Each entry of the res array becomes a
 * tab title and a page listing its fans' names and intros. The request is tagged with fragmentName
 * and comes back through the inherited handler. parseItems fills the title list and the parallel
 * fansGroups list, and showItems builds both adapters and selects the first tab. initViews fixes
 * the tab width so a set number of tabs fit across the screen, and the tab listeners scroll in
 * steps of that width.
 */
package com.cytetor.android.fragment;

import android.app.Application;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obretra.android.R;
import com.obretra.android.adapter.FansPagerAdapter;
import com.obretra.android.adapter.TabAdapter;
import com.obretra.android.api.ApiClient;
import com.obretra.android.api.model.FansInfo;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.JsonUtils;
import com.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

public class ThxFragment extends ApiListFragment<String> {
    HorizontalScrollView tabScroll;
    TabBar tabBar;
    ViewPager pager;

    /**
     * Index of the highlighted tab, -1 until one is chosen; TabSelectionListener2 reads and
     * updates it.
     */
    int selectedTab = -1;
    int tabWidth;

    /**
     * One list of fans per tab, appended by parseItems in the same order as the names it returns.
     */
    private List<List<FansInfo>> fansGroups = new ArrayList<List<FansInfo>>();

    public static ThxFragment newInstance() {
        ThxFragment f = new ThxFragment();

        return f;
    }

    @Override
    protected void requestData() {
        Application app = getActivity().getApplication();
        ApiClient.getThxList(app, handler, fragmentName);
    }

    @Override
    protected List<String> parseItems(JsonObject json) {
        List<String> names = null;
        // A null json returns null names and adds no groups.
        if (json != null) {
            JsonArray arr = JsonUtils.getArray(json, "res");

            names = new ArrayList<String>();

            for (JsonElement obj : arr) {
                names.add(JsonUtils.getString(obj, "name"));

                JsonArray fans = JsonUtils.getArray(obj, "fans");
                List<FansInfo> list = new ArrayList<FansInfo>();
                for (JsonElement obj2 : fans) {
                    FansInfo fans2 = new FansInfo();
                    fans2.name = JsonUtils.getString(obj2, "name");
                    fans2.intros = JsonUtils.getString(obj2, "intro");
                    list.add(fans2);
                }
                fansGroups.add(list);
            }
        }
        return names;
    }

    @Override
    protected void showItems(List<String> items) {
        if (CollectionUtils.isNotEmpty(items)) {
            TabAdapter titleAdapter = new TabAdapter(getActivity(), items, tabWidth);
            tabBar.setAdapter(titleAdapter);

            // Pages come from fansGroups, so page i shows the fans under tab i.
            FansPagerAdapter adapter = new FansPagerAdapter(getChildFragmentManager(), fansGroups);
            pager.setAdapter(adapter);
            tabBar.setSelection(0);
        }
    }

    @Override
    protected int getRequestId() {
        return 14;
    }

    @Override
    protected String getRequestUrl() {
        return ApiClient.URL_GET_THX_LIST;
    }

    @Override
    protected String getFragmentName() {
        return "ThxFragment";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_thx;
    }

    @Override
    protected void initViews(View v) {
        tabScroll = (HorizontalScrollView) v.findViewById(R.id.horizontalScrollView1);

        tabBar = (TabBar) v.findViewById(R.id.tabBar);
        pager = (ViewPager) v.findViewById(R.id.viewpager);

        tabWidth = DisplayUtil.getScreenWidth(getActivity());
        // Screen width minus the margin dimension and 36dp, divided by tab_item_num and rounded
        // up: 1080 - 48 - 108 = 924 over 4 tabs gives 231.
        tabWidth = (int) Math.ceil((tabWidth - getResources().getDimension(R.dimen.activity_vertical_margin) - DisplayUtil
                .dpToPx(getActivity().getApplication(), 36.0F)) / getResources().getInteger(R.integer.tab_item_num));

        // Listeners are attached after tabWidth is set, because TabSelectionListener2 scrolls by
        // multiples of it.
        setupListeners();
    }

    private void setupListeners() {
        tabBar.setOnSelectionListener(new TabSelectionListener2(this));
        pager.setOnPageChangeListener(new TabPageChangeListener(this));
    }

    /**
     * True when any part of the view is visible; a null view counts as not visible.
     */
    boolean isViewVisible(View view) {
        if (view == null)
            return false;

        Rect rect = new Rect();
        tabScroll.getHitRect(rect);
        return view.getLocalVisibleRect(rect);
    }
}
