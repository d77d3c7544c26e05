/*
 * Reacts to which part MyScrollView reports after scrolling, as set up in buildItems: entering the
 * header collapses an expanded arc menu, and entering the content clears the record adapter's
 * selection by setting it to -1. Drag changes are ignored.
 */
package com.cytetor.android.fragment;

import com.widget.MyScrollView;

class ScrollStateListener implements MyScrollView.ScrollListener {
    final DailyUsageFragment this_;

    ScrollStateListener(DailyUsageFragment this_) {
        this.this_ = this_;
    }

    @Override
    public void onScrolled(int part) {
        if (part == MyScrollView.PART_HEADER) {
            if (this_.arcMenu.isExpanded()) {
                this_.arcMenu.switchState(false);
            }
        } else if (part == MyScrollView.PART_CONTENT) {
            this_.recordAdapter.setSelectedPosition(-1);
        }
    }
    @Override
    public void onDragChanged(boolean isDraging) {
        
    }
}
