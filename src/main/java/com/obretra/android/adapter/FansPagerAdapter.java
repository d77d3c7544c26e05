package com.obretra.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obretra.android.api.model.FansInfo;
import com.cytetor.android.fragment.FansFragment;
import com.obretra.android.util.CollectionUtils;

import java.util.List;

/**
 * One page per group in fansGroups. getCount returns the number of groups.
 */
public class FansPagerAdapter extends FragmentStatePagerAdapter {

    /** 缓存Fragment对象 */
    private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>();
    private List<List<FansInfo>> fansGroups;

    public FansPagerAdapter(FragmentManager fm, List<List<FansInfo>> groups) {
        super(fm);
        this.fansGroups = groups;
    }

    @Override
    public Fragment getItem(int arg0) {
        Fragment fragment = fragmentCache.get(arg0);
        if (fragment == null) {
            // arg0 must be inside fansGroups or get throws.
            fragment = FansFragment.newInstance(fansGroups.get(arg0));
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return CollectionUtils.count(fansGroups);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // The cached fragment for this position is dropped after the parent's handling, so the
        // next getItem(position) builds a new one.
        fragmentCache.remove(position);
    }

}
