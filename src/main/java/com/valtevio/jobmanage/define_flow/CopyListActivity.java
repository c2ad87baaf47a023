/*
 * Lets the user pick people from a locally cached department and staff tree, or from a name
 * search, and then either returns the picks to the caller or uses them for a group chat. The
 * picked people are kept in listSelectEd. The tree row click and the search row click both toggle
 * an entry by account, and changeDataShow redraws the summary text and the buttons. The cache
 * lives in a GroupUserDao table whose rows are either departments or users, told apart by
 * user_or_group. It is refreshed by a full download chain (getDeptTreeAndUsers, then getUserInfos,
 * then pareUser) or by the incremental checkContstantsUpdate. Handler codes 0 to 3 keep the
 * progress dialog, the tree rebuild and the adapter binding on the main thread, in the order the
 * messages were queued.
 */
package com.valtevio.jobmanage.define_flow;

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

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.adapter.ConstactsSearchAdapter;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo;
import com.valtevio.jobmanage.chat.bean.GroupUserInfo2;
import com.valtevio.jobmanage.chat.db.GroupUserDao;
import com.valtevio.jobmanage.chat.service.MsfService;
import com.valtevio.jobmanage.chat.tree2.SimpleTreeAdapter2;
import com.valtevio.jobmanage.chat.tree2.TreeListViewAdapter2;
import com.valtevio.jobmanage.chat.util.Const;
import com.valtevio.jobmanage.chat.util.RoomManager;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.Room2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smackx.muc.HostedRoom;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: CopyListActivity
 * @Description: 抄送联系人选择列表
 */
public class CopyListActivity extends BaseActivity {
    /**
     * mList is the flattened node list that backs the tree adapter. listSelectEd is the current
     * selection, in the order of picking, with at most one entry per account because every click
     * toggles.
     */
    private ArrayList<GroupUserInfo2> mList, listSelectEd;
    private TextView tv_title;

    /**
     * The handler is created while the activity is constructed, so it runs on the main thread. 0
     * shows the dialog with a fixed text and ignores msg.obj, 1 dismisses it, 2 rebuilds the tree
     * and 3 binds it. Worker code such as pareUser reaches the UI only through these codes.
     */
    private Handler mHandle = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showProgressDialog(CopyListActivity.this, "正在获取组织人员信息", false);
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
            }
        }

        ;
    };

    /**
     * The annotation finds the view by id and routes item clicks to the method named in itemClick.
     * This is the tree list, which has pull-to-refresh.
     */
    @AbIocView(id = R.id.lv_constacts, itemClick = "onConstactsClick")
    CustomListView lvConstacts;

    /**
     * The click attribute wires the button to the public method of that name, here backClick.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    /**
     * Shows the selected names joined by "、". It is made scrollable in onCreate so that long
     * selections still fit.
     */
    @AbIocView(id = R.id.tv_constacts_select)
    TextView tvSelect;
    /**
     * The OK button label carries the selection count. changeDataShow enables it only when at
     * least one person is selected.
     */
    @AbIocView(click = "okClick", id = R.id.btn_ok)
    Button btnOk;

    /**
     * Visible only while the selection is non-empty. It clears the selection through resetClick.
     */
    @AbIocView(click = "resetClick", id = R.id.btn_reset)
    Button btnReset;
    /**
     * Placeholder bar that is swapped for etSearch when tapped. initSearch also sets its click
     * listener directly.
     */
    @AbIocView(click = "llSearchClick", id = R.id.ll_constact_serach)
    LinearLayout llSearch;
    @AbIocView(id = R.id.et_constacts_search)
    EditText etSearch;

    /**
     * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so each
     * show after a cancel builds a new dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Stays null until initTreeData2 or bindData builds it. initTreeData2 rebuilds the tree only
     * while this is null, which is why onRefresh clears it first.
     */
    private SimpleTreeAdapter2<GroupUserInfo2> mAdapter;
    private AbHttpUtil mAbHttpUtil;
    private GroupUserDao groupUserDao;
    private SharedPreferences mPref;
    private List<Integer> deptList;
    private String chaoSong;
    private String comBotree;
    private String roomJid;

    /**
     * The DAO must be opened before initData and the search listener query it. The view fields are
     * already injected when setAbContentView returns, because tvSelect is used right after.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_copy_list);
        tv_title = (TextView) findViewById(R.id.tv_title);
        groupUserDao = new GroupUserDao(this);
        groupUserDao.startWritableDatabase(false);
        tvSelect.setMovementMethod(ScrollingMovementMethod.getInstance());
        mList = new ArrayList<GroupUserInfo2>();
        listSelectEd = new ArrayList<GroupUserInfo2>();
        // The three extras pick the mode: chaoSong or combotree means the picks are returned as a
        // result, otherwise roomJid decides between making a new chat room (null) and inviting
        // into an existing one.
        roomJid = getIntent().getStringExtra("roomJid");
        chaoSong = getIntent().getStringExtra("chaoSong");
        comBotree = getIntent().getStringExtra("combotree");
        // If neither mode extra matches, the title keeps its layout text.
        if (getIntent() != null && "chaoSong".equals(chaoSong)) {
            tv_title.setText("选择抄送人");
        } else if (getIntent() != null && "comBotree".equals(comBotree)) {
            tv_title.setText("选择配合人员");
        }
        initData();
        lvConstacts.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            // Clearing mAdapter means a successful update check whose counts match rebuilds the
            // tree from the database instead of only rebinding it. With no saved lastUpdateTime,
            // nothing is reloaded.
            public void onRefresh() {
                mAdapter = null;
                //检查通讯录信息更新
                mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                String lastUpdateTime = mPref.getString("lastUpdateTime", "");
                if (!TextUtils.isEmpty(lastUpdateTime)) {
                    checkContstantsUpdate(lastUpdateTime);
                }

                // Completes the pull-to-refresh at once. The update check posted above finishes
                // later and on its own.
                lvConstacts.onRefreshComplete();
            }
        });
        // The contacts list is never paged, so the load-more footer is turned off.
        lvConstacts.setCanLoadMore(false);// 不能加载更多
        initSearch();
    }

    //用于搜索过滤
    private ArrayList<GroupUserInfo> mList2;
    /**
     * searchAdapter holds a reference to mList2, so the watcher clears and refills that same list
     * instead of replacing it.
     */
    private ConstactsSearchAdapter searchAdapter;
    @AbIocView(id = R.id.lv_constacts2, itemClick = "onConstacts2Click")
    ListView lvConstacts2;


    //初始化搜索过滤相关
    private void initSearch() {
        // Search results are a flat list of user rows, kept apart from the tree list, and only one
        // of the two lists is visible at a time.
        mList2 = new ArrayList<GroupUserInfo>();
        searchAdapter = new ConstactsSearchAdapter(this, mList2);
        lvConstacts2.setAdapter(searchAdapter);

        lvConstacts2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Account and name are read back from the row's own text views, trimmed. The image
                // path comes from the adapter item at the same position.
                String userAccount = ((TextView) view.findViewById(R.id.id_constact_account)).getText().toString().trim();
                String userName = ((TextView) view.findViewById(R.id.id_constact_name)).getText().toString().trim();
                String userImagePath = ((GroupUserInfo) searchAdapter.getItem(position)).getUserImagePath();
                if ((!TextUtils.isEmpty(userAccount)) && (!TextUtils.isEmpty(userName))) {
                    GroupUserInfo2 bean = new GroupUserInfo2();
                    bean.setUserAccount(userAccount);
                    bean.setName(userName);
                    bean.setUserImagePath(userImagePath);
                    int size = listSelectEd.size();
                    boolean flag = false;
                    // Walks backwards so that removing an entry does not shift the ones still to
                    // check. This makes a click a toggle: with [a, b] selected, clicking b leaves
                    // [a], and clicking c then gives [a, c].
                    for (int i = size - 1; i >= 0; i--) {
                        if (listSelectEd.get(i).getUserAccount().equals(bean.getUserAccount())) {
                            listSelectEd.remove(listSelectEd.get(i));
                            flag = true;
                        }
                    }
                    // Only an account that was not found is added, so one account never appears
                    // twice.
                    if (!flag) {
                        listSelectEd.add(bean);
                        Log.d("TAG", "111");
                    }
                    changeDataShow();
                } else {
                    AbToastUtil.showToast(getApplicationContext(), "该人员信息异常");
                }
            }
        });
        // Replaces the placeholder bar with the edit field and focuses it, so the keyboard targets
        // the search box.
        llSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
            }
        });
        // When focus leaves an empty field, the placeholder comes back. Text that was typed keeps
        // the field visible.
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
        // Filtering happens on every edit, through MyTextWatcher.afterTextChanged.
        etSearch.addTextChangedListener(new MyTextWatcher());
    }

    //搜索通讯录的输入框监听器
    class MyTextWatcher implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Blank or whitespace-only input empties the results and shows the tree again. Any
            // other input hides the tree and lists user rows whose name contains the trimmed text.
            if (TextUtils.isEmpty(s.toString().trim())) {
                mList2.clear();
                searchAdapter.notifyDataSetChanged();
                lvConstacts2.setVisibility(View.GONE);
                lvConstacts.setVisibility(View.VISIBLE);
            } else {
                mList2.clear();
                lvConstacts2.setVisibility(View.VISIBLE);
                lvConstacts.setVisibility(View.GONE);
                // The text is bound as a parameter wrapped in % signs, so typing 张 queries name
                // like %张%, a substring match.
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

    //初始化：本地数据库存在部门和人员数据时，初始化树并检查更新
    private void initData() {
        // The tree is built only when the cache holds at least one department row and at least one
        // user row. Otherwise the list stays empty until another path fills the cache.
        int groupCount = groupUserDao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        int personCount = groupUserDao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        if (groupCount > 0 && personCount > 0) {
            initTreeData2();
            //检查通讯录信息更新
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            String lastUpdateTime = mPref.getString("lastUpdateTime", "");
            if (!TextUtils.isEmpty(lastUpdateTime)) {
                // This incremental check may rebuild the tree again when it returns. Here mAdapter
                // is already set, so a matching count only rebinds.
                checkContstantsUpdate(lastUpdateTime);
            }
        }
    }

    //树形第二个初始化方法
    private void initTreeData2() {
        // Builds the flat node list in display order. First comes the single root row (g_u_id 0)
        // at level 0, expanded. Then come top-level user_or_group 0 rows by ascending g_u_id, as
        // level-1 leaves. Last come top-level user_or_group 1 rows by descending f_id at level 1,
        // each expandable only if some row names it as parent.
        Log.e("init ", "11");
        // An existing adapter is reused and only rebound through message 3, so the database is not
        // read again.
        if (mAdapter == null) {
            // The dialog shows once the main thread handles this message. When the method runs on
            // the main thread, that is after the method returns.
            mHandle.obtainMessage(0, "正在初始化组织人员树").sendToTarget();
            try {
                // Only the first row with g_u_id 0 is used, as the tree root.
                ArrayList<GroupUserInfo> userList = (ArrayList<GroupUserInfo>) groupUserDao.queryList("g_u_id=0", null);
                ArrayList<GroupUserInfo> groupList1 = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=0 order by g_u_id asc", null);
                ArrayList<GroupUserInfo> groupList2 = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=1 order by f_id desc", null);

                int UserSize = userList.size();
                int groupSize1 = groupList1.size();
                int groupSize2 = groupList2.size();

                // mList is cleared only here, right before the root node goes in first.
                if (userList != null && UserSize > 0) {
                    GroupUserInfo groupInfo = userList.get(0);
                    GroupUserInfo2 nodeIds = new GroupUserInfo2();
                    nodeIds.setF_id(groupInfo.getF_id());
                    nodeIds.setG_u_id(groupInfo.getG_u_id());
                    nodeIds.setLeaf(false);
                    nodeIds.setLevel(0);
                    nodeIds.setName(groupInfo.getName());
                    nodeIds.setParentId(groupInfo.getParentId());
                    nodeIds.setUserAccount(groupInfo.getUserAccount());
                    nodeIds.setUserOrGroup(groupInfo.getUserOrGroup());
                    nodeIds.setUserImagePath(groupInfo.getUserImagePath());
                    nodeIds.setExpand(true);
                    Log.e("initTreeData2: ", nodeIds.getName() + "111");
                    Log.e("initTreeData2: ", 11 + "");
                    mList.clear();
                    mList.add(nodeIds);
                    userList.clear();
                }

                if (groupList1 != null && groupSize1 > 0) {
                    // 把取出来的记录封装成节点数据
                    for (int i = 0; i < groupSize1; i++) {
                        GroupUserInfo groupInfo = groupList1.get(i);
                        GroupUserInfo2 nodeIds = new GroupUserInfo2();
                        nodeIds.setF_id(groupInfo.getF_id());
                        nodeIds.setG_u_id(groupInfo.getG_u_id());
                        nodeIds.setLeaf(true);
                        nodeIds.setExpand(false);
                        nodeIds.setLevel(1);
                        nodeIds.setName(groupInfo.getName());
                        nodeIds.setParentId(groupInfo.getParentId());
                        nodeIds.setUserAccount(groupInfo.getUserAccount());
                        nodeIds.setUserOrGroup(groupInfo.getUserOrGroup());
                        nodeIds.setUserImagePath(groupInfo.getUserImagePath());
                        mList.add(nodeIds);
                        Log.e("initTreeData21: ", nodeIds.getName());
                    }


                    groupList1.clear();
                }

                //数据倒序
                if (groupList2 != null && groupSize2 > 0) {
                    // 把取出来的记录封装成节点数据
                    for (int i = 0; i < groupSize2; i++) {
                        // For each top-level row of this group, one extra count query checks
                        // whether any row has it as parent.
                        GroupUserInfo groupInfo = groupList2.get(i);
                        GroupUserInfo2 nodeIds = new GroupUserInfo2();
                        nodeIds.setF_id(groupInfo.getF_id());
                        nodeIds.setG_u_id(groupInfo.getG_u_id());
                        groupUserDao.startReadableDatabase();
                        // 查询是否有下属人员
                        int size = groupUserDao.queryCount("parent_id=?", new String[]{String.valueOf(
                                groupInfo.getG_u_id())});
                        // A row with one or more children becomes an expandable node. A row with
                        // none becomes a leaf.
                        if (size > 0) {
                            nodeIds.setLeaf(false);
                        } else {
                            nodeIds.setLeaf(true);
                        }
                        nodeIds.setExpand(false);
                        nodeIds.setLevel(1);
                        nodeIds.setName(groupInfo.getName());
                        nodeIds.setParentId(groupInfo.getParentId());
                        nodeIds.setUserAccount(groupInfo.getUserAccount());
                        nodeIds.setUserOrGroup(groupInfo.getUserOrGroup());
                        nodeIds.setUserImagePath(groupInfo.getUserImagePath());
                        Log.e("initTreeData23: ", nodeIds.getName());
                        mList.add(nodeIds);

                    }
                    groupList2.clear();
                }
                // If any step above throws, the exception is logged and mAdapter stays null.
                // bindData then tries to construct the adapter again.
                mAdapter = new SimpleTreeAdapter2<GroupUserInfo2>(lvConstacts, this,
                        mList, 1);
            } catch (Exception e) {
                Log.d("###", e.getMessage());
            }

            // Binding always goes through message 3, after message 0, so the order is: dialog
            // shown, bindData, then message 1 from bindData dismisses the dialog.
            mHandle.obtainMessage(3).sendToTarget();
        } else {
            mHandle.obtainMessage(3).sendToTarget();
        }
    }

    //获取部门树方法
    private void getDeptTreeAndUsers() {
        // 清空该表
        groupUserDao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        // Both kinds of rows are deleted before the download, so the cache stays empty until both
        // the department and the staff requests have been stored.
        groupUserDao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        // Shows the dialog with its fixed text. onSuccess or onFailure dismiss it with message 1.
        mHandle.obtainMessage(0).sendToTarget();
        AbRequestParams params = new AbRequestParams();
        // Asks for the department tree from department id 1 down to a depth of 100, for the
        // current user's account.
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // Ten-second timeout in milliseconds. It is set again before every request on the shared
        // AbHttpUtil instance.
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://hr.example//JobManagerController2/getJobManagerDeptTree", params, new AbStringHttpResponseListener() {

            public void onStart() {

            }

            // The dialog is dismissed first, even though getUserInfos below shows it again for the
            // second request.
            public void onSuccess(int statusCode, String content) {
                mHandle.obtainMessage(1).sendToTarget();
                Log.d("######", "获取组织返回结果" + content);
                try {
                    JSONObject jsonObject2 = new JSONObject(content);
                    // The departments are read from the treeNodes array of the response object. If
                    // that array is missing, the outer catch shows a toast and getUserInfos is not
                    // called.
                    JSONArray jsonArray = jsonObject2.getJSONArray("treeNodes");

                    // All department inserts happen between this writable open with true and
                    // closeDatabase, after which the handle is reopened with false as in onCreate.
                    groupUserDao.startWritableDatabase(true);
                    int jsonlength = jsonArray.length();
                    for (int i = 0; i < jsonlength; i++) {

                        // Each node has its own try, so a node that fails to parse or insert is
                        // skipped and the rest go on.
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            int f_id, parentid;
                            String name;
                            // The server's department id 1 is stored locally as 0, the id
                            // initTreeData2 uses for the root. For example, id 1 becomes f_id 0,
                            // and a node with parentId 1 gets parentid 0 and shows as a top-level
                            // department.
                            if (jsonObject.getInt("id") == Integer.parseInt("1")) {
                                f_id = 0;
                            } else {
                                f_id = jsonObject.getInt("id");
                            }
                            if (jsonObject.getInt("parentId") == Integer.parseInt("1")) {
                                parentid = 0;
                            } else {
                                parentid = jsonObject.getInt("parentId");
                            }
                            if (f_id == 63) {
                                Log.d("###", "deptId" + i);
                            }

                            name = jsonObject.getString("name");
                            GroupUserInfo group = new GroupUserInfo(f_id, name, parentid, Constants.IS_GROUP);

                            groupUserDao.insert(group);
                        } catch (Exception e) {
                        }
                    }

                    // 执行关闭数据库操等
                    groupUserDao.closeDatabase();
                    groupUserDao.startWritableDatabase(false);
                    // Staff are fetched only after every department is stored, because pareUser
                    // reads the department rows back.
                    getUserInfos();
                } catch (Exception e) {
                    AbToastUtil.showToast(CopyListActivity.this, "获取到的组织数据存在异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On failure the cache stays empty, because the rows were already deleted. The
                // toast asks the user to refresh.
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(CopyListActivity.this, "无法获取组织信息,请刷新");

            }

            @Override
            public void onFinish() {
            }

        });
    }

    //获取人员列表
    private void getUserInfos() {
        // The same dialog is shown again for the staff request. pareUser or onFailure dismiss it.
        mHandle.obtainMessage(0).sendToTarget();
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://hr.example//JobManagerController2/getStaffAll",
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int statusCode, final String content) {

                        Log.d("###", "获取到的人员数据：" + content);
                        // Parsing and inserting the staff list runs on a new thread, so this
                        // callback returns at once. pareUser reaches the UI only through the
                        // handler and showToastInThread.
                        new Thread(new Runnable() {

                            @Override
                            public void run() {
                                pareUser(content);
                            }
                        }).start();

                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // Dismisses the dialog. Department rows stored by the first request stay
                        // in the cache.
                        mHandle.obtainMessage(1).sendToTarget();
                        AbToastUtil.showToast(CopyListActivity.this, "无法获取人员信息，请刷新");

                    }

                    @Override
                    public void onFinish() {


                    }
                });
    }

    //解析人员列表
    private void pareUser(String content) {

        try {
            // The staff response is a bare JSON array, not an object. A parse failure ends in the
            // outer catch.
            JSONArray jsonArray = new JSONArray(content);
            int count = jsonArray.length();
            groupUserDao.startWritableDatabase(true);
            // Collects every department id into deptList before the users are inserted.
            ArrayList<GroupUserInfo> arrlist1 = (ArrayList<GroupUserInfo>) groupUserDao.queryList("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
            int size = arrlist1.size();
            deptList = new ArrayList<Integer>();
            for (int i = 0; i < size; i++) {
                deptList.add(arrlist1.get(i).getG_u_id());
            }
            for (int i = 0; i < count; i++) {
                try {

                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String parentid;
                    String name;
                    String ua;
                    parentid = jsonObject.getString("deptid");

                    // A deptid of "1" becomes 0, matching the mapping used for departments, so
                    // such users hang under the root. An empty or non-numeric deptid makes
                    // Integer.valueOf throw, and that user is skipped.
                    if (!TextUtils.isEmpty(parentid)) {
                        if (parentid.equals("1"))
                            parentid = "0";
                    }
                    name = jsonObject.getString("username");
                    ua = jsonObject.getString("userAccount");
                    String imgpath = jsonObject.getString("filecontent");
                    // Each user gets the id 10000 plus its array index. Index 0 becomes 10000 and
                    // index 5 becomes 10005, even when earlier rows were skipped.
                    GroupUserInfo group = new GroupUserInfo(i + 10000, name, Integer.valueOf(parentid), ua, Constants.IS_USER, imgpath);

                    groupUserDao.insert(group);

                } catch (Exception e) {
                }
            }

            // 执行关闭数据库操等
            groupUserDao.closeDatabase();
            // Reopens the handle with false, as in onCreate, after the batch opened with true is
            // closed.
            groupUserDao.startWritableDatabase(false);
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            SharedPreferences.Editor editor = mPref.edit();
            // The download time, formatted by getMyTime, becomes the subDate that
            // checkContstantsUpdate sends later.
            String lastUpdateTime = getMyTime(new Date());
            editor.putString("lastUpdateTime", lastUpdateTime);
            editor.commit();
            // Asks the main thread to rebuild the tree. initTreeData2 reads the new rows only if
            // mAdapter is null at that moment, otherwise it rebinds the existing adapter.
            mHandle.obtainMessage(2).sendToTarget();
        } catch (Exception e) {
            AbToastUtil.showToastInThread(CopyListActivity.this, "获取人员信息异常");
        }
        // Sent in every case, so the dialog from getUserInfos is dismissed whether or not parsing
        // worked.
        mHandle.obtainMessage(1).sendToTarget();
    }

    //绑定视图
    private void bindData() {
        // Binds whatever mAdapter holds right now, which may be null if construction in
        // initTreeData2 failed.
        lvConstacts.setAdapter(mAdapter);

        Log.e("bindData: ", "" + mList.size() + "");
        // The fallback adapter is built from the current mList. It catches the constructor's
        // exceptions, so mAdapter may still be null on the next line.
        if (mAdapter == null) {
            try {
                mAdapter = new SimpleTreeAdapter2<GroupUserInfo2>(lvConstacts, this, mList, 1);
            } catch (Exception e) {
            }
        }
        // A tree node click toggles the node in listSelectEd exactly like a search result click,
        // matching by account.
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter2.OnTreeNodeClickListener() {

            @Override
            public void onClick(GroupUserInfo2 node, int position) {
                Log.d("###", "点击了用户：" + node.toString());
                int size = listSelectEd.size();
                // The clicked node is compared with the signed-in user by display name, not by
                // account. A match only shows a toast and changes nothing.
                if (Utils.readOAuth(CopyListActivity.this).name.equals(node.getName())) {
                    AbToastUtil.showToast(CopyListActivity.this, "配合人员不能选择自己!");
                } else {
                    boolean flag = false;
                    for (int i = size - 1; i >= 0; i--) {
                        if (listSelectEd.get(i).getUserAccount().equals(node.getUserAccount())) {
                            listSelectEd.remove(listSelectEd.get(i));
                            flag = true;
                        }
                    }
                    if (!flag) {
                        listSelectEd.add(node);
                        Log.d("CWF", "2222" + node.getName() + "");
                    }
                    changeDataShow();
                }
            }
        });

        // Dismisses the dialog that initTreeData2 showed with message 0.
        mHandle.obtainMessage(1).sendToTarget();
    }

    //改变数据显示
    private void changeDataShow() {
        // Rebuilds the summary from scratch on each call. For example, [张三, 李四] gives the label
        // 确定(2) and the text 张三、李四.
        btnOk.setText("确定(" + listSelectEd.size() + ")");
        StringBuilder sb = new StringBuilder();
        int size = listSelectEd.size();
        for (int i = 0; i < size; i++) {
            // The separator is added only when the builder already has text, so an empty first
            // name makes the next name appear without a leading "、".
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(listSelectEd.get(i).getName());
            } else {
                sb.append("、" + listSelectEd.get(i).getName());
            }
        }
        tvSelect.setText(sb.toString());
        // An empty selection greys out and disables OK and hides reset. Any selection turns the
        // label white and enables both.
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
     * 构造化进度条
     */
    public void showProgressDialog(Context context, String message,
                                   boolean isCancle) {
        // Reuses the dialog if one is already showing and only updates its message and cancel
        // flags.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // The handler always passes false, so the dialog cannot be dismissed by back or by
        // touching outside it.
        mProgressDialog.setCancelable(isCancle);
        mProgressDialog.setCanceledOnTouchOutside(isCancle);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭进度条
     */
    public void cancelProgressDialog() {
        // Sets the field to null after dismissing, so the next showProgressDialog creates a dialog
        // with the context it is given.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @SuppressWarnings("deprecation")
    public void backClick(View v) {
        // Closes the screen without a result. The database is closed in onDestroy.
        finish();
    }

    @SuppressWarnings("deprecation")
    public void okClick(View v) {
        // 进行组装
        if ("chaoSong".equals(chaoSong) || "comBotree".equals(comBotree)) {
            // In return mode the picks are joined with commas in selection order. For example, [甲
            // (a1), 乙 (a2)] gives name "甲,乙" and account "a1,a2", returned with result code 1.
            // With no selection both are empty strings.
            Intent intent = new Intent(CopyListActivity.this, FlowActivity.class);
            Bundle bundle = new Bundle();
            String account = "";
            String name = "";
            int size = listSelectEd.size();
            for (int i = 0; i < size; i++) {
                if (i < listSelectEd.size() - 1) {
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
        } else {
            // Without a roomJid a new chat room is created from the selection. This needs a live
            // chat connection, held by MsfService.
            if (roomJid == null) {
                if (MsfService.getInstance().mXMPPConnection == null || !MsfService.getInstance().mXMPPConnection.isConnected()) {
                    AbToastUtil.showToast(CopyListActivity.this, "已从聊天服务器断开连接");
                    return;
                }
                // The room is named after the creator. That is the local part of the connection
                // user, before the @, replaced by the cached name of the matching row if the
                // database has one.
                String name = MsfService.getInstance().mXMPPConnection.getUser().split("@")[0];
                ArrayList<GroupUserInfo> list = (ArrayList<GroupUserInfo>) groupUserDao.queryList("user_account=? and user_or_group=0", new String[]{MsfService.getInstance().mXMPPConnection.getUser().split("@")[0]});
                if (list != null && list.size() > 0) {
                    name = list.get(0).getName();
                }
                final MultiUserChat muc2;
                try {
                    StringBuilder sb = new StringBuilder();
                    // The room name lists the creator and at most three picks. With five picks it
                    // is "me、A、B、C...", with two it is "me、A、B".
                    if (listSelectEd.size() > 3) {
                        sb.append(name);
                        sb.append("、" + listSelectEd.get(0).getName());
                        sb.append("、" + listSelectEd.get(1).getName());
                        sb.append("、" + listSelectEd.get(2).getName());
                        sb.append("...");
                    } else {
                        sb.append(name);
                        int size = listSelectEd.size();
                        for (int i = 0; i < size; i++) {
                            sb.append("、" + listSelectEd.get(i).getName());
                        }
                    }
                    String groupName = sb.toString();
                    // The room id is the current time in whole seconds minus a fixed constant,
                    // turned into a string, so rooms made in the same second get the same id.
                    String groupId = String.valueOf((new Date().getTime()) / 1000L - 1404218190);
                    muc2 = RoomManager.getInstance().createRoom(groupId, groupName);
                } catch (XMPPException e1) {
                    AbToastUtil.showToast(getApplicationContext(), "创建群失败");
                    e1.printStackTrace();
                    return;
                }

                // createRoom can also return null, which is treated the same as an exception: a
                // toast and nothing else.
                if (muc2 == null) {
                    AbToastUtil.showToast(getApplicationContext(), "创建群失败");
                    return;
                }

                // 3.创建者加入群聊天,如果没有这一步,创建者进不了群聊天
                try {
                    UserBean bean = Utils.readOAuth(this);
                    // The creator has to join before inviting anyone. The nickname is the local
                    // part of the connection user, and the second argument is the stored account
                    // of the signed-in user.
                    muc2.join(MsfService.getInstance().mXMPPConnection.getUser().split("@")[0], bean.account);
                } catch (XMPPException e) {
                    AbToastUtil.showToast(getApplicationContext(), "创建群异常");
                    e.printStackTrace();
                    return;
                }

                int size = listSelectEd.size();
                // 4.邀请成员
                for (int i = 0; i < size; i++) {
                    GroupUserInfo2 user = listSelectEd.get(i);
                    // The connection is checked again for each invitee, and a pick is skipped
                    // while the connection is down or has no user.
                    if (MsfService.getInstance().mXMPPConnection != null && MsfService.getInstance().mXMPPConnection.isConnected() && MsfService.getInstance().mXMPPConnection.getUser() != null) {
                        // Invitee addresses are built as account@domain/Smack. An address equal to
                        // the creator's own full address is not invited.
                        if (!MsfService.getInstance().mXMPPConnection.getUser().equals(user.getUserAccount() + "@xmpp.example/Smack")) {
                            muc2.invite(user.getUserAccount() + "@xmpp.example/Smack", name + "邀请您加入群聊");
                        }
                    }
                }

                try {
                    // Finds the new room among the rooms hosted on the conference service by
                    // comparing JIDs, and records it in the shared Const.mList. A lookup failure
                    // is only logged, and creation still counts as a success.
                    Collection<HostedRoom> hostedRooms = MultiUserChat.getHostedRooms(MsfService.getInstance().mXMPPConnection, "conference.xmpp.example");
                    for (HostedRoom r : hostedRooms) {
                        if (r.getJid().equals(muc2.getRoom())) {
                            Room2 room = new Room2(r.getName(), "", r.getJid());
                            Const.mList.add(room);
                        }
                    }
                } catch (XMPPException e) {
                    e.printStackTrace();
                }
                // Registers the service listener again after creating the room, before the success
                // toast and finish.
                MsfService.getInstance().addListener();
                AbToastUtil.showToast(getApplicationContext(), "创建成功");
                finish();
            } else {
                // Inviting into an existing room needs the shared list of joined rooms in
                // Const.mucList. If that list is null, the screen stays open with a toast.
                if (Const.mucList == null) {
                    AbToastUtil.showToast(CopyListActivity.this, "无法连接至服务器");
                    return;
                }
                int size = Const.mucList.size();
                for (int i = 0; i < size; i++) {
                    MultiUserChat muc = Const.mucList.get(i);
                    // roomJid is cut at its first "/" and matched by containment against each
                    // joined room's JID. Every matching room gets the invitations.
                    if (muc.getRoom().contains(roomJid.split("\\/")[0])) {
                        int size2 = listSelectEd.size();
                        // 4.邀请成员
                        for (int j = 0; j < size2; j++) {
                            GroupUserInfo2 user = listSelectEd.get(j);
                            if (MsfService.getInstance().mXMPPConnection != null && MsfService.getInstance().mXMPPConnection.isConnected() && MsfService.getInstance().mXMPPConnection.getUser() != null) {
                                if (!MsfService.getInstance().mXMPPConnection.getUser().equals(user.getUserAccount() + "@xmpp.example/Smack")) {
                                    muc.invite(user.getUserAccount() + "@xmpp.example/Smack", MsfService.getInstance().mXMPPConnection.getUser().split("@")[0] + "邀请您加入群聊");
                                }
                            }
                        }
                        // The screen finishes once a room has matched. If no room matches, it
                        // stays open with no message.
                        finish();
                    }
                }
            }

            return;
        }
    }

    public void resetClick(View v) {
        // Clears every pick and redraws the summary, which also disables OK and hides this button.
        listSelectEd.clear();
        changeDataShow();
    }

    //检查通讯录更新
    private void checkContstantsUpdate(String lastUpdateTime) {
        // Asks for changes since the saved lastUpdateTime for the current account. Failures are
        // ignored, so the cache just stays as it is.
        AbRequestParams params = new AbRequestParams();
        params.put("subDate", lastUpdateTime);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post("https://hr.example/" + Constants.URL_UPDATE_CONSTANTS, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // The response carries the server's update time, its department and staff
                    // totals, and a rows array of changes. A missing key throws a JSONException,
                    // and the whole update is dropped before lastUpdateTime moves.
                    long updateTime = jsonObject.getLong("updatetime");
                    int group = jsonObject.getInt("groupcount");
                    int peoplecount = jsonObject.getInt("peoplecount");
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    int jsonlength = jsonArray.length();
                    mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                    // otherPeopleCount is read here and written back unchanged below.
                    int otherPeopleCount = mPref.getInt("otherPeopleCount", 0);
                    for (int i = 0; i < jsonlength; i++) {
                        JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                        int parentid, groupuser;
                        // grouporuser 0 marks a department change and 1 marks a user change. Any
                        // other value is skipped.
                        groupuser = jsonObject2.getInt("grouporuser");
                        if (groupuser == 0) {
                            int groupid, parentid2;
                            // Applies the same mapping as the full download: server id 1 becomes
                            // local id 0, for both groupid and parentid.
                            if (jsonObject2.getInt("groupid") == Integer.parseInt("1")) {
                                groupid = 0;
                            } else {
                                groupid = jsonObject2.getInt("groupid");
                            }
                            if (jsonObject2.getInt("parentid") == Integer.parseInt("1")) {
                                parentid2 = 0;
                            } else {
                                parentid2 = jsonObject2.getInt("parentid");
                            }
                            String name = jsonObject2.getString("groupname");
                            GroupUserInfo groupInfo = new GroupUserInfo(groupid, name, parentid2, Constants.IS_GROUP);
                            // 1为新增 2为修改 3为删除
                            if (jsonObject2.getInt("optype") == 1) {
                                groupUserDao.insert(groupInfo);
                            } else if (jsonObject2.getInt("optype") == 3) {
                                // Deletes use the raw groupid from the response, without the
                                // 1-to-0 mapping. An optype of 2 is done as a delete followed by
                                // an insert.
                                groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(jsonObject2.getInt("groupid"))});
                            } else if (jsonObject2.getInt("optype") == 2) {
                                groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(jsonObject2.getInt("groupid"))});
                                groupUserDao.insert(groupInfo);
                            }
                        } else if (groupuser == 1) {
                            // A parentid of 1 becomes 0, so the user hangs under the root.
                            parentid = jsonObject2.getInt("parentid");
                            if (parentid == Integer.parseInt("1")) {
                                parentid = 0;
                            }
                            String name = jsonObject2.getString("username");
                            String useraccount = jsonObject2.getString("userAccount");
                            // Users from the update are stored with a fixed id of 100000 and an
                            // empty image path. Deletes and updates find user rows by account
                            // instead of by id.
                            GroupUserInfo applist = new GroupUserInfo(100000, name,
                                    parentid, useraccount, Constants.IS_USER, "");
                            if (jsonObject2.getInt("optype") == 1) {
                                groupUserDao.insert(applist);
                            } else if (jsonObject2.getInt("optype") == 3) {
                                groupUserDao.delete("user_account=?", new String[]{useraccount});
                            } else if (jsonObject2.getInt("optype") == 2) {
                                groupUserDao.delete("user_account=?", new String[]{useraccount});
                                groupUserDao.insert(applist);
                            }
                        }
                    }
                    mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                    SharedPreferences.Editor editor = mPref.edit();
                    // Saves the server's updatetime, in milliseconds, formatted in local time, so
                    // the next check asks for changes after it.
                    editor.putString("lastUpdateTime", getMyTime(new Date(updateTime)));
                    editor.putInt("otherPeopleCount", otherPeopleCount);
                    editor.commit();
                    // Counts the rows now in the cache: user_or_group 1 rows are compared with
                    // groupcount and user_or_group 0 rows with peoplecount.
                    int deptCountDb = groupUserDao.queryCount("user_or_group=1", null);
                    int peopleCountDb = groupUserDao.queryCount("user_or_group=0", null);

                    // If either count differs from the server's total, the tree is left as it is.
                    // The rows changed above stay in the database anyway.
                    if (peopleCountDb != peoplecount
                            || deptCountDb != group) {// 数据库的数目与服务器的数目不相符时不刷新树
                    } else {
                        // When both counts match, the tree is rebuilt if mAdapter is null, as
                        // after a pull-to-refresh, and otherwise only rebound.
                        initTreeData2();// 树形第二个初始化方法
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {

            }

            @Override
            public void onFinish() {
            }
        });
    }

    //获取系统 时间
    private String getMyTime(Date date) {
        // Formats with a 24-hour clock and the default time zone. The same pattern is used for
        // every saved lastUpdateTime.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database handle opened in onCreate. A pareUser thread still running after
        // this would use the closed DAO.
        groupUserDao.closeDatabase();
    }
}
