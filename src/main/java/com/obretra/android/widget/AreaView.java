/*
 * Draws a scrollable area chart of integer values that the user drags or flings so that one point
 * sits under a fixed band in the middle. Each onDraw rebuilds points and areaPath from values,
 * maxValue and the height, then draws the fill, the outline, the point discs and the band. Touch
 * events and the OverScroller move scrollX, and computeScroll snaps to a point once motion stops.
 * The point under the band is reported to the listener on every draw.
 */
package com.obretra.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.obretra.android.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"DrawAllocation", "ClickableViewAccessibility"})
public class AreaView extends View {

    public Paint fillPaint, linePaint;
    public int strokeWidth;
    public int pointSize;
    public int maxValue;
    public List<Point> points;
    public Path areaPath;
    public int pointSpacing = 150;
    private int selectedIndex;
    public int viewWidth;
    public int viewHeight;
    public List<Integer> values;
    public int screenHeight;
    public int screenWidth;

    public AreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        screenHeight = dm2.heightPixels;
        screenWidth = dm2.widthPixels;

        // The fields are still zero here, so strokeWidth, pointSize and maxValue take their
        // defaults. pointSpacing already holds its initializer 150, so it keeps that value and not
        // the 25dp one.
        strokeWidth = strokeWidth == 0 ? DisplayUtil.dpToPx(context, 1f) : strokeWidth;
        pointSize = pointSize == 0 ? DisplayUtil.dpToPx(context, 15f) : pointSize;
        maxValue = maxValue == 0 ? 100 : maxValue;
        pointSpacing = pointSpacing == 0 ? DisplayUtil.dpToPx(context, 25f) : pointSpacing;
        points = new ArrayList<>();
        values = new ArrayList<>();
        initPaints(context);

        scroller = new OverScroller(context);
        scroller.setFriction(0.03f);
        setFocusable(true);
        setWillNotDraw(false);

        viewConfig = ViewConfiguration.get(context);
        touchSlop = viewConfig.getScaledTouchSlop();
        minFlingVelocity = viewConfig.getScaledMinimumFlingVelocity();
        maxFlingVelocity = viewConfig.getScaledMaximumFlingVelocity();
    }

    public AreaView(Context context) {
        this(context, null);
        initPaints(context);
    }

    public void initPaints(Context context) {
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(0x40E0E0E0);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(0xFFEEEEEE);
        linePaint.setStrokeWidth(strokeWidth);
    }

    // Appends rather than replaces, so two calls show both arrays in order.
    public void setValues(int[] values) {
        for (int value : values) {
            this.values.add(value);
        }
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    // The x of value index is index * pointSpacing, so subtracting half the width puts it at the
    // center. With spacing 150, width 1000 and index 4, scrollX is 100 and the point at 600 shows
    // at 500.
    public void selectIndex(int index) {
        selectedIndex = index;
        scrollTo(selectedIndex * pointSpacing - viewWidth / 2, 0);
    }


    public int touchSlop;
    public float lastTouchX;
    public int minFlingVelocity;
    public int maxFlingVelocity;
    public OverScroller scroller;
    public OnPointSelectListener onSelectPointListener;
    public ViewConfiguration viewConfig;
    public boolean isTouching;

    public void setOnSelectPoint(OnPointSelectListener l) {
        onSelectPointListener = l;
    }

    // While the scroller runs, this applies its offset and asks for another frame. Once it stops
    // with no finger down, it snaps, and that can start a new scroll. The cycle ends when the
    // center already sits exactly on a point.
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        } else {
            if (!isTouching) {
                snapToNearestPoint();
            }
        }
    }


    // 滚动停止后，将离视图中心最近的点滚动到中心
    private void snapToNearestPoint() {
        if (points.size() == 0) {
            return;
        }

        int x = getScrollX();
        int half = viewWidth / 2;
        int left = points.get(0).x;
        // The center lies left of the first point, so scroll by the gap. With scrollX -600 and
        // half 500, the first point shows at 600, so dx is 100.
        if (half < left - x) {
            scroller.startScroll(getScrollX(), getScrollY(), left - x - half, 0, 500);
            postInvalidate();
            return;
        }

        int right = points.get(points.size() - 1).x;
        if (half > right - x) {
            scroller.startScroll(getScrollX(), getScrollY(), right - x - half, 0, 500);
            postInvalidate();
            return;
        }

        // Finds the neighbouring pair around the center and scrolls by the shorter signed
        // distance. dx1 is negative, so a nearer left point scrolls back, and equal distances pick
        // the right point.
        for (int i = 1; i < points.size() - 2; i++) {
            int currentX = points.get(i).x - x;
            int nextX = points.get(i + 1).x - x;

            if (half > currentX && half < nextX) {
                int dx1 = currentX - half;
                int dx2 = nextX - half;
                int smaller = Math.abs(dx1) < Math.abs(dx2) ? dx1 : dx2;
                scroller.startScroll(getScrollX(), getScrollY(), smaller, 0, 500);
                postInvalidate();
                return;
            }
        }
    }


    // dx is a velocity in pixels per second, negated by the caller. At minX, x 0 shows three
    // quarters across, and at maxX the last value shows a quarter across. Width 800 and 5 values
    // at spacing 150 give -600 and 400.
    private void flingTo(float dx) {
        int startVelocity = (int) (dx);
        int minX = -(viewWidth / 2 + viewWidth / 4);
        int maxX = (values.size() - 1) * pointSpacing - viewWidth / 4;
        int minY = 0;
        int maxY = 0;
        scroller.fling(getScrollX(), getScrollY(), startVelocity, 0, minX, maxX, minY, maxY);
        invalidate();
    }

    public VelocityTracker velocityTracker;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);

        switch (event.getAction()) {
            // A new touch stops any fling or snap so the finger takes over at once, and isTouching
            // keeps computeScroll from snapping meanwhile.
            case MotionEvent.ACTION_DOWN:
                isTouching = true;
                if (!scroller.isFinished()) {
                    scroller.abortAnimation();
                }
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int scrollX = getScrollX();
                int dx = (int) (lastTouchX - event.getX());
                lastTouchX = event.getX();
                scrollTo(scrollX + dx, 0);
                break;
            case MotionEvent.ACTION_UP:
                float velocityX;
                lastTouchX = 0;
                isTouching = false;
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                velocityX = velocityTracker.getXVelocity();
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                // The velocity is negated because a rightward swipe must lower scrollX. Slow
                // releases snap straight away.
                if (Math.abs(velocityX) > minFlingVelocity) {
                    flingTo(-velocityX);
                } else {
                    snapToNearestPoint();
                }
                break;
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // onSizeChanged runs first when bounds change, so viewWidth is current when re-centering
        // here.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            scrollTo(selectedIndex * pointSpacing - viewWidth / 2, 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                return val;
            default:
                return 0;
        }
    }

    private int measureWidth(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int val = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.EXACTLY:
            case MeasureSpec.AT_MOST:
                return val;
            case MeasureSpec.UNSPECIFIED:
                return points.size() * pointSpacing;
            default:
                return 0;
        }
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        viewWidth = w;
        viewHeight = h;
    }

    // Gives points values.size() + 2 entries: a baseline corner at (0, height), one per value, and
    // a corner under the last value. So index k + 1 holds value k.
    private void buildPoints() {
        points.clear();
        if (areaPath == null) {
            areaPath = new Path();
        } else {
            areaPath.reset();
        }
        int y = viewHeight;
        areaPath.moveTo(0, y);
        points.add(new Point(0, y));
        for (int i = 0; i < values.size(); i++) {
            // y drops by the value's share of maxValue, then moves down by pointSize and is
            // clamped. With height 400, max 100 and pointSize 45, value 75 gives 145 and value 0
            // gives 445, clamped to 400.
            float percent = values.get(i) / (float) maxValue;
            int baseX = 0;
            int x = pointSpacing * i + baseX;
            int y2 = (int) ((1 - percent) * viewHeight) + pointSize;
            y2 = y2 > viewHeight ? viewHeight : y2;
            areaPath.lineTo(x, y2);
            points.add(new Point(x, y2));
        }
        int x = (values.size() - 1) * pointSpacing + 0;
        areaPath.lineTo(x, y);
        points.add(new Point(x, y));
    }

    @Override
    public void onDraw(Canvas canvas) {
        int left = viewWidth / 2 - pointSize / 2;
        int right = left + pointSize;

        buildPoints();
        canvas.drawPath(areaPath, fillPaint);
        for (int i = 0; i < points.size() - 1; i++) {
            canvas.drawLine(points.get(i).x, points.get(i).y, points.get(i + 1).x, points.get(i + 1).y, linePaint);
        }
        // Skips both corners. A point is selected when its screen x lies within pointSize around
        // the center, and i - 1 turns its position into an index in values. The same index can be
        // reported on many draws.
        for (int i = 1; i < points.size() - 1; i++) {
            int scrollX = getScrollX();
            Point center = points.get(i);
            boolean selected = points.get(i).x - scrollX >= left && points.get(i).x - scrollX <= right;
            if (selected) {
                Paint paint = new Paint();
                paint.setColor(0xFF34CAFF);
                paint.setAntiAlias(true);
                // linePaint keeps the default fill style, so the inner disc, 6 px smaller, leaves
                // a blue ring.
                canvas.drawCircle(center.x, center.y, pointSize / 2, paint);
                canvas.drawCircle(center.x, center.y, pointSize / 2 - 6, linePaint);
                if (onSelectPointListener != null) {
                    onSelectPointListener.onPointSelected(i - 1);
                }
            } else {
                canvas.drawCircle(center.x, center.y, pointSize / 2, linePaint);
            }
        }

        Rect rect = new Rect();
        // Adding scrollX offsets the canvas scroll translation, so the band stays fixed on screen.
        rect.left = viewWidth / 2 - pointSize / 2 + getScrollX();
        rect.right = rect.left + pointSize;
        rect.top = 0;
        rect.bottom = viewHeight;

        Paint paint = new Paint();
        paint.setAlpha(255);
        paint.setAntiAlias(true);
        paint.setColor(0x99AAAAAA);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);

        canvas.drawRect(rect, paint);
    }

    public interface OnPointSelectListener {
        void onPointSelected(int pos);
    }
}
