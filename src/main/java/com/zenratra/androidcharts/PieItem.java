/*
 * Holds one pie slice as three angle pairs. startAngle/endAngle are stepped by moveTowardTarget
 * toward targetStart/targetEnd. currentStart/currentEnd are what getSweep measures, and only the
 * constructors and their setters change them. Targets come from setTarget, or from another slice
 * via setFrom or the copying constructor, and isAtTarget tells when stepping is done. The setters
 * return this so calls can be chained.
 */
package com.zenratra.androidcharts;

import android.graphics.Bitmap;

public class PieItem {
    protected float startAngle;
    protected float endAngle;
    protected int precision = 5;
    protected float currentStart;
    protected float currentEnd;

    protected float targetStart;

    protected float targetEnd;

    protected Bitmap bitmap = null;

    protected Integer color;

    protected float offset = 0;

    public PieItem(float startAngle, float endAngle) {
        // Adds whole turns until the end is not below the start, so the sweep is never negative:
        // 350 to 10 becomes 350 to 370.
        while (endAngle < startAngle) {
            endAngle += 360;
        }

        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.currentStart = startAngle;
        this.currentEnd = endAngle;
    }

    /**
     * Copies the other slice's angles as targets, along with its bitmap and color, and starts
     * current at those targets; start and end are stored as given, without the wrap step.
     */
    public PieItem(float startAngle, float endAngle, PieItem another) {

        this.startAngle = startAngle;
        this.endAngle = endAngle;
        this.targetStart = another.getStartAngle();
        this.targetEnd = another.getEndAngle();
        this.currentStart = this.targetStart;
        this.currentEnd = this.targetEnd;
        this.bitmap = another.getBitmap();
        this.color = another.getColor();
    }

    public PieItem(float startAngle, float endAngle, Bitmap bitmap) {
        this(startAngle, endAngle);
        this.bitmap = bitmap;
    }

    public PieItem setColor(int color) {
        this.color = color;
        return this;
    }

    /**
     * Null until setColor is called or a copied slice brings a color over.
     */
    public Integer getColor() {
        return color;
    }

    public PieItem setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        return this;
    }

    public PieItem setTarget(float targetStart, float targetEnd) {
        this.targetStart = targetStart;
        this.targetEnd = targetEnd;
        return this;
    }

    public PieItem setFrom(PieItem another) {
        this.targetStart = another.getStartAngle();
        this.targetEnd = another.getEndAngle();
        this.bitmap = another.getBitmap();
        return this;
    }

    /**
     * Exact float equality works because approach assigns the target itself once the gap is under
     * one step.
     */
    public boolean isAtTarget() {
        return this.startAngle == this.targetStart && this.endAngle == this.targetEnd;
    }

    /**
     * Moves the start and end angles one step toward the target.
     */
    public void moveTowardTarget() {
        this.startAngle = approach(this.startAngle, this.targetStart, this.precision);
        this.endAngle = approach(this.endAngle, this.targetEnd, this.precision);
    }

    public float getSweep() {
        return this.currentEnd - this.currentStart;
    }

    public float getStartAngle() {
        return this.startAngle;
    }

    public float getEndAngle() {
        return this.endAngle;
    }

    public float getCurrentStart() {
        return this.currentStart;
    }

    public void setCurrentStart(float current) {
        this.currentStart = current;
    }

    public float getCurrentEnd() {
        return this.currentEnd;
    }

    public void setCurrentEnd(float current) {
        this.currentEnd = current;
    }

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    /**
     * Steps current toward target by the given amount, snapping to target when closer than one step.
     */
    protected float approach(float current, float target, int by) {
        if (current < target) {
            current += by;
        } else if (current > target) {
            current -= by;
        }
        // For current 12, target 20 and step 5, current becomes 17, and the gap of 3 is under 5,
        // so 20 is returned; a gap of 23 closes in four calls, the last one snapping.
        if (Math.abs(target - current) < by) {
            current = target;
        }
        return current;
    }
}
