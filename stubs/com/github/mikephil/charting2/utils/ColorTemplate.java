// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.utils;

/** Ready-made colour lists. */
public final class ColorTemplate {

    private ColorTemplate() {
    }

    /** Pastel colours. */
    public static final int[] b = {
            0xFFC0FF8C, 0xFFFFF78C, 0xFFFFD08C, 0xFF8CEAFF, 0xFFFF8C9D
    };

    /** Bright colours. */
    public static final int[] c = {
            0xFFD9508A, 0xFFFE9507, 0xFFFEF778, 0xFF6AA786, 0xFF35C2D1
    };
}
