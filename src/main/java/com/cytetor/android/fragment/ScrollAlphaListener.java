/*
 * Fades the arc menu, the wave view, the time text and the today-info block together as
 * MyScrollView reports a changing alpha percent.
 */
package com.cytetor.android.fragment;

import com.obretra.android.R;
import com.widget.MyScrollView;

class ScrollAlphaListener implements MyScrollView.AlphaListener {
    final DailyUsageFragment this_;

    ScrollAlphaListener(DailyUsageFragment this_) {
        this.this_ = this_;
    }

    @Override
    public void onAlphaChanged(float percent) {
        // Squaring makes the fade steeper: 0.5 becomes 0.25.
        percent = percent * percent;
        this_.arcMenu.setAlpha(percent);
        this_.waveView.setAlpha(percent);
        this_.getView().findViewById(R.id.time).setAlpha(percent);
        this_.getView().findViewById(R.id.today_info_layout).setAlpha(
                percent);
    }
}
