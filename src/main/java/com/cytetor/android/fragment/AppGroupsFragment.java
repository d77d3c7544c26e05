package com.cytetor.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.ui.IconLoadCallback;
import com.obretra.android.util.AppPrefs;
import com.zenratra.androidcharts.BubbleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One day's app use as bubbles: 24 rows (hours) of 12 five-minute slots. UsageDataLoader fills
 * usageMatrix (each slot's use as a fraction of 300 s) and appGroups (the apps used in each slot);
 * BubbleViewListener turns a selected bubble into a text with those apps' icons.
 */
public class AppGroupsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Object> {

	/**
	 * The apps used in one time slot, each once, with the usage handed to add summed per app.
	 */
	public static class AppGroup {

		public List<AppInfo> apps = new ArrayList<AppInfo>();

		private final Map<String, Long> usages = new HashMap<String, Long>();

		private long startTime = Long.MAX_VALUE;

		private long usageTime;

		public AppGroup() {
		}

		/**
		 * An app already in the group only adds its usage; the earliest start time is kept.
		 */
		public void add(AppInfo app, long usage) {
			Long old = usages.get(app.getPackageName());
			if (old == null) {
				apps.add(app);
				usages.put(app.getPackageName(), usage);
			} else {
				usages.put(app.getPackageName(), old + usage);
			}
			usageTime += usage;
			if (app.getStartTime() < startTime) {
				startTime = app.getStartTime();
			}
		}

		public long getStartTime() {
			return startTime;
		}

		/**
		 * The summed usage of the group, in the unit handed to add (a length, not a timestamp).
		 */
		public long getEndTime() {
			return usageTime;
		}

		/**
		 * Orders the apps by their usage in the group, most used first.
		 */
		public void update() {
			Collections.sort(apps, new Comparator<AppInfo>() {
				@Override
				public int compare(AppInfo a, AppInfo b) {
					long ua = usages.get(a.getPackageName());
					long ub = usages.get(b.getPackageName());
					return ua < ub ? 1 : (ua > ub ? -1 : 0);
				}
			});
		}
	}

	float[][] usageMatrix = new float[24][12];

	AppGroup[][] appGroups = new AppGroup[24][12];

	Context context;

	IconLoadCallback iconCallback;

	int daysAgo;

	int timePercent;

	int itemUsedNow;

	int itemPassedNow;

	View helpView;

	private BubbleView bubbleView;

	public static AppGroupsFragment newInstance(int day) {
		AppGroupsFragment fragment = new AppGroupsFragment();
		Bundle args = new Bundle();
		args.putInt("day", day);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity.getApplication();
		if (activity instanceof IconLoadCallback) {
			iconCallback = (IconLoadCallback) activity;
		}
	}

	@Override
	protected String getFragmentName() {
		return "FragmentAppGroups";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bubble;
	}

	@Override
	protected void initViews(View view) {
		daysAgo = getArguments().getInt("day");
		bubbleView = (BubbleView) view.findViewById(R.id.bubble_view);
		bubbleView.setEventListener(new BubbleViewListener(this));
		// The help layer shows until it is dismissed once; its text opens the day's figures.
		if (!AppPrefs.TipsPrefs.isBubbleHelpShown()) {
			helpView = ((ViewStub) view.findViewById(R.id.bubble_layer_viewStub)).inflate();
			helpView.setOnClickListener(new HideClickListener2(this));
			((ViewGroup) helpView).getChildAt(0).setOnClickListener(new BubbleDetailClickListener(this));
		}
		getLoaderManager().restartLoader(0, null, this);
	}

	/**
	 * Adds the app's usage to the group of slot (hour, slot), creating the group on first use.
	 */
	void setSingleAppGroup(int hour, int slot, AppInfo appInfo, long usage) {
		if (appGroups[hour][slot] == null) {
			appGroups[hour][slot] = new AppGroup();
		}
		appGroups[hour][slot].add(appInfo, usage);
	}

	@Override
	public Loader<Object> onCreateLoader(int id, Bundle args) {
		return new UsageDataLoader(this, getActivity());
	}

	@Override
	public void onLoadFinished(Loader<Object> loader, Object data) {
		// Slots passed so far: all 288 for a past day, up to the current slot for today.
		int passed = usageMatrix.length * usageMatrix[0].length;
		if (daysAgo == 0) {
			Calendar now = Calendar.getInstance();
			passed = now.get(Calendar.HOUR_OF_DAY) * 12 + now.get(Calendar.MINUTE) / 5 + 1;
		}
		int used = 0;
		for (int i = 0; i < usageMatrix.length; i++) {
			for (int j = 0; j < usageMatrix[0].length; j++) {
				if (usageMatrix[i][j] > 0) {
					used++;
				}
			}
		}
		itemUsedNow = used;
		itemPassedNow = passed;
		timePercent = used * 100 / passed;
		bubbleView.setData(usageMatrix);
		bubbleView.startAnimation();
		bubbleView.invalidate();
	}

	@Override
	public void onLoaderReset(Loader<Object> loader) {
	}

	@Override
	public Bundle getBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("percent", timePercent);
		return bundle;
	}
}
