/*
 * Shows one record of a form with five photos and an approval workflow, in a mode chosen by the
 * "type" intent extra. Mode 0 builds a new record and posts it through submit, mode 1 loads one
 * with getdetail and posts a decision through approve, and modes 2 and 3 show it locked. Mode 3
 * turns into a resubmission form when the loaded record was rejected. Every request goes through
 * AbHttpUtil and shows the same shared progress dialog, which the first cancelling callback
 * closes. Photo paths reach photopath1 to photopath5 from the picker's result or from getdetail's
 * background downloads, and submit and resubmit upload them; the approver picked after
 * getpeplebyuser is kept in currentperson.
 */
package com.valtevio.jobmanage.safe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbFileUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * View fields are package-private because the binder class in this package assigns them directly,
 * so making one private would break that binding.
 */
public class SafeDetailActivity extends BaseActivity {

    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    TextView tvMingcheng;
    TextView tv11;
    LinearLayout ll11;
    TextView tvJianfan;
    TextView tv12;
    LinearLayout ll12;
    TextView tvJianshe;
    TextView tv13;
    LinearLayout ll13;
    TextView tvJdr;
    TextView tv14;
    LinearLayout ll14;
    TextView tvTime;
    TextView tv155;
    LinearLayout ll155;
    TextView tvWhz;
    TextView tv1666;
    LinearLayout ll166;
    TextView tvGuimo;
    TextView tv15;
    LinearLayout ll16;
    TextView tvLoanOrg;
    TextView tv16;
    EditText yhjil;
    LinearLayout ll177;
    TextView tvShenpi;
    TextView tv18;
    LinearLayout ll18;
    TextView tvSpyj;
    TextView tv1Spyj;
    LinearLayout ll1Spyj;
    LinearLayout ll1;
    View view;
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
    Button btnProcess;
    TextView viewsp;
    TextView tv61sp;
    CheckBox ck1sp;
    CheckBox ck2sp;
    LinearLayout ll611sp;
    LinearLayout ll61sp;
    EditText etsp;
    LinearLayout ll62sp;
    Button btnProcessSp;

    LinearLayout spuersubmit;
    /**
     * A missing extra reads as 0, so the screen falls back to the new-record flow. onViewClicked
     * and getdetail branch on this value again after onCreate.
     */
    private int type;//0:新增  1:审批  2:审批详情  3:修改提交
    /**
     * Sent as "id" by getdetail, resubmit and approve; a missing extra gives 0.
     */
    private int id; //安全交底id
    /**
     * Fetched again from getInstance before each request, each time with a 10000 ms timeout.
     */
    private AbHttpUtil mAbHttpUtils;
    /**
     * One dialog shared by all requests: showProgressDialog reuses it while it is set, and
     * cancelProgressDialog dismisses and clears it. Whichever request finishes first therefore
     * closes it, even while another is still loading.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Set only by the getUserInfo response, and getpeplebyuser sends it as "orgid". Type 2, and
     * type 3 unless the record was rejected, never call getUserInfo, so there it stays null.
     */
    private String ORGID1;
    /**
     * Read only when opening the photo picker, and there it changes the outcome only in type 3.
     */
    private boolean takephoto;
    LinearLayout ll6;
    Spinner spinner0;
    Spinner spinner1;
    TextView tongguo;
    TextView butongguo;
    RelativeLayout relative;
    LinearLayout approvehistory;
    /**
     * Created in getdetail on the calling thread, then used from that method's download thread.
     */
    private AbFileUtil abFileUtil;
    boolean isfirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.safedetaillayout);
        // Binding must come first: the view fields, including ck1 and ck2 used just after, are
        // null until this call.
        ButterKnife.bind(this);
        // ck1 and ck2 act as an exclusive pair: a click on either checks it and unchecks the
        // other. Clicking the box that is already checked leaves it checked.
        ck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck1.setChecked(true);
                ck2.setChecked(false);
            }
        });
        ck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ck2.setChecked(true);
                ck1.setChecked(false);
            }
        });
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getIntExtra("id", 0);
        // takephoto defaults to false, which in type 3 makes the photo picker open with type1 set
        // to 1.
        takephoto = getIntent().getBooleanExtra("takephoto", false);
        ll1Spyj.setVisibility(View.GONE);
        // Type 0 needs the user's org for the department field and the approver lookup. Type 1
        // needs the org name for approve(). Types 2 and 3 only load the record; getdetail loads
        // the org for a rejected type-3 record, whose resubmission needs the approver lookup.
        switch (type) {
            case 0:
                ll1Spyj.setVisibility(View.GONE);
                ll62.setVisibility(View.GONE);
                ll18.setVisibility(View.VISIBLE);
                ll61.setVisibility(View.GONE);
                InstrumentName.setText("安全交底新增");
                // newtask fills the date and the stored user's name and starts deriving the name
                // field from the station text. getUserInfo fills the department in tv13 later,
                // when its response arrives.
                newtask();
                getUserInfo();
                break;
            case 1:
                ll1Spyj.setVisibility(View.GONE);
                ll18.setVisibility(View.GONE);
                // Both requests show the shared dialog, so it can close as soon as either of them
                // cancels it, while the other is still running.
                getdetail();
                getUserInfo();
                // Only the station and record fields are locked here. setUnenable is not called,
                // so the checkboxes and opinion field keep their layout state for approve.
                tv1666.setEnabled(false);
                yhjil.setEnabled(false);
                tv1666.setEnabled(false);
                InstrumentName.setText("安全交底");
                break;
            case 2:
                ll611.setVisibility(View.VISIBLE);//审批结果
                ll18.setVisibility(View.GONE);
                btnProcess.setVisibility(View.GONE);
                tv61.setText("审批结果");
                InstrumentName.setText("安全交底");
                getdetail();
                // Type 2 stays locked, because getdetail reopens fields only for type 3.
                setUnenable();
                break;
            case 3:
                ll611.setVisibility(View.VISIBLE);//审批结果
                ll18.setVisibility(View.GONE);
                btnProcess.setVisibility(View.GONE);
                tv61.setText("审批结果");
                getdetail();
                // The lock applies at once, but getdetail's response arrives later and calls
                // setEnable when a type-3 record was rejected.
                setUnenable();
                InstrumentName.setText("安全交底");
                break;
        }
    }

    /**
     * Locks the station, record and opinion fields and makes both result checkboxes ignore clicks.
     */
    private void setUnenable() {
        tv1666.setEnabled(false);
        yhjil.setEnabled(false);
        ck1.setClickable(false);
        ck2.setClickable(false);
        et.setEnabled(false);
    }

    /**
     * Reopens only the station and record fields. The checkboxes stay unclickable and the opinion
     * field stays disabled, as in setUnenable.
     */
    private void setEnable() {
        tv1666.setEnabled(true);
        yhjil.setEnabled(true);
        ck1.setClickable(false);
        ck2.setClickable(false);
        et.setEnabled(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Department name chosen by getUserInfo and sent by approve as "orgname"; null until that
     * response arrives.
     */
    private String orgname;

    /**
     * Gives the spinner a new adapter over list and replaces its selection listener, so each call
     * drops the previous entries and callback. The closed spinner uses the app's
     * simple_spinner_item layout and the dropdown uses the platform's.
     */
    public void setspinner(Spinner mspinner, List<String> list, AdapterView.OnItemSelectedListener onItemSelectedListener) {
        final ArrayAdapter<String> townadapter = new ArrayAdapter<String>(
                this, R.layout.simple_spinner_item, list);
        townadapter
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mspinner.setAdapter(townadapter);
        mspinner.setOnItemSelectedListener(onItemSelectedListener);
    }

    /**
     * Receives the six clicks the binder routes here and branches on the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.iv_return:
                finish();
                break;
            case R.id.tv1_2:
                // The list is fixed, and the selected position indexes this same list, so tv12
                // only ever receives one of these entries.
                final List<String> types = Arrays.asList("集、家客", "线路抢修", "线路工程", "应急发电", "铁塔工程", "基站设备安装", "市电工程", "基站维护", "车辆安全交底", "杆塔作业安全技术交底");
                setspinner(spinner0, types, new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        tv12.setText(types.get(position));
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        Log.e("onNothingSelected: ", "11");
                    }
                });
                // Opens the dropdown at once, so tapping tv1_2 works as the picker trigger.
                spinner0.performClick();
                break;
            case R.id.tv1_5:
                Intent intent1 = new Intent(this, PictureCollection.class);
                intent1.putExtra("photopath1", photopath1);
                intent1.putExtra("photopath2", photopath2);
                intent1.putExtra("photopath3", photopath3);
                intent1.putExtra("photopath4", photopath4);
                intent1.putExtra("photopath5", photopath5);
                // type1 is 1 for types 1 and 2 and for type 3 without takephoto. It is 0 for type
                // 0 and for type 3 with takephoto; for example, type 3 launched with takephoto
                // true sends 0.
                if (type == 1 || type == 2) {
                    intent1.putExtra("type1", 1);
                } else if (type == 3 && !takephoto) {
                    intent1.putExtra("type1", 1);
                } else
                    intent1.putExtra("type1", 0);
                // onActivityResult matches request code 205 to read the returned paths back. The
                // five current paths go out with the launch.
                intent1.putExtra("type", 1);
                startActivityForResult(intent1, 205);
                break;
            case R.id.tv1_8://审批
                // The approver list is loaded again on every tap, and its dropdown opens when the
                // response arrives.
                getpeplebyuser();
                break;
            case R.id.btn_process:
                switch (type) {
                    case 0:
                        submit();
                        break;
                    case 1:
                        approve();
                        break;
                    default:
                        // Reached for any type other than 0 and 1. The button only carries this
                        // text after getdetail sets it for a rejected type-3 record, so in other
                        // cases a tap does nothing.
                        if (btnProcess.getText().toString().equals("重新提交"))
                            resubmit();
                        break;
                }
                break;

        }
    }

    /**
     * Local paths of the five photos, filled by onActivityResult or by getdetail's downloads and
     * read by submit and resubmit to build the upload.
     */
    String photopath1 = "";
    String photopath2 = "";
    String photopath3 = "";
    String photopath4 = "";
    /**
     * Starts null while the other four start empty; onActivityResult and resubmit both treat null
     * and empty the same way.
     */
    String photopath5;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the request code and a non-null data intent are checked, not resultCode. Any result
        // that carries data replaces all five paths, with null for keys it lacks.
        if (requestCode == 205 && data != null) {
            photopath1 = data.getExtras().getString("photopath1");
            photopath2 = data.getExtras().getString("photopath2");
            photopath3 = data.getExtras().getString("photopath3");
            photopath4 = data.getExtras().getString("photopath4");
            photopath5 = data.getExtras().getString("photopath5");
            // Counts the non-empty paths; a null path and an empty path both count as missing.
            int count = 0;
            if (!(photopath1 == null || photopath1.equals(""))) {
                count++;
            }
            if (!(photopath2 == null || photopath2.equals(""))) {
                count++;
            }
            if (!(photopath3 == null || photopath3.equals(""))) {
                count++;
            }
            if (!(photopath4 == null || photopath4.equals(""))) {
                count++;
            }
            if (!(photopath5 == null || photopath5.equals(""))) {
                count++;
            }
            // Shows the count as "(n/5)", so three filled paths give "(3/5)". submit accepts only
            // the exact text "(5/5)", so this format and that check must stay in step.
            tv15.setText("(" + count + "/" + 5 + ")");
        }
    }

    /**
     * Asks the server for the current user's organisation, sets ORGID1 from "orgid", and picks the
     * department name for tv13 and orgname.
     */
    private void getUserInfo() {
        showProgressDialog(SafeDetailActivity.this, "正在加载", false);
        AbRequestParams listParams = new AbRequestParams();
        // The stored account goes out under both "account" and "user_account".
        listParams.put("account", Utils.readOAuth(SafeDetailActivity.this).account);
        listParams.put("user_account", Utils.readOAuth(SafeDetailActivity.this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/getOrginFomanageByAccount?",
                listParams, new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        if (content != null && !content.equals("")) {
                            try {
                                Log.e("ssss", content);
                                JSONObject jsonObject = new JSONObject(content);
                                // getString throws when a key is missing, so a response lacking
                                // any of the three level names skips the orgid assignment and
                                // leaves ORGID1 unchanged. The exception is only printed.
                                String fivelev = jsonObject.getString("fivelev");
                                String fourelev = jsonObject.getString("fourelev");
                                String threelev = jsonObject.getString("threelev");
                                ORGID1 = jsonObject.getInt("orgid") + "";
                                // The most specific non-empty level wins: fivelev, then fourelev,
                                // then threelev. With fivelev empty and fourelev "A", tv13 and
                                // orgname both become "A". threelev is used even when it is empty
                                // too.
                                if (fivelev == null || "".equals(fivelev)) {
                                    if (fourelev == null || "".equals(fourelev)) {
                                        orgname = threelev;
                                        tv13.setText(threelev);
                                    } else {
                                        orgname = fourelev;
                                        tv13.setText(fourelev);
                                    }
                                } else {
                                    tv13.setText(fivelev);
                                    orgname = fivelev;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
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
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // On failure the dialog closes, but tv13, orgname and ORGID1 keep their
                        // previous values.
                        cancelProgressDialog();
                    }


                });
    }

    /**
     * The context is used only when a new dialog has to be created. An existing dialog is reused,
     * with only its message and cancel settings changed.
     */
    public void showProgressDialog(Context context, String message,
                                   boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭ProgressDialog
     */
    public void cancelProgressDialog() {
        // The null check makes repeated calls do nothing, which matters because approve cancels in
        // more than one callback. Clearing the field makes the next show build a fresh dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    /**
     * Prepares a new record: today's date in yyyy-MM-dd form, the name stored by Utils.readOAuth,
     * and a watcher that rebuilds the record name from the station text.
     */
    private void newtask() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        tv155.setText(format.format(new Date()));
        tv14.setText(Utils.readOAuth(SafeDetailActivity.this).name);
        tv1666.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whenever the station text changes, tv11 becomes that text followed directly by
                // tv14 and tv155, with no separators. Clearing the station leaves just the name
                // and the date.
                tv11.setText(s + tv14.getText().toString() + tv155.getText().toString());
            }
        });
    }

    /**
     * Account of the chosen approver, sent as "auditaccount". The spinner listener writes it
     * together with tv18, so the tv18 checks in submit and resubmit also guard this value.
     */
    String currentperson = "";

    /**
     * Loads the accounts allowed to approve for ORGID1 and opens spinner1 with their names.
     * Picking one sets tv18 and currentperson.
     */
    private void getpeplebyuser() {
        showProgressDialog(SafeDetailActivity.this, "正在加载", false);
        AbRequestParams listParams = new AbRequestParams();
        listParams.put("orgid",ORGID1);
        // The same auType value is sent by submit and resubmit.
        listParams.put("auType", "安全交底审批");
        listParams.put("user_account", Utils.readOAuth(SafeDetailActivity.this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/getApproveMan",
                listParams, new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        if (content != null && !content.equals("")) {
                            try {
                                Log.e("ssss", content);
                                JSONObject jsonObject = new JSONObject(content);
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // Both lists are cleared before refilling, so repeated taps do not
                                // pile up duplicates. They stay index-aligned: entry j of list is
                                // the name for account j of list2.
                                list.clear();
                                list2.clear();
                                for (int j = 0; j < jsonArray.length(); j++) {
                                    JSONObject object = jsonArray.getJSONObject(j);
                                    String STAFFNAME = object.getString("STAFFNAME");
                                    String USERACCOUNT = object.getString("USERACCOUNT");
                                    list2.add(USERACCOUNT);
                                    list.add(STAFFNAME);
                                }
                                // The spinner shows list, so any selected position is valid in
                                // both list and list2.
                                setspinner(spinner1, list, new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        tv18.setText(list.get(position));
                                        currentperson = list2.get(position);
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                // With no approvers only a toast appears and the dropdown stays
                                // closed. tv18 and currentperson keep their earlier values.
                                if (list2.size() == 0) {
                                    Toast.makeText(SafeDetailActivity.this, "审批人获取为空", Toast.LENGTH_SHORT).show();
                                } else
                                    spinner1.performClick();
                            } catch (JSONException e) {
                                e.printStackTrace();

                            }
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
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                    }


                });
    }

    /**
     * Parallel lists filled by getpeplebyuser: list holds display names and list2 the matching
     * accounts.
     */
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();

    /**
     * Checks the form in a fixed order, stopping at the first gap with its own toast: name,
     * department, type, person, station, photo count, record text, approver. It then posts the new
     * record with its five photos.
     */
    private void submit() {
        if (tv11.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底名称为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv13.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底部门为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv12.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底类型为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv14.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1666.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "维护站为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Depends on the text written by onActivityResult; any count other than five blocks the
        // submit.
        if (!tv15.getText().toString().equals("(5/5)")) {
            Toast.makeText(SafeDetailActivity.this, "交底照片不全", Toast.LENGTH_SHORT).show();
            return;
        }
        if (yhjil.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底情况记录未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        // "请选择" is treated the same as an empty approver.
        if (tv18.getText().toString().equals("") || tv18.getText().toString().equals("请选择")) {
            Toast.makeText(SafeDetailActivity.this, "审批人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(SafeDetailActivity.this, "正在加载", false);
        AbRequestParams listParams = new AbRequestParams();
        // The person name and both account fields come from the stored user, not from tv14.
        UserBean userBean = Utils.readOAuth(SafeDetailActivity.this);
        listParams.put("disclosureName", tv11.getText().toString());
        listParams.put("disclosureType", tv12.getText().toString());
        listParams.put("disclosureDe", tv13.getText().toString());
        listParams.put("disclosureDate", tv155.getText().toString());
        listParams.put("maintain", tv1666.getText().toString());
        listParams.put("record", yhjil.getText().toString());
        listParams.put("disclosureMan", userBean.name);
        listParams.put("auditaccount", currentperson);
        listParams.put("auType", "安全交底审批");
        listParams.put("user_account", userBean.account);
        listParams.put("disclosureAccount", userBean.account);
        // getdetail, resubmit and approve also send dataType 1.
        listParams.put("dataType", 1);
        // Each path becomes a File part of the upload. The count check above only ensures that
        // onActivityResult last saw five non-empty paths.
        File file1 = new File(photopath1);
        File file2 = new File(photopath2);
        File file3 = new File(photopath3);
        File file4 = new File(photopath4);
        File file5 = new File(photopath5);
        listParams.put("file1", file1);
        listParams.put("file2", file2);
        listParams.put("file3", file3);
        listParams.put("file4", file4);
        listParams.put("file5", file5);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/insertSafety",
                listParams, new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        if (content != null && !content.equals("")) {
                            try {
                                Log.e("ssss", content);
                                // Success is judged only by the body containing "成功", after which
                                // the screen closes. An empty body shows neither toast.
                                if (content.contains("成功")) {
                                    Toast.makeText(SafeDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(SafeDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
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
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                        Log.e("1", "onFailure: ", error);
                    }


                });
    }

    /**
     * Works like submit but posts to updateSaEx with the record's id. It does not check the type
     * field, and it checks each photo path itself.
     */
    private void resubmit() {
        if (tv11.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底名称为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv13.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底部门为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv14.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv1666.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "维护站为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The count text alone is not enough here. getdetail writes "(n/5)" from the number of
        // server entries before its background downloads have set the paths, so the paths are
        // tested too. A still-null photopath5 fails through TextUtils.isEmpty.
        if (!tv15.getText().toString().equals("(5/5)") || TextUtils.isEmpty(photopath1) || TextUtils.isEmpty(photopath2)
                || TextUtils.isEmpty(photopath3) || TextUtils.isEmpty(photopath4) || TextUtils.isEmpty(photopath5)) {
            Toast.makeText(SafeDetailActivity.this, "交底照片不全", Toast.LENGTH_SHORT).show();
            return;
        }
        if (yhjil.getText().toString().equals("")) {
            Toast.makeText(SafeDetailActivity.this, "交底情况记录未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv18.getText().toString().equals("") || tv18.getText().toString().equals("请选择")) {
            Toast.makeText(SafeDetailActivity.this, "审批人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(SafeDetailActivity.this, "正在加载", false);
        AbRequestParams listParams = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(SafeDetailActivity.this);
        listParams.put("disclosureName", tv11.getText().toString());
        listParams.put("disclosureType", tv12.getText().toString());
        listParams.put("disclosureDe", tv13.getText().toString());
        listParams.put("disclosureDate", tv155.getText().toString());
        listParams.put("maintain", tv1666.getText().toString());
        listParams.put("record", yhjil.getText().toString());
        listParams.put("disclosureMan", userBean.name);
        // id names the record loaded by getdetail, which this call updates.
        listParams.put("id", id);
        listParams.put("auditaccount", currentperson);
        listParams.put("auType", "安全交底审批");
        listParams.put("user_account", userBean.account);
        listParams.put("disclosureAccount", userBean.account);
        listParams.put("dataType", 1);
        File file1 = new File(photopath1);
        File file2 = new File(photopath2);
        File file3 = new File(photopath3);
        File file4 = new File(photopath4);
        File file5 = new File(photopath5);
        listParams.put("file1", file1);
        listParams.put("file2", file2);
        listParams.put("file3", file3);
        listParams.put("file4", file4);
        listParams.put("file5", file5);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/updateSaEx",
                listParams, new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        if (content != null && !content.equals("")) {
                            try {
                                Log.e("ssss", content);
                                if (content.contains("成功")) {
                                    Toast.makeText(SafeDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(SafeDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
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
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                        Log.e("1", "onFailure: ", error);
                    }


                });
    }

    /**
     * Directory for downloaded photos, built once per instance from the external storage root.
     */
    private String dir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "jobmanage";

    /**
     * Answers whether file resolves inside dir, using canonical paths so that ".." segments and
     * links are resolved first. The trailing separator matters: with dir ending in "jobmanage", a
     * file under "jobmanage2" does not match. If either path cannot be resolved the answer is
     * false, so nothing gets deleted.
     */
    private boolean isInsideDir(File file) {
        try {
            String base = new File(dir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * Loads the record with the given id, fills the form, builds the approval history, and
     * downloads its photos in the background. The progress dialog closes after the downloads
     * finish, when the request fails, or when the body is empty or cannot be read.
     */
    private void getdetail() {
        // The dialog opened here closes on the download path after the loop, not when the form is
        // filled.
        showProgressDialog(SafeDetailActivity.this, "正在加载", false);
        AbRequestParams listParams = new AbRequestParams();
        abFileUtil = new AbFileUtil();
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        listParams.put("dataType", 1);
        listParams.put("id", id);

        // The photo directory is created before the request so that downloads can write into it.
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/getDetails",
                listParams, new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        if (content != null && !content.equals("")) {
                            try {
                                Log.e("onSuccess1: ", content);
                                JSONObject jsonObject = new JSONObject(content);
                                // Declared final so the download thread can read it; the same
                                // array is counted again below for tv15.
                                final JSONArray fileList = jsonObject.getJSONArray("fileList");//图片
                                // Downloads run on their own thread while the code after start()
                                // fills the form, so the form can appear before any photo path is
                                // set.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i = 0; i < fileList.length(); i++) {
                                            File file = null;
                                            try {
                                                // The local file named after the server's upload
                                                // name is removed first, but only when isInsideDir
                                                // confirms it lies inside dir.
                                                file = new File(dir + File.separator + fileList.getJSONObject(i).getString("uploadfilename"));
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            if (file.exists() && isInsideDir(file)) {
                                                file.delete();
                                            }
                                            try {
                                                // Slots are matched by digit in the upload name, and
                                                // each digit is checked separately. A name
                                                // containing "1" is saved as 1.jpg with its path
                                                // stored in photopath1, and a name containing both
                                                // "1" and "3" fills two slots.
                                                if (fileList.getJSONObject(i).getString("uploadfilename").contains("1")) {

                                                    try {
                                                        // The returned local path replaces the field; the
                                                        // relationpath value is appended to the viewImg URL
                                                        // unchanged.
                                                        photopath1 = abFileUtil.downloadFile(Constants.URL_SERVER +
                                                                "/SafetyController/viewImg?path=" + fileList.getJSONObject(i).getString("relationpath"), dir + File.separator, "1.jpg");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                            try {
                                                if (fileList.getJSONObject(i).getString("uploadfilename").contains("2")) {
                                                    try {
                                                        photopath2 = abFileUtil.downloadFile(Constants.URL_SERVER +
                                                                "/SafetyController/viewImg?path=" + fileList.getJSONObject(i).getString("relationpath"), dir + File.separator, "2.jpg");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                            try {
                                                if (fileList.getJSONObject(i).getString("uploadfilename").contains("3")) {
                                                    try {
                                                        photopath3 = abFileUtil.downloadFile(Constants.URL_SERVER +
                                                                "/SafetyController/viewImg?path=" + fileList.getJSONObject(i).getString("relationpath"), dir + File.separator, "3.jpg");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                            try {
                                                if (fileList.getJSONObject(i).getString("uploadfilename").contains("4")) {
                                                    try {
                                                        photopath4 = abFileUtil.downloadFile(Constants.URL_SERVER +
                                                                "/SafetyController/viewImg?path=" + fileList.getJSONObject(i).getString("relationpath"), dir + File.separator, "4.jpg");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                            try {
                                                if (fileList.getJSONObject(i).getString("uploadfilename").contains("5")) {
                                                    try {
                                                        photopath5 = abFileUtil.downloadFile(Constants.URL_SERVER +
                                                                "/SafetyController/viewImg?path=" + fileList.getJSONObject(i).getString("relationpath"), dir + File.separator, "5.jpg");
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();

                                            }
                                        }
                                        // Runs after every entry has been tried, and closes the
                                        // dialog on the UI thread, where Android requires dialog
                                        // calls to run.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                cancelProgressDialog();

                                            }
                                        });

                                    }
                                }).start();
                                // Runs right after the thread starts, so these fields fill while
                                // downloads are still under way. A missing key throws here and the
                                // catch closes the dialog, while the thread keeps downloading.
                                JSONObject dateils = jsonObject.getJSONObject("dateils");
                                String disclosureName = dateils.getString("disclosureName");
                                tv11.setText(disclosureName);
                                String disclosureType = dateils.getString("disclosureType");
                                tv12.setText(disclosureType);
                                String disclosureDe = dateils.getString("disclosureDe");
                                tv13.setText(disclosureDe);
                                String disclosureMan = dateils.getString("disclosureMan");
                                tv14.setText(disclosureMan);
                                String disclosureDate = dateils.getString("disclosureDate");
                                tv155.setText(disclosureDate);
                                String maintain = dateils.getString("maintain");
                                tv1666.setText(maintain);
                                String auditState = dateils.getString("auditstate");
                                String record = dateils.getString("record");
                                yhjil.setText(record);
                                // Counts server entries, not finished downloads, so five entries
                                // show "(5/5)" at once.
                                tv15.setText("(" + jsonObject.getJSONArray("fileList").length() + "/5)");

                                // The audit state decides the result display. Approved hides
                                // butongguo and rejected hides tongguo, and in both cases the
                                // checkboxes are fixed and hidden.
                                if (auditState.contains("审批通过")) {
                                    ck1.setChecked(true);
                                    ck2.setChecked(false);
                                    ck1.setClickable(false);
                                    ck2.setClickable(false);
                                    ck1.setVisibility(View.GONE);
                                    ck2.setVisibility(View.GONE);
                                    butongguo.setVisibility(View.GONE);
                                } else if (auditState.contains("审批不通过")) {
                                    ck1.setChecked(false);
                                    ck2.setChecked(true);
                                    ck1.setClickable(false);
                                    ck2.setClickable(false);
                                    ck1.setVisibility(View.GONE);
                                    ck2.setVisibility(View.GONE);
                                    tongguo.setVisibility(View.GONE);
                                    // A rejected record opened in type 3 becomes editable:
                                    // setEnable reopens fields, getUserInfo runs, and ll18 with
                                    // the approver picker shows. The button gets the "重新提交" text
                                    // that onViewClicked requires before calling resubmit.
                                    if (type == 3) {
                                        setEnable();
                                        getUserInfo();
                                        btnProcess.setVisibility(View.VISIBLE);
                                        btnProcess.setText("重新提交");
                                        ll18.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (type != 1) {
                                        ck1.setChecked(false);
                                        ck2.setChecked(false);
                                        ll6.setVisibility(View.GONE);
                                    }
                                }
                                // Each step becomes one history entry appended to approvehistory,
                                // numbered from 1. getdetail runs once per onCreate, so entries
                                // are added only once.
                                JSONArray stepArray = jsonObject.getJSONArray("step");
                                if (stepArray.length() > 0) {
                                    et.setEnabled(true);
                                    for (int i = 0; i < stepArray.length(); i++) {
                                        // Inflated without a parent, so the lookups below search
                                        // only this entry's tree, not the activity's views with
                                        // the same ids.
                                        View view = LayoutInflater.from(SafeDetailActivity.this).inflate(R.layout.item_approval_history, null, false);
                                        final View visiableview = view.findViewById(R.id.ll1);
                                        TextView tv_history_title = view.findViewById(R.id.tv_history_title);
                                        tv_history_title.setText("审批历史" + (i + 1));
                                        final TextView tv1 = view.findViewById(R.id.tv1);
                                        TextView tv1_1 = view.findViewById(R.id.tv1_1);
                                        TextView tv1_2 = view.findViewById(R.id.tv1_2);
                                        TextView tv1_3 = view.findViewById(R.id.tv1_3);
                                        TextView tv1_4 = view.findViewById(R.id.tv1_4);
                                        TextView tv1_5 = view.findViewById(R.id.tv1_5);
                                        tv1_1.setText(stepArray.getJSONObject(i).getString("auditstate"));
                                        tv1_2.setText(stepArray.getJSONObject(i).getString("auditdate"));
                                        tv1_3.setText(stepArray.getJSONObject(i).getString("auditorgname"));
                                        tv1_4.setText(stepArray.getJSONObject(i).getString("auditname"));
                                        tv1_5.setText(stepArray.getJSONObject(i).getString("auditcontent"));
                                        // Tapping tv1 toggles the entry's detail block and
                                        // switches the label between "收起" and "展开".
                                        tv1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (visiableview.getVisibility() == View.GONE) {
                                                    visiableview.setVisibility(View.VISIBLE);
                                                    tv1.setText("收起");
                                                } else {
                                                    visiableview.setVisibility(View.GONE);
                                                    tv1.setText("展开");
                                                }
                                            }
                                        });
                                        approvehistory.addView(view);
                                    }
                                    // The opinion field was enabled for the history; outside type
                                    // 1 it is locked again and the result block is hidden.
                                    if (type != 1) {
                                        et.setEnabled(false);
                                        ll6.setVisibility(View.GONE);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A malformed body closes the dialog here. If the thread had
                                // already started, its later cancel does nothing once the field is
                                // null.
                                cancelProgressDialog();
                            }

                        } else {
                            cancelProgressDialog();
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
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // This is the only place the dialog closes when the detail request fails.
                        // A success with bad JSON or an empty body closes it in onSuccess.
                        cancelProgressDialog();
                        Log.e("11", "onFailure: ", error);
                    }
                });
    }

    /**
     * Posts the decision on the loaded record: a checked ck1 sends approved, anything else sends
     * rejected.
     */
    private void approve() {
        // An opinion is required unless ck1 is checked. ck2 with empty text shows "请输入审批意见", while
        // ck1 with empty text passes and sends an empty opinion.
        if (et.getText().toString().equals("")&&!ck1.isChecked()) {
            Toast.makeText(SafeDetailActivity.this, "请输入审批意见", Toast.LENGTH_SHORT).show();
            return;
        }
        // With neither box checked the method stops here; the ck1 and ck2 listeners keep at most
        // one of them checked.
        if (ck1.isChecked() || ck2.isChecked()) {
        } else {
            Toast.makeText(SafeDetailActivity.this, "请选择审批结果", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(SafeDetailActivity.this, "正在提交", false);
        AbRequestParams listParams = new AbRequestParams();
        if (ck1.isChecked()) {
            listParams.put("auditstate", "审批通过");
        } else {
            listParams.put("auditstate", "审批不通过");
        }
        listParams.put("auditcontent", et.getText().toString());
        listParams.put("id", id + "");
        listParams.put("dataType", "1");
        UserBean userBean = Utils.readOAuth(SafeDetailActivity.this);
        listParams.put("auditaccount", userBean.account + "");
        // If getUserInfo has not answered yet, orgname is null and the concatenation sends the
        // text "null".
        listParams.put("orgname", orgname + "");
        listParams.put("auditname", userBean.name + "");
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/approve",
                listParams, new AbStringHttpResponseListener() {
                    // 获取数据成功会调用这里
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        if (content != null && !content.equals("")) {
                            try {
                                Log.e("ssss", content);
                                if (content.contains("成功")) {
                                    Toast.makeText(SafeDetailActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(SafeDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                        }
                    }

                    // 开始执行前
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                        // Cancelling here as well as in onSuccess and onFailure does no harm,
                        // since cancelProgressDialog does nothing once the field is null.
                        cancelProgressDialog();
                    }

                    // 失败，调用
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                    }


                });
    }


}
