/*
 * Shows one day's app usage as a vertical time line. The day is split into 24 hours of 12
 * five-minute slots, and each slot holds an AppGroup. TimeLineLoader clears and refills the slots
 * grid, turns it into sorted TimeLineItem rows, and onLoadFinished hands those rows to a
 * TimeLineAdapter. The day offset comes from the arguments, and 0 means today.
 */
package com.cytetor.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.adapter.TimeLineAdapter;
import com.obretra.android.api.model.AppInfo;
import com.cytetor.android.fragment.AppGroupsFragment.AppGroup;
import com.widget.PullableListView;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.ScreenShot;

import java.util.List;

/**
 * 按时间轴显示用户的应用程序使用情况。<br/>
 * 
 */

public class TimeLineFragment extends BaseFragment implements
		LoaderManager.LoaderCallbacks<List<TimeLineFragment.TimeLineItem>> {

	/**
	 * One row of the time line. slot is set only for rows built from a usage slot; divider rows
	 * get endTime 0, and status rows carry only a start time. type defaults to 0, which is
	 * TYPE_START.
	 */
	public static class TimeLineItem {

		public long startTime;
		public long endTime;

		public AppGroup slot; 
		public static final int TYPE_ACTIVE = 1;
		public static final int TYPE_IDLE = 3;
		public static final int TYPE_START = 0;
		public static final int TYPE_DIVIDER = 2;

		public int type;
	}

	public static final int HOURS = 24;
	/**
	 * 3600 seconds divided by 12 slots gives 300 seconds, or five minutes, per slot.
	 */
	public static final int SLOTS_PER_HOUR = 12;

	public TimeLineFragment() {
		// The grid is owned by the fragment but written by TimeLineLoader, which nulls every cell
		// at the start of each load.
		slots = new AppGroup[HOURS][SLOTS_PER_HOUR];
	}

	int day;
	private ListView listView;
	private TextView dateView;
	private TimeLineAdapter adapter;
	AppGroup[][] slots;

	void addUsage(int hour, int slot, AppInfo appInfo, long usage) {
		// A cell's group is created on the first usage that falls into it; later usages in the
		// same five minutes are added to that group.
		if (slots[hour][slot] == null) {
			slots[hour][slot] = new AppGroup();
		}

		slots[hour][slot].add(appInfo, usage);
	}

	public static TimeLineFragment newInstance(int day) {
		TimeLineFragment fragment = new TimeLineFragment();
		Bundle args = new Bundle();
		args.putInt("day", day);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_time_line;
	}

	@Override
	protected void initViews(View root) {
		day = getArguments().getInt("day");

		listView = (PullableListView) root.findViewById(android.R.id.list);
		listView.setVisibility(View.VISIBLE);
		listView.setDividerHeight(0);

		dateView = (TextView) root.findViewById(R.id.dateTxt);
		dateView.setText(DateUtils.describeDay(getActivity(), day));

		// restartLoader, rather than initLoader, throws away any earlier result, so each initViews
		// triggers a fresh load for the current day.
		getLoaderManager().restartLoader(0, null, this);
	}

	@Override
	protected String getFragmentName() {
		return "FragmentTimeLine";
	}

	@Override
	public Loader<List<TimeLineItem>> onCreateLoader(int id, Bundle args) {
		// The loader gets the application context, but it also keeps this fragment to read day and
		// slots and to reach the activity.
		return new TimeLineLoader(this, getActivity().getApplication());
	}

	@Override
	public void onLoadFinished(Loader<List<TimeLineItem>> loader,
			List<TimeLineItem> data) {
		adapter = new TimeLineAdapter(getActivity(), data);
		listView.setAdapter(adapter);

		// For today, the list scrolls to its last row so the most recent activity is visible.
		if (day == 0) { 
			listView.setSelection(adapter.getCount() - 1);
		}

	}

	@Override
	public void onLoaderReset(Loader<List<TimeLineItem>> loader) {

	}

	public Bitmap getShareBitmap() {
		return ScreenShot.captureListView(getActivity(), listView);
	}

	@Override
	public Bundle getBundle() {
		// Returns no bundle for this fragment.
		return null;
	}

}
