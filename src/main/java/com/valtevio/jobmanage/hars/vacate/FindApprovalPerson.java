/*
 * Lets the user pick people from an organization tree or from a name search, then either returns
 * the picks to the caller, creates a new group chat with them, or invites them into an existing
 * room. Departments and people live in a local table behind GroupUserDao, and the tree is built
 * from it. That table is refreshed either by a full download (getDeptTreeAndUsers, then
 * getUserInfos, then pareUser) or by applying the server changes since the stored lastUpdateTime
 * (checkContstantsUpdate). Work that touches the screen is routed through mHandle. The current
 * picks live in listSelectEd: both click paths edit it, changeDataShow renders it, and okClick
 * consumes it according to the intent extras.
 */
package com.valtevio.jobmanage.hars.vacate;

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

public class FindApprovalPerson extends BaseActivity {
    /**
     * The click attribute of each AbIocView names a public method of this activity that takes a
     * View, so backClick, okClick and resetClick below must keep these names and signatures.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "okClick", id = R.id.btn_ok)
    Button btnOk;
    @AbIocView(click = "resetClick", id = R.id.btn_reset)
    Button btnReset;

    /**
     * Hidden until the search placeholder is tapped; its text drives MyTextWatcher.
     */
    @AbIocView(id = R.id.et_constacts_search)
    EditText etSearch;
    /**
     * Shows the organization tree through mAdapter; pull-to-refresh is used, while loading more is
     * switched off in onCreate.
     */
    @AbIocView(id = R.id.lv_constacts, itemClick = "onConstactsClick")
    CustomListView lvConstacts;
    /**
     * Shows name-search results from mList2; it is visible only while the search text is
     * non-blank, and its item click listener is set in initSearch.
     */
    @AbIocView(id = R.id.lv_constacts2, itemClick = "onConstacts2Click")
    ListView lvConstacts2;
    @AbIocView(click = "llSearchClick", id = R.id.ll_constact_serach)
    LinearLayout llSearch;

    /**
     * Lists the chosen names joined with 、; onCreate gives it a scrolling movement method so a
     * long selection can scroll.
     */
    @AbIocView(id = R.id.tv_constacts_select)
    TextView tvSelect;

    /**
     * Backing list of searchAdapter; it is cleared on every text change and refilled on the main
     * thread with the filtered result.
     */
    private ArrayList<GroupUserInfo> mList2;
    private ConstactsSearchAdapter searchAdapter;

    private ProgressDialog mProgressDialog;
    private GroupUserDao groupUserDao;

    /**
     * Tree adapter over mList. Null means initTreeData2 must rebuild the nodes from the database;
     * non-null means the existing adapter is only rebound.
     */
    private SimpleTreeAdapter3_Vacate<GroupUserInfo2> mAdapter;
    private AbHttpUtil mAbHttpUtil;

    /**
     * Static, so it is shared by every instance of this activity. The search keeps only people
     * whose name contains one of its entries, so an empty list makes every search come back empty.
     */
    public static List<String> personnamelist = new ArrayList<String>();
    /**
     * Tree nodes in display order: the root first at level 0, then its direct children at level 1.
     */
    private ArrayList<GroupUserInfo2> mList;
    /**
     * Current selection, shared by the search click, the tree click, resetClick, changeDataShow
     * and okClick; entries are matched by account when toggled.
     */
    private ArrayList<GroupUserInfo2> listSelectEd;
    /**
     * Created on the main thread without an explicit Looper, so every message is handled there.
     * The background thread in pareUser posts here instead of touching views.
     */
    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The dialog text is fixed here; the string sent with message 0 from
                    // initTreeData2 is not read.
                    showProgressDialog(FindApprovalPerson.this, "正在获取组织人员信息", false);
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
                default:
                    break;
            }
        }
    };

    /**
     * Room JID from the intent. When set, okClick invites into the matching joined room; when null
     * and no picker mode is set, it creates a new room.
     */
    private String roomJid;

    private SharedPreferences mPref;

    /**
     * Mode extras: chaoSong equal to "chaoSong", or comBotree equal to "comBotree", makes okClick
     * return the picks as a result instead of touching chat rooms.
     */
    private String chaoSong, comBotree;

    private TextView tv_title;

    /**
     * Filled by pareUser with the g_u_id of every department row (user_or_group=1) before the
     * people are inserted.
     */
    private List<Integer> deptList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_copy_list);

        // The DAO is opened here and closed in onDestroy. The methods below switch it to
        // startWritableDatabase(true) around bulk inserts and back to false afterwards.
        groupUserDao = new GroupUserDao(this);
        groupUserDao.startWritableDatabase(false);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tvSelect.setMovementMethod(ScrollingMovementMethod.getInstance());
        mList = new ArrayList<GroupUserInfo2>();
        listSelectEd = new ArrayList<GroupUserInfo2>();
        roomJid = getIntent().getStringExtra("roomJid");
        chaoSong = getIntent().getStringExtra("chaoSong");
        comBotree = getIntent().getStringExtra("combotree");
        // The chaoSong extra is tested first, so when both mode extras are present the
        // copy-recipient title wins; with neither, the title is left unchanged.
        if (getIntent() != null && "chaoSong".equals(chaoSong)) {
            tv_title.setText("选择抄送人");
        } else if (getIntent() != null && "comBotree".equals(comBotree)) {
            tv_title.setText("选择配合人员");
        }

        // Builds the tree only from data already stored locally; nothing here downloads the full
        // tree when the table is empty.
        initData();

        // Pull-to-refresh drops the adapter so that the next initTreeData2 rebuilds the nodes,
        // then asks for changes since lastUpdateTime. The header is closed at once, not when the
        // response arrives, and if no time is stored no request is made.
        lvConstacts.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mAdapter = null;
                mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                String lastUpdate = mPref.getString("lastUpdateTime", "");
                if (!TextUtils.isEmpty(lastUpdate)) {
                    checkContstantsUpdate(lastUpdate);
                }
                lvConstacts.onRefreshComplete();

            }
        });
        lvConstacts.setCanLoadMore(false);// 设置是否可以继续加载数据
        initSearch();

    }

    /**
     * Walks up the parent chain from parentId. The one-element seed list only makes the loop
     * start; each pass loads the row whose g_u_id equals the current id and moves to its parent,
     * and the loop stops at an id with no row. The top id reached is neither returned nor stored.
     */
    public void getorgname(int parentId) {
        List<GroupUserInfo> list = new ArrayList<GroupUserInfo>();
        list.add(new GroupUserInfo());
        while (list.size() > 0) {
            list = groupUserDao.queryList("g_u_id =" + parentId, null);
            if (list.size() > 0) {
                parentId = list.get(0).getParentId();
            }
        }
    }

    private void initSearch() {
        mList2 = new ArrayList<GroupUserInfo>();
        searchAdapter = new ConstactsSearchAdapter(this, mList2);
        lvConstacts2.setAdapter(searchAdapter);
        lvConstacts2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Account and name are read back from the row's text views, while the image path
                // comes from the adapter item at the same position; a row missing either text is
                // rejected with a toast.
                String account = ((TextView) view.findViewById(R.id.id_constact_account)).getText().toString().trim();
                String name = ((TextView) view.findViewById(R.id.id_constact_name)).getText().toString().trim();
                String imagePath = ((GroupUserInfo) searchAdapter.getItem(position)).getUserImagePath();
                if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(name)) {
                    GroupUserInfo2 member = new GroupUserInfo2();

                    member.setUserAccount(account);
                    member.setName(name);
                    member.setUserImagePath(imagePath);

                    int len = listSelectEd.size();

                    // 已选中则取消选择，否则加入选择
                    int tag = 0;
                    // Walks backwards so that removing an entry does not shift the ones still to
                    // be checked, and every entry with that account is removed. Example: with
                    // picks [a1, b1], clicking a1 leaves [b1], while clicking c1 gives [a1, b1,
                    // c1], so search allows several picks.
                    for (int i = len - 1; i >= 0; i--) {
                        if (listSelectEd.get(i).getUserAccount().equals(member.getUserAccount())) {

                            listSelectEd.remove(listSelectEd.get(i));
                            tag = 1;
                        }
                    }
                    if (tag == 0) {
                        listSelectEd.add(member);
                        Log.d("TAG", "111");
                    }
                    changeDataShow();
                } else {
                    AbToastUtil.showToast(getApplicationContext(), "该人员信息异常");
                }

            }
        });

        // Tapping the placeholder swaps it for the edit field and focuses it. The focus listener
        // below swaps back only when the field loses focus while blank, so typed text keeps the
        // field open.
        llSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                llSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus && TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.addTextChangedListener(new MyTextWatcher());
    }

    private void initData() {
        // Both department and person rows must exist (counted with Constants.IS_GROUP and IS_USER)
        // before the tree is built and the incremental update is requested. With an empty table
        // nothing is shown and no download starts here.
        final int deptCount = groupUserDao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        final int userCount = groupUserDao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        if (deptCount > 0 && userCount > 0) {
            initTreeData2();
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            String lastUpdate = mPref.getString("lastUpdateTime", "");
            if (!TextUtils.isEmpty(lastUpdate)) {
                checkContstantsUpdate(lastUpdate);
            }
        }
    }

    /**
     * 初始化目录树
     **/
    private void initTreeData2() {
        Log.e("init ", "11");
        // Rebuilds only when mAdapter is null; otherwise the current adapter is rebound through
        // message 3 without rereading the database. Both branches end by posting 3, so bindData
        // always follows.
        if (mAdapter == null) {
            mHandle.obtainMessage(0, "正在初始化组织人员树").sendToTarget();
            //读取本地的组织人员信息生成树型目录
            try {
                // The root row has g_u_id 0, which is what server id 1 is stored as. The second
                // query returns rows directly under it with user_or_group=0 (people, as pareUser
                // stores them), and the third returns user_or_group=1 rows (departments). Example:
                // a department sent with parentId 1 is stored with parent_id 0, so it lands in the
                // third query.
                ArrayList<GroupUserInfo> rootGroups = (ArrayList<GroupUserInfo>) groupUserDao.queryList("g_u_id=0", null);
                ArrayList<GroupUserInfo> otherGroups = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=0  order by g_u_id asc", null);
                ArrayList<GroupUserInfo> otherUsers = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=1 order by f_id desc",
                        null);

                int rootGroupsSize = rootGroups.size();
                int otherGroupsSize = otherGroups.size();
                int otherUsersSize = otherUsers.size();

                if (rootGroups != null && rootGroupsSize > 0) {
                    GroupUserInfo rootNode = rootGroups.get(0);
                    GroupUserInfo2 node = new GroupUserInfo2();
                    node.setF_id(rootNode.getF_id());
                    node.setG_u_id(rootNode.getG_u_id());
                    node.setLeaf(false);
                    node.setLevel(0);//设置根节点level为0
                    node.setName(rootNode.getName());
                    node.setParentId(rootNode.getParentId());
                    node.setUserAccount(rootNode.getUserAccount());
                    node.setUserOrGroup(rootNode.getUserOrGroup());
                    node.setUserImagePath(rootNode.getUserImagePath());
                    node.setExpand(true); //根节点默认展开
                    Log.e("initTreeData2: ", node.getName() + "111");
                    Log.e("initTreeData2: ", "11");
                    // mList is cleared only when a root row exists; the root is expanded and
                    // placed first so that its children follow it.
                    mList.clear();
                    mList.add(node);
                    rootGroups.clear();
                }
                if (otherGroups != null && otherGroupsSize > 0) {//添加根节点下的人员

                    for (int i = 0; i < otherGroupsSize; i++) {
                        GroupUserInfo rootNode = otherGroups.get(i);
                        GroupUserInfo2 node = new GroupUserInfo2();
                        node.setF_id(rootNode.getF_id());
                        node.setG_u_id(rootNode.getG_u_id());
                        node.setLeaf(true);//设置人员节点为叶子节点
                        node.setExpand(false);
                        node.setLevel(1);//设置人员节点level为1
                        node.setName(rootNode.getName());
                        node.setParentId(rootNode.getParentId());
                        node.setUserAccount(rootNode.getUserAccount());
                        node.setUserOrGroup(rootNode.getUserOrGroup());
                        node.setUserImagePath(rootNode.getUserImagePath());

                        mList.add(node);
                        Log.e("initTreeData21: ", node.getName());
                    }
                    otherGroups.clear();
                }
                // Each department under the root costs one count query on parent_id, and a
                // department with no child rows is marked as a leaf.
                if (otherUsers != null && otherUsersSize > 0) {
                    for (int i = 0; i < otherUsersSize; i++) {
                        GroupUserInfo rootNode = otherUsers.get(i);
                        GroupUserInfo2 node = new GroupUserInfo2();
                        node.setF_id(rootNode.getF_id());
                        node.setG_u_id(rootNode.getG_u_id());
                        //查询部门下是否还有子节点

                        groupUserDao.startReadableDatabase();
                        int count = groupUserDao.queryCount("parent_id=?", new String[]{String.valueOf(rootNode.getG_u_id())});
                        if (count > 0) {
                            node.setLeaf(false);//有子节点的部门不是叶子节点
                        } else {
                            node.setLeaf(true);//没有子节点的部门是叶子节点
                        }
                        node.setExpand(false);
                        node.setLevel(1);//设置部门节点level为1
                        node.setName(rootNode.getName());
                        node.setParentId(rootNode.getParentId());
                        node.setUserAccount(rootNode.getUserAccount());
                        node.setUserOrGroup(rootNode.getUserOrGroup());
                        node.setUserImagePath(rootNode.getUserImagePath());
                        Log.e("initTreeData23: ", node.getName());

                        mList.add(node);
                    }
                    otherUsers.clear();
                }
                mAdapter = new SimpleTreeAdapter3_Vacate<GroupUserInfo2>(lvConstacts, this, mList, 1);

            } catch (Exception ex) {
                // A failure is only logged. Message 3 is still posted below, so bindData runs with
                // whatever mAdapter holds.
                Log.d("###", ex.getMessage());
            }
            mHandle.obtainMessage(3).sendToTarget();
        } else {
            mHandle.obtainMessage(3).sendToTarget();
        }
    }

    /**
     * 获取组织人员树
     */
    private void getDeptTreeAndUsers() {
        //删除所有组织和人员
        groupUserDao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        // Together with the delete above, this empties every department and person row before the
        // request is sent, so if the request fails the table stays empty until another load.
        groupUserDao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        mHandle.obtainMessage(0).sendToTarget();
        String urlencod = "https://hr.company.example//JobManagerController2/getJobManagerDeptTree";
        // Sent as level 100, deptId 1, isGetParent false, plus the logged-in account; the
        // 10-second timeout is set on the shared AbHttpUtil instance.
        AbRequestParams params = new AbRequestParams();
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(urlencod, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(FindApprovalPerson.this, "无法获取组织信息,请刷新");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The dialog is closed first; getUserInfos reopens it with message 0 for the
                // second request.
                mHandle.obtainMessage(1).sendToTarget();
                Log.d("######", "获取组织返回结果" + content);
                try {
                    JSONObject result = new JSONObject(content);
                    JSONArray depts = result.getJSONArray("treeNodes");
                    groupUserDao.startWritableDatabase(true);

                    int nodeCount = depts.length();
                    for (int i = 0; i < nodeCount; ++i) {
                        // A malformed node is skipped silently by the inner catch, and the
                        // remaining nodes are still stored.
                        try {
                            JSONObject group = depts.getJSONObject(i);
                            //id,name,parentId
                            int group_id, parent_group_id;
                            // Server id 1 is stored as 0 for both a node and a parent, so the top
                            // node becomes the g_u_id=0 root that initTreeData2 looks for.
                            // Example: {id:1} becomes g_u_id 0, and {id:7, parentId:1} becomes
                            // g_u_id 7 under parent 0.
                            if (group.getInt("id") == Integer.parseInt("1")) {
                                group_id = 0;

                            } else {
                                group_id = group.getInt("id");

                            }
                            if (group.getInt("parentId") == Integer.parseInt("1")) {
                                parent_group_id = 0;
                            } else {
                                parent_group_id = group.getInt("parentId");

                            }
                            if (group_id == 63) {
                                Log.d("###", "deptId" + i);
                            }
                            String name = group.getString("name");
                            // The trailing 1 marks the row as a department, matching the
                            // user_or_group=1 queries in this class.
                            GroupUserInfo g = new GroupUserInfo(group_id, name, parent_group_id, 1);
                            groupUserDao.insert(g);
                        } catch (Exception err1) {
                        }
                    }

                    // The DAO is closed after the bulk insert and reopened with false before the
                    // people request starts.
                    groupUserDao.closeDatabase();//关闭数据库
                    groupUserDao.startWritableDatabase(false);
                    //存完树了，去拿人员
                    getUserInfos();
                } catch (Exception ex) {
                    AbToastUtil.showToast(FindApprovalPerson.this, "获取到的组织数据存在异常");
                }
            }

        });

    }

    /**
     * Second half of the full reload: fetches all staff for the current account and hands the raw
     * body to pareUser.
     */
    private void getUserInfos() {
        mHandle.obtainMessage(0).sendToTarget();
        String urlencod = "https://hr.company.example//JobManagerController2/getStaffAll";
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        UserBean userBean = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", userBean.account);
        mAbHttpUtil.post(urlencod, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(FindApprovalPerson.this, "无法获取人员信息，请刷新");
            }

            @Override
            public void onSuccess(int statusCode, final String content) {
                // Parsing and inserting run on a new thread, and pareUser reports back only
                // through mHandle and showToastInThread. The dialog opened in getUserInfos stays
                // up until pareUser posts 1.
                Log.d("###", "获取到的人员数据：" + content);

                //存人员，存完全部人员，setAdapter。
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
     * Expects a JSON array of staff objects with deptid, username, userAccount and filecontent. A
     * body that is not an array falls to the outer catch, which shows a toast; message 1 is posted
     * in every case, so the dialog always closes.
     */
    private void pareUser(String content) {
        try {
            JSONArray user_arr = new JSONArray(content);
            int len2 = user_arr.length();
            groupUserDao.startWritableDatabase(true);

            // Collects the g_u_id of every department row into deptList; nothing later in this
            // method reads it.
            ArrayList<GroupUserInfo> dtoList = (ArrayList<GroupUserInfo>) groupUserDao.queryList("user_or_group=?",
                    new String[]{String.valueOf(1)});
            int sizeList = dtoList.size();
            //deptList存储所有的部门ID
            deptList = new ArrayList<Integer>();
            for (int i1 = 0; i1 < sizeList; ++i1) {
                GroupUserInfo groupUserInfo = dtoList.get(i1);
                deptList.add(groupUserInfo.getG_u_id());
            }
            for (int i = 0; i < len2; ++i) {
                try {
                    JSONObject user_temp = user_arr.getJSONObject(i);
                    String deptidStr = user_temp.getString("deptid");
                    String username = user_temp.getString("username");
                    String account = user_temp.getString("userAccount");
                    String filecontent = user_temp.getString("filecontent");
                    // Department id "1" maps to 0, matching how getDeptTreeAndUsers stores the
                    // root.
                    if (!TextUtils.isEmpty(deptidStr)
                            && deptidStr.equals("1")) {
                        deptidStr = "0";
                    }

                    // People get g_u_id 10000 plus their index in the array, so the third entry
                    // gets 10002; the 0 marks a person row. A deptid that is not a number makes
                    // Integer.valueOf throw, and the inner catch skips just that person.
                    GroupUserInfo gutemp = new GroupUserInfo(10000 + i, username, Integer.valueOf(deptidStr), account, 0, filecontent);
                    groupUserDao.insert(gutemp);
                } catch (Exception err2) {
                }
            }
            groupUserDao.closeDatabase();
            groupUserDao.startWritableDatabase(false);
            // lastUpdateTime becomes the device's current time, and later incremental updates ask
            // for changes since then. Message 2 then runs initTreeData2 on the main thread, which
            // reads the database only when mAdapter is null.
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            SharedPreferences.Editor edit = mPref.edit();
            edit.putString("lastUpdateTime", getMyTime(new Date()));
            edit.commit();
            mHandle.obtainMessage(2).sendToTarget();
        } catch (Exception ex) {
            AbToastUtil.showToastInThread(FindApprovalPerson.this, "获取人员信息异常");
        }
        mHandle.obtainMessage(1).sendToTarget();
    }

    /**
     * Reached only through message 3. Sets mAdapter on the tree list, creates an adapter over
     * mList if none exists, attaches the node click handler, then closes the dialog with message
     * 1.
     */
    private void bindData() {
        lvConstacts.setAdapter(mAdapter);
        Log.e("bindData: ", mList.size() + "");
        if (mAdapter == null) {
            try {
                mAdapter = new SimpleTreeAdapter3_Vacate<GroupUserInfo2>(lvConstacts, this, mList, 1);
            } catch (Exception e) {

            }
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter3_Vacate.OnTreeNodeClickListener() {
            @Override
            public void onClick(GroupUserInfo2 node, int position) {
                Log.d("###", "点击了用户：" + node.toString());
                int len = listSelectEd.size();

                //判断是否选择了自己
                int tag = 0;
                // A node whose name equals the logged-in user's name is refused; the test compares
                // display names, not accounts.
                if (Utils.readOAuth(FindApprovalPerson.this).name.equals(node.getName())) {
                    AbToastUtil.showToast(FindApprovalPerson.this, "配合人员不能选择自己!");
                    return;
                }
                // Tree clicks keep at most one pick: clicking an account that is already picked
                // removes it, and any other node replaces the whole selection. Example: with picks
                // [a1, b1] from search, a tree click on c1 gives [c1], and clicking c1 again gives
                // [].
                for (int i = len - 1; i >= 0; i--) {
                    if (listSelectEd.get(i).getUserAccount().equals(node.getUserAccount())) {
                        tag = 1;
                        listSelectEd.remove(listSelectEd.get(i));
                    }
                }
                if (tag == 0) {
                    listSelectEd.clear();
                    listSelectEd.add(node);
                    Log.d("CWF", "2222" + node.getName());
                }
                changeDataShow();
            }
        });
        mHandle.obtainMessage(1).sendToTarget();

    }

    private void changeDataShow() {
        // The label shows the pick count, and names are joined with 、, so [A, B, C] gives A、B、C.
        // The separator depends on whether the builder is still empty, so after a leading empty
        // name the next name follows without 、.
        btnOk.setText("确定" + "(" + listSelectEd.size() + ")");
        StringBuilder sb = new StringBuilder();
        int len = listSelectEd.size();
        for (int i = 0; i < len; i++) {
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(listSelectEd.get(i).getName());
            } else {
                sb.append("、" + listSelectEd.get(i).getName());
            }
        }
        tvSelect.setText(sb.toString());
        // With no picks, OK is greyed out and disabled and reset is hidden; any pick enables OK
        // and shows reset.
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
     * 打开进度框
     *
     * @param cx
     * @param message
     * @param isCanCancel
     */
    public void showProgressDialog(Context cx, String message, boolean isCanCancel) {
        // 实例new出ProgressDialog对象
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(cx);

        // An existing dialog is reused, so cx only matters when a new one is made; cancelability
        // and message are reapplied on every call.
        mProgressDialog.setCancelable(isCanCancel);

        mProgressDialog.setCanceledOnTouchOutside(isCanCancel);
        mProgressDialog.setMessage(message);

        mProgressDialog.show();
    }

    /**
     * 关闭进度框
     */
    public void cancelProgressDialog() {
        // The dialog is dropped after it is dismissed, so the next show builds a new one; with no
        // dialog this does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Finishes without calling setResult, so the caller gets the default cancelled result.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * Three modes, checked in order: a picker mode from the intent returns the picks, a null
     * roomJid creates a new room, and otherwise the picks are invited into the room named by
     * roomJid.
     */
    public void okClick(View view) {
        if ("chaoSong".equals(chaoSong) || "comBotree".equals(comBotree)) {
            Intent intent = new Intent(FindApprovalPerson.this, SubmitVacateActivity.class);
            Bundle bundle = new Bundle();
            String name = "";
            String account = "";
            // Names and accounts are joined with commas in the same order, so [A/a1, B/b1] gives
            // name "A,B" and account "a1,b1"; no picks give two empty strings. The result code is
            // 1.
            for (int i = 0; i < listSelectEd.size(); i++) {
                if (i < listSelectEd.size() - 1) {
                    name += listSelectEd.get(i).getName() + ",";
                    account += listSelectEd.get(i).getUserAccount() + ",";
                } else {
                    name += listSelectEd.get(i).getName();
                    account += listSelectEd.get(i).getUserAccount();
                }
            }
            intent.putExtra("name", name);
            intent.putExtra("account", account);
            setResult(1, intent);
            finish();
        } else if (roomJid == null) {
            String from;
            String own = null;
            Collection<HostedRoom> roomList = null;
            // A missing or disconnected XMPP connection stops here with a toast, before any room
            // is made.
            if (MsfService.getInstance().mXMPPConnection == null
                    || !MsfService.getInstance().mXMPPConnection.isConnected()) {
                AbToastUtil.showToast(FindApprovalPerson.this, "已从聊天服务器断开连接");
                return;
            } else {
                // from starts as the part of the connection user before @. It is replaced by the
                // display name of a person row with that account when one exists, and it prefixes
                // the room name and the invite text.
                from = MsfService.getInstance().mXMPPConnection.getUser().split("@")[0];
                own = MsfService.getInstance().mXMPPConnection.getUser().split("@")[0];
                List<GroupUserInfo> listUser = groupUserDao.queryList("user_account=? and user_or_group=0",
                        new String[]{own});
                if (listUser != null && listUser.size() > 0) {
                    GroupUserInfo g = listUser.get(0);
                    from = g.getName();
                }
            }
            MultiUserChat mu;
            try {
                StringBuilder roomnamebuilder = new StringBuilder();
                // The room name is the creator plus at most three picks, with ... appended when
                // there are more than three. Example: from X with [A, B, C, D] gives X、A、B、C...;
                // with [A, B] it gives X、A、B.
                if (listSelectEd.size() > 3) {
                    roomnamebuilder.append(from);
                    roomnamebuilder.append("、" + listSelectEd.get(0).getName());
                    roomnamebuilder.append("、" + listSelectEd.get(1).getName());
                    roomnamebuilder.append("、" + listSelectEd.get(2).getName());
                    roomnamebuilder.append("...");

                } else {
                    roomnamebuilder.append(from);
                    int len = listSelectEd.size();
                    for (int i = 0; i < len; i++) {
                        roomnamebuilder.append("、" + listSelectEd.get(i).getName());
                    }


                }
                String roomName = roomnamebuilder.toString();
                // The room id is the current time in whole seconds minus a fixed offset, written
                // as a decimal string.
                String roomID = String.valueOf(new Date().getTime() / 1000 - 1404218190);
                mu = RoomManager.getInstance().createRoom(roomID, roomName);

            } catch (XMPPException e) {

                AbToastUtil.showToast(getApplicationContext(), "创建群失败");
                e.printStackTrace();
                return;
            }
            // A null room is handled like a thrown XMPPException: a toast, and the screen stays
            // open.
            if (mu == null) {
                AbToastUtil.showToast(getApplicationContext(), "创建群失败");
                return;
            }

            try {
                UserBean bean = Utils.readOAuth(FindApprovalPerson.this);
                // Joins with the local part of the connection user as nickname and the stored
                // account as the second argument of MultiUserChat.join.
                mu.join(MsfService.getInstance().mXMPPConnection.getUser().split("@")[0], bean.account);
            } catch (XMPPException e) {
                AbToastUtil.showToast(getApplicationContext(), "创建群异常");
                e.printStackTrace();
                return;
            }

            int len = listSelectEd.size();
            String own2 = null;
            // Each pick is invited by its account plus a fixed domain and resource suffix, and a
            // pick whose full address equals the connection's own user is skipped. The connection
            // is rechecked for each pick, so a pick is skipped without notice if it has dropped.
            for (int i = 0; i < len; i++) {
                GroupUserInfo2 groupUserInfo = listSelectEd.get(i);
                if (MsfService.getInstance().mXMPPConnection != null
                        && MsfService.getInstance().mXMPPConnection.isConnected()) {
                    own2 = MsfService.getInstance().mXMPPConnection.getUser();
                    //避免自己邀请自己
                    if (MsfService.getInstance().mXMPPConnection.getUser() != null
                            && !own2.equals(groupUserInfo.getUserAccount() + "@chat.example/Smack")) {
                        mu.invite(groupUserInfo.getUserAccount() + "@chat.example/Smack", from + "邀请您加入群聊");
                    }
                }
            }
            String jid;
            try {

                // Lists the hosted rooms on the conference service and records the new room in
                // Const.mList as a Room2 when a JID matches. A failure here is only logged, and
                // the room is still reported as created.
                roomList = MultiUserChat.getHostedRooms(MsfService.getInstance().mXMPPConnection,
                        "conference.chat.example");
                for (HostedRoom hostroom : roomList) {
                    jid = hostroom.getJid();
                    String room = mu.getRoom();
                    if (jid.equals(room)) {
                        Room2 r = new Room2(hostroom.getName(), "", hostroom.getJid());
                        Const.mList.add(r);
                    }
                }
            } catch (XMPPException e) {
                e.printStackTrace();
            }
            MsfService.getInstance().addListener();

            AbToastUtil.showToast(getApplicationContext(), "创建成功");
            finish();
        } else {
            // Invite mode: the target room is looked up among the joined rooms in Const.mucList.
            if (Const.mucList == null) {
                AbToastUtil.showToast(FindApprovalPerson.this, "无法连接至服务器");
                return;
            } else {
                int len = Const.mucList.size();
                for (int i = 0; i < len; i++) {
                    MultiUserChat multiUserChat = Const.mucList.get(i);
                    // A joined room matches when its address contains roomJid up to the first /,
                    // so "r1@host/nick" is compared as "r1@host". finish() runs inside the loop
                    // for each matching room; if none matches, the activity stays open and nothing
                    // is sent.
                    if (multiUserChat.getRoom().contains(roomJid.split("\\/")[0])) {
                        int len2 = listSelectEd.size();
                        for (int j = 0; j < len2; j++) {
                            GroupUserInfo2 groupUserInfo = listSelectEd.get(j);
                            if (MsfService.getInstance().mXMPPConnection != null
                                    && MsfService.getInstance().mXMPPConnection.isConnected()) {
                                //防止自己邀请自己发给自己
                                //邀请的人名必须包括域名
                                String own = MsfService.getInstance().mXMPPConnection.getUser();
                                if (MsfService.getInstance().mXMPPConnection.getUser() != null
                                        && !own.equals(groupUserInfo.getUserAccount() + "@chat.example/Smack")) {

                                    multiUserChat.invite(groupUserInfo.getUserAccount() + "@chat.example/Smack",
                                            MsfService.getInstance().mXMPPConnection.getUser().split("@")[0] + "邀请您加入群聊");


                                }
                            }

                        }
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Clears every pick and refreshes the label, the selected-names text and the buttons.
     */
    public void resetClick(View view) {
        listSelectEd.clear();
        changeDataShow();
    }

    /**
     * Incremental update: posts lastUpdateTime as subDate with the current account. A failed
     * request is ignored, leaving the local table and the stored time untouched.
     */
    private void checkContstantsUpdate(String updateTime) {
        String urlencod = "https://hr.company.example/" + Constants.URL_UPDATE_CONSTANTS;
        AbRequestParams params = new AbRequestParams();
        params.put("subDate", updateTime);
        params.put("user_account", Utils.readOAuth(FindApprovalPerson.this).account);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);

        mAbHttpUtil.post(urlencod, params, new AbStringHttpResponseListener() {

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
                    JSONObject jsonObj = new JSONObject(content);
                    // The response carries the server's update time in milliseconds (it is passed
                    // to new Date), the expected department and person totals, and the change
                    // rows.
                    long updateTime = jsonObj.getLong("updatetime");
                    int groupCountNeed = jsonObj.getInt("groupcount");
                    int peopleCountNeed = jsonObj.getInt("peoplecount");
                    JSONArray groupsAndUsers = jsonObj.getJSONArray("rows");
                    int len = groupsAndUsers.length();
                    mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                    int otherPeople = mPref.getInt("otherPeopleCount", 0);
                    //按操作类型对部门和人员做增加、删除或修改
                    for (int i = 0; i < len; i++) {
                        JSONObject tempObj = groupsAndUsers.getJSONObject(i);
                        // grouporuser 0 is a department row and 1 a person row. optype 1 inserts,
                        // 3 deletes, and 2 deletes then inserts to replace; other values of either
                        // field are ignored.
                        int type = tempObj.getInt("grouporuser");
                        if (type == 0) {
                            int group_id, parent_group_id;
                            // Id 1 maps to 0 for the stored row, as in getDeptTreeAndUsers.
                            if (tempObj.getInt("groupid") == Integer.parseInt("1")) {
                                group_id = 0;

                            } else {
                                group_id = tempObj.getInt("groupid");
                            }
                            if (tempObj.getInt("parentid") == Integer.parseInt("1")) {
                                parent_group_id = 0;
                            } else {
                                parent_group_id = tempObj.getInt("parentid");
                            }
                            String name = tempObj.getString("groupname");


                            GroupUserInfo g = new GroupUserInfo(group_id, name, parent_group_id, 1);
                            int carrType = tempObj.getInt("optype");
                            if (carrType == 1) {
                                //增加
                                groupUserDao.insert(g);
                            } else if (carrType == 3) {
                                groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(tempObj.getInt("groupid"))});
                            } else if (carrType == 2) {
                                groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(tempObj.getInt("groupid"))});
                                groupUserDao.insert(g);
                            }


                        } else if (type == 1) {
                            int deptId = tempObj.getInt("parentid");
                            if (deptId == Integer.parseInt("1")) {
                                deptId = 0;
                            }
                            String userName = tempObj.getString("username");
                            String userAccount = tempObj.getString("userAccount");
                            // Every person added here gets g_u_id 100000 and an empty image path;
                            // these rows are found and deleted by user_account, not by id.
                            GroupUserInfo gutemp = new GroupUserInfo(100000, userName, Integer.valueOf(deptId), userAccount, 0, "");
                            //人员增加
                            int carrType = tempObj.getInt("optype");
                            if (carrType == 1) {
                                //增加
                                groupUserDao.insert(gutemp);
                            } else if (carrType == 3) {
                                groupUserDao.delete("user_account=?", new String[]{userAccount});
                            } else if (carrType == 2) {
                                groupUserDao.delete("user_account=?", new String[]{userAccount});
                                groupUserDao.insert(gutemp);
                            }
                        }
                    }

                    // The stored time becomes the server's time as formatted by getMyTime, and
                    // otherPeopleCount is written back with the value read before the loop.
                    mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                    SharedPreferences.Editor edit = mPref.edit();
                    edit.putString("lastUpdateTime", getMyTime(new Date(updateTime)));
                    edit.putInt("otherPeopleCount", otherPeople);
                    edit.commit();

                    //判断是不是当前的用户部门和人数
                    int deptCount = groupUserDao.queryCount("user_or_group=1", null);
                    int peopleCount = groupUserDao.queryCount("user_or_group=0", null);
                    if (deptCount == groupCountNeed && peopleCount == peopleCountNeed) {
                        initTreeData2();
                    }
                } catch (JSONException ex) {


                }

            }
        });


    }


    /**
     * Produces a 24-hour timestamp in the device's default time zone; this string is stored as
     * lastUpdateTime and later sent as subDate.
     */
    private String getMyTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);

    }


    /**
     * Closes the DAO database opened in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        groupUserDao.closeDatabase();
    }


    /**
     * Each non-blank edit starts its own search thread; a blank text clears the results, hides
     * their list and shows the tree again.
     */
    class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(final Editable editable) {

            if (TextUtils.isEmpty(editable.toString().trim())) {
                mList2.clear();
                searchAdapter.notifyDataSetChanged();
                lvConstacts2.setVisibility(View.GONE);
                lvConstacts.setVisibility(View.VISIBLE);

            } else {
                mList2.clear();
                searchAdapter.notifyDataSetChanged();
                lvConstacts2.setVisibility(View.VISIBLE);
                lvConstacts.setVisibility(View.GONE);
                // The dialog is shared across keystrokes, so the first search to finish closes it
                // even while later ones are still running.
                showProgressDialog(FindApprovalPerson.this, "搜索中", false);
                final String key = editable.toString().trim();
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Only person rows are searched, with the trimmed text as a substring
                        // pattern, so key 张 becomes %张%. The query runs on the search thread.
                        List<GroupUserInfo> listSearch = groupUserDao.queryList("user_or_group=? and name like ?",
                                new String[]{String.valueOf(0), "%" + key + "%"});
                        final List<GroupUserInfo> listSearch2 = new ArrayList<GroupUserInfo>();

                        Log.e("ss", "ss");
                        // 只保留指定的审批人员
                        for (GroupUserInfo groupUserInfo : listSearch) {
                            // Search results are narrowed, as the tree is, to people whose name
                            // contains a name of the approver list (personnamelist).
                            for (String approver : personnamelist) {
                                if (groupUserInfo.getName().contains(approver)) {
                                    listSearch2.add(groupUserInfo);
                                    break;
                                }
                            }
                        }

                        // The results replace the adapter's list on the main thread, and only
                        // when the search text is still the one this search was run for.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (key.equals(etSearch.getText().toString().trim())) {
                                    mList2.clear();
                                    mList2.addAll(listSearch2);
                                }
                                // The dialog closes and the list is refreshed even when the
                                // results are discarded.
                                cancelProgressDialog();
                                searchAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                }).start();
            }
        }
    }

    /**
     * Returns false for every argument; u is not read.
     */
    private boolean checkPerson(GroupUserInfo u) {

        return false;
    }
}
