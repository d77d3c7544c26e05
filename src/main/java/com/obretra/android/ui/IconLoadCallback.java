package com.obretra.android.ui;

import android.graphics.drawable.Drawable;

/**
 * Implemented by the host activity of the bubble pages: shows a message with icons, and is told
 * the page being viewed.
 */
public interface IconLoadCallback {

    void showBubble(String message, Drawable[] icons);

    void onLoadProgress(int progress);
}
