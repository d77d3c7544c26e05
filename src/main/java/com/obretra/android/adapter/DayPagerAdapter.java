package com.obretra.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.ShareBarController;
import com.cytetor.android.fragment.BaseFragment;
import com.cytetor.android.fragment.DailyUsageFragment;
import com.cytetor.android.fragment.WaterDayFragment;

public class DayPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Computed on the first getCount() call of this adapter; a rebuilt pager (a new day) counts
     * again.
     */
    private int dayCount = 0;

    /** 缓存Fragment对象 */
    protected SparseArray<BaseFragment> fragmentCache;
    protected Context context;
    protected ShareBarController fragmentParams;


    public DayPagerAdapter(Context context, FragmentManager fm,
            ShareBarController fragmentParams) {
        super(fm);
        fragmentCache = new SparseArray<BaseFragment>();
        this.context = context;
        this.fragmentParams = fragmentParams;
    }

    @Override
    public Fragment getItem(int arg0) {
        // Fragments are cached per position until destroyItem(ViewGroup, int, Object) removes the entry.
        BaseFragment f = fragmentCache.get(arg0);
        if (f == null) {
            f = createFragment(arg0);
            fragmentCache.put(arg0, f);
        }
        return f;
    }

    protected BaseFragment createFragment(int position) {
        BaseFragment f;
        // The last position gets a WaterDayFragment with index 0. The others are reversed, e.g.
        // with getCount() = 4 position 0 passes 3.
        if (position == getCount() - 1) {
            f = WaterDayFragment.newInstance(0, fragmentParams);
        } else {
            f = DailyUsageFragment.newInstance(getCount() - position - 1, false,
                    fragmentParams);
        }
        return f;
    }

    public BaseFragment getCachedFragment(int position) {
        return fragmentCache.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        fragmentCache.remove(position);
    }

    @Override
    public int getCount() {
        // Zero means not yet computed.
        if (dayCount == 0) {
            long installTime = AppPrefs.getInstallTime(context);
            int days = DateUtils.daysBetween(installTime,
                    System.currentTimeMillis());
            // The install day counts as one page: installed today gives 1, three days ago gives 4.
            // A negative span, from a clock set back, also gives 1.
            if (days <= 0) {
                days = 1; // 当天
            } else {
                days += 1;
            }
            dayCount = days;
        }
        return dayCount;
    }

    /**
     * Makes every page again, since getItemPosition answers POSITION_NONE, so each reloads its day.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE: pages are recreated on data change
        return -2;
    }

}
