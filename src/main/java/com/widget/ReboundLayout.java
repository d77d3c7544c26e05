/*
 * Gives its first child an elastic overscroll. When that child, which must implement
 * ScrollChecker, is at an edge, dispatchTouchEvent adds damped finger movement to pullDistance at
 * the top, or to the negative bottomOffset at the bottom, and requests a layout. onLayout then
 * shifts the child by the sum of both, starting from where RelativeLayout placed it. Release or
 * cancel starts the timer built on handler, and every event is still handed to the children.
 */
package com.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.obretra.android.util.Logger;
import com.obretra.android.util.PeriodicTimer;

public class ReboundLayout extends RelativeLayout {
  private static final String TAG = "ReboundLayout";

  /**
   * Child bounds, captured once on the first layout that finds a child.
   */
  private Rect originalRect = new Rect();

  /**
   * Both locks start as false, so nothing moves until an ACTION_DOWN resets them.
   */
  private boolean canPullDown = false; // 记录竖直方向是否能向下滑动

  private boolean canPullUp = false; // 记录竖直方向是否能向上滑动

  private boolean isPulling = false; // 这是一个标志位，判断是否在拉动

  private float lastY;

  private float downY;

  private View contentView;

  private boolean hasSavedRect = false;

  /**
   * Bottom overscroll, kept between minus the measured height and 0.
   */
  float bottomOffset = 0;

  PeriodicTimer timer;

  // 阻尼系数，这个参数可以随意改变，就看那种效果最舒服
  private static final float DAMPING = 0.35f;

  private static final int BACK_DURATION = 300;

  private float dragFactor = 2;

  private int touchMode;

  /**
   * Created during field initialization, before init builds the timer with it.
   */
  Handler handler = new ReboundHandler(this);
  
  float pullOffset;

  private void init() {
    timer = new PeriodicTimer(handler);
  }

  public ReboundLayout(Context context) {
    super(context);
    init();
  }

  public ReboundLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  @Override
  protected void onFinishInflate() {
    // Without children, contentView stays null, and the class then passes touches straight through
    // and adds no offset in layout.
    if (getChildCount() > 0) {
      ViewGroup vg = ReboundLayout.this;
      contentView = vg.getChildAt(0);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    try {
      // The parent places the child first and the offsets are applied on top, so a child at top 0
      // with pullDistance 40 moves to top 40.
      super.onLayout(changed, left, top, right, bottom);
      if (contentView != null) {
        if (!hasSavedRect) {
          originalRect.set(contentView.getLeft(), contentView.getTop(), contentView.getRight(), contentView.getBottom());
          hasSavedRect = true;
        }
        // The offsets are added to the position the parent layout just assigned.
        int offsetTop = contentView.getTop() + (int) (pullDistance + bottomOffset);
        contentView.layout(contentView.getLeft(), offsetTop, contentView.getLeft() + contentView.getMeasuredWidth(), offsetTop + contentView.getMeasuredHeight());
      }
    } catch (IllegalStateException e) {
      // An IllegalStateException from layout is logged and reported through MobclickAgent instead
      // of propagating.
      Logger.error(TAG, e);
      com.umeng.analytics.MobclickAgent.reportError(getContext(), e);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (contentView == null) {
      return super.dispatchTouchEvent(ev);
    }

    switch (ev.getActionMasked()) {
    case MotionEvent.ACTION_DOWN:
      resetFlags();
      downY = ev.getY();
      lastY = downY;

      touchMode = 0;
      break;
    case MotionEvent.ACTION_MOVE:
      // Uses the same direction locking as the pull-to-refresh layout: dragging back past zero
      // switches the direction.
      if (touchMode == 0) {
        // 判断是否应该移动。最简单的条件就是判断是否到达了ListView的边界值还在拉
        if (((ScrollChecker) contentView).canPullDown() && canPullDown) {
          // 对实际滑动距离做缩小，造成用力拉的感觉
          pullDistance = pullDistance + (ev.getY() - lastY) / dragFactor;

          if (pullDistance < 0) {
            pullDistance = 0;
            canPullDown = false;
            canPullUp = true;
          }

          if (pullDistance > getMeasuredHeight()) {
            pullDistance = getMeasuredHeight();
          }
        } else if (((ScrollChecker) contentView).canPullUp() && canPullUp) {
          bottomOffset = bottomOffset + (ev.getY() - lastY) / dragFactor;

          if (bottomOffset > 0) {
            bottomOffset = 0;
            canPullDown = true;
            canPullUp = false;
          }

          if (bottomOffset < -getMeasuredHeight()) {
            bottomOffset = -getMeasuredHeight();
          }
        } else {
          // 两个方向都不能拉时手动重置状态
          resetFlags();
        }
      } else {
        touchMode = 0;
      }

      // lastY advances even on skipped moves. dragFactor is then recomputed from the total offset
      // and rises from 2 toward infinity as the offset nears the measured height.
      lastY = ev.getY();

      // 根据下拉距离改变比例
      dragFactor = (float) (2 + 2 * Math.tan(Math.PI / 2 / getMeasuredHeight() * (pullDistance + Math.abs(bottomOffset))));

      requestLayout();

      // Above 8 px of offset, the children receive ACTION_CANCEL instead of the move.
      if (pullDistance + Math.abs(bottomOffset) > 8) {
        ev.setAction(MotionEvent.ACTION_CANCEL);
      }
      break;
    case MotionEvent.ACTION_CANCEL:
    // Release and cancel both start the timer.
    case MotionEvent.ACTION_UP:
      scheduleMove();
      break;
    case MotionEvent.ACTION_POINTER_DOWN:
    case MotionEvent.ACTION_POINTER_UP:
      // A pointer change makes the next move skip accumulation.
      touchMode = -1;
      break;
    }
    return super.dispatchTouchEvent(ev);
  }

  private void scheduleMove() {
    timer.start(5);
  }

  private void resetFlags() {
    canPullDown = true;
    canPullUp = true;
  }

  /**
   * Top overscroll, kept between 0 and the measured height.
   */
  public float pullDistance = 0;
}
