/*
 * newInstance stores the page index under the "day" argument. createAdapter supplies a
 * ReverseStatsPagerAdapter built from the application, the child fragment manager and the
 * inherited shareHelper.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;

import com.obretra.android.adapter.DayPagerAdapter;
import com.obretra.android.adapter.ReverseStatsPagerAdapter;

public class DayFragment extends SortedAppsFragment2 {

	public static DayFragment newInstance(int pageIndex) {
		DayFragment f = new DayFragment();
		Bundle args = new Bundle();
		args.putInt("day", pageIndex);
		f.setArguments(args);

		return f;
	}
	
	@Override
	protected String getFragmentName() {
		return "FragmentClassifyOnFilling";
	}

	@Override
	protected DayPagerAdapter createAdapter() {
		return new ReverseStatsPagerAdapter(getActivity().getApplication(), getChildFragmentManager(), shareHelper);
	}	
}
