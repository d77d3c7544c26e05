/*
 * Grid of wallpapers in which each item is either a drawable resource id or an image file path.
 * Outside select mode, a radio marks the current wallpaper; selectIndex changes it and stores it
 * in WallpaperStore. In select mode, the grid shows one fewer item and tracks checkmarks in
 * checkedFlags for later removal through saveChecked. Grid position p maps to checkedFlags[p - 6],
 * and saveChecked maps the flag back to id p. File images are decoded once and kept in a cache of
 * soft references.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs.WallpaperStore;
import com.obretra.android.util.DisplayUtil;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class WallpaperSelectAdapter extends ArrayAdapter {
	
	private static final String TAG = "WallpaperAdapter";
	
	static class WallpaperViewHolder {
		ImageView thumb;
		View radio;
	}
	
	private boolean selectMode;
	/**
	 * One flag per item; only the index held in selectedIndex is true.
	 */
	private boolean[] selectedFlags;
	private boolean extraItems;
	/**
	 * Holds objects.length - 7 flags; grid position p maps to index p - 6.
	 */
	private boolean[] checkedFlags;
	private boolean allChecked;
	private int selectedIndex = -1;
	private ArrayList<String> paths;
	/**
	 * Keyed by file path. Soft references let the garbage collector drop decoded images under
	 * memory pressure.
	 */
	private Map<String, SoftReference<Drawable>> drawableCache;
	
	public WallpaperSelectAdapter(Context context, Object[] objects, boolean selectMode) {
		super(context, 0, objects);
		this.selectMode = selectMode;
		initState(context, objects);
	}
	
	public boolean isSelectMode() {
		return selectMode;
	}
	
	public boolean isAllSelected() {
		return allChecked;
	}
	
	/**
	 * Entering select mode clears all checkmarks; leaving it keeps them.
	 */
	public void toggleSelectMode() {
		selectMode = !selectMode;
		if (selectMode) {
			setAllChecked(false);
		}
		notifyDataSetChanged();
	}
	
	/**
	 * For example, position 9 maps to flag 3; positions below 6 are ignored. allChecked is
	 * recomputed and is true only when every flag is set.
	 */
	public void toggleChecked(int position) {
		int iPos = position - 7 + 1;
		if (checkedFlags.length > 0 && iPos >= 0) {
			checkedFlags[iPos] = !checkedFlags[iPos];
			allChecked = true;
			for (int i = 0; i < checkedFlags.length; i++) {
				if (!checkedFlags[i]) {
					allChecked = false;
					break;
				}
			}
			notifyDataSetChanged();
		}
	}
	
	public int getCheckedCount() {
		int iCount = 0;
		for (int i = 0; i < checkedFlags.length; i++) {
			if (checkedFlags[i]) {
				iCount++;
			}
		}
		return iCount;
	}
	
	public boolean hasExtraItems() {
		return extraItems;
	}
	
	public void setAllChecked(boolean allChecked) {
		for (int i = 0; i < checkedFlags.length; i++) {
			checkedFlags[i] = allChecked;
		}
		this.allChecked = allChecked;
		notifyDataSetChanged();
	}
	
	/**
	 * Nothing is removed when no item is checked. For example, flags [false, true, true] give a
	 * count of 2 and ids [7, 8].
	 */
	public void saveChecked() {
		int iCount = getCheckedCount();
		if (iCount <= 0) {
			return;
		}
		
		int[] checkedIds = new int[iCount];
		int iMax = checkedFlags.length;
		for (int i = 0, j = 0; j < iCount && i < iMax; i++) {
			if (checkedFlags[i]) {
				checkedIds[j++] = i + 7 - 1;
			}
		}
		WallpaperStore.removeWallpapers(getContext(), checkedIds);
	}
	
	private void initState(Context context, Object[] objects) {
		if (objects != null && objects.length > 0) {
			selectedFlags = new boolean[objects.length];
			// extraItems is only ever set to true here, so a later call never clears it.
			if (objects.length > 7) {
				extraItems = true;
			}
			checkedFlags = new boolean[objects.length - 7];
		}
		// The stored current id both marks its flag and becomes selectedIndex.
		int currentId = WallpaperStore.getCurrentId(context);
		selectedFlags[currentId] = true;
		selectedIndex = currentId;
		paths = (ArrayList<String>) WallpaperStore.getListByType(context, "");
		drawableCache = new HashMap<String, SoftReference<Drawable>>();
	}
	
	public void updateItems(Object[] objects) {
		// The state is rebuilt only when the new array has the same length as the current one;
		// otherwise the call does nothing.
		if (selectedFlags.length != objects.length) {
			return;
		}
		initState(getContext(), objects);
		notifyDataSetChanged();
	}
	
	public void selectIndex(int index) {
		// The call returns early if the index is already selected, or if it is at or past maxCount
		// and has no path. It switches only when a previous selection exists, because -1 means
		// none.
		if (selectedIndex == index || index >= WallpaperStore.maxCount && paths.get(index) == null) {
			return;
		}
		final int iSelected = selectedIndex;
		if (iSelected != -1) {
			selectedFlags[iSelected] = false;
			selectedFlags[index] = true;
			selectedIndex = index;
			WallpaperStore.setCurrentId(getContext(), selectedIndex);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return selectMode ? super.getCount() - 1 : super.getCount();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		WallpaperViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new WallpaperViewHolder();
			LayoutInflater inflater = LayoutInflater.from(getContext());
			view = inflater.inflate(R.layout.gv_wallpaper_item, parent, false);
			
			holder.thumb = (ImageView) view.findViewById(R.id.image_thumb);
			holder.radio = view.findViewById(R.id.download_radio);
			view.setLayoutParams(new AbsListView.LayoutParams(DisplayUtil.dipToPx(getContext(), 100), DisplayUtil.dipToPx(getContext(), 150)));
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (WallpaperViewHolder) view.getTag();
		}
		
		// Integer items are resource ids; String items are file paths loaded through the cache.
		if (getItem(position) instanceof Integer) {
			holder.thumb.setImageResource((Integer)getItem(position));
		} else if (getItem(position) instanceof String) {
			if (!selectMode) {
				// 只有在非选择模式时，才能选中
				Drawable background = loadDrawable((String)getItem(position));
				holder.thumb.setBackgroundDrawable(background);
				holder.thumb.setImageDrawable(null);
			} else {
				Drawable[] drawables = new Drawable[2];
				drawables[0] = loadDrawable((String)getItem(position));
				drawables[1] = getContext().getResources().getDrawable(R.drawable.wallpaper_selected_mask).mutate();
				// The checked state sets the overlay mask to fully opaque, and the unchecked state
				// dims it to an alpha of 80.
				if (checkedFlags[position - 7 + 1]) {
					drawables[1].setAlpha(255);
				} else {
					drawables[1].setAlpha(80);
				}
				holder.thumb.setBackgroundDrawable(drawables[0]);
				holder.thumb.setImageDrawable(drawables[1]);
			}
		}
		
		// The radio shows only outside select mode, so it cannot mix with the checkmarks.
		if (!selectMode && selectedFlags[position]) {
			holder.radio.setVisibility(View.VISIBLE);
		} else {
			holder.radio.setVisibility(View.INVISIBLE);
		}

		return view;
	}
	
	/**
	 * A cache hit needs both the reference and its drawable to exist. Otherwise the file is
	 * decoded again and the entry replaced. Drawable.createFromPath returns null when decoding
	 * fails, so a failed path is retried on the next call.
	 */
	private Drawable loadDrawable(String imageUrl) {  
		SoftReference<Drawable> softReference = drawableCache.get(imageUrl);
		if (softReference != null) {
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		Drawable drawable = Drawable.createFromPath(imageUrl);
		softReference = new SoftReference<Drawable>(drawable);
		drawableCache.put(imageUrl, softReference);
		return drawable;  
	}
	
	/**
	 * Detaches each cached drawable's callback so it no longer refers back to a view; the map
	 * entries themselves stay.
	 */
	public void releaseDrawables() {
		Set<String> set = drawableCache.keySet(); 
		for (String key : set) {  
			if (drawableCache.get(key) != null) {
				Drawable drawable = drawableCache.get(key).get();
				if (drawable != null) {
					drawable.setCallback(null);
				}
			}
		}
	} 
	
}
