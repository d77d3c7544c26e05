/*
 * Links the second stage of the bubble animation to the third. When the second set ends, it marks
 * stage 3 in the view's animState and starts the set given to the constructor. A cancelled set
 * does not advance the stage.
 */
package com.zenratra.androidcharts;

import android.animation.Animator;
import android.animation.AnimatorSet;

import com.obretra.android.util.Logger;

class AnimatorSetTwoListener implements Animator.AnimatorListener {
    final BubbleView bubbleView;
    final AnimatorSet animatorSet;
    AnimatorSetTwoListener(BubbleView bubbleView, AnimatorSet animatorSet) {
        this.bubbleView =bubbleView;
        this.animatorSet = animatorSet;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        Logger.verbose(BubbleView.TAG, "animator set two started!");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //animator set two has finished, here we can start animator set three!
        bubbleView.animState.set(3);
        // The stage is written before the next set starts, so the view already holds 3 while that
        // set runs.
        animatorSet.start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
