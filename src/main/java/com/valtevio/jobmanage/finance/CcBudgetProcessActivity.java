/*
 * Shows a budget application that was carbon-copied to the current user and, when the copy still
 * awaits feedback, lets the user send a suggestion back. onCreate reads the launch type and the
 * copied entry from the Intent, then getDetailsInfo posts to the server; its success callback
 * parses the JSON into mBudgetapply and mUpflowinfo and calls ShowData, which fills the header and
 * shows or hides the feedback controls. processClick asks for confirmation and then uploadInfo
 * posts the suggestion using mBean and the id of mBudgetapply, which only the detail response
 * sets. One ProgressDialog field is shared by both requests and the download handler.
 * mCCAccountList and mCCNameList are kept index-aligned by onActivityResult and by the views built
 * in loadSpecifiedLinear2.
 */
package com.valtevio.jobmanage.finance;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CcBudgetProcessActivity extends BaseActivity {
    /**
     * Fields marked with AbIocView are bound to the view with the given id once setAbContentView
     * runs; a click value names the public method taking a View that handles taps on that view,
     * such as tv1Click.
     */
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;

    @AbIocView(id = R.id.ll_info)
    LinearLayout infoLinearLayout;

    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle; // 附件

    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof; // 核销单

    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;

    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;

    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC; // 抄送


    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    /**
     * Tapping this label runs tv1Click, which shows or hides ll1 and flips the label text.
     */
    @AbIocView(id = R.id.tv1, click = "tv1Click")
    TextView tv1;

    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1;

    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;

    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;

    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;

    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;

    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;

    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;

    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;

    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;

    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;


    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;

    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;

    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    /**
     * Tapping this label runs tv4Click, which shows or hides ll4 the same way tv1 does for ll1.
     */
    @AbIocView(id = R.id.tv4, click = "tv4Click")
    TextView tv4;

    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;


    @AbIocView(id = R.id.tv5, click = "tv5Click")
    TextView tv5;

    /**
     * ShowData makes this button visible only for NON_FEEDBACK; taps go to processClick.
     */
    @AbIocView(id = R.id.btn_process, click = "processClick")
    Button btnProcess;

    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;

    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;


    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    /**
     * Once initCk has run, ck1 and ck2 act as a mutually exclusive pair.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;

    /**
     * Its text is sent unchanged as "suggestion" by uploadInfo, so an empty box sends an empty
     * string.
     */
    @AbIocView(id = R.id.et)
    EditText et;

    private LinearLayout invoiceLinearLayout;


    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;

    /**
     * These are the values of the "type" Intent extra: NON_FEEDBACK shows the suggestion input and
     * asks the server with num=2, while the other two values only show details and ask with num=1.
     */
    private final int NON_FEEDBACK = 1;
    private final int HAS_FEEDBACK = 2;
    private final int HAS_FAILED = 3;

    /**
     * Kept when the launching Intent carries no "type" extra.
     */
    private int mType = HAS_FEEDBACK;
    /**
     * Filled from the "upflowinfo" object of the detail response.
     */
    private Upflowinfo mUpflowinfo;
    private ReimbursePayBean mPayBean;

    /**
     * The two lists are parallel, so the same index holds one person's name and account; they are
     * appended together in onActivityResult and removed together by the tap listener of each
     * column.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>(); // 抄送人姓名
    private ArrayList<String> mCCAccountList = new ArrayList<>(); // 抄送人账号

    /**
     * The entry handed over under the "info" extra; its ordercode and nodeid key both server
     * requests, and its flowid is also sent with the detail request.
     */
    private CcBean mBean;

    /**
     * Set only inside the success callback of getDetailsInfo; uploadInfo reads its id.
     */
    private Budgetapply mBudgetapply;

    private List<WriteOff> writeOffList = new ArrayList<>();

    /**
     * Path of a REIMBURSE folder directly under the external storage root, built once when the
     * activity object is created.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

    /**
     * 0: 显示下载进度框; 1: 关闭进度框并打开 msg.obj 指向的文件
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                showProgressDialog(getApplicationContext(), "正在下载文件", false);
            } else if (msg.what == 1) {
                // The dialog is closed before the file at msg.obj is handed to CallOtherOpeanFile;
                // any exception from opening is caught and ignored, so the handler keeps running.
                cancelProgressDialog();
                CallOtherOpeanFile openFile = new CallOtherOpeanFile();
                try {
                    openFile.openFile(getApplicationContext(), new File((String) msg.obj));
                } catch (Exception e) {
                }
            }
        }
    };

    private LinearLayout jobLinearLayout;
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** 设置布局文件 */
        setAbContentView(R.layout.activity_cc_budget_process);
        // Order matters: the layout must be set before getOriginalData writes to tvTitle and ll3,
        // and getDetailsInfo needs mBean and mType, which getOriginalData fills.
        getOriginalData();
        getDetailsInfo(mBean);

    }

    /**
     * Checking one box unchecks the other; rlCC is hidden when ck2 is checked, when ck1 is
     * unchecked, or when ck1 is checked while ifShowCopy is false, and no branch here makes it
     * visible.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Unchecking the other box fires its own listener too: unchecking ck2 does
                    // nothing because ck2 only reacts to being checked, while unchecking ck1 from
                    // here hides rlCC.
                    ck2.setChecked(false);
                    if (!ifShowCopy) {
                        rlCC.setVisibility(View.GONE);
                    }
                } else {
                    rlCC.setVisibility(View.GONE);

                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 完成类型的判断 以及包饭所有详情
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        // A missing extra falls back to HAS_FEEDBACK; a value other than 1, 2 or 3 leaves the
        // title and ll3 as the layout defines them.
        mType = intent.getIntExtra("type", HAS_FEEDBACK);

        if (mType == NON_FEEDBACK) {
            tvTitle.setText("抄送反馈");
        } else if (mType == HAS_FEEDBACK) {
            tvTitle.setText("抄送详情");
            // Only the HAS_FEEDBACK type reveals ll3.
            ll3.setVisibility(View.VISIBLE);
        } else if (mType == HAS_FAILED) {
            tvTitle.setText("抄送详情");
        }

        // The cast needs the launcher to have stored a CcBean under "info".
        mBean = (CcBean) intent.getExtras().getSerializable("info"); // 前一页传递过来的CC信息
    }

    /**
     * A single dialog instance is reused while it exists; each call updates its cancelability and
     * message before showing it, so a second call only changes the text of the visible dialog.
     */
    private void showProgressDialog(Context context, String msg, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a fresh dialog with the
            // context passed at that time.
            mProgressDialog = null;
        }
    }


    private void getDetailsInfo(CcBean bean) {
        showProgressDialog(CcBudgetProcessActivity.this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(CcBudgetProcessActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(CcBudgetProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("type", "budgetapply");
        params.put("ordercode", mBean.getOrdercode()); // 订单号
        params.put("flowid", String.valueOf(mBean.getFlowid())); // 流程ID
        params.put("nodeid", String.valueOf(mBean.getNodeid())); // 节点ID
        params.put("account", userBean.account); // 用户账号
        LogDog.i("预算审批页面传递过来的数据=" + mBean);
        // NON_FEEDBACK sends num 2; every other type sends num 1.
        if (mType == NON_FEEDBACK) {
            params.put("num", "2");
        } else {
            params.put("num", "1");
        }
        // Logs each request parameter as name=value before the call.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        String url = Constants.URL_SERVER3 + "/AndroidClientInterface/getCarbonCopyInfoData?";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int arg0, String content) {
                LogDog.i("详情数据content=" + content);
                // The dialog is closed before parsing, so it does not stay up when parsing throws.
                cancelProgressDialog();
                try {
                    // The keys budgetapply, upflowinfo, carboncopyinfover and list are required:
                    // getJSONObject and getJSONArray throw when one is missing, control jumps to
                    // the catch with its toast, and ShowData is not reached; steplist, nameArr and
                    // pathStr are optional and guarded by has.
                    JSONObject jobj = new JSONObject(content);
                    // Each getString, getInt and getLong here also throws if its key is absent, so
                    // the budgetapply object must carry id and all six organization names.
                    JSONObject b = jobj.getJSONObject("budgetapply");
                    mBudgetapply = new Budgetapply();
                    mBudgetapply.setId(b.getInt("id"));
                    mBudgetapply.setOrgName(b.getString("orgName")); // 用户的顶级部门
                    mBudgetapply.setOneOrgname(b.getString("oneOrgname"));
                    mBudgetapply.setTwoOrgname(b.getString("twoOrgname"));
                    mBudgetapply.setThreeOrgname(b.getString("threeOrgname"));
                    mBudgetapply.setFourOrgname(b.getString("fourOrgname"));
                    mBudgetapply.setFiveOrgname(b.getString("fiveOrgname"));
                    JSONObject u = jobj.getJSONObject("upflowinfo");
                    mUpflowinfo = new Upflowinfo();
                    mUpflowinfo.setFlowkey(u.getString("flowkey"));
                    mUpflowinfo.setFlow_id(u.getInt("flow_id"));
                    LogDog.e(mUpflowinfo.getFlow_id());
                    mUpflowinfo.setOrdercode(u.getString("ordercode"));
                    mUpflowinfo.setFlow_nodeid(u.getString("flow_nodeid"));
                    mUpflowinfo.setNextnodeid(u.getString("nextnodeid"));
                    mUpflowinfo.setFlow_nodename(u.getString("flow_nodename"));

                    //流程审批意见
                    List<BudapplyInfoStep> s = new ArrayList<>();
                    // Approval steps are read into the local list s in server order, one object
                    // per step.
                    if (jobj.has("steplist")) {
                        JSONArray ja = jobj.getJSONArray("steplist");
                        int lenth = ja.length();
                        for (int i = 0; i < lenth; i++) {
                            BudapplyInfoStep step = new BudapplyInfoStep();
                            JSONObject jo = ja.getJSONObject(i);
                            step.setBudaudState(jo.getString("budaudState"));
                            step.setBudaudOrgname(jo.getString("budaudOrgname"));
                            step.setBudaudName(jo.getString("budaudName"));
                            step.setBudaudView(jo.getString("budaudView"));
                            step.setFlowNodeid(jo.getInt("flowNodeid"));
                            step.setFlownodeName(jo.getString("flownodeName"));
                            step.setBudaudDate(jo.getString("budaudDate"));
                            s.add(step);
                        }
                    }

                    ArrayList<CcBean> c = new ArrayList<>();
                    // Only one carbon-copy object is read; it is stored on mBudgetapply as a
                    // one-element list.
                    JSONObject cJobj = jobj.getJSONObject("carboncopyinfover");
                    CcBean cBean = new CcBean();
                    cBean.setId(cJobj.getLong("id"));
                    cBean.setStaffname(cJobj.getString("staffname"));
                    cBean.setSuggestion(cJobj.getString("suggestion"));
                    c.add(cBean);
                    mBudgetapply.setCcLsit(c);

                    //预算信息数据
                    List<Budgetinfo> b_info = new ArrayList<>();
                    // Every budget line must carry all the keys read below; getInt and getDouble
                    // also throw when a value is not numeric, which ends the whole parse.
                    JSONArray infoArray = jobj.getJSONArray("list");
                    int len = infoArray.length();
                    for (int i = 0; i < len; i++) {
                        Budgetinfo budgetinfo = new Budgetinfo();
                        JSONObject o = infoArray.getJSONObject(i);
                        budgetinfo.setCreaty(o.getString("creaty"));
                        budgetinfo.setCreatm(o.getInt("creatm"));
                        budgetinfo.setOrgName(o.getString("orgName"));
                        budgetinfo.setSubjName(o.getString("subjName"));
                        budgetinfo.setBudget(o.getDouble("budget"));
                        budgetinfo.setOneOrgname(o.getString("oneOrgname"));
                        budgetinfo.setTwoOrgname(o.getString("twoOrgname"));
                        budgetinfo.setThreeOrgname(o.getString("threeOrgname"));
                        budgetinfo.setFourOrgname(o.getString("fourOrgname"));
                        budgetinfo.setFiveOrgname(o.getString("fiveOrgname"));
                        budgetinfo.setOneSubjectname(o.getString("oneSubjectname"));
                        budgetinfo.setTwoSubjectname(o.getString("twoSubjectname"));
                        budgetinfo.setThreeSubjectname(o.getString("threeSubjectname"));
                        budgetinfo.setFourSubjectname(o.getString("fourSubjectname"));
                        budgetinfo.setOrgid(o.getInt("orgid"));
                        b_info.add(budgetinfo);
                    }

                    List<String> nameArr = new ArrayList<>();
                    if (jobj.has("nameArr")) {
                        JSONArray nameJArray = jobj.getJSONArray("nameArr");
                        int nameLength = nameJArray.length();
                        for (int i = 0; i < nameLength; i++) {
                            String name = nameJArray.getString(i);
                            nameArr.add(name);
                        }
                    }

                    List<String> pathArr = new ArrayList<>();
                    // pathStr is one comma-separated string; the literal "null" or an empty value
                    // leaves pathArr empty, while "a.pdf,b.doc" gives the two entries "a.pdf" and
                    // "b.doc" in a fixed-size list backed by the split array.
                    if (jobj.has("pathStr")) {
                        String str = jobj.getString("pathStr");
                        LogDog.i("pathArr=" + str);
                        if (!"null".equals(str) && !TextUtils.isEmpty(str)) {
                            String[] paths = str.split(",");
                            pathArr = Arrays.asList(paths);
                        }
                    }
                    // Reached only after every required key above parsed without an exception.
                    ShowData();
                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // Logs the status and body, closes the dialog and shows a connection toast; no
                // retry is made.
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    private void ShowData() {
        // The pattern always prints two decimals and at least one integer digit, so 0.5 becomes
        // "0.50" and 1234.5 becomes "1234.50".
        DecimalFormat myformat = new DecimalFormat("######0.00");
        tv1_4.setText("" + mBudgetapply.getOrgName());
        SimpleDateFormat s = null;
        try {
            s = new SimpleDateFormat("yyyy-MM-dd");

        } catch (Exception e) {
            tv1_10.setText("");
        }
        // NON_FEEDBACK shows the suggestion area and the submit button; all other types hide both.
        if (mType == NON_FEEDBACK) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
            LogDog.i("显示请输入抄送信息");
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
            LogDog.i("不不不不显示抄送信息");
        }



    }

    /**
     * @param list 所有4级科目
     * @return 连接科目后的字符串
     * @discription 遍历传递过来的字符串如果传递过来的字符是"" 则删除->以及当前位置的字符串
     */
    private String deleteSubBuffer(List<String> list) {
        // Joins the entries with "->" and stops at the first entry that is blank after trimming;
        // for example ["A", "B", " ", "D"] gives "A->B", and an empty list gives a single space.
        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            return " ";
        }
        for (int i = 0, length = list.size(); i < length; i++) {
            if (TextUtils.isEmpty(list.get(i).trim())) {
                // Deleting at length minus 2 removes the '-', which moves the '>' to the new last
                // index, so deleting at length minus 1 removes it: "A->B->" becomes "A->B>" and
                // then "A->B".
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(list.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("科目:" + sb.toString());
        return sb.toString();
    }

    /**
     * @param list 各级组织名称
     * @return 连接组织后的字符串
     * @discription 遍历传递过来的字符串
     */
    private String deleteStrBuffer(List<String> list) {
        // Same joining as deleteSubBuffer, but entries are not trimmed, so an entry of only spaces
        // is kept and joined instead of ending the chain.
        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            return " ";
        }
        for (int i = 0, length = list.size(); i < length; i++) {
            if (TextUtils.isEmpty(list.get(i))) {
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            }
            sb.append(list.get(i));
            sb.append("->");
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb.toString());
        return sb.toString();
    }

    /**
     * Keeps only the last two characters when the string has three or more; a three-character name
     * "ABC" becomes "BC", while names of two characters or fewer are returned unchanged.
     */
    private String subString(String str) {
        int length = str.length();
        if (str != null && str.length() >= 3) {
            str = str.substring((length - 2));
        }
        return str;
    }

    /**
     * Request code 2 returns comma-separated "name" and "account" strings matched by position;
     * each account not already listed is appended with its name and a new column, and skipped
     * duplicates produce one toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            try {
                int numIgnore = 0; // 已过滤的重复抄送人数
                String name3 = data.getStringExtra("name"); // 姓名
                String account3 = data.getStringExtra("account"); // 账号
                String[] names = name3.split(",");
                String[] accounts = account3.split(",");
                // The loop runs over accounts and reads names at the same index, so the two
                // strings must have the same number of parts; any exception is caught, and entries
                // added before it stay.
                int length = accounts.length;
                for (int i = 0; i < length; i++) {
                    boolean ifIN = false;
                    String a = accounts[i];
                    // Because each new account is appended before the next one is checked, repeats
                    // inside the same incoming batch are filtered too: existing ["a1"] with
                    // incoming "a1,a2,a2" adds only a2 and counts two ignored.
                    for (String s : mCCAccountList) {
                        if (s.equals(a)) { // 修复重复的数据
                            ifIN = true;
                        }
                    }
                    if (ifIN) {
                        numIgnore++;
                    } else {
                        mCCAccountList.add(accounts[i]);
                        mCCNameList.add(names[i]);
                        loadSpecifiedLinear2(names[i]);
                    }
                }
                if (numIgnore > 0) {
                    AbToastUtil.showToast(CcBudgetProcessActivity.this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Builds a vertical column holding a 60dp round label with the last two characters of the name
     * and the full name below it; tapping the column removes it and its list entries.
     */
    private void loadSpecifiedLinear2(String name2) {
        final LinearLayout llApproval = new LinearLayout(CcBudgetProcessActivity.this);
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);

        LinearLayout.LayoutParams lay1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams roleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams headParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams headImgParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(CcBudgetProcessActivity.this, 60), DensityUtil.dip2px(CcBudgetProcessActivity.this, 60)); // 设置图片的宽高

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL); // 图标居中
        // These margins are raw pixel values, while the label size and the head margin are
        // converted from dp through DensityUtil.
        lay1.setMargins(15, 0, 15, 0); // 设置外边框
        roleParams.setMargins(15, 5, 15, 45);// 设置文字外边框
        llApproval.setLayoutParams(lay1);

        headParams.setMargins(0, 0, 0, DensityUtil.dip2px(CcBudgetProcessActivity.this, 17)); // 设置头像外边框

        final TextView tvName = new TextView(this);
        Drawable drawableHead = getResources().getDrawable(R.drawable.item_bg_yuan);
        tvName.setBackground(drawableHead);
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(16);
        tvName.setGravity(Gravity.CENTER);
        tvName.setSingleLine(true);
        tvName.setLayoutParams(headImgParams);
        tvName.setText(subString(name2));


        TextView tvRole = new TextView(this);
        tvRole.setTextColor(Color.rgb(116, 193, 231));// 设置字体颜色
        Drawable drawableRole = getResources().getDrawable(R.drawable.item_bg_role);
        tvRole.setBackground(drawableRole);
        tvRole.setPadding(5, 5, 5, 5);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText(name2);
        tvRole.setLayoutParams(roleParams);
        tvRole.setVisibility(View.GONE);

        //增加批阅结果layout
        TextView tvDesc = new TextView(this);
        tvDesc.setTextColor(Color.BLACK);
        tvDesc.setSingleLine(true);
        tvDesc.setTextSize(12);
        tvDesc.setText(name2);
        tvDesc.setLayoutParams(roleParams);


        llApproval.addView(tvName);
        llApproval.addView(tvDesc);
        // Inserting at the last child's index keeps the existing last child of llCC at the end;
        // when llCC has no children the index is -1, which ViewGroup treats as append.
        llCC.addView(llApproval, llCC.getChildCount() - 1);
        llApproval.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The name is read back from child 1, the full-name label, and the last list index
                // whose name matches is removed from both lists; if no name matches, index stays 0
                // and the first entry is removed.
                llCC.removeView(llApproval);
                TextView chindTv = (TextView) llApproval.getChildAt(1);
                String name = chindTv.getText().toString().trim();
                int index = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (name.equals(mCCNameList.get(i))) {
                        index = i;
                    }
                }
                mCCAccountList.remove(index);
                mCCNameList.remove(index);
            }
        });
    }


    /**
     * 点击展开或收起
     */
    public void tv1Click(View v) {
        // The label text itself holds the expanded or collapsed state, so the comparison depends
        // on the exact label string.
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }


    /**
     * 点击展开滑动
     */
    public void tv4Click(View v) {
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }


    /**
     * 返回
     */
    public void backClick(View v) {
        finish();
    }


    /**
     * 处理当前预算的流程信息
     */
    public void processClick(View v) {
        // Only the positive button starts the upload; the negative one just closes the dialog.
        AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                uploadInfo();
            }

            @Override
            public void onNegativeClick() {
            }
        });
    }

    /**
     * Posts the suggestion with the order code, node id, the id of mBudgetapply, the fixed flowkey
     * "yssqi" and the user account.
     */
    private void uploadInfo() {
        showProgressDialog(CcBudgetProcessActivity.this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(CcBudgetProcessActivity.this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(CcBudgetProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("ordercode", mBean.getOrdercode()); // 订单号
        params.put("nodeid", mBean.getNodeid()); // 节点ID
        params.put("suggestion", et.getText().toString());
        params.put("id", mBudgetapply.getId());
        params.put("flowkey", "yssqi");
        params.put("account", userBean.account); // 用户账号
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        String url = Constants.URL_SERVER3 + "/AndroidClientInterface/dealCopy?";
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int arg0, String content) {
                // The dialog is closed before the response is read, whatever the outcome.
                cancelProgressDialog();
                try {
                    Log.e("2222222222", content);
                    JSONObject jobj = new JSONObject(content);
                    int code = jobj.getInt("code");
                    LogDog.i("code=" + code);
                    // Code 100000 counts as success and closes the screen; any other code leaves
                    // the screen open so the user can submit again, and a body without "code"
                    // throws into the catch.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                    }

                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("预算抄送处理:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFinish() {
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On a transport failure the dialog is closed and a connection toast is shown; the
                // suggestion text stays in the box.
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });


    }


}
