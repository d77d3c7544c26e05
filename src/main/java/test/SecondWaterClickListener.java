package test;

import android.view.View;

import com.widget.WaterViewPb;

/**
 * A tap raises the second water view's progress by 10 of its 100, back to 0 after 100.
 */
class SecondWaterClickListener implements View.OnClickListener {
    final LayerTest activity;

    SecondWaterClickListener(LayerTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaterViewPb view = activity.secondWaterView;
        float progress = view.getProgress();
        view.setProgress(progress >= 100 ? 0 : progress + 10);
    }
}
