package com.obretra.android.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.DisplayUtil;

/**
 * Base for the screens that set their content from getLayoutId, build it in initViews, follow the
 * wallpaper preferences, and open fragments over the one in R.id.contain.
 */
public abstract class MultiPrismActivity extends BaseActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {
    public static final String TAG = MultiPrismActivity.class.getSimpleName();
    public static final String pageName = TAG;

    /**
     * Width of the screen in pixels, read in onCreate.
     */
    public int screenWidth;
    /**
     * The content frame, which shows the wallpaper.
     */
    protected View wallpaper;
    protected FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        screenWidth = DisplayUtil.getScreenWidth(this);
        wallpaper = findViewById(android.R.id.content);
        // The current wallpaper is applied once now, then again on every change of the wallpaper
        // preferences while this activity lives.
        AppPrefs.WallpaperStore.registerListener(this, this);
        onSharedPreferenceChanged(AppPrefs.WallpaperStore.getPreferences(this),
                AppPrefs.WallpaperStore.currentIdKey);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppPrefs.WallpaperStore.unregisterListener(this, this);
    }

    /**
     * The plain container layout with R.id.contain, unless a screen has its own.
     */
    protected int getLayoutId() {
        return R.layout.contain_layout;
    }

    protected abstract void initViews();

    /**
     * Shows the fragment in R.id.contain over the current one, which is hidden until Back pops
     * the fragment again.
     */
    protected void openFragment(Fragment fragment, boolean addToBackStack) {
        Fragment current = getSupportFragmentManager().findFragmentById(R.id.contain);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.fragment_slide_right_enter, R.anim.fragment_slide_left_exit,
                R.anim.fragment_slide_left_enter, R.anim.fragment_slide_right_exit);
        if (current != null) {
            transaction.hide(current);
        }
        transaction.add(R.id.contain, fragment);
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * Closes a fragment that openFragment put on the back stack, which shows the one below again.
     * A fragment that is not on the back stack is just removed.
     */
    protected void closeFragment(Fragment fragment, boolean immediate) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            if (immediate) {
                manager.popBackStackImmediate();
            } else {
                manager.popBackStack();
            }
        } else if (fragment != null) {
            transaction = manager.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }
}
