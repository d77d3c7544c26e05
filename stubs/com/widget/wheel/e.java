// Small replacement for android-wheel written for this project: OnWheelChangedListener under the callers' generated name.
package com.widget.wheel;

public interface e extends OnWheelChangedListener {
    void a(WheelView wheel, int oldValue, int newValue);

    @Override
    default void onChanged(WheelView wheel, int oldValue, int newValue) { a(wheel, oldValue, newValue); }
}
