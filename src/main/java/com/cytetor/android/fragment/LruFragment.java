/*
 * Shows AppInfo entries in a grid, or an empty-data view when there are none. The list must be
 * passed to setAppList before onCreateView runs, because onCreateView reads it once to choose
 * between building an adapter and showing the empty view.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;

import com.obretra.android.R;
import com.obretra.android.adapter.LruAppGridAdapter;
import com.obretra.android.api.model.AppInfo;

import java.util.List;

public class LruFragment extends android.support.v4.app.Fragment {


	private LruAppGridAdapter gridAdapter;
	private GridView gridView;
	private View emptyView;
	private List<AppInfo> appList;

    String tag = LruFragment.class.getSimpleName();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_lru,container,false);

		gridView = (GridView)view.findViewById(R.id.gvLru);
		ViewGroup parent = (ViewGroup)gridView.getParent();
        // The parent is passed so the empty view gets layout params, but it is not attached here.
        // It is then added at index 1 of the grid's parent.
        emptyView = inflater.inflate(R.layout.empty_data_layout, parent,false);
        parent.addView(emptyView,1);
		emptyView.setVisibility(View.INVISIBLE);

		// With a null or empty list no adapter is created, so refreshList does nothing until the
		// view is created again.
		if (appList!=null && appList.size()>0) {
			gridView.setAnimation(AnimationUtils.loadAnimation(getActivity(),
					android.R.anim.fade_in));

            gridAdapter = new LruAppGridAdapter(getActivity(), appList);
            gridView.setAdapter(gridAdapter);
		}else {
			emptyView.setVisibility(View.VISIBLE);
			gridView.setEmptyView(emptyView);
		}
		return view;
	}

	public void setAppList(List<AppInfo> appList) {
		this.appList = appList;	
    }

    /**
     * Only refreshes the adapter built in onCreateView from the list present at that time. A later
     * setAppList call does not reach that adapter.
     */
    public void refreshList() {
        if(gridAdapter!=null){
            gridAdapter.notifyDataSetChanged();
        }
    }

	
}
