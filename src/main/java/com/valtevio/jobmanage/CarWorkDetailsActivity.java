/*
 * Lets the user create a car work record for one time slot, or edit a record passed in through the
 * intent. onCreate reads the record and the slot number, then starts an asynchronous load of
 * work-type options from the server. When that load succeeds, the spinner is filled and, if a
 * record exists, the form is filled from it. Whether a record exists decides which of submit or
 * update is visible. Both buttons run check before posting, and both share the one progress dialog
 * field with the option load. Tapping the car-code field opens a lookup dialog that resolves an
 * alias to a plate number, then asks the user to confirm it before writing the fields.
 */
package com.valtevio.jobmanage;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.CarWorkInfo2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.NoDoubleClickListener;
import com.valtevio.jobmanage.util.Utils;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆工作明细
 */
public class CarWorkDetailsActivity extends BaseActivity {
    // 返回按钮
    @AbIocView(id = R.id.btn_back, click = "btnBacklick")
    Button btnBack;

    @AbIocView(id = R.id.tv_title)
    TextView tvTitle;

    /**
     * Visible only when no record was passed in; initBtn shows this button or btnUpdate, never
     * both.
     */
    @AbIocView(id = R.id.btn_sub, click = "btnSubClick")
    Button btnSub;

    @AbIocView(id = R.id.btn_update, click = "btnUpdateClick")
    Button btnUpdate;

    /**
     * Shows the hour range that initTimeQuantum derives from type.
     */
    @AbIocView(id = R.id.tv_time_quantum)
    TextView tvTimeQ;

    /**
     * Holds the alias confirmed in the lookup dialog, or the passed record's car code. Its text is
     * what check requires and what submitInfo sends as carCode.
     */
    @AbIocView(id = R.id.et_car_code)
    EditText etCarCode;

    /**
     * Receives the plate number from the alias lookup for display; neither request reads it.
     */
    @AbIocView(id = R.id.et_car_code2)
    TextView etCarCode2;

    @AbIocView(id = R.id.sp_work_type)
    Spinner spWorkType;

    @AbIocView(id = R.id.et_work_content)
    EditText etContent;

    /**
     * Record being edited, from the "info" extra. Null means a new record, which decides button
     * visibility in initBtn.
     */
    private CarWorkInfo2 mInfo;
    /**
     * Time-slot number from the "type" extra, default 1. It selects the hour text and is sent as
     * dateflag for new records.
     */
    private int type;
    /**
     * Shared by the option load and both submit requests. cancelProgressDialog nulls it, so the
     * next show builds a new dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setAbContentView(R.layout.car_work_details);
        tvTitle.setText("新增记录（或修改记录）");
        // 取传来的值
        Intent intent = getIntent();
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle even for a new record. A bundle without "info" yields a null mInfo.
        mInfo = (CarWorkInfo2) intent.getExtras().getSerializable("info");
        type = intent.getIntExtra("type", 1);
        // 内容监听
        etContent.addTextChangedListener(mTextWatcher);

        // The spinner has no adapter until this request succeeds, and check refuses to submit
        // until then.
        initSp1();

        initBtn();

        initTimeQuantum();

        if (mInfo != null) {
            initSp1();
        }

        etCarCode.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // The alias entry dialog is built fresh on every tap, so nothing typed in a
                // previous lookup is kept.
                AlertDialog.Builder builder = new AlertDialog.Builder(CarWorkDetailsActivity.this);
                final View dialogView = LayoutInflater.from(CarWorkDetailsActivity.this).inflate(R.layout.editdialog, null);

                final TextView btnCancle = (TextView) dialogView.findViewById(R.id.choosepage_cancel);
                final TextView btnSure = (TextView) dialogView.findViewById(R.id.choosepage_sure);
                final EditText edittext = (EditText) dialogView.findViewById(R.id.choosepage_edittext);
                final Dialog dialog = builder.create();
                dialog.show();
                final Window dialogWindow = dialog.getWindow();
                dialog.getWindow().setContentView(dialogView);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                //这句代码使焦点在新界面输入文字的时候输入软键盘及时推出，不用再点击一下输入框。
                //不加这句就要点击edittext后，选中清除内容提示，然后再次点击，才出来软键盘。
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                Display display = wm.getDefaultDisplay();
                int screenWidth = display.getWidth();
                // Multiplying before dividing keeps integer precision: a width of 1080 gives 810,
                // leaving 135 on each side. A width of 1081 gives 3243 / 4, which truncates to
                // 810.
                lp.width = screenWidth * 3 / 4;
                //设置宽度为屏幕的3/4。左右边框均剩1/8。
                dialogWindow.setAttributes(lp);
                btnCancle.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnSure.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View view) {
                        // The typed alias is sent unchanged, even if empty. The anonymous listener
                        // below receives the server reply.
                        getcarNumber(edittext.getText().toString(), new AbStringHttpResponseListener() {
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                try {
                                    JSONObject jobj=new JSONObject(content);
                                    // Only this code value counts as a found vehicle. Any other
                                    // value shows the server's message and closes the entry
                                    // dialog.
                                    if(jobj.getInt("code") ==100000){
                                        final String carNumber = jobj.getJSONObject("dataForRtn").getString("vehicleCard");
                                        final String deptName = jobj.getJSONObject("dataForRtn").getString("subDeptName");
                                        // The department and plate are shown in red italics for
                                        // confirmation. Only the positive button writes the
                                        // fields, so cancelling leaves both fields unchanged.
                                        final AlertDialog aDialog = new AlertDialog.Builder(CarWorkDetailsActivity.this, android.R.style.Theme_Material_Light_Dialog_Alert) .setTitle("提示") .setMessage(Html.fromHtml("是否确定是"+"<font color='#FF0000'><i>"+deptName+"-"+carNumber+"</i></font>")) .setNegativeButton("取消", null) .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The alias, not the plate, goes into etCarCode,
                                                // because that field is what check and submitInfo
                                                // read.
                                                etCarCode.setText(edittext.getText().toString());
                                                etCarCode2.setText(carNumber);
                                            }
                                        }) .create();
                                        // The entry dialog closes before the confirmation opens.
                                        // Its EditText reference is still read later by the
                                        // positive button.
                                        dialog.dismiss();
                                        aDialog.show();
                                    }else{
                                        Toast.makeText(CarWorkDetailsActivity.this,jobj.getString("message"),Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                    }
                                } catch (JSONException e) {
                                    // A reply that is not valid JSON, or lacks the expected keys,
                                    // is only printed. The entry dialog stays open so the user can
                                    // retry.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                // Closing the dialog on a network failure means the user must tap
                                // the field again to retry.
                                dialog.dismiss();
                                Toast.makeText(CarWorkDetailsActivity.this, "获取车牌失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                });

            }
        });

    }

    private void initTimeQuantum() {
        // Maps type to a range, for example 3 shows 8:00-10:00. The first slot spans six hours and
        // the last four. A value outside 1 to 9 matches no case and leaves the layout's text.
        switch (type) {
            case 1:
                tvTimeQ.setText("0:00-6:00");
                break;
            case 2:
                tvTimeQ.setText("6:00-8:00");
                break;
            case 3:
                tvTimeQ.setText("8:00-10:00");
                break;
            case 4:
                tvTimeQ.setText("10:00-12:00");
                break;
            case 5:
                tvTimeQ.setText("12:00-14:00");
                break;
            case 6:
                tvTimeQ.setText("14:00-16:00");
                break;
            case 7:
                tvTimeQ.setText("16:00-18:00");
                break;
            case 8:
                tvTimeQ.setText("18:00-20:00");
                break;
            case 9:
                tvTimeQ.setText("20:00-24:00");
                break;
        }
    }

    /**
     * Chooses between create and edit mode from mInfo. Both listeners go through
     * NoDoubleClickListener's onNoDoubleClick rather than onClick.
     */
    private void initBtn() {
        if (mInfo == null) {
            btnSub.setVisibility(View.VISIBLE);
            btnUpdate.setVisibility(View.GONE);
        } else {
            btnSub.setVisibility(View.GONE);
            btnUpdate.setVisibility(View.VISIBLE);
        }
        btnSub.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                submitInfo();
            }
        });
        btnUpdate.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                updateInfo();
            }
        });

    }

    private void initSp1() {
        // Passing false makes the dialog non-cancellable, so the screen waits until onSuccess or
        // onFailure closes it.
        showProgressDialog(this, "正在请求数据", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 定义传递的参数
        AbRequestParams params = new AbRequestParams();
        // Requests the options of config type carWorkType for the signed-in account.
        params.put("cfgtype", "carWorkType");
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.post("https://auto.example//AndroidFaceController/getDataConfigByParam", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int arg0, String content) {
                cancelProgressDialog();
                // Any parse error, or an exception thrown while filling the form, is swallowed
                // here, leaving the spinner and fields as they were.
                try {
                    JSONObject jobj = new JSONObject(content);
                    JSONArray jarr = jobj.getJSONArray("dataForRtn");
                    int len = jarr.length();
                    // Options keep the server's order, so a spinner position equals the array
                    // index that getIndexOfWorkType returns.
                    String[] sps = new String[len];
                    for (int i = 0; i < len; i++) {
                        sps[i] = jarr.getJSONObject(i).getString("value");
                    }
                    ArrayAdapter adapter = new ArrayAdapter<String>(CarWorkDetailsActivity.this, android.R.layout.simple_spinner_item, sps);
                    //为适配器设置下拉列表下拉时的菜单样式。
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //将适配器添加到下拉列表上
                    spWorkType.setAdapter(adapter);
                    // Runs only after the adapter is set, so setSelection refers to loaded items.
                    initOtherData(sps);

                } catch (Exception e) {
                }

            }

        });

    }

    /**
     * 显示进度框
     */
    public void showProgressDialog(Context context, String msg, boolean isCanceledOnTouchOutside) {
        // Reuses an existing dialog and only updates its message and flags. The one flag controls
        // cancellation by both the back key and an outside touch.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(isCanceledOnTouchOutside);
        mProgressDialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        // Safe to call when no dialog exists, as both failure and finish paths may call it.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Copies the passed record into the form and locks the car code. Concatenating with "" turns
     * each value into text before setText.
     */
    private void initOtherData(String[] sps) {
        // 车辆编号
        etCarCode.setText(mInfo.getCarCode() + "");

        // 不可编辑
        etCarCode.setEnabled(false);

        // 工作类型
        int index = getIndexOfWorkType(sps);
        // A result of -1 means the record's work type is empty or not among the options, so the
        // spinner keeps its default first item.
        if (index != -1) {
            spWorkType.setSelection(index);
        }
        // 内容
        etContent.setText(mInfo.getDescribe() + "");

    }

    /**
     * Linear search for the first option equal to the record's work type. For example, options [A,
     * B, C] with work type B give 1. A null or empty array, or an empty work type, gives -1.
     */
    private int getIndexOfWorkType(String[] sps) {
        int index = -1;
        if (sps != null && sps.length > 0) {
            int len = sps.length;
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(mInfo.getWorkType()) && mInfo.getWorkType().equals(sps[i])) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Caps the content at 200 characters. onTextChanged keeps the latest text so afterTextChanged
     * can measure it.
     */
    TextWatcher mTextWatcher = new TextWatcher() {

        private CharSequence temp;
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = etContent.getSelectionStart();
            editEnd = etContent.getSelectionEnd();
            // Typing a 201st character at cursor 50 gives editStart 50, and delete(49, 50) removes
            // that character.
            if (temp.length() > 200) {
                Toast.makeText(getApplicationContext(), "输入的字数不能超过200个！",
                        Toast.LENGTH_SHORT).show();
                s.delete(editStart - 1, editEnd);
                int tempSelection = editStart;
                // Setting the text fires this watcher again, but the text is now 200 long, so this
                // branch does not repeat.
                etContent.setText(s);
                etContent.setSelection(tempSelection);
            }
        }

    };

    /**
     * 提交上传信息
     */
    private void submitInfo() {
        // 检测
        if (!check()) {
            return;
        }

        // New records take the car code and slot from the form and intent, and the account fields
        // from the stored sign-in data.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 定义传递的参数
        AbRequestParams params = new AbRequestParams();
        UserBean bean = Utils.readOAuth(this);
        params.put("userAccount", bean.account);
        params.put("user_account", bean.account);
        params.put("staffname", bean.name);
        params.put("deptid", String.valueOf(bean.deptId));
        params.put("carCode", etCarCode.getText().toString().trim());
        params.put("dateflag", type);
        params.put("worktype", spWorkType.getSelectedItem().toString());
        params.put("describe", etContent.getText().toString().trim());
        // Creation time is sent as epoch milliseconds taken on the device.
        params.put("createDateTamp", String.valueOf(System.currentTimeMillis()));
        // Builds a key-value summary for the log. A value over 100 characters is cut to its first
        // 50, so a 150-character describe logs only 50.
        StringBuffer sb = new StringBuffer();
        Map<String, String> urlParams = params.getUrlParams();
        for (Map.Entry<String, String> entry1 : urlParams.entrySet()) {
            String key = entry1.getKey();
            String value = entry1.getValue();
            if (!TextUtils.isEmpty(value) && value.length() > 100) {
                sb.append(key + "-" + value.substring(0, 50) + ",");
            } else {
                sb.append(key + "-" + value + ",");
            }
        }
        Utils.appendMethodB("工作记录-提交时间：" + Utils.getTime() + "\n接口名称：" + Constants.URL_UPLOAD_CAR_WORK_INFO2 + "\n上传的参数：" + sb.toString() + "\n");

        // The progress dialog is shown in onStart and closed in onFinish, so it covers the whole
        // request whatever the outcome.
        mAbHttpUtil.post("https://auto.example/" + Constants.URL_UPLOAD_CAR_WORK_INFO2, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(CarWorkDetailsActivity.this, "正在提交", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                AbToastUtil.showToast(getApplicationContext(), "提交失败");
                Utils.appendMethodB("工作记录-请求失败返回的时间：" + Utils.getTime() + "\n接口名称：" + Constants.URL_UPLOAD_CAR_WORK_INFO2 + "\n请求失败返回的状态码：" + arg0 + "\n");
            }

            @Override
            public void onSuccess(int arg0, String content) {
                Log.e("###", "提交车辆工作记录返回：" + content);
                Utils.appendMethodB("工作记录-请求成功返回的时间：" + Utils.getTime() + "\n接口名称：" + Constants.URL_UPLOAD_CAR_WORK_INFO2 + "\n请求成功返回的Content：" + content + "\n");
                try {
                    JSONObject jobj = new JSONObject(content);
                    // Only a true success flag closes the screen. Otherwise the server message is
                    // shown and the form stays for correction.
                    if (jobj.getBoolean("success")) {
                        AbToastUtil.showToast(getApplicationContext(), "已提交");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), jobj.getString("message"));
                    }
                } catch (Exception e) {
                    // Also reached when the reply is not JSON or lacks the success or message
                    // keys.
                    AbToastUtil.showToast(getApplicationContext(), "未知错误");
                }
            }

        });

    }

    /**
     * 更新结果
     */
    private void updateInfo() {
        // 检测
        if (!check()) {
            return;
        }
        // 检测
        if (!check()) {
            return;
        }

        // Reached only from btnUpdate, which initBtn shows only when mInfo is non-null, so the
        // record's id is available.
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 定义传递的参数
        AbRequestParams params = new AbRequestParams();
        UserBean bean = Utils.readOAuth(this);
        params.put("id", String.valueOf(mInfo.getId()));
        params.put("userAccount", bean.account);
        params.put("user_account", bean.account);
        params.put("staffname", bean.name);
        // Car code and slot come from the stored record, not the form, so only work type and
        // content change on update.
        params.put("carCode", mInfo.getCarCode());
        params.put("dateflag", mInfo.getType());
        params.put("worktype", spWorkType.getSelectedItem().toString());
        params.put("describe", etContent.getText().toString().trim());

        // Same progress and reply handling as submitInfo, but without writing the request or the
        // reply through Utils.appendMethodB.
        mAbHttpUtil.post("https://auto.example/" + Constants.URL_UPDATE_CAR_WORK_INFO2, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(CarWorkDetailsActivity.this, "正在提交", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                AbToastUtil.showToast(getApplicationContext(), "提交失败");
            }

            @Override
            public void onSuccess(int arg0, String content) {
                Log.e("###", "更改车辆工作记录返回：" + content);
                try {
                    JSONObject jobj = new JSONObject(content);
                    if (jobj.getBoolean("success")) {
                        AbToastUtil.showToast(getApplicationContext(), "已提交");
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), jobj.getString("message"));
                    }
                } catch (Exception e) {
                    AbToastUtil.showToast(getApplicationContext(), "未知错误");
                }
            }

        });
    }

    /**
     * Checks the car code, then that options have loaded, then the content. The first failure
     * shows a toast and stops the submission.
     */
    private boolean check() {
        // 车辆编号
        String etCarTxt = etCarCode.getText().toString().trim();
        if (TextUtils.isEmpty(etCarTxt)) {
            AbToastUtil.showToast(getApplicationContext(), "车辆编号为空");
            return false;
        }
        // 工作类型
        if (spWorkType.getAdapter() == null){
            AbToastUtil.showToast(getApplicationContext(), "工作类型未选择");
            return false;
        }
        // 内容
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            AbToastUtil.showToast(getApplicationContext(), "工作内容为空");
            return false;
        }
        return true;
    }

    /**
     * 返回按钮事件
     * @param v
     */
    public void btnBacklick(View v) {
        // Closes the screen without saving anything.
        finish();
    }

    /**
     * Posts the alias and the current account. The second argument is the response listener,
     * passed straight to post.
     */
    private void getcarNumber(String caralias, AbStringHttpResponseListener dialog) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 设置参数
        AbRequestParams params = new AbRequestParams();
        params.put("alias", caralias);
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.post("https://auto.example//VehicleinfoController/findCarNumberByCarAlias", params, dialog);
    }

}
