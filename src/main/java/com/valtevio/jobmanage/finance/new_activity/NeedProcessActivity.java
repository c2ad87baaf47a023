/*
 * Shows one requirement-approval item and lets the current user pass or reject it at its current
 * stage. Startup reads the item and a pending/processed flag from the launching Intent, sets the
 * title, button labels and visible sections from the item's state, then fetches the full record
 * from the server into mRequirementApply. Only after that reply parses are the fields filled, the
 * attachment links wired, the copy-to row built and the pass/reject checkboxes made exclusive. A
 * pass may carry one file chosen through a file picker; its path is kept in filepath2 and its name
 * in the label that processClick checks. Submitting asks for confirmation, posts the decision and
 * closes the screen once a reply parses; network calls share one progress dialog field that they
 * show and their result callbacks dismiss.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.leon.lfilepickerlibrary.LFilePicker;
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
import com.valtevio.jobmanage.finance.ReimbursePayBean;
import com.valtevio.jobmanage.finance.SendOrderInfo;
import com.valtevio.jobmanage.finance.bean.RequirementApply;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DensityUtil;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Views marked with AbIocView are bound to the layout id given, and a click attribute names the
 * public method of this class that handles taps on that view, such as processClick or
 * openFileClick.
 */
public class NeedProcessActivity extends BaseActivity {
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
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
    @AbIocView(id = R.id.et)
    EditText et;
    @AbIocView(id = R.id.btn_process, click = "processClick")
    Button btnProcess;
    @AbIocView(id = R.id.btn_back, click = "backClick")
    Button btnBack;
    @AbIocView(id = R.id.tv1, click = "tv1Click")
    TextView tv1;
    @AbIocView(id = R.id.tv1_1)
    TextView tv1_1;//系统名称
    @AbIocView(id = R.id.tv1_2)
    TextView tv1_2;//类别
    @AbIocView(id = R.id.tv1_3)
    TextView tv1_3;//简述
    @AbIocView(id = R.id.tv_main)
    TextView mainTextView;
    @AbIocView(id = R.id.tv_need)
    TextView textViewNeed;//主要需求功能模块
    @AbIocView(id = R.id.tv_guide)
    TextView textViewGuide;//需求指导附件
    @AbIocView(id = R.id.tv_summary)
    TextView textViewSummary;//培训纪要附件
    @AbIocView(id = R.id.tv1_4)
    TextView tv1_4;//具体内容
    @AbIocView(id = R.id.tv1_5)
    TextView tv1_5;//联系电话
    @AbIocView(id = R.id.tv1_6)
    TextView tv1_6;
    @AbIocView(id = R.id.tv1_7)
    TextView tv1_7;//带来效益
    @AbIocView(id = R.id.tv1_8)
    TextView tv1_8;
    @AbIocView(id = R.id.tv1_9)
    TextView tv1_9;
    @AbIocView(id = R.id.tv1_10)
    TextView tv1_10;
    @AbIocView(id = R.id.tv1_11)
    TextView tv1_11;
    @AbIocView(id = R.id.tv1_12)
    TextView tv1_12;
    @AbIocView(id = R.id.tv4, click = "tv4Click")
    TextView tv4;
    @AbIocView(id = R.id.tv4_1)
    TextView tv4_1;
    @AbIocView(id = R.id.btn_scanner, click = "scannerClick")
    ImageView submit_btn;//选择文件
    /**
     * Holds the chosen file's name; processClick treats empty text as no file chosen, tapping it
     * opens the chosen file, and the pass/reject checkboxes show or hide it.
     */
    @AbIocView(id = R.id.tv2,click = "openFileClick")
    private TextView scanresulttv2;//选择的文件名在这里显示
    @AbIocView(id = R.id.ll_file)
    LinearLayout llFIle;//文件的大布局
    @AbIocView(id = R.id.rl_cc)
    RelativeLayout rlCC;//抄送总布局
    @AbIocView(id = R.id.ll_cc)
    LinearLayout llCC;//抄送列表布局
    @AbIocView(id = R.id.tv5, click = "tv5Click")
    TextView tv5;
    @AbIocView(id = R.id.ll_process)
    LinearLayout llProcess;
    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;
    @AbIocView(id = R.id.tv_state_yes)
    TextView tvStateYes;
    @AbIocView(id = R.id.tv_state_no)
    TextView tvStateNo;
    private LinearLayout invoiceLinearLayout;
    @AbIocView(id = R.id.ll_reimburse)
    LinearLayout reimburseLinearLayout;
    private LinearLayout jobLinearLayout;
    @AbIocView(id = R.id.ll_invoice)
    LinearLayout otherLinearLayout;
    /**
     * True when the item still waits for this user's decision; it picks the request type in
     * getDetailsInfo, keeps the upload section shown, and controls whether the process panel and
     * submit button appear.
     */
    private boolean isProcess = false;
    /**
     * Full record built from the details reply; it stays null until getDetailsInfo parses
     * successfully, and ShowData and uploadInfo read every displayed and submitted value from it.
     */
    private RequirementApply mRequirementApply;
    /**
     * Record passed in the Intent under "info"; only its state and id are used, to lay out the
     * screen and to request the full details.
     */
    private RequirementApply mBean;
    private ReimbursePayBean mPayBean;
    private SendOrderInfo mSendOrderInfo;
    private ProgressDialog mProgressDialog;
    /**
     * Kept parallel with mCCAccountList: the same index refers to the same person, so any removal
     * must take the same index from both lists.
     */
    private ArrayList<String> mCCNameList = new ArrayList<>();//抄送人姓名
    private ArrayList<String> mCCAccountList = new ArrayList<>();//抄送人账号
    /**
     * Absolute path returned by the file picker; uploadInfo builds the uploaded File from it when
     * the upload section is visible, and openFileClick opens it.
     */
    private String filepath2;//选择的文件路径
    private String path_scan;
    @AbIocView(id = R.id.ll_uploading)
    LinearLayout linearLayoutUpLoading;//需求附件上传
    @AbIocView(id = R.id.ll_need)
    LinearLayout linearLayoutNeed;//主要需求功能模块
    @AbIocView(id = R.id.ll_guide)
    LinearLayout linearLayoutGuide;//需求指导
    @AbIocView(id = R.id.ll_summary)
    LinearLayout linearLayoutSummary;//培训总结

    @AbIocView(id = R.id.tv_uploading)
    TextView textViewUpLoading;//需求附件上传
    //文件下载路径
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";
    @AbIocView(id = R.id.ll_write)
    LinearLayout llWriteof;

    /**
     * Startup order matters: getOriginalData must run before getDetailsInfo because it fills mBean
     * and isProcess, which the details request reads for the id and the type parameter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_need_process);

        getOriginalData();

        getDetailsInfo(mBean);

    }

    /**
     * Makes the two result checkboxes behave like a radio pair; called only after the details
     * reply parses, so before that the boxes are not linked.
     */
    private void initCk() {
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Reacts only to becoming checked; unchecking a box leaves the other box and the
                // file label as they are, so both boxes can end up unchecked, which processClick
                // rejects.
                if (b) {
                    ck2.setChecked(false);
                    // Passing shows the file name label, since a pass may need an upload;
                    // rejecting hides it because a rejection only needs a comment.
                    scanresulttv2.setVisibility(View.VISIBLE);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ck1.setChecked(false);
                    scanresulttv2.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Message 0 shows the download progress dialog; message 1 dismisses it and opens the file
     * whose path is carried as a String in msg.obj, with any open error ignored.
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
                    CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
                    try {
                        callOtherOpeanFileget.openFile(getApplicationContext(), new File((String) msg.obj));
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    /**
     * Reads the launch flag and item, then shapes the screen by the item's state: each known state
     * sets the title, the labels of the pass and reject choices, and which attachment and upload
     * sections stay visible.
     */
    private void getOriginalData() {
        Intent intent = getIntent();
        isProcess = intent.getBooleanExtra("isProcess", false);
        Bundle bundle = intent.getExtras();
        // Throws if the Intent carries no extras or the "info" entry is not a RequirementApply, so
        // callers must always supply it.
        mBean = (RequirementApply) bundle.getSerializable("info");
        String reqstate = mBean.getReqstate();

        // For an already processed item the upload section is hidden, and no state branch below
        // makes it visible again; a matching state branch does replace this title.
        if (!isProcess) {//结束
            tvTitle.setText("流程结束");
            linearLayoutUpLoading.setVisibility(View.GONE);
        }
        // Sections grow with the workflow: early states hide the guide and summary attachments,
        // while later states keep the guide and then the summary visible because those files exist
        // by then.
        if (reqstate.equals("未审核")) {
            tvTitle.setText("待确认需求");
            tvStateYes.setText("通过");
            tvStateNo.setText("退回");
            linearLayoutNeed.setVisibility(View.GONE);
            linearLayoutGuide.setVisibility(View.GONE);
            linearLayoutSummary.setVisibility(View.GONE);

        } else if (reqstate.equals("已确认")) {
            tvTitle.setText("待审核文档");
            tvStateYes.setText("审核通过");
            tvStateNo.setText("审核不通过");
            linearLayoutUpLoading.setVisibility(View.GONE);
            linearLayoutGuide.setVisibility(View.GONE);
            linearLayoutSummary.setVisibility(View.GONE);
        } else if (reqstate.equals("审核通过")) {
            tvTitle.setText("待申请上线");
            tvStateYes.setText("申请上线");
            tvStateNo.setText("退回");
            linearLayoutUpLoading.setVisibility(View.GONE);
            linearLayoutGuide.setVisibility(View.GONE);
            linearLayoutSummary.setVisibility(View.GONE);
        } else if (reqstate.equals("申请上线")) {
            tvTitle.setText("待审核上线");
            tvStateYes.setText("审核通过");
            tvStateNo.setText("审核不通过");

            linearLayoutUpLoading.setVisibility(View.GONE);
            linearLayoutGuide.setVisibility(View.GONE);
            linearLayoutSummary.setVisibility(View.GONE);
        } else if (reqstate.equals("同意上线")) {
            // In this state the upload section stays as set above and is relabelled for the
            // training guide file, so a pass here goes through the attachment upload endpoint.
            tvTitle.setText("待申请培训");
            tvStateYes.setText("申请培训");
            tvStateNo.setText("退回");
            textViewUpLoading.setText("培训指导附件上传");
            linearLayoutGuide.setVisibility(View.GONE);
            linearLayoutSummary.setVisibility(View.GONE);
        } else if (reqstate.equals("申请培训")) {
            tvTitle.setText("待审核培训");
            tvStateYes.setText("审核通过");
            tvStateNo.setText("审核不通过");
            linearLayoutUpLoading.setVisibility(View.GONE);
            linearLayoutSummary.setVisibility(View.GONE);
        } else if (reqstate.equals("同意培训")) {
            // In this state the upload section stays as set above and is relabelled for the
            // training summary file; the guide attachment stays visible.
            tvTitle.setText("待申请交付");
            tvStateYes.setText("申请交付");
            tvStateNo.setText("退回");
            textViewUpLoading.setText("培训纪要附件上传");
            linearLayoutSummary.setVisibility(View.GONE);
        } else if (reqstate.equals("申请交付")) {
            tvTitle.setText("待审核交付");
            tvStateYes.setText("审核通过");
            tvStateNo.setText("审核不通过");
            linearLayoutUpLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 显示进度条弹框
     */
    private void showProgressDialog(Context context, String msg, boolean isCancelFlag) {
        // Reuses the existing dialog if one is open, only changing its message and cancel
        // behaviour; a new one is built only after cancelProgressDialog has cleared the field.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelFlag);
        mProgressDialog.setCanceledOnTouchOutside(isCancelFlag);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            // Clearing the field lets the next show build a fresh dialog on the context passed
            // then, instead of reusing one that was dismissed.
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Posts the item id and the user's account to the details endpoint, then on success copies the
     * reply's requirementApply object into mRequirementApply and builds the screen from it.
     */
    private void getDetailsInfo(RequirementApply dpic) {
        showProgressDialog(this, "正在加载", false);
        // The user's stored login record supplies the account sent with the request.
        UserBean user = Utils.readOAuth(NeedProcessActivity.this);//读取自己的信息
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("id", String.valueOf(dpic.getId()));//ID
        params.put("account", user.account);//当前人账号
        LogDog.i("id=" + mBean.getId());
        LogDog.i("url=" + "https://server.example//RequirementApplyController/getDataByids");
        // Type 1 asks for a pending item and type 2 for an already processed one, matching the
        // isProcess flag read from the Intent.
        if (isProcess) {
            //表示未审批
            params.put("type", "1");
            LogDog.i("表示未审批");
        } else {
            //表示已审批
            params.put("type", "2");
            LogDog.i("表示已审批");
        }

        // Logs every request parameter as name=value before sending.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }

        mAbHttpUtil.post("https://server.example//RequirementApplyController/getDataByids", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            // A network failure only dismisses the dialog and shows a toast; the screen stays
            // without details, and the checkboxes remain unlinked.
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
                // Expected reply shape is {"rtn": {"requirementApply": {...}}}; any missing object
                // or key throws a JSONException and goes to the catch below.
                try {
                    JSONObject object = new JSONObject(content);
                    JSONObject rtn = object.getJSONObject("rtn");
                    JSONObject requirementApplyObject = rtn.getJSONObject("requirementApply");
                    mRequirementApply = new RequirementApply();
                    mRequirementApply.setId(requirementApplyObject.getInt("id"));
                    mRequirementApply.setPjname(requirementApplyObject.getString("pjname"));
                    mRequirementApply.setRetype(requirementApplyObject.getString("retype"));
                    mRequirementApply.setResume(requirementApplyObject.getString("resume"));
                    mRequirementApply.setConcert(requirementApplyObject.getString("concert"));
                    mRequirementApply.setTel(requirementApplyObject.getString("tel"));
                    mRequirementApply.setDecription(requirementApplyObject.getString("decription"));
                    mRequirementApply.setQuestion(requirementApplyObject.getString("question"));
                    mRequirementApply.setEffect(requirementApplyObject.getString("effect"));
                    mRequirementApply.setReqstate(requirementApplyObject.getString("reqstate"));
                    mRequirementApply.setDestatus(requirementApplyObject.getString("destatus"));
                    mRequirementApply.setCatalogid(requirementApplyObject.getString("catalogid"));
                    mRequirementApply.setCatalogidname(requirementApplyObject.getString("catalogidname"));
                    mRequirementApply.setPrepose(requirementApplyObject.getString("prepose"));
                    mRequirementApply.setSupcontent(requirementApplyObject.getString("supcontent"));
                    mRequirementApply.setReqcatalogid(requirementApplyObject.getString("reqcatalogid"));
                    mRequirementApply.setReqcatalogidname(requirementApplyObject.getString("reqcatalogidname"));
                    mRequirementApply.setTrainsummaryname(requirementApplyObject.getString("trainsummaryname"));
                    mRequirementApply.setDirectname(requirementApplyObject.getString("directname"));

                    mRequirementApply.setOnlinecontent(requirementApplyObject.getString("onlinecontent"));
                    mRequirementApply.setDirect(requirementApplyObject.getString("direct"));
                    mRequirementApply.setTrainpeople(requirementApplyObject.getString("trainpeople"));
                    mRequirementApply.setPaycontent(requirementApplyObject.getString("paycontent"));
                    mRequirementApply.setTrainsummary(requirementApplyObject.getString("trainsummary"));

                    mRequirementApply.setCreatetor(requirementApplyObject.getString("createtor"));
                    mRequirementApply.setCreatetim(requirementApplyObject.getString("createtim"));
                    // Only id and nodeid are read as integers; every other field is read with
                    // getString, so a missing key in the reply aborts the whole parse.
                    mRequirementApply.setNodeid(requirementApplyObject.getInt("nodeid"));
                    mRequirementApply.setAuditaccount(requirementApplyObject.getString("auditaccount"));
                    mRequirementApply.setUploadfilename(requirementApplyObject.getString("uploadfilename"));
                    mRequirementApply.setRelationpath(requirementApplyObject.getString("relationpath"));

                    mRequirementApply.setSystemname(requirementApplyObject.getString("systemname"));
                    mRequirementApply.setAuditaccount(requirementApplyObject.getString("auditaccount"));
                    mRequirementApply.setAuditaccounts(requirementApplyObject.getString("auditaccounts"));
                    mRequirementApply.setAuditcontent(requirementApplyObject.getString("auditcontent"));
                    mRequirementApply.setAuditdatt(requirementApplyObject.getString("auditdatt"));
                    mRequirementApply.setAuditstate(requirementApplyObject.getString("auditstate"));

                    mRequirementApply.setCreatetis(requirementApplyObject.getString("createtis"));

                    // ShowData must run before initCk and after every setter above, since it reads
                    // the filled record and builds the views the checkboxes work with.
                    ShowData();
                    initCk();
                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 显示数据
     */
    private void ShowData() {
        // Fills the detail fields from mRequirementApply, wires the four attachment labels to
        // download-and-open actions, adds the approval history row when there is one, and shows
        // the process panel for pending items.
        DecimalFormat df = new DecimalFormat("######0.00");
        // Looked up by id rather than bound as a field; it shows the question text of the
        // requirement.
        TextView tv_totalmoney = (TextView) findViewById(R.id.tv_totalmoney);
        tv1_4.setText(mRequirementApply.getConcert());//具体
        tv_totalmoney.setText(mRequirementApply.getQuestion());//问题
        tv1_1.setText(mRequirementApply.getSystemname() + "");//系统名称
        tv1_3.setText(mRequirementApply.getResume() + "");//简述
        //需求附件文件名，点击后下载并打开
        mainTextView.setText(mRequirementApply.getCatalogidname());
        // Tapping the requirement attachment downloads it by its catalog id into the local folder
        // and opens it with an outside viewer; the other three attachment labels repeat this flow
        // with a different id.
        mainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog(NeedProcessActivity.this, "正在下载", false);
                HttpUtils httpUtils = new HttpUtils();
                RequestParams param = new RequestParams();
                // The server picks the file by this id alone; the label text is used only to name
                // the local copy.
                param.addBodyParameter(new BasicNameValuePair("id", "" + mRequirementApply.getCatalogid()));
                // The local file name comes from the label text, placed inside the download folder
                // by attachmentPath.
                String target = attachmentPath(((TextView) view).getText());
                // A null path means the name would land outside the download folder or could not
                // be resolved, so the download is not started and the dialog is closed.
                if (target == null) {
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                    return;
                }
                LogDog.i("url=" + "https://server.example//RequirementApplyController/download?");
                // The xUtils download posts the id form parameter and writes the response body to
                // the target path.
                httpUtils.download(
                        HttpRequest.HttpMethod.POST,
                        "https://server.example//RequirementApplyController/download?",
                        target, param,
                        new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(
                                    ResponseInfo<File> responseInfo) {
                                // The saved file is opened through CallOtherOpeanFile; an error
                                // while opening is only logged, so the user sees nothing when no
                                // viewer accepts it.
                                cancelProgressDialog();
                                CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
                                try {
                                    callOtherOpeanFileget.openFile(getApplicationContext(), responseInfo.result);
                                } catch (Exception e) {
                                    LogDog.e(" 其它信息 打开附件列表"
                                            + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                cancelProgressDialog();
                                LogDog.e(msg);
                                LogDog.e(error);
                                AbToastUtil.showToast(
                                        getApplicationContext(), "下载异常");
                            }
                        });

            }
        });
        // The main-function module attachment uses the same download flow, sending the
        // reqcatalogid value as the id.
        textViewNeed.setText(mRequirementApply.getReqcatalogidname());//需求模块
        textViewNeed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog(NeedProcessActivity.this, "正在下载", false);
                HttpUtils httpUtils = new HttpUtils();
                RequestParams param = new RequestParams();
                param.addBodyParameter(new BasicNameValuePair("id", "" + mRequirementApply.getReqcatalogid()));
                String target = attachmentPath(((TextView) view).getText());
                if (target == null) {
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                    return;
                }
                LogDog.i("url=" + "https://server.example//RequirementApplyController/download?");
                httpUtils.download(
                        HttpRequest.HttpMethod.POST,
                        "https://server.example//RequirementApplyController/download?",
                        target, param,
                        new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(
                                    ResponseInfo<File> responseInfo) {
                                cancelProgressDialog();
                                CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
                                try {
                                    callOtherOpeanFileget.openFile(getApplicationContext(), responseInfo.result);
                                } catch (Exception e) {
                                    LogDog.e(" 其它信息 打开附件列表"
                                            + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                cancelProgressDialog();
                                LogDog.e(msg);
                                LogDog.e(error);
                                AbToastUtil.showToast(
                                        getApplicationContext(), "下载异常");
                            }
                        });

            }
        });
        // The guidance attachment uses the same flow with the direct value as the id; its label is
        // hidden in early states by getOriginalData.
        textViewGuide.setText(mRequirementApply.getDirectname());//指导
        textViewGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog(NeedProcessActivity.this, "正在下载", false);
                HttpUtils httpUtils = new HttpUtils();
                RequestParams param = new RequestParams();
                param.addBodyParameter(new BasicNameValuePair("id", "" + mRequirementApply.getDirect()));
                String target = attachmentPath(((TextView) view).getText());
                if (target == null) {
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                    return;
                }
                LogDog.i("url=" + "https://server.example//RequirementApplyController/download?");
                httpUtils.download(
                        HttpRequest.HttpMethod.POST,
                        "https://server.example//RequirementApplyController/download?",
                        target, param,
                        new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(
                                    ResponseInfo<File> responseInfo) {
                                cancelProgressDialog();
                                CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
                                try {
                                    callOtherOpeanFileget.openFile(getApplicationContext(), responseInfo.result);
                                } catch (Exception e) {
                                    LogDog.e(" 其它信息 打开附件列表"
                                            + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                cancelProgressDialog();
                                LogDog.e(msg);
                                LogDog.e(error);
                                AbToastUtil.showToast(
                                        getApplicationContext(), "下载异常");
                            }
                        });

            }
        });
        // The training summary attachment uses the same flow with the trainsummary value as the
        // id.
        textViewSummary.setText(mRequirementApply.getTrainsummaryname());//总结
        textViewSummary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProgressDialog(NeedProcessActivity.this, "正在下载", false);
                HttpUtils httpUtils = new HttpUtils();
                RequestParams param = new RequestParams();
                param.addBodyParameter(new BasicNameValuePair("id", "" + mRequirementApply.getTrainsummary()));
                String target = attachmentPath(((TextView) view).getText());
                if (target == null) {
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(), "下载异常");
                    return;
                }
                LogDog.i("url=" + "https://server.example//RequirementApplyController/download?");
                httpUtils.download(
                        HttpRequest.HttpMethod.POST,
                        "https://server.example//RequirementApplyController/download?",
                        target, param,
                        new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(
                                    ResponseInfo<File> responseInfo) {
                                cancelProgressDialog();
                                CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
                                try {
                                    callOtherOpeanFileget.openFile(getApplicationContext(), responseInfo.result);
                                } catch (Exception e) {
                                    LogDog.e(" 其它信息 打开附件列表"
                                            + e.getLocalizedMessage());
                                }
                            }

                            @Override
                            public void onFailure(HttpException error,
                                                  String msg) {
                                cancelProgressDialog();
                                LogDog.e(msg);
                                LogDog.e(error);
                                AbToastUtil.showToast(
                                        getApplicationContext(), "下载异常");
                            }
                        });

            }
        });

        tv1_2.setText(mRequirementApply.getRetype());//请求类型
        tv1_5.setText(mRequirementApply.getTel());//联系电话
        tv1_6.setText(mRequirementApply.getDecription());//描述
        tv1_7.setText(mRequirementApply.getEffect());//带来效益

        // A history row is added only when the record's audit state is not the unreviewed text; an
        // item that was never reviewed shows no history.
        if (!mRequirementApply.getAuditstate().equals("未审核")) {
            View historyView = LayoutInflater.from(this).inflate(R.layout.item_approval_history, null);//审批历史
            // These locals share names with the activity's fields but point at views inside the
            // inflated history row, so setting them does not change the main detail fields.
            TextView tv = historyView.findViewById(R.id.tv1);//折叠按钮
            LinearLayout ll1 = historyView.findViewById(R.id.ll1);//显示审核详情列表
            LinearLayout ll13 = historyView.findViewById(R.id.ll1_3);
            TextView tvTitle = historyView.findViewById(R.id.tv_history_title);
            TextView tv1_1 = historyView.findViewById(R.id.tv1_1);
            TextView tv1_2 = historyView.findViewById(R.id.tv1_2);
            TextView tv1_3 = historyView.findViewById(R.id.tv1_3);
            TextView tv1_4 = historyView.findViewById(R.id.tv1_4);
            TextView tv1_5 = historyView.findViewById(R.id.tv1_5);
            tvTitle.setText("审批历史");
            tv1_1.setText(mRequirementApply.getAuditstate() + "");
            ll13.setVisibility(View.GONE);
            tv1_2.setText(mRequirementApply.getAuditdatt() + "");
            tv1_4.setText(mRequirementApply.getAuditaccounts() + "");
            tv1_5.setText(mRequirementApply.getAuditcontent() + "");
            // Collapses or expands the history details and swaps the button text; the check uses
            // the current visibility, not the text.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv.setText("展开");
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv.setText("收起");
                    }
                }
            });
            // The history row is appended to the second section, after whatever that layout
            // already holds.
            ll2.addView(historyView);
        }


        // Only pending items show the decision panel and the submit button; processed items are
        // read-only.
        if (isProcess) {
            llProcess.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            llProcess.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
        }
        // The copy-to add button is built last, so it is the last child of llCC, which
        // loadSpecifiedLinear2 relies on.
        loadUnSpecifiedLinear();//加载抄送的添加按钮
    }

    /**
     * Builds the local save path for an attachment name inside fileDir, returning null when the
     * result would not sit inside that folder or cannot be resolved.
     */
    private String attachmentPath(CharSequence name) {
        File base = new File(fileDir);
        // Only the last path part of the name is kept: "a/b/report.pdf" becomes report.pdf under
        // the download folder, while ".." stays ".." and resolves to the folder's parent.
        File target = new File(base, new File(String.valueOf(name)).getName());
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            // The canonical path must start with the folder path plus a separator; for ".." the
            // canonical form is the parent folder, which fails this check and yields null.
            if (!target.getCanonicalPath().startsWith(basePath)) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        // Returns the plain joined path, not the canonical one, once the check has passed.
        return target.getPath();
    }

    /**
     * Builds an empty list, so deleteStrBuffer returns a single space and tv1_2 ends up showing a
     * blank instead of the request type.
     */
    private void setOrgNamne() {
        ArrayList<String> listOrg = new ArrayList<>();//条目连接词
        tv1_2.setText(deleteStrBuffer(listOrg));
    }

    /**
     * 用箭头连接字符串，并去掉末尾的箭头
     *
     * @param listOrg
     * @return
     */
    private String deleteStrBuffer(List<String> listOrg) {
        // Joins entries with "->" and trims the trailing arrow; an empty list returns a single
        // space.
        StringBuffer mStringBuffer = new StringBuffer();
        if (listOrg.size() == 0) {
            return " ";
        }
        for (int i = 0, count = listOrg.size(); i < count; i++) {
            // Joining stops at the first empty entry: ["A", "", "C"] returns "A", since the arrow
            // after "A" is trimmed and "C" is never reached.
            if (TextUtils.isEmpty(listOrg.get(i))) {
                mStringBuffer.deleteCharAt(mStringBuffer.length() - 2);
                mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
                return mStringBuffer.toString();
            } else {
                mStringBuffer.append(listOrg.get(i));
                mStringBuffer.append("->");
            }
        }
        // Removing the character at length-2 and then length-1 drops the trailing "->": "A->B->"
        // becomes "A->B>" and then "A->B".
        mStringBuffer.deleteCharAt(mStringBuffer.length() - 2);
        mStringBuffer.deleteCharAt(mStringBuffer.length() - 1);
        LogDog.i("组织:" + mStringBuffer);
        return mStringBuffer.toString();
    }

    /**
     * Appends the copy-to add button, a column with a round icon over the word 添加; tapping it
     * opens the contact list to pick a copy recipient.
     */
    private void loadUnSpecifiedLinear() {
        LinearLayout llApproval = new LinearLayout(this);
        Drawable arrow = getResources().getDrawable(R.drawable.approval_arrow);
        //线性布局的总布局LinearLayout
        LinearLayout.LayoutParams llApprovalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tv1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tv2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The icon is 60dp square, converted to pixels for the screen density; the margins below
        // are raw pixel values, so they look smaller on dense screens.
        LinearLayout.LayoutParams tv1ImgParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        llApprovalParams.setMargins(15, 0, 15, 0);
        tv1Params.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(llApprovalParams);
        tv2Params.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        final TextView tv1 = new TextView(this);
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(16);
        tv1.setSingleLine(true);
        tv1.setBackground(getResources().getDrawable(R.drawable.approval_add));
        tv1.setGravity(Gravity.CENTER);
        tv1.setLayoutParams(tv1ImgParams);
        final TextView tv2 = new TextView(this);
        tv2.setTextColor(Color.BLACK);
        tv2.setSingleLine(true);
        tv2.setTextSize(12);
        tv2.setText("添加");
        tv2.setLayoutParams(tv1Params);
        final TextView tv3 = new TextView(this);
        tv3.setTextColor(Color.BLACK);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setVisibility(View.GONE);
        tv3.setLayoutParams(tv1Params);
        TextView tv4 = new TextView(this);
        tv4.setLayoutParams(tv2Params);
        tv4.setBackground(arrow);

        //添加从上到下的布局
        llApproval.addView(tv1);
        llApproval.addView(tv2);
        // Added as the last child of llCC; recipient columns are inserted just before it.
        llCC.addView(llApproval);
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NeedProcessActivity.this, CopyListActivity.class);
                intent.putExtra("chaoSong", "chaoSong");
                // Request code 2 marks the copy-list pick; onActivityResult only handles code 10,
                // so the pick's result is not read there.
                startActivityForResult(intent, 2);
            }
        });

    }

    /**
     * Inserts one copy recipient column before the add button: a round badge with a short form of
     * the name over the full name; tapping it removes that recipient when loadNum is 0.
     */
    private void loadSpecifiedLinear2(String name, final int loadNum) {
        LinearLayout llApproval = new LinearLayout(this);
        Drawable arrow = getResources().getDrawable(R.drawable.approval_arrow);
        //线性布局的总布局LinearLayout
        LinearLayout.LayoutParams llApprovalParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        //截取string的subString的文字
        LinearLayout.LayoutParams tv1Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tv2Params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout.LayoutParams tv1ImgParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 60), DensityUtil.dip2px(this, 60));

        llApproval.setOrientation(LinearLayout.VERTICAL);
        llApproval.setGravity(Gravity.CENTER_HORIZONTAL);
        llApprovalParams.setMargins(15, 0, 15, 0);
        tv1Params.setMargins(15, 5, 15, 45);
        llApproval.setLayoutParams(llApprovalParams);
        tv2Params.setMargins(0, 0, 0, DensityUtil.dip2px(this, 17));

        final TextView tv1 = new TextView(this);
        tv1.setBackground(getResources().getDrawable(R.drawable.item_bg_yuan));
        tv1.setTextColor(Color.WHITE);
        tv1.setTextSize(16);
        tv1.setGravity(Gravity.CENTER);
        tv1.setSingleLine(true);
        // The badge shows at most the last two characters of the name.
        String text = subString(name);
        tv1.setLayoutParams(tv1ImgParams);
        tv1.setText(text);
        final TextView tv2 = new TextView(this);
        tv2.setTextColor(Color.rgb(116, 193, 231));
        tv2.setBackground(getResources().getDrawable(R.drawable.item_bg_role));
        tv2.setPadding(5, 5, 5, 5);
        tv2.setSingleLine(true);
        tv2.setTextSize(12);
        tv2.setText(name);
        tv2.setLayoutParams(tv1Params);
        tv2.setVisibility(View.GONE);
        final TextView tv3 = new TextView(this);
        tv3.setTextColor(Color.BLACK);
        tv3.setSingleLine(true);
        tv3.setTextSize(12);
        tv3.setText(name);
        tv3.setLayoutParams(tv1Params);

        //添加从上到下的布局
        llApproval.addView(tv1);
        // The full name is the second child, which the click handler reads back to find the
        // recipient in the lists.
        llApproval.addView(tv3);
        // Inserting at childCount-1 places the new column just before the add button, which must
        // already be the last child; with no children the index would be -1.
        llCC.addView(llApproval,llCC.getChildCount()-1);//为了把添加的View添加到添加按钮的前面
        llApproval.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only columns created with loadNum 0 can be removed; for any other value the tap
                // does nothing.
                if (loadNum == 0) {
                    llCC.removeView(llApproval);
                    String name = ((TextView) (llApproval.getChildAt(1))).getText().toString().trim();
                    int index = 0;
                    // Finds the recipient by name; with duplicate names the last match wins, and
                    // when nothing matches the index stays 0.
                    for (int i = 0; i < mCCAccountList.size(); i++) {
                        if (name.equals(mCCNameList.get(i))) {
                            index = i;
                        }
                    }
                    // The same index is removed from both lists to keep names and accounts paired.
                    mCCAccountList.remove(index);
                    mCCNameList.remove(index);
                    return;
                }

            }
        });

    }

    /**
     * Shortens a name of three or more characters to its last two: "ABCDE" gives "DE", while "AB"
     * stays "AB".
     */
    private String subString(String name) {
        String nameTV = name;
        int length = name.length();
        if (name != null && name.length() >= 3) {
            nameTV = name.substring(length - 2);
        }
        return nameTV;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("data=" + data);
        // Only request code 10, the file picker started by scannerClick, is handled; other codes
        // are passed to the superclass only.
        switch (requestCode) {
            case 10:
                //文件选择器返回对象
                if (resultCode == RESULT_OK) {
                    // Single-select mode means only the first path matters; it is kept as the
                    // upload source.
                    ArrayList<String> list = data.getStringArrayListExtra("paths");
                    filepath2 = list.get(0);
                    // The label shows the part after the last slash: "/storage/docs/plan.pdf"
                    // shows plan.pdf.
                    String[] filename2 = filepath2.split("/");
                    LogDog.i("文件=");
                    scanresulttv2.setText(filename2[filename2.length - 1]);

                }
                break;
        }
    }

    /**
     * 条目一的展开
     *
     * @param view
     */
    public void tv1Click(View view) {
        // The toggle state is read from the button text, so the text must stay in step with the
        // first section's visibility.
        if (tv1.getText().toString().equals("展开")) {
            tv1.setText("收起");
            ll1.setVisibility(View.VISIBLE);
        } else {
            tv1.setText("展开");
            ll1.setVisibility(View.GONE);
        }
    }

    /**
     * 条目四的展开
     *
     * @param view
     */
    public void tv4Click(View view) {
        // Same text-driven toggle for the fourth section.
        if (tv4.getText().toString().equals("展开")) {
            tv4.setText("收起");
            ll4.setVisibility(View.VISIBLE);
        } else {
            tv4.setText("展开");
            ll4.setVisibility(View.GONE);
        }
    }

    /**
     * 选择要上传的文件
     *
     * @param view 选择文件的按钮
     */
    public void scannerClick(View view) {
        // Opens the file picker for one file with request code 10; the chosen path arrives in
        // onActivityResult.
        new LFilePicker().withActivity(NeedProcessActivity.this)
                .withRequestCode(10)
                .withMutilyMode(false)
                .start();
    }

    public void backClick(View view) {
        finish();
    }


    /**
     * 打开选择的文件
     *
     * @param view 显示文件名的控件
     */
    public void openFileClick(View view) {
        // Does nothing until a file has been chosen, and opens it only if it still exists on disk.
        if (filepath2 == null) {
            return;
        }
        File file = new File(filepath2);
        if (file.exists()) {
            CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
            try {
                callOtherOpeanFileget.openFile(this, file);
            } catch (Exception e) {
                LogDog.e(" 其它信息 打开附件列表"
                        + e.getLocalizedMessage());
            }
        }
    }

    /**
     * Opens the file at the given path if it is already there; otherwise it downloads it to that
     * same path and opens it afterwards.
     */
    private void downloadandopen(String fileurl) {
        //文件存在后打开，否则下载
        File file = new File(fileurl);
        if (file.exists()) {
            CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
            try {
                callOtherOpeanFileget.openFile(this, file);
            } catch (Exception e) {
                LogDog.e(" 其它信息 打开附件列表"
                        + e.getLocalizedMessage());
            }
        } else {
            downloadPDFForAndroid(fileurl);
        }
    }

    /**
     * 文件的下载
     */
    private void downloadPDFForAndroid(String filepath) {
        // Downloads a file through a GET with the path_scan value, the user's name and account as
        // query parameters, saves it to filepath and opens it on success.
        showProgressDialog(this, "正在下载", false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams param = new RequestParams();
        UserBean user = Utils.readOAuth(this);
        Log.e("downloadPDFForAndroid: ", Constants.URL_SERVER + "/CustomattAccountController/downFile?download=" + path_scan +
                "&staffname=" + user.name + "&user_account=" + user.account);
        // The query values are concatenated without URL encoding, so names with spaces or reserved
        // characters reach the server as typed.
        httpUtils.download(
                Constants.URL_SERVER + "/CustomattAccountController/downFile?download=" + path_scan +
                        "&staffname=" + user.name + "&user_account=" + user.account, filepath,
                new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(
                            ResponseInfo<File> responseInfo) {
                        // The dialog is dismissed before opening; an open error is only logged.
                        cancelProgressDialog();
                        CallOtherOpeanFile callOtherOpeanFileget = new CallOtherOpeanFile();
                        try {
                            callOtherOpeanFileget.openFile(NeedProcessActivity.this,
                                    responseInfo.result);

                        } catch (Exception e) {
                            LogDog.e(" 其它信息 打开附件列表"
                                    + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException error,
                                          String msg) {
                        cancelProgressDialog();
                        LogDog.e(msg);
                        LogDog.e(error);
                        AbToastUtil.showToast(
                                NeedProcessActivity.this, "下载异常");
                    }
                });
    }

    public void processClick(View view) {
        // One result must be chosen; the checkbox listeners keep at most one checked.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }

        // Uses the file name label as the sign that a file was chosen, not filepath2 itself.
        String mMainText = scanresulttv2.getText().toString();
        // A pass needs a chosen file only while the upload section is visible; a rejection always
        // needs a written comment, while a pass may have an empty one.
        if (ck1.isChecked() && linearLayoutUpLoading.getVisibility() == View.VISIBLE && mMainText.isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择文档上传");
            return;
        } else if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见");
            return;
        }
        // The data is sent only after the user confirms; cancelling leaves the form as it was.
        AbDialogUtil.showAlertDialog(NeedProcessActivity.this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {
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
     * Posts the decision for the loaded record: the id, the current state and audit list from
     * mRequirementApply, this user's account and name, the result code and the comment, with a
     * file part when a pass uploads an attachment.
     */
    private void uploadInfo() {
        showProgressDialog(this, "正在加载", false);
        UserBean user = Utils.readOAuth(NeedProcessActivity.this);//读取自己的信息
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // Reads mRequirementApply, so this must only run after the details reply has parsed; the
        // submit button is reachable only through ShowData.
        params.put("id", mRequirementApply.getId());//主键
        params.put("auditaccount", user.account);//审核人
        params.put("reqstate", mRequirementApply.getReqstate());
        params.put("auditaccounts", mRequirementApply.getAuditaccounts());
        String url;
        if (ck1.isChecked()) {
            // A pass with the upload section visible sends the chosen file under reqcatalogid plus
            // its name, and targets the attachment endpoint; every other case uses the plain
            // endpoint.
            if (linearLayoutUpLoading.getVisibility() == View.VISIBLE) {
                File file = new File(filepath2);//选择的文件地址
                params.put("reqcatalogid", file);
                LogDog.i(" file.getName()=" + file.getName());
                params.put("fileName", file.getName());
                LogDog.i("有有有上传附件");
                url = "https://server.example//RequirementApplyController/saveRequirementApplyForAndroid1";//带附件上传的地址
            } else {
                url = "https://server.example//RequirementApplyController/saveRequirementApplyForAndroid";
            }
        } else {
            url = "https://server.example//RequirementApplyController/saveRequirementApplyForAndroid";
            LogDog.i("没有上传附件");
        }

        // Result codes sent to the server: 1 for pass and 2 for reject.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditstate", 1);
        } else {
            LogDog.i("不通过");
            params.put("auditstate", 2);
        }
        // The comment is always sent, even when empty on a pass.
        params.put("auditcontent", et.getText().toString());

        params.put("auditname", user.name);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url,
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        try {
                            LogDog.e("content" + content);
                            JSONObject object = new JSONObject(content);
                            int code = object.getInt("code");
                            LogDog.i("code=" + code);
                            // Code 100000 means the save worked; any other code shows a different
                            // toast, but both close the screen.
                            if (code == 100000) {
                                AbToastUtil.showToast(getApplicationContext(),
                                        "提交成功");
                                finish();
                            } else {
                                AbToastUtil.showToast(getApplicationContext(),
                                        "提交异常");
                                finish();
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(getApplicationContext(),
                                    "服务器返回数据异常");
                            LogDog.e("行政用车审批处理:" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    // On a network failure the dialog closes and the form stays filled for another
                    // try.
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.e("error=" + error.getLocalizedMessage());
                        LogDog.e("statusCode=" + statusCode);
                        LogDog.e("content=" + content);
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(),
                                "无法连接服务器");
                    }

                });

    }
}
