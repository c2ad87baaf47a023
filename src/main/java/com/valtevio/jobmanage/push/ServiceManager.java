/*
 * Runs the push connection on one background thread and shows each notification packet it receives
 * as a system notification. startService starts the worker, which loops in connectLoop: it
 * connects, listens for NotificationIQ, logs in anonymously, and then polls until the link drops
 * or running turns false. After each failure or drop it waits, doubling the wait each time.
 * stopService clears running, interrupts the worker and closes the stored connection; start and
 * stop are synchronized on this instance.
 */
package com.valtevio.jobmanage.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.valtevio.jobmanage.chat.util.XmppConnectionManager;
import com.ypy.eventbus.EventBus;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.PacketTypeFilter;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * 推送服务：在后台线程连接 XMPP 服务器并接收 NotificationIQ，显示为系统通知；
 * 连不上时按间隔重试，收到 EventStopPush 后停止
 */
public class ServiceManager {

	private static final String LOGTAG = LogUtil.makeLogTag(ServiceManager.class);
	private static final String CHANNEL_ID = "push";
	/** 重试间隔（毫秒），每次失败加倍，最长 5 分钟 */
	private static final long FIRST_RETRY = 10 * 1000L;
	/**
	 * Example sequence of waits: 10 s, 20 s, 40 s, 80 s, 160 s, then 300 s from then on, since 320
	 * s is capped to this value.
	 */
	private static final long MAX_RETRY = 5 * 60 * 1000L;

	private final Context context;
	/**
	 * Used for every notification unless setNotificationIcon is called first.
	 */
	private int notificationIcon = android.R.drawable.ic_dialog_info;
	/**
	 * Volatile because the worker thread reads it while the start and stop methods change it from
	 * other threads.
	 */
	private volatile boolean running;
	private Thread worker;
	private XMPPConnection connection;

	public ServiceManager(Context context) {
		// Keeps only the application context, so the manager does not hold on to whatever activity
		// created it.
		this.context = context.getApplicationContext();
	}

	public void setNotificationIcon(int iconId) {
		this.notificationIcon = iconId;
	}

	public synchronized void startService() {
		// A second start while running returns at once and never creates a second worker.
		if (running) {
			return;
		}
		running = true;
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		worker = new Thread(new Runnable() {
			@Override
			public void run() {
				connectLoop();
			}
		}, "push-service");
		// As a daemon, the worker does not keep the process's VM alive on its own.
		worker.setDaemon(true);
		worker.start();
	}

	public synchronized void stopService() {
		// The flag is cleared before the interrupt, so the loop exits at its next check even if
		// the interrupt arrives between sleeps.
		running = false;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (worker != null) {
			worker.interrupt();
			worker = null;
		}
		disconnect();
	}

	/**
	 * Stops and then starts; because running is set false first, startService always builds a new
	 * worker.
	 */
	public void restartService() {
		stopService();
		startService();
	}

	/** 退出登录或退出程序时停止推送 */
	public void onEvent(EventStopPush event) {
		// stopService is synchronized, so it runs one at a time with startService, whatever thread
		// delivers the event.
		stopService();
	}

	private void connectLoop() {
		// Registers the parser for notification elements before any connection, so incoming
		// packets of that type arrive as NotificationIQ.
		ProviderManager.getInstance().addIQProvider(NotificationIQ.ELEMENT_NAME, NotificationIQ.NAMESPACE,
				new NotificationIQProvider());
		long retry = FIRST_RETRY;
		while (running) {
			try {
				XMPPConnection conn = XmppConnectionManager.getInstance().init();
				conn.connect();
				// The listener is added before login so that no notification sent right after
				// login is missed.
				conn.addPacketListener(new PacketListener() {
					@Override
					public void processPacket(Packet packet) {
						if (packet instanceof NotificationIQ) {
							showNotification((NotificationIQ) packet);
						}
					}
				}, new PacketTypeFilter(NotificationIQ.class));
				conn.loginAnonymously();
				// Published under the lock so that stopService's disconnect on another thread sees
				// and closes this connection.
				synchronized (this) {
					connection = conn;
				}
				Log.i(LOGTAG, "push connected");
				// A successful login resets the backoff, so the next drop waits only 10 s again.
				retry = FIRST_RETRY;
				while (running && conn.isConnected()) {
					// The poll interval reuses FIRST_RETRY, so a dropped link is noticed within
					// about 10 s.
					Thread.sleep(FIRST_RETRY);
				}
			} catch (InterruptedException e) {
				// An interrupt comes from stopService and ends the loop without a further retry.
				break;
			} catch (Exception e) {
				// Any other failure to connect or log in is logged and followed by the backoff
				// wait below.
				Log.w(LOGTAG, "push connection failed, retrying in " + retry / 1000 + "s: " + e);
			}
			// Runs both after a failure and after a drop, so no stale connection stays stored.
			disconnect();
			try {
				Thread.sleep(retry);
			} catch (InterruptedException e) {
				break;
			}
			// Doubling happens after the wait, so the first wait uses 10 s.
			retry = Math.min(retry * 2, MAX_RETRY);
		}
	}

	/**
	 * Synchronized with the store in connectLoop; errors from closing are ignored, and the field
	 * is cleared either way.
	 */
	private synchronized void disconnect() {
		if (connection != null) {
			try {
				connection.disconnect();
			} catch (Exception ignored) {
			}
			connection = null;
		}
	}

	private void showNotification(NotificationIQ iq) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// This runs for every notification; creating a channel with an existing id does not
			// add a second channel.
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送",
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, CHANNEL_ID);
		} else {
			builder = new Notification.Builder(context);
		}
		builder.setSmallIcon(notificationIcon)
				.setContentTitle(iq.getTitle())
				.setContentText(iq.getMessage())
				.setWhen(System.currentTimeMillis())
				.setAutoCancel(true);
		// Notifications that share an id string replace each other. Without an id, the truncated
		// current time is used, so each such notification usually gets its own slot.
		int id = iq.getId() != null ? iq.getId().hashCode() : (int) System.currentTimeMillis();
		manager.notify(id, builder.build());
	}
}
