package com.obretra.android;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.g.AppUtils;
import com.obretra.android.g.DeviceUtils;
import com.obretra.android.g.SettingsUtils;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.Random;

public class StartActivity extends BaseActivity {

    private ImageView splashImage;
    private int[] splashImages = new int[]{
            R.drawable.img_text_start1,
            R.drawable.img_text_start2,
            R.drawable.img_text_start3};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //调试用
        XGPushConfig.enableDebug(this, false);
        XGPushManager.registerPush(getApplicationContext());

        // Both pending flags are cleared together after this block, even when only one of them was
        // set.
        if (SettingsUtils.isLoginPending() || SettingsUtils.isUpgradePending()) {

            if (SettingsUtils.isLoginPending()) {
                SettingsUtils.markLoginHandled();
                Stats.onLogin();
            }
            if (SettingsUtils.isUpgradePending()) {
                int serverVersion = SettingsUtils.getSavedVersionCode();
                int appVersion = DeviceUtils.getVersionCode(getApplication());
                // The saved version code is compared with the installed one, and the result is
                // reported as newer, same or older.
                if (serverVersion > appVersion) {
                    Stats.onVersionNewer(serverVersion, appVersion);
                } else if (serverVersion == appVersion) {
                    Stats.onVersionSame(serverVersion, appVersion);
                } else {
                    Stats.onVersionOlder(serverVersion, appVersion);
                }
            }
            SettingsUtils.resetUpgradePending();
            SettingsUtils.resetLoginPending();
        }
        if (SettingsUtils.isDeviceCheckPending()) {
            SettingsUtils.resetDeviceCheckPending();
            String imei = SettingsUtils.ImeiState.getSaved(this);
            String cImei = DeviceUtils.getImei(this);
            // When the stored IMEI differs from the current one, the stored state is cleared
            // before the current IMEI is saved.
            if (!imei.equals(cImei)) {
                SettingsUtils.ImeiState.clear(this);
            }
            SettingsUtils.ImeiState.save(this);
        }


        setContentView(R.layout.activity_start);

        splashImage = (ImageView) findViewById(R.id.start_text);
        TextView mUseTouch = (TextView) findViewById(R.id.app_user_time);
        mUseTouch.setText(String.valueOf(AppUtils.getUseTouch(0)));

        showRandomSplash();

        // On first launch this screen stays open and the guide is marked as shown. On later
        // launches the app goes straight to MainActivity and this activity finishes.
        if (SettingsUtils.isGuideShown()) {
            startActivity(new Intent(this.getApplication(), MainActivity.class));
            finish();
        } else {
            SettingsUtils.setGuideShown();
        }
    }

    private void showRandomSplash() {
        Random random = new Random();
        // nextInt(3) returns 0 to 2, which is always a valid index.
        int index = random.nextInt(splashImages.length);

        splashImage.setImageResource(splashImages[index]);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first Back press ends the whole process, not just this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // SplashTask is posted 500 ms after every onStart.
        new Handler().postDelayed(new SplashTask(this), 500);
    }
}
