/*
 * onStartCommand starts a probe thread only when none is alive, so repeated starts never run two
 * probe loops. The thread writes both volatile flags every round, so other threads read the latest
 * result. It ends by stopping the service once both flags are true, or quietly when interrupted,
 * which onDestroy does. START_NOT_STICKY keeps the system from restarting the service after
 * killing it.
 */
package com.valtevio.jobmanage;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Watches whether the vehicle server and the maintenance (代维) server answer. HasCarNetWork and
 * HasDaiWeiNetWork say so; while one is down the screens keep records as drafts. Each start probes
 * both servers and, while one stays down, probes again every 30 s; the service stops once both answer.
 */
public class CarNetService extends Service {
	/**
	 * Both start as true, so the screens treat the servers as up until the first probe says
	 * otherwise.
	 */
	public static volatile boolean HasCarNetWork = true;
	public static volatile boolean HasDaiWeiNetWork = true;

	private static final String CAR_SERVER = "https://vehicle.example/";
	private static final String DAIWEI_SERVER = "https://server.example/";
	private static final long RETRY_MS = 30 * 1000;

	private Thread mThread;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (mThread == null || !mThread.isAlive()) {
			mThread = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						while (true) {
							HasCarNetWork = answers(CAR_SERVER);
							// Both servers are probed every round, even after one of them has come
							// back.
							HasDaiWeiNetWork = answers(DAIWEI_SERVER);
							if (HasCarNetWork && HasDaiWeiNetWork) {
								break;
							}
							Thread.sleep(RETRY_MS);
						}
					} catch (InterruptedException e) {
						// An interrupt comes from onDestroy, so the thread ends without calling
						// stopSelf.
						return;
					}
					stopSelf();
				}
			}, "CarNetService");
			mThread.start();
		}
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		if (mThread != null) {
			mThread.interrupt();
		}
		super.onDestroy();
	}

	/** True when the server gives any HTTP answer. */
	private static boolean answers(String address) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(address).openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(5000);
			// Any status counts as an answer, 404 and 500 included. Only an exception, such as a 5
			// s connect or read timeout, counts as down.
			return conn.getResponseCode() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
