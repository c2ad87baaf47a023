package com.valtevio.jobmanage.chat.db;

import android.content.Context;

import com.ab.db.orm.dao.AbDBDaoImpl;
import com.valtevio.jobmanage.chat.bean.Msg;

/**
 * 聊天消息Dao
 */
public class ChatMsgDao extends AbDBDaoImpl<Msg> {

    public ChatMsgDao(Context context) {
        super(new ChatDBHelper(context), Msg.class);
    }

    /**
     * 同一发送人、接收人、时间与方向的消息条数（用于跳过重复收到的群消息）
     */
    public int queryMucMsg2(String from, String to, String date, int isComing) {
        return queryCount("from_user=? and to_user=? and date=? and is_coming=?",
                new String[]{from, to, date, String.valueOf(isComing)});
    }

    /**
     * 删除一个群的全部消息
     */
    public int deleteMsgByRoomJid(String roomJid) {
        return delete("from_user like ? or to_user like ?",
                new String[]{roomJid + "%", roomJid + "%"});
    }
}
