package test;

import android.view.View;

import com.widget.WaterViewPb;

/**
 * A tap raises the first water view's progress by 10 of its 100, back to 0 after 100.
 */
class FirstWaterClickListener implements View.OnClickListener {
    final LayerTest activity;

    FirstWaterClickListener(LayerTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaterViewPb view = activity.firstWaterView;
        float progress = view.getProgress();
        view.setProgress(progress >= 100 ? 0 : progress + 10);
    }
}
