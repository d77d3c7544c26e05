/*
 * Runs one step of a pull-to-refresh layout's spring-back for each handled message. It moves the
 * pulled-down distance (kept at zero or above) or the pulled-up distance (kept at zero or below)
 * toward zero. It holds that distance at the header or footer height while refreshing or loading,
 * and stops the layout's timer once a resting point is reached. Each step ends with requestLayout
 * so the layout is laid out again at the new distances.
 */
package com.widget;

import android.os.Handler;
import android.os.Message;

class PullRefreshHandler extends Handler {

    PullRefreshHandler(PullToRefreshLayout pulltorefreshlayout) {
        super();
        layout = pulltorefreshlayout;
    }

    @Override
    public void handleMessage(Message message) {
        // The step grows with the total pull relative to the view height. With no pull it is 8
        // pixels. With height 1000 and pullDownDistance 500, the tangent argument is about 0.785
        // and its tangent about 1, so the step is about 13 pixels.
        layout.maxDistance = (float) (8D + 5D
                * Math.tan(1.5707963267948966D
                        / (double) layout.getMeasuredHeight()
                        * (double) (layout.pullDownDistance + Math
                                .abs(layout.pullUpDistance)) * 1D));
        // Unless pullResult is set, refreshing and loading clamp the distance to the header or footer
        // height and cancel the timer.
        if (!layout.pullResult)
            if (layout.state == PullToRefreshLayout.STATE_REFRESHING
                    && layout.pullDownDistance <= (float) layout.headerHeight) {
                layout.pullDownDistance = layout.headerHeight;
                layout.timer.stop();
            } else if (layout.state == PullToRefreshLayout.STATE_LOADING
                    && -layout.pullUpDistance <= (float) layout.footerHeight) {
                layout.pullUpDistance = -layout.footerHeight;
                layout.timer.stop();
            }
        // Only one direction moves per message, and a downward pull is handled before an upward
        // one.
        if (layout.pullDownDistance > 0.0F)
            layout.pullDownDistance = layout.pullDownDistance
                    - layout.maxDistance;
        else if (layout.pullUpDistance < 0.0F)
            layout.pullUpDistance = layout.pullUpDistance + layout.maxDistance;
        // Clamps at 0 and stops the timer. It returns to the normal state unless refreshing or
        // loading.
        if (layout.pullDownDistance < 0.0F) {
            layout.pullDownDistance = 0.0F;
            layout.pullIcon.clearAnimation();
            if (layout.state != PullToRefreshLayout.STATE_REFRESHING && layout.state != PullToRefreshLayout.STATE_LOADING)
                layout.changeState(PullToRefreshLayout.STATE_NORMAL);
            layout.timer.stop();
        }
        if (layout.pullUpDistance > 0.0F) {
            layout.pullUpDistance = 0.0F;
            layout.pullUpIcon.clearAnimation();
            if (layout.state != PullToRefreshLayout.STATE_REFRESHING && layout.state != PullToRefreshLayout.STATE_LOADING)
                layout.changeState(PullToRefreshLayout.STATE_NORMAL);
            layout.timer.stop();
        }
        layout.requestLayout();
    }

    final PullToRefreshLayout layout;
}
