package com.cytetor.android.fragment;

/**
 * Posted by ClassifyRankingFragment.initViews to run listView.resetHeaderHeight() 100 ms after a fresh view.
 */
class StopRefreshRunnable implements Runnable {
    
    final ClassifyRankingFragment fragment;

    StopRefreshRunnable(ClassifyRankingFragment aFragment) {
        fragment = aFragment;
    }

    @Override
    public void run() {
        fragment.listView.resetHeaderHeight();
    }
}
