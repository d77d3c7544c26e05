/*
 * Shows string tags in a grid and tracks which are checked in a boolean array indexed by position,
 * sized from the list at construction. toggle moves the single tracked selection and redraws, and
 * getView then rebuilds selectedItems from the checked flags. getSelectedItems therefore reflects
 * a toggle only after the affected views have been drawn again.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TagAdapter extends ArrayAdapter<String> {
	private List<String> selectedItems = new ArrayList<String>();
	private boolean[] checked;
	private int selectedPosition = GridView.INVALID_POSITION;

	public TagAdapter(Context context, List<String> objects) {
		super(context, 0, objects);
		checked = new boolean[CollectionUtils.size(objects)];
		clearSelection();
	}

	public void clearSelection() {
		// Loops up to getCount, which relies on checked having as many slots as the adapter has
		// items.
		for (int i = 0; i < getCount(); i++) {
			checked[i] = false;
		}
		selectedItems.clear();
	}

	public void select(int position) {
		selectedPosition = position;
		// Unlike toggle, this does not uncheck the previous selection.
		checked[position] = true;
	}

	public void toggle(int position) {
		// Example: with position 2 selected, toggle(5) unchecks 2 and checks 5; a second toggle(5)
		// unchecks 5.
		if (selectedPosition != position) {
			if (selectedPosition != GridView.INVALID_POSITION) {
				checked[selectedPosition] = false;
			}
			selectedPosition = position;
		}
		selectedItems.clear();
		checked[position] = !checked[position] ? true : false;

		notifyDataSetChanged();
	}

	public List<String> getSelectedItems() {
		return selectedItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = createTextView(parent.getContext());
		String data = getItem(position);
		tv.setText(data);
		if (checked[position]) {
			tv.setBackgroundResource(R.drawable.tag_selector);
			// Equal strings share one entry in selectedItems.
			if (!selectedItems.contains(data)) {
				selectedItems.add(data);
			}
		} else {
			tv.setBackgroundResource(R.color.transparent);
			if (selectedItems.contains(data)) {
				selectedItems.remove(data);
			}
		}
		return tv;
	}

	private TextView createTextView(Context ctx) {
		TextView tv = new TextView(ctx);
		tv.setTextColor(Color.WHITE);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(ctx.getResources().getInteger(R.integer.tag_text_size));
		tv.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		return tv;
	}
}
