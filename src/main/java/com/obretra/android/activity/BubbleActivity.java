/*
 * Screen that hosts BubbleOnFillingFragment for the day in the "day" extra and serves icons to its
 * fragments by forwarding to an ImageCache. It also shows bubble messages as a top-aligned custom
 * toast with an optional row of icons. The toast and its views are built on first use and reused,
 * and they are cancelled when the activity pauses or when onLoadProgress reports.
 */
package com.obretra.android.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obretra.android.R;
import com.cytetor.android.fragment.BubbleOnFillingFragment;
import com.obretra.android.ui.IconLoadCallback;
import com.obretra.android.ui.IconLoader;
import com.obretra.android.util.ArrayUtils;
import com.obretra.android.util.ImageCache;
import com.obretra.android.util.SystemUtils;
import com.obretra.android.util.WallpaperFiles;

import java.util.Map;
import java.util.Set;

public class BubbleActivity extends Observable implements IconLoader, IconLoadCallback {
    @Override
    protected void initViews(){
        // An absent extra means day 0.
        int day = getIntent().getIntExtra("day",0);
        // A cache left by an earlier initViews is cleared before it is replaced.
        if(listener != null){
            listener.clearCache();
        }
        listener = new ImageCache(this);
        Fragment fragment = BubbleOnFillingFragment.newInstance(day);
        replaceFragment(fragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(toast != null){
            toast.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(listener != null){
            listener.clearCache();
        }
    }

    /**
     * The toast layout is inflated once. Later calls clear the old icons and reset the text, so
     * each bubble shows only the current message and drawables.
     */
    @Override
    public void showBubble(String message, Drawable[] resids) {
        if(toastView == null){
            toastView = getLayoutInflater().inflate(R.layout.bubble_item_toast,null);
            iconContainer = (ViewGroup)toastView.findViewById(R.id.icons);
            messageView = (TextView)toastView.findViewById(R.id.message);
        }
        iconContainer.removeAllViews();
        messageView.setText(message);
        if(toast == null){
            toast = new Toast(this);
        }
        // Where SystemUtils.hasSmartBar is true, the status bar height is added to
        // toast_margin_top so the toast sits below the status bar.
        if(SystemUtils.hasSmartBar()){
            toast.setGravity(Gravity.TOP, 0, SystemUtils.getStatusBarHeight(
                    getApplication())+getResources().getDimensionPixelSize(R.dimen.toast_margin_top));
        }else{
            toast.setGravity(Gravity.TOP, 0, getResources().getDimensionPixelSize(R.dimen.toast_margin_top));
        }
        toast.setView(toastView);
        // With one or more drawables, each gets a square ImageView of toast_icon_size with
        // toast_icon_margin on all sides, and the toast stays up long. A null or empty array gives
        // a short, text-only toast.
        if(ArrayUtils.isNotEmpty(resids)) {
            for (Drawable id : resids) {
                ImageView image = new ImageView(this);
                image.setImageDrawable(id);
                int count = getResources().getDimensionPixelSize(R.dimen.toast_icon_size);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(count, count);
                int margin = getResources().getDimensionPixelSize(R.dimen.toast_icon_margin);
                params.setMargins(margin, margin, margin, margin);
                image.setLayoutParams(params);
                iconContainer.addView(image);
            }
            toast.setDuration(Toast.LENGTH_LONG);
        }else{
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    @Override
    public void onLoadProgress(int total) {
        if(toast != null){
            toast.cancel();
        }
    }

    /**
     * Created lazily by showBubble and reused; onPause and onLoadProgress cancel it.
     */
    private Toast toast;
    private View toastView;
    private ViewGroup iconContainer;
    private TextView messageView;

    @Override
    public Bitmap getIcon(String packageName) {
        // Returns null until initViews has created the cache.
        return listener == null ? null : listener.getIcon(packageName);
    }

    /**
     * Set by initViews and null before then, which every delegating method checks.
     */
    private IconLoader listener;

    @Override
    public Map<String, Bitmap> loadIcons(Set<String> packageName) {
        // Same null rule as getIcon while no cache exists.
        return listener == null ? null : listener.loadIcons(packageName);
    }

    @Override
    public void clearCache() {
        if(listener != null){
            listener.clearCache();
        }
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        WallpaperFiles.onPreferenceChanged(this,sp,key,wallpaper);
    }

}
