// Small replacement for android-wheel written for this project: listener told when the current item changes.
package com.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
