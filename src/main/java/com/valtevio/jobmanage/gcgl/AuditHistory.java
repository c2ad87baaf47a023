/*
 * Shows the audit-history layout and stores the DetailsBean passed as the "historyBean" extra,
 * which stays null when that extra is missing.
 */
package com.valtevio.jobmanage.gcgl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.gcgl.bean.DetailsBean;

public class AuditHistory extends BaseActivity {

	/**
	 * The click attribute binds the back button to backClick by name.
	 */
	@AbIocView(id = R.id.btn_back, click = "backClick")
	Button btnBack;
	private DetailsBean mDetailsBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_audit_history);
		initDatas();
	}

	private void initDatas() {
		Intent intent = getIntent();
		if (intent != null) {
			mDetailsBean = (DetailsBean) intent.getSerializableExtra("historyBean");
		}
	}

	public void backClick(View v) {
		this.finish();
	}
}
