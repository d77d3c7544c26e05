/*
 * Shows a list of bitmaps as fixed-size square image cells; setBitmaps replaces the whole list and
 * refreshes the view.
 */
package com.obretra.android.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.obretra.android.R;

import java.util.List;

public class BitmapAdapter extends BaseAdapter {

	List<Bitmap> bitmaps;
	public void setBitmaps(List<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be attached before setBitmaps is
		// called.
		return bitmaps==null?0:bitmaps.size();
	}

	@Override
	public Object getItem(int position) {
		return bitmaps==null?null:bitmaps.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id; there are no stable ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new ImageView is built for every call and convertView is ignored. Each cell is sized
		// square from the icon_size_detail dimension and scales the bitmap to fit inside.
		ImageView view = new ImageView(parent.getContext());
		view.setImageBitmap(bitmaps.get(position));
		view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		view.setLayoutParams(new AbsListView.LayoutParams((int) parent.getContext().getResources().getDimension(R.dimen.icon_size_detail), (int) parent.getContext().getResources().getDimension(R.dimen.icon_size_detail)));
		return view;
	}

}
