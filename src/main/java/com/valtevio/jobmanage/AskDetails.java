/*
 * Shows a task's creation time, creator, receiver, name, contents and status as read-only text,
 * taken from a TaskInfo passed in the launching Intent.
 */
package com.valtevio.jobmanage;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.TaskInfo;

public class AskDetails extends BaseActivity {

	@AbIocView(id = R.id.tv_details_time)
	TextView tvTitle;
	@AbIocView(id = R.id.tv_datails_creator)
	TextView tvCreator;
	@AbIocView(id = R.id.tv_datails_receiver)
	TextView tvReceiver;
	@AbIocView(id = R.id.tv_datails_ask_name)
	TextView tvAskName;
	@AbIocView(id = R.id.tv_details_content)
	TextView tvContent;
	@AbIocView(id = R.id.tv_datails_ask_status)
	TextView tvStatus;
	@AbIocView(id = R.id.tv_datails_limit_time)
	TextView tvLimitTime;
	@AbIocView(id = R.id.btn_back2, click = "btnBack")
	Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.ask_details);

		// The caller must put a TaskInfo under the key "info". Without it info is null and the
		// first setText call throws.
		TaskInfo info = (TaskInfo) getIntent().getSerializableExtra("info");
		tvTitle.setText(info.getCreateDate());
		tvCreator.setText(info.getCreator());
		tvReceiver.setText(info.getReceiver());
		tvAskName.setText(info.getTaskName());
		tvContent.setText(info.getTaskContents());
		tvStatus.setText(info.getStatus());
		// Lets long task contents scroll inside their TextView instead of being cut off.
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
	}

	public String getDate(String resDate) {
		return resDate.substring(0, resDate.indexOf(""));
	}

	public void btnBack(View v) {
		finish();
	}

}
