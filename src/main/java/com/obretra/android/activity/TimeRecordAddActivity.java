/*
 * Multi-step wizard that builds a TimeRecord from fragment callbacks: a classification, then apps,
 * then a time setting, then a remark. A ViewFlipper shows each step, and prev and next move
 * through it. Each callback stores its answer in answers at its step index and fills matching
 * TimeRecord fields. Next is refused with a tip toast while the current step has no answer; the
 * last step may be left empty. After the last step the record is inserted through the content
 * resolver and the activity closes with a toast.
 */
package com.obretra.android.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.obretra.android.R;
import com.obretra.android.adapter.AppSelectorAdapter;
import com.obretra.android.api.model.TimeRecord;
import com.teltebex.android.db.TimeRecordContract;
import com.cytetor.android.fragment.ActionFragment;
import com.cytetor.android.fragment.FragmentTimeRecordClassify;
import com.cytetor.android.fragment.FragmentTimeRecordGetTime;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.Logger;

public class TimeRecordAddActivity extends MultiPrismActivity implements ActionFragment.ActionListener, View.OnClickListener {
	View helpIcon;
	private ViewFlipper viewFlipper;
	/**
	 * One slot per step, sized from the titles array; a null slot means the step is not answered
	 * yet.
	 */
	private Object[] answers;
	private TimeRecord timeRecord;
	/**
	 * Index of the visible step. It always indexes titles, tips and toastTips, so the three string
	 * arrays must have equal length.
	 */
	private int step = 0;
	private boolean canProceed;
	private Button nextButton;
	private Button prevButton;
	String[] toastTips;
	private String[] titles;
	private String[] tips;
	private TextView titleView;
	private TextView tipView;
	private String[] selectedApps;

	boolean[] completedFlags;

	@Override
	protected void initViews() {
		timeRecord = new TimeRecord();
		titles = getResources().getStringArray(R.array.time_record_add_titles);
		answers = new Object[titles.length];
		tips = getResources().getStringArray(R.array.time_record_add_tips);

		toastTips = getResources().getStringArray(R.array.time_record_add_toast_tips);

		prevButton = (Button) findViewById(R.id.prev);
		nextButton = (Button) findViewById(R.id.next);
		viewFlipper = (ViewFlipper) findViewById(R.id.view_flipper);
		helpIcon = findViewById(R.id.help_icon);
		titleView = (TextView) findViewById(android.R.id.title);
		tipView = (TextView) findViewById(android.R.id.text1);

		Log.i(TAG, "===>" + prevButton + ":" + nextButton);

		prevButton.setOnClickListener(new AnimatedClickListener(this, this, null));
		nextButton.setOnClickListener(new AnimatedClickListener(this, this, null));
		helpIcon.setOnClickListener(new AnimatedClickListener(this, this, null));
		titleView.setText(titles[step]);
		tipView.setText(tips[step]);

		// The guide runnable is posted 400 ms after the views are set up, and only until the guide
		// has been marked as shown.
		if (!AppPrefs.isGuideShown(getApplication())) {
			new Handler().postDelayed(new TimeRecordAddRunnable(this), 400);
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
	}

	@Override
	protected int getLayoutId() {
		return R.layout.time_record_add;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.help_icon:
				showHelp(view);
				break;

			case R.id.prev:
				if (step == 0) {
					finish();
				} else {
					showPreviousStep();
				}
				// When already at step 0 the activity finishes and step is clamped back to 0
				// instead of going negative.
				step--;
				if (step < 0) {
					step = 0;
				}
				break;
			case R.id.next:
				// For example, with four titles an answered step 3 increments to 4 and saves. An
				// unanswered step 3 also saves, through the branch below. An unanswered step 1
				// only shows toastTips[1].
				canProceed = answers[step] != null ? true : false;
				if (canProceed) {
					step++;
					if (step >= titles.length) {
						finishSave();
						return;
					} else {
						showNextStep();
					}
				} else {
					if (step >= titles.length - 1) {
						finishSave();
						return;
					} else {
						showCurrentError();
					}
				}
				break;
			default:
				break;
		}

		// The last flipper child labels next as complete and step 0 labels prev as cancel; other
		// steps restore both default labels.
		if (step == viewFlipper.getChildCount() - 1) {
			nextButton.setText(getString(R.string.wallpaper_complete));
		} else if (step == 0) {
			prevButton.setText(getString(R.string.btn_cancel));
		} else {
			nextButton.setText(getString(R.string.next_step));
			prevButton.setText(getString(R.string.prev_step));
		}
		titleView.setText(titles[step]);
		tipView.setText(tips[step]);
	}

	private void finishSave() {
		// The activity closes whether the insert succeeded or not; only the toast differs.
		Boolean saveSuccess = saveRecord(timeRecord);
		if (saveSuccess) {
			onAddSuccess();
		} else {
			onAddFailed();
		}
		finish();
	}

	protected void onAddFailed() {
		showToast(getString(R.string.add_fail));
	}

	private void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}

	protected void onAddSuccess() {
		showToast(getString(R.string.add_suc));
	}

	/**
	 * Success means the provider returned a non-null Uri for the inserted row. Fields never
	 * answered go in as whatever TimeRecord holds by default.
	 */
	protected Boolean saveRecord(TimeRecord newRecord) {

		ContentResolver contentResolver = getContentResolver();
		Uri timeRecordUri = TimeRecordContract.TimeRecordColumns.CONTENT_URI;
		ContentValues values = new ContentValues();
		values.put("app_name", newRecord.appName);
		values.put("pkg_name", newRecord.pkgName);
		values.put("type", newRecord.typeName);
		values.put("type_id", newRecord.typeId);
		values.put("time", newRecord.time);
		values.put("time_condition", newRecord.timeCondition);
		values.put("content", newRecord.remark);
		// create_time is the wall-clock time of saving, in milliseconds.
		values.put("create_time", System.currentTimeMillis());
		Uri contentUri = contentResolver.insert(timeRecordUri, values);

		if (contentUri != null) {
			Logger.info("test", "------->" + contentUri.getPath());
			return true;
		}
		return false;
	}

	private void showCurrentError() {
		showToast(toastTips[step]);
	}

	private void showPreviousStep() {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_slide_left_enter));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_slide_right_exit));
		viewFlipper.showPrevious();
	}

	private void showNextStep() {
		viewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_slide_right_enter));
		viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.fragment_slide_left_exit));
		// step is already incremented here, so 2 means the page after app selection; the fragment
		// at step_3 receives the selected package names before it becomes visible.
		if (step == 2) {
			ActionFragment actionFragment = (ActionFragment) getSupportFragmentManager().findFragmentById(R.id.step_3);
			actionFragment.setTag(selectedApps);
		}
		viewFlipper.showNext();
	}

	FragmentTimeRecordClassify.TypeEntry classifyResult;

	@Override
	public void onClassifySelected(FragmentTimeRecordClassify.TypeEntry result) {
		classifyResult = result;
		answers[0] = result;
		timeRecord.typeId = result.type;
		timeRecord.typeName = getString(result.labelResId);
	}

	String[] appSelection;

	@Override
	public void onItemsSelected(String[] appInfos) {
		this.appSelection = appInfos;
		// A null array clears the app answer, but an empty array leaves the previous answer and
		// summary in place.
		if (appInfos == null) {
			answers[1] = null;
		} else if (appInfos.length > 0) {
			answers[1] = appInfos;
			buildAppSummary();
		}
	}

	/**
	 * Each entry holds a label and a package name joined by AppSelectorAdapter.PLACEHOLDER. For
	 * example, "Maps" and "a.maps" plus "Mail" and "a.mail" give appName "Maps,Mail" and pkgName
	 * "a.maps,a.mail".
	 */
	private void buildAppSummary() {
		selectedApps = new String[appSelection.length];
		String pkgs = "";
		String apps = "";
		for (int i = 0; i < appSelection.length; i++) {
			String[] arr = appSelection[i].split(AppSelectorAdapter.PLACEHOLDER);
			selectedApps[i] = arr[1];
			pkgs = pkgs + arr[1] + ",";
			apps = apps + arr[0] + ",";
		}
		// Cutting at the last comma removes the trailing separator; this relies on at least one
		// entry, which onItemsSelected guarantees.
		pkgs = pkgs.substring(0, pkgs.lastIndexOf(",")).trim();
		apps = apps.substring(0, apps.lastIndexOf(","));
		timeRecord.appName = apps;
		timeRecord.pkgName = pkgs;
	}

	public String[] getSelectedApps() {
		return selectedApps;
	}

	FragmentTimeRecordGetTime.TimeSetting timeResult;

	@Override
	public void onTimeSelected(FragmentTimeRecordGetTime.TimeSetting result) {
		timeResult = result;
		answers[2] = result;
		timeRecord.time = result.minutes;
		timeRecord.timeCondition = result.defaultIndex;
	}

	CharSequence remark;

	@Override
	public void onTitleChanged(CharSequence s) {
		remark = s;
		// The remark does not fill an answers slot, so the last step can finish with or without
		// text.
		timeRecord.remark = s.toString().trim();
	}

	/**
	 * show help message to user.
	 * 
	 * @param view the view the popup is shown over
	 */
	void showHelp(View view) {
		View popupView = LayoutInflater.from(this).inflate(R.layout.time_record_use_info, null);
		TextView tv = (TextView) popupView.findViewById(R.id.text);
		tv.setText(Html.fromHtml(getString(R.string.step)));
		PopupWindow popupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The popup gets a background and focus so it can take input. Tapping its content hands
		// the window to PopupDismissListener.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
		popupView.setOnClickListener(new PopupDismissListener(this, popupWindow));
		popupWindow.update();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press finishes the wizard at once from any step, using the same slide pair as
		// going back a step; repeated key events fall through to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
