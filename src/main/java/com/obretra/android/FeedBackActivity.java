/*
 * Feedback screen: a list of past messages read from the FeedBackProvider content URI, plus an
 * input box whose text is sent through FeedBackApi. A ContentObserver registered in initViews
 * starts a new query of the provider, oldest first, on each change, once at startup and on each
 * new intent. refreshList shows the shared feedbacks list. Submitting shows a progress dialog and
 * hands the request and handler to FeedBackApi, and saveFeedback stores the input as a "user" row.
 */
package com.obretra.android;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.a.a.ab;
import com.a.a.y;
import com.obretra.android.adapter.FeedBackAdapter;
import com.obretra.android.api.FeedBackApi;
import com.obretra.android.api.model.FeedBackVo;
import com.obretra.android.db.FeedBackContract.FeedBackProvider;
import com.obretra.android.util.DialogUtils;
import com.obretra.android.util.PreferenceUtils;
import com.tencent.android.tpush.XGPushConfig;

import java.util.ArrayList;

public class FeedBackActivity extends MultiPrismActivity {
	FeedbackObserver observer;
	ArrayList<FeedBackVo> feedbacks = new ArrayList<FeedBackVo>();
	/**
	 * Projection used by every query the observer starts.
	 */
	String[] columns = {"content", "time", "type"};
	EditText inputText;
	Handler handler = new FeedbackHandler(this);
	
	private ListView listView;
	
	private ArrayAdapter<FeedBackVo> adapter;

	private Button submitButton;
	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_feed_back2;
	}
	
	@Override
	protected void initViews() {
		listView = (ListView)this.findViewById(android.R.id.list);
		inputText = (EditText)this.findViewById(R.id.edit_text_feedback);
		submitButton = (Button)this.findViewById(R.id.btn_submit_feedback);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		
		observer = new FeedbackObserver(handler);
		getContentResolver().registerContentObserver(FeedBackProvider.CONTENT_URI, true, observer);
		// Calling onChange directly runs the first query, so the list fills without waiting for a
		// change.
		observer.onChange(true);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// A new intent reruns the query against the same observer.
		observer.onChange(true);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		// Only the first back press finishes with the slide animation. Other keys and repeats go
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0) 
		{
			finishWithAnimation();
			handled = true;
		}else return super.onKeyDown(keyCode, event);
		return handled;
	}
	
	public void finishWithAnimation() {
		this.finish();
		this.overridePendingTransition(
				R.anim.fragment_slide_left_enter,
				R.anim.fragment_slide_right_exit);
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {	
		PreferenceUtils.onPreferenceChanged(this, sharedPreferences, key, preferenceKeys);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		getContentResolver().unregisterContentObserver(observer);
	}
	
	/**
	 * Empty input shows a toast and sends nothing. Otherwise the request carries versionName as
	 * "auid", the push token as "deviceId", the text as "content" and a fixed "english" language,
	 * and FeedBackApi is given handler.
	 */
	final void submitFeedback() {
		String input = inputText.getText().toString();
		if (TextUtils.isEmpty(input)) {
			Toast.makeText(getApplication(), R.string.no_feed_back_content, Toast.LENGTH_SHORT).show();
		} else {
			DialogUtils.showProgress(this, getString(R.string.sending));
			y params = new y();
			params.a("auid", new ab(BaseApplication.versionName));
        	params.a("deviceId", new ab(XGPushConfig.getToken(getApplication())));
        	params.a("content", new ab(input));
        	params.a("language", new ab(("english")));
	        FeedBackApi.submit(handler, params);
		}
	}
	
	/**
	 * Stores the input as a "user" row stamped with the current time in milliseconds, the same
	 * column the observer's query sorts on.
	 */
	final void saveFeedback() {
		Uri uri = FeedBackProvider.CONTENT_URI;
        ContentValues cvs = new ContentValues();
        cvs.put("content", inputText.getText().toString());
        cvs.put("type", "user");
        cvs.put("time", System.currentTimeMillis());
        getContentResolver().insert(uri, cvs);
	}

	public class FeedbackObserver extends ContentObserver {
		
		public FeedbackObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			super.onChange(selfChange);

			FeedbackQueryHandler queryHandler =
					new FeedbackQueryHandler(this, getContentResolver());
			queryHandler.startQuery(0, null, FeedBackProvider.CONTENT_URI, columns, null, null , "time ASC");
		}
	}
	
	/**
	 * The first call creates the adapter over feedbacks, and later calls only notify it, so
	 * feedbacks must be changed in place rather than replaced. The list then jumps to the last,
	 * newest row; with no rows the position passed is -1.
	 */
	final void refreshList() {
		if (adapter == null) {
			adapter = new FeedBackAdapter(this, feedbacks);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		listView.setSelection(feedbacks.size() - 1);
	}

}
