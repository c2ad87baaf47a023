/*
 * Shows the activity_obd layout through the app-level BaseActivity's setAbContentView. backClick
 * has the public void(View) form that an android:onClick attribute needs and just finishes.
 */
package com.valtevio.jobmanage.car;

import android.os.Bundle;
import android.view.View;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

/**
 * The OBD panel of vehicle monitoring. The app holds no OBD data query, so the screen only says so.
 */
public class OBDActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_obd);
	}

	public void backClick(View v) {
		finish();
	}
}
