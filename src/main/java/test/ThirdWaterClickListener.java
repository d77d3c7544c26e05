package test;

import android.view.View;

import com.widget.WaterViewPb;

/**
 * A tap raises the third water view's progress by 10 of its 100, back to 0 after 100.
 */
class ThirdWaterClickListener implements View.OnClickListener {
    final LayerTest activity;

    ThirdWaterClickListener(LayerTest activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WaterViewPb view = activity.thirdWaterView;
        // In reverse mode getProgress holds the remainder, 100 minus the progress set.
        float progress = 100 - view.getProgress();
        view.setProgress(progress >= 100 ? 0 : progress + 10);
    }
}
