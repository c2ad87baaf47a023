/*
 * Shows a chain of approval nodes for a request described by the intent's orgname, orgid and
 * reason, lets the user pick one approver per node, then posts the whole request. onCreate reads
 * the extras and calls getInfo, which fills mApproList from the server and then has
 * initApprovalLayout add one tile per node to ll_approval. Tapping a tile runs loadApprovalList
 * for that node and then btnApprovalSelectClick, whose dialog confirm writes the choice into
 * mApproList and into map. submitdata needs an entry in map for every node before it joins the
 * choices into comma lists and posts them.
 */
package com.valtevio.jobmanage.personnelmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.ApprovalBean;
import com.valtevio.jobmanage.define_flow.ApprovalListBean;
import com.valtevio.jobmanage.define_flow.ApprovalSelectAdapter;
import com.valtevio.jobmanage.define_flow.FixGridLayout;
import com.valtevio.jobmanage.define_flow.SelectBean;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitActivity extends BaseActivity {


    /**
     * Intent extras read in onCreate and sent unchanged as request parameters by submitdata.
     */
    String reason;
    String orgname;
    String orgid;
    /**
     * Shared by all three requests; cancelProgressDialog sets it to null, so the next
     * showProgressDialog builds a new dialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Replaced each time a selection dialog opens; onPositiveClick reads the selection flags from
     * whichever adapter is current.
     */
    private ApprovalSelectAdapter aSadapter;
    View ivReturn;
    View lzcn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    /**
     * Set by findViewById in onCreate; every node tile and arrow is added to this container.
     */
    private FixGridLayout ll_approval;
    private List<ApprovalBean> mApproList = new ArrayList<>();//流程节点列表
    private List<View> mNameView = new ArrayList<>();//保存审批人名字的控件
    private List<View> mApprovalView = new ArrayList<>();//保存审批人简称的控件
    private List<View> mAccountNameView = new ArrayList<>();//保存审批人账号的控件
    /**
     * Rebuilt from each approver-list response before it is copied into parallel string lists.
     */
    private List<ApprovalListBean> mList = new ArrayList<>();
    /**
     * Backing list of the selection dialog's adapter; cleared and refilled each time a dialog is
     * built.
     */
    private List<SelectBean> mSingleList = new ArrayList<>();
    /**
     * Keys are "node" plus the node index, so picking again for the same node overwrites it, and
     * map.size() counts the nodes that have a choice.
     */
    private HashMap<String, ApprovalBean> map = new HashMap<>();//用来保存每个节点选中的审批人
    FixGridLayout llApproval;
    Button btnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_lszp_layout);
        ButterKnife.bind(this);
        // lzcn is bound but hidden on this screen.
        lzcn.setVisibility(View.GONE);
        orgname = getIntent().getStringExtra("orgname");
        orgid = getIntent().getStringExtra("orgid");
        reason = getIntent().getStringExtra("reason");
        // Set before getInfo so the asynchronous response has a container to add tiles to.
        ll_approval = (FixGridLayout) findViewById(R.id.ll_approval);
        getInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    private void getInfo() {

        // Cleared before the request so a repeated call does not append a second copy of the
        // nodes.
        mApproList.clear();
        String RESTPATH= "https://hr.example/";
        final String url = RESTPATH + "/AndroidOrgrecuritApplyController/getFlowInfo";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        UserBean mUserBean = Utils.readOAuth(SubmitActivity.this);
        // The same account is sent under both the user_account and account keys.
        params.put("user_account", mUserBean.account);
        params.put("account", mUserBean.account);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(SubmitActivity.this, "获取节点", true);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {

                cancelProgressDialog();
                // An empty body returns quietly, after the progress dialog is already gone, and
                // builds no tiles.
                if (content.isEmpty()) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(content);
                    // Expects an object whose "rtn" array holds items with nodeid and nodename; a
                    // missing key throws JSONException and shows a toast. Nodes parsed before the
                    // failure stay in mApproList without tiles.
                    JSONArray rtn = json.getJSONArray("rtn");
                    int length = rtn.length();
                    for (int i = 0; i < rtn.length(); i++) {
                        JSONObject obj = rtn.getJSONObject(i);
                        ApprovalBean bean = new ApprovalBean();
                        bean.setRolerId(obj.getString("nodeid"));//节点id
                        bean.setRolername(obj.getString("nodename"));//节点名称
                        mApproList.add(bean);
                    }
                    // The layout is built only after every node has parsed.
                    initApprovalLayout();
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SubmitActivity.this, "解析异常", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                cancelProgressDialog();
            }
        });
    }


    private void initApprovalLayout() {

        int size = mApproList.size();
        for (int i = 0; i < size; i++) {

            String mRolername = mApproList.get(i).getRolername();
            String staffName = mApproList.get(i).getStaffName();
            String mRolerId = mApproList.get(i).getRolerId();
            // A node with an empty staff name gets a tile; any other node gets only a toast and no
            // tile. The i == size - 1 flag marks the last node, so three nodes give tile, arrow,
            // tile, arrow, tile.
            if (mApproList != null && TextUtils.isEmpty(staffName)) {

                loadUnSpecifiedLinear(mRolername, i == size - 1, mRolerId, i);
            } else {
                Utils.showToast(this, "审批人类型无法加载");
            }
        }
    }


    /*动态添加审批人*/
    private void loadUnSpecifiedLinear(String mRolername, boolean flag, final String mRolerId, final int mIndex) {

        // Builds a vertical column holding the circle (approvalName), the chosen name (appName)
        // and the node label (role), with an arrow after it unless it is the last node.
        LinearLayout layout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams1;
        LinearLayout.LayoutParams layoutParams3;
        LinearLayout.LayoutParams layoutParams4;
        final Drawable drawable1 = getResources().getDrawable(R.drawable.approval_arrow);
        layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams4 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        //定义审批人部分控件的大小
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutParams1.setMargins(20, 20, 0, 0);
        layoutParams3.setMargins(0, 5, 0, 5);
        layout.setLayoutParams(layoutParams1);
        layoutParams4.setMargins(20, DensityUtil.dip2px(this, 27), 0, 0);
        //审批人简称
        final TextView approvalName = new TextView(this);
        approvalName.setTextColor(Color.WHITE);
        approvalName.setTextSize(16);
        approvalName.setSingleLine(true);
        approvalName.setBackground(getResources().getDrawable(R.drawable.approval_add));
        approvalName.setGravity(Gravity.CENTER);
        approvalName.setLayoutParams(params1);
        //审批人名字
        final TextView appName = new TextView(this);
        appName.setTextColor(Color.BLACK);
        appName.setSingleLine(true);
        appName.setTextSize(12);
        appName.setText("请选择");
        appName.setLayoutParams(layoutParams3);
        //节点
        final TextView role = new TextView(this);
        role.setTextColor(Color.rgb(116, 193, 231));
        role.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        role.setSingleLine(true);
        role.setTextSize(12);
        role.setText(mRolername);
        role.setLayoutParams(layoutParams3);
        role.setPadding(5, 5, 5, 5);
        //accountName
        final TextView accountName = new TextView(this);
        accountName.setTextColor(Color.BLACK);
        accountName.setSingleLine(true);
        accountName.setTextSize(12);
        accountName.setVisibility(View.GONE);
        accountName.setLayoutParams(layoutParams3);
        //箭头
        TextView arrow = new TextView(this);
        arrow.setLayoutParams(layoutParams4);
        arrow.setBackground(drawable1);
        layout.addView(approvalName);
        layout.addView(appName);
        layout.addView(role);
        ll_approval.addView(layout);
        // The three view lists grow by one per tile, in node order.
        mApprovalView.add(approvalName);
        mNameView.add(appName);
        mAccountNameView.add(accountName);
        if (!flag) {
            ll_approval.addView(arrow);
        }
        // The listener captures this tile's own views and index, so the later selection is written
        // back to this node only.
        approvalName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                loadApprovalList(mRolerId, approvalName, appName, accountName, mRolername, mIndex);
            }
        });
    }


    /**
     * Reuses a dialog that still exists and updates its message and cancelability; otherwise it
     * creates a new one with the given context.
     */
    private void showProgressDialog(Context context, String msg, boolean mCancelable) {

        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(mCancelable);
        mProgressDialog.setCanceledOnTouchOutside(mCancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Does nothing when no dialog exists, so both success and failure callbacks can call it.
     */
    private void cancelProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /*
    根据角色查询相应的审批人列表
     */
    private void loadApprovalList(String mRolerId, final TextView approvalName, final TextView appName, final TextView accountName, String mRolername, final int mIndex) {

        // Made non-cancelable so the user cannot dismiss it and tap another tile while the list
        // loads.
        showProgressDialog(this, "正在加载列表...", false);
        String RESTPATH= "https://hr.example/";
        final String url = RESTPATH + "/AndroidOrgrecuritApplyController/getOrgrecuritApplyAudinfo";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        // The node id must be numeric text; Integer.parseInt throws NumberFormatException before
        // any request is sent.
        params.put("nodeid", Integer.parseInt(mRolerId));
        params.put("account", Utils.readOAuth(this).account);
		params.put("user_account", Utils.readOAuth(this).account);
        Log.e("loadApprovalList: ", Integer.parseInt(mRolerId) + "," + Utils.readOAuth(this).account);

        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // mList is emptied on each response so approvers from a previously tapped node do
                // not carry over.
                mList.clear();
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(content);
                    JSONArray rtn = (JSONArray) json.get("rtn");
                    int length = rtn.length();
                    // If there are no approvers, a toast is shown and no dialog opens, so this
                    // node stays unchosen.
                    if (length == 0) {
                        Utils.showToast(SubmitActivity.this, "无可选审批人");
                        return;
                    }
                    for (int i = 0; i < rtn.length(); i++) {
                        JSONObject obj = rtn.getJSONObject(i);
                        String staffName = obj.getString("name");
                        String userAccount = obj.getString("account");
                        // Each approver is tagged with the tapped node's name, not with a value
                        // from the response.
                        String organizationRole = mRolername;
                        ApprovalListBean bean = new ApprovalListBean();
                        bean.setStaffName(staffName);
                        bean.setUserAccount(userAccount);
                        bean.setOrganizStation(organizationRole);
                        mList.add(bean);
                    }
                    //这边得判断有没有审批人，没有的话不让点击下一步
                    if (mList == null || mList.size() < 1) return;
                    if (aSadapter == null) {
                        aSadapter = new ApprovalSelectAdapter(SubmitActivity.this, mSingleList);
                    }
                    aSadapter.notifyDataSetChanged();
                    int size = mList.size();
                    List<String> staffNames = new ArrayList<>();
                    List<String> userAccounts = new ArrayList<>();
                    List<String> organizationRoles = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        String staffName = mList.get(i).getStaffName();
                        String userAccount = mList.get(i).getUserAccount();
                        String organizationRole = mList.get(i).getOrganizStation();
                        staffNames.add(staffName);
                        userAccounts.add(userAccount);
                        organizationRoles.add(organizationRole);
                    }
                    // Index i in the three lists refers to the same approver;
                    // btnApprovalSelectClick rebuilds SelectBean items from them.
                    btnApprovalSelectClick(staffNames, userAccounts, approvalName, organizationRoles, appName, accountName, mIndex);
                } catch (Exception e) {
                    AbToastUtil.showToast(SubmitActivity.this, "解析数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                cancelProgressDialog();
                AbToastUtil.showToast(SubmitActivity.this, "无法获取审批人列表");
            }
        });
    }


    /*点击被选控件事件*/
    private void btnApprovalSelectClick(List<String> staffNames, List<String> userAccounts, final TextView appFirst, List<String> RoleNames, final TextView appName, final TextView accountName, final int mIndex) {

        // The size comes from staffNames; the other two lists are read at the same index, so all
        // three must have the same length.
        int size = staffNames.size();
        mSingleList.clear();
        for (int i = 0; i < size; i++) {
            String staffName = staffNames.get(i);
            String organizationRole = RoleNames.get(i);
            String userAccount = userAccounts.get(i);
            SelectBean ab = new SelectBean();
            ab.setAccountName(userAccount);
            ab.setOption(staffName);
            ab.setOrganizStation(organizationRole);
            // Every item starts unselected, so the dialog opens with no choice marked.
            ab.setSelect(false);
            mSingleList.add(ab);
        }
        ListView mListView = new ListView(this);
        // A new adapter is built over mSingleList and stored in aSadapter, so onPositiveClick
        // reads this dialog's flags.
        aSadapter = new ApprovalSelectAdapter(this, mSingleList);
        mListView.setAdapter(aSadapter);
        //关闭方法在下面的让所有审批人的设置（点击）
        AbDialogUtil.showAlertDialog("请选择", mListView, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {

                int count = aSadapter.list.size();
                for (int j = 0; j < count; j++) {
                    // The loop does not stop at the first selected item; if several are flagged,
                    // each is written in turn and the last one ends up on the tile and the node.
                    if (Boolean.valueOf(aSadapter.list.get(j).getIfSelect())) {
                        //获取当前选中的审批人
                        String staffName = aSadapter.list.get(j).getOption();
                        // The circle shows a short form of the name from subString, while appName
                        // shows the full name.
                        appFirst.setText(subString(staffName));
                        appName.setText(staffName);
                        String account = aSadapter.list.get(j).getAccountName();
                        accountName.setText(account);
                        appFirst.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
                        AbDialogUtil.removeDialog(getApplicationContext());
                        //把选中的审批人保存到自定义类里
                        mApproList.get(mIndex).setStaffName(aSadapter.list.get(j).getAccountName());
                        mApproList.get(mIndex).setAccount(aSadapter.list.get(j).getOption());
                        // This entry is what marks the node as chosen for the check in submitdata.
                        map.put("node" + mIndex, mApproList.get(mIndex));
                    }
                }
            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * A name of three or more characters keeps its last two: "ABCD" becomes "CD", while "AB" is
     * returned unchanged.
     */
    private String subString(String staffName) {

        int length = staffName.length();
        if (staffName != null && staffName.length() >= 3) {
            int st = length - 2;
            staffName = staffName.substring(st);
        }
        return staffName;
    }


    private void submitdata() {

        // Every node needs a map entry; with three nodes and two chosen, 2 < 3 shows the toast and
        // nothing is sent.
        if (map.size() < mApproList.size()) {

            Toast.makeText(this, "请选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        String nodeid = "";
        String name = "";
        String audaccount = "";
        String nextnodeid = "";

        // Each string gets a leading comma per node and loses the first one afterwards; nextnodeid
        // skips node 0, so it lists each node's successor.
        for (int i = 0; i < mApproList.size(); i++) {

            nodeid = nodeid + "," + mApproList.get(i).getRolerId();
            name = name + "," + mApproList.get(i).getAccount();
            audaccount = audaccount + "," + mApproList.get(i).getStaffName();
            if (i != 0) {
                nextnodeid = nextnodeid + "," + mApproList.get(i).getRolerId();
            }

        }
        // replaceFirst takes a regex, and "," matches only a literal comma, so for ids 3, 5 and 7
        // ",3,5,7" becomes "3,5,7".
        nodeid = nodeid.replaceFirst(",", "");
        name = name.replaceFirst(",", "");
        audaccount = audaccount.replaceFirst(",", "");
        // With ids 3, 5 and 7, ",5,7" becomes "5,7" and then "5,7,10000". With one node the loop
        // adds nothing, so this gives ",10000".
        nextnodeid = nextnodeid.replaceFirst(",", "") + ",10000";

        // Covers the single-node case: ",10000" starts with a comma and becomes "10000,10000".
        if (nextnodeid.startsWith(",")){
            nextnodeid="10000"+nextnodeid;
        }
        showProgressDialog(this, "正在提交...", false);
        String RESTPATH= "https://hr.example/";
        final String url = RESTPATH + "/AndroidOrgrecuritApplyController/insertOrgrecuritApply";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("nodeid", nodeid);
        params.put("orgname", orgname);
        params.put("orgid", orgid);
        params.put("reason", reason);
        params.put("audaccount", audaccount);
        params.put("name", name);
        params.put("nextnodeid", nextnodeid);
        // The creator account and name come from the stored user record, which is read again for
        // each parameter.
        params.put("createor", Utils.readOAuth(this).account);
        params.put("createname", Utils.readOAuth(this).name);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mList.clear();
                cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(content);
                    // Parsing only checks that the body is JSON; success depends on whether the
                    // raw text contains "100000" anywhere.
                    if (content.contains("100000")) {

                        ToastUtil.shortToast(SubmitActivity.this, "提交成功");
                        // Result code 101 tells the calling screen the submit succeeded before
                        // this activity closes.
                        setResult(101);
                        finish();
                    } else {
                        AbToastUtil.showToast(SubmitActivity.this, "提交失败");
                    }

                } catch (Exception e) {
                    AbToastUtil.showToast(SubmitActivity.this, "解析数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {

                cancelProgressDialog();
                AbToastUtil.showToast(SubmitActivity.this, "提交失败");
            }
        });
    }


    /**
     * Shared target of the three bound click listeners: back and return close the screen without
     * setting a result, and submit runs submitdata.
     */
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.iv_return:

                finish();
                break;
            case R.id.btn_submit:

                submitdata();
                break;
        }
    }
}
