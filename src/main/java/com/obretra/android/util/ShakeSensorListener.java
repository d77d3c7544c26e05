/*
 * Turns accelerometer readings into shake events for a ShakeDetector, storing the last accepted
 * reading and its time in the detector.
 */
package com.obretra.android.util;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.Timer;

class ShakeSensorListener implements SensorEventListener {
    final ShakeDetector detector;

    ShakeSensorListener(ShakeDetector detector) {
        this.detector = detector;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        // Readings less than 70 ms after the last accepted one are dropped, so the rate below is
        // measured over at least 70 ms.
        long diffTime = (currentTime - detector.lastShakeTime);
        if (diffTime < 70)
            return;
        detector.lastShakeTime = currentTime;
        float currentX = event.values[0];
        float currentY = event.values[1];
        float currentZ = event.values[2];
        float deltaX = currentX - detector.lastX;
        float deltaY = currentY - detector.lastY;
        float deltaZ = currentZ - detector.lastZ;
        detector.lastX = currentX;
        detector.lastY = currentY;
        detector.lastZ = currentZ;
        // Length of the change per millisecond times 10000, e.g. a change of length 25 over 80 ms
        // gives 3125, passing 3000; the first reading is measured against zeros over a huge
        // interval and stays small.
        double force = Math.sqrt((deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)) / diffTime * 10000;

        // Fire once, then ignore further shakes for one second
        if (force >= 3000 && detector.armed) {
            detector.armed = false;
            Timer timer = new Timer();
            timer.schedule(new ResetArmedTask(this), 1000);
            if (detector.listener != null)
                detector.listener.onShake();
        }

    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
