// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.c;

import com.github.mikephil.charting2.a.l;

/** Told when a touch selects a value of a chart, or selects nothing (OnChartValueSelectedListener). */
public interface b_2 {

    /** A value was selected; index is the x index of the selected value (the slice, in a pie chart). */
    void a(l entry, int index);

    /** The touch selected nothing. */
    void a();
}
