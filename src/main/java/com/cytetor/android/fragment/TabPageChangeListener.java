/*
 * Keeps the ThxFragment tab bar in step with the pager by selecting the tab for the page the user
 * swiped to.
 */
package com.cytetor.android.fragment;

import android.support.v4.view.ViewPager;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final ThxFragment fragment;

    TabPageChangeListener(ThxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        fragment.tabBar.setSelection(position);
    }
}
