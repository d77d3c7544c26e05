/*
 * Moves a rebound layout's overscroll back toward zero by one step per handled message, shrinking
 * pullDistance or raising a negative bottomOffset. It stops the timer when either reaches zero,
 * then requests layout.
 */
package com.widget;

import android.os.Handler;
import android.os.Message;

class ReboundHandler extends Handler {

    ReboundHandler(ReboundLayout reboundlayout) {
        super();
        layout = reboundlayout;
    }

    @Override
    public void handleMessage(Message message) {
        // This is the same growing step as the pull-to-refresh spring-back: at least 8 pixels, and
        // larger as the combined offset nears the view height.
        layout.pullOffset = (float) (8D + 5D
                * Math.tan(1.5707963267948966D
                        / (double) layout.getMeasuredHeight()
                        * (double) (layout.pullDistance + Math
                                .abs(layout.bottomOffset)) * 1D));
        if (layout.pullDistance > 0.0F)
            layout.pullDistance = layout.pullDistance - layout.pullOffset;
        else if (layout.bottomOffset < 0.0F)
            layout.bottomOffset = layout.bottomOffset + layout.pullOffset;
        if (layout.pullDistance < 0.0F) {
            layout.pullDistance = 0.0F;
            layout.timer.stop();
        }
        if (layout.bottomOffset > 0.0F) {
            layout.bottomOffset = 0.0F;
            layout.timer.stop();
        }
        layout.requestLayout();
    }

    final ReboundLayout layout;
}
