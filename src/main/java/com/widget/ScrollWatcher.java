/*
 * Calls showHeader on the scroll view once per fling, when the list's first visible child reaches
 * the top edge.
 */
package com.widget;

import android.widget.AbsListView;

class ScrollWatcher implements AbsListView.OnScrollListener {

    ScrollWatcher(MyScrollView myscrollview) {
        super();
        scrollView = myscrollview;
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
        if (!notified && abslistview.getChildAt(0) != null
                && abslistview.getChildAt(0).getTop() == 0 && flinging) {
            notified = true;
            scrollView.showHeader();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        // State 2 is a fling. Entering one clears notified so that a single notification is armed,
        // and any other state disarms it.
        flinging = i == 2;
        notified = !flinging;
    }

    boolean flinging;
    boolean notified;
    final MyScrollView scrollView;
}
