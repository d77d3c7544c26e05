/*
 * Shows six fixed activity categories in a grid, reports the tapped one to the activity listener
 * and highlights it in the adapter. createAdapter builds one TypeEntry per category from two
 * parallel arrays, and bindViews installs that adapter on the grid.
 */
package com.cytetor.android.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.obretra.android.R;
import com.obretra.android.adapter.ClassifyAdapter;
import com.obretra.android.adapter.TextArrayAdapter;
import com.obretra.android.ui.AnimatedItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FragmentTimeRecordClassify extends ActionFragment implements AdapterView.OnItemClickListener {
	/**
	 * Parallel to typeLabels: entry i of each array describes the same category, so both must keep
	 * the same length and order.
	 */
	private final String[] typeKeys = new String[] {
		"type_game","type_read","type_relex","type_sport","type_study","type_work"
	};
	private final int[] typeLabels = new int[] {
		R.string.string_game,
		R.string.string_read,
		R.string.string_relex,
		R.string.string_sport,
		R.string.string_study,
		R.string.string_work
	};
	
	protected GridView listView;
	@Override
	protected int getLayoutId() {
		return R.layout.activity_type_selector;
	}
	
	@Override
	void bindViews(View view) {
		listView = (GridView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new AnimatedItemClickListener(getActivity(), this));
		adapter = createAdapter();
		listView.setAdapter(adapter);
	}

	@Override
	protected TextArrayAdapter createAdapter() {
		List<TypeEntry> data = new ArrayList<TypeEntry>();
		// Walks typeKeys and indexes typeLabels with the same i; position 2, for example, yields
		// the key "type_relex" with R.string.string_relex.
		for (int i = 0, size = typeKeys.length; i < size; i++) {
			TypeEntry entry = new TypeEntry();
			entry.type = typeKeys[i];
			entry.labelResId=typeLabels[i];
			data.add(entry);
		}
		return new ClassifyAdapter(getActivity(), data);
	}
	
	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		// The listener receives the entry before the adapter marks that position as selected.
		activityListener.onClassifySelected((TypeEntry) adapter.getItem(position));
		((ClassifyAdapter) adapter).setSelectedPosition(position);
	}
	public static class TypeEntry implements Serializable {
		public String type;
		public int labelResId;
	}
}
