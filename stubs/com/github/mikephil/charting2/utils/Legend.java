// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.utils;

/** Where and how a chart draws its legend: a colour square and the label of each value. */
public class Legend {

    /** Where the legend goes: right of the chart is the one place this replacement draws it. */
    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    private LegendPosition position = LegendPosition.RIGHT_OF_CHART;
    private int textColor = 0xFF000000;
    private float formSize = 8f;
    private float formToTextSpace = 5f;
    private float textSize = 9f;

    public void a(LegendPosition position) {
        this.position = position;
    }

    public LegendPosition getPosition() {
        return position;
    }

    /** Sets the colour of the labels. */
    public void a(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    /** Sets the side of the colour square in dp. */
    public void b(float size) {
        formSize = size;
    }

    public float getFormSize() {
        return formSize;
    }

    /** Sets the space between colour square and label in dp. */
    public void c(float space) {
        formToTextSpace = space;
    }

    public float getFormToTextSpace() {
        return formToTextSpace;
    }

    /** Sets the size of the labels in dp. */
    public void i(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }
}
