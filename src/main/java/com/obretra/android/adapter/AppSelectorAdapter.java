/*
 * Backs a filterable list of app entries from which the user picks up to four. setData loads the
 * entries, marks those whose package name is in the given array, counts them in selectedCount, and
 * sorts with the shared comparator. toggleSelection flips one entry within that cap. AppNameFilter
 * filters against a snapshot of the unfiltered list, and publishResults swaps the filtered list in
 * and re-sorts it. The comparator is shared so the order after loading and after filtering follows
 * the same rule.
 */
package com.obretra.android.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obretra.android.R;
import com.cytetor.android.fragment.FragmentTimeRecordApps.AppEntry;
import com.obretra.android.util.CollectionUtils;
import com.obretra.android.util.StringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AppSelectorAdapter extends TextArrayAdapter<AppEntry> implements
		Filterable {
	private static final String TAG = "AppSelectorAdapter";

	/**
	 * Upper bound on selectedCount that toggleSelection enforces; setData marks every matching
	 * name without checking it.
	 */
	private static final int MAX_SELECTION = 4;
	public static String PLACEHOLDER = "---";
	public static String ELLIPSIS = "...";
	/**
	 * Running count of selected entries, kept in step by setData and toggleSelection rather than
	 * recounted from the entries.
	 */
	private int selectedCount;
	private String[] selectedNames;

	Comparator<AppEntry> comparator = new CheckedComparator(this);

	static class AppSelectorViewHolder {
		public View indicator;
		public ImageView icon;
		public TextView label;
	}

	public AppSelectorAdapter(Context context) {
		super(context, 0);
	}
	
	/**
	 * Instance initializers run after super(context, 0) returns, so getContext() is already usable
	 * here.
	 */
	PackageManager packageManager = this.getContext().getPackageManager();

	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new AppNameFilter();
		}
		return filter;
	}

	/**
	 * The count is adjusted before the cap check. With 4 selected, tapping a fifth entry raises
	 * the count to 5, which is above 4, so it is rolled back to 4 and a toast is shown.
	 * Deselecting lowers the count, so it always passes the check.
	 */
	public void toggleSelection(int position) {
		boolean isSelect = this.getItem(position).isSelected();
		if (isSelect) {
			selectedCount--;
		} else {
			selectedCount++;
		}
		if (selectedCount <= MAX_SELECTION) {
			this.getItem(position).setSelected(isSelect ? false : true);
			notifyDataSetChanged();
		} else {
			selectedCount--;
			Toast.makeText(
					getContext(),
					getContext().getString(R.string.time_record_select_limit),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Entries are added to whatever the adapter already holds, and selectedCount is not reset
	 * first, so each call adds to the previous totals.
	 */
	public void setData(List<AppEntry> list, String[] selectedNames) {

		this.addAll(list);
		setSelectedNames(selectedNames);
		Log.i(TAG, "===>" + selectedNames);
		for (AppEntry t : objects) {
			if (selectedNames != null) {
				for (String s : selectedNames) {
					// The break counts an entry at most once, even when its package name appears
					// several times in selectedNames.
					if (StringUtils.equalsNullSafe(s, t.getPackageName())) {
						t.setSelected(true);
						selectedCount++;
						break;
					}
				}
			}
		}
		this.sort(comparator);
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AppSelectorViewHolder holder;
		View view;
		if (convertView == null) {
			holder = new AppSelectorViewHolder();
			view = LayoutInflater.from(getContext())
					.inflate(R.layout.selector_item, null);
			holder.indicator = view.findViewById(R.id.indicator);

			holder.icon = (ImageView) view.findViewById(android.R.id.icon);
			// The returned layout params are not used; ClassifyAdapter resizes its icons from the
			// same layout, but this adapter keeps the layout's size.
			holder.icon.getLayoutParams();

			holder.label = (TextView) view.findViewById(android.R.id.title);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (AppSelectorViewHolder) view.getTag();
		}
		AppEntry entry = this.getItem(position);
		// The label and icon are loaded through the PackageManager on every bind; nothing is
		// cached between rows.
		holder.label.setText(entry.getPackageInfo().applicationInfo
				.loadLabel(packageManager));
		holder.icon.setImageDrawable(entry.getPackageInfo().applicationInfo
				.loadIcon(packageManager));
		if (entry.isSelected()) {
			holder.indicator.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE keeps the indicator's space in the layout, so selected and unselected rows
			// line up.
			holder.indicator.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	public ArrayList<AppEntry> getSelectedItems() {
		ArrayList<AppEntry> items = new ArrayList<AppEntry>();
		for (AppEntry entry : getObjects()) {
			if (entry.isSelected()) {
				items.add(entry);
			}
		}
		return items;
	}
	
   /**
 * @param selectedNames the selectedNames to set
 */
public void setSelectedNames(String[] selectedNames) {
	this.selectedNames = selectedNames;
	notifyDataSetChanged();
}
	private AppNameFilter filter;

	private Object lock2 = new Object();

	class AppNameFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence filterSeq) {

			FilterResults result = new FilterResults();
			// The first filtering run snapshots the full list. Every later query filters that
			// snapshot, so shortening the query brings back entries that a longer query removed.
			// lock2 guards the snapshot because performFiltering runs on the Filter's worker
			// thread.
			if (originalValues == null) {
				synchronized (lock2) {
					originalValues = new ArrayList<AppEntry>(objects);
				}
			}
			if (StringUtils.isEmpty(filterSeq.toString())) {
				ArrayList<AppEntry> list;
				synchronized (lock2) {
					list = new ArrayList<AppEntry>(originalValues);
				}
				result.values = list;
				result.count = CollectionUtils.size(list);
			} else {
				String prefixString = filterSeq.toString().toLowerCase();
				ArrayList<AppEntry> allValues;
				synchronized (lock2) {
					allValues = new ArrayList<AppEntry>(originalValues);
				}
				int count = CollectionUtils.size(allValues);
				ArrayList<AppEntry> newValues = new ArrayList<AppEntry>(count);
				for (AppEntry value : allValues) {
					String valueText = value.getPackageInfo().applicationInfo
							.loadLabel(getContext().getPackageManager()).toString();
					// The raw label must contain the lowercased query, or the lowercased label
					// must start with it. For query "Ca", the label "Calendar" fails indexOf("ca")
					// but passes the startsWith check on "calendar", so it is kept.
					if (valueText.indexOf(prefixString) != -1
							|| valueText.toLowerCase().startsWith(prefixString)) {
						newValues.add(value);
					}
				}
				result.values = newValues;
				result.count = newValues.size();
			}

			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Runs on the UI thread. The filtered list replaces objects and is re-sorted with the
			// same comparator that setData uses.
			objects = (List<AppEntry>) results.values;
			Collections.sort(objects, comparator);
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				// An empty result invalidates the data set instead of only notifying a change.
				notifyDataSetInvalidated();
			}
		}
	}

}
