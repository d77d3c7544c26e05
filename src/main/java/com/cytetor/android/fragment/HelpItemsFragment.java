/*
 * Builds the help menu, in which each of three rows gets a click listener that keeps a reference
 * to this fragment. The auto-start and FAQ rows open other fragments through activityCallback, and
 * the navigation row starts NavigateActivity. Each listener is wrapped in an AnimatedClickListener
 * before it is attached to its row.
 */
package com.cytetor.android.fragment;

import android.view.View;

import com.obretra.android.R;
import com.obretra.android.ui.AnimatedClickListener;

public class HelpItemsFragment extends BaseFragment {

    public static HelpItemsFragment newInstance() {
        HelpItemsFragment fragment = new HelpItemsFragment();
        return fragment;
    }

    @Override
    protected String getFragmentName() {
        return "FragmentHelpItems";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_help_items;
    }

    @Override
    protected void initViews(View view) {

        // findViewById returns null if the layout lacks this id, which would make this call throw.
        view.findViewById(R.id.item_help_auto_start).setOnClickListener(
                new AnimatedClickListener(
                getActivity(),

                new AutoStartClickListener(this), null));
        // Unlike the other two rows, this row leaves the fragment and starts a new activity.
        view.findViewById(R.id.item_navigation).setOnClickListener(new AnimatedClickListener(
                getActivity(),

                new NavigateClickListener(this), null));
        // Unlike the two rows above, this row passes getActivity().getApplication() rather than
        // getActivity() as the first argument.
        view.findViewById(R.id.item_help_faq).setOnClickListener(new AnimatedClickListener(
                getActivity().getApplication(),

                new FaqClickListener(this), null));
    }

}
