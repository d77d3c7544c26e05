// Small replacement for android-wheel written for this project: NumericWheelAdapter under the callers' generated name.
package com.widget.wheel;

import android.content.Context;

public class d extends NumericWheelAdapter {
    public d(Context context, int min, int max, String format) { super(context, min, max, format); }
}
