/*
 * Shows each AppInfo as a bare icon view, 25 dp square, for a grid of app icons such as those in
 * the timeline rows.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obretra.android.api.model.AppInfo;
import com.obretra.android.util.DisplayUtil;

import java.util.List;

public class AppIconAdapter extends  ArrayAdapter<AppInfo> {

	public AppIconAdapter(Context context, List<AppInfo> objects) {
		super(context, 0, objects);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built on every call, so convertView is never reused.
		ImageView icon = new ImageView(parent.getContext());
		icon.setImageDrawable(getItem(position).getIcon());
		int width = DisplayUtil.dipToPx(getContext(), 25);
		icon.setLayoutParams(new AbsListView.LayoutParams(width, width));
		return icon;
	}

}
