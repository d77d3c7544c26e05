/*
 * Settings-style More screen. initViews attaches a separate click listener, each wrapped in
 * AnimatedClickListener, to every item. Each listener either asks activityCallback to show another
 * fragment or starts FeedBackActivity. The gogogo item is only shown and wired when GlobalFlags
 * reports it enabled. Saved state is discarded before creation.
 */
package com.cytetor.android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.config.GlobalFlags;
import com.obretra.android.ui.AnimatedClickListener;

public class MoreFragment extends BaseFragment {

    private Context context;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Override
    protected String getFragmentName() {
        return "FragmentMore";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initViews(final View container) {
        // Set each time the views are built, so it follows the current activity.
        context = getActivity();
        container.findViewById(R.id.item_settings).setOnClickListener(
                new AnimatedClickListener(getActivity(), new MoreSettingsClickListener(
                        this), null));
        container.findViewById(R.id.item_general_settings).setOnClickListener(
                new AnimatedClickListener(getActivity(), new MoreGeneralSettingsClickListener(
                        this), null));
        container.findViewById(R.id.item_feedback).setOnClickListener(
                new AnimatedClickListener(getActivity(), new MoreFeedbackClickListener(
                        this), null));
        container.findViewById(R.id.item_wsq).setOnClickListener(
                new AnimatedClickListener(getActivity(), new MoreWsqClickListener(this),
                        null));
        container.findViewById(R.id.item_help_items).setOnClickListener(
                new AnimatedClickListener(getActivity(), new MoreHelpClickListener(this),
                        null));
        container.findViewById(R.id.item_about_us).setOnClickListener(
                new AnimatedClickListener(getActivity(), new MoreAboutClickListener(this),
                        null));

        // When the flag is off, item_gogogo keeps the visibility set by the layout and gets no
        // click listener.
        if (GlobalFlags.getEnabled()) {
            container.findViewById(R.id.item_gogogo).setVisibility(
                    View.VISIBLE);
            container.findViewById(R.id.item_gogogo).setOnClickListener(
                    new AnimatedClickListener(getActivity(),
                            new MoreGogogoClickListener(this), null));
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // The bundle is cleared before super.onCreate, so the superclass receives an empty bundle
        // and restores nothing from it.
        if (savedInstanceState != null) {
            savedInstanceState.clear();
        }
        super.onCreate(savedInstanceState);
    }

}
