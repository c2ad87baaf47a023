// Plain in-memory stand-in of the JMessage IM service: the JVM-wide "server" holding users, groups, conversations and messages.
package cn.jpush.im.android.api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * Result codes: 0 is success; 810007 (adding oneself to a group) is the code the app tests for; the others follow the
 * service's user/login/group errors. Setting: system property {@code jobmanage.jmessage.appkey} (default "jobmanage").
 */
public final class ImServer {
    public static final String APP_KEY = System.getProperty("jobmanage.jmessage.appkey", "jobmanage");

    public static final int OK = 0;
    public static final String OK_DESC = "Success";
    public static final int LOGIN_USER_NOT_EXIST = 801003;
    public static final int WRONG_PASSWORD = 801004;
    public static final int USER_EXIST = 898001;
    public static final int USER_NOT_EXIST = 898002;
    public static final int GROUP_NOT_EXIST = 898003;
    public static final int NOT_LOGGED_IN = 871300;
    public static final int INVALID_PARAMETERS = 871301;
    public static final int NO_AVATAR = 871311;
    public static final String NO_AVATAR_DESC = "avatar not exist";
    public static final int ADD_SELF = 810007;
    public static final int NOT_GROUP_OWNER = 810011;

    private static final class Account {
        final String password;
        final UserInfo info;

        Account(String password, UserInfo info) {
            this.password = password;
            this.info = info;
        }
    }

    private static final class Group {
        final long id;
        final String name;
        final String desc;
        final String owner;
        final List<String> members = new ArrayList<String>();

        Group(long id, String name, String desc, String owner) {
            this.id = id;
            this.name = name;
            this.desc = desc;
            this.owner = owner;
        }
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
    private static final Map<Long, Group> groups = new LinkedHashMap<Long, Group>();
    private static final Map<String, List<Message>> messages = new LinkedHashMap<String, List<Message>>();
    /** Each user's local conversation list, by conversation key. */
    private static final Map<String, Map<String, Conversation>> conversations = new LinkedHashMap<String, Map<String, Conversation>>();
    private static String current;
    private static long nextGroupId = 10000001L;
    private static long nextMessageId = 1L;
    private static long lastTime;

    private ImServer() {
    }

    /** Forgets every user, group, conversation and message, and signs out. */
    public static synchronized void reset() {
        accounts.clear();
        groups.clear();
        messages.clear();
        conversations.clear();
        current = null;
    }

    /** Result of an operation: a code and its description. */
    public static final class Result {
        public final int code;
        public final String desc;
        public final long id;

        Result(int code, String desc, long id) {
            this.code = code;
            this.desc = desc;
            this.id = id;
        }
    }

    private static Result ok(long id) {
        return new Result(OK, OK_DESC, id);
    }

    private static Result error(int code, String desc) {
        return new Result(code, desc, 0);
    }

    static synchronized Result register(String userName, String password, String nickname) {
        // Only a blank user name or an empty password is refused here, while the JMessage service
        // also limits a user name's length and the characters it may use.
        if (userName == null || userName.trim().isEmpty() || password == null || password.isEmpty()) {
            return error(INVALID_PARAMETERS, "invalid parameters");
        }
        if (accounts.containsKey(userName)) {
            return error(USER_EXIST, "user exist");
        }
        accounts.put(userName, new Account(password, new UserInfo(userName, APP_KEY, nickname)));
        return ok(0);
    }

    static synchronized Result login(String userName, String password) {
        Account account = userName == null ? null : accounts.get(userName);
        if (account == null) {
            return error(LOGIN_USER_NOT_EXIST, "user not exist");
        }
        if (!account.password.equals(password)) {
            return error(WRONG_PASSWORD, "invalid password");
        }
        current = userName;
        return ok(0);
    }

    static synchronized void logout() {
        current = null;
    }

    public static synchronized UserInfo myInfo() {
        return current == null ? null : accounts.get(current).info;
    }

    static synchronized UserInfo userInfo(String userName) {
        Account account = userName == null ? null : accounts.get(userName);
        return account == null ? null : account.info;
    }

    static synchronized Result createGroup(String name, String desc) {
        if (current == null) {
            return error(NOT_LOGGED_IN, "user not login");
        }
        Group group = new Group(nextGroupId++, name, desc, current);
        group.members.add(current);
        groups.put(group.id, group);
        return ok(group.id);
    }

    static synchronized Result addGroupMembers(long groupId, List<String> userNames) {
        if (current == null) {
            return error(NOT_LOGGED_IN, "user not login");
        }
        Group group = groups.get(groupId);
        if (group == null || !group.members.contains(current)) {
            return error(GROUP_NOT_EXIST, "group not exist");
        }
        if (userNames == null || userNames.isEmpty()) {
            return error(INVALID_PARAMETERS, "invalid parameters");
        }
        for (String name : userNames) {
            if (current.equals(name)) {
                return error(ADD_SELF, "can't add yourself to the group");
            }
            if (!accounts.containsKey(name)) {
                return error(USER_NOT_EXIST, "user not exist: " + name);
            }
        }
        for (String name : userNames) {
            if (!group.members.contains(name)) {
                group.members.add(name);
            }
        }
        return ok(groupId);
    }

    static synchronized Result dissolveGroup(long groupId) {
        if (current == null) {
            return error(NOT_LOGGED_IN, "user not login");
        }
        Group group = groups.get(groupId);
        if (group == null) {
            return error(GROUP_NOT_EXIST, "group not exist");
        }
        if (!current.equals(group.owner)) {
            return error(NOT_GROUP_OWNER, "only the group owner can dissolve the group");
        }
        groups.remove(groupId);
        String key = keyOf(ConversationType.group, null, String.valueOf(groupId));
        messages.remove(key);
        for (Map<String, Conversation> list : conversations.values()) {
            list.remove(key);
        }
        return ok(groupId);
    }

    static synchronized List<Long> myGroupIds() {
        List<Long> ids = new ArrayList<Long>();
        for (Group group : groups.values()) {
            if (current != null && group.members.contains(current)) {
                ids.add(group.id);
            }
        }
        return ids;
    }

    static synchronized GroupInfo groupInfo(long groupId) {
        Group group = groups.get(groupId);
        if (group == null) {
            return null;
        }
        List<UserInfo> members = new ArrayList<UserInfo>();
        for (String name : group.members) {
            members.add(accounts.get(name).info);
        }
        return new GroupInfo(group.id, group.name, group.desc, group.owner, members);
    }

    public static String keyOf(ConversationType type, String owner, String targetId) {
        if (type == ConversationType.group) {
            return "group:" + targetId;
        }
        return owner.compareTo(targetId) <= 0 ? "single:" + owner + "|" + targetId : "single:" + targetId + "|" + owner;
    }

    /** Adds the conversation to the signed-in user's list, or returns the one there; null if that cannot be done. */
    public static synchronized Conversation createConversation(ConversationType type, String targetId) {
        if (current == null || targetId == null) {
            return null;
        }
        if (type == ConversationType.single ? !accounts.containsKey(targetId) : !groups.containsKey(parseId(targetId))) {
            return null;
        }
        return conversationFor(current, type, targetId, true);
    }

    static synchronized Conversation findConversation(ConversationType type, String targetId) {
        return current == null || targetId == null ? null : conversationFor(current, type, targetId, false);
    }

    private static Conversation conversationFor(String owner, ConversationType type, String targetId, boolean create) {
        Map<String, Conversation> list = conversations.get(owner);
        if (list == null) {
            list = new LinkedHashMap<String, Conversation>();
            conversations.put(owner, list);
        }
        String key = keyOf(type, owner, targetId);
        Conversation conversation = list.get(key);
        if (conversation == null && create) {
            conversation = new Conversation(owner, type, targetId, APP_KEY);
            list.put(key, conversation);
        }
        return conversation;
    }

    static synchronized List<Conversation> myConversations() {
        Map<String, Conversation> list = current == null ? null : conversations.get(current);
        return list == null ? new ArrayList<Conversation>() : new ArrayList<Conversation>(list.values());
    }

    /** Stores a message and puts the conversation into each recipient's list. */
    static synchronized Result send(Message message) {
        Conversation conv = message.getTargetConversation();
        if (current == null || !current.equals(conv.getOwner())) {
            return error(NOT_LOGGED_IN, "user not login");
        }
        if (message.getText() == null || message.getText().isEmpty()) {
            return error(INVALID_PARAMETERS, "invalid parameters");
        }
        List<String> recipients = new ArrayList<String>();
        if (conv.getType() == ConversationType.group) {
            Group group = groups.get(parseId(conv.getTargetId()));
            if (group == null || !group.members.contains(current)) {
                return error(GROUP_NOT_EXIST, "group not exist");
            }
            recipients.addAll(group.members);
        } else {
            if (!accounts.containsKey(conv.getTargetId())) {
                return error(USER_NOT_EXIST, "user not exist");
            }
            recipients.add(conv.getTargetId());
        }
        long now = Math.max(System.currentTimeMillis(), lastTime + 1);
        lastTime = now;
        message.markSent(nextMessageId++, now);
        String key = conv.key();
        List<Message> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            messages.put(key, list);
        }
        list.add(message);
        for (String name : recipients) {
            if (!name.equals(current)) {
                conversationFor(name, conv.getType(), conv.getType() == ConversationType.group ? conv.getTargetId() : current, true);
            }
        }
        return ok(message.getId());
    }

    public static synchronized List<Message> messagesOf(Conversation conversation) {
        List<Message> list = messages.get(conversation.key());
        return list == null ? Collections.<Message>emptyList() : new ArrayList<Message>(list);
    }

    public static synchronized String titleOf(Conversation conversation) {
        if (conversation.getType() == ConversationType.single) {
            UserInfo info = userInfo(conversation.getTargetId());
            if (info == null) {
                return conversation.getTargetId();
            }
            if (!info.getNotename().isEmpty()) {
                return info.getNotename();
            }
            return info.getDisplayName();
        }
        Group group = groups.get(parseId(conversation.getTargetId()));
        if (group == null) {
            return conversation.getTargetId();
        }
        if (group.name != null && !group.name.isEmpty()) {
            return group.name;
        }
        StringBuilder sb = new StringBuilder();
        for (String name : group.members) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(accounts.get(name).info.getDisplayName());
        }
        return sb.toString();
    }

    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
