/*
 * Day pager that shows usage for each day in reverse page order and lets the user switch between
 * time and count filters. The day to open comes from the arguments and maps to page pageCount -
 * day - 1, so day 0 is the last page; swiping recomputes day the same way. The host activity may
 * act as an IconLoadCallback, which is told each newly selected page position. It may also act as
 * an ObservableModel, which FilterCheckedListener tells the chosen filter.
 */
package com.cytetor.android.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.obretra.android.R;
import com.obretra.android.adapter.DayPagerAdapter;
import com.obretra.android.adapter.ReverseDayPagerAdapter;

/**
 * Layout as fragment_bubble_on_filling.xml
 */
public class BubbleOnFillingFragment extends HomePagerFragment{
    private RadioGroup radioGroup;
    protected RadioButton timeButton;
    protected RadioButton countButton;


    /**
     * Kept in step with the pager: with pageCount 7, day 0 is page 6 and day 6 is page 0.
     */
    private int day;//需要显示哪一天的数据
    com.obretra.android.ui.ObservableModel typeListener;
    private com.obretra.android.ui.IconLoadCallback dayListener;

	
	public static BubbleOnFillingFragment newInstance(int oto_day) {
		final BubbleOnFillingFragment firstFragment = new BubbleOnFillingFragment();
        Bundle args = new Bundle();
        args.putInt("day", oto_day);
        firstFragment.setArguments(args);
        return firstFragment;
	}
	
	 @Override
     protected String getFragmentName() {
         return "FragmentBubbleOnFilling";
     }

	 @Override
     public void onAttach(Activity activity) {
         super.onAttach(activity);
         // Needs the arguments that newInstance puts in place; built any other way, the fragment
         // has no day argument to read.
         day = getArguments().getInt("day");
         // Both interfaces are optional. A host implementing neither leaves both listeners null,
         // and the related callbacks are skipped.
         if (activity instanceof com.obretra.android.ui.IconLoadCallback) {
             dayListener = (com.obretra.android.ui.IconLoadCallback) activity;
         }

         if (activity instanceof com.obretra.android.ui.ObservableModel) {
             typeListener = (com.obretra.android.ui.ObservableModel) activity;
         }
     }


	
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_bubble_on_filling;
	}

    @Override
    protected void initViews(View rootView) {
    	super.initViews(rootView);
    	radioGroup = (RadioGroup) rootView.findViewById(R.id.radio_group);
    	timeButton = (RadioButton) rootView.findViewById(R.id.rbt_time);
        countButton = (RadioButton) rootView.findViewById(R.id.rbt_count);
        radioGroup.setOnCheckedChangeListener(new FilterCheckedListener(this));
    }

    @Override
    public void onResume() {
    	super.onResume();
        // Runs on every resume, so returning to the screen jumps back to the stored day without
        // animation.
        pager.setCurrentItem(pageCount - day - 1, false);
    }

	
	@Override
	protected DayPagerAdapter createAdapter() {
		return new ReverseDayPagerAdapter(getActivity().getApplication(), getChildFragmentManager(), shareHelper);
	}
	
	@Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);

        day = pageCount - position - 1;

        if (dayListener != null) {
            // The page position is passed on, not the day.
            dayListener.onLoadProgress(position);
        }
    }


	@Override
	public void onConfirm() {
		// Forwards confirm only to the page fragment the adapter has cached for the current page,
		// and does nothing if that page was not created.
		BaseFragment fragment = adapter.getCachedFragment(currentPage);
		if(fragment != null) {
			fragment.onConfirm();
		}
	}

}
