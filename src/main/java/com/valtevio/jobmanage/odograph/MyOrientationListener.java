/*
 * Turns rotation vector sensor readings into a compass heading and passes it to one listener.
 * start registers for sensor updates and stop unregisters, so the caller must pair them to stop
 * the sensor work. Small changes are filtered out against the last heading that was reported.
 */
package com.valtevio.jobmanage.odograph;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Reports the phone's heading (degrees from north) from the rotation vector sensor while started,
 * when it has turned by more than one degree.
 */
public class MyOrientationListener implements SensorEventListener {
	private final SensorManager mSensorManager;
	private OnOrientationListener mListener;
	/**
	 * The last heading passed to the listener. It starts at 0, so a first reading within one
	 * degree of 0 is not reported.
	 */
	private float lastX;

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}

	public MyOrientationListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnOrientationListener(OnOrientationListener listener) {
		mListener = listener;
	}

	public void start() {
		// Nothing is registered when there is no sensor service or the device has no rotation
		// vector sensor, and the listener then never fires.
		Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
		if (sensor != null) {
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
		}
	}

	public void stop() {
		if (mSensorManager != null) {
			mSensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// The rotation vector becomes a 3×3 matrix, then azimuth, pitch and roll in radians; only
		// the azimuth in angles[0] is used.
		float[] matrix = new float[9];
		float[] angles = new float[3];
		SensorManager.getRotationMatrixFromVector(matrix, event.values);
		SensorManager.getOrientation(matrix, angles);
		// Maps the azimuth from -180..180 to 0..360: -90 becomes (-90 + 360) % 360 = 270.
		float x = (float) ((Math.toDegrees(angles[0]) + 360) % 360);
		// lastX is updated only when a value is reported, so slow turning is summed until it
		// passes one degree. A jump from 359.5 to 0.2 counts as a change of 359.3 and is reported.
		if (Math.abs(x - lastX) > 1.0 && mListener != null) {
			mListener.onOrientationChanged(x);
			lastX = x;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
