/*
 * Advances a staged bubble animation when the first animator set ends. It records stage 2 in the
 * view's animState and starts the set that was handed to the constructor. Cancel and repeat do
 * nothing, so a cancelled set leaves the stage where it was.
 */
package com.zenratra.androidcharts;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.obretra.android.util.Logger;

class AnimatorSetOneListener implements Animator.AnimatorListener {
    final BubbleView bubbleView;
    /**
     * This set is started from onAnimationEnd, after the set this listener is attached to has
     * finished.
     */
    final AnimatorSet animatorSet;
    AnimatorSetOneListener(BubbleView bubbleView,AnimatorSet animatorSet) {
        this.bubbleView = bubbleView;
        this.animatorSet = animatorSet;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        Logger.verbose(BubbleView.TAG, "animator set one started!");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //animator set one has finished, here we can start animator set two!
        bubbleView.animState.set(2);
        animatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
