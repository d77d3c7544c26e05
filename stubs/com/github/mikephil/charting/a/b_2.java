// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.a;

import java.util.ArrayList;

/** Entries drawn as bars (BarDataSet). */
public class b_2 extends e {

    private int shadowColor = 0x00000000;

    public b_2(ArrayList<g> entries, String label) {
        super(entries, label);
    }

    /** Sets the colour of the full-height shadow drawn behind each bar. */
    public void a(int color) {
        shadowColor = color;
    }

    public int getShadowColor() {
        return shadowColor;
    }
}
