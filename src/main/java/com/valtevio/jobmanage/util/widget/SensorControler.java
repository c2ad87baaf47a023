/*
 * Detects the end of a movement from accelerometer readings. Each reading is compared with the one
 * before it, and a large change marks the phone as moved. The first small change that arrives more
 * than half a second after the last large one fires onFocus once. One instance is built on the
 * application context; onStart resets the state and registers for readings, and onStop
 * unregisters, so the two calls must pair up around the camera's life.
 */
package com.valtevio.jobmanage.util.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.valtevio.jobmanage.DWApplication;

/**
 * Watches the accelerometer while the camera shows (onStart to onStop) and asks for a focus when
 * the phone comes to rest after it was moved.
 */
public class SensorControler implements SensorEventListener {

    public interface CameraFocusListener {
        void onFocus();
    }

    /**
     * Compared with the length of the change between two consecutive readings, in the
     * accelerometer's m/s².
     */
    private static final double MOVE_THRESHOLD = 1.4;
    private static final long STILL_DELAY_MS = 500;
    private static SensorControler sInstance;

    private final SensorManager mSensorManager;
    private final Sensor mSensor;
    private CameraFocusListener mListener;
    private float mX, mY, mZ;
    private boolean mHasLast;
    private boolean mMoved;
    private long mLastMoveTime;

    private SensorControler(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Null when the device has no sensor service or no accelerometer; then onStart registers
        // nothing and onFocus is never called.
        mSensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    public static synchronized SensorControler getInstance() {
        if (sInstance == null) {
            sInstance = new SensorControler(DWApplication.context);
        }
        return sInstance;
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        mListener = listener;
    }

    public void onStart() {
        // Cleared so that the first reading after a restart only sets the baseline instead of
        // being compared with a stale reading.
        mHasLast = false;
        mMoved = false;
        if (mSensor != null) {
            mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStop() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0], y = event.values[1], z = event.values[2];
        long now = System.currentTimeMillis();
        if (mHasLast) {
            // Example: going from (0, 0, 9.8) to (1, 0, 10.8) gives sqrt(1 + 0 + 1) ≈ 1.414, which
            // is above 1.4, so it counts as a move.
            double delta = Math.sqrt((x - mX) * (x - mX) + (y - mY) * (y - mY) + (z - mZ) * (z - mZ));
            if (delta > MOVE_THRESHOLD) {
                mMoved = true;
                mLastMoveTime = now;
            } else if (mMoved && now - mLastMoveTime > STILL_DELAY_MS) {
                mMoved = false;
                if (mListener != null) {
                    mListener.onFocus();
                }
            }
        }
        // The baseline always follows the latest reading, so a slow tilt spread over many small
        // steps never counts as a move.
        mX = x;
        mY = y;
        mZ = z;
        mHasLast = true;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
