// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.f;

/** Settings of the y-axis labels (YLabels). */
public class l {

    /** Where the y labels are drawn. */
    public enum a_2 {
        LEFT, RIGHT, BOTH_SIDED
    }

    private a_2 position = a_2.LEFT;
    private boolean drawTopEntry = true;

    public void a(a_2 position) {
        this.position = position;
    }

    public a_2 getPosition() {
        return position;
    }

    /** Sets whether the topmost label is drawn. */
    public void b(boolean draw) {
        drawTopEntry = draw;
    }

    public boolean isDrawTopEntry() {
        return drawTopEntry;
    }
}
