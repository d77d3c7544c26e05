/*
 * Dialog showing one time record: its goal duration, then how far usage is over or under that
 * goal. It also starts a loader that gathers per-app usage and icons for the record's packages on
 * the given day. newInstance packs the day and record into the arguments, onCreate unpacks them
 * and creates the icon cache, and bindViews fills the views before it starts the loader, which
 * reads those fields. The icon cache is cleared in onDestroy.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.TimeRecord;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.ImageCache;

import java.util.List;

/**
 * 时间记录详情对话框
 */
public class RecordDetailDialog extends DialogFragment implements LoaderManager.LoaderCallbacks<List<AppInfo>> {
	protected GridView gridView;
	private ListView listView;

	private TextView goalView;
	private TextView currentView;

	/**
	 * Read by AppInfoLoader; set in onCreate from the arguments.
	 */
	TimeRecord record;
	int day;

	ImageCache iconLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(2, R.style.my_dialog);

		Bundle args = getArguments();
		record = (TimeRecord) args.getSerializable("record");
		day = args.getInt("day");

		iconLoader = new ImageCache(getActivity());
	}

	public static RecordDetailDialog newInstance(int currentDay,
			TimeRecord record) {
		RecordDetailDialog f = new RecordDetailDialog();

		Bundle args = new Bundle();
		args.putInt("day", currentDay);
		args.putSerializable("record", record);
		f.setArguments(args);

		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Without an attach flag, this inflate call attaches the layout to the container whenever
		// the container is non-null.
		View v = inflater.inflate(R.layout.fragment_time_record_detail,
				container);
		bindViews(v);

		Window w = getDialog().getWindow();
		w.requestFeature(Window.FEATURE_NO_TITLE);

		return v;
	}

	protected void bindViews(View v) {
		gridView = (GridView) v.findViewById(R.id.gv_detail);
		goalView = (TextView) v.findViewById(R.id.goal_time);
		currentView = (TextView) v.findViewById(R.id.cur_time);

        int textSize = (int) getActivity().getResources().getDimension(R.dimen.time_record_detail_emphasize);

		SpannableStringBuilder sb = new SpannableStringBuilder();
		DateUtils.applyDurationStyle(getActivity(), sb, record.time * 60, textSize, Color.WHITE);
		goalView.setText(sb);
		// The builder is reused for the second line.
		sb.clear();

		// Over the goal, the over-quota prefix and the alarm colour show the excess: time 30 and
		// useTime 45 give 15 * 60 = 900. Otherwise the remainder is shown in white, with one of
		// two prefixes picked by timeCondition; equal values land here with 0.
		if (record.useTime - record.time > 0) {
			sb.append("超额");
            DateUtils.applyDurationStyle(getActivity(), sb, (record.useTime - record.time) * 60, textSize,
                    getActivity().getResources().getColor(R.color.water_view_alarm));
		} else {
			if (record.timeCondition == 0)
				sb.append("还剩");
			else
				sb.append("还差");
            DateUtils.applyDurationStyle(getActivity(), sb, (record.time - record.useTime) * 60, textSize, Color.WHITE);
		}
		currentView.setText(sb);

		// Loader id 0 is bound to this dialog, and initLoader reuses an existing loader with that
		// id.
		getLoaderManager().initLoader(0, null, this);
	}

	@Override
	public Loader<List<AppInfo>> onCreateLoader(int id, Bundle args) {
		Context context = getActivity();
		return new AppInfoLoader(this, context);
	}

	@Override
	public void onLoadFinished(Loader<List<AppInfo>> loader, List<AppInfo> given) {

	}

	@Override
	public void onLoaderReset(Loader<List<AppInfo>> loader) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.iconLoader.clearCache();
	}

}
