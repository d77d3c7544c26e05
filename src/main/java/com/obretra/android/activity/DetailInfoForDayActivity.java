/*
 * Screen that hosts SortedAppsFragment2 for the "day" extra (0 when absent) and serves its icon
 * requests through an ImageCache. initViews creates the cache and onDestroy clears it.
 */
package com.obretra.android.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.cytetor.android.fragment.SortedAppsFragment2;
import com.obretra.android.ui.IconLoader;
import com.obretra.android.util.ImageCache;
import com.obretra.android.util.WallpaperFiles;

import java.util.Map;
import java.util.Set;

public class DetailInfoForDayActivity extends Observable implements IconLoader {
    @Override
    protected void initViews(){
        int day = getIntent().getIntExtra("day",0);
        listener = new ImageCache(this);
        Fragment fragment = SortedAppsFragment2.newInstance(day);
        replaceFragment(fragment);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listener != null){
            listener.clearCache();
        }
    }
    @Override
    public Bitmap getIcon(String packageName) {
        // Returns null until initViews has created the cache.
        return listener == null ? null : listener.getIcon(packageName);
    }
    /**
     * Null until initViews runs; getIcon, loadIcons and clearCache all check for that.
     */
    private IconLoader listener;
    @Override
    public Map<String, Bitmap> loadIcons(Set<String> packageName) {
        return listener == null ? null : listener.loadIcons(packageName);
    }
    @Override
    public void clearCache() {
        // Does nothing before initViews has created the cache.
        if(listener != null){
            listener.clearCache();
        }
    }
    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Forwards preference changes to WallpaperFiles with the inherited wallpaper field.
        WallpaperFiles.onPreferenceChanged(this,sp,key,wallpaper);
    }

}
