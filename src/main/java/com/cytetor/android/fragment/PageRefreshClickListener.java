/*
 * Reloads the fragment on the pager's current page when tapped. The guard covers an empty adapter
 * and the time before AdapterSetupTask has created pageAdapter.
 */
package com.cytetor.android.fragment;

import android.view.View;

class PageRefreshClickListener implements View.OnClickListener {

    final RankingListFragment fragment;

    PageRefreshClickListener(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.pageAdapter != null && fragment.pageAdapter.getCount() > 0) {
            fragment.pageAdapter.getFragmentAt(fragment.viewPager.getCurrentItem()).reloadData();
        }
    }
}
