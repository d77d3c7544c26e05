/*
 * Lists package names as rows that show only each package's icon, taken from an ImageCache, next
 * to the row's text view. Names come in either as a comma-separated string or as an array. Every
 * row reports itself disabled, so none can be clicked or selected.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.util.DisplayUtil;
import com.obretra.android.util.ImageCache;

public class AppSelectedAdapter extends ArrayAdapter<String> {

	private Context context;
	private ImageCache iconLoader;
	public AppSelectedAdapter(Context context) {
		
		super(context, 0);
		this.context = context;
		iconLoader=new ImageCache(this.context);
	}

	/**
	 * Splits the list on commas and appends each part, so "a,b" adds two rows. A null string adds
	 * nothing but still notifies the list.
	 */
	public void addItemsFromCsv(String pkgCsv){
		if(pkgCsv!=null){
			String[] pkgs=pkgCsv.split(",");
			addAll(pkgs);
		}
		this.notifyDataSetChanged();
	}
	
	public void addItems(String[] selectedApps){
		if(selectedApps!=null){
			addAll(selectedApps);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}
	
	@Override
	public boolean isEnabled(int position) {
		return false;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a fresh row on every call and ignores convertView. Only text1's left compound
		// drawable is set here, not its text.
		convertView = LayoutInflater.from(context).inflate(R.layout.app_selected_list_item, parent, false);
		TextView appNameText=(TextView)convertView.findViewById(android.R.id.text1);
		String pkgName = getItem(position); 
		Bitmap icon = iconLoader.getIcon(pkgName);
		Drawable iconDrawable = new BitmapDrawable(context.getResources(),icon);
		// setCompoundDrawables draws nothing without explicit bounds, so the icon is sized to 24
		// dp square here.
		iconDrawable.setBounds(0, 0, DisplayUtil.dipToPx(context, 24), DisplayUtil.dipToPx(context, 24));
		appNameText.setCompoundDrawables(iconDrawable,null,null,null);
		return convertView;
	}

}
