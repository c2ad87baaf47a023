/*
 * Lists the group chat rooms the user has joined, joins each of them, and stores incoming group
 * messages in the local database. On each onStart a worker thread asks the server for the joined
 * rooms with a custom IQ. It then creates and joins a MultiUserChat per room and swaps the results
 * into the shared lists Const.mList and Const.mucList, which the adapter reads. A message listener
 * added per room skips the user's own messages and passes the rest to saveData, which parses a
 * JSON body, stores a Msg, inserts or updates a Session and posts refresh events. The Handler
 * carries dialog and adapter updates from the worker thread back to the main thread, and onDestroy
 * removes the message listeners this screen added.
 */
package com.valtevio.jobmanage.chat.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.adapter.GroupListAdapter;
import com.valtevio.jobmanage.chat.bean.Msg;
import com.valtevio.jobmanage.chat.bean.Session;
import com.valtevio.jobmanage.chat.db.ChatMsgDao;
import com.valtevio.jobmanage.chat.db.SessionDao;
import com.valtevio.jobmanage.chat.event.RefreshMsgsEvent;
import com.valtevio.jobmanage.chat.event.RefreshNewsEvent;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.util.ConstactUtil;
import com.valtevio.jobmanage.chat.util.FileUtil;
import com.valtevio.jobmanage.chat.util.PreferencesUtils;
import com.valtevio.jobmanage.data.Room2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.MyJoinedRoomIQ;
import org.jivesoftware.smack.packet.MyJoinedRoomRequestIQ;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.UserStatusListener;
import org.json.JSONObject;

/**
 * 群列表
 * 
 */
public class MultiChatListActivity extends BaseActivity {
	/**
	 * The annotation binds the view and routes row clicks to onGroupItemClick by name, so renaming
	 * that method breaks the click.
	 */
	@AbIocView(id = R.id.lv_groups, itemClick = "onGroupItemClick")
	ListView lvGroups;

	@AbIocView(id = R.id.ibtn_groups_add, click = "addGroupClick")
	ImageButton ibtnAddGroup;

	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;

	/**
	 * Wraps Const.mList itself rather than a copy, so changing that list and then calling
	 * notifyDataSetChanged is how the rows update.
	 */
	private GroupListAdapter mAdapter;

	/**
	 * Both DAOs are replaced with new instances on every saveData call, and membershipRevoked uses
	 * whichever instances are current.
	 */
	private ChatMsgDao msgDao;
	private SessionDao sessionDao;
	/**
	 * Created lazily by showProgressDialog and set to null when dismissed, so the next fetch
	 * builds a new dialog.
	 */
	private ProgressDialog mProgressDialog;
	// The message listener this screen adds to each room, removed again in onDestroy.
	private final Map<MultiUserChat, PacketListener> mMsgListeners = new HashMap<MultiUserChat, PacketListener>();
	/**
	 * Codes 0, 1 and 2 refresh the adapter, show the dialog and dismiss it. The worker thread in
	 * bindData sends them, and they run on the thread the activity was created on, the main
	 * thread.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				mAdapter.notifyDataSetChanged();
				break;
			case 1:
				showProgressDialog(MultiChatListActivity.this, "正在获取群列表", false);
				break;
			case 2:
				cancelProgressDialog();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_group_list);
		msgDao = new ChatMsgDao(getApplicationContext());
		sessionDao = new SessionDao(getApplicationContext());
		// Gives the screen a new empty room list before the adapter wraps it; bindData later
		// clears and refills this same instance and never reassigns it. Const.mucList is not reset
		// here, and bindData expects it to exist already.
		Const.mList = new ArrayList<Room2>();
		initListView();
	}

	/**
	 * 初始化群列表
	 */

	private void initListView() {
		mAdapter = new GroupListAdapter(this, Const.mList);
		lvGroups.setAdapter(mAdapter);
	}

	/**
	 * 在Activity状态变为onStart的时候，绑定数据。
	 * 
	 */
	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every onStart, so coming back from AddMultiChatActivity fetches and joins the
		// rooms again.
		bindData();
	}

	/**
	 * 点击添加群
	 * 
	 * @param v
	 *            View
	 */
	public void addGroupClick(View v) {
		startActivity(new Intent(this, AddMultiChatActivity.class));
	}

	/**
	 * 点击跳转到聊天界面
	 * 
	 * @param parent
	 *            AdapterView
	 * @param v
	 *            View
	 * @param position
	 *            int
	 * @param id
	 *            long
	 */

	public void onGroupItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		// The room JID comes from the row's text, while the name is taken from Const.mList at the
		// clicked position when that list has entries. The screen then finishes, so onDestroy
		// removes the message listeners.
		TextView tvName = (TextView) v.findViewById(R.id.group_name);
		TextView tvJid = (TextView) v.findViewById(R.id.tv_jid);
		Intent intent = new Intent(this, MultiChatActivity.class);
		intent.putExtra("from", tvJid.getText().toString().trim());// 群jid
		if (Const.mList != null && Const.mList.size() > 0) {
			intent.putExtra("name", Const.mList.get(position).getName());// 群组名称
		} else {
			intent.putExtra("name", tvName.getText().toString().trim());// 群组名称
		}
		startActivity(intent);
		this.finish();
	}

	/**
	 * 数据加载
	 * 
	 */

	private void bindData() {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Shown before the connection check so that every exit path below, which sends
				// message 2, closes it.
				mHandler.obtainMessage(1).sendToTarget();
				if (MsfService.getInstance().mXMPPConnection == null
						|| !MsfService.getInstance().mXMPPConnection
								.isConnected()) {
					mHandler.obtainMessage(2).sendToTarget();
					return;
				}
				// The reply is matched only by packet ID, so the collector receives nothing but
				// the answer to this request; nextResult blocks for up to the reply timeout and
				// yields null when it expires.
				MyJoinedRoomRequestIQ iq = new MyJoinedRoomRequestIQ(
						"conference.win-kheov13is0c");
				PacketFilter filter = new PacketIDFilter(iq.getPacketID());
				final PacketCollector collector = MsfService.getInstance().mXMPPConnection
						.createPacketCollector(filter);
				MsfService.getInstance().mXMPPConnection.sendPacket(iq);
				Packet reply = collector
						.nextResult(SmackConfiguration.getPacketReplyTimeout());
				MyJoinedRoomIQ result = reply instanceof MyJoinedRoomIQ ? (MyJoinedRoomIQ) reply : null;
				// Stops the collector so it no longer queues packets for this ID.
				collector.cancel();
				// 超时未收到回复或回复为错误时结果为null
				List<Room2> rooms = result != null ? result.getRooms() : null;

				// With no reply, an error reply or no rooms, only the dialog is dismissed, and both
				// shared lists keep whatever they held before.
				if (rooms == null || rooms.size() == 0) {
					mHandler.obtainMessage(2).sendToTarget();
					return;
				}
				int roomSize = rooms.size();
				final List<Room2> joinedRooms = new ArrayList<Room2>();
				final List<MultiUserChat> joinedMucs = new ArrayList<MultiUserChat>();
				UserBean user = Utils.readOAuth(MultiChatListActivity.this);
				try {
					for (int i = 0; i < roomSize; i++) {// 遍历出群组列表
						Room2 room = rooms.get(i);
						// Checked for each room because every join can wait up to the reply
						// timeout. A lost connection ends the loop, and the rooms handled so far
						// are still published below.
						if (MsfService.getInstance().mXMPPConnection == null
								|| !MsfService.getInstance().mXMPPConnection
										.isConnected()) {
							break;
						}
						MultiUserChat muc = new MultiUserChat(
								MsfService.getInstance().mXMPPConnection,
								room.getJID());// 创建多人聊天
						// The listener and both list entries are added before the join, so a room
						// whose join fails below is still listed and listened to.
						addListner(muc);
						joinedMucs.add(muc);
						joinedRooms.add(room);
						// 如果已经加入了群组则不用加入
						if (!muc.isJoined()) {
							// 用户加入聊天室
							DiscussionHistory history = new DiscussionHistory();
							// History is requested only from the time ConstactUtil.getLastTime
							// gives for this room. Messages the server resends anyway are filtered
							// later by the duplicate check in saveData.
							long lastTime = ConstactUtil
									.getLastTime(
											MultiChatListActivity.this
													.getApplicationContext(),
											room.getJID()).getTime();
							history.setSince(new java.util.Date(lastTime));
							try {
								// With the Smack join(nickname, password, history, timeout)
								// overload, user.name is the room nickname and user.account the
								// password. A failed join is logged and the loop moves on to the
								// next room.
								muc.join(user.name, user.account, history,
										SmackConfiguration.getPacketReplyTimeout());
							} catch (XMPPException e) {
								Log.d("###", e.getMessage() + "");
							}
						}

					}
					// The adapter is refreshed only after all rooms are added; an exception part
					// way through skips the refresh but still dismisses the dialog.
					// The shared lists are swapped on the main thread, before message 0 refreshes
					// the adapter.
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							Const.mList.clear();
							Const.mucList.clear();
							Const.mList.addAll(joinedRooms);
							Const.mucList.addAll(joinedMucs);
						}
					});
					mHandler.obtainMessage(0).sendToTarget();
				} catch (Exception e) {
					Log.d("###", e.getMessage() + "");
				}

				// Sent on success and also after an exception from the loop, so the dialog never
				// stays open.
				mHandler.obtainMessage(2).sendToTarget();
			}
		}).start();
		;
	}

	@Override
	protected void onDestroy() {
		synchronized (this) {
			// Runs under the same lock as the add in addListner, so a join thread still running
			// cannot register a listener after this loop has cleared the map.
			for (Map.Entry<MultiUserChat, PacketListener> entry : mMsgListeners.entrySet()) {
				entry.getKey().removeMessageListener(entry.getValue());
			}
			mMsgListeners.clear();
		}
		super.onDestroy();
	}

	/**
	 * 点击返回事件
	 * 
	 * @param v
	 *            View
	 */
	public void backClick(View v) {
		this.finish();
	}

	/**
	 * 显示进度细长框
	 * 
	 * @param context
	 *            Context
	 * @param message
	 *            String
	 * @param isCancel
	 *            boolean
	 */
	public void showProgressDialog(final Context context, String message,
			boolean isCancel) {
		// An existing dialog is reused when a second fetch starts before the first has dismissed
		// it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCancel);
		mProgressDialog.setCanceledOnTouchOutside(isCancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 取消进度细长框
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			// Dropping the reference makes the next show build a dialog for the context passed to
			// it then.
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	public void addListner(final MultiUserChat muc) {
		PacketListener msgListener = new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				// The cast relies on message listeners receiving only Message packets.
				org.jivesoftware.smack.packet.Message message = (org.jivesoftware.smack.packet.Message) packet;
				// The sender JID has the form room@service/nick, so index 1 is the nickname.
				// Messages whose nickname contains the local user name (the part of the own JID
				// before '@'), or is the nickname the room was joined with, are our own and are not
				// stored.
				String str = message.getFrom().split("\\/")[1];
				// Example: a sender "room@service/alice" and own JID "alice@host/res" give the
				// nickname "alice" and local name "alice", so the message is skipped; the nickname
				// "alice2" also contains "alice" and is skipped too.
				if (str.contains(MsfService.getInstance().mXMPPConnection
						.getUser().split("@")[0]) || str.equals(muc.getNickname())) {
					return;
				}
				saveData(message);
			}
		};
		// bindData's thread can get here after onDestroy; a destroyed screen adds no message listener.
		synchronized (this) {
			if (!isDestroyed()) {
				muc.addMessageListener(msgListener);
				mMsgListeners.put(muc, msgListener);
			}
		}
		// Only membershipRevoked acts on its event; the other callbacks either log or do nothing.
		muc.addUserStatusListener(new UserStatusListener() {

			/**
			 * 聊天室管理员赋予授权形事件通知
			 */
			@Override
			public void adminGranted() {

			}

			/**
			 * 聊天室管理员被移除事件通知
			 */
			@Override
			public void adminRevoked() {
				Log.d("###", "调用adminRevoked");
			}

			/**
			 * 聊天室成员被分配到某个角色的事件通知
			 */
			@Override
			public void membershipGranted() {

			}

			/**
			 * 聊天室成员被撤销某个角色的事件通知
			 */
			@Override
			public void membershipRevoked() {
				Log.d("###", "调用membershipRevoked");
				// When membership is revoked, the session and all stored messages for this room
				// JID are deleted, and both events are posted so the screens listening for them
				// reload.
				sessionDao.deleteSessionByFrom(muc.getRoom());
				msgDao.deleteMsgByRoomJid(muc.getRoom());
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}

			/**
			 * 聊天室成员被分配为聊天室管理员事件通知
			 */
			@Override
			public void moderatorGranted() {

			}

			/**
			 * 聊天室管理员被移除事件通知
			 */
			@Override
			public void moderatorRevoked() {
				Log.d("###", "调用moderatorRevoked");
			}

			/**
			 * 聊天室所有者被分配给某个角色的事件通知
			 */
			@Override
			public void ownershipGranted() {

			}

			/**
			 * 聊天室所有者被撤销某个角色的事件通知
			 */
			@Override
			public void ownershipRevoked() {

			}

			/**
			 * 用户被授予发言权时的通知
			 */
			@Override
			public void voiceGranted() {

			}

			/**
			 * 用户的发言权被撤销时的通知
			 */
			@Override
			public void voiceRevoked() {

			}

			/**
			 * 当从聊天室禁止某个用户事件被触发通知
			 */
			@Override
			public void banned(String actor, String reason) {
				Log.d("###", "调用banned");
			}

			@Override
			public void kicked(String actor, String reason) {
				Log.d("###", "调用kicked");
			}

		});
	}

	private void saveData(org.jivesoftware.smack.packet.Message message) {
		msgDao = new ChatMsgDao(
				MultiChatListActivity.this.getApplicationContext());
		sessionDao = new SessionDao(
				MultiChatListActivity.this.getApplicationContext());
		try {
			String msg = message.getBody();
			if (TextUtils.isEmpty(msg)) {
				return;
			}
			Log.e("jj", "收到群消息" + msg);
			// The recipient loses its resource part, while from keeps "room@service/nick". Each
			// Msg therefore records the sender's nickname, but the Session is keyed by the bare
			// room JID.
			String to = message.getTo().split("\\/")[0];
			String from = message.getFrom();
			// The body must be JSON with msgType, msgTime and msg. A missing key throws, the catch
			// at the end swallows it, and the message is dropped.
			JSONObject myMsg = new JSONObject(msg);
			String msgtype = myMsg.getString("msgType");
			String nickName = "";
			String msgtime = myMsg.getString("msgTime");
			String msgcontent = myMsg.getString("msg");
			String[] fromParts = from.split("\\/");
			if (fromParts.length < 2) {
				return;
			}
			Session session = new Session();
			session.setFrom(from.split("\\/")[0]);
			session.setTo(to);
			session.setNotReadCount("");
			session.setTime(msgtime);

			// Looks up the room's display name in Const.mList; with several matches the last one
			// wins, and with none the name stays empty.
			for (int i = 0, size = Const.mList.size(); i < size; i++) {
				Room2 group = Const.mList.get(i);
				if (message.getFrom().contains(group.getJID())) {
					nickName = group.getName();
				}
			}
			session.setRoomNickName(nickName);
			// Replayed history makes duplicates likely, so a stored message with the same sender,
			// recipient and time counts as already saved and is ignored.
			int count = msgDao.queryMucMsg2(from, to, msgtime, 0);
			if (count > 0) {
				return;
			}

			// Each known type stores one Msg with isComing 0 and unread "0", inserts or updates
			// the Session for the room and recipient, and posts both refresh events.
			if (msgtype.equals("msg_type_text")) {
				Msg msgInfo = new Msg();
				msgInfo.setToUser(to);
				msgInfo.setFromUser(from);
				msgInfo.setIsComing(0);
				msgInfo.setContent(msgcontent);
				msgInfo.setDate(msgtime);
				msgInfo.setIsReaded("0");
				msgInfo.setType(msgtype);
				msgDao.insert(msgInfo);
				session.setType("msg_type_text");
				session.setContent(msgcontent);
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				} else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			} else if (msgtype.equals("msg_type_img")) {
				Msg msgInfo = new Msg();
				msgInfo.setToUser(to);
				msgInfo.setFromUser(from);
				msgInfo.setIsComing(0);
				// For images the stored content is whatever FileUtil.saveImage returns for the
				// payload, not the payload itself.
				msgInfo.setContent(FileUtil.saveImage(msgcontent));
				msgInfo.setDate(msgtime);
				msgInfo.setIsReaded("0");
				msgInfo.setType(msgtype);
				PreferencesUtils.getSharePreStr(MultiChatListActivity.this,
						"username");
				msgDao.insert(msgInfo);
				session.setType("msg_type_img");
				session.setContent("[图片]");
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				} else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			} else if (msgtype.equals("msg_type_location")) {
				Msg msgInfo = new Msg();
				msgInfo.setToUser(to);
				msgInfo.setFromUser(from);
				msgInfo.setIsComing(0);
				msgInfo.setContent(msgcontent);
				msgInfo.setDate(msgtime);
				msgInfo.setIsReaded("0");
				msgInfo.setType(msgtype);
				msgDao.insert(msgInfo);
				// The Msg keeps the location type, but the session is labelled as text with a
				// "[位置]" preview.
				session.setType("msg_type_text");
				session.setContent("[位置]");
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				} else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			} else if (msgtype.equals("msg_type_voice")) {
				// "secons" is parsed here, before the thread starts, so a value that is not a
				// number throws inside the try and the message is dropped. For "3" the stored
				// content becomes the saved file path followed by "|3.0". The file is written on
				// its own thread, so saving it does not hold up the listener.
				final float secons = Float
						.valueOf(myMsg.getString("secons"));
				new Thread(new Runnable() {
					@Override
					public void run() {
						String filepath = FileUtil.saveVoice(msgcontent);
						Msg msgInfo = new Msg();
						msgInfo.setToUser(to);
						msgInfo.setFromUser(from);
						msgInfo.setIsComing(0);
						msgInfo.setContent(filepath + "|" + secons);
						msgInfo.setDate(msgtime);
						msgInfo.setIsReaded("0");
						msgInfo.setType(msgtype);
						msgDao.insert(msgInfo);
						session.setType("msg_type_voice");
						session.setContent("[语音]");
						if (sessionDao.isContent(from.split("\\/")[0], to)) {
							sessionDao.updateSession(session);
						} else {
							sessionDao.insertSession(session);
						}
						EventBus.getDefault().post(new RefreshNewsEvent());
						EventBus.getDefault().post(new RefreshMsgsEvent());
					}

				}).start();

			} else if (msgtype.equals("msg_type_file")) {
				// File messages are stored as a JSON string with flag "2", the payload, the given
				// size, total "100" and current "0"; a failure while building it is ignored.
				String lenth = myMsg.getString("fileSize");
				JSONObject fileMsg = new JSONObject();
				try {
					fileMsg.put("flag", "2");
					fileMsg.put("content", msgcontent);
					fileMsg.put("size", lenth);
					fileMsg.put("total", "100");
					fileMsg.put("current", "0");
				} catch (Exception e) {

				}
				Msg msgInfo = new Msg();
				msgInfo.setToUser(to);
				msgInfo.setFromUser(from);
				msgInfo.setIsComing(0);
				msgInfo.setContent(fileMsg.toString());
				msgInfo.setDate(msgtime);
				msgInfo.setIsReaded("0");
				msgInfo.setType(msgtype);
				msgDao.insert(msgInfo);
				session.setType("msg_type_file");
				session.setContent("[文件]");
				if (sessionDao.isContent(from.split("\\/")[0], to)) {
					sessionDao.updateSession(session);
				} else {
					sessionDao.insertSession(session);
				}
				EventBus.getDefault().post(new RefreshNewsEvent());
				EventBus.getDefault().post(new RefreshMsgsEvent());
			}
			// Posted after every branch as well, so each known type posts each event twice and an
			// unknown type posts them once without storing anything.
			EventBus.getDefault().post(new RefreshNewsEvent());
			EventBus.getDefault().post(new RefreshMsgsEvent());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
