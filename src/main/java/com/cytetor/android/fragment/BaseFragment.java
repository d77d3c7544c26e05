/*
 * Common base for the app's fragments: onCreateView inflates the layout from getLayoutId, then
 * onViewCreated hands that view to initViews. onResume and onPause report page start and end to
 * the analytics agent under getFragmentName. onAttach keeps the activity as activityCallback only
 * when it implements FragmentSwitchListener; subclasses and their click listeners use it to show
 * new fragments.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obretra.android.callback.BundleProvider;
import com.obretra.android.callback.Callback;
import com.obretra.android.ui.FragmentSwitchListener;
import com.obretra.android.ui.VisibilityListener;
import com.obretra.android.util.Logger;

public abstract class BaseFragment extends Fragment implements
		VisibilityListener, Callback, BundleProvider {

	protected FragmentSwitchListener activityCallback;

	protected String fragmentName = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The simple class name serves as the log tag for show and hide.
		fragmentName = getClass().getSimpleName();

	}

	@Override
	public void show() {
		Logger.error(fragmentName, "add from left ");
		Activity a = getActivity();
		// show() does not display anything itself; it goes back through the activity, and does
		// nothing when detached.
		if (a != null)
			a.onBackPressed();
	}

	@Override
	public void hide() {
		Logger.error(fragmentName, "add from right ");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			final Bundle savedInstanceState) {

		// Inflated with no parent, so the root's XML layout params are not resolved against the
		// container.
		return inflater.inflate(getLayoutId(), null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(getFragmentName());
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(getFragmentName());
	}

	protected abstract String getFragmentName();

	protected abstract int getLayoutId();

	protected abstract void initViews(View view);

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof FragmentSwitchListener) {
			activityCallback = (FragmentSwitchListener) activity;
		}
	}

	@Override
	public Bundle getBundle() {
		return null;
	}

	@Override
	public void onConfirm() {

	}

	@Override
	public void onCancel() {

	}
}
