/*
 * Keeps the tab bar in step with swipes: each page the ViewPager selects becomes the selected tab
 * at the same index.
 */
package com.cytetor.android.fragment;

import android.support.v4.view.ViewPager;

class PageChangeListener extends ViewPager.SimpleOnPageChangeListener{

    final RankingListFragment fragment;

    PageChangeListener(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.tabBar.setSelection(position);
    }
}
