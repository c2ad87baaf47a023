// Plain in-memory stand-in of the JMessage IM service: a text message of a conversation.
package cn.jpush.im.android.api.model;

import cn.jpush.im.api.BasicCallback;

public class Message {
    private final Conversation conversation;
    private final UserInfo fromUser;
    private final String text;
    private long id;
    private long createTime;
    private BasicCallback onSendComplete;

    Message(Conversation conversation, UserInfo fromUser, String text) {
        this.conversation = conversation;
        this.fromUser = fromUser;
        this.text = text;
    }

    /** Server id; 0 until the message is sent. */
    public long getId() {
        return id;
    }

    public UserInfo getFromUser() {
        return fromUser;
    }

    public String getText() {
        return text;
    }

    public long getCreateTime() {
        return createTime;
    }

    public Conversation getTargetConversation() {
        return conversation;
    }

    public void setOnSendCompleteCallback(BasicCallback callback) {
        onSendComplete = callback;
    }

    public BasicCallback getOnSendCompleteCallback() {
        return onSendComplete;
    }

    /** Called by the server when it stores the message. */
    public void markSent(long id, long createTime) {
        this.id = id;
        this.createTime = createTime;
    }
}
