/*
 * Shows the current user's stored conversations in a pull-to-refresh list and reloads them from
 * SessionDao on a pull or when a RefreshNewsEvent arrives on EventBus. A broadcast receiver on the
 * "event_connet_status" action shows or hides a network-status banner. Tapping a friend-request
 * entry offers an agree dialog that adds the sender to the XMPP roster and marks the entry
 * handled. Tapping any other entry opens a group or single chat screen. EventBus is registered in
 * onCreateView and released in onDestroyView, while the receiver is released only in onDestroy.
 */
package com.valtevio.jobmanage.chat.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.activity.ChatActivity;
import com.valtevio.jobmanage.chat.activity.MultiChatActivity;
import com.valtevio.jobmanage.chat.adapter.SessionAdapter;
import com.valtevio.jobmanage.chat.bean.Session;
import com.valtevio.jobmanage.chat.db.SessionDao;
import com.valtevio.jobmanage.chat.event.RefreshNewsEvent;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.util.PreferencesUtils;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.chat.util.XmppUtil;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.chat.view.TitleBarView;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.jivesoftware.smack.Roster;

/**
 * 会话（消息）Fragment
 */
public class NewsFragment extends Fragment implements CustomListView.OnRefreshListener {

    private TitleBarView mTitleBarView;
    private View mBaseView;
    private CustomListView mCustomListView;

    /**
     * Replaced on every initData call. The click handler reads this field, so it always indexes
     * the same list the current adapter shows.
     */
    private List<Session> sessionList = new ArrayList<Session>();
    private SessionAdapter adapter;
    private SessionDao sessionDao;
    private String userid;
    private Context mContext;
    private TextView tvNetStatus;
    /**
     * Kept so that onDestroy can unregister the same instance.
     */
    private NetStatusReceiver netStatusReceiver;

    /**
     * The order matters here: mContext and sessionDao must be set before initData, and findView
     * must run first because initData attaches the adapter to mCustomListView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        mBaseView = inflater.inflate(R.layout.fragment_news_father, null);
        userid = PreferencesUtils.getSharePreStr(mContext, "username") + "@xmpp.example";
        sessionDao = new SessionDao(mContext);
        EventBus.getDefault().register(this);
        netStatusReceiver = new NetStatusReceiver();
        // The action string must match the sender's spelling exactly, or no status updates arrive.
        mContext.registerReceiver(netStatusReceiver, new IntentFilter("event_connet_status"));
        findView();
        initData();
        return mBaseView;
    }

    private void findView() {
        mTitleBarView = (TitleBarView) mBaseView.findViewById(R.id.title_bar);
        mTitleBarView.setCommonTitle(View.GONE, View.VISIBLE, View.GONE, View.GONE);
        mTitleBarView.setTitleText(R.string.msgs);
        mTitleBarView.setBackgroundColor(Color.parseColor("#0094c8"));
        tvNetStatus = (TextView) mBaseView.findViewById(R.id.tv_net_status);
        mCustomListView = (CustomListView) mBaseView.findViewById(R.id.lv_news);
        mCustomListView.setOnRefreshListener(this);
        // Only pull-to-refresh is used, since initData loads every session at once.
        mCustomListView.setCanLoadMore(false);
        mCustomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List positions run one ahead of sessionList, so position 1 reads index 0.
                final Session session = sessionList.get(position-1);
                if(session.getType().equals("msg_type_add_friend")){
                    //添加好友
                    if(!TextUtils.isEmpty(session.getIsdispose())){
                        //已处理同意
                        if(!session.getIsdispose().equals("1")){
                            final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            builder.setItems(new String[]{"同意"}, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Uses the connection held by the shared MsfService instance.
                                    Roster sroster = MsfService.getInstance().mXMPPConnection.getRoster();
                                    //分组
                                    String groupName = "我的好友";
                                    // Ensures the group exists before the user is placed in it.
                                    XmppUtil.addGroup(sroster, groupName);
                                    String user = session.getFrom() +"@"+ MsfService.getInstance().mXMPPConnection.getServiceName();
                                    if (XmppUtil.addUsers(sroster, user, session.getFrom(), groupName)) {
                                        new Thread(new Runnable() {

                                            @Override
                                            public void run() {

                                            }
                                        }).start();
                                        // The handled state is saved first. The entry is then
                                        // moved to the top with its flag set to "1", so a later
                                        // tap only shows the toast. The adapter shares this list,
                                        // so notifying it is enough to redraw.
                                        sessionDao.updateSessionToDisPose(session.getId());
                                        sessionList.remove(session);
                                        session.setIsdispose("1");
                                        sessionList.add(0,session);
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        // On failure the entry is left unchanged, so the user can
                                        // try again.
                                        ToastUtil.showLongToast(mContext, "添加好友失败");
                                    }

                                }
                            });
                            builder.create().show();
                        }else {
                            ToastUtil.showShortToast(mContext, "已同意");
                        }
                    }
                }else {
                    // Group chats are recognised by the conference domain appearing anywhere in
                    // the sender.
                    if(session.getFrom().contains("conference.xmpp.example")){
                        //群聊
                        Intent intent = new Intent(mContext, MultiChatActivity.class);
                        session.getFrom().contains("@");
                        intent.putExtra("from", session.getFrom());
                        intent.putExtra("name", session.getRoomNickName());
                        startActivity(intent);
                    }else{
                        //单聊
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        String realFrom = session.getFrom();
                        if(!realFrom.contains("@")){
                            realFrom = session.getFrom()+"@xmpp.example";
                        }
                        intent.putExtra("from", realFrom);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Rereads all sessions and builds a fresh adapter rather than notifying the old one. This
     * keeps sessionList and the displayed list as the same object.
     */
    private void initData() {
        sessionList = sessionDao.queryAllSessions(userid);
        adapter = new SessionAdapter(mContext, sessionList);
        mCustomListView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        initData();
        // The reload above finishes on the calling thread, so the refresh header can be closed
        // right away.
        mCustomListView.onRefreshComplete();
    }

    /**
     * By EventBus naming, this handler runs on the main thread, so it can touch the list view
     * directly.
     */
    public void onEventMainThread(RefreshNewsEvent event) {
        initData();
    }

    @Override
    public void onDestroyView() {
        // Matches the register call in onCreateView.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    class NetStatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // 属于网络错误状态
            if (intent.getBooleanExtra("disConnect", false)) {
                // A missing info extra shows as the text "null", because the concatenation
                // converts it.
                tvNetStatus.setText(""+intent.getStringExtra("info"));
                tvNetStatus.setVisibility(View.VISIBLE);
            }else {
                // Any broadcast without a true disConnect extra hides the banner, since the extra
                // defaults to false.
                tvNetStatus.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreateView on the same context.
        mContext.unregisterReceiver(netStatusReceiver);
    }
}
