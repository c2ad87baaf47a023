/*
 * Shows the app's version and release notes from SharedPreferences "jobManage" and refreshes them
 * from the server. On first use, or when "isobtain" is false, and whenever the update text is
 * tapped, updates posts to the server. It parses the "list" object into a VersionBean, stores the
 * version, the remark and "isobtain", then redraws through assignment. The version labels are
 * built by appending "V" plus the stored number to the label text read from the layout in
 * findView, so findView must run before assignment.
 */
package com.valtevio.jobmanage;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.data.VersionBean;
import com.valtevio.jobmanage.util.Constants;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统更新
 */
public class SystemUpdateActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_vesion_back;
	private TextView txt_vesion, txt_release, txt_remark, txt_update;
	private Context context;
	private SharedPreferences mPref;
	/**
	 * Fallback number shown when no version is stored; it stays empty if the package lookup fails.
	 */
	private String defaultViesion = "";
	private int versionCodes;
	private AbHttpUtil mAbHttpUtil;
	/**
	 * Once true, later launches show the cached values without contacting the server.
	 */
	private boolean isobtain = false;
	private VersionBean versionBean;
	private String viesion, release, remerk;
	/**
	 * Captured once from the layout, so repeated assignment calls never pile up "V…" suffixes.
	 */
	private String vesionPrefix, releasePrefix;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_system_update);
		mPref = getSharedPreferences("jobManage", Context.MODE_PRIVATE);
		isobtain = mPref.getBoolean("isobtain", false);
		try {
			defaultViesion = getVersionCode() + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		context = SystemUpdateActivity.this;
		mAbHttpUtil = AbHttpUtil.getInstance(this);
		findView();
		init();
	}

	private void init() {
		if (isobtain) {
			assignment();
		} else {

			updates();
		}
	}

	/**
	 * 显示版本号及更新内容
	 */
	private void assignment() {

		// Appends the version to the label's original text.
		viesion = vesionPrefix;
		viesion = viesion + "V"
				+ mPref.getString("versionNum", defaultViesion);
		txt_vesion.setText(viesion);
		release = releasePrefix;
		release = release + "V"
				+ mPref.getString("versionNum", defaultViesion);
		txt_release.setText(release);

		// The default applies only when the key is missing; a stored empty remark is caught by the
		// isEmpty check below.
		remerk = mPref.getString("remark", "无更新内容!");

		if (TextUtils.isEmpty(remerk)) {
			txt_remark.setText("无更新内容!");
		} else {
			txt_remark.setText(remerk);
		}
	}

	private void findView() {
		txt_vesion = (TextView) findViewById(R.id.txt_vesion);
		txt_release = (TextView) findViewById(R.id.txt_release);
		txt_remark = (TextView) findViewById(R.id.txt_remark);
		txt_update = (TextView) findViewById(R.id.txt_update);
		btn_vesion_back = (Button) findViewById(R.id.btn_vesion_back);
		// Must be read before assignment overwrites these labels.
		vesionPrefix = txt_vesion.getText().toString();
		releasePrefix = txt_release.getText().toString();

		btn_vesion_back.setOnClickListener(this);
		txt_update.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.txt_update:
			updates();
			break;
		case R.id.btn_vesion_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 检查更新操作
	 */
	private void updates() {
		// 得到当前版本号
		try {
			// If the lookup fails, versionCodes keeps its previous value, 0 on first use.
			versionCodes = getVersionCode();
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// Timeout in milliseconds.
		mAbHttpUtil.setTimeout(10000);

		mAbHttpUtil.post(Constants.URL_SERVER + "/JobManagerController"
				+ "/getVersionByOldVerson", new AbStringHttpResponseListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				versionBean = new VersionBean();
				JSONObject json = null;
				try {
					json = new JSONObject(content);
					// getString returns the "list" value as text, which is parsed again as an
					// object; a missing or non-object value throws, and the catch below stores
					// nothing.
					JSONObject lv = new JSONObject(json.getString("list"));
					versionBean.setVersionNo(lv.optString("versionNo"));
					versionBean.setVersionNum(lv.optString("versionNum"));
					versionBean.setVersionPath(lv.optString("versionPath"));
					versionBean.setVersionName(lv.optString("versionName"));
					versionBean.setRemark(lv.optString("remark"));
					if (versionBean != null && versionBean.getVersionNum() != null) {
						int versionNum = 0;
						try {
							// A non-numeric value leaves versionNum at 0, so with any installed
							// versionCode of 0 or more the up-to-date toast appears.
							versionNum = Integer.valueOf(versionBean.getVersionNum());
						} catch (Exception e) {
						}
						// showToastInThread is used because this callback may run off the main
						// thread; when the server's number is higher no toast is shown and only
						// the labels change.
						if (versionCodes >= versionNum) {
							AbToastUtil.showToastInThread(context, "已经是最新版了!");
						}
						// The server's versionNo is saved under "versionNum", which is the key
						// assignment displays.
						mPref.edit().putString("versionNum", versionBean.getVersionNo()).commit();
						mPref.edit().putString("remark", versionBean.getRemark()).commit();
						mPref.edit().putBoolean("isobtain", true).commit();
						assignment();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// Failures are only logged; appending "" keeps a null content from reaching Log.d
				// as a null message.
				Log.d("###", content + "");
			}

			@Override
			public void onFinish() {

			}

		});
	}

	/**
	 * 获取当前应用程序的VersionCode
	 */
	private int getVersionCode() throws PackageManager.NameNotFoundException {
		// Reads versionCode of this app's own installed package.
		return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
	}

}
