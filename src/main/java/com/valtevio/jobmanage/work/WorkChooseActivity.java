/*
 * Hosts either a map view or a list view of the work records passed in the intent under "list". It
 * swaps fragments in the choose_map container according to the radio group and shows the map
 * first. Both the back button and the hardware back key pause MediaManager playback before
 * leaving, so audio started from a view does not keep playing.
 */
package com.valtevio.jobmanage.work;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.WorkRecordInfo;
import com.valtevio.jobmanage.util.MediaManager;

import java.util.ArrayList;
import java.util.List;

public class WorkChooseActivity extends BaseActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	private RadioButton rad_map, rad_list;
	private Button btn_back;
	private RadioGroup rad_choos;
	private List<WorkRecordInfo> list = new ArrayList<WorkRecordInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wookchoose);
		if (getIntent() != null) {
			// Replaces the empty default list; if the intent has no "list" extra, this becomes
			// null and the fragments get null.
			list = (List<WorkRecordInfo>) getIntent().getSerializableExtra(
					"list");
		}
		findView();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == btn_back.getId()) {
			MediaManager.pause();
			finish();
		}
	}

	private void findView() {
		rad_map = (RadioButton) findViewById(R.id.rad_map);
		rad_list = (RadioButton) findViewById(R.id.rad_list);
		btn_back = (Button) findViewById(R.id.btn_search_back);
		rad_choos = (RadioGroup) findViewById(R.id.rad_choos);
		// The map button is checked before the listener is attached, so no callback fires here;
		// the direct call below loads the first fragment instead.
		rad_map.setChecked(true);

		rad_choos.setOnCheckedChangeListener(this);

		btn_back.setOnClickListener(this);
		onCheckedChanged(rad_choos, rad_map.getId());
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == rad_list.getId()) {
			// A new fragment is built on every change, each time with the same record list.
			choose(new WorkQueueActivity(list), 1);
		}
		if (checkedId == rad_map.getId()) {
			choose(new WorkMapActivity(list), 0);
		}
	}

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		  if (keyCode == KeyEvent.KEYCODE_BACK) {
			  // Runs before super so playback stops before the default back handling finishes the
			  // activity.
			  MediaManager.pause();
		   }
		return super.onKeyDown(keyCode, event);
	}
	
	private void choose(Fragment fm, int index) {
		FragmentTransaction ft = getSupportFragmentManager()
				.beginTransaction();
		// replace removes whatever fragment the container held, so only one view is present at a
		// time.
		ft.replace(R.id.choose_map, fm);
		ft.commit();
	}
}
