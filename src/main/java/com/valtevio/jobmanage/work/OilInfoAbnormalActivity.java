/*
 * Shows one locally saved fuel record, passed in the launching intent under "info", and lets the
 * user either delete it from the local OilDao table or post it to the server. init fills the text
 * views from that OilInfo and the current user returned by Utils.readOAuth, and loads the receipt
 * image from its local path. submitData sends the record with the photo as a string and shows a
 * progress dialog while the request runs. On success, which is code 100000 or the server's
 * "already exists" message, the local row with the same timestamp is deleted and the screen
 * closes; every other outcome shows a dialog that closes the screen when confirmed. The progress
 * dialog is the only shared UI state: it is created lazily, set to null when cancelled, and
 * cancelled again in onDestroy.
 */
package com.valtevio.jobmanage.work;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.ImageLookActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dao.OilDao;
import com.valtevio.jobmanage.data.OilInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;

import org.json.JSONObject;

/**
 * 单条补录数据
 * 
 */
public class OilInfoAbnormalActivity extends BaseActivity implements
		View.OnClickListener {
	private Button btn_back;
	private TextView tv_oil_carNumber, tv_oil_type, tv_oil_type2,
			tv_pay_type, tv_oil_unit_price, tv_oil_price, tv_latitude,
			tv_longitude,tv_oil_addr, tv_note;
	private TextView tv_account,tv_oil_licensePlateNumber;
	private Button btn_submit, btn_delete;

	/**
	 * Created lazily by showProgressDialog and set back to null by cancelProgressDialog, so null
	 * means no dialog is showing.
	 */
	private ProgressDialog mProgressDialog;
	private ImageView img_oil;// 小票图片
	private AbImageLoader loader;
	private OilInfo oilInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_abnormal_oil_info);
		findView();
		init();
	}

	/******
	 * 关联控件
	 *****/
	private void findView() {
		tv_account = (TextView)findViewById(R.id.tv_account);
		tv_oil_carNumber = (TextView) findViewById(R.id.tv_oil_carNumber);
		tv_oil_type2 = (TextView) findViewById(R.id.tv_oil_type2);
		tv_oil_type = (TextView) findViewById(R.id.tv_oil_type);
		tv_oil_unit_price = (TextView) findViewById(R.id.tv_oil_unit_price);
		tv_oil_price = (TextView) findViewById(R.id.tv_oil_price);
		tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
		tv_longitude = (TextView) findViewById(R.id.tv_longitude);
		tv_latitude = (TextView) findViewById(R.id.tv_latitude);
		tv_oil_addr = (TextView) findViewById(R.id.tv_oil_addr);
		tv_note = (TextView) findViewById(R.id.tv_note);
		img_oil = (ImageView) findViewById(R.id.img_oil);
		tv_oil_licensePlateNumber = (TextView) findViewById(R.id.tv_oil_licensePlateNumber);

		btn_delete = (Button) findViewById(R.id.btn_delete);
		btn_submit = (Button) findViewById(R.id.btn_submit);

		btn_back = (Button) findViewById(R.id.btn_search_back);

		btn_back.setOnClickListener(this);
		btn_submit.setOnClickListener(this);
		btn_delete.setOnClickListener(this);

		img_oil.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				String path1 = "file://" + oilInfo.getImgPath();
				if (path1.equals("") || path1 == null) {
					AbToastUtil.showToast(getApplicationContext(), "无法预览");
				} else {
					Intent intent = new Intent(OilInfoAbnormalActivity.this,
							ImageLookActivity.class);
					intent.putExtra("load", true);
					intent.putExtra("path", path1);
					startActivity(intent);
				}
			}
		});
	}

	/******
	 * 初始化相关参数
	 *****/
	private void init() {
		if (getIntent() != null) {
			oilInfo = new OilInfo();
			oilInfo = (OilInfo) getIntent().getExtras().getSerializable("info");
			// The account label shows the logged-in user, not a field of the record.
			UserBean userBean = Utils.readOAuth(this);
			tv_account.setText(userBean.name+"");
			tv_oil_carNumber.setText(oilInfo.getCarCode());
			tv_oil_type2.setText(oilInfo.getOilType()+"");
			tv_oil_type.setText(oilInfo.getOilNum()+"");
			tv_oil_price.setText(oilInfo.getOilPrice());
			tv_pay_type.setText(oilInfo.getPayType()+"");
			tv_oil_unit_price.setText(oilInfo.getOilUnitPrice());
			tv_latitude.setText(oilInfo.getLatitude());
			tv_longitude.setText(oilInfo.getLongitude());
			tv_note.setText(oilInfo.getRemark());
			tv_oil_addr.setText(oilInfo.getAddr());
			ImageLoader.getInstance().displayImage(
					"file://" + oilInfo.getImgPath(), img_oil);
		}
	}

	/**
	 * Removes every local row whose timestamp equals this record's and then closes the screen;
	 * nothing is sent to the server.
	 */
	private void deleteData() {
		String timestamp = oilInfo.getTimeStamp();
		OilDao oilDao = new OilDao(this);
		oilDao.startWritableDatabase(false);
		oilDao.delete("timestamp=?", new String[] { timestamp });
		oilDao.closeDatabase();
		finish();
	}

	private void submitData() {

		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		// The request is abandoned after 10000 ms, that is 10 seconds.
		mAbHttpUtil.setTimeout(10000);
		UserBean userBean = Utils.readOAuth(this);
		String url = "https://oil.example//AndroidFaceController/insertOilrecordFace";
		AbRequestParams params = new AbRequestParams();
		params.put("useraccount", userBean.account);// 账号
		params.put("staffname", userBean.name);// 人员姓名
		params.put("deptid", userBean.deptId + "");// 部门编号
		params.put("carcode", oilInfo.getCarCode());
		params.put("oiltype", oilInfo.getOilType());// 油类型
		params.put("oilno", oilInfo.getOilNum());// 汽油量
		params.put("oilsum", oilInfo.getOilPrice());// 汽油金额
		params.put("oilunitprice", oilInfo.getOilUnitPrice());// 油品单价
		params.put("paytype", oilInfo.getPayType());// 支付方式
		// MediaUtil.FileToString reads the receipt image at the local path, so the whole photo
		// travels inside the form, not as a multipart file.
		params.put("photopath", MediaUtil.FileToString(oilInfo.getImgPath()));// 照片
		params.put("oilAddr", oilInfo.getAddr());// 加油地点
		params.put("oilLongitude", oilInfo.getLongitude());// 经度
		params.put("oilLatitude", oilInfo.getLatitude());// 纬度
		// Only the last path segment is sent, e.g. "/sdcard/oil/r1.jpg" gives "r1.jpg".
		params.put("filename", new File(oilInfo.getImgPath()).getName());
		// The same timestamp is the local key that clearData deletes by after a successful upload.
		params.put("createDateTamp", oilInfo.getTimeStamp());
		params.put("note", oilInfo.getRemark());// 备注
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// 显示进度框
				showProgressDialog(OilInfoAbnormalActivity.this, "正在提交数据...",
						false);
			}

			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(OilInfoAbnormalActivity.this, "无法连接服务器！");

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				// An empty body is treated as a server error, and the local record is kept.
				if (TextUtils.isEmpty(content)) {
					String string = "服务器返回数据异常！";
					backDialog(string);
				} else if (content.contains("net_error_time_out")) {
					String string = "连接服务器超时！";
					backDialog(string);
				} else {
					try {
						JSONObject job = new JSONObject(content);
						int code = job.getInt("code");
						String message = job.getString("message");
						// 100000 is the server's accepted code; the local copy is then deleted so
						// it is not offered again.
						if (code == 100000) {
							AbToastUtil.showToast(getApplicationContext(),
									"数据提交成功!");
							clearData();
							finish();
						} else {
							// 服务器已有该记录时同样视为提交成功
							if (!TextUtils.isEmpty(message)
									&& message.equals("该数据记录已存在，请确认！")) {
								AbToastUtil.showToast(
										OilInfoAbnormalActivity.this, "数据提交成功!");
								clearData();
								finish();
							} else {
								// The server's own message is shown, and the local record stays so
								// it can be submitted later.
								backDialog(message);
							}
						}

					} catch (Exception e) {
						// Reached when the body is not JSON or lacks an int "code" or a string
						// "message".
						Log.d("ee", e.getMessage());
						backDialog("服务器返回数据异常！");
					}
				}
			}

			@Override
			public void onFinish() {

			}
		});
	};

	/**
	 * Does the same local delete as deleteData and is called after the server has accepted the
	 * record or reported it as a duplicate.
	 */
	private void clearData() {
		String timestamp = oilInfo.getTimeStamp();
		OilDao oilDao = new OilDao(this);
		oilDao.startWritableDatabase(false);
		oilDao.delete("timestamp=?", new String[] { timestamp });
		oilDao.closeDatabase();
		finish();
	}
	/**
	 * Reuses the existing dialog if one is still open and only changes its message and cancel
	 * behaviour before showing it.
	 */
	public void showProgressDialog(Context context, String message,
			boolean cancelAble) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelAble);// 设置是否同意取消
		mProgressDialog.setCanceledOnTouchOutside(cancelAble);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 取消进度框
	 * 
	 */
	public void cancelProgressDialog() {
		// Can be called more than once, for example after a response and again in onDestroy,
		// because it does nothing once the field is null.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Every use of this dialog ends the screen when the button is pressed, and the local record is
	 * left untouched.
	 */
	private void backDialog(String string) {
		new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage(string)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						finish();
					}
				}).show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_search_back:
			finish();
			break;
		case R.id.btn_delete:
			deleteData();
			break;
		case R.id.btn_submit:
			submitData();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Dismisses a dialog still showing when the screen is destroyed, so it is not left
		// attached to the closed window.
		cancelProgressDialog();
		super.onDestroy();
	}

}
