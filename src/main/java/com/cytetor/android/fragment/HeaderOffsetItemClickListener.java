/*
 * Handles taps on the fragment's content list by turning the list position into a record-adapter
 * index, then toggling and selecting that record.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class HeaderOffsetItemClickListener implements AdapterView.OnItemClickListener {
    final DailyUsageFragment this_;

    HeaderOffsetItemClickListener(DailyUsageFragment this_) {
        this.this_ = this_;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // ListView positions include header views, so with the single header added in findViews,
        // position 3 maps to index 2.
        int index = position - this_.contentList.getHeaderViewsCount();
        this_.recordAdapter.toggleChecked(index);
        this_.contentList.setSelection(index);
    }
}
