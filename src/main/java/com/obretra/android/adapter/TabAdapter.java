/*
 * Supplies tab labels as fixed-width TabBarTextView instances, building a new view on every call
 * rather than reusing convertView.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.obretra.android.R;
import com.widget.TabBarTextView;

import java.util.List;

public class TabAdapter extends ArrayAdapter<String> {
	private int width;
	public TabAdapter(Context context, List<String> objects,int width) {
	        super(context, 0, objects);
	        this.width=width;
	    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabBarTextView tv = new TabBarTextView(getContext());
        tv.setText(getItem(position));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(16);
        tv.setTextColor(getContext().getResources().getColorStateList(R.color.tab_text_selector));
        // Every tab gets the width given to the constructor and fills the parent's height.
        tv.setLayoutParams(new LinearLayout.LayoutParams(width,LinearLayout.LayoutParams.MATCH_PARENT));
        // The label is stored as the tag so the item can be recovered from the view alone.
        tv.setTag(getItem(position));
		return tv;
	}

}
