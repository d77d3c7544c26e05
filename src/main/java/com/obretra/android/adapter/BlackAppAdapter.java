/*
 * Shows a list of BlackApp rows, each with an app icon, a name and a switch that reflects whether
 * the app is blocked. addAll fetches the icons for all incoming packages in one batch from the
 * icon store and keeps the resulting map, which getView reads for each row. getView attaches a
 * BlackAppCheckListener, which writes each toggle through this adapter's blackAppDao field. Rows
 * added only through the constructor list get no icon, because the map stays null until addAll
 * runs.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltebex.android.db.AppConfigStore;
import com.teltebex.android.db.AppIconStore;
import com.obretra.android.R;
import com.obretra.android.api.model.BlackApp;
import com.widget.de.ankri.views.Switch;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BlackAppAdapter extends ArrayAdapter<BlackApp> {
	
	private Map<String, Bitmap> iconMap;
	
	private AppIconStore appIconCache;
	
	/**
	 * Package-visible so BlackAppCheckListener can record block state through it.
	 */
	AppConfigStore blackAppDao;
	
	public BlackAppAdapter(Context context, List<BlackApp> objects) {
		super(context, 0, objects);
		this.blackAppDao = AppConfigStore.getInstance(context);
		appIconCache = AppIconStore.getInstance(context);
	}
	
	@Override
	public void addAll(Collection<? extends BlackApp> collection) {
		Set<String> packages = new HashSet<String>();
		for (BlackApp ba : collection) {
			packages.add(ba.getInfo().getPackageName());
		}
		// Looked up before super.addAll so that rows redrawn after the change notification already
		// find their icons; the map is replaced, holding only this batch's packages.
		iconMap = appIconCache.getIcons(packages);
		super.addAll(collection);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlackAppViewHolder holder;
		if (convertView == null) {
			holder = new BlackAppViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			convertView = inflater.inflate(R.layout.black_app_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.appname_text);
			holder.icon = (ImageView) convertView.findViewById(R.id.app_icon);
			holder.toggle = (Switch) convertView.findViewById(R.id.switch1);
			convertView.setTag(holder);
		} else {
			holder = (BlackAppViewHolder) convertView.getTag();
		}
		// reset onchange listener
		holder.toggle.setOnCheckedChangeListener(null);
		BlackApp ba = getItem(position);
		// A null map (no addAll yet) or a package without an entry gives a null bitmap, which
		// clears the icon.
		Bitmap bm = iconMap == null ? null : iconMap.get(ba.getInfo().getPackageName());
		holder.icon.setImageBitmap(bm);
		holder.name.setText(ba.getInfo().getAppName());
		// Done while no listener is attached, so setting a recycled row's state does not write to
		// the store for the previous app.
		holder.toggle.setChecked(ba.isBlock());
		holder.toggle.setOnCheckedChangeListener(new BlackAppCheckListener(this, ba));
		return convertView;
	}
	
	static class BlackAppViewHolder {
		TextView name;
		Switch toggle;
		ImageView icon;
	}
}
