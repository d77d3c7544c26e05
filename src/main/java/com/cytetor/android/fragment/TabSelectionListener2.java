/*
 * Handles taps on ThxFragment tabs. Choosing a different tab unselects the old one, scrolls the
 * strip when needed, marks the new one and moves the pager.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.ui.ItemActionListener;
import com.widget.TabBarTextView;

class TabSelectionListener2 implements ItemActionListener {
    final ThxFragment fragment;

    TabSelectionListener2(ThxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View v, int position) {
        if (fragment.selectedTab != position) {
            // -1 means no tab has been selected yet.
            if (fragment.selectedTab != -1)
                ((TabBarTextView) fragment.tabBar.getTabObject(fragment.selectedTab)).setSelectable(false);
            // Scrolls when the tab is off screen or the strip rests between tab edges: tabWidth
            // 200 and scrollX 350 leave 150, so it scrolls to 200 * position.
            if (!fragment.isViewVisible(v) || fragment.tabScroll.getScrollX() % fragment.tabWidth != 0)
                fragment.tabScroll.smoothScrollTo(fragment.tabWidth * position, 0);
            fragment.selectedTab = position;
            ((TabBarTextView) v).setSelectable(true);
            fragment.pager.setCurrentItem(fragment.selectedTab, true);
        }
    }
}
