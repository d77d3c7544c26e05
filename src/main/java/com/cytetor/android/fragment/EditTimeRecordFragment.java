/*
 * Reuses the add form to change or delete a TimeRecord passed in the arguments. initViews fills
 * the inherited fields and views from the record, so saving runs through the parent's checks and
 * loader, but insertRecord updates the row with the record's id. The second button becomes delete:
 * goBack asks for confirmation, and ConfirmDeleteListener calls deleteRecord, which removes the
 * row and posts a back press on success.
 */
package com.cytetor.android.fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.activity.TimeSelectorActivity;
import com.obretra.android.adapter.MoreLeastWheelAdapter;
import com.obretra.android.api.model.TimeRecord;
import com.teltebex.android.db.TimeRecordContract;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.Logger;

public class EditTimeRecordFragment extends AddTimeRecordFragment {
	TimeRecord timeRecord;

	/**
	 * The record is stored as Serializable under data, where initViews reads it back, so build
	 * this fragment through this factory.
	 */
	public static EditTimeRecordFragment newInstance(TimeRecord record) {
		EditTimeRecordFragment fragment = new EditTimeRecordFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", record);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initViews(View view) {
		super.initViews(view);
		timeRecord = (TimeRecord) getArguments().getSerializable("data");
		showType();
		showApps();
		showTime();
		showRemark();
		TextView deleteBtn = (TextView) view.findViewById(android.R.id.button2);
		deleteBtn.setText(getResources().getString(R.string.wallpaper_delete));
	}

	private void showRemark() {
		remarkEdit.setText(timeRecord.remark);
	}

	private void showType() {
		typeName = timeRecord.typeName;
		typeId = timeRecord.typeId;
		typeText.setText(typeName);
	}

	/**
	 * The stored pkg_name is the comma-joined list built by onAppResult, so splitting on commas
	 * restores the array: "com.a,com.b" gives two items.
	 */
	private void showApps() {
		pkgNames = timeRecord.pkgName;
		appNames = timeRecord.appName;
		selectedPkgNames = pkgNames.split(",");
		appAdapter.addItems(selectedPkgNames);
	}

	private void showTime() {
		selectedTime = timeRecord.time;
		selectedCondition = timeRecord.timeCondition;
		StringBuffer sb = new StringBuffer();
		sb.append(getString(MoreLeastWheelAdapter.labels[selectedCondition]))
				.append(" ")
				.append(DateUtils.formatMinutesText(getActivity(), selectedTime));
		timeText.setText(sb);
	}

	/**
	 * Opens the selector at the time and condition saved in timeRecord, which onTimeResult does
	 * not change, plus the selection under data as in the parent.
	 */
	@Override
	protected void launchTimeSelector() {
		Intent intent = new Intent(getActivity(), TimeSelectorActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("timeCondition", timeRecord.timeCondition);
		bundle.putInt("time", timeRecord.time);
		bundle.putStringArray("data", selectedPkgNames);
		intent.putExtras(bundle);
		startActivityForResult(intent, REQUEST_TIME);
	}

	@Override
	protected void showAddSuccess() {
		showToast(getString(R.string.update_suc));
	}

	@Override
	protected void showAddFailed() {
		showToast(getString(R.string.update_fail));
	}

	/**
	 * Same columns as the insert, but updates the row whose _id matches the edited record; true
	 * when at least one row changed.
	 */
	@Override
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
		int result = cr.update(uri, values, "_id=? ",
				new String[] { String.valueOf(timeRecord.id) });
		Logger.info(tag, "===>1" + timeRecord.id);
		if (result != 0) {
			Logger.info("test", "------->" + result);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Leaving the form is replaced by a delete prompt; Cancel only closes the dialog.
	 */
	@Override
	protected void goBack() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				getActivity(), R.style.alert_dialog);
		alertDialog.setTitle("删除");
		alertDialog.setMessage("确认删除？");
		alertDialog.setNegativeButton(android.R.string.cancel,
				new CancelDeleteListener(this));
		alertDialog.setPositiveButton(android.R.string.ok,
				new ConfirmDeleteListener(this));
		alertDialog.create().show();
	}

	/**
	 * On success the back press is posted so it runs after the dialog click callback returns; on
	 * failure the form stays open.
	 */
	final void deleteRecord() {
		ContentResolver cr = getActivity().getContentResolver();
		Uri uri = TimeRecordContract.TimeRecordColumns.CONTENT_URI;
		int result = cr.delete(uri, "_id=? ",
				new String[] { String.valueOf(timeRecord.id) });
		if (result != 0) {
			showToast("删除成功");
			new Handler(Looper.getMainLooper())
					.post(new DeleteFinishRunnable(this));
		} else {
			showToast("删除失败");
		}
	}
}
