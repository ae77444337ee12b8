/*
 * Keeps a single instance, made by init, that listens to the accelerometer from start until stop
 * and sets the requested orientation of the activity given to start. Without a start, no listener
 * is registered. After stop, the activity is dropped, so any event that still arrives is ignored.
 * Tilts that are weak or in between leave the orientation as it is.
 */
package com.iflytek.cip.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns the started activity between portrait and landscape as the device is turned, going by
 * the accelerometer.
 */
public class ScreenSwitchUtils implements SensorEventListener {

    /** How far gravity must lean towards an axis (m/s²) before the screen turns. */
    private static final float TILT = 7f;

    private static ScreenSwitchUtils instance;

    private final SensorManager sensorManager;
    private Activity activity;

    private ScreenSwitchUtils(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static synchronized ScreenSwitchUtils init(Context context) {
        if (instance == null) {
            // The singleton keeps the application context rather than the caller's, so init may be
            // called from any activity.
            instance = new ScreenSwitchUtils(context.getApplicationContext());
        }
        return instance;
    }

    public void start(Activity activity) {
        this.activity = activity;
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        activity = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (activity == null) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        int wanted;
        // x must pass TILT and also outweigh y, so a diagonal hold does not flip the screen. For
        // example, x=8, y=3 gives landscape, x=-8, y=3 gives reverse landscape, and x=5, y=5
        // matches neither branch.
        if (Math.abs(x) > TILT && Math.abs(x) > Math.abs(y)) {
            wanted = x > 0 ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    : ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (y > TILT) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else {
            return;
        }
        // Events arrive at UI rate, so the orientation is set only when it actually differs from
        // the current request.
        if (activity.getRequestedOrientation() != wanted) {
            activity.setRequestedOrientation(wanted);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
