/*
 * Form for creating a time record: the user picks apps and a duration in selector activities,
 * whose results come back through onActivityResult into this fragment's fields. The save button
 * checks that a type, a time and at least one app are set, builds a TimeRecord and passes it in a
 * Bundle to a loader, which calls insertRecord on a background thread. When the loader finishes,
 * onLoadFinished shows a toast, hides the progress dialog and posts a back press.
 * EditTimeRecordFragment overrides insertRecord, the toast methods, goBack and launchTimeSelector
 * to reuse this flow.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.activity.AppSelectorActivity;
import com.obretra.android.activity.ClassifySelectorActivity;
import com.obretra.android.activity.TimeSelectorActivity;
import com.obretra.android.adapter.AppSelectedAdapter;
import com.obretra.android.adapter.AppSelectorAdapter;
import com.obretra.android.adapter.MoreLeastWheelAdapter;
import com.obretra.android.api.model.TimeRecord;
import com.teltebex.android.db.TimeRecordContract;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.ImageCache;
import com.obretra.android.util.Logger;
import com.obretra.android.util.StringUtils;
import com.obretra.android.util.UiHelper;
import com.linearlistview.LinearListView;

public class AddTimeRecordFragment extends BaseFragment2 implements
		LoaderManager.LoaderCallbacks<Boolean>, View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult dispatches on them, so each must
	 * stay distinct.
	 */
	protected static final int REQUEST_CLASSIFY = 1793;
	protected static final int REQUEST_TIME = 1794;
	protected static final int REQUEST_SPARE = 1795;
	protected static final int REQUEST_APP = 1796;

	protected String typeName;
	protected String typeId;
	/**
	 * Duration in minutes from the time selector, saved as the time column.
	 */
	protected int selectedTime;
	/**
	 * Comma-separated display names and package names, rebuilt together in matching order by
	 * onAppResult.
	 */
	protected String appNames = "";
	protected String pkgNames = "";
	/**
	 * Package names of the current selection, sent as the data extra to the app and time
	 * selectors; null until a selection is made.
	 */
	protected String[] selectedPkgNames;
	protected int spareValue;
	protected int reservedInt;
	/**
	 * Index into MoreLeastWheelAdapter.labels, shown before the duration and saved as
	 * time_condition.
	 */
	protected int selectedCondition;

	protected TextView typeText;
	protected LinearListView appList;
	protected TextView hintText;
	protected TextView timeText;
	protected EditText remarkEdit;

	protected AppSelectedAdapter appAdapter;
	private ImageCache fragmentHelper;

	public static AddTimeRecordFragment newInstance() {
		AddTimeRecordFragment fragment = new AddTimeRecordFragment();
		return fragment;
	}

	@Override
	protected String getFragmentName() {
		return this.getClass().getSimpleName();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_time_record;
	}

	@Override
	protected void initViews(View view) {
		fragmentHelper = new ImageCache(getActivity());

		typeText = (TextView) view.findViewById(R.id.add_type);
		appList = (LinearListView) view.findViewById(R.id.add_app);
		View emptyView = view.findViewById(R.id.add_app_list_empty_view);
		appList.setEmptyView(emptyView);
		timeText = (TextView) view.findViewById(R.id.add_time);
		remarkEdit = (EditText) view.findViewById(R.id.add_remark);

		view.findViewById(R.id.add_app_layout).setOnClickListener(
				new AnimatedClickListener(getActivity(), this, null));
		timeText.setOnClickListener(new AnimatedClickListener(getActivity(),
				this, null));
		view.findViewById(android.R.id.button1).setOnClickListener(
				new AnimatedClickListener(getActivity(), this, null));
		view.findViewById(android.R.id.button2).setOnClickListener(
				new AnimatedClickListener(getActivity(), this, null));

		appAdapter = new AppSelectedAdapter(getActivity());
		appList.setAdapter(appAdapter);
	}

	@Override
	public void onClick(View view) {
		// button1 saves; button2 calls goBack, which EditTimeRecordFragment turns into a delete
		// prompt.
		switch (view.getId()) {
		case android.R.id.button1:
			saveRecord();
			break;
		case android.R.id.button2:
			goBack();
			break;
		case R.id.add_app_layout:
			launchAppSelector();
			break;
		case R.id.add_time:
			launchTimeSelector();
			break;
		default:
			break;
		}
	}

	protected void launchClassifySelector() {
		launchActivity(REQUEST_CLASSIFY, ClassifySelectorActivity.class);
	}

	protected void launchTimeSelector() {
		launchActivityWithData(REQUEST_TIME, TimeSelectorActivity.class,
				selectedPkgNames);
	}

	/**
	 * With a selection, the current package names go to the selector as the data extra; otherwise
	 * it starts without extras.
	 */
	protected void launchAppSelector() {
		if (selectedPkgNames != null) {
			launchActivityWithData(REQUEST_APP, AppSelectorActivity.class,
					selectedPkgNames);
		} else {
			launchActivity(REQUEST_APP, AppSelectorActivity.class);
		}
	}

	protected void goBack() {
		getActivity().onBackPressed();
	}

	/**
	 * Checks type, then duration, then app count, and toasts only the first one missing; the
	 * checks read the visible texts, which only the result handlers fill.
	 */
	private void saveRecord() {
		if (StringUtils.isEmpty(typeText.getText().toString())) {
			showToast("请选择类别");
		} else if (StringUtils.isEmpty(timeText.getText().toString())) {
			showToast("请设置持续时间");
		} else if (appAdapter.getCount() == 0) {
			showToast("请选择要提醒的应用");
		} else {
			TimeRecord record = new TimeRecord();
			record.appName = appNames;
			record.pkgName = pkgNames;
			record.time = selectedTime;
			record.timeCondition = selectedCondition;
			record.typeName = typeName;
			record.typeId = typeId;
			record.remark = remarkEdit.getEditableText().toString();
			// The save moment; in the edit subclass this overwrites the stored create_time.
			record.createTime = System.currentTimeMillis();
			submitRecord(record);
		}
	}

	/**
	 * The progress dialog is dismissed in onLoadFinished. initLoader with the fixed id 0 creates a
	 * loader only if none with that id exists; otherwise the existing loader and its first args
	 * are reused.
	 */
	private void submitRecord(TimeRecord record) {
		UiHelper.showProgress(getActivity(), "");
		Bundle args = new Bundle();
		args.putSerializable("record", record);
		getLoaderManager().initLoader(0, args, this);
	}

	private void launchActivity(int requestCode, Class activityClass) {
		Intent intent = new Intent(getActivity(), activityClass);
		startActivityForResult(intent, requestCode);
	}

	private void launchActivityWithData(int requestCode, Class activityClass,
			String[] data) {
		Intent intent = new Intent(getActivity(), activityClass);
		intent.putExtra("data", data);
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Any result other than RESULT_OK, such as a cancelled selector, leaves every field as it was.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_CLASSIFY:
				onClassifyResult(data);
				break;
			case REQUEST_TIME:
				onTimeResult(data);
				break;
			case REQUEST_APP:
				onAppResult(data);
				break;
			default:
				break;
			}
		}
	}

	protected void showToast(String message) {
		Toast.makeText(getActivity().getApplication(), message, Toast.LENGTH_LONG)
				.show();
	}

	private void onClassifyResult(Intent data) {
		ClassifySelectorActivity.ClassItem item = (ClassifySelectorActivity.ClassItem) data
				.getSerializableExtra("result");
		typeName = getString(item.iconRes);
		typeId = item.name;
		typeText.setText(typeName);
	}

	/**
	 * Each entry is an app name and a package name joined by AppSelectorAdapter.PLACEHOLDER, which
	 * split treats as a regex. For entries A+sep+com.a and B+sep+com.b the loop builds
	 * "com.a,com.b," and "A,B,".
	 */
	private void onAppResult(Intent data) {
		String[] str = data.getStringArrayExtra("result");
		Logger.info(tag, "===" + str);
		selectedPkgNames = new String[str.length];
		pkgNames = "";
		appNames = "";
		// each entry holds the app name and the package name
		for (int i = 0; i < str.length; i++) {
			String[] sa = str[i].split(AppSelectorAdapter.PLACEHOLDER);
			selectedPkgNames[i] = sa[1];
			pkgNames += sa[1] + ",";
			appNames += sa[0] + ",";
		}
		appAdapter.clear();
		// With no entries both strings are empty, lastIndexOf gives -1 and substring(0, -1) would
		// throw, so the cut is guarded; an empty result leaves the adapter cleared. Cutting at the
		// last comma turns "A,B," into "A,B".
		if (str.length > 0) {
			pkgNames = pkgNames.substring(0, pkgNames.lastIndexOf(",")).trim();
			appNames = appNames.substring(0, appNames.lastIndexOf(","));
			// The adapter count is what saveRecord checks for at least one app.
			appAdapter.addItemsFromCsv(pkgNames);
		}
	}

	/**
	 * Missing extras default to time 1 and condition 0. The text is the label at the condition
	 * index, a space, then the minutes as DateUtils formats them.
	 */
	private void onTimeResult(Intent data) {
		selectedTime = data.getIntExtra("selectTime", 1);
		selectedCondition = data.getIntExtra("condition", 0);
		StringBuffer sb = new StringBuffer();
		sb.append(getString(MoreLeastWheelAdapter.labels[selectedCondition]))
				.append(" ")
				.append(DateUtils.formatMinutesText(getActivity(), selectedTime));
		timeText.setText(sb);
	}

	@Override
	public Loader<Boolean> onCreateLoader(int id, Bundle args) {
		return new TimeRecordInsertLoader(this, getActivity(), args);
	}

	/**
	 * Runs on the loader's background thread via TimeRecordInsertLoader. A non-null Uri from
	 * insert means the row was added and gives true; null gives false.
	 */
	protected Boolean insertRecord(TimeRecord record) {
		ContentResolver cr = getActivity().getContentResolver();
		Uri uri = TimeRecordContract.TimeRecordColumns.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put("app_name", record.appName);
		values.put("pkg_name", record.pkgName);
		values.put("type", record.typeName);
		values.put("type_id", record.typeId);
		values.put("time", record.time);
		values.put("time_condition", record.timeCondition);
		values.put("content", record.remark);
		values.put("create_time", record.createTime);
		uri = cr.insert(uri, values);
		if (uri != null) {
			Logger.info("test", "------->" + uri.getPath());
			return true;
		} else {
			return false;
		}
	}

	/**
	 * The back press is posted to the main looper rather than called here, so it runs after this
	 * callback returns.
	 */
	@Override
	public void onLoadFinished(Loader<Boolean> loader, Boolean result) {
		if (result) {
			showAddSuccess();
		} else {
			showAddFailed();
		}
		UiHelper.dismissProgress();
		new Handler(Looper.getMainLooper()).post(new AddFinishRunnable(this));
	}

	protected void showAddFailed() {
		showToast(getString(R.string.add_fail));
	}

	protected void showAddSuccess() {
		showToast(getString(R.string.add_suc));
	}

	@Override
	public void onLoaderReset(Loader<Boolean> loader) {
	}

}
