/*
 * Hosts two child fragments in R.id.contain, a bubble view and a time line, and shows one of them
 * at a time according to the inherited category. reloadData picks the tab, and switchTo runs
 * updateFragment only on a change. updateFragment hides the other tab's fragment, and adds or
 * shows the chosen one under its tag, so each child is created once and then reused. onConfirm
 * fills shareHandler with text and, for the time line, a screenshot taken from the visible tab.
 */
package com.cytetor.android.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.obretra.android.R;
import com.obretra.android.callback.BundleProvider;
import com.obretra.android.util.RandomUtil;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.ShareBarController;
import com.obretra.android.util.StringUtils;

public class SwitchBubbleTimeLineFragment extends ObservingFragment {

	private static final String TAG_TIME_LINE = "time_line";
	private static final String TAG_BUBBLE = "bubble";
	private int day;
	private ShareBarController shareHandler;
	private String currentTab;
	private RadioGroup radioGroup;

	public static SwitchBubbleTimeLineFragment newInstance(int day,
			ShareBarController shareHandler) {
		SwitchBubbleTimeLineFragment fragment = new SwitchBubbleTimeLineFragment();
		Bundle args = new Bundle();
		args.putInt("day", day);
		fragment.setArguments(args);
		// shareHandler is set on the instance and not in the arguments, so a fragment built any
		// other way has it null; initViews checks for that.
		fragment.shareHandler = shareHandler;
		return fragment;
	}

	@Override
	protected String getFragmentName() {
		return "FragmentSwitchBubbleAndTimeLine";
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_switch_bubble_timeline;
	}

	@Override
	protected void initViews(View root) {
		day = getArguments().getInt("day");
		// The day must be read before reloadData, because createFragment passes it to the new
		// child.
		reloadData();
		if (shareHandler != null) {
			shareHandler
					.setShareContent(RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_bubble)));
		}
	}
	/**
	 * Selecting the tab that is already current does nothing, so repeated reloads do not add or
	 * show fragments again.
	 */
	private void switchTo(String tab) {
		if (!tab.equals(currentTab)) {
			currentTab = tab;
			updateFragment();
		}
	}

	private void updateFragment() {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction(); 

		// 隐藏另一个标签页的fragment
		if (TAG_BUBBLE.equals(currentTab)) {
			Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_TIME_LINE);
			if (fragment != null) {
				ft.hide(fragment);
			}
		} else if (TAG_TIME_LINE.equals(currentTab)) {
			Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_BUBBLE);
			if (fragment != null) {
				ft.hide(fragment);
			}
		}
		
		// Looking up by tag first means a child added earlier is shown again rather than created a
		// second time.
		Fragment fragment = getChildFragmentManager().findFragmentByTag(currentTab);
		if (fragment == null) {
			fragment = createFragment(currentTab);
		}
		if (fragment != null) {
			// A fragment that was just created is added with currentTab as its tag, which is what
			// later lookups use.
			if (!fragment.isAdded()) {
				ft.add(R.id.contain, fragment, currentTab);
			} else {
				ft.show(fragment);
			}
		}
		ft.commit();
	}

	private Fragment createFragment(String tag) {
		Fragment fragment;
		// Any tag other than TAG_BUBBLE gives a TimeLineFragment.
		if (TAG_BUBBLE.equals(tag)) {
			fragment = AppGroupsFragment.newInstance(day);
		} else {
			fragment = TimeLineFragment.newInstance(day);
		}
		return fragment;
	}

	@Override
	public void onConfirm() {
		if (TAG_BUBBLE.equals(currentTab)) {
			Fragment fragment = getChildFragmentManager().findFragmentByTag(TAG_BUBBLE);
			// The share text is a format string that gets the bubble fragment's "percent" value,
			// or 0 if the bundle lacks it. The screenshot is cleared for this tab.
			if (fragment != null && fragment instanceof BundleProvider ) {
				Bundle args = ((BundleProvider)fragment).getBundle();
				shareHandler
						.setShareContent(String.format(
								RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_bubble)),
								args.getInt("percent", 0)));
				shareHandler.setScreenshot((Bitmap)null);
			}
		} else {
			// For the time line tab, the screenshot is the captured list view of the
			// TimeLineFragment.
			TimeLineFragment fragment = (TimeLineFragment)getChildFragmentManager().findFragmentByTag(TAG_TIME_LINE);
			Bitmap bmp = fragment.getShareBitmap();
			shareHandler.setScreenshot(bmp);
			shareHandler
					.setShareContent(RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_content_time_line)));
		}
	}

	@Override
	public void reloadData() {
		// A category of "time" selects the bubble tab; any other value, including null, selects
		// the time line.
		if (StringUtils.equalsNullSafe(category, "time")) {
			switchTo(TAG_BUBBLE);
		} else {
			switchTo(TAG_TIME_LINE);
		}
	}
}
