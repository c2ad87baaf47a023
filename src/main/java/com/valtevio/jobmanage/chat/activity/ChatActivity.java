/*
 * Runs a one-to-one XMPP chat with the peer named by the intent extra "from". onCreate reads the
 * extras, opens the message and session stores, registers on EventBus and lists the stored
 * messages, and a RefreshMsgsEvent reloads that list. send builds a JSON text body and passes it
 * to sendBody over the connection held by MsfService. It then stores the message, creates or
 * updates the session row, and posts RefreshNewsEvent. queryMsgs and sendBody are the two steps a
 * group chat overrides.
 */
package com.valtevio.jobmanage.chat.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.bean.Msg;
import com.valtevio.jobmanage.chat.bean.Session;
import com.valtevio.jobmanage.chat.db.ChatMsgDao;
import com.valtevio.jobmanage.chat.db.SessionDao;
import com.valtevio.jobmanage.chat.event.RefreshMsgsEvent;
import com.valtevio.jobmanage.chat.event.RefreshNewsEvent;
import com.ypy.eventbus.EventBus;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 单聊（XMPP）：显示与对方（intent 的 from）的消息，发送文本消息
 */
public class ChatActivity extends BaseActivity {

    protected String from;
    protected String name;
    protected ChatMsgDao msgDao;
    protected SessionDao sessionDao;
    private ListView lvMsgs;
    private EditText etInput;
    private final List<String> rows = new ArrayList<String>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        from = getIntent().getStringExtra("from");
        name = getIntent().getStringExtra("name");
        if (TextUtils.isEmpty(name) && from != null) {
            // Without a name, the title falls back to the part of the JID before "@". A null from
            // leaves the title null.
            name = from.split("@")[0];
        }
        msgDao = new ChatMsgDao(this);
        sessionDao = new SessionDao(this);
        ((TextView) findViewById(R.id.tv_chat_title)).setText(name);
        lvMsgs = (ListView) findViewById(R.id.lv_chat_msgs);
        etInput = (EditText) findViewById(R.id.et_chat_input);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows);
        lvMsgs.setAdapter(adapter);
        ((Button) findViewById(R.id.btn_chat_send)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(etInput.getText().toString().trim());
            }
        });
        // Registration happens after the views and adapter exist, so an early event can safely
        // reload the list. onDestroy unregisters so that events stop reaching a finished screen.
        EventBus.getDefault().register(this);
        loadMsgs();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(RefreshMsgsEvent event) {
        loadMsgs();
    }

    /**
     * 对方发来与发给对方的消息，按时间顺序；打开即标为已读
     */
    protected List<Msg> queryMsgs() {
        // The resource after "/" is dropped, and the trailing "%" matches the peer with any
        // resource. For example, "a@host/phone" becomes the pattern "a@host%".
        String peer = from.split("/")[0];
        return msgDao.queryList("(from_user like ? or to_user like ?) order by date asc, msg_id asc",
                new String[]{peer + "%", peer + "%"});
    }

    protected void loadMsgs() {
        // Without a peer nothing is queried, and the list stays empty.
        if (from == null) {
            return;
        }
        rows.clear();
        for (Msg msg : queryMsgs()) {
            // a room's message comes from room@…/nick: its sender is the nick
            String sender = msg.getFromUser();
            // Messages stored by send have isComing 1 and are labelled "我". Others are labelled by
            // the nick after "/" or, if there is none, by the part before "@". For example,
            // "r@conf/li" gives "li" and "a@host" gives "a".
            String who = msg.getIsComing() != 0 ? "我"
                    : sender.contains("/") ? sender.substring(sender.indexOf('/') + 1) : sender.split("@")[0];
            // Each row shows the sender and date on one line and the display text on the next.
            rows.add(who + "  " + msg.getDate() + "\n" + display(msg));
        }
        adapter.notifyDataSetChanged();
        // Marking read runs on every reload, including event-driven ones, so messages arriving
        // while the screen is open count as read.
        msgDao.markRead(from.split("/")[0]);
    }

    /**
     * Image, voice, file and location messages show a bracketed placeholder. Any other type, text
     * included, shows its stored content.
     */
    private static String display(Msg msg) {
        String type = msg.getType();
        if ("msg_type_img".equals(type)) {
            return "[图片]";
        } else if ("msg_type_voice".equals(type)) {
            return "[语音]";
        } else if ("msg_type_file".equals(type)) {
            return "[文件]";
        } else if ("msg_type_location".equals(type)) {
            return "[位置]";
        }
        return msg.getContent();
    }

    protected void send(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        XMPPConnection conn = chatConnection();
        // getUser is null before login, and the stored sender below is taken from it, so all three
        // checks are needed.
        if (conn == null || !conn.isConnected() || conn.getUser() == null) {
            AbToastUtil.showToast(this, "未连接到聊天服务器");
            return;
        }
        // One timestamp goes into the JSON body, the stored message and the session, so all three
        // agree.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        try {
            JSONObject body = new JSONObject();
            body.put("msgType", "msg_type_text");
            body.put("msgTime", time);
            body.put("msg", text);
            // Nothing is stored unless sending succeeds. A failure shows a toast and keeps the
            // typed text in the input.
            sendBody(conn, body.toString());
        } catch (Exception e) {
            AbToastUtil.showToast(this, "发送失败");
            return;
        }
        String me = conn.getUser().split("/")[0];
        Msg msg = new Msg();
        msg.setFromUser(me);
        msg.setToUser(from);
        // Stored as outgoing and already read, because the user wrote it.
        msg.setIsComing(1);
        msg.setContent(text);
        msg.setDate(time);
        msg.setIsReaded("1");
        msg.setType("msg_type_text");
        msgDao.insert(msg);

        Session session = new Session();
        session.setFrom(from.split("/")[0]);
        session.setTo(me);
        session.setType("msg_type_text");
        session.setContent(text);
        session.setTime(time);
        session.setRoomNickName(name);
        // There is one session row per peer and account. An existing row is updated with the
        // latest text and time; otherwise a new row is inserted.
        if (sessionDao.isContent(session.getFrom(), session.getTo())) {
            sessionDao.updateSession(session);
        } else {
            sessionDao.insertSession(session);
        }
        // The input is cleared only after a successful send. The list then reloads from the store,
        // and RefreshNewsEvent goes to its subscribers.
        etInput.setText("");
        loadMsgs();
        EventBus.getDefault().post(new RefreshNewsEvent());
    }

    /**
     * MsfService 的聊天连接；按类名取得，MsfService 未运行时为 null
     */
    private static XMPPConnection chatConnection() {
        try {
            // The service is reached by reflection through its class name, a static getInstance
            // and a field named mXMPPConnection. Any failure returns null, which send reports as
            // not connected, so renaming those members stops sending without an error.
            Class<?> service = Class.forName("com.valtevio.jobmanage.chat.service.MsfService");
            Object instance = service.getMethod("getInstance").invoke(null);
            return instance == null ? null : (XMPPConnection) service.getField("mXMPPConnection").get(instance);
        } catch (Exception e) {
            return null;
        }
    }

    protected void sendBody(XMPPConnection conn, String body) throws Exception {
        // The message is addressed to the full from value, including a resource if it has one.
        Message message = new Message(from, Message.Type.chat);
        message.setBody(body);
        conn.sendPacket(message);
    }
}
