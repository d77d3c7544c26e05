/*
 * Lists help entries from a string array, one text row each. getCount treats a null array as
 * empty, but getItem and getView index the array directly, so positions must be below that count.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obretra.android.R;

public class HelpAdapter extends BaseAdapter {
	private Context context;
	private String[] items;
	LayoutInflater inflater;

	public HelpAdapter(Context context, String[] items) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.items = items;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is reused as it is; only its help_who text is replaced, found by id
			// on each bind because no holder is kept.
			convertView = inflater.inflate(
					R.layout.page_help_item,
					null);
		}
		TextView tvWho = (TextView) convertView.findViewById(R.id.help_who);
		tvWho.setText(items[position]);
		return convertView;
	}
}
