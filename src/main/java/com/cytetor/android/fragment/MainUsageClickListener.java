/*
 * Click handler for the main-usage line that shows the main_usage string through
 * SingleAppUsageFragment.showToast, which cancels any earlier toast.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

class MainUsageClickListener implements View.OnClickListener {
    final SingleAppUsageFragment fragment;
    MainUsageClickListener(SingleAppUsageFragment aFragment) {
        fragment = aFragment;
    }
    
    @Override
    public void onClick(View v) {
        fragment.showToast(fragment.getString(R.string.main_usage));
    }
}
