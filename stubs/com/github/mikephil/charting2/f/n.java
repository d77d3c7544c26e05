// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.f;

/** Turns an axis value into its label text (the formatter of p). */
public interface n {
    String a(float value);
}
