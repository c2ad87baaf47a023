/*
 * Menu screen whose three entries start the task-creation screen and the two task lists (AskInfos
 * by creator, AskInfos2 by receiver), plus a back button; one onClick dispatches on the tapped
 * view's id.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class AskManageActivity extends BaseActivity implements
		View.OnClickListener {

	private LinearLayout ll_create_ask, ll_send_ask, ll_receive_ask;
	private Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_manage);
		findView();
		setListenner();
	}

	private void setListenner() {
		ll_create_ask.setOnClickListener(this);
		ll_send_ask.setOnClickListener(this);
		ll_receive_ask.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	private void findView() {
		ll_create_ask = (LinearLayout) findViewById(R.id.ll_create_ask);
		ll_send_ask = (LinearLayout) findViewById(R.id.ll_send_ask);
		ll_receive_ask = (LinearLayout) findViewById(R.id.ll_receive_ask);
		btnBack = (Button) findViewById(R.id.btn_back);
	}

	@Override
	public void onClick(View arg0) {
		// Ids not listed here are ignored.
		switch (arg0.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.ll_create_ask:
			// Opens Task_fabu_Activity with the int extra "type" set to 1; how that value is used
			// is up to that activity.
			Intent intent = new Intent(this, Task_fabu_Activity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			break;
		case R.id.ll_send_ask:
			startActivity(new Intent(this, AskInfos.class));
			break;
		case R.id.ll_receive_ask:
			startActivity(new Intent(this, AskInfos2.class));
			break;
		}
	}
}
