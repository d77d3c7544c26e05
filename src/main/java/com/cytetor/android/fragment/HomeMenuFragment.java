/*
 * Adds the sliding-menu actions to the home day pager. After the superclass builds the pager and
 * the sliding menu, initViews binds five menu buttons to one shared listener that routes back to
 * onMenuItemClick. It also wires btn_menu to toggle the menu and jumps to the last page. Menu
 * actions either start an activity, passing the reversed page position as "day", or ask
 * activityCallback to show MoreFragment. onConfirm builds share text from the bundle of the
 * current page's fragment.
 */
package com.cytetor.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.obretra.android.R;
import com.obretra.android.activity.BubbleActivity;
import com.obretra.android.activity.ClassifyActivity;
import com.obretra.android.activity.DetailInfoForDayActivity;
import com.obretra.android.activity.RankingListActivity;
import com.obretra.android.adapter.DayPagerAdapter;
import com.obretra.android.callback.BundleProvider;
import com.obretra.android.ui.AnimatedClickListener;
import com.obretra.android.util.DateUtils;
import com.obretra.android.util.RandomUtil;
import com.obretra.android.util.ResourceUtil;
import com.obretra.android.util.ViewUtil;

/**
 * Home pager fragment that also wires up the buttons of the sliding menu.
 */
public class HomeMenuFragment extends HomePagerFragment  {

	
	private LinearLayout rankListButton;
	private LinearLayout fragmentButton;
	private LinearLayout classifyButton;
	private LinearLayout settingButton;
	private LinearLayout testButton;

	protected View menuButton;

	/**
	 * Creates a new HomeMenuFragment instance.
	 * 
	 * @return the newly created HomeMenuFragment
	 */
	public static HomeMenuFragment newInstance() {
		return new HomeMenuFragment();
	}

	@Override
	protected void initViews(final View container) {
		// Must run first: slidingMenu, pager and pageCount, which are inherited, are used right
		// after this call.
		super.initViews(container);
		slidingMenu.setStatic(false);

		final View content = slidingMenu.getContent();

		bindMenuButtons(slidingMenu.getMenu());

		menuButton = content.findViewById(R.id.btn_menu);
		menuButton.setOnClickListener(new AnimatedClickListener(getActivity(),
				new MenuToggleListener(this), null));

		// Index pageCount - 1 is the last page. Passing false jumps there without a scroll
		// animation.
		pager.setCurrentItem(pageCount - 1, false);

		ViewUtil.setGone(menuButton, false);
	}

	// GUI listener methods ////////////////////////////////////////////////////

	View.OnClickListener itemClickListener = new HomeMenuClickListener(this);

	// reuseable click listener methods
	void onMenuItemClick(final View view) {
		// All five menu ids share one listener and are told apart here. An id with no case does
		// nothing.
		switch (view.getId()) {
		case R.id.app_test:
			startSlideActivity(RankingListActivity.class);
			break;
		case R.id.app_rank_list:
			openRankList();
			break;
		case R.id.app_fragment:
			openBubble();
			break;
		case R.id.app_classify:
			startSlideActivity(ClassifyActivity.class);
			break;
		case R.id.app_setting:
			openMoreFragment();
			break;
		}
	}

	/**
	 * Goes through openDetailInfo, so a subclass can override either step. The rank-list button
	 * therefore opens DetailInfoForDayActivity, while the app_test case opens RankingListActivity.
	 */
	protected void openRankList() {
		openDetailInfo();
	}

	protected void openDetailInfo() {
		startSlideActivity(DetailInfoForDayActivity.class);
	}

	private void openBubble() {
		startSlideActivity(BubbleActivity.class);
	}

	protected void startSlideActivity(Class<?> cls) {
		Intent intent = new Intent(getActivity(), cls);
		// getReversePosition comes from the superclass. Its result is passed to each target
		// activity as the "day" extra.
		intent.putExtra("day", getReversePosition());
		startActivity(intent);
		// Called right after startActivity so that the slide animations apply to this transition.
		getActivity()
				.overridePendingTransition(R.anim.fragment_slide_right_enter,
						R.anim.fragment_slide_left_exit);
	}

	protected void openMoreFragment() {
		// Does nothing when no activity callback is attached.
		if (activityCallback != null)
			activityCallback.showFragment(MoreFragment.newInstance(), true);
	}

	/**
	 * All five ids must exist in the menu view, because each result is used without a null check.
	 */
	private void bindMenuButtons(View menuView) {
		settingButton = (LinearLayout) menuView.findViewById(R.id.app_setting);
		testButton = (LinearLayout) menuView.findViewById(R.id.app_test);
		rankListButton = (LinearLayout) menuView.findViewById(R.id.app_rank_list);
		fragmentButton = (LinearLayout) menuView.findViewById(R.id.app_fragment);
		classifyButton = (LinearLayout) menuView.findViewById(R.id.app_classify);

		testButton
				.setOnClickListener(new AnimatedClickListener(getActivity(), itemClickListener, null));
		settingButton.setOnClickListener(new AnimatedClickListener(getActivity(),
				itemClickListener, null));
		fragmentButton.setOnClickListener(new AnimatedClickListener(getActivity().getApplication(),
				itemClickListener, null));
		rankListButton.setOnClickListener(new AnimatedClickListener(getActivity().getApplication(),
				itemClickListener, null));
		classifyButton.setOnClickListener(new AnimatedClickListener(getActivity().getApplication(),
				itemClickListener, null));
	}

	public void scrollToLastPage() {
		pager.setCurrentItem(pageCount - 1, true);
	}

	public boolean isLastPage() {
		return currentPage == pageCount - 1;
	}

	/**
	 * Jumps without animation to the page i steps before the last. For example, with pageCount 7
	 * and i = 2, the index is 7 - 2 - 1 = 4; with i = 0 it is the last page.
	 */
	public void scrollBackBy(int i) {
		pager.setCurrentItem(pageCount - i - 1, false);
	}

	@Override
	protected String getFragmentName() {
		return "FragmentHomeOnFilling";
	}

	@Override
	protected DayPagerAdapter createAdapter() {
		return new DayPagerAdapter(getActivity().getApplication(), getChildFragmentManager(), shareHelper);
	}

	@Override
	public Bundle getBundle() {
		// This fragment gives no share data of its own; onConfirm reads the bundle from the
		// current page's fragment instead.
		return null;
	}

	@Override
	public void onConfirm() {
		// Uses the bundle of the cached fragment for the current page, if that fragment is a
		// BundleProvider. Nothing changes when shareHelper or the bundle is null.
		BaseFragment frag = adapter.getCachedFragment(currentPage);
		if (frag != null && frag instanceof BundleProvider) {
			final Bundle bundle = ((BundleProvider) frag).getBundle();
			if (shareHelper != null) {
				if (bundle != null) {
					// Picks a random format from share_index and fills it with the formatted usage
					// time, then the appUsed, appLaunched and screenOn counts. A missing key reads
					// as 0.
					final String shareText = String.format(
							RandomUtil.pickRandom(ResourceUtil.getStringArray(R.array.share_index)),
							DateUtils.formatDuration(getActivity(),
									bundle.getInt("usageTimeSeconds", 0)),
							bundle.getInt("appUsed", 0),
							bundle.getInt("appLaunched", 0),
							bundle.getInt("screenOn", 0));
					shareHelper.setShareContent(shareText);
				}
			}
		}
	}

}
