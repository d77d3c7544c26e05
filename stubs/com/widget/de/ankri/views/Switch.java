// Small replacement for the ankri Switch backport written for this project: a CompoundButton drawn as a plain track and thumb.
package com.widget.de.ankri.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class Switch extends CompoundButton {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public Switch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        setFocusable(true);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        float dp = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (52 * dp) + getPaddingLeft() + getPaddingRight(), widthSpec),
                resolveSize((int) (30 * dp) + getPaddingTop() + getPaddingBottom(), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft(), top = getPaddingTop();
        float w = getWidth() - left - getPaddingRight(), h = getHeight() - top - getPaddingBottom(), r = h / 2;
        rect.set(left, top, left + w, top + h);
        // Fixed colours replace the themed thumb and track drawables and on/off text of Android's
        // Switch; here the thumb only toggles on click, never drags.
        paint.setColor(isChecked() ? 0xFF4CAF50 : 0xFFBDBDBD);
        if (!isEnabled()) paint.setAlpha(0x80);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(isChecked() ? left + w - r : left + r, top + r, r * 0.8f, paint);
    }
}
