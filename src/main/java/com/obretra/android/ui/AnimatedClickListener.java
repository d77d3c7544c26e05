package com.obretra.android.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obretra.android.R;

/**
 * Plays a short animation on the clicked view and hands the click to the wrapped listener once
 * the animation has run its duration.
 */
public class AnimatedClickListener implements View.OnClickListener {

    private final Context context;
    private final View.OnClickListener listener;
    private final int animRes;

    /**
     * @param animRes animation resource to play; null or 0 plays R.anim.scal_anim
     */
    public AnimatedClickListener(Context context, View.OnClickListener listener, Integer animRes) {
        this.context = context;
        this.listener = listener;
        this.animRes = (animRes == null || animRes == 0) ? R.anim.scal_anim : animRes;
    }

    @Override
    public void onClick(final View v) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        v.startAnimation(animation);
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onClick(v);
            }
        }, animation.getDuration());
    }
}
