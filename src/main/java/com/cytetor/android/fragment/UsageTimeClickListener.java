/*
 * Click handler for the total-usage line that shows the use_total_time_and_start_count string
 * through SingleAppUsageFragment.showToast, which cancels any earlier toast.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

class UsageTimeClickListener implements View.OnClickListener {
    final SingleAppUsageFragment fragment;
    
    UsageTimeClickListener(SingleAppUsageFragment aFragment) {
        fragment = aFragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.showToast(fragment.getString(R.string.use_total_time_and_start_count));
    }
}
