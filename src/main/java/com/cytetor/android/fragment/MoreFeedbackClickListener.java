/*
 * Handles a click on the More screen's feedback item by starting FeedBackActivity from the
 * fragment's activity with slide transitions.
 */
package com.cytetor.android.fragment;

import android.content.Intent;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.activity.FeedBackActivity;

class MoreFeedbackClickListener implements android.view.View.OnClickListener {

    final MoreFragment moreFragment;

    MoreFeedbackClickListener(final MoreFragment moreFragment) {
        this.moreFragment = moreFragment;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(moreFragment.getActivity(),
                FeedBackActivity.class);
        moreFragment.startActivity(intent);
        // Called right after startActivity so that the slide pair applies. The fragment must still
        // be attached, because getActivity() is used without a null check.
        moreFragment.getActivity().overridePendingTransition(
                R.anim.fragment_slide_right_enter,
                R.anim.fragment_slide_left_exit);
    }
}
