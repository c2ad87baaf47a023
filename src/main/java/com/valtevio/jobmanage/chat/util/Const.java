/*
 * Holds app-wide constants and a few shared mutable lists for the chat layer. These cover
 * external-storage paths, XMPP host, port and service names, broadcast action and event strings,
 * message-type tags, flag and status codes, map image URL prefixes and server URL paths. The
 * storage paths are built once, when the class loads, from
 * Environment.getExternalStorageDirectory(). mucList and mList are static, so every caller in the
 * process shares the same two lists. debugInfo writes to the log only while DEBUG is true.
 */
package com.valtevio.jobmanage.chat.util;

import android.os.Environment;
import android.util.Log;

import com.valtevio.jobmanage.data.Room2;

import java.io.File;
import java.util.ArrayList;

import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 常量
 */
public class Const {
    public static final boolean DEBUG = true;
    /**
     * FILE_PATH is the "files" subfolder of this directory, while IMG_PATH2 is a sibling folder
     * beside it rather than inside it.
     */
    public static final String IMG_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage" + File.separator + "files";
    public static final String IMG_PATH2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage2";
    public static final int IMG_MAX_SIZE = 300;
    public static final int NOTIFY_ID = 144;
    /**
     * Process-wide list with no lock of its own, so callers on different threads must coordinate
     * access themselves.
     */
    public static ArrayList<MultiUserChat> mucList = new ArrayList<>();
    public static ArrayList<Room2> mList = new ArrayList<Room2>();

    // 服务相关
    public static final String XMPP_HOST = "203.0.113.10";
    public static final int XMPP_PORT = 9964;
    public static final String XMPP_SERVICE = "chat-server.example";
    /**
     * Group service is the "conference." subdomain of XMPP_SERVICE; RoomManager.createRoom builds
     * room JIDs the same way from the connection's service name instead of reading this constant.
     */
    public static final String XMPP_GROUP_SERVICE = "conference.chat-server.example";

    public static final String ACTION_IS_LOGIN_SUCCESS = "com.android.qq.is_login_success";

    public static final String EVENT_NOTIFY_CLICK = "event_notify_click";             // 事件：点击通知栏
    public static final String EVENT_REFRESH_FRIENDS = "event_refresh_friends";       // 事件：刷新好友
    public static final String EVENT_CLOSE_MULTICHAT = "event_close_multichat";
    public static final String EVENT_CONNET_STATUS = "event_connet_status";           // 与服务连接状态
    public static final String EVENT_STOP_SERVER = "event_stop_server";               // 停止服务

    // 聊天相关
    public static final String ACTION_MSG_OPER = "com.android.qq.msgoper";

    public static final String MSG_TYPE_TEXT = "msg_type_text";                       // 文本
    public static final String MSG_TYPE_VOICE = "msg_type_voice";                     // 音频
    public static final String MSG_TYPE_IMG = "msg_type_img";                         // 图片
    public static final String MSG_TYPE_LOCATION = "msg_type_location";               // 位置
    public static final String MSG_TYPE_FILE = "msg_type_file";                       // 文件
    public static final String MSG_TYPE_ADD_FRIEND = "msg_type_add_friend";           // 添加好友
    public static final String MSG_TYPE_ADD_FRIEND_SUCCESS = "msg_type_add_friend_success";           // 添加好友成功

    public static final String ACTION_SEND_FILE = "action_send_file";                 // 发送文件
    public static final String ACTION_SEND_FILE_STATUS = "action_send_file_status";   // 发送文件状态

    /**
     * Distinguishes a one-to-one conversation (0) from a group conversation (1).
     */
    public static final int FLAG_IS_USER = 0;                                         // 类型：是否为用户
    public static final int FLAG_IS_GROUP = 1;                                        // 类型：是否为群组

    /**
     * The codes are not ordered by progress (failed 0, done 1, in progress 2), so compare them for
     * equality, not with < or >.
     */
    public static final int STATUS_IS_FAILED = 0;                                     // 状态：失败
    public static final int STATUS_IS_SUCCESS = 1;                                    // 状态：已完成
    public static final int STATUS_IS_DOING = 2;                                      // 状态：进行中
    /**
     * This field and the next three are not final, so any code can reassign them at runtime.
     */
    public static String EVENT_CHANGE_ROOM_NAME = "event_change_room_name;";          //改变群的名字跟主题
    /**
     * REQUEST_IMAGE and REQUEST_FILE must differ so an activity result can tell which picker
     * returned.
     */
    public static int REQUEST_IMAGE=2;//选择图片的requsetCode
    public static int REQUEST_FILE=3;//选择文件的requestCode
    public static String RESTART_CHAT_SERVER = "restart_chat_server";//重启chatService
    public static final String MSG_TYPE_INVITER="msg_type_inviter";//群聊的邀请

    // 百度静态图API相关
    public final static String LOCATION_URL_L = "http://api.map.baidu.com/staticimage?width=480&height=800&zoom=17&center=";  // 百度静态图API
    /**
     * Both prefixes end in "center=", so the caller appends the center coordinates; the large
     * image is 480x800, the small one 320x240.
     */
    public final static String LOCATION_URL_S = "http://api.map.baidu.com/staticimage?width=320&height=240&zoom=17&center=";      // 百度静态图API

    /**
     * Relative paths; the caller must prefix them with the server base address.
     */
    public static final String URL_GET_DEPT_TREE = "/JobManagerController2/getJobManagerDeptTree";
    public static final String URL_GET_USER_INFO = "/JobManagerController2/getStaffAll";

    public static final String URL_UPLOAD_FILE = "/staffReportTwo/staffReportTwoAction!uploadFile";//提交文件到服务器的url

    /**
     * Logs at error level under the fixed tag "###" with the text "tag:info", e.g.
     * debugInfo("Chat", "up") logs "Chat:up".
     */
    public static void debugInfo(String tag, String info) {
        if (DEBUG) Log.e("###", tag + ":" + info);
    }
}
