/*
 * Lets the user pick cars from one department and returns the picks to the calling screen. The
 * department id comes from the intent extra "deptId" and is posted with the user account. Each
 * object in the reply becomes a CarBean holding CARCODE and CARNUM, appended to mList. mList is
 * the list the CarMultiSelectAdapter displays. The OK button returns the beans marked selected
 * under "info" with result code 1.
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
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarLocationCarSelectActivity extends BaseActivity {

	private ProgressDialog mProgressDialog;
	@AbIocView(id = R.id.lv)
	MyListView mLv;
	@AbIocView(id = R.id.btn_ok, click = "btnOkClick")
	Button btnOk;

	private CarMultiSelectAdapter mAdapter;

	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;

	/**
	 * The adapter is built on this list, so adding to it and then calling notifyDataSetChanged is
	 * enough to update the rows.
	 */
	private List<CarBean> mList = new ArrayList<CarBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_car_location_car_select);
		initListView();
		// initListView runs first, so mAdapter exists by the time the reply arrives and notifies
		// it.
		getCarData();
	}

	private void getCarData() {

		AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		String deptId = getIntent().getStringExtra("deptId");

		params.put("user_account", Utils.readOAuth(this).account);
		// An empty deptId only triggers a toast; the request is still sent, carrying that empty or
		// null value.
		if (TextUtils.isEmpty(deptId)) {
			AbToastUtil.showToast(getApplicationContext(), "部门信息异常");
		}

		params.put("deptid", deptId);

		httpUtil.post("https://vehicles.example//AndroidFaceController/getvehicleInfoForParamFace", //
				params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						showProgressDialog(CarLocationCarSelectActivity.this, "正在加载", false);
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						cancelProgressDialog();
						// 请求成功
						try {
							JSONArray jsonArray = new JSONArray(content);
							int len = jsonArray.length();
							// Entries are appended without clearing mList. If parsing fails
							// partway, the entries added before the failure stay in mList and the
							// error toast is shown.
							for (int i = 0; i < len; i++) {
								JSONObject jsonOb = jsonArray.getJSONObject(i);
								CarBean bean = new CarBean();
								bean.setCarCode(jsonOb.getString("CARCODE"));
								bean.setCarNumber(jsonOb.getString("CARNUM"));

								mList.add(bean);
							}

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

	/**
	 * 确定按钮
	 * 
	 * @param view
	 */
	public void btnOkClick(View view) {

		// Collects the beans whose isSelect is true; with nothing selected, an empty list is still
		// returned with result code 1.
		int size = mList.size();
		ArrayList<CarBean> outList = new ArrayList<CarBean>();
		for (int i = 0; i < size; i++) {
			CarBean bean = mList.get(i);
			if (bean.isSelect()) {
				outList.add(bean);// 添加到返回列表
			}
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", outList);
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
	}

	private void initListView() {
		mAdapter = new CarMultiSelectAdapter(this, mList);

		mLv.setAdapter(mAdapter);
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	public void btnBackClick(View view) {
		finish();
	}

	/**
	 * 
	 * 描述：显示进度框
	 * 
	 */
	public void showProgressDialog(Context context, String content, boolean isCancel) {
		// Reuses the existing dialog if there is one; cancelProgressDialog dismisses the dialog
		// and clears the field.
		if (this.mProgressDialog == null)
			this.mProgressDialog = new ProgressDialog(context);
		this.mProgressDialog.setCancelable(isCancel);
		this.mProgressDialog.setCanceledOnTouchOutside(isCancel);
		this.mProgressDialog.setMessage(content);
		this.mProgressDialog.show();
	}

	/**
	 * 
	 * 描述：取消进度框
	 * 
	 */
	public void cancelProgressDialog() {
		if (this.mProgressDialog != null) {
			this.mProgressDialog.dismiss();
			this.mProgressDialog = null;
		}
	}

}
