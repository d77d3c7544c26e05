/*
 * Pager for two fixed pages: page 0 is an LruFragment and any other position is a
 * StatisticsFragment. Both fragments are built once in the constructor and given the same app list
 * each time the pager asks for them.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.obretra.android.api.model.AppInfo;
import com.cytetor.android.fragment.LruFragment;
import com.cytetor.android.fragment.StatisticsFragment;

import java.util.List;

public class SecondEnterPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	private static final String TAG = "ViewPagerSecondEnterAdapter";
	Context context;
	StatisticsFragment secondFragment;
	LruFragment firstFragment;
	android.support.v4.app.FragmentManager fragmentManager;
	
	List<AppInfo> apps;
	
	public SecondEnterPagerAdapter(Context context,android.support.v4.app.FragmentManager fm,List<AppInfo> list) {
		super(fm);
		this.context = context;
		this.fragmentManager = fm;
		// The same two instances are handed out on every getItem call, not new fragments.
		secondFragment = new StatisticsFragment();
		firstFragment = new LruFragment();
		this.apps = list; 
	}

	@Override
	public Fragment getItem(int position) {
		if(position == 0) {
			// The list is pushed again on every request, so a fragment rebuilt by the pager still
			// receives the apps.
			firstFragment.setAppList(apps);
			return firstFragment;
		}else 
		{
			secondFragment.setApps(apps);
			return secondFragment;
		}
	}

	@Override
	public int getCount() {
		// Must stay consistent with the two fragments handed out by getItem(int).
		return 2;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Object obj =  super.instantiateItem(container, position);
		return obj;
	}
	
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}
}
