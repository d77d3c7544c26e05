/*
 * Toggles the share bar from the one-key button. When the bar is GONE, it starts the entry
 * animation and makes the bar and backdrop visible at once. In any other state, INVISIBLE
 * included, it runs the controller's animated hide.
 */
package com.obretra.android.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obretra.android.R;

class ShareToggleListener implements View.OnClickListener {
    final ShareBarController owner;

    ShareToggleListener(ShareBarController controller) {
        owner = controller;
    }

    @Override
    public void onClick(View v) {
        if (owner.shareBar.getVisibility() == View.GONE) {
            Animation animation = AnimationUtils.loadAnimation(owner.activity, R.anim.sharebar_entry);
            owner.shareBar.startAnimation(animation);
            owner.shareBar.setVisibility(View.VISIBLE);
            owner.shareLayer.setVisibility(View.VISIBLE);
        } else {
            owner.hideShareBarAnimated();
        }
    }
}
