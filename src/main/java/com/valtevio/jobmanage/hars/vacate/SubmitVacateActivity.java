/*
 * Collects a leave request's details from the launching Intent, lets the user pick approvers for
 * the approval nodes, and posts the whole request to a server. onCreate reads the node list and
 * draws one node per entry: fixed nodes show their approver, open nodes show a tappable
 * placeholder. Tapping a placeholder loads candidates for that role, records the pending node in
 * currentPosition and the current text views, and opens FindApprovalPerson. onActivityResult
 * writes the picked name and account back into those views and into mApproList. submitdata then
 * joins node ids, accounts and names into comma strings and posts them with the request fields and
 * an optional photo.
 */
package com.valtevio.jobmanage.hars.vacate;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.ApprovalBean;
import com.valtevio.jobmanage.define_flow.ApprovalListBean;
import com.valtevio.jobmanage.define_flow.FixGridLayout;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Desc: 请假申请的页面
 */
public class SubmitVacateActivity extends BaseActivity {

    /**
     * These fields are filled by the generated view binder during ButterKnife.bind and stay null
     * until then.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    FixGridLayout llApproval;
    CheckBox checkbox1;
    TextView leaverule;
    LinearLayout lzcn;
    Button btnSubmit;

    //申请类型
    private String askType;
    //申请原因
    private String reason;
    //申请请假天数
    private String askLeaveDay;
    /**
     * Taken from the Intent; it is sent as cindex when loading approvers and as cindexId on
     * submit, with 0 used when it is null.
     */
    private String sort;
    //开始时间
    private String startDate;
    //结束时间
    private String endDate;
    //职务
    private String postName;
    //审批人Layout
    private FixGridLayout ll_approval;
    //审批人列表
    private List<ApprovalBean> mApproList = new ArrayList<>();
    //审批人节点名字位置
    private List<View> mNameView = new ArrayList<>();
    //审批人节点简称位置
    private List<View> mApprovalView = new ArrayList<>();
    //审批人账号位置
    private List<View> mAccountNameView = new ArrayList<>();
    /**
     * Index into mApproList of the node whose picker is open; it is set just before
     * FindApprovalPerson starts and read in onActivityResult.
     */
    int currentPosition;
    /**
     * Tile of the pending node; it receives the last two characters of the picked name.
     */
    TextView currentTvShortName;
    /**
     * loadApprovalList stores the pending node's tvName here, so the full picked name replaces the
     * "请选择" label.
     */
    TextView currentTvAccountName;
    /**
     * Optional photo path from the Intent; it is uploaded as photoFiles only when it is non-null
     * and non-empty.
     */
    private String filepath2;
    //审批人列表
    private List<ApprovalListBean> mList = new ArrayList<>();
    /**
     * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so a show
     * after a cancel builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.submit_vacate_layout);
        // Binding must come before any use of the bound fields.
        ButterKnife.bind(this);
        ll_approval = findViewById(R.id.ll_approval);
        // Must be assigned before initApprovalLayout, which draws one node per entry of this list.
        mApproList = (List<ApprovalBean>) getIntent().getSerializableExtra("mApproList");//审批角色列表
        initApprovalLayout();
        postName = getIntent().getStringExtra("jobposition");//职务
        askType = getIntent().getStringExtra("tv_reason");
        reason = getIntent().getStringExtra("edit");
        askLeaveDay = getIntent().getStringExtra("days");
        startDate = getIntent().getStringExtra("tvStarttime");

        endDate = getIntent().getStringExtra("tvEndtime");
        sort = getIntent().getStringExtra("sort");
        filepath2 = getIntent().getStringExtra("filepath2");
        String staffno = getIntent().getStringExtra("staffno");
    }

    //加载审批节点
    private void initApprovalLayout() {
        // Each entry becomes one node: "NO" gives a selectable node, "YES" a fixed one, and any
        // other value draws nothing for that entry. isLast lets arrows appear only between nodes,
        // so three entries give node, arrow, node, arrow, node.
        int size = mApproList.size();
        for (int i = 0; i < size; i++) {
            String mRolername = mApproList.get(i).getRolername();//审批角色名字
            String mstaffname = mApproList.get(i).getStaffName();
            String rolerId = mApproList.get(i).getRolerId();
            String nodename = mApproList.get(i).getRolername();
            boolean isLast = (i == size - 1) ? true : false;//是否是最后一个审批节点
            if (mApproList != null && mApproList.get(i).getIsSpecified().equals("NO")) {
                loadUnSpecifiedLinear(mRolername, isLast, rolerId, i, nodename);
            } else if (mApproList != null && mApproList.get(i).getIsSpecified().equals("YES")) {
                loadSpecifiedLinear(mstaffname, isLast, i);
            }

        }
    }

    //加载不指定审批人Linearlayout工作流节点
    private void loadUnSpecifiedLinear(String mRolername, boolean isLast, String rolerId, int postion, String nodename) {
        // Builds a vertical column holding a 60dp square tile, the "请选择" label and the role name,
        // then adds it to the grid. The tile's click handler captures this node's views and index,
        // so a later picker result lands on the right node.
        final LinearLayout linearLayout = new LinearLayout(this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 60dp is converted to pixels so the tile keeps the same physical size on any screen
        // density.
        LinearLayout.LayoutParams layoutParamsLess = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        // These margins are raw pixels, not dp; only the arrow's top margin below is
        // density-scaled.
        layoutParams.setMargins(20, 20, 0, 0);
        layoutParams1.setMargins(0, 5, 0, 5);
        linearLayout.setLayoutParams(layoutParams);//设置刚才Layout一些属性
        // Left margin of 20 is in pixels, while the top margin of 27 is in dp converted to pixels.
        layoutParams2.setMargins(20, DensityUtil.dip2px(this, 27), 0, 0);//箭头
        final TextView tvShortName = new TextView(this);//添加节点简称
        tvShortName.setTextColor(Color.WHITE);
        tvShortName.setTextSize(16);
        tvShortName.setSingleLine(true);
        tvShortName.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tvShortName.setGravity(Gravity.CENTER);
        tvShortName.setLayoutParams(layoutParamsLess);
        //添加节点名称
        final TextView tvName = new TextView(this);
        tvName.setTextColor(Color.BLACK);
        tvName.setSingleLine(true);
        tvName.setTextSize(12);
        tvName.setText("请选择");
        tvName.setLayoutParams(layoutParams1);
        //添加角色名字
        final TextView tvRole = new TextView(this);
        tvRole.setTextColor(Color.rgb(116, 193, 231));
        tvRole.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText(mRolername);
        tvRole.setLayoutParams(layoutParams1);
        tvRole.setPadding(5, 5, 5, 5);

        final TextView tvAccountName = new TextView(this);
        tvAccountName.setTextColor(Color.BLACK);
        tvAccountName.setSingleLine(true);
        tvAccountName.setTextSize(12);

        tvAccountName.setVisibility(View.GONE);
        tvAccountName.setLayoutParams(layoutParams1);
        TextView tvArrow = new TextView(this);//箭头
        tvArrow.setLayoutParams(layoutParams2);
        tvArrow.setBackground(drawable);

        linearLayout.addView(tvShortName);
        linearLayout.addView(tvName);//将Textview添加到Linearlayout中
        linearLayout.addView(tvRole);
        ll_approval.addView(linearLayout);
        // mApprovalView gets an entry for every node, but mNameView and mAccountNameView get one
        // only for open nodes, so their indexes match mApproList only when all nodes are open.
        mApprovalView.add(tvShortName);
        mNameView.add(tvName);
        mAccountNameView.add(tvAccountName);
        // Only a non-last node gets a trailing arrow, so n nodes get n-1 arrows.
        if (!isLast) {//当不是审批流是最后一个节点时,添加箭头
            ll_approval.addView(tvArrow);
        }
        // The listener closes over this node's rolerId, views and position; each tap starts a
        // fresh approver lookup.
        tvShortName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApprovalList(rolerId, tvShortName, tvName, tvAccountName, mRolername, postion, nodename);
            }
        });
    }

    /**
     * Only resultCode 1 is handled, and the request code is not checked, so any child screen
     * returning 1 updates the pending node; other codes leave it unchanged. For example, a picked
     * four-character name shows its last two characters on the tile and in full below it. The name
     * and account are stored in mApproList at currentPosition for submitdata.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            String name = data.getStringExtra("name");
            String account = data.getStringExtra("account");
            Log.e("onActivityResult: ", name + "," + account);
            // The tile switches to the filled background used by fixed nodes.
            currentTvShortName.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
            currentTvShortName.setText(subString(name));
            currentTvAccountName.setText(name);
            mApproList.get(currentPosition).setStaffName(name);
            mApproList.get(currentPosition).setAccount(account);
        }
    }

    //加载指定审批人
    private void loadSpecifiedLinear(String mstaffname, boolean isLast, int postion) {
        // Draws a node whose approver is already set: a tile with the name's last two characters,
        // plus the full name. It has no click listener, so a fixed approver cannot be changed on
        // this screen.
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout linearLayout = new LinearLayout(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParamsLess = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));
        layoutParams.setMargins(20, 20, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(layoutParams);
        layoutParams1.setMargins(0, 5, 0, 0);
        layoutParams2.setMargins(20, DensityUtil.dip2px(this, 27), 0, 0);

        TextView tvShortName = new TextView(this);
        tvShortName.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));//简称
        tvShortName.setTextColor(Color.WHITE);
        tvShortName.setTextSize(16);
        tvShortName.setGravity(Gravity.CENTER);
        tvShortName.setSingleLine(true);
        tvShortName.setLayoutParams(layoutParamsLess);
        tvShortName.setText(subString(mstaffname));

        TextView tvArraw = new TextView(this);//箭头
        tvArraw.setLayoutParams(layoutParams2);
        tvArraw.setBackground(drawable);

        TextView tvRole = new TextView(this);//角色
        tvRole.setTextColor(Color.rgb(116, 193, 231));
        tvRole.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvRole.setPadding(5, 5, 5, 5);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText(mstaffname);
        tvRole.setLayoutParams(layoutParams1);
        // INVISIBLE still takes its space, so the role label keeps its room in the column without
        // being shown.
        tvRole.setVisibility(View.INVISIBLE);

        TextView tvName = new TextView(this);//姓名
        tvName.setTextColor(Color.BLACK);
        tvName.setSingleLine(true);
        tvName.setTextSize(12);
        tvName.setText(mstaffname);
        tvName.setLayoutParams(layoutParams1);

        linearLayout.addView(tvShortName);
        linearLayout.addView(tvName);//将Textview添加到Linearlayout中
        linearLayout.addView(tvRole);

        mApprovalView.add(tvShortName);
        ll_approval.addView(linearLayout);
        if (!isLast) {//若不是最后一个，则添加箭头
            ll_approval.addView(tvArraw);
        }
    }

    /**
     * Names of three or more characters are cut to their last two; shorter names and null are
     * returned unchanged. For example, a three-character name yields its final two characters,
     * while a two-character name comes back whole.
     */
    private String subString(String name) {
        if (name != null && name.length() >= 3) {
            name = name.substring(name.length() - 2);
        }
        return name;
    }

    //加载审批人列表
    private void loadApprovalList(final String rolerId, final TextView tvShortName, final TextView tvName, final TextView tvAccountName, final String mRolername, final int position, String nodename) {
        // Posts the role id, the user account, cindex (sort) and the department id, then reads the
        // "rows" array from the JSON reply. The dialog is non-cancelable, so it blocks further
        // taps until a callback dismisses it.
        showProgressDialog(SubmitVacateActivity.this, "正在加载列表...", false);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        int timeout = 10000;
        mAbHttpUtil.setTimeout(timeout);
        String url = "https://hr.example//TerminalAskLeaveApplyController/loadRoleMsgData";
        AbRequestParams params = new AbRequestParams();
        // rolerId must be a decimal integer string, because parseInt throws otherwise and the
        // exception is raised before the post is made.
        params.put("roleid", Integer.parseInt(rolerId));
        // Utils.readOAuth supplies the stored user's account and department id, which identify the
        // requester to the server.
        UserBean userBean = Utils.readOAuth(this);
        params.put("user_account", userBean.account);
        params.put("cindex", sort);
        params.put("deptId", userBean.deptId);
        Log.e("loadApprovalList: ", params.getParamString());

        Log.e("loadApprovalList: ", Integer.parseInt(rolerId) + "," + Utils.readOAuth(this).account + "," + nodename);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // mList is cleared before parsing, so it holds only this response's candidates.
                mList.clear();
                cancelProgressDialog();
                Log.e("onSuccess555: ", content);

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = (JSONArray) jsonObject.get("rows");
                    int approvalCount = jsonArray.length();
                    // An empty rows array only shows a toast; no picker opens and the node stays
                    // unchanged.
                    if (approvalCount == 0) {
                        Utils.showToast(SubmitVacateActivity.this, "无可选审批人");
                    } else {
                        // Names go into the static FindApprovalPerson.personnamelist, in server
                        // order. It is cleared first, so names from an earlier lookup do not
                        // remain; the Intent below carries no names.
                        FindApprovalPerson.personnamelist.clear();
                        for (int i = 0; i < approvalCount; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // getString throws if STAFFNAME or USERACCOUNT is missing, and control
                            // jumps to the catch. Any names added before that point stay in the
                            // shared list.
                            String staffName = object.getString("STAFFNAME");
                            FindApprovalPerson.personnamelist.add(staffName);
                            String staffno = object.getString("USERACCOUNT");
                            String organizStation = mRolername;
                            ApprovalListBean approvalListBean = new ApprovalListBean();
                            approvalListBean.setStaffName(staffName);
                            approvalListBean.setUserAccount(staffno);
                            approvalListBean.setOrganizStation(organizStation);
                            mList.add(approvalListBean);
                        }
                        int i = mList.size();
                        List<String> personname = new ArrayList<>();
                        List<String> staffno = new ArrayList<>();
                        List<String> organizStation = new ArrayList<>();
                        for (int no = 0; no < i; no++) {
                            String nname = mList.get(no).getStaffName();
                            String sno = mList.get(no).getUserAccount();
                            String ztree = mList.get(no).getOrganizStation();
                            personname.add(nname);
                            staffno.add(sno);
                            organizStation.add(ztree);
                        }

                        // Pending-node state is recorded only after a successful, non-empty load
                        // and just before the picker opens, so onActivityResult writes to the node
                        // that was tapped.
                        currentTvShortName = tvShortName;
                        currentTvAccountName = tvName;
                        currentPosition = position;
                        Intent comBotree = new Intent(SubmitVacateActivity.this, FindApprovalPerson.class);
                        comBotree.putExtra("combotree", "comBotree");

                        // Request code 100 is sent, but onActivityResult checks only the result
                        // code.
                        startActivityForResult(comBotree, 100);//跳转到comBotree添加独立的审批人
                    }
                } catch (Exception e) {
                    // Any JSON error ends here, including a missing or non-array rows value, and
                    // the dialog has already been dismissed.
                    AbToastUtil.showToast(SubmitVacateActivity.this, "解析数据异常");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A network failure or a timeout (10000 ms, set above) dismisses the dialog and
                // leaves the node unselected.
                cancelProgressDialog();
                AbToastUtil.showToast(SubmitVacateActivity.this, "无法获取审批人列表");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Reuses the existing dialog if there is one, otherwise builds one with the given context;
     * cancelable controls both back-button and outside-touch dismissal.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * Nulling the field makes the next show create a new dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * The submit button submits; the return and back buttons close the screen.
     */
    public void onClick(View view) {
        // Dispatches by view id; the binder routes submit, return and back here, and any other id
        // does nothing.
        int viewId = view.getId();
        if (viewId == R.id.btn_submit) {
            submitdata();
        } else if (viewId == R.id.iv_return || viewId == R.id.btn_back) {
            finish();
        }
    }

    //提交数据
    private void submitdata() {

        // Each accumulator starts empty and every value is prefixed with a comma; the leading
        // comma is stripped after the loop.
        String nodeidstr1 = "";
        String audaccountstr1 = "";
        String audnamestr1 = "";
        String nextnodeidstr1 = "";
        final int size = mApproList.size();
        for (int i = 0; i < size; i++) {
            nodeidstr1 = nodeidstr1 + "," + mApproList.get(i).getNoDeid();
            audaccountstr1 = audaccountstr1 + "," + mApproList.get(i).getAccount();
            audnamestr1 = audnamestr1 + "," + mApproList.get(i).getStaffName();
            Log.e("submitdata: ", audnamestr1);
            // The method returns at the first node without a staff name, so nothing is sent until
            // every node has one. For example, with three nodes and the second unset, the toast
            // shows at i=1 and no request is made.
            if (mApproList.get(i).getStaffName() == null) {
                Toast.makeText(this, "请选择审批人", Toast.LENGTH_SHORT).show();
                return;
            }
            // Next-node ids skip the first node. For nodes with ids a, b and c, nodeidstr becomes
            // "a,b,c" and nextnodeidstr becomes "b,c" before the terminator is added.
            if (i != 0) {
                nextnodeidstr1 = nextnodeidstr1 + "," + mApproList.get(i).getNoDeid();
            }
        }

        // replaceFirst takes a regex, but "," has no special meaning in it, so only the leading
        // comma is removed: ",a,b" becomes "a,b".
        String nodeidstr = nodeidstr1.replaceFirst(",", "");
        String audaccountstr = audaccountstr1.replaceFirst(",", "");
        String audnamestr = audnamestr1.replaceFirst(",", "");
        String nextnodeidstr = nextnodeidstr1.replaceFirst(",", "");
        // "10000" is always appended as the last entry, so "b,c" becomes "b,c,10000". With one
        // node the list is empty, giving ",10000", and the branch below turns that into
        // "10000,10000".
        nextnodeidstr = nextnodeidstr + "," + "10000";//避免多个","
        if (nextnodeidstr.startsWith(",")) {
            nextnodeidstr = "10000" + "," + "10000";
        }

        // The non-cancelable dialog blocks the screen while the request runs.
        showProgressDialog(this, "正在提交...", false);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        int timeout = 10000;
        mAbHttpUtil.setTimeout(timeout);
        String url = "https://hr.example//TerminalAskLeaveApplyController/insertAskLeaveApply";
        AbRequestParams params = new AbRequestParams();

        UserBean readOAuth = Utils.readOAuth(this);
        params.put("applyAccount", readOAuth.account);
        params.put("orgId", readOAuth.deptId);

        params.put("askType", askType);
        params.put("reason", reason);
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("askLeaveDay", askLeaveDay);
        params.put("postName", postName);

        params.put("nextnodeidstr", nextnodeidstr);
        // A null sort is sent as cindexId 0.
        if (sort == null) {
            params.put("cindexId", 0);
        } else {
            params.put("cindexId", sort);
        }
        params.put("audaccountstr", audaccountstr);
        params.put("audnamestr", audnamestr);
        params.put("nodeidstr", nodeidstr);

        params.put("user_account", readOAuth.account);
        params.put("staffName", readOAuth.name);
        // The photo is attached only for a non-null, non-empty path; whether the file exists is
        // not checked here.
        if (filepath2 != null && !filepath2.equals("")) {
            File file = new File(filepath2);
            params.put("photoFiles", file);
            LogDog.i(" file.getName()=" + file.getName());
        }

        Log.e("submitdata2: ", params.getParamString());
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // mList is cleared here too, which drops the candidate data from the last approver
                // lookup.
                mList.clear();
                cancelProgressDialog();
                try {
                    LogDog.i(content);
                    JSONObject jsonObject = new JSONObject(content);

                    // Success is judged by whether the raw response text contains "100000"
                    // anywhere. The parsed JSONObject only sends non-JSON bodies to the catch.
                    // Result code 101 reports the submission to the launching screen before this
                    // one closes.
                    if (content.contains("100000")) {
                        ToastUtil.shortToast(SubmitVacateActivity.this, "提交成功");
                        setResult(101);
                        finish();
                    } else {
                        AbToastUtil.showToast(SubmitVacateActivity.this, "提交失败");
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(SubmitVacateActivity.this, "解析数据异常");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // The status, body and error are logged, the dialog is dismissed, and the screen
                // stays open so the user can submit again.
                LogDog.e("content=" + content);
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("error=" + error);
                cancelProgressDialog();
                AbToastUtil.showToast(SubmitVacateActivity.this, "提交失败");
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {
            }
        });
    }
}
