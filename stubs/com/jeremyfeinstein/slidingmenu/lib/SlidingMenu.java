// Small replacement for the SlidingMenu library written for this project: shows and hides a menu view beside its content (sliding:viewAbove / viewBehind).
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.obretra.android.ResourceIds;

public class SlidingMenu extends ViewGroup {
    public static final int LEFT = 0, RIGHT = 1;
    private final View content, menu;
    private final int mode, behindOffset, behindWidth;
    private boolean menuShowing, isStatic;

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.SlidingMenu);
        mode = a.getInt(ResourceIds.Styleable.SlidingMenu_mode, LEFT);
        behindOffset = a.getDimensionPixelSize(ResourceIds.Styleable.SlidingMenu_behindOffset, 0);
        behindWidth = a.getDimensionPixelSize(ResourceIds.Styleable.SlidingMenu_behindWidth, -1);
        menu = inflate(context, a.getResourceId(ResourceIds.Styleable.SlidingMenu_viewBehind, 0));
        content = inflate(context, a.getResourceId(ResourceIds.Styleable.SlidingMenu_viewAbove, 0));
        a.recycle();
        menu.setVisibility(INVISIBLE);
        addView(menu);
        addView(content);
    }

    private View inflate(Context context, int layout) {
        return layout != 0 ? LayoutInflater.from(context).inflate(layout, this, false) : new FrameLayout(context);
    }

    public View getContent() { return content; }

    public View getMenu() { return menu; }

    /** A static menu stays shut and shows only its content. */
    public void setStatic(boolean isStatic) {
        this.isStatic = isStatic;
        if (isStatic) d(false);
    }

    /** isMenuShowing */
    public boolean f() { return menuShowing; }

    public void toggle() {
        if (menuShowing) d(true);
        else showMenu(true);
    }

    public void showMenu(boolean animate) {
        if (isStatic) return;
        menuShowing = true;
        menu.setVisibility(VISIBLE);
        slideTo(mode == RIGHT ? -menuWidth() : menuWidth(), animate);
    }

    /** showContent */
    public void d(boolean animate) {
        menuShowing = false;
        slideTo(0, animate);
    }

    private void slideTo(int x, boolean animate) {
        content.animate().cancel();
        Runnable end = () -> menu.setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        if (animate) content.animate().translationX(x).setDuration(250).withEndAction(end);
        else {
            content.setTranslationX(x);
            end.run();
        }
    }

    private int menuWidth() {
        int w = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        return behindWidth >= 0 ? Math.min(behindWidth, w) : Math.max(0, w - behindOffset);
    }

    /** While the menu shows, a touch on the content's visible edge closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!menuShowing || ev.getActionMasked() != MotionEvent.ACTION_DOWN) return false;
        float x = ev.getX();
        return mode == RIGHT ? x < getWidth() - menuWidth() : x > menuWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (menuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP) d(true);
        return menuShowing;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthSpec), h = getDefaultSize(getSuggestedMinimumHeight(), heightSpec);
        setMeasuredDimension(w, h);
        content.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        menu.measure(MeasureSpec.makeMeasureSpec(menuWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l, h = b - t, mw = menuWidth();
        content.layout(0, 0, w, h);
        if (mode == RIGHT) menu.layout(w - mw, 0, w, h);
        else menu.layout(0, 0, mw, h);
        if (changed && menuShowing) content.setTranslationX(mode == RIGHT ? -mw : mw);
    }
}
