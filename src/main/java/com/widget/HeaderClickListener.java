/*
 * XListView installs this on its footer when pull loading is enabled; a click calls startLoadMore,
 * which ignores repeats while loading is running.
 */
package com.widget;

import android.view.View;

class HeaderClickListener implements android.view.View.OnClickListener {

    HeaderClickListener(XListView xlistview) {
        super();
        listView = xlistview;
    }

    /** 点击底部视图时触发加载更多 **/
    @Override
    public void onClick(View view) {
        listView.startLoadMore();
    }

    final XListView listView;
}
