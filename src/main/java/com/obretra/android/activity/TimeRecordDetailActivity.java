/*
 * Shows whether a time record met its target, and by how much it exceeded or fell short. It reads
 * the record and a day value from the intent extras. It formats the difference as a duration
 * string and starts an app-info loader whose result callback currently does nothing.
 */
package com.obretra.android.activity;

import android.support.v4.app.LoaderManager;
import android.content.Context;
import android.support.v4.content.Loader;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.widget.ListView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.api.model.AppInfo;
import com.obretra.android.api.model.TimeRecord;
import com.obretra.android.util.ImageCache;
import com.obretra.android.util.SystemUtils;

import java.util.List;

public class TimeRecordDetailActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<List<AppInfo>> {

	@Override
	public void onLoadFinished(Loader<List<AppInfo>> loader, List<AppInfo> data) {
		onAppsLoaded(loader, data);
	}

	ImageCache usageHelper;
	private ListView listView;

	TimeRecord record;
	private TextView infoView;
	int day;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_time_record_detail);
		// Both extras are read without null checks, so the caller must always supply an extras
		// bundle containing a serialized "record".
		record = (TimeRecord) getIntent().getExtras().getSerializable("record");
		day = getIntent().getExtras().getInt("day");
		usageHelper = new ImageCache(this);
		initViews();
	}

	protected void initViews() {
		infoView = (TextView) findViewById(R.id.time_record_info);
		listView = (ListView) findViewById(android.R.id.list);
		SpannableStringBuilder ssb = new SpannableStringBuilder();
		// useTime and time are in minutes; multiplying by 60 gives the seconds that appendDuration
		// expects. The text reads "completed (over by ...)" when usage went past the target and
		// "not completed (short by ...)" otherwise, including a difference of zero.
		if (record.useTime - record.time > 0) {
			ssb.append("已完成（超额");
			appendDuration(getApplication(), ssb, (record.useTime - record.time) * 60);
			ssb.append("）");
			infoView.setText(ssb);
		} else {
			ssb.append("未完成（还差");
			appendDuration(getApplication(), ssb, (record.time - record.useTime) * 60);
			ssb.append("）");
			infoView.setText(ssb);
		}
		// Loader id 0 with no arguments; onCreateLoader builds the AppInfoLoader.
		getSupportLoaderManager().initLoader(0, null, this);
	}

	/**
	 * @param second
	 *            秒 <br/>
	 *            < 今天 (xx小时xx分钟) <br/>
	 *            ＞ 今天 xx天xx小时 <br/>
	 */
	public void appendDuration(Context ctx, SpannableStringBuilder ssb, long second) {

		// Under a minute is shown as "<1" plus the minute unit; every other branch passes the
		// length of the number along with the text.
		if (second < 60l) {
			String rtn = "<1" + ctx.getString(R.string.minute);
			SystemUtils.appendTitleSizedText(ctx, ssb, 2, rtn);
		}
		else if (second < 60l * 60) {
			String rtn = String.valueOf((int) Math.ceil(second / (60l)));
			SystemUtils.appendTitleSizedText(ctx, ssb, rtn.length(), rtn + ctx.getString(R.string.minute));

		}
		else if (second < 60l * 60 * 24) {
			// All divisions are integer, so values truncate. For example, 5400 seconds gives 1
			// hour, then 1800 / 60 = 30 minutes. A zero remainder, as with 7200, adds no minute
			// part.
			String rtn = String.valueOf((int) Math.ceil(second / (3600l)));
			SystemUtils.appendTitleSizedText(ctx, ssb, rtn.length(), rtn + ctx.getString(R.string.hour));
			rtn = String.valueOf((int) Math.ceil(second % (3600l)) / 60);
			if (Integer.parseInt(rtn) > 0) {
				SystemUtils.appendTitleSizedText(ctx, ssb, rtn.length(), rtn + ctx.getString(R.string.minute));
			}
		}
		else {
			// From one day up the output is days plus hours and never minutes. For example, 90000
			// seconds gives 1 day and 3600 / 3600 = 1 hour. The hour part is appended even when it
			// is 0.
			String rtn = String.valueOf((int) Math.ceil(second / (86400l)));
			SystemUtils.appendTitleSizedText(ctx, ssb, rtn.length(), rtn + ctx.getString(R.string.day));
			rtn = String.valueOf((int) Math.ceil(second % (86400l) / 3600l));
			SystemUtils.appendTitleSizedText(ctx, ssb, rtn.length(), rtn + ctx.getString(R.string.hour));
		}
	}

	@Override
	public Loader<List<AppInfo>> onCreateLoader(int arg0, Bundle arg1) {
		return new AppInfoLoader(this, this, null);
	}

	public void onAppsLoaded(Loader<List<AppInfo>> loader, List<AppInfo> infos) {
	}

	@Override
	public void onLoaderReset(Loader<List<AppInfo>> arg0) {
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The image cache created in onCreate is released with the activity.
		usageHelper.clearCache();
	}
}
