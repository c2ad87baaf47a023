package com.valtevio.jobmanage.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.valtevio.jobmanage.Main;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.activity.ChatActivity;
import com.valtevio.jobmanage.chat.activity.MultiChatActivity;
import com.valtevio.jobmanage.chat.activity.MultiChatListActivity;
import com.valtevio.jobmanage.chat.db.ChatMsgDao;
import com.valtevio.jobmanage.chat.event.SendMsgFileEvent;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.util.XmppConnectionManager;
import com.valtevio.jobmanage.testing.BackendTest;
import com.ypy.eventbus.EventBus;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import server.BackendStandIn;

/**
 * The legacy XMPP chat service against prosody on loopback (.ci/run starts it with .ci/prosody.cfg.lua and the users
 * tester and peer): Main starts MsfService, which signs in; a message from a colleague is stored and notified, and
 * the notice opens the chat with that colleague; a room's message shows its sender's nick in the group chat.
 */
public class XmppChatServiceTest extends BackendTest {
    private static final String XMPP = "127.0.0.1:15222";

    /**
     * The address is set once before any test builds the service and is cleared after all of them,
     * so no other test class sees it.
     */
    @BeforeClass
    public static void pointAtProsody() {
        System.setProperty(XmppConnectionManager.SETTING, XMPP);
    }

    @AfterClass
    public static void unpoint() {
        System.clearProperty(XmppConnectionManager.SETTING);
    }

    @Test
    public void colleaguesMessageIsNotifiedAndTheNoticeOpensTheChat() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Main main = MainTabs.open(0);
        Intent started;
        // Each call pops one started-service intent, so the loop skips any other services Main
        // starts; it stops on null, and the assert then reports that MsfService was never started.
        do {
            started = shadowOf(main).getNextStartedService();
        } while (started != null && !MsfService.class.getName().equals(started.getComponent().getClassName()));
        assertNotNull("Main starts the chat service", started);

        // The service is built from the intent Main sent, so it sees whatever extras Main put
        // there; startCommand delivers that intent with flags 0 and start id 1.
        ServiceController<MsfService> controller = Robolectric.buildService(MsfService.class, started).create().startCommand(0, 1);
        MsfService service = controller.get();
        // Sign-in runs on another thread, so the loop re-checks every 50 ms for up to 10 s until a
        // connection exists and is authenticated.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (service.mXMPPConnection == null || !service.mXMPPConnection.isAuthenticated()); ) {
            Thread.sleep(50);
        }
        assertTrue("signed in to the chat server at " + XMPP, service.mXMPPConnection.isAuthenticated());

        XMPPConnection peer = peer();
        try {
            // The body is JSON with msgType, msgTime and msg; the notice and the stored rows are
            // compared against these fields.
            peer.getChatManager().createChat("tester@" + Const.XMPP_SERVICE, null)
                    .sendMessage("{\"msgType\":\"msg_type_text\",\"msgTime\":\"01-02 09:30\",\"msg\":\"明天八点集合\"}");

            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // Passing null as the shown notice ends the wait at the first notification posted
            // under NOTIFY_ID.
            Notification notice = nextNotice(nm, null);
            assertNotNull("the message is notified", notice);
            assertEquals("李四(1)", shadowOf(notice).getContentTitle().toString());
            assertEquals("明天八点集合", shadowOf(notice).getContentText().toString());

            // Sending the pending intent and then idling the main looper lets the started activity
            // be recorded on the application, where getNextStartedActivity reads it.
            notice.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
            // The extra from carries peer's bare JID, which is what the chat is opened for.
            assertEquals("peer@" + Const.XMPP_SERVICE, chat.getStringExtra("from"));

            // A group chat: peer, as 李四, opens a room and invites this user, whose service joins it; what is said
            // there comes from room@…/李四
            MultiUserChat room = room(peer, "site@" + Const.XMPP_GROUP_SERVICE);
            room.invite("tester@" + Const.XMPP_SERVICE, "工地群");
            // Passing the previous notice makes the wait end only when a different Notification
            // object is posted under the same id.
            notice = nextNotice(nm, notice); // the service has joined: it tells of the invitation
            room.sendMessage("{\"msgType\":\"msg_type_text\",\"msgTime\":\"01-02 09:40\",\"msg\":\"工地下午停电\"}");
            notice = nextNotice(nm, notice);
            notice.contentIntent.send();
            shadowOf(Looper.getMainLooper()).idle();
            Intent group = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MultiChatActivity.class.getName(), group.getComponent().getClassName());
            // The activity is built from the notice's own intent, so it opens the room that intent
            // names.
            MultiChatActivity groupChat = Robolectric.buildActivity(MultiChatActivity.class, group).setup().get();
            ListAdapter rows = ((ListView) groupChat.findViewById(R.id.lv_chat_msgs)).getAdapter();
            // A row is the nick, two spaces, msgTime, a newline and then msg; the newest row is
            // the last one.
            assertEquals("李四  01-02 09:40\n工地下午停电", rows.getItem(rows.getCount() - 1));
        } finally {
            peer.disconnect();
            controller.destroy();
        }
    }

    @Test
    public void serverKeepingNoRoomListNeitherCrashesNorHoldsTheGroupList() throws Exception {
        // The progress dialog must close even though the server returns no rooms, and nothing may
        // be written to the crash log folder.
        ServiceController<MsfService> controller = signedIn(); // it asks for its rooms, as the list does
        try {
            Robolectric.buildActivity(MultiChatListActivity.class).setup();
            awaitGroupList();
            assertFalse("正在获取群列表 stays up", ShadowDialog.getLatestDialog().isShowing());
            // list() returns null while the folder does not exist, so the loop gives any crash up
            // to 3 s to be written; the assert passes only if the folder is still absent, and its
            // message prints whatever files were found.
            File crashes = new File(Environment.getExternalStorageDirectory(), "crash"); // CrashHandler's logs
            for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end && crashes.list() == null; ) {
                Thread.sleep(50);
            }
            assertNull(Arrays.toString(crashes.list()), crashes.list());
        } finally {
            controller.destroy();
        }
    }

    @Test
    public void closedGroupListStopsStoringItsRoomsMessages() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<MsfService> controller = signedIn();
        XMPPConnection peer = peer();
        try {
            String crew = "crew@" + Const.XMPP_GROUP_SERVICE;
            MultiUserChat room = room(peer, crew);

            ActivityController<MultiChatListActivity> list = Robolectric.buildActivity(MultiChatListActivity.class).setup();
            awaitGroupList();
            // the server lists crew among this user's rooms (prosody keeps no such list): the screen listens as bindData does
            MultiUserChat muc = new MultiUserChat(controller.get().mXMPPConnection, crew);
            list.get().addListner(muc);
            muc.join("测试员");
            ChatMsgDao msgs = new ChatMsgDao(app);
            String me = "tester@" + Const.XMPP_SERVICE;
            room.sendMessage("{\"msgType\":\"msg_type_text\",\"msgTime\":\"01-02 11:00\",\"msg\":\"开会\"}");
            // queryMucMsg2 takes the room JID with 李四's nick, the user, msgTime and 0; its count
            // is 0 until the row is stored.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                    && msgs.queryMucMsg2(crew + "/李四", me, "01-02 11:00", 0) == 0; ) {
                Thread.sleep(50);
            }
            assertEquals("the open list stores its room's message", 1, msgs.queryMucMsg2(crew + "/李四", me, "01-02 11:00", 0));

            // The list is closed through pause, stop and destroy, so the message that follows must
            // not be stored.
            list.pause().stop().destroy();
            room.sendMessage("{\"msgType\":\"msg_type_text\",\"msgTime\":\"01-02 11:30\",\"msg\":\"散会\"}");
            // a later chat message is handled after the room's one: once it is notified, the room's has been handled
            peer.getChatManager().createChat(me, null)
                    .sendMessage("{\"msgType\":\"msg_type_text\",\"msgTime\":\"01-02 11:31\",\"msg\":\"收到\"}");
            assertNotNull(nextNotice((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE), null));
            // By now the room's 11:30 message has been handled, so a count of 0 shows that it was
            // dropped rather than still pending.
            assertEquals(0, msgs.queryMucMsg2(crew + "/李四", me, "01-02 11:30", 0));
        } finally {
            peer.disconnect();
            controller.destroy();
        }
    }

    @Test
    public void ownGroupMessageIsNotStoredAgainAsReceived() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ServiceController<MsfService> controller = signedIn();
        XMPPConnection peer = peer();
        try {
            String site = "site@" + Const.XMPP_GROUP_SERVICE;
            MultiUserChat room = room(peer, site);
            room.invite("tester@" + Const.XMPP_SERVICE, "工地群");
            // The invitation's notice stands for the service having joined the room.
            assertNotNull("the service joins", nextNotice((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE), null));

            // The screen is opened directly, with the room JID as from and a display name, without
            // going through a notice.
            Intent open = new Intent(app, MultiChatActivity.class).putExtra("from", site).putExtra("name", "工地群");
            MultiChatActivity chat = Robolectric.buildActivity(MultiChatActivity.class, open).setup().get();
            ((EditText) chat.findViewById(R.id.et_chat_input)).setText("收到");
            tap(chat.findViewById(R.id.btn_chat_send));
            // the room sends the message back to its sender; 李四's reply is handled after it
            room.sendMessage("{\"msgType\":\"msg_type_text\",\"msgTime\":\"01-02 12:00\",\"msg\":\"好\"}");
            ChatMsgDao msgs = new ChatMsgDao(app);
            // The loop waits for 李四's 12:00 row; since the echo of the sent message arrives before
            // it, the echo has been handled by then.
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                    && msgs.queryMucMsg2(site + "/李四", "tester@" + Const.XMPP_SERVICE, "01-02 12:00", 0) == 0; ) {
                Thread.sleep(50);
            }
            // Idling the main looper lets the adapter pick up the stored rows before they are
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            ListAdapter rows = ((ListView) chat.findViewById(R.id.lv_chat_msgs)).getAdapter();
            List<String> shown = new ArrayList<String>();
            for (int i = 0; i < rows.getCount(); i++) {
                // The text before the two-space separator is each row's sender label, so the list
                // becomes the senders in row order.
                shown.add(String.valueOf(rows.getItem(i)).split("  ")[0]);
            }
            // Exactly two rows are expected; a second copy of the sent message would add a third
            // entry.
            assertEquals("[李四, 我]", shown.toString());
        } finally {
            peer.disconnect();
            controller.destroy();
        }
    }

    @Test
    public void fileNamedWithoutAnExtensionIsUploaded() throws Exception {
        // The service is only created and never signed in, because the upload goes to the backend
        // and not to the chat server.
        ServiceController<MsfService> controller = Robolectric.buildService(MsfService.class).create();
        try {
            File file = folder.newFile("施工日志");
            Files.write(file.toPath(), "第一天".getBytes("UTF-8"));
            // The event's map holds the message type, file path, size, offset, recipient and id,
            // all as strings.
            HashMap<String, Object> msg = new HashMap<String, Object>();
            msg.put("type", "msg_type_file");
            msg.put("filePath", file.getPath());
            msg.put("fileSize", "1");
            msg.put("offset", "0");
            msg.put("to", "peer@" + Const.XMPP_SERVICE);
            msg.put("id", "1");
            EventBus.getDefault().post(new SendMsgFileEvent(msg));

            BackendStandIn.Request upload = awaitRequest("/staffReportTwo/staffReportTwoAction!uploadFile");
            assertEquals("施工日志", upload.params.get("fromFileName"));
            // The file name has no dot, so the name is sent unchanged and the type is an empty
            // string.
            assertEquals("", upload.params.get("fromFileType"));
            assertEquals("施工日志", upload.files.get("fromFile"));
        } finally {
            controller.destroy();
        }
    }

    /** peer (李四), signed in to the chat server. */
    private static XMPPConnection peer() throws Exception {
        // Security mode disabled makes the connection plain, with no TLS negotiation; the login
        // credentials belong to the server's peer user.
        ConnectionConfiguration config = new ConnectionConfiguration("127.0.0.1", 15222, Const.XMPP_SERVICE);
        config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
        XMPPConnection peer = new XMPPConnection(config);
        peer.connect();
        peer.login("peer", "peerpass");
        return peer;
    }

    /** A room that peer opens, as 李四. */
    private static MultiUserChat room(XMPPConnection peer, String jid) throws Exception {
        // Under the multi-user chat standard, a room that has just been created stays locked until
        // its owner submits a configuration form; an empty submit form asks for an instant room
        // with default settings, after which others can join.
        MultiUserChat room = new MultiUserChat(peer, jid);
        room.join("李四");
        room.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
        return room;
    }

    /** The chat service for the signed-in tester, once it has signed in (waiting up to 10 s). */
    private static ServiceController<MsfService> signedIn() throws InterruptedException {
        // Unlike the first test, the service is built without Main's intent and without
        // startCommand; its sign-in is awaited in the same way.
        MainTabs.open(0);
        ServiceController<MsfService> controller = Robolectric.buildService(MsfService.class).create();
        MsfService service = controller.get();
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (service.mXMPPConnection == null || !service.mXMPPConnection.isAuthenticated()); ) {
            Thread.sleep(50);
        }
        assertTrue("signed in to the chat server at " + XMPP, service.mXMPPConnection.isAuthenticated());
        return controller;
    }

    /** Runs the group list's main looper while 正在获取群列表 shows (up to 10 s). */
    private static void awaitGroupList() throws InterruptedException {
        // The loop ends once a dialog exists and is no longer showing; each round idles the main
        // looper so the list's results can post and close the dialog. After 10 s it returns
        // without failing, and callers make their own checks.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (ShadowDialog.getLatestDialog() == null || ShadowDialog.getLatestDialog().isShowing()); ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The chat service's notice once it is another than shown (waiting up to 10 s). */
    private static Notification nextNotice(NotificationManager nm, Notification shown) throws InterruptedException {
        Notification notice = shown;
        // Notices are compared by identity; if nothing new is posted within 10 s, the method
        // returns shown itself, which is null on a first wait, so callers assert it is not null.
        for (long end = System.currentTimeMillis() + 10000; notice == shown && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            notice = shadowOf(nm).getNotification(Const.NOTIFY_ID);
        }
        return notice;
    }
}
