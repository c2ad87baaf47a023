/*
 * Shows the task-management menu of four tappable rows and a back button. onCreate inflates the
 * layout, findView binds the views, and setListenner registers this activity as the one click
 * listener for all five. onClick then routes each tap by view id, either to finish() or to
 * starting another screen.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * 任务管理 activity
 */
public class TaskManageActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout ll_create_task;
	private LinearLayout ll_send_task;
	private LinearLayout ll_receive_task;
	private LinearLayout ll_recycle_task;
	private Button btnBack;
	/**
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_task_manage);
		// findView must follow setContentView, because findViewById only finds views of the
		// inflated layout. setListenner must follow findView, or its fields are still null.
		findView();
		setListenner();
	}

	private void setListenner() {
		ll_create_task.setOnClickListener(this);
		ll_send_task.setOnClickListener(this);
		ll_receive_task.setOnClickListener(this);
		ll_recycle_task.setOnClickListener(this);
		btnBack.setOnClickListener(this);
	}

	private void findView() {
		ll_create_task = (LinearLayout)findViewById(R.id.ll_create_task);
		ll_send_task = (LinearLayout)findViewById(R.id.ll_send_task);
		ll_receive_task = (LinearLayout)findViewById(R.id.ll_receive_task);
		ll_recycle_task = (LinearLayout)findViewById(R.id.ll_recycle_task);
		btnBack = (Button) findViewById(R.id.btnBack);
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btnBack:
			this.finish();
			break;
		case R.id.ll_create_task:
			// Only this tile adds an extra, "type" set to 0, for Task_fabu_Activity; the other
			// tiles start their screens with a bare Intent.
			Intent intent = new Intent (TaskManageActivity.this,Task_fabu_Activity.class);
			intent.putExtra("type", 0);
			startActivity(intent);
			break;
		case R.id.ll_send_task:
			startActivity(new Intent(this, TaskInfos.class));
			break;
		case R.id.ll_receive_task:
			startActivity(new Intent(this, TaskInfos2.class));
			break;
		case R.id.ll_recycle_task:
			startActivity(new Intent(this, CycleInfos.class));
			break;
		default:
			break;
		}
	}

}
