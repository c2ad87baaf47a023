/*
 * Shows one workload record loaded from the server by id and, when opened for approval, posts an
 * approve or reject decision with an opinion. onCreate reads the type, id and MySponsorBean
 * extras, hides the approval controls for any nonzero type, and starts getdata4. getdata4's
 * callback parses the response into workBean and workloadlist1 and fills the bound views from the
 * first item. It then inflates one row for each further item and one for each helper, and in the
 * view modes it shows the stored state and remark. submit and getdata4 share one progress dialog,
 * and submit reads workBean, so a submit needs a completed load.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.bean.PowerBean;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.define_flow.MySponsorBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The view fields are package-private so that WorkloadApproval$$ViewBinder can write them; it
 * assigns all of them inside ButterKnife.bind in onCreate, before any of them is read.
 */
public class WorkloadApproval extends BaseActivity {
    CheckBox ck1;
    CheckBox ck2;
    LinearLayout ll611;
    LinearLayout ll61;
    Button btnSubmit;
    EditText edIdea;
    TextView tongguo;
    TextView butongguo;
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView tv61;
    LinearLayout infoLinearLayout;
    LinearLayout peiHeLinearLayout;
    LinearLayout ll_work_region;
    TextView tv_If;
    TextView tv_Org;
    TextView tv_Number_Title;
    TextView uPTitleTextView;
    TextView tv_class;
    TextView tv_provider;
    TextView tv_profession;
    TextView tv_work_class;
    TextView tv_unit;
    ImageView iv_work;
    TextView tv_work;
    TextView tv_car;
    TextView tv_car_number;
    TextView tv_explain;
    TextView tv_work_score;
    TextView approval_id;
    TextView approval_id_value;
    LinearLayout approval_id_parent;
    View approval_id_line;
    LinearLayout ll_station;
    TextView tv_station;
    TextView tv_power;
    LinearLayout site_parent;
    View site_line;
    TextView site_spinner;
    private List<NewWorkloadBean> list = new ArrayList<>();  //列表
    /**
     * Header of the record, created anew on each parse in getdata4; submit sends its id as workId.
     */
    private WorkLoadListBean.WorkBean workBean;
    /**
     * Items parsed from the response, in server order. Item 0 fills the main views, and each later
     * item gets its own inflated row.
     */
    private List<WorkLoadListBean> workloadlist1 = new ArrayList<>();  //列表
    /**
     * Holds at most one dialog at a time; showProgressDialog creates it lazily and
     * cancelProgressDialog sets it back to null.
     */
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtils;
    private WorkLoadListBean newWorkloadBean;
    /**
     * Intent extra "type", 0 when absent. 0 is the approval mode and any other value is read-only.
     * The value 2 combined with a sponsor state of -1 turns the submit button into a re-submit
     * button.
     */
    private int currenttype;
    /**
     * Record id from the intent, 0 when absent. It is sent to both server calls and handed on to
     * AgainWorkloadAdd2.
     */
    private int id;
    /**
     * Set only in onCreate; when true, the submit button opens AgainWorkloadAdd2 instead of
     * posting a decision.
     */
    private boolean isAgain;
    private MySponsorBean mySponsorBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newworkloadapproval);
        // Must run after setContentView, since the binder looks up each field's view in the
        // content just set.
        ButterKnife.bind(this);
        // Read before any visibility is set, because the title, the button and the check box
        // states below all depend on it.
        currenttype = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        Intent intent = getIntent();
        if (intent != null) {
            // The state check below reads this bean in every mode, whatever the type.
            mySponsorBean = (MySponsorBean) intent.getSerializableExtra("MySponsorBean");
            LogDog.i("mySponsorBean=" + mySponsorBean.toString());
        }

        if (currenttype != 0) {
            InstrumentName.setText("工作量详情");
        }
        // In any view mode the pass label, both check boxes and the submit button are hidden,
        // which leaves the record read-only.
        if (currenttype != 0) {
            tongguo.setVisibility(View.GONE);
            ck1.setVisibility(View.GONE);
            ck2.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
        }

        // Overrides the hiding above. A record with state -1 opened with type 2 shows the button
        // again with a re-submit label, and isAgain redirects its click. Type 1 with state -1, for
        // example, keeps the button hidden.
        if (mySponsorBean.getState() == -1 && currenttype == 2) {
            btnSubmit.setVisibility(View.VISIBLE);
            btnSubmit.setText("重新提交工作量");
            isAgain = true;
        }
        // Keeps the keyboard closed on entry, even though edIdea can take focus.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Approve is the default choice, so submit sends a pass unless ck2 is tapped.
        ck1.setChecked(true);
        // Starts the load last, after every widget is bound and configured, because its callback
        // writes into them.
        getdata4();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so a load or submit that is still
        // pending does not leave it attached to a destroyed activity.
        cancelProgressDialog();
        super.onDestroy();
        // Clears the fields that the binder set in onCreate.
        ButterKnife.unbind(this);
    }

    /**
     * A single click handler for every view the binder wires, told apart by id. Ids with no case
     * here, such as tv61, ll611 and ll61, do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            // ck1 and ck2 act as one two-way choice. Tapping either box checks it and unchecks the
            // other, and tapping the box that is already checked leaves it checked, so exactly one
            // box stays selected.
            case R.id.ck1:
                ck1.setChecked(true);
                ck2.setChecked(false);
                break;
            case R.id.ck2:
                ck2.setChecked(true);
                ck1.setChecked(false);
                break;
            case R.id.btn_submit:
                // In re-submit mode only the record id goes to AgainWorkloadAdd2, and this screen
                // closes. The bundle added to the intent is empty.
                if (isAgain) {
                    LogDog.i("我是重新提交了");
                    Intent intent = new Intent(this, AgainWorkloadAdd2.class);
                    intent.putExtra("id", id);
                    Bundle bundle = new Bundle();
                    intent.putExtras(bundle);
                    this.startActivity(intent);
                    this.finish();
                } else {
                    submit();
                }
                break;
            // This case only installs a new listener on uPTitleTextView, replacing the one the
            // binder set. The toggle therefore runs on the clicks that follow: a visible
            // ll_work_region is hidden and its label changes, and a hidden one is shown.
            case R.id.tv_up:
                uPTitleTextView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (ll_work_region.getVisibility() == View.VISIBLE) {
                            ll_work_region.setVisibility(View.GONE);
                            uPTitleTextView.setText("展开");
                        } else {
                            ll_work_region.setVisibility(View.VISIBLE);
                            uPTitleTextView.setText("收起");
                        }
                    }
                });
                break;
        }
    }

    /**
     * Reuses any existing dialog and only updates its message and cancel rules. A flag of false
     * makes the dialog ignore both the back key and outside taps, and both callers in this class
     * pass false.
     */
    public void showProgressDialog(Context context, String message, boolean flag) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }


    /**
     * Does nothing when no dialog exists, so the HTTP callbacks and onDestroy can call it in any
     * state. Nulling the field makes the next show build a fresh dialog for the context it is
     * given.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void submit() {
        AbRequestParams params = new AbRequestParams();
        // auditState is chosen from ck1 alone; because onViewClicked keeps exactly one box
        // checked, an unchecked ck1 means ck2.
        if (ck1.isChecked()) {
            params.put("auditState", "审批通过");
        } else {
            params.put("auditState", "审批不通过");
        }
        if (edIdea.getText() == null) {
            params.put("auditRemark", "");
        } else {
            params.put("auditRemark", edIdea.getText().toString());
        }

        // A rejection needs an opinion. With ck2 checked and empty text, the method stops with a
        // toast before any dialog is shown or request is sent, so nothing has to be undone.
        if (ck2.isChecked() && (edIdea.getText().toString() == null || edIdea.getText().toString().equals(""))) {
            Toast.makeText(this, "审批不通过需要填写审批意见", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(this, "正在提交", false);
        // workId comes from the parsed record, so this step needs getdata4 to have set workBean.
        params.put("id", id);
        params.put("workId", workBean.getId());
        params.put("user_account", Utils.readOAuth(this).account);
        params.put("source", "android");
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        // A 10000 ms timeout, the same value the load uses.
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/approveWork" + "?";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                ToastUtil.showShortToast(WorkloadApproval.this, "无法连接到服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Success is decided by a marker word in the response body, not by the HTTP
                // status. A response without that word counts as a failed approval and keeps the
                // screen open.
                if (content.contains("成功")) {
                    ToastUtil.showShortToast(WorkloadApproval.this, "审批成功");
                    finish();
                } else {
                    ToastUtil.showShortToast(WorkloadApproval.this, "审批失败");
                }
            }

            // The dialog is handled in onSuccess and onFailure, so these hooks stay empty.
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
    }


    /**
     * Fetches the record and its items from loadWorkStatisticsDataList and builds the screen from
     * them; onCreate calls it once.
     */
    private void getdata4() {
        // Emptied first, so items from an earlier call do not stack with the new ones.
        workloadlist1.clear();
        showProgressDialog(this, "正在加载", false);
        final AbRequestParams params = new AbRequestParams();
        params.put("source", "android");
        // The audit account and the user account both come from the stored login.
        params.put("auditAccount", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);

        params.put("id", id);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/loadWorkStatisticsDataList" + "?";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
                ToastUtil.showShortToast(WorkloadApproval.this, "无法连接到服务器");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                // The dialog closes before parsing, so it is gone whatever the outcome below.
                cancelProgressDialog();
                // job is null when parsing fails. The check after the try uses this to stop.
                JSONObject job = null;
                JSONArray jsonArray = null;
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // The expected shape is an rtn object holding a work object and a
                    // workMaintenanceList array. If either is missing, JSONException is thrown and
                    // control goes to the catch.
                    job = jsonObject.getJSONObject("rtn").getJSONObject("work");
                    jsonArray = jsonObject.getJSONObject("rtn").getJSONArray("workMaintenanceList");
                    JSONArray workallpersonArray = job.getJSONArray("workallperson");
                    // getString, getDouble and getInt throw on an absent key, so every field read
                    // this way is required, and one missing key abandons the rest of the parse.
                    workBean = new WorkLoadListBean.WorkBean();
                    workBean.setSupport(job.getString("support"));
                    workBean.setOrgname(job.getString("orgname"));
                    workBean.setWorkScore(job.getDouble("workScore"));
                    workBean.setWorkcehitype(job.getString("workcehitype"));
                    workBean.setWorkVehicode(job.getString("workVehicode"));
                    workBean.setWorkContent(job.getString("workContent"));
                    workBean.setBusState(job.getString("busState"));
                    workBean.setAuditRemark(job.getString("auditRemark"));
                    workBean.setId(job.getInt("id"));
                    workBean.setTaskId(job.getString("taskId"));


                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        WorkLoadListBean jr = new WorkLoadListBean();
                        JSONObject jsonObject4 = jsonArray.getJSONObject(i);
                        jr.setJobType(jsonObject4.getString("jobType"));//作业分类
                        jr.setCarrierOperator(jsonObject4.getString("carrierOperator"));//运营商
                        jr.setProfession(jsonObject4.getString("profession"));//专业

                        jr.setWorkType(jsonObject4.getString("workType"));//工作量分类
                        jr.setUnits(jsonObject4.getString("units"));//单位
                        jr.setPhotoCatalogId(jsonObject4.getString("photoCatalogId"));//图片地址
                        jr.setTaskId(jsonObject4.getString("taskId"));//任务单编号
                        jr.setWorkNumber(jsonObject4.getDouble("workNumber"));//工作量数值
                        jr.setWorkContent(jsonObject4.getString("workContent"));//工作量描述
                        jr.setScore(jsonObject4.getDouble("score"));//可得绩效分
                        // stationsName is read with optString, which gives an empty string when
                        // the key is absent instead of failing the parse.
                        jr.setStationsName(jsonObject4.optString("stationsName"));//站名

                        // sitename is copied only when present and not JSON null; otherwise the
                        // bean keeps its default value.
                        if (jsonObject4.has("sitename") && !jsonObject4.isNull("sitename")) {
                            jr.setSitename(jsonObject4.getString("sitename"));//地址名字
                        }
                        // The oil list is built only when the key exists and is not null. A null
                        // list later therefore means none was sent, and the power count is left
                        // unset in that case.
                        if (jsonObject4.has("oilStatisticalInfoList") && !jsonObject4.isNull("oilStatisticalInfoList")) {
                            JSONArray oilStatisticalInfoList = jsonObject4.getJSONArray("oilStatisticalInfoList");
                            List<PowerBean> powerBeanList = new ArrayList<>();
                            for (int j = 0; j < oilStatisticalInfoList.length(); j++) {
                                JSONObject object = oilStatisticalInfoList.getJSONObject(j);
                                PowerBean powerBean = new PowerBean();
                                powerBean.setPowerArchivesId(object.getInt("powerArchivesId"));
                                powerBean.setEngineCode(object.getString("engineCode"));
                                powerBeanList.add(powerBean);
                            }
                            jr.setOilStatisticalInfoList(powerBeanList);
                        }
                        workloadlist1.add(jr);
                    }
                    // Helpers are parsed after all the items, so a bad helper entry still leaves
                    // those items in workloadlist1.
                    int length2 = workallpersonArray.length();
                    List<WorkLoadListBean.WorkallpersonBean> beanList = new ArrayList<>();
                    for (int k = 0; k < length2; k++) {
                        WorkLoadListBean.WorkallpersonBean allpersonBean = new WorkLoadListBean.WorkallpersonBean();
                        JSONObject object = workallpersonArray.getJSONObject(k);
                        allpersonBean.setWorkaccount(object.getString("workaccount"));
                        allpersonBean.setWorkscale(object.getDouble("workscale"));
                        allpersonBean.setStaffName(object.getString("staffName"));
                        allpersonBean.setWorkpersono(object.getString("workpersono"));
                        beanList.add(allpersonBean);
                    }
                    workBean.setWorkallperson(beanList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("获取详情:" + e.getLocalizedMessage());
                    job = null;
                }
                // Covers a parse that failed, a response without "work", and a record without
                // items.
                if (job == null || workloadlist1.isEmpty()) {
                    ToastUtil.showShortToast(WorkloadApproval.this, "无审批列表");
                    return;
                }
                //拼接布局，填入数据
                int size = workloadlist1.size();
                // The record header and item 0 fill the views bound from the main layout.
                tv_If.setText(workBean.getSupport());
                tv_Org.setText(workBean.getOrgname());

                WorkLoadListBean workLoadListBean = workloadlist1.get(0);
                String workType = workLoadListBean.getWorkType();
                // Three power-generation work types show the station row with the site name and a
                // count of oil entries. With three entries, for example, the count shows 3
                // followed by a count suffix.
                if (workType.equals("基站发电") || workType.equals("基站应急发电")
                        || workType.equals("基站应急发电（超出2小时部分）")) {
                    ll_station.setVisibility(View.VISIBLE);
                    tv_station.setText(workLoadListBean.getSitename());
                    if (workLoadListBean.getOilStatisticalInfoList() != null) {
                        tv_power.setText(workLoadListBean.getOilStatisticalInfoList().size() + "条");

                    }
                }
                String units = workLoadListBean.getUnits();
                // equalsIgnoreCase returns false for null units, so a missing unit hides the site
                // row and its divider.
                boolean b1 = "站".equalsIgnoreCase(units) || "站点".equalsIgnoreCase(units);
                site_parent.setVisibility(b1 ? View.VISIBLE : View.GONE);
                site_line.setVisibility(b1 ? View.VISIBLE : View.GONE);
                site_spinner.setText(workLoadListBean.getStationsName());
                tv_class.setText(workLoadListBean.getJobType());
                tv_provider.setText(workLoadListBean.getCarrierOperator());
                tv_profession.setText(workLoadListBean.getProfession());
                tv_work_class.setText(workType);
                tv_unit.setText(workLoadListBean.getUnits());
                // The double values become text by string concatenation, so a value of 2 shows as
                // 2.0.
                tv_work.setText(workLoadListBean.getWorkNumber() + "");
                tv_work_score.setText(workLoadListBean.getScore() + "");
                tv_car.setText(workBean.getWorkcehitype());
                tv_car_number.setText(workBean.getWorkVehicode());
                tv_explain.setText(workLoadListBean.getWorkContent());
                LogDog.i("工作量描述:" + workLoadListBean.getWorkContent());

                approval_id_value.setText(workBean.getTaskId());
                // An empty or null task id hides the task id row and its line; any other value
                // shows both.
                if (TextUtils.isEmpty(workBean.getTaskId())) {
                    approval_id_parent.setVisibility(View.GONE);
                    approval_id_line.setVisibility(View.GONE);
                } else {
                    approval_id_parent.setVisibility(View.VISIBLE);
                    approval_id_line.setVisibility(View.VISIBLE);
                }
                // The preview link carries the photo catalog id as a query value. Glide and the
                // full-size viewer use this same string.
                String url = Constants.URL_SERVER + "Attachment0Controller/previewFile?catalogId=" + workLoadListBean.getPhotoCatalogId();
                LogDog.i("url=" + url);
                Glide.with(WorkloadApproval.this)
                        .load(url)
                        .into(iv_work);
                // A tap opens BigImageActivity with type 1 and the preview link as its path.
                iv_work.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent1 = new Intent(WorkloadApproval.this, BigImageActivity.class);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("path", url);
                        startActivity(intent1);
                    }
                });
                //下拉布局
                for (int i = 1; i < size; i++) {
                    // Each item after the first gets its own row. With 3 items, i takes the values
                    // 1 and 2, and those rows are titled with the numbers 2 and 3 beneath the main
                    // block.
                    WorkLoadListBean work = workloadlist1.get(i);
                    // The row is inflated without a parent and is appended to infoLinearLayout at
                    // the end of the loop.
                    final View view = LayoutInflater.from(WorkloadApproval.this)
                            .inflate(R.layout.work_load_item, null, false);
                    TextView tv_down_title = (TextView) view.findViewById(R.id.tv_title);
                    LinearLayout approval_id_parent2 = (LinearLayout) view.findViewById(R.id.approval_id_parent);
                    View approval_id_line2 = (View) view.findViewById(R.id.approval_id_line);
                    //工作量固定内容
                    TextView tv_class = (TextView) view.findViewById(R.id.spinner_class);
                    // From tv_class onward, these locals shadow the fields of the same name, so
                    // the writes below reach the row's own widgets and not the main layout's.
                    TextView tv_provider = (TextView) view.findViewById(R.id.spinner4);
                    TextView tv_pro = (TextView) view.findViewById(R.id.spinner5);
                    TextView tv_work_class = (TextView) view.findViewById(R.id.spinner6);
                    TextView tv_unit = (TextView) view.findViewById(R.id.spinner7);
                    LinearLayout ll_station = (LinearLayout) view.findViewById(R.id.ll_station);
                    TextView tv_power = (TextView) view.findViewById(R.id.tv_power);
                    TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
                    LinearLayout site_parent = (LinearLayout) view.findViewById(R.id.site_parent);
                    View site_line = (View) view.findViewById(R.id.site_line);
                    TextView site_spinner = (TextView) view.findViewById(R.id.site_spinner);

                    TextView tv_work = (TextView) view.findViewById(R.id.value8);
                    // In the row layout the description and the score use value9 and value10, ids
                    // that differ from those in the main layout.
                    TextView tv_explain = (TextView) view.findViewById(R.id.value9);
                    TextView tv_work_score = (TextView) view.findViewById(R.id.value10);
                    TextView tv_work_flow = view.findViewById(R.id.approval_id_value);
                    String workType1 = work.getWorkType();
                    if (workType1.equals("基站发电") || workType1.equals("基站应急发电")
                            || workType1.equals("基站应急发电（超出2小时部分）")) {
                        ll_station.setVisibility(View.VISIBLE);
                        tv_station.setText(work.getSitename());
                        if (work.getOilStatisticalInfoList() != null) {
                            tv_power.setText(work.getOilStatisticalInfoList().size() + "条");
                        }
                    }
                    String units1 = work.getUnits();
                    boolean b2 = "站".equalsIgnoreCase(units1) || "站点".equalsIgnoreCase(units1);
                    site_parent.setVisibility(b2 ? View.VISIBLE : View.GONE);
                    site_line.setVisibility(b2 ? View.VISIBLE : View.GONE);
                    site_spinner.setText(work.getStationsName());
                    tv_class.setText(work.getJobType());
                    tv_provider.setText(work.getCarrierOperator());
                    tv_pro.setText(work.getProfession());
                    tv_work_class.setText(work.getWorkType());
                    tv_unit.setText(work.getUnits());
                    tv_work.setText(work.getWorkNumber() + "");
                    tv_explain.setText(work.getWorkContent());
                    String taskId = work.getTaskId();
                    tv_work_flow.setText(taskId);
                    // Only the hide case is handled; a row that has a task id keeps whatever
                    // visibility the row layout declares.
                    if (TextUtils.isEmpty(taskId)) {
                        approval_id_parent2.setVisibility(View.GONE);
                        approval_id_line2.setVisibility(View.GONE);
                    }
                    tv_work_score.setText(work.getScore() + "");
                    TextView tv_up = (TextView) view.findViewById(R.id.tv_up);

                    final LinearLayout ll_work_region = (LinearLayout) view.findViewById(R.id.ll_region);
                    ImageView camera = (ImageView) view.findViewById(R.id.camera);
                    // Declared final so the click listener below captures this row's own link.
                    final String imageUrl = Constants.URL_SERVER + "Attachment0Controller/previewFile?catalogId=" + work.getPhotoCatalogId();
                    LogDog.i("imageUrl=" + imageUrl);
                    Glide.with(WorkloadApproval.this)
                            .load(imageUrl)
                            .into(camera);

                    camera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent1 = new Intent(WorkloadApproval.this, BigImageActivity.class);
                            intent1.putExtra("type", 1);
                            intent1.putExtra("path", imageUrl);
                            startActivity(intent1);
                        }
                    });

                    // Each row's label toggles only that row's own ll_work_region, captured here
                    // as a final local.
                    tv_up.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (ll_work_region.getVisibility() == View.VISIBLE) {
                                ll_work_region.setVisibility(View.GONE);
                                tv_up.setText("展开");
                            } else {
                                ll_work_region.setVisibility(View.VISIBLE);
                                tv_up.setText("收起");
                            }
                        }
                    });
                    infoLinearLayout.addView(view);
                    // Title numbering starts at 2, because item 0 is shown in the main block.
                    tv_down_title.setText("工作量信息" + (i + 1));

                    LogDog.i("WorkLoadListBean:= " + work.toString());

                }

                // Adds one row per workallperson entry to peiHeLinearLayout, in server order; an
                // empty list adds none.
                List<WorkLoadListBean.WorkallpersonBean> workallperson = workBean.getWorkallperson();
                int size2 = workallperson.size();
                LogDog.i("配合人有:" + size2);
                if (size2 > 0) {
                    //拼接布局，填入数据
                    for (int i = 0; i < size2; i++) {

                        final View view = LayoutInflater.from(WorkloadApproval.this)
                                .inflate(R.layout.workload2item, null, false);
                        WorkLoadListBean.WorkallpersonBean workallperson2 = workallperson.get(i);

                        //作业人信息
                        String workpersono = workallperson2.getWorkpersono();
                        // Only the last character of workpersono is checked, and an id ending in 0
                        // replaces that row's label text.
                        String sub = workpersono.substring(workpersono.length() - 1);
                        if (sub.equals("0")) {
                            TextView tv_name = (TextView) view.findViewById(R.id.label);
                            tv_name.setText("提交人:");
                        }
                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

                        tv_name.setText(workallperson2.getStaffName());
                        //作业人信息END
                        EditText editText = view.findViewById(R.id.percent);
                        // The field is disabled, so a share such as 0.5 from workscale is shown
                        // but cannot be edited.
                        editText.setEnabled(false);
                        editText.setText(workallperson2.getWorkscale() + "");
                        peiHeLinearLayout.addView(view);
                    }
                }
                LogDog.i("currenttype=" + currenttype);
                // The view modes show the stored result and remark instead of taking input.
                if (currenttype != 0) {
                    butongguo.setText(workBean.getBusState());
                    LogDog.i("审批结果:" + workBean.getBusState());
                    edIdea.setText(workBean.getAuditRemark());
                    try {
                        // An empty remark is replaced with a single space. Any exception from this
                        // check is logged, and the steps after it still run.
                        if (workBean.getAuditRemark().equals("")) {
                            edIdea.setText(" ");
                        }
                    } catch (Exception e) {
                        LogDog.e("审批意思:" + e.getLocalizedMessage());
                    }
                    // A record whose busState matches this value hides the submit button,
                    // including the re-submit button that onCreate may have shown.
                    if (workBean.getBusState().equals("无效")) {
                        btnSubmit.setVisibility(View.GONE);
                    }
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
