/*
 * Base for the app's fragment activities. onCreate turns on a translucent status bar on KitKat and
 * later, sets up an ActivityHelper and registers the activity with the shared ReceiverRegistry,
 * and onDestroy unregisters it. onResume and onPause bracket each visible period with
 * MobclickAgent page and session calls under MultiPrismActivity.pageName. Automatic activity
 * duration tracking is switched off in onCreate, so these page calls are what mark the pages.
 */
package com.obretra.android;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.obretra.android.receiver.ReceiverRegistry;
import com.obretra.android.util.ActivityHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
    protected ActivityHelper activityHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar(true);
        }
    	activityHelper = new ActivityHelper(this);
    	activityHelper.init(false, this);
    	ReceiverRegistry.getInstance().register(this);
    	
    	MobclickAgent.openActivityDurationTrack(false);
    }
    
    /**
     * Sets or clears only FLAG_TRANSLUCENT_STATUS and keeps the window's other flags. The
     * attributes must be written back through setAttributes for the change to take effect.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatusBar(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	MobclickAgent.onPageStart(MultiPrismActivity.pageName);
    	MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	MobclickAgent.onPageEnd(MultiPrismActivity.pageName);
    	MobclickAgent.onPause(this);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    	// Instance state is intentionally not saved.
    }
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	ReceiverRegistry.getInstance().unregister(this);
    }
}
