/*
 * Builds a ClassifyRankingFragment for each title on first request and keeps it in a
 * position-keyed cache until the pager destroys that page. This lets outside code reach a live
 * page through getFragmentAt, which returns null for a position never built or already destroyed.
 */
package com.obretra.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.obretra.android.util.CollectionUtils;
import com.cytetor.android.fragment.ClassifyRankingFragment;

import java.util.List;

/**
 * One ClassifyRankingFragment page per title. getCount returns the title count.
 */
public class StringListPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference and indexed directly in getItem, so requested positions must be below
     * getCount.
     */
    private List<String> titles;

    /** 缓存Fragment对象 */
    private SparseArray<ClassifyRankingFragment> fragmentCache;

    public StringListPagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        this.titles = titles;
        this.fragmentCache = new SparseArray<ClassifyRankingFragment>();
    }

    @Override
    public Fragment getItem(int arg0) {
        ClassifyRankingFragment fragment = fragmentCache.get(arg0);
        if (fragment == null) {
            // The new fragment is cached right away, so later getItem or getFragmentAt calls for
            // this position return the same instance.
            fragment = ClassifyRankingFragment.newInstance(titles.get(arg0));
            fragmentCache.put(arg0, fragment);
        }
        return fragment;
    }

    /**
     * 获取缓存的Fragment对象
     * 
     * @param arg0
     *            页下标
     * @return
     */
    public ClassifyRankingFragment getFragmentAt(int arg0) {
        return fragmentCache.get(arg0);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
        // Dropped after the parent's handling, so the next getItem for this position creates a new
        // fragment and getFragmentAt returns null until then.
        fragmentCache.remove(position);
    }

    @Override
    public int getCount() {
        return CollectionUtils.count(titles);
    }

}
