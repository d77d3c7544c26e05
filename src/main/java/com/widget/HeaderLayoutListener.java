package com.widget;

import android.view.ViewTreeObserver;

/**
 * Reads the header content's height once it is laid out, as the height that pull-to-refresh must
 * pass, then stops listening.
 */
class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final XListView listView;

    HeaderLayoutListener(XListView xlistview) {
        listView = xlistview;
    }

    @Override
    public void onGlobalLayout() {
        listView.headerHeight = listView.headerContent.getHeight();
        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
