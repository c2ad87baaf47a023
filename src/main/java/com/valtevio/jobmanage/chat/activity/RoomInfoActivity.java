/*
 * Shows and manages the member list of one XMPP multi-user chat room, picked from the shared
 * Const.mucList by the room JID passed in the intent. onCreate finds and, if needed, joins the
 * room, shows the passed name and binds an empty adapter; onStart then refills the list from the
 * room's owners and members each time the screen becomes visible. Owner status is decided by
 * comparing bare JIDs (the part before "/") of the connected user and an owner, and it gates
 * renaming, removing members and showing the dissolve control. Renames and dissolution also update
 * the local session and message tables and notify other screens through event bus posts and
 * broadcasts.
 */
package com.valtevio.jobmanage.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.adapter.OccupantsAdapter;
import com.valtevio.jobmanage.chat.bean.Affiliate2;
import com.valtevio.jobmanage.chat.bean.Session;
import com.valtevio.jobmanage.chat.db.ChatMsgDao;
import com.valtevio.jobmanage.chat.db.SessionDao;
import com.valtevio.jobmanage.chat.event.RefreshMsgsEvent;
import com.valtevio.jobmanage.chat.event.RefreshNewsEvent;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.util.ConstactUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.Affiliate;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;

/**
 * 群成员展示的activity
 */
public class RoomInfoActivity extends BaseActivity {
    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    /**
     * itemClick sends row taps to occupantItemClick, whose position is used directly as an index
     * into mList.
     */
    @AbIocView(id = R.id.lv_room_people,itemClick = "occupantItemClick")
    ListView lvOccupants;
    @AbIocView(id = R.id.tv_room_name)
    TextView tvRoomName;
    @AbIocView(click = "btnInvateClick", id = R.id.ll_invite)
    LinearLayout llInvite;
    /**
     * Visibility is only changed in initDistroyButton; with no owners or no connection the
     * layout's default stays.
     */
    @AbIocView(click = "btnDeleteClick", id = R.id.ll_delete)
    LinearLayout llDelete;
    @AbIocView(click = "roomNameClick", id = R.id.ll_room_name)
    LinearLayout llRoomName;
    /**
     * Stays null when the service is missing, the connection is down, or roomJid is not found in
     * Const.mucList.
     */
    private MultiUserChat muc;
    private String roomJid;
    private OccupantsAdapter mAdapter;
    /**
     * Owners come first, then members; the adapter holds this same list, so every change must be
     * followed by notifyDataSetChanged.
     */
    private List<Affiliate2> mList;
    private String roomName;
    /**
     * Starts empty so the TextUtils.isEmpty checks treat the owner as unknown until getOccupants
     * has loaded the owners.
     */
    private String roomOwnerJid = "";
    private SessionDao sessionDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_room_info);
        // initRoom must run first because setRoomName only shows the name once muc is resolved,
        // and initListView must run before onStart uses mAdapter.
        initRoom();
        setRoomName();
        initListView();
        sessionDao = new SessionDao(RoomInfoActivity.this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads on every return to the screen, for example after inviting people, so new members
        // appear.
        getOccupants();
    }

    /**
     * Only the first owner is checked, using contains against the user's bare JID, e.g.
     * "alice@host/Smack" becomes "alice@host".
     */
    private void initDistroyButton(List<Affiliate> owners) {
        if (owners.size() > 0) {
            if (MsfService.getInstance().mXMPPConnection != null && MsfService.getInstance().mXMPPConnection.isConnected()) {
                if (owners.get(0).getJid().contains(MsfService.getInstance().mXMPPConnection.getUser().split("\\/")[0])) {
                    llDelete.setVisibility(View.VISIBLE);
                } else {
                    llDelete.setVisibility(View.GONE);
                }
            }
        }
    }

    private void setRoomName() {
        if (muc != null) {
            // Concatenating with "" turns a missing name extra into the text "null" rather than
            // failing.
            tvRoomName.setText("" + roomName);
        }
    }

    public void roomNameClick(View v) {
        // The editor opens only when the current user's bare JID equals the stored owner's; for
        // anyone else the tap does nothing.
        if (!TextUtils.isEmpty(roomOwnerJid) && roomOwnerJid.split("\\/")[0].equals(MsfService.getInstance().mXMPPConnection.getUser().split("\\/")[0])) {
            final EditText et = new EditText(RoomInfoActivity.this);
            et.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
            AbDialogUtil.showAlertDialog("修改群名称", et, new AbAlertDialogFragment.AbDialogOnClickListener() {
                @Override
                public void onPositiveClick() {
                    // Blank or whitespace-only names are rejected; the trimmed text is used for
                    // the server, the database and the broadcast.
                    if (TextUtils.isEmpty(et.getText().toString().trim())) {
                        AbToastUtil.showToast(RoomInfoActivity.this, "请填写群名称");
                    } else {
                        try {
                            // Looks the room up again without a break, so the last match wins; if
                            // nothing matches, muc keeps its earlier value.
                            int size = Const.mucList.size();
                            for (int i = 0; i < size; i++) {
                                MultiUserChat mLocalMuc = Const.mucList.get(i);
                                if (roomJid.equals(mLocalMuc.getRoom())) {
                                    muc = mLocalMuc;
                                }
                            }
                            // Fetches the room's configuration form, answers only the room name
                            // field and submits it; if any step throws, the later local updates
                            // are skipped and only the toast appears.
                            Form form = muc.getConfigurationForm().createAnswerForm();
                            form.setAnswer("muc#roomconfig_roomname", et.getText().toString().trim());
                            muc.sendConfigurationForm(form);
                            // The session is identified by the room JID as sender and the user's
                            // bare JID as receiver, carrying the new nickname.
                            Session session = new Session();
                            session.setRoomNickName(et.getText().toString().trim());
                            session.setFrom(muc.getRoom());
                            session.setTo(MsfService.getInstance().mXMPPConnection.getUser().split("\\/")[0]);
                            sessionDao.updateSession2(session);
                            EventBus.getDefault().post(new RefreshNewsEvent());
                            EventBus.getDefault().post(new RefreshMsgsEvent());
                            // Other open screens learn the new name from this broadcast under the
                            // "roomName" extra.
                            Intent intent = new Intent(Const.EVENT_CHANGE_ROOM_NAME);
                            intent.putExtra("roomName", et.getText().toString().trim());
                            sendBroadcast(intent);
                            // The title changes only after the server and local updates have all
                            // succeeded.
                            roomName = et.getText().toString().trim();
                            setRoomName();
                        } catch (Exception e) {
                            AbToastUtil.showToast(RoomInfoActivity.this, "修改群名称异常");
                        }
                    }
                }

                @Override
                public void onNegativeClick() {

                }
            });

        }
    }

    private void initListView() {
        // The adapter is given this exact list instance, so later in-place edits to mList show up
        // after a notify.
        mList = new ArrayList<Affiliate2>();
        mAdapter = new OccupantsAdapter(RoomInfoActivity.this, mList);
        lvOccupants.setAdapter(mAdapter);
    }

    /**
     * <br>功能简述:获取群成员
     */
    private void getOccupants() {
        if (mList == null) {
            mList = new ArrayList<Affiliate2>();
        }
        // Clearing first keeps repeated onStart calls from duplicating rows.
        mList.clear();
        // no room when the server was unreachable or the room is unknown
        if (muc == null) {
            mAdapter.notifyDataSetChanged();
            return;
        }
        try {
            // Rows are only added after both queries return, so if either throws the list is shown
            // empty.
            List<Affiliate> owners = (ArrayList<Affiliate>) muc.getOwners();
            List<Affiliate> affile = (ArrayList<Affiliate>) muc.getMembers();
            int affile_size = affile.size();
            int owner_size = owners.size();
            // With one owner and three members the list ends with four rows, the owner at index 0
            // tagged "群主" and the rest "成员".
            for (int i = 0; i < owner_size; i++) {
                Affiliate2 aff = new Affiliate2();
                aff.setAff(owners.get(i));
                aff.setRole("群主");
                // Overwritten for each owner, so with several owners the last one is kept.
                roomOwnerJid = owners.get(i).getJid();
                mList.add(aff);
            }
            for (int i = 0; i < affile_size; i++) {
                Affiliate2 aff = new Affiliate2();
                aff.setAff(affile.get(i));
                aff.setRole("成员");
                mList.add(aff);
            }
            initDistroyButton(owners);
        } catch (XMPPException e) {
            e.printStackTrace();
        }
        mAdapter.notifyDataSetChanged();
    }

    private void initRoom() {
        roomJid = getIntent().getStringExtra("roomJid");
        roomName = getIntent().getStringExtra("name");
        // When the service does not exist yet, nothing is done and muc stays null without a
        // message.
        if (MsfService.getInstance() == null) {

        } else if (MsfService.getInstance().mXMPPConnection == null || !MsfService.getInstance().mXMPPConnection.isConnected()) {
            AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
        } else {
            int size = Const.mucList.size();
            for (int i = 0; i < size; i++) {
                MultiUserChat mLocalMuc = Const.mucList.get(i);
                // The first room whose JID matches is used.
                if (roomJid.equals(mLocalMuc.getRoom())) {
                    muc = mLocalMuc;
                    break;
                }
            }
            // Joins only if not already joined; a failed join leaves muc set but not joined, which
            // makes btnDeleteClick report no connection.
            if (muc != null && !muc.isJoined()) {
                DiscussionHistory history = new DiscussionHistory();
                // History starts at the last time stored for this room, so messages already
                // received are not fetched again.
                history.setSince(ConstactUtil.getLastTime(RoomInfoActivity.this, roomJid));
                try {
                    UserBean ua = Utils.readOAuth(RoomInfoActivity.this);
                    // The nickname is the user part of the JID before "@", and the stored account
                    // value is passed as the room password.
                    muc.join(MsfService.getInstance().mXMPPConnection.getUser().split("@")[0], ua.account, history, SmackConfiguration.getPacketReplyTimeout());
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void btnBackClick(View v) {
        finish();
    }

    public void btnInvateClick(View v) {
        if (muc == null) {
            AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            return;
        }
        Intent i = new Intent(RoomInfoActivity.this, AddMultiChatActivity.class);
        // The invite screen gets the room JID; onStart reloads the members when the user comes
        // back.
        i.putExtra("roomJid", muc.getRoom());
        startActivity(i);
    }

    public void btnDeleteClick(View v) {
        // Dissolving needs a joined room; it removes every member except the user, then destroys
        // the room and clears local data.
        AbDialogUtil.showAlertDialog(RoomInfoActivity.this, "确认操作", "点击确定该群将被解散", new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                if (muc != null && muc.isJoined()) {
                    int size = mList.size();
                    // Walking backwards keeps removals from shifting the indices not yet visited.
                    for (int i = size - 1; i >= 0; i--) {
                        try {
                            Affiliate2 aff = mList.get(i);
                            // The user's own entry is skipped so the owner keeps membership until
                            // the destroy call.
                            if (!aff.getAff().getJid().split("\\/")[0].equals(MsfService.getInstance().mXMPPConnection.getUser().split("\\/")[0])) {
                                muc.revokeMembership(aff.getAff().getJid());
                                mList.remove(aff);
                                mAdapter.notifyDataSetChanged();
                            }
                        } catch (XMPPException e) {
                            e.printStackTrace();
                            // A failed removal shows a toast and the loop goes on with the next
                            // member.
                            AbToastUtil.showToast(getApplicationContext(), "删除群成员异常");
                        }
                    }
                    try {
                        // The room is destroyed with a reason and no alternate room, even if some
                        // removals failed.
                        muc.destroy("群主解散了该群", null);
                        ChatMsgDao chatMsgDao = new ChatMsgDao(RoomInfoActivity.this);
                        // Messages and the session for this room are deleted locally before
                        // closing the chat screen through a broadcast.
                        chatMsgDao.deleteMsgByRoomJid(roomJid);
                        SessionDao sessionDao = new SessionDao(RoomInfoActivity.this);
                        sessionDao.deleteSessionByFrom(roomJid);
                        Intent intent = new Intent("event_close_multichat");
                        sendBroadcast(intent);
                        AbToastUtil.showToast(getApplicationContext(), "已解散该群");
                        EventBus.getDefault().post(new RefreshNewsEvent());
                        EventBus.getDefault().post(new RefreshMsgsEvent());
                        RoomInfoActivity.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AbToastUtil.showToast(getApplicationContext(), "操作返回异常");
                        Log.d("###", "解散群异常：" + e.getMessage());
                    }

                } else {
                    AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });

    }

    public void occupantItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        final Affiliate2 aff = mList.get(position);
        // Nothing happens when the owner is not known yet or the connection is down.
        if (TextUtils.isEmpty(roomOwnerJid)) {

        } else if (MsfService.getInstance().mXMPPConnection == null || !MsfService.getInstance().mXMPPConnection.isConnected()) {

        } else {
            // isRightName is true when the tapped row is the user's own entry; isItself is true
            // when the user is the room owner.
            boolean isRightName = aff.getAff().getJid().split("\\/")[0].equals(MsfService.getInstance().mXMPPConnection.getUser().split("\\/")[0]);
            boolean isItself = roomOwnerJid.split("\\/")[0].equals(MsfService.getInstance().mXMPPConnection.getUser().split("\\/")[0]);

            // Only an owner tapping someone else's row gets the removal dialog.
            if (!isRightName && isItself) {
                AbDialogUtil.showAlertDialog(RoomInfoActivity.this, "确定操作", "确定从群中请出该成员吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        try {
                            // The row is removed locally only after the server accepts the
                            // revocation.
                            muc.revokeMembership(aff.getAff().getJid());
                            mList.remove(aff);
                            mAdapter.notifyDataSetChanged();
                        } catch (XMPPException e) {
                            e.printStackTrace();
                            AbToastUtil.showToast(getApplicationContext(), "删除群成员异常");
                        }
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
        }
    }

}
