/*
 * Shows one social-security payment request and, when opened for a pending item, lets the user
 * approve or reject it with optional copy recipients. onCreate reads the passed record and the
 * pending flag, then getDetailsInfo posts for full details. Its success callback parses the JSON
 * into mSocialSecurity and calls ShowData, which builds every section: approval chain, basic
 * fields, history and copy cards, attachment links that download and open files, and per-item
 * amount rows. In pending mode, initCk wires the pass and fail boxes, the add tile and
 * onActivityResult fill two parallel copy lists, and processClick then uploadInfo submit the
 * decision, which reads mSocialSecurity from the last successful load.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.finance.CcBean;
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.finance.bean.SocialRecord;
import com.valtevio.jobmanage.finance.bean.SocialSecurity;
import com.valtevio.jobmanage.finance.bean.SocialSecurityStep;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields marked with AbIocView are bound to views from the layout given to setAbContentView. The
 * click values name the public handlers below that take a View, such as backClick, tv1Click,
 * tv4Click and processClick.
 */
public class SocialSecurityProcessActivity extends BaseActivity {
    /**
     * Record passed in through the intent extras. Only its id and node id are used, to build the
     * detail request; all displayed data comes from mSocialSecurity instead.
     */
    private SocialSecurity mBean;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;

    @AbIocView(click = "backClick", id = R.id.ib_back)
    Button btnBack;
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    @AbIocView(click = "tv1Click", id = R.id.tv1)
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
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;

    @AbIocView(id = R.id.tv_up)//收起附件
    TextView upTextView;
    @AbIocView(id = R.id.tv_shebao_ed)//社保第一个附件
    TextView sheBaoTextView;
    @AbIocView(id = R.id.ll_fujian)//附件列表，便于收起
    LinearLayout FuJianLinearLayout;

    @AbIocView(id = R.id.ll_bcym)//补充页码，便于收起
    LinearLayout buchongLinearLayout;
    @AbIocView(id = R.id.tv_invoice_number)//补充页面title
    TextView buchongTextView;
    @AbIocView(id = R.id.tv_invoice_code_ed)//补充页面描述
    TextView invoiceEdTextView;
    @AbIocView(id = R.id.ll_file)//附件列表，便于收起
    LinearLayout llFIle;
    @AbIocView(id = R.id.tv_invoice_number_ed)//发票附件列表
    LinearLayout numberLinearLayout;

    @AbIocView(id = R.id.tv_node)
    TextView nodeTextView;

    //抄送
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;

    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;

    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;

    /**
     * Set from the "isProcess" extra. It picks the window title, the request type sent for
     * details, whether the checkboxes get listeners, and whether the approval panel and submit
     * button are shown.
     */
    private boolean isProcess = false;

    /**
     * Single shared dialog. showProgressDialog reuses it while it exists, and cancelProgressDialog
     * nulls it, so the next show builds a new one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Built fresh from each successful detail response. ShowData renders from it and uploadInfo
     * takes the id, version, node ids, amount and code from it, so a submit needs a completed
     * load.
     */
    private SocialSecurity mSocialSecurity;
    /**
     * Copy recipient names, kept index-aligned with mCCAccountList. Entries are added in pairs by
     * onActivityResult and removed in pairs by a chip tap, and uploadInfo joins each list with
     * commas.
     */
    private ArrayList<String> mCCNameList = new ArrayList<String>();
    private ArrayList<String> mCCAccountList = new ArrayList<String>();


    @AbIocView(id = R.id.ll_reimburse)    //    报销流线
            LinearLayout reimburseLinearLayout;

    private List<WriteOff> writeOffList = new ArrayList<>();
    private ReimbursePayBean mPayBean;
    private SendOrderInfo mSendOrderInfo;

    /**
     * Folder on external storage where tapped attachments are saved. resolveDownloadTarget only
     * returns files that resolve inside it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";

    @AbIocView(id = R.id.tv_invoice_up)
    TextView upInvoiceTextView;
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout invoiceTextView;
    @AbIocView(id = R.id.ll_invoice)
    LinearLayout otherLinearLayout;

    /**
     * Reassigned for every amount row that ShowData inflates, so after rendering it holds the
     * container of the last row.
     */
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;

    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because getOriginalData writes the title into tvTitle.
        // getDetailsInfo reads mBean, so it must follow getOriginalData.
        setAbContentView(R.layout.activity_socialsecurity_process);
        getOriginalData();
        getDetailsInfo(mBean);
    }

    /**
     * ck1 and ck2 exclude each other. Checking ck2 or unchecking ck1 always hides the CC row.
     * Checking ck1 hides it when ifShowCopy is false, and otherwise shows it.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clearing ck2 here fires ck2's listener with false, which has no branch for
                    // that, so the visibility set on the next line stands.
                    ck2.setChecked(false);
                    rlCC.setVisibility(ifShowCopy ? View.VISIBLE : View.GONE);
                } else {
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Clearing ck1 fires ck1's listener with false, which also hides rlCC, so both
                    // paths end with the copy row hidden.
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getOriginalData() {
        Intent intent = getIntent();
        // A missing extra counts as false, so the screen opens in the read-only, already-handled
        // mode.
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }
        Bundle bundle = intent.getExtras();
        // The extras must hold a Serializable SocialSecurity under "info". The cast fails with
        // ClassCastException for any other type.
        mBean = (SocialSecurity) bundle.getSerializable("info");
    }

    /**
     * Reuses the existing dialog and only refreshes its message and cancel settings before showing
     * it. With cancelable false, neither the back key nor a touch outside closes it, so only
     * cancelProgressDialog does.
     */
    private void showProgressDialog(Context context, String msg,
                                    boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            // Nulling after dismiss makes the next showProgressDialog build a new dialog, possibly
            // for a different context.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取详细的数据信息
     */
    private void getDetailsInfo(SocialSecurity mbean) {
        // Not cancelable, so the dialog stays up until onSuccess or onFailure below calls
        // cancelProgressDialog.
        showProgressDialog(SocialSecurityProcessActivity.this, "正在加载", false);
        final UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The numeric id is sent as a string. Request values come from mBean, not from the mbean
        // parameter.
        params.put("id", mBean.getId() + "");
        params.put("account", user.account);
        params.put("nodeid", mBean.getNodeId());
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=" + Constants.URL_SERVER3 + "/AndroidClientInterface/getSocialSecurityInfo?");
        // The type value tells the server which set to query: "1" when opened as pending, "2" when
        // opened as already handled.
        if (isProcess) {
            params.put("type", "1");
            LogDog.i("表示未审批");
        } else {
            params.put("type", "2");
            LogDog.i("表示已审批");
        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getSocialSecurityInfo?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                // The dialog is closed before parsing, so a malformed body leaves the screen
                // usable and ends in the error toast from the catch.
                cancelProgressDialog();
                try {
                    JSONObject object = new JSONObject(content);
                    // The body must be an object whose "rtn" holds the "socialSecurity" record
                    // plus the lists and strings read below. getJSONObject throws when a key is
                    // missing, which lands in the catch.
                    JSONObject object1 = object.getJSONObject("rtn");
                    JSONObject o = object1.getJSONObject("socialSecurity");
                    mSocialSecurity = new SocialSecurity();
                    // Each required field uses a getX call that throws on a missing key or wrong
                    // type, so one absent field aborts the whole load. Example: a response without
                    // "version" shows the data error toast and renders nothing.
                    mSocialSecurity.setId(o.getInt("id"));
                    mSocialSecurity.setSoiCode(o.getString("soiCode"));
                    mSocialSecurity.setFillAccount(o.getString("fillAccount"));
                    mSocialSecurity.setFillName(o.getString("fillName"));
                    mSocialSecurity.setVersion(o.getInt("version"));
                    // The attachment name and server path come from "rtn", not from the
                    // "socialSecurity" object.
                    mSocialSecurity.setPayAppattach(object1.getString("payAppattach"));
                    mSocialSecurity.setPayAppattachPath(object1.getString("payAppattachPath"));
                    mSocialSecurity.setApplyOrgid(o.getInt("applyOrgid"));
                    mSocialSecurity.setApplyOrgName(o.getString("applyOrgName"));
                    mSocialSecurity.setApplyName(o.getString("applyName"));
                    mSocialSecurity.setApplyDateStr((o.getString("applyDateStr")));
                    mSocialSecurity.setPayDateStr(o.getString("payDateStr"));
                    mSocialSecurity.setPayMonth(o.getString("payMonth"));
                    mSocialSecurity.setContent(o.getString("content"));
                    mSocialSecurity.setAppflymoney(o.getDouble("appflymoney"));
                    mSocialSecurity.setAppflymoney_nos(o.getDouble("appflymoney_nos"));
                    // Optional key. When it is absent, the record's next node id keeps its
                    // default, and uploadInfo still sends that value.
                    if (object1.has("nextnodeid")) {// 下个节点
                        mSocialSecurity.setNextnodeid(object1.getString("nextnodeid"));
                    }
                    mSocialSecurity.setNodeId((o.getString("nodeId")));


                    // getString turns a JSON null into the text "null", so that text is checked as
                    // well as the key. The value is then parsed again as an array.
                    if (object1.has("countVOList") && !object1.getString("countVOList").equals("null")) {
                        String countVOList = object1.getString("countVOList");
                        JSONArray jsonArray = new JSONArray(countVOList);
                        int length = jsonArray.length();
                        ArrayList<SocialRecord> list = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            JSONObject entity = jsonArray.getJSONObject(i);
                            SocialRecord record = new SocialRecord();
                            // The two service amounts are optional per entry. When absent the
                            // setter is skipped, while the four totals and itemId are required and
                            // throw if missing.
                            if (entity.has("serviceCb")) {
                                record.setService(entity.getDouble("serviceCb"));
                            }
                            if (entity.has("serviceZj")) {
                                record.setServiceZj(entity.getDouble("serviceZj"));
                            }
                            record.setSocialUnit(entity.getDouble("socialUnit"));
                            record.setSocialTotal(entity.getDouble("socialTotal"));
                            record.setFiveSocialUnit(entity.getDouble("fiveSocialUnit"));
                            record.setFiveSocialTotal(entity.getDouble("fiveSocialTotal"));
                            record.setItemId(entity.getString("itemId"));
                            list.add(record);
                            LogDog.i("json=" + entity);
                        }
                        mSocialSecurity.setSocialRecordArrayList(list);
                    }


                    // Always set, even as an empty list when "steplist" is absent, so ShowData can
                    // iterate it without a null check.
                    ArrayList<SocialSecurityStep> mStepList = new ArrayList<SocialSecurityStep>();
                    if (object1.has("steplist")) {
                        JSONArray setpArray = object1.getJSONArray("steplist");
                        int setpSize = setpArray.length();
                        for (int i = 0; i < setpSize; i++) {
                            SocialSecurityStep socialsecurityStep = new SocialSecurityStep();
                            JSONObject setpJson = setpArray.getJSONObject(i);
                            // Every step must carry all six keys. flownodeid is read as a long,
                            // and the others as strings.
                            socialsecurityStep.setAuditstate(setpJson.getString("auditstate")); //审批状态
                            socialsecurityStep.setAuditorganme(setpJson.getString("auditorganme")); //部门
                            socialsecurityStep.setAuditname(setpJson.getString("auditname")); //审批人员
                            socialsecurityStep.setAuditcontent(setpJson.getString("auditcontent")); //审批意见
                            socialsecurityStep.setFlownodeid(setpJson.getLong("flownodeid")); //节点id
                            socialsecurityStep.setAuditDateStr(setpJson.getString("auditDateStr"));//日期
                            mStepList.add(socialsecurityStep);
                        }
                    }
                    mSocialSecurity.setStepList(mStepList);

                    ArrayList<CcBean> ccList = new ArrayList<>();
                    // The copy list is set only when "ccvlist" exists, so ShowData null-checks
                    // getCcList before looping.
                    if (object1.has("ccvlist")) {
                        JSONArray ccArray = object1.getJSONArray("ccvlist");
                        int ccSize = ccArray.length();
                        for (int i = 0; i < ccSize; i++) {
                            CcBean ccBean = new CcBean();
                            JSONObject ccJson = ccArray.getJSONObject(i);
                            ccBean.setId(ccJson.getLong("id"));
                            ccBean.setStaffname(ccJson.getString("staffname"));
                            ccBean.setSuggestion(ccJson.getString("suggestion"));
                            ccList.add(ccBean);
                        }
                        mSocialSecurity.setCcList(ccList);
                    }
                    if (object1.has("nameStr")) {
                        String nameStr = object1.getString("nameStr");
                        // Skipped when the value is empty or the text "null". Otherwise the
                        // comma-separated names become a fixed-size list. Example: "a.pdf,b.jpg"
                        // gives two names in that order.
                        if (!"null".equals(nameStr) && !TextUtils.isEmpty(nameStr)) {
                            String[] sourceStrArray = nameStr.split(",");
                            List<String> list = Arrays.asList(sourceStrArray);
                            mSocialSecurity.setFileNames(list);
                        }
                    }
                    // Both branches set a list, which is empty when "pathList" is absent, so
                    // filePaths is never left unset by this step.
                    List<String> paths = new ArrayList<String>();
                    if (object1.has("pathList")) {
                        JSONArray pathArray = object1.getJSONArray("pathList");
                        int pathSize = pathArray.length();
                        for (int i = 0; i < pathSize; i++) {
                            paths.add(pathArray.getString(i));
                        }
                        mSocialSecurity.setFilePaths(paths);
                    } else {
                        mSocialSecurity.setFilePaths(paths);
                    }

                    // Required, so a missing "nodeStr" throws. ShowData splits it on "-->" to draw
                    // the approval chain.
                    mSocialSecurity.setNodeStr(object1.getString("nodeStr")); //审批流
                    if (object1.has("nodeidStr")) {//需要高亮的节点
                        mSocialSecurity.setNodeidStr(object1.getString("nodeidStr"));
                    }

                    // The "supply" object is required, while every key inside it is optional.
                    JSONObject objectSupply = object1.getJSONObject("supply");
                    //附件，补充的发票附件
                    if (objectSupply.has("snameStr")) {
                        String nameStr = objectSupply.getString("snameStr");
                        if (!"null".equals(nameStr) && !TextUtils.isEmpty(nameStr)) {
                            String[] sourceStrArray = nameStr.split(",");
                            List<String> list = Arrays.asList(sourceStrArray);
                            mSocialSecurity.setOtherFileNames(list);
                        }
                    }
                    // The supplement paths pair by position with the names from "snameStr", the
                    // same way as the main attachments.
                    if (objectSupply.has("spathList")) {
                        JSONArray pathArray = objectSupply.getJSONArray("spathList");
                        int pathSize = pathArray.length();
                        List<String> paths1 = new ArrayList<String>();
                        for (int i = 0; i < pathSize; i++) {
                            paths1.add(pathArray.getString(i));
                        }
                        mSocialSecurity.setOtherFilePaths(paths1);
                    }

                    //特殊事项
                    if (objectSupply.has("instruction")) {
                        // When "instruction" is present it must contain "specialMatter", which
                        // fills the supplement description in ShowData.
                        JSONObject object2 = objectSupply.getJSONObject("instruction");
                        String specialMatter = object2.getString("specialMatter");
                        mSocialSecurity.setSpecialMatter(specialMatter);
                        LogDog.i("特殊事项=" + mSocialSecurity.getSpecialMatter());
                    }

                    // ShowData runs inside this try, so an exception while rendering, such as a
                    // non-numeric node id, also ends in the data error toast.
                    ShowData();
                    //判断是否能选择条件
                    if (isProcess) {
                        // "nextnodeid" may be absent, as the guarded read above allows. Next node
                        // "10000" makes initCk hide the CC row when approving.
                        String nextnodeid = object1.optString("nextnodeid");
                        LogDog.i("下个节点=" + nextnodeid);
                        if (!TextUtils.isEmpty(nextnodeid) && nextnodeid.equals("10000")) {
                            initCk(false);
                        } else {
                            initCk(true);
                        }
                    }
                } catch (Exception e) {
                    // Catches any parse or render failure. Sections added before the failure stay
                    // on screen.
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                // A network failure only closes the dialog and toasts. The screen keeps its empty
                // layout and mSocialSecurity stays unset.
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Parses each string with Integer.parseInt in order. Example: ["3", "7"] gives [3, 7], and an
     * empty array gives an empty array. Text that is not an integer throws NumberFormatException.
     */
    public int[] StringToInt(String[] a) { //将一个String数组装换为一个int数组
        int[] s = new int[a.length];
        for (int i = 0; i < a.length; i++) {
            s[i] = Integer.parseInt(a[i]);
        }
        return s;
    }

    /**
     * Fills every section from mSocialSecurity. It is called only after a successful parse, inside
     * the same try.
     */
    private void ShowData() {
        String nodeStr = mSocialSecurity.getNodeStr();
        String nodeidStr = mSocialSecurity.getNodeidStr();
        // Integer.valueOf throws when the node id is not numeric, which aborts rendering through
        // the caller's catch.
        int nodeId = Integer.valueOf(mSocialSecurity.getNodeId());
        if (nodeId != 10000) {
            // Node names come from splitting the chain text on "-->". The highlight ids are
            // matched one position behind, so id k of the list belongs to node k+1.
            String[] strs = nodeStr.split("-->");
            String[] strsId = TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(",");
            // nodeidStr, when given, must be a comma list of integers; an empty entry makes
            // parseInt throw.
            int resultInt[] = StringToInt(strsId);
            String edit = "";
            for (int i = 0, len = strs.length; i < len; i++) {
                // A node at index i is red when the current node id equals entry i-1 of the id
                // list. The first node, with in = -1, is never red here. Example: chain
                // "A-->B-->C", ids "5,8", node 8: A and B stay plain, and C is red and followed by
                // "-->".
                int in = i - 1; //判断是否需要进行标红，i-1
                if (in >= 0 && resultInt.length > in && nodeId == resultInt[in]) {
                    edit += "<font color='#ec0909'>" + strs[i] + "</font>-->";
                } else {
                    if (i == strs.length - 1) { //最后一个
                        edit += strs[i];
                    } else {
                        edit += strs[i] + "-->";
                    }
                }
                // Called on every pass with the longer prefix, so the last pass leaves the whole
                // chain on screen.
                nodeTextView.setText(Html.fromHtml(edit));
            }
        } else {
            // Example: "A-->B-->C" gives head "A-->B" and a red "C"; a single name is red whole.
            if (!nodeStr.contains("-->")) {
                nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
            } else {
                // 标红最后一个节点
                String head = nodeStr.substring(0, nodeStr.lastIndexOf("-->"));
                // The substring starts at the last "-->", and replace strips that arrow so only
                // the final name is wrapped in red.
                String last = "<font color='#ec0909'>"
                        + nodeStr.substring(nodeStr.lastIndexOf("-->"), nodeStr.length()).replace("-->", "") + "</font>";
                nodeTextView.setText(Html.fromHtml(head + "-->" + last));
            }
        }
        // A userMode of 0 hides the whole supplement block, while its contents are still filled in
        // below.
        if (Utils.readOAuth(this).userMode == 0) {
            buchongLinearLayout.setVisibility(View.GONE);
        }

        // Formats with two decimals and at least one integer digit, rounding half-even. Example:
        // 3.5 gives "3.50", 0.125 gives "0.12", and 1234.567 gives "1234.57".
        final DecimalFormat df = new DecimalFormat("######0.00");
        //社保公司信息
        TextView totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
        // Appending "" turns a null field into the text "null" rather than leaving the view empty.
        // The three date and month fields are set without it.
        tv1_1.setText(mSocialSecurity.getFillName() + "");
        tv1_2.setText(mSocialSecurity.getSoiCode() + "");
        tv1_4.setText(mSocialSecurity.getApplyOrgName() + "");
        tv1_5.setText(mSocialSecurity.getPayDateStr());
        tv1_8.setText(mSocialSecurity.getPayMonth());
        tv1_10.setText(mSocialSecurity.getApplyDateStr());
        tv1_9.setText(mSocialSecurity.getApplyName() + "");

        // Toggles the attachment list and swaps the label between its expand and collapse text,
        // going by the list's current visibility.
        upTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FuJianLinearLayout.getVisibility() == View.VISIBLE) {
                    FuJianLinearLayout.setVisibility(View.GONE);
                    upTextView.setText("展开");
                } else {
                    FuJianLinearLayout.setVisibility(View.VISIBLE);
                    upTextView.setText("收起");
                }
            }
        });

        sheBaoTextView.setText(mSocialSecurity.getPayAppattach());
        // A fixed blue color marks the name as a tappable link.
        sheBaoTextView.setTextColor(Color.rgb(0, 169, 228));
        sheBaoTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The local file name is the text on the tapped view, placed under fileDir. A null
                // result means the name resolves outside that folder or the path check failed, so
                // nothing is downloaded.
                String target = resolveDownloadTarget(((TextView) v).getText());
                if (target == null) {
                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                    return;
                }
                showProgressDialog(SocialSecurityProcessActivity.this, "正在下载", false);
                HttpUtils httpUtils = new HttpUtils();
                RequestParams rp = new RequestParams();
                // The server locates the file by the stored server path, while the shown name only
                // decides where the copy is written locally.
                rp.addBodyParameter(new BasicNameValuePair("filePath", mSocialSecurity.getPayAppattachPath()));
                // POSTs to the download endpoint and writes the body to the target file. Success
                // hands back that File, which is then opened.
                httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                        target, rp, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {

                        cancelProgressDialog();
                        CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                        try {
                            // Failures to open the file are only logged. The download itself has
                            // already succeeded, so no toast is shown.
                            callOtherOpeanFile.openFile(getApplicationContext(), responseInfo.result);
                        } catch (Exception e) {
                            LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        cancelProgressDialog();
                        LogDog.e(msg);
                        LogDog.e(error);
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                    }
                });
            }
        });

        //审批历史
        ArrayList<SocialSecurityStep> steps = mSocialSecurity.getStepList();
        // One inflated card per step, appended to ll2 in list order and titled with a 1-based
        // number. Example: three steps give cards 1 to 3.
        for (int i = 0, len = steps.size(); i < len; i++) {
            SocialSecurityStep step = steps.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            final TextView tv1Click = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout ll1Click = (LinearLayout) view.findViewById(R.id.ll1);
            TextView historyTitle = (TextView) view.findViewById(R.id.tv_history_title);
            TextView tv1 = (TextView) view.findViewById(R.id.tv1_1);
            TextView tv2 = (TextView) view.findViewById(R.id.tv1_2);
            TextView tv3 = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv4 = (TextView) view.findViewById(R.id.tv1_4);
            TextView tv5 = (TextView) view.findViewById(R.id.tv1_5);
            historyTitle.setText("审批历史" + (i + 1));
            tv1.setText(step.getAuditstate() + "");
            tv2.setText(step.getAuditDateStr() + "");
            tv3.setText(step.getAuditorganme() + "");
            tv4.setText(step.getAuditname() + "");
            tv5.setText(step.getAuditcontent() + "");
            // The listener captures this card's own header and body through final locals, so each
            // card toggles independently.
            tv1Click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll1Click.getVisibility() == View.VISIBLE) {
                        ll1Click.setVisibility(View.GONE);
                        tv1Click.setText("展开");
                    } else {
                        ll1Click.setVisibility(View.VISIBLE);
                        tv1Click.setText("收起");
                    }
                }
            });
            ll2.addView(view);
        }

        ArrayList<CcBean> ccListAo = mSocialSecurity.getCcList();
        // Null when the response had no "ccvlist". An empty list simply adds no cards.
        if (ccListAo != null) {
            for (int i = 0, len = ccListAo.size(); i < len; i++) {
                CcBean cc = ccListAo.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
                final TextView tv1Click = (TextView) view.findViewById(R.id.tv1);
                final LinearLayout ll1Click = (LinearLayout) view.findViewById(R.id.ll1);
                TextView ccTitle = (TextView) view.findViewById(R.id.tv_history_title);
                TextView tv1 = (TextView) view.findViewById(R.id.tv1_1);
                TextView tv2 = (TextView) view.findViewById(R.id.tv1_2);
                ccTitle.setText("抄送历史" + (i + 1));
                tv1.setText(cc.getStaffname() + "");
                tv2.setText(cc.getSuggestion() + "");
                tv1Click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ll1Click.getVisibility() == View.VISIBLE) {
                            ll1Click.setVisibility(View.GONE);
                            tv1Click.setText("展开");
                        } else {
                            ll1Click.setVisibility(View.VISIBLE);
                            tv1Click.setText("收起");
                        }
                    }
                });
                ll3.addView(view);
            }

        }


        tv4_1.setText(mSocialSecurity.getContent() + "");
        List<String> fileNames = mSocialSecurity.getFileNames();
        final List<String> filePaths = mSocialSecurity.getFilePaths();

        // One blue link per file name in llFIle. Each tap downloads through the same path check
        // and opener as the first attachment.
        for (int i = 0, len = fileNames.size(); i < len; i++) {
            TextView ramondTextView = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ramondTextView.setLayoutParams(lp);
            ramondTextView.setText(fileNames.get(i) + "");
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?" + fileNames.get(i));
            ramondTextView.setTextColor(Color.rgb(0, 169, 228));

            // k pins the index so that each tap downloads filePaths.get(k). This assumes fileNames
            // and filePaths have the same order; a name without a path shows an error toast.
            final int k = i;
            ramondTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String target = resolveDownloadTarget(((TextView) v).getText());
                    if (target == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    // Also guards against filePaths being null or shorter than the name list.
                    if (filePaths == null || k >= filePaths.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(SocialSecurityProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams rp = new RequestParams();
                    rp.addBodyParameter(new BasicNameValuePair("filePath", filePaths.get(k)));
                    httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                            target, rp, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            cancelProgressDialog();
                            CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                            try {
                                callOtherOpeanFile.openFile(getApplicationContext(), responseInfo.result);
                            } catch (Exception e) {
                                LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            cancelProgressDialog();
                            LogDog.e(msg);
                            LogDog.e(error);
                            AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        }
                    });
                }
            });
            llFIle.addView(ramondTextView);
        }

        //补充的附件
        buchongTextView.setText("补充附件");
        // Shows the special-matter text from the supplement, which is null when the response had
        // no "instruction".
        invoiceEdTextView.setText(mSocialSecurity.getSpecialMatter());
        List<String> otherFileNames = mSocialSecurity.getOtherFileNames();
        final List<String> otherFilePaths = mSocialSecurity.getOtherFilePaths();

        // Same link pattern as above, but over the supplement lists, with results added to
        // numberLinearLayout.
        for (int i = 0, len = otherFileNames.size(); i < len; i++) {
            TextView ramondTextView = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ramondTextView.setLayoutParams(lp);
            ramondTextView.setText(otherFileNames.get(i) + "");
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?" + otherFilePaths.get(i));
            ramondTextView.setTextColor(Color.rgb(0, 169, 228));
            // Pins the loop index so each tap sends the path at the same position as its shown
            // name.
            final int k = i;
            ramondTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String target = resolveDownloadTarget(((TextView) v).getText());
                    if (target == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(SocialSecurityProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams rp = new RequestParams();
                    rp.addBodyParameter(new BasicNameValuePair("filePath", otherFilePaths.get(k)));
                    httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?",
                            target, rp, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            cancelProgressDialog();
                            CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                            try {
                                callOtherOpeanFile.openFile(getApplicationContext(), responseInfo.result);
                            } catch (Exception e) {
                                LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException error, String msg) {
                            cancelProgressDialog();
                            LogDog.e(msg);
                            LogDog.e(error);
                            AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        }
                    });
                }
            });
            numberLinearLayout.addView(ramondTextView);
        }

        // Toggles the title block of the activity layout's own amount area, not the inflated rows
        // below, which each get their own toggle.
        upInvoiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (invoiceTextView.getVisibility() == View.VISIBLE) {
                    invoiceTextView.setVisibility(View.GONE);
                    upInvoiceTextView.setText("展开");
                } else {
                    invoiceTextView.setVisibility(View.VISIBLE);
                    upInvoiceTextView.setText("收起");
                }
            }
        });

        // One inflated row per amount record, added to reimburseLinearLayout. The list is null
        // when "countVOList" was absent or the text "null".
        List<SocialRecord> socialRecordArrayList = mSocialSecurity.getSocialRecordArrayList();
        if (socialRecordArrayList != null) {
            int count = socialRecordArrayList.size();
            if (count > 0) {
                LogDog.i("表示社保信息有数据");
                for (int i = 0; i < count; i++) {
                    SocialRecord record = socialRecordArrayList.get(i);
                    View view = LayoutInflater.from(this).inflate(R.layout.item_social_message, null);
                    final LinearLayout llTitle = (LinearLayout) view.findViewById(R.id.ll_invoice_title);
                    // Each row's body and title block start visible, so every row renders
                    // expanded.
                    invoiceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.VISIBLE);
                    final TextView upInvoiceTv = (TextView) view.findViewById(R.id.tv_invoice_up);
                    TextView titleTv = (TextView) view.findViewById(R.id.tv_invoice_title);
                    TextView serviceTv = (TextView) view.findViewById(R.id.tv_invoice_code_ed);
                    TextView fundTv = (TextView) view.findViewById(R.id.tv_fund);
                    TextView socialUnitTv = (TextView) view.findViewById(R.id.tv_invoice_number_ed);
                    TextView socialTotalTv = (TextView) view.findViewById(R.id.tv_1_ed);
                    TextView fiveSocialUnitTv = (TextView) view.findViewById(R.id.tv_2_ed);
                    TextView fiveSocialTotalTv = (TextView) view.findViewById(R.id.tv_3_ed);

                    // All six amounts share the two-decimal format, and the row's title is the
                    // item id string.
                    serviceTv.setText(df.format(record.getService()));
                    fundTv.setText(df.format(record.getServiceZj()));
                    socialUnitTv.setText(df.format(record.getSocialUnit()));
                    socialTotalTv.setText(df.format(record.getSocialTotal()));
                    fiveSocialUnitTv.setText(df.format(record.getFiveSocialUnit()));
                    fiveSocialTotalTv.setText(df.format(record.getFiveSocialTotal()));
                    titleTv.setText(record.getItemId());

                    // Collapses or expands only this row's title block, using the final locals
                    // captured for it.
                    upInvoiceTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (llTitle.getVisibility() == View.VISIBLE) {
                                llTitle.setVisibility(View.GONE);
                                upInvoiceTv.setText("展开");
                            } else {
                                llTitle.setVisibility(View.VISIBLE);
                                upInvoiceTv.setText("收起");
                            }
                        }
                    });
                    reimburseLinearLayout.addView(view);
                }
            }
        }

        // Pending mode shows the comment and choice panel and the submit button. Handled mode
        // hides both.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }
        // The add tile must be the last child of llCC, because loadSpecifiedLinear2 inserts each
        // chip at childCount - 1, just before it.
        loadUnSpecifiedLinear();
    }

    /**
     * Builds fileDir/name and returns its plain path only when its canonical form starts with the
     * canonical folder plus a separator. Example: "a.pdf" returns the path, while "../x" resolves
     * outside and gives null. The added separator keeps a sibling folder sharing the prefix from
     * matching. No folder is created here.
     */
    private String resolveDownloadTarget(CharSequence name) {
        File base = new File(fileDir);
        File target = new File(base, String.valueOf(name));
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            if (target.getCanonicalPath().startsWith(basePath)) {
                return target.getPath();
            }
        } catch (IOException e) {
            LogDog.e("附件路径" + e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Builds the org text from an empty list, so deleteStrBuffer returns a single space and tv1_4
     * ends up showing it.
     */
    private void setOrgNamne() {
        ArrayList<String> organizaList = new ArrayList<>();
        String organizationNameStr = deleteStrBuffer(organizaList);
        tv1_4.setText(organizationNameStr);
    }

    /**
     * Joins entries with "->", stops at the first empty entry, and drops the final "->". Example:
     * ["A", "B"] gives "A->B", ["A", "", "C"] gives "A", and an empty list gives " ".
     */
    private String deleteStrBuffer(List<String> list) {
        StringBuffer sb = new StringBuffer();
        if (list.size() == 0) {
            return " ";
        } else {
            int count = list.size();
            for (int i = 0; i < count; i++) {
                if (TextUtils.isEmpty(list.get(i))) {
                    // The two deletions remove the "-" and then the ">" of the last separator.
                    sb.deleteCharAt(sb.length() - 2);
                    sb.deleteCharAt(sb.length() - 1);
                    return sb.toString();
                }
                sb.append(list.get(i));
                sb.append("->");
            }
            sb.deleteCharAt(sb.length() - 2);
            sb.deleteCharAt(sb.length() - 1);
            LogDog.i("组织:" + sb);
            return sb.toString();
        }
    }

    /**
     * Adds the tap target that opens the recipient picker: a 60 dp tile with an add image above a
     * small label. The outer margins are raw pixels, while the tile size and arrow margin are
     * converted from dp.
     */
    private void loadUnSpecifiedLinear() {
        LinearLayout llApproval = new LinearLayout(this);
        final Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tv2LL = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams viewLL1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams viewLL2 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60),
                DensityUtil.dip2px(this, 60));
        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setMargins(15, 0, 15, 0);
        tv2LL.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(ll);
        viewLL1.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView tv1 = new TextView(this);
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(16);
        tv1.setSingleLine(true);
        tv1.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tv1.setGravity(Gravity.CENTER);
        tv1.setLayoutParams(viewLL2);

        TextView tv2 = new TextView(this);
        tv2.setTextColor(Color.BLACK);
        tv2.setSingleLine(true);
        tv2.setTextSize(12);
        tv2.setText("添加");
        tv2.setLayoutParams(tv2LL);

        TextView tv3 = new TextView(this);
        tv3.setTextColor(Color.BLACK);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setVisibility(View.GONE);
        tv3.setLayoutParams(tv2LL);

        View view1 = new TextView(this);
        view1.setLayoutParams(viewLL1);
        view1.setBackground(drawable);

        // Only the tile and its label go into the column. The column is then appended to llCC,
        // making it the last child there.
        llApproval.addView(tv1);
        llApproval.addView(tv2);
        llCC.addView(llApproval);
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SocialSecurityProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 is the code onActivityResult checks, and the "chaoSong" extra is
                // passed to the picker.
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Adds one chip for a chosen recipient. The circle shows the last two characters of the name,
     * and the text under it shows the full name.
     */
    private void loadSpecifiedLinear2(String str) {
        final LinearLayout llApproval = new LinearLayout(this);
        final Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tv2LL = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams viewLL1 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams viewLL2 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60),
                DensityUtil.dip2px(this, 60));
        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setMargins(15, 0, 15, 0);
        tv2LL.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(ll);
        viewLL1.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        TextView tv1 = new TextView(this);
        tv1.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(16);
        tv1.setGravity(Gravity.CENTER);
        tv1.setSingleLine(true);
        tv1.setLayoutParams(viewLL2);
        tv1.setText(subString(str));

        TextView tv2 = new TextView(this);
        tv2.setTextColor(Color.rgb(116, 193, 231));
        tv2.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tv2.setPadding(5, 5, 5, 5);
        tv2.setSingleLine(true);
        tv2.setTextSize(12);
        tv2.setText(str);
        tv2.setLayoutParams(tv2LL);
        tv2.setVisibility(View.GONE);

        TextView tv3 = new TextView(this);
        tv3.setTextColor(Color.BLACK);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setText(str);
        tv3.setLayoutParams(tv2LL);

        llApproval.addView(tv1);
        // This order puts the full-name text at child index 1, which the removal listener below
        // reads back.
        llApproval.addView(tv3);

        // 插到“添加”按钮之前
        llCC.addView(llApproval, llCC.getChildCount() - 1);
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llCC.removeView(llApproval);
                // The name is trimmed before comparing, and only the names list is searched, not
                // the accounts.
                String ccName = ((TextView) llApproval.getChildAt(1)).getText().toString().trim();
                int index = 0;
                // Loops over the account count, and index ends as the last position whose name
                // matches. With duplicate names, the later entry is removed.
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (ccName.equals(mCCNameList.get(i))) {
                        index = i;
                    }
                }
                // Removing the same index from both lists keeps names and accounts paired.
                mCCAccountList.remove(index);
                mCCNameList.remove(index);

            }
        });
    }

    /**
     * Keeps the last two characters of strings of length three or more, and returns shorter
     * strings and null unchanged. Example: "ABCD" gives "CD", and "AB" stays "AB".
     */
    private String subString(String str) {
        if (str != null && str.length() >= 3) {
            str = str.substring(str.length() - 2);
        }
        return str;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. Any returned Intent under request code 2 is processed.
        if (requestCode == 2 && data != null) {
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                // Names and accounts are two comma lists paired by position, so a[i] belongs to
                // b[i].
                String a[] = name.split(",");
                String b[] = account.split(",");
                int count = 0;
                int len = b.length;
                for (int i = 0; i < len; i++) {
                    String accountStr = b[i];
                    // Duplicates are detected by account, not by name. Each new account adds a
                    // pair to both lists and a chip, while repeats are only counted.
                    if (!mCCAccountList.contains(accountStr)) {
                        mCCAccountList.add(b[i]);
                        mCCNameList.add(a[i]);
                        loadSpecifiedLinear2(a[i]);
                    } else {
                        count++;
                    }
                }
                // One toast covers all skipped repeats. Example: picking accounts "x,y" when "x"
                // is already listed adds only "y" and shows the toast once.
                if (count > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {

            }
        }
    }

    public void backClick(View v) {
        // Closes the screen without submitting anything.
        finish();
    }

    public void tv1Click(View v) {
        // The state is read from the label text. Any label other than the expand text is treated
        // as expanded and collapses the section.
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    public void tv4Click(View v) {
        // Same text-driven toggle as tv1Click, applied to ll4.
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    public void processClick(View v) {
        // At least one of the two boxes must be checked. The listeners in initCk keep them from
        // both being checked.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        // The upload starts only from the dialog's positive button, and the negative button does
        // nothing.
        AbDialogUtil.showAlertDialog(SocialSecurityProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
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
     * Submits the decision for the loaded record. The version, node ids and amount all come from
     * the last successful detail load, so mSocialSecurity must already be set.
     */
    private void uploadInfo() {
        showProgressDialog(SocialSecurityProcessActivity.this, "正在加载", false);
        final UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", mSocialSecurity.getId());
        params.put("nodeid", mSocialSecurity.getNodeId());
        LogDog.i("nodeid=" + mSocialSecurity.getNodeId());
        // Sends whatever next node id the record holds, which is its default when the response had
        // no "nextnodeid".
        params.put("nextnodeid", mSocialSecurity.getNextnodeid());
        params.put("account", user.account);
        params.put("staffname", user.name);
        params.put("orgname", user.deptName);
        params.put("version", mSocialSecurity.getVersion());
        params.put("transfermoney", mSocialSecurity.getAppflymoney());
        params.put("soiCode", mSocialSecurity.getSoiCode());
        // Once processClick has passed, ck1 unchecked means ck2 is checked, so this branch chooses
        // between pass and fail.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditstate", "审批通过");
        } else {
            LogDog.i("不通过");
            params.put("auditstate", "审批不通过");
        }
        // The comment text is sent as typed and may be empty.
        params.put("auditcontent", et.getText().toString());
        StringBuilder builder = new StringBuilder();
        int count = mCCNameList.size();
        // Joins the names with commas and no trailing comma. Example: ["n1", "n2"] gives "n1,n2".
        // The accounts are joined the same way below, so positions still pair up on the server
        // side.
        for (int i = 0; i < count; i++) {
            if (i == 0) {
                builder.append(mCCNameList.get(i));
            } else {
                builder.append("," + mCCNameList.get(i));
            }
        }
        String staffname = builder.toString();
        StringBuilder builderAccount = new StringBuilder();
        int size = mCCAccountList.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                builderAccount.append(mCCAccountList.get(i));
            } else {
                builderAccount.append("," + mCCAccountList.get(i));
            }
        }
        String ccAccount = builderAccount.toString();
        // With no recipients, both keys are still sent, as empty strings.
        if (TextUtils.isEmpty(staffname)) {
            params.put("username", "");
        } else {
            params.put("username", staffname);
        }
        if (TextUtils.isEmpty(ccAccount)) {
            params.put("useraccounts", "");
        } else {
            params.put("useraccounts", ccAccount);
        }

        // Logs every request parameter as a name=value line before sending.
        for (int i = 0, len = params.getParamsList().size(); i < len; i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }

        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOrderSocialSecurity?", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222", content);
                    JSONObject object = new JSONObject(content);
                    int code = object.getInt("code");
                    LogDog.i("code=" + code);
                    // Code 100000 means accepted. Any other code shows the failure toast, but both
                    // paths close the screen.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        finish();
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                // A network failure leaves the screen open, with the choices, comment and copy
                // lists unchanged.
                cancelProgressDialog();

                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Handles two message codes on the main thread: 0 shows a non-cancelable download dialog built
     * on the application context, and 1 closes it and opens the file whose path is in obj.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showProgressDialog(getApplicationContext(), "正在下载文件", false);
                    break;

                case 1:
                    cancelProgressDialog();
                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                    try {
                        // msg.obj must be a String path. Errors while opening the file are ignored
                        // without a log or a toast.
                        callOtherOpeanFile.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {

                    }
                    break;

                default:
                    break;
            }
        }

    };

}
