/*
 * Ends the staged bubble animation when the third animator set finishes. It records stage 4 in the
 * view's animState and invalidates the view so it redraws with the new stage. It starts nothing
 * further, and it ignores cancel and repeat.
 */
package com.zenratra.androidcharts;

import android.animation.Animator;

import com.obretra.android.util.Logger;

class AnimatorSetThreeListener implements Animator.AnimatorListener {
    final BubbleView bubbleView;
    AnimatorSetThreeListener(BubbleView bubbleView) {
        this.bubbleView = bubbleView;
    }
    @Override
    public void onAnimationStart(Animator animation) {
        Logger.verbose(BubbleView.TAG, "animator set three started!");
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //animator set three has finished!
        bubbleView.animState.set(4);
        bubbleView.invalidate();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
