// Small replacement for the capricorn ArcMenu written for this project: a centre button that shows or hides its items on an arc around it.
package com.widget.capricorn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.obretra.android.ResourceIds;
import java.util.ArrayList;
import java.util.List;

public class ArcMenu extends ViewGroup {
    private final TextView centre;
    private final List<View> items = new ArrayList<>();
    private final int childSize;
    private final float fromDegrees, toDegrees;
    private boolean expanded;

    public ArcMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.ArcMenu);
        childSize = a.getDimensionPixelSize(ResourceIds.Styleable.ArcMenu_childSize,
                (int) (48 * getResources().getDisplayMetrics().density));
        fromDegrees = a.getFloat(ResourceIds.Styleable.ArcMenu_fromDegrees, 270);
        toDegrees = a.getFloat(ResourceIds.Styleable.ArcMenu_toDegrees, 360);
        a.recycle();
        centre = new TextView(context);
        centre.setText("+");
        centre.setTextSize(24);
        centre.setTextColor(0xFFFFFFFF);
        centre.setGravity(Gravity.CENTER);
        GradientDrawable back = new GradientDrawable();
        back.setShape(GradientDrawable.OVAL);
        back.setColor(0xFFFF7043);
        centre.setBackground(back);
        centre.setOnClickListener(v -> setExpanded(!expanded));
        addView(centre, new LayoutParams(childSize, childSize));
    }

    public void addItem(View item, OnClickListener listener) {
        item.setOnClickListener(listener);
        item.setVisibility(expanded ? VISIBLE : GONE);
        items.add(item);
        addView(item);
    }

    public void a(View item, OnClickListener listener) { addItem(item, listener); }

    public void clearItems() {
        for (View item : items) removeView(item);
        items.clear();
    }

    public void b() { clearItems(); }

    public boolean isExpanded() { return expanded; }

    /**
     * Shows or hides the items at once, with no animation, unlike the capricorn ArcMenu, which
     * animates its items out along the arc and back into the centre button.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
        for (View item : items) item.setVisibility(expanded ? VISIBLE : GONE);
        centre.setRotation(expanded ? 45 : 0);
    }

    /** Shows (true) or hides (false) the items. */
    public void switchState(boolean expand) { setExpanded(expand); }

    public void a(boolean expand) { switchState(expand); }

    private int radius() {
        int n = items.size();
        if (n < 2) return childSize * 3 / 2;
        double half = Math.toRadians(Math.abs(toDegrees - fromDegrees) / (n - 1) / 2);
        return (int) Math.max(childSize * 3 / 2, childSize * 0.6 / Math.max(Math.sin(half), 0.01));
    }

    private static int spec(int size, int fallback) {
        return MeasureSpec.makeMeasureSpec(size > 0 ? size : fallback, MeasureSpec.EXACTLY);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            child.measure(spec(lp.width, childSize), spec(lp.height, childSize));
        }
        int size = 2 * (radius() + childSize);
        setMeasuredDimension(resolveSize(size, widthSpec), resolveSize(size, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cx = (r - l) / 2, cy = (b - t) / 2, radius = radius(), n = items.size();
        place(centre, cx, cy);
        for (int i = 0; i < n; i++) {
            double angle = Math.toRadians(fromDegrees + (n > 1 ? i * (toDegrees - fromDegrees) / (n - 1) : 0));
            place(items.get(i), cx + (int) (radius * Math.cos(angle)), cy + (int) (radius * Math.sin(angle)));
        }
    }

    private static void place(View v, int x, int y) {
        int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
        v.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
    }
}
