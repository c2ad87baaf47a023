/*
 * A form that collects a vehicle-related request and posts it to a server. On creation it binds
 * the views, defaults the organization to the signed-in user's department and loads that
 * organization's plate numbers. The organization chooser dialog, the approver list and the plate
 * list each refresh their own fields from HTTP responses. A chooser result builds one
 * workload-percentage row per person. check() reads orgId, carposition, the parallel approver
 * lists and the percentage rows, then submits. Callbacks that arrive after ButterKnife.unbind see
 * null views, so the handlers that touch views test isUnbound first.
 */
package com.valtevio.jobmanage.admin;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.bigkoo.pickerview.TimePickerView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.newworkloadmanagement.NewWorkloadBean;
import com.valtevio.jobmanage.newworkloadmanagement.WorkMainBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewCarActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult to recognize the result of the person chooser.
     */
    private static final int REQUEST_CODE_CHOICE_CC = 2;
    ImageView ivReturn;
    Button btnBack;
    /**
     * Static, so the latest organization name is shared by every instance and readable from other
     * classes; it is set wherever orgName changes.
     */
    public static String teamAre2;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView label1;
    TextView spinner1;
    ImageView go1;
    TextView label3;
    Spinner spinner3;
    ImageView go3;
    LinearLayout layout;
    TextView label4;
    EditText spinner4;
    TextView label15;
    TextView spinner5;
    ImageView go6;
    TextView label6;
    TextView spinner6;
    ImageView go7;
    EditText causeEditText;
    TextView label10;
    TextView text10;
    Spinner spinner10;
    ImageView go10;
    TextView label13;
    TextView text13;
    Spinner spinner13;
    ImageView go13;
    ScrollView scroll;
    Button btnSubmit;
    String ORGID;

    private ProgressDialog mProgressDialog;
    private SharedPreferencesUtil sharedPreferencesUtil;
    private int orgId;
    private String orgName;
    private String teamAre;
    private String teamProject;
    private String teamPoint;
    private AbHttpUtil mAbHttpUtils;
    private String applytime;
    private ArrayList<FileBean> mOrgList;

    private ListView lvDept;
    private SimpleTreeAdapter<FileBean> adapterDept;
    private String idcard;
    private String support;
    /**
     * Sent as workMaintenance.orgId in check().
     */
    private int workOrgId;
    private String ORGID1;
    /**
     * Accounts of people sharing the workload, parallel to mCCNameList. Index i also matches the
     * i-th row in container; the last entry is the signed-in user.
     */
    private List<String> mCCAccountList = new ArrayList<>();
    /**
     * Display names, kept index-aligned with mCCAccountList.
     */
    private List<String> mCCNameList = new ArrayList<>();


    EditText edit10;
    LinearLayout container;
    /**
     * Mirrors the position chosen in spinner3: 0 picks a plate from the loaded list, 1 takes a
     * typed plate, 2 sends none. Its default 0 matches spinner3's initial selection.
     */
    int carposition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_car);
        // Keeps the keyboard closed when the screen opens, even though the form contains
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Binding must come before setSpinner0, because that method writes to spinner1, spinner3
        // and the other bound views.
        ButterKnife.bind(this);
        // 初始化

        setSpinner0();

    }

    /**
     * Central click dispatcher that the binder attaches to every clickable view.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.iv_return:
                finish();
                break;
            // Opens the organization tree chooser; the chosen node later replaces orgId and
            // reloads the plates.
            case R.id.spinner1:
                getOrgName();
                break;
            // Both time fields use the same picker, which writes the formatted time back into the
            // tapped view.
            case R.id.spinner5:
                showTimePickerDialog( spinner5);
                break;
            case R.id.spinner6:
                showTimePickerDialog(spinner6);
                break;
            case R.id.btn_submit:
                check();
                break;
            // Approvers are fetched on every tap, so the list reflects the current orgId.
            case R.id.text13:
                getdata2();
                break;
            // listcar stays null until the first plate response arrives and is empty when the
            // server returned no plates; in both cases only a toast is shown.
            case R.id.text10:
                if (listcar == null || listcar.size() == 0) {
                    ToastUtil.showShortToast(this, "无车辆可获取");
                    return;
                }
                // The adapter is rebuilt on each tap, so the dropdown always shows the latest
                // listcar.
                ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, listcar);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner10.setAdapter(adapter);
                spinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        text10.setText(listcar.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
                // performClick opens the hidden spinner's dropdown, and the listener copies the
                // chosen plate into text10.
                spinner10.performClick();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both lists are cleared only once a chooser result carries names and accounts, so a
        // cancelled chooser or another result keeps the earlier selection.
       if (requestCode == REQUEST_CODE_CHOICE_CC) {
            // A chooser closed without returning data leaves both lists and the rows unchanged.
            if (data == null) {
                return;
            }
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                // Names and accounts arrive as comma-joined strings whose parts correspond by
                // position.
                String[] name2 = name.split(",");
                String[] account2 = account.split(",");
                mCCAccountList.clear();
                mCCNameList.clear();
                //去重
                int overlap = 0;
                // Keeps the first occurrence of each account along with its name. For accounts
                // "a,b,a" and names "A,B,C" the lists become [a,b] and [A,B], and overlap is 1.
                for (int i = 0; i < account2.length; i++) {
                    String a = account2[i];
                    if (!mCCAccountList.contains(a)) {
                        mCCAccountList.add(a);
                        // If the names string has fewer parts than the accounts string, this index
                        // throws, and the catch below ends the method before the rows are rebuilt.
                        mCCNameList.add(name2[i]);
                    }else{
                        overlap++;
                    }
                }
                // The signed-in user is appended last, which is why setmCCAccountList gives the
                // final row the submitter label.
                mCCAccountList.add(Utils.readOAuth(this).account);
                mCCNameList.add(Utils.readOAuth(this).name);
                // Only announces that duplicates were dropped; the kept order is unaffected.
                if(overlap>0){
                    AbToastUtil.showToast(this,"已过滤重复的抄送人");
                }
                // Rebuilds the percentage rows so that the rows in container again match the list
                // indexes.
                setmCCAccountList();
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses the dialog before the window goes away, so no open dialog outlives the
        // activity.
        cancelProgressDialog();
        super.onDestroy();
        // Unbinding after super nulls the view fields, which isUnbound checks when a late response
        // arrives.
        ButterKnife.unbind(this);

    }

    /**
     * Sets the starting state from the signed-in user: the department becomes the selected
     * organization, its plates are requested, and the reason spinner is filled.
     */
    public void setSpinner0() {
        UserBean bean =Utils.readOAuth(this);
        LogDog.i("bean=" + bean.toString());
        spinner1.setText(bean.deptName);
        orgId = bean.deptId;
        orgName = bean.deptName;
        teamAre2 = orgName;
        // Starts the plate request right away; the blocking progress dialog appears during
        // startup.
        getdata4(bean.deptId);
        // Three fixed reason entries whose positions 0, 1 and 2 drive carposition and which plate
        // input is shown.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, Arrays.asList("限行", "维修", "其他"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner3.setAdapter(adapter);
        spinner3.setSelection(0);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Selecting position 1 swaps the plate chooser for free text in edit10. Position 2
                // clears text10 and disables it, so check() sends an empty plate.
                switch (position) {
                    case 0:
                        carposition = 0;
                        edit10.setVisibility(View.GONE);
                        text10.setVisibility(View.VISIBLE);
                        text10.setClickable(true);
                        break;
                    case 1:
                        carposition = 1;
                        edit10.setVisibility(View.VISIBLE);
                        text10.setVisibility(View.GONE);
                        break;
                    case 2:
                        carposition = 2;
                        edit10.setVisibility(View.GONE);
                        text10.setVisibility(View.VISIBLE);
                        text10.setClickable(false);
                        text10.setText("");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    /**
     * Reuses one dialog instance and updates its message and cancelability on each call, so nested
     * requests share a single dialog.
     */
    private void showProgressDialog(Context context, String message, boolean cancel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Butter Knife sets spinner1 to null in unbind, so a null field means the views are gone.
     */
    private boolean isUnbound() {
        return spinner1 == null; // ButterKnife.unbind ran
    }

    /**
     * Setting the field to null makes the next showProgressDialog build a new dialog rather than
     * reuse a dismissed one.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Binds a string list to a spinner with the shared item layouts and attaches the given
     * selection listener.
     */
    public void setspinner(Spinner spinner, List<String> array, AdapterView.OnItemSelectedListener listener) {
        ArrayAdapter adapter0 = new ArrayAdapter<String>(this, R.layout.simple_spinner_item, array);
        adapter0.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter0);
        spinner.setOnItemSelectedListener(listener);
    }


    /**
     * @return java.util.List<java.lang.String>
     * @context 去除重复数据
     * @params [list]
     */
    public static List<String> pastLeep1(List<String> list) {
        // Prints the input, then keeps only the first occurrence of each item in order:
        // ["a","b","a"] returns ["a","b"].
        System.out.println("list = [" + list.toString() + "]");
        List<String> newlist = new ArrayList<String>();
        Set set = new HashSet();
        for (String item : list) {
            if (set.add(item)) newlist.add(item);
        }
        return newlist;
    }


    /**
     * 获取车辆信息
     */
    private List<String> listcar;

    /**
     * Requests the plate numbers for an organization and fills listcar from rtn.data in the
     * response.
     */
    private void getdata4(int orgid) {
        AbRequestParams params = new AbRequestParams();
        params.put("account", Utils.readOAuth(this).account);
        params.put("orgId", orgid);
        // Logs each request parameter as name=value before sending.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        String url = "https://as.company.example//AndroidCarVacateController/queryPlateNumber";
        LogDog.i("url=" + url);
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                // Returns before touching views when the response arrives after the activity has
                // unbound.
                if (isUnbound()) {
                    return;
                }
                cancelProgressDialog();
                LogDog.i("获取车牌:" + content);
                try {
                    JSONObject object2 = new JSONObject(content);
                    JSONObject object1 = object2.getJSONObject("rtn");
                    JSONArray array = object1.getJSONArray("data");
                    // Shows the no-vehicle toast but still replaces listcar below, so a later tap
                    // on text10 sees an empty list and does not reuse stale plates.
                    if (array.length() == 0) {
                        ToastUtil.showShortToast(NewCarActivity.this, "无车辆可获取");
                    }
                    // A fresh list is assigned, not a cleared one, so adapters built earlier keep
                    // their old data until rebuilt.
                    listcar = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        listcar.add(array.getString(i));
                    }
                    // With no plates, the spinner keeps its previous adapter and no dropdown is
                    // opened.
                    if(array.length()==0){
                        return;
                    }
                    ArrayAdapter adapter = new ArrayAdapter<String>(NewCarActivity.this, R.layout.simple_spinner_item, listcar);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner10.setAdapter(adapter);
                    spinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            text10.setText(listcar.get(position));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                    // Opens the plate dropdown as soon as the plates load, including on startup.
                    spinner10.performClick();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // A failed request only closes the dialog, so listcar keeps its previous value.
                cancelProgressDialog();
                LogDog.i("获取车牌:" + content);
                LogDog.i("statusCode:" + statusCode);
            }
        });
    }

    /**
     * 工作审批人
     */
    List<NewWorkloadBean> list = new ArrayList<>();
    List<String> persomlist = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    List<String> list4 = new ArrayList<>();

    /**
     * Loads the approvers of the current orgId into list and persomlist, which stay index-aligned;
     * check() relies on this.
     */
    private void getdata2() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("orgid", orgId);
        params.put("user_account", Utils.readOAuth(this).account);
        // Cleared before the request, so a failed call leaves both lists empty, and check() then
        // finds no approver.
        list.clear();
        persomlist.clear();
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/loadStaffDataListForCombo?";
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                if (isUnbound()) {
                    return;
                }
                cancelProgressDialog();
                try {
                    Log.e("onSuccess2: ", content);
                    JSONObject object1 = new JSONObject(content);
                    JSONObject object2 = object1.getJSONObject("rtn");
                    JSONArray array = object2.getJSONArray("data");
                    // With no approvers, text13 is cleared so that an earlier name is not shown
                    // for the new organization.
                    if (array.length() == 0) {
                        ToastUtil.showShortToast(NewCarActivity.this, "无可获取审批人");
                        text13.setText("");
                        return;
                    }
                    // Each entry adds a bean with account and name to list and the name alone to
                    // persomlist, in the same order.
                    for (int i = 0; i < array.length(); i++) {
                        NewWorkloadBean bean = new NewWorkloadBean(0, array.getJSONObject(i).getString("USERACCOUNT"), array.getJSONObject(i).getString("STAFFNAME"));
                        list.add(bean);
                        persomlist.add(array.getJSONObject(i).getString("STAFFNAME"));
                    }
                    ArrayAdapter adapter = new ArrayAdapter<String>(NewCarActivity.this, R.layout.simple_spinner_item, persomlist);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner13.setAdapter(adapter);
                    // Opens the dropdown; the listener attached next mirrors the selected name
                    // into text13.
                    spinner13.performClick();
                    spinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            text13.setText(spinner13.getSelectedItem().toString());

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 开始执行前
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }
        });
    }



    /**
     * Fetches the user's organization data and stores its threelev value in teamAre and the static
     * teamAre2.
     */
    private void getdata() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("account", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/getOrginFomanageByAccount?";
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("获取人员信息:" + content);
                try {
                    JSONObject object1 = new JSONObject(content);
                    // getString throws JSONException if the key is missing; the catch then leaves
                    // both fields unchanged.
                    teamAre = object1.getString("threelev");
                    teamAre2 = teamAre;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }
        });
    }


    /* Http工作量  返回的结果*/
    List<WorkMainBean> workMainBeanList;

    //获取工作列表
    private void getdata1(int orgid) {
        // Requests the work-maintenance records for an organization and rebuilds workMainBeanList
        // from the top-level JSON array.
        AbRequestParams params = new AbRequestParams();
        params.put("orgId", orgid);
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "WorkControllerForAndroid/getWorkMaintenance";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("content:= " + content);
                // A new list is created on each success, so records from an earlier call are
                // dropped even if parsing fails partway.
                workMainBeanList = new ArrayList<>();
                List<String> list1;
                list1 = new ArrayList<>();
                String carrier_operator;
                String profession;
                String units;
                String workType;

                List<String> carrier_operatorArray2;
                carrier_operatorArray2 = Arrays.asList("");
                List<String> professionArray2;
                professionArray2 = Arrays.asList("");
                List<String> unitsArray2;
                unitsArray2 = Arrays.asList("");
                List<String> workTypeArray2;
                workTypeArray2 = Arrays.asList("");
                //对获取到的数据进行加工
                try {
                    JSONArray array = new JSONArray(content);
                    int len = array.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject obj = (JSONObject) array.get(i);
                        WorkMainBean bean = new WorkMainBean();
                        carrier_operator = obj.getString("carrierOperator");
                        bean.setCarrierOperator(carrier_operator);
                        list1.add(carrier_operator);

                        profession = obj.getString("profession");
                        bean.setProfession(profession);
                        units = obj.getString("units");
                        bean.setUnits(units);
                        workType = obj.getString("workType");
                        bean.setWorkType(workType);
                        bean.setOrgId(obj.getInt("orgId"));
                        workMainBeanList.add(bean);
                    }
                    pastLeep1(list1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }
        });
    }

    /**
     * Validates the form in a fixed order and stops at the first empty field with a toast. Only
     * when all checks pass does it post the collected parameters.
     */
    private void check() {
        AbRequestParams params = new AbRequestParams();
        params.put("userAccount", Utils.readOAuth(this).account);
        params.put("userName", Utils.readOAuth(this).name);
        params.put("idCard", "");

        params.put("orgid", orgId);
        params.put("orgname", orgName);
        //判断请假天数是否填写
        if (spinner4.getText() != null && !spinner4.getText().toString().isEmpty() && (!spinner4.getText().toString().equals("0"))) {
            params.put("workMaintenance.carrierOperator", spinner4.getText().toString());
        } else {
            ToastUtil.showShortToast(this, "请填写请假天数");
            return;
        }
        //判断穿梭框内容是否为空
        if (spinner5.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写开始时间");
            return;
        }
        params.put("workMaintenance.profession", spinner5.getText().toString());

        //判断穿梭框内容是否为空
        if (spinner6.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写结束时间");
            return;
        }
        params.put("workMaintenance.workType", spinner6.getText().toString());

        //判断穿梭框内容是否为空
        if (causeEditText.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写请假事由");
            return;
        }
        params.put("workMaintenance.units", causeEditText.getText().toString());

        params.put("workMaintenance.orgId", workOrgId);
        // carposition follows spinner3. Case 0 needs a plate selected in spinner10, case 1 needs
        // typed text in edit10, and case 2 sends an empty plate.
        switch (carposition) {
            case 1:
                //判断穿梭框内容是否为空
                if (edit10.getText() == null || edit10.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写工作车牌号");
                    return;
                }
                params.put("workVehicode", edit10.getText().toString());
                break;
            case 0:
                //判断穿梭框内容是否为空
                if (spinner10.getSelectedItem() == null || spinner10.getSelectedItem().toString().isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写工作车牌号");
                    return;
                }
                params.put("workVehicode", spinner10.getSelectedItem().toString());
                break;
            case 2:
                params.put("workVehicode", "");
                break;
        }


        //判断审批人是否为空
        if (spinner13.getSelectedItem() != null && !spinner13.getSelectedItem().toString().isEmpty()) {
            // The selected position indexes list, which getdata2 filled in the same order as the
            // names shown in spinner13.
            params.put("workApplyStep.auditAccount", list.get(spinner13.getSelectedItemPosition()).getKey1().toString());
        } else {
            ToastUtil.showShortToast(this, "请填写审批人");
            return;
        }
        // Percentages are scaled by 100 before summing, so two-decimal values can be compared as a
        // whole number of hundredths.
        double countProportion = 0;
        for (int i = 0; i < (mCCAccountList.size()); i++) {
            params.put("Workallperson[" + i + "].workaccount", mCCAccountList.get(i));
            try {
                // Row i in container belongs to account i because setmCCAccountList adds one row
                // per account in list order. "33.33" gives about 3332.9999999999995, so the total
                // is rounded before comparing.
                double temp = Double.valueOf(((EditText) container.getChildAt(i).findViewById(R.id.percent)).getText().toString()) * 100;
                countProportion += temp;
                params.put("Workallperson[" + i + "].workscale", temp / 100);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                ToastUtil.showShortToast(NewCarActivity.this, "请填写数字");
                return;
            }

        }
        // Rows 33.33, 33.33 and 33.34 add up to 10000 and pass. With no accounts there are no
        // rows, and the total check is skipped.
        if (mCCAccountList.size() != 0 && Math.round(countProportion) != 10000) {
            ToastUtil.showShortToast(NewCarActivity.this, "工作量相加不是百分百");
            return;
        }

        // Logs the assembled parameters; user_account is added after this loop, so it does not
        // appear in the log.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        params.put("user_account", Utils.readOAuth(this).account);
        showProgressDialog(this, "正在提交", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/insertWork?", params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                LogDog.i("statusCode=" + statusCode);
                cancelProgressDialog();
                // Success is decided by a marker text in the response body, not by the HTTP
                // status. Only then does the activity close.
                if (content.contains("成功")) {
                    ToastUtil.showShortToast(NewCarActivity.this, "提交成功");
                    finish();
                } else {
                    ToastUtil.showShortToast(NewCarActivity.this, "提交失败");
                }
            }

            // 开始执行前
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.i("content=" + content);
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("Throwable=" + error);
            }
        });
    }

    /**
     * Replaces the rows in container with one name and percentage row per entry in mCCAccountList.
     * It fills an even split and makes each row rebalance the others when edited.
     */
    private void setmCCAccountList() {
        // Removing the old rows first keeps container's child indexes aligned with the lists,
        // which check() depends on.
        container.removeAllViews();
        EditText[] views = new EditText[mCCAccountList.size()];
        for (int i = 0; i < mCCAccountList.size(); i++) {
            View viewItem = LayoutInflater.from(this).inflate(R.layout.workload2item, null,
                    false);
            TextView name = (TextView) viewItem.findViewById(R.id.tv_name);
            name.setText(mCCNameList.get(i));
            views[i] = (EditText) viewItem.findViewById(R.id.percent);
            // The last row belongs to the signed-in user, who was appended last in
            // onActivityResult.
            if (i == mCCAccountList.size() - 1) {
                TextView textView = (TextView) viewItem.findViewById(R.id.label);
                textView.setText("提交人:");
            }
            container.addView(viewItem);
        }
        double fwj = 0;
        // Two-decimal formatting; removing commas drops grouping separators so Double.valueOf can
        // parse the text back.
        NumberFormat ddf1 = NumberFormat.getNumberInstance();
        ddf1.setMaximumFractionDigits(2);
        for (int i = 0; i < views.length; i++) {
            // The last row takes whatever is left of 100 after the rounded shares. With three
            // rows, 100/3 formats to 33.33 twice, fwj becomes 66.66, and the last row gets 33.34.
            if (views.length - 1 == i) {
                double v1 = 100 - fwj;
                views[i].setText(ddf1.format(v1).replace(",", ""));
            } else {
                String s = ddf1.format(100F / views.length).replace(",", "");
                views[i].setText(s);
                fwj += Double.valueOf(s);
            }
            // Copied into a final local so the listener knows which row was edited.
            final int finalI = i;
            // 修改某一项比例后，把差额分摊到其余项，使总和保持为100
            views[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Sums all rows after rounding each to 2 decimals. An empty row makes
                    // Double.valueOf throw, and then nothing is rebalanced.
                    double fwj = 0;
                    try {
                        for (int j = 0; j < views.length; j++) {
                            fwj += Double.valueOf(ddf1.format(Double.valueOf(views[j].getText().toString())).replace(",", ""));
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // f is the amount still needed to bring the total back to 100; it is negative
                    // when the rows add up to more than 100.
                    double f = 100 - fwj;
                    // An edit in the last row spreads the difference from row 0 upward and stops
                    // at the edited row. From 33.33/33.33/33.34, typing 50 in the last row gives
                    // f=-16.66, so row 0 becomes 16.67.
                    if (finalI == views.length - 1) {
                        for (int j = 0; j < views.length; j++) {
                            double f1 = Double.valueOf(ddf1.format(Double.valueOf(views[j].getText().toString())).replace(",", "")) + f;
                            double v1;
                            // Each adjusted value is clamped to the range 0 to 100 before it is
                            // written back.
                            if (f1 >= 0 && f1 <= 100) {
                                v1 = f1;
                            } else {
                                v1 = f1 < 0 ? 0 : 100;
                            }
                            views[j].setText(ddf1.format(v1).replace(",", ""));
                            // A value strictly inside the range absorbs all of f. A value clamped
                            // to 0 carries the rest forward as f1, and a value clamped to 100
                            // lowers f by 100.
                            if (f1 > 0 && f1 < 100) {
                                f = 0;
                            } else {
                                if (v1 == 0) {
                                    f = f1;
                                } else {
                                    f = f - 100;
                                }
                            }
                            // Stops after reaching the edited row or once nothing remains to
                            // distribute.
                            if (j == finalI || f == 0) break;
                        }
                        return false;
                    }
                    // For any other row, the difference is applied starting at the next row and
                    // wrapping to 0. From 33.33/33.33/33.34, typing 80 in row 0 gives f=-46.67:
                    // row 1 drops to 0 with -13.34 left, and row 2 becomes 20.
                    for (int j = finalI + 1; ; ) {
                        if (j >= views.length) {
                            j = 0;
                        }
                        double f1 = Double.valueOf(ddf1.format(Double.valueOf(views[j].getText().toString())).replace(",", ""))
                                + f;
                        double v1;
                        if (f1 >= 0 && f1 <= 100) {
                            v1 = f1;
                        } else {
                            v1 = f1 < 0 ? 0 : 100;
                        }
                        views[j].setText(ddf1.format(v1).replace(",", ""));
                        if (f1 > 0 && f1 < 100) {
                            f = 0;
                        } else {
                            if (v1 == 0) {
                                f = f1;
                            } else {
                                f = f - 100;
                            }
                        }
                        // The walk ends when it returns to the edited row or when f reaches
                        // exactly 0, so it visits each row at most once.
                        if (j == finalI || f == 0) break;
                        j++;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Loads the department tree and, when it arrives, shows it as a chooser dialog through
     * selectDept.
     */
    public void getOrgName() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        // Fixed request parameters ask for the tree starting at department 1 without its parents.
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post("https://hr.company.example//JobManagerController/getJobManagerDeptTree", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        LogDog.i("获取组织失败" + error.getMessage());
                        AbToastUtil.showToast(NewCarActivity.this, "无法获取组织信息");
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (isUnbound()) {
                            return;
                        }
                        if (mOrgList != null) {
                            mOrgList.clear();
                        } else {
                            mOrgList = new ArrayList<>();
                        }
                        List<FileBean> list = new ArrayList<FileBean>();
                        LogDog.i("获取组织返回结果=" + content);
                        try {
                            // Each node in treeNodes becomes a FileBean built from id, parentId
                            // and name.
                            JSONArray deptArray = new JSONObject(content).getJSONArray("treeNodes");
                            for (int i = 0; i < deptArray.length(); i++) {
                                JSONObject json = deptArray.getJSONObject(i);
                                int orgid;
                                // The node with id 1 is stored as id 0, and any node whose parent
                                // is 1 gets parent 0, so department 1 and its direct children are
                                // linked through 0.
                                if (json.getInt("id") == Integer.parseInt("1")) {
                                    orgid = 0;
                                    Log.d("#######", "最上层");
                                } else {
                                    orgid = json.getInt("id");
                                }
                                int parentid;
                                if (json.getInt("parentId") == Integer.parseInt("1")) {
                                    parentid = 0;
                                } else {
                                    parentid = json.getInt("parentId");
                                    if (orgid == 0)
                                        Log.d("#######", "最上层的父id:" + String.valueOf(parentid));
                                }
                                String name = json.getString("name");
                                FileBean bean = new FileBean(orgid, parentid, name);
                                Log.d("######", "id：" + String.valueOf(json.getInt("id")));
                                Log.d("######", "name：" + json.getString("name"));
                                Log.d("######", "deptLev：" + json.getString("deptLev"));
                                Log.d("######", "parentId：" + json.getString("parentId"));
                                list.add(bean);
                            }
                            // mOrgList was emptied at the start of the callback, so each response
                            // replaces the previous tree.
                            mOrgList.addAll(list);
                            selectDept();
                        } catch (Exception e) {
                        }
                        // The dialog is closed whether parsing succeeded or not, since the catch
                        // above ignores every exception.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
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

    /**
     * 选择组织
     */
    private void selectDept() throws IllegalArgumentException,
            IllegalAccessException {
        // Builds the dialog content from a layout and binds the tree adapter to its list.
        View view = LayoutInflater.from(this).inflate(R.layout.dept, null);
        LayoutInflater.from(this).inflate(R.layout.nothing, null);
        // 初始化组织ListView
        lvDept = (ListView) view.findViewById(R.id.lv_dept_select);
        if (mOrgList == null) {
            mOrgList = new ArrayList<>();
        }
        // The adapter is built from mOrgList, so getOrgName must fill that list before calling
        // this method.
        adapterDept = new SimpleTreeAdapter<FileBean>(lvDept, this,
                mOrgList, 1);
        adapterDept
                .setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                    @Override
                    public void onClick(Node node, int position) {
                        LogDog.i("组织id=" + node.getId());
                        // A tapped node becomes the selected organization: the fields, the static
                        // teamAre2 and the label are updated together.
                        orgId = node.getId();
                        orgName = node.getName();
                        teamAre2 = orgName;
                        spinner1.setText(orgName);
                        LogDog.i("orgid=" + orgId);
                        LogDog.i("orgname=" + orgName);
                        // Plates depend on the organization, so they are reloaded for the new
                        // orgId.
                        getdata4(orgId);
                        AbDialogUtil.removeDialog(NewCarActivity.this);
                    }
                });
        lvDept.setAdapter(adapterDept);
        // Shows the tree; the dialog stays open until a node is tapped.
        AbDialogUtil.showDialog(view);
    }

    /**
     * 显示时间选择器
     */
    private void showTimePickerDialog(final TextView textView) {
        // The picker offers year, month, day, hour and minute, and the chosen Date is formatted by
        // getTime into the given view.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                new Date();
                String time = getTime(date);
                textView.setText(time);
                Log.e("onTimeSelect: ", getTime(date) + "---" + applytime);
            }
        }).setType(TimePickerView.Type.YEAR_MONTH_DAY_HOUR_MIN).build();
        // The picker opens at the current time instead of any value already shown in the field.
        pvTime.setDate(Calendar.getInstance());
        pvTime.show();
    }

    /**
     * A new SimpleDateFormat is built on each call with the pattern year-month-day and 24-hour
     * time, including seconds from the Date.
     */
    private String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(date);
    }

    private void getspinner123() {
 
    }

}
