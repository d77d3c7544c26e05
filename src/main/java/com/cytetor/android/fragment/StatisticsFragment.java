/*
 * Shows how many days usage has been recorded, and a ranked list of apps from an AppRankAdapter.
 * The apps list can arrive through setApps before or after the view exists. Before the view exists
 * it is only stored and used in onCreateView. After that the adapter is rebuilt, and refresh only
 * tells the current adapter that its data changed.
 */
package com.cytetor.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.adapter.AppRankAdapter;
import com.obretra.android.api.model.AppInfo;
import com.teltebex.android.db.AppUsageDatabase;
import com.obretra.android.util.DateUtils;

import java.util.List;

public class StatisticsFragment extends Fragment {
	List<AppInfo> apps;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View root = inflater.inflate(R.layout.fragment_statistics, container,
				false);
		View unit = root.findViewById(R.id.unit);
		TextView appUserTimeView = (TextView) root
				.findViewById(R.id.app_user_time);

		AppUsageDatabase db = AppUsageDatabase.getInstance(getActivity());
		Long earliestTime = db.queryEarliestStartTime();
		Long now = System.currentTimeMillis();
		// The count includes the starting day: a gap of 3 days shows 4, and a gap of 0 or less
		// shows 1.
		int appUseDays = DateUtils.daysBetween(earliestTime, now);
		if (appUseDays > 0) {
			appUseDays = appUseDays + 1;
		} else {
			appUseDays = 1;
		}
		appUserTimeView.setText("" + appUseDays);
		// The unit label is hidden when there are no apps at the moment the view is built.
		if (apps == null || apps.size() < 1) {
			unit.setVisibility(View.GONE);
		}
		listView = (ListView) root.findViewById(R.id.rank_list_view);
		ViewGroup listViewParent = (ViewGroup) listView.getParent();
		View emptyView = inflater.inflate(R.layout.empty_data_layout,
				listViewParent, false);
		// The empty view is inserted at index 1 of the list's parent, so the list shows it
		// whenever the adapter is empty.
		listViewParent.addView(emptyView, 1);
		listView.setEmptyView(emptyView);

		adapter = new AppRankAdapter(getActivity(), apps);
		listView.setAdapter(adapter);

		return root;
	}

	/**
	 * Adapter and list are only non-null after onCreateView, which reads apps itself, so before
	 * that storing the list is enough.
	 */
	public void setApps(List<AppInfo> apps) {
		this.apps = apps;
		if (adapter != null && listView != null) {
			adapter = new AppRankAdapter(getActivity(), apps);
			listView.setAdapter(adapter);
		}
	}

	ListView listView;
	AppRankAdapter adapter;

	public void refresh() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
