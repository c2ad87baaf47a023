/*
 * Provides a people picker over an organisation tree kept in a local database, used to pick copy
 * recipients for a task, to invite members to an existing group chat, or to create a new group
 * chat. On start it checks that the local tables hold departments, people and a last-update stamp;
 * if so it builds the tree, and if not it sends the user to the data-update screen. The
 * server-fetch path deletes both local tables, stores the department tree, then fetches all people
 * and parses them on a worker thread. Worker and network code reach the UI only through integer
 * messages to mHandle: 0 shows the progress dialog, 1 closes it, 2 rebuilds the tree and 3 binds
 * it. Clicks on tree nodes and on search results toggle entries in one shared selection list, and
 * okClick returns or acts on that list according to the launch extras.
 */
package com.valtevio.jobmanage.chat.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.CreateGroupCallback;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.eventbus.EventBus;
import cn.jpush.im.api.BasicCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.UpdatedataActivity;
import com.valtevio.jobmanage.chat.adapter.ConstactsSearchAdapter;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo2;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.tree2.SimpleTreeAdapter2;
import com.valtevio.jobmanage.chat.tree2.TreeListViewAdapter2;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.define_flow.FlowActivity;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jiguang.chat.activity.ChatDetailActivity;
import jiguang.chat.controller.ChatDetailController;
import jiguang.chat.entity.Event;
import jiguang.chat.entity.EventType;
import jiguang.chat.utils.DialogCreator;
import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员选择界面
 */
public class AddMultiChatActivity extends BaseActivity {
    /**
     * Tree view of the organisation; the AbIocView annotation binds it to its layout id and names
     * the item-click handler method.
     */
    @AbIocView(id = R.id.lv_constacts, itemClick = "onConstactsClick")
    CustomListView lvConstacts;
    /**
     * Flat list of search results; it replaces the tree on screen while the search box holds text.
     */
    @AbIocView(id = R.id.lv_constacts2, itemClick = "onConstacts2Click")
    ListView lvConstacts2;
    /**
     * Shows the selected names joined by "、", and scrolls because a long selection can overflow
     * it.
     */
    @AbIocView(id = R.id.tv_constacts_select)
    TextView tvSelect;
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "okClick", id = R.id.btn_ok)
    Button btnOk;
    @AbIocView(click = "resetClick", id = R.id.btn_reset)
    Button btnReset;
    @AbIocView(id = R.id.et_constacts_search)
    EditText etSearch;
    @AbIocView(id = R.id.ll_constact_serach, click = "llSearchClick")
    LinearLayout llSearch;
    /**
     * Adapter over mList2; notifyDataSetChanged must follow every change to that list.
     */
    private ConstactsSearchAdapter searchAdapter;

    /**
     * Tree nodes in display order: one root at level 0, then the root's people and sub-departments
     * at level 1.
     */
    private ArrayList<GroupUserInfo2> mList;
    /**
     * Current selection, unique by user account, because each toggle removes every entry with a
     * matching account before it adds one.
     */
    private ArrayList<GroupUserInfo2> listSelectEd;
    /**
     * Backing list of searchAdapter, filled by the text watcher's LIKE query.
     */
    private ArrayList<GroupUserInfo> mList2;//搜索列表
    private SharedPreferences mPref;
    /**
     * Only the value "createRoom" is checked, and it switches okClick into new-group mode.
     */
    private String roomJid;
    /**
     * Only the value "chaoSong" is checked, and it makes okClick return joined names and accounts.
     */
    private String chaoSong;//任务添加抄送用
    /**
     * Group id for the invite flow; the default 0 from onCreate turns invite mode off.
     */
    private long add_friend_group_id;//邀请群成员
    /**
     * Result code that okClick passes to setResult in the invite flow.
     */
    private static final int ADD_FRIEND_REQUEST_CODE = 0x03;
    private Dialog mLoadingDialog;
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtil;
    /**
     * Created with no looper argument, so it handles messages on the thread that built the
     * activity; this lets pareUser, which runs on a worker thread, drive dialogs and the tree
     * safely.
     */
    private Handler mHandle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The codes are 0 show progress, 1 hide progress, 2 rebuild the tree from the database
            // and 3 attach the adapter; only the code is read, so any obj sent with a message is
            // ignored.
            switch (msg.what) {
                case 1:
                    //取消圆形进度条
                    cancelProgressDialog();
                    break;
                case 0:
                    //显示圆形进度条
                    showProgressDialog(AddMultiChatActivity.this, "正在获取组织人员信息", false);
                    break;
                case 3:
                    bindData();
                    break;
                case 2:
                    initTreeData2();
                    break;
            }
        }
    };
    /**
     * Tree adapter over mList; null means the tree must be rebuilt, and onRefresh forces that by
     * clearing it.
     */
    private SimpleTreeAdapter2<GroupUserInfo2> mAdapter;
    private GroupUserDao groupUserDao;
    /**
     * Department ids gathered by pareUser before it inserts people.
     */
    private List<Integer> deptList;
    private ChatDetailController mChatDetailController;

    /**
     * Opens the database writable before initData, because initData counts rows right away. The
     * launch extras are read before any click can reach okClick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_multichat_constacts_select);
        groupUserDao = new GroupUserDao(this);
        groupUserDao.startWritableDatabase(false);

        tvSelect.setMovementMethod(ScrollingMovementMethod.getInstance());
        mList = new ArrayList<>();
        listSelectEd = new ArrayList<>();
        // At most one of these extras is expected to pick the mode; a missing group id reads as 0.
        roomJid = getIntent().getStringExtra("roomJid");
        add_friend_group_id = getIntent().getLongExtra("add_friend_group_id", 0);
        chaoSong = getIntent().getStringExtra("chaoSong");

        // Runs before the listeners are attached, so the first tree build may already be queued on
        // mHandle.
        initData();

        lvConstacts.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clearing the adapter makes initTreeData2 query the database again instead of
                // only rebinding.
                mAdapter = null;
                // The same "jobManage" file and "lastUpdateTime" key are
                // read and written throughout this class.
                mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                String lastModifyTime = mPref.getString("lastUpdateTime", "");
                // An empty stamp means no full update has finished, so the user is sent to the
                // update screen instead of being shown a partial tree.
                if (!TextUtils.isEmpty(lastModifyTime)) {
                    initTreeData2();
                } else {
                    //引导用户第一次使用
                    Intent intent = new Intent(AddMultiChatActivity.this, UpdatedataActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                }
                // Called on both branches so the pull-to-refresh header always closes.
                lvConstacts.onRefreshComplete();
            }
        });
        // The tree is loaded in full, so paging is turned off.
        lvConstacts.setCanLoadMore(false);
        initSearch();
    }

    /*
    搜索
     */
    private void initSearch() {
        // Creates the empty search list and its adapter once; the text watcher later only clears
        // and refills the same list, and the adapter keeps its reference to it.
        mList2 = new ArrayList<GroupUserInfo>();
        searchAdapter = new ConstactsSearchAdapter(AddMultiChatActivity.this, mList2);
        lvConstacts2.setAdapter(searchAdapter);
        lvConstacts2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Account and name come from the row's TextViews, while the image path comes from
                // the adapter item at the same position.
                String account = ((TextView) view.findViewById(R.id.id_constact_account))
                        .getText().toString().trim();
                String name = ((TextView) view.findViewById(R.id.id_constact_name))
                        .getText().toString().trim();
                String imagePath = ((GroupUserInfo) searchAdapter.getItem(position)).getUserImagePath();
                if (TextUtils.isEmpty(account) || TextUtils.isEmpty(name)) {
                    AbToastUtil.showToast(getApplicationContext(), "该人员信息异常");
                } else {
                    GroupUserInfo2 temp = new GroupUserInfo2();
                    temp.setUserAccount(account);
                    temp.setName(name);
                    temp.setUserImagePath(imagePath);

                    // Scans backwards so that removing an item does not shift an index still to be
                    // visited; every entry with the same account is removed.
                    boolean isremoed = false;
                    for (int i = listSelectEd.size() - 1; i >= 0; i--) {
                        if (listSelectEd.get(i).getUserAccount().equals(temp.getUserAccount())) {
                            listSelectEd.remove(listSelectEd.get(i));
                            isremoed = true;
                        }
                    }
                    // Adds the person only if nothing was removed, so a second tap on the same
                    // person deselects them.
                    if (!isremoed) {
                        listSelectEd.add(temp);
                        Log.d("TAG", "111");
                    }
                    changeDataShow();
                }
            }
        });
        // Tapping the search bar hides it and shows the edit box with focus.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
            }
        });
        // When focus leaves an empty edit box, the bar comes back; if text remains, the box stays
        // visible.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                        etSearch.setVisibility(View.GONE);
                        llSearch.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // Each edit reruns the search and switches which list is visible.
        etSearch.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * Requires both department rows and person rows, plus a non-empty lastUpdateTime. If either
     * count is 0 or the stamp is empty, it launches UpdatedataActivity with NEW_TASK and
     * CLEAR_TASK, which removes this activity's task.
     */
    private void initData() {
        int countDept = groupUserDao.queryCount("user_or_group=?",
                new String[]{String.valueOf(Constants.IS_GROUP)});
        int countUser = groupUserDao.queryCount("user_or_group=?",
                new String[]{String.valueOf(Constants.IS_USER)});
        //判断内网通讯录是否有数据
        if (countDept > 0 && countUser > 0) {
            // The "jobManage" preferences hold lastUpdateTime, written by pareUser and
            // checkContstantsUpdate.
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            String lastModifyTime = mPref.getString("lastUpdateTime", "");
            //判断是否进行过完整的数据更新
            if (!TextUtils.isEmpty(lastModifyTime)) {
                initTreeData2();
            } else {
                Intent intent = new Intent(this, UpdatedataActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, UpdatedataActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Builds mList from the database only when mAdapter is null; otherwise it only posts message 3
     * to rebind. Three queries fill it in order: the node with g_u_id 0 as root, then rows under
     * parent 0 with user_or_group 0 sorted by g_u_id ascending, then rows under parent 0 with
     * user_or_group 1 sorted by f_id descending. That order is the tree's display order.
     */
    private void initTreeData2() {
        if (mAdapter == null) {
            // Queues the progress dialog ahead of message 3, so the dialog opens before binding
            // and is closed by bindData.
            mHandle.obtainMessage(0, "正在初始化组织人员树").sendToTarget();
            try {
                //1.获取根节点
                ArrayList<GroupUserInfo> titleFatherNode = (ArrayList<GroupUserInfo>) groupUserDao.queryList("g_u_id=0", null);
                //2.查根部门下的人员
                ArrayList<GroupUserInfo> titleFirstNode = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=0 order by g_u_id asc", null);
                //3.再查根部门下的子部门
                ArrayList<GroupUserInfo> titleSecondNode = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=1 order by f_id desc", null);
                //4.写入mList
                //把查到的组织人员信息转换成GroupUserInfo2
                int size0 = titleFatherNode.size();
                int size = titleFirstNode.size();
                int size2 = titleSecondNode.size();
                // Only the first root row is used, and mList is cleared here so a rebuild does not
                // keep old nodes under a second root.
                if (titleFatherNode != null && size0 > 0) {
                    //添加根节点
                    GroupUserInfo temp = titleFatherNode.get(0);
                    GroupUserInfo2 item = new GroupUserInfo2();
                    item.setF_id(temp.getF_id());
                    item.setG_u_id(temp.getG_u_id());
                    item.setLeaf(false);
                    item.setLevel(0);
                    item.setName(temp.getName());
                    item.setParentId(temp.getParentId());
                    item.setUserAccount(temp.getUserAccount());
                    item.setUserOrGroup(temp.getUserOrGroup());
                    item.setUserImagePath(temp.getUserImagePath());
                    item.setExpand(true);
                    mList.clear();//只保留一个根节点
                    mList.add(item);
                    titleFatherNode.clear();
                }
                // These rows are level-1 leaves that start collapsed.
                if (titleFirstNode != null && size > 0) {
                    for (int i = 0; i < size; i++) {
                        GroupUserInfo temp = titleFirstNode.get(i);
                        GroupUserInfo2 item = new GroupUserInfo2();
                        item.setF_id(temp.getF_id());
                        item.setG_u_id(temp.getG_u_id());
                        item.setLeaf(true);
                        item.setExpand(false);
                        item.setLevel(1);
                        item.setName(temp.getName());
                        item.setParentId(temp.getParentId());
                        item.setUserAccount(temp.getUserAccount());
                        item.setUserOrGroup(temp.getUserOrGroup());
                        item.setUserImagePath(temp.getUserImagePath());
                        mList.add(item);
                    }
                    titleFirstNode.clear();
                }
                // Each sub-department is a leaf only if no row has it as parent_id; for example, a
                // department with two people under it counts 2 and becomes an expandable node.
                if (titleSecondNode != null && size2 > 0) {
                    for (int i = 0; i < size2; i++) {
                        GroupUserInfo temp = titleSecondNode.get(i);
                        GroupUserInfo2 item = new GroupUserInfo2();
                        item.setF_id(temp.getF_id());
                        item.setG_u_id(temp.getG_u_id());
                        // Reopens the database readable before the per-department count query
                        // inside the loop.
                        groupUserDao.startReadableDatabase();
                        int countTemp = groupUserDao.queryCount("parent_id=?", new String[]{String.valueOf(temp.getG_u_id())});
                        //如果查到子部门，那么是父节点，否则是叶子节点
                        if (countTemp > 0) {
                            item.setLeaf(false);
                        } else {
                            item.setLeaf(true);
                        }
                        item.setExpand(false);
                        item.setLevel(1);
                        item.setName(temp.getName());
                        item.setParentId(temp.getParentId());
                        item.setUserAccount(temp.getUserAccount());
                        item.setUserOrGroup(temp.getUserOrGroup());
                        item.setUserImagePath(temp.getUserImagePath());
                        mList.add(item);
                    }
                    titleSecondNode.clear();
                }
                // The last argument, 1, is passed to the adapter as its tree setting.
                mAdapter = new com.valtevio.jobmanage.chat.tree2.SimpleTreeAdapter2<GroupUserInfo2>(lvConstacts, AddMultiChatActivity.this, mList, 1);
            } catch (Exception e) {
                Log.d("###", e.getMessage());
            }
            // Posted even after a caught exception, so bindData still runs and closes the dialog.
            mHandle.obtainMessage(3).sendToTarget();
        } else {
            mHandle.obtainMessage(3).sendToTarget();
        }
    }

    /*
    如果本地没有存储，那么从服务端获取数据
     */

    private void getDeptTreeAndUsers() {
        // Clears both departments and people first, so the tables hold only what this fetch
        // returns.
        groupUserDao.delete("user_or_group=?",
                new String[]{String.valueOf(Constants.IS_GROUP)});
        groupUserDao.delete("user_or_group=?",
                new String[]{String.valueOf(Constants.IS_USER)});
        // Message 1 from the success or failure callback closes this dialog.
        mHandle.obtainMessage(0).sendToTarget();
        AbRequestParams params = new AbRequestParams();
        // Requests the tree from department "1" with a level depth of 100, for the current user's
        // account.
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        params.put("user_account", Utils.readOAuth(this).account);//用户account

        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://service.example//JobManagerController2/getJobManagerDeptTree", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // Closes the dialog and asks the user to refresh; the local tables stay empty after
            // the delete above.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(AddMultiChatActivity.this, "无法获取组织信息,请刷新");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The server's id 1 is stored as 0, for both id and parentId, so the root matches
                // the "g_u_id=0" and "parent_id=0" queries in initTreeData2.
                mHandle.obtainMessage(1).sendToTarget();
                Log.d("######", "获取组织返回结果" + content);
                try {
                    JSONObject result = new JSONObject(content);
                    JSONArray treeNodes = result.getJSONArray("treeNodes");
                    //开启数据库的可写状态
                    groupUserDao.startWritableDatabase(false);
                    //先存组织
                    int length = treeNodes.length();
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject temp = treeNodes.getJSONObject(i);
                            int id;
                            if (temp.getInt("id") == Integer.parseInt("1")) {
                                id = 0;
                            } else {
                                id = temp.getInt("id");
                            }
                            int parentId;
                            if (temp.getInt("parentId") == Integer.parseInt("1")) {
                                parentId = 0;
                            } else {
                                parentId = temp.getInt("parentId");
                            }
                            if (id == 63) {
                                Log.d("###", "deptId" + i);
                            }
                            String name = temp.getString("name");
                            // A record that fails to parse is skipped by the inner catch and the
                            // loop goes on; the outer catch covers a missing "treeNodes" array.
                            GroupUserInfo item = new GroupUserInfo(id, name, parentId, Constants.IS_GROUP);
                            groupUserDao.insert(item);
                        } catch (Exception e) {

                        }
                    }
                    //部门存储完成
                    groupUserDao.startWritableDatabase(false);
                    //获取人员信息
                    getUserInfos();
                } catch (Exception e) {
                    AbToastUtil.showToast(AddMultiChatActivity.this, "获取到的组织数据存在异常");
                }
            }
        });
    }

    /**
     * Second step of the fetch chain, started only after the departments are stored; it posts with
     * no parameters and hands the body to pareUser.
     */
    private void getUserInfos() {
        mHandle.obtainMessage(0).sendToTarget();
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        //默认post请求没有参数就行了
        mAbHttpUtil.post("https://service.example//JobManagerController2/getStaffAll", new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(AddMultiChatActivity.this, "无法获取人员信息，请刷新");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("###", "获取到的人员数据：" + content);
                // Parsing and inserting run on a new thread to keep database writes off the main
                // thread; pareUser reports back only through mHandle.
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
     * Takes a JSON array of people, maps department "1" to 0, and inserts each person with id i +
     * 10000, so the third record gets 10002. A record with a missing key or a non-numeric deptid
     * throws inside its own try and is skipped. It then stamps lastUpdateTime, posts 2 to rebuild
     * the tree and always posts 1.
     */
    private void pareUser(String content) {
        try {
            JSONArray mArray = new JSONArray(content);
            int mLength = mArray.length();
            //开启读写状态
            groupUserDao.startWritableDatabase(false);
            //查所有部门处理信息
            ArrayList<GroupUserInfo> deptInfos = (ArrayList<GroupUserInfo>) groupUserDao.queryList("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
            int deptSize = deptInfos.size();
            // Filled from the stored departments before the people are inserted.
            deptList = new ArrayList<Integer>();
            for (int j = 0; j < deptSize; j++) {
                deptList.add(deptInfos.get(j).getG_u_id());
            }
            for (int i = 0; i < mLength; i++) {
                try {
                    JSONObject temp = mArray.getJSONObject(i);
                    String deptId = temp.getString("deptid");
                    if (!TextUtils.isEmpty(deptId)) {
                        if (deptId.equals("1")) {
                            deptId = "0";//如果是根部门，将部门的id设为0
                        }
                    }
                    String userName = temp.getString("username");
                    String userAccount = temp.getString("userAccount");
                    String pathImage = temp.getString("filecontent");
                    GroupUserInfo item;
                    // Integer.valueOf fails on an empty deptid, so such a person is skipped rather
                    // than placed in the tree.
                    item = new GroupUserInfo(i + 10000, userName, Integer.valueOf(deptId), userAccount, Constants.IS_USER, pathImage);
                    groupUserDao.insert(item);
                } catch (Exception e) {
                }
            }
            //结束解析
            groupUserDao.closeDatabase();
            // The database is closed and reopened writable, so the tree rebuild from message 2
            // reads a fresh connection.
            groupUserDao.startWritableDatabase(false);
            //记录获取时间
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            SharedPreferences.Editor editor = mPref.edit();
            // Any non-empty value satisfies the checks in initData and onRefresh; this one also
            // records when the data was fetched.
            editor.putString("lastUpdateTime", getMyTime(new Date()));
            editor.commit();
            // Rebuilds the tree on the main thread; because mAdapter is still null on this path,
            // initTreeData2 queries again.
            mHandle.obtainMessage(2).sendToTarget();
        } catch (Exception e) {
            AbToastUtil.showToastInThread(AddMultiChatActivity.this, "获取人员信息异常");
        }
        // Outside the try, so the dialog closes on both success and failure; on failure the toast
        // uses the thread-safe variant because this runs off the main thread.
        mHandle.obtainMessage(1).sendToTarget();
    }


    //第一次存入数据，初始化树形列表
    private void bindData() {
        // Sets the adapter first and creates one only if it is still null, so the click listener
        // below always has an adapter to attach to.
        lvConstacts.setAdapter(mAdapter);
        if (mAdapter == null) {
            try {
                mAdapter = new com.valtevio.jobmanage.chat.tree2.SimpleTreeAdapter2<GroupUserInfo2>(lvConstacts, AddMultiChatActivity.this, mList, 1);
            } catch (Exception e) {
            }
        }
        // Tree clicks use the same toggle as search clicks: remove every entry with the node's
        // account, or add the node if none was found.
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter2.OnTreeNodeClickListener() {
            @Override
            public void onClick(com.valtevio.jobmanage.chat.bean.GroupUserInfo2 node, int position) {
                //把用户id存到list中，点击一次后加入列表，再点一次后移除列表
                Log.d("###", "点击了用户：" + node.toString());
                boolean isRemoed = false;
                for (int i = listSelectEd.size() - 1; i >= 0; i--) {
                    if (listSelectEd.get(i).getUserAccount().equals(node.getUserAccount())) {
                        listSelectEd.remove(listSelectEd.get(i));
                        isRemoed = true;
                    }
                }
                if (!isRemoed) {
                    listSelectEd.add(node);
                    Log.d("CWF", "2222");
                }
                changeDataShow();
            }
        });
        // Closes the dialog opened by initTreeData2 or by the fetch chain.
        mHandle.obtainMessage(1).sendToTarget();
    }

    /**
     * Brings the UI in line with listSelectEd. With Zhang and Li selected, the button reads
     * "确定(2)" and the text shows "Zhang、Li". An empty selection greys out and disables the button
     * and hides reset.
     */
    private void changeDataShow() {
        //1.点击确定改变界面
        btnOk.setText("确定(" + listSelectEd.size() + ")");
        //2.显示选择人员
        StringBuilder builder = new StringBuilder();
        //设置已选人员
        int size = listSelectEd.size();
        for (int i = 0; i < size; i++) {
            // The separator goes before every name except the first, so no trailing "、" is left.
            if (TextUtils.isEmpty(builder.toString())) {
                builder.append(listSelectEd.get(i).getName());
            } else {
                builder.append("、" + listSelectEd.get(i).getName());
            }
        }
        tvSelect.setText(builder.toString());
        if (listSelectEd.size() == 0) {
            btnOk.setTextColor(Color.rgb(169, 183, 183));
            btnOk.setEnabled(false);
            btnReset.setVisibility(View.GONE);
        } else {
            btnOk.setTextColor(Color.rgb(255, 255, 255));
            btnReset.setVisibility(View.VISIBLE);
            btnOk.setEnabled(true);
        }
    }

    /**
     * 打开圆形进度条
     *
     */
    public void showProgressDialog(final Context context, final String tip,
                                   boolean canBackPressedClosed) {
        // Reuses one dialog until cancelProgressDialog clears it; the next show then builds a new
        // one from the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }

        mProgressDialog.setCancelable(canBackPressedClosed);
        mProgressDialog.setCanceledOnTouchOutside(canBackPressedClosed);
        mProgressDialog.setMessage(tip);

        // Bails out before show when there is no application context, leaving the dialog
        // configured but not shown.
        if (getApplicationContext() == null) {
            return;
        }
        mProgressDialog.show();
    }

    /**
     * 关闭圆形进度条
     *
     */
    public void cancelProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next show create a new dialog.
            mProgressDialog = null;
        }
    }

    /**
     * 返回
     *
     * @param v
     */
    public void backClick(View v) {
        finish();
    }

    /**
     * 确认
     *
     * @param v
     */
    public void okClick(View v) {
        // The mode checks are separate ifs, so every check whose extra matches runs. Copy mode
        // joins names and accounts with commas and no trailing comma; for Zhang and Li it gives
        // "Zhang,Li" and their accounts in the same order. It returns them with result code 1.
        if ("chaoSong".equals(chaoSong)) {
            Intent intent = new Intent(this, FlowActivity.class);
            Bundle bundle = new Bundle();
            String name = "";
            String account = "";
            int size = listSelectEd.size();
            for (int i = 0; i < size; i++) {
                if (i < size - 1) {
                    name = name + listSelectEd.get(i).getName() + ",";
                    account = account + listSelectEd.get(i).getUserAccount() + ",";
                } else {
                    name = name + listSelectEd.get(i).getName();
                    account = account + listSelectEd.get(i).getUserAccount();
                }
            }
            intent.putExtra("name", name);
            intent.putExtra("account", account);
            setResult(1, intent);
            finish();
        }
        /*
            邀请群聊好友时返回的列表。
         */
        if (add_friend_group_id != 0) {
            // The invite flow returns only the accounts, under the "SelectedUser" key, with
            // ADD_FRIEND_REQUEST_CODE.
            ArrayList<String> selectedList = new ArrayList<>();//选中好友的用户名
            for (int i = 0, size = listSelectEd.size(); i < size; i++) {
                selectedList.add(listSelectEd.get(i).getUserAccount());
            }
            Intent intent = new Intent(this, ChatDetailActivity.class);
            intent.putStringArrayListExtra("SelectedUser", selectedList);
            setResult(ADD_FRIEND_REQUEST_CODE, intent);
            finish();
        }
        /*
            创建群聊时返回的列表。
         */
        if ("createRoom".equals(roomJid)) {
            // Create mode shows a loading dialog, creates an untitled group with the messaging
            // client, then adds the selected accounts.
            mLoadingDialog = DialogCreator.createLoadingDialog(AddMultiChatActivity.this, getResources().getString(R.string.creating_hint));
            mLoadingDialog.show();

            JMessageClient.createGroup("", "", new CreateGroupCallback() {
                @Override
                public void gotResult(int status, String desc, final long groupId) {
                    // The account list is built inside the callback, from the selection as it
                    // stands when the group result arrives.
                    final List<String> listUser = new ArrayList<String>();//选中好友的用户名
                    for (int i = 0, size = listSelectEd.size(); i < size; i++) {
                        listUser.add(listSelectEd.get(i).getUserAccount());
                    }
                    if (status == 0) {
                        // With no selection, the group is opened at once with only the creator
                        // counted.
                        if (listUser.size() > 0) {
                            JMessageClient.addGroupMembers(groupId, listUser, new BasicCallback() {

                                @Override
                                public void gotResult(final int status, final String desc) {
                                    mLoadingDialog.dismiss();
                                    Log.e("gotResult: ", status + desc);
                                    if (status == 0) {
                                        // The count passed is one more than the number of added
                                        // accounts, counting the group's creator. One specific
                                        // error status gets its own toast, and all other failures
                                        // show a generic one.
                                        createGroup(groupId, listUser.size() + 1);
                                    } else if (status == 810007) {
                                        ToastUtil.shortToast(AddMultiChatActivity.this, "不能添加自己");
                                    } else {
                                        ToastUtil.shortToast(AddMultiChatActivity.this, "添加失败");
                                    }
                                }
                            });
                        } else {
                            mLoadingDialog.dismiss();
                            createGroup(groupId, 1);
                        }
                    } else {
                        mLoadingDialog.dismiss();
                        ToastUtil.shortToast(AddMultiChatActivity.this, desc);
                    }
                }
            });
        }
    }

    /**
     * Reuses the existing conversation for the group or creates one, and only a new one is
     * announced on the EventBus as createConversation. It then opens the chat screen and finishes
     * this one.
     */
    private void createGroup(long groupId, int membersCount) {
        Conversation conversation = JMessageClient.getGroupConversation(groupId);
        if (conversation == null) {
            conversation = Conversation.createGroupConversation(groupId);
            EventBus.getDefault().post(new Event.Builder()
                    .setType(EventType.createConversation)
                    .setConversation(conversation).build());
        }
        Intent intent = new Intent();
        intent.putExtra("fromGroup", true);
        intent.putExtra("conv_title", conversation.getTitle());
        // Stored as the number of members, for the chat screen launched next.
        intent.putExtra("membersCount", membersCount);
        intent.putExtra("groupId", groupId);
        intent.setClass(AddMultiChatActivity.this, jiguang.chat.activity.ChatActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 重置
     *
     * @param v
     */
    public void resetClick(View v) {
        // Clears the whole selection and refreshes the button, text and reset visibility.
        listSelectEd.clear();
        changeDataShow();
    }

    //如果本地已经有该account的人员信息，那么判断1.是否需要更新2.是否需要把组织信息改变
    private void checkContstantsUpdate(String subDate) {
        // Applies incremental changes since subDate. For each row, optype 1 inserts, 2 deletes
        // then reinserts (a replace), and 3 deletes. Departments are matched by groupid and people
        // by account. Failures and JSON errors are ignored.
        AbRequestParams params = new AbRequestParams();
        params.put("subDate", subDate);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil = AbHttpUtil.getInstance(AddMultiChatActivity.this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://service.example/" + Constants.URL_UPDATE_CONSTANTS, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    //开始解析返回的数据数组
                    groupUserDao.startReadableDatabase();
                    JSONObject body = new JSONObject(content);
                    long newUpdateTime = body.getLong("updatetime");
                    int newTotleGroups = body.getInt("groupcount");
                    int newTotlePeople = body.getInt("peoplecount");
                    JSONArray array = body.getJSONArray("rows");
                    int length = array.length();
                    mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                    // Read here and written back below unchanged.
                    int totlePeopleCount = mPref.getInt("otherPeopleCount", 0);
                    for (int i = 0; i < length; i++) {
                        JSONObject temp = array.getJSONObject(i);
                        int groupOrUser = temp.getInt("grouporuser");//0-group，1-user
                        if (groupOrUser == 0) {
                            int groupId;
                            // As in the full fetch, the server's root id 1 becomes 0 for both the
                            // group id and its parent.
                            if (temp.getInt("groupid") == Integer.parseInt("1")) {
                                groupId = 0;
                            } else {
                                groupId = temp.getInt("groupid");
                            }
                            int parentId;
                            if (temp.getInt("parentid") == Integer.parseInt("1")) {
                                parentId = 0;
                            } else {
                                parentId = temp.getInt("parentid");
                            }
                            String groupname = temp.getString("groupname");
                            GroupUserInfo item = new GroupUserInfo(groupId, groupname, parentId, Constants.IS_GROUP);
                            //判断数据操作方式
                            int optype = temp.getInt("optype");
                            if (optype == 1) {
                                groupUserDao.insert(item);
                            } else if (optype == 3) {
                                groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(temp.getInt("groupid"))});
                            } else if (optype == 2) {
                                groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(temp.getInt("groupid"))});
                                groupUserDao.insert(item);
                            }
                        } else if (groupOrUser == 1) {
                            //如果是人就存人
                            int pareId = temp.getInt("parentid");
                            if (pareId == Integer.parseInt("1")) {
                                pareId = 0;//如果是根部门，将部门的id设为0
                            }
                            String account = temp.getString("userAccount");
                            String name = temp.getString("username");
                            // Every person inserted here gets the fixed id 100000 and an empty
                            // image path.
                            GroupUserInfo item = new GroupUserInfo(100000, name, Integer.valueOf(pareId), account, Constants.IS_USER, "");
                            //判断数据操作方式
                            int optype = temp.getInt("optype");
                            if (optype == 1) {
                                groupUserDao.insert(item);
                            } else if (optype == 3) {
                                groupUserDao.delete("user_account=?", new String[]{account});
                            } else if (optype == 2) {
                                groupUserDao.delete("user_account=?", new String[]{account});
                                groupUserDao.insert(item);
                            }
                        }
                    }
                    // Stores the server's update time, formatted, as the new lastUpdateTime.
                    mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPref.edit();
                    editor.putString("lastUpdateTime", getMyTime(new Date(newUpdateTime)));
                    editor.putInt("otherPeopleCount", totlePeopleCount);
                    editor.commit();
                    //重新获取数据判断组织和人员是否改变，改变则调用更新人员接口。
                    int countDept = groupUserDao.queryCount("user_or_group=1", null);
                    int countUser = groupUserDao.queryCount("user_or_group=0", null);
                    if ((newTotleGroups != countDept) || (newTotlePeople != countUser)) {
                        Intent intent = new Intent(AddMultiChatActivity.this, UpdatedataActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    //记录数据获取时间
    private String getMyTime(Date date) {
        // Formats as "yyyy-MM-dd HH:mm:ss" with the default locale and time zone; a new formatter
        // is created on every call.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return dateFormat.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; later callbacks from the fetch chain reopen it
        // through startWritableDatabase.
        groupUserDao.closeDatabase();
    }

    /*
    搜索所用监听
     */
    class MyTextWatcher implements TextWatcher {

        /**
         * Only afterTextChanged does any work. Text that is empty after trimming clears the
         * results and shows the tree again; any other text hides the tree and fills the list from
         * a LIKE query on people's names.
         */
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(s.toString().trim())) {
                mList2.clear();
                searchAdapter.notifyDataSetChanged();
                lvConstacts2.setVisibility(View.GONE);
                lvConstacts.setVisibility(View.VISIBLE);
            } else {
                mList2.clear();
                lvConstacts2.setVisibility(View.VISIBLE);
                lvConstacts.setVisibility(View.GONE);

                // The trimmed text is wrapped in % on both sides, so typing "Li" matches any name
                // that contains "Li".
                List<GroupUserInfo> list = groupUserDao.queryList("user_or_group=? and name like ?",
                        new String[]{String.valueOf(Constants.IS_USER), "%" + s.toString().trim() + "%"});
                mList2.addAll(list);
                searchAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

    }
}
