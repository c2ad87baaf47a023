/*
 * Shows one oil-card top-up approval record and, when opened for a pending item, lets the user
 * approve or reject it and add copy recipients. onCreate reads the isProcess flag and the record
 * from the intent. getDetailsInfo then posts to the server, and its success callback parses the
 * JSON into mOilappflyinfo and calls ShowData to inflate every section; for pending items it also
 * calls initCk to wire the approve and reject boxes. Copy recipients picked in CopyListActivity
 * are kept in two parallel lists, which uploadInfo joins into comma-separated fields when
 * processClick's confirmation is accepted. Attachments are downloaded into a folder on external
 * storage and opened with CallOtherOpeanFile.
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
import android.widget.ImageView;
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
import com.bumptech.glide.Glide;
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
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Views are injected from the layout ids through AbIocView. A click attribute names a public
 * handler below that takes the clicked View, as backClick, tv1Click, tv4Click and processClick do.
 */
public class OilCardProcessActiVity extends BaseActivity {
    //    返回
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;
    //    标题
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;

    /**
     * Detail section that tv1Click shows and hides, keeping tv1's label in step with it.
     */
    @AbIocView(id = R.id.ll1)
    LinearLayout ll1;
    @AbIocView(id = R.id.tv1, click = "tv1Click")
    TextView tv1;
    /**
     * ShowData fills the header rows: tv1_1 with the filler name, tv1_2 with oilcode, tv1_3 with
     * concode, tv1_4 and tv1_8 with the applying organisation name, tv1_5 with the first entry's
     * main card, tv1_6 with sjname and tsjname joined by "->", tv1_7 with the formatted
     * eleallPrice, tv1_9 with the applicant name and tv1_10 with the application day.
     */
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
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    //    审批历史
    @AbIocView(id = R.id.ll2)
    LinearLayout ll2;
    //    抄送
    @AbIocView(id = R.id.ll3)
    LinearLayout ll3;
    //    报销信息
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    //    发票抬头
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout invoiceTextView;
    //    上传发票
    @AbIocView(id = R.id.tv_invoice_up)
    TextView upInvoiceTextView;
    //    借款信息
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    //    补充说明
    @AbIocView(id = R.id.tv_invoice_code_ed)
    TextView invoiceEdTextView;
    //    存放补充说明的附件
    @AbIocView(id = R.id.tv_invoice_number_ed)
    LinearLayout numberLinearLayout;
    //    说明
    @AbIocView(id = R.id.ll4)
    LinearLayout ll4;
    //    流程名
    @AbIocView(id = R.id.tv_node)
    TextView nodeTextView;
    //    内容
    @AbIocView(id = R.id.tv4, click = "tv4Click")
    TextView tv4;
    /**
     * Receives the record's content text inside the ll4 section, which tv4Click toggles.
     */
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    /**
     * Shows mainappmoney with two decimals.
     */
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    /**
     * ShowData appends one clickable blue file name per attachment of the record here.
     */
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    //    处理意见
    @AbIocView(id = R.id.ll5)
    LinearLayout ll5;
    @AbIocView(id = R.id.tv5, click = "tv5Click")
    TextView tv5;
    //    流程处理布局
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    //    抄送
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    //    同意 拒绝
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    /**
     * ck1 approves and ck2 rejects; initCk makes them exclusive, and uploadInfo decides the result
     * from ck1 alone.
     */
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    //    征求意见 撤销 终止 提交
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    //    内容
    @AbIocView(id = R.id.et)
    EditText et;
    /**
     * Made visible in ShowData only for a pending item.
     */
    @AbIocView(id = R.id.btn_process, click = "processClick")
    Button btnProcess;
    /**
     * Copy-recipient row, visible only while ck1 is checked and initCk was told to allow copying.
     */
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    /**
     * Supplementary-note section, hidden in ShowData when the signed-in user's userMode is 0.
     */
    @AbIocView(id = R.id.ll_bcym)
    LinearLayout buchongLinearLayout;

    private ReimbursePayBean mPayBean;   //还款对象
    private SendOrderInfo mSendOrderInfo;
    /**
     * Detail record parsed from the server reply. It stays null until getDetailsInfo succeeds and
     * is read by ShowData, setOrgNamne and uploadInfo.
     */
    private Oilappflyinfo mOilappflyinfo;
    /**
     * Record passed in through the intent; getDetailsInfo uses only its id and flownodeid to
     * request the full detail.
     */
    private Oilappflyinfo mBean;
    /**
     * Single shared loading dialog; showProgressDialog creates it lazily and cancelProgressDialog
     * dismisses and clears it.
     */
    private ProgressDialog mProgressDialog;
    private LinearLayout invoiceLinearLayout;
    private LinearLayout jobLinearLayout;
//    是否处理
    private boolean isProcess = false;
    /**
     * Copy recipients chosen on this screen. Names and accounts are parallel lists, so index i in
     * one matches index i in the other. They change together in onActivityResult and in the
     * recipient column's click handler, and uploadInfo joins both in the same order.
     */
    private ArrayList<String> mCCNameList = new ArrayList<String>();         //抄送人名称列表
    private ArrayList<String> mCCAccountList = new ArrayList<String>();      //默认抄送帐号列表
    /**
     * Write-off entries; ShowData renders one collapsible block per entry into llWriteof.
     */
    private  List<WriteOff> writeOffList=new ArrayList<WriteOff>();
    //    文件保存路径
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator
            + "REIMBURSE";
    /**
     * Message-driven download feedback. what 0 shows a non-cancelable downloading dialog. what 1
     * dismisses it and opens the file whose path arrives as a String in msg.obj; a failure to open
     * is silently ignored. Other what values do nothing.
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
                    CallOtherOpeanFile cof = new CallOtherOpeanFile();
                    try {
                        cof.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Order matters here. The layout is set first, then getOriginalData writes tvTitle and fills
     * isProcess and mBean, and getDetailsInfo reads both of these to build its request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_oilcard_process);
        getOriginalData();
        getDetailsInfo(mBean);
    }

    /**
     * 显示审批同意 拒绝选择
     */
    private void initCk(final boolean ifShowCopy) {
        // ck1 and ck2 act as a radio pair: checking one unchecks the other. Checking ck1 shows
        // rlCC only when ifShowCopy is true. Unchecking ck1, including when ck2 unchecks it, hides
        // rlCC. ck2's listener reacts only to being checked, so clearing ck2 from here causes no
        // further change.
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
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
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * 获取传递过来的原始数据
     */
    private void getOriginalData() {
        // isProcess defaults to false, so an intent without the flag gets the processed title and,
        // later in ShowData, no approval controls. The extras must hold a Serializable
        // Oilappflyinfo under "info", or the cast fails.
        Intent intent = getIntent();
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }
        Bundle mbundle = intent.getExtras();
        mBean = (Oilappflyinfo) mbundle.getSerializable("info");



    }

    /**
     * 显示进度框
     */
    private void showProgressDialog(Context context, String msg, boolean isCancelAble) {
        // When a dialog already exists, it is reused and only its message and cancelability
        // change, so the context argument matters only when none exists. Passing false makes the
        // dialog ignore both the back key and outside touches until cancelProgressDialog runs.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(isCancelAble);
        mProgressDialog.setCanceledOnTouchOutside(isCancelAble);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    private void cancelProgressDialog() {
        // Nulling the field after dismiss makes the next showProgressDialog build a fresh dialog
        // for the context it is given. Calling this when no dialog exists does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 获取详情
     */
    private void getDetailsInfo(Oilappflyinfo bean) {
        // Loads the full record. The request is keyed by mBean's id and flownodeid plus the
        // signed-in user's account and name from Utils.readOAuth. The loading dialog opened here
        // is closed in both onFailure and onSuccess before any parsing, so a malformed reply still
        // leaves the screen usable.
        showProgressDialog(this, "正在加载", false);
        UserBean mUserBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(mBean.getId()));
        params.put("account", mUserBean.account);
        params.put("staffname", mUserBean.name);
        params.put("flownodeid", mBean.getFlownodeid());
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=" + Constants.URL_SERVER3 + "/AndroidClientInterface/getOilappflyinfoData?");
        // dtype tells the server which list the record came from: "2" for a pending approval, "1"
        // for one already handled.
        if (isProcess) {
//            未审批
            params.put("dtype", "2");
            LogDog.i( "表示未审批");
        } else {
//           表示已审批
            params.put("dtype", "1");
            LogDog.i( "表示已审批");

        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getOilappflyinfoData?", params, new AbStringHttpResponseListener() {

            //           获取数据失败
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Network or HTTP failure: logs the status and body, closes the loading dialog and
                // shows a connection toast. The sections stay empty.
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            //          获取数据成功会执行这里
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    // Keys read with getJSONObject, getString, getInt, getDouble or getJSONArray
                    // are required. A missing or wrongly typed one throws JSONException, which
                    // jumps to the catch, skips ShowData and shows the data-error toast. Keys
                    // guarded by has or read with optString may be absent.
                    JSONObject obj = new JSONObject(content);
                    JSONObject obj2 = obj.getJSONObject("oilappflyinfo");
                    mOilappflyinfo = new Oilappflyinfo();
                    mOilappflyinfo.setId(obj2.getInt("id"));
                    mOilappflyinfo.setOilcode(obj2.getString("oilcode"));
                    mOilappflyinfo.setConcode(obj2.getString("concode"));
                    mOilappflyinfo.setFillaccount(obj2.getString("fillaccount"));
                    mOilappflyinfo.setFillname(obj2.getString("fillname"));
                    LogDog.i("fillname=" + obj2.getString("fillname"));
                    mOilappflyinfo.setConcode(obj2.getString("concode"));
                    mOilappflyinfo.setOneorgname(obj2.getString("oneorgname"));
                    mOilappflyinfo.setTwoorgname(obj2.getString("twoorgname"));
                    mOilappflyinfo.setThreeorgname(obj2.getString("threeorgname"));
                    mOilappflyinfo.setFourorgname(obj2.getString("fourorgname"));
                    mOilappflyinfo.setFiveorgname(obj2.getString("fiveorgname"));
                    mOilappflyinfo.setSuporgid(obj2.getInt("suporgid"));
                    mOilappflyinfo.setAppflyorgid(obj2.getInt("appflyorgid"));
                    mOilappflyinfo.setAppflyorgname(obj2.getString("appflyorgname"));
                    mOilappflyinfo.setAppflyname(obj2.getString("appflyname"));
                    mOilappflyinfo.setAppflydate(obj2.getString("appflydate"));
                    mOilappflyinfo.setContent(obj2.getString("content"));
                    mOilappflyinfo.setSjname(obj2.getString("sjname"));
                    mOilappflyinfo.setTsjname(obj2.getString("tsjname"));
                    mOilappflyinfo.setAllprices(obj2.getDouble("allprices"));
                    mOilappflyinfo.setMainappmoney(obj2.getDouble("mainappmoney"));


                    // allPrice is only logged. The record keeps carallPrice and eleallPrice, which
                    // ShowData shows as the total and as the generator-oil total.
                    double allPrice = obj.getDouble("allPrice"); //总充值流水
                    double carallPrice = obj.getDouble("carallPrice");    //总车油充值流水
                    double eleaPrice = obj.getDouble("eleallPrice");      //总电油流水
                    // nextnodeid and flownodeid are optional at the top level. When either is
                    // absent, the record keeps whatever value Oilappflyinfo holds by default, and
                    // uploadInfo later sends that value as nextnodeid or nodeid.
                    if(obj.has("nextnodeid")){
                        int nextnodeid = obj.getInt("nextnodeid");
                        mOilappflyinfo.setNextnodeid(nextnodeid);
                        LogDog.i("下个节点id="+nextnodeid);
                    }
                    if(obj.has("flownodeid")){
                        mOilappflyinfo.setFlownodeid(obj.getInt("flownodeid"));
                    }
                    mOilappflyinfo.setCarallPrice(carallPrice);
                    mOilappflyinfo.setEleallPrice(eleaPrice);
                    LogDog.i("总充值金额="+allPrice);
                    LogDog.i("总充值金额="+mOilappflyinfo.getAllprices());
                    LogDog.i("车油充值金额=" + carallPrice);
                    LogDog.i("发电油充值金额=" + eleaPrice);


                    mOilappflyinfo.setOneorgname(obj2.getString("oneorgname"));
                    mOilappflyinfo.setTwoorgname(obj2.getString("twoorgname"));
                    mOilappflyinfo.setThreeorgname(obj2.getString("threeorgname"));
                    mOilappflyinfo.setFourorgname(obj2.getString("fourorgname"));
                    mOilappflyinfo.setFiveorgname(obj2.getString("fiveorgname"));

                    ArrayList<Oilappflysoninfo> oilappflysoninfoArrayList = new ArrayList<Oilappflysoninfo>();
                    JSONArray loanListArray = obj.getJSONArray("oilcList");
                    // Each oilcList element becomes one Oilappflysoninfo, in server order.
                    // ShowData inflates one card per element, and both ShowData and uploadInfo
                    // read the main card number from element 0.
                    int len = loanListArray.length();
                    for (int i = 0; i < len; i++) {
                        Oilappflysoninfo sonBean = new Oilappflysoninfo();
                        JSONObject object = loanListArray.getJSONObject(i);
                        sonBean.setMaincard(object.getString("maincard"));
                        sonBean.setAdditionalcard(object.getString("additionalcard"));
                        sonBean.setPrices(object.getDouble("prices"));
                        sonBean.setOiltype(object.getString("oiltype"));
                        sonBean.setWeekmi(object.getDouble("weekmi"));
                        LogDog.i(" 上周用油量="+object.getDouble("weekmi"));
                        sonBean.setWeekcur(object.getDouble("weekcur"));
                        sonBean.setWkstartcur(object.getString("wkstartcur"));
                        sonBean.setWkendcur(object.getString("wkendcur"));
                        sonBean.setPowertime(object.getString("powertime"));
                        sonBean.setWkstartcan(object.getString("wkstartcan"));
                        sonBean.setWkendcan(object.getString("wkendcan"));
                        oilappflysoninfoArrayList.add(sonBean);
                    }
                    mOilappflyinfo.setOilappflysoninfos(oilappflysoninfoArrayList);


                    ArrayList<LoanStepBean> stepListArray = new ArrayList<LoanStepBean>();
                    // steplist becomes the approval history, one LoanStepBean per entry in server
                    // order, which ShowData renders as collapsible blocks.
                    JSONArray stepList = obj.getJSONArray("steplist");
                    int step = stepList.length();
                    for (int i = 0; i < step; i++) {
                        LoanStepBean sonBean = new LoanStepBean();
                        JSONObject object = stepList.getJSONObject(i);
                        sonBean.setAdstate(object.getString("adstate"));
                        sonBean.setAdorganme(object.getString("adorganme"));
                        sonBean.setAdaccount(object.getString("adaccount"));
                        sonBean.setAdname(object.getString("adname"));
                        sonBean.setAdcontent(object.getString("adcontent"));
                        sonBean.setFlownodeid(object.getInt("flownodeid"));
                        sonBean.setFlownodename(object.getString("flownodename"));
                        sonBean.setAddate(object.getString("addate"));

                        stepListArray.add(sonBean);

                    }
                    mOilappflyinfo.setStepList(stepListArray);

//                    CC
                    ArrayList<CcBean> ccBeanArrayList = new ArrayList<CcBean>();
                    // ccvlist becomes the copy history, holding the staff name and suggestion of
                    // each entry; an empty array renders no copy blocks.
                    JSONArray ccvList = obj.getJSONArray("ccvlist");
                    int ccvLen = ccvList.length();
                    for (int i = 0; i < ccvLen; i++) {
                        CcBean sonBean = new CcBean();
                        JSONObject object = ccvList.getJSONObject(i);
                        sonBean.setId(object.getLong("id"));
                        sonBean.setStaffname(object.getString("staffname"));
                        sonBean.setSuggestion(object.getString("suggestion"));
                        ccBeanArrayList.add(sonBean);
                    }
                    mOilappflyinfo.setCcList(ccBeanArrayList);

                    //                    附件名称 和 路径
                    String fileNames = obj.getString("nameStr");
                    // Attachment names arrive as one comma-separated string; for example,
                    // "a.pdf,b.doc" gives two names. A JSON null read through getString comes back
                    // as the text "null", so both that text and an empty string leave the names
                    // unset. ShowData pairs each name with the pathList entry at the same
                    // position.
                    if (!("null".equals(fileNames) || TextUtils.isEmpty(fileNames)))
                    {
                        List<String> stringList = Arrays.asList(fileNames.split(","));  //附件名称
                        mOilappflyinfo.setFileNames(stringList);                   //   设置附件名称
                    }
                    // pathList is optional; without it an empty path list is stored.
                    List<String> pathLists = new ArrayList<String>();
                    if (obj.has("pathList")) {
                        JSONArray arrayPaths = obj.getJSONArray("pathList");
                        int pathSize = arrayPaths.length();
                        for (int i = 0; i < pathSize; i++) {
                            pathLists.add(arrayPaths.getString(i));
                        }
                        mOilappflyinfo.setFilePaths(pathLists);      //   设置附件路径
                    } else {
                        mOilappflyinfo.setFilePaths(pathLists);
                    }

                    //  补充说明的文件名称和路径

                    if (obj.has("supply")) {
                        // supply carries the supplementary material. snameStr and spathList give
                        // extra attachments paired by position, and instruction.specialMatter
                        // gives the note text. Each part is read only when its key exists.
                        JSONObject supplyObj = obj.getJSONObject("supply");
                        if(supplyObj.has("snameStr")){
                            String fileNames2 = supplyObj.getString("snameStr");
                            if (!("null".equals(fileNames2) || TextUtils.isEmpty(fileNames2))) {
                                String[] strs2 = fileNames2.split(",");
                                LogDog.i("fileNames2="+strs2.toString());
                                List<String> stringList2 = Arrays.asList(strs2);  //附件名称
                                mOilappflyinfo.setOtherFileNames(stringList2);                   //   设置附件名称

                            }

                        }

                        if(supplyObj.has("spathList")){
                            JSONArray arrayPaths = supplyObj.getJSONArray("spathList");
                            int pathSize = arrayPaths.length();
                            List<String> pathLists2 = new ArrayList<String>();
                            for (int i = 0; i < pathSize; i++) {
                                pathLists2.add(arrayPaths.getString(i));
                            }
                            mOilappflyinfo.setOtherFilePaths(pathLists2);      //   设置附件路径
                        }

//                        其它信息
                        if (supplyObj.has("instruction")) {
                            JSONObject instructionObj = supplyObj.getJSONObject("instruction");
                            mOilappflyinfo.setSpecialMatter(instructionObj.getString("specialMatter"));
                            LogDog.i("特殊事项="+mOilappflyinfo.getSpecialMatter());

                        }

                    }
                    // nodeStr is required and holds the flow's node names joined by "-->".
                    // nodeidStr is optional and holds the comma-separated node ids that ShowData
                    // uses to find the current node.
                    mOilappflyinfo.setNodeStr(obj.getString("nodeStr"));
                    if (obj.has("nodeidStr")) {
                        mOilappflyinfo.setNodeidStr(obj.getString("nodeidStr"));
                    }
                    // ShowData runs inside this try, so any exception while rendering also ends in
                    // the catch with its data-error toast, and initCk is then not reached.
                    ShowData();
                    if(isProcess){
                        // nextnodeid may be absent, as the has() check above allows. Only the exact
                        // text "10000" turns off the copy row on approval.
                        String nextnodeid = obj.optString("nextnodeid"); //下个节点
                        LogDog.i("下个节点="+nextnodeid);
                        if(!TextUtils.isEmpty(nextnodeid) && nextnodeid.equals("10000")){
                            initCk(false);
                        }else{
                            initCk(true);
                        }
                    }
                } catch (Exception e) {
                    LogDog.e("服务器"+e);
                    LogDog.e("服务器"+e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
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

    //    审批节点
    public   int[] StringToInt(String[] strs) {

        // Parses each string with Integer.parseInt; for example, {"3","17"} gives {3,17}, and an
        // empty input gives an empty array. A non-numeric entry throws NumberFormatException,
        // which, when called from ShowData, ends in getDetailsInfo's catch.
        int result[] = new int[strs.length];
        for (int i = 0; i < strs.length; i++) {
            result[i] = Integer.parseInt(strs[i]);
        }
        return result;
    }

    //    展示数据
    private void ShowData() {
        //审批节点
        String nodeStr = mOilappflyinfo.getNodeStr();
        // The node path shown in nodeTextView has the current node's name in red.
        String nodeidStr = mOilappflyinfo.getNodeidStr();
        final int flownodeid = mOilappflyinfo.getFlownodeid();
        // 10000 means there is no further node, the same value uploadInfo sends as nextnodeid. In
        // that case the segment after the last "-->" is highlighted instead: "A-->B-->C" becomes
        // "A-->B--><font color='#ec0909'>C</font>"; a single name is shown in red whole.
        if (flownodeid != 10000) {
            // When there is a current node, name i is compared with id i-1, so the id list is
            // offset by one from the names and the first name is never highlighted. Example:
            // nodeStr "S-->A-->B", nodeidStr "5,6" and flownodeid 5 give "S--><font
            // color='#ec0909'>A</font>-->B". Without nodeidStr the id array is empty and nothing
            // is red.
            String[] strings = nodeStr.split("-->");
            String[] strs2 = TextUtils.isEmpty(nodeidStr) ? new String[0] : nodeidStr.split(",");
            int[] nodeidint =StringToInt(strs2);
            String showStr = "";
            int len = strings.length;
            for (int i = 0; i < len; i++) {
                if ((i - 1) >= 0 && nodeidint.length > (i - 1) && flownodeid == nodeidint[i - 1]) {
                    showStr += "<font color='#ec0909'>" + strings[i] + "</font>-->";
                } else if (i == len - 1) {
                    showStr += strings[i];
                } else {
                    showStr += strings[i] + "-->";
                }
                // The view is reset on every pass with the text built so far, so it ends with the
                // full path. An empty nodeStr splits into one empty segment.
                nodeTextView.setText(Html.fromHtml(showStr));
            }
        } else {
            String endStr = "";
            if (!nodeStr.contains("-->")) {
                nodeTextView.setText(Html.fromHtml("<font color='#ec0909'>" + nodeStr + "</font>"));
            } else {
                // lastIndexOf keeps the "-->" in rfStr, and the replace then strips it, leaving
                // only the final name.
                String rfStr = nodeStr.substring(nodeStr.lastIndexOf("-->"),
                        nodeStr.length());
                String rfStrOrg = rfStr.replace("-->", "");
                endStr = "<font color='#ec0909'>" + rfStrOrg + "</font>";
                String newText = nodeStr.substring(0,
                        nodeStr.lastIndexOf("-->")) + "-->" + endStr;
                nodeTextView.setText(Html.fromHtml(newText));
            }

        }

//        获取当前用户类型
        if(Utils.readOAuth(this).userMode == 0){
            // userMode 0 hides the supplementary section; its note and files are still filled in
            // below.
            buchongLinearLayout.setVisibility(View.GONE);
        }


//        表头
        DecimalFormat df = new DecimalFormat("######0.00");
        // tv_totalmoney is looked up here rather than injected, and it shows carallPrice, the
        // vehicle-oil total.
        TextView totalmoneyTextView = (TextView) findViewById(R.id.tv_totalmoney);
        totalmoneyTextView.setText(""+df.format(mOilappflyinfo.getCarallPrice()));
        tv1_1.setText("" + mOilappflyinfo.getFillname());
        tv1_2.setText("" + mOilappflyinfo.getOilcode());
        tv1_3.setText("" + mOilappflyinfo.getConcode());
        tv1_4.setText("" + mOilappflyinfo.getAppflyorgname());
        // Reads the first oil-card entry. If the list is empty this throws, and control lands in
        // getDetailsInfo's catch.
        tv1_5.setText(mOilappflyinfo.getOilappflysoninfos().get(0).getMaincard());
        tv1_6.setText("" + mOilappflyinfo.getSjname() +
                "->" + mOilappflyinfo.getTsjname());
        tv1_7.setText("" + df.format(mOilappflyinfo.getEleallPrice()));
        tv1_8.setText("" + mOilappflyinfo.getAppflyorgname());
        // SimpleDateFormat.parse reads from the start of the text and ignores anything after a
        // complete date, so a value that also carries a time of day shows as its day only. A null
        // or unparseable value leaves the field blank.
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date dateR= simpleDateFormat.parse(mOilappflyinfo.getAppflydate());

            String date = simpleDateFormat.format(dateR);
            tv1_10.setText("" + date);
        }catch (Exception e){
            tv1_10.setText("" );

        }
        tv1_9.setText("" + mOilappflyinfo.getAppflyname());

        //        油卡信息
        List<Oilappflysoninfo> oilappflysoninfos = mOilappflyinfo.getOilappflysoninfos();
        // Builds one card per oil-card entry inside reimburseLinearLayout, titled with a number
        // starting from 1. Each card's detail and invoice parts are forced visible before it is
        // filled.
        int size = oilappflysoninfos.size();
        if(size>0){
            LogDog.i("表示油卡信息有数据");
            for (int i = 0; i < size; i++) {  //循环增加布局
                final Oilappflysoninfo oilappflysoninfo = oilappflysoninfos.get(i);
                LayoutInflater inflate = LayoutInflater.from(OilCardProcessActiVity.this);
                View view = inflate.inflate(R.layout.item_oilcard_message, null);
                final LinearLayout titleLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice_title);
                // Reassigned on every pass, so after the loop it refers to the last card's
                // section.
                invoiceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);
                invoiceLinearLayout.setVisibility(View.VISIBLE);
                titleLinearLayout.setVisibility(View.VISIBLE);
                final TextView upView = (TextView) view.findViewById(R.id.tv_invoice_up);
                TextView indexView = (TextView) view.findViewById(R.id.tv_invoice_title);
                TextView typeView = (TextView) view.findViewById(R.id.tv_invoice_type_ed);
                TextView nameView = (TextView) view.findViewById(R.id.tv_invoice_name_ed);
                TextView bankNameTextView = (TextView) view.findViewById(R.id.tv_invoice_bank);
                TextView startDateTextView = (TextView) view.findViewById(R.id.tv_start_number);
                TextView endDateTextView = (TextView) view.findViewById(R.id.tv_end_number);
                TextView accNumberView = (TextView) view.findViewById(R.id.tv_invoice_bank_ed);
                TextView taxView = (TextView) view.findViewById(R.id.tv_invoice_code_ed);
                TextView numberView = (TextView) view.findViewById(R.id.tv_invoice_number_ed);
                TextView dateView = (TextView) view.findViewById(R.id.tv_invoice_date_ed);
                // Item views keep this layout's invoice ids but show the additional card number,
                // the formatted amount, the oil type, and the formatted weekmi and weekcur values.
                taxView.setText(oilappflysoninfo.getAdditionalcard());
                numberView.setText("" + df.format(oilappflysoninfo.getPrices()));
                dateView.setText(oilappflysoninfo.getOiltype());
                nameView.setText("" +df.format(oilappflysoninfo.getWeekmi()));
                accNumberView.setText("" + df.format(oilappflysoninfo.getWeekcur()));
                indexView.setText("油卡信息" + (i + 1));
                ImageView imageViewstart = (ImageView) view.findViewById(R.id.iv_receipt);     //起始里程数图片
                ImageView imageViewend = (ImageView) view.findViewById(R.id.iv_end);           //结束里程数图片

                // For "车油", the two images come from wkstartcur and wkendcur through the server's
                // showImg endpoint, with a loading placeholder, and tapping either opens
                // ImageActivity with the same URL. Oil types other than "车油" and "发电油" get no
                // images and no image click handlers.
                if(oilappflysoninfo.getOiltype().equals("车油")){
                    String imgpath = Constants.URL_SERVER3 + "CommController/showImg?imgpath="+oilappflysoninfo.getWkstartcur();
                    LogDog.i("起始里程数图片:"+imgpath);
                    Glide.with(this).load(imgpath)
                            .placeholder(R.drawable.loading_reimber).into(imageViewstart);
                    String imgpathend = Constants.URL_SERVER3 + "CommController/showImg?imgpath="+oilappflysoninfo.getWkendcur();
                    LogDog.i("结束里程数图片:"+imgpathend);
                    Glide.with(this).load(imgpathend)
                            .placeholder(R.drawable.loading_reimber).into(imageViewend);
                    imageViewstart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", imgpath);
                            startActivity(intent);
                        }
                    });

                    imageViewend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", imgpathend);
                            startActivity(intent);
                        }
                    });


                }else if(oilappflysoninfo.getOiltype().equals("发电油")){
                    // For "发电油", the labels change and powertime is read as "hours,minutes":
                    // "3,25" becomes "3小时25分" and replaces the weekcur text set above. A value
                    // without a comma has no second part and throws, ending in getDetailsInfo's
                    // catch. The images then come from wkstartcan and wkendcan.
                    bankNameTextView.setText("发电时长");
                    String str =  oilappflysoninfo.getPowertime();
                    String[] strs2 = str.split(",");
                    StringBuffer showStr = new StringBuffer();
                       showStr.append(strs2[0]+"小时");
                       showStr.append(strs2[1]+"分");
                    LogDog.i("发电时长"+showStr);
                    accNumberView.setText(showStr);

                    startDateTextView.setText("上周起始油桶读数");
                    endDateTextView.setText("上周结束油桶读数");

                    String imgpath = Constants.URL_SERVER3 + "CommController/showImg?imgpath="+oilappflysoninfo.getWkstartcan();
                    Glide.with(this).load(imgpath)
                            .placeholder(R.drawable.loading_reimber).into(imageViewstart);
                    String imgpathend = Constants.URL_SERVER3 + "CommController/showImg?imgpath="+oilappflysoninfo.getWkendcan();
                    Glide.with(this).load(imgpathend)
                            .placeholder(R.drawable.loading_reimber).into(imageViewend);

                    imageViewstart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", imgpath);
                            startActivity(intent);
                        }
                    });

                    imageViewend.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(OilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", imgpathend);
                            startActivity(intent);
                        }
                    });
                }



                // Each card's link toggles only that card's title section, because the listener
                // captures the views of its own pass.
                upView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleLinearLayout.getVisibility() == View.VISIBLE) {
                            titleLinearLayout.setVisibility(View.GONE);
                            upView.setText("展开");
                        } else {
                            titleLinearLayout.setVisibility(View.VISIBLE);
                            upView.setText("收起");
                        }
                    }
                });
                reimburseLinearLayout.addView(view);
            }
        }



//借款冲销信息
        int writOfLen = writeOffList.size();
        // One collapsible block per WriteOff, numbered from 1, showing amount, subject name and
        // receipt code.
        for(int i = 0;i<writOfLen;i++){
                final WriteOff  writeOff = writeOffList.get(i);
                LayoutInflater inflate = LayoutInflater.from(OilCardProcessActiVity.this);
                View view = inflate.inflate(R.layout.item_writeoff, null);
                TextView  receiptscodeEd= (TextView) view.findViewById(R.id.tv_documentcode_ed);
                TextView tv_loan_title = (TextView)view.findViewById(R.id.tv_loan_title);
                TextView  recemoneyEd= (TextView) view.findViewById(R.id.tv_amount_ed);
                TextView subjectEd= (TextView) view.findViewById(R.id.tv_subject_ed);
                final TextView tv_loan_upTextView = (TextView)view.findViewById(R.id.tv_loan_up);
                final  LinearLayout ll_documentcode_title = (LinearLayout)view.findViewById(R.id.ll_documentcode_title);
                tv_loan_title.setText("借款冲销信息"+(i+1));
                recemoneyEd.setText(""+writeOff.getRecemoney());
                subjectEd.setText(writeOff.getSubjectname());
                receiptscodeEd.setText(writeOff.getReceiptscode());
                tv_loan_upTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ll_documentcode_title.getVisibility() == View.VISIBLE) {
                            ll_documentcode_title.setVisibility(View.GONE);
                            tv_loan_upTextView.setText("展开");
                        } else {
                            ll_documentcode_title.setVisibility(View.VISIBLE);
                            tv_loan_upTextView.setText("收起");
                        }
                    }
                });
                llWriteof.addView(view);
        }
//        审批历史
        ArrayList<LoanStepBean> loanStepBeanList = mOilappflyinfo.getStepList();
        // Approval history: one collapsible block per step in server order, with state, day,
        // organisation, handler name and comment. The day is parsed and reformatted like the
        // header date.
        int loanStepBeanListSize = loanStepBeanList.size();
        for (int i = 0; i < loanStepBeanListSize; i++) {
            final LoanStepBean loanStepBean = loanStepBeanList.get(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.item_approval_history, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll1);
            TextView historyTextview = (TextView) view.findViewById(R.id.tv_history_title);
            TextView t1_1 = (TextView) view.findViewById(R.id.tv1_1);
            TextView t1_2 = (TextView) view.findViewById(R.id.tv1_2);
            TextView t1_3 = (TextView) view.findViewById(R.id.tv1_3);
            TextView t1_4 = (TextView) view.findViewById(R.id.tv1_4);
            TextView t1_5 = (TextView) view.findViewById(R.id.tv1_5);
            historyTextview.setText("审批历史" + (i + 1));
            t1_1.setText("" + loanStepBean.getAdstate());
            try {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                Date dateR= simpleDateFormat.parse(loanStepBean.getAddate());

                String date = simpleDateFormat.format(dateR);
                t1_2.setText("" + date);
            }catch (Exception e){
                t1_2.setText(""   );
            }

            t1_3.setText("" + loanStepBean.getAdorganme());
            t1_4.setText("" + loanStepBean.getAdname());
            t1_5.setText("" + loanStepBean.getAdcontent());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        linearLayout.setVisibility(View.GONE);
                        textView.setText("展开");
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        textView.setText("收起");
                    }
                }
            });
            ll2.addView(view);
        }

//        抄送历史
        ArrayList<CcBean> loanCCBeanList = mOilappflyinfo.getCcList();
        // Copy history: one collapsible block per copy record, with staff name and suggestion.
        int loanCCBeanListSiZe = loanCCBeanList.size();
        for (int i = 0; i < loanCCBeanListSiZe; i++) {
            final CcBean ccBean = loanCCBeanList.get(i);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.item_cc_history, null);
            final TextView textView = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll1);
            TextView historyTextview = (TextView) view.findViewById(R.id.tv_history_title);
            TextView t1_1 = (TextView) view.findViewById(R.id.tv1_1);
            TextView t1_2 = (TextView) view.findViewById(R.id.tv1_2);
            historyTextview.setText("抄送历史" + (i + 1));
            t1_1.setText("" + ccBean.getStaffname());
            t1_2.setText("" + ccBean.getSuggestion());

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (linearLayout.getVisibility() == View.VISIBLE) {
                        linearLayout.setVisibility(View.GONE);
                        textView.setText("展开");
                    } else {
                        linearLayout.setVisibility(View.VISIBLE);
                        textView.setText("收起");
                    }
                }
            });
            ll3.addView(view);
        }

//       补充说明
//        财务主管 区域经理 和 其它财务填写的补充说明信息
        invoiceEdTextView.setText(mOilappflyinfo.getSpecialMatter());
        // Supplementary attachments become blue clickable names in numberLinearLayout; the name at
        // index i is downloaded with the path at the same index.
        final List<String> fileNamesOthers = mOilappflyinfo.getOtherFileNames();
        final List<String> filePathsOthers = mOilappflyinfo.getOtherFilePaths();
        int sizeOthers = fileNamesOthers.size();
        LogDog.i("新增的补充说明 共有:"+sizeOthers);
        for(int i = 0;i<sizeOthers;i++){
            final int dex2;
            // A final copy of the loop index, so that the click listener can later read it to pick
            // the matching path.
            dex2  = i;
            // 动态创建,再添加到LinearLayout中
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(mParams);
            textView.setText(fileNamesOthers.get(i) + "");
            // This URL is built only for the log line; the download posts the path as a body
            // parameter instead.
            String url = Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?"
                    + filePathsOthers.get(i);

            LogDog.i("附件地址="+url);
            textView.setTextColor(Color.rgb(0, 169, 228));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The save name is the clicked view's text, resolved under fileDir. A name
                    // that would land outside that directory gives null, which shows a
                    // download-error toast and sends no request.
                    final String savePath = resolveDownloadPath(((TextView) v).getText());
                    if (savePath == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(OilCardProcessActiVity.this, "正在下载", false);
                    // 实例化utils对象
                    HttpUtils utils = new HttpUtils();
                    // 传递参数
                    RequestParams params = new RequestParams();
                    // xUtils saves the response body to savePath and passes back the File. The
                    // loading dialog is closed on both outcomes.
                    params.addBodyParameter(new BasicNameValuePair("filePath",
                            filePathsOthers.get(dex2)));
                    // 开始下载
                    utils.download(HttpRequest.HttpMethod.POST,
                            Constants.URL_SERVER3
                                    + "/AndroidClientInterface/downFile?",
                            savePath, params,
                            new RequestCallBack<File>() {
                                // The saved file is opened through CallOtherOpeanFile; a failure
                                // to open is only logged.
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile cof = new CallOtherOpeanFile();
                                    try {
                                        cof.openFile(getApplicationContext(),
                                                (File) responseInfo.result);
                                    } catch (Exception e) {
                                           LogDog.e(" 其它信息 打开附件列表"+e.getLocalizedMessage());
                                    }

                                }

                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    cancelProgressDialog();
                                    LogDog.e(msg);
                                    LogDog.e(error);
                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }
                            });

                }
            });

            numberLinearLayout.addView(textView);
        }
        // Toggles the invoiceTextView section and swaps the label between "展开" and "收起".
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

//        说明
        tv4_1.setText("" + mOilappflyinfo.getContent());
        mainTextView.setText("" + df.format(mOilappflyinfo.getMainappmoney()));
        // The record's own attachments follow the same pattern as the supplementary ones: names
        // and paths are matched by index, and the views are appended to llFIle.
        final List<String> fileNames = mOilappflyinfo.getFileNames();
        final List<String> filePaths = mOilappflyinfo.getFilePaths();
        int sizeFiles = fileNames.size();
        for (int i = 0; i < sizeFiles; i++) {
            final int dex;
            dex = i;
            // 动态创建,再添加到LinearLayout中
            TextView textView = new TextView(this);
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(mParams);
            textView.setText(fileNames.get(i) + "");
            String url = Constants.URL_SERVER3 + "/OilappflyinfoController/downFile?"
                    + filePaths.get(i);

            LogDog.i("附件地址="+url);
            textView.setTextColor(Color.rgb(0, 169, 228));

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String savePath = resolveDownloadPath(((TextView) v).getText());
                    if (savePath == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(OilCardProcessActiVity.this, "正在下载", false);
                    // 实例化utils对象
                    HttpUtils utils = new HttpUtils();
                    // 传递参数
                    RequestParams params = new RequestParams();
                    params.addBodyParameter(new BasicNameValuePair("filePath",
                            filePaths.get(dex)));
                    // 开始下载
                    utils.download(HttpRequest.HttpMethod.POST,
                            Constants.URL_SERVER3
                                    + "/AndroidClientInterface/downFile?",
                            savePath, params,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile cof = new CallOtherOpeanFile();
                                    try {
                                        cof.openFile(getApplicationContext(),
                                                (File) responseInfo.result);
                                    } catch (Exception e) {
                                           LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }

                                }

                                @Override
                                public void onFailure(HttpException error,
                                                      String msg) {
                                    cancelProgressDialog();
                                    LogDog.e(msg);
                                    LogDog.e(error);
                                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                                }
                            });

                }
            });

            llFIle.addView(textView);

        }


        // Only a pending item gets the approval area and the submit button; a processed item is
        // read-only.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }
        // The "添加" button is appended to llCC here; loadSpecifiedLinear2 later inserts chosen
        // recipients just before it.
        loadUnSpecifiedLinear();
    }

    /**
     * 附件保存路径，须位于文件保存目录内
     */
    private String resolveDownloadPath(CharSequence name) {
        // Builds the save path for an attachment name under fileDir, the REIMBURSE folder at the
        // root of external storage. Both fileDir and the joined path are canonicalised, and the
        // result must sit strictly below fileDir. "a.pdf" yields fileDir/a.pdf, while "../a.pdf"
        // or an empty name fails the prefix test and gives null; an IOException while
        // canonicalising also gives null.
        try {
            File base = new File(fileDir).getCanonicalFile();
            File target = new File(base, String.valueOf(name)).getCanonicalFile();
            // Adding the separator to the prefix keeps a sibling such as REIMBURSE2 from passing
            // as being inside REIMBURSE.
            if (!target.getPath().startsWith(base.getPath() + File.separator)) {
                return null;
            }
            return target.getPath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Joins the five organisation level names through deleteStrBuffer and puts the result in
     * tv1_4.
     */
    private void setOrgNamne() {
        List<String> strList = new ArrayList<String>();
        strList.add(mOilappflyinfo.getOneorgname());
        strList.add(mOilappflyinfo.getTwoorgname());
        strList.add(mOilappflyinfo.getThreeorgname());
        strList.add(mOilappflyinfo.getFourorgname());
        strList.add(mOilappflyinfo.getFiveorgname());
        tv1_4.setText(deleteStrBuffer(strList));
    }

    /**
     * 拼接组织结构 因为不知道有多少层结构，所以动态拼接
     *
     * @param strList 结构集合
     * @return "a->b->c"
     */
    private String deleteStrBuffer(List<String> strList) {
        // Joins names with "->" and stops at the first empty entry; the trailing "->" is then
        // removed by deleting the last two characters. Example: ["A","B","",...] builds "A->B->"
        // and returns "A->B". An empty list returns a single space.
        StringBuffer sBuffer = new StringBuffer();

        if (strList.size() == 0) {
            return " ";
        }
        int strLen = strList.size();
        for (int i = 0; i < strLen; i++) {
            if (TextUtils.isEmpty(strList.get(i))) {
                sBuffer.deleteCharAt(sBuffer.length() - 2);
                sBuffer.deleteCharAt(sBuffer.length() - 1);
                return sBuffer.toString();
            } else {
                sBuffer.append(strList.get(i));
                sBuffer.append("->");
            }
        }
        sBuffer.deleteCharAt(sBuffer.length() - 2);
        sBuffer.deleteCharAt(sBuffer.length() - 1);
        LogDog.i("组织:" + sBuffer);
        return sBuffer.toString();
    }


    /**
     * 加载布局,最后一个点击事件
     */
    private void loadUnSpecifiedLinear() {
        // 给AddLinear 设置点击事件，完成跳转或者下拉等。
        LinearLayout addLinear = new LinearLayout(this);
        // Builds the "添加" column, a 60dp round icon above a caption, and appends it to llCC.
        // Tapping it opens CopyListActivity, and onActivityResult turns the result into recipient
        // columns.
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60f),
                DensityUtil.dip2px(this, 60f));

        addLinear.setOrientation(LinearLayout.VERTICAL);
        addLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        // setMargins takes raw pixels, so these margins do not scale with screen density, unlike
        // the sizes converted with DensityUtil.dip2px.
        layoutParams.setMargins(15, 0, 15, 0);//4个参数按顺序分别是左上右下
        layoutParams2.setMargins(15, 5, 15, 45);//4个参数按顺序分别是左上右下
        addLinear.setLayoutParams(layoutParams);

        layoutParams3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));
        TextView addTextView = new TextView(this);
        addTextView.setTextColor(Color.WHITE);
        addTextView.setTextSize(16f);
        addTextView.setSingleLine(true);
        addTextView.setBackground(getResources().getDrawable(R.drawable.approval_add));
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setLayoutParams(layoutParams4);

        TextView specifiTextView = new TextView(this);
        specifiTextView.setTextColor(Color.BLACK);
        specifiTextView.setSingleLine(true);
        specifiTextView.setTextSize(12f);
        specifiTextView.setText("添加");
        specifiTextView.setLayoutParams(layoutParams2);


        TextView roleTextView = new TextView(this);
        roleTextView.setTextColor(Color.BLACK);
        roleTextView.setSingleLine(true);
        roleTextView.setTextSize(12f);
        roleTextView.setVisibility(View.GONE);
        roleTextView.setLayoutParams(layoutParams2);


        TextView arrowTextView = new TextView(this);
        arrowTextView.setLayoutParams(layoutParams3);
        arrowTextView.setBackground(drawable);
        addLinear.addView(addTextView);
        addLinear.addView(specifiTextView);
        llCC.addView(addLinear);
        addLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 is the value onActivityResult checks for.
                startActivityForResult(intent, 2);

            }
        });
    }


    /**
     * 加载布局,指定节点
     */
    private void loadSpecifiedLinear2(String name) {
        // 给AddLinear 设置点击事件，完成跳转或者下拉等。
        final LinearLayout addLinear = new LinearLayout(this);
        // Adds one recipient column: the circle shows the name's last two characters and the
        // caption shows the full name. It is inserted at childCount-1, just before the "添加"
        // button, so that button stays last; the button has to be in llCC already.
        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams layoutParams3 = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(
                DensityUtil.dip2px(this, 60f), DensityUtil.dip2px(this, 60f));

        addLinear.setOrientation(LinearLayout.VERTICAL);
        addLinear.setGravity(Gravity.CENTER_HORIZONTAL);
        layoutParams.setMargins(15, 0, 15, 0);//4个参数按顺序分别是左上右下
        layoutParams2.setMargins(15, 5, 15, 45);//4个参数按顺序分别是左上右下
        addLinear.setLayoutParams(layoutParams);

        layoutParams3.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17f));


        TextView addTextView = new TextView(this);
        addTextView.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        addTextView.setTextColor(Color.WHITE);
        addTextView.setTextSize(16f);
        addTextView.setGravity(Gravity.CENTER);
        addTextView.setSingleLine(true);
        addTextView.setLayoutParams(layoutParams4);
        addTextView.setText(subString(name) + "");

        TextView roleTextView = new TextView(this);

        roleTextView.setTextColor(Color.rgb(116, 193, 231));
        roleTextView.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        roleTextView.setPadding(5, 5, 5, 5);
        roleTextView.setSingleLine(true);
        roleTextView.setTextSize(12f);
        roleTextView.setText(name + "");
        roleTextView.setLayoutParams(layoutParams2);
        roleTextView.setVisibility(View.GONE);

        TextView specifiTextView = new TextView(this);
        specifiTextView.setTextColor(Color.BLACK);
        specifiTextView.setSingleLine(true);
        specifiTextView.setTextSize(12f);
        specifiTextView.setText(name + "");
        specifiTextView.setLayoutParams(layoutParams2);

        addLinear.addView(addTextView);
        addLinear.addView(specifiTextView);
        llCC.addView(addLinear, llCC.getChildCount() - 1);

        addLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the column removes it and drops the recipient from both lists at the
                // same index, which keeps them parallel. The index is the last position whose name
                // equals the caption text; the loop's bound on the account list works because both
                // lists have the same length.
                llCC.removeView(addLinear);
                TextView tv1 = (TextView) addLinear.getChildAt(1);
                String nameStr = tv1.getText().toString().trim();
                int dex = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    String mAccount = mCCNameList.get(i);
                    if (nameStr.equals(mAccount)) {
                        dex = i;
                    }
                }
                mCCAccountList.remove(dex);
                mCCNameList.remove(dex);


            }
        });
    }

    /**
     * Shortens a name for the circle: three or more characters keep the last two, so "ABCD" gives
     * "CD", while shorter names are returned unchanged.
     */
    private String subString(String name2) {
        int length = name2.length();
        if (name2 != null && name2.length() >= 3) {
            return name2.substring(length - 2);
        } else {
            return name2;
        }
    }

    /**
     * Handles CopyListActivity's result. name and account arrive as comma-separated lists paired
     * by index. With accounts "a,b" where "a" is already chosen, only b is added, repeatCount
     * becomes 1 and a toast notes the filtered duplicate. Duplicates are detected by account, not
     * by name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && data != null) {
            // Any exception here, such as a missing name or account extra, is caught and ignored,
            // and recipients added before it stay in place.
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                String[] names = name.split(",");
                String[] accounts = account.split(",");
                // 已存在的抄送人个数
                int repeatCount = 0;
                for (int i = 0; i < accounts.length; i++) {
                    String account1 = accounts[i];
                    if (!mCCAccountList.contains(account1)) {
                        mCCAccountList.add(accounts[i]);
                        mCCNameList.add(names[i]);
                        loadSpecifiedLinear2(names[i]);
                    } else {
                        repeatCount++;
                    }
                }
                if (repeatCount > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Closes the screen without submitting anything.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * 审批历史点击事件
     */
    public void tv1Click(View view) {
        // Shows or hides ll1. tv1 reads "收起" while the section is visible and "展开" while it is
        // hidden.
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /***
     * 说明点击事件
     */
    public void tv4Click(View view) {
        // Same toggle for ll4, driven by tv4's label.
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

//    提交事件

    public void processClick(View view) {

        // Submitting needs an approve or reject choice. The request is sent only after the user
        // confirms the dialog; cancelling does nothing.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }

        AbDialogUtil.showAlertDialog(this,
                "确认操作", "确认提交审批数据吗",
                new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                       uploadInfo();
                    }

                    @Override
                    public void onNegativeClick() {
                    }
                });
    }

    //    处理提交数据
    private void uploadInfo() {
        // Posts the decision for mOilappflyinfo, which is set only after getDetailsInfo succeeds;
        // the submit button is made visible in ShowData on that same path.
        showProgressDialog(this, "正在加载", false);
        UserBean mUserBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("flowname", "油卡充值申请流程");                                                             //流程名称
        // The record fields come from the parsed detail, while account, dealName and orgname come
        // from the signed-in user. maincard is taken from the first oil-card entry, as in the
        // header.
        params.put("id", mOilappflyinfo.getId());                                                              //主表ID
        params.put("nodeid", mOilappflyinfo.getFlownodeid());                                                  //节点ID
        LogDog.i("nedeid="+mOilappflyinfo.getFlownodeid());
        params.put("fillaccount", mOilappflyinfo.getFillaccount());                                            //填单帐号
        params.put("flowkey","ykczsqa");
        params.put("nextnodeid", mOilappflyinfo.getNextnodeid());                                    //下级节点ID（无为10000）
        params.put("account", mUserBean.account);
        params.put("dealName", mUserBean.name);
        params.put("mainappmoney",mOilappflyinfo.getMainappmoney());
        params.put("maincard",mOilappflyinfo.getOilappflysoninfos().get(0).getMaincard());
        params.put("orgname", mUserBean.deptName);
        // Because processClick has already required a choice, reaching the else branch means ck2
        // is checked.
        if (ck1.isChecked()) {
            LogDog.i( "通过");
            params.put("adstate", "审批通过");
        } else {
            LogDog.i( "不通过");
            params.put("adstate", "审批不通过");
        }
        params.put("adcontent", et.getText().toString());
        // Both recipient lists are joined with commas in insertion order. Names [X, Y] with
        // accounts [x1, y1] give staffname "X,Y" and staffnum "x1,y1", so the two fields stay
        // aligned by position; no recipients gives empty strings.
        StringBuilder stringBuffer = new StringBuilder();
        int size = mCCNameList.size();
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                stringBuffer.append(mCCNameList.get(i));
            } else {
                stringBuffer.append("," + mCCNameList.get(i));
            }
        }
        String staffnameStr = stringBuffer.toString();

        StringBuilder stringBuffer2 = new StringBuilder();
        int size2 = mCCAccountList.size();
        for (int i = 0; i < size2; i++) {
            if (i == 0) {
                stringBuffer2.append(mCCAccountList.get(i));
            } else {
                stringBuffer2.append("," + mCCAccountList.get(i));
            }
        }
        String staffnumStr = stringBuffer2.toString();

        if (TextUtils.isEmpty(staffnameStr)) {
            params.put("staffname", "");
        } else {
            params.put("staffname", staffnameStr);
        }


        if (TextUtils.isEmpty(staffnumStr)) {
            params.put("staffnum", "");
        } else {
            params.put("staffnum", staffnumStr);
        }


        // Logs every parameter name and value before sending.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealOilappfly?", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error="+error.getLocalizedMessage());
                LogDog.e("statusCode="+statusCode);
                LogDog.e("content="+content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The dialog is closed before parsing. Code 100000 counts as success; any other
                // code shows a submit-error toast, and in both cases the screen finishes. A reply
                // that is not JSON, or has no code, keeps the screen open with a data-error toast.
                cancelProgressDialog();
                try {
                    Log.e("2222222222", content);
                    JSONObject obj = new JSONObject(content);
                    int code = obj.getInt("code");
                    LogDog.i("code="+code);
                    if(code==100000){
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    }else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        finish();
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                    LogDog.e("油卡审批处理:"+e.getLocalizedMessage());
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
}
