/*
 * ORM-mapped row of tb_chat_msg for one message in either one-to-one or room chat. The column
 * names in these annotations are repeated as literals in the hand-written SQL of ChatMsgDao and
 * SessionDao, so renaming a column here breaks those queries unless they change too.
 */
package com.valtevio.jobmanage.chat.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 聊天消息（单聊与群聊）
 */
@Table(name = "tb_chat_msg")
public class Msg {

    @Id
    @Column(name = "msg_id")
    private int msgId;

    //发送人
    @Column(name = "from_user")
    private String fromUser;

    //接收人（群聊为房间）
    @Column(name = "to_user")
    private String toUser;

    //消息类型 msg_type_text / msg_type_img / msg_type_voice / msg_type_file / msg_type_location
    @Column(name = "type")
    private String type;

    //内容（图片、语音、文件为路径或 JSON）
    @Column(name = "content")
    private String content;

    //0 收到的消息，1 发出的消息
    @Column(name = "is_coming")
    private int isComing;

    //消息时间
    @Column(name = "date")
    private String date;

    //"0" 未读，"1" 已读
    @Column(name = "is_readed")
    private String isReaded;

    public int getMsgId() {
        return msgId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getToUser() {
        return toUser;
    }

    public void setToUser(String toUser) {
        this.toUser = toUser;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * queryMucMsg2 compares this through String.valueOf, so duplicate detection depends on the
     * same 0/1 values being stored.
     */
    public int getIsComing() {
        return isComing;
    }

    public void setIsComing(int isComing) {
        this.isComing = isComing;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Kept as text: markRead writes "1" and SessionDao.getUnReadCount matches "0", so only those
     * two strings take part in read tracking.
     */
    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }
}
