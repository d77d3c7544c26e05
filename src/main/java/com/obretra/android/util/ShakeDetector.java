/*
 * Watches the accelerometer and reports shakes to an OnShakeListener, and can play a short
 * vibration pattern. The constructor looks up the sensor and vibrator and registers at once;
 * ShakeSensorListener does the detection and keeps its state in this class's package-private
 * fields, while stop unregisters it.
 */
package com.obretra.android.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Vibrator;

public class ShakeDetector {

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Vibrator vibrator;
    private static final int SHAKE_THRESHOLD = 3000;
    private static final int SHAKE_INTERVAL = 70;
    private Context context;
    OnShakeListener listener;
    float lastX;
    float lastY;
    float lastZ;
    long lastShakeTime;
    /**
     * Cleared when a shake fires and set back by ResetArmedTask one second later, so at most one
     * shake is reported per second.
     */
    boolean armed = true;
    private SensorEventListener sensorListener = new ShakeSensorListener(this);

    public ShakeDetector(Context context) {
        this.context = context;
        initSensors();
        start();
    }

    /**
     * <p> Description: 初始化传感器 </p>
     */
    private void initSensors() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * <p> Description: 注册加速度感应器监听 </p>
     */
    public void start() {
        // Without an accelerometer nothing is registered and no shake is ever reported.
        if (accelerometer != null) {
            sensorManager.registerListener(sensorListener, accelerometer,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /**
     * <p> Description: 取消加速度感应器监听 </p>
     */
    public void stop() {
        sensorManager.unregisterListener(sensorListener);
    }

    /**
     * <p> Description: 设置震动 </p>
     */
    public void vibrate() {
        if (vibrator != null) {
            // Pattern: wait 100 ms, vibrate 220 ms, pause 270 ms, vibrate 220 ms; -1 plays it
            // once.
            vibrator.vibrate(new long[]{100, 220, 270, 220}, -1);
        }
    }

    /**
     * <p> Description: Shake监听 </p>
     */
    public void setOnShakeListener(OnShakeListener listener) {
        this.listener = listener;
    }

    public interface OnShakeListener {
        public void onShake();
    }
}
