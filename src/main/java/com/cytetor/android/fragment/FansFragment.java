/*
 * Shows a list of fan entries. newInstance packs the list into the arguments bundle, onCreate
 * reads it back, and initViews binds it to the ListView through a FansAdapter. The list must be
 * read in onCreate before initViews builds the adapter from it.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.ListView;

import com.obretra.android.R;
import com.obretra.android.adapter.FansAdapter;
import com.obretra.android.api.model.FansInfo;

import java.util.ArrayList;
import java.util.List;

public class FansFragment extends BaseFragment{
	
	public static FansFragment newInstance(final List<FansInfo> fans) {
		Bundle args  = new Bundle();
		// The cast needs an ArrayList; any other List type throws ClassCastException. The "fans"
		// key must match the one read in onCreate().
		args.putParcelableArrayList("fans", (ArrayList<? extends Parcelable>) fans);
		
		FansFragment fragment = new FansFragment();
		fragment.setArguments(args);

		return fragment;
	}
	
	public FansFragment(){
		
	}
	
	private FansAdapter adapter;

	private ListView listView;
	private List<FansInfo> fans;

	@Override
	protected String getFragmentName() {
		return "FansFragment";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_fans;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {	
		super.onCreate(savedInstanceState);
		
		// Requires arguments set by newInstance; a fragment made with the bare constructor has
		// none, so getArguments() returns null here.
		this.fans = this.getArguments().getParcelableArrayList("fans");
	}

	@Override
	protected void initViews(View view) {
		// The layout must hold a ListView with the id android.R.id.list.
		listView = (ListView) view.findViewById(android.R.id.list);
		adapter = new FansAdapter(getActivity(), this.fans);			
		listView.setAdapter(adapter);		
	}
}
