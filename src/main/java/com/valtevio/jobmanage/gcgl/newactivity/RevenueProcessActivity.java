package com.valtevio.jobmanage.gcgl.newactivity;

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
import com.valtevio.jobmanage.finance.WriteOff;
import com.valtevio.jobmanage.gcgl.new_bean.RevTaskCost;
import com.valtevio.jobmanage.gcgl.new_bean.RevenueBean;
import com.valtevio.jobmanage.gcgl.new_bean.RevenueList;
import com.valtevio.jobmanage.gcgl.new_bean.Upflowinfo;
import com.valtevio.jobmanage.gcgl.new_bean.taskManageStep;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class RevenueProcessActivity extends BaseActivity {
    /**
     * Each annotated field is bound to the view with the given id once setAbContentView has
     * inflated the layout. A click name such as backClick points at the public method of that name
     * taking a View.
     */
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button btnProcess;
    @AbIocView(click = "tv1Click", id = R.id.tv1)
    TextView tv1;
    @AbIocView(click = "tv4Click", id = R.id.tv4)
    TextView tv4;
    @AbIocView(click = "tv5Click", id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1; //备注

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

    //widget
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;


    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;

    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    private LinearLayout jobLinearLayout;
    private LinearLayout invoiceLinearLayout;
    @AbIocView(id = R.id.tv_danwei)
    TextView tv_danweiTextView;
    @AbIocView(id = R.id.tv_number)
    TextView tv_numberTextView;
    @AbIocView(id = R.id.tv_invoice_up)
    TextView hejiUp;//合计展开/收起
    @AbIocView(id = R.id.ll_invoice_title)
    LinearLayout hejiLinearLayout;//合计展开/收起

    @AbIocView(id = R.id.tv_xianmumc)
    TextView tv_xianmumcTextView;

    //审批结果
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;

    //意见
    @AbIocView(id = R.id.et)
    EditText et;

    //抄送人
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;

    /**
     * These two lists run in parallel: index i of the name list belongs to index i of the account
     * list. onActivityResult appends to both together, and a chip click removes one index from
     * both.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();
    private ArrayList<String> mCCAccountList = new ArrayList<>();
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;
    @AbIocView(id = R.id.ll_son_file)
    LinearLayout llSonFIle;  //附件
    /**
     * The item passed in under the "info" extra. Only its identifyCode, id and pjNo are used, to
     * build the detail request.
     */
    private RevenueList.RtnBean.ListBean mBean;
    //服务器
    private RevenueBean mRevenueBean;
    /**
     * Holds the current and next flow node taken from the detail reply. It stays null until a
     * detail parse reaches the upflowinfo block, and uploadInfo reads it unguarded.
     */
    private Upflowinfo mUpflowinfo;
    /**
     * Chooses the title text, the auditState sent with the detail request, and whether ShowData
     * shows the approval section and submit button.
     */
    private boolean isProcess = false;
    private List<WriteOff> writeOffList = new ArrayList<>();
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;
    /**
     * Attachments are saved here. The value is computed once, when the activity object is created.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    /**
     * A single dialog is shared by loading, downloading and submitting. cancelProgressDialog nulls
     * it, so the next show builds a new one.
     */
    private ProgressDialog mProgressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. The layout must be set before getOriginalData writes tvTitle, and
        // getDetailsInfo needs the mBean that getOriginalData reads.
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_cost_process);
        getOriginalData();
        getDetailsInfo(mBean);
        initClick();
    }

    /**
     * Makes the two result boxes exclusive. The copy row is shown only while ck1 is checked and
     * ifShowCopy is true, and unchecking ck1 hides it again.
     */
    private void initCk(final boolean ifShowCopy) {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                    if (ifShowCopy) {
                        rlCC.setVisibility(View.VISIBLE);
                    } else {
                        rlCC.setVisibility(View.GONE);
                    }
                } else {
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
        // Checking ck2 unchecks ck1, which also fires ck1's listener with false, so the copy row
        // is hidden twice.
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                    rlCC.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * @annotation 获取传入数据
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        // When the extra is absent, the default false treats the item as already approved. The
        // title becomes the audited text and the approval section stays hidden.
        isProcess = intent.getBooleanExtra("isProcess", false);
        if (isProcess) {
            tvTitle.setText("待审批");
        } else {
            tvTitle.setText("已审批");
        }
        Bundle bundle = intent.getExtras();
        // The extras bundle must carry a serializable RevenueList.RtnBean.ListBean under "info".
        // Otherwise the cast fails, or mBean is null and getDetailsInfo fails when it reads the
        // identifiers.
        mBean = (RevenueList.RtnBean.ListBean) bundle.getSerializable("info");


    }

    /**
     * @param mContext
     * @param title
     * @param cancel
     * @annotation 显示进度条
     */
    private void showProgressDialog(Context mContext, String title, boolean cancel) {
        // An existing dialog is reused and only its message and cancel flags change. The context
        // argument matters only when a new dialog is built.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        // The same flag controls both the back key and outside touches. Every caller here passes
        // false, so the user cannot dismiss the dialog while a request runs.
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(title);
        mProgressDialog.show();
    }

    /**
     * @annotation 取消进度条
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            // Dismissing and nulling makes repeated cancels harmless. The success and failure
            // callbacks can each call this without checking state.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * @annotation 附件本地保存路径，限定在下载目录内
     */
    private String getDownloadTarget(CharSequence name) {
        // Only the last path segment of the name is kept. For example, "a/b/report.pdf" becomes
        // "report.pdf" inside fileDir.
        File base = new File(fileDir);
        File target = new File(base, new File(String.valueOf(name)).getName());
        try {
            String basePath = base.getCanonicalPath();
            // The separator is appended so that fileDir itself, and a sibling folder whose name
            // merely starts with the same letters, fail the prefix test. A name of ".." resolves
            // to the parent folder and returns null.
            if (!target.getCanonicalPath().startsWith(basePath + File.separator)) {
                return null;
            }
        } catch (IOException e) {
            // An IOException during canonicalization also yields null. Both download handlers
            // treat null as a failed download and close the dialog.
            return null;
        }
        // Returns the plain, non-canonical path of the target. It has already been checked to sit
        // directly under fileDir.
        return target.getPath();
    }

    /**
     * @annotation 获取详情
     * @param mRtnBean
     */
    private void getDetailsInfo(RevenueList.RtnBean.ListBean mRtnBean) {
        //进度条
        showProgressDialog(RevenueProcessActivity.this, "正在加载", false);

        // The stored login supplies userAccount. It is read again at each request rather than
        // cached on the activity.
        final UserBean userBean = Utils.readOAuth(RevenueProcessActivity.this);
        String myUrl = "https://es.example//TodoTerminalInterface/getTodoDetail?";

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(RevenueProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        // The same fixed flow key is sent by the detail, download and submit requests.
        params.put("flowKey", "srqrsplci");
        params.put("identifyCode", mRtnBean.getIdentifyCode());
        params.put("entityId", mRtnBean.getId());
        params.put("entityNo", mRtnBean.getPjNo());
        // The field mBean is logged here. It is the same object onCreate passes in as mRtnBean.
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=https://es.example//TodoTerminalInterface/getTodoDetail?");
        // The server uses auditState to pick between the pending record and the audited one,
        // matching the isProcess flag from the intent.
        if (isProcess) {
            params.put("auditState", "待审核");
            LogDog.i("表示未审批");
        } else {
            params.put("auditState", "已审核");
            LogDog.i("表示已审批");
        }
        // Both callbacks close the progress dialog. onStart and onFinish do nothing, so all
        // handling is in onSuccess and onFailure.
        mAbHttpUtil.post(myUrl, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("content=" + content);
                        // The dialog is closed before parsing, so a malformed reply still leaves
                        // the screen usable, with only a toast shown.
                        cancelProgressDialog();

                        // getString and getInt throw on a missing key, and the catch below handles
                        // any exception. One absent field therefore aborts the whole parse,
                        // ShowData never runs, and fields set so far stay in mRevenueBean.
                        try {
                            JSONObject root = new JSONObject(content);

                            // Everything below lives under the "rtn" object. Most fields come from
                            // its "revenue" child.
                            org.json.JSONObject littleroot = root.getJSONObject("rtn");

                            //revenue
                            JSONObject rev = littleroot.getJSONObject("revenue");
                            mRevenueBean = new RevenueBean();
                            mRevenueBean.setId(rev.getInt("id"));
                            mRevenueBean.setIdentifyCode(rev.getString("identifyCode"));
                            mRevenueBean.setPjName(rev.getString("pjName"));
                            mRevenueBean.setPjNo(rev.getString("pjNo"));
                            mRevenueBean.setIsSubconcat(rev.getString("isSubconcat"));
                            mRevenueBean.setSubConcatName(rev.getString("subConcatName"));
                            mRevenueBean.setSubConcatNo(rev.getString("subConcatNo"));
                            mRevenueBean.setRevenue(rev.getString("revenue"));
                            mRevenueBean.setRemark(rev.getString("remark"));
                            mRevenueBean.setSchedulePath(rev.getString("schedulePath"));
                            mRevenueBean.setSubcontPath(rev.getString("subcontPath"));
                            mRevenueBean.setConStructionUnit(rev.getString("conStructionUnit"));  //施工单位
                            mRevenueBean.setCreateStaff(rev.getString("createStaff"));
                            mRevenueBean.setPayCost(rev.getString("payCost"));
                            mRevenueBean.setContractPrice(rev.getString("contractPrice"));
                            mRevenueBean.setContractPriceTax(rev.getString("contractPriceTax"));
                            mRevenueBean.setModeType(rev.getInt("modeType"));
                            // taxpayCost is read from the rtn object itself, not from the revenue
                            // child like its neighbours.
                            mRevenueBean.setTaxpayCost(littleroot.getString("taxpayCost"));
                            mRevenueBean.setNodeid(rev.getInt("nodeid"));

                            //upflowinfo
                            JSONObject up = littleroot.getJSONObject("upflowinfo");
                            mUpflowinfo = new Upflowinfo();
                            mUpflowinfo.setFlowkey(up.getString("flowkey"));
                            mUpflowinfo.setFlow_id(up.getInt("flow_id"));
                            LogDog.e(mUpflowinfo.getFlow_id());
                            mUpflowinfo.setOrdercode(up.getString("ordercode"));
                            mUpflowinfo.setFlow_nodeid(up.getString("flow_nodeid"));
                            mUpflowinfo.setNextnodeid(up.getString("nextnodeid"));
                            mUpflowinfo.setFlow_nodename(up.getString("flow_nodename"));

                            //revTaskCostList
                            List<RevTaskCost> revTaskCostList = new ArrayList<>();
                            // The cost array is optional: a missing key leaves an empty list, so
                            // ShowData adds no rows. Each entry that is present must have all four
                            // keys.
                            if (littleroot.has("revTaskCostList")) {
                                JSONArray mjsonArray = littleroot.getJSONArray("revTaskCostList");
                                int arrayLength = mjsonArray.length();
                                for (int i = 0; i < arrayLength; i++) {
                                    // 生成RevTaskCost对象
                                    RevTaskCost bean = new RevTaskCost();
                                    //循环遍历每个对象
                                    JSONObject listObject = mjsonArray.getJSONObject(i);
                                    bean.setTaskName(listObject.getString("taskName"));
                                    bean.setTaskNo(listObject.getString("taskNo"));
                                    bean.setToTal(listObject.getString("toTal"));
                                    bean.setTotalTax(listObject.getString("totalTax"));
                                    // 添加至list
                                    revTaskCostList.add(bean);
                                }
                            }
                            mRevenueBean.setRevTaskCostList(revTaskCostList);

                            //Liststep
                            List<taskManageStep> stepList = new ArrayList<>();
                            // The history steps are optional in the same way. flowNodeId must be
                            // an integer in each entry.
                            if (littleroot.has("liststep")) {
                                JSONArray mjsonArray = littleroot.getJSONArray("liststep");
                                int arrayLength = mjsonArray.length();
                                for (int i = 0; i < arrayLength; i++) {
                                    // 生成taskManageStep对象
                                    taskManageStep bean = new taskManageStep();
                                    //循环遍历每个对象
                                    JSONObject listObject = mjsonArray.getJSONObject(i);
                                    bean.setAdstate(listObject.getString("adState"));
                                    bean.setAdname(listObject.getString("adName"));
                                    bean.setAdcontent(listObject.getString("adContent"));
                                    bean.setFlownodeid(listObject.getInt("flowNodeId"));
                                    bean.setFlownodename(listObject.getString("flowNodeName"));
                                    bean.setAuditDateStr(listObject.getString("auditDateStr"));
                                    // 添加至list
                                    stepList.add(bean);
                                }
                            }
                            mRevenueBean.setStepList(stepList);

                            // The first attachment set arrives as two arrays, names and paths.
                            // Each list is set on the bean even when its key is missing, so later
                            // code never sees a null list.
                            List<String> fileNameArrIList = new ArrayList<>();
                            if (littleroot.has("fileNameArrI")) {
                                JSONArray mjsonArray = littleroot.getJSONArray("fileNameArrI");
                                int arrayLength = mjsonArray.length();
                                for (int i = 0; i < arrayLength; i++) {
                                    fileNameArrIList.add(mjsonArray.getString(i));
                                }
                                mRevenueBean.setFileNameArrIList(fileNameArrIList);
                            } else {
                                mRevenueBean.setFileNameArrIList(fileNameArrIList);
                            }

                            List<String> filePathArrIList = new ArrayList<>();
                            if (littleroot.has("filePathArrI")) {
                                JSONArray mjsonArray = littleroot.getJSONArray("filePathArrI");
                                int arrayLength = mjsonArray.length();
                                for (int i = 0; i < arrayLength; i++) {
                                    filePathArrIList.add(mjsonArray.getString(i));
                                }
                                mRevenueBean.setFilePathArrIList(filePathArrIList);
                            } else {
                                mRevenueBean.setFilePathArrIList(filePathArrIList);
                            }

                            // The second attachment set goes into RevenueSonsList for names and
                            // FinePathShon for paths. ShowData pairs these by index.
                            List<String> fineName = new ArrayList<>();
                            if (littleroot.has("fileNameArrII")) {
                                JSONArray mjsonArray = littleroot.getJSONArray("fileNameArrII");
                                int arrayLength = mjsonArray.length();
                                for (int i = 0; i < arrayLength; i++) {
                                    fineName.add(mjsonArray.getString(i));
                                }
                                mRevenueBean.setRevenueSonsList(fineName);
                            } else {
                                mRevenueBean.setRevenueSonsList(fineName);
                            }

                            List<String> finePathShon = new ArrayList<>();
                            if (littleroot.has("filePathArrII")) {
                                JSONArray mjsonArray = littleroot.getJSONArray("filePathArrII");
                                int arrayLength = mjsonArray.length();
                                for (int i = 0; i < arrayLength; i++) {
                                    finePathShon.add(mjsonArray.getString(i));
                                }
                                mRevenueBean.setFinePathShon(finePathShon);
                            } else {
                                mRevenueBean.setFinePathShon(finePathShon);
                            }


                            // ShowData runs inside this try block. A bad number or a short path
                            // list raised while building views is caught here and shown as the
                            // data-error toast.
                            ShowData();
                        } catch (Exception e) {
                            LogDog.e("服务器" + e);
                            LogDog.e("服务器" + e.getLocalizedMessage());
                            AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "服务器返回数据异常");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // On failure the status and body are logged, then the dialog is closed and
                        // a connection-error toast is shown. No retry is made.
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("content=" + content);
                        LogDog.e("error=" + error.getLocalizedMessage());

                        cancelProgressDialog();
                        AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(),
                                "无法连接服务器");
                    }
                });
    }

    /**
     * @annotation 初始化事件
     */
    public void initClick() {
        // At most one box can be checked, because checking one clears the other. processClick
        // relies on this to map the choice to a single auditResult.
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                }
            }
        });
    }

    /**
     * @annotation 显示数据
     */
    private void ShowData() {
        // The pattern gives two decimals and at least one integer digit. For example, 1234.5
        // becomes "1234.50" and 0.456 becomes "0.46".
        DecimalFormat df = new DecimalFormat("######0.00");
        // This view is found by id here instead of injected. It shows the sub-contract name.
        TextView mApplyType = (TextView) this.findViewById(R.id.tv_totalmoney);
        mApplyType.setText(mRevenueBean.getSubConcatName());
        // Concatenating "" turns the value into a String. A null getter result would display as
        // the text "null".
        tv1_1.setText(mRevenueBean.getRevenue() + "");
        tv1_2.setText(mRevenueBean.getPjName() + "");
        tv1_3.setText(mRevenueBean.getPjNo() + "");
        tv1_4.setText(mRevenueBean.getConStructionUnit() + "");//施工单位
        tv1_6.setText(mRevenueBean.getIsSubconcat());
        tv1_9.setText(mRevenueBean.getSubConcatNo()+"");
        tv1_10.setText(mRevenueBean.getTaxpayCost());
        //合计
        hejiUp.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View v) {
                                          if (hejiLinearLayout.getVisibility() == View.VISIBLE) {
                                          hejiLinearLayout.setVisibility(View.GONE);
                                              hejiUp.setText("展开");
                                          } else {
                                          hejiLinearLayout.setVisibility(View.VISIBLE);
                                              hejiUp.setText("收起");
                                          }
                                      }
                                  });

            // sum adds every totalTax and suman every toTal, parsed with Double.valueOf. For
            // example, totalTax values "100.5" and "20" give 120.5, shown as "120.50". Non-numeric
            // text throws NumberFormatException, which the caller's catch handles.
            double sum = 0;
            double suman = 0;
        List<RevTaskCost> mRevTaskCostList = mRevenueBean.getRevTaskCostList();
        int mRevTaskCostListSize = mRevTaskCostList.size();
        for (int i = 0; i < mRevTaskCostListSize; i++) {
            sum = sum + Double.valueOf(mRevTaskCostList.get(i).getTotalTax());
        }

        for (int i = 0; i < mRevTaskCostListSize; i++) {
            suman = suman + Double.valueOf(mRevTaskCostList.get(i).getToTal());
        }
            // Both totals go to the activity-level views. The per-row views with the same ids are
            // found through each inflated row, so they are separate widgets.
            tv_xianmumcTextView.setText(df.format(sum));
        tv_numberTextView.setText(df.format(suman));


        /************************************************ revTaskCostList ************************************************/
        List<RevTaskCost> revTaskCostList = mRevenueBean.getRevTaskCostList();
        // This list is never null after a parse, because every path through the parser sets a
        // list. An empty list skips the block.
        if (revTaskCostList != null) {
            int revTaskCostListSize = revTaskCostList.size();
            if (revTaskCostListSize > 0) {


                LogDog.i("工程预算有数据");


                for (int i = 0; i < revTaskCostListSize; i++) {

                    RevTaskCost revTaskCost = revTaskCostList.get(i);

                    // Rows are inflated without a parent and appended to reimburseLinearLayout in
                    // server order. The invoiceLinearLayout field is overwritten on each pass and
                    // ends up pointing at the last row.
                    View view = LayoutInflater.from(RevenueProcessActivity.this).inflate(R.layout.item_revenue_process, null);
                    final LinearLayout titleLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice_title);
                    invoiceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_invoice);
                    invoiceLinearLayout.setVisibility(View.VISIBLE);
                    titleLinearLayout.setVisibility(View.VISIBLE);
                    //合计
                    final TextView invoiceUpTextView = ((TextView) view.findViewById(R.id.tv_invoice_up));
                    TextView invoiceTitleTextView = ((TextView) view.findViewById(R.id.tv_invoice_title));

                    TextView financialSectionTextView = ((TextView) view.findViewById(R.id.tv_xianmumc));
                    TextView expenseCategoryTextView = ((TextView) view.findViewById(R.id.tv_number));
                    TextView amountTextView = ((TextView) view.findViewById(R.id.tv_danwei));
                    TextView costed_de_count_TextView = ((TextView) view.findViewById(R.id.tv_danwei_dei_jg));

                    financialSectionTextView.setText(revTaskCost.getTaskName());
                    expenseCategoryTextView.setText(revTaskCost.getTaskNo());
                    // In each row, tv_danwei shows the tax-inclusive total and tv_danwei_dei_jg
                    // shows toTal. These are the same two values summed above.
                    amountTextView.setText(revTaskCost.getTotalTax());

                    costed_de_count_TextView.setText(revTaskCost.getToTal());

                    // Row titles count from 1, so the first cost row is numbered 1.
                    invoiceTitleTextView.setText("任务信息" + (i + 1));

                    //合计折叠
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
        }


        /************************************************ revTaskCostList ************************************************/


        /************************************************ stepList ************************************************/
        List<taskManageStep> stepList = mRevenueBean.getStepList();
        int sizeList = stepList.size();
        // One history row is added to ll2 for each step, in the order the server sent them. An
        // empty list adds nothing.
        for (int i = 0; i < sizeList; i++) {
            taskManageStep approvalHistory = stepList.get(i);

            View view = LayoutInflater.from(RevenueProcessActivity.this).inflate(R.layout.item_approval_history, null);

            final TextView tvTextView = (TextView) view.findViewById(R.id.tv1);
            final LinearLayout llLinearLayout = (LinearLayout) view.findViewById(R.id.ll1);
            TextView titleTextView = (TextView) view.findViewById(R.id.tv_history_title);

            TextView tv1_1TextView = (TextView) view.findViewById(R.id.tv1_1);
            TextView tv1_2TextView = (TextView) view.findViewById(R.id.tv1_2);
            TextView tv1_3TextView = (TextView) view.findViewById(R.id.tv1_3);
            TextView tv1_4TextView = (TextView) view.findViewById(R.id.tv1_4);
            TextView tv1_5TextView = (TextView) view.findViewById(R.id.tv1_5);
            titleTextView.setText("审批历史" + (i + 1));

            tv1_1TextView.setText("" + approvalHistory.getAdstate());//审批状态

            // The row with id ll1_3 is hidden in every history item, so only state, time, approver
            // and opinion are shown.
            view.findViewById(R.id.ll1_3).setVisibility(View.GONE);

            tv1_2TextView.setText("" + approvalHistory.getAuditDateStr());//审批时间
            tv1_4TextView.setText("" + approvalHistory.getAdname());//审批人姓名
            tv1_5TextView.setText("" + approvalHistory.getAdcontent());//审批意见

            // Each history row has its own fold toggle. The label text flips between the expand
            // and collapse words.
            tvTextView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (llLinearLayout.getVisibility() == View.VISIBLE) {
                        llLinearLayout.setVisibility(View.GONE);
                        tvTextView.setText("展开");
                    } else {
                        llLinearLayout.setVisibility(View.VISIBLE);
                        tvTextView.setText("收起");
                    }
                }
            });

            ll2.addView(view);
        }
        //3.备注
        tv4_1.setText("" + mRevenueBean.getRemark());
        /************************************************ filePathArrI fileNameArrI ************************************************/

        final List<String> fileNameArrIList = mRevenueBean.getFileNameArrIList();
        // The loop runs over the name list and reads the path list at the same index. The path
        // array must therefore be at least as long as the name array.
        final List<String> filePathArrIList = mRevenueBean.getFilePathArrIList();

        int fileNameArrIListSize = fileNameArrIList.size();
        for (int i = 0; i < fileNameArrIListSize; i++) {
            TextView textView = new TextView(RevenueProcessActivity.this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText("" + fileNameArrIList.get(i));
            LogDog.i("附件地址=https://es.example//TodoTerminalInterface/downloadFile?" + filePathArrIList.get(i));
            // Attachment names are drawn as coloured text views instead of buttons. A tap on the
            // name starts the download.
            textView.setTextColor(Color.rgb(0, 169, 228));
            // A final copy of i is needed for the listener to capture. It selects the path and
            // name sent with this attachment.
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog appears before the request is built. Every exit path below closes
                    // it: the null target, success and failure.
                    showProgressDialog(RevenueProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams requestParams = new RequestParams();
                    // The server receives the stored path, the account, the flow key and the file
                    // name as POST body fields.
                    requestParams.addBodyParameter(new BasicNameValuePair("filePath", filePathArrIList.get(finalI)));
                    final UserBean userBean = Utils.readOAuth(RevenueProcessActivity.this);
                    requestParams.addBodyParameter(new BasicNameValuePair("userAccount", userBean.account));
                    requestParams.addBodyParameter(new BasicNameValuePair("flowKey", "srqrsplci"));
                    requestParams.addBodyParameter(new BasicNameValuePair("fileName", fileNameArrIList.get(finalI)));
                    // The target file name comes from the shown text, which is the attachment name
                    // set above. getDownloadTarget reduces it to one segment under fileDir.
                    String target = getDownloadTarget(((TextView) view).getText());
                    if (target == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "下载异常");
                        return;
                    }
                    // The response body is written to the target path. responseInfo.result is the
                    // saved File, which is handed to CallOtherOpeanFile.
                    httpUtils.download(
                            HttpRequest.HttpMethod.POST,
                            "https://es.example//TodoTerminalInterface/downloadFile?",
                            target,
                            requestParams,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                                    // A failure to open the file is only logged, so the user sees
                                    // the dialog close with no message.
                                    try {
                                        callOtherOpeanFile.openFile(RevenueProcessActivity.this.getApplicationContext(), responseInfo.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    // A failed download closes the dialog, logs the message and
                                    // exception, and shows the download-error toast.
                                    cancelProgressDialog();
                                    LogDog.e(s);
                                    LogDog.e(e);
                                    AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            llFIle.addView(textView);
        }
        //5.附件
        final List<String> revenueSonsList = mRevenueBean.getRevenueSonsList();
        // The second attachment set repeats the same download flow. It reads RevenueSonsList for
        // names and FinePathShon for paths, paired by index, and adds its entries to llSonFIle.
        final List<String> finePathShon = mRevenueBean.getFinePathShon();
        int revenueSonsListSize = revenueSonsList.size();
        for (int i = 0; i < revenueSonsListSize; i++) {
            TextView textView = new TextView(RevenueProcessActivity.this);
            textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            textView.setText(revenueSonsList.get(i));
            // This log line joins the whole name list with one path. It does not affect the
            // request.
            LogDog.i("附件地址=https://es.example//TodoTerminalInterface/downloadFile?" + revenueSonsList + finePathShon.get(i));
            textView.setTextColor(Color.rgb(0, 169, 228));
            final int finalI = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showProgressDialog(RevenueProcessActivity.this, "正在下载", false);
                    HttpUtils httpUtils = new HttpUtils();
                    RequestParams requestParams = new RequestParams();
                    requestParams.addBodyParameter(new BasicNameValuePair("filePath", finePathShon.get(finalI)));
                    final UserBean userBean = Utils.readOAuth(RevenueProcessActivity.this);
                    requestParams.addBodyParameter(new BasicNameValuePair("userAccount", userBean.account));
                    requestParams.addBodyParameter(new BasicNameValuePair("flowKey", "srqrsplci"));
                    requestParams.addBodyParameter(new BasicNameValuePair("fileName", revenueSonsList.get(finalI)));
                    // As in the first set, the shown name decides the local file. Two attachments
                    // with the same name in either set write to the same file.
                    String target = getDownloadTarget(((TextView) view).getText());
                    if (target == null) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "下载异常");
                        return;
                    }
                    httpUtils.download(
                            HttpRequest.HttpMethod.POST,
                            "https://es.example//TodoTerminalInterface/downloadFile?",
                            target,
                            requestParams,
                            new RequestCallBack<File>() {
                                @Override
                                public void onSuccess(ResponseInfo<File> responseInfo) {
                                    cancelProgressDialog();
                                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                                    try {
                                        callOtherOpeanFile.openFile(RevenueProcessActivity.this.getApplicationContext(), responseInfo.result);
                                    } catch (Exception e) {
                                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                                    }
                                }

                                @Override
                                public void onFailure(HttpException e, String s) {
                                    cancelProgressDialog();
                                    LogDog.e(s);
                                    LogDog.e(e);
                                    AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "下载异常");
                                }
                            });
                }
            });
            llSonFIle.addView(textView);
        }

        // The opinion area and submit button are shown only for pending items. An audited item is
        // read-only.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }

        //抄送
        this.loadUnSpecifiedLinear();
    }

    /**
     * @annotation 组织名称整体处理
     */
    private void setOrgNamne() {
        // The list passed in is empty, so deleteStrBuffer returns a single space and tv1_4 is
        // cleared to " ".
        ArrayList<String> stringList = new ArrayList<>();
        tv1_4.setText(deleteStrBuffer(stringList));
    }

    /**
     * @return
     * @annotation 去除树形组织信息
     */
    private String deleteStrBuffer(List<String> strings) {
        // Joins entries with "->" and stops at the first empty entry. The trailing arrow is then
        // stripped. For example, ["A","B",""] builds "A->B->" and returns "A->B". An empty list
        // returns " ".
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int size = 0;
        if (strings.size() == 0) {
            return " ";
        } else {
            size = strings.size();
        }
        for (i = 0; i < size; i++) {
            if (TextUtils.isEmpty(strings.get(i))) {
                // The first delete shortens the buffer by one, so the second delete also hits the
                // last character. For "A->", index 1 is removed to give "A>", then index 1 again
                // to give "A".
                sb.deleteCharAt(sb.length() - 2);
                sb.deleteCharAt(sb.length() - 1);
                return sb.toString();
            } else {
                sb.append(strings.get(i));
                sb.append("->");
            }
        }
        sb.deleteCharAt(sb.length() - 2);
        sb.deleteCharAt(sb.length() - 1);
        LogDog.i("组织:" + sb);
        return sb.toString();
    }

    /**
     * @annotation 抄送人
     */
    private void loadUnSpecifiedLinear() {
        // Builds the "add" chip: a vertical layout holding a 60dp square with the add background
        // and a caption below it.
        LinearLayout approvalLinear = new LinearLayout(RevenueProcessActivity.this);
        TextView textAdd = null, textName = null, textNameLow = null;
        Drawable leftIcon = this.getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams paramAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams paramArrow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // dip2px converts 60dp to pixels so the square keeps its size across screen densities. The
        // margins below are raw pixel values.
        LinearLayout.LayoutParams paramNameView = new LinearLayout.LayoutParams(DensityUtil.dip2px(RevenueProcessActivity.this, 60),
                DensityUtil.dip2px(RevenueProcessActivity.this, 60));

        approvalLinear.setOrientation(LinearLayout.VERTICAL);
        approvalLinear.setGravity(Gravity.CENTER_HORIZONTAL);

        linearParams.setMargins(15, 0, 15, 0);
        paramAdd.setMargins(15, 5, 15, 45);
        approvalLinear.setLayoutParams(linearParams);
        paramArrow.setMargins(0, 0, 0, DensityUtil.dip2px(RevenueProcessActivity.this, 17));

        textAdd = new TextView(RevenueProcessActivity.this);
        textAdd.setTextColor(Color.WHITE);
        textAdd.setTextSize(16);
        textAdd.setSingleLine(true);
        textAdd.setBackground(this.getResources().getDrawable(R.drawable.approval_add));
        textAdd.setGravity(Gravity.CENTER);
        textAdd.setLayoutParams(paramNameView);

        textName = new TextView(RevenueProcessActivity.this);
        textName.setTextColor(Color.BLACK);
        textName.setSingleLine(true);
        textName.setTextSize(12);
        textName.setText("添加");
        textName.setLayoutParams(paramAdd);

        textNameLow = new TextView(RevenueProcessActivity.this);
        textNameLow.setTextColor(Color.BLACK);
        textNameLow.setSingleLine(true);
        textNameLow.setTextSize(12);
        textNameLow.setVisibility(View.GONE);
        textNameLow.setLayoutParams(paramAdd);

        final TextView textArrow = new TextView(RevenueProcessActivity.this);
        textArrow.setLayoutParams(paramArrow);
        textArrow.setBackground(leftIcon);

        approvalLinear.addView(textAdd);
        approvalLinear.addView(textName);

        // The chip is appended to llCC. Later named chips are inserted before it.
        llCC.addView(approvalLinear);

        // Tapping the chip opens the copy-recipient picker with a "chaoSong" extra. Request code 2
        // matches the check in onActivityResult.
        approvalLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Intent intent = new Intent(RevenueProcessActivity.this, CopyListActivity.class);
                    intent.putExtra("chaoSong", "chaoSong");
                startActivityForResult(intent, 2);
            }
        });
    }

    /***
     * @annotation 动态加载指定抄送人布局
     * @param name:用户全名
     */
    private void loadSpecifiedLinear2(String name) {
        // Builds a named recipient chip: a 60dp round badge with the short form of the name, and
        // the full name beneath it.
        final LinearLayout approvalLinear = new LinearLayout(RevenueProcessActivity.this);
        TextView textAdd = null, textName = null, textNameLow = null;
        Drawable leftIcon = this.getResources().getDrawable(R.drawable.approval_arrow);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams paramAdd = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams paramArrow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        LinearLayout.LayoutParams paramNameView = new LinearLayout.LayoutParams(DensityUtil.dip2px(RevenueProcessActivity.this, 60),
                DensityUtil.dip2px(RevenueProcessActivity.this, 60));

        approvalLinear.setOrientation(LinearLayout.VERTICAL);
        approvalLinear.setGravity(Gravity.CENTER_HORIZONTAL);

        linearParams.setMargins(15, 0, 15, 0);
        paramAdd.setMargins(15, 5, 15, 45);
        approvalLinear.setLayoutParams(linearParams);
        paramArrow.setMargins(0, 0, 0, DensityUtil.dip2px(RevenueProcessActivity.this, 17));

        textAdd = new TextView(RevenueProcessActivity.this);
        textAdd.setBackground(this.getResources().getDrawable(R.drawable.item_bg_yuan));
        textAdd.setTextColor(Color.WHITE);
        textAdd.setTextSize(16);
        textAdd.setGravity(Gravity.CENTER);
        textAdd.setSingleLine(true);
        textAdd.setLayoutParams(paramNameView);
        // The badge shows at most the last two characters, as produced by subString.
        textAdd.setText(subString(name));

        textName = new TextView(RevenueProcessActivity.this);
        textName.setTextColor(Color.rgb(116, 193, 231));
        textName.setBackground(this.getResources().getDrawable(R.drawable.item_bg_role));
        textName.setPadding(5, 5, 5, 5);
        textName.setSingleLine(true);
        textName.setTextSize(12);
        textName.setText(name);
        textName.setLayoutParams(paramAdd);
        textName.setVisibility(View.GONE);

        textNameLow = new TextView(RevenueProcessActivity.this);
        textNameLow.setTextColor(Color.BLACK);
        textNameLow.setSingleLine(true);
        textNameLow.setTextSize(12);
        textNameLow.setText(name);
        textNameLow.setLayoutParams(paramAdd);

        // Child 0 is the badge and child 1 is the full-name text. The click handler reads child 1
        // to find the entry to remove.
        approvalLinear.addView(textAdd);
        approvalLinear.addView(textNameLow);

        // Inserting at childCount - 1 places the chip before the last child. Starting from [add],
        // adding A gives [A, add] and adding B gives [A, B, add].
        llCC.addView(approvalLinear, llCC.getChildCount() - 1);

        // A tap removes the chip and then one index from both lists. The shown full name is
        // compared against mCCNameList, and the last matching index wins. When nothing matches,
        // deletePosition stays 0.
        approvalLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llCC.removeView(approvalLinear);
                String account = ((TextView) approvalLinear.getChildAt(1)).getText().toString().trim();
                int deletePosition = 0;
                for (int i = 0; i < mCCAccountList.size(); i++) {
                    if (account.equals(mCCNameList.get(i))) {
                        deletePosition = i;
                    }
                }
                mCCAccountList.remove(deletePosition);
                mCCNameList.remove(deletePosition);
            }
        });
    }

    //名字较长时只显示后两位
    private String subString(String name) {
        // A name of three or more characters is cut to its last two, so "abcde" gives "de". A name
        // of two or fewer characters is returned whole.
        int length = 0;
        length = name.length();
        if (name != null && name.length() >= 3) {
            name = name.substring(length - 2);
        }
        return name;
    }

    /**
     * @annotation 抄送人回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 2 with non-null data is handled, and resultCode is not checked. The
        // name and account extras are comma-separated strings that are split and paired by index.
        super.onActivityResult(requestCode, resultCode, data);
        String name = null;
        String account = null;
        String[] names = null;
        String[] accounts = null;
        int accountsLength = 0;
        int positin = 0;
        if (requestCode == 2 && data != null) {
            try {
                name = data.getStringExtra("name");
                account = data.getStringExtra("account");
                names = name.split(",");
                accounts = account.split(",");
                accountsLength = accounts.length;
                // The accounts drive the loop. A new account adds to both lists and inserts a
                // chip. An account already present is skipped and counted. For example, "a1,a2"
                // with a1 present adds only a2 and shows the duplicate toast.
                for (int i = 0; i < accountsLength; i++) {
                    String numberItem = accounts[i];
                    if (!mCCAccountList.contains(numberItem)) {
                        mCCAccountList.add(accounts[i]);
                        mCCNameList.add(names[i]);
                        loadSpecifiedLinear2(names[i]);
                    } else {
                        positin++;
                    }
                }
                if (positin > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
            } catch (Exception e) {
            }
        }
    }

    //返回
    public void backClick(View view) {
        // Closes without setting a result, so the caller receives its default result.
        finish();
    }

    /**
     * The current state is read from the label text, not from the view's visibility. The initial
     * label in the layout decides what the first tap does.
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
     * Uses the same label-driven toggle for the remarks block ll4.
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

    public void processClick(View view) {
        // A decision is required. Rejection (ck2) also needs a non-empty opinion, while approval
        // may be sent with an empty one.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
            return;
        }
        // Only the positive button of the confirmation dialog submits. The negative button leaves
        // the screen unchanged.
        AbDialogUtil.showAlertDialog(RevenueProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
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
     * Posts the decision for the current node. mRevenueBean and mUpflowinfo must both have been
     * filled by the detail parse, because they are read here without a null check.
     */
    private void uploadInfo() {
        showProgressDialog(RevenueProcessActivity.this, "正在加载", false);
        final UserBean userBean = Utils.readOAuth(RevenueProcessActivity.this);
        String myUrl = "https://es.example//TodoTerminalInterface/dealAudit?";

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(RevenueProcessActivity.this);
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", userBean.account);
        params.put("userName", userBean.name);
        params.put("flowKey", "srqrsplci");
        params.put("identifyCode", mRevenueBean.getIdentifyCode());
        params.put("entityId", mRevenueBean.getId());
        params.put("entityNo", mRevenueBean.getPjNo());
        // The current node id, its name and the next node id all come from the upflowinfo block of
        // the detail reply.
        params.put("nodeId", mUpflowinfo.getFlow_nodeid());
        params.put("nodeName", mUpflowinfo.getFlow_nodename());
        params.put("nextNodeId", mUpflowinfo.getNextnodeid());
        // Because processClick requires a choice and the boxes are exclusive, ck1 unchecked here
        // means ck2 is checked. That choice is sent as "2".
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditResult", 1 + "");
        } else {
            LogDog.i("不通过");
            params.put("auditResult", 2 + "");
        }
        params.put("auditContent", et.getText().toString());

        // Each name=value pair sent is logged before the request.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(myUrl, params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {


                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The dialog closes before the reply is parsed, so a parse failure leaves
                        // the activity open with a toast.
                        cancelProgressDialog();
                        try {
                            Log.e("2222222222", content);
                            org.json.JSONObject root = new org.json.JSONObject(content);
                            int mCode = root.getInt("code");
                            LogDog.i("code=" + mCode);
                            // Only code 100000 counts as success. It sets result code 2 before
                            // finishing so the caller receives it. Any other code finishes with
                            // the failure toast and no result. A reply without "code" falls into
                            // the catch and stays open.
                            if (mCode == 100000) {

                                Intent intent = new Intent(RevenueProcessActivity.this, TaskListActivity.class);
                                setResult(2, intent);
                                AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "提交成功");
                                finish();
                            } else {
                                AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "提交异常");
                                finish();
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "服务器返回数据异常");
                            LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.e("error=" + error.getLocalizedMessage());
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        cancelProgressDialog();
                        AbToastUtil.showToast(RevenueProcessActivity.this.getApplicationContext(), "无法连接服务器");
                    }
                });
    }

    /**
     * what 0 shows the shared dialog, and what 1 closes it and opens the file at the path in
     * msg.obj, which must be a String. Errors while opening are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    showProgressDialog(getApplicationContext(), "正在下载文件",false);
                    break;
                case 1:
                    cancelProgressDialog();
                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                    try {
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
