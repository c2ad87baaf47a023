/*
 * Lets the user pick people from an organisation tree kept in a local database, then either
 * returns their names and accounts to FlowActivity or uses them to create a chat room or invite
 * people into an existing one. onCreate records the logged-in user's department and every
 * department above it in nameList. initData then builds the tree from the database and asks the
 * server for changes since the last saved update time. Work that ends on a background thread
 * reaches the UI through mHandle, whose codes 0 to 3 show the progress dialog, hide it, rebuild
 * the tree and bind the adapter. listSelectEd holds the choice; tree clicks, search clicks and
 * reset change it, and changeDataShow shows it.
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
import com.valtevio.jobmanage.chat.tree2.SimpleTreeAdapter3;
import com.valtevio.jobmanage.chat.tree2.TreeListViewAdapter3;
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

public class CopyListActivity2 extends BaseActivity {

    /**
     * Names of the user's own department and the departments above it, filled by the parent walk
     * in onCreate. initTreeData2 keeps only top-level groups whose name is in this list. The list
     * is static, so every instance shares it, and each onCreate clears it first.
     */
    public static List<String> nameList = new ArrayList<String>();
    /**
     * The click and itemClick attributes name handler methods of this class as strings, so
     * renaming backClick, okClick or resetClick means changing these strings too.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "okClick", id = R.id.btn_ok)
    Button btnOk;
    @AbIocView(click = "resetClick", id = R.id.btn_reset)
    Button btnReset;
    /**
     * Tree list with pull-to-refresh. It is hidden while the search box holds text, and the result
     * list lvConstacts2 is shown in its place.
     */
    @AbIocView(id = R.id.lv_constacts, itemClick = "onConstactsClick")
    CustomListView lvConstacts;
    @AbIocView(click = "llSearchClick", id = R.id.ll_constact_serach)
    LinearLayout llSearch;
    @AbIocView(id = R.id.et_constacts_search)
    EditText etSearch;
    // 搜索
    @AbIocView(id = R.id.lv_constacts2, itemClick = "onConstacts2Click")
    ListView lvConstacts2;
    /**
     * Lists the chosen names joined by "、", written by changeDataShow.
     */
    @AbIocView(id = R.id.tv_constacts_select)
    TextView tvSelect;
    /**
     * Opened for writing in onCreate and closed in onDestroy. The network paths close it and
     * reopen it around each bulk insert.
     */
    private GroupUserDao groupUserDao;
    /**
     * Flat node list for the tree adapter: the root node first, then top-level users, then the
     * top-level groups that pass the nameList filter.
     */
    private ArrayList<GroupUserInfo2> mList;
    /**
     * Search results. They are replaced only on the UI thread and only when the query still
     * matches the text in the box.
     */
    private ArrayList<GroupUserInfo> mList2;
    private ConstactsSearchAdapter searchAdapter;
    private AbHttpUtil mAbHttpUtil;
    /**
     * The user's department id. The parent walk starts from it, and checkPerson admits only users
     * whose parent id equals it.
     */
    private int deptId;
    private String deptName;
    private TextView tv_title;
    private SharedPreferences mPref;
    /**
     * Together with comBotree and roomJid, this intent extra picks what okClick does: return the
     * selection to the caller, create a new room, or invite into the room named by roomJid.
     */
    private String chaoSong;
    private String comBotree;
    private String roomJid;

    private ProgressDialog mProgressDialog;

    /**
     * Filled by pareUser with the g_u_id of every stored group before the users are inserted.
     */
    private List<Integer> deptList;
    /**
     * A null value means the tree must be rebuilt. initTreeData2 builds a new adapter only when
     * this is null, and pull-to-refresh sets it to null.
     */
    private SimpleTreeAdapter3<GroupUserInfo2> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAbContentView(R.layout.activity_copy_list);

        // The list is static, so without this clear the names from an earlier instance would still
        // be there.
        nameList.clear();

        groupUserDao = new GroupUserDao(this);
        // The flag is false here and after each bulk insert, and true only while network results
        // are inserted in bulk.
        groupUserDao.startWritableDatabase(false);

        deptId = Utils.readOAuth(this).deptId;
        deptName = Utils.readOAuth(this).deptLev;

        // 沿上级部门逐级查找，记录所有上级部门名称
        int lastid = deptId;
        // The list starts with one placeholder entry so the loop body runs at least once. The walk
        // ends when a looked-up id has no row or is its own parent, so a longer chain of parent ids
        // that loops back on itself would never end.
        List<GroupUserInfo> dep=new ArrayList<GroupUserInfo>();
        dep.add(new GroupUserInfo());
        while (dep.size()>0) {
            // Example: the user is in department 5, row 5 has parent 3, row 3 has parent 0, and
            // row 0 has parent 0. Row 5 is queried: its parent 3 is not 5, so row 5's name is
            // added. Row 3 adds its own name in the same way. Row 0 adds its name, and because its
            // parent equals the id just queried, the loop breaks. nameList ends up holding the
            // names of rows 5, 3 and 0.
            dep=groupUserDao.queryList("g_u_id="+lastid, null);
            if (dep.size()>0){
                int currentId = lastid;
                lastid=dep.get(0).getParentId();
                // A name is skipped only when the parent id just read equals the starting
                // department id.
                if (lastid!=deptId){
                    nameList.add(dep.get(0).getName());
                }
                if (lastid==currentId){
                    break;
                }
            }
        }


        tv_title = (TextView) findViewById(R.id.tv_title);

        // Lets the selection text scroll inside the view once it outgrows its height.
        tvSelect.setMovementMethod(ScrollingMovementMethod.getInstance());
        mList = new ArrayList<GroupUserInfo2>();
        // Must exist before initData runs, because the tree click listener and changeDataShow read
        // it.
        listSelectEd = new ArrayList<GroupUserInfo2>();

        roomJid = getIntent().getStringExtra("roomJid");
        chaoSong = getIntent().getStringExtra("chaoSong");
        comBotree = getIntent().getStringExtra("combotree");

        // If neither extra matches, the title keeps the text from the layout.
        if ((this.getIntent() != null) && "chaoSong".equals(chaoSong)) {
            tv_title.setText("选择抄送人");
        } else if ((this.getIntent() != null) && "comBotree".equals(comBotree))
            tv_title.setText("选择配合人员");

        initData();

        // Clearing mAdapter lets an update check whose counts match rebuild the tree. The update
        // request runs asynchronously, and the refresh indicator is closed right away without
        // waiting for it.
        lvConstacts.setOnRefreshListener(new CustomListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mAdapter = null;
                mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                String lastUpdate = mPref.getString("lastUpdateTime", "");
                // 如果不为空，则进行检测
                if (!TextUtils.isEmpty(lastUpdate)) {
                    checkContstantsUpdate(lastUpdate);
                }
                lvConstacts.onRefreshComplete();// 完成刷新
            }
        });

        // Only pull-down refresh is used; this list never loads more pages.
        lvConstacts.setCanLoadMore(false);
        initSearch();
    }

    /**
     * Binds the search list to mList2 and wires the search box: tapping the placeholder reveals
     * the edit field, losing focus with empty text brings the placeholder back, and typing runs
     * the search.
     */
    private void initSearch() {
        mList2 = new ArrayList<GroupUserInfo>();
        searchAdapter = new ConstactsSearchAdapter(this, mList2);
        lvConstacts2.setAdapter(searchAdapter);

        lvConstacts2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The account and name are read from the row's text views, and only the image path
                // is taken from the adapter item.
                TextView userAccount = (TextView) view.findViewById(R.id.id_constact_account);
                TextView userName = (TextView) view.findViewById(R.id.id_constact_name);

                String userAcc = userAccount.getText().toString().trim();
                String name = userName.getText().toString().trim();
                String userImagePath = ((GroupUserInfo) searchAdapter.getItem(position)).getUserImagePath();
                // 防止数据为空

                if (TextUtils.isEmpty(userAcc) || TextUtils.isEmpty(name)) {
                    AbToastUtil.showToast(getApplicationContext(), "该人员信息异常");
                } else {
                    boolean isExist = false;
                    GroupUserInfo2 user = new GroupUserInfo2();
                    user.setUserAccount(userAcc);
                    user.setName(name);
                    user.setUserImagePath(userImagePath);
                    // A new GroupUserInfo2 is built from the row, so the match against the current
                    // selection is made by account only.
                    int size = listSelectEd.size();

                    // 判断去重，相同的删掉,没有相同的增加
                    for (int i = size - 1; i >= 0; i--) {
                        // Clicking the same person again removes them, so each click toggles. The
                        // loop runs backwards, so a removal never shifts an entry that has not
                        // been checked yet, and every entry with that account is removed.
                        if (listSelectEd.get(i).getUserAccount().equals(user.getUserAccount())) {
                            listSelectEd.remove(listSelectEd.get(i));
                            isExist = true;
                        }
                    }
                    if (!isExist) {
                        listSelectEd.add(user);
                        Log.d("TAG", "111");
                    }

                    changeDataShow();
                }
            }
        });

        llSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                llSearch.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                etSearch.requestFocus();
            }
        });

        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The placeholder comes back only when the field loses focus while empty, so any
                // typed keyword stays visible.
                if (!hasFocus && TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    etSearch.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                }
            }
        });

        etSearch.addTextChangedListener(new MyTextWatcher());
    }

    /**
     * 初始化数据，先显示联系人树
     */
    private void initData() {
        // The tree is built only when the database already holds at least one group and one user.
        // Otherwise this method does nothing, and no adapter is set on the list here.
        int countGroup = groupUserDao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        int countUser = groupUserDao.queryCount("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        if ((countGroup > 0) && (countUser > 0)) {
            initTreeData2();
            // 如果不为空，则进行检测
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            String lastUpdate = mPref.getString("lastUpdateTime", "");
            if (!TextUtils.isEmpty(lastUpdate)) {
                checkContstantsUpdate(lastUpdate);
            }
        }
    }

    /**
     * 初始化组织人员
     */
    private void initTreeData2() {
        Log.e("init ", "11");
        // When an adapter already exists, only message 3 is sent, which rebinds the existing
        // adapter to the list.
        if (mAdapter == null) {
            // The handler ignores the string attached here and shows its own fixed dialog text.
            // Message 1 from bindData closes the dialog.
            mHandle.obtainMessage(0, "正在初始化组织人员树").sendToTarget();

            try {
                // Three queries: the root row with g_u_id 0; rows under the root with
                // user_or_group 0, ordered by g_u_id; and rows under the root with user_or_group
                // 1, ordered by f_id descending.
                ArrayList<GroupUserInfo> mList0 = (ArrayList<GroupUserInfo>) groupUserDao.queryList("g_u_id=0",
                        null);
                ArrayList<GroupUserInfo> mList1 = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=0  order by g_u_id asc",
                        null);
                ArrayList<GroupUserInfo> mList2 = (ArrayList<GroupUserInfo>) groupUserDao.queryList("parent_id=0 and user_or_group=1 order by f_id desc",
                        null);
                int size0 = mList0.size();
                int size1 = mList1.size();
                int size2 = mList2.size();

                // mList is cleared only when a root row exists. Without one, the new nodes are
                // appended to whatever mList already holds.
                if ((mList0 != null) && (size0 > 0)) {
                    GroupUserInfo info = mList0.get(0);
                    GroupUserInfo2 node = new GroupUserInfo2();
                    node.setF_id(info.getF_id());
                    node.setG_u_id(info.getG_u_id());
                    node.setLeaf(false);
                    node.setLevel(0);
                    node.setName(info.getName());
                    node.setParentId(info.getParentId());
                    node.setUserAccount(info.getUserAccount());
                    node.setUserOrGroup(info.getUserOrGroup());
                    node.setUserImagePath(info.getUserImagePath());// 用户头像地址
                    node.setExpand(true);
                    Log.e("initTreeData2: ", node.getName() + "111");
                    Log.e("initTreeData2: ", "11");
                    mList.clear();
                    mList.add(node);
                    mList0.clear();
                }
                // Rows of the first kind become level-1 leaves and are all added.
                if ((mList1 != null) && (size1 > 0)) {
                    for (int i = 0; i < size1; i++) {
                        GroupUserInfo info = mList1.get(i);
                        GroupUserInfo2 node = new GroupUserInfo2();
                        node.setF_id(info.getF_id());
                        node.setG_u_id(info.getG_u_id());
                        node.setLeaf(true);
                        node.setExpand(false);
                        node.setLevel(1);
                        node.setName(info.getName());
                        node.setParentId(info.getParentId());
                        node.setUserAccount(info.getUserAccount());
                        node.setUserOrGroup(info.getUserOrGroup());
                        node.setUserImagePath(info.getUserImagePath());// 用户头像地址
                        mList.add(node);
                        Log.e("initTreeData21: ", node.getName());
                    }
                    mList1.clear();
                }
                // Rows of the second kind are leaves only when no row names them as parent. A row
                // is added only when its name is in nameList, so only the top-level branch holding
                // the user's department appears. Example: if nameList holds the names of rows 5, 3
                // and 0 and row 3 sits under the root, row 3 is the only one added.
                if ((mList2 != null) && (size2 > 0)) {
                    for (int i = 0; i < size2; i++) {
                        GroupUserInfo info = mList2.get(i);
                        GroupUserInfo2 node = new GroupUserInfo2();
                        node.setF_id(info.getF_id());
                        node.setG_u_id(info.getG_u_id());
                        groupUserDao.startReadableDatabase();
                        int countChild = groupUserDao.queryCount("parent_id=?",
                                new String[]{String.valueOf(info.getG_u_id())});

                        if (countChild > 0) {
                            node.setLeaf(false);
                        } else {
                            node.setLeaf(true);
                        }
                        node.setExpand(false);
                        node.setLevel(1);
                        node.setName(info.getName());
                        node.setParentId(info.getParentId());
                        node.setUserAccount(info.getUserAccount());
                        node.setUserOrGroup(info.getUserOrGroup());
                        node.setUserImagePath(info.getUserImagePath());// 用户头像地址
                        Log.e("initTreeData23: ", node.getName());
                        if (nameList.contains(node.getName())){
                            mList.add(node);
                        }
                    }
                    mList2.clear();
                }

                // Any exception while building the tree leaves mAdapter null, and bindData then
                // tries once more to create it.
                mAdapter = new SimpleTreeAdapter3<GroupUserInfo2>(lvConstacts, this, mList,
                        1);
            } catch (Exception e) {
                Log.d("###", e.getMessage());
            }
            // Binding always goes through the handler (code 3), whichever branch ran.
            mHandle.obtainMessage(3).sendToTarget();
        } else {
            mHandle.obtainMessage(3).sendToTarget();
        }
    }

    /**
     * 获取组织信息和人员信息
     */
    private void getDeptTreeAndUsers() {
        groupUserDao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_GROUP)});
        groupUserDao.delete("user_or_group=?", new String[]{String.valueOf(Constants.IS_USER)});
        // Both response callbacks send message 1 to close this dialog, and getUserInfos opens it
        // again.
        mHandle.obtainMessage(0).sendToTarget();
        // 获取组织信息
        AbRequestParams params = new AbRequestParams();
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        UserBean user = Utils.readOAuth(this);
        params.put("user_account", user.account);

        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);// 设置超时为10秒
        String url = "https://hr.example//JobManagerController2/getJobManagerDeptTree";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String url, Throwable content) {
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(CopyListActivity2.this, "无法获取组织信息,请刷新");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mHandle.obtainMessage(1).sendToTarget();
                Log.d("######", "获取组织返回结果" + content);
                try {
                    JSONObject jTree = new JSONObject(content);
                    JSONArray tree = jTree.getJSONArray("treeNodes");
                    // The writable database is reopened with true for the bulk insert, then closed
                    // and reopened with false once the insert ends.
                    groupUserDao.startWritableDatabase(true);
                    int length = tree.length();
                    for (int i = 0; i < length; i++) {
                        try {
                            JSONObject jdept = tree.getJSONObject(i);
                            int deptId;
                            // The server's node id 1 is stored as 0, and a parent id of 1 is
                            // stored as 0 too. This makes the top node the root row that
                            // initTreeData2 looks up with g_u_id=0, and puts its children at
                            // parent_id=0. For example, a node with parentId 1 becomes a top-level
                            // group.
                            if (jdept.getInt("id") == Integer.parseInt("1")) {
                                deptId = 0;
                            } else {
                                deptId = jdept.getInt("id");
                            }

                            int parentid;
                            if (jdept.getInt("parentId") == Integer.parseInt("1")) {
                                parentid = 0;
                            } else {
                                parentid = jdept.getInt("parentId");
                            }

                            if (deptId == 63) {
                                Log.d("###", "deptId" + i);
                            }

                            String deptName = jdept.getString("name");
                            GroupUserInfo info = new GroupUserInfo(deptId, deptName, parentid, Constants.IS_GROUP);
                            groupUserDao.insert(info);
                        } catch (Exception e) {
                            // A node that fails to parse or insert is skipped, and the rest are
                            // still stored.
                            continue;
                        }
                    }
                    groupUserDao.closeDatabase();
                    groupUserDao.startWritableDatabase(false);
                    getUserInfos();
                } catch (Exception e) {
                    // If the outer object or its treeNodes array is bad, no users are fetched.
                    AbToastUtil.showToast(CopyListActivity2.this, "获取到的组织数据存在异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 获取人员信息
     */
    private void getUserInfos() {
        mHandle.obtainMessage(0).sendToTarget();
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);// 设置超时为10秒
        UserBean user = Utils.readOAuth(this);
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", user.account);

        String url = "https://hr.example//JobManagerController2/getStaffAll";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String url, Throwable content) {
                mHandle.obtainMessage(1).sendToTarget();
                AbToastUtil.showToast(CopyListActivity2.this, "无法获取人员信息，请刷新");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.d("###", "获取到的人员数据：" + content);

                new Thread(new Runnable() {
                    public void run() {
                        pareUser(content);
                    }
                }).start();
            }
        });
    }

    /**
     * Runs on a background thread, so it reaches the UI only through mHandle and
     * showToastInThread.
     */
    private void pareUser(String content) {
        try {
            JSONArray tree = new JSONArray(content);
            int length = tree.length();
            // The group ids are read after the database is reopened for writing and before any
            // user is inserted.
            groupUserDao.startWritableDatabase(true);
            ArrayList<GroupUserInfo> list = (ArrayList<GroupUserInfo>) groupUserDao.queryList("user_or_group=?",
                    new String[]{String.valueOf(Constants.IS_GROUP)});
            int dept_size = list.size();
            deptList = new ArrayList<Integer>();
            for (int i = 0; i < dept_size; i++) {
                deptList.add(list.get(i).getG_u_id());
            }
            for (int i = 0; i < length; i++) {
                try {
                    JSONObject jdept = tree.getJSONObject(i);
                    String deptId = jdept.getString("deptid");

                    // A department id of "1" becomes "0", so users of the top department hang
                    // directly under the root, as in the group mapping.
                    if (!(TextUtils.isEmpty(deptId)) && deptId.equals("1")) {
                        deptId = "0";
                    }
                    String name = jdept.getString("username");
                    String account = jdept.getString("userAccount");
                    String filecontent = jdept.getString("filecontent");

                    // 将用户信息插入数据库
                    GroupUserInfo user = new GroupUserInfo(i + 10000, name, Integer.valueOf(deptId), account, Constants.IS_USER,
                            filecontent);
                    groupUserDao.insert(user);

                } catch (Exception e) {
                    continue;
                }
            }
            groupUserDao.closeDatabase();
            groupUserDao.startWritableDatabase(false);
            // 将当前最后更新时间保存到本地
            mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
            SharedPreferences.Editor mEdit = mPref.edit();
            // The current device time is saved as the baseline for the next update check, and
            // message 2 then rebuilds the tree when mAdapter is null.
            mEdit.putString("lastUpdateTime", getMyTime(new Date()));
            mEdit.commit();
            mHandle.obtainMessage(2).sendToTarget();
        } catch (Exception e) {
            AbToastUtil.showToastInThread(CopyListActivity2.this, "获取人员信息异常");
        }
        // Sent whether parsing succeeded or failed, so the dialog opened by getUserInfos is always
        // closed.
        mHandle.obtainMessage(1).sendToTarget();
    }

    private void bindData() {
        // The list gets the current adapter first, and only after that is an adapter created when
        // none exists.
        lvConstacts.setAdapter(mAdapter);
        Log.e("bindData: ", "" + mList.size());
        if (mAdapter == null) {
            try {
                mAdapter = new SimpleTreeAdapter3<GroupUserInfo2>(lvConstacts, this, mList, 1);
            } catch (Exception e) {

            }
        }
        mAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter3.OnTreeNodeClickListener() {
            @Override
            public void onClick(GroupUserInfo2 node, int position) {
                Log.d("###", "点击了用户：" + node.toString());
                int size = listSelectEd.size();
                boolean isExist = false;
                // A node whose name equals the logged-in user's display name is refused, whatever
                // the mode. The test compares names, not accounts.
                if (Utils.readOAuth(CopyListActivity2.this).name.equals(node.getName())
                        ) {
                    AbToastUtil.showToast(CopyListActivity2.this, "配合人员不能选择自己!");
                    return;
                }

                // Same toggle as the search click: the match is by account, the loop runs
                // backwards, and every match is removed.
                for (int i = size - 1; i >= 0; i--) {

                    if (listSelectEd.get(i).getUserAccount().equals(node.getUserAccount())) {
                        listSelectEd.remove(listSelectEd.get(i));
                        isExist = true;
                    }
                }
                if (!isExist) {
                    listSelectEd.add(node);
                    Log.d("CWF", "2222" + node.getName());
                }
                changeDataShow();

            }
        });
        // Closes the dialog opened by initTreeData2's message 0.
        mHandle.obtainMessage(1).sendToTarget();
    }

    /**
     * The current selection, in click order, with at most one entry per account after each toggle.
     * It is shared by the tree clicks, search clicks, resetClick and okClick.
     */
    private ArrayList<GroupUserInfo2> listSelectEd;

    /**
     * Created while the activity is constructed on the main thread, so messages sent from
     * pareUser's thread are handled there. The codes are: 0 opens the progress dialog, 1 closes
     * it, 2 runs initTreeData2, and 3 runs bindData.
     */
    private Handler mHandle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showProgressDialog(CopyListActivity2.this, "正在获取组织人员信息", false);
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

    };

    /**
     * 改变点击后的数据显示
     */
    private void changeDataShow() {
        // Example: with A and B selected, the button reads "确定(2)" and the text reads "A、B". An
        // empty selection greys out and disables the button and hides reset.
        btnOk.setText("确定(" + listSelectEd.size() + ")");
        int size = listSelectEd.size();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < size; i++) {
            // The separator is chosen from whether the builder is still empty, so if the first
            // name is empty, the next name is appended without "、".
            if (TextUtils.isEmpty(sb.toString())) {
                sb.append(listSelectEd.get(i).getName());
            } else {
                sb.append("、" + listSelectEd.get(i).getName());
            }
        }
        tvSelect.setText(sb.toString());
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
     * An existing dialog is reused with new settings. cancelProgressDialog nulls it, so the next
     * call creates a new one.
     */
    public void showProgressDialog(Context c, String message, boolean isCancelable) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(c);
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    class MyTextWatcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(final Editable s) {
            // 获取关键字并去空格
            if (TextUtils.isEmpty(s.toString().trim())) {
                mList2.clear();
                searchAdapter.notifyDataSetChanged();
                lvConstacts2.setVisibility(View.GONE);
                lvConstacts.setVisibility(View.VISIBLE);
            } else {
                mList2.clear();
                searchAdapter.notifyDataSetChanged();

                lvConstacts2.setVisibility(View.VISIBLE);
                lvConstacts.setVisibility(View.GONE);
                // Every text change opens the dialog and starts its own query thread. The keyword
                // is passed as a bound argument between "%" signs, so any "%" or "_" inside it
                // also acts as a wildcard.
                showProgressDialog(CopyListActivity2.this, "搜索中", false);
                final String key = s.toString().trim();

                new Thread(new Runnable() {
                    public void run() {
                        List<GroupUserInfo> list = groupUserDao.queryList("user_or_group=?"
                                + " and " + "name" + " like ?",
                                new String[]{String.valueOf(Constants.IS_USER), "%" + key + "%"});
                        final List<GroupUserInfo> AllowList = new ArrayList<GroupUserInfo>();//权限
                        Log.e("ss", "ss");

                        // Only users that pass checkPerson are kept from the name matches.
                        for (GroupUserInfo user : list) {
                            if (checkPerson(user)) {
                                AllowList.add(user);
                            }
                        }

                        // mList2 is filled on the UI thread, and only when the keyword still
                        // matches the current text. The adapter is told about the change there.
                        CopyListActivity2.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (key.equals(etSearch.getText().toString().trim())) {
                                    mList2.clear();
                                    mList2.addAll(AllowList);
                                }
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
     * Closes the screen without setting a result.
     */
    public void backClick(View view) {
        finish();
    }

    public void okClick(View view) {


        // Selection mode: the chosen names and accounts go back with result code 1. Example: A
        // (a1) and B (b2) give name "A,B" and account "a1,b2".
        if (("chaoSong".equals(chaoSong)) || "comBotree".equals(comBotree)) {
            Intent intent = new Intent(this, FlowActivity.class);
            Bundle bundle = new Bundle();
            String userNames = "";
            String userAccounts = "";

            for (int i = 0, size = listSelectEd.size(); i < size; i++) {
                if (i < (listSelectEd.size() - 1)) {
                    userNames = userNames + listSelectEd.get(i).getName() + ",";
                    userAccounts = userAccounts + listSelectEd.get(i).getUserAccount() + ",";
                } else {
                    userNames = userNames + listSelectEd.get(i).getName();
                    userAccounts = userAccounts + listSelectEd.get(i).getUserAccount();
                }
            }
            intent.putExtra("name", userNames);
            intent.putExtra("account", userAccounts);
            setResult(1, intent);
            finish();
        } else {
            if(roomJid==null){
                // Creating a room needs a connected chat connection; without one, the user sees a
                // toast and stays on this screen.
                if (MsfService.getInstance().mXMPPConnection == null
                        || !MsfService.getInstance().mXMPPConnection.isConnected()) {
                    AbToastUtil.showToast(CopyListActivity2.this, "已从聊天服务器断开连接");
                    return;
                }

            String groupName = "";
            // The login name starts as the part of the user's address before "@", and is replaced
            // by the stored display name when a matching user row exists.
            String loginName = MsfService.getInstance().mXMPPConnection.getUser().split("@")[0];
            ArrayList<GroupUserInfo> listName = (ArrayList<GroupUserInfo>) groupUserDao.queryList("user_account=? and user_or_group=0",
                    new String[]{MsfService.getInstance().mXMPPConnection.getUser().split("@")[0]});
            if (listName != null && listName.size() > 0) {
                loginName = listName.get(0).getName();
            }

            MultiUserChat multiUserChat;
            try {
                StringBuilder groupNameSb = new StringBuilder();
                // Example: login name L with A, B, C and D selected gives "L、A、B、C...", while A
                // and B alone give "L、A、B".
                if (listSelectEd.size() > 3) {
                    groupNameSb.append(loginName);
                    groupNameSb.append("、" + listSelectEd.get(0).getName());
                    groupNameSb.append("、" + listSelectEd.get(1).getName());
                    groupNameSb.append("、" + listSelectEd.get(2).getName());
                    groupNameSb.append("...");
                } else {
                    groupNameSb.append(loginName);
                    for (int i = 0, size = listSelectEd.size(); i < size; i++) {
                        groupNameSb.append("、" + listSelectEd.get(i).getName());
                    }
                }

                groupName = groupNameSb.toString();

                // 获取群号
                long nowSecond = new Date().getTime() / 1000L;
                long diffSecond = nowSecond - 1404218190;
                String nowTime = String.valueOf(diffSecond);
                multiUserChat = RoomManager.getInstance().createRoom(nowTime, groupName);
            } catch (XMPPException e) {
                AbToastUtil.showToast(getApplicationContext(), "创建群失败");
                e.printStackTrace();
                return;
            }

            // A null room is treated like a failed create, and the screen stays open.
            if (multiUserChat == null) {
                AbToastUtil.showToast(getApplicationContext(), "创建群失败");
                return;
            }

            // 加入房间
            try {
                UserBean user = Utils.readOAuth(CopyListActivity2.this);
                // Joins with the local part of the address as nickname and the account as Smack's
                // password argument.
                multiUserChat.join(MsfService.getInstance().mXMPPConnection.getUser().split("@")[0], user.account);
            } catch (XMPPException e) {
                AbToastUtil.showToast(getApplicationContext(), "创建群异常");
                e.printStackTrace();
                return;
            }

            // 邀请参与者
            for (int i = 0, size = listSelectEd.size(); i < size; i++) {
                GroupUserInfo2 info = listSelectEd.get(i);
                if (MsfService.getInstance().mXMPPConnection != null
                        && MsfService.getInstance().mXMPPConnection.isConnected()
                        && MsfService.getInstance().mXMPPConnection.getUser() != null
                        && !MsfService.getInstance().mXMPPConnection.getUser().equals(
                        info.getUserAccount() + "@chat-server.example/Smack")) {
                    multiUserChat.invite(info.getUserAccount() + "@chat-server.example/Smack",
                            loginName + "邀请您加入群聊");
                }
            }
            // 添加到群组列表
            try {
                // Lists the rooms on the conference service and adds the one whose address matches
                // the new room to Const.mList. A failure here is only printed, and the screen
                // still finishes.
                Collection<HostedRoom> hostedRooms = MultiUserChat.getHostedRooms(
                        MsfService.getInstance().mXMPPConnection, "conference.chat-server.example");
                for (HostedRoom hostedRoom : hostedRooms) {
                    if (hostedRoom.getJid().equals(multiUserChat.getRoom())) {
                        Room2 room = new Room2(hostedRoom.getName(), "", hostedRoom.getJid());
                        Const.mList.add(room);// 添加到群组列表中
                    }
                }
            } catch (XMPPException e) {
                e.printStackTrace();
            }
            MsfService.getInstance().addListener();
            AbToastUtil.showToast(getApplicationContext(), "创建成功");
            finish();
        }else {

                // Existing-room mode: the selected people are invited into every room in
                // Const.mucList whose address contains the part of roomJid before the first "/".
                // finish is called once for each matching room.
                if (Const.mucList == null) {
                    AbToastUtil.showToast(CopyListActivity2.this, "无法连接至服务器");
                    return;
                }
                for (int i = 0, size = Const.mucList.size(); i < size; i++) {
                    MultiUserChat muc = Const.mucList.get(i);
                    if (muc.getRoom().contains(roomJid.split("\\/")[0])) {
                        for (int j = 0, size2 = listSelectEd.size(); j < size2; j++) {
                            GroupUserInfo2 info = listSelectEd.get(j);
                            if (MsfService.getInstance().mXMPPConnection != null
                                    && MsfService.getInstance().mXMPPConnection.isConnected()
                                    && MsfService.getInstance().mXMPPConnection.getUser() != null
                                    && !MsfService.getInstance().mXMPPConnection.getUser().equals(
                                    info.getUserAccount() + "@chat-server.example/Smack")) {
                                muc.invite(info.getUserAccount() + "@chat-server.example/Smack",
                                        MsfService.getInstance().mXMPPConnection.getUser().split("@")[0] + "邀请您加入群聊");
                            }
                        }
                        finish();
                    }
                }
            }
        }

    }

    /**
     * Empties the selection and refreshes the button and text to their empty state.
     */
    public void resetClick(View view) {
        listSelectEd.clear();
        changeDataShow();
    }

    /**
     * 检查权限
     */

    private boolean checkPerson(GroupUserInfo user) {
        // Admits only users whose direct parent is the user's own department. With deptId 5, a
        // user with parentId 5 passes and one with parentId 7 does not.
        return user.getParentId() == deptId;
    }

    /**
     * 检查更新联系人
     */

    private void checkContstantsUpdate(String lastUpdateTime) {
        AbRequestParams params = new AbRequestParams();
        params.put("subDate", lastUpdateTime);
        UserBean user = Utils.readOAuth(this);
        params.put("user_account", user.account);

        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);// 设置超时为10秒
        String url = "https://hr.example/" + Constants.URL_UPDATE_CONSTANTS;
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String content) {
                // 更新后再检测一遍人数和组织数
                try {
                    JSONObject jud = new JSONObject(content);
                    // updatetime is passed to Date as epoch milliseconds. groupcount and
                    // peoplecount are the totals that the local counts must match after the
                    // changes.
                    long updatetime = jud.getLong("updatetime");
                    int groupCount = jud.getInt("groupcount");
                    int peopleCount = jud.getInt("peoplecount");
                    JSONArray rows = jud.getJSONArray("rows");

                int length = rows.length();
                mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                // Read here and written back unchanged with the new update time.
                int otherPeopleCount = mPref.getInt("otherPeopleCount", 0);
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = rows.getJSONObject(i);
                    int grouporuser = jsonObject.getInt("grouporuser");
                    if (grouporuser == 0) {// 组织
                        int deptId;
                        if (jsonObject.getInt("groupid") == Integer.parseInt("1")) {
                            deptId = 0;
                        } else {
                            deptId = jsonObject.getInt("groupid");
                        }
                        int parentid;
                        if (jsonObject.getInt("parentid") == Integer.parseInt("1")) {
                            parentid = 0;
                        } else {
                            parentid = jsonObject.getInt("parentid");
                        }
                        String deptName = jsonObject.getString("groupname");
                        GroupUserInfo info = new GroupUserInfo(deptId, deptName, parentid, Constants.IS_GROUP);
                        int optype = jsonObject.getInt("optype");
                        if (optype == 1) {// 增加
                            groupUserDao.insert(info);
                        } else if (optype == 3) {// 删除
                            groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(jsonObject.getInt("groupid"))});
                        } else if (optype == 2) {// 更新
                            groupUserDao.delete("g_u_id=?", new String[]{String.valueOf(jsonObject.getInt("groupid"))});
                            groupUserDao.insert(info);
                        }
                    } else if (grouporuser == 1) {// 人员
                        int parentid = jsonObject.getInt("parentid");
                        if (parentid == Integer.parseInt("1")) {
                            parentid = 0;
                        }
                        String name = jsonObject.getString("username");
                        String account = jsonObject.getString("userAccount");
                        GroupUserInfo user = new GroupUserInfo(100000, name, Integer.valueOf(parentid), account, Constants.IS_USER, "");
                        int optype = jsonObject.getInt("optype");
                        if (optype == 1) {// 增加
                            groupUserDao.insert(user);
                        } else if (optype == 3) {// 删除
                            groupUserDao.delete("user_account=?", new String[]{account});
                        } else if (optype == 2) {// 更新
                            groupUserDao.delete("user_account=?", new String[]{account});
                            groupUserDao.insert(user);
                        }
                    }
                }

                // 保存更新时间
                mPref = getSharedPreferences("jobManage", MODE_PRIVATE);
                SharedPreferences.Editor mEdit = mPref.edit();
                // Stored as text in the pattern of getMyTime and sent as subDate on the next
                // check.
                mEdit.putString("lastUpdateTime", getMyTime(new Date(updatetime)));
                mEdit.putInt("otherPeopleCount", otherPeopleCount);
                mEdit.commit();
                // 检测人数与组织
                int countGroup = groupUserDao.queryCount("user_or_group=1", null);
                int countPerson = groupUserDao.queryCount("user_or_group=0", null);
                if ((countGroup == groupCount) && (countPerson == peopleCount)) {
                    // 检测组织与人员的数量是否一致，一致则刷新数据
                    initTreeData2();
                }
            } catch (JSONException e) {
            }
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFinish() {
        }

        // A failed request is ignored, and the saved update time stays as it was.
        @Override
        public void onFailure(int arg0, String arg1, Throwable arg2) {
        }
    });
}

    /**
     * 系统自带的标准格式转换
     */

    private String getMyTime(Date date) {
        // Formats as year-month-day hour:minute:second in the device's default time zone, with a
        // 24-hour clock.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        groupUserDao.closeDatabase();
    }

}
