/*
 * Shows one oil-card recharge request that was copied to the signed-in user, and lets the user
 * send a feedback suggestion when the screen is opened in the "not yet fed back" mode. onCreate
 * reads the launch type and a serialized CcBean from the intent, then getDetailsInfo posts the
 * order and node ids to the server and parses the JSON reply into an Oilappflyinfo holding card
 * rows, approval steps, one copy opinion and attachment lists. ShowData then inflates those into
 * the layout, and attachment labels download through xUtils into a REIMBURSE folder on external
 * storage before opening. processClick asks for confirmation and uploadInfo posts the suggestion,
 * which needs the mUpflowinfo and mOilappflyinfo values filled by an earlier successful load.
 * Recipient tiles picked through CopyListActivity are kept in two parallel name and account lists.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.picasso.Picasso;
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

public class CcOilCardProcessActiVity extends BaseActivity {

    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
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
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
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
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.ll6)
    LinearLayout ll6;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    /**
     * Reassigned for every card row that ShowData inflates, so after rendering it points at the
     * content block of the last row only.
     */
    private LinearLayout invoiceLinearLayout;

    private SendOrderInfo mSendOrderInfo;
    /**
     * The three values below are the accepted values of the "type" intent extra; they drive the
     * title, the "num" request parameter and whether the feedback input is shown.
     */
    private final int NON_FEEDBACK = 1;//表示未反馈
    private final int HAS_FEEDBACK = 2;//表示已经反馈
    private final int HAS_FAILED = 3;//反馈失败
    /**
     * Falls back to HAS_FEEDBACK when the intent carries no "type" extra, so a bare launch shows
     * the read-only detail view.
     */
    private int mType = HAS_FEEDBACK;
    /**
     * Selects the dtype request parameter in getDetailsInfo: true sends "2", false sends "1". It
     * starts false and nothing in this class assigns it.
     */
    private boolean isProcess = false;
    private Upflowinfo mUpflowinfo;
    private Oilappflyinfo mOilappflyinfo;
    private ReimbursePayBean mPayBean;
    /**
     * mCCNameList and mCCAccountList are parallel: index i in one belongs to index i in the other.
     * onActivityResult appends to both together and the tile remove handler removes the same index
     * from both, which keeps them aligned.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    /**
     * Taken from the "info" extra; its order code, flow id and node id key both the detail request
     * and the submitted feedback.
     */
    private CcBean mBean;
    /**
     * Root folder for attachment downloads, worked out once at field initialisation;
     * resolveDownloadPath refuses any target outside it.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "REIMBURSE";

    /**
     * Message 0 shows the download dialog; message 1 dismisses it and opens the file whose path
     * arrives in msg.obj, which must therefore be a String.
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
                    CallOtherOpeanFile openfile = new CallOtherOpeanFile();
                    try {
                        // Any failure while opening the file is swallowed, so the dialog closes
                        // and nothing else happens.
                        openfile.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getOriginalData writes to tvTitle and ll3, so the content view must be set before it
        // runs.
        setAbContentView(R.layout.activity_cc_oilcard_process);

        // Must run before getDetailsInfo, which reads both mType and mBean when it builds its
        // request.
        getOriginalData();
        getDetailsInfo(mBean);

    }

    /**
     * Sets the title from the launch type. Only HAS_FEEDBACK makes ll3, the copy opinion section,
     * visible; a type outside the three constants leaves the title as the layout defines it.
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", HAS_FEEDBACK);//表示他的类型

        if (mType == NON_FEEDBACK) {
            tvTitle.setText("抄送反馈");
        } else if (mType == HAS_FEEDBACK) {
            tvTitle.setText("抄送详情");
            ll3.setVisibility(View.VISIBLE);
        } else if (mType == HAS_FAILED) {
            tvTitle.setText("抄送详情");
        }

        Bundle bundle = intent.getExtras();
        // The "info" extra must hold a serialized CcBean; every later request dereferences it.
        mBean = (CcBean) bundle.getSerializable("info");

    }

    /**
     * 显示加载条
     */
    private ProgressDialog mProgressDialog;

    /**
     * Reuses the existing dialog when one is still showing and only changes its message, so nested
     * calls share one dialog. The cancelable flag controls both the back key and touches outside
     * the dialog.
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

    /***
     * 取消加载条
     */
    private void cancelProgressDialog() {
        // Clearing the field makes repeated calls harmless, and the next showProgressDialog builds
        // a new dialog with whatever context it is given.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Posts a form to getCarbonCopyInfoData and, when the reply parses, stores it in
     * mOilappflyinfo and mUpflowinfo and calls ShowData. A network failure or a malformed reply
     * ends in a toast and leaves the screen unfilled.
     */
    private void getDetailsInfo(CcBean bean) {
        showProgressDialog(this, "正在加载", false);

        // The stored login supplies the account name sent with the request.
        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        LogDog.i("类型=" + mBean.getCopytype());
        params.put("type", "oilcard");
        params.put("ordercode", mBean.getOrdercode());
        params.put("flowid", String.valueOf(mBean.getFlowid()));
        params.put("nodeid", String.valueOf(mBean.getNodeid()));
        // Example: a type of 1 (NON_FEEDBACK) sends num=2, and a type of 2 or 3 sends num=1.
        if (mType == NON_FEEDBACK) {
            params.put("num", "2");
        } else {
            params.put("num", "1");
        }
        params.put("account", user.account);
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=" + Constants.URL_SERVER3 + "/AndroidClientInterface/getCarbonCopyInfoData?");

        if (isProcess) {//未审批状态
            params.put("dtype", "2");
            LogDog.i("表示未审批");
        } else {
            params.put("dtype", "1");//已审批状态
            LogDog.i("表示已审批");
        }
        // The progress dialog is dismissed inside both onSuccess and onFailure, because onFinish
        // is left empty here.
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/getCarbonCopyInfoData?", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    // The reply is one object holding oilappflyinfo, carallPrice, eleallPrice,
                    // oilcList, upflowinfo, steplist, carboncopyinfover, nameStr and filePaths. A
                    // missing key or a value of the wrong type throws and falls into the catch
                    // below, so ShowData is never reached.
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject oilObject = jsonObject.getJSONObject("oilappflyinfo");
                    mOilappflyinfo = new Oilappflyinfo();
                    mOilappflyinfo.setId(oilObject.getInt("id"));
                    mOilappflyinfo.setOilcode(oilObject.getString("oilcode"));
                    mOilappflyinfo.setConcode(oilObject.getString("concode"));
                    mOilappflyinfo.setFillaccount(oilObject.getString("fillaccount"));
                    mOilappflyinfo.setFillname(oilObject.getString("fillname"));
                    LogDog.i("fillname=" + oilObject.getString("fillname"));
                    mOilappflyinfo.setConcode(oilObject.getString("concode"));
                    mOilappflyinfo.setOneorgname(oilObject.getString("oneorgname"));
                    mOilappflyinfo.setTwoorgname(oilObject.getString("twoorgname"));
                    mOilappflyinfo.setThreeorgname(oilObject.getString("threeorgname"));
                    mOilappflyinfo.setFourorgname(oilObject.getString("fourorgname"));
                    mOilappflyinfo.setFiveorgname(oilObject.getString("fiveorgname"));
                    mOilappflyinfo.setSuporgid(oilObject.getInt("suporgid"));
                    mOilappflyinfo.setAppflyorgid(oilObject.getInt("appflyorgid"));
                    mOilappflyinfo.setAppflyorgname(oilObject.getString("appflyorgname"));
                    mOilappflyinfo.setAppflyname(oilObject.getString("appflyname"));
                    mOilappflyinfo.setAppflydate(oilObject.getString("appflydate"));
                    mOilappflyinfo.setContent(oilObject.getString("content"));
                    mOilappflyinfo.setTsjname(oilObject.getString("tsjname"));
                    mOilappflyinfo.setAllprices(oilObject.getDouble("allprices"));
                    mOilappflyinfo.setMainappmoney(oilObject.getDouble("mainappmoney"));

                    // Both totals are read from the top-level object, not from the nested
                    // oilappflyinfo object.
                    double carallPrice = jsonObject.getDouble("carallPrice");
                    double eleallPrice = jsonObject.getDouble("eleallPrice");
                    mOilappflyinfo.setCarallPrice(carallPrice);
                    mOilappflyinfo.setEleallPrice(eleallPrice);
                    LogDog.i("总充值金额=" + mOilappflyinfo.getAllprices());
                    mOilappflyinfo.setOneorgname(oilObject.getString("oneorgname"));
                    mOilappflyinfo.setTwoorgname(oilObject.getString("twoorgname"));
                    mOilappflyinfo.setThreeorgname(oilObject.getString("threeorgname"));
                    mOilappflyinfo.setFourorgname(oilObject.getString("fourorgname"));
                    mOilappflyinfo.setFiveorgname(oilObject.getString("fiveorgname"));

                    //油卡 
                    ArrayList<Oilappflysoninfo> oilappflysoninfos = new ArrayList<Oilappflysoninfo>();
                    // Each array element becomes one Oilappflysoninfo in the same order, and each
                    // becomes one numbered card row in ShowData.
                    JSONArray oilJsonArray = jsonObject.getJSONArray("oilcList");
                    int oilcListSize = oilJsonArray.length();
                    for (int i = 0; i < oilcListSize; i++) {
                        Oilappflysoninfo ainfo = new Oilappflysoninfo();
                        JSONObject object = oilJsonArray.getJSONObject(i);
                        ainfo.setMaincard(object.getString("maincard"));
                        ainfo.setAdditionalcard(object.getString("additionalcard"));
                        ainfo.setPrices(object.getDouble("prices"));
                        ainfo.setOiltype(object.getString("oiltype"));
                        ainfo.setWeekmi(object.getDouble("weekmi"));
                        LogDog.i(" 上周用油量=" + object.getDouble("weekmi"));
                        ainfo.setWeekcur(object.getDouble("weekcur"));
                        ainfo.setWkstartcur(object.getString("wkstartcur"));
                        ainfo.setWkendcur(object.getString("wkendcur"));
                        ainfo.setPowertime(object.getString("powertime"));
                        ainfo.setWkstartcan(object.getString("wkstartcan"));
                        ainfo.setWkendcan(object.getString("wkendcan"));
                        oilappflysoninfos.add(ainfo);
                    }
                    mOilappflyinfo.setOilappflysoninfos(oilappflysoninfos);
                    //获取流程信息
                    JSONObject objectFlow = jsonObject.getJSONObject("upflowinfo");
                    mUpflowinfo = new Upflowinfo();
                    mUpflowinfo.setFlowkey(objectFlow.getString("flowkey"));
                    mUpflowinfo.setFlow_id(objectFlow.getInt("flow_id"));
                    LogDog.e(mUpflowinfo.getFlow_id());
                    mUpflowinfo.setOrdercode(objectFlow.getString("ordercode"));
                    mUpflowinfo.setFlow_nodeid(objectFlow.getString("flow_nodeid"));
                    mUpflowinfo.setNextnodeid(objectFlow.getString("nextnodeid"));
                    mUpflowinfo.setFlow_nodename(objectFlow.getString("flow_nodename"));

                    LoanStepBean stepBean;
                    ArrayList<LoanStepBean> stepList = new ArrayList<LoanStepBean>();
                    // Approval steps keep server order; ShowData numbers them from 1 in that
                    // order.
                    JSONArray stepJsonArray = jsonObject.getJSONArray("steplist");
                    int stepJsonSize = stepJsonArray.length();
                    for (int i = 0; i < stepJsonSize; i++) {
                        stepBean = new LoanStepBean();
                        JSONObject jsonObject3 = stepJsonArray.getJSONObject(i);
                        stepBean.setAdstate(jsonObject3.getString("adstate"));
                        stepBean.setAdorganme(jsonObject3.getString("adorganme"));
                        stepBean.setAdaccount(jsonObject3.getString("adaccount"));
                        stepBean.setAdname(jsonObject3.getString("adname"));
                        stepBean.setAdcontent(jsonObject3.getString("adcontent"));
                        stepBean.setFlownodeid(jsonObject3.getInt("flownodeid"));
                        stepBean.setFlownodename(jsonObject3.getString("flownodename"));
                        stepBean.setAddate(jsonObject3.getString("addate"));
                        stepList.add(stepBean);
                    }
                    mOilappflyinfo.setStepList(stepList);

                    //处理抄送数据(抄送意见)
                    CcBean ccBean;
                    ArrayList<CcBean> ccBeanArrayList = new ArrayList<CcBean>();
                    // The reply carries a single copy opinion object, which is wrapped into a
                    // one-element list, so after a successful parse ccList holds exactly one
                    // entry.
                    JSONObject oilJsonObject = jsonObject.getJSONObject("carboncopyinfover");
                    ccBean = new CcBean();
                    ccBean.setId(oilJsonObject.getLong("id"));
                    ccBean.setStaffname(oilJsonObject.getString("staffname"));
                    ccBean.setSuggestion(oilJsonObject.getString("suggestion"));
                    ccBeanArrayList.add(ccBean);
                    mOilappflyinfo.setCcList(ccBeanArrayList);

                    //处理附件数据
                    String fileNameStr = jsonObject.getString("nameStr");
                    // The server may send the literal text "null" or an empty string when there
                    // are no attachments; both leave the list unset. Example: "a.pdf,b.jpg"
                    // becomes two names.
                    if (!"null".equals(fileNameStr) && !TextUtils.isEmpty(fileNameStr)) {
                        List<String> fileNames = Arrays.asList(fileNameStr.split(","));
                        mOilappflyinfo.setFileNames(fileNames);
                    }
                    // Paths are split on their own; the download handler pairs a name with a path
                    // only by their shared position in the two lists.
                    String filePathsStr = jsonObject.getString("filePaths");
                    if (!"null".equals(filePathsStr) && !TextUtils.isEmpty(filePathsStr)) {
                        List<String> filePaths = Arrays.asList(filePathsStr.split(","));
                        mOilappflyinfo.setFilePaths(filePaths);
                    }
                    // Runs only after every field has parsed, so ShowData can read mOilappflyinfo
                    // without partial data.
                    ShowData();
                    LogDog.i("下个节点=" + mUpflowinfo.getNextnodeid());
                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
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

    private void ShowData() {
        // Always prints two decimals with at least one integer digit: 1234.5 becomes "1234.50" and
        // 0.456 becomes "0.46".
        DecimalFormat decimalFormat = new DecimalFormat("######0.00");
        TextView textView = (TextView) findViewById(R.id.tv_totalmoney);
        // The total money field shows carallPrice, the figure taken from the top level of the
        // reply.
        textView.setText(decimalFormat.format(mOilappflyinfo.getCarallPrice()) + "");
        tv1_1.setText(mOilappflyinfo.getFillname() + "");
        tv1_2.setText(mOilappflyinfo.getOilcode() + "");
        tv1_3.setText(mOilappflyinfo.getConcode() + "");
        tv1_4.setText(mOilappflyinfo.getAppflyorgname() + "");
        tv1_5.setText(((Oilappflysoninfo) mOilappflyinfo.getOilappflysoninfos().get(0)).getMaincard());
        tv1_6.setText(mOilappflyinfo.getTsjname() + "");
        tv1_7.setText(decimalFormat.format(mOilappflyinfo.getEleallPrice()) + "");
        tv1_8.setText(mOilappflyinfo.getAppflyorgname() + "");
        try {
            // parse(String) reads only as much text as the pattern covers, so a timestamp with a
            // time part is cut down to its day. Null or unparseable text throws and leaves the
            // field empty.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
            Date date = (format.parse(mOilappflyinfo.getAppflydate()));
            String dateStr = format.format(date);
            tv1_10.setText(dateStr + "");
        } catch (Exception e) {
            tv1_10.setText("");
        }

        tv1_9.setText(mOilappflyinfo.getAppflyname() + "");


        // Each card becomes an inflated item_oilcard_message view appended to
        // reimburseLinearLayout, titled with its 1-based position.
        List<Oilappflysoninfo> oilappflysoninfos = mOilappflyinfo.getOilappflysoninfos();
        int oilSize = oilappflysoninfos.size();
        if (oilSize > 0) {//表示油卡信息有数据
            LogDog.i("表示油卡信息有数据");
            for (int i = 0; i < oilSize; i++) {
                final Oilappflysoninfo oilappflysoninfo = oilappflysoninfos.get(i);

                //view
                View view = LayoutInflater.from(this).inflate(R.layout.item_oilcard_message, null);

                //标题
                final LinearLayout titleLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice_title);
                //内容
                invoiceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);

                invoiceLinearLayout.setVisibility(View.VISIBLE);
                titleLinearLayout.setVisibility(View.VISIBLE);
                final TextView invoiceUpTextView = (TextView) view.findViewById(R.id.tv_invoice_up);
                TextView titleTextView = (TextView) view.findViewById(R.id.tv_invoice_title);


                TextView invoiceTypeTextView = (TextView) view.findViewById(R.id.tv_invoice_type_ed);
                // The variable names follow an invoice layout; what each view really shows is set
                // by the setText calls below.
                TextView invoiceNumberTextView = (TextView) view.findViewById(R.id.tv_invoice_name_ed);//上周用油量
                TextView invoiceNameTextView = (TextView) view.findViewById(R.id.tv_invoice_bank);
                TextView invoiceBankTextView = (TextView) view.findViewById(R.id.tv_start_number);//上周起始油桶读数
                TextView invoiceCodeTextView = (TextView) view.findViewById(R.id.tv_end_number);//上周结束读数
                TextView invoiceDateTextView = (TextView) view.findViewById(R.id.tv_invoice_bank_ed);//本周用量
                TextView invoiceMoneyTextView = (TextView) view.findViewById(R.id.tv_invoice_code_ed);//附加卡号
                TextView invoicePurposeTextView = (TextView) view.findViewById(R.id.tv_invoice_number_ed);//金额
                TextView invoiceRemarkTextView = (TextView) view.findViewById(R.id.tv_invoice_date_ed);//用油类型

                invoiceMoneyTextView.setText(oilappflysoninfo.getAdditionalcard());
                invoicePurposeTextView.setText(decimalFormat.format(oilappflysoninfo.getPrices()) + "");
                invoiceRemarkTextView.setText(oilappflysoninfo.getOiltype());
                invoiceNumberTextView.setText(decimalFormat.format(oilappflysoninfo.getWeekmi()) + "");
                // For the 发电油 type this text is replaced below by the generator run time.
                invoiceDateTextView.setText(decimalFormat.format(oilappflysoninfo.getWeekcur()) + "");
                titleTextView.setText("油卡信息" + (i + 1));
                //上周图片（车油上周，发电上周油桶图）
                ImageView iv_receipt = (ImageView) view.findViewById(R.id.iv_receipt);
                //当前图片(车油当前，发电当前油桶图)
                ImageView iv_end = (ImageView) view.findViewById(R.id.iv_end);
                // The two image slots depend on the oil type: 车油 loads the wkstartcur and wkendcur
                // images, 发电油 relabels three fields and loads wkstartcan and wkendcan, and any
                // other type leaves both images without source or tap handler.
                if (oilappflysoninfo.getOiltype().equals("车油")) {
                    // The stored image path is appended to the showImg URL as it is; tapping an
                    // image opens ImageActivity with that same URL in the "path" extra.
                    final String path = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + oilappflysoninfo.getWkstartcur();
                    // Picasso loads the image in the background and shows the loading drawable
                    // until it arrives.
                    Picasso.with(this).load(path).placeholder(R.drawable.loading_reimber).into(iv_receipt);
                    final String ednPath = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + oilappflysoninfo.getWkendcur();
                    Picasso.with(this).load(ednPath).placeholder(R.drawable.loading_reimber).into(iv_end);
                    iv_receipt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CcOilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                        }
                    });
                    iv_end.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CcOilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", ednPath);
                            startActivity(intent);
                        }
                    });
                } else if (oilappflysoninfo.getOiltype().equals("发电油")) {
                    invoiceNameTextView.setText("发电时长");
                    String powerTime = oilappflysoninfo.getPowertime();
                    // powertime holds hours and minutes separated by a comma. Example: "3,25"
                    // becomes "3小时25分" and is shown in place of the weekly usage.
                    String[] powers = (powerTime).split(",");
                    StringBuffer buffer = new StringBuffer();
                    buffer.append(powers[0] + "小时");
                    buffer.append(powers[1] + "分");

                    LogDog.i("发电时长" + buffer);

                    invoiceDateTextView.setText(buffer);
                    invoiceBankTextView.setText("上周起始油桶读数");
                    invoiceCodeTextView.setText("上周结束油桶读数");
                    final String path = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + oilappflysoninfo.getWkstartcan();
                    Picasso.with(this).load(path).placeholder(R.drawable.loading_reimber).into(iv_receipt);
                    final String ednPath = Constants.URL_SERVER3 + "CommController/showImg?imgpath=" + oilappflysoninfo.getWkendcan();
                    Picasso.with(this).load(ednPath).placeholder(R.drawable.loading_reimber).into(iv_end);
                    iv_receipt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CcOilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", path);
                            startActivity(intent);
                        }
                    });
                    iv_end.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(CcOilCardProcessActiVity.this, ImageActivity.class);
                            intent.putExtra("path", ednPath);
                            startActivity(intent);
                        }
                    });

                }
                // Only this row's title block is toggled; the label switches between 展开 and 收起 to
                // match.
                invoiceUpTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (titleLinearLayout.getVisibility() == View.VISIBLE) {
                            titleLinearLayout.setVisibility(View.GONE);
                            invoiceUpTextView.setText("展开");
                        } else {
                            titleLinearLayout.setVisibility(View.VISIBLE);
                            invoiceUpTextView.setText("收起");
                        }
                    }
                });
                reimburseLinearLayout.addView(view);
            }

        }

        //处理审批意见
        ArrayList<LoanStepBean> stepBeanList = mOilappflyinfo.getStepList();
        int steplistSize = stepBeanList.size();
        for (int i = 0; i < steplistSize; i++) {
            LoanStepBean bean = stepBeanList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);
            // These locals shadow the fields tv1 and ll1, so the toggle below acts on this history
            // row only and not on the top section.
            final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tv2_3 = (TextView) view.findViewById(R.id.tv_history_title);
            TextView tv2_3_1 = (TextView) view.findViewById(R.id.tv1_1);
            TextView tv2_3_2 = (TextView) view.findViewById(R.id.tv1_2);
            TextView tv2_3_3 = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv2_3_4 = (TextView) view.findViewById(R.id.tv1_4);
            TextView tv2_3_5 = (TextView) view.findViewById(R.id.tv1_5);
            tv2_3.setText("审批历史" + (i + 1));
            tv2_3_1.setText(bean.getAdstate() + "");

            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = (format.parse(bean.getAddate()));
                String date1 = format.format(date);
                tv2_3_2.setText(date1 + "");
            } catch (Exception e) {
                tv2_3_2.setText("");
            }

            tv2_3_3.setText(bean.getAdorganme() + "");
            tv2_3_4.setText(bean.getAdname() + "");
            tv2_3_5.setText(bean.getAdcontent() + "");

            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            ll2.addView(view);
        }

        tv4_1.setText(mOilappflyinfo.getContent() + "");
        mainTextView.setText(decimalFormat.format(mOilappflyinfo.getMainappmoney()) + "");

        //下载附单
        List<String> nameList = mOilappflyinfo.getFileNames();
        // Held as final so the click handlers below can read it after ShowData returns.
        final List<String> pathList = mOilappflyinfo.getFilePaths();
        int namesize = nameList.size();
        // One clickable text per attachment name. A name without a matching path (the server sent
        // no paths) shows an error toast when tapped.
        for (int i = 0; i < namesize; i++) {
            TextView textView1 = new TextView(this);
            textView1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView1.setText(nameList.get(i) + "");
            LogDog.i("附件地址=" + Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?" + nameList.get(i));
            textView1.setTextColor(Color.rgb(0, 169, 228));
            // A final copy of the loop index, so each label's handler looks up its own entry in
            // pathList.
            final int j = i;
            textView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The file is saved under the shown name inside fileDir. A name that resolves
                    // outside that folder, such as one starting with "../", returns null and only
                    // raises a toast.
                    String target = resolveDownloadPath(((TextView) v).getText().toString());
                    if (target == null) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    if (pathList == null || j >= pathList.size()) {
                        AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        return;
                    }
                    showProgressDialog(CcOilCardProcessActiVity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams params = new RequestParams();
                    // The server gets the stored path of the attachment as the filePath form field
                    // and streams the file back; xUtils writes it to target.
                    params.addBodyParameter(new BasicNameValuePair("filePath", pathList.get(j)));
                    httpUtils.download(HttpRequest.HttpMethod.POST, Constants.URL_SERVER3 + "/AndroidClientInterface/downFile?", target, params, new RequestCallBack<File>() {
                        @Override
                        public void onSuccess(ResponseInfo<File> responseInfo) {
                            cancelProgressDialog();
                            CallOtherOpeanFile openfile = new CallOtherOpeanFile();
                            try {
                                // responseInfo.result is the local file just written; a failure to
                                // open it is only logged.
                                openfile.openFile(getApplicationContext(), responseInfo.result);
                            } catch (Exception e) {
                                LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                            }

                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            cancelProgressDialog();
                            LogDog.e(s);
                            AbToastUtil.showToast(getApplicationContext(), "下载异常");
                        }
                    });
                }
            });
            llFIle.addView(textView1);
        }


        final TextView tv6 = (TextView) findViewById(R.id.tv6);
        final LinearLayout ll6_2 = (LinearLayout) findViewById(R.id.ll6_2);
        // Collapses or expands the ll6_2 section and flips the tv6 label to match.
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ll6_2.getVisibility() == View.VISIBLE) {
                    ll6_2.setVisibility(View.GONE);
                    tv6.setText("展开");
                } else {
                    ll6_2.setVisibility(View.VISIBLE);
                    tv6.setText("收起");
                }
            }
        });

        //抄送意见ll3
        if (mType == NON_FEEDBACK) {//显示
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
            LogDog.i("显示请输入抄送信息");
        } else {//不显示
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
            LogDog.i("不不不不显示抄送信息");
        }

        //加载抄送意见
        ArrayList<CcBean> ccList = mOilappflyinfo.getCcList();
        CcBean bean;
        int ccListSize = ccList.size();
        for (int i = 0; i < ccListSize; i++) {
            bean = ccList.get(i);
            View ccView = LayoutInflater.from(this).inflate(R.layout.item_cc_history, null);
            TextView cctv1 = (TextView) ccView.findViewById(R.id.tv1);
            final LinearLayout ccll1 = (LinearLayout) ccView.findViewById(R.id.ll1);
            final LinearLayout ccll1_1 = (LinearLayout) ccView.findViewById(R.id.ll1_1);
            TextView cctv1_3 = (TextView) ccView.findViewById(R.id.tv_history_title);
            TextView cctv1_2_1 = (TextView) ccView.findViewById(R.id.tv1_1);
            TextView cctv1_2_2 = (TextView) ccView.findViewById(R.id.tv1_2);

            ccll1_1.setVisibility(View.GONE);

            cctv1_3.setText("抄送信息" + (i + 1));
            cctv1_2_1.setText(bean.getStaffname() + "");
            cctv1_2_2.setText(bean.getSuggestion() + "");
            if (bean.getSuggestion().equals("")) {
                LogDog.i("表示没有数据");
                return;
            } else {
                LogDog.i("不要加载布局抄送意见的信息");
            }
            // Expands or collapses this opinion's detail block and flips its label between 展开 and
            // 收起.
            cctv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ccll1.getVisibility() == View.VISIBLE) {
                        ccll1.setVisibility(View.GONE);
                        cctv1.setText("展开");
                    } else {
                        ccll1.setVisibility(View.VISIBLE);
                        cctv1.setText("收起");
                    }
                }
            });
            ll3.addView(ccView);
        }


    }


    /**
     * 返回附件在下载目录中的保存路径，不在该目录内时返回null
     */
    private String resolveDownloadPath(String name) {
        try {
            File base = new File(fileDir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return target.getPath();
            }
        } catch (IOException e) {
            LogDog.e(e.getLocalizedMessage());
        }
        return null;
    }

    /**
     * Collects the five organisation levels in order, top level first, and shows them joined by
     * arrows in tv1_4.
     */
    private void setOrgNamne() {
        List<String> org = new ArrayList<>();
        org.add(mOilappflyinfo.getOneorgname());
        org.add(mOilappflyinfo.getTwoorgname());
        org.add(mOilappflyinfo.getThreeorgname());
        org.add(mOilappflyinfo.getFourorgname());
        org.add(mOilappflyinfo.getFiveorgname());


        tv1_4.setText(deleteStrBuffer(org));

    }

    /**
     * Appends each name followed by "->" and stops at the first empty entry, then deletes the last
     * two characters to drop the trailing arrow. Example: ["A", "B", "", ...] builds "A->B->" and
     * returns "A->B". An empty list returns a single space.
     */
    private String deleteStrBuffer(List<String> org) {
        StringBuffer orgbf = new StringBuffer();
        int orglistSize = org.size();
        if (orglistSize == 0) {
            return " ";
        }
        for (int i = 0; i < orglistSize; i++) {
            if (TextUtils.isEmpty(org.get(i))) {
                orgbf.deleteCharAt(orgbf.length() - 2);
                orgbf.deleteCharAt(orgbf.length() - 1);
                return orgbf.toString();
            } else {
                orgbf.append(org.get(i)).append("->");
            }
        }
        orgbf.deleteCharAt(orgbf.length() - 2);
        orgbf.deleteCharAt(orgbf.length() - 1);
        return orgbf.toString();
    }

    private LinearLayout jobLinearLayout;

    /**
     * 添加抄送人的布局
     */
    private void loadUnSpecifiedLinear() {
        final LinearLayout llApproval = new LinearLayout(this);
        TextView imageView = new TextView(this);
        TextView tvName = new TextView(this);
        TextView tvRole = new TextView(this);
        TextView tvLabel = new TextView(this);

        Drawable drawable = getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params_llAprrovals = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_tv_role = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_tv_name = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_tv_imageview = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);

        params_llAprrovals.setMargins(15, 0, 15, 0);
        params_tv_role.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(params_llAprrovals);

        params_tv_name.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(16);
        tvName.setSingleLine(true);
        Drawable tvDrawable = getResources().getDrawable(R.drawable.approval_add);
        tvName.setBackground(tvDrawable);
        tvName.setGravity(Gravity.CENTER);
        tvName.setLayoutParams(params_tv_imageview);

        tvRole.setTextColor(Color.BLACK);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText("添加");
        tvRole.setLayoutParams(params_tv_role);

        tvLabel.setTextColor(Color.BLACK);
        tvLabel.setSingleLine(true);
        tvLabel.setTextSize(12);
        tvLabel.setVisibility(View.GONE);
        tvLabel.setLayoutParams(params_tv_role);

        imageView.setLayoutParams(params_tv_name);
        imageView.setBackground(drawable);

        llApproval.addView(tvName);
        llApproval.addView(tvRole);

        // Appended as the last child of llCC; loadSpecifiedLinear2 inserts every recipient tile
        // just before it, which keeps the add tile at the end of the row.
        llCC.addView(llApproval);
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CcOilCardProcessActiVity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 is the only code onActivityResult acts on.
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * 加载抄送人布局
     *
     * @param username 抄送人姓名
     */
    private void loadSpecifiedLinear2(String username) {

        final LinearLayout llApproval = new LinearLayout(this);
        final TextView tvName = new TextView(this);
        final TextView tvRole = new TextView(this);
        TextView tvLabel = new TextView(this);

        getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams params_llAprrovals = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_tv_role = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_tv_name = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams params_tv_imageview = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);

        params_llAprrovals.setMargins(15, 0, 15, 0);
        params_tv_role.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(params_llAprrovals);

        params_tv_name.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        tvName.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tvName.setTextColor(Color.WHITE);
        tvName.setTextSize(16);
        tvName.setGravity(Gravity.CENTER);
        tvName.setSingleLine(true);
        tvName.setLayoutParams(params_tv_imageview);
        // subString shortens names of three or more characters to their last two, so long names
        // fit the 60dp badge.
        tvName.setText(subString(username));

        tvRole.setTextColor(Color.rgb(116, 193, 231));
        tvRole.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tvRole.setPadding(5, 5, 5, 5);
        tvRole.setSingleLine(true);
        tvRole.setTextSize(12);
        tvRole.setText(username);
        tvRole.setLayoutParams(params_tv_role);
        tvRole.setVisibility(View.GONE);

        tvLabel.setTextColor(Color.BLACK);
        tvLabel.setSingleLine(true);
        tvLabel.setTextSize(12);
        tvLabel.setText(username);
        tvLabel.setLayoutParams(params_tv_role);

        llApproval.addView(tvName);
        llApproval.addView(tvLabel);

        // Inserting at childCount - 1 places the new tile before the last child, the add tile.
        llCC.addView(llApproval, llCC.getChildCount() - 1);
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //移除该抄送人
                llCC.removeView(llApproval);
                // Child 1 is tvLabel, the second view added, which holds the full name. The loop
                // keeps the last index whose name matches it, and that index is removed from both
                // lists so they stay aligned.
                TextView tv1 = (TextView) llApproval.getChildAt(1);
                String id = tv1.getText().toString().trim();
                int deleteId = 0;
                int accsize = mCCAccountList.size();
                for (int j = 0; j < accsize; j++) {
                    if (id.equals(mCCNameList.get(j))) {
                        deleteId = j;
                    }
                }
                mCCAccountList.remove(deleteId);
                mCCNameList.remove(deleteId);
            }
        });
    }

    /**
     * 截取名称的最后两个字
     */
    private String subString(String username) {
        String str = username;
        int len = username.length();
        if (username != null && username.length() >= 3) {
            str = username.substring(len - 2);
        }
        return str;
    }

    /**
     * For request code 2 the result carries comma-separated "name" and "account" strings paired by
     * position; for example "N1,N2" with "a1,a2" yields two recipients. Each account not already
     * held is added to both lists and gets a tile. Because the contains check sees accounts added
     * earlier in the same loop, repeats inside one result are filtered too. Any exception, such as
     * a missing extra, is swallowed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2) {
            try {
                if (data != null) {
                    String name = data.getStringExtra("name");
                    String account = data.getStringExtra("account");
                    String[] nameStrs = name.split(",");
                    String[] accountStrs = account.split(",");

                    int acountSize = accountStrs.length;
                    // status counts the duplicates seen so far.
                    int status = 0;
                    for (int m = 0; m < acountSize; m++) {
                        String str = accountStrs[m];
                        if (!mCCAccountList.contains(str)) {
                            mCCAccountList.add(accountStrs[m]);
                            mCCNameList.add(nameStrs[m]);
                            loadSpecifiedLinear2(nameStrs[m]);
                        } else {
                            status++;
                        }
                    }

                    if (status > 0) {
                        AbToastUtil.showToast(CcOilCardProcessActiVity.this, "已过滤重复的抄送人");
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Closes the screen without sending anything.
     */
    public void backClick(View view) {
        finish();
    }

    /**
     * The decision rests on the label text: only an exact 展开 expands ll1, and any other text
     * collapses it.
     */
    public void tv1Click(View view) {
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * Same toggle for ll4, also driven only by the current label text.
     */
    public void tv4Click(View view) {
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * Only the positive button submits; the negative button just closes the dialog.
     */
    public void processClick(View view) {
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
     * 提交审批数据
     */
    private void uploadInfo() {
        showProgressDialog(this, "正在加载", false);

        UserBean user = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();

        params.put("ordercode", mBean.getOrdercode());
        params.put("nodeid", mUpflowinfo.getFlow_nodeid());
        params.put("suggestion", et.getText().toString());
        params.put("id", mOilappflyinfo.getId());

        LogDog.i("nedeid=" + mUpflowinfo.getFlow_nodeid());
        params.put("fillaccount", mOilappflyinfo.getFillaccount());
        params.put("flowkey", "ykczsqa");
        params.put("account", user.account);
        // Logs every form field and value before sending.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(Constants.URL_SERVER3 + "/AndroidClientInterface/dealCopy?", params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    Log.e("2222222222",content);
                    JSONObject jsonObject = new JSONObject(content);
                    // A code of 100000 counts as success: a toast appears and the screen closes.
                    // Any other code shows an error and keeps the screen open with the text
                    // intact, and a reply without a numeric code lands in the catch below.
                    int code = jsonObject.getInt("code");
                    LogDog.i("code=" + code);
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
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
