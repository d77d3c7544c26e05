package com.obretra.android.ui;

/**
 * Told by a gesture view when it is swiped to show or to hide.
 */
public interface VisibilityListener {

    void show();

    void hide();
}
