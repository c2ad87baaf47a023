/*
 * Keeps a running count of today's steps from the hardware step-counter sensor and hands it to
 * bound clients. onCreate registers this service as the sensor listener. Each reading adds the
 * distance from the first reading seen (mSensorStart) onto mBaseStep to give mStep. onStartCommand
 * can lift the count up to a known value, and the Messenger's handler answers with currentStep().
 * The sensor callback, the start commands and the handler all run on the main thread, and they
 * share these fields.
 */
package com.valtevio.jobmanage.odograph.service;

import android.app.Service;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.valtevio.jobmanage.odograph.config.Constant;

import java.util.Calendar;

/**
 * Counts today's steps with the step-counter sensor. A start intent's "step" extra (the count the
 * server or the local database holds for today) raises the count to at least that. Bound clients
 * send MSG_FROM_CLIENT with replyTo and get back MSG_FROM_SERVER whose data holds "step". The
 * count restarts at 0 on a new day.
 */
public class StepService extends Service implements SensorEventListener {
	private SensorManager mSensorManager;
	/**
	 * True only when registerListener succeeded, so onDestroy unregisters only then. It stays
	 * false when there is no sensor manager or no step-counter sensor, and then mStep changes only
	 * through start commands.
	 */
	private boolean mRegistered;
	/** Steps counted before the sensor's current reading began. */
	private int mBaseStep;
	/** The sensor's first reading since the service started (or the day changed); -1 before one. */
	private float mSensorStart = -1;
	/**
	 * The count reported to clients; it is always mBaseStep plus the sensor's gain since
	 * mSensorStart, except right after a day reset.
	 */
	private int mStep;
	/**
	 * Day of year the current count belongs to; -1 only until onCreate sets it.
	 */
	private int mDay = -1;

	/**
	 * The handler is tied to the main looper, so it reads the fields on the same thread that the
	 * sensor callbacks write them. Messages other than MSG_FROM_CLIENT, or ones with no replyTo,
	 * are dropped without a reply.
	 */
	private final Messenger mMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == Constant.MSG_FROM_CLIENT && msg.replyTo != null) {
				Message reply = Message.obtain(null, Constant.MSG_FROM_SERVER);
				Bundle data = new Bundle();
				// currentStep() may first reset the count to 0 if the day changed since the last
				// reading.
				data.putInt("step", currentStep());
				reply.setData(data);
				try {
					// A RemoteException means the client's Messenger can no longer be reached; the
					// reply is simply lost after the trace is printed.
					msg.replyTo.send(reply);
				} catch (RemoteException e) {
					e.printStackTrace();
				}
			}
		}
	});

	@Override
	public void onCreate() {
		super.onCreate();
		mDay = today();
		mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
		if (mSensorManager != null) {
			Sensor counter = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
			if (counter != null) {
				// If registration fails, mRegistered stays false and no readings ever arrive.
				mRegistered = mSensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.hasExtra("step")) {
			int known = intent.getIntExtra("step", 0);
			// The count only ever rises here. Example: current 200, known 500 gives mBaseStep +=
			// 300 and mStep = 500, so later readings keep that 300 offset; a known value of 150 is
			// ignored.
			if (known > currentStep()) {
				mBaseStep += known - currentStep();
				mStep = known;
			}
		}
		// START_STICKY lets the system recreate the service after it is killed, with a null
		// intent, which the null check above handles.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}

	@Override
	public void onDestroy() {
		if (mRegistered) {
			mSensorManager.unregisterListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float value = event.values[0];
		// A reading below the start value means the sensor's total restarted, as after a reboot;
		// the steps counted so far move into mBaseStep.
		if (mSensorStart < 0 || value < mSensorStart) {
			// First reading, or the sensor restarted (reboot): keep what was counted so far.
			mBaseStep = mStep;
			mSensorStart = value;
		}
		// Example: mSensorStart 1000, mBaseStep 300, reading 1042 gives mStep 342.
		mStep = mBaseStep + (int) (value - mSensorStart);
		// The day check runs after the count is updated. On a new day this reading becomes the new
		// start, so steps count from zero at the rollover reading.
		if (today() != mDay) {
			mDay = today();
			mBaseStep = 0;
			mSensorStart = value;
			mStep = 0;
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Returns mStep, but first clears everything if the day changed, so a client asking after
	 * midnight gets 0 before any new reading arrives.
	 */
	private int currentStep() {
		if (today() != mDay) {
			mDay = today();
			mBaseStep = 0;
			mStep = 0;
			// With mStep 0 and mSensorStart -1, the next reading takes the first-reading branch,
			// sets mBaseStep to 0 and starts counting from that reading.
			mSensorStart = -1;
		}
		return mStep;
	}

	private static int today() {
		// Days are compared by day-of-year number in the default time zone and locale calendar.
		return Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
	}
}
