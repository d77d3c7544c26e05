package com.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.obretra.android.ui.VisibilityListener;

public class GestureDetectorViewPager extends ViewPager {
    private float startX;
    private VisibilityListener touchListener;

    public GestureDetectorViewPager(Context context) {
        super(context);
    }

    public GestureDetectorViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                startX = x;
                break;
            case MotionEvent.ACTION_UP:
                int dist = (int) (x - startX);
                // Only on the first page does a rightward swipe of more than 120 px call show
                // (down at 50, up at 200 gives 150). The event still reaches ViewPager, so paging
                // is unchanged.
                if (getCurrentItem() == 0 && dist > 120 && touchListener != null) {
                    touchListener.show();
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setTouchListener(VisibilityListener touchListener) {
        this.touchListener = touchListener;
    }
}
