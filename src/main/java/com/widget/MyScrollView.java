/*
 * Slides a header view out of sight or back into view by animating its top margin, above a
 * scrollable child that may be a ListView or a ScrollView. onSizeChanged sizes the header once,
 * from its window position to the bottom of the screen. onInterceptTouchEvent takes vertical drags
 * while the header can still move, and handleTouch turns each move into a short Scroller run that
 * computeScroll applies as the header margin. On release, hideHeader or showHeader animates the
 * margin to -headerHeight or to minTop. currentTop, isScrolling and the listeners link these
 * steps.
 */
package com.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Scroller;

import com.obretra.android.ResourceIds;
import com.obretra.android.R;

public class MyScrollView extends LinearLayout {

    /**
     * Bit flags 1 and 2, reported to ScrollListener.onScrolled and kept in curPart. showHeader
     * records PART_CONTENT and hideHeader records PART_HEADER.
     */
    public static int PART_CONTENT = 0x1;
    public static int PART_HEADER = 0x1 << 1;
    private static final String TAG = "MyScrollView";
    private View headerView = null;
    private View contentView = null;
    private View scrollableView = null;
    private View arcMenuView;
    private View timeView;
    private View timeAvgView;
    private View waveView;
    private ListView listView;
    private ScrollView scrollView;
    int contentWidth;
    int contentHeight;
    private int touchSlop;
    private int titleId;
    private int contentId;
    private int downX;
    public int curPart = PART_CONTENT;
    private int headerHeight;
    private ScrollListener scrollListener;
    /**
     * Header top margin last applied by setHeaderTopMargin. It is 0 when the header is fully shown
     * and -headerHeight when fully hidden, and every Scroller run starts from it.
     */
    int currentTop;
    private int minTop;
    private Scroller scroller;
    /**
     * Set by hideHeader and showHeader, and cleared once computeScroll finds the scroller
     * finished. While it is set, handleTouch ignores touches.
     */
    private boolean isScrolling;
    private float lastY;
    private AlphaListener alphaListener;
    private int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    /**
     * Distance of the latest move, kept so a fast release can pick a direction.
     */
    private int deltaY;

    public MyScrollView(Context context) {
        this(context, null);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.MyScrollView);

        // Attribute index 1 gives the header id and index 0 the scrollable child id. Both must be
        // non-zero and distinct, or construction fails with IllegalArgumentException.
        int titleId = a.getResourceId(1, 0);
        if (titleId == 0) {
            throw new IllegalArgumentException("The view attribute is required and must refer "
                    + "to a valid child.");
        }
        int contentId = a.getResourceId(0, 0);
        if (contentId == 0) {
            throw new IllegalArgumentException("The contentView attribute is required and "
                    + "must refer to a valid child.");
        }
        if (titleId == contentId) {
            throw new IllegalArgumentException("The titlebar, contentView and view attributes "
                    + "must refer to different children.");
        }
        this.titleId = titleId;
        this.contentId = contentId;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        // 获得Scroller实例
        scroller = new Scroller(getContext());
        a.recycle();
    }

    public int getContentWidth() {
        return this.contentWidth;
    }

    public void setContentWidth(int contentWidth) {
        this.contentWidth = contentWidth;
    }

    public int getContentHeight() {
        return this.contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // contentView is the first child. handleTouch runs only when it exists, and isAtEdge
        // measures it.
        if (getChildCount() > 0) {
            contentView = getChildAt(0);
        }
        headerView = findViewById(titleId);
        scrollableView = findViewById(contentId);
        // Only a ListView or a ScrollView child is kept for the top-of-content test in
        // shouldIntercept. Any other type leaves both null, so downward drags are never
        // intercepted.
        if (this.scrollableView instanceof ListView) {
            listView = (ListView) scrollableView;
            listView.setOverScrollMode(OVER_SCROLL_NEVER);
            listView.setOnScrollListener(new ScrollWatcher(this));
        } else if (this.scrollableView instanceof ScrollView) {
            scrollView = (ScrollView) scrollableView;
        }

        timeView = findViewById(R.id.time);
        timeAvgView = findViewById(R.id.time_avg);
        waveView = findViewById(R.id.wave_view);
        arcMenuView = findViewById(R.id.arc_menu);
    }

    /**
     * Works only when the scrollable child is a ListView.
     */
    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public boolean onInterceptTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // lastY is shared with handleTouch, so after interception the first move handled there is
        // measured from this down point.
        if (action == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE) {
            int deltaY = (int) (event.getY() - lastY);
            // Moves within the touch slop never intercept, so taps and small jitters still reach
            // the children.
            if (Math.abs(deltaY) > touchSlop) {
                if (shouldIntercept(deltaY)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (contentView == null) return super.onTouchEvent(event);
        else return handleTouch(event);
    }

    public boolean handleTouch(MotionEvent event) {
        if (isScrolling) return false;

        // 1.加入滑屏判定
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                if (scroller != null) {
                    if (!this.scroller.isFinished()) {
                        this.scroller.abortAnimation();
                    }
                }
                lastY = event.getY();
                Log.d(TAG, "onTouchEvent action:" + "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_MOVE:
                setVerticalScrollBarEnabled(true);
                float y = event.getY();
                deltaY = (int) (y - lastY);
                float dx = (int) (event.getX() - downX);
                lastY = y;
                smoothScrollBy(deltaY);
                if (scrollListener != null) scrollListener.onDragChanged(true);
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (scrollListener != null) scrollListener.onDragChanged(false);
                // Velocity in pixels per second, capped at the platform's maximum fling speed.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                if (currentTop != minTop || currentTop != headerHeight) {
                    // A fast release follows the last move: upward (negative deltaY) hides and
                    // downward shows. A slow release settles by position. With headerHeight 900
                    // the cut-off is -300, so a margin of -200 shows the header and -400 hides it.
                    if (Math.abs(velocityTracker.getYVelocity()) > 600) {
                        if (deltaY < 0) {
                            hideHeader();
                        } else {
                            showHeader();
                        }
                    } else {
                        if (currentTop > -(headerHeight / 3)) {
                            showHeader();
                        } else {
                            hideHeader();
                        }
                    }
                }
                //4.recycle velocityTracker
                if (velocityTracker != null) {
                    // Recycled on every up or cancel, so the next gesture obtains a new tracker.
                    velocityTracker.clear();
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            default:
                break;
        }
        return true;
    }

    public void hideHeader() {
        hideHeader(true);
    }

    public void hideHeader(boolean animate) {
        isScrolling = true;
        scroller.forceFinished(true);
        if (animate) {
            // Scroller ends at startY plus dy, so the margin always lands on -headerHeight. From
            // -200 with height 900, dy is -700 and the end is -900. With a zero duration, the next
            // computeScroll applies that end at once.
            scroller.startScroll(0, currentTop, 0, -(currentTop) - headerHeight, 1000);
        } else {
            scroller.startScroll(0, currentTop, 0, -(currentTop) - headerHeight, 0);
        }

        if (scrollListener != null) {
            scrollListener.onScrolled(PART_HEADER);
        }
        curPart = PART_HEADER;
        invalidate();

    }
    public void showHeader() {
        isScrolling = true;
        scroller.forceFinished(true);
        // Ends at -minTop, which onSizeChanged sets to 0, bringing the header fully back into view
        // over one second.
        scroller.startScroll(0, currentTop, 0, -(currentTop) - minTop, 1000);
        if (scrollListener != null) {
            scrollListener.onScrolled(PART_CONTENT);
        }
        curPart = PART_CONTENT;
        invalidate();
    }

    public int getCurPart() {
        return this.curPart;
    }

    /**
     * Called while drawing. Each step writes the scroller's current Y into the header margin and
     * posts another redraw until the run ends, then clears isScrolling.
     */
    public void computeScroll() {
        super.computeScroll();
        if (scroller.computeScrollOffset()) {
            setHeaderTopMargin(scroller.getCurrY());
            this.postInvalidate();
        } else {
            isScrolling = false;
        }
    }

    //设置Header的topMagin值
    private void setHeaderTopMargin(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        currentTop = topMargin;
        headerView.setLayoutParams(layoutParams);
        if (alphaListener != null) {
            // Alpha is 1 + topMargin / headerHeight: 1 at margin 0, 0.5 at -450 with height 900,
            // and 0 when fully hidden.
            alphaListener.onAlphaChanged(1.0F - (-1.0F) * topMargin / (float) headerHeight);
        }
    }

    /**
     * 是否应该进行拦截
     */
    private boolean shouldIntercept(int deltaY) {
        // Upward drags are taken while the header is not yet fully hidden. Downward drags are
        // taken only when the list or scroll view is already at its top, so otherwise the content
        // scrolls itself.
        if (deltaY < 0) {
            //上滑
            LinearLayout.LayoutParams layoutParams = (LayoutParams) headerView.getLayoutParams();
            int headViewTopMargin = layoutParams.topMargin;
            if (Math.abs(headViewTopMargin) < headerView.getMeasuredHeight()) {
                return true;
            }
        } else if (deltaY > 0) {
            //下滑
            if (listView != null) {
                View firstView = listView.getChildAt(0);
                int firstVisiblePosition = listView.getFirstVisiblePosition();
                if (firstVisiblePosition == 0 && firstView != null && firstView.getTop() == 0) {
                    //listView已经滑动到顶部
                    return true;
                }
            } else if (scrollView != null) {
                if (deltaY > 0 && scrollView.getScrollY() == 0) {
                    //scrollView滑动到顶部
                    return true;
                }
            }
        }
        return false;
    }

    // 设置scrollBy滑动
    private void smoothScrollBy(int dy) {
        // 设置mScroller的滚动偏移量
        scroller.abortAnimation();
        // A 10 ms run from the current margin by the finger's move. computeScroll applies it, so
        // the header tracks the finger frame by frame.
        scroller.startScroll(0, currentTop, 0, dy, 10);
        invalidate();// 这里必须调用invalidate()才能保证computeScroll()会被调用，否则不一定会刷新界面，看不到滚动效果
    }

    private void setHeaderAlpha(float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            waveView.setAlpha(alpha);
            arcMenuView.setAlpha(alpha);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Runs only while headerHeight is still 0, so later size changes keep the first value. For
        // example, a 1920 px screen with the header at window y 300 gives 1620, and the header is
        // resized to that height.
        if (headerHeight == 0) {

            //计算headView的高度
            DisplayMetrics outMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
            int screenHeightPx = outMetrics.heightPixels;
            //得到头部view的位置
            int location[] = new int[2];
            headerView.getLocationInWindow(location);
            //计算出headerView的高度
            headerHeight = screenHeightPx - location[1];
            minTop = 0;
            currentTop = 0;
            ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            layoutParams.height = headerHeight;
            headerView.setLayoutParams(layoutParams);
        }
    }

    public boolean isAtEdge() {
        //内容大小减去当前View的大小
        int maxScrollY = contentView.getMeasuredHeight() - getHeight();
        int scrollY = getScrollY();
        return scrollY == 0 || scrollY == maxScrollY;
    }

    public interface ScrollListener {
        void onScrolled(int part);
        void onDragChanged(boolean isDragging);
    }

    public interface AlphaListener {
        void onAlphaChanged(float alpha);
    }

    public void setChangeAlpha(AlphaListener alphaListener) {
        this.alphaListener = alphaListener;
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

}
