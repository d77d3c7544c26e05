package com.obretra.android.util;

import android.content.Context;

import java.io.File;

/**
 * Where the wallpaper images live: slot i is the file WALLPAPERi in the app's files directory.
 */
public class WallpaperFiles {

    private static final String FILE_PREFIX = "WALLPAPER";

    public static String getPath(Context context, int i) {
        return new File(context.getFilesDir(), FILE_PREFIX + i).getAbsolutePath();
    }
}
