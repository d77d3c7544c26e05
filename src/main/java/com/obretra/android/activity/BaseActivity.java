/*
 * Common base for activities. onCreate turns on the translucent status bar on API 19 and later,
 * creates the StatHelper, and registers the activity in ActivityStack until onDestroy removes it.
 * It also turns off MobclickAgent's automatic activity timing, so onResume and onPause report page
 * start and end under MultiPrismActivity.pageName instead.
 */
package com.obretra.android.activity;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

import com.obretra.android.receiver.ActivityStack;
import com.obretra.android.util.StatHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
    protected StatHelper statHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setTranslucentStatus(true);
        }
        statHelper = new StatHelper(this);
        statHelper.init(false,this);
        ActivityStack.getInstance().push(this);
        MobclickAgent.openActivityDurationTrack(false);
    }
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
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
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is intentionally not saved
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
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }
}
