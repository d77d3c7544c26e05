/*
 * Renders category entries as rows with an enlarged icon, a title taken from a string resource and
 * a selection indicator. At most one row is marked: the one whose position equals selectedIndex,
 * which setSelectedPosition sets.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;
import com.cytetor.android.fragment.FragmentTimeRecordClassify.TypeEntry;
import com.obretra.android.util.DisplayUtil;

import java.util.List;

public class ClassifyAdapter extends TextArrayAdapter<TypeEntry> {
	
	/**
	 * -1 marks no row as selected, because no position ever equals it.
	 */
	int selectedIndex =-1;
	
	public ClassifyAdapter(Context context, List<TypeEntry> objects) {
		super(context, 0, objects);
	}
	

	@Override
	public View getView(int position, View convertViews, ViewGroup parent) {
		View convertView;
		ClassifyViewHolder holder;
		if(convertViews==null){
			holder = new ClassifyViewHolder();
			convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.selector_item, null);
			holder.icon = (ImageView) convertView.findViewById(android.R.id.icon);
			// The shared selector_item layout's icon is resized to 72dp square, but only when a
			// row is first inflated; recycled rows keep that size.
			int dimension = DisplayUtil.dipToPx(getContext(), 72.0F);
			ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
			params.height = dimension;
			params.width = dimension;
			holder.icon.setLayoutParams(params);
			holder.title = (TextView) convertView.findViewById(android.R.id.title);
			holder.indicator = convertView.findViewById(R.id.indicator);
			convertView.setTag(holder);
		}else{
			convertView = convertViews;
			holder = (ClassifyViewHolder) convertView.getTag();
		}
		TypeEntry entry = this.getItem(position);
		// The entry's type is mapped to a drawable through DisplayUtil.getTypeIcon, and the title
		// comes from the entry's string resource id.
		holder.icon.setImageResource(DisplayUtil.getTypeIcon(entry.type));
		holder.title.setText(entry.labelResId);
		Log.i("haha", "===>"+selectedIndex+":"+position);
		if(selectedIndex == position){
			holder.indicator.setVisibility(View.VISIBLE);
		}else{
			holder.indicator.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}
	/**
	 * Stores the position and redraws, so the indicator moves to the new row and leaves the old
	 * one.
	 */
	public void setSelectedPosition(int index){
		selectedIndex = index;
		Log.i("hha", "===>"+index);
		notifyDataSetChanged();
	}
	static class ClassifyViewHolder {
	    public ImageView icon;
	    public TextView title;
	    public View indicator;
	}
}
