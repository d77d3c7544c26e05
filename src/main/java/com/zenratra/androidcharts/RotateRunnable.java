/*
 * Rotates a SimplePieView one step per run by posting itself back to the view until angleFromTop
 * reports no remaining distance for the middle of the selected slice. Each run reads frameRate,
 * radiusRatio, items, selectedIndex and startAngle from the view. It changes startAngle and
 * startTime, then invalidates.
 */
package com.zenratra.androidcharts;

import com.obretra.android.util.Logger;

class RotateRunnable implements Runnable {
    final SimplePieView pieView;
    RotateRunnable(SimplePieView pieView) {
        this.pieView = pieView;
    }

    @Override
    public void run() {

        int  frameRateTime;
        float velocity;

        float startAngle;

        float y;

        int restorePreviousAngle;

        long thisTime;

        frameRateTime = (int) (1000f / pieView.frameRate);
        float frames = (pieView.frameRate * pieView.radiusRatio);

        // With frameRate 30 and radiusRatio 1, frames are 33 ms apart and there are 30 of them, so
        // each run turns at most 6 degrees.
        velocity = 180f/ frames ;

        LabeledPieItem p = pieView.items.get(pieView.selectedIndex);

        // middle of the selected slice, in view coordinates
        startAngle = (p.getCurrentStart() + p.getCurrentEnd()) / 2;
        startAngle += pieView.startAngle;

        y = pieView.angleFromTop(startAngle, true);

        // A distance of 180 or more is taken the shorter way round: 300 becomes 60 and the view
        // turns backward.
        if (!(y < 180)) {
            y = 360 - y;
            restorePreviousAngle = 1;
        } else {
            restorePreviousAngle = 0;
        }


        if (restorePreviousAngle == 1) {
            // Each step is capped at the remaining distance, so the final step lands exactly.
            pieView.startAngle -= (y > velocity ? velocity : y);
        } else {
            pieView.startAngle += (y > velocity ? velocity : y);
        }

        if (y > 0) {

            // rotate some more!
            thisTime = System.currentTimeMillis();
            long delay = frameRateTime;
            // A startTime of 0 marks no earlier frame. Otherwise time already spent is subtracted:
            // 33 ms with 20 elapsed posts after 13 ms, and an overdue frame posts at once.
            if (pieView.startTime > 0) {
                delay = delay - (thisTime - pieView.startTime);
            }
            if (delay > 0) {
                pieView.postDelayed(this, delay);
            } else {
                pieView.post(this);
            }
            pieView.invalidate();
            pieView.startTime = thisTime;

        } else {
            pieView.invalidate();
            pieView.startTime = 0;
            Logger.verbose(SimplePieView.TAG, "stop rotate animation");
        }
    }
}
