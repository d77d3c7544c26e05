package com.cytetor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obretra.android.callback.Callback;
import com.obretra.android.callback.ResultCallback;
import com.obretra.android.ui.ActivityCallback;
import com.obretra.android.ui.FragmentCallback;
import com.obretra.android.util.Logger;

/**
 * Base for fragments that inflate getLayoutId() and hand the view to initViews(). onResume() and
 * onPause() also pass getFragmentName() to the page-tracking calls.
 */
public abstract class BaseFragment2 extends Fragment implements FragmentCallback, Callback, ResultCallback {

    protected abstract String getFragmentName();


    @Override
    public void onConfirm() {

    }

    @Override
    public void onCancel() {

    }

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected String tag = "";

    /**
     * activity callback, set when the attached activity implements {@link ActivityCallback}.
     */
    protected ActivityCallback activityCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // tag stays empty until onCreate() runs, so anything logged before then carries an empty tag.
        tag = getClass().getSimpleName();

    }

    @Override
    public void show() {
        Logger.error(tag, "add from left ");
        // The back press is skipped when getActivity() returns null.
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    @Override
    public void hide() {
        Logger.error(tag, "add from right ");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(getLayoutId(), null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews runs only after the view exists, so subclasses can look up child views
        // directly.
        initViews(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking
        com.umeng.analytics.MobclickAgent.onPageStart(getFragmentName());
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd(getFragmentName());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // activityCallback stays null if the activity does not implement ActivityCallback.
        if (activity instanceof ActivityCallback) {
            activityCallback = (ActivityCallback) activity;
        }
    }

    @Override
    public Bundle getResult() {
        // The default is no result; subclasses override this to supply one.
        return null;
    }
}
