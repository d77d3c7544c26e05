/*
 * Runs once the classify grid's exit animation has ended and calls
 * ViewUtil.animateView(classifyGrid, true). This is the counterpart of the false call that
 * toggleGrid makes before the entry animation.
 */
package com.cytetor.android.fragment;

import android.view.animation.Animation;

import com.obretra.android.ui.AnimationEndListener;
import com.obretra.android.util.ViewUtil;

class GridAnimationListener extends AnimationEndListener {

    final RankingListFragment fragment;

    GridAnimationListener(RankingListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        ViewUtil.animateView(fragment.classifyGrid, true);
    }
}
