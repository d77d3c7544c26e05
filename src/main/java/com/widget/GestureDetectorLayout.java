/*
 * Turns a horizontal drag into a show or hide call on the listener, watching touches at dispatch
 * time before any child sees them. A down is recorded and always passed on. Once a move leans
 * horizontal by more than 10 px, isDragging is set, and that move and the closing up or cancel are
 * consumed here instead of reaching children. Nothing extra happens until onFinishInflate has
 * found a first child, and setCanMoved(false) turns the behaviour off.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.obretra.android.ui.VisibilityListener;
import com.obretra.android.util.Logger;

/**
 * Turns horizontal swipes into show or hide calls on the listener. It only acts once a first
 * child exists.
 */
public class GestureDetectorLayout extends FrameLayout {
    private final static String TAG = "GestureDetectorLayout";
    private float startX, startY;
    private View childView;
    private boolean isDragging = false;
    private boolean canMoved = true;
    private VisibilityListener touchListener;

    public GestureDetectorLayout(Context context) {
        super(context);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GestureDetectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTouchListener(VisibilityListener touchListener) {
        this.touchListener = touchListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
        // Being clickable makes the layout itself claim a down that no child takes, so the rest of
        // that gesture still arrives through dispatchTouchEvent.
        setClickable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean dispatched = true;
        if (childView == null || !canMoved) {
            return super.dispatchTouchEvent(ev);
        }
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        //进行判断事件类型
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                startY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                int deltaX = (int) (x - startX);
                int deltaY = (int) (y - startY);
                // Horizontal travel must beat vertical travel and exceed 10 px either way. deltaX
                // 15 with deltaY 5 starts a drag, but a deltaX of exactly 10 does not.
                boolean jedge = (Math.abs(deltaX) > Math.abs(deltaY)) && (deltaX > 10 || deltaX < -10);
                if (jedge) {
                    isDragging = true;
                    // Returning true without calling super keeps this move from the children.
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isDragging) {
                    // The sign of the total horizontal travel picks the call: positive calls
                    // show, negative calls hide, zero calls neither.
                    int dist = (int) (x - startX);
                    if (dist > 0) {
                        Logger.error(TAG, "move to left");
                        if (touchListener != null) touchListener.show();
                    } else if (dist < 0) {
                        Logger.error(TAG, "move to right");
                        if (touchListener != null) touchListener.hide();
                    }
                    // Cleared before the up or cancel is consumed, so the next gesture starts
                    // without a drag.
                    isDragging = false;
                    return true;
                }
                break;
            default:
                break;
        }

        dispatched = super.dispatchTouchEvent(ev);
        return dispatched;
    }

    public void setCanMoved(boolean canMoved) {
        this.canMoved = canMoved;
    }
}
