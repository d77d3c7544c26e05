/*
 * Builds the ViewPager's page adapter over the fragment's shared classifyNames list, attaches it
 * and selects the first tab; RankingListFragment.showItems posts this task to run 500 ms later.
 */
package com.cytetor.android.fragment;

import com.obretra.android.adapter.StringListPagerAdapter;

class AdapterSetupTask implements Runnable {

    final RankingListFragment fragment;

    AdapterSetupTask(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.pageAdapter = new StringListPagerAdapter(fragment.getChildFragmentManager(),
                fragment.classifyNames);
        fragment.viewPager.setAdapter(fragment.pageAdapter);
        fragment.tabBar.setSelection(0);
    }
}
