// Plain in-memory stand-in of the JMessage IM service: the signed-in user's local conversation with a user or a group.
package cn.jpush.im.android.api.model;

import java.util.List;

import cn.jpush.im.android.api.ImServer;
import cn.jpush.im.android.api.enums.ConversationType;

public class Conversation {
    private final String owner;
    private final ConversationType type;
    private final String targetId;
    private final String targetAppKey;

    public Conversation(String owner, ConversationType type, String targetId, String targetAppKey) {
        this.owner = owner;
        this.type = type;
        this.targetId = targetId;
        this.targetAppKey = targetAppKey;
    }

    /** Creates (or returns the existing) single conversation with userName; null if nobody is signed in or the user is unknown. */
    public static Conversation createSingleConversation(String userName) {
        return createSingleConversation(userName, ImServer.APP_KEY);
    }

    /**
     * appKey is ignored in this stub, and the conversation is always made in this app; the real
     * client uses it for a user of another app.
     */
    public static Conversation createSingleConversation(String userName, String appKey) {
        return ImServer.createConversation(ConversationType.single, userName);
    }

    /** Creates (or returns the existing) group conversation; null if nobody is signed in or the group is unknown. */
    public static Conversation createGroupConversation(long groupId) {
        return ImServer.createConversation(ConversationType.group, String.valueOf(groupId));
    }

    public ConversationType getType() {
        return type;
    }

    /** User name of the other user, or the group id as a string. */
    public String getTargetId() {
        return targetId;
    }

    public String getTargetAppKey() {
        return targetAppKey;
    }

    public String getOwner() {
        return owner;
    }

    /** Single: note name, nickname or user name of the other user. Group: group name, or the members' names. */
    public String getTitle() {
        return ImServer.titleOf(this);
    }

    /** All messages of the conversation, oldest first. */
    public List<Message> getAllMessage() {
        return ImServer.messagesOf(this);
    }

    public Message getLatestMessage() {
        List<Message> all = getAllMessage();
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** Time of the latest message, or 0. */
    public long getLastMsgDate() {
        Message last = getLatestMessage();
        return last == null ? 0 : last.getCreateTime();
    }

    /** A text message from the signed-in user; JMessageClient.sendMessage sends it. */
    public Message createSendTextMessage(String text) {
        return new Message(this, ImServer.myInfo(), text);
    }

    /** Key shared by every participant's view of the same conversation. */
    public String key() {
        return ImServer.keyOf(type, owner, targetId);
    }
}
