/*
 * Forwards taps on the horizontal app list in DailyUsageFragment's header to showAppDetail,
 * looking up the tapped AppInfo in the fragment's appAdapter by position and skipping null items.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.api.model.AppInfo;
import com.linearlistview.LinearListView;

class AppItemClickListener2 implements LinearListView.OnItemClickListener {
    final DailyUsageFragment this_;

    AppItemClickListener2(DailyUsageFragment this_) {
        this.this_ = this_;
    }

    @Override
    public void onItemClick(LinearListView parent, View view,
            int position, long id) {
        AppInfo info = (AppInfo) this_.appAdapter.getItem(position);
        if (info != null) {
            this_.showAppDetail(info);
        }
    }
}
