// Small replacement for android-wheel written for this project: OnWheelChangedListener under another name its callers use.
package com.widget.wheel;

public interface WheelChangedListener extends OnWheelChangedListener {
    void onWheelChanged(WheelView wheel, int oldValue, int newValue);

    @Override
    default void onChanged(WheelView wheel, int oldValue, int newValue) { onWheelChanged(wheel, oldValue, newValue); }
}
