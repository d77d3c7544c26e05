package com.obretra.android.adapter;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.obretra.android.util.ShareBarController;
import com.cytetor.android.fragment.BaseFragment;
import com.cytetor.android.fragment.ClassifyFragment;

public class ReverseStatsPagerAdapter extends DayPagerAdapter {

	public ReverseStatsPagerAdapter(Context context, FragmentManager fm,
			ShareBarController fragmentParams) {
		super(context, fm, fragmentParams);
	}

	@Override
	protected BaseFragment createFragment(int position) {
		// Same reversed index as the day pager: with getCount() = 3, position 2 passes 0 and position 0
		// passes 2.
		return ClassifyFragment.newInstance(getCount() - position - 1,
				fragmentParams);
	}

}
