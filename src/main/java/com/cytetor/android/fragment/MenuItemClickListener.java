/*
 * Click handler for a MENU-tagged arc item: it hides the scroll header, then selects and checks
 * the matching record.
 */
package com.cytetor.android.fragment;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final DailyUsageFragment this_;
    final int index;

    MenuItemClickListener(DailyUsageFragment this_, int index) {
        this.this_ = this_;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        this_.scrollView.hideHeader();
        // index is the view's position in itemViews, where the count header sits at 0, so index -
        // 1 is the record's adapter position.
        this_.recordAdapter.setSelectedPosition(index - 1);
        this_.recordAdapter.markChecked(index - 1);
        this_.contentList.setSelection(index);
    }
}
