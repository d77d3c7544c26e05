package com.obretra.android.ui;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.obretra.android.R;

/**
 * Plays a short animation on the clicked item view and hands the click to the wrapped listener
 * once the animation has run its duration.
 */
public class AnimatedItemClickListener implements AdapterView.OnItemClickListener {

    private final Context context;
    private final AdapterView.OnItemClickListener listener;
    private final int animRes;

    public AnimatedItemClickListener(Context context, AdapterView.OnItemClickListener listener) {
        this(context, listener, null);
    }

    /**
     * @param animRes animation resource to play; null or 0 plays R.anim.scal_anim
     */
    public AnimatedItemClickListener(Context context, AdapterView.OnItemClickListener listener, Integer animRes) {
        this.context = context;
        this.listener = listener;
        this.animRes = (animRes == null || animRes == 0) ? R.anim.scal_anim : animRes;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        Animation animation = AnimationUtils.loadAnimation(context, animRes);
        view.startAnimation(animation);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onItemClick(parent, view, position, id);
            }
        }, animation.getDuration());
    }
}
