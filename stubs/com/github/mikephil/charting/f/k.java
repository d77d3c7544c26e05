// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.f;

/** Settings of the x-axis labels (XLabels). */
public class k {

    /** Where the x labels are drawn. */
    public enum a_2 {
        TOP, BOTTOM, BOTH_SIDED
    }

    private a_2 position = a_2.TOP;
    private float textSize = 10f;
    private int spaceCharacters = 4;
    private boolean avoidFirstLastClipping;

    /** Keeps the first and last label inside the view instead of centring them on their point. */
    public void a(boolean avoid) {
        avoidFirstLastClipping = avoid;
    }

    public boolean isAvoidFirstLastClipping() {
        return avoidFirstLastClipping;
    }

    public void a(a_2 position) {
        this.position = position;
    }

    public a_2 getPosition() {
        return position;
    }

    /** Sets the text size in dp. */
    public void a(float size) {
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    /** Sets the least space left between two labels, in characters; labels that would be closer are skipped. */
    public void b(int characters) {
        spaceCharacters = characters;
    }

    public int getSpaceCharacters() {
        return spaceCharacters;
    }
}
