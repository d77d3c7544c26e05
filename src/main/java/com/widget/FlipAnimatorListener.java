/*
 * When an animation it listens to ends, puts flipView's next text in place, reports curIndex to
 * selectedListener if one is set, and then starts animIn.
 */
package com.widget;

import android.animation.Animator;

class FlipAnimatorListener implements Animator.AnimatorListener {

    FlipAnimatorListener(FlipView flipview) {
        super();
        flipView = flipview;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        flipView.setText(flipView.getNextText());
        // The selection listener is optional; the text and the animation still advance without it.
        if (flipView.selectedListener != null)
            flipView.selectedListener.onSelectedChanged(flipView.curIndex);
        flipView.animIn.start();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    final FlipView flipView;
}
