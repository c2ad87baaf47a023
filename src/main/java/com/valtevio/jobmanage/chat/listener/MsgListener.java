/*
 * Handles each incoming chat message whose body is JSON with msgType, msgTime and msg. It drops
 * empty bodies and senders on the conference host, strips resources from addresses and resolves a
 * display name from the group user table. Then, per message type, it writes a Msg row through
 * ChatMsgDao and inserts or updates the matching Session row through SessionDao, posting EventBus
 * refresh events. Finally it raises a system notification titled with the sender name and unread
 * count. Voice payloads are saved on a separate thread, which mutates the same Session object the
 * method goes on to read.
 */
package com.valtevio.jobmanage.chat.listener;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.bean.Msg;
import com.valtevio.jobmanage.chat.bean.Session;
import com.valtevio.jobmanage.chat.busevent.FirstEvent;
import com.valtevio.jobmanage.chat.db.ChatMsgDao;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.db.SessionDao;
import com.valtevio.jobmanage.chat.event.RefreshMsgsEvent;
import com.valtevio.jobmanage.chat.event.RefreshNewsEvent;
import com.valtevio.jobmanage.chat.receiver.NotificationClickReceiver;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.util.FileUtil;
import com.valtevio.jobmanage.chat.util.PreferencesUtils;
import com.ypy.eventbus.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.Chat;
import org.jivesoftware.smack.MessageListener;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

public class MsgListener implements MessageListener {
	
	private MsfService context;
	private SessionDao sessionDao;
	private ChatMsgDao msgDao;
	private NotificationManager mNotificationManager;
	/**
	 * Holds the last built notification; replaced on every showNotice call.
	 */
	private Notification mNotification;
	private KeyguardManager mKeyguardManager = null;
	private boolean isShowNotice = false;
	/**
	 * Opened for reading and closed around each name lookup in this class.
	 */
	private GroupUserDao groupUserDao;
	
	public MsgListener(MsfService context,NotificationManager mNotificationManager) {
		this.context = context;
		this.mNotificationManager = mNotificationManager;
		mKeyguardManager = (KeyguardManager) context.getSystemService(context.KEYGUARD_SERVICE); 
		sessionDao = new SessionDao(context);
		msgDao = new ChatMsgDao(context);
		groupUserDao = new GroupUserDao(context);
	}
	
	@Override
	public void processMessage(Chat chat, Message message) {
		try {
			
			String jsonMsg = message.getBody();
			// A null or empty body returns before parsing, so no rows, events or notification
			// follow.
			if(TextUtils.isEmpty(jsonMsg)) {
				return;
			}
			
			// Stored as the dispose flag on friend-request sessions.
			String type_text = "0";
			
			Log.e("jj","收到消息"+jsonMsg);
			
			// Senders whose address contains the conference host string are ignored entirely.
			if(message.getFrom().contains("conference.win-kheov13is0c")){//消息过滤
				return;
			}
			// Splitting on "/" keeps only the bare address, e.g. "alice@host/Smack" becomes
			// "alice@host".
			String to = message.getTo().split("\\/")[0];
			String from = message.getFrom().split("\\/")[0];
			JSONObject jb = new JSONObject(jsonMsg);
			// getString throws when a key is missing; the outer catch prints it and the message is
			// dropped with no notification.
			String msgtype = jb.getString("msgType");//消息类型
			String msgtime = jb.getString("msgTime");//消息时间
			String msgcontent = jb.getString("msg");//消息内容
			Session session = new Session();
			session.setFrom(from);
			session.setTo(to);
			session.setTime(msgtime);
			
			// The name defaults to the account part of the sender; the loop always reads index 0,
			// so the first matching row's name wins however many rows match.
			String name = from.split("@")[0];
			groupUserDao.startReadableDatabase();
			List<GroupUserInfo> groupUserInfos = groupUserDao.queryList("user_account=?",new String[]{from.split("@")[0]});
			groupUserDao.closeDatabase();
			if(groupUserInfos != null && groupUserInfos.size()>0){
				int size = groupUserInfos.size();
				for(int i = 0;i<size;i++){
					name = groupUserInfos.get(0).getName();
				}
			}
			
			session.setRoomNickName(name);
			// A friend request always inserts a new session with the request text and no Msg row;
			// there is no existence check here.
			if(msgtype.equals("msg_type_add_friend")){//添加好友 请求
				session.setType(msgtype);
				session.setContent(msgcontent);
				session.setIsdispose(type_text);
				sessionDao.insertSession(session);
				Const.debugInfo("收到添加好友请求", "");
			}else if(msgtype.equals("msg_type_add_friend_success")){//对方同意添加好友
				session.setType("msg_type_text");
				session.setContent("我们已经是好友了，快来和我聊天吧！");
				sessionDao.insertSession(session);
				EventBus.getDefault().post(new FirstEvent("event_refresh_friends",from,to));
				Const.debugInfo("对方同意添加好友请求", "");
			}else if(msgtype.equals("msg_type_text")){//消息 
				Msg msg = new Msg();
				msg.setToUser(to);
				msg.setFromUser(from);
				// isComing 0 marks the message as received and isReaded "0" marks it unread.
				msg.setIsComing(0);// 接收消息
				msg.setContent(msgcontent);
				msg.setDate(msgtime);
				msg.setIsReaded("0");
				msg.setType(msgtype);
				msgDao.insert(msg);

				session.setType("msg_type_text");// 文本消息
				session.setContent(msgcontent);
				
				// An existing session for this sender and receiver is updated, otherwise a new one
				// is inserted, so the conversation row is not duplicated.
				if(sessionDao.isContent(from, to)){
					sessionDao.updateSession(session);	
				}else{
					sessionDao.insertSession(session);
				}
				
				// These events are posted again after the branch, so handled types post each
				// refresh event twice.
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}else if(msgtype.equals("msg_type_img")){//图片消息消息
				Msg msg = new Msg();
				msg.setToUser(to);
				msg.setFromUser(from);
				msg.setIsComing(0);// 接收消息
				// The stored content is the file name returned by saveImage for the payload, while
				// the session shows an "[图片]" placeholder.
				String fileName = FileUtil.saveImage(msgcontent);
				msg.setContent(fileName);
				msg.setDate(msgtime);
				msg.setIsReaded("0");
				msg.setType(msgtype);
				String uName = PreferencesUtils.getSharePreStr(context, "username");
				msgDao.insert(msg);

				session.setType("msg_type_img");//图片消息
				session.setContent("[图片]");
				
				if(sessionDao.isContent(from, to)){
					sessionDao.updateSession(session);	
				}else{
					sessionDao.insertSession(session);
				}
				
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}else if(msgtype.equals("msg_type_location")){
				Msg msg = new Msg();
				msg.setToUser(to);
				msg.setFromUser(from);
				msg.setIsComing(0);// 接收消息
				msg.setContent(msgcontent);
				msg.setDate(msgtime);
				msg.setIsReaded("0");
				msg.setType(msgtype);
				msgDao.insert(msg);

				// The session is marked as text with a "[位置]" placeholder, while the Msg row keeps
				// msg_type_location.
				session.setType("msg_type_text");// 文本消息
				session.setContent("[位置]");
				if(sessionDao.isContent(from, to)){
					sessionDao.updateSession(session);	
				}else{
					sessionDao.insertSession(session);
				}
				
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}else if(msgtype.equals("msg_type_voice")){
				
				// Parsed before the thread starts so a bad "secons" value is caught by the outer
				// catch; exceptions inside the thread are not.
				final float secons = Float.valueOf(jb.getString("secons"));
				new Thread(new Runnable() {//语音消息存储在线程中执行
					
					@Override
					public void run() {
						// Content is stored as "fileName|seconds", e.g. a file "a.amr" with 3.5
						// seconds gives "a.amr|3.5".
						String fileName = FileUtil.saveVoice(msgcontent);
						Msg msg = new Msg();
						msg.setToUser(to);
						msg.setFromUser(from);
						msg.setIsComing(0);// 接收消息
						msg.setContent(fileName+"|"+secons);
						msg.setDate(msgtime);
						msg.setIsReaded("0");
						msg.setType(msgtype);
						msgDao.insert(msg);
						// This Session is the same object read after the thread starts, so its
						// type and content are set whenever this thread gets here.
						session.setType("msg_type_voice");// 语音消息
						session.setContent("[语音]");// 语音消息
						if(sessionDao.isContent(from, to)){
							sessionDao.updateSession(session);	
						}else{
							sessionDao.insertSession(session);
						}
						EventBus.getDefault().post(new RefreshNewsEvent());
						EventBus.getDefault().post(new RefreshMsgsEvent());
					}
				}).start();
				
			}else if(msgtype.equals("msg_type_file")){
				// fileSize is required for file messages; the stored JSON uses flag "2", total
				// "100" and current "0" as starting progress values.
				String fileSize = jb.getString("fileSize");
				JSONObject fileJson = new JSONObject();
				try {
					fileJson.put("flag", "2");
					fileJson.put("content", msgcontent);
					fileJson.put("size", fileSize);
					fileJson.put("total", "100");
					fileJson.put("current", "0");
				} catch (Exception e1) {
					
				}
				// Errors from building the JSON are swallowed, so the row is written with whatever
				// fields were put.
				Msg msg = new Msg();
				msg.setToUser(to);
				msg.setFromUser(from);
				msg.setIsComing(0);// 接收消息
				msg.setContent(fileJson.toString());
				msg.setDate(msgtime);
				msg.setIsReaded("0");
				msg.setType(msgtype);
				msgDao.insert(msg);

				session.setType("msg_type_file");// 文件消息
				session.setContent("[文件]");
				if(sessionDao.isContent(from, to)){
					sessionDao.updateSession(session);	
				}else{
					sessionDao.insertSession(session);
				}
				
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}
			
			// Posted for every message that reaches here, including friend-request types and
			// unknown types.
			EventBus.getDefault().post(new RefreshNewsEvent());
			EventBus.getDefault().post(new RefreshMsgsEvent());
			
			
			// Raised for every accepted message; for an unknown type the session content was never
			// set.
			this.showNotice(session.getFrom(), session.getTo(), session.getContent());
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 弹出通知
	 * @param from
	 * @param to
	 * @param content
	 */
	public void showNotice(String from,String to,String content) {
		
		// The unread count for this pair goes into the title, e.g. "alice(3)".
		int unReadCount = sessionDao.getUnReadCount(from, to);
		String nickName = from.split("@")[0];
		groupUserDao.startReadableDatabase();
		List<GroupUserInfo> groupUserInfos = groupUserDao.queryList("user_account=?",new String[]{from.split("@")[0]});
		groupUserDao.closeDatabase();
		if(groupUserInfos != null && groupUserInfos.size()>0){
			int size = groupUserInfos.size();
			for(int i = 0;i<size;i++){
				nickName = groupUserInfos.get(0).getName();
			}
		}
		Notification.Builder builder = new Notification.Builder(context);
		builder.setSmallIcon(R.drawable.ic_launcher)
		.setTicker(content)
		.setWhen(System.currentTimeMillis());

		// Tapping sends a broadcast to NotificationClickReceiver carrying pageNo "1" and the
		// sender.
		Intent intent1 = new Intent(context, NotificationClickReceiver.class);//使用广播接受点击事件
		intent1.putExtra("pageNo", "1");

		intent1.putExtra("from", from);
		
		// A fixed request code with FLAG_UPDATE_CURRENT reuses one pending intent, so its extras
		// always name the latest sender.
		PendingIntent mPendingIntent = PendingIntent.getBroadcast(context, Const.NOTIFY_ID, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
		
		if(nickName+"("+unReadCount+")" != null){
			builder.setContentTitle(nickName+"("+unReadCount+")");
		}
		
		if(content != null){
			builder.setContentText(content);
		}
		
		builder.setContentIntent(mPendingIntent);

		// On the older path the deprecated constructor is used, so the title, text and click
		// intent set on the builder are not applied.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
			mNotification = builder.build();
		}else{
			@SuppressWarnings("deprecation")
			Notification notice = new Notification(R.drawable.ic_launcher, content, System.currentTimeMillis());
			mNotification = notice;
		}
		
		// Auto-cancel removes it on tap; lights, sound and vibration use defaults, with a green
		// LED on for 500 ms and off for 1000 ms.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		mNotification.defaults |= Notification.DEFAULT_LIGHTS;	
		mNotification.defaults |= Notification.DEFAULT_SOUND;			
		mNotification.defaults |= Notification.DEFAULT_VIBRATE;
		mNotification.ledARGB = Color.GREEN;
		mNotification.ledOnMS = 500;
		mNotification.ledOffMS = 1000;
		mNotification.flags |= Notification.FLAG_SHOW_LIGHTS;
		
		// A fixed NOTIFY_ID means each new message replaces the previous notification instead of
		// stacking.
		mNotificationManager.notify(Const.NOTIFY_ID, mNotification); // 通知
	}
		
	private String formatTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}
}
