/*
 * Start screen for scanning. Each of three panels records which kind of resource was picked and
 * then opens the scanner screen for a result. When a scan comes back with RESULT_OK, the scanned
 * text is forwarded to a details screen chosen by that recorded kind. The back button only closes
 * this screen.
 */
package com.valtevio.jobmanage.input;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.valtevio.jobmanage.MipcaActivityCapture;
import com.valtevio.jobmanage.R;

/**
 * 资源首页
 */
public class ResourceActivity extends Activity implements View.OnClickListener
{

	private LinearLayout ll_tower;
	private LinearLayout ll_base;
	private LinearLayout ll_device;
	private Button btn_back;
	/**
	 * Kind set by the last panel tap and read later in onActivityResult: 0 and 1 open
	 * BaseActivity, 2 opens DeviceActivity. It starts at 0.
	 */
	private int type = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource);
		findView();
	}

	private void findView()
	{
		ll_tower = (LinearLayout) findViewById(R.id.ll_tower);;
		ll_base = (LinearLayout) findViewById(R.id.ll_base);;
		ll_device = (LinearLayout) findViewById(R.id.ll_device);;
		btn_back = (Button) findViewById(R.id.btn_back);

		ll_tower.setOnClickListener(this);
		ll_base.setOnClickListener(this);
		ll_device.setOnClickListener(this);
		btn_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.ll_tower:
			type = 0;
			break;
		case R.id.ll_base:
			type = 1;
			break;
		case R.id.ll_device:
			type = 2;
			break;
		// Back returns early, so no scan is started.
		case R.id.btn_back:
			finish();
			return;
		}

		// 打开扫描界面扫描条形码或二位码
		Intent openCameraIntent = new Intent(this, MipcaActivityCapture.class);
		// Request code 200 must match the check in onActivityResult, or the scanned result is
		// ignored.
		startActivityForResult(openCameraIntent, 200);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == 200 && resultCode == RESULT_OK) {
			if (data == null) {
				return;
			}
			Bundle bundle = data.getExtras();
			String scanResult = bundle.getString("result");
			Intent intent = new Intent();
			switch (type) {
			case 0:
			case 1:
				intent.setClass(this, BaseActivity.class);
				break;
			case 2:
				intent.setClass(this, DeviceActivity.class);
				break;
			}
			// The scanned text is passed on under the same "result" key it arrived with.
			intent.putExtra("result", scanResult);
			startActivity(intent);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
