/*
 * List screen of installed apps, each with a blocked flag, built on AbstractListFragment. Each
 * onResume empties the shared items list and reloads it through BlackAppLoader, which receives
 * that same list. BlackAppAdapter renders the rows, and any load error is shown as the
 * network-error string.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.support.v4.content.Loader;
import android.widget.ArrayAdapter;

import com.obretra.android.R;
import com.obretra.android.adapter.BlackAppAdapter;
import com.obretra.android.api.model.BlackApp;

import java.util.List;

/**
 * 应用黑名单列表
 */
public class BlackAppListFragment extends AbstractListFragment<BlackApp> {
	private static String TAG = BlackAppListFragment.class.getSimpleName();
	
	public static BlackAppListFragment newInstance() {
		return new BlackAppListFragment();
	}

	@Override
    protected String getFragmentName() {
        return "FragmentBlackAppList";
    }
	
	@Override  
    public void onActivityCreated(Bundle savedInstanceState) {  
        super.onActivityCreated(savedInstanceState);
        
    }  
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Clearing before loadData rebuilds the list from scratch on every resume, so entries
		// never pile up across visits.
		items.clear();
        loadData();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_black_list;
	}

	@Override
	public Loader<List<BlackApp>> onCreateLoader(int id, Bundle args) {
		return new BlackAppLoader(this, getActivity(), items);
	}

	@Override
	protected int getErrorStringRes(Exception e) {
		return R.string.network_error;
	}

	@Override
	protected ArrayAdapter<BlackApp> createListAdapter(List<BlackApp> items) {
		return new BlackAppAdapter(getActivity(), items);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Pending ApiClient requests for this activity are cancelled whenever the screen pauses.
		com.http.ApiClient.cancelRequests(getActivity());
	}

	
}
