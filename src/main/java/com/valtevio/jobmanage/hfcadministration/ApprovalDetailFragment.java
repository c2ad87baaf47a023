/*
 * Shows one approval record, lets the user approve or reject it through a normal panel or a second
 * sp panel, and opens the record's attachment and PDF. onCreate reads type and ptype from the
 * arguments, and setpjNo must supply the record number before the view is created. onCreateView
 * binds the views, makes the four check boxes mutually exclusive and calls getdata. getdata posts
 * the detail query, and parsejson fills the text views, stores the result in bean11, replaces pjNo
 * with the server's value and decides which controls stay visible. onViewClicked, reached through
 * the binder, either posts a decision or opens or downloads a file into one of two
 * external-storage folders, with resolveInDir keeping each file name inside its folder.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.api.BasicCallback;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.CallOtherOpeanFile;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ApprovalDetailFragment extends Fragment {
    /**
     * The view fields are package-private so the binder can assign them. They are null before
     * ButterKnife.bind in onCreateView and again after onDestroyView.
     */
    TextView tv11;
    LinearLayout ll11;
    TextView tv12;
    LinearLayout ll12;
    TextView tv13;
    LinearLayout ll13;
    TextView tv14;
    LinearLayout ll15;
    TextView tv15;
    LinearLayout ll16;
    TextView tvLoanOrg;//放贷organization
    TextView tv16;
    LinearLayout ll14;
    TextView tv17;
    LinearLayout ll110;
    TextView tv18;
    LinearLayout ll111;
    TextView tv19;
    LinearLayout ll112;
    TextView tv112;
    LinearLayout ll113;
    LinearLayout ll1;
    TextView tv61;
    CheckBox ck1;
    CheckBox ck2;
    LinearLayout ll611;
    LinearLayout ll61;
    EditText et;
    LinearLayout ll62;
    TextView tvCc;
    LinearLayout llCc;
    RelativeLayout rlCc;
    LinearLayout ll6;
    Button btnProcess;
    TextView tv110;
    LinearLayout ll114;
    TextView tv113;

    /**
     * view is hidden together with ll6 whenever the record type is not the pending one.
     */
    View view;
    TextView viewsp;
    TextView tvMingcheng;
    TextView tvJianfan;
    TextView tvJianshe;
    TextView tvXmly;
    TextView tvGuimo;
    TextView tvXmzq;
    TextView tvCbfs;
    TextView tvXmmc;
    TextView tvFujian;
    TextView tvXmid;
    TextView tvXianqing;
    TextView tv61sp;
    CheckBox ck1sp;
    CheckBox ck2sp;
    LinearLayout ll611sp;
    LinearLayout ll61sp;
    EditText etsp;
    LinearLayout ll62sp;
    Button btnProcessSp;
    /**
     * spuersubmit stays hidden unless parsejson finds isSp true in the response.
     */
    LinearLayout spuersubmit;
    /**
     * issp copies bean11.isSp() inside parsejson. It remains false until a valid response arrives.
     */
    private boolean issp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with an arguments bundle, or this call returns null and the
        // next line fails. type is later compared against the pending-state string in parsejson,
        // and ptype is sent unchanged with every request.
        Bundle arguments = getArguments();
        type = arguments.getString("type");
        ptype = arguments.getString("ptype");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.admindetaillayoutitem1, container, false);

        Window window = getActivity().getWindow();
        window.getAttributes();
        // SOFT_INPUT_ADJUST_NOTHING keeps the host window from resizing or panning when the
        // keyboard opens for et or etsp.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        // Binding must come first. Until it runs, every view field below is null.
        ButterKnife.bind(this, inflate);
        // ck1 starts checked. An untouched form therefore submits the approved state, and
        // btn_process_sp takes its normal branch.
        ck1.setChecked(true);
        // Each of the four box listeners checks its own box and clears the other three. After any
        // click, exactly the clicked box is checked. The normal boxes set the sp button label to
        // 普通审批, and the sp boxes set it to 超级审批.
        ck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck2.setChecked(false);
                ck1.setChecked(true);
                ck1sp.setChecked(false);
                ck2sp.setChecked(false);
                btnProcessSp.setText("普通审批");
            }
        });
        ck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck1.setChecked(false);
                ck2.setChecked(true);
                ck1sp.setChecked(false);
                ck2sp.setChecked(false);
                btnProcessSp.setText("普通审批");

            }
        });
        // ck1sp starts cleared, so the sp decision is used only after the user picks one of the sp
        // boxes.
        ck1sp.setChecked(false);
        ck1sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck2sp.setChecked(false);
                ck1sp.setChecked(true);
                ck1.setChecked(false);
                ck2.setChecked(false);
                btnProcessSp.setText("超级审批");
            }
        });
        ck2sp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck1sp.setChecked(false);
                ck2sp.setChecked(true);
                ck1.setChecked(false);
                ck2.setChecked(false);
                btnProcessSp.setText("超级审批");

            }
        });

        // getdata runs on every view creation, so a recreated view reloads the record. pjNo must
        // already be set through setpjNo.
        getdata();
        return inflate;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getdata() {
        getContext().setTheme(android.R.style.Theme_InputMethod);

        // The dialog is not cancelable. Both onSuccess and onFailure dismiss it, so the user waits
        // for one or the other.
        showProgressDialog(getActivity(), "正在加载", false);
        mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        // The timeout is 10000 ms, which is 10 seconds.
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("pjNo", pjNo);
        params.put("ptype", ptype);
        Log.e("getdata: ", pjNo);
        Log.e("getdata: ", ptype);
        UserBean userBean = Utils.readOAuth(getActivity());
        // The same account is sent under two keys, user_account and useraccount.
        params.put("user_account", userBean.account);
        params.put("useraccount", userBean.account);
        mAbHttpUtil.post("https://oa.example//ApproveClientController/getApproveDetailForAndroid", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("content=" + content);
                // An empty body counts as a server error. The views keep their layout defaults and
                // bean11 stays null.
                if (content.isEmpty()) {
                    Toast.makeText(getActivity(), "后台服务器出错", Toast.LENGTH_SHORT).show();
                    return;
                }
                parsejson(content, userBean);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                Toast.makeText(getActivity(), "服务器连接失败", Toast.LENGTH_SHORT).show();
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
     * bean11 holds the parsed detail. While bean11 or its obj is null, onViewClicked returns at
     * once, so taps before loading finishes do nothing.
     */
    private AdminDetailBean bean11;

    private void parsejson(String content, UserBean userBean) {
        Gson gson = new Gson();
        try {
            // The TypeToken supplies AdminDetailBean as the target type. Malformed JSON raises
            // JsonSyntaxException and leaves bean11 null.
            bean11 = gson.fromJson(content, new TypeToken<AdminDetailBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            bean11 = null;
        }
        // A response that is no JSON or without obj stops here and leaves the fields and buttons
        // in their layout defaults.
        if (bean11 == null || bean11.getObj() == null) {
            Toast.makeText(getContext(), "详情为空", Toast.LENGTH_SHORT).show();
            return;
        }
        tv11.setText(bean11.getObj().getContractName());
        tv12.setText(bean11.getObj().getContractPartya());
        tv13.setText(bean11.getObj().getConstructionunit());
        tv14.setText(bean11.getObj().getPjSource());
        tv15.setText(bean11.getObj().getPjScale());
        // The three place names are joined with no separator, and the two dates on the next line
        // are joined by 至.
        tv16.setText(bean11.getObj().getProvinceName() + bean11.getObj().getCityName() + bean11.getObj().getAreaName());
        tv17.setText(bean11.getObj().getPjStarDate() + "至" + bean11.getObj().getPjEndDate());
        tv18.setText(bean11.getObj().getContractmode());
        tv19.setText(bean11.getObj().getPjName());
        tv110.setText(bean11.getObj().getCatalogName());
        issp = bean11.isSp();
        // pjNo is replaced by the server's value. The submissions, the group lookup and the PDF
        // download all send this value afterwards.
        pjNo = bean11.getObj().getPjNo();
        Log.e("parsejson: ", pjNo);
        tv112.setText(bean11.getObj().getPjNo());
        // The label uses pjName plus .pdf. That is the same file name that tv1_13 and
        // downloadPDFForAndroid use in fileDir2.
        tv113.setText(bean11.getObj().getPjName() + ".pdf");
        // Only the type 待审批 shows btnProcess. Every other type locks et, ck1 and ck2 and hides ll6
        // and view.
        if (type.equals("待审批")) {//自己没审批；可以审批。
            btnProcess.setVisibility(View.VISIBLE);
        } else {
            et.setClickable(false);
            ck1.setClickable(false);
            ck2.setClickable(false);
            btnProcess.setVisibility(View.GONE);

            ll6.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        // A record whose audStatus is 已通过 triggers a group lookup. That lookup may go on to
        // dissolve the group.
        if (bean11.getObj().getAudStatus().equals("已通过")) {
            LogDog.i("解散群");
            getGroupForAndroid();
        }
        // This runs after the type check, so it overrides it. For an sp record, btnProcess is
        // hidden even when the record is pending, and decisions go through btn_process_sp. The
        // label is set to 普通審批 to match ck1, which is checked by default.
        if (issp) {
            spuersubmit.setVisibility(View.VISIBLE);
            btnProcess.setVisibility(View.GONE);
            btnProcessSp.setText("普通审批");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogDog.i("审批状态=" + bean11);
    }

    /**
     * Posts pjNo, ptype and the account, and expects JSON with a groupId field. The literal string
     * null means there is no group. A value such as 12345 becomes mGroupId 12345 and is dissolved.
     * A body without groupId raises JSONException, which is only logged.
     */
    private void getGroupForAndroid() {
        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("pjNo", pjNo);
        params.put("ptype", ptype);
        UserBean userBean = Utils.readOAuth(getActivity());
        params.put("user_account", userBean.account);

        mAbHttpUtil.post("https://oa.example//ApproveClientController/getGroupForAndroid", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.e("onSuccess: " + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    String groupId = jsonObject.getString("groupId");
                    LogDog.i("groupId=" + groupId);
                    if (!groupId.equals("null")) {
                        mGroupId = Long.valueOf(groupId);
                        deleteGroup();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("获取groupId=" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the binder.
        ButterKnife.unbind(this);
    }

    /**
     * Must be called before the view is created, because getdata sends pjNo in the detail query.
     */
    public void setpjNo(String pjNo) {
        this.pjNo = pjNo;
    }

    private String pjNo;
    private String type;
    private String ptype;
    private AbHttpUtil mAbHttpUtil;
    /**
     * One dialog instance is shared by all requests. showProgressDialog reuses it, and
     * cancelProgressDialog drops it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Clicks are dispatched by view id. Nothing happens until the detail has loaded into bean11.
     */
    public void onViewClicked(View view) {
        if (bean11 == null || bean11.getObj() == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_process:
                mAbHttpUtil = AbHttpUtil.getInstance(getContext());
                mAbHttpUtil.setTimeout(10000);
                AbRequestParams params = new AbRequestParams();
                Log.e("onViewClicked: ", pjNo + Utils.readOAuth(getContext()).name + Utils.readOAuth(getContext()).account);
                params.put("pjNo", pjNo);
                params.put("ptype", ptype);

                // Only ck1 yields 已通过. With ck2 checked, or with neither box checked, 不通过 is sent.
                if (ck1.isChecked()) {
                    params.put("adState", "已通过");
                } else {
                    params.put("adState", "不通过");
                }
                UserBean userBean = Utils.readOAuth(getContext());
                params.put("adAccount", userBean.account);
                params.put("useraccount", userBean.account);
                // The record's creator may not submit a decision on it, compared by account. The
                // return happens before any dialog is shown.
                if (bean11.getObj().getCreatetor().equals(userBean.account)) {
                    Toast.makeText(getActivity(), "创建者不能提交审批", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The opinion text is required. An empty field stops the submission with a toast.
                if (et.getEditableText().toString().isEmpty()) {
                    Toast.makeText(getActivity(), "提交意见不能为空", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    params.put("adContent", et.getEditableText().toString());
                }
                params.put("adName", Utils.readOAuth(getContext()).name);
                // The dialog is shown only after both checks pass. The early returns above
                // therefore never leave a dialog open.
                showProgressDialog(getActivity(), "正在加载", false);

                mAbHttpUtil.post("https://oa.example//ApproveClientController/insertApproveStepForAndroid", params, new AbStringHttpResponseListener() {
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("提交 content=" + content);
                        cancelProgressDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // Success is recognised only by a message containing 成功. Success
                            // closes the host activity, and any other message is shown as a toast.
                            // A body without a message key raises JSONException, which is only
                            // printed.
                            if (jsonObject.getString("message").contains("成功")) {
                                Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                ck1.setClickable(false);
                                ck2.setClickable(false);
                                btnProcess.setVisibility(View.GONE);
                                getActivity().finish();

                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                        Log.e("submit", "onFailure: ", error);
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
                break;
            case R.id.tv1_10:
                // An empty catalog name makes this click do nothing.
                if (bean11.getObj().getCatalogName().isEmpty()) {

                } else {
                    // resolveInDir returns null when the catalog name would place the file outside
                    // fileDir. In that case the click is ignored.
                    File file1 = resolveInDir(fileDir, bean11.getObj().getCatalogName());
                    if (file1 == null) {
                        break;
                    }

                    // An existing attachment is opened as it is, regardless of size. Only a
                    // missing attachment is downloaded.
                    if (file1.exists()) {
                        CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                        try {
                            callOtherOpeanFile.openFile(getContext(), file1);
                        } catch (Exception e) {
                            LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                        }
                    } else {
                        downloadAttachmentForAndroid();
                    }
                }
                break;
            case R.id.tv1_13:
                // The PDF name comes from pjName. A name that leaves fileDir2 makes the click do
                // nothing.
                final File file2 = resolveInDir(fileDir2, bean11.getObj().getPjName() + ".pdf");
                if (file2 == null) {
                    break;
                }

                // A zero-length file counts as missing and is downloaded again.
                if (!file2.exists() || file2.length() <= 0) {
                    downloadPDFForAndroid();

                } else {
                    CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                    try {
                        callOtherOpeanFile.openFile(getContext(), file2);
                    } catch (Exception e) {
                        LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                    }

                }
                break;
            case R.id.btn_process_sp:
                // The branch is chosen by the normal boxes. With ck1 checked by default, the
                // normal decision is sent. Only after clicking ck1sp or ck2sp, which clear ck1 and
                // ck2, does the sp branch below run. The single | evaluates both calls, but the
                // result is the same as with ||.
                if (ck1.isChecked() | ck2.isChecked()) {
                    mAbHttpUtil = AbHttpUtil.getInstance(getContext());
                    mAbHttpUtil.setTimeout(10000);
                    AbRequestParams params1 = new AbRequestParams();
                    Log.e("onViewClicked: ", pjNo + Utils.readOAuth(getContext()).name + Utils.readOAuth(getContext()).account);
                    params1.put("pjNo", pjNo);
                    params1.put("ptype", ptype);

                    if (ck1.isChecked()) {
                        params1.put("adState", "已通过");
                    } else {
                        params1.put("adState", "不通过");
                    }
                    UserBean userBean1 = Utils.readOAuth(getContext());
                    params1.put("adAccount", userBean1.account);
                    params1.put("useraccount", userBean1.account);
                    // This repeats the normal branch's rules: a creator block, and a required et
                    // text.
                    if (bean11.getObj().getCreatetor().equals(userBean1.account)) {
                        Toast.makeText(getActivity(), "创建者不能提交审批", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (et.getEditableText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "提交意见不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        params1.put("adContent", et.getEditableText().toString());
                    }
                    params1.put("adName", Utils.readOAuth(getContext()).name);
                    showProgressDialog(getActivity(), "正在加载", false);

                    mAbHttpUtil.post("https://oa.example//ApproveClientController/insertApproveStepForAndroid", params1, new AbStringHttpResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            LogDog.i("提交 content=" + content);
                            cancelProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.getString("message").contains("成功")) {
                                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                    ck1.setClickable(false);
                                    ck2.setClickable(false);
                                    btnProcess.setVisibility(View.GONE);
                                    getActivity().finish();

                                } else {
                                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            cancelProgressDialog();
                            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                            Log.e("submit", "onFailure: ", error);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });

                } else {
                    // The sp branch sends spadState, taken from ck1sp, and spadContent, taken from
                    // etsp. adState and adContent go as empty strings. This branch has no creator
                    // check.
                    mAbHttpUtil = AbHttpUtil.getInstance(getContext());
                    mAbHttpUtil.setTimeout(10000);
                    AbRequestParams params2 = new AbRequestParams();
                    Log.e("onViewClicked: ", pjNo + Utils.readOAuth(getContext()).name + Utils.readOAuth(getContext()).account);
                    params2.put("pjNo", pjNo);
                    params2.put("ptype", ptype);

                    if (ck1sp.isChecked()) {
                        params2.put("spadState", "已通过");
                    } else {
                        params2.put("spadState", "不通过");
                    }
                    params2.put("adState", "");
                    params2.put("adContent", "");
                    UserBean userBean2 = Utils.readOAuth(getContext());
                    params2.put("adAccount", userBean2.account);
                    params2.put("useraccount", userBean2.account);
                    // The etsp text is required here, not et.
                    if (etsp.getEditableText().toString().isEmpty()) {
                        Toast.makeText(getActivity(), "提交意见不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        params2.put("spadContent", etsp.getEditableText().toString());
                    }
                    params2.put("adName", Utils.readOAuth(getContext()).name);
                    showProgressDialog(getActivity(), "正在加载", false);
                    mAbHttpUtil.post("https://oa.example//ApproveClientController/insertApproveStepForAndroid", params2, new AbStringHttpResponseListener() {
                        @Override
                        public void onSuccess(int statusCode, String content) {
                            LogDog.i("提交 content=" + content);
                            cancelProgressDialog();
                            try {
                                JSONObject jsonObject = new JSONObject(content);
                                if (jsonObject.getString("message").contains("成功")) {
                                    Toast.makeText(getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
                                    ck1.setClickable(false);
                                    ck2.setClickable(false);
                                    btnProcess.setVisibility(View.GONE);
                                    getActivity().finish();

                                } else {
                                    Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, String content, Throwable error) {
                            cancelProgressDialog();
                            Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
                            Log.e("submit", "onFailure: ", error);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }
                    });
                }
                break;
        }
    }

    /**
     * Downloads the attachment by catalogId with a GET request to fileDir/catalogName, then opens
     * the saved file. The result path comes from resolveInDir, so a name outside fileDir downloads
     * nothing. A failure shows a toast and logs the error.
     */
    private void downloadAttachmentForAndroid() {
        File target = resolveInDir(fileDir, bean11.getObj().getCatalogName());
        if (target == null) {
            return;
        }
        showProgressDialog(getActivity(), "正在下载", false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();

        Log.e("downloadAttac ", bean11.getObj().getCatalogId());
        httpUtils.download(HttpRequest.HttpMethod.GET, "https://oa.example//ApproveClientController/downloadAttachmentForAndroid?catalogId=" + bean11.getObj().getCatalogId(),
                target.getPath(), requestParams, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        cancelProgressDialog();
                        CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                        try {
                            callOtherOpeanFile.openFile(getContext(), responseInfo.result);
                        } catch (Exception e) {
                            LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        cancelProgressDialog();
                        LogDog.e(s);
                        LogDog.e(e);
                        AbToastUtil.showToast(getContext(), "下载异常");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * The folders are built once, when the fragment is constructed, from the external storage
     * root. REIMBURSE holds the attachments and REIMBURSE2 holds the PDFs.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE";//reimburse
    private String fileDir2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "REIMBURSE2";//reimburse

    /**
     * Both paths are canonicalised, and the name is accepted only when the result lies strictly
     * below the folder. With dir /sd/REIMBURSE, the name a.doc gives /sd/REIMBURSE/a.doc and is
     * accepted. The name ../x resolves to /sd/x and gives null. An empty name resolves to the
     * folder itself and also gives null. The returned File is the plain dir, separator and name,
     * not the canonical form. An IOException is logged and gives null.
     */
    private File resolveInDir(String dir, String name) {
        try {
            File base = new File(dir).getCanonicalFile();
            File target = new File(base, name).getCanonicalFile();
            if (target.getPath().startsWith(base.getPath() + File.separator)) {
                return new File(dir + File.separator + name);
            }
        } catch (IOException e) {
            LogDog.e(e);
        }
        return null;
    }

    /**
     * Downloads the record PDF, chosen by pjNo and ptype, into fileDir2 under pjName.pdf, with the
     * account added as the user_account parameter. On success the saved file is opened.
     */
    private void downloadPDFForAndroid() {
        File target = resolveInDir(fileDir2, bean11.getObj().getPjName() + ".pdf");
        if (target == null) {
            return;
        }
        showProgressDialog(getActivity(), "正在下载", false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("user_account", Utils.readOAuth(getContext()).account);
        Log.e("downloadPDFForAndroid: ", bean11.getObj().getPjNo());
        httpUtils.download(HttpRequest.HttpMethod.GET, "https://oa.example//ApproveClientController/downloadPDFForAndroid?pjNo=" + pjNo + "&ptype=" + ptype,
                target.getPath(), requestParams, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        cancelProgressDialog();
                        CallOtherOpeanFile callOtherOpeanFile = new CallOtherOpeanFile();
                        try {
                            callOtherOpeanFile.openFile(getContext(), responseInfo.result);
                        } catch (Exception e) {
                            LogDog.e(" 其它信息 打开附件列表" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        cancelProgressDialog();
                        LogDog.e(s);
                        LogDog.e(e);
                        AbToastUtil.showToast(getContext(), "下载异常");
                    }

                    @Override
                    public void onStart() {
                    }
                });
    }

    /**
     * Dissolves the chat group mGroupId through JMessageClient. The result code and message are
     * only logged.
     */
    private void deleteGroup() {
        LogDog.i("mGroupId=" + mGroupId);
        //先删除群
        JMessageClient.adminDissolveGroup(mGroupId, new BasicCallback() {
            @Override
            public void gotResult(int i, String s) {
                LogDog.i("i=" + i);
                LogDog.i("s=" + s);

            }
        });

    }

    /**
     * The setter allows a preset id, but getGroupForAndroid overwrites mGroupId before it calls
     * deleteGroup.
     */
    public void setmGroupId(long mGroupId) {
        this.mGroupId = mGroupId;

    }

    private long mGroupId;

    /**
     * The existing dialog is reused when there is one; otherwise a new one is made from the given
     * context. With isCancel false, neither the back key nor a touch outside closes it.
     */
    private void showProgressDialog(Context context, String msg, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * The field is nulled after dismiss, so the next show creates a fresh dialog. When no dialog
     * exists, the call does nothing.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
