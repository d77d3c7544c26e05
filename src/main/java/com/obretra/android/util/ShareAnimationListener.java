/*
 * When the animation ends, hides the share bar and share layer, shows a short toast, logs a
 * click_share_page analytics event with the page title, then starts sharing for the clicked view.
 */
package com.obretra.android.util;

import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.obretra.android.R;
import com.obretra.android.activity.BaseApplication;

class ShareAnimationListener implements Animation.AnimationListener {
    final View view;
    final ShareItemClickListener owner;

    ShareAnimationListener(ShareItemClickListener item, View view) {
        owner = item;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        owner.owner.shareBar.setVisibility(View.GONE);
        owner.owner.shareLayer.setVisibility(View.GONE);
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(BaseApplication.getInstance(), owner.owner.activity.getString(R.string.screen_shorting), 0).show();
        com.umeng.analytics.MobclickAgent.onEvent(view.getContext(), "click_share_page", MapUtils.toMap(
                new MapUtils.Pair("page", owner.title)
        ));
        // Runs last, so the bar and layer are already hidden when sharing begins.
        owner.owner.shareToPlatform(view);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }


}
