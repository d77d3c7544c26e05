/*
 * Handles a tap on any platform button. It loads the exit animation from the application context
 * and starts it on the controller's bar. The animation listener receives both this listener and
 * the tapped view.
 */
package com.obretra.android.util;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;

class ShareItemClickListener implements View.OnClickListener {
    final ShareBarController owner;
    final String title;

    ShareItemClickListener(ShareBarController controller, String title) {
        owner = controller;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        Logger.debug(ShareBarController.TAG, "share item clicked");
        Animation animation = AnimationUtils.loadAnimation(BaseApplication.getInstance(), R.anim.sharebar_exit);
        animation.setAnimationListener(new ShareAnimationListener(this, v));
        owner.shareBar.startAnimation(animation);
    }
}
