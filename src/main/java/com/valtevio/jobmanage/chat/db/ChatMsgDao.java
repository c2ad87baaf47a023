/*
 * Counts, deletes and marks messages in tb_chat_msg through the ORM base. The private constructor
 * keeps the helper so that markRead can run a direct update on its writable database.
 */
package com.valtevio.jobmanage.chat.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.chat.bean.Msg;

/**
 * 聊天消息Dao
 */
public class ChatMsgDao extends AbDBDaoImpl<Msg> {

    private final ChatDBHelper helper;

    public ChatMsgDao(Context context) {
        this(new ChatDBHelper(context));
    }

    private ChatMsgDao(ChatDBHelper helper) {
        super(helper, Msg.class);
        this.helper = helper;
    }

    /**
     * 同一发送人、接收人、时间与方向的消息条数（用于跳过重复收到的群消息）
     */
    public int queryMucMsg2(String from, String to, String date, int isComing) {
        // Exact match on all four columns; a count above 0 means this message is already stored.
        return queryCount("from_user=? and to_user=? and date=? and is_coming=?",
                new String[]{from, to, date, String.valueOf(isComing)});
    }

    /**
     * 删除一个群的全部消息
     */
    public int deleteMsgByRoomJid(String roomJid) {
        // LIKE prefix match, so every row whose sender or receiver begins with roomJid is deleted,
        // not only exact matches.
        return delete("from_user like ? or to_user like ?",
                new String[]{roomJid + "%", roomJid + "%"});
    }

    /**
     * 与对方（人或群）的消息标为已读
     */
    public synchronized int markRead(String peer) {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("is_readed", "1");
        // Only rows still at "0" change, and any from_user starting with peer matches; the return
        // is the number of rows marked, 0 when none were unread.
        return helper.getWritableDatabase().update("tb_chat_msg", values,
                "from_user like ? and is_readed=?", new String[]{peer + "%", "0"});
    }
}
