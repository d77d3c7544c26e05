/*
 * Turns the sort radio buttons into a label on the activity's ObservableModel; when the model is
 * missing, or for any other button id, nothing is set.
 */
package com.cytetor.android.fragment;

import android.widget.RadioGroup;

import com.obretra.android.R;

class SortModeListener implements RadioGroup.OnCheckedChangeListener {

    final RankingListFragment fragment;

    SortModeListener(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // "time" is the value SortedAppsFragment.applySortOrder tests for; "freq" falls into
            // its launch-count branch.
            case R.id.rbt_time:
                if (fragment.rankingListener != null) {
                    fragment.rankingListener.setLabel("time");
                }
                break;
            case R.id.rbt_count:
                if (fragment.rankingListener != null) {
                    fragment.rankingListener.setLabel("freq");
                }
                break;
        }
    }
}
