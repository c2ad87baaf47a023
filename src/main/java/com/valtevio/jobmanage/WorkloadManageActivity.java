/*
 * Records one workload entry for the logged-in worker. Choosing a work type fills a chain of
 * dependent spinners, either four fault levels or three inspection levels, and each choice posts
 * the chosen upper levels to the server to fill the next list. Choosing the last level looks up
 * that entry's id and puts it in tvId, which btnSubClick sends as v_id after checkInput passes. On
 * create the stored login supplies the account, and getAreaByDeptId fills the region and project
 * fields. All requests share one progress dialog field, and the list fields back the spinner
 * adapters, so every change to a list is followed by notifyDataSetChanged.
 */
package com.valtevio.jobmanage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DateTimePickerDialog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One listener serves all eight spinners; onItemSelected tells them apart by the id of the parent
 * view.
 */
public class WorkloadManageActivity extends BaseActivity implements AdapterView.OnItemSelectedListener {

    /**
     * Annotated fields are bound to layout views by id, and a click attribute names the handler
     * method in this class for that view.
     */
    @AbIocView(id = R.id.tv_worker_account)
    TextView tvWorkerNum;
    @AbIocView(id = R.id.tv_area)
    TextView tvArea;
    @AbIocView(id = R.id.tv_dept)
    TextView tvDept;
    @AbIocView(id = R.id.sp_work_type)
    Spinner spWorkType;
    /**
     * Holds the id of the chosen last-level entry (fault sub-category or inspection parameter); it
     * is cleared whenever a higher level changes and is submitted as v_id.
     */
    @AbIocView(id = R.id.tv_id, click = "tvIdClick")
    TextView tvId;
    /**
     * Despite the name this is the count input; checkInput only accepts a whole number from 1 to
     * 100000.
     */
    @AbIocView(id = R.id.et_count)
    EditText tvCount;
    @AbIocView(id = R.id.et_remark)
    EditText etRemark;
    @AbIocView(click = "tvTimeClick", id = R.id.tv_time)
    TextView tvTime;
    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "btnSubClick", id = R.id.btn_submit)
    Button btnSub;
    @AbIocView(click = "btnCheckClick", id = R.id.btn_check)
    Button btnCheck;
    private LinearLayout ll;// 故障线性布局
    private Spinner spMajor1, spFault, spFault1, spFault2;// 故障专业，分类，大类，小类
    private LinearLayout ll2;// 巡检线性布局
    private Spinner spMajor2, spServer, spServerParameter;// 巡检专业，服务分类，服务参数
    /**
     * Index 0 is the placeholder that checkInput rejects; resetControl selects position 0 to
     * return to it.
     */
    private String[] workType = {"请选择", "故障", "巡检"};// 工作类型
    private ArrayList<String> majors1 = new ArrayList<>();// 故障专业
    private ArrayList<String> faults = new ArrayList<>();// 故障分类
    private ArrayList<String> faultA = new ArrayList<>();// 故障大类
    private ArrayList<String> faultB = new ArrayList<>();// 故障小类
    /**
     * Runs alongside faultB but has no placeholder, so its positions are off by one from the
     * spinner's positions. The sub-category's id is therefore found by matching its name, not its
     * position.
     */
    private ArrayList<Map<String, Object>> faultB2 = new ArrayList<>();

    /**
     * Each adapter wraps its list directly, so the lists are changed in place and the matching
     * adapter is notified afterwards.
     */
    private ArrayAdapter<String> adapter1, adapter2, adapter3, adapter4;// 故障下拉框适配器
    private ArrayList<String> majors2 = new ArrayList<>();// 巡检专业
    private ArrayList<String> pollingServer = new ArrayList<>();// 巡检服务分类
    private ArrayList<String> serverParameter = new ArrayList<>();// 巡检服务参数
    /**
     * Same role as faultB2 for inspection parameters: each map holds the trimmed parameter text
     * and its id, with no placeholder entry.
     */
    private ArrayList<Map<String, Object>> serverParameter2 = new ArrayList<>();// 存放巡检服务参数和id
    private ArrayAdapter<String> adapter5, adapter6, adapter7;// 巡检下拉框适配器

    /**
     * Reassigned through getInstance before each request rather than created once.
     */
    private AbHttpUtil mAbHttpUtil;
    /**
     * Shared by every request; showProgressDialog reuses it while it exists, and
     * cancelProgressDialog dismisses it and sets it back to null.
     */
    private ProgressDialog mProgressDialog;// 进度条

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView, or the lookups there would find no views.
        setAbContentView(R.layout.copy_activity_add_workload);
        findView();
        // The work type spinner gets its fixed three-item list here; the other spinners start
        // empty in findView.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.simple_spinner_item, workType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spWorkType.setAdapter(adapter);
        // Position 0 is the placeholder, which matches neither branch in onItemSelected, so the
        // first selection only clears tvId.
        spWorkType.setOnItemSelectedListener(this);
        // With no stored login the account, region and project stay empty, and checkInput then
        // stops submission at the account check.
        UserBean userBean = Utils.readOAuth(this);
        if (userBean != null) {
            tvWorkerNum.setText(userBean.account + "");// 员工账号
            getAreaByDeptId(String.valueOf(userBean.deptId));// 根据人员所属部门id获取所在项目部和所在大区
        }

    }

    /**
     * Binds both groups of cascade spinners and connects each one to its empty list. The lists
     * stay empty until a work type is chosen, so only the visible group ever gets data.
     */
    private void findView() {
        ll = findViewById(R.id.ll_fault);
        spMajor1 = findViewById(R.id.sp_major1);
        spFault = findViewById(R.id.sp_fault);
        spFault1 = findViewById(R.id.sp_fault_a);
        spFault2 = findViewById(R.id.sp_fault_b);

        ll2 = findViewById(R.id.ll_polling);
        spMajor2 = findViewById(R.id.sp_major2);
        spServer = findViewById(R.id.sp_polling_server);
        spServerParameter = findViewById(R.id.sp_server_parameter);

        adapter1 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, majors1);
        adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMajor1.setAdapter(adapter1);

        adapter2 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, faults);
        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFault.setAdapter(adapter2);

        adapter3 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, faultA);
        adapter3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFault1.setAdapter(adapter3);

        adapter4 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, faultB);
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spFault2.setAdapter(adapter4);

        adapter5 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, majors2);
        adapter5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spMajor2.setAdapter(adapter5);

        adapter6 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, pollingServer);
        adapter6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spServer.setAdapter(adapter6);

        adapter7 = new ArrayAdapter<>(this, R.layout.simple_spinner_item, serverParameter);
        adapter7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spServerParameter.setAdapter(adapter7);

        spMajor1.setOnItemSelectedListener(this);
        spMajor2.setOnItemSelectedListener(this);
        spFault.setOnItemSelectedListener(this);
        spFault1.setOnItemSelectedListener(this);
        spFault2.setOnItemSelectedListener(this);
        spServer.setOnItemSelectedListener(this);
        spServerParameter.setOnItemSelectedListener(this);
    }

    /**
     * 标题点击事件：返回按钮
     */
    public void btnBackClick(View view) {
        finish();
    }

    /**
     * 提交时间：显示日期和时间选择对话框
     */
    public void tvTimeClick(View view) {
        // The picker opens at the current time.
        Long valueDate = new Date().getTime();
        DateTimePickerDialog dateTimePickerDialog =
                new DateTimePickerDialog(this, valueDate);
        dateTimePickerDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {
            @Override
            public void OnDateTimeSet(AlertDialog dialog, long data) {
                // The chosen millisecond value is formatted once, and that text is both passed to
                // the check and shown.
                SimpleDateFormat sdf = new SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss");
                String dateStr = sdf.format(new Date(data));
                // When Utils.checkDateOver2 rejects the text, the field keeps its earlier value
                // and a toast says the time cannot be later than now.
                if (Utils.checkDateOver2(dateStr)) {
                    tvTime.setText(dateStr + "");// 显示选择的时间
                } else {
                    AbToastUtil.showToast(WorkloadManageActivity.this, "选择时间不能大于当前时间!");
                }
                // The dialog is closed in both branches, so after a rejected time the user must
                // open the picker again.
                dialog.dismiss();
            }

            @Override
            public void clearTime() {

            }
        });
        dateTimePickerDialog.show();
    }

    /**
     * 提交事件：提交表单
     */
    public void btnSubClick(View view) {
        // checkInput shows its own toast on failure, so nothing more is needed when it returns
        // false.
        if (checkInput()) {// 提交内容验证
            showProgressDialog(this, "正在提交", false);
            mAbHttpUtil = AbHttpUtil.getInstance(this);
            AbRequestParams params = new AbRequestParams();
            params.put("userAccount", tvWorkerNum.getText().toString().trim());// 员工账号
            params.put("teamAre", tvArea.getText().toString().trim());// 所属大区
            params.put("teamProject", tvDept.getText().toString().trim());// 所属项目部
            // Sends the label text, "故障" or "巡检", not the spinner position.
            params.put("workType", spWorkType.getSelectedItem().toString().trim());// 工作类型
            // v_id is whatever the last-level selection wrote into tvId.
            params.put("v_id", tvId.getText().toString().trim());// 故障或巡检参数
            params.put("numberA", tvCount.getText().toString().trim());// 数量
            params.put("reMark", etRemark.getText().toString().trim());// 备注
            // Reads the stored login again instead of the account text shown on screen.
            params.put("user_account", Utils.readOAuth(this).account);
            // 10000 ms timeout, the same value used by every request here.
            mAbHttpUtil.setTimeout(10000);
            mAbHttpUtil.post(Constants.URL_SERVER + "/DailyAndroidController/insertData", params, new AbStringHttpResponseListener() {

                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {

                }

                @Override
                public void onFailure(int statusCode, String content,
                                      Throwable error) {
                    // A failure only closes the dialog; the form keeps its contents, so the user
                    // can press submit again.
                    cancelProgressDialog();
                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    cancelProgressDialog();
                    Log.e("提交: " , content);
                    try {
                        // Expects an object with a message key. "成功" resets the form and "失败"
                        // shows a toast; any other message shows nothing. A body that cannot be
                        // parsed, or has no message key, reaches the catch.
                        JSONObject object = new JSONObject(content);
                        String message = object.getString("message");
                        if (message.equals("成功")) {
                            AbToastUtil.showToast(getApplicationContext(), "提交成功");
                            resetControl();
                        } else if (message.equals("失败")) {
                            AbToastUtil.showToast(getApplicationContext(), "无法提交");
                        }
                    } catch (Exception e) {
                        AbToastUtil.showToast(getApplicationContext(), "提交返回数据异常");
                    }
                }
            });
        }
    }

    /**
     * 重置大部分控件
     */
    private void resetControl() {
        tvId.setText("");
        tvCount.setText("");
        majors1.clear();
        majors2.clear();
        faults.clear();
        faultA.clear();
        faultB.clear();
        faultB2.clear();

        tvTime.setText("");
        etRemark.setText("");
        pollingServer.clear();
        serverParameter.clear();
        serverParameter2.clear();

        // After a submit the selection was a real work type, so moving back to the placeholder
        // triggers onItemSelected, which only clears tvId.
        spWorkType.setSelection(0);
        // Without these notifications the spinners would still show entries from the cleared
        // lists.
        adapter1.notifyDataSetChanged();
        adapter2.notifyDataSetChanged();
        adapter3.notifyDataSetChanged();
        adapter4.notifyDataSetChanged();
        adapter5.notifyDataSetChanged();
        adapter6.notifyDataSetChanged();
        adapter7.notifyDataSetChanged();
    }

    /**
     * 提交内容验证
     *
     * @return 验证结果
     */
    private boolean checkInput() {
        if (TextUtils.isEmpty(tvWorkerNum.getText().toString().trim())) {
            AbToastUtil.showToast(getApplicationContext(), "无法获取员工账号，请重新登录");
            return false;
        }
        if (TextUtils.isEmpty(tvArea.getText().toString().trim())) {
            AbToastUtil.showToast(getApplicationContext(), "所属大区为空");
            return false;
        }
        if (TextUtils.isEmpty(tvDept.getText().toString().trim())) {
            AbToastUtil.showToast(getApplicationContext(), "所属项目部为空");
            return false;
        }
        if (spWorkType.getSelectedItem().toString().trim().equals("请选择")) {
            AbToastUtil.showToast(getApplicationContext(), "请选择工作类型");
            return false;
        }
        if (spWorkType.getSelectedItem().toString().trim().equals("故障")) {
            // getSelectedItem is null when the list is empty, for example when its request failed
            // or has not returned yet.
            if (spMajor1.getSelectedItem() == null
                    || TextUtils.isEmpty(spMajor1.getSelectedItem().toString().trim())
                    || spMajor1.getSelectedItem().toString().trim().equals("请选择")) {
                AbToastUtil.showToast(getApplicationContext(), "请选择专业");
                return false;
            }
            if (spFault.getSelectedItem() == null
                    || TextUtils.isEmpty(spFault.getSelectedItem().toString().trim())
                    || spFault.getSelectedItem().toString().trim().equals("请选择")) {
                AbToastUtil.showToast(getApplicationContext(), "请选择故障分类");
                return false;
            }
            if (spFault1.getSelectedItem() == null
                    || TextUtils.isEmpty(spFault1.getSelectedItem().toString().trim())
                    || spFault1.getSelectedItem().toString().trim().equals("请选择")) {
                AbToastUtil.showToast(getApplicationContext(), "请选择故障大类");
                return false;
            }
            if (spFault2.getSelectedItem() == null
                    || TextUtils.isEmpty(spFault2.getSelectedItem().toString().trim())
                    || spFault2.getSelectedItem().toString().trim().equals("请选择")) {
                AbToastUtil.showToast(getApplicationContext(), "请选择故障小类");
                return false;
            }
        } else if (spWorkType.getSelectedItem().toString().trim().equals("巡检")) {
            if (spMajor2.getSelectedItem() == null
                    || TextUtils.isEmpty(spMajor2.getSelectedItem().toString().trim())
                    || spMajor2.getSelectedItem().toString().trim().equals("请选择")) {
                AbToastUtil.showToast(getApplicationContext(), "请选择专业");
                return false;
            }
            if (spServer.getSelectedItem() == null
                    || TextUtils.isEmpty(spServer.getSelectedItem().toString().trim())
                    || spServer.getSelectedItem().toString().trim().equals("请选择")) {
                AbToastUtil.showToast(getApplicationContext(), "请选巡检服务");
                return false;
            }
            if (spServerParameter.getSelectedItem() == null
                    || TextUtils.isEmpty(spServerParameter.getSelectedItem().toString().trim())
                    || spServerParameter.getSelectedItem().toString().trim().equals("请选择")) {
                AbToastUtil.showToast(getApplicationContext(), "请选巡检服务参数");
                return false;
            }
        }
        // A blank count fails here, before any parsing.
        if (TextUtils.isEmpty(tvCount.getText().toString().trim())) {
            AbToastUtil.showToast(getApplicationContext(), "请填写数量");
            return false;
        } else {
            if (!TextUtils.isEmpty(tvCount.getText().toString().trim())) {
                try {
                    // Integer.valueOf throws for text such as "1.5", "abc" or "99999999999" (above
                    // int range); the catch below turns that into the same toast.
                    int day1 = Integer.valueOf(tvCount.getText().toString().trim());
                    // Worked range: "0" is rejected by the lower check, "100000" passes, and
                    // "100001" is rejected here.
                    if (day1 > 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "数量填写不符合规范");
                        return false;
                    } else {
                        if (day1 <= 0) {
                            AbToastUtil.showToast(getApplicationContext(), "数量填写不符合规范");
                            return false;
                        }
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "数量填写不符合规范");
                    return false;
                }
            }
        }
        // A non-empty remark decides the result through isCheck, which shows its own toast when it
        // returns false.
        if (!TextUtils.isEmpty(etRemark.getText().toString().trim())) {
            return isCheck(etRemark.getText().toString().trim());
        } else {
            return true;
        }
    }

    /**
     * 查看按钮点击事件：打开工作量查看页面
     */
    public void btnCheckClick(View view) {
        // Opens the view page without extras.
        Intent intent = new Intent(this, WorkloadCheckActivity.class);
        startActivity(intent);
    }

    /**
     * Changing any upper level first clears tvId and every lower list, then fetches the next
     * level. This means an id from an earlier chain cannot be submitted after a higher choice
     * changes. A blank or placeholder choice clears without fetching.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.sp_work_type:
                // Cleared for every work type choice, the placeholder included.
                tvId.setText("");
                // Without a stored login nothing is fetched, and checkInput asks the user to log in.
                if (Utils.readOAuth(this) == null) break;
                // Shows the fault group, hides the inspection group and empties all fault lists
                // before asking for the top level.
                if (spWorkType.getSelectedItem().toString().trim().equals("故障")) {
                    showProgressDialog(this, "正在检索专业", false);
                    ll.setVisibility(View.VISIBLE);
                    ll2.setVisibility(View.GONE);
                    majors1.clear();
                    faults.clear();
                    faultA.clear();
                    faultB.clear();
                    faultB2.clear();
                    // Notifying before the request keeps the spinners empty while the reply is
                    // pending.
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    adapter3.notifyDataSetChanged();
                    adapter4.notifyDataSetChanged();
                    mAbHttpUtil = AbHttpUtil.getInstance(this);
                    AbRequestParams params = new AbRequestParams();
                    // All lower levels are sent empty; the reply entries are read for profession,
                    // which gives the top fault list.
                    params.put("workType", "故障");
                    params.put("profession", "");// 专业
                    params.put("faultClass", "");// 故障分类
                    params.put("faultA", "");
                    params.put("faultB", "");
                    params.put("user_account", Utils.readOAuth(WorkloadManageActivity.this).account);
                    mAbHttpUtil.setTimeout(10000);
                    // URL_QUERY_ID serves every fault level; which level comes back depends on
                    // which parameters are filled.
                    mAbHttpUtil.post(Constants.URL_SERVER+Constants.URL_QUERY_ID, params, new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            Log.e("故障1: " , content);
                            cancelProgressDialog();
                            try {
                                JSONObject object = new JSONObject(content);
                                JSONArray array = object.getJSONArray("dataForRtn");// 返回的json数组
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = (JSONObject) array.get(i);
                                    majors1.add(j.getString("profession").trim());
                                }
                                // The placeholder goes in after the loop. For example, two
                                // returned majors A and B give ["请选择", A, B], and the spinner
                                // starts on the placeholder.
                                majors1.add(0, "请选择");
                                adapter1.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });

                } else if (spWorkType.getSelectedItem().toString().trim().equals("巡检")) {
                    // Shows the inspection group, hides the fault group and empties the inspection
                    // lists before asking for the top level.
                    showProgressDialog(this, "正在检索专业", false);
                    ll.setVisibility(View.GONE);
                    ll2.setVisibility(View.VISIBLE);
                    majors2.clear();
                    pollingServer.clear();
                    serverParameter.clear();
                    serverParameter2.clear();
                    adapter5.notifyDataSetChanged();
                    adapter6.notifyDataSetChanged();
                    adapter7.notifyDataSetChanged();
                    mAbHttpUtil = AbHttpUtil.getInstance(this);
                    AbRequestParams params = new AbRequestParams();
                    params.put("workType", "巡检");
                    params.put("profession", "");// 专业
                    params.put("pollinServer", "");// 巡检服务分类
                    params.put("serverParameter", "");// 巡检服务参数
                    params.put("user_account", Utils.readOAuth(WorkloadManageActivity.this).account);
                    mAbHttpUtil.setTimeout(10000);
                    Log.e("xxx", "111");
                    // URL_QUERY_ID2 serves every inspection level, following the same pattern as
                    // the fault levels.
                    mAbHttpUtil.post(Constants.URL_SERVER+Constants.URL_QUERY_ID2, params, new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            cancelProgressDialog();
                            Log.e("巡检1: " , content);
                            try {
                                JSONObject object = new JSONObject(content);
                                JSONArray array = object.getJSONArray("dataForRtn");// 返回的json数组
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = (JSONObject) array.get(i);
                                    majors2.add(j.getString("profession"));
                                }
                                // Same placeholder rule as the fault majors.
                                majors2.add(0, "请选择");
                                adapter5.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                break;
            // A new major makes all three lower fault levels stale, so they are emptied before the
            // fault categories are fetched.
            case R.id.sp_major1:// 专业
                tvId.setText("");
                faults.clear();
                faultA.clear();
                faultB.clear();
                faultB2.clear();
                adapter2.notifyDataSetChanged();
                adapter3.notifyDataSetChanged();
                adapter4.notifyDataSetChanged();
                String s = spMajor1.getSelectedItem().toString().trim();
                if (!TextUtils.isEmpty(s) && !s.equals("请选择")) {
                    showProgressDialog(this, "正在检索故障分类", false);
                    mAbHttpUtil = AbHttpUtil.getInstance(this);
                    AbRequestParams params = new AbRequestParams();
                    params.put("workType", "故障");
                    // Only the work type, the major and the account are sent; the reply is read
                    // for faultClass.
                    params.put("profession", s);// 专业
                    params.put("user_account", Utils.readOAuth(WorkloadManageActivity.this).account);
                    mAbHttpUtil.setTimeout(10000);
                    mAbHttpUtil.post(Constants.URL_SERVER+Constants.URL_QUERY_ID, params, new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            cancelProgressDialog();
                            Log.e("故障2: " , content);
                            try {
                                JSONObject object = new JSONObject(content);
                                JSONArray array = object.getJSONArray("dataForRtn");// 返回的json数组
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = (JSONObject) array.get(i);
                                    faults.add(j.getString("faultClass").trim());
                                }
                                faults.add(0, "请选择");
                                adapter2.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                break;
            // A new category empties both lower levels, then asks for main categories using the
            // chosen major and category, with the lower levels sent blank.
            case R.id.sp_fault:// 故障分类
                tvId.setText("");
                faultA.clear();
                faultB.clear();
                faultB2.clear();
                adapter3.notifyDataSetChanged();
                adapter4.notifyDataSetChanged();
                String s1 = spFault.getSelectedItem().toString().trim();
                if (!TextUtils.isEmpty(s1) && !s1.equals("请选择")) {
                    showProgressDialog(this, "正在检索故障大类", false);
                    mAbHttpUtil = AbHttpUtil.getInstance(this);
                    AbRequestParams params = new AbRequestParams();
                    params.put("workType", "故障");
                    params.put("profession", spMajor1.getSelectedItem().toString().trim());// 专业
                    params.put("faultClass", spFault.getSelectedItem().toString().trim());// 故障分类
                    params.put("faultA", "");
                    params.put("faultB", "");
                    params.put("user_account", Utils.readOAuth(WorkloadManageActivity.this).account);
                    mAbHttpUtil.setTimeout(10000);
                    mAbHttpUtil.post(Constants.URL_SERVER+Constants.URL_QUERY_ID, params, new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            cancelProgressDialog();
                            Log.e("故障3: " , content);
                            try {
                                JSONObject object = new JSONObject(content);
                                JSONArray array = object.getJSONArray("dataForRtn");// 返回的json数组
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = (JSONObject) array.get(i);
                                    // Each entry's faultA field becomes one choice; names are
                                    // trimmed so later requests send them without spaces.
                                    faultA.add(j.getString("faultA").trim());
                                }
                                faultA.add(0, "请选择");
                                adapter3.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                break;
            // Sends the three chosen levels. Each reply entry carries a sub-category name and its
            // id, which fill the display list and the id lookup list together.
            case R.id.sp_fault_a:// 故障大类
                tvId.setText("");
                faultB.clear();
                faultB2.clear();
                adapter4.notifyDataSetChanged();
                String s2 = spFault1.getSelectedItem().toString().trim();
                if (!TextUtils.isEmpty(s2) && !s2.equals("请选择")) {
                    showProgressDialog(this, "正在检索故障小类", false);
                    mAbHttpUtil = AbHttpUtil.getInstance(this);
                    AbRequestParams params = new AbRequestParams();
                    params.put("workType", "故障");
                    params.put("profession", spMajor1.getSelectedItem().toString().trim());// 专业
                    params.put("faultClass", spFault.getSelectedItem().toString().trim());// 故障分类
                    params.put("faultA", spFault1.getSelectedItem().toString().trim());// 故障大类
                    params.put("faultB", "");
                    mAbHttpUtil.setTimeout(10000);
                    mAbHttpUtil.post(Constants.URL_SERVER+Constants.URL_QUERY_ID, params, new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            cancelProgressDialog();
                            Log.e("故障4: " , content);
                            try {
                                JSONObject object = new JSONObject(content);
                                JSONArray array = object.getJSONArray("dataForRtn");// 返回的json数组
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = array.getJSONObject(i);
                                    String fault = j.getString("faultB");
                                    // An empty name becomes "无" so the entry can still be picked
                                    // and passes checkInput. The same text goes into the map so
                                    // the name lookup still matches it.
                                    if (TextUtils.isEmpty(fault))
                                        fault = "无";
                                    faultB.add(fault.trim());
                                    Map<String, Object> map = new HashMap<>();
                                    // getInt throws when id is missing or not a number; the catch
                                    // then drops the remaining entries.
                                    map.put("id", j.getInt("id"));
                                    map.put("faultB", fault.trim());
                                    faultB2.add(map);
                                }
                                // Only the display list gets the placeholder; faultB2 keeps one
                                // map per returned entry.
                                faultB.add(0, "请选择");

                                adapter4.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                break;
            // Last level: finds the selected name in faultB2 and copies its id. The loop does not
            // stop at the first match, so with entries ("X", 3) and ("X", 7) tvId ends up as "7".
            // Going back to the placeholder leaves the earlier id in place, but checkInput rejects
            // the placeholder anyway.
            case R.id.sp_fault_b:// 故障小类
                if (spFault2.getSelectedItem() != null
                        && !TextUtils.isEmpty(spFault2.getSelectedItem().toString().trim())
                        && !spFault2.getSelectedItem().toString().trim().equals("请选择")) {
                    for (int i = 0, length = faultB2.size(); i < length; i++) {
                        if (spFault2.getSelectedItem().toString().trim().equals(faultB2.get(i)
                                .get("faultB"))) {
                            // The id is stored as an Integer, and adding "" turns it into its
                            // decimal text.
                            tvId.setText(faultB2.get(i).get("id") + "");
                        }
                    }
                }
                break;
            // A new service category empties the parameter level and asks for parameters with the
            // chosen major and category. This level shows no progress dialog, so its onFailure has
            // nothing to close.
            case R.id.sp_polling_server:// 巡检服务分类
                tvId.setText("");
                serverParameter.clear();
                serverParameter2.clear();
                adapter7.notifyDataSetChanged();
                String s3 = spServer.getSelectedItem().toString().trim();
                if (!TextUtils.isEmpty(s3) && !s3.equals("请选择")) {
                    mAbHttpUtil = AbHttpUtil.getInstance(this);
                    AbRequestParams params = new AbRequestParams();
                    params.put("workType", "巡检");
                    params.put("profession", spMajor2.getSelectedItem().toString().trim());// 专业
                    params.put("pollinServer", spServer.getSelectedItem().toString().trim());// 巡检服务分类
                    params.put("serverParameter", "");// 巡检服务参数
                    params.put("user_account", Utils.readOAuth(WorkloadManageActivity.this).account);
                    mAbHttpUtil.setTimeout(10000);
                    mAbHttpUtil.post(Constants.URL_SERVER+Constants.URL_QUERY_ID2, params, new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            Log.e("巡检3: " , content);
                            try {
                                JSONObject object = new JSONObject(content);
                                JSONArray array = object.getJSONArray("dataForRtn");// 返回的json数组
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = (JSONObject) array.get(i);
                                    String server = j.getString("serverParameter");
                                    if (TextUtils.isEmpty(server))
                                        server = "无";
                                    // The display list keeps the text as returned while the map
                                    // stores it trimmed. The lookup at sp_server_parameter trims
                                    // the selected text, so the two still match when the reply has
                                    // surrounding spaces.
                                    serverParameter.add(server);
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("serverParameter", server.trim());
                                    map.put("id", j.getInt("id"));
                                    serverParameter2.add(map);
                                }
                                serverParameter.add(0, "请选择");
                                adapter7.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                break;
            // Last inspection level: copies the id of the matching parameter into tvId. As with
            // the fault level, the last of several equal names wins.
            case R.id.sp_server_parameter:// 巡检服务参数
                if (spServerParameter.getSelectedItem() != null
                        && !TextUtils.isEmpty(spServerParameter.getSelectedItem().toString().trim())
                        && !spServerParameter.getSelectedItem().toString().trim().equals("请选择")) {
                    for (int i = 0, length = serverParameter2.size(); i < length; i++) {
                        if (serverParameter2.get(i).get("serverParameter")
                                .equals(spServerParameter.getSelectedItem().toString().trim())) {
                            tvId.setText(serverParameter2.get(i).get("id") + "");
                        }
                    }
                }
                break;
            // A new inspection major empties the service and parameter levels, then asks for
            // service categories, which are read from the pollinServer field.
            case R.id.sp_major2:// 专业
                tvId.setText("");
                pollingServer.clear();
                serverParameter.clear();
                serverParameter2.clear();
                adapter6.notifyDataSetChanged();
                adapter7.notifyDataSetChanged();
                String s4 = spMajor2.getSelectedItem().toString().trim();
                if (!TextUtils.isEmpty(s4) && !s4.equals("请选择")) {
                    showProgressDialog(this, "正在检索服务分类", false);
                    mAbHttpUtil = AbHttpUtil.getInstance(this);
                    AbRequestParams params = new AbRequestParams();
                    params.put("workType", "巡检");
                    params.put("profession", spMajor2.getSelectedItem().toString().trim());// 专业
                    params.put("pollinServer", "");// 巡检服务分类
                    params.put("serverParameter", "");// 巡检服务参数
                    params.put("user_account", Utils.readOAuth(WorkloadManageActivity.this).account);
                    mAbHttpUtil.setTimeout(10000);
                    mAbHttpUtil.post(Constants.URL_SERVER+Constants.URL_QUERY_ID2, params, new AbStringHttpResponseListener() {

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onFinish() {

                        }

                        @Override
                        public void onFailure(int statusCode, String content,
                                              Throwable error) {
                            cancelProgressDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, String content) {
                            cancelProgressDialog();
                            Log.e("巡检2: " , content);
                            try {
                                JSONObject object = new JSONObject(content);
                                JSONArray array = object.getJSONArray("dataForRtn");// 返回的json数组
                                int length = array.length();
                                for (int i = 0; i < length; i++) {
                                    JSONObject j = (JSONObject) array.get(i);
                                    pollingServer.add(j.getString("pollinServer"));
                                }
                                // Same placeholder rule as the other levels: it is inserted at
                                // index 0 after the returned entries.
                                pollingServer.add(0, "请选择");
                                adapter6.notifyDataSetChanged();
                            } catch (Exception e) {

                            }
                        }
                    });
                }
                break;
            // Reached by any spinner not handled above; nothing is done.
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        Log.d("###", "hhhhhhhhhhhhhhhhhhhhhhhhh");
    }

    /**
     * 根据人员所属部门id，获取项目部和大区
     *
     * @param deptid 部门id
     */
    private void getAreaByDeptId(String deptid) {
        showProgressDialog(this, "正在查询所在大区和项目部", false);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("deptid", deptid);
        // Only called from onCreate after a stored login was found, so readOAuth is not null on
        // that path.
        params.put("user_account", Utils.readOAuth(WorkloadManageActivity.this).account);
        mAbHttpUtil.setTimeout(10000);
        // This request uses a fixed address rather than one built from Constants.URL_SERVER.
        mAbHttpUtil.post("https://hr.example/JobManagerController2/selectdq?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                Log.e("大区和所属项目部: " , content);
                try {
                    JSONObject object = new JSONObject(content);
                    JSONArray array = object.getJSONArray("list");// 返回的json数组
                    int length = array.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject j = array.getJSONObject(i);
                        String deptlev = j.getString("deptlev");// 部门级别，项目部或大区
                        if (!TextUtils.isEmpty(deptlev) && deptlev.contains("项目部"))// 项目部名称
                            tvDept.setText(j.getString("deptname") + "");
                        if (!TextUtils.isEmpty(deptlev) && deptlev.contains("大区"))// 大区名称
                            tvArea.setText(j.getString("deptname") + "");
                    }
                } catch (Exception e) {
                    // A parse error is only logged, so fields already set by earlier entries keep
                    // their values.
                    Log.d("###", "");
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A failure is logged and the dialog closed; region and project stay empty.
                Log.e("大区和所属项目部: " , "shibai" + content);
                cancelProgressDialog();
            }
        });
    }

    /**
     * Returns false and shows a toast if the remark contains any character from the class, which
     * covers common ASCII punctuation (the period included) and several full-width symbols. find()
     * searches the whole text, so one such character anywhere is enough: "ok." is rejected, while
     * "ok,", "备注-1" and "a_b" pass because comma, hyphen and underscore are not in the class.
     */
    private boolean isCheck(String str) {
        Pattern p = Pattern.compile("[`~!@#$%^&*+=|{}':;'()\\[\\].<>/?~@#￥%……&*（）——+|{}【】‘”“]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            AbToastUtil.showToast(WorkloadManageActivity.this, "备注中包含非法字符!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * An existing dialog is reused and only its message is replaced. When two requests overlap
     * they share this dialog, and the first callback to run cancelProgressDialog closes it.
     */
    private void showProgressDialog(Context context, String message, boolean isCancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // Every caller passes false, so back and outside taps cannot close the dialog; only the
        // request callbacks do.
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Setting the field to null makes the next showProgressDialog build a new dialog; calling this
     * with no dialog does nothing.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
