// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting.f;

import java.util.Locale;

/** Number formatting (Utils). */
public final class j {

    private j() {
    }

    /** The number with the given count of decimals, e.g. (1.25, 1) gives "1.3". */
    public static String a(double number, int digits) {
        return String.format(Locale.US, "%." + Math.max(0, digits) + "f", number);
    }

    /** The number with the given count of decimals, with thousands separated by "," if asked. */
    public static String a(float number, int digits, boolean separateThousands) {
        return String.format(Locale.US, (separateThousands ? "%,." : "%.") + Math.max(0, digits) + "f", number);
    }
}
