package com.obretra.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.obretra.android.R;
import com.obretra.android.util.AppPrefs;
import com.obretra.android.util.AppUtils;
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

        // The first launch is taken as the install time, from which days and pages are counted.
        AppPrefs.ensureInstallTime();
        setContentView(R.layout.activity_start);

        splashImage = (ImageView) findViewById(R.id.start_text);
        TextView mUseTouch = (TextView) findViewById(R.id.app_user_time);
        mUseTouch.setText(String.valueOf(AppUtils.getDaysSinceFirstUse(0)));

        showRandomSplash();

        // On the first start of a day this screen stays open for the splash and the start is
        // marked. On later starts that day the app hands over at once and this activity finishes.
        if (AppPrefs.isStartActivityShownToday()) {
            handOver();
        } else {
            AppPrefs.markStartActivity();
        }
    }

    /**
     * Until the guide has been gone through once, the guide comes next; after that, home.
     */
    void handOver() {
        if (isFinishing()) {
            return;
        }
        Class<?> next = AppPrefs.needsNavigateHint() ? NavigateActivity.class : MainActivity.class;
        startActivity(new Intent(this.getApplication(), next));
        finish();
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
        // The hand-over is posted 500 ms after every onStart; it does nothing once finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                handOver();
            }
        }, 500);
    }
}
