/*
 * Lets the user pick one approver for each approval node passed in by the caller, confirm a
 * signature and submit a departure application to the server. onCreate reads the request fields
 * and the node list from the intent and draws one clickable cell per node. Tapping a cell fetches
 * that node's candidates and opens a picker; a confirmed choice is written back into mApproList
 * and recorded in map under "node"+index. Submitting needs the checkbox, then a server check for a
 * signature file, then a dialog that shows the decrypted signature and calls submitdata.
 * mSingleList is shared by the picker adapter and both candidate fetches.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valtevio.jobmanage.gcgl.safe.SignActivity;
import com.valtevio.jobmanage.gcgl.safe.utils.Util;
import com.valtevio.jobmanage.util.CipherFile;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.DownloadTool;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class LeaveSubmitActivity extends BaseActivity {
    /**
     * Assigned by the generated binder during ButterKnife.bind; package-private so the binder can
     * set them.
     */
    View ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    /**
     * Approval nodes for this request. onCreate replaces this empty list with the one from the
     * intent, and each picker confirmation writes the chosen person into the entry at that node's
     * index.
     */
    private List<ApprovalBean> mApproList = new ArrayList<>();
    private List<View> mNameView = new ArrayList<>();//审批人姓名view
    private List<View> mApprovalView = new ArrayList<>();//审批人Appview
    private List<View> mAccountNameView = new ArrayList<>();//审批人AccountNameview
    /**
     * Looked up directly in onCreate with the same id the binder uses for llApproval; all node
     * cells and arrows are added to this view.
     */
    private FixGridLayout ll_approval;
    FixGridLayout llApproval;
    Button btnSubmit;
    CheckBox checkbox1;
    TextView leaverule;
    /**
     * Request fields copied from the launching intent in onCreate and sent by submitdata; sort is
     * also sent with every candidate lookup.
     */
    String reason;
    private String sort;
    private String applytime;
    /**
     * When true, the confirm dialog shows a disabled warning line, and the value is sent as the
     * text true or false in isHas.
     */
    private boolean isCwError;
    private String staffno;
    private String enddate;
    /**
     * Adapter over mSingleList. btnApprovalSelectClick replaces it each time a picker opens, so
     * getPeople's notify reaches the list inside the open dialog.
     */
    private ApprovalSelectAdapter aSadapter;
    /**
     * Scratch list of candidates parsed from the last lookup response; it is cleared at the start
     * of each success callback.
     */
    private List<ApprovalListBean> mList = new ArrayList<>();
    private List<SelectBean> mSingleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because every bound view is required and bind throws
        // if one is missing.
        setContentView(R.layout.submit_lszp_layout);
        ButterKnife.bind(this);
        reason = getIntent().getStringExtra("reason");
        sort = getIntent().getStringExtra("sort");
        applytime = getIntent().getStringExtra("applytime");
        isCwError = getIntent().getBooleanExtra("isCwError", false);
        staffno = getIntent().getStringExtra("staffno");
        enddate = getIntent().getStringExtra("enddate");
        // The caller must put the nodes in the intent as a Serializable List of ApprovalBean. If
        // the extra is absent this is null, and initApprovalLayout throws a NullPointerException
        // on size().
        mApproList = (List<ApprovalBean>) this.getIntent().getSerializableExtra("mApproList");
        ll_approval = (FixGridLayout) findViewById(R.id.ll_approval);
        initApprovalLayout();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initApprovalLayout() {
        // Draws one cell per node in list order, and flags the last index so no arrow follows it.
        // Example: three nodes give cell, arrow, cell, arrow, cell.
        final int size = mApproList.size();//获取审批人数
        for (int i = 0; i < size; i++) {
            final int index = i;
            String mRolername = mApproList.get(index).getRolername();
            String staffName = mApproList.get(index).getStaffName();
            String rolerId = mApproList.get(index).getRolerId();
            // Only nodes that arrive without a staff name get a selectable cell. A node with a
            // preset name draws nothing and only shows a toast, so it never enters map, and map
            // can then never reach the node count that submitdata checks.
            if (mApproList != null && TextUtils.isEmpty(staffName)) {
                loadUnSpecifiedLinear(mRolername, i == (size - 1), rolerId, index);
            } else {
                Utils.showToast(this, "审批人类型无法加载");
            }
        }
    }


    /**
     * 对无指定审批人类型进行布局
     */
    private void loadUnSpecifiedLinear(String mRolername, boolean isLast, String rolerId, int index) {
        // Builds one vertical column: a round avatar text, a name line and a role label. The
        // account view is created hidden and is never added to the layout; it only holds the
        // chosen account text.
        LinearLayout rl = new LinearLayout(this);
        Drawable drawable_point = getResources().getDrawable(R.drawable.approval_arrow);

        LinearLayout.LayoutParams params_select = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_select_tv = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_select_point = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The avatar is a 60dp square converted to pixels. The other margins are raw pixel values,
        // except the arrow's top offset, which is 27dp.
        LinearLayout.LayoutParams params_select_imageview = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        rl.setOrientation(LinearLayout.VERTICAL);
        rl.setGravity(Gravity.CENTER_HORIZONTAL);
        params_select.setMargins(20, 20, 0, 0);
        params_select_tv.setMargins(0, 5, 0, 5);

        rl.setLayoutParams(params_select);
        params_select_point.setMargins(20, DensityUtil.dip2px(this, 27), 0, 0);
        //设置审批人头像
        final TextView tvShortName = new TextView(this);
        tvShortName.setTextColor(Color.WHITE);
        tvShortName.setTextSize(16);
        tvShortName.setSingleLine(true);
        tvShortName.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tvShortName.setGravity(Gravity.CENTER);
        tvShortName.setLayoutParams(params_select_imageview);
        final TextView tvName = new TextView(this);
        tvName.setTextColor(Color.BLACK);
        tvName.setSingleLine(true);
        tvName.setTextSize(12);
        tvName.setText("请选择");
        tvName.setLayoutParams(params_select_tv);
        final TextView tvRolerName = new TextView(this);
        tvRolerName.setTextColor(Color.rgb(116, 193, 231));
        tvRolerName.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvRolerName.setSingleLine(true);
        tvRolerName.setTextSize(12);
        tvRolerName.setText(mRolername);
        tvRolerName.setLayoutParams(params_select_tv);
        tvRolerName.setPadding(5, 5, 5, 5);
        final TextView tvAccountName = new TextView(this);
        tvAccountName.setTextColor(Color.BLACK);
        tvAccountName.setSingleLine(true);
        tvAccountName.setTextSize(12);
        tvAccountName.setVisibility(View.GONE);
        tvAccountName.setLayoutParams(params_select_tv);
        final TextView tvPoint = new TextView(this);
        tvPoint.setLayoutParams(params_select_point);
        tvPoint.setBackground(drawable_point);
        rl.addView(tvShortName);
        rl.addView(tvName);
        rl.addView(tvRolerName);
        // The column is added before the arrow, so the arrow sits between this cell and the next
        // one.
        ll_approval.addView(rl);
        mApprovalView.add(tvShortName);//添加对应审批人AppView
        mNameView.add(tvName);//添加对应审批人AppName
        mAccountNameView.add(tvAccountName);//添加对应审批人AppAccountName
        if (!isLast) {
            ll_approval.addView(tvPoint);

        }
        // Each tap starts a new lookup for this node's role id. The captured index tells the
        // picker which mApproList entry and which map key to fill.
        tvShortName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**
                 * 加载列表
                 */
                loadApprovalList(rolerId, tvShortName, tvName, tvAccountName, mRolername, index);

            }
        });
    }

    private ProgressDialog mProgressDialog;

    /**
     * Reuses the existing dialog if there is one, updating only its message and cancel flags.
     * cancelProgressDialog drops the reference, so the next call builds a new dialog.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);//是否可以按返回键取消
        mProgressDialog.setCanceledOnTouchOutside(cancelable);// 设置点击进度对话框外的区域对话框是否消失
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

    }

    /**
     * 关闭ProgressDialog
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    private AbHttpUtil mAbHttpUtil;

    /**
     * departId is the node's role id and must be numeric. If it is not, Integer.parseInt throws
     * before the request starts, while the progress dialog is already showing.
     */
    private void loadApprovalList(String departId, final TextView tvShortName, final TextView tvName,
                                  final TextView tvAccountName, final String mRolername, final int position) {
        showProgressDialog(this, "正在加载列表...", false);
        // Posts the node id, the signed-in account twice and the request sort. The response must
        // be a JSON object whose dealInfoRtn is an array of objects, each with name and account.
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
        httpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("nodeid", Integer.parseInt(departId));
        params.put("account", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);
        params.put("sort", sort);
        Log.e("loadApprovalList: ", Integer.parseInt(departId) + "," + Utils.readOAuth(this).account);
        httpUtil.post("https://portal.example//TerminalDepartureApplyController/getDepartureApplyAudinfo", params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(LeaveSubmitActivity.this, "无法获取审批人列表");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mList.clear();
                cancelProgressDialog();
                // A missing key, a non-array value or a missing field throws into the catch, which
                // only shows a parse error; mList has already been cleared by then.
                try {
                    JSONObject object = new JSONObject(content);
                    Object keyValue = object.get("dealInfoRtn");

                    JSONArray array = (JSONArray) keyValue;
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String staffName = obj.getString("name");
                        String accountName = obj.getString("account");
                        // Every candidate is labelled with the node's role name rather than with a
                        // value from the response.
                        String organizStation = mRolername;
                        ApprovalListBean approval = new ApprovalListBean();
                        approval.setStaffName(staffName);
                        approval.setUserAccount(accountName);
                        approval.setOrganizStation(organizStation);
                        mList.add(approval);
                    }
                    // Creates an adapter over mSingleList if none exists yet;
                    // btnApprovalSelectClick then installs a new adapter on the picker's list.
                    if (mList != null && mList.size() >= 1) {
                        if (aSadapter == null) {
                            aSadapter = new ApprovalSelectAdapter(LeaveSubmitActivity.this, mSingleList);
                        }
                        aSadapter.notifyDataSetChanged();
                    }

                    // Splits the candidates into three parallel lists with matching indexes for
                    // the picker. An empty response still opens the picker, with no rows.
                    int size = mList.size();
                    List<String> staffNames = new ArrayList<String>();
                    List<String> accountNames = new ArrayList<String>();
                    List<String> organizStations = new ArrayList<String>();
                    for (int i = 0; i < size; i++) {
                        String staffName = mList.get(i).getStaffName();
                        String accountName = mList.get(i).getUserAccount();
                        String organizStation = mList.get(i).getOrganizStation();
                        staffNames.add(staffName);
                        accountNames.add(accountName);
                        organizStations.add(organizStation);
                    }


                    btnApprovalSelectClick(staffNames, accountNames, tvShortName, organizStations, tvName, tvAccountName,
                            position, departId, mRolername);
                } catch (Exception e) {
                    AbToastUtil.showToast(LeaveSubmitActivity.this, "解析数据异常");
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
     * Search inside an open picker. It sends the same request as loadApprovalList plus the typed
     * audname, but refills mSingleList in place instead of opening a new dialog.
     */
    private void getPeople(String audName, String departId, final String mRolername) {
        showProgressDialog(this, "正在加载列表...", false);
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
        httpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("nodeid", Integer.parseInt(departId));
        params.put("account", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);
        params.put("sort", sort);
        params.put("audname", audName);
        Log.e("loadApprovalList: ", Integer.parseInt(departId) + "," + Utils.readOAuth(this).account);
        httpUtil.post("https://portal.example//TerminalDepartureApplyController/getDepartureApplyAudinfo", params, new AbStringHttpResponseListener() {


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(LeaveSubmitActivity.this, "无法获取审批人列表");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mList.clear();
                cancelProgressDialog();
                try {
                    Log.e("onSuccess: ", content);
                    JSONObject object = new JSONObject(content);
                    Object keyValue = object.get("dealInfoRtn");

                    JSONArray array = (JSONArray) keyValue;
                    int length = array.length();
                    // An empty result leaves the rows already on screen, because mSingleList is
                    // only cleared after this check; mList has been cleared though.
                    if (length == 0) {
                        Utils.showToast(LeaveSubmitActivity.this, "无可选审批人");
                        return;
                    }
                    for (int i = 0; i < length; i++) {
                        JSONObject obj = array.getJSONObject(i);
                        String staffName = obj.getString("name");
                        String accountName = obj.getString("account");
                        String organizStation = mRolername;
                        ApprovalListBean approval = new ApprovalListBean();
                        approval.setStaffName(staffName);
                        approval.setUserAccount(accountName);
                        approval.setOrganizStation(organizStation);
                        mList.add(approval);
                    }
                    if (mList != null && mList.size() >= 1) {
                        if (aSadapter == null) {
                            aSadapter = new ApprovalSelectAdapter(LeaveSubmitActivity.this, mSingleList);
                        }
                        aSadapter.notifyDataSetChanged();
                    }

                    int size = mList.size();
                    List<String> staffNames = new ArrayList<String>();
                    List<String> accountNames = new ArrayList<String>();
                    List<String> organizStations = new ArrayList<String>();
                    for (int i = 0; i < size; i++) {
                        String staffName = mList.get(i).getStaffName();
                        String accountName = mList.get(i).getUserAccount();
                        String organizStation = mList.get(i).getOrganizStation();
                        staffNames.add(staffName);
                        accountNames.add(accountName);
                        organizStations.add(organizStation);
                    }
                    // Rebuilding mSingleList and notifying the adapter refreshes the open picker,
                    // because that adapter was built on this same list. Every row starts
                    // unselected.
                    mSingleList.clear();
                    for (int i = 0; i < size; i++) {
                        String option = staffNames.get(i);
                        String option_station = organizStations.get(i);
                        String account = accountNames.get(i);
                        SelectBean sb = new SelectBean();
                        sb.setAccountName(account);
                        sb.setOption(option);
                        sb.setOrganizStation(option_station);
                        sb.setSelect(false);
                        mSingleList.add(sb);
                    }
                    aSadapter.notifyDataSetChanged();


                } catch (Exception e) {
                    AbToastUtil.showToast(LeaveSubmitActivity.this, "解析数据异常");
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
     * 审批人选择监听
     */
    private void btnApprovalSelectClick(final List<String> staffName, final List<String> accountName,
                                        final TextView tvShortName, final List<String> organizStation, final TextView tvName,
                                        final TextView tvAccountName, final int position, final String departId, final String mRolername) {
        // The three lists must have equal length. Rows are built by index, so the first name goes
        // with the first account and the first station.
        final int size = staffName.size();

        mSingleList.clear();
        for (int i = 0; i < size; i++) {
            String option = staffName.get(i);
            String option_station = organizStation.get(i);
            String account = accountName.get(i);
            SelectBean sb = new SelectBean();
            sb.setAccountName(account);
            sb.setOption(option);
            sb.setOrganizStation(option_station);
            sb.setSelect(false);
            mSingleList.add(sb);
        }
        // The search button sends the typed text to getPeople for the same node, so the results
        // replace the rows in this dialog.
        View approvalView = LayoutInflater.from(LeaveSubmitActivity.this).inflate(R.layout.selectlayout, null, false);
        ListView lv = (ListView) approvalView.findViewById(R.id.listview);
        final EditText et_search = (EditText) approvalView.findViewById(R.id.et_search);
        View btn_search = approvalView.findViewById(R.id.btn_search);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String string = et_search.getText().toString();
                getPeople(string, departId, mRolername);

            }
        });
        // The new adapter is kept in aSadapter, so both the search path and the confirm handler
        // read the rows that are currently on screen.
        lv.setAdapter(aSadapter = new ApprovalSelectAdapter(this, mSingleList));
        AbDialogUtil.showAlertDialog("请选择", approvalView, new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                // Walks every row and handles each one marked as selected. If several are marked,
                // each overwrites the cell and the node entry, so the last one wins; with none
                // marked, nothing changes.
                int mSize = aSadapter.list.size();
                for (int i = 0; i < mSize; i++) {
                    boolean b = Boolean.valueOf(aSadapter.list.get(i).getIfSelect());
                    if (b) {
                        String staffName = aSadapter.list.get(i).getOption();
                        tvShortName.setText(subString(staffName));
                        tvName.setText(staffName);
                        String accountName = aSadapter.list.get(i).getAccountName();
                        tvAccountName.setText(accountName);
                        tvShortName.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
                        AbDialogUtil.removeDialog(getApplicationContext());
                        //记录审批人
                        mApproList.get(position).setStaffName(aSadapter.list.get(i).getAccountName());
                        mApproList.get(position).setAccount(aSadapter.list.get(i).getOption());

                        // Keyed by position, so picking again for the same node overwrites its
                        // entry. map's size therefore counts filled nodes, not picks.
                        map.put("node" + position, mApproList.get(position));
                    }
                }

            }

            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * Keeps the last two characters for the avatar when the text has three or more; a
     * four-character name gives its third and fourth characters. Shorter names are kept whole.
     */
    private String subString(String str) {
        int length = str.length();
        if (str != null && str.length() >= 3) {
            length = length - 2;
            str = str.substring(length);
        }
        return str;
    }

    private HashMap<String, ApprovalBean> map = new HashMap<>();

    /**
     * 提交数据
     */
    private void submitdata() {
        // Every node must have been confirmed in the picker. map holds one entry per filled index,
        // so fewer entries than nodes stops here.
        if (map.size() < mApproList.size()) {
            Toast.makeText(LeaveSubmitActivity.this, "请选择审批人", Toast.LENGTH_SHORT).show();
            return;
        }
        String nodeid = "";
        String audaccountstr = "";
        String audnamestr = "";
        String nextnodeidstr = "";


        // Builds comma-joined lists by prefixing each value with a comma and stripping the first
        // comma below. Example with role ids 3, 5, 7: nodeidstr becomes 3,5,7, and nextnodeidstr
        // collects ids from the second node on, giving 5,7.
        for (int i = 0; i < mApproList.size(); i++) {
            nodeid = nodeid + "," + mApproList.get(i).getRolerId();
            audaccountstr = audaccountstr + "," + mApproList.get(i).getAccount();
            audnamestr = audnamestr + "," + mApproList.get(i).getStaffName();
            if (i != 0) {
                nextnodeidstr = nextnodeidstr + "," + mApproList.get(i).getRolerId();

            }
        }
        String nodeidstr = nodeid.replaceFirst(",", "");
        String audaccountstr1 = audaccountstr.replaceFirst(",", "");
        String audnamestr1 = audnamestr.replaceFirst(",", "");
        String nextnodeidstr0 = nextnodeidstr.replaceFirst(",", "");
        // 10000 is appended as the final next node, giving 5,7,10000 in the example. With a single
        // node the next-node list is empty, the result is ,10000, and the branch below replaces it
        // with 10000,10000.
        nextnodeidstr0 = nextnodeidstr0 + "," + 10000;
        if (nextnodeidstr0.startsWith(",")) {
            nextnodeidstr0 = 10000 + "," + 10000;
        }
        showProgressDialog(LeaveSubmitActivity.this, "正在提交...", false);
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(LeaveSubmitActivity.this);
        httpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("nodeidstr", nodeidstr);//审批人id
        params.put("departurereason", reason);//离职事由
        // audaccountstr takes the staffName values, which the picker filled with accounts.
        // audnamestr takes the account values, which hold display names.
        params.put("audaccountstr", audnamestr1);//审批人账号
        params.put("audnamestr", audaccountstr1);//审批人姓名
        params.put("sort", sort);
        params.put("applytime", applytime);
        params.put("isHas", isCwError + "");
        params.put("staffno", staffno);
        params.put("enddate", enddate);
        params.put("nextnodeidstr", nextnodeidstr0);
        params.put("applyaccount", Utils.readOAuth(LeaveSubmitActivity.this).account);
        params.put("staffname", Utils.readOAuth(LeaveSubmitActivity.this).name);
        params.put("orgid", Utils.readOAuth(LeaveSubmitActivity.this).deptId);
        params.put("user_account", Utils.readOAuth(LeaveSubmitActivity.this).account);
        httpUtil.post("https://portal.example//TerminalDepartureApplyController/insertDepartureApply", params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(LeaveSubmitActivity.this, "提交失败");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                mList.clear();
                cancelProgressDialog();
                // Parsing only checks that the body is JSON; the outcome depends on whether the
                // raw text contains 100000. On that match the activity returns result code 101 to
                // its caller and closes.
                try {
                    JSONObject object = new JSONObject(content);
                    if (content.contains("100000")) {
                        ToastUtil.shortToast(LeaveSubmitActivity.this, "提交成功");

                        setResult(101);
                        finish();

                    } else {
                        AbToastUtil.showToast(LeaveSubmitActivity.this, "提交失败");
                    }

                } catch (Exception e) {
                    AbToastUtil.showToast(LeaveSubmitActivity.this, "解析数据异常");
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
     * Single click entry for the four views the binder wires up; ids not listed here are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.leaverule:
                startActivity(new Intent(this, LeaveRule.class));
                break;
            case R.id.btn_submit:
                // Submitting requires the agreement checkbox. The server signature check comes
                // next, and only its matching response opens the confirm dialog.
                if (checkbox1.isChecked()) {
                    checksign();
                } else {
                    ToastUtil.shortToast(this, "必须同意离职承诺才能提交");

                }
                break;
        }
    }
    //检查签名文件

    private void checksign() {
        // Keeps this client in a field, while the other requests use a local instance from the
        // same getInstance call.
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        showProgressDialog(this, "正在获取签名数据", false);
        params.put("useraccount", Utils.readOAuth(this).account);
        mAbHttpUtil.post(Constants.URL_SERVER + "/EleSignController/checkUserHasSignFile",
                params, new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();

                        // A body containing 100000 counts as having a signature file. Otherwise
                        // the user may open SignActivity with needsubmit set to 1, and this screen
                        // stays open behind it.
                        if (content.contains("100000")) {
                            showApprovalDialog();
                        } else {

                            com.valtevio.jobmanage.chat.util.ToastUtil.showShortToast(LeaveSubmitActivity.this, "未设置签名");
                            AlertDialog.Builder dialog = new AlertDialog.Builder(LeaveSubmitActivity.this);
                            dialog.setTitle("提示");
                            dialog.setMessage("是否去设置签名");
                            dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(LeaveSubmitActivity.this, SignActivity.class).putExtra("needsubmit", 1));
                                }
                            });
                            dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                            dialog.show();


                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                        com.valtevio.jobmanage.chat.util.ToastUtil.showShortToast(LeaveSubmitActivity.this, "无法连接服务器");
                    }
                });


    }

    private void showApprovalDialog() {
        View approvalView = LayoutInflater.from(this).inflate(R.layout.item_approval_view, null);
        TextView tv_agree = (TextView) approvalView.findViewById(R.id.tv_agree);
        ImageView image_view = (ImageView) approvalView.findViewById(R.id.image);
        TextView tv_disagree = (TextView) approvalView.findViewById(R.id.tv_disagree);
        tv_disagree.setText("取消");
        tv_agree.setText("提交");
        EditText et_submit = (EditText) approvalView.findViewById(R.id.et_submit);
        // When the flag is set, the text box is shown read-only as a warning; otherwise it is
        // hidden, leaving the signature and the two buttons.
        if (isCwError) {
            et_submit.setEnabled(false);
            et_submit.setText("您还有未处理的财务异常，确定提交嘛？");
        } else {
            et_submit.setVisibility(View.GONE);
        }
        final UserBean userBean = Utils.readOAuth(LeaveSubmitActivity.this);

        // The decryption key is cached per account in shared preferences and fetched first when
        // absent. Either way, the image is filled in asynchronously after the dialog appears.
        String text = SharedPreferencesUtil.getString(userBean.account + "images_path_text3");
        if (TextUtils.isEmpty(text)) {
            getKeyStringFromServer(this, userBean, image_view);
        } else {
            getSignBitmapAndShow(userBean, text, image_view);
        }
        // submitdata runs before the dialog is removed, so its toast or progress dialog appears
        // over this screen. The confirm dialog closes even when submitdata returns early.
        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitdata();
                AbDialogUtil.removeDialog(LeaveSubmitActivity.this);
            }
        });
        tv_disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(LeaveSubmitActivity.this);
            }
        });
        AbDialogUtil.showDialog(approvalView);
    }

    /**
     * Fetches the key with a GET. When resultCode is exactly 100000, the message is cached under
     * the same preference key that showApprovalDialog reads, and the image is loaded. Other codes
     * and parse errors leave the image empty with no message.
     */
    private void getKeyStringFromServer(Context context, final UserBean userBean, final ImageView image_view) {
        AbHttpUtil _httpUtilInstance = AbHttpUtil.getInstance(context);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", userBean.account);
        _httpUtilInstance.setTimeout(10000);
        _httpUtilInstance.get(Constants.URL_SERVER + "/EleSignController/getPrivate",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jObject = new JSONObject(content);
                            String resultCode = jObject.getString("resultCode");
                            if (resultCode.equals("100000")) {
                                String key = jObject.getString("message");
                                SharedPreferencesUtil.putString(userBean.account + "images_path_text3", key);
                                getSignBitmapAndShow(userBean, key, image_view);


                            }
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        Log.d("###", content);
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
     * Runs the download and the decryption off the main thread; only the final setImageBitmap is
     * posted back to it.
     */
    private void getSignBitmapAndShow(final UserBean userBean, final String keyString, final ImageView image_view) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                getBitmapAndShow(userBean, keyString, image_view);
            }
        }).start();


    }

    /**
     * Limits the key refresh after a failed decryption to one per activity instance, so a bad key
     * does not cycle between fetching and decrypting.
     */
    private boolean flag = false;

    private void getBitmapAndShow(final UserBean userBean, String key, final ImageView image_view) {
        // The encrypted file's path is cached per account. The decrypted copy is written next to
        // it with _1 added and deleted after loading, while the encrypted file is kept.
        String path2 = SharedPreferencesUtil.getString(userBean.account + "images_path_text2");
        Bitmap myBitmap = null;
        String path;
        // First run: downloads to external storage under the account name, remembers that path,
        // then decrypts and loads it.
        if (path2.isEmpty()) {
            path = Environment.getExternalStorageDirectory() + File.separator + Utils.readOAuth(LeaveSubmitActivity.this).account + ".png";
            SharedPreferencesUtil.putString(userBean.account + "images_path_text2", path);
            getBitmapFromServer(path);
            path = decryptFile(key, path);
            myBitmap = Util.getLoacalBitmap(path);
            File file2 = new File(path);
            if (file2.exists()) {
                file2.delete();
            }

        } else {
            path = decryptFile(key, path2);
            myBitmap = Util.getLoacalBitmap(path);
            File file2 = new File(path);
            if (file2.exists()) {
                file2.delete();
            }
        }
        // If the cached file gave no bitmap, the file is downloaded again to the same path and
        // decrypted once more.
        if (myBitmap == null) {
            // 本地文件无法解密时重新下载
            path = Environment.getExternalStorageDirectory() + File.separator + Utils.readOAuth(LeaveSubmitActivity.this).account + ".png";
            SharedPreferencesUtil.putString(userBean.account + "images_path_text2", path);
            getBitmapFromServer(path);
            path = decryptFile(key, path);
            Bitmap myBitmap1 = Util.getLoacalBitmap(path);
            // Still no bitmap: the cached key is cleared so the next dialog fetches it again, and
            // a fresh key is requested here only once.
            if (myBitmap1 == null) {
                // 密钥可能已失效，清除后只重新获取一次
                SharedPreferencesUtil.putString(userBean.account + "images_path_text3", "");
                if (!flag) {

                    getKeyStringFromServer(this, userBean, image_view);
                }
                flag = true;
            } else {
                File file2 = new File(path);
                if (file2.exists()) {
                    file2.delete();
                }
                final Bitmap finalMyBitmap = myBitmap1;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showSignBitmap(finalMyBitmap, image_view);
                    }
                });

            }
        } else {
            final Bitmap finalMyBitmap2 = myBitmap;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showSignBitmap(finalMyBitmap2, image_view);
                }
            });

        }
    }

    private void showSignBitmap(Bitmap myBitmap, final ImageView image_view) {
        image_view.setImageBitmap(myBitmap);
    }

    /**
     * Derives the cipher key by applying the md5 helper five times in a row, then writes the
     * plaintext to a sibling file. Example: /x/acct.png decrypts to /x/acct_1.png, and that path
     * is returned whether or not a file was produced.
     */
    private String decryptFile(String key, String srcPath) {
        for (int i = 0; i < 5; i++) {
            key = CipherFile.md5(key, 16);
        }
        CipherFile cf = new CipherFile(key);
        cf.decryptFile(srcPath, srcPath.split(".png")[0] + "_1.png");
        return srcPath.split(".png")[0] + "_1.png";
    }


    /**
     * Downloads the signed-in account's signature file to path; callers then decrypt from that
     * same path.
     */
    private void getBitmapFromServer(String path) {
        DownloadTool.DownloadFile(Constants.URL_SERVER + "/EleSignController/downloadSignFile?useraccount=" + Utils.readOAuth(LeaveSubmitActivity.this).account, path);
    }

}
