/*
 * Base for the home screen's day pager. It finds the ViewPager, inside the sliding menu's content
 * when the layout has one, builds the subclass adapter and tracks the selected page. On each
 * resume it checks whether the day has changed since the pager was last built; if so it rebuilds
 * and jumps to the last page, and in every case it refreshes the adapter. pageCount and
 * currentPage are kept in step for getReversePosition.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.adapter.DayPagerAdapter;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.ShareBarController;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public abstract class HomePagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    protected ViewPager pager;
    protected int currentPage;
    protected int pageCount;
    protected DayPagerAdapter adapter;

    /**
     * Reference time for the day-change check in onResume; it is reset whenever that check
     * rebuilds the pager.
     */
    protected long openTime;

    protected SlidingMenu slidingMenu;

    public ShareBarController shareHelper;

    protected abstract DayPagerAdapter createAdapter();

    @Override
    protected String getFragmentName() {
        return "FragmentHomeOnFilling";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_onfilling_menu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        openTime = System.currentTimeMillis();
    }

    @Override
    protected void initViews(View v) {
        shareHelper = new ShareBarController(getActivity());
        shareHelper.showShareBar(v, "index");
        shareHelper.setShareCallback(this);

        slidingMenu = (SlidingMenu) v.findViewById(R.id.sliding_menu_layout);
        if (slidingMenu != null) {
            pager = (ViewPager) slidingMenu.getContent().findViewById(R.id.viewpager);
        } else {
            pager = (ViewPager) v.findViewById(R.id.viewpager);
        }
        // Keeps two pages alive on each side of the current one.
        pager.setOffscreenPageLimit(2);
        pager.setOnPageChangeListener(this);

        setupPager();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DateUtils.daysBetween(openTime, System.currentTimeMillis()) != 0) {
            openTime = System.currentTimeMillis();
            setupPager();
            // Jumps without animation and then reads currentPage straight from the pager.
            pager.setCurrentItem(pageCount - 1, false);
            currentPage = pager.getCurrentItem();
        }
        adapter.refresh();
        if (slidingMenu != null && slidingMenu.f()) {
            slidingMenu.d(false);
        }
    }

    /**
     * Replaces the adapter on every call and caches its page count; both initViews and the
     * day-change path call it.
     */
    protected void setupPager() {
        adapter = createAdapter();
        pager.setAdapter(adapter);
        pageCount = adapter.getCount();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public int getPageCount() {
        return pageCount;
    }

    /**
     * Distance of the current page from the last one. With 7 pages, page 6 gives 0 and page 0
     * gives 6.
     */
    public int getReversePosition() {
        return pageCount - currentPage - 1;
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
