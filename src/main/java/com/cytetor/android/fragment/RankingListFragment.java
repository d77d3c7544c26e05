/*
 * Shows the ranking categories as a horizontal tab bar, a pop-up grid of the same names and a
 * ViewPager with one page per name. requestData fetches the category list, parseItems turns the
 * "res" array into names, and showItems copies them into classifyNames, which the tab, grid and
 * page adapters all share. TabSelectionListener handles tab selections by scrolling the tab strip
 * and moving the pager. Page swipes and grid taps set the tab bar's selection. The sort radio
 * group writes "time" or "freq" into the activity's ObservableModel.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import com.obretra.android.R;
import com.obretra.android.adapter.StringListPagerAdapter;
import com.obretra.android.adapter.TabAdapter;
import com.obretra.android.adapter.TagAdapter;
import com.obretra.android.api.ApiClient;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.ui.AnimatedItemClickListener;
import com.obretra.android.ui.ObservableModel;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.JsonUtils;
import com.obretra.android.util.ViewUtil;
import com.widget.TabBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 前端打开的应用分类列表页，根据标签分类的排行榜
 */
public class RankingListFragment extends ApiListFragment<String> {

    ViewPager viewPager;

    GridView classifyGrid;

    HorizontalScrollView classifyScroll;

    TabBar tabBar;

    private RadioGroup sortGroup;

    private TabAdapter tabAdapter;

    StringListPagerAdapter pageAdapter;

    /**
     * This single list instance is handed to TabAdapter, TagAdapter and StringListPagerAdapter;
     * showItems refills it in place instead of replacing it.
     */
    List<String> classifyNames = new ArrayList<String>();

    /**
     * Width in pixels of one tab, computed in initViews; TabSelectionListener scrolls the strip to
     * position * tabWidth.
     */
    int tabWidth;

    TagAdapter classifyAdapter;

    /**
     * Index of the highlighted tab; it stays -1 until the first selection, so TabSelectionListener
     * has no earlier tab to reset.
     */
    int selectedTab = -1;

    /**
     * Set only when the host activity implements ObservableModel, which is why SortModeListener
     * checks it for null.
     */
    ObservableModel rankingListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ObservableModel) {
            this.rankingListener = (ObservableModel) activity;
        }
    }

    @Override
    protected String getFragmentName() {
        return "FragmentRankingList";
    }

    public static RankingListFragment newInstance() {
        RankingListFragment fragment = new RankingListFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ranking_list_layout;
    }

    @Override
    protected void initViews(View view) {
        classifyScroll = (HorizontalScrollView) view.findViewById(R.id.horizontalScrollView1);
        tabBar = (TabBar) view.findViewById(R.id.tabBar);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        classifyGrid = (GridView) view.findViewById(R.id.classify_gridview);
        sortGroup = (RadioGroup) view.findViewById(R.id.radio_group);

        // init tab width
        tabWidth = DisplayUtil.getScreenWidth(getActivity());
        // Takes the screen width, subtracts the vertical-margin dimension and 36 dp, divides over
        // tab_item_num tabs and rounds up. Example: a 1080 px screen with a 32 px margin, 36 dp =
        // 108 px and 4 tabs gives ceil(940 / 4) = 235.
        tabWidth = (int) Math.ceil((tabWidth
                        - getResources().getDimension(R.dimen.activity_vertical_margin)
                        - DisplayUtil.dipToPx(getActivity().getApplication(), 36.0F))
                        / getResources().getInteger(R.integer.tab_item_num)
        );

        // button1 shows or hides the classify grid, and the title view reloads the current page.
        view.findViewById(android.R.id.button1).setOnClickListener(
                new AnimatedClickListener(getActivity().getApplication(),
                        new ToggleGridClickListener(this), null));
        view.findViewById(android.R.id.title).setOnClickListener(
                new PageRefreshClickListener(this)
        );

        setupListeners();
    }

    private void setupListeners() {
        tabBar.setOnSelectionListener(new TabSelectionListener(this));
        viewPager.setOnPageChangeListener(new PageChangeListener(this));
        classifyGrid.setOnItemClickListener(new AnimatedItemClickListener(getActivity().getApplication(),
                new GridItemClickListener(this), null));
        // set select item listener
        sortGroup.setOnCheckedChangeListener(new SortModeListener(this));
    }

    /**
     * Does nothing until showItems has created classifyAdapter. A GONE grid gets the entry
     * animation. Otherwise the exit animation is set, and GridAnimationListener finishes the hide
     * when it ends.
     */
    final void toggleGrid() {
        if (classifyAdapter != null) {
            if (classifyGrid.getVisibility() == View.GONE) {
                ViewUtil.animateView(classifyGrid, false);
                Animation animation = AnimationUtils.loadAnimation(
                                getActivity().getApplication(),
                        R.anim.classify_gridview_animation_in
                );
                classifyGrid.setAnimation(animation);
            } else {
                Animation animation = AnimationUtils.loadAnimation(
                                getActivity().getApplication(),
                        R.anim.classify_gridview_animation_out
                );
                animation.setAnimationListener(new GridAnimationListener(this));
                classifyGrid.setAnimation(animation);
            }
        }
    }

    @Override
    protected void requestData() {
        // Fetches the category list using the handler and fragmentName inherited from
        // ApiListFragment.
        ApiClient.getRankClassify(getActivity(), handler, fragmentName);
    }

    @Override
    protected List<String> parseItems(com.google.gson.JsonObject object) {
        // Each element of the "res" array contributes its "name" field in array order, and that
        // order becomes the tab, grid and page order.
        com.google.gson.JsonArray result = JsonUtils.getArray(object, "res");
        List<String> data = new ArrayList<String>();
        for (com.google.gson.JsonElement obj : result) {
            String name = JsonUtils.getString(obj, "name");
            data.add(name);
        }
        return data;
    }

    @Override
    protected void showItems(List<String> data) {
        // A null or empty result leaves the current names and adapters in place. After the tab and
        // grid adapters are set, creating the page adapter is posted through a Handler 500 ms
        // later. Until AdapterSetupTask runs, pageAdapter keeps its previous value (null at
        // first).
        if (CollectionUtils.isNotEmpty(data)) {
            this.classifyNames.clear();
            this.classifyNames.addAll(data);
            // init the top tab bar
            tabAdapter = new TabAdapter(getActivity(), this.classifyNames, tabWidth);
            tabBar.setAdapter(tabAdapter);
            // init the grid view
            classifyAdapter = new TagAdapter(getActivity(), this.classifyNames);
            classifyGrid.setAdapter(classifyAdapter);
            // init the page adapter
            new Handler().postDelayed(new AdapterSetupTask(this), 500);
        }
    }

    @Override
    protected int getRequestId() {
        return 13;
    }

    @Override
    protected String getRequestUrl() {
        return ApiClient.URL_GET_RANK_CLASSIFY;
    }

    /**
     * A null view counts as not visible. The scroll view's hit rectangle is loaded into rect, but
     * getLocalVisibleRect overwrites rect and returns true when any part of view is visible.
     */
    boolean isViewVisible(View view) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        classifyScroll.getHitRect(rect);
        return view.getLocalVisibleRect(rect);
    }

}
