/*
 * Renders screen content to bitmaps and writes them as PNG files. captureListView builds every
 * adapter item and stacks them into one tall bitmap, so rows scrolled off screen are included;
 * captureWindow copies the decor view's drawing cache and crops off the status bar. saveScreenshot
 * chains captureWindow into saveBitmap.
 */
package com.obretra.android.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScreenShot {

    /**
     * <p> Description: 获取ListView 截屏 </p>
     */
    public static Bitmap captureListView(Activity activity, ListView listView) {
        int width = DisplayUtil.getScreenWidth(activity);
        int height = 0;
        Bitmap listViewBitmap = null;
        ListAdapter adapter = listView.getAdapter();

        int count = adapter.getCount();

        List<View> views = new ArrayList(count);
        View v;
        View itemView;
        for (int i = 0; i < count; ++i) {
            // A fresh view is built for each position with no recycled view or parent, measured at
            // exactly the screen width with unspecified height so each row takes its natural
            // height.
            v = adapter.getView(i, null, null);
            v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, 0));
            views.add(v);
            height += v.getMeasuredHeight();
        }

        // The height is the sum of row heights, e.g. rows of 120 and 80 pixels give a 200-pixel
        // bitmap with the second row drawn at top 120; RGB_565 carries no alpha.
        listViewBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(listViewBitmap);
        int top = 0;
        for (int i = 0; i < views.size(); i++) {
            itemView = views.get(i);
            int bottom = itemView.getMeasuredHeight();
            Bitmap cacheBitmap = drawViewToBitmap(itemView, width, bottom);
            if (cacheBitmap != null) {
                c.drawBitmap(cacheBitmap, 0, top, null);
            }
            // top advances even when the cache is null, so a row that fails to render leaves a gap
            // instead of shifting later rows up.
            top += bottom;
        }
        c.save(Canvas.ALL_SAVE_FLAG);
        c.restore();
        return listViewBitmap;

    }

    /**
     * <p> Description: view转换为bitmap </p>
     */
    private static Bitmap drawViewToBitmap(View view, int width, int height) {
        view.layout(0, 0, width, height);
        view.buildDrawingCache();

        return view.getDrawingCache();
    }

    /**
     * <p> Description: 获取指定Activity的屏幕快照 </p>
     */
    public static Bitmap captureWindow(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        decorView.setDrawingCacheEnabled(Boolean.valueOf(true).booleanValue());
        decorView.buildDrawingCache();

        Bitmap bitmap = decorView.getDrawingCache();

        int statusBarHeight = SystemUtils.getStatusBarHeight(activity);
        Logger.verbose("screen------statusBarHeight---" + statusBarHeight);

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int sHeight = dm.heightPixels;
        // With a 1920-pixel display and a 72-pixel status bar the crop starts at row 72 and is
        // 1848 pixels tall, less 64 dp when a smart bar is reported.
        int height = sHeight - statusBarHeight;

        // Leave out the smart bar at the bottom where the device has one
        Bitmap screenBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, width,
                SystemUtils.hasSmartBar() ? height - DisplayUtil.dipToPx(activity, (float) 64) : height);

        decorView.destroyDrawingCache();
        return screenBitmap;
    }

    /**
     * <p> Description: 保存图片 </p>
     */
    public static boolean saveBitmap(Bitmap bitmap, String file) {
        boolean result = false;
        try {
            FileOutputStream fos = new FileOutputStream(file);
            if (fos != null) {
                // PNG is lossless, so the quality value 90 is ignored; true is returned only when
                // writing and closing finish without an IOException.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.flush();
                fos.close();
                result = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * <p> Description: 获取SD卡路径 </p>
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * <p> Description: 保存截屏 </p>
     */
    public static boolean saveScreenshot(Activity activity) {
        // Every call writes the same screen.png in the external storage root, replacing the
        // previous capture.
        return saveBitmap(captureWindow(activity), getExternalStoragePath() + "/screen.png");
    }

}
