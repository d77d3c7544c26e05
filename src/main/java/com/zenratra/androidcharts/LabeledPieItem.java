/*
 * Extends a pie slice with a text label and a numeric value. Each constructor only forwards to the
 * matching PieItem constructor, so angles, bitmap and copying come from PieItem. The label starts
 * as null and the value as 0, and neither is tied to the angles.
 */
package com.zenratra.androidcharts;

import android.graphics.Bitmap;

public class LabeledPieItem extends PieItem {
    private String label;
    private float value;

    public LabeledPieItem(float startAngle, float endAngle, PieItem another) {
        super(startAngle, endAngle, another);
    }
    public LabeledPieItem(float startAngle, float endAngle) {
        super(startAngle, endAngle);
    }
    public LabeledPieItem(float startAngle, float endAngle, Bitmap bitmap) {
        super(startAngle, endAngle, bitmap);
    }
    public String getLabel() {
        return label;
    }
    public void setLabel(String label) {
        this.label = label;
    }
    public float getValue() {
        return value;
    }
    public void setValue(float value) {
        this.value = value;
    }
}
