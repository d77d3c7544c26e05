package com.obretra.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.obretra.android.util.ShareBarController;
import com.cytetor.android.fragment.BaseFragment;
import com.cytetor.android.fragment.SortedAppsFragment;

public class CachingPagerAdapter extends DayPagerAdapter {

	public CachingPagerAdapter(Context context, FragmentManager fm,
			ShareBarController fragmentParams) {
		super(context, fm, fragmentParams);
	}

	@Override
	protected BaseFragment createFragment(int position) {
		// The cache is checked and filled here too, so a direct call reuses the same fragment. The
		// index is reversed as getCount() - position - 1.
		BaseFragment f = getCachedFragment(position);
		if (f == null) {
			f = SortedAppsFragment.newInstance(getCount() - position - 1, fragmentParams);
			fragmentCache.put(position, f);
		}
		return f;
	}

}
