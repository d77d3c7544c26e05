/*
 * Tapping a classify-grid cell selects the tab at the same position. toggleGrid then runs the
 * grid's exit animation, because the grid is showing when it is tapped.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final RankingListFragment fragment;

    GridItemClickListener(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.tabBar.setSelection(position);
        fragment.toggleGrid();
    }
}
