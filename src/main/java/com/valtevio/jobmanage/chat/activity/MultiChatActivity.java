/*
 * Reuses the one-to-one chat screen for a chat room, changing only how messages are queried and
 * how they are sent.
 */
package com.valtevio.jobmanage.chat.activity;

import com.valtevio.jobmanage.chat.bean.Msg;
import com.valtevio.jobmanage.chat.util.Const;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.util.List;

/**
 * 群聊（XMPP 聊天室）：from 为房间 JID，name 为群名称
 */
public class MultiChatActivity extends ChatActivity {

    @Override
    protected List<Msg> queryMsgs() {
        String room = from.split("/")[0];
        // Incoming room messages carry the nick after the room JID, so from_user is matched by
        // prefix. Sent messages are matched by an exact to_user.
        return msgDao.queryList("(from_user like ? or to_user=?) order by date asc, msg_id asc",
                new String[]{room + "%", room});
    }

    @Override
    protected void sendBody(XMPPConnection conn, String body) throws Exception {
        String room = from.split("/")[0];
        // A joined MultiUserChat in Const.mucList for this room is used first. Otherwise a
        // groupchat message goes directly to the room JID over the connection.
        for (MultiUserChat muc : Const.mucList) {
            if (room.equals(muc.getRoom())) {
                muc.sendMessage(body);
                return;
            }
        }
        Message message = new Message(room, Message.Type.groupchat);
        message.setBody(body);
        conn.sendPacket(message);
    }
}
