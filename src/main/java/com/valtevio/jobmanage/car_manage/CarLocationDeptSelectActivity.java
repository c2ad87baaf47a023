/*
 * Offers a fixed list of 16 generated departments in a DeptSelectAdapter. The beans the user marks
 * as selected are returned under "info" with result code 1.
 */
package com.valtevio.jobmanage.car_manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

import java.util.ArrayList;
import java.util.List;

public class CarLocationDeptSelectActivity extends BaseActivity {
	@AbIocView(id = R.id.lv)
	MyListView mLv;
	@AbIocView(id = R.id.btn_ok, click = "btnOkClick")
	Button btnOk;
	private DeptSelectAdapter mAdapter;

	private List<DeptBean> mList = new ArrayList<DeptBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setAbContentView(R.layout.activity_car_location_dept_select);
		initListView();
		getData();
	}

	private void getData() {
		// Builds 16 departments in groups of four per parent. For example, i = 5 gives deptId "5",
		// name "项目部5", pId "1" and pName "大区1".
		for (int i = 0; i < 16; i++) {
			DeptBean bean = new DeptBean();
			bean.setDeptId("" + i);
			bean.setDeptName("项目部" + i);

			if (i < 4) {
				bean.setpId("0");
				bean.setpName("大区0");
			} else if (i >= 4 && i < 8) {
				bean.setpId("1");
				bean.setpName("大区1");
			} else if (i >= 8 && i < 12) {
				bean.setpId("2");
				bean.setpName("大区2");
			} else {
				bean.setpId("3");
				bean.setpName("大区3");
			}

			mList.add(bean);
		}

		// mList is the list the adapter was built on, so this refresh shows the new entries.
		mAdapter.notifyDataSetChanged();
	}

	private void initListView() {
		mAdapter = new DeptSelectAdapter(this, mList);

		mLv.setAdapter(mAdapter);
	}

	/**
	 * 确定按钮
	 * 
	 * @param view
	 */
	public void btnOkClick(View view) {

		// Returns only the beans with isSelect true; an empty list is returned when none are
		// selected.
		int size = mList.size();
		ArrayList<DeptBean> outList = new ArrayList<DeptBean>();
		for (int i = 0; i < size; i++) {
			DeptBean bean = mList.get(i);
			if (bean.isSelect()) {
				outList.add(bean);// 添加到返回列表
			}
		}

		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", outList);
		intent.putExtras(bundle);
		setResult(1, intent);
		finish();
	}

}
