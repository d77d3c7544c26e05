// Small replacement for android-wheel written for this project: draws the adapter's items around the current one, scrolls by touch and fling, and tells its listeners each change.
package com.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;
import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    /**
     * Fixed at five here; android-wheel lets callers change the number of visible items with
     * setVisibleItems.
     */
    private static final int VISIBLE_ITEMS = 5;
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Scroller scroller;
    private final GestureDetector gestures;
    private WheelTextAdapter adapter;
    private int currentItem, offset, lastY;
    private boolean cyclic;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        scroller = new Scroller(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                doScroll((int) -dy);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                lastY = 0;
                scroller.fling(0, 0, 0, (int) vy, 0, 0, -0x3FFFFFFF, 0x3FFFFFFF);
                postInvalidateOnAnimation();
                return true;
            }
        });
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() { return currentItem; }

    /** Out-of-range indexes wrap on a cyclic wheel and are ignored otherwise; a change is reported to the listeners. */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) return;
        if (cyclic) index = ((index % count) + count) % count;
        else if (index < 0 || index >= count) return;
        if (index == currentItem) return;
        int old = currentItem;
        currentItem = index;
        invalidate();
        for (OnWheelChangedListener l : new ArrayList<>(listeners)) l.onChanged(this, old, index);
    }

    public void addChangingListener(OnWheelChangedListener listener) { listeners.add(listener); }

    private int count() { return adapter == null ? 0 : adapter.getItemsCount(); }

    private int itemHeight() { return Math.max(1, getHeight() / VISIBLE_ITEMS); }

    private void doScroll(int delta) {
        int count = count(), h = itemHeight();
        if (count == 0) return;
        offset += delta;
        int steps = Math.round((float) offset / h), pos = currentItem - steps;
        if (cyclic) pos = ((pos % count) + count) % count;
        else if (pos < 0) { steps = currentItem; pos = 0; }
        else if (pos >= count) { steps = currentItem - count + 1; pos = count - 1; }
        offset -= steps * h;
        if (!cyclic && (pos == 0 && offset > 0 || pos == count - 1 && offset < 0)) offset = 0;
        if (pos != currentItem) setCurrentItem(pos);
        else invalidate();
    }

    private void justify() {
        if (offset == 0) return;
        lastY = 0;
        scroller.startScroll(0, 0, 0, -offset, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        int y = scroller.getCurrY();
        doScroll(y - lastY);
        lastY = y;
        if (scroller.isFinished()) justify();
        else postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || count() == 0) return false;
        gestures.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) justify();
        return true;
    }

    private float textPx() {
        return (adapter == null ? 24 : adapter.textSize) * getResources().getDisplayMetrics().scaledDensity;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float text = textPx();
        setMeasuredDimension(resolveSize((int) (text * 3), widthSpec), resolveSize((int) (text * 2 * VISIBLE_ITEMS), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count(), h = itemHeight();
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Two faint lines and a per-item alpha fade take the place of android-wheel's top and
        // bottom shadow drawables and centre band.
        paint.setColor(adapter == null ? 0xFF585858 : adapter.textColor);
        paint.setAlpha(0x60);
        canvas.drawLine(0, cy - h / 2f, getWidth(), cy - h / 2f, paint);
        canvas.drawLine(0, cy + h / 2f, getWidth(), cy + h / 2f, paint);
        if (count == 0) return;
        paint.setTextSize(textPx());
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        for (int k = -VISIBLE_ITEMS / 2 - 1; k <= VISIBLE_ITEMS / 2 + 1; k++) {
            int index = currentItem + k;
            if (cyclic) index = ((index % count) + count) % count;
            else if (index < 0 || index >= count) continue;
            // Texts are drawn straight from getItemText, so the adapter's itemResource is never
            // inflated, unlike android-wheel, whose text adapter builds each item view from that
            // layout.
            CharSequence text = adapter.getItemText(index);
            if (text == null) continue;
            float y = cy + k * h + offset;
            paint.setAlpha((int) (255 * Math.max(0, 1 - Math.abs(y - cy) / (cy + h / 2f))));
            canvas.drawText(text.toString(), cx, y + baseline, paint);
        }
    }
}
