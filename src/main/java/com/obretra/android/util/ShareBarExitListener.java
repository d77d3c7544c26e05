package com.obretra.android.util;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the share bar's exit animation ends, hides the bar and its dimming layer.
 */
class ShareBarExitListener implements Animation.AnimationListener {
    final ShareBarController owner;

    ShareBarExitListener(ShareBarController controller) {
        owner = controller;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.shareBar.setVisibility(View.GONE);
        owner.shareLayer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
