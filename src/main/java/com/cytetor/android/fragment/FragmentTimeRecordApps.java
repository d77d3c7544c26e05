/*
 * Lists installed apps in a searchable grid where the user can pick several, reusing the grid,
 * click and listener setup of the category picker it extends. bindViews wires the views and starts
 * loader 0, which onCreateLoader supplies. The loader's result reaches populate through
 * onLoadFinished, which drops system and allowed-list packages and fills the adapter. Each click
 * toggles an entry, caches icons for the current selection in iconCache and reports the selection
 * to activityListener as label strings. Typing in the search view filters the adapter, and
 * onDestroy clears the icon cache.
 */
package com.cytetor.android.fragment;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.SearchView;

import com.obretra.android.R;
import com.obretra.android.adapter.AppSelectorAdapter;
import com.obretra.android.adapter.TextArrayAdapter;
import com.obretra.android.ui.AnimatedItemClickListener;
import com.obretra.android.util.AppUtils;
import com.obretra.android.util.ImageCache;
import com.obretra.android.util.MapUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FragmentTimeRecordApps extends FragmentTimeRecordClassify implements LoaderManager.LoaderCallbacks<Map<String, PackageInfo>>, SearchView.OnQueryTextListener {
	/**
	 * Package names handed to the adapter so matching entries start out selected, both when the
	 * adapter is built and when loaded data arrives.
	 */
	String[] selectedPackages;
	private View progressView;
	private SearchView searchView;
	View emptyView;
	/**
	 * Icon bitmaps keyed by package name; created once in bindViews, kept across view rebinds and
	 * cleared in onDestroy.
	 */
	ImageCache iconCache;
	@Override
	public void onLoadFinished(Loader<Map<String, PackageInfo>> loader, Map<String, PackageInfo> packages) {
		populate(loader, packages);
	}

	@Override
	void bindViews(View view) {
		// A rebuilt view reuses the existing cache instead of creating a second one.
		if (iconCache == null) {
			iconCache = new ImageCache(getActivity().getApplication());
		}
		listView = (GridView) view.findViewById(android.R.id.list);
		listView.setOnItemClickListener(new AnimatedItemClickListener(getActivity(), this));

		searchView = (SearchView) view.findViewById(R.id.search_text);
		progressView = view.findViewById(android.R.id.progress);
		// The spinner stays visible until populate runs, whether or not any packages came back.
		progressView.setVisibility(View.VISIBLE);
		emptyView = view.findViewById(android.R.id.text1);
		
		
		searchView.setOnQueryTextListener(this);
		searchView.setSubmitButtonEnabled(false);
		
		adapter = createAdapter();
		listView.setAdapter(adapter);
		listView.setTextFilterEnabled(true);
		// Comes after the adapter is set because populate pushes the loaded data into that
		// adapter, and a loader that already holds data may deliver it right away.
		getLoaderManager().initLoader(0, null, this);
		tintSearchView();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.app_selector_layout;
	}

	@Override
	protected TextArrayAdapter createAdapter() {
		AppSelectorAdapter adapter = new AppSelectorAdapter(getActivity());
		adapter.setSelectedNames(selectedPackages);
		return adapter;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		((AppSelectorAdapter) adapter).toggleSelection(position);

		// Read after the toggle so the clicked entry's new state is included.
		ArrayList<AppEntry> selectedItems = ((AppSelectorAdapter) adapter).getSelectedItems();

		for (AppEntry entry : selectedItems) {
			String packageName = entry.getPackageName();
			// Only entries missing from the cache are loaded, so repeated clicks do not reload
			// icons already stored.
			if (iconCache.getIcon(packageName) == null) {
				PackageInfo packageInfo = entry.getPackageInfo();
				Bitmap bitmap = getIconBitmap(packageInfo);
				iconCache.putBitmap(packageName, bitmap);
			}
		}
		// An empty selection is reported as null rather than an empty array.
		if (selectedItems.size() > 0) {
			String[] labels = buildLabels(selectedItems);
			activityListener.onItemsSelected(labels);
		} else {
			activityListener.onItemsSelected((String[])null);
		}
	}

	/**
	 * Builds one string per selected entry: the app's display label, then
	 * AppSelectorAdapter.PLACEHOLDER, then the package name, in the order the adapter returned the
	 * entries.
	 */
	private String[] buildLabels(ArrayList<AppEntry> selectedItems) {
		PackageManager pm = getActivity().getPackageManager();
		String[] labels = new String[selectedItems.size()];
		for (int i = 0; i < selectedItems.size(); i++) {

			AppEntry entry = selectedItems.get(i);
			labels[i] = entry.getPackageInfo().applicationInfo.loadLabel(pm) + AppSelectorAdapter.PLACEHOLDER
					+ entry.getPackageName();
		}
		return labels;
	}

	private Bitmap getIconBitmap(PackageInfo packageInfo) {
		// An icon that is not a bitmap (an adaptive icon) is kept as the launcher icon instead, as
		// ServiceScheduler does.
		Drawable icon = packageInfo.applicationInfo.loadIcon(getActivity().getPackageManager());
		Bitmap bitmap = icon instanceof BitmapDrawable ? ((BitmapDrawable) icon).getBitmap()
				: BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
		return bitmap;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (iconCache != null) {
			iconCache.clearCache();
		}
	}
	@Override
	public Loader<Map<String, PackageInfo>> onCreateLoader(int id, Bundle args) {
		return new AppListLoader(this, getActivity(), null);
	}

	public void populate(Loader<Map<String, PackageInfo>> l, Map<String, PackageInfo> pkgMap) {
		// A null or empty map leaves the adapter untouched and shows the empty view instead.
		if (MapUtils.isNotEmpty(pkgMap)) {
			List<AppEntry> datas = new ArrayList<AppEntry>();
			for (String packageName : pkgMap.keySet()) {
				// Packages that AppUtils reports as allowed are left out of the grid, as are
				// system apps below.
				if(!AppUtils.isInAllowedList(getActivity(), packageName)){
					PackageInfo packageInfo = pkgMap.get(packageName);
					// FLAG_SYSTEM is a single bit, so any nonzero masked result marks a system
					// app.
					boolean isSystem = (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
					if(!isSystem){
						AppEntry entry = new AppEntry(packageInfo);
						datas.add(entry);
					}
				}
			}
			((AppSelectorAdapter)adapter).setData(datas, selectedPackages);
		} else {
			listView.setEmptyView(emptyView);
		}
		// Runs on both branches, so the spinner is hidden even when nothing was loaded.
		progressView.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
	}
	@Override
	public void onLoaderReset(Loader<Map<String, PackageInfo>> loader) {
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Returning false leaves submission to the SearchView's default handling; bindViews also
		// hides the submit button.
		return false;
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		((AppSelectorAdapter)adapter).getFilter().filter(newText);
		// Each keystroke refilters the adapter; returning true marks the change as handled.
		return true;
	}
	/**
	 * Dirty hack!
	 */
	private void tintSearchView() {
		try {
			// Reads the SearchView's private fields by name; if one is missing, the exception is
			// caught below and the view keeps its default look.
			Class<?> targetClazz = searchView.getClass();
			Field f = targetClazz.getDeclaredField("mSearchPlate");
			f.setAccessible(true);
			View plateView = (View) f.get(searchView);
			plateView.setBackgroundColor(Color.TRANSPARENT);

			f = targetClazz.getDeclaredField("mQueryTextView");
			f.setAccessible(true);
			Object o = f.get(searchView);
			// setTextColor is looked up three superclass levels above the query view's class
			// because getDeclaredMethod only finds methods declared on the exact class it is
			// called on.
			Method m = o.getClass().getSuperclass().getSuperclass().getSuperclass().getDeclaredMethod("setTextColor", int.class);
			m.setAccessible(true);
			m.invoke(o, Color.WHITE);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Wraps one loaded PackageInfo with a selection flag for the adapter.
	 */
	public static class AppEntry {
		private boolean selected = false;
		private PackageInfo info;

		public AppEntry(PackageInfo packageInfo) {
			this.info = packageInfo;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		/**
		 * Returns null when the entry was built with a null PackageInfo.
		 */
		public String getPackageName() {
			if (info != null)
				return info.packageName;
			else
				return null;
		}

		public PackageInfo getPackageInfo() {
			return info;
		}
	}
}
