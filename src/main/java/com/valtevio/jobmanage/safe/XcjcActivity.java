/*
 * Shows an on-site check record as a form and moves it through creation, approval and
 * resubmission, with the mode taken from the integer type extra in onCreate. New records get the
 * user's org from getUserInfo, an approver from getpeplebyuser via spinner1, and five photo paths
 * from PictureCollection via onActivityResult, which also writes the "(n/5)" count into tv15.
 * Existing records are loaded by getdetail, which fills the form, downloads photos on background
 * threads and builds the approval history. submit, resubmit and approve validate the form and post
 * it, and every request shares one progress dialog that its callback dismisses.
 */
package com.valtevio.jobmanage.safe;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XcjcActivity extends BaseActivity {

    /**
     * These view fields are assigned by XcjcActivity$$ViewBinder, so they stay package-private;
     * they are null until ButterKnife.bind runs in onCreate.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView tvMingcheng;
    TextView tv10;
    LinearLayout ll10;
    TextView tvJianfan;
    TextView tv11;
    LinearLayout ll11;
    TextView tvJianshe;
    TextView tv12;
    LinearLayout ll12;
    TextView tvXmly;
    TextView tv13;
    LinearLayout ll13;
    TextView tvGuimo;
    TextView tv14;
    LinearLayout ll14;
    TextView tvLoanOrg;
    TextView tv15;
    LinearLayout ll15;
    TextView tvXmzq;
    TextView tv16;
    LinearLayout ll16;
    TextView tv17;
    EditText yhjil;
    LinearLayout ll110;
    LinearLayout ll1;
    TextView tv61;
    CheckBox ck1;
    CheckBox ck2;
    EditText et;
    LinearLayout ll611;
    LinearLayout ll61;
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
    LinearLayout ll6;
    TextView tvShenpi;
    TextView tv18;
    Spinner spinner1;
    LinearLayout ll18;
    TextView tvMingcheng0;
    TextView tongguo;
    TextView butongguo;
    EditText jcqkjl;
    View view;
    LinearLayout approvehistory;
    /**
     * Fetched again from AbHttpUtil.getInstance before every request, and each request sets the
     * timeout to 10000 on it before posting.
     */
    private AbHttpUtil mAbHttpUtils;
    /**
     * One dialog shared by all requests: showProgressDialog creates it when needed and
     * cancelProgressDialog dismisses and drops it. When two requests overlap, as getdetail and
     * getUserInfo do in type 1, the first reply to arrive closes it.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Screen mode from the intent, default 0. 0 creates a record, 1 approves one, 2 shows one
     * read-only with tv61 relabelled, and 3 shows details and may switch to resubmission when the
     * record was rejected.
     */
    private int type;
    /**
     * Record id from the intent, 0 if absent. It is sent to getDetails, updateSaEx and approve,
     * and is not used when creating a record.
     */
    private int id;
    /**
     * Org id as text. It is set only by getUserInfo's reply and sent by getpeplebyuser; until that
     * reply arrives it is null.
     */
    private String ORGID1;
    /**
     * Read from the intent. It only matters for type 3, where false opens the photo screen with
     * type1 1 and true opens it with type1 0.
     */
    private boolean takephoto;
    /**
     * Local paths of the five photos, filled either from the photo screen's result or by
     * getdetail's download threads. A null or empty path counts as missing both in the counter and
     * in photoMissing.
     */
    String photopath1, photopath2, photopath3, photopath4, photopath5;
    /**
     * Folder under the external storage root where getdetail deletes stale copies and saves
     * downloaded photos as 1.jpg to 5.jpg.
     */
    private String dir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "jobmanage";
    /**
     * Created in getdetail and shared by all of its download threads.
     */
    private AbFileUtil abFileUtil;
    /**
     * Org name chosen by getUserInfo and sent with an approval; it stays null if that reply never
     * arrives.
     */
    private String orgname;
    /**
     * list holds approver names and list2 the matching accounts at the same index, so one spinner
     * position picks both.
     */
    List<String> list = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    /**
     * Account of the chosen approver, sent as auditaccount by submit and resubmit; it stays empty
     * until a spinner selection is made.
     */
    String currentperson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every field's view in it
        // and fails on the first missing id.
        setContentView(R.layout.xcjclayout);
        ButterKnife.bind(this);

        // These two listeners make the pair act like radio buttons. The checkbox has already
        // toggled itself when onClick runs, so forcing it back to checked means a click on a
        // checked box leaves it checked, while the other box is cleared.
        ck1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ck1.setChecked(true);
                ck2.setChecked(false);
            }
        });
        ck2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ck2.setChecked(true);
                ck1.setChecked(false);
            }
        });
        // getExtras is read directly, so the starting intent must carry extras; type and id fall
        // back to 0 when their keys are absent.
        takephoto = getIntent().getBooleanExtra("takephoto", false);
        type = getIntent().getExtras().getInt("type", 0);
        id = getIntent().getExtras().getInt("id", 0);
        // Creation mode: hides the approval rows, pre-fills the inspector and date, and fetches
        // the user's org, which later supplies ORGID1 for the approver lookup.
        if (type == 0) {//新增
            ll61.setVisibility(View.GONE);
            ll62.setVisibility(View.GONE);
            newtask();
            getUserInfo();
            InstrumentName.setText("现场检查新增");
        } else if (type == 2) {
            // Read-only mode: the action button and approver row are hidden, getdetail fills the
            // fields asynchronously, and setUnenable locks the remaining inputs.
            tv61.setText("审批意见");
            yhjil.setEnabled(false);
            jcqkjl.setEnabled(false);
            btnProcess.setVisibility(View.GONE);
            ll18.setVisibility(View.GONE);
            getdetail();
            setUnenable();
        } else if (type == 1) {
            // Approval mode: the record fields stay locked but the button stays visible for
            // approve. getUserInfo runs here too because approve sends orgname.
            ll18.setVisibility(View.GONE);
            yhjil.setEnabled(false);
            jcqkjl.setEnabled(false);
            getdetail();
            tv14.setEnabled(false);
            yhjil.setEnabled(false);
            jcqkjl.setEnabled(false);
            getUserInfo();
        } else if (type == 3) {//详情
            // Detail mode starts locked with the button hidden. getdetail may unlock the record
            // fields and show the button again if the record comes back rejected.
            ll18.setVisibility(View.GONE);
            btnProcess.setVisibility(View.GONE);
            tv61.setText("审批结果");
            getdetail();
            setUnenable();
            InstrumentName.setText("现场检查");
        }
    }

    /**
     * Locks every input the form uses, including both decision checkboxes and the opinion field.
     */
    private void setUnenable() {
        tv14.setEnabled(false);
        yhjil.setEnabled(false);
        jcqkjl.setEnabled(false);
        ck1.setClickable(false);
        ck2.setClickable(false);
        et.setEnabled(false);
    }

    /**
     * Used only when a rejected record is reopened for resubmission: the record fields become
     * editable again while the decision checkboxes and opinion field stay locked.
     */
    private void setEnable() {
        tv14.setEnabled(true);
        yhjil.setEnabled(true);
        jcqkjl.setEnabled(true);
        ck1.setClickable(false);
        ck2.setClickable(false);
        et.setEnabled(false);
    }

    /**
     * True if any of the five paths is null or empty. resubmit uses it because in detail mode tv15
     * shows the server's file count, not how many downloads have set a path.
     */
    private boolean photoMissing() {
        for (String p : new String[]{photopath1, photopath2, photopath3, photopath4, photopath5}) {
            if (p == null || p.equals("")) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 205 is handled, which is the photo screen started from onViewClicked.
        // A null data intent, as when that screen returns without a result, leaves the paths and
        // the counter as they were.
        switch (requestCode) {
            case 205:
                if (data != null) {
                    // All five paths are replaced from the result extras, so a key missing from
                    // the result resets that photo to null.
                    photopath1 = data.getExtras().getString("photopath1");
                    photopath2 = data.getExtras().getString("photopath2");
                    photopath3 = data.getExtras().getString("photopath3");
                    photopath4 = data.getExtras().getString("photopath4");
                    photopath5 = data.getExtras().getString("photopath5");
                    // Counts the non-empty paths into tv15. For example, three set paths and two
                    // null give "(3/5)", which submit then rejects because only "(5/5)" passes.
                    int num = 0;
                    if (photopath1 != null && !photopath1.equals("")) {
                        num++;
                    }
                    if (photopath2 != null && !photopath2.equals("")) {
                        num++;
                    }
                    if (photopath3 != null && !photopath3.equals("")) {
                        num++;
                    }
                    if (photopath4 != null && !photopath4.equals("")) {
                        num++;
                    }
                    if (photopath5 != null && !photopath5.equals("")) {
                        num++;
                    }
                    tv15.setText("(" + num + "/5)");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Single click handler for the five views that the binder gives listeners; any other id does
     * nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_process:
                // type 0 submits a new record and type 1 approves one. For other types the button
                // only acts once getdetail has given it the resubmit caption.
                if (type == 0) {
                    submit();
                } else if (type == 1) {
                    approve();
                } else {
                    if (btnProcess.getText().toString().equals("重新提交")) {
                        resubmit();
                    }
                }
                break;
            case R.id.iv_return:
                finish();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv1_8:
                getpeplebyuser();
                break;
            case R.id.tv1_5:
                // Hands the current paths to the photo screen so it can show what is already
                // chosen; the result comes back with request code 205.
                Intent intent = new Intent(this, PictureCollection.class);
                intent.putExtra("photopath1", photopath1);
                intent.putExtra("photopath2", photopath2);
                intent.putExtra("photopath3", photopath3);
                intent.putExtra("photopath4", photopath4);
                intent.putExtra("photopath5", photopath5);
                intent.putExtra("type", 2);
                // type1 is 1 when approving, when viewing read-only, or in detail mode without
                // takephoto. It is 0 otherwise, which covers new records and type 3 opened with
                // takephoto.
                if (type == 1 || type == 2) {
                    intent.putExtra("type1", 1);
                } else if (type == 3 && !takephoto) {
                    intent.putExtra("type1", 1);
                } else {
                    intent.putExtra("type1", 0);
                }
                startActivityForResult(intent, 205);
                break;
        }
    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(Context context, String message, boolean isCancel) {
        // Reuses the existing dialog if one is still held, only updating its message and cancel
        // flags, so the context argument matters only when a new dialog is created.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancel);
        mProgressDialog.setCanceledOnTouchOutside(isCancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度框Dialog
     */
    public void cancelProgressDialog() {
        // Dropping the reference after dismiss makes the next showProgressDialog build a fresh
        // dialog; calling this when none is held does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Fetches the current user's org and fills tv11, orgname and ORGID1 from the reply. Nothing is
     * retried on failure, so those stay unset.
     */
    private void getUserInfo() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        // The same account from the saved login is sent under both parameter names.
        params.put("account", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/getOrginFomanageByAccount?", params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // A null or empty body is ignored apart from closing the dialog.
                if (content != null && !content.equals("")) {
                    try {
                        Log.e("ssss", content);
                        JSONObject jsonObject = new JSONObject(content);//先整个解析的JSON对象
                        // getString throws if a key is absent, and the exception is caught below,
                        // so a reply without these keys leaves ORGID1, orgname and tv11 untouched.
                        String fivelev = jsonObject.getString("fivelev");
                        String fourelev = jsonObject.getString("fourelev");
                        String threelev = jsonObject.getString("threelev");
                        // getInt also throws when orgid is missing or not numeric; concatenating
                        // with an empty string stores the number as text for the approver lookup.
                        ORGID1 = jsonObject.getInt("orgid") + "";
                        // Takes the most specific non-empty level. With fivelev empty and fourelev
                        // "B", orgname and tv11 become "B"; if both are empty, threelev is used
                        // even when it is empty too.
                        if (fivelev != null && !"".equals(fivelev)) {
                            tv11.setText(fivelev);
                            orgname = fivelev;
                        } else if (fourelev != null && !"".equals(fourelev)) {
                            orgname = fourelev;
                            tv11.setText(fourelev);
                        } else {
                            orgname = threelev;
                            tv11.setText(threelev);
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

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On failure only the dialog is closed; the org fields keep their previous values.
                cancelProgressDialog();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Looks up approvers for ORGID1 and, if any come back, fills spinner1 and opens its drop-down
     * so the user can pick one.
     */
    private void getpeplebyuser() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("orgid", ORGID1);
        // auType is a fixed category string. submit and resubmit send the same value, so the
        // approver list and the stored record use one category.
        params.put("auType", "安全交底审批");
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/getApproveMan", params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (content != null && !content.equals("")) {
                    try {
                        Log.e("ssss", content);
                        JSONObject jsonObject = new JSONObject(content);//先整个解析的JSON对象
                        JSONArray arr = jsonObject.getJSONArray("list");
                        // Both lists are cleared before refilling, so repeated taps replace the
                        // entries rather than append to them, and names and accounts stay aligned
                        // by index.
                        list.clear();
                        list2.clear();
                        for (int i = 0; i < arr.length(); i++) {
                            // Each entry must have both keys. A missing key throws and aborts the
                            // loop, leaving the lists partly filled and the spinner unchanged.
                            String staffname = arr.getJSONObject(i).getString("STAFFNAME");
                            String userAccount = arr.getJSONObject(i).getString("USERACCOUNT");

                            list2.add(userAccount);
                            list.add(staffname);
                        }
                        // The selection callback copies the chosen name into tv18, which submit
                        // checks, and the matching account into currentperson, which is posted as
                        // the approver.
                        setspinner(spinner1, list, new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                tv18.setText(list.get(i));
                                currentperson = list2.get(i);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        // With no approvers only a message is shown and the drop-down stays
                        // closed; performClick on a non-empty spinner opens its list as a tap
                        // would.
                        if (list2.size() == 0) {
                            Toast.makeText(XcjcActivity.this, "审批人获取为空", Toast.LENGTH_SHORT).show();
                        } else {
                            spinner1.performClick();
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

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Installs a new adapter over lists together with the given listener. The app's own item
     * layout is used for the closed spinner and the platform layout for the drop-down rows.
     */
    public void setspinner(Spinner spinner, List<String> lists, AdapterView.OnItemSelectedListener OnItemSelectedListener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.simple_spinner_item, lists);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(OnItemSelectedListener);
    }

    /**
     * Validates a new record in a fixed order, stopping with a message at the first failed check,
     * then posts the fields and the five photo files to insertSafety. The screen closes only on a
     * reply that contains the success marker.
     */
    private void submit() {
        if (tv10.getText().toString().equals("")) {
            Toast.makeText(this, "检查名称为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv11.getText().toString().equals("")) {
            Toast.makeText(this, "检查部门为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The approver text also fails when it still reads the literal "请选择", which counts here
        // the same as empty.
        if (tv18.getText().toString().equals("") || tv18.getText().toString().equals("请选择")) {
            Toast.makeText(this, "审批人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv12.getText().toString().equals("")) {
            Toast.makeText(this, "检查人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv14.getText().toString().equals("")) {
            Toast.makeText(this, "维护站为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Photo completeness is judged only from tv15's text, which onActivityResult sets;
        // anything other than exactly "(5/5)" stops here.
        if (!tv15.getText().toString().equals("(5/5)")) {
            Toast.makeText(this, "交底照片不全", Toast.LENGTH_SHORT).show();
            return;
        }
        if (yhjil.getText().toString().equals("")) {
            Toast.makeText(this, "安全隐患未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        if (jcqkjl.getText().toString().equals("")) {
            Toast.makeText(this, "检查情况未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is not cancellable, so the user waits for the reply or the timeout.
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        params.put("examineName", tv10.getText().toString());
        params.put("examineDe", tv11.getText().toString());
        params.put("examineDate", tv13.getText().toString());
        params.put("maintain", tv14.getText().toString());
        params.put("record", yhjil.getText().toString());
        params.put("examineMan", userBean.name);
        params.put("examineAccount", userBean.account);
        params.put("auType", "安全交底审批");
        params.put("user_account", userBean.account);
        params.put("auditaccount", currentperson);
        // yhjil's text is sent twice, as record and as dangerRecord.
        params.put("dangerRecord", yhjil.getText().toString());
        params.put("examineRecord", jcqkjl.getText().toString());
        // dataType 2 goes with every call to these endpoints, including getDetails and approve.
        params.put("dataType", 2);
        // Each photo goes up as a File part named file1 to file5, built from the stored path as it
        // stands.
        File file1 = new File(photopath1);
        File file2 = new File(photopath2);
        File file3 = new File(photopath3);
        File file4 = new File(photopath4);
        File file5 = new File(photopath5);
        params.put("file1", file1);
        params.put("file2", file2);
        params.put("file3", file3);
        params.put("file4", file4);
        params.put("file5", file5);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/insertSafety", params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (content != null && !content.equals("")) {
                    try {
                        Log.e("ssss", content);
                        // Success is decided by the reply containing "成功" anywhere, not by the
                        // status code. Any other non-empty reply shows the failure message and
                        // keeps the screen open.
                        if (content.contains("成功")) {
                            Toast.makeText(XcjcActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(XcjcActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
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

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // A transport failure only closes the dialog and logs the error; the form stays as
                // entered for another try.
                cancelProgressDialog();
                error.printStackTrace();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Runs the same checks and sends the same fields as submit, for a rejected record reopened in
     * detail mode. It adds the record id and posts to updateSaEx instead.
     */
    private void resubmit() {
        if (tv10.getText().toString().equals("")) {
            Toast.makeText(this, "检查名称为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv11.getText().toString().equals("")) {
            Toast.makeText(this, "检查部门为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv18.getText().toString().equals("") || tv18.getText().toString().equals("请选择")) {
            Toast.makeText(this, "审批人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv12.getText().toString().equals("")) {
            Toast.makeText(this, "检查人为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (tv14.getText().toString().equals("")) {
            Toast.makeText(this, "维护站为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Here tv15 can read "(5/5)" from the server's file count before getdetail's download
        // threads have set every path, so photoMissing also requires all five paths to be set.
        if (!tv15.getText().toString().equals("(5/5)") || photoMissing()) {
            Toast.makeText(this, "交底照片不全", Toast.LENGTH_SHORT).show();
            return;
        }
        if (yhjil.getText().toString().equals("")) {
            Toast.makeText(this, "安全隐患未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        if (jcqkjl.getText().toString().equals("")) {
            Toast.makeText(this, "检查情况未填写", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        params.put("examineName", tv10.getText().toString());
        params.put("examineDe", tv11.getText().toString());
        Log.e("resubmit: ", id + "");
        // id tells the server which record to update; it comes from the intent.
        params.put("id", id);
        params.put("examineDate", tv13.getText().toString());
        params.put("maintain", tv14.getText().toString());
        params.put("record", yhjil.getText().toString());
        params.put("examineMan", userBean.name);
        params.put("examineAccount", userBean.account);
        params.put("auType", "安全交底审批");
        params.put("user_account", userBean.account);
        // currentperson is the approver picked again through tv1_8, whose row getdetail shows
        // again for this case.
        params.put("auditaccount", currentperson);
        params.put("dangerRecord", yhjil.getText().toString());
        params.put("examineRecord", jcqkjl.getText().toString());
        params.put("dataType", 2);
        File file1 = new File(photopath1);
        File file2 = new File(photopath2);
        File file3 = new File(photopath3);
        File file4 = new File(photopath4);
        File file5 = new File(photopath5);
        params.put("file1", file1);
        params.put("file2", file2);
        params.put("file3", file3);
        params.put("file4", file4);
        params.put("file5", file5);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        // updateSaEx is answered the same way as insertSafety, so the same success-marker test
        // decides whether the screen closes.
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/updateSaEx", params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (content != null && !content.equals("")) {
                    try {
                        Log.e("ssss", content);
                        if (content.contains("成功")) {
                            Toast.makeText(XcjcActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(XcjcActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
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

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                error.printStackTrace();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Sends the current user's decision on record id. The opinion in et may be empty only when ck1
     * is checked, and one of the two checkboxes must be checked.
     */
    private void approve() {
        // The empty first branch lets an empty opinion through when ck1 is checked; with ck2 or
        // neither box checked, an empty opinion stops here. For example, ck2 checked and et empty
        // shows the opinion prompt before the checkbox test is reached.
        if (et.getText().toString().equals("") && ck1.isChecked()) {

        } else if (et.getText().toString().equals("")) {
            Toast.makeText(this, "请输入审批意见", Toast.LENGTH_SHORT).show();
            return;
        }
        // Reached with a non-empty opinion or with ck1 checked; this test catches the case where
        // neither box is ticked.
        if (!ck1.isChecked() && !ck2.isChecked()) {
            Toast.makeText(this, "请选择审批结果", Toast.LENGTH_SHORT).show();
            return;
        }
        showProgressDialog(this, "正在提交", false);
        AbRequestParams params = new AbRequestParams();
        // Because the click listeners keep the boxes exclusive, the else branch means ck2 is
        // checked.
        if (ck1.isChecked()) {
            params.put("auditstate", "审批通过");
        } else {
            params.put("auditstate", "审批不通过");
        }
        params.put("auditcontent", et.getText().toString());
        Log.e("approve: ", id + "");
        // Unlike in submit, id and dataType are sent here as strings.
        params.put("id", id + "");
        params.put("dataType", "2");
        UserBean b = Utils.readOAuth(this);
        params.put("auditaccount", b.account + "");
        // orgname comes from getUserInfo; concatenating with an empty string turns a still-null
        // value into the text null rather than throwing.
        params.put("orgname", orgname + "");
        params.put("auditname", b.name + "");
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/approve", params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (content != null && !content.equals("")) {
                    try {
                        Log.e("ssss", content);
                        // The same reply rule as in submit applies: the screen closes only when
                        // the body contains the success marker.
                        if (content.contains("成功")) {
                            Toast.makeText(XcjcActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(XcjcActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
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

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                error.printStackTrace();
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Prepares a blank record: fills tv13 with today's date and tv12 with the user's name, then
     * derives the check name in tv10 from whatever is typed into tv14.
     */
    private void newtask() {
        // The formatter uses the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        tv13.setText(sdf.format(new Date()));
        tv12.setText(Utils.readOAuth(this).name);

        // The watcher is added after tv12 and tv13 are set, so their values are already present
        // when the name is first built.
        tv14.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Concatenates with no separator: tv14 "A", tv12 "B" and tv13 "C" give tv10 "ABC".
                // Every edit to tv14 rebuilds it, so tv10 always follows the current tv14 text.
                tv10.setText(editable + tv12.getText().toString() + tv13.getText().toString());
            }
        });
    }


    /**
     * Loads record id, fills the form from the reply, starts a download thread per matching photo
     * entry, sets the decision controls from auditstate and appends a history row per step. A
     * JSONException anywhere stops the rest of the parsing, but views already filled and threads
     * already started are kept.
     */
    private void getdetail() {
        // A single AbFileUtil is shared by every download thread started below.
        abFileUtil = new AbFileUtil();
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        params.put("dataType", 2);
        params.put("id", id);
        mAbHttpUtils.post(Constants.URL_SERVER + "/SafetyCil/getDetails", params, new AbStringHttpResponseListener() {
            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (content != null && !content.equals("")) {
                    try {
                        Log.e("onSuccess1: ", content);
                        JSONObject jsonObject = new JSONObject(content);//先整个解析的JSON对象
                        File file;
                        final JSONArray jsonArray = jsonObject.getJSONArray("fileList");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Any local file named like the server's upload name is removed before
                            // downloading; the downloads themselves save under the fixed names
                            // 1.jpg to 5.jpg.
                            file = new File(dir + File.separator + jsonArray.getJSONObject(i).getString("uploadfilename"));
                            if (file.exists()) {
                                file.delete();
                            }
                            // Slots are chosen by which digits appear in uploadfilename, and the
                            // five tests are independent. A name containing both 1 and 3 therefore
                            // starts downloads into photopath1 and photopath3 from the same entry.
                            if (jsonArray.getJSONObject(i).getString("uploadfilename").contains("1")) {
                                // finalI copies the loop index because the anonymous Runnable can
                                // only capture final locals.
                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            // downloadFile runs on this worker thread, and its
                                            // return value becomes photopath1 whenever the
                                            // download finishes, independent of the other threads
                                            // and of the UI.
                                            photopath1 = abFileUtil.downloadFile(Constants.URL_SERVER + "/SafetyController/viewImg?path=" + jsonArray.getJSONObject(finalI).getString("relationpath"), dir + File.separator, "1.jpg");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                            if (jsonArray.getJSONObject(i).getString("uploadfilename").contains("2")) {
                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            photopath2 = abFileUtil.downloadFile(Constants.URL_SERVER + "/SafetyController/viewImg?path=" + jsonArray.getJSONObject(finalI).getString("relationpath"), dir + File.separator, "2.jpg");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                            if (jsonArray.getJSONObject(i).getString("uploadfilename").contains("3")) {
                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            photopath3 = abFileUtil.downloadFile(Constants.URL_SERVER + "/SafetyController/viewImg?path=" + jsonArray.getJSONObject(finalI).getString("relationpath"), dir + File.separator, "3.jpg");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                            if (jsonArray.getJSONObject(i).getString("uploadfilename").contains("4")) {
                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            photopath4 = abFileUtil.downloadFile(Constants.URL_SERVER + "/SafetyController/viewImg?path=" + jsonArray.getJSONObject(finalI).getString("relationpath"), dir + File.separator, "4.jpg");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                            if (jsonArray.getJSONObject(i).getString("uploadfilename").contains("5")) {
                                final int finalI = i;
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        try {
                                            photopath5 = abFileUtil.downloadFile(Constants.URL_SERVER + "/SafetyController/viewImg?path=" + jsonArray.getJSONObject(finalI).getString("relationpath"), dir + File.separator, "5.jpg");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).start();
                            }
                        }

                        // The record body is read under the key "dateils", spelled exactly as in
                        // the reply.
                        JSONObject jsonObject2 = jsonObject.getJSONObject("dateils");

                        String kanbanbiaoti = jsonObject2.getString("examineName");
                        tv10.setText(kanbanbiaoti);

                        // These locals share names with fields, so the fields are reached through
                        // XcjcActivity.this.
                        String tv11 = jsonObject2.getString("examineDe");
                        XcjcActivity.this.tv11.setText(tv11);

                        String fangjianrenyuan = jsonObject2.getString("examineMan");
                        tv12.setText(fangjianrenyuan);

                        String kaishishijiazhi = jsonObject2.getString("examineDate");
                        tv13.setText(kaishishijiazhi);

                        String wangluochengxudaima = jsonObject2.getString("maintain");
                        tv14.setText(wangluochengxudaima);
                        String yhjil = jsonObject2.getString("dangerRecord");
                        XcjcActivity.this.yhjil.setText(yhjil);
                        String jcqkjl = jsonObject2.getString("examineRecord");
                        XcjcActivity.this.jcqkjl.setText(jcqkjl);
                        String auditstate = jsonObject2.getString("auditstate");

                        // The counter uses the number of fileList entries, not the number of
                        // downloaded paths. Four entries give "(4/5)", which blocks resubmit's
                        // count check.
                        tv15.setText("(" + jsonObject.getJSONArray("fileList").length() + "/5)");

                        // The approved state hides both checkboxes and the rejection label,
                        // leaving only the approval label visible. The rejected string does not
                        // contain the approved one as a substring, so the order of these tests
                        // does not misroute it.
                        if (auditstate.contains("审批通过")) {
                            ck1.setChecked(true);
                            ck2.setChecked(false);
                            ck1.setClickable(false);
                            ck2.setClickable(false);
                            ck1.setVisibility(View.GONE);
                            ck2.setVisibility(View.GONE);
                            butongguo.setVisibility(View.GONE);
                        } else if (auditstate.contains("审批不通过")) {
                            // For a rejected record, only the rejection label stays visible.
                            ck1.setChecked(false);
                            ck2.setChecked(true);
                            ck1.setClickable(false);
                            ck2.setClickable(false);
                            ck1.setVisibility(View.GONE);
                            ck2.setVisibility(View.GONE);
                            tongguo.setVisibility(View.GONE);
                            // In detail mode a rejected record is reopened for editing. The fields
                            // unlock, getUserInfo fetches ORGID1 again for the approver lookup,
                            // the approver row returns, and the button gets the caption that
                            // onViewClicked checks before calling resubmit.
                            if (type == 3) {
                                setEnable();
                                getUserInfo();
                                btnProcess.setVisibility(View.VISIBLE);
                                btnProcess.setText("重新提交");
                                ll18.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // Any other state counts as pending; unless the screen is approving,
                            // both boxes are cleared and the decision section ll6 is hidden.
                            if (type != 1) {
                                ck1.setChecked(false);
                                ck2.setChecked(false);
                                ll6.setVisibility(View.GONE);
                            }
                        }

                        // getJSONArray throws if step is absent, which skips the history but keeps
                        // everything already filled.
                        if (jsonObject.getJSONArray("step").length() > 0) {
                            JSONArray arr = jsonObject.getJSONArray("step");
                            // The opinion field is enabled here and disabled again below unless
                            // the screen is approving, so only type 1 keeps it editable.
                            et.setEnabled(true);
                            for (int i = 0; i < arr.length(); i++) {
                                // Each step gets its own inflated row; the lookups are final
                                // locals, so the toggle listener below acts only on this row's
                                // views.
                                View view = LayoutInflater.from(XcjcActivity.this).inflate(R.layout.item_approval_history, null, false);
                                final View visiableview = view.findViewById(R.id.ll1);
                                final TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                                final TextView tv1_1 = (TextView) view.findViewById(R.id.tv1_1);
                                final TextView tv1_2 = (TextView) view.findViewById(R.id.tv1_2);
                                final TextView tv1_3 = (TextView) view.findViewById(R.id.tv1_3);
                                final TextView tv1_4 = (TextView) view.findViewById(R.id.tv1_4);
                                final TextView tv1_5 = (TextView) view.findViewById(R.id.tv1_5);
                                final TextView tv_history_title = (TextView) view.findViewById(R.id.tv_history_title);
                                // Titles count from 1, so the first step is numbered 1.
                                tv_history_title.setText("审批历史" + (i + 1));
                                tv1_1.setText(arr.getJSONObject(i).getString("auditstate"));
                                tv1_2.setText(arr.getJSONObject(i).getString("auditdate"));
                                tv1_3.setText(arr.getJSONObject(i).getString("auditorgname"));
                                tv1_4.setText(arr.getJSONObject(i).getString("auditname"));
                                tv1_5.setText(arr.getJSONObject(i).getString("auditcontent"));
                                // tv1 toggles the row's detail section between shown and hidden
                                // and switches its own caption to match.
                                tv1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (visiableview.getVisibility() == View.GONE) {
                                            visiableview.setVisibility(View.VISIBLE);
                                            tv1.setText("收起");
                                        } else {
                                            visiableview.setVisibility(View.GONE);
                                            tv1.setText("展开");
                                        }
                                    }
                                });
                                // Rows are appended to whatever approvehistory already holds;
                                // nothing clears it first.
                                approvehistory.addView(view);
                            }
                            // Once history exists, every mode except approval hides the decision
                            // section and locks the opinion field.
                            if (type != 1) {
                                et.setEnabled(false);
                                ll6.setVisibility(View.GONE);
                            }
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

            // 失败，调用
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                // On failure the dialog closes and the error is only logged, so the form stays
                // empty.
                cancelProgressDialog();
                Log.e("11", "onFailure: ", error);
            }

            // 完成后调用，失败，成功
            @Override
            public void onFinish() {

            }
        });
    }
}
