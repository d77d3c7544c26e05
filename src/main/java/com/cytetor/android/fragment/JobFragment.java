/*
 * Fragment for the fragment_job layout, named FragmentJob. Its initViews is empty, so the layout
 * gets no listeners or data.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;

public class JobFragment extends BaseFragment {

	public static JobFragment newInstance() {
		return new JobFragment();
	}

	@Override
	protected String getFragmentName() {
		return "FragmentJob";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_job;
	}

	@Override
	protected void initViews(View container) {

	}

}
