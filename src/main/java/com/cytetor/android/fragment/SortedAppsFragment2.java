/*
 * A BubbleOnFillingFragment variant that puts a time icon and label on the time sort button and a
 * frequency icon and label on the count button. It supplies a CachingPagerAdapter as its day
 * pager.
 */
package com.cytetor.android.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.adapter.CachingPagerAdapter;
import com.obretra.android.adapter.DayPagerAdapter;

public class SortedAppsFragment2 extends BubbleOnFillingFragment {

	/**
	 * The day goes into the arguments Bundle, so it can be read back from getArguments later.
	 */
	public static SortedAppsFragment2 newInstance(int day) {
		SortedAppsFragment2 fragment = new SortedAppsFragment2();
		Bundle args = new Bundle();
		args.putInt("day", day);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected String getFragmentName() {
		return "FragmentSortedAppsListOnFilling";
	}

	@Override
	protected void initViews(View root) {
		super.initViews(root);
		// setCompoundDrawables draws using each drawable's current bounds, so the bounds are set
		// to the intrinsic size first; without them the icon would not appear.
		Drawable drawable = getResources().getDrawable(
				R.drawable.sort_time_drawable);
		drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
				drawable.getIntrinsicHeight());
		timeButton.setCompoundDrawables(drawable, null, null, null);

		timeButton.setText(R.string.sort_time);
		Drawable drawable1 = getResources()
				.getDrawable(R.drawable.sort_freq_drawable);
		drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(),
				drawable1.getIntrinsicHeight());
		countButton.setCompoundDrawables(drawable1, null, null, null);

		countButton.setText(R.string.sort_count);
	}

	@Override
	protected DayPagerAdapter createAdapter() {
		// Passes the application context, the child fragment manager and the inherited shareHelper
		// to the adapter.
		return new CachingPagerAdapter(getActivity().getApplication(), getChildFragmentManager(), shareHelper);
	}
}
