// Small replacement written for this project: it stands in for the chart library
// (com.github.mikephil.charting2), which cannot be had here, and keeps the names its callers use.
package com.github.mikephil.charting2.f;

import java.util.Locale;

/** Number formatting (Utils). */
public final class m {

    private m() {
    }

    /** The number with the given count of decimals, with thousands separated by "," if asked. */
    public static String a(float number, int digits, boolean separateThousands) {
        return String.format(Locale.US, (separateThousands ? "%,." : "%.") + Math.max(0, digits) + "f", number);
    }
}
