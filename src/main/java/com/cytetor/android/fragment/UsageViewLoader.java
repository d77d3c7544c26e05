/*
 * Loader built by DailyUsageFragment.onCreateLoader. loadData stores the day's top usage group and
 * app list on the fragment, then returns the arc-menu views; updateAdapter later reads the stored
 * fields.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.view.View;

import java.util.List;

class UsageViewLoader extends AbstractAsyncLoader {

    final DailyUsageFragment this_;

    UsageViewLoader(DailyUsageFragment this_, Context context) {
        super(context, null);
        this.this_ = this_;
    }

    @Override
    public Object loadData() throws Exception {
        return loadViews();
    }

    public List<View> loadViews() throws Exception {
        this_.usageGroup = this_.loadUsageGroups(getContext());
        return this_.buildItems();
    }

}
