// Plain in-memory stand-in of the JMessage IM service: the client API, answering from the JVM-wide ImServer with callbacks on the main looper.
package cn.jpush.im.android.api;

import android.os.Handler;
import android.os.Looper;

import java.util.List;

import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.callback.GetGroupIDListCallback;
import cn.jpush.im.android.api.callback.GetGroupInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.api.options.RegisterOptionalUserInfo;
import cn.jpush.im.api.BasicCallback;

public class JMessageClient {

    private JMessageClient() {
    }

    /**
     * The outcome of every call is decided synchronously when it is made; only the callback waits
     * for the main looper. The real client answers after a round trip to the service.
     */
    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static void deliver(final BasicCallback callback, final ImServer.Result result) {
        if (callback == null) {
            return;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(result.code, result.desc);
            }
        });
    }

    public static void register(String userName, String password, RegisterOptionalUserInfo optionalUserInfo, BasicCallback callback) {
        String nickname = optionalUserInfo == null ? null : optionalUserInfo.getNickname();
        deliver(callback, ImServer.register(userName, password, nickname));
    }

    public static void login(String userName, String password, BasicCallback callback) {
        deliver(callback, ImServer.login(userName, password));
    }

    public static void logout() {
        ImServer.logout();
    }

    /** The signed-in user's profile, or null when nobody is signed in. */
    public static UserInfo getMyInfo() {
        return ImServer.myInfo();
    }

    public static void getUserInfo(String userName, GetUserInfoCallback callback) {
        getUserInfo(userName, null, callback);
    }

    /**
     * appKey is ignored in this stub and the user is always looked up in this app, unlike the real
     * client, which uses it to fetch a user registered under another app key.
     */
    public static void getUserInfo(String userName, String appKey, final GetUserInfoCallback callback) {
        final UserInfo info = ImServer.myInfo() == null ? null : ImServer.userInfo(userName);
        final int code = ImServer.myInfo() == null ? ImServer.NOT_LOGGED_IN : info == null ? ImServer.USER_NOT_EXIST : ImServer.OK;
        final String desc = code == ImServer.OK ? ImServer.OK_DESC : code == ImServer.NOT_LOGGED_IN ? "user not login" : "user not exist";
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(code, desc, info);
            }
        });
    }

    public static void createGroup(String groupName, String groupDesc, final CreateGroupCallback callback) {
        final ImServer.Result result = ImServer.createGroup(groupName, groupDesc);
        onMain(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(result.code, result.desc, result.id);
            }
        });
    }

    public static void addGroupMembers(long groupId, List<String> userNameList, BasicCallback callback) {
        deliver(callback, ImServer.addGroupMembers(groupId, userNameList));
    }

    /** Dissolves a group the signed-in user owns; its conversations and messages go with it. */
    public static void adminDissolveGroup(long groupId, BasicCallback callback) {
        deliver(callback, ImServer.dissolveGroup(groupId));
    }

    /** Ids of the groups the signed-in user belongs to. */
    public static void getGroupIDList(final GetGroupIDListCallback callback) {
        final boolean in = ImServer.myInfo() != null;
        final List<Long> ids = ImServer.myGroupIds();
        onMain(new Runnable() {
            @Override
            public void run() {
                if (in) {
                    callback.gotResult(ImServer.OK, ImServer.OK_DESC, ids);
                } else {
                    callback.gotResult(ImServer.NOT_LOGGED_IN, "user not login", null);
                }
            }
        });
    }

    public static void getGroupInfo(long groupId, final GetGroupInfoCallback callback) {
        final GroupInfo info = ImServer.groupInfo(groupId);
        onMain(new Runnable() {
            @Override
            public void run() {
                if (info != null) {
                    callback.gotResult(ImServer.OK, ImServer.OK_DESC, info);
                } else {
                    callback.gotResult(ImServer.GROUP_NOT_EXIST, "group not exist", null);
                }
            }
        });
    }

    /** The signed-in user's local conversation with userName, or null if there is none yet. */
    public static Conversation getSingleConversation(String userName) {
        return ImServer.findConversation(ConversationType.single, userName);
    }

    /**
     * appKey is ignored here, unlike the real client, which uses it to reach a user of another
     * app.
     */
    public static Conversation getSingleConversation(String userName, String appKey) {
        return getSingleConversation(userName);
    }

    public static Conversation getGroupConversation(long groupId) {
        return ImServer.findConversation(ConversationType.group, String.valueOf(groupId));
    }

    /** The signed-in user's local conversations. */
    public static List<Conversation> getConversationList() {
        return ImServer.myConversations();
    }

    /** Sends a message made by Conversation.createSendTextMessage; its send-complete callback gets the result. */
    public static void sendMessage(Message message) {
        deliver(message.getOnSendCompleteCallback(), ImServer.send(message));
    }
}
