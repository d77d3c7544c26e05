package com.obretra.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.obretra.android.R;

import java.io.File;

/**
 * Where the wallpaper images live: slot i is the file WALLPAPERi in the app's files directory
 * (its crop, before it is copied there, in the cache directory).
 */
public class WallpaperFiles {

    private static final String FILE_PREFIX = "WALLPAPER";
    /** The built-in images of ids 1 to 5, as WallpaperFragment's grid shows them. */
    private static final int[] BUILT_IN = {R.drawable.thumb_1, R.drawable.thumb_2, R.drawable.thumb_3,
            R.drawable.thumb_4, R.drawable.thumb_5};

    public static String getPath(Context context, int i) {
        return new File(context.getFilesDir(), FILE_PREFIX + i).getAbsolutePath();
    }

    /** The cropper writes the picked image for slot i here; WallpaperFragment then copies it to getPath. */
    public static String getCropPath(Context context, int i) {
        return new File(context.getCacheDir(), FILE_PREFIX + i).getAbsolutePath();
    }

    /**
     * Applies the current wallpaper to the activity's content frame when the current id changes:
     * the built-in image of ids 1 to 5, else the image of the current slot when its file exists,
     * else the default wallpaper.
     */
    public static void onPreferenceChanged(Activity activity, SharedPreferences sp, String key, View wallpaper) {
        if (wallpaper == null || !AppPrefs.WallpaperStore.currentIdKey.equals(key)) {
            return;
        }
        int id = AppPrefs.WallpaperStore.getCurrentId(activity);
        String path = getPath(activity, id);
        Drawable image = new File(path).exists() ? Drawable.createFromPath(path) : null;
        int resource = id >= 1 && id <= BUILT_IN.length ? BUILT_IN[id - 1] : R.drawable.default_wallpaper;
        wallpaper.setBackgroundDrawable(image != null ? image : activity.getResources().getDrawable(resource));
    }
}
