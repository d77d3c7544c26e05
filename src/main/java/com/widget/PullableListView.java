/*
 * Tells a pull container whether a ListView sits at its top or bottom edge, and treats an empty
 * list as being at both edges.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class PullableListView extends ListView implements ScrollChecker {
  
  public PullableListView(Context context) {
    super(context);
  }

  public PullableListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public PullableListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean canPullDown() {
    if (getCount() == 0) {
      // 没有item的时候也可以下拉刷新
      return true;
    } else if (getFirstVisiblePosition() == 0 && getChildAt(0) != null && getChildAt(0).getTop() >= 0) {
      // 滑到ListView的顶部了
      return true;
    } else
      return false;
  }

  @Override
  public boolean canPullUp() {
    // getChildAt takes an index among the visible children, so the adapter position is shifted by
    // the first visible one; with positions 10 to 15 on screen, the last item is child 5. That
    // item must end at or above the list's bottom.
    if (getCount() == 0) {
      // 没有item的时候也可以上拉加载
      return true;
    } else if (getLastVisiblePosition() == (getCount() - 1) && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()) != null && getChildAt(getLastVisiblePosition() - getFirstVisiblePosition()).getBottom() <= getMeasuredHeight()) {
      // 滑到底部了
      return true;
    }
    return false;
  }

}
