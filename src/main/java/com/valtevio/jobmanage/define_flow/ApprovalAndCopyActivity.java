/*
 * Lets the user review and complete the approver chain and the copy recipients of a flow form,
 * then submits the form with them. onCreate reads the form fields, approver definitions and preset
 * copy recipients from the launching Intent. It then builds two rows of tiles: fixed approvers
 * shown by name, open approver slots that query the server for a role's candidates and let the
 * user pick one, and copy-recipient tiles with an optional add tile that opens CopyListActivity.
 * Picks live in tile text and in index-aligned lists, which submit joins with commas and posts
 * with the form fields and attachments. After the response a local folder is cleared, and on
 * success the calling flow screen and this one close.
 */
package com.valtevio.jobmanage.define_flow;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @funcation: 表单提交   审批人和抄送人
 */
public class ApprovalAndCopyActivity extends BaseActivity implements View.OnClickListener{
    //布局
    private FixGridLayout ll_approval;
    /**
     * Container for copy-recipient tiles; when the add tile exists it stays the last child, and
     * picked recipients are inserted just before it.
     */
    private LinearLayout ll_approval_2;
    private Button mBtnSubmit;
    private Button mBtnBack;
    private TextView mCpTv;
    /**
     * Shared by the role query and the submit; cancelProgressDialog nulls it, so each show after a
     * dismiss builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;//等待框
    private int screenWidth;
    private int layoutWidth;

    //单个
    private List<ApprovalBean> mApproList = new ArrayList<>();
    /**
     * Choices shown by the candidate dialog; rebuilt from scratch on each role query, so it only
     * ever holds the last query's candidates.
     */
    private List<SelectBean> mSingleList = new ArrayList<>();
    private ApprovalSelectAdapter aSadapter;//点击添加审批人的item适配器

    /**
     * Form fields handed over by the caller; each map's "name" entry becomes a request parameter
     * name and its "value" entry the parameter value.
     */
    private ArrayList<HashMap<String, String>> mChildViewMapList = new ArrayList<>();
    /**
     * Short-name circle of every approver, fixed or open, in chain order; upLoad refuses to submit
     * while any of them has empty text.
     */
    private List<View> mApprovalView = new ArrayList<>();
    private List<View> mApprovalView_2 = new ArrayList<>();
    /**
     * Together with mNameView, holds the hidden account view and the name view of open approver
     * slots only, appended in the same order as nodeidsList, so index i of the three lists refers
     * to the same node.
     */
    private List<View> mAccountNameView = new ArrayList<>();
    private List<View> mAccountNameView_2 = new ArrayList<>();
    private List<View> mNameView = new ArrayList<>();
    private List<View> mNameView_2 = new ArrayList<>();

    private MyGridView approvalGv;//GridView
    /**
     * Preset copy recipients from the Intent; accounts picked later that already appear here are
     * filtered out as repeats and are not sent again in useraccs.
     */
    private ArrayList<String> mSpecifiedCopyAccount = new ArrayList<>();//指定抄送人账号
    private ArrayList<String> mSpecifiedCopyName = new ArrayList<>();//指定抄送人姓名
    private ArrayList<FileBean> fileList = new ArrayList<>();
    //File文件夹路径
    private String dir3 = Environment.getExternalStorageDirectory()//外部存储
            .getAbsolutePath() + File.separator + "jobmanage5";
    private int seeDeptid;//单位id

    private String flowkey;//流程key值
    private int isnulls;
    private int cindex;
    private int ISPHOTO;
    private int isnullstype;
    private String version;

    /**
     * Node ids of open approver slots in chain order, joined into the "nodeids" parameter on
     * submit; fixed approvers add nothing here.
     */
    private List<String> nodeidsList = new ArrayList<>();
    /**
     * Candidates parsed from the latest role query; cleared at the start of each successful
     * response.
     */
    private List<ApprovalListBean> mList = new ArrayList<>();

    private final String TAG = "CWF";
    /**
     * Accounts of copy recipients picked in this screen, index-aligned with ChaoSongNameList;
     * preset recipients are not in these lists, and the two are joined into "useraccs" and
     * "usernames".
     */
    private List<String> ChaoSongAccountNameList = new ArrayList<>();
    private List<String> ChaoSongNameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approval_copy);
        // Order matters: the containers must be found before tiles are added to them, and getInfo
        // must fill the lists before the two layout passes read them; the copy row is built before
        // the approver chain.
        initView();
        getInfo();
        initCopyLayout();
        initApprovalLayout();
    }

    /**
     * Builds the approver chain from mApproList in order. An entry whose isSpecified is exactly
     * "YES" and that has a staff name becomes a fixed tile; exactly "NO" with no staff name
     * becomes an open slot for its role, and its node id is recorded first; any other isSpecified
     * value produces no tile. Only the last entry gets no trailing arrow, so three entries give
     * tile, arrow, tile, arrow, tile.
     */
    private void initApprovalLayout() {

        int number = mApproList.size();
        for (int i = 0; i < number; i++) {
            String typeName = mApproList.get(i).getRolername();
            String mSpecifiedOfNo = mApproList.get(i).getIsSpecified();
            if (!TextUtils.isEmpty(mSpecifiedOfNo) && mSpecifiedOfNo.equals("YES")) {
                String mstaffName = mApproList.get(i).getStaffName();
                if (mApproList != null && !TextUtils.isEmpty(mstaffName)) {
                    loadSpecifiedLinear(mstaffName,i == number-1 ? true : false);
                } else {
                    Utils.showToast(ApprovalAndCopyActivity.this, "审批人类型无法加载");
                }
            } else if (!TextUtils.isEmpty(mSpecifiedOfNo) && mSpecifiedOfNo.equals("NO")) {
                String staffName = mApproList.get(i).getStaffName();
                String rolerId = mApproList.get(i).getRolerId();
                String nodeId = mApproList.get(i).getNoDeid();
                nodeidsList.add(nodeId);


                // An open slot whose definition already carries a staff name gets no tile; a toast
                // is shown instead.
                if (mApproList != null && TextUtils.isEmpty(staffName)) {
                    loadUnSpecifiedLinear(typeName,i == number-1 ? true : false,rolerId);
                } else {
                    Utils.showToast(ApprovalAndCopyActivity.this, "审批人类型无法加载");
                }
            }
        }
    }

    /**
     * Preset copy recipients are shown as fixed tiles (flag 1, not removable), and in that case no
     * add tile is created; only an empty preset list gives the row the add tile that lets the user
     * choose recipients.
     */
    private void initCopyLayout() {
        int number = mSpecifiedCopyName.size();
        if (mSpecifiedCopyAccount != null && number > 0) {
            for (int i = 0; i < number; i++) {
                loadSpecifiedLinear_2(mSpecifiedCopyName.get(i),1);
            }
        } else {
            loadUnSpecifiedLinear_2();
        }
    }


    private void initView() {
        ll_approval = (FixGridLayout) findViewById(R.id.ll_approval);
        ll_approval_2 =  findViewById(R.id.ll_approval_2);


        mBtnSubmit =  findViewById(R.id.btn_submit);
        mBtnBack =  findViewById(R.id.btn_back);
        mBtnSubmit.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
    }

    /**
     * Reads everything the caller passed. The approver list sits in a nested Bundle under the
     * "bundle" key, not directly in the extras; the other values are top-level extras, and missing
     * int extras read as 0.
     */
    private void getInfo() {
        if (getIntent()!=null){
            fileList = (ArrayList<FileBean>) getIntent().getExtras().get("fileList");
            mApproList = (List<ApprovalBean>) getIntent().getExtras().getBundle("bundle").get("ApproList");
            flowkey = getIntent().getExtras().getString("flowkey");
            isnulls = getIntent().getExtras().getInt("isnulls");
            cindex = getIntent().getExtras().getInt("cindex");
            ISPHOTO = getIntent().getExtras().getInt("ISPHOTO");
            isnullstype = getIntent().getExtras().getInt("isnullstype");
            seeDeptid = getIntent().getExtras().getInt("seeDeptid");
            version = getIntent().getExtras().getString("version");
            mChildViewMapList = (ArrayList<HashMap<String, String>>) getIntent().getExtras().get("mChildViewMapList");
            mSpecifiedCopyAccount = (ArrayList<String>) getIntent().getExtras().get("mSpecifiedCopyAccount");
            mSpecifiedCopyName = (ArrayList<String>) getIntent().getExtras().get("mSpecifiedCopyName");
        }
    }

    /**
     * Adds the add tile to the copy row; a tap anywhere on its column starts CopyListActivity with
     * request code 1, whose result onActivityResult handles.
     */
    private void loadUnSpecifiedLinear_2() {
        /*未指定添加抄送人布局*/
        LinearLayout linearLayout = new LinearLayout(this);
        Drawable dr_arr = getResources().getDrawable(R.drawable.approval_arrow);//右箭头图标
        LinearLayout.LayoutParams params_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);//LinearLayout
        LinearLayout.LayoutParams params_add_footer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_Arrow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);//右箭头
        // Tile side is 60dp converted to pixels, the same circle size used by every tile built in
        // this screen.
        LinearLayout.LayoutParams params_shortName = new LinearLayout.LayoutParams(DensityUtil.dip2px(this,45+15),DensityUtil.dip2px(this,45+15));//角色简称
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        params_ll.setMargins(15,0,15,0);
        params_add_footer.setMargins(15,5,15,45);
        linearLayout.setLayoutParams(params_ll);
        params_Arrow.setMargins(0,0,0,DensityUtil.dip2px(this,17));

        final TextView tvShortName = new TextView(this);//角色简称
        tvShortName.setTextColor(Color.WHITE);//设置字体颜色
        tvShortName.setTextSize(16);//字体大小
        tvShortName.setSingleLine();//单行显示
        tvShortName.setBackground(getResources().getDrawable(R.drawable.approval_add));//设置背景
        tvShortName.setGravity(Gravity.CENTER);//设置中间显示
        tvShortName.setLayoutParams(params_shortName);

        TextView tvNameView = new TextView(this);//角色全称
        tvNameView.setTextColor(Color.BLACK);
        tvNameView.setSingleLine();
        tvNameView.setTextSize(12);
        tvNameView.setText("添加");
        tvNameView.setLayoutParams(params_add_footer);

        final TextView tvAccountNameView = new TextView(this);//账号
        tvAccountNameView.setTextColor(Color.BLACK);
        tvAccountNameView.setSingleLine();
        tvAccountNameView.setTextSize(12);
        tvAccountNameView.setVisibility(View.GONE);
        tvAccountNameView.setLayoutParams(params_add_footer);

        TextView arrowView = new TextView(this);//右箭头
        arrowView.setLayoutParams(params_Arrow);
        arrowView.setBackground(dr_arr);//设置背景

        linearLayout.addView(tvShortName);
        linearLayout.addView(tvNameView);
        ll_approval_2.addView(linearLayout);

        mApprovalView_2.add(tvShortName);
        Log.d(TAG, "加载没有指定抄送人时的控件");
        mNameView_2.add(tvShortName);
        mAccountNameView_2.add(tvAccountNameView);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it= new Intent(ApprovalAndCopyActivity.this,CopyListActivity.class);
                it.putExtra("chaoSong","chaoSong");
                startActivityForResult(it, 1);
            }
        });
    }

    /**
     * Only request code 1 with data is handled. "name" and "account" arrive as comma-separated
     * strings matched by position. An account that is preset, or that was picked by an earlier
     * result, counts as a repeat and is skipped; the rest go into both ChaoSong lists and get
     * removable tiles. Example: name "A,B" and account "a1,b1" with "b1" preset adds only A/a1 and
     * shows the filtered-repeats toast. Any exception in this handling is caught and the result is
     * dropped without feedback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && data != null) {
            try {
                String name = data.getStringExtra("name");
                String account= data.getStringExtra("account");
                String[] n = name.split(",");//人员名称
                String[] b = account.split(",");//人员账号
                int size = b.length;
                int repeatNum = 0;

                // With nothing picked yet, only preset accounts are checked; the other branch also
                // checks earlier picks, including ones added earlier in the same loop.
                if (ChaoSongAccountNameList.size()==0){
                    for (int i = 0; i < size; i++) {
                        String s = b[i];
                        if (!mSpecifiedCopyAccount.contains(s)){

                            ChaoSongAccountNameList.add(b[i]);
                            ChaoSongNameList.add(n[i]);
                            loadSpecifiedLinear_2(n[i],0);
                        }else {
                            repeatNum++;
                        }

                    }

                }else {
                    for (int i = 0; i < size; i++) {
                        String s = b[i];
                        if (!ChaoSongAccountNameList.contains(s) && !mSpecifiedCopyAccount.contains(s)){
                            ChaoSongAccountNameList.add(b[i]);
                            ChaoSongNameList.add(n[i]);
                            loadSpecifiedLinear_2(n[i],0);
                        }else {
                            repeatNum++;
                        }

                    }

                }
                if (repeatNum > 0) AbToastUtil.showToast(this, "已过滤重复的抄送人");



            } catch (Exception e) {
            }

        }
    }

    /**
     * Adds one copy-recipient column: a circle with the shortened name above the full name. With
     * flag 0, a tap removes the column and drops its entry from both ChaoSong lists; flag 1
     * columns ignore taps.
     */
    private void loadSpecifiedLinear_2(String name, int flag) {
        /*指定加载抄送人布局，flag为0时点击可移除*/
        LinearLayout linearLayout = new LinearLayout(ApprovalAndCopyActivity.this);
        ApprovalAndCopyActivity.this.getResources().getDrawable(R.drawable.approval_arrow);//右箭头图像
        LinearLayout.LayoutParams params_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//LinearLayout
        LinearLayout.LayoutParams params_Arrow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//右箭头
        LinearLayout.LayoutParams params_add_footer = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_shortName = new LinearLayout.LayoutParams(DensityUtil.dip2px(this,45+15), DensityUtil.dip2px(this,45+15));//角色简称

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        params_ll.setMargins(15, 0, 15, 0);
        params_add_footer.setMargins(15, 5, 15, 45);
        linearLayout.setLayoutParams(params_ll);
        params_Arrow.setMargins(0, 0, 0, DensityUtil.dip2px(this,17));

        TextView tvShortName = new TextView(ApprovalAndCopyActivity.this);//角色简称
        tvShortName.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tvShortName.setTextColor(Color.WHITE);//设置字体颜色
        tvShortName.setTextSize(16);//字体大小
        tvShortName.setGravity(Gravity.CENTER);//设置中间显示
        tvShortName.setSingleLine();
        tvShortName.setLayoutParams(params_shortName);
        tvShortName.setText(subString(name));

        final TextView tvRolerName = new TextView(ApprovalAndCopyActivity.this);//角色全称
        tvRolerName.setTextColor(Color.rgb(116, 193, 231));
        tvRolerName.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvRolerName.setPadding(5, 5, 5, 5);
        tvRolerName.setSingleLine();
        tvRolerName.setTextSize(12);
        tvRolerName.setText(name);
        tvRolerName.setLayoutParams(params_add_footer);
        tvRolerName.setVisibility(View.GONE);

        final TextView tv_name = new TextView(ApprovalAndCopyActivity.this);//姓名
        tv_name.setTextColor(Color.BLACK);
        tv_name.setSingleLine();
        tv_name.setTextSize(12);
        tv_name.setText(name);
        tv_name.setLayoutParams(params_add_footer);

        linearLayout.addView(tvShortName);
        linearLayout.addView(tv_name);

        mApprovalView_2.add(tvShortName);
        Log.d(TAG, "加载指定抄送人时的控件"  );
        // Inserting at childCount-1 keeps the add tile at the end; on an empty row the index is
        // -1, which ViewGroup treats as append.
        ll_approval_2.addView(linearLayout,ll_approval_2.getChildCount()-1);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (flag==0){
                    ll_approval_2.removeView(linearLayout);
                    // Child 1 is tv_name, whose full-name text identifies the entry; when several
                    // entries share that name, the last matching index is the one removed.
                    TextView childAt = (TextView) linearLayout.getChildAt(1);
                    String trim = childAt.getText().toString().trim();
                    int po = 0;
                    for (int i = 0; i < ChaoSongNameList.size(); i++) {
                        if (trim.equals(ChaoSongNameList.get(i))){
                            po = i;
                        }

                    }
                    // Removing the same index from both lists keeps names and accounts aligned.
                    ChaoSongNameList.remove(po);
                    ChaoSongAccountNameList.remove(po);
                }

            }
        });
    }

    /*指定加载审批人布局*/
    private void loadSpecifiedLinear(String roleName, boolean lastPosition) {
        /*指定加载审批人布局*/
        Drawable dr_arr = this.getResources().getDrawable(R.drawable.approval_arrow);//右箭头图像
        // Builds a fixed approver column: circle with the shortened name, the full name, and an
        // INVISIBLE role label that still occupies layout space. It has no click handler and is
        // not added to mNameView, so its name is not part of the submitted names.
        LinearLayout linearLayout = new LinearLayout(ApprovalAndCopyActivity.this);
        LinearLayout.LayoutParams params_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//LinearLayout
        LinearLayout.LayoutParams params_content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//LinearLayout
        LinearLayout.LayoutParams params_Arrow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//右箭头
        LinearLayout.LayoutParams params_shortName = new LinearLayout.LayoutParams(DensityUtil.dip2px(this,45+15), DensityUtil.dip2px(this,45+15));//角色简称
        params_ll.setMargins(20, 20, 0, 0);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(params_ll);
        params_content.setMargins(0, 5, 0, 0);
        params_Arrow.setMargins(20, DensityUtil.dip2px(this,27), 0, 0);

        TextView shortNameView = new TextView(ApprovalAndCopyActivity.this);//角色简称
        shortNameView.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        shortNameView.setTextColor(Color.WHITE);//设置字体颜色
        shortNameView.setTextSize(16);//字体大小
        shortNameView.setGravity(Gravity.CENTER);//设置中间显示
        shortNameView.setSingleLine();
        shortNameView.setLayoutParams(params_shortName);
        shortNameView.setText(subString(roleName));

        TextView arrowView = new TextView(ApprovalAndCopyActivity.this);//右箭头
        arrowView.setLayoutParams(params_Arrow);
        arrowView.setBackground(dr_arr);//设置背景

        TextView rolerNameView = new TextView(ApprovalAndCopyActivity.this);//角色全称
        rolerNameView.setTextColor(Color.rgb(116, 193, 231));
        rolerNameView.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        rolerNameView.setPadding(5, 5, 5, 5);
        rolerNameView.setSingleLine();
        rolerNameView.setTextSize(12);
        rolerNameView.setText(roleName);
        rolerNameView.setLayoutParams(params_content);
        rolerNameView.setVisibility(View.INVISIBLE);

        TextView nameView = new TextView(ApprovalAndCopyActivity.this);//姓名
        nameView.setTextColor(Color.BLACK);
        nameView.setSingleLine();
        nameView.setTextSize(12);
        nameView.setText(roleName);
        nameView.setLayoutParams(params_content);

        linearLayout.addView(shortNameView);
        linearLayout.addView(nameView);
        linearLayout.addView(rolerNameView);

        mApprovalView.add(shortNameView);
        Log.d(TAG, "加载指定审批人时的控件"  );
        ll_approval.addView(linearLayout);

        // The arrow is added to the container after the tile, so the chain reads tile, arrow, tile
        // and ends on a tile.
        if (lastPosition) {
        } else {
            ll_approval.addView(arrowView);
        }
    }

    /*不指定加载审批人布局*/
    private void loadUnSpecifiedLinear(String roleName, boolean lastPosition, final String rolerId) {
        /*未指定加载审批人布局*/
        LinearLayout linearLayout = new LinearLayout(ApprovalAndCopyActivity.this);
        // Builds an open approver slot: an empty add-style circle, the text "请选择", a visible role
        // label and an account view. The name and account views go into mNameView and
        // mAccountNameView, and once a candidate is confirmed they carry what is submitted for
        // this node.
        Drawable dr_arr = ApprovalAndCopyActivity.this.getResources().getDrawable(R.drawable.approval_arrow);//右箭头图像
        LinearLayout.LayoutParams params_ll = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//LinearLayout
        LinearLayout.LayoutParams params_unSpecified_content = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//LinearLayout
        LinearLayout.LayoutParams params_Arrow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//右箭头
        LinearLayout.LayoutParams params_shortName = new LinearLayout.LayoutParams(DensityUtil.dip2px(this,45+15), DensityUtil.dip2px(this,45+15));//角色简称

        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        params_ll.setMargins(20, 20, 0, 0);
        params_unSpecified_content.setMargins(0, 5, 0, 5);
        linearLayout.setLayoutParams(params_ll);
        params_Arrow.setMargins(20, DensityUtil.dip2px(this,27), 0, 0);

        final TextView tvShortName = new TextView(ApprovalAndCopyActivity.this);//角色简称
        tvShortName.setTextColor(Color.WHITE);//设置字体颜色
        tvShortName.setTextSize(16);//字体大小
        tvShortName.setSingleLine();//单行显示
        tvShortName.setBackground(getResources().getDrawable(R.drawable.approval_add));//设置背景
        tvShortName.setGravity(Gravity.CENTER);//设置中间显示
        tvShortName.setLayoutParams(params_shortName);

        final TextView tvName = new TextView(ApprovalAndCopyActivity.this);//姓名
        tvName.setTextColor(Color.BLACK);
        tvName.setSingleLine();
        tvName.setTextSize(12);
        tvName.setText("请选择");
        tvName.setLayoutParams(params_unSpecified_content);

        TextView rolerNameView = new TextView(ApprovalAndCopyActivity.this);//角色全称
        rolerNameView.setTextColor(Color.rgb(116, 193, 231));
        rolerNameView.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        rolerNameView.setSingleLine();
        rolerNameView.setTextSize(12);
        rolerNameView.setText(roleName);
        rolerNameView.setLayoutParams(params_unSpecified_content);
        rolerNameView.setPadding(5, 5, 5, 5);

        // Never attached to the layout; it only stores the picked account for upLoad to read.
        final TextView tvAccountName = new TextView(ApprovalAndCopyActivity.this);
        tvAccountName.setTextColor(Color.BLACK);
        tvAccountName.setSingleLine();
        tvAccountName.setTextSize(12);
        tvAccountName.setVisibility(View.GONE);
        tvAccountName.setLayoutParams(params_unSpecified_content);



        TextView arrowView = new TextView(ApprovalAndCopyActivity.this);//右箭头
        arrowView.setLayoutParams(params_Arrow);
        arrowView.setBackground(dr_arr);//设置背景

        linearLayout.addView(tvShortName);
        linearLayout.addView(tvName);
        linearLayout.addView(rolerNameView);

        ll_approval.addView(linearLayout);
        mApprovalView.add(tvShortName);
        Log.d(TAG, "加载没有指定审批人时的控件"  );
        mNameView.add(tvName);
        mAccountNameView.add(tvAccountName);

        if (lastPosition) {
        } else {
            ll_approval.addView(arrowView);
        }


        // Only the circle is clickable, not the whole column; rolerId is captured per slot, so
        // each slot queries its own role.
        tvShortName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadApprovalList(rolerId, tvShortName, tvName, tvAccountName);
            }
        });
    }

    /**
     * Shortens a name for the circle: three or more characters keep only the last two, so "部门经理"
     * (length 4) becomes substring(2), "经理"; shorter names are returned unchanged.
     */
    private String subString(String roleName) {
        int length = roleName.length();
        if (roleName != null && roleName.length() >= 3) {
            roleName = roleName.substring(length - 2);
        }
        return roleName;
    }

    /**
     * Posts department, role, flow key, cindex, version and the logged-in account to
     * loadRoleMsgData and turns the "rows" array into candidates. An empty array only shows a
     * toast; otherwise names, accounts and stations are split into three index-aligned lists and
     * handed to the chooser with the slot's three views, which the chooser fills.
     */
    private void loadApprovalList(String rolerId, final TextView tvshortName, final TextView tvName, final TextView tvAccountName) {
        showProgressDialog(this, "正在加载列表...", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("deptId", seeDeptid);
        // Integer.parseInt runs before the request, so rolerId must hold a decimal integer.
        params.put("roleid", Integer.parseInt(rolerId));
        params.put("flowkey", flowkey);
        params.put("cindex", cindex);
        params.put("version", version);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.post(Constants.URL_SERVER + "/ClientInterfaceController/loadRoleMsgData", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Clearing here keeps candidates of a previous role query out of this result.
                mList.clear();
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A response without a "rows" array, or a row missing STAFFNAME, USERACCOUNT
                    // or organizStation, throws into the catch below and shows the parse-error
                    // toast.
                    JSONArray jsonArray = (JSONArray) jsonObject.get("rows");
                    int len = jsonArray.length();
                    if (len == 0) {
                        Utils.showToast(ApprovalAndCopyActivity.this, "无可选审批人");
                        return;
                    } else {
                        for (int i = 0; i < len; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            String staffName = object.getString("STAFFNAME");
                            String userAccount = object.getString("USERACCOUNT");
                            String organizStation = object.getString("organizStation");
                            ApprovalListBean mListBean = new ApprovalListBean();
                            mListBean.setStaffName(staffName);
                            mListBean.setUserAccount(userAccount);
                            mListBean.setOrganizStation(organizStation);
                            mList.add(mListBean);
                        }
                        if (mList != null && mList.size() >= 1) {
                            if (aSadapter == null) {
                                aSadapter = new ApprovalSelectAdapter(ApprovalAndCopyActivity.this, mSingleList);
                            }
                            aSadapter.notifyDataSetChanged();
                        }
                        int number = mList.size();
                        List<String> staffNamelist = new ArrayList<>();
                        List<String> userAccountList = new ArrayList<>();
                        List<String> organizStationList = new ArrayList<>();

                        for (int j = 0; j < number; j++) {
                            String staffName = mList.get(j).getStaffName();
                            String userAccount = mList.get(j).getUserAccount();
                            String organizStation = mList.get(j).getOrganizStation();

                            staffNamelist.add(staffName);
                            userAccountList.add(userAccount);
                            organizStationList.add(organizStation);
                        }
                        btnApprovalSelectClick(staffNamelist, userAccountList,tvshortName, organizStationList, tvName, tvAccountName);

                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(ApprovalAndCopyActivity.this, "解析数据异常");
                    return;
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure no chooser opens, so the slot keeps its current text.
                cancelProgressDialog();
                AbToastUtil.showToast(ApprovalAndCopyActivity.this, "无法获取审批人列表");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Reuses the held dialog when there is one; the cancelable flag covers both the back key and
     * outside touches, and both callers pass false, so the dialog cannot be dismissed by the user
     * while a request runs.
     */
    private void showProgressDialog(Context context, String message, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Dropping the reference after dismissing lets the next show create a dialog for the context
     * passed then.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /*选择审批人的click事件*/
    private void btnApprovalSelectClick(List<String> staffNamelist, final List<String> userAccountList, final TextView tvshortName, List<String> organizStationList, final TextView tvName, final TextView tvAccountName) {

        // Builds one unselected SelectBean per candidate from the three index-aligned lists and
        // shows them in a ListView dialog with a fresh adapter. On confirm, each entry marked
        // selected is written into the slot: short name into the circle, full name into the name
        // view, account into the hidden view, and the circle switches to the filled background;
        // when several are marked, the last one in the list is what remains.
        final int size = staffNamelist.size();
        mSingleList.clear();
        for (int i = 0; i < size; i++) {
            String name = staffNamelist.get(i);
            String station = organizStationList.get(i);
            String userAccount = userAccountList.get(i);
            SelectBean m = new SelectBean();
            m.setAccountName(userAccount);
            m.setOption(name);
            m.setOrganizStation(station);
            m.setSelect(false);
            mSingleList.add(m);
        }
        ListView listView = new ListView(this);
        aSadapter = new ApprovalSelectAdapter(this, mSingleList);
        listView.setAdapter(aSadapter);
        AbDialogUtil.showAlertDialog("请选择", listView, new AbAlertDialogFragment.AbDialogOnClickListener() {
            @Override
            public void onPositiveClick() {
                // If no entry is marked, the slot is left unchanged and removeDialog is not called
                // here.
                int sizeOfList = aSadapter.list.size();
                for (int j = 0; j < sizeOfList; j++) {
                    Boolean ifSelect = aSadapter.list.get(j).getIfSelect();
                    if (ifSelect == true) {
                        String option = aSadapter.list.get(j).getOption();
                        tvshortName.setText(subString(option));
                        tvName.setText(option);
                        String accountName = aSadapter.list.get(j).getAccountName();
                        tvAccountName.setText(accountName);
                        tvshortName.setBackground(ApprovalAndCopyActivity.this.getResources().getDrawable(R.drawable.item_bg_yuan));
                        AbDialogUtil.removeDialog(getApplicationContext());
                    }
                }

            }

            @Override
            public void onNegativeClick() {

            }
        });

    }

    /**
     * The first pass checks every approver circle, fixed or open; an open slot's circle stays
     * empty until a candidate is confirmed, so any unpicked slot stops the submit with a toast.
     * The second pass reads only open slots, giving names and accounts aligned with nodeidsList.
     */
    private void upLoad() {

        List<String> accountList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();

        /*先判断审批人是否为空*/
        int approvalNumber = mApprovalView.size();
        for (int a = 0; a < approvalNumber; a++) {
            String trim = ((TextView) mApprovalView.get(a)).getText().toString().trim();
            if (TextUtils.isEmpty(trim)){
                ToastUtil.showShortToast(ApprovalAndCopyActivity.this, "审批人不能为空");
                return;
            }
        }

        int number = mNameView.size();//审批人
        for (int i = 0; i < number; i++) {
            TextView nameView = (TextView) mNameView.get(i);
            TextView accountNameView = (TextView) mAccountNameView.get(i);
            String userAccount = accountNameView.getText().toString().trim();
            String userName = nameView.getText().toString().trim();
            accountList.add(userAccount);
            nameList.add(userName);
        }

        submitData(nameList,accountList);
    }

    /**
     * Joins the items with commas and cuts the trailing comma, so ["3","7","9"] gives "3,7,9" and
     * an empty list gives "". Items go through String.valueOf, so a null item becomes the text
     * "null".
     */
    public String appendStringBuilder(List<String> stringList){

        String result = "";
        int size = stringList.size();
        StringBuffer bf = new StringBuffer();
        if (stringList != null && stringList.size() >= 1) {
            for (int i = 0; i < size; i++) {
                bf.append(String.valueOf(stringList.get(i)));
                bf.append(",");
            }
            result = bf.toString();
            result = result.substring(0, result.toString().length() - 1);
        }
        return result;
    }

    /**
     * Sends the whole form in one POST to startForm: user account and role ids, the photo flag,
     * the approver chain (nodeids, names, accounts), the copy recipients picked here (usernames,
     * useraccs), the flow settings, every form field and the attachments.
     */
    private void submitData(List<String> nameList, List<String> accountList) {
        showProgressDialog(ApprovalAndCopyActivity.this, "正在提交数据...", false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();


        UserBean user = Utils.readOAuth(this);
        params.addBodyParameter("ACCOUNT", user.account);
        params.addBodyParameter("roleids", user.roleids);
        params.addBodyParameter("isphoto", "" + ISPHOTO);

        /*审批人*/
        params.addBodyParameter("nodeids", appendStringBuilder(nodeidsList));
        params.addBodyParameter("names", appendStringBuilder(nameList));
        params.addBodyParameter("accounts", appendStringBuilder(accountList));

        /*抄送人*/
        params.addBodyParameter("usernames", appendStringBuilder(ChaoSongNameList));
        params.addBodyParameter("useraccs", appendStringBuilder(ChaoSongAccountNameList));


        params.addBodyParameter("flowkey", flowkey);
        params.addBodyParameter("isnullstype", String.valueOf(isnullstype));
        params.addBodyParameter("isnulls", String.valueOf(isnulls));
        params.addBodyParameter("cindex", String.valueOf(cindex));
        params.addBodyParameter("version", String.valueOf(version));//版本号


        // Form fields are added only when the list is non-empty, and attachments sit inside that
        // check, so files are sent only together with at least one form field. A null field value
        // is sent as an empty string.
        if (mChildViewMapList != null && mChildViewMapList.size() > 0) {
            int len = mChildViewMapList.size();
            for (int j = 0; j < len; j++) {
                String name = mChildViewMapList.get(j).get("name");
                String value = mChildViewMapList.get(j).get("value");
                Log.e("submitData: ", name + value);
                if (value == null) {
                    params.addBodyParameter(name, "");
                } else {
                    params.addBodyParameter(name, value);
                }
            }
            if (fileList != null && fileList.size() > 0) {

                int len_file = fileList.size();

                // Each file adds three parameters under the same names, fileContextType, file and
                // fileFileName, so the n-th value of each name describes the n-th file.
                for (int i = 0; i < len_file; i++) {
                    params.addBodyParameter("fileContextType", fileList.get(i).getFileContextType());
                    params.addBodyParameter("file", new File(fileList.get(i).getFilePath()));
                    params.addBodyParameter("fileFileName", fileList.get(i).getFileName());
                }

            }

        }

        httpUtils.send(HttpRequest.HttpMethod.POST,
                Constants.URL_SERVER + "/FlowBusinessController/startForm",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException exception, String msg) {
                        cancelProgressDialog();
                        // The jobmanage5 folder on external storage is deleted after the request,
                        // whether it failed or succeeded.
                        deleteFileD(new File(dir3));
                        AbToastUtil.showToast(ApprovalAndCopyActivity.this.getApplicationContext(), "请求异常");
                        System.out.println("#######请求异常信息" + msg);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> stringResponseInfo) {
                        System.out.println("#####" + stringResponseInfo.result);
                        deleteFileD(new File(dir3));
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(stringResponseInfo.result);
                            String code = jsonObject.getString("code");
                            String message = jsonObject.getString("message");

                            // Code "100000" means success: the flow screen held in
                            // FlowActivity.activity is finished and the reference cleared, then
                            // this screen finishes. Any other code shows a generic failure toast
                            // when the message is "失败" and the server's message otherwise, and
                            // both screens stay open.
                            if (!TextUtils.isEmpty(code) && code.equals("100000")){//操作成功
                                if (FlowActivity.activity != null) {//销毁页面
                                    FlowActivity.activity.finish();
                                    FlowActivity.activity = null;
                                }
                                ToastUtil.showShortToast(ApprovalAndCopyActivity.this, "提交成功");
                                finish();
                            }else if (!code.equals("100000") && "失败".equals(message)){
                                ToastUtil.showShortToast(ApprovalAndCopyActivity.this, "提交失败 ");
                            }else {
                                ToastUtil.showShortToast(ApprovalAndCopyActivity.this, message);
                            }

                        } catch (JSONException e) {
                            // A body that is not JSON, or that lacks "code" or "message", lands
                            // here.
                            ToastUtil.showShortToast(ApprovalAndCopyActivity.this, "服务器返回数据异常");
                            e.printStackTrace();
                        }

                    }
                });

    }

    /**
     * Deletes depth first: every child is removed before its directory, because File.delete fails
     * on a directory that still has entries. A path that does not exist is left alone.
     */
    private void deleteFileD(File file) {//删除文件

        //判断是否是文件夹
        if (file.isDirectory()) {

            //再调用本方法，这样就能深度删除文件夹里所有的文件
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFileD(files[i]);
            }
            //再删除文件夹
            file.delete();

        } else if (file.exists()) {
            file.delete();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit://提交
                //判断审批人是否选择
                upLoad();
                break;

            case R.id.btn_back:
                finish();
                break;
        }
    }
}
