/*
 * Fills a list of people with a name line and an introduction line, reusing recycled rows through
 * a tag-stored holder and rendering each introduction as HTML.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.FansInfo;

import java.util.List;

public class FansAdapter extends ArrayAdapter<FansInfo> {
	/**
	 * Wraps the introduction in a paragraph that starts with four non-breaking spaces, so
	 * Html.fromHtml shows it indented; plain spaces would be collapsed.
	 */
	private String itemFormat = "<p>&nbsp;&nbsp;&nbsp;&nbsp;%s</p>";

	public FansAdapter(Context context, List<FansInfo> objects) {
		// Resource 0 is passed because getView inflates its own layout.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FansViewHolder holder;
		if (convertView == null) {
			holder = new FansViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.thx_list_item, null);		
			holder.name = (TextView) convertView.findViewById(android.R.id.title);
			holder.intro = (TextView) convertView.findViewById(android.R.id.message);
			convertView.setTag(holder);
		} else {
			holder = (FansViewHolder) convertView.getTag();
		}

		FansInfo item = getItem(position);

		holder.name.setText(item.name);
		holder.intro.setText(Html.fromHtml(String.format(itemFormat,
				item.intros)));

		return convertView;
	}

	static class FansViewHolder {
		TextView name, intro;
	}
}
