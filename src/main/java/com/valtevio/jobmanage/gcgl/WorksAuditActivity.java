/*
 * Shows one workload audit record and lets the user act on it, either in an approval mode or in a
 * read-only detail mode chosen by the "isProcess" extra. onCreate reads the extras and posts a
 * detail request. Its success callback parses the JSON into a DetailsBean and calls showData,
 * which inflates one row per workload, fills up to five thumbnails per row and, in detail mode,
 * lists the audit history. Each row's spinner opens a confirmation dialog that posts a new planned
 * quantity for that workload. The submit button goes through processClick to either an approval
 * post (sumbit, then uploadInfo) or an audit-comment update (upDate). getDetail, upDate and
 * uploadInfo share one progress dialog field that their callbacks cancel.
 */
package com.valtevio.jobmanage.gcgl;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.bean.DetailsBean;
import com.valtevio.jobmanage.gcgl.bean.ProjectCheckBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工作量审核Activity
 * 包括工作量提交审核,及工作量完成上报审核
 */
public class WorksAuditActivity extends BaseActivity {

    /**
     * Set to the detail title only in detail mode; in approval mode it keeps the text the layout
     * gives it.
     */
    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    /**
     * Unlike the annotated views, the two coordinate views are looked up by hand in initViews, and
     * showData writes the reported latitude and longitude into them.
     */
    private TextView latitudeTextView;
    private TextView longitudeTextView;
    /**
     * Holds the approval controls; initViews shows it only when isProcess is true.
     */
    @AbIocView(id = R.id.ll6)
    LinearLayout approveLinearLayout;
    /**
     * Receives one inflated history row per audit history entry, and is filled only in detail
     * mode.
     */
    @AbIocView(id = R.id.ll_workup)
    LinearLayout workUpLinearLayout;
    /**
     * Receives one inflated row per workload, in the order the server returned them, so row i
     * matches index i of the workloads list.
     */
    @AbIocView(id = R.id.ll_workload)
    LinearLayout workLoadLinearLayout;
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(id = R.id.tv_blank)
    TextView blankTextView;
    @AbIocView(click = "historyClick", id = R.id.tv_history)
    TextView historyTextView;
    /**
     * Its clicks go to processClick; initViews hides it with GONE in detail mode.
     */
    @AbIocView(click = "processClick", id = R.id.btn_process)
    Button sumbitButton;
    /**
     * When checked at upload time, uploadInfo sends auditResult "1". initCk unchecks ck2 whenever
     * this box becomes checked.
     */
    @AbIocView(id = R.id.ck1)
    CheckBox ck1;
    /**
     * When checked, sumbit requires a non-empty comment in et before it asks for confirmation;
     * uploadInfo then sends auditResult "0".
     */
    @AbIocView(id = R.id.ck2)
    CheckBox ck2;
    /**
     * Its text is sent as auditComment by uploadInfo, and sumbit checks it for emptiness only when
     * ck2 is checked.
     */
    @AbIocView(id = R.id.et)
    EditText et;
    /**
     * Null until the first detail response parses, and each successful parse replaces it with a
     * new bean. showData, the thumbnail and spinner handlers, updateClick and historyClick all
     * read it.
     */
    private DetailsBean mDetailsBean;
    /**
     * 所有item中的ImageView,每个item依次加入5个
     */
    private List<ImageView> listImageView = new ArrayList<>();
    private EditText editText;
    /**
     * 是否需要审核操作
     */
    private boolean isProcess;
    /**
     * 点击上级页面的Item
     */
    private ProjectCheckBean mProjectCheckBean;
    /**
     * 请求网络,加载时的对话框
     */
    private ProgressDialog mProgressDialog;
    /**
     * Result code passed to setResult once the server confirms an approval, so the calling screen
     * can tell that outcome apart from the cancelled result an activity reports by default.
     */
    public static final int RESUCODE = 2;

    /**
     * Order matters: initDatas sets isProcess before initViews reads it to choose between approval
     * and detail mode. initDatas also posts the detail request, whose success callback calls
     * showData to fill the views looked up here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worksaudit);
        initDatas();//加载显示的数据
        initViews();//初始化控件等
        initCk();
    }

    /**
     * Reads isProcess, so it must run after initDatas. Approval mode shows the submit button and
     * the approval panel. Detail mode hides both with GONE, so they take no space, and sets the
     * detail title.
     */
    private void initViews() {
        latitudeTextView = (TextView) findViewById(R.id.tv_latitude);
        longitudeTextView = (TextView) findViewById(R.id.tv_altitude);
        if (isProcess) {
            sumbitButton.setVisibility(View.VISIBLE);
            approveLinearLayout.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setText("详情");
            sumbitButton.setVisibility(View.GONE);
            approveLinearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化数据,获取传递过来的参数等
     */
    private void initDatas() {
        // The extras decide everything that follows: "projectBean" supplies the id, stage name and
        // task number for the detail request, and "isProcess" picks the mode.
        Intent intent = getIntent();
        if (intent != null) {
            mProjectCheckBean = (ProjectCheckBean) intent.getSerializableExtra("projectBean");
            // A missing extra gives false, which puts the screen in read-only detail mode.
            isProcess = intent.getBooleanExtra("isProcess", false);
            LogDog.i("mProjectCheckBean=" + mProjectCheckBean.toString());
            LogDog.i("isProcess=" + isProcess);
            // The detail request is posted here, before initViews runs; every later step reads the
            // bean parsed from its reply.
            getDetail(mProjectCheckBean);
        }
    }

    /**
     * Posts the record id, stage name, task number and signed-in account, then parses the reply
     * into mDetailsBean and renders it. The loading dialog it opens cannot be dismissed by the
     * user and is closed in both onSuccess and onFailure.
     */
    private void getDetail(ProjectCheckBean projectCheckBean) {
        showProgressDialog(this, "正在加载", false);
        String url = "https://es.works-audit.example//workload/getWorkloadAuditDetail?";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // The id goes out as a string, e.g. 42 is sent as "42", followed by stageName, taskNo and
        // user_account.
        AbRequestParams params = new AbRequestParams();
        //传入多个参数id,taskNo,stageName,user_account
        params.put("id", String.valueOf(projectCheckBean.getId()));
        params.put("stageName", projectCheckBean.getStageName());
        params.put("taskNo", projectCheckBean.getTaskNo());
        // The account from the stored login is sent as user_account; each request method below
        // repeats the same lookup.
        UserBean userBean = Utils.readOAuth(WorksAuditActivity.this);
        params.put("user_account", userBean.account);
        // 打印参数
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        LogDog.i("url=" + url);
        // The listener's onStart and onFinish do nothing; all handling happens in onSuccess and
        // onFailure.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            /**
             * 配置获取工作量详情成功的数据
             * @param statusCode
             * @param content
             */
            @Override
            public void onSuccess(int statusCode, String content) {
                // The dialog is dismissed before parsing, so a parse failure below leaves no
                // dialog on screen.
                cancelProgressDialog();
                LogDog.i("content=" + content);
                LogDog.i("获取工作量详情数据成功");
                try {
                    //第一层,初始化JSONObject
                    JSONObject jsonObject = new JSONObject(content);
                    // A new bean is built for every response. Each getString, getInt, getJSONArray
                    // and getJSONObject below throws JSONException when its key is missing, so one
                    // absent field aborts the whole parse and showData is never reached.
                    mDetailsBean = new DetailsBean();
                    //第二层数据
                    //workload 工作量表数据
                    JSONArray jsonArray = jsonObject.getJSONArray("workloads");
                    int length = jsonArray.length();
                    List<DetailsBean.WorkloadsBean> workloadsBeanList = new ArrayList<>();
                    // Each workloads entry becomes one WorkloadsBean. Quantities stay strings here
                    // and are parsed to doubles only in showData. The id is read as an int because
                    // the plan-update requests send it back to identify the workload.
                    for (int i = 0; i < length; i++) {
                        //映射创建对象
                        DetailsBean.WorkloadsBean workloadsBean = new DetailsBean.WorkloadsBean();
                        //Json对象中获取,赋值
                        JSONObject temp = jsonArray.getJSONObject(i);
                        workloadsBean.setUnit(temp.getString("unit"));
                        workloadsBean.setWorkloadName(temp.getString("workloadName"));
                        workloadsBean.setWorkloadDone(temp.getString("workloadDone"));
                        workloadsBean.setWorkloadPlanned(temp.getString("workloadPlanned"));
                        workloadsBean.setWorkloadReported(temp.getString("workloadReported"));
                        workloadsBean.setCatalogid(temp.getString("catalogid"));
                        workloadsBean.setWorkloadTotalReported(temp.getString("workloadTotalReported"));
                        //设置iD
                        workloadsBean.setId(temp.getInt("id"));
                        workloadsBeanList.add(workloadsBean);
                    }
                    //创建的对象set对象
                    mDetailsBean.setWorkloads(workloadsBeanList);

                    //workloadFiles 工作量上报图片数据
                    List<DetailsBean.WorkloadFilesBean> workloadFilesBeanList = new ArrayList<>();
                    // Image records are kept as one flat list; showData later matches them to
                    // workloads by catalogid.
                    JSONArray array2 = jsonObject.getJSONArray("workloadFiles");
                    int length2 = array2.length();
                    for (int i = 0; i < length2; i++) {
                        DetailsBean.WorkloadFilesBean filesBean = new DetailsBean.WorkloadFilesBean();
                        JSONObject temp = array2.getJSONObject(i);
                        filesBean.setRelationpath(temp.getString("relationpath"));
                        filesBean.setCatalogid(temp.getString("catalogid"));
                        filesBean.setId(temp.getInt("id"));
                        workloadFilesBeanList.add(filesBean);
                    }
                    mDetailsBean.setWorkloadFiles(workloadFilesBeanList);
                    //workloadAuditHistory 工作量审核数据,以列表形式返回
                    List<DetailsBean.WorkloadAuditHistoryBean> workloadAuditHistoryBeanList = new ArrayList<>();
                    // History entries keep the server's order, which showData uses to number them
                    // from 1.
                    JSONArray array1 = jsonObject.getJSONArray("workloadAuditHistory");
                    int length1 = array1.length();
                    for (int i = 0; i < length1; i++) {
                        DetailsBean.WorkloadAuditHistoryBean workloadAuditHistoryBean = new DetailsBean.WorkloadAuditHistoryBean();
                        JSONObject temp = array1.getJSONObject(i);
                        workloadAuditHistoryBean.setAdcontent(temp.getString("adcontent"));
                        workloadAuditHistoryBean.setAddateStr(temp.getString("addateStr"));
                        workloadAuditHistoryBean.setAuditorName(temp.getString("auditorName"));
                        workloadAuditHistoryBean.setAdstate(temp.getString("adstate"));
                        workloadAuditHistoryBeanList.add(workloadAuditHistoryBean);
                    }
                    mDetailsBean.setWorkloadAuditHistory(workloadAuditHistoryBeanList);
                    //workloadReport 详情汇报信息,经纬度数据
                    JSONObject object = jsonObject.getJSONObject("workloadReport");
                    // workloadReport must be an object, not an array. Its latitude and longitude
                    // are kept as strings and shown unchanged.
                    DetailsBean.WorkloadReportBean workloadReportBean = new DetailsBean.WorkloadReportBean();
                    workloadReportBean.setLatitude(object.getString("latitude"));
                    workloadReportBean.setLongitude(object.getString("longitude"));
                    mDetailsBean.setWorkloadReport(workloadReportBean);
                    // 显示数据
                    showData();
                } catch (JSONException e) {
                    // On a JSON error only the stack trace is printed: there is no toast and no
                    // retry, and the workload container stays empty.
                    e.printStackTrace();
                }
            }

            //请求数据失败,显示错误代号等
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // Network failure: logs the status and body, closes the loading dialog and shows a
                // connection-error toast. mDetailsBean keeps its previous value, which is null on
                // the first load.
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * 返回数据显示 包含,详情详情信息,审核记录,及审核提交
     */
    public void showData() {
        // Renders mDetailsBean into the workload container and, in detail mode, into the history
        // container. Views are appended and never cleared, so each call adds a full new set of
        // rows and five more entries to listImageView.
        LogDog.i("详情数据=" + mDetailsBean);
        //显示详情汇报信息
        DetailsBean.WorkloadReportBean workloadReportBean = mDetailsBean.getWorkloadReport();
        latitudeTextView.setText(workloadReportBean.getLatitude());
        longitudeTextView.setText(workloadReportBean.getLongitude());
        //显示详情列表
        List<DetailsBean.WorkloadsBean> workloadsBeans = mDetailsBean.getWorkloads();
        // size sets how many workload rows are inflated. With an empty list no row is added and
        // only the history part below can run.
        final int size = workloadsBeans.size();//size有几个详情item
        for (int i = 0; i < size; i++) {
            final DetailsBean.WorkloadsBean workloadsBean = workloadsBeans.get(i);
            //加入标志位
            workloadsBean.setFalg(i);// 当前是第几个item,标识,同时也是ImageView的标识,每个Item中对应的ImageView下标为i * 5 + j
            View view = LayoutInflater.from(this).inflate(R.layout.item_details_workup, null);
            final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
            // ll1 is the row section that the tv1 click handler shows and hides, switching tv1's
            // label between the expand and collapse text.
            final LinearLayout ll1 = (LinearLayout) view.findViewById(R.id.ll1);
            TextView tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);
            //工作量计划数量
            TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
            //工作量累计完成
            TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
            //工作量本次完成
            TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
            //工作量完成与未完成状态
            final Spinner tv_state = (Spinner) view.findViewById(R.id.tv_state);
            ImageView iv_right = (ImageView) view.findViewById(R.id.iv_right);
            final ImageView iv_1 = (ImageView) view.findViewById(R.id.iv_1);
            final ImageView iv_2 = (ImageView) view.findViewById(R.id.iv_2);

            final ImageView iv_3 = (ImageView) view.findViewById(R.id.iv_3);
            final ImageView iv_4 = (ImageView) view.findViewById(R.id.iv_4);
            // The five thumbnails found here are appended to listImageView below in iv_1 to iv_5
            // order. That order is what makes slot i * 5 + k address the thumbnail at position k
            // in row i.
            final ImageView iv_5 = (ImageView) view.findViewById(R.id.iv_5);
            //工作量名称
            tv_history_title.setText(workloadsBean.getWorkloadName());
            //加载ImageView容器中,根据标志位,加入Item中的5个ImageView
            listImageView.add(iv_1);
            listImageView.add(iv_2);
            listImageView.add(iv_3);
            listImageView.add(iv_4);
            listImageView.add(iv_5);
            //计划完成量
            String workloadPlanned = workloadsBean.getWorkloadPlanned();
            // Planned and cumulative amounts get a space and the unit appended, e.g. "20" with
            // unit "m" shows as "20 m"; the current amount is shown bare.
            tv1_1.setText(workloadPlanned + " " + workloadsBean.getUnit());
            //累计完成量
            final String workloadDone = workloadsBean.getWorkloadDone();
            tv1_2.setText(workloadDone + " " + workloadsBean.getUnit());
            //本次完成量
            final String workloadReported = workloadsBean.getWorkloadReported();
            tv1_3.setText(workloadReported);
            //获取workloadFiles,图片加载
            List<DetailsBean.WorkloadFilesBean> workloadFilesBeans = mDetailsBean.getWorkloadFiles();
            // filesSize is captured for each row and reused by the five click handlers below, so
            // they scan the file-list length that existed when the row was built.
            final int filesSize = workloadFilesBeans.size();
            LogDog.i("filesSize=" + filesSize);
            LogDog.i("workloadFiles=" + workloadFilesBeans.toString());
            //根据catalogid进行比较,比较成功后的URl加载进入 相应的ImageView中
            final int falg = workloadsBean.getFalg();
            LogDog.i("falg=" + falg);
            // count is the number of files already placed in this row, so it picks the next free
            // slot and caps the row at five.
            int count = 0;
            for (int j = 0; j < filesSize; j++) {
                DetailsBean.WorkloadFilesBean workloadFilesBean = workloadFilesBeans.get(j);
                //catalogid相等的图片依次加载到当前item的ImageView中
                if (workloadFilesBean.getCatalogid().equals(workloadsBean.getCatalogid()) && count < 5) {
                    // Incrementing first makes count start at 1, hence the minus one in the slot
                    // index i * 5 + count - 1.
                    count++;//每次累加,获取不同路径
                    //图片URL地址信息
                    String path = "https://es.works-audit.example//CommController/showImg?imgpath=" + workloadFilesBean.getRelationpath().replace("\\", "/");
                    LogDog.i("图片地址=" + path);
                    //加载图片
                    Glide.with(this).load(path)
                            .placeholder(R.drawable.loading_reimber)
                            .into(listImageView.get(i * 5 + count - 1));//加载到对应的ImageView中,i * 5 + count - 1
                }
            }

            //点击图片,查看大图
            iv_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The five handlers differ only in which match they open. The thumbnail at
                    // position k rebuilds this row's list of matching files at tap time and opens
                    // entry k - 1 in WorksImageActivity, passing the full URL as extra "path".
                    // Unlike the loader above, this list is not capped at five.
                    List<DetailsBean.WorkloadFilesBean> workloadFilesBeans = mDetailsBean.getWorkloadFiles();
                    String catalogid = mDetailsBean.getWorkloads().get(falg).getCatalogid();
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < filesSize; j++) {
                        DetailsBean.WorkloadFilesBean workloadFilesBean = workloadFilesBeans.get(j);
                        if (workloadFilesBean.getCatalogid().equals(catalogid)) {
                            list.add(workloadFilesBean.getRelationpath().replace("\\", "/"));
                            LogDog.i("加载大图");
                        }
                    }
                    //图片URL地址信息
                    if (list.size() < 1) {
                        // With no matching file the tap does nothing, so an empty thumbnail has no
                        // effect.
                        return;
                    }
                    String path = "https://es.works-audit.example//CommController/showImg?imgpath=" + list.get(0);
                    LogDog.i("relationpath=" + path);
                    Intent intent = new Intent(WorksAuditActivity.this, WorksImageActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } //end onClick
            });
            // Second thumbnail: needs at least two matching files, otherwise the tap is ignored.
            iv_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DetailsBean.WorkloadFilesBean> workloadFilesBeans = mDetailsBean.getWorkloadFiles();
                    String catalogid = mDetailsBean.getWorkloads().get(falg).getCatalogid();
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < filesSize; j++) {
                        DetailsBean.WorkloadFilesBean workloadFilesBean = workloadFilesBeans.get(j);
                        if (workloadFilesBean.getCatalogid().equals(catalogid)) {
                            list.add(workloadFilesBean.getRelationpath().replace("\\", "/"));
                            LogDog.i("加载大图");
                        }
                    }
                    //图片URL地址信息
                    if (list.size() < 2) {
                        return;
                    }
                    String path = "https://es.works-audit.example//CommController/showImg?imgpath=" + list.get(1);
                    LogDog.i("relationpath=" + path);
                    Intent intent = new Intent(WorksAuditActivity.this, WorksImageActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } //end onClick

            });
            // Third thumbnail: opens the third match and needs at least three.
            iv_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DetailsBean.WorkloadFilesBean> workloadFilesBeans = mDetailsBean.getWorkloadFiles();
                    String catalogid = mDetailsBean.getWorkloads().get(falg).getCatalogid();
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < filesSize; j++) {
                        DetailsBean.WorkloadFilesBean workloadFilesBean = workloadFilesBeans.get(j);
                        if (workloadFilesBean.getCatalogid().equals(catalogid)) {
                            list.add(workloadFilesBean.getRelationpath().replace("\\", "/"));
                            LogDog.i("加载大图");
                        }
                    }
                    if (list.size() < 3) {
                        return;
                    }
                    String path = "https://es.works-audit.example//CommController/showImg?imgpath=" + list.get(2);
                    LogDog.i("relationpath=" + path);
                    Intent intent = new Intent(WorksAuditActivity.this, WorksImageActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } //end onClick
            });
            // Fourth thumbnail: needs at least four matching files.
            iv_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DetailsBean.WorkloadFilesBean> workloadFilesBeans = mDetailsBean.getWorkloadFiles();
                    String catalogid = mDetailsBean.getWorkloads().get(falg).getCatalogid();
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < filesSize; j++) {
                        DetailsBean.WorkloadFilesBean workloadFilesBean = workloadFilesBeans.get(j);
                        if (workloadFilesBean.getCatalogid().equals(catalogid)) {
                            list.add(workloadFilesBean.getRelationpath().replace("\\", "/"));
                            LogDog.i("加载大图");
                        }
                    }
                    //图片URL地址信息
                    if (list.size() < 4) {
                        return;
                    }
                    String path = "https://es.works-audit.example//CommController/showImg?imgpath=" + list.get(3);
                    LogDog.i("relationpath=" + path);
                    Intent intent = new Intent(WorksAuditActivity.this, WorksImageActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } //end onClick
            });
            // Fifth thumbnail: needs five matches. A sixth or later match cannot be opened from
            // this row.
            iv_5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<DetailsBean.WorkloadFilesBean> workloadFilesBeans = mDetailsBean.getWorkloadFiles();
                    String catalogid = mDetailsBean.getWorkloads().get(falg).getCatalogid();
                    List<String> list = new ArrayList<>();
                    for (int j = 0; j < filesSize; j++) {
                        DetailsBean.WorkloadFilesBean workloadFilesBean = workloadFilesBeans.get(j);
                        if (workloadFilesBean.getCatalogid().equals(catalogid)) {
                            list.add(workloadFilesBean.getRelationpath().replace("\\", "/"));
                            LogDog.i("加载大图");
                        }
                    }
                    //图片URL地址信息
                    if (list.size() < 5) {
                        return;
                    }
                    String path = "https://es.works-audit.example//CommController/showImg?imgpath=" + list.get(4);
                    LogDog.i("relationpath=" + path);
                    Intent intent = new Intent(WorksAuditActivity.this, WorksImageActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                } //end onClick
            });

            //设置下拉框状态,两种:已完成,未完成
            final List<String> stringList = new ArrayList<>();
            // Spinner positions follow list order: index 0 is the unfinished entry and index 1 the
            // completed one, which the setSelection calls below rely on.
            stringList.add("未完成");
            stringList.add("已完成");
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_item, stringList);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            tv_state.setAdapter(arrayAdapter);
            // Copied into a final local so the listener can pass this row's index to updateClick
            // and upDateUnfinished.
            final int rowIndex = i;//获取行数,第几行
            // Double.valueOf throws NumberFormatException for text that is not a number. Only the
            // current amount has an empty-string fallback, where it counts as 0; the cumulative
            // and planned amounts must parse.
            final double workloadTitalDouble = Double.valueOf(workloadDone);
            double finalWorkTemp = 0;
            if (!workloadReported.isEmpty()) {
                finalWorkTemp = Double.valueOf(workloadReported);
            }
            final double finalWork = finalWorkTemp;
            final double plannedValue = Double.valueOf(workloadPlanned);
            LogDog.i("累计完成=" + workloadTitalDouble);
            LogDog.i("本次完成=" + finalWork);
            // A row counts as finished only when cumulative plus current exactly equals planned:
            // 12 + 3 against 15 selects completed, while 12 + 2.9 against 15 selects unfinished.
            LogDog.i("计划完成=" + plannedValue);

            //状态元素判断,如果完成,则设置选中状态为已完成
            if ((workloadTitalDouble + finalWork) == plannedValue) {
                tv_state.setSelection(1, true);
            } else {
                tv_state.setSelection(0, true);
            }
            //如果为详情页面,不可再点击
            if (!isProcess) {
                // In detail mode the spinner is disabled and its arrow icon hidden, so the state
                // it shows cannot be changed.
                LogDog.i("设置不可点击");
                tv_state.setFocusable(false);
                tv_state.setEnabled(false);
                iv_right.setVisibility(View.GONE);
            }
            //状态改变事件监听
            tv_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The listener dispatches on the selected text, not the position, so these
                    // strings must match the two added above. Completed goes to updateClick with
                    // this row's amounts, and unfinished goes to upDateUnfinished.
                    String string = tv_state.getSelectedItem().toString();
                    if (string.equals("已完成")) {
                        //修改计划量为总量
                        updateClick(workloadTitalDouble, finalWork, tv1_1, rowIndex, tv_state);
                    } else if (string.equals("未完成")) {
                        //弹出警示窗口,重新设置计划量
                        upDateUnfinished(tv1_1, rowIndex, mDetailsBean, tv_state);
                    }
                    LogDog.i("选择了=" + string);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            //展开详情按钮事件
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果可见,则点击后消失
                    //如果不可见,则点击后出现
                    if (ll1.getVisibility() == View.VISIBLE) {
                        ll1.setVisibility(View.GONE);
                        tv1.setText("展开");
                    } else {
                        ll1.setVisibility(View.VISIBLE);
                        tv1.setText("收起");
                    }
                }
            });
            // Rows are added in list order, which keeps the row index aligned with the workloads
            // list index.
            workLoadLinearLayout.addView(view);
        }
        // 如果不是计划审核页面,显示审核历史数据
        if (!isProcess) {
            // Detail mode only: the blank view is shown and one history row per entry is appended.
            LogDog.i("现在是已审核页面 显示审核详情");
            blankTextView.setVisibility(View.VISIBLE);
            //获取工作量审核数据,返回的是列表,进行循环加入对应的控件中
            List<DetailsBean.WorkloadAuditHistoryBean> workloadAuditHistoryBeans = mDetailsBean.getWorkloadAuditHistory();
            int size2 = workloadAuditHistoryBeans.size();
            // History rows are titled from i + 1, so the first entry is numbered 1.
            for (int i = 0; i < size2; i++) {
                DetailsBean.WorkloadAuditHistoryBean workloadAuditHistoryBean = workloadAuditHistoryBeans.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_apper_workup, null);
                final TextView tv_up = (TextView) view.findViewById(R.id.tv_up);
                // ll_apper is the section that tv_up shows and hides, switching tv_up's label the
                // same way the workload rows do.
                final LinearLayout ll_apper = (LinearLayout) view.findViewById(R.id.ll_apper);
                //显示审核结果
                TextView tv_result = (TextView) view.findViewById(R.id.tv_result);
                //显示审核人
                TextView tv_person = (TextView) view.findViewById(R.id.tv_person);
                //显示审核时间
                TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                //修改审核意见
                TextView tv_update = (TextView) view.findViewById(R.id.tv_update);
                //审核申请(数字)
                TextView tv_apper_title = (TextView) view.findViewById(R.id.tv_apper_title);
                // Every history item reassigns this single field, so the field refers to the most
                // recently inflated item until an edit link is tapped.
                final EditText edIdea = (EditText) view.findViewById(R.id.ed_idea);
                editText = edIdea;
                //审核意见
                editText.setText(workloadAuditHistoryBean.getAdcontent());
                //为了不弹出,不自动获取焦点
                editText.setFocusable(false);
                //设置审核人
                tv_person.setText(workloadAuditHistoryBean.getAuditorName());
                //设置审核结果
                tv_result.setText(workloadAuditHistoryBean.getAdstate());
                //设置时间
                tv_time.setText(workloadAuditHistoryBean.getAddateStr());
                //审核申请(数字)设置
                tv_apper_title.setText("审核信息" + (i + 1));
                // 修改审核意见, 若点击重新获取焦点,弹出输入框
                tv_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping edit points editText at this row's comment field and makes the
                        // field focusable again, so the next upDate sends this row's text.
                        editText = edIdea;
                        editText.requestFocus();
                        editText.setFocusable(true);//获取焦点,弹出软键盘
                        editText.setFocusableInTouchMode(true);
                        LogDog.i("修改审核意见");
                    }
                });
                //审核Item展开按钮事件
                tv_up.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //如果可见,则点击后消失
                        //如果不可见,则点击后出现
                        if (ll_apper.getVisibility() == View.VISIBLE) {
                            ll_apper.setVisibility(View.GONE);
                            tv_up.setText("展开");
                        } else {
                            ll_apper.setVisibility(View.VISIBLE);
                            tv_up.setText("收起");
                        }
                    }
                });
                // History rows are appended in server order below any rows already in the
                // container.
                workUpLinearLayout.addView(view);
            }
        }
    }

    /**
     * 修改工作计划量(工作量未完成)
     * @param textView  计划完成的信息显示
     * @param falg      第几个工作量,根据下标得到对应的ID
     * @param mDetailsBean 传递的对象数据
     * @param tv_state  spinner的对象
     */
    private void upDateUnfinished(final TextView textView, int falg, final DetailsBean mDetailsBean, final Spinner tv_state) {
        // Flow for setting a workload back to unfinished. The dialog's text input must hold a
        // number strictly greater than the current planned amount, and that typed text is posted
        // as the new plan for the workload at index falg. Each validation failure shows a toast
        // and leaves the dialog open.
        final WorksMaterialDialog mMaterialDialog = new WorksMaterialDialog(this).setTitle("重要提示!")
                .setMessage("该工作量已完成,您确定修改成未完成吗?");
        // The button set as positive is labelled cancel and only dismisses; the one set as
        // negative is labelled confirm and carries the update.
        mMaterialDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        mMaterialDialog.setNegativeButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击确定按钮,校验新计划数量
                        String editTextString = mMaterialDialog.getEdittextString();
                        // Empty input is rejected before parsing.
                        if (editTextString.isEmpty()) {
                            AbToastUtil.showToast(getApplicationContext(), "新计划数量不能为空");
                            return;
                        }
                        LogDog.i("点击确定了 值为=" + editTextString);
                        double newValue;
                        // Input that Double.valueOf cannot parse is rejected with a format toast.
                        try {
                            newValue = Double.valueOf(editTextString);
                        } catch (NumberFormatException e) {
                            AbToastUtil.showToast(getApplicationContext(), "新计划数量格式不正确,请重新输入!");
                            return;
                        }
                        // The current plan is parsed from the bean on each press. Example with a
                        // plan of "20": 18 is rejected as smaller, 20 is rejected as equal, and 25
                        // passes.
                        double oldValue = Double.valueOf(mDetailsBean.getWorkloads().get(falg).getWorkloadPlanned());
                        if (newValue < oldValue) {
                            AbToastUtil.showToast(getApplicationContext(), "新计划数量<计划数量,请重新输入!");
                            return;
                        }
                        if (newValue == oldValue) {
                            AbToastUtil.showToast(getApplicationContext(), "新计划数量=计划数量,请重新输入!");
                            return;
                        }
                        //请求网络设置计算修改数据
                        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(WorksAuditActivity.this);
                        AbRequestParams params = new AbRequestParams();
                        // Reads through the activity field; showData passes that same field as the
                        // mDetailsBean parameter.
                        final DetailsBean.WorkloadsBean workloadsBean = WorksAuditActivity.this.mDetailsBean.getWorkloads().get(falg);
                        //计划Id
                        params.put("id", workloadsBean.getId());
                        // The typed string is sent as typed, e.g. "25" stays "25", whereas
                        // updateClick sends a value with two decimals.
                        params.put("newWorkloadPlanned", editTextString);
                        UserBean userBean = Utils.readOAuth(WorksAuditActivity.this);
                        params.put("user_account", userBean.account);
                        //打印参数信息
                        for (int i = 0; i < params.getParamsList().size(); i++) {
                            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
                        }
                        mAbHttpUtil.post("https://es.works-audit.example//workload/changeWorkloadPlannedById?", params,
                                new AbStringHttpResponseListener() {

                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content, Throwable error) {
                                        LogDog.i("content=" + content);
                                        LogDog.i("statusCode=" + statusCode);
                                        LogDog.i("error=" + error.getLocalizedMessage());
                                        // This flow never opens a progress dialog, so this call
                                        // does nothing unless another request's dialog is still
                                        // held.
                                        cancelProgressDialog();
                                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String content) {
                                        LogDog.i("content=" + content);
                                        cancelProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            int code = jsonObject.getInt("code");
                                            String returnData = jsonObject.getString("dataForRtn");
                                            // Success is decided by the dataForRtn text alone;
                                            // code is logged but not checked. Any exception,
                                            // including a missing key, ends in the data-error
                                            // toast.
                                            if (returnData.equals("更新成功")) {
                                                //更新界面数据
                                                LogDog.i("计划修改成功=" + code);
                                                // Only the plan text view changes, showing the typed
                                                // value followed directly by the unit. The bean
                                                // keeps its old planned value, so a later check in
                                                // this dialog still compares against the original
                                                // plan.
                                                textView.setText(editTextString + workloadsBean.getUnit());
                                                AbToastUtil.showToast(getApplicationContext(), "计划修改成功");
                                            } else {
                                                LogDog.i("计划修改异常=" + code);
                                                AbToastUtil.showToast(getApplicationContext(), "计划修改异常");
                                            }
                                        } catch (Exception e) {
                                            LogDog.i("修改预算数据=" + e.getLocalizedMessage());
                                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                                        }
                                    }
                                });
                        // The dialog closes as soon as the request is handed off, before the reply
                        // arrives; the outcome is reported only by toast.
                        mMaterialDialog.dismiss();
                    }
                }

        );
        mMaterialDialog.show();
    }

    /**
     * 工作量总量显示,及修改计划完成量
     * 下拉框选择已完成后,将计划量修改为总完成量
     * @param workloadDone 累计完成总量
     * @param workloadReported 本次完成量
     * @param textView  计划量显示
     * @param falg  获取坐标,根据下标得到对应的ID等
     * @param spinner 对应spinner元素
     */
    public void updateClick(double workloadDone, double workloadReported, final TextView textView, final int falg, final Spinner spinner) {
        // Marks a row completed by proposing cumulative plus current as the new plan, formatted to
        // two decimals. Example: 12.5 done and 3 reported give 15.5, shown and posted as "15.50".
        // Nothing is posted unless the confirm button is pressed.
        LogDog.i("修改工作量总量");
        //计算总完成量
        double workloadTotalReported = workloadDone + workloadReported;
        //总完成量格式化
        final DecimalFormat decimalFormat = new DecimalFormat("0.00");
        // DecimalFormat "0.00" keeps exactly two decimals and at least one integer digit: 7
        // becomes "7.00" and 0.456 becomes "0.46".
        final String projectWorksFormat = decimalFormat.format(workloadTotalReported);
        LogDog.i("修改工作量总量为=" + workloadTotalReported);
        LogDog.i("修改工作量总量为=" + projectWorksFormat);
        LogDog.i("第几个" + falg + "工作量");

        // The message embeds the formatted value, so the user sees the exact string that will be
        // posted.
        final WorksMaterialDialog mMaterialDialog = new WorksMaterialDialog(this).setTitle("重要提示!")
                .setMessage("将修改工作量计划数量为:" + projectWorksFormat + ",请谨慎修改。是否确认修改？");
        mMaterialDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });
        // As in upDateUnfinished, the button in the negative slot is labelled confirm and does the
        // work.
        mMaterialDialog.setNegativeButton("确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogDog.i("点击确定了");
                        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(WorksAuditActivity.this);
                        AbRequestParams params = new AbRequestParams();
                        // The workload id is looked up by row index, so falg must still point at
                        // the same workload as when the row was built.
                        params.put("id", mDetailsBean.getWorkloads().get(falg).getId());
                        params.put("newWorkloadPlanned", projectWorksFormat);
                        UserBean userBean = Utils.readOAuth(WorksAuditActivity.this);
                        params.put("user_account", userBean.account);
                        for (int i = 0; i < params.getParamsList().size(); i++) {
                            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
                        }
                        mAbHttpUtil.post("https://es.works-audit.example//workload/changeWorkloadPlannedById?", params,
                                new AbStringHttpResponseListener() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onFinish() {

                                    }

                                    @Override
                                    public void onFailure(int statusCode, String content, Throwable error) {
                                        LogDog.i("content=" + content);
                                        LogDog.i("statusCode=" + statusCode);
                                        LogDog.i("error=" + error.getLocalizedMessage());
                                        cancelProgressDialog();
                                        AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
                                    }

                                    @Override
                                    public void onSuccess(int statusCode, String content) {
                                        LogDog.i("content=" + content);
                                        cancelProgressDialog();
                                        try {
                                            JSONObject jsonObject = new JSONObject(content);
                                            int code = jsonObject.getInt("code");
                                            String returnData = jsonObject.getString("dataForRtn");
                                            // Same success test as upDateUnfinished: only the
                                            // exact dataForRtn text counts.
                                            if (returnData.equals("更新成功")) {
                                                //更新界面数据
                                                LogDog.i("计划修改成功=" + code);
                                                DetailsBean.WorkloadsBean workloadsBean = mDetailsBean.getWorkloads().get(falg);
                                                // The formatted value is shown with the unit
                                                // directly after it and no space between them.
                                                textView.setText(projectWorksFormat + workloadsBean.getUnit());
                                                AbToastUtil.showToast(getApplicationContext(), "计划修改成功");
                                            } else {
                                                LogDog.i("计划修改异常=" + code);
                                                AbToastUtil.showToast(getApplicationContext(), "计划修改异常");
                                            }
                                        } catch (Exception e) {
                                            LogDog.i("修改预算数据=" + e.getLocalizedMessage());
                                            AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                                        }
                                    }
                                });
                        // Dismissed right after the request is handed off, before any reply.
                        mMaterialDialog.dismiss();
                    }
                });
        mMaterialDialog.show();
        // setVisi is called only in this flow, after show; upDateUnfinished never calls it.
        mMaterialDialog.setVisi(View.VISIBLE);
    }

    /**
     * 点击审核进行联网操作
     * @param view
     */
    public void processClick(View view) {
        // Single handler for the submit button: approval mode runs the validated approval through
        // sumbit, and detail mode posts an edited audit comment through upDate.
        if (isProcess) {
            sumbit();
        } else {
            upDate();//修改数据提交
        }
    }

    /**
     * 修改审核信息
     */
    private void upDate() {
        // Posts the record id, the comment text from editText and the user account. A reply whose
        // dataForRtn is the modification-success text closes the screen; any other reply shows an
        // error toast and keeps the screen open.
        LogDog.i("修改审核记录的提交");
        showProgressDialog(this, "正在加载", false);
        String url = "https://es.works-audit.example//workload/updateAuditContent?";
        UserBean userBean = Utils.readOAuth(this);
        LogDog.i("userBean=" + userBean.deptName);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // The id comes from the list item that opened this screen, not from a workload.
        AbRequestParams params = new AbRequestParams();
        //传入  Id, 审核意见
        params.put("id", String.valueOf(mProjectCheckBean.getId()));
        // The comment text is taken from editText, the field holding the history item whose edit
        // link was tapped last, or else the one inflated last.
        params.put("auditContent", editText.getText().toString());
        params.put("user_account", userBean.account);
        LogDog.i("url=" + url);
        // 打印参数
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i("修改审批参数:" + params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("提交审批" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    String dataForRtn = jsonObject.getString("dataForRtn");
                    LogDog.i("code=" + code);
                    if (dataForRtn.equals("修改成功")) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        // Closes without setting a result, unlike a successful approval.
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                    }
                } catch (JSONException e) {
                    // A malformed reply only prints a stack trace; the dialog was already
                    // dismissed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });

    }

    /**
     * 基本审核提交按钮
     */
    private void sumbit() {
        // Checks the form before asking for confirmation: one of ck1 or ck2 must be checked, and
        // ck2 also needs a comment. With ck1 and an empty comment the form passes and an empty
        // auditComment is sent. Nothing is sent until the alert's positive button calls
        // uploadInfo.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            AbToastUtil.showToast(getApplicationContext(), "请选择审批结果");
            return;
        }
        //如果选择不通过,审核意见不能为空
        if (ck2.isChecked() && et.getText().toString().isEmpty()) {
            AbToastUtil.showToast(getApplicationContext(), "请输入审批意见!");
            return;
        }

        AbDialogUtil.showAlertDialog(this, "确认操作", "确认提交审批数据吗", new AbAlertDialogFragment.AbDialogOnClickListener() {

            @Override
            public void onPositiveClick() {
                // 上传数据
                uploadInfo();
            }

            // Declining does nothing, and the form keeps its state.
            @Override
            public void onNegativeClick() {

            }
        });
    }

    /**
     * 上传网络联网,审核数据完成
     */
    private void uploadInfo() {
        // Posts the approval for the record: id, comment, auditor account and department, user
        // account and result. When the reply's dataForRtn is the approval-success text, the screen
        // returns RESUCODE to its caller and finishes.
        showProgressDialog(this, "正在加载", false);
        String url = "https://es.works-audit.example//workload/audit?";
        UserBean userBean = Utils.readOAuth(this);
        LogDog.i("userBean=" + userBean.deptName);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        //传入 工作量 Id, 审核意见,审核人,部门,审核结果
        params.put("id", String.valueOf(mProjectCheckBean.getId()));
        params.put("auditComment", et.getText().toString());
        params.put("auditor", userBean.account);
        params.put("auditorOrg", userBean.deptName);
        params.put("user_account", userBean.account);
        // Result is "1" when ck1 is checked and "0" otherwise. Because sumbit requires a checked
        // box and initCk keeps the two exclusive, otherwise means ck2 when this is reached through
        // sumbit.
        if (ck1.isChecked()) {
            LogDog.i("通过");
            params.put("auditResult", "1");
        } else {
            LogDog.i("不通过");
            params.put("auditResult", "0");
        }
        // 打印参数
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i("审批参数:" + params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("提交审批" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    String dataForRtn = jsonObject.getString("dataForRtn");
                    LogDog.i("code=" + code);
                    if (dataForRtn.equals("审批成功")) {
                        // The intent names WorksCheckActivity but serves only as result data; the
                        // caller sees result code RESUCODE.
                        Intent intent = new Intent(WorksAuditActivity.this, WorksCheckActivity.class);
                        //返回结果值
                        WorksAuditActivity.this.setResult(RESUCODE, intent);
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        finish();
                    } else {
                        // Any other dataForRtn keeps the screen open so the user can submit again.
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("error=" + error.getLocalizedMessage());
                LogDog.e("statusCode=" + statusCode);
                LogDog.e("content=" + content);
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * 初始化CheckBox,两者互斥
     */
    private void initCk() {
        // Each box unchecks the other when it becomes checked. setChecked(false) fires the other
        // box's listener with false, which does nothing, so the two listeners never loop.
        // Unchecking a box changes nothing else, so both can end up unchecked, and sumbit rejects
        // that state.
        ck1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck2.setChecked(false);
                }
            }
        });
        ck2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ck1.setChecked(false);
                }
            }
        });
    }

    /**
     * 返回按键
     * @param view
     */
    public void backClick(View view) {
        // Closes the screen without setting a result.
        finish();
    }

    /**
     * 跳转到历史审核页面
     * @param view
     */
    public void historyClick(View view) {
        // Opens AuditHistory with mDetailsBean as extra "historyBean", carrying whatever that
        // field holds at tap time.
        LogDog.i("审核历史 ");
        Intent intent = new Intent(this, AuditHistory.class);
        //将数据传递到下一个界面
        intent.putExtra("historyBean", mDetailsBean);
        startActivity(intent);
    }

    /**
     * Reuses the held dialog if there is one, and otherwise creates one with the given context.
     * Either way the cancelable flags and the message are reset before showing. All three callers
     * pass false, so neither back nor an outside touch dismisses it.
     */
    private void showProgressDialog(Context context, String message, boolean bool) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(bool);
        mProgressDialog.setCanceledOnTouchOutside(bool);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Dismisses and drops the dialog, so the next showProgressDialog builds a new one. With no
     * dialog held the call does nothing, which is the usual case in the plan-update callbacks.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
