/*
 * Fetches the vehicles of the department id passed in the intent, shows them in a selectable list,
 * and returns the chosen ones to the caller. onCreate attaches the adapter to mList before
 * starting the request, so the success callback appends rows to, and notifies, an adapter that
 * already exists. The OK handler gathers every car whose select flag is set and hands them back as
 * the "info" extra with result code 1; the back button closes without setting a result.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarTrackCarSelectActivity extends BaseActivity {
    /**
     * Bound from the annotation's view id; the click attributes name the handler methods by
     * string, so btnOkClick and btnBackClick must keep these names.
     */
    @AbIocView(id = R.id.lv)
    MyListView mLv;

    @AbIocView(click = "btnOkClick", id = R.id.btn_ok)
    Button btnOk;

    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;

    private List<CarBean> mList = new ArrayList<>();
    private CarSingleSelectAdapter mAdapter;

    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_car_location_car_select);
        initListView();
        getCarData();
    }

    /**
     * 获取车辆列表
     */
    private void getCarData() {
        //先要获取部门id
        String deptId = getIntent().getStringExtra("deptId");
        // A missing or empty department id shows a toast and sends no request, leaving the list
        // empty.
        if (TextUtils.isEmpty(deptId)) {
            AbToastUtil.showToast(getApplicationContext(), "部门信息异常");
            return;
        }
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(CarTrackCarSelectActivity.this);

        AbRequestParams params = new AbRequestParams();
        params.put("deptid", deptId);
        UserBean bean1 = Utils.readOAuth(CarTrackCarSelectActivity.this);
        params.put("user_account", bean1.account);
        // POSTs the department id and the stored account; each element of the returned array must
        // carry CARCODE and CARNUM.
        httpUtil.post("https://api.example//AndroidFaceController/getvehicleInfoForParamFace", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(CarTrackCarSelectActivity.this, "正在检索", false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    // Rows are appended, not replaced, which works because this request runs once
                    // per onCreate.
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        CarBean bean = new CarBean();
                        bean.setCarCode(jsonObject.getString("CARCODE"));
                        bean.setCarNumber(jsonObject.getString("CARNUM"));
                        mList.add(bean);
                    }
                    // If parsing fails part way, the rows already appended stay in mList but this
                    // notification is skipped.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    AbToastUtil.showToast(getApplicationContext(), "无法解析服务器返回的数据");
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法获取车辆信息");
            }
        });


    }

    private void initListView() {
        mAdapter = new CarSingleSelectAdapter(this, mList);
        mLv.setAdapter(mAdapter);
    }

    /**
     * Keeps list order and accepts any number of selected cars; with none selected, an empty list
     * is still returned.
     */
    public void btnOkClick(View view) {
        int count = mList.size();
        CarBean bean;
        List<CarBean> selectList = new ArrayList<>();
        //将选择的车辆传回去
        for (int i = 0; i < count; i++) {
            bean = mList.get(i);
            if (bean.isSelect()) {
                selectList.add(bean);
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", (Serializable) selectList);
        intent.putExtras(bundle);
        // Result code 1 is used rather than RESULT_OK, so the caller must test for 1.
        setResult(1, intent);
        finish();
    }

    public void btnBackClick(View view) {
        finish();
    }

    /**
     * 显示进度框
     *
     * @param context
     * @param message
     * @param cancelable
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // Reuses an open dialog; cancelProgressDialog nulls the field, so the next call creates a
        // new one.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
