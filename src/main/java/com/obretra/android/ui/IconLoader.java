package com.obretra.android.ui;

import android.graphics.Bitmap;

import java.util.Map;
import java.util.Set;

/**
 * Gives app icons by package name, from a cache that can be cleared.
 */
public interface IconLoader {

    Bitmap getIcon(String packageName);

    Map<String, Bitmap> loadIcons(Set<String> packageNames);

    void clearCache();
}
