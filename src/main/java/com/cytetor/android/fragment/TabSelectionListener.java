/*
 * Applies a tab selection: it clears the previous tab's highlight, scrolls the tab strip when
 * needed, highlights the new tab, and moves the pager and the classify grid to the same position.
 * Selecting the tab that is already selected does nothing.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.ui.ItemActionListener;
import com.widget.TabBarTextView;

class TabSelectionListener  implements ItemActionListener {

    final RankingListFragment fragment;

    TabSelectionListener(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemAction(View view, int position) {
        if (fragment.selectedTab != position) {
            // reset the old tab
            if (fragment.selectedTab != -1) {
                ((TabBarTextView) fragment.tabBar.getTabObject(fragment.selectedTab)).setSelectable(false);
            }
            // check scroll of the tab bar
            if (fragment.isViewVisible(view)) {
                int scrollX = fragment.classifyScroll.getScrollX();
                // A visible tab triggers a scroll only when the strip is off a tab boundary. With
                // tabWidth 235, scrollX 470 stays put, while scrollX 500 scrolls to position *
                // 235.
                if (scrollX % fragment.tabWidth != 0) {
                    // smooth scroll the tab bar
                    fragment.classifyScroll.smoothScrollTo(position * fragment.tabWidth, 0);
                }
            } else {
                // smooth scroll the tab bar
                fragment.classifyScroll.smoothScrollTo(position * fragment.tabWidth, 0);
            }
            // now go and show this tab
            fragment.selectedTab = position;
            ((TabBarTextView) view).setSelectable(true);
            fragment.viewPager.setCurrentItem(position, false);
            fragment.classifyAdapter.toggle(position);
        }
    }
}
