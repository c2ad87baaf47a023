/*
 * Shows the signed-in user's vehicle work records in nine fixed slots, each with a car code and a
 * work type. Every onStart calls initData, which posts the account and sends handler messages so
 * the progress dialog appears when the request starts and is dismissed when it finishes. On
 * success the response JSON array becomes CarWorkInfo2 objects in mDatas, and initData2Ui puts
 * each record into the slot matching its dateflag, where dateflag N fills slot N-1. On failure the
 * retry panel is shown instead. Tapping slot N opens CarWorkDetailsActivity with type N+1 and the
 * matching record, if there is one.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.CarWorkInfo2;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆工作记录界面
 */
public class CarWorkInfoActivity extends BaseActivity{

	/**
	 * Each annotated field is bound to the layout view with that id, and where a click name is
	 * given, that public method below handles taps on the view.
	 */
	@AbIocView(id = R.id.tv_title)
	TextView tvTitle;
	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;

	/**
	 * Nine tappable slots: llN opens details for records whose dateflag is N+1, so ll0 is flag 1
	 * and ll8 is flag 9.
	 */
	@AbIocView(id=R.id.ll_0,click="ll0Click")
	LinearLayout ll0;
	@AbIocView(id=R.id.ll_1,click="ll1Click")
	LinearLayout ll1;
	@AbIocView(id=R.id.ll_2,click="ll2Click")
	LinearLayout ll2;
	@AbIocView(id=R.id.ll_3,click="ll3Click")
	LinearLayout ll3;
	@AbIocView(id=R.id.ll_4,click="ll4Click")
	LinearLayout ll4;
	@AbIocView(id=R.id.ll_5,click="ll5Click")
	LinearLayout ll5;
	@AbIocView(id=R.id.ll_6,click="ll6Click")
	LinearLayout ll6;
	@AbIocView(id=R.id.ll_7,click="ll7Click")
	LinearLayout ll7;
	@AbIocView(id=R.id.ll_8,click="ll8Click")
	LinearLayout ll8;

	/**
	 * In slot N, tvN_0 shows the record's car code and tvN_1 shows its work type; initData2Ui
	 * writes both.
	 */
	@AbIocView(id=R.id.tv0_0)
	TextView tv0_0;
	@AbIocView(id=R.id.tv0_1)
	TextView tv0_1;
	@AbIocView(id=R.id.tv1_0)
	TextView tv1_0;
	@AbIocView(id=R.id.tv1_1)
	TextView tv1_1;
	@AbIocView(id=R.id.tv2_0)
	TextView tv2_0;
	@AbIocView(id=R.id.tv2_1)
	TextView tv2_1;
	@AbIocView(id=R.id.tv3_0)
	TextView tv3_0;
	@AbIocView(id=R.id.tv3_1)
	TextView tv3_1;
	@AbIocView(id=R.id.tv4_0)
	TextView tv4_0;
	@AbIocView(id=R.id.tv4_1)
	TextView tv4_1;
	@AbIocView(id=R.id.tv5_0)
	TextView tv5_0;
	@AbIocView(id=R.id.tv5_1)
	TextView tv5_1;
	@AbIocView(id=R.id.tv6_0)
	TextView tv6_0;
	@AbIocView(id=R.id.tv6_1)
	TextView tv6_1;
	@AbIocView(id=R.id.tv7_0)
	TextView tv7_0;
	@AbIocView(id=R.id.tv7_1)
	TextView tv7_1;
	@AbIocView(id=R.id.tv8_0)
	TextView tv8_0;
	@AbIocView(id=R.id.tv8_1)
	TextView tv8_1;

	/**
	 * llParent0 is the retry panel, shown on failure, and tapping it fetches again. llParent1
	 * holds the nine slots and is shown on success.
	 */
	@AbIocView(id=R.id.ll_parent0,click="llParent0Click")
	LinearLayout llParent0;
	@AbIocView(id=R.id.ll_parent1,click="llParent1Click")
	LinearLayout llParent1;

	/**
	 * One dialog is shared by show and cancel; null means no dialog is currently held.
	 */
	private ProgressDialog mProgressDialog;

	/**
	 * Replaced by a new empty list at each initData, so slot taps made while a request is running
	 * find no records and open details without info.
	 */
	private ArrayList<CarWorkInfo2> mDatas;

	/**
	 * Created with the activity, so the dialog is shown and dismissed from this handler's message
	 * loop: message 0 shows it, message 1 dismisses it, and other codes are ignored.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				showProgressDialog(CarWorkInfoActivity.this, "正在获取数据", false);
				break;
			case 1:
				cancelProgressDialog();
				break;
			default:
				break;
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.car_work_info);
		tvTitle.setText("车辆工作记录");
	}

	@Override
	protected void onStart() {
		// Fetching here rather than in onCreate reloads the records each time the screen comes
		// back into view, for example after returning from the details screen.
		super.onStart();
		initData();
		
	}


	/**
	 * 获取信息
	 */
	private void initData() {
		// A fresh list keeps a reload from appending onto the records of the previous load.
		mDatas = new ArrayList<CarWorkInfo2>();
		
		UserBean oauth = Utils.readOAuth(CarWorkInfoActivity.this);
		// A missing account is sent as an empty string rather than null.
		String username = TextUtils.isEmpty(oauth.account) ? "" : oauth.account;
		
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(CarWorkInfoActivity.this);
		AbRequestParams params = new AbRequestParams();
		// The same account value is sent under both parameter names.
		params.put("userAccount", username);
		params.put("user_account", username);
		
		mAbHttpUtil.post("https://vehicle.example/"+Constants.URL_GET_CAR_WORK_INFO2, params, new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
				// The listener callbacks only post messages; the dialog itself is handled in
				// mHandler.
				mHandler.obtainMessage(0).sendToTarget();
			}

			@Override
			public void onFinish() {
				mHandler.obtainMessage(1).sendToTarget();
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("###","获取车辆工作记录返回："+content);
				// The panels are swapped before parsing, so an unparseable body still shows the
				// slot panel, with every slot left blank.
				llParent0.setVisibility(View.GONE);
				llParent1.setVisibility(View.VISIBLE);
				
				// A parse error stops the loop at the bad element, but records added before it
				// stay and are still shown. For example, if the third of five objects lacks
				// "describe", only the first two are kept.
				try {
					JSONArray array = new JSONArray(content);
					for(int i=0;i<array.length();i++){
						CarWorkInfo2 info = new CarWorkInfo2();
						JSONObject object = array.getJSONObject(i);
						info.setId(object.getInt("id"));
						info.setCarCode(object.getString("carCode"));
						info.setLicensePlateNumber(object.getString("licensePlateNumber"));
						info.setWorkType(object.getString("worktype"));
						info.setDescribe(object.getString("describe"));
						// dateflag is read as a string and converted to an int. A non-numeric
						// value throws here and is caught below like any other parse error.
						info.setType(Integer.valueOf(object.getString("dateflag")));
						mDatas.add(info);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				initData2Ui();
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				// Dismissing here as well as in onFinish does no harm, because
				// cancelProgressDialog does nothing once the field is null.
				mHandler.obtainMessage(1).sendToTarget();
				llParent0.setVisibility(View.VISIBLE);
				llParent1.setVisibility(View.GONE);
				AbToastUtil.showToast(getApplicationContext(), "未获取到数据");
			}
		});
		
	}
	
	/**
	 * All eighteen text views are cleared first, so slots filled by a previous load do not linger.
	 * Each record then fills slot dateflag-1. When several records share a flag, the last one in
	 * the list wins, and flags outside 1 to 9 are shown nowhere. Example: flags [3, 3, 12] leave
	 * slot 2 showing the second record and drop the third.
	 */
	private void initData2Ui() {
		int errands= mDatas.size();
		for (TextView tv : new TextView[]{tv0_0, tv0_1, tv1_0, tv1_1, tv2_0, tv2_1, tv3_0, tv3_1,
				tv4_0, tv4_1, tv5_0, tv5_1, tv6_0, tv6_1, tv7_0, tv7_1, tv8_0, tv8_1}) {
			tv.setText("");
		}
		for (int i = 0; i < errands; i++) {
			CarWorkInfo2 carWorkInfo = mDatas.get(i);
			if (carWorkInfo.getType() == 1) {
				tv0_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv0_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 2) {
				tv1_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv1_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 3) {
				tv2_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv2_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 4) {
				tv3_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv3_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 5) {
				tv4_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv4_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 6) {
				tv5_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv5_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 7) {
				tv6_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv6_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 8) {
				tv7_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv7_1, carWorkInfo.getWorkType());
			}
			if (mDatas.get(i).getType() == 9) {
				tv8_0.setText(""+carWorkInfo.getCarCode());
				setWorkType(tv8_1, carWorkInfo.getWorkType());
			}
		}
	}
	
	private void setWorkType(TextView tv,String type){
		// Concatenating with "" turns a null work type into the text "null".
		tv.setText(""+type);
	}
	
	/**
	 * Every record with dateflag 1 starts its own CarWorkDetailsActivity, with the record under
	 * "info" and type 1. Only when no record matches does the fallback open one screen carrying
	 * just the type. ll1Click to ll8Click repeat this for flags 2 to 9.
	 */
	public void ll0Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 1) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);
				Bundle bundle = new Bundle();
				// Passing the record through putSerializable requires CarWorkInfo2 to be
				// Serializable.
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 1);
				startActivity(intent);
				tag = true;
			}
		}

		// tag records whether any record matched, so the record-less screen opens only when none
		// did.
		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
		}
	}
	
	/**
	 * Same as ll0Click, but for dateflag 2 and type 2.
	 */
	public void ll1Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 2) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 2);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
		}
	}
	
	public void ll2Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 3) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 3);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
		}
	}
	
	public void ll3Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 4) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 4);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 4);
			startActivity(intent);
		}
	}
	
	/**
	 * Same pattern for slot ll4, dateflag 5 and type 5.
	 */
	public void ll4Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 5) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 5);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 5);
			startActivity(intent);
		}
	}
	
	public void ll5Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 6) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 6);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 6);
			startActivity(intent);
		}
	}
	
	public void ll6Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 7) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 7);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 7);
			startActivity(intent);
		}		
	}
	
	public void ll7Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 8) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 8);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 8);
			startActivity(intent);
		}
	}
	
	/**
	 * Last slot: dateflag 9, type 9.
	 */
	public void ll8Click(View v){
		boolean tag = false;
		int errands = mDatas.size();
		for (int i = 0; i < errands; i++) {
			if (mDatas.get(i).getType() == 9) {
				Intent intent = new Intent(this, CarWorkDetailsActivity.class);

				Bundle bundle = new Bundle();
				bundle.putSerializable("info", mDatas.get(i));
				intent.putExtras(bundle);
				intent.putExtra("type", 9);
				startActivity(intent);
				tag = true;
			}
		}

		if (tag) {
			return;
		} else {
			Intent intent = new Intent(this, CarWorkDetailsActivity.class);
			intent.putExtra("type", 9);
			startActivity(intent);
		}
	}
	
	/**
	 * Hides the retry panel and fetches again. If that request also fails, onFailure shows the
	 * panel once more.
	 */
	public void llParent0Click(View v){
		llParent0.setVisibility(View.GONE);
		initData();
	}


	/**
	 * 返回上一层
	 * 
	 * @param v
	 */
	public void btnBackClick(View v) {
		finish();
	}

	/**
	 * Clearing the field lets the next showProgressDialog build a new dialog and makes repeated
	 * calls harmless.
	 */
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * 进度框
	 * 
	 * @param mContext
	 * @param message
	 */
	public void showProgressDialog(Context mContext, String message,
			boolean cancel) {
		// An existing dialog is reused. The cancel flag controls both the back key and touches
		// outside, and here it is always passed false, so the user cannot dismiss the dialog.
		if (mProgressDialog == null)
			mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setCancelable(cancel);// 如何处理返回键。
		mProgressDialog.setCanceledOnTouchOutside(cancel);// 点击空白区域关闭提示框。
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

}
