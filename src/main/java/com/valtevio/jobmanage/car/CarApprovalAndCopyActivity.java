/*
 * Collects the approvers and copy recipients for a refuelling request passed in from the previous
 * screen, then posts the request, the approval chain and the copy list in one submission. On
 * create it asks the server for the approval node chain and builds one tile per node. Nodes with a
 * fixed staff member are recorded at once. Other nodes show an add tile whose click fetches
 * candidates for the node's role and lets the user pick one in a dialog. Copy recipients come back
 * from CopyListActivity through onActivityResult, and submit checks that every node is resolved
 * before posting.
 */
package com.valtevio.jobmanage.car;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.ApprovalBean;
import com.valtevio.jobmanage.define_flow.ApprovalListBean;
import com.valtevio.jobmanage.define_flow.ApprovalSelectAdapter;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.define_flow.FixGridLayout;
import com.valtevio.jobmanage.define_flow.MyGridView;
import com.valtevio.jobmanage.define_flow.SelectBean;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 汽车服务-审批及抄送界面
 */

public class CarApprovalAndCopyActivity extends BaseActivity implements View.OnClickListener{
    private Button mBtnSubmit;
    private Button mBtnBack;
    private TextView mCpTv;
    private ApprovalSelectAdapter aSadapter;
    /**
     * Request data read from the "addOilBean" intent extra in onCreate; submitData copies its
     * fields into the submission, so it must be present before submit is pressed.
     */
    private AddOilBean addOilBean;
    private int layoutWidth;
    /**
     * Approval nodes in display order, rebuilt by getInfo; the position in this list is the index
     * used for the "node" keys in map and for the tile callbacks.
     */
    private List<ApprovalBean> mApproList = new ArrayList<>();
    private ArrayList<HashMap<String, String>> mChildViewMapList = new ArrayList<>();
    /**
     * Avatar TextView of every approval node tile, specified or not; upLoad refuses to submit
     * while any of them has empty text.
     */
    private List<View> mApprovalView = new ArrayList<>();
    private List<View> mApprovalView_2 = new ArrayList<>(); // 抄送人头像
    /**
     * Hidden account holders for unspecified nodes only, parallel by position to mNameView and
     * filled when a candidate is chosen.
     */
    private List<View> mAccountNameView = new ArrayList<>();
    private List<View> mAccountNameView_2 = new ArrayList<>();
    /**
     * Name labels of unspecified nodes only, in the same order as mAccountNameView.
     */
    private List<View> mNameView = new ArrayList<>();
    private List<View> mNameView_2 = new ArrayList<>(); // 抄送人姓名
    /**
     * Preset copy accounts; any account returned from the copy picker that is already in this list
     * is filtered out as a repeat.
     */
    private ArrayList<String> mSpecifiedCopyAccount = new ArrayList<>();
    private ArrayList<String> mSpecifiedCopyName = new ArrayList<>();
    private MyGridView approvalGv;
    private String dir3 = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "jobmanage5";
    private ProgressDialog mProgressDialog;
    /**
     * Candidates parsed from the latest role lookup; cleared on each successful response, so it
     * only ever holds one role's staff.
     */
    private List<ApprovalListBean> mList = new ArrayList<>();
    /**
     * Rows backing the selection dialog; rebuilt by btnApprovalSelectClick each time a dialog
     * opens, and read back through the adapter's list when the user confirms.
     */
    private List<SelectBean> mSingleList = new ArrayList<>();
    /**
     * Container for the approval chain: node tiles with arrow views between them.
     */
    private FixGridLayout ll_approval;
    private int screenWidth;
    /**
     * Container for copy recipient tiles; the add tile stays last and picked recipients are
     * inserted before it.
     */
    private LinearLayout ll_approval_2;
    private final String TAG = "CWF";
    /**
     * Picked copy accounts and display names, kept as parallel lists: an index removed from one
     * must be removed from the other, and appendStringBuilder pairs them by index.
     */
    private List<String> ChaoSongAccountNameList = new ArrayList<>();
    private List<String> ChaoSongNameList = new ArrayList<>();
    /**
     * One entry per resolved approval node, keyed "node" plus its index in mApproList; submitData
     * only proceeds once this has as many entries as mApproList has nodes.
     */
    private HashMap<String, ApprovalBean> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_copy);
        // Read before any network call because submitData builds its parameters from this bean.
        addOilBean = (AddOilBean) getIntent().getSerializableExtra("addOilBean");
        initView();
        // getInfo is asynchronous, so the approval tiles appear only after its response arrives;
        // the copy section below does not depend on it and is built immediately.
        getInfo();
        initCopyLayout();
    }

    /**
     * 加载审批人界面
     */
    private void initApprovalLayout() {
        // Builds one tile per node. The last node is flagged so no arrow follows it. A node marked
        // "YES" needs a staff name, and a node marked "NO" must not have one; any other
        // combination only shows a toast and gets no tile. A node whose flag is neither value is
        // skipped silently.
        int len = mApproList.size();
        for (int i = 0; i < len; i++) {
            String rolername = mApproList.get(i).getRolername();
            String isSpecified = mApproList.get(i).getIsSpecified();
            if (!TextUtils.isEmpty(isSpecified) && isSpecified.equals("YES")) {
                String staffName = mApproList.get(i).getStaffName();
                if (mApproList != null && !TextUtils.isEmpty(staffName)) {
                    // A fixed approver is recorded in map inside loadSpecifiedLinear, so this node
                    // needs no user action.
                    loadSpecifiedLinear(staffName, i == len - 1, i); // 加载指定审批人时的控件
                } else {
                    Utils.showToast(CarApprovalAndCopyActivity.this, "审批人类型无法加载");
                }
            } else if (!TextUtils.isEmpty(isSpecified) && isSpecified.equals("NO")) { // 未指定审批人类型
                // For an open node the staff name is expected to be empty, since the user fills it
                // later from the role's candidate list.
                String staffName = mApproList.get(i).getStaffName();
                String rolerId = mApproList.get(i).getRolerId();
                if (mApproList != null && TextUtils.isEmpty(staffName)) {
                    // Passes the role id so the tile's click can request the candidates for this
                    // role.
                    loadUnSpecifiedLinear(rolername, i == len - 1, rolerId, i); // 加载没有指定审批人时的控件
                } else {
                    Utils.showToast(CarApprovalAndCopyActivity.this, "审批人类型无法加载");
                }
            }
        }
    }

    /**
     * 加载抄送人界面
     */
    private void initCopyLayout() {
        // With no preset copy names, only the add tile is shown. Otherwise each preset name gets a
        // fixed tile (key 1) that cannot be removed by clicking.
        int len = mSpecifiedCopyName.size();
        if (mSpecifiedCopyAccount == null || len <= 0) {
            // Creates the add tile that later picked recipients are inserted in front of.
            loadUnSpecifiedLinear_2();
        } else {
            for (int i = 0; i < len; i++) {
                loadSpecifiedLinear_2(mSpecifiedCopyName.get(i), 1);
            }
        }
    }

    /**
     * 初始化控件加载绑定事件
     */
    private void initView() {
        ll_approval = (FixGridLayout) findViewById(R.id.ll_approval);
        ll_approval_2 = (LinearLayout) findViewById(R.id.ll_approval_2);
        mBtnSubmit = (Button) findViewById(R.id.btn_submit);
        mBtnBack = (Button) findViewById(R.id.btn_back);
        mBtnSubmit.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    /**
     * Posts the current user's account to load the approval node chain, fills mApproList and then
     * builds the tiles. Clearing the list first means a repeat call replaces the chain rather than
     * appending to it.
     */
    private void getInfo() {
        //加载下一节点审批信息
        mApproList.clear();
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // Ten-second timeout, in milliseconds.
        mAbHttpUtil.setTimeout(10 * 1000);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        String account = Utils.readOAuth(CarApprovalAndCopyActivity.this).account;
        mAbRequestParams.put("user_account", account);
        mAbHttpUtil.post("https://carservice.example//AndriodCashrefuelingController/loadStartFormData", mAbRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // This progress dialog is cancellable by back or an outside touch, unlike the ones
                // shown for the candidate list and for submission.
                showProgressDialog(CarApprovalAndCopyActivity.this, "获取节点", true);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // An empty response leaves mApproList empty, so no tiles are built and map stays
                // empty.
                if (content.isEmpty()) return;
                try {
                    JSONObject mJsonObject = new JSONObject(content);
                    JSONArray mJsonArray = mJsonObject.getJSONArray("nodeidArr");
                    int len = mJsonArray.length();
                    //下面遍历json数据，转为bean对象
                    for (int i = 0; i < mJsonArray.length(); i++) {
                        // Reads the array from the end, so the chain is shown in reverse server
                        // order. For example, with len 3, i = 0 reads element 2 and i = 2 reads
                        // element 0.
                        JSONObject innerObject = mJsonArray.getJSONObject(len - i - 1);
                        ApprovalBean mApprovalBean = new ApprovalBean();
                        mApprovalBean.setRolername(innerObject.getString("rolername"));
                        mApprovalBean.setIsSpecified(innerObject.getString("isSpecified"));
                        mApprovalBean.setRolerId(innerObject.getString("roleid"));
                        mApprovalBean.setNoDeid(innerObject.getString("nodeid"));
                        mApprovalBean.setOrganizStation(innerObject.getString("organizStation"));
                        mApprovalBean.setStaffName(innerObject.getString("STAFFNAME"));
                        mApprovalBean.setUserAccount(innerObject.getString("USERACCOUNT"));
                        mApprovalBean.setNodename(innerObject.getString("nodename"));
                        // getString and getInt throw JSONException when a key is missing, which
                        // aborts the whole parse and shows the parse-error toast; nodes added
                        // before the failure stay in mApproList without tiles.
                        mApprovalBean.setNextnode(innerObject.getInt("nextnodeid"));
                        mApproList.add(mApprovalBean);
                    }
                    // Tiles are built only after the whole array has parsed, so the isLast flag
                    // can use the final size.
                    initApprovalLayout();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(CarApprovalAndCopyActivity.this, "解析异常", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 加载没有指定抄送人
     */
    private void loadUnSpecifiedLinear_2() {
        // Builds the copy section's add tile: a 60dp add icon over the label "添加". Its views are
        // recorded in the copy view lists, and the whole column opens the copy picker.
        LinearLayout mLinear = new LinearLayout(this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams mTopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mBottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mArrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        mLinear.setOrientation(LinearLayout.VERTICAL);
        mLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        mTopParams.setMargins(15, 0, 15, 0);
        mBottomParams.setMargins(15, 5, 15, 45);
        mLinear.setLayoutParams(mTopParams);
        mArrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        TextView txtImg = new TextView(this);
        txtImg.setTextColor(Color.WHITE);
        txtImg.setTextSize(16);
        txtImg.setSingleLine(true);
        txtImg.setBackground(getResources().getDrawable(R.drawable.approval_add));
        txtImg.setGravity(Gravity.CENTER);
        txtImg.setLayoutParams(mImageParams);
        TextView txtName = new TextView(this);
        txtName.setTextColor(Color.BLACK);
        txtName.setSingleLine(true);
        txtName.setTextSize(12);
        txtName.setText("添加");
        txtName.setLayoutParams(mBottomParams);

        /**
         * 账号将不显示
         */
        TextView accountName = new TextView(this);
        accountName.setTextColor(Color.BLACK);
        accountName.setSingleLine(true);
        accountName.setTextSize(12);
        accountName.setVisibility(View.GONE);
        accountName.setLayoutParams(mBottomParams);
        TextView arrow = new TextView(this);
        arrow.setLayoutParams(mArrowParams);
        arrow.setBackground(drawable);
        mLinear.addView(txtImg);
        mLinear.addView(txtName);
        // Added while the copy container is empty, so it becomes child 0; loadSpecifiedLinear_2
        // then inserts at childCount - 1, keeping this tile last.
        ll_approval_2.addView(mLinear);
        //添加到集合中
        mApprovalView_2.add(txtImg);
        Log.d(TAG, "加载没有指定抄送人时的控件");
        mNameView_2.add(txtImg);
        mAccountNameView_2.add(accountName);
        // Request code 1 is the code onActivityResult checks; the "chaoSong" extra is passed to
        // the picker as-is.
        mLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(CarApprovalAndCopyActivity.this, CopyListActivity.class);
                mIntent.putExtra("chaoSong","chaoSong");
                startActivityForResult(mIntent, 1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Merges the picker's result into the copy lists.
        super.onActivityResult(requestCode, resultCode, data);
        //回传数据
        int repeatCount = 0;
        if (requestCode == 1 && data != null) {
            // Any exception, for example a missing extra or a name list shorter than the account
            // list, ends processing silently. Entries added before the failure stay.
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                // The picker returns comma-joined names and accounts matched by position, so name
                // i belongs to account i.
                String[] showNameArr = name.split(",");
                String[] accountArr = account.split(",");
                int len = accountArr.length;
                //判断是否存在重复的account
                if (ChaoSongAccountNameList.size() == 0) {
                    //不存在,直接存入
                    for (int i = 0; i < len; i++) {
                        //如果指定抄送人中包含当前元素,就过滤掉
                        String key = accountArr[i];
                        // While nothing has been picked yet, only preset accounts count as
                        // repeats.
                        if (mSpecifiedCopyAccount.contains(key)) {
                            //如果不满足直接跳过当前数据
                            repeatCount++;
                            continue;
                        }
                        ChaoSongAccountNameList.add(accountArr[i]);
                        ChaoSongNameList.add(showNameArr[i]);
                        loadSpecifiedLinear_2(showNameArr[i],0);
                    }
                } else {
                    //已经存在数据了,逐一进行遍历
                    for (int i = 0; i < len; i++) {
                        //如果已选抄送人或指定抄送人中包含当前元素,就过滤掉
                        String key = accountArr[i];
                        // Once picks exist, an account already picked or preset is skipped. For
                        // example, with "a1" already picked, a result "a1,a2" adds only a2, and
                        // repeatCount becomes 1.
                        if (ChaoSongAccountNameList.contains(key) || mSpecifiedCopyAccount.contains(key)) {
                            //如果不满足直接跳过当前数据
                            repeatCount++;
                            continue;
                        }
                        ChaoSongAccountNameList.add(accountArr[i]);
                        ChaoSongNameList.add(showNameArr[i]);
                        loadSpecifiedLinear_2(showNameArr[i],0);
                    }
                }
                // One toast per result, however many entries were filtered.
                if (repeatCount > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 抄送加载指定人员
     */
    private void loadSpecifiedLinear_2(String name,int key) {
        // Builds a copy tile showing the last two characters of the name over the full name. key 0
        // marks a user pick that is removed on click; any other key gives a fixed tile whose click
        // does nothing.
        LinearLayout mAddApprovalLinear = new LinearLayout(this);
        getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams minParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置底部姓名和部门
        LinearLayout.LayoutParams mBottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //箭头不需要设置权重
        LinearLayout.LayoutParams mArrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        mAddApprovalLinear.setOrientation(LinearLayout.VERTICAL);
        mAddApprovalLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        minParams.setMargins(15, 0, 15, 0);
        mBottomParams.setMargins(15, 5, 15, 45);
        mAddApprovalLinear.setLayoutParams(minParams);
        //设置箭头也就是向下的偏移量
        mArrowParams.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));
        TextView txtImg = new TextView(this);
        //姓,名或者两个名
        txtImg.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        txtImg.setTextColor(Color.WHITE);
        txtImg.setTextSize(16);
        txtImg.setGravity(Gravity.CENTER);
        txtImg.setSingleLine(true);
        txtImg.setLayoutParams(mImageParams);
        // subString shortens names of three or more characters to their last two, so the text fits
        // the 60dp circle.
        String lastLetter = subString(name);
        txtImg.setText(lastLetter);

        /**
         * 添加部门背景
         */
        TextView txtLetter = new TextView(this);
        txtLetter.setTextColor(Color.rgb(116, 193, 231));
        txtLetter.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        txtLetter.setPadding(5, 5, 5, 5);
        txtLetter.setSingleLine(true);
        txtLetter.setTextSize(12);
        txtLetter.setText(name);
        txtLetter.setLayoutParams(mBottomParams);
        txtLetter.setVisibility(View.GONE);
        TextView txtName = new TextView(this);
        txtName.setTextColor(Color.BLACK);
        txtName.setSingleLine(true);
        txtName.setTextSize(12);
        txtName.setText(name);
        txtName.setLayoutParams(mBottomParams);
        mAddApprovalLinear.addView(txtImg);
        mAddApprovalLinear.addView(txtName);
        //添加到集合中
        mApprovalView_2.add(txtImg);
        Log.d(TAG, "加载指定抄送人时的控件");
        // Inserting at childCount - 1 places the tile just before the add tile. For example, with
        // the add tile plus two picks there are three children, so the new tile goes to index 2.
        ll_approval_2.addView(mAddApprovalLinear, ll_approval_2.getChildCount() - 1);
        mAddApprovalLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal drops the view first and then finds the matching entry in the parallel
                // lists by display name.
                if(key == 0){
                    ll_approval_2.removeView(mAddApprovalLinear);
                    // Child 1 is txtName, since child 0 is the avatar; the full name is read from
                    // the view rather than from the captured parameter.
                    String nameString = ((TextView)mAddApprovalLinear.getChildAt(1)).getText().toString().trim();
                    // The loop leaves position at the last index whose name matches, so with
                    // duplicate display names the later entry is the one removed.
                    int position = 0;
                    for(int i = 0; i < ChaoSongNameList.size(); i++){
                        if(nameString.equals(ChaoSongNameList.get(i))){
                            position = i;
                        }
                    }
                    // The same index is removed from both lists to keep names and accounts
                    // aligned.
                    ChaoSongNameList.remove(position);
                    ChaoSongAccountNameList.remove(position);
                }
            }
        });
    }

    /**
     * 加载指定人员
     */
    private void loadSpecifiedLinear(String staffName, boolean isLast, int index) {
        // Builds the tile for a node with a fixed approver. It appends an arrow unless this is the
        // last node, and records the node in map right away.
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout mLinear = new LinearLayout(CarApprovalAndCopyActivity.this);
        LinearLayout.LayoutParams mTopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置底部姓名和部门
        LinearLayout.LayoutParams mBottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //箭头不需要设置权重
        LinearLayout.LayoutParams mArrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        mTopParams.setMargins(20, 20, 0, 0);
        mLinear.setOrientation(LinearLayout.VERTICAL);
        mLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        mLinear.setLayoutParams(mTopParams);
        mBottomParams.setMargins(0, 5, 0, 0);
        //设置箭头也就是向下的偏移量
        mArrowParams.setMargins(20, DensityUtil.dip2px(this, 27), 0, 0);
        TextView txtImg = new TextView(this);
        txtImg.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        txtImg.setTextColor(Color.WHITE);
        txtImg.setTextSize(16);
        txtImg.setGravity(Gravity.CENTER);
        txtImg.setSingleLine(true);
        txtImg.setLayoutParams(mImageParams);
        String lastLetter = subString(staffName);
        txtImg.setText(lastLetter);
        TextView txtArrow = new TextView(this);
        txtArrow.setLayoutParams(mArrowParams);
        txtArrow.setBackground(drawable);
        TextView txtLetter = new TextView(this);
        txtLetter.setTextColor(Color.rgb(116, 193, 231));
        txtLetter.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        txtLetter.setPadding(5, 5, 5, 5);
        txtLetter.setSingleLine(true);
        txtLetter.setTextSize(12);
        txtLetter.setText(staffName);
        txtLetter.setLayoutParams(mBottomParams);
        // INVISIBLE rather than GONE, so the tile still reserves the role label's height and lines
        // up with unspecified tiles that show their role.
        txtLetter.setVisibility(View.INVISIBLE);
        TextView txtName = new TextView(this);
        txtName.setTextColor(Color.BLACK);
        txtName.setSingleLine(true);
        txtName.setTextSize(12);
        txtName.setText(staffName);
        txtName.setLayoutParams(mBottomParams);
        mLinear.addView(txtImg);
        mLinear.addView(txtName);
        mLinear.addView(txtLetter);
        //添加到集合中
        mApprovalView.add(txtImg);
        Log.d(TAG, "加载指定审批人时的控件");
        ll_approval.addView(mLinear);
        // Arrows go only between tiles; the last node has none.
        if (!isLast) {
            ll_approval.addView(txtArrow);
        }
        // The account sent for this node is its server-provided user account. For open nodes it is
        // set instead when the user picks someone.
        mApproList.get(index).setAccount(mApproList.get(index).getUserAccount());
        // This entry is what lets submitData count the node as resolved.
        map.put("node"+index,mApproList.get(index));
    }

    /**
     * 加载没有指定审批人时的添加事件
     */
    private void loadUnSpecifiedLinear(final String mRolername, final boolean isLast, final String rolerId, final int index) {
        // Builds the tile for an open node: an add icon, the prompt "请选择", the role name and a
        // hidden account holder. Tapping the icon loads the role's candidates for this node index.
        LinearLayout mLinear = new LinearLayout(CarApprovalAndCopyActivity.this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams mTopParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //设置底部姓名和部门
        LinearLayout.LayoutParams mBottomParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //箭头不需要设置权重
        LinearLayout.LayoutParams mArrowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams mImageParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        mLinear.setOrientation(LinearLayout.VERTICAL);
        mLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        mTopParams.setMargins(20, 20, 0, 0);
        mBottomParams.setMargins(0, 5, 0, 5);
        mLinear.setLayoutParams(mTopParams);
        mArrowParams.setMargins(20, DensityUtil.dip2px(this, 27), 0, 0);
        final TextView txtImg = new TextView(this);
        txtImg.setTextColor(Color.WHITE);
        txtImg.setTextSize(16);
        txtImg.setSingleLine(true);
        txtImg.setBackground(getResources().getDrawable(R.drawable.approval_add));
        txtImg.setGravity(Gravity.CENTER);
        txtImg.setLayoutParams(mImageParams);
        final TextView txtName = new TextView(this);
        txtName.setTextColor(Color.BLACK);
        txtName.setSingleLine(true);
        txtName.setTextSize(12);
        // The prompt stays until a candidate is confirmed in the selection dialog, which replaces
        // it with the chosen name.
        txtName.setText("请选择");
        txtName.setLayoutParams(mBottomParams);
        final TextView txtLetter = new TextView(this);
        txtLetter.setTextColor(Color.rgb(116, 193, 231));
        txtLetter.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        txtLetter.setSingleLine(true);
        txtLetter.setTextSize(12);
        txtLetter.setText(mRolername);
        txtLetter.setLayoutParams(mBottomParams);
        txtLetter.setPadding(5, 5, 5, 5);
        /**
         * 账号将不显示
         */
        final TextView accountName = new TextView(this);
        // This view is never added to the layout; it only stores the chosen account for upLoad to
        // read through mAccountNameView.
        accountName.setTextColor(Color.BLACK);
        accountName.setSingleLine(true);
        accountName.setTextSize(12);
        accountName.setVisibility(View.GONE);
        accountName.setLayoutParams(mBottomParams);
        TextView arrow = new TextView(this);
        arrow.setLayoutParams(mArrowParams);
        arrow.setBackground(drawable);
        mLinear.addView(txtImg);
        mLinear.addView(txtName);
        mLinear.addView(txtLetter);
        ll_approval.addView(mLinear);
        //添加到集合中
        mApprovalView.add(txtImg);
        Log.d(TAG, "加载没有指定审批人时的控件");
        // mNameView and mAccountNameView are appended together so they stay parallel.
        mNameView.add(txtName);
        mAccountNameView.add(accountName);
        if (!isLast) {
            ll_approval.addView(arrow);
        }
        // Only the avatar is clickable, not the whole column. Each tap starts a new request and a
        // new dialog.
        txtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //加载可选择审批人
                loadApprovalList(rolerId, txtImg, txtName, accountName, mRolername, index);
            }
        });
    }

    /**
     * 截取姓名 姓名可能是两个字 也可能是三个字 所以要做判断
     *
     * @param name 原字符串
     * @return 截取两位的结果
     */
    private String subString(String name) {
        // Keeps the last two characters of names with three or more characters. For example, a
        // three-character name loses its first character, and a two-character name is returned
        // unchanged. The length call comes before the null test, so name must not be null.
        int length = name.length();
        if (name != null && name.length() >= 3) {
            return name.substring(length - 2);
        } else {
            return name;
        }
    }

    /**
     * Fetches the staff allowed for a role and passes them to the selection dialog. The views and
     * index are carried through so the confirmed choice updates the right tile and node.
     */
    private void loadApprovalList(String roleId, final TextView txtImg, final TextView txtName, final TextView accountName, final String mRolername, final int index) {
        showProgressDialog(this, "正在加载列表...", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10 * 1000);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        // roleId must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise, and the progress dialog shown just above stays up.
        mAbRequestParams.put("roleid", Integer.parseInt(roleId));
        mAbRequestParams.put("account", Utils.readOAuth(CarApprovalAndCopyActivity.this).account);
        mAbRequestParams.put("user_account", Utils.readOAuth(CarApprovalAndCopyActivity.this).account);
        Log.e("loadApprovalList: ", Integer.parseInt(roleId) + "," + Utils.readOAuth(CarApprovalAndCopyActivity.this).account);
        mAbHttpUtil.post("https://carservice.example//AndriodCashrefuelingController/getDeptAndStaffByRoleid", mAbRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(CarApprovalAndCopyActivity.this, "无法获取审批人列表");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mList.clear();
                cancelProgressDialog();
                try {
                    JSONObject mJsonObject = new JSONObject(content);
                    // A missing or empty "treeNodes" array means the role has no selectable staff,
                    // so no dialog opens.
                    if (!mJsonObject.has("treeNodes")) {
                        Utils.showToast(CarApprovalAndCopyActivity.this, "无可选审批人");
                        return;
                    }
                    JSONArray mJsonArray = (JSONArray) mJsonObject.get("treeNodes");
                    int len = mJsonArray.length();
                    if (len == 0) {
                        Utils.showToast(CarApprovalAndCopyActivity.this, "无可选审批人");
                        return;
                    }

                    for (int i = 0; i < len; i++) {
                        JSONObject mInnerJsonObject = mJsonArray.getJSONObject(i);
                        //将isParent过滤掉
                        boolean isParent = mInnerJsonObject.getBoolean("isParent");
                        // Entries with isParent true are group rows rather than people, so only
                        // leaf entries become candidates.
                        if (isParent) {
                            continue;
                        }
                        String name = mInnerJsonObject.getString("name");
                        String id = mInnerJsonObject.getString("id"); //用户账号
                        // The role name is stored as each candidate's organization label and shown
                        // in the dialog rows.
                        String letter = mRolername;
                        ApprovalListBean mApprovalListBean = new ApprovalListBean();
                        mApprovalListBean.setStaffName(name);
                        mApprovalListBean.setUserAccount(id);
                        mApprovalListBean.setOrganizStation(letter);
                        mList.add(mApprovalListBean);
                    }
                    // Creates an adapter on the first load, but btnApprovalSelectClick builds a
                    // fresh adapter anyway, so the dialog never reuses this one.
                    if (mList != null && mList.size() >= 1) {
                        if (aSadapter == null) {
                            aSadapter = new ApprovalSelectAdapter(CarApprovalAndCopyActivity.this, mSingleList);
                        }
                        aSadapter.notifyDataSetChanged();
                    }
                    // Splits candidates into three parallel lists matched by position, which is
                    // the form btnApprovalSelectClick takes.
                    int maxSize = mList.size();
                    List<String> staffNames = new ArrayList<>();
                    List<String> userAccounts = new ArrayList<>();
                    List<String> OrganizStations = new ArrayList<>();
                    for (int i = 0; i < maxSize; i++) {
                        String staffName = mList.get(i).getStaffName();
                        String userAccount = mList.get(i).getUserAccount();
                        String organizStation = mList.get(i).getOrganizStation();
                        staffNames.add(staffName);
                        userAccounts.add(userAccount);
                        OrganizStations.add(organizStation);
                    }
                    // Called even when every entry was filtered as a parent; then the dialog opens
                    // with no rows.
                    btnApprovalSelectClick(staffNames, userAccounts, txtImg, OrganizStations, txtName, accountName, index);
                } catch (Exception e) {
                    Log.e(TAG, "onSuccess: ", e);
                    AbToastUtil.showToast(CarApprovalAndCopyActivity.this, "解析数据异常");
                }
            }
        });
    }

    /**
     * 等待提示
     */
    private void showProgressDialog(Context mContext, String content, boolean isClick) {
        // Reuses the current dialog if one exists, otherwise creates it. isClick controls both
        // back-key and outside-touch cancelling.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        // 设置ProgressDialog 是否可以按退回按键取消
        mProgressDialog.setCancelable(isClick);
        // 设置ProgressDialog 是否可以按触摸键取消
        mProgressDialog.setCanceledOnTouchOutside(isClick);
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    /**
     * 取消等待提示
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes the next showProgressDialog build a new dialog.
            mProgressDialog = null;
        }
    }

    /**
     * 弹出审批人选择对话框
     *
     * @param staffName
     * @param userAccount
     */
    private void btnApprovalSelectClick(List<String> staffName, List<String> userAccount, final TextView txtImg, List<String> organizStation, final TextView txtName, final TextView accountName, final int index) {
        // Rebuilds mSingleList from the three parallel lists with nothing selected, then shows a
        // dialog listing them. On confirm, each row marked selected writes its name and account
        // into the tile views and into the node at index, so if several are marked, the last one
        // in list order wins.
        int len = staffName.size();
        mSingleList.clear();
        for (int i = 0; i < len; i++) {
            String name = staffName.get(i);
            String letter = organizStation.get(i);
            String account = userAccount.get(i);
            SelectBean mSelectBean = new SelectBean();
            mSelectBean.setAccountName(account);
            mSelectBean.setOption(name);
            mSelectBean.setOrganizStation(letter);
            mSelectBean.setSelect(false);
            mSingleList.add(mSelectBean);
        }
        //1.先初始化
        ListView lstView = new ListView(this);
        // A new adapter per dialog; onPositiveClick reads the selection state from this adapter's
        // list.
        aSadapter = new ApprovalSelectAdapter(this, mSingleList);
        lstView.setAdapter(aSadapter);
        // onNegativeClick does nothing, so cancelling leaves the tile and the node unchanged.
        AbDialogUtil.showAlertDialog("请选择", lstView, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                //遍历判断已经选中的，获取id
                int listSize = aSadapter.list.size();
                for (int i = 0; i < listSize; i++) {
                    //true代表选中,进行修改
                    boolean isSelect = Boolean.valueOf(aSadapter.list.get(i).getIfSelect());
                    // Selection comes from the row's own flag, converted with Boolean.valueOf.
                    if (isSelect == true) {
                        String name = aSadapter.list.get(i).getOption();
                        txtImg.setText(CarApprovalAndCopyActivity.this.subString(name));
                        txtName.setText(name);
                        //获取账号
                        String account = aSadapter.list.get(i).getAccountName();
                        accountName.setText(account);
                        txtImg.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
                        // The dialog is removed as soon as a selected row is found, but the loop
                        // continues over the remaining rows.
                        AbDialogUtil.removeDialog(getApplicationContext());
                        //设置staffname和account
                        mApproList.get(index).setStaffName(name);
                        mApproList.get(index).setAccount(account);
                        map.put("node"+index,mApproList.get(index) );
                    }
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Submission starts here from the submit button. Each node avatar must have text. An open
     * node's avatar has none until a candidate is confirmed, so this blocks submission while any
     * open node is unpicked.
     */
    private void upLoad() {
        List<String> approArr = new ArrayList<>();
        List<String> accountArr = new ArrayList<>();
        for (int x = 0, y = mApprovalView.size(); x < y; x++) {
            TextView mTxt = (TextView) mApprovalView.get(x);
            String strCon = mTxt.getText().toString().trim();
            // One empty avatar is enough to stop submission with a toast.
            if (TextUtils.isEmpty(strCon)) {
                ToastUtil.showShortToast(CarApprovalAndCopyActivity.this, "审批人不能为空");
                return;
            }
        }
        // Reads each open node's name and hidden account from the parallel view lists.
        for (int i = 0, len = mNameView.size(); i < len; i++) {
            TextView tv_name = (TextView) mNameView.get(i);
            String account = ((TextView) mAccountNameView.get(i)).getText().toString().trim();
            String name = tv_name.getText().toString().trim();
            accountArr.add(account);
            approArr.add(name);
        }

        // submitData runs its own check against map before anything is sent.
        submitData();
    }

    /**
     * 进行字符串拼接
     *
     * @param strArray
     * @return
     */
    public String appendStringBuilder(List<String> strArray) {
        // Joins names with the picked copy accounts at the same index as "name,account" pairs
        // separated by ";". For example, names [A, B] with accounts [a, b] give "A,a;B,b". An
        // empty list gives "".
        int len = strArray.size();
        StringBuffer stringBuffer = new StringBuffer();
        if (strArray != null && strArray.size() >= 1) {
            for (int i = 0; i < len; i++) {
                stringBuffer.append(String.valueOf(strArray.get(i)));
                stringBuffer.append(",");
                // The account comes from ChaoSongAccountNameList, not from strArray, so the two
                // lists must be the same length and aligned.
                stringBuffer.append(String.valueOf(ChaoSongAccountNameList.get(i)));
                stringBuffer.append(";");
            }
            // Drops the trailing ";" left by the last pair.
            return stringBuffer.toString().substring(0, stringBuffer.toString().length() - 1);
        } else {
            return "";
        }
    }

    /**
     * 提交数据
     */
    private void submitData() {
        // Builds and posts the request. It returns early with a toast while some node is still
        // unresolved; on a success response it returns result code 10000 to the caller and
        // finishes.
        showProgressDialog(this, "正在提交数据...", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        // map holds at most one entry per node index, so a smaller size means at least one open
        // node was never picked.
        if (map.size() < mApproList.size()){
            cancelProgressDialog();
            Toast.makeText(this,"请选择审批人",Toast.LENGTH_SHORT).show();
            return;
        }
        UserBean mUserBean = Utils.readOAuth(CarApprovalAndCopyActivity.this);
        // Fields from the previous screen's bean, sent under the server's parameter names.
        mAbRequestParams.put("vehiclecardttwo", addOilBean.getCarnum());
        mAbRequestParams.put("oiltype", addOilBean.getOiltype());
        mAbRequestParams.put("oilno", addOilBean.getOilnum());
        mAbRequestParams.put("oilunitprice", addOilBean.getUnitprice());
        mAbRequestParams.put("oilsum", addOilBean.getTotalprice());
        mAbRequestParams.put("remark", addOilBean.getRemark());
        mAbRequestParams.put("account", mUserBean.account);
        mAbRequestParams.put("oiladdr", addOilBean.getAddress());
        mAbRequestParams.put("photopath", addOilBean.getPhoto());
        mAbRequestParams.put("filename", addOilBean.getFilename());
        // Copy recipients go as "name,account" pairs built from the picked lists; preset copy
        // recipients are not included here.
        mAbRequestParams.put("copyperson",appendStringBuilder(ChaoSongNameList));
        mAbRequestParams.put("user_account", mUserBean.account);

        //设置参数
        String node = "";
        // Iterates a HashMap, so the node segments are in hash order, not chain order; each
        // segment carries its own node id and next node id.
        for (Map.Entry<String, ApprovalBean> entry : map.entrySet()) {
            String key = entry.getKey();
            ApprovalBean value = entry.getValue();
            // Each node adds "nodeid-nodename-nextnode-account-staffName;". For example, node 3
            // named "X" with next node 4, account a1 and staff S adds "3-X-4-a1-S;".
            node = node + value.getNoDeid()+"-"+value.getNodename()+"-"+value.getNextnode()+"-"+value.getAccount()+"-"+value.getStaffName()+";";
            Log.e(TAG, "submitData: "+node);
        }
        // The whole chain goes as one string, with a trailing ";".
        mAbRequestParams.put("allnodes",node);
        mAbHttpUtil.post("https://carservice.example//AndriodCashrefuelingController/CashRefuelingApplication", mAbRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                Log.e(TAG, "onFailure: "+content,error );
                cancelProgressDialog();
                Toast.makeText(CarApprovalAndCopyActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e(TAG, "onSuccess: "+content);
                cancelProgressDialog();
                // Success is judged by the response text containing "成功", not by the status code.
                if(content.contains("成功")){
                    Toast.makeText(CarApprovalAndCopyActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("Result","提交成功");
                    // Result code 10000 with the "Result" extra tells the caller the submission
                    // went through.
                    setResult(10000,intent);
                    finish();
                }else {
                    Toast.makeText(CarApprovalAndCopyActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Deletes a file, or a directory tree depth-first. Children are removed before their directory
     * because File.delete fails on a non-empty directory.
     */
    private void deleteFileD(File file) {
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                // Recursion handles nested directories to any depth.
                this.deleteFileD(files[i]); // 把每个文件用这个方法进行迭代
            }
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without submitting; submit goes through upLoad's checks first.
        switch (v.getId()){
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_submit:
                upLoad();
                break;
        }
    }
}
