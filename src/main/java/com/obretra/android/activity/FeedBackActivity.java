/*
 * Feedback screen that lists stored feedback messages and sends new ones. initViews registers
 * FeedBackObserver on the feedback content URI and runs a first query. Each change notification
 * starts a FeedBackQueryHandler query for content, time and type, ordered by time ascending.
 * Sending builds a JSON body and posts it through ApiClient with the activity's FeedBackHandler,
 * and saveLocalFeedback stores the typed text as a "user" row. onStop unregisters the observer.
 */
package com.obretra.android.activity;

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

import com.obretra.android.R;
import com.obretra.android.adapter.FeedbackAdapter;
import com.obretra.android.api.ApiClient;
import com.obretra.android.api.model.FeedBackVo;
import com.teltebex.android.db.FeedBackContract;
import com.obretra.android.util.UiHelper;
import com.obretra.android.util.WallpaperFiles;
import com.tencent.android.tpush.XGPushConfig;

import java.util.ArrayList;

public class FeedBackActivity extends MultiPrismActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feed_back2;
    }

    @Override
    protected void initViews(){
        listView = (ListView)findViewById(android.R.id.list);
        editText = (EditText)findViewById(R.id.edit_text_feedback);
        submitButton = (Button)findViewById(R.id.btn_submit_feedback);
        submitButton.setOnClickListener(new SubmitClickListener(this));
        // The handler field is initialized when the activity is constructed, so it already exists
        // here.
        observer = new FeedBackObserver(handler);
        getContentResolver().registerContentObserver(FeedBackContract.FeedBackColumns.CONTENT_URI, true, observer);
        // Called directly so the list loads once without waiting for a change notification.
        observer.onChange(true);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent, then reloads the list.
        setIntent(intent);
        observer.onChange(true);
    }
    @Override
    public  boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back finishes with the slide animation; repeated events from a held key fall through to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finishWithAnimation();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    public void finishWithAnimation(){
        finish();
        overridePendingTransition(R.anim.fragment_slide_left_enter,R.anim.fragment_slide_right_exit);
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        WallpaperFiles.onPreferenceChanged(this,sp,key,wallpaper);
    }

    private ArrayAdapter<FeedBackVo> adapter;
    private ListView listView;
    private Button submitButton;
    EditText editText;
    /**
     * Backing list handed to the adapter when the adapter is first created; refreshList afterwards
     * only notifies the adapter.
     */
    ArrayList<FeedBackVo> feedbacks = new ArrayList();


    /**
     * Projection for the query; these names must match the provider's columns.
     */
    String[] queryColumns = {"content", "time", "type"};

    FeedBackObserver observer;
    Handler handler = new FeedBackHandler(this);
    /**
     * Built with the activity's handler, so onChange notifications are delivered through that
     * handler. Each onChange starts a new asynchronous query with a fresh FeedBackQueryHandler.
     */
    public class FeedBackObserver extends ContentObserver {
        final FeedBackActivity activity = FeedBackActivity.this;
        public FeedBackObserver(Handler handler) {
            super(handler);
        }
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            FeedBackQueryHandler queryHandler = new FeedBackQueryHandler(this,getContentResolver());
            queryHandler.startQuery(0,null,FeedBackContract.FeedBackColumns.CONTENT_URI,queryColumns,null,null,"time ASC");
        }
    }

    final void submitFeedback() {
        // Empty text only shows a toast. Otherwise progress is shown and the request is sent with
        // the device UUID, the XGPush token, the text and a fixed language value.
        String content =  editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(getApplication(), R.string.no_feed_back_content, Toast.LENGTH_SHORT).show();
        } else {
            UiHelper.showProgress(this, getString(R.string.sending));
            com.google.gson.JsonObject entity = new com.google.gson.JsonObject();
            entity.add("auid", new com.google.gson.JsonPrimitive(BaseApplication.deviceUuid));
            entity.add("deviceId",new com.google.gson.JsonPrimitive(XGPushConfig.getToken(getApplication())));
            entity.add("content",new com.google.gson.JsonPrimitive(content));
            entity.add("language",new com.google.gson.JsonPrimitive("chinese"));
            ApiClient.postFeedback(handler,entity);
        }

    }
    final void saveLocalFeedback(){
        Uri uri = FeedBackContract.FeedBackColumns.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("content",editText.getText().toString());
        values.put("type","user");
        // Time is stored in milliseconds since the epoch, in the same column the query sorts on.
        values.put("time",System.currentTimeMillis());
        getContentResolver().insert(uri,values);
    }

    final void refreshList() {
        // The adapter is created on the first refresh, and later refreshes reuse it.
        if (adapter == null) {
            adapter = new FeedbackAdapter(this, feedbacks);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
        // The query sorts oldest first, so this scrolls to the newest message.
        listView.setSelection(feedbacks.size()-1);
    }

    @Override
    public void onStop(){
        super.onStop();
        getContentResolver().unregisterContentObserver(observer);
    }

}
