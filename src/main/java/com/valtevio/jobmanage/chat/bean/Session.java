/*
 * ORM-mapped row of tb_session: one conversation per pair of peer (from) and own account (to),
 * carrying the latest message's type, content and time. SessionDao updates it by that pair or by
 * session_id, and SessionAdapter displays it. SessionDao repeats the column names as literals, so
 * the two must change together.
 */
package com.valtevio.jobmanage.chat.bean;

import com.ab.db.orm.annotation.Column;
import com.ab.db.orm.annotation.Id;
import com.ab.db.orm.annotation.Table;

/**
 * 会话：与一个人或一个群的最近一条消息
 */
@Table(name = "tb_session")
public class Session {

    @Id
    @Column(name = "session_id")
    private int id;

    //对方（单聊为账号，群聊为房间 JID）
    @Column(name = "session_from")
    private String from;

    //自己
    @Column(name = "session_to")
    private String to;

    //最近一条消息的类型
    @Column(name = "type")
    private String type;

    //最近一条消息的内容
    @Column(name = "content")
    private String content;

    /**
     * queryAllSessions sorts this text column in descending order, so times must compare correctly
     * as strings to put the newest first.
     */
    @Column(name = "time")
    private String time;

    /**
     * Stored as text; SessionDao.updateSession writes it only when it is non-null, so a null here
     * keeps the previous count.
     */
    @Column(name = "not_read_count")
    private String notReadCount;

    //好友请求是否已处理："1" 已同意
    @Column(name = "isdispose")
    private String isdispose;

    //对方或群的显示名
    @Column(name = "room_nick_name")
    private String roomNickName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getNotReadCount() {
        return notReadCount;
    }

    public void setNotReadCount(String notReadCount) {
        this.notReadCount = notReadCount;
    }

    public String getIsdispose() {
        return isdispose;
    }

    public void setIsdispose(String isdispose) {
        this.isdispose = isdispose;
    }

    public String getRoomNickName() {
        return roomNickName;
    }

    public void setRoomNickName(String roomNickName) {
        this.roomNickName = roomNickName;
    }
}
