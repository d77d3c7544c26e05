/*
 * Builds each day page as a SwitchBubbleTimeLineFragment, passing the index reversed from the
 * position. DayPagerAdapter supplies the day count, the per-position fragment cache and the
 * recreation of pages on refresh.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.obretra.android.util.ShareBarController;
import com.cytetor.android.fragment.BaseFragment;
import com.cytetor.android.fragment.SwitchBubbleTimeLineFragment;

/**
 * 倒序的DayPagerAdapter，最右边为当天
 */
public class ReverseDayPagerAdapter extends DayPagerAdapter {

    public ReverseDayPagerAdapter(Context context, FragmentManager fm,
            ShareBarController fragmentParams) {
        super(context, fm, fragmentParams);
    }

    @Override
    protected BaseFragment createFragment(int position) {
        // The index is reversed: with getCount() = 5, position 4 passes 0 and position 0 passes 4.
        return SwitchBubbleTimeLineFragment.newInstance(getCount() - position - 1,
                fragmentParams);
    }

}
