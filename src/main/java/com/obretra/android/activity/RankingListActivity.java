package com.obretra.android.activity;

import android.content.SharedPreferences;

import com.cytetor.android.fragment.RankingListFragment;
import com.obretra.android.util.WallpaperFiles;

/**
 * Category ranking lists from the server: shows RankingListFragment, and as the ObservableModel its
 * fragments observe it holds the sort key they rank by.
 */
public class RankingListActivity extends Observable {
    @Override
    protected void initViews() {
        replaceFragment(RankingListFragment.newInstance());
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        WallpaperFiles.onPreferenceChanged(this, sp, key, wallpaper);
    }
}
