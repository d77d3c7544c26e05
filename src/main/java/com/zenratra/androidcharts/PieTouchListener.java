/*
 * Turns touches on a BasePieView into pie actions. A tap inside the ring selects the slice under
 * the finger, and a tap in the centre hole resets the view. Raw down and up events drive angle
 * recording and a rotation check. Events go through a GestureDetector first, and only those it
 * does not report as handled reach the down/up switch. touchMode is the only gesture state kept
 * between events.
 */
package com.zenratra.androidcharts;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class PieTouchListener extends GestureDetector.SimpleOnGestureListener implements
        View.OnTouchListener {

    private static final int MODE_NONE = 0;
    private static final int MODE_LONG_PRESS = 4;

    private int touchMode = MODE_NONE;

    private GestureDetector gestureDetector;

    Matrix matrix = new Matrix();

    Matrix savedMatrix = new Matrix();

    PointF startPoint = new PointF();

    private BasePieView pieView;


    public PieTouchListener(BasePieView pieView) {
        this.pieView = pieView;
        gestureDetector = new GestureDetector(pieView.getContext(), this);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        boolean handled = false;
        // Gestures are detected only while no long press has been seen; after onLongPress, events
        // go only to the down/up handling until the gesture ends.
        if (this.touchMode == MODE_NONE) {
            handled = this.gestureDetector.onTouchEvent(event);
        }

        // When the detector reports the event handled, for instance through onSingleTapUp
        // returning true, the down/up steps below are skipped for that event.
        if (!handled) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    pieView.recordAngle(x, y);

                    break;
                case MotionEvent.ACTION_UP:
                    pieView.checkRotation(x, y);
                    pieView.invalidate();
                    this.touchMode = MODE_NONE;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    this.touchMode = MODE_NONE;
                    break;

            }
        }
        // Always true, so the view keeps receiving the rest of the gesture even when nothing here
        // handled the event.
        return true;
    }

    public Matrix getMatrix() {
        return this.matrix;
    }

    @Override
    public void onLongPress(MotionEvent event) {
        if (this.touchMode == MODE_NONE) {
            this.touchMode = MODE_LONG_PRESS;

        }
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {

        float distance = this.pieView.distanceToCenter(event.getX(), event.getY());
        // With hole radius 40 and radius 100, a distance of 30 resets the view, 120 is ignored but
        // consumed, and 70 goes on to slice selection.
        if (distance < this.pieView.getHoleRadius() || distance > this.pieView.getRadius()) {
            if (distance < this.pieView.getHoleRadius()) {
                this.pieView.resetState();
            }
            return true;
        }

        // The touch point is mapped to an angle and then to a slice index, both by the view.
        int touchSlice = this.pieView.indexAtAngle(this.pieView.pointToAngle(event.getX(), event.getY()));
        this.pieView.onSelectionChanged(touchSlice);
        return true;
    }
}
