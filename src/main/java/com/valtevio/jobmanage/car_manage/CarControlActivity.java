/*
 * Offers four panels and a back button. Each panel opens one screen: vehicle status, location,
 * track or OBD. Views and their click handlers are wired through AbIocView annotations instead of
 * explicit listener code. No data is passed to the screens it opens.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.car.OBDActivity;

public class CarControlActivity extends BaseActivity {

	/**
	 * The click attribute names the handler method as a string, so renaming ll1Click or the other
	 * handlers without changing these strings breaks their taps.
	 */
	@AbIocView(id = R.id.ll1, click = "ll1Click")
	LinearLayout ll1;

	@AbIocView(id = R.id.ll2, click = "ll2Click")
	LinearLayout ll2;

	@AbIocView(id = R.id.ll3, click = "ll3Click")
	LinearLayout ll3;

	@AbIocView(id = R.id.ll4, click = "ll4Click")
	LinearLayout ll4;
	
	@AbIocView(id=R.id.btnBack_normal,click="btnBackClick")
	Button btnBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_car_control);
	}

	public void ll1Click(View v) {
		Intent intent = new Intent(CarControlActivity.this,
				CarStatusActivity.class);
		startActivity(intent);
	}

	public void ll2Click(View v) {
		Intent intent = new Intent(CarControlActivity.this,
				CarLocationActivity.class);
		startActivity(intent);
	}

	public void ll3Click(View v) {
		Intent intent = new Intent(CarControlActivity.this,
				CarTrackActivity.class);
		startActivity(intent);
	}

	public void ll4Click(View v) {
		Intent intent = new Intent(CarControlActivity.this, OBDActivity.class);
		startActivity(intent);
	}

	/**
	 * Only closes this screen and returns to whatever screen started it.
	 */
	public void btnBackClick(View v) {
		finish();
	}
}
