/*
 * Keeps one XMPP chat session running as a foreground Android service and turns incoming
 * group-chat traffic into stored messages, sessions and notifications. onCreate reads the stored
 * user name, then a worker thread builds the connection through XmppConnectionManager, starts a
 * ping heartbeat thread, logs in, and attaches chat, invitation and room listeners. Each joined
 * room gets a listener that sends messages from others to saveData, which parses the JSON body,
 * writes a Msg and a Session through the DAOs and posts refresh events on EventBus. A failed ping
 * leads to restartServer, which disconnects, broadcasts a restart action and stops the service.
 * File uploads requested through SendMsgFileEvent go over HTTP, and their progress comes back as
 * SendMsgFileEvent2. The static Const.mList and Const.mucList lists, the static mInstance and the
 * public mXMPPConnection are shared with other code.
 */
package com.valtevio.jobmanage.chat.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.Msg;
import com.valtevio.jobmanage.chat.bean.Session;
import com.valtevio.jobmanage.chat.db.ChatMsgDao;
import com.valtevio.jobmanage.chat.db.SessionDao;
import com.valtevio.jobmanage.chat.event.RefreshMsgsEvent;
import com.valtevio.jobmanage.chat.event.RefreshNewsEvent;
import com.valtevio.jobmanage.chat.event.SendMsgFileEvent;
import com.valtevio.jobmanage.chat.event.SendMsgFileEvent2;
import com.valtevio.jobmanage.chat.listener.CheckConnectionListener;
import com.valtevio.jobmanage.chat.listener.MsgListener;
import com.valtevio.jobmanage.chat.receiver.NotificationClickReceiver;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.util.ConstactUtil;
import com.valtevio.jobmanage.chat.util.FileUtil;
import com.valtevio.jobmanage.chat.util.PreferencesUtils;
import com.valtevio.jobmanage.chat.util.XmppConnectionManager;
import com.valtevio.jobmanage.data.Room2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.ChatManagerListener;
import org.jivesoftware.smack.Connection;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.MyJoinedRoomIQ;
import org.jivesoftware.smack.packet.MyJoinedRoomRequestIQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.InvitationListener;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.RoomListenerMultiplexor;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.jivesoftware.smackx.ping.PingFailedListener;
import org.jivesoftware.smackx.ping.PingManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The service is both started (onStartCommand makes it foreground) and bound (onBind hands out
 * MyBinder); getInstance exposes the last created instance to callers that are not bound.
 */
public class MsfService extends Service {
	static {
		// Loading the class by name runs its static initializer before any connection is created;
		// a failure is only printed and startup goes on.
		try {
			Class.forName("org.jivesoftware.smack.ReconnectionManager");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private static final String CHANNEL_ID = "com.valtevio.jobmanage";
	private PingFailedListener mFailedListener;
	/**
	 * Time in epoch milliseconds of the last notification that played a sound. Starting at 0 means
	 * the first showNotice call always takes the sounding branch.
	 */
	private long lastNoticeDate = 0;// 上一次发生notification
	private SessionDao sessionDao;
	private ChatMsgDao msgDao;
	private Notification mNotification;
	private NotificationManager mNotificationManager;
	/**
	 * Assigned in initXMPP on a worker thread and set back to null in onDestroy. Other code
	 * reaches it through getInstance().mXMPPConnection, as the invitation handler below does.
	 */
	public XMPPConnection mXMPPConnection;
	// 定义与服务端的链接及相关配置
	private String mUserName;
	private String mPassword;
	/**
	 * Set in onCreate, so getInstance returns null until the service has been created once.
	 */
	private static MsfService mInstance = null;
	private CheckConnectionListener checkConnectionListener;
	private Handler mHandler = new Handler();
	private XmppConnectionManager mXmppConnectionManager;

	/**
	 * Loop condition of the heartbeat thread. It is read only after each 60-second sleep, so
	 * clearing it ends the loop up to a minute later.
	 */
	private boolean HeartBeat = true;

	/**
	 * Stays null if opening the socket fails, because the exception is only printed.
	 */
	public static DatagramSocket ds = null;

	/**
	 * 绑定服务
	 */
	private final IBinder binder = new MyBinder();

	/**
	 * Every client receives the same MyBinder instance.
	 */
	@Override
	public IBinder onBind(Intent arg0) {
		return binder;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		msgDao = new ChatMsgDao(getApplicationContext());
		sessionDao = new SessionDao(getApplicationContext());
		this.mInstance = this;
		// 设置用户名密码
		mUserName = PreferencesUtils.getSharePreStr(this, "username");
		mPassword = PreferencesUtils.getSharePreStr(this, "pwd");

		try {
			// Opened with no arguments, so the system binds it to any free local port.
			ds = new DatagramSocket();
		} catch (SocketException e1) {
			e1.printStackTrace();
		}

		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mXmppConnectionManager = XmppConnectionManager.getInstance();
		// Connecting and logging in happen off the main thread, since Android forbids network
		// calls on the UI thread.
		initXMPPTask();// 初始化连接xmpp
		EventBus.getDefault().register(this);
	}

	/**
	 * 获取当前的服务
	 * 
	 * @return
	 */
	public static MsfService getInstance() {
		return mInstance;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 8.0后需要通知渠道
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			// Creating a channel whose ID already exists does not create a second one, so repeated
			// start requests are harmless here.
			NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Channel One", NotificationManager.IMPORTANCE_HIGH);
			//LED灯
			channel.enableLights(true);
			//颜色
			channel.setLightColor(Color.RED);
			//桌面角标
			channel.setShowBadge(true);
			//锁屏
			channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
			NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			notificationManager.createNotificationChannel(channel);
		}

		Notification.Builder builder = null;
		Notification notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			builder = new Notification.Builder(getApplicationContext());
			builder.setSmallIcon(R.drawable.logo_3).setTicker("这是作业系统").setWhen(System.currentTimeMillis());
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					builder.setChannelId(CHANNEL_ID);
				}
				notification = builder.build();
			}
			else {
				notification = new Notification(R.drawable.logo_3, "这是作业系统", System.currentTimeMillis());
			}
		}
		else {
			// A builder is still created on old API levels so the setters further down always have
			// a non-null target.
			notification = new Notification(R.drawable.logo_3, "这是作业系统", System.currentTimeMillis());
			builder = new Notification.Builder(getApplicationContext());
		}
		Intent intent2 = new Intent(Intent.ACTION_MAIN);
		intent2.addCategory(Intent.CATEGORY_LAUNCHER);
		intent2.setClass(this, Main.class);
		intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		// Request code 0 and no flags; the intent opens Main the way the launcher would.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent2, 0);
		builder.setContentTitle("作业系统");
		builder.setContentText("作业系统" + "正在运行");
		builder.setContentIntent(contentIntent);
		// The process ID serves as the notification ID. It is always positive, and startForeground
		// needs a non-zero ID.
		startForeground(android.os.Process.myPid(), notification);

		// Returns the default Service result for this start request.
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Only lowers the flag. The connection stays up and the heartbeat thread exits after its
	 * current sleep.
	 */
	public void stopHeartBeat() {
		this.HeartBeat = false;
	}

	// 定义初始化连接任务
	private void initXMPPTask() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// 登陆
					initXMPP();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 初始化连接 */
	void initXMPP() {
		mXMPPConnection = mXmppConnectionManager.init();

		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					do {
						// There is one PingManager per connection. Each round pings the server
						// with a 10-second timeout, and the failed-ping listener is registered
						// only while none exists, so repeated rounds do not stack listeners.
						PingManager pM = PingManager.getInstanceFor(mXMPPConnection);
						pM.pingMyServer(10 * 1000);
						if (pM.getPingFailedListenersCount() == 0) {
							pM.registerPingFailedListener(new MyPingFailedListener());
						}
						// Waits 60 seconds between pings.
						Thread.sleep(60000);
					} while (HeartBeat);
				} catch (Exception e1) {
					// Any exception from the ping loop, including an interrupted sleep, is
					// followed by a 10-second pause and then a full service restart.
					try {
						Thread.sleep(10000);
					} catch (InterruptedException e) {
					}
					// 退出重新连接
					restartServer();
				}
			}
		}).start();
		loginXMPP();
		// Every chat, whether opened here or by the other side, gets its own MsgListener, which
		// shares this service's NotificationManager.
		mXMPPConnection.getChatManager().addChatListener(new ChatManagerListener() {
			@Override
			public void chatCreated(Chat arg0, boolean createdLocally) {
				arg0.addMessageListener(new MsgListener(MsfService.this, mNotificationManager));
			}
		});
	}

	/**
	 * Connects and logs in, then reports the outcome twice: a login broadcast and an
	 * "event_connet_status" broadcast that carries disConnect and a text. On success it attaches
	 * the connection, invitation and room listeners. Any exception is logged with a timestamp
	 * through CheckConnectionListener.appendMethodB and broadcasts login failure.
	 */
	public void loginXMPP() {
		try {
			mPassword = PreferencesUtils.getSharePreStr(this, "pwd");
			mXMPPConnection.connect();
			try {
				// Detaches the listener from an earlier login before logging in again, so one
				// connection never holds two CheckConnectionListener instances.
				if (checkConnectionListener != null) {
					mXMPPConnection.removeConnectionListener(checkConnectionListener);
					checkConnectionListener = null;
				}
			} catch (Exception e) {

			}
			mXMPPConnection.login(mUserName, "XMPP_PASSWORD_PLACEHOLDER");
			mXMPPConnection.isAuthenticated();
			if (mXMPPConnection.isAuthenticated()) {
				sendLoginBroadcast(true);
				Intent info = new Intent("event_connet_status");
				info.putExtra("disConnect", false);
				info.putExtra("info", "重新连接到服务器");
				sendBroadcast(info);

				// A new listener is attached only after authentication succeeds; it is detached at
				// the start of the next loginXMPP call.
				checkConnectionListener = new CheckConnectionListener(this);
				mXMPPConnection.addConnectionListener(checkConnectionListener);

				//入群邀请监听
				MultiUserChat.addInvitationListener(mXMPPConnection, new InvitationListener() {
					public void invitationReceived(Connection conn, String room, String inviter, String reason, String password, Message message) {
						Log.i("###", "收到来自 " + inviter + " 的聊天室邀请。邀请附带内容：" + reason);
						MultiUserChat muc = new MultiUserChat(conn, room);
						UserBean db = Utils.readOAuth(MsfService.this);
						try {
							muc.join(db.name, db.account);
							// Adding the room to Const.mucList and attaching listeners lets later
							// messages from this room reach saveData like messages from rooms
							// joined at login.
							Const.mucList.add(muc);
							addListner(muc);

							Session session = new Session();
							session.setFrom(muc.getRoom());
							// Reduces the full JID to its bare form by cutting at the first "/";
							// for example, "alice@host/res" becomes "alice@host".
							session.setTo(MsfService.getInstance().mXMPPConnection.getUser().split("\\/")[0]);
							session.setNotReadCount("");
							session.setTime(new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
							session.setType("msg_type_text");
							session.setContent(inviter + "邀请您加入群聊");
							session.setIsdispose("0");
							// Acts as an upsert keyed on room and user: an existing session is
							// overwritten with the invitation text, otherwise a new row is
							// inserted.
							if (sessionDao.isContent(session.getFrom(), session.getTo())) {
								sessionDao.updateSession(session);
							}
							else {
								sessionDao.insertSession(session);
							}
							EventBus.getDefault().post(new RefreshNewsEvent());
							showNotice(session.getFrom());
						} catch (XMPPException e) {
							e.printStackTrace();
						}
					}
				});

				// Room discovery blocks while it waits for the server's reply, so it runs on its
				// own thread and loginXMPP returns without waiting.
				new Thread(new Runnable() {

					@Override
					public void run() {
						addListener();
					}
				}).start();

			}
			else {
				sendLoginBroadcast(false);
				Intent info = new Intent("event_connet_status");
				info.putExtra("disConnect", true);
				info.putExtra("info", "无法连接到聊天服务器");
				sendBroadcast(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
			CheckConnectionListener.appendMethodB(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			CheckConnectionListener.appendMethodB(e.getMessage() + "");
			String message = e.getMessage();
			sendLoginBroadcast(false);
			if (!TextUtils.isEmpty(message)) {
				// Only an error text that contains "not-authorized" produces the extra status
				// broadcast; for other errors only the failed-login broadcast above is sent.
				if (message.contains("not-authorized")) {
					Intent info = new Intent("event_connet_status");
					info.putExtra("disConnect", true);
					info.putExtra("info", "无法登录聊天服务器!");
					sendBroadcast(info);
				}
			}
		}
	}

	/**
	 * Refreshes the room list and joins the rooms first, then copies each room's display name into
	 * its stored session. Two refresh events are posted per room, so three rooms produce six
	 * events.
	 */
	public void addListener() {

		// 初始化群聊天
		getAndJoinMyRooms();

		// 遍历群聊天
		int num = Const.mList.size();
		for (int i = 0; i < num; i++) {
			Session session = new Session();
			session.setRoomNickName(Const.mList.get(i).getName());
			session.setFrom(Const.mList.get(i).getJID());
			// The session is looked up with the user's bare JID, built from the stored user name.
			session.setTo(mUserName + "@chat.example");
			sessionDao.updateSession2(session);
			EventBus.getDefault().post(new RefreshNewsEvent());
			EventBus.getDefault().post(new RefreshMsgsEvent());
		}
	}

	/**
	 * Turns one group Message into a stored Msg plus a Session update. The body must be JSON with
	 * msgType, msgTime and msg; a missing key throws JSONException, which is caught and printed,
	 * and nothing is saved. Fresh DAO instances replace the fields on every call.
	 */
	private void saveData(final Message msg) {

		msgDao = new ChatMsgDao(getApplicationContext());
		sessionDao = new SessionDao(getApplicationContext());

		try {

			String body = msg.getBody();
			// 为空，返回
			if (TextUtils.isEmpty(body)) {
				return;
			}
			Log.e("jj", "收到群消息" + body);
			// The recipient is reduced to its bare JID by dropping everything after "/".
			final String to = msg.getTo().split("\\/")[0];
			final String from = msg.getFrom();

			// 取到json数据
			JSONObject obj = new JSONObject(body);
			final String msgtype = obj.getString("msgType");
			final String msgtime = obj.getString("msgTime");
			final String msgcontent = obj.getString("msg");
			String nickname = "";
			// A room sender normally looks like "room@service/nick". A sender without a "/" part
			// comes from the room itself, and such a message is dropped.
			if (from.split("\\/").length < 2)
				return;

			// 构建会话
			final Session session = new Session();
			session.setFrom(from.split("\\/")[0]);
			session.setTo(to);
			session.setNotReadCount("");// 保存取消来消息提醒
			session.setTime(msgtime);

			int roomNum = Const.mList.size();
			// Matching uses contains, and the loop does not stop early, so when several room JIDs
			// match, the last match sets the nickname.
			for (int j = 0; j < roomNum; j++) {
				Room2 room = Const.mList.get(j);
				if (msg.getFrom().contains(room.getJID())) {
					nickname = room.getName();
				}
			}
			session.setRoomNickName(nickname);

			// 先判断是否存在相同的数据
			int num = msgDao.queryMucMsg2(from, to, msgtime, 0);
			// 存在几条就不保存,并返回
			if (num > 0) {
				return;
			}

			if (msgtype.equals("msg_type_text")) {
				final Msg entity = new Msg();
				entity.setToUser(to);
				entity.setFromUser(from);
				entity.setIsComing(0);// 来的消息
				entity.setContent(msgcontent);
				entity.setDate(msgtime);
				entity.setIsReaded("0");
				entity.setType(msgtype);// 类型为新信息
				msgDao.insert(entity);
				// 会话操作
				session.setType("msg_type_text");
				session.setContent(msgcontent);
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				}
				else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());

			}
			else if (msgtype.equals("msg_type_img")) {
				// 保存文件
				// 保存对象
				final Msg entity = new Msg();
				entity.setToUser(to);
				entity.setFromUser(from);
				// 从服务器来的消息
				entity.setIsComing(0);
				// The stored content is whatever FileUtil.saveImage returns for the payload, not
				// the raw payload. The session preview is fixed as "[图片]".
				entity.setContent(FileUtil.saveImage(msgcontent));
				entity.setDate(msgtime);
				entity.setIsReaded("0");
				entity.setType(msgtype);// 类型为新信息

				PreferencesUtils.getSharePreStr(this, "username");
				msgDao.insert(entity);
				// 会话操作
				session.setType("msg_type_img");
				session.setContent("[图片]");
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				}
				else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}
			else if (msgtype.equals("msg_type_location")) {
				// 保存对象
				final Msg entity = new Msg();
				entity.setToUser(to);
				entity.setFromUser(from);
				// 从服务器来的消息
				entity.setIsComing(0);
				entity.setContent(msgcontent);
				entity.setDate(msgtime);
				entity.setIsReaded("0");
				entity.setType(msgtype);// 类型为新信息
				msgDao.insert(entity);
				// 会话操作
				session.setType("msg_type_text");
				session.setContent("[位置]");
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				}
				else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}
			else if (msgtype.equals("msg_type_voice")) {
				// The duration arrives as a string. A value that is not a number throws
				// NumberFormatException here, before anything is stored.
				final float secons = Float.valueOf(obj.getString("secons"));
				new Thread(new Runnable() {

					@Override
					public void run() {
						// Saving the voice payload happens on a separate thread, so this method
						// can return, and post its final refresh events, before the row exists.
						final String voicePath = FileUtil.saveVoice(msgcontent);

						// 保存对象
						final Msg entity = new Msg();
						entity.setToUser(to);
						entity.setFromUser(from);
						// 从服务器来的消息
						entity.setIsComing(0);
						// Path and duration are packed into one field separated by "|"; for
						// example, path "v.amr" with 3.5 seconds gives "v.amr|3.5".
						entity.setContent(voicePath + "|" + secons);
						entity.setDate(msgtime);
						entity.setIsReaded("0");
						entity.setType(msgtype);// 类型为新信息
						msgDao.insert(entity);
						// 会话操作
						session.setType("msg_type_voice");
						session.setContent("[语音]");
						if (sessionDao.isContent(from.split("\\/")[0], to)) {
							sessionDao.updateSession(session);
						}
						else {
							sessionDao.insertSession(session);
						}
						EventBus.getDefault().post(new RefreshNewsEvent());
						EventBus.getDefault().post(new RefreshMsgsEvent());
					}
				}).start();
			}
			else if (msgtype.equals("msg_type_file")) {
				String size = obj.getString("fileSize");
				// File messages store a JSON progress record instead of the payload: flag 2, the
				// sender's content, the size, total 100 and current 0.
				JSONObject jsonObj = new JSONObject();
				try {
					jsonObj.put("flag", "2"); // 0 下载失败, 1 下载完成 ，2 上传
					jsonObj.put("content", msgcontent);
					jsonObj.put("size", size);
					jsonObj.put("total", "100");
					jsonObj.put("current", "0");
				} catch (Exception e) {
				}
				// 保存对象
				final Msg entity = new Msg();
				entity.setToUser(to);
				entity.setFromUser(from);
				// 从服务器来的消息
				entity.setIsComing(0);
				entity.setContent(jsonObj.toString());
				entity.setDate(msgtime);
				entity.setIsReaded("0");
				entity.setType(msgtype);// 类型为新信息
				msgDao.insert(entity);
				// 会话操作
				session.setType("msg_type_file");
				session.setContent("[文件]");
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				}
				else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());

			}

			// These two events are posted for every type, including unknown ones, so the types
			// handled above trigger each refresh twice.
			EventBus.getDefault().post(new RefreshNewsEvent());
			EventBus.getDefault().post(new RefreshMsgsEvent());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setMultiChatListener() {
		// Fetches the room multiplexor tied to the current connection and initializes it; the
		// connection must already be set.
		RoomListenerMultiplexor mu = RoomListenerMultiplexor.getRoomMultiplexor(mXMPPConnection);
		mu.init();
	}

	/** 发送登录状态 */
	void sendLoginBroadcast(boolean isLoginSuccess) {
		Intent intent = new Intent("com.android.qq.is_login_success");
		intent.putExtra("isLoginSuccess", isLoginSuccess);
		sendBroadcast(intent);
	}

	@Override
	public void onDestroy() {

		try {
			if (this.mXMPPConnection != null) {

				this.mXMPPConnection.disconnect();

				this.mXMPPConnection = null;
			}
			if (this.mXmppConnectionManager != null) {
				this.mXmppConnectionManager = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		EventBus.getDefault().unregister(this);
		stopForeground(true);
		super.onDestroy();

	}

	/**
	 * Shows the new-message notification under ID 0x90, so each call replaces the previous one.
	 * Sound plays only when more than one whole second has passed since the last sounding notice.
	 * Because of integer division, 1999 ms gives 1 and stays silent, while 2500 ms gives 2 and
	 * sounds.
	 */
	public void showNotice(String from) {

		if ((new Date().getTime() - lastNoticeDate) / 1000 > 1) {
			// 新建通知栏
			Notification.Builder builder = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Android 4.1 以及更高
				builder = new Notification.Builder(getApplicationContext());
				builder.setSmallIcon(R.drawable.ic_launcher).setTicker("您有新的消息,请注意查收").setWhen(System.currentTimeMillis());
				builder.setContentTitle("提示").setContentText("您有新的消息,请注意查收");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					builder.setChannelId(CHANNEL_ID);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mNotification = builder.build();
				}
				else {
					mNotification = new Notification(R.drawable.ic_launcher, "您有新的消息,请注意查收", System.currentTimeMillis());
				}

			}
			else {
				mNotification = new Notification(R.drawable.ic_launcher, "您有新的消息,请注意查收", System.currentTimeMillis());
				builder = new Notification.Builder(getApplicationContext());
			}

			// 设置为自动取消
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			mNotification.defaults |= Notification.DEFAULT_LIGHTS;
			mNotification.ledARGB = Color.GREEN;
			mNotification.ledOnMS = 500; // 闪速
			mNotification.ledOffMS = 1000;// 闪灭
			mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

			// 点击通知交给广播接收者处理
			Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
			intent.putExtra("pageNo", "0");
			intent.putExtra("from", from);
			// Request code 0x90 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
			// extras, so a tap always carries the latest sender.
			PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(), 0x90, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotification.contentIntent = pIntent;

			// 显示在任务栏
			mNotificationManager.notify(0x90, mNotification);
			// The timestamp is updated only in this sounding branch, so silent notices do not
			// extend the quiet window.
			lastNoticeDate = new Date().getTime();
		}
		else {
			// 新建通知栏
			Notification.Builder builder = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) { // Android 4.1 以及更高
				builder = new Notification.Builder(getApplicationContext());
				builder.setSmallIcon(R.drawable.ic_launcher).setTicker("您有新的消息,请注意查收").setWhen(System.currentTimeMillis());
				builder.setContentTitle("提示").setContentText("您有新的消息,请注意查收");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					builder.setChannelId(CHANNEL_ID);
				}
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mNotification = builder.build();
				}
				else {
					mNotification = new Notification(R.drawable.ic_launcher, "您有新的消息,请注意查收", System.currentTimeMillis());
				}

			}
			else {
				mNotification = new Notification(R.drawable.ic_launcher, "您有新的消息,请注意查收", System.currentTimeMillis());
				builder = new Notification.Builder(getApplicationContext());
			}

			// 设置为自动取消；短时间内重复提醒不响铃
			mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			mNotification.defaults |= Notification.DEFAULT_LIGHTS;
			mNotification.ledARGB = Color.GREEN;
			mNotification.ledOnMS = 500; // 闪速
			mNotification.ledOffMS = 1000;// 闪灭
			mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;

			// 点击通知交给广播接收者处理
			Intent intent = new Intent(getApplicationContext(), NotificationClickReceiver.class);
			intent.putExtra("pageNo", "0");
			intent.putExtra("from", from);
			PendingIntent pIntent = PendingIntent.getBroadcast(getApplicationContext(), 0x90, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			mNotification.contentIntent = pIntent;

			// 显示在任务栏
			mNotificationManager.notify(0x90, mNotification);
		}

	}

	/** 获取用户所有房间，并且加入到群聊接收消息 */
	private void getAndJoinMyRooms() {

		// 根据用户名到服务器获取房间
		MyJoinedRoomRequestIQ rooms = new MyJoinedRoomRequestIQ("conference.chat.example");

		// The collector is created before the request is sent, so a fast reply cannot arrive while
		// nothing is listening for its packet ID.
		PacketCollector collector = mXMPPConnection.createPacketCollector(new PacketIDFilter(rooms.getPacketID()));
		mXMPPConnection.sendPacket(rooms);
		// 在特定的时间内等到packet的返回,最大等待时间
		Packet reply = collector.nextResult(SmackConfiguration.getPacketReplyTimeout());
		MyJoinedRoomIQ result = reply instanceof MyJoinedRoomIQ ? (MyJoinedRoomIQ) reply : null;
		// Cancelling removes the collector from the connection, so it stops gathering packets.
		collector.cancel();
		// A timeout or an error reply returns before the clearing below, so the previous room lists
		// stay in place.
		if (result == null) {
			return;
		}

		List<Room2> rooms2 = result.getRooms();
		int len = rooms2.size();
		if ((rooms2 == null) || (len == 0))
			return;

		// 清空群聊列表
		Const.mList.clear();
		Const.mucList.clear();

		UserBean db = Utils.readOAuth(MsfService.this);
		try {
			// 遍历房间列表，实例房间并且短线重连后，再加入到新的MUC
			for (int i = 0; i < len; i++) {
				Room2 room = rooms2.get(i);

				// The connection is checked on every pass. If it drops partway, the method returns
				// and the lists hold only the rooms handled so far.
				if ((mXMPPConnection != null) && mXMPPConnection.isConnected()) {

					MultiUserChat muc = new MultiUserChat(mXMPPConnection, room.getJID());
					// 添加聊天监听
					addListner(muc);
					// 添加群
					Const.mucList.add(muc);
					Const.mList.add(room);
					// 尚未加入的房间，带上历史记录起点后加入
					if (!muc.isJoined()) {
						DiscussionHistory history = new DiscussionHistory();
						// History starts at the last stored time for this room; the duplicate
						// check in saveData absorbs any overlap.
						history.setSince(ConstactUtil.getLastTime(getApplicationContext(), room.getJID()));
						try {
							// A failed join is only logged; the room stays in both lists with its
							// listeners attached.
							muc.join(db.name, db.account, history, SmackConfiguration.getPacketReplyTimeout());
						} catch (XMPPException e) {
							Log.d("###", e.getMessage() + "");
						}
					}

				}
				else {
					return;
				}

			}

		} catch (Exception e) {
			Log.d("###", e.getMessage() + "");
			return;
		}

	}

	/**
	 * Attaches two listeners to a room: one that stores and notifies for messages from others, and
	 * one that deletes the room's local data when membership is revoked.
	 */
	public void addListner(final MultiUserChat muc) {

		muc.addMessageListener(new PacketListener() {

			@Override
			public void processPacket(Packet packet) {
				Message msg = (Message) packet;
				Log.d("###", "发送人：" + msg.getFrom().split("\\/")[1]);
				Log.d("###", "我自己：" + mXMPPConnection.getUser().split("@")[0]);
				Log.d("###", msg.getType() + "");
				// 忽略自己发出的群消息（昵称含本人账号，或是本人入群所用的昵称）
				if (!msg.getFrom().split("\\/")[1].contains(mXMPPConnection.getUser().split("@")[0])
						&& !msg.getFrom().split("\\/")[1].equals(muc.getNickname())) {
					saveData(msg);
					// The notice is shown even when saveData dropped the message as a duplicate or
					// unreadable.
					showNotice(msg.getFrom().split("\\/")[0]);
				}
			}
		});

		// 对群设置监听
		muc.addUserStatusListener(new UserStatusListener() {
			@Override
			public void moderatorRevoked() {
				Log.d("###", "调用moderatorRevoked");
			}

			@Override
			public void voiceGranted() {
			}

			@Override
			public void voiceRevoked() {
			}

			@Override
			public void ownershipGranted() {
			}

			@Override
			public void ownershipRevoked() {
			}

			@Override
			public void adminRevoked() {
				Log.d("###", "调用adminRevoked");
			}

			@Override
			public void adminGranted() {
			}

			@Override
			public void moderatorGranted() {
			}

			@Override
			public void membershipRevoked() {
				Log.d("###", "调用membershipRevoked");
				// Losing membership removes the room's session and all its stored messages, then
				// refreshes both views.
				sessionDao.deleteSessionByFrom(muc.getRoom());
				msgDao.deleteMsgByRoomJid(muc.getRoom());
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}

			@Override
			public void kicked(String arg0, String arg1) {
				Log.d("###", "调用kicked");
			}

			@Override
			public void membershipGranted() {
			}

			@Override
			public void banned(String arg0, String arg1) {
				Log.d("###", "调用banned");
			}
		});
	}

	/**
	 * A file name without a "." is sent whole, with an empty type. Each callback posts a
	 * SendMsgFileEvent2 with the same id and status 0 (failed), 1 (done) or 2 (in progress).
	 */
	public void onEventMainThread(SendMsgFileEvent event) {

		HashMap<String, Object> str = event.getMsg();
		final String finalType = (String) str.get("type");
		final String finalFilePath = (String) str.get("filePath");
		final String finalSize = (String) str.get("fileSize");
		final String mOffset = (String) str.get("offset");
		final String to = (String) str.get("to");
		final String id = (String) str.get("id");

		// 文件路径
		File fromFile = new File(finalFilePath);
		final String fileName = fromFile.getName();
		// 文件名
		String fileName2 = fileName.contains(".") ? fileName.substring(0, fileName.lastIndexOf(".")) : fileName;
		// 文件后缀
		String fileType = fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1) : "";

		// 发送上传文件请求到服务器
		RequestParams params = new RequestParams();
		params.addBodyParameter("fromFile", fromFile);
		params.addBodyParameter("fromFileType", fileType);// 文件后缀
		params.addBodyParameter("fromFileName", fileName2);// 文件名
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, Constants.URL_SERVER + "/staffReportTwo/staffReportTwoAction!uploadFile", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// 错误
				HashMap<String, Object> msg = new HashMap<String, Object>();
				msg.put("type", finalType);
				msg.put("offset", mOffset);
				msg.put("status", String.valueOf(Const.STATUS_IS_FAILED)); // 0 下载失败, 1 下载完成 ，2 上传
				msg.put("total", "100");
				msg.put("current", "0");
				msg.put("id", String.valueOf(id));
				msg.put("filePath", finalFilePath);
				msg.put("fileSize", finalSize);
				msg.put("to", to);
				EventBus.getDefault().post(new SendMsgFileEvent2(msg));
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				// Backslashes become slashes and doubled slashes collapse. Text such as
				// "up\\a.png" becomes "up//a.png" and then "up/a.png", so the JSON below can be
				// parsed.
				result = result.replace("\\", "/");
				result = result.replace("//", "/");
				// 转为json数据
				try {
					JSONObject obj = new JSONObject(result);
					// A result other than "success" or "failure" posts no event, so the sender
					// never sees a final status for that upload.
					if (obj.getString("result").equals("success")) {
						// 上传成功，回传服务器上的文件地址
						String filepath = obj.getString("filepath");
						// The server path is appended to the server base URL; File.separator is
						// "/" on Android.
						String fileUrl = Constants.URL_SERVER + File.separator + filepath;

						HashMap<String, Object> msg = new HashMap<String, Object>();
						msg.put("type", finalType);
						msg.put("offset", mOffset);
						msg.put("status", String.valueOf(Const.STATUS_IS_SUCCESS)); // 0 下载失败, 1 下载完成 ，2 上传
						msg.put("total", "100");
						msg.put("current", "100");
						msg.put("id", String.valueOf(id));
						msg.put("filePath", fileUrl);
						msg.put("fileSize", finalSize);
						msg.put("to", to);
						EventBus.getDefault().post(new SendMsgFileEvent2(msg));
					}
					else if (obj.getString("result").equals("failure")) {
						HashMap<String, Object> msg = new HashMap<String, Object>();
						msg.put("type", finalType);
						msg.put("offset", mOffset);
						msg.put("status", String.valueOf(Const.STATUS_IS_FAILED)); // 0 下载失败, 1 下载完成 ，2 上传
						msg.put("total", "100");
						msg.put("current", "0");
						msg.put("id", String.valueOf(id));
						msg.put("filePath", finalFilePath);
						msg.put("fileSize", finalSize);
						msg.put("to", to);
						EventBus.getDefault().post(new SendMsgFileEvent2(msg));
					}
				} catch (JSONException e) {
					HashMap<String, Object> msg = new HashMap<String, Object>();
					msg.put("type", finalType);
					msg.put("offset", mOffset);
					msg.put("status", String.valueOf(Const.STATUS_IS_FAILED)); // 0 下载失败, 1 下载完成 ，2 上传
					msg.put("total", "100");
					msg.put("current", "0");
					msg.put("id", String.valueOf(id));
					msg.put("filePath", finalFilePath);
					msg.put("fileSize", finalSize);
					msg.put("to", to);
					EventBus.getDefault().post(new SendMsgFileEvent2(msg));
				}

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				super.onLoading(total, current, isUploading);
				// A total of -1 means the length is unknown, and no progress is posted. Sizes are
				// reported in whole KiB, so 1536 bytes shows as 1.
				if (total != -1) {
					HashMap<String, Object> msg = new HashMap<String, Object>();
					msg.put("type", finalType);
					msg.put("offset", mOffset);
					msg.put("status", String.valueOf(Const.STATUS_IS_DOING)); // 0 下载失败, 1 下载完成 ，2 上传
					msg.put("total", String.valueOf((total / 1024)));
					msg.put("current", String.valueOf((current / 1024)));
					msg.put("id", String.valueOf(id));
					msg.put("filePath", finalFilePath);
					msg.put("fileSize", finalSize);
					msg.put("to", to);
					EventBus.getDefault().post(new SendMsgFileEvent2(msg));
				}
			}

			@Override
			public void onStart() {
				super.onStart();
				// 开始
				HashMap<String, Object> msg = new HashMap<String, Object>();
				msg.put("type", finalType);
				msg.put("offset", mOffset);
				msg.put("status", String.valueOf(Const.STATUS_IS_DOING)); // 0 下载失败, 1 下载完成 ，2 上传
				// The start event uses total 100 and current 0, the same values as the failure
				// events.
				msg.put("total", "100");
				msg.put("current", "0");
				msg.put("id", String.valueOf(id));
				msg.put("filePath", finalFilePath);
				msg.put("fileSize", finalSize);
				msg.put("to", to);
				EventBus.getDefault().post(new SendMsgFileEvent2(msg));
			}
		});

	}

	/** 重新启动 */
	private void restartServer() {
		if (mXMPPConnection != null) {
			mXMPPConnection.disconnect();
		}
		HeartBeat = false;
		Intent intent = new Intent(Const.RESTART_CHAT_SERVER);
		sendBroadcast(intent);
		// 停止管理服务
		this.stopSelf();
	}

	// 连接失败（心跳失败）的监听
	class MyPingFailedListener implements PingFailedListener {
		@Override
		public void pingFailed() {
			restartServer();
		}
	}

	/**
	 * 访问哪个Binder中的getService()可以获得MsfService实例以访问
	 * 
	 */
	public class MyBinder extends Binder {
		public MsfService getService() {
			return MsfService.this;
		}
	}
}
