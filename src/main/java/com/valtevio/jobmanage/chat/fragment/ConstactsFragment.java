/*
 * Shows the contacts screen: an organisation tree of groups and people read from a local database,
 * plus a name search, and opens a one-to-one chat when a person is tapped. On start it checks the
 * local tables and a stored last-update time. If either is missing it hands off to
 * UpdatedataActivity; otherwise it sends that time to the server, applies the returned inserts,
 * updates and deletes, and rebuilds the tree. Work done in network callbacks and on a background
 * thread reaches the screen through mHandle messages, which show or dismiss the single progress
 * dialog, build the tree rows and bind the adapter, in that order. A full reload path deletes both
 * tables, then fetches the department tree followed by all staff.
 */
package com.valtevio.jobmanage.chat.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemProperties;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.eventbus.EventBus;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.UpdatedataActivity;
import com.valtevio.jobmanage.chat.adapter.ConstactsSearchAdapter;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo2;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.tree2.SimpleTreeAdapter2;
import com.valtevio.jobmanage.chat.tree2.TreeListViewAdapter2;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import jiguang.chat.activity.ChatActivity;
import jiguang.chat.activity.GroupActivity;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.model.InfoModel;

import org.jivesoftware.smackx.packet.VCard;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通信录
 */
public class ConstactsFragment extends Fragment {
    /**
     * The inflated root, kept across onCreateView calls so that a returning fragment reuses the
     * same view tree instead of inflating again.
     */
    private View view;
    /**
     * Tree adapter over mList. It is set to null before a refresh, so bindData can tell that no
     * fresh adapter has been built.
     */
    private SimpleTreeAdapter2<GroupUserInfo2> mAdapter;
    private List<Integer> deptList;
    private AbHttpUtil mAbHttpUtil;
    private Context mContext;
    /**
     * Flattened tree rows built by initTreeData2: the root node first, then top-level people, then
     * top-level groups. The click handler on lv_constacts indexes into it directly.
     */
    private ArrayList<GroupUserInfo2> mList;
    /**
     * Search results shown in lv_constacts2. The list object is shared with searchAdapter, so it
     * is cleared and refilled in place and the adapter notified; it is never replaced.
     */
    private ArrayList<GroupUserInfo> mList2;
    private ListView lv_constacts2;
    private CustomListView lv_constacts;
    /**
     * Local table of groups and people, opened writable in onCreateView and closed in onDestroy.
     * Every query here goes through it except the background parse, which opens its own instance.
     */
    private GroupUserDao dao;
    /**
     * Holds at most one dialog, and is null whenever none is shown. This lets showProgressDialog
     * create a new dialog and lets updateProgressDialog skip silently.
     */
    private ProgressDialog mProgressDialog;
    private SharedPreferences mPref;
    private ImageButton ibtn_constacts_more;
    private EditText et_constacts_search;
    private LinearLayout ll_constacts_search;
    private LinearLayout ll_constacts_group;
    /**
     * Last contact looked up through the chat service, read back to fill the chat intent.
     */
    private UserInfo mUserInfo;
    private ConstactsSearchAdapter searchAdapter;

    private TextView titleTextView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context is captured once here and used by later callbacks, including those that run
        // after network replies.
        mContext = getActivity();
        mList = new ArrayList<>();
        dao = new GroupUserDao(mContext);
        dao.startWritableDatabase(false);
        // A retained view may still be attached to the container from an earlier creation. A view
        // can have only one parent, so it is detached before being returned, or adding it again
        // would throw IllegalStateException.
        if(view == null)
            view = inflater.inflate(R.layout.fragment_constacts, container, false);
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        // This runs on every creation, so listeners are rebound and the data check in initData
        // repeats each time the view is created.
        findAndInitView();
        return view;
    }

    /**
     * Looks up the widgets and loads the data. It then wires the pull-to-refresh, the click
     * handlers of both lists, the group entry, and the swap between the search placeholder and the
     * search field.
     */
    private void findAndInitView() {
        titleTextView = view.findViewById(R.id.tv_title);

        ibtn_constacts_more = (ImageButton) view.findViewById(R.id.ibtn_constacts_more);
        ll_constacts_search = view.findViewById(R.id.ll_constact_serach);
        et_constacts_search = view.findViewById(R.id.et_constacts_search);
        ll_constacts_group = view.findViewById(R.id.ll_constact_group);
        lv_constacts = (CustomListView) view.findViewById(R.id.lv_constacts);
        initData();
        // Pulling down repeats the initData decision, but without first drawing the current
        // database. With no stored update time it restarts through UpdatedataActivity; otherwise
        // it asks the server for changes since that time.
        lv_constacts.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter makes bindData build a new one if initTreeData2 fails
                // before creating it.
                mAdapter = null;
                mPref = getActivity().getSharedPreferences("jobManage", Context.MODE_PRIVATE);
                String lastUpdateTime = mPref.getString("lastUpdateTime", "");
                if (TextUtils.isEmpty(lastUpdateTime)) {
                    Intent intent = new Intent(getActivity(), UpdatedataActivity.class);
                    // NEW_TASK together with CLEAR_TASK finishes every activity in the current
                    // task. The update screen becomes the only one, and the activity hosting this
                    // fragment goes away.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                } else {
                    checkContstantsUpdate(lastUpdateTime);
                }
                // This is called right after the request is queued, so the refresh header closes
                // before the server replies; the reply later rebuilds the tree on its own.
                lv_constacts.onRefreshComplete();
            }
        });
        // Only pull-to-refresh is used; the list has no paging.
        lv_constacts.setCanLoadMore(false);
        lv_constacts2 = (ListView) view.findViewById(R.id.lv_constacts2);
        mList2 = new ArrayList<>();
        searchAdapter = new ConstactsSearchAdapter(mContext, mList2);
        lv_constacts2.setAdapter(searchAdapter);
        lv_constacts2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Search rows map one to one onto mList2, so the position needs no offset here.
                getUserInfo(mList2.get(position).getUserAccount());
            }
        });
        lv_constacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 of lv_constacts is taken by a row ahead of the data, so the mList
                // index is the position minus one. For example, tapping position 1 opens the root
                // row, mList.get(0).
                getUserInfo(mList.get(position-1).getUserAccount());
            }
        });
        ll_constacts_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GroupActivity.class);
                startActivity(intent);
            }
        });
        ll_constacts_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tappable placeholder is swapped for the real text field, which takes focus
                // so typing can start at once.
                ll_constacts_search.setVisibility(View.GONE);
                et_constacts_search.setVisibility(View.VISIBLE);
                et_constacts_search.requestFocus();
            }
        });
        et_constacts_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only an empty field collapses back to the placeholder when it loses focus; text
                // left in it keeps the search results showing.
                if (!hasFocus && TextUtils.isEmpty(et_constacts_search.getText().toString().trim())) {
                    et_constacts_search.setVisibility(View.GONE);
                    ll_constacts_search.setVisibility(View.VISIBLE);
                }
            }
        });
        et_constacts_search.addTextChangedListener(new MyTextWatcher());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads a hidden system property, which is 0 when unset. The value 1 marks a notched
        // screen, per the log, and the title bar is hidden then.
        int notchScreenDisplay = SystemProperties.getInt("ro.miui.notch", 0);
        if (notchScreenDisplay == 1) {
            LogDog.i("是小米的刘海屏");
            titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between a full download and an incremental one. A full download runs through
     * UpdatedataActivity when either table is empty or no update time is stored. Otherwise the
     * tree is drawn at once from local data while the server check runs, and a successful check
     * redraws it again.
     */
    private void initData() {
        int groupCount = dao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        int userCount = dao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        // Both counts must be positive: a database with groups but no people, or the reverse,
        // counts as not loaded.
        if (userCount > 0 && groupCount > 0) {
            mPref = getActivity().getSharedPreferences("jobManage", Context.MODE_PRIVATE);
            String lastUpdateTime = mPref.getString("lastUpdateTime", "");
            if (TextUtils.isEmpty(lastUpdateTime)) {
                Intent intent = new Intent(getActivity(), UpdatedataActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            } else {
                checkContstantsUpdate(lastUpdateTime);
                initTreeData2();
            }
        } else {
            Intent intent = new Intent(getActivity(), UpdatedataActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Asks the server for changes since lastUpdateTIme for the signed-in account and applies them
     * to the local table. The reply carries the server's update time, its total group and people
     * counts, and rows each marked as a group or a person and tagged with an operation type.
     */
    private void checkContstantsUpdate(String lastUpdateTIme) {
        AbRequestParams params = new AbRequestParams();
        params.put("subDate", lastUpdateTIme);
        params.put("user_account", Utils.readOAuth(getContext()).account);
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        // The ten-second timeout is set on the shared AbHttpUtil instance, so it also applies to
        // later requests made through it.
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://app.example/" + Constants.URL_UPDATE_CONSTANTS, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Shows the exception text as a toast. Nothing else changes, so the tree already
                // drawn from local data stays.
                AbToastUtil.showToast(mContext, error.getMessage());
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The reply may arrive after the fragment has left its activity; without one there
                // is nothing to read preferences from or start activities with.
                if (getActivity() == null) {
                    return;
                }
                try {
                    JSONObject result = new JSONObject(content);
                    long updateTime = result.getLong("updatetime");
                    int groupCount = result.getInt("groupcount");
                    int peopleCount = result.getInt("peoplecount");
                    // Collects a before-and-after summary of the update, which is handed to
                    // Utils.appendMethodB at the end.
                    StringBuilder sb = new StringBuilder();
                    // debug
                    sb.append("增量更新提交更新时间:").append(lastUpdateTIme+"\n")
                            .append("增量更新上次更新时间:").append(updateTime+"\n")
                            .append("增量更新返回组织总数:").append(groupCount+"\n")
                            .append("增量更新返回人员总数:").append(peopleCount+"\n");

                    JSONArray rows = result.getJSONArray("rows");
                    int rowLength = rows.length();
                    for (int i = 0; i < rowLength; i++) {
                        JSONObject row = rows.getJSONObject(i);
                        int grouporuser =  row.getInt("grouporuser");
                        // In these rows 0 marks a group and 1 a person, the reverse of the local
                        // user_or_group column, where groups are 1 and people 0.
                        if (grouporuser == 0) {
                            // 组织
                            int groupid = row.getInt("groupid");
                            // The server's root group has id 1, while the local tree looks for its
                            // root under id 0, so id 1 is stored as 0 and any other id is kept.
                            // For example, a group with groupid 1 becomes g_u_id 0 and shows as
                            // the tree root.
                            if (groupid == Integer.parseInt("1"))
                                groupid = 0;
                            else
                                groupid = row.getInt("groupid");
                            int parentid = row.getInt("parentid");
                            // The parent gets the same remap, so a group whose parentid is 1 gets
                            // parent 0 and appears directly under the root.
                            if (parentid == Integer.parseInt("1"))
                                parentid = 0;
                            else
                                parentid = row.getInt("parentid");
                            String groupname = row.getString("groupname");
                            GroupUserInfo groupUserInfo = new GroupUserInfo(groupid, groupname, parentid, Constants.IS_GROUP);
                            // Operation type 1 inserts, 3 deletes, and 2 updates by deleting the
                            // old row and inserting the new one. Any other value leaves the row
                            // untouched.
                            int optype =  row.getInt("optype");
                            if (optype == 1) {
                                // 新增
                                dao.insert(groupUserInfo);
                            } else if (optype == 3) {
                                // 删除
                                int delGroupId = row.getInt("groupid");
                                // Deletion matches the groupid exactly as the row sends it.
                                dao.delete("g_u_id=?", new String[]{String.valueOf(delGroupId)});
                            } else if (optype == 2) {
                                // 更新
                                int delGroupId = row.getInt("groupid");
                                dao.delete("g_u_id=?", new String[]{String.valueOf(delGroupId)});
                                dao.insert(groupUserInfo);
                            }
                        } else if (grouporuser == 1) {
                            // 人员
                            int parentid = row.getInt("parentid");
                            if (parentid == Integer.parseInt("1"))
                                parentid = 0;
                            else
                                parentid = row.getInt("parentid");
                            String username = row.getString("username");
                            String userAccount = row.getString("userAccount");
                            // People arriving by this path all get g_u_id 100000 and an empty
                            // icon; they are found and removed by account, not by id.
                            GroupUserInfo groupUserInfo = new GroupUserInfo(100000, username, parentid, userAccount, Constants.IS_USER, "");
                            int optype =  row.getInt("optype");
                            if (optype == 1) {
                                dao.insert(groupUserInfo);
                            } else if (optype == 3) {
                                // People are keyed by account, so an update removes every row with
                                // that account before inserting the new one.
                                dao.delete("user_account=?", new String[]{userAccount});
                            } else if (optype == 2) {
                                dao.delete("user_account=?", new String[]{userAccount});
                                dao.insert(groupUserInfo);
                            }
                        }
                    }
                    mPref = getActivity().getSharedPreferences("jobManage", Context.MODE_PRIVATE);
                    SharedPreferences.Editor edit = mPref.edit();
                    // The server's updatetime is read as epoch milliseconds and stored in the same
                    // text form that the next request sends back, so the next check asks only for
                    // later changes.
                    edit.putString("lastUpdateTime", getMyTime(new Date(updateTime)));
                    edit.commit();
                    // The counts after applying the rows use the literal column values: 1 for
                    // groups and 0 for people.
                    int groupCount1 = dao.queryCount("user_or_group=1", null);
                    int peopleCount1 = dao.queryCount("user_or_group=0", null);
                    // debug
                    sb.append("增量更新后数据库中组织总数:").append(groupCount1+"\n")
                            .append("增量更新后数据库中人员总数:").append(peopleCount1+"\n")
                            .append("增量更新后时间:").append(getMyTime(new Date())+"\n");
                    Utils.appendMethodB(sb.toString());

                    // If the local totals now match the server's totals, the incremental result is
                    // kept and the tree is redrawn. Any mismatch, for example 40 local people
                    // against 41 on the server, sends the user to a full reload through
                    // UpdatedataActivity.
                    if (groupCount1 == groupCount && peopleCount1 == peopleCount) {
                        initTreeData2();
                    } else {
                        Intent intent = new Intent(getActivity(), UpdatedataActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged. Rows applied before the failing field stay
                    // in the table, and the stored update time is not advanced.
                    Log.d("###", e.getMessage()+"");
                }
            }
        });
    }

    /**
     * Writes the avatar bytes of vCard to a PNG named after userId in Const.IMG_PATH, copying 1024
     * bytes at a time, and returns that file path. It returns null if anything throws, for example
     * when the vCard holds no avatar bytes.
     */
    private String getUserAvatar(String userId, VCard vCard) {
        String m_strFromUser = Const.IMG_PATH + File.separator;
        String myAliceDir = Const.IMG_PATH+File.separator + userId + ".png";
        try {
            //先创建目录，后续图片全部存在此目录下

            createDir(Const.IMG_PATH);
            ByteArrayInputStream byteStream = new ByteArrayInputStream(vCard.getAvatar());
            int AvatarLength = -1;
            byte[] AvatarBytes = new byte[1024];
            FileOutputStream MyAlice = new FileOutputStream(myAliceDir);
            while ((AvatarLength = byteStream
                    .read(AvatarBytes)) != -1) {
                MyAlice.write(AvatarBytes, 0, AvatarLength);
            }
            return myAliceDir;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Creates path and any missing parents when it is not already a directory, calling mkdirs a
     * second time if the first call reports failure.
     */
    private void  createDir(String path) {
        //根据指定的文件名创建目录
        File file = new File(path);
        if(!file.isDirectory()){
            if (!file.mkdirs())
                file.mkdirs();
        }
    }

    /**
     * Full reload: clears both groups and people from the local table, fetches the whole
     * department tree starting at department 1, stores each node, then chains to getUserInfos for
     * the people. Each stage shows its own progress text through mHandle.
     */
    private void getDeptTreeAndUsers() {
        //1为组织   0为人员
        dao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        dao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        mHandle.obtainMessage(0, "正在获取组织列表").sendToTarget();
        AbRequestParams params = new AbRequestParams();
        params.put("deptId", "1");
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://app.example//JobManagerController2/getJobManagerDeptTree", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The dialog is dismissed on both outcomes; on success, getUserInfos opens a new
                // one.
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(mContext, "无法获取组织信息,请刷新");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mHandle.obtainMessage(1).sendToTarget();
                Log.d("######", "获取组织返回结果" + content);
                try {
                    JSONObject result = new JSONObject(content);
                    JSONArray treeNodes = result.getJSONArray("treeNodes");
                    int groupLength = treeNodes.length();
                    for (int i = 0; i < groupLength; i++) {
                        // Each node is parsed on its own, so one bad node, for example one missing
                        // its name, is skipped without losing the rest.
                        try {
                            JSONObject treeNode = treeNodes.getJSONObject(i);
                            int groupId = treeNode.getInt("id");
                            // This is the same root remap as in the incremental update: an id or
                            // parentId of 1 becomes 0, so the root is found under g_u_id 0.
                            if (groupId == Integer.parseInt("1"))
                                groupId = 0;
                            else
                                groupId = treeNode.getInt("id");

                            int parentId = treeNode.getInt("parentId");
                            if (parentId == Integer.parseInt("1"))
                                parentId = 0;
                            else
                                parentId = treeNode.getInt("parentId");

                            String groupName = treeNode.getString("name");
                            GroupUserInfo groupUserInfo = new GroupUserInfo(groupId, groupName, parentId, Constants.IS_GROUP);
                            dao.insert(groupUserInfo);
                        } catch (Exception e) {

                        }
                    }
                    // People are fetched only after every group is stored, so people rows land in
                    // a table that already holds their groups.
                    getUserInfos();
                } catch (Exception e) {
                    // A reply that is not an object with a treeNodes array stops the chain here,
                    // leaving the groups table empty until the next reload.
                    AbToastUtil.showToastInThread(mContext, "获取到的组织数据存在异常");
                }
            }
        });
    }

    /**
     * Moves work to the thread whose looper was current when the fragment was built. Message 0
     * shows the dialog with the text in obj, 1 dismisses it, 2 builds the tree rows, 3 binds the
     * adapter, and 4 updates the dialog from a map. Messages run in the order sent, which keeps
     * show, build and bind in sequence.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showProgressDialog(mContext, (String) msg.obj, false);
                    break;
                case 1:
                    cancelProgressDialog();
                    break;
                case 2:
                    initTreeData2();
                    break;
                case 3:
                    bindData();
                    break;
                case 4:
                    updateProgressDialog((HashMap<String, Object>) msg.obj);
                    break;
            }
        }
    };

    /**
     * Fetches every staff member in one request. Parsing the reply and writing it to the database
     * happen on a new thread, so the reply callback returns at once.
     */
    private void getUserInfos() {
        mHandle.obtainMessage(0, "正在获取人员列表").sendToTarget();
        mAbHttpUtil = AbHttpUtil.getInstance(mContext);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://app.example//JobManagerController2/getStaffAll", new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(mContext, "无法获取人员信息，请刷新");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("###", "获取到的人员数据：" + content);
                // The reply can hold many rows. Parsing them off the callback keeps the screen
                // responsive, and results come back through mHandle.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        pareUser(content);
                    }
                }).start();
            }
        });
    }

    /**
     * Parses the staff array and inserts each person through a database instance of its own. It
     * then records the current time as the last update and asks mHandle to build the tree. Message
     * 1 is sent at the end whether parsing succeeded or not, so the progress dialog always closes.
     */
    private void pareUser(String content) {
        try {
            JSONArray array = new JSONArray(content);
            int length = array.length();
            GroupUserDao dao2 = new GroupUserDao(mContext);
            dao2.startWritableDatabase(true);
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jsonObject = array.getJSONObject(i);
                    String deptId = jsonObject.getString("deptid");
                    if (!TextUtils.isEmpty(deptId)) {
                        // Department 1 is the root group, stored locally as 0, so people attached
                        // to the root become top-level rows.
                        if (deptId.equals("1"))
                            deptId = "0";
                    }
                    String userName = jsonObject.getString("username");
                    String userAccount = jsonObject.getString("userAccount");
                    String userIcon = jsonObject.getString("filecontent");

                    // The id is the array index plus 10000; for example, the fourth entry gets
                    // 10003. A deptid that is empty or not a number makes Integer.valueOf throw,
                    // and the catch below skips that entry.
                    GroupUserInfo groupUserInfo = new GroupUserInfo(i + 10000, userName, Integer.valueOf(deptId), userAccount, Constants.IS_USER, userIcon);
                    dao2.insert(groupUserInfo);
                } catch (Exception e) {
                    continue;
                }
            }
            // The private instance is closed and reopened, so it is left open when the method
            // returns.
            dao2.closeDatabase();
            dao2.startWritableDatabase(false);
            mPref = getActivity().getSharedPreferences("jobManage", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = mPref.edit();
            // Device time, not a server time, is stored here, in the format getMyTime produces.
            edit.putString("lastUpdateTime", getMyTime(new Date()));
            edit.commit();
            mHandle.obtainMessage(2).sendToTarget();
        } catch (Exception e) {
            AbToastUtil.showToastInThread(mContext, "获取人员信息异常");
        }
        mHandle.obtainMessage(1).sendToTarget();
    }

    /**
     * Formats as yyyy-MM-dd HH:mm:ss in the device's default time zone. A new formatter is made
     * per call, so the UI thread and the parsing thread never share one SimpleDateFormat, whose
     * internal state changes while formatting.
     */
    private String getMyTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    /**
     * Builds the flat row list for the tree adapter from the local table, then asks mHandle to
     * bind it. Only the root and its direct children are loaded here.
     */
    private void initTreeData2() {
        mHandle.obtainMessage(0, "正在初始化组织人员树").sendToTarget();
        try {
            // The root is the row with g_u_id 0, which is the server's group 1 after remapping;
            // only the first match is used.
            ArrayList<GroupUserInfo> topGroupList2 = (ArrayList<GroupUserInfo>) dao.queryList("g_u_id=0", null);
            // The root's direct children come from two queries so that people are listed before
            // groups: people by ascending g_u_id, groups by descending f_id.
            ArrayList<GroupUserInfo> topUserList = (ArrayList<GroupUserInfo>) dao.queryList("parent_id=0 and user_or_group=0 order by g_u_id asc", null);
            ArrayList<GroupUserInfo> topGroupList = (ArrayList<GroupUserInfo>) dao.queryList("parent_id=0 and user_or_group=1 order by f_id desc", null);

            int topGroupSize2 = topGroupList2.size();
            int topUserSize = topUserList.size();
            int topGroupSize = topGroupList.size();
            if (topGroupList2 != null && topGroupSize2 > 0) {
                GroupUserInfo groupUserInfo2 = topGroupList2.get(0);
                GroupUserInfo2 userInfo2 = new GroupUserInfo2();
                userInfo2.setF_id(groupUserInfo2.getF_id());
                userInfo2.setG_u_id(groupUserInfo2.getG_u_id());
                userInfo2.setLeaf(false);
                userInfo2.setLevel(0);
                userInfo2.setName(groupUserInfo2.getName());
                userInfo2.setParentId(groupUserInfo2.getParentId());
                userInfo2.setUserAccount(groupUserInfo2.getUserAccount());
                userInfo2.setUserOrGroup(groupUserInfo2.getUserOrGroup());
                userInfo2.setUserImagePath(groupUserInfo2.getUserImagePath());
                // The root is the only level-0 row. It starts expanded so its children show under
                // it straight away.
                userInfo2.setExpand(true);
                mList.clear();
                mList.add(userInfo2);
                topGroupList2.clear();
            }

            if (topUserList != null && topUserSize > 0) {
                for (int i = 0; i < topUserSize; i++) {
                    GroupUserInfo groupUserInfo1 = topUserList.get(i);
                    GroupUserInfo2 userInfo2 = new GroupUserInfo2();
                    userInfo2.setF_id(groupUserInfo1.getF_id());
                    userInfo2.setG_u_id(groupUserInfo1.getG_u_id());
                    // People are always leaves at level 1 and start collapsed.
                    userInfo2.setLeaf(true);
                    userInfo2.setExpand(false);
                    userInfo2.setLevel(1);
                    userInfo2.setName(groupUserInfo1.getName());
                    userInfo2.setParentId(groupUserInfo1.getParentId());
                    userInfo2.setUserAccount(groupUserInfo1.getUserAccount());
                    userInfo2.setUserOrGroup(groupUserInfo1.getUserOrGroup());
                    userInfo2.setUserImagePath(groupUserInfo1.getUserImagePath());
                    mList.add(userInfo2);
                }
                topUserList.clear();
            }
            if (topGroupList != null && topGroupSize > 0) {
                for (int i = 0; i < topGroupSize; i++) {
                    GroupUserInfo groupUserInfo = topGroupList.get(i);
                    GroupUserInfo2 userInfo2 = new GroupUserInfo2();
                    userInfo2.setF_id(groupUserInfo.getF_id());
                    userInfo2.setG_u_id(groupUserInfo.getG_u_id());
                    dao.startReadableDatabase();
                    // A group is marked as a leaf only when no row names it as parent. For
                    // example, a group with g_u_id 12 and no row having parent_id 12 gets
                    // setLeaf(true).
                    int countUl = dao.queryCount("parent_id=?", new String[]{String.valueOf(groupUserInfo.getG_u_id())});
                    if (countUl > 0)
                        userInfo2.setLeaf(false);
                    else
                        userInfo2.setLeaf(true);
                    userInfo2.setExpand(false);
                    userInfo2.setLevel(1);
                    userInfo2.setName(groupUserInfo.getName());
                    userInfo2.setParentId(groupUserInfo.getParentId());
                    userInfo2.setUserAccount(groupUserInfo.getUserAccount());
                    userInfo2.setUserOrGroup(groupUserInfo.getUserOrGroup());
                    userInfo2.setUserImagePath(groupUserInfo.getUserImagePath());
                    mList.add(userInfo2);
                }
                topGroupList.clear();
            }
            // The trailing 1 is passed as is to SimpleTreeAdapter2.
            mAdapter = new SimpleTreeAdapter2<>(lv_constacts, mContext, mList, 1);
        } catch (Exception e) {
            // On failure, the rows built so far stay in mList, and message 3 still binds whatever
            // adapter exists.
            Log.d("###", e.getMessage());
        }
        // Binding is posted as message 3, so it runs after the show-dialog message sent at the
        // start of this method.
        mHandle.obtainMessage(3).sendToTarget();
    }


    /**
     * Attaches the tree adapter to the list and hooks node taps to open a chat with that node's
     * account. It then sends message 1 to close the progress dialog.
     */
    private void bindData() {
        lv_constacts.setAdapter(mAdapter);
        if (mAdapter == null) {
            try {
                mAdapter = new SimpleTreeAdapter2<GroupUserInfo2>(lv_constacts, mContext, mList, 1);
            } catch (Exception e) {
            }
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter2.OnTreeNodeClickListener() {
            @Override
            public void onClick(GroupUserInfo2 node, int position) {
                Log.d("###", "点击了用户：" + node.toString());
                getUserInfo(node.getUserAccount());
            }
        });
        mHandle.obtainMessage(1).sendToTarget();
    }


    /**
     * Reuses an existing dialog and only replaces its text. isClearProgress controls both
     * back-button cancel and tapping outside; callers here pass false, so the dialog stays until
     * code dismisses it.
     */
    public void showProgressDialog(Context context, String progressStrring, boolean isClearProgress) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isClearProgress);
        mProgressDialog.setCanceledOnTouchOutside(isClearProgress);
        mProgressDialog.setMessage(progressStrring);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Dropping the reference makes the next showProgressDialog call create a fresh dialog
            // with the context it is given.
            mProgressDialog = null;
        }
    }

    /**
     * Expects the keys msg, max and current, the last two holding Integer values; the update is
     * skipped when no dialog is open.
     */
    public void updateProgressDialog(HashMap<String, Object> paramsHashMap) {
        if (mProgressDialog != null) {
            mProgressDialog.setMessage((CharSequence) paramsHashMap.get("msg"));
            mProgressDialog.setMax((int) paramsHashMap.get("max"));
            mProgressDialog.setProgress((int) paramsHashMap.get("current"));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreateView; the background parser's own instance is
        // separate.
        dao.closeDatabase();
    }


    private RefreshBroadcastReceiver mRefreshBroadcastReceiver;
    /**
     * Looks up the contact by account through the chat service. On status 0 it opens ChatActivity
     * with that user as the target; any other status does nothing.
     */
    private void getUserInfo(String userAccount) {
        //通过username，获取UserInfo
        JMessageClient.getUserInfo(userAccount, new GetUserInfoCallback() {
            @Override
            public void gotResult(int status, String desc, UserInfo userInfo) {
                if (status == 0) {
                    // The found user is also stored in the shared InfoModel instance as
                    // friendInfo.
                    InfoModel.getInstance().friendInfo = userInfo;
                    InfoModel.getInstance().friendInfo.getUserName();
                    mUserInfo = userInfo;
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("targetId", mUserInfo.getUserName());
                    intent.putExtra("targetAppKey", mUserInfo.getAppKey());
                    // The title falls back from the note name to the nickname to the user name,
                    // taking the first one that is not empty.
                    String title = mUserInfo.getNotename();
                    if (TextUtils.isEmpty(title)) {
                        title = mUserInfo.getNickname();
                        if (TextUtils.isEmpty(title)) {
                            title = mUserInfo.getUserName();
                        }
                    }
                    intent.putExtra("conv_title", title);
                    Conversation conv = JMessageClient.getSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                    // When no one-to-one conversation exists yet, one is created, and a
                    // createConversation event is posted on the EventBus so subscribers can pick
                    // up the new conversation.
                    if (conv == null){
                        conv = Conversation.createSingleConversation(mUserInfo.getUserName(), mUserInfo.getAppKey());
                        EventBus.getDefault().post(new Event.Builder()
                                .setType(EventType.createConversation)
                                .setConversation(conv)
                                .build());
                    }
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Switches between the tree and the search results as the user types, querying people whose
     * name contains the trimmed text.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Blank or whitespace-only text clears the results and brings the tree back.
            if (TextUtils.isEmpty(s.toString().trim())) {
                mList2.clear();
                searchAdapter.notifyDataSetChanged();
                lv_constacts2.setVisibility(View.GONE);
                lv_constacts.setVisibility(View.VISIBLE);
            } else {
                mList2.clear();
                lv_constacts2.setVisibility(View.VISIBLE);
                lv_constacts.setVisibility(View.GONE);
                // The query runs on the UI thread on every text change. Only people are matched,
                // never groups. The text is wrapped in % for a contains match, so a % or _ typed
                // by the user also acts as a LIKE wildcard.
                List<GroupUserInfo> list = dao.queryList("user_or_group=? and name like ?", new String[]{String.valueOf(Constants.IS_USER), "%" + s.toString().trim() + "%"});
                mList2.addAll(list);
                searchAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Any broadcast it receives reruns initData, repeating the table and update-time check and
     * redrawing the tree.
     */
    public class RefreshBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    }

    /**
     * Callback that receives the file path of a loaded avatar.
     */
    interface LoadAvatarListener {
        void onFinishLoad(String path);
    }
}
