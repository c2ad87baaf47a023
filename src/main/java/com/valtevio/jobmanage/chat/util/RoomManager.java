/*
 * Wraps Smack multi-user-chat operations behind a lazily created singleton: listing hosted rooms,
 * creating and configuring a room, joining, reading occupants, inviting, kicking, changing
 * nickname, leaving and destroying. Every server call goes through the connection held by
 * MsfService.getInstance(), so that connection must exist before any method is used. Most methods
 * pass XMPPException up to the caller. getAllMember catches it and returns null instead.
 */
package com.valtevio.jobmanage.chat.util;

import android.text.TextUtils;
import android.util.Log;

import com.valtevio.jobmanage.chat.service.MsfService;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.FormField;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 房间管理类
 * 
 */


public class RoomManager {
	private static RoomManager mRoomManager;
	private  List<String> mMembers;
	private RoomManager(){
		
	}
	
	/**
	 * Checks once without the lock and again inside the class lock, so two threads racing on the
	 * first call build only one instance.
	 */
	public static RoomManager getInstance(){
		if(mRoomManager == null){
			synchronized (RoomManager.class) {
				if(mRoomManager == null) mRoomManager = new RoomManager();
			}
		}
		return mRoomManager;
	}
	
	
	/**
	 * 获取所有房间
	 * 
	 * @throws XMPPException
	 */
	public void getAllRooms() throws XMPPException {

		// 获得服务器上的所有群聊
		Collection<HostedRoom> m = MultiUserChat.getHostedRooms(MsfService.getInstance().mXMPPConnection, MsfService.getInstance().mXMPPConnection.getServiceName());
		for (HostedRoom ho : m) {

		}

	}

	/**
	 * 获取房间的所有人
	 * 
	 * @param chat 
	 *            楼聊的多聊聊对象
	 */
	public List<String> getAllMember(MultiUserChat chat,String userName,String password) {
		// Stays null if joining or reading occupants throws, so callers get null, not an empty
		// list, on failure.
		List<String> allMember = null;
		try {
			// The room is joined before occupants are read, with userName as the nickname.
			chat.join(userName, password);
			allMember = new ArrayList<>();
			Iterator<String> it = chat.getOccupants();
			while (it.hasNext())
				allMember.add(it.next());
		} catch (XMPPException e) {
			e.printStackTrace();
		}
		return allMember;

	}
	/**
	 * 邀请某人进群聊
	 * @param userName
	 * @param room
	 */
	public void inviteSB(String userName,MultiUserChat room){
		// Builds the invitee's bare JID by appending "@" and the service name, e.g. "user1" on
		// service S becomes "user1@S". The reason text is the inviter's full JID followed by the
		// Chinese invitation phrase.
		room.invite(userName+"@"+MsfService.getInstance().mXMPPConnection.getServiceName(), MsfService.getInstance().mXMPPConnection.getUser() + "邀请您加入群聊");
		
	}

	/**
	 * 移除聊天成员（聊天管理员）
	 * 
	 * @param chart
	 *            楼聊的多聊聊对象
	 * @param kickName
	 *            想要移除的成员名字
	 * @param reason
	 *            移出群聊的原因
	 * @throws XMPPException
	 */
	public void removeSB(MultiUserChat chart, String kickName, String reason)
			throws XMPPException {
		// kickName is the occupant's room nickname, not a JID; without moderator rights the server
		// error arrives as XMPPException.
		chart.kickParticipant(kickName, reason);
	}

	/**
	 * 解散群聊（聊天管理员）
	 * 
	 * @param chart
	 *            楼聊的多聊聊对象
	 * @param alternateJID
	 *            替代房间的jid
	 * @param reason
	 *            解散群聊的原因
	 * @throws XMPPException
	 */
	public void disbandRoom(MultiUserChat chart, String alternateJID,
			String reason) throws XMPPException {
		// Smack's destroy takes the reason first and the alternate JID second, the reverse of this
		// method's parameter order.
		chart.destroy(reason, alternateJID);

	}

	/**
	 * 离开聊天室
	 */
	public void leaveRoom(MultiUserChat chart) {
		chart.leave();
	}

	/**
	 * 创建房间(最重要的核心代码)
	 * 
	 * @param roomId
	 *            房间id
	 * @param roomName
	 *            房间名称
	 * @return 返回聊天室对象(Chat)
	 */
	public MultiUserChat createRoom(String roomId, String roomName)
			throws XMPPException {
		// A null or empty name returns null without contacting the server, so callers must
		// null-check the result.
		if(TextUtils.isEmpty(roomName)){
			Log.d("###", "聊天室名称不能为空");
			return null;
		}

		// 使用XMPPConnection创建一个MultiUserChat
		MultiUserChat muc = new MultiUserChat(MsfService.getInstance().mXMPPConnection,
				roomId + "@conference."
						+ MsfService.getInstance().mXMPPConnection.getServiceName());
		// 以房主昵称创建聊天室
		muc.create(StringUtils.parseName(MsfService.getInstance().mXMPPConnection.getUser()));
		// Configuration errors are printed and passed on to the caller.
		try {

			// 获得聊天室的配置表单
			Form form = muc.getConfigurationForm();
			// 根据原始表单创建一个要提交的新表单。
			Form submitForm = form.createAnswerForm();
			// 向要提交的表单添加默认答复
			Iterator<FormField> fields = form.getFields();
			// Copies defaults for every non-hidden field with a variable, so the submitted form is
			// complete before specific answers override them.
			while (fields.hasNext()) {
				FormField field = fields.next();
				if (!FormField.TYPE_HIDDEN.equals(field.getType())
						&& field.getVariable() != null) {
					// 设置默认值作为答复
					submitForm.setDefaultAnswer(field.getVariable());
				}
			}
			// 设置聊天室的新拥有者
			List<String> owners = new ArrayList<String>();
			owners.add(MsfService.getInstance().mXMPPConnection.getUser());
			submitForm.setAnswer("muc#roomconfig_roomname", roomName);
			submitForm.setAnswer("muc#roomconfig_roomowners", owners);
			submitForm.setAnswer("muc#roomconfig_persistentroom", true);
			submitForm.setAnswer("muc#roomconfig_membersonly", true);
			submitForm.setAnswer("muc#roomconfig_allowinvites", true);
			submitForm.setAnswer("muc#roomconfig_enablelogging", true);
			submitForm.setAnswer("x-muc#roomconfig_reservednick", false);
			submitForm.setAnswer("x-muc#roomconfig_canchangenick", false);
			submitForm.setAnswer("x-muc#roomconfig_registration", true);
			submitForm.setAnswer("muc#roomconfig_passwordprotectedroom", true);

			// Under XEP-0045 a newly created room stays locked until its configuration is
			// submitted.
			muc.sendConfigurationForm(submitForm);// 提交聊天室的默认配置

		} catch (XMPPException e) {
			e.printStackTrace();
			// Rethrown after printing, so the caller sees the failure and receives no room object.
			throw e;
		}


		return muc;

	}





	/**
	 * 修改在房间中的昵称
	 * 
	 * @param chat
	 *            楼聊的多聊聊对象
	 * @param newName
	 *            新的昵称
	 * @throws XMPPException
	 */
	public void updateRoomName(MultiUserChat chat, String newName)
			throws XMPPException {
		// Changes this user's nickname in the room; the room's own name and subject are left
		// untouched.
		chat.changeNickname(newName);

	}
	
	/**
	 * 加入房间
	 * @param chat 
	 * @param userName
	 * @param password
	 * @throws XMPPException
	 */
	public void joinRoom(MultiUserChat chat,String userName,String password) throws XMPPException{
		// userName is used as the room nickname and password as the room password.
		chat.join(userName, password);
	}

}
