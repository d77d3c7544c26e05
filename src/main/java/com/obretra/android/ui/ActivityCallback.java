package com.obretra.android.ui;

/**
 * Marks a host activity that fragments keep a reference to once attached.
 */
public interface ActivityCallback {
}
