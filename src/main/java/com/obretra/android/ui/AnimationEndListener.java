package com.obretra.android.ui;

import android.view.animation.Animation;

/**
 * An Animation.AnimationListener whose callbacks do nothing, so subclasses override only
 * onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
