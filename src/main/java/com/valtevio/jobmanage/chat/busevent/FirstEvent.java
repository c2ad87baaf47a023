/*
 * Immutable event value: a message name plus from and to accounts, set once in the constructor and
 * never checked for null.
 */
package com.valtevio.jobmanage.chat.busevent;

/**
 * 事件：名称与发送人、接收人（如 event_refresh_friends）
 */
public class FirstEvent {

    private String msg;
    private String from;
    private String to;

    public FirstEvent(String msg, String from, String to) {
        this.msg = msg;
        this.from = from;
        this.to = to;
    }

    public String getMsg() {
        return msg;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }
}
