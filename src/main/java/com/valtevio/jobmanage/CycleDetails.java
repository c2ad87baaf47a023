/*
 * Shows the read-only details of one cycle task. onCreate reads the CycleInfo passed in the "info"
 * extra and copies its fields into the bound text views, and the back button closes the screen.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.data.CycleInfo;

/**
 * @Description: 周期任务详情页面
 */
public class CycleDetails extends BaseActivity {
	@AbIocView(id = R.id.tv_create_time)
	TextView tvTitle;
	@AbIocView(id = R.id.tv_datails_creator)
	TextView tvCreator;
	@AbIocView(id = R.id.tv_datails_receiver)
	TextView tvReceiver;
	@AbIocView(id = R.id.tv_datails_ask_name)
	TextView tvAskName;
	@AbIocView(id = R.id.tv_datails_start_time)
	TextView tvStartTime;
	@AbIocView(id = R.id.tv_details_content)
	TextView tvContent;
	@AbIocView(id = R.id.tv_cycle)
	TextView tvCycle;
	@AbIocView(id = R.id.tv_datails_cycle_status)
	TextView tvStatus;
	@AbIocView(id = R.id.btn_back2, click = "btnBack")
	Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.cycle_details);
		Intent intent = getIntent();
		// The extra must be present, because each following setText call dereferences info. The
		// list screen's item click puts the task into a Bundle under this same "info" key.
		CycleInfo info = (CycleInfo) intent.getSerializableExtra("info");
		
		tvTitle.setText(info.getCreateTime());
		tvCreator.setText(info.getCreator());
		tvReceiver.setText(info.getReceiverName());
		tvAskName.setText(info.getTaskName());
		tvStartTime.setText(info.getStartTime());
		tvContent.setText(info.getTaskContent());
		tvCycle.setText(info.getCycle());
		// The boolean status becomes one of the two status strings the list screen parses from the
		// server: "开启" when true and "暂停" otherwise.
		if (info.isStatus()) {
			tvStatus.setText("开启");
		}else {
			tvStatus.setText("暂停");
		}
		
		//达到滚动后面文字的效果
		tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
		
	}
	/**
	 * This method is named in the click attribute of the btn_back2 binding above, so renaming it
	 * breaks that link.
	 */
	public void btnBack(View view){
		finish();
	}
}
