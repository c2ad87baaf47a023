/*
 * Menu screen for the TOPN rankings. Each ranking handler starts its own activity, and backClick
 * closes this screen. Every handler is public and takes a View, which is the signature an XML
 * onClick attribute requires.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

/**
 * TOPN analysis menu: fuel, stop and use rankings, each opening its own screen.
 */
public class TopnActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_topn);
	}

	public void oilClick(View v) {
		startActivity(new Intent(this, TopnOilActivity.class));
	}

	public void stopClick(View v) {
		startActivity(new Intent(this, TopnStopActivity.class));
	}

	public void useClick(View v) {
		startActivity(new Intent(this, TopnUseActivity.class));
	}

	public void backClick(View v) {
		finish();
	}
}
