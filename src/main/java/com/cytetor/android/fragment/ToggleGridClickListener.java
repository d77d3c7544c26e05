/*
 * Click handler for the ranking screen's button1 that shows or hides the classify grid through
 * toggleGrid.
 */
package com.cytetor.android.fragment;

import android.view.View;

class ToggleGridClickListener implements View.OnClickListener {

    final RankingListFragment fragment;

    ToggleGridClickListener(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleGrid();
    }
}
