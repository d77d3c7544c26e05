/*
 * Same show and hide callbacks as VisibilityListener, with nothing added.
 */
package com.obretra.android.ui;

public interface FragmentCallback extends VisibilityListener {}
