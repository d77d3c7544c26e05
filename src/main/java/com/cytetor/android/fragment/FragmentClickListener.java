/*
 * Routes clicks on the date text and the wave view to DailyUsageFragment.dispatchClick, which
 * switches on the view id.
 */
package com.cytetor.android.fragment;

import android.view.View;

class FragmentClickListener implements View.OnClickListener {
    final DailyUsageFragment this_;

    FragmentClickListener(DailyUsageFragment this_) {
        this.this_ = this_;
    }

    @Override
    public void onClick(View v) {
        this_.dispatchClick(v);
    }
}
