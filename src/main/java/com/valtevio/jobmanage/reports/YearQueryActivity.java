/*
 * Collects the filters for a yearly report and opens the report screen: a year, an organization
 * level (大区 or 项目部), and an organization picked in TissueActivity. The flag received at launch
 * chooses the screen: 1 opens YearIncomActivity, 2 opens YearCostActivity, and any other value
 * makes OK do nothing. The flag passed on to the report and to TissueActivity is the spinner
 * position plus one, so 大区 gives 1 and 项目部 gives 2. Changing the level clears the chosen
 * organization, so it must be picked again.
 */
package com.valtevio.jobmanage.reports;

import android.app.DatePickerDialog.OnDateSetListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.odograph.DatePackYear;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class YearQueryActivity extends BaseActivity implements OnClickListener{
	private TextView tv_startYear;
	private Spinner sp_deptType;
	private Button btn_ok;
	private Button btn_back;
	private TextView tv_dept_name;
	/**
	 * Spinner entries; their order fixes the flag values sent onward.
	 */
	private List<String> data = new ArrayList<String>() ;	
	private String startYear;
	/**
	 * Region and department returned by TissueActivity; null until first picked, and emptied by a
	 * level change.
	 */
	private String regioName;
	private String deptName;
	/**
	 * Launch flag that chooses which report OK opens; 0 when the extra is absent.
	 */
	private int flag = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_year_query);
		findView();
		data.clear();
		init();
	}
	
	
	private void init(){
		data.add("大区");
		data.add("项目部");
		if(getIntent()!=null){
			flag = getIntent().getIntExtra("flag", 0);
		}
		Utils.loadSpinner(this, sp_deptType, data);
		// The year defaults to the current year, formatted as four digits.
		startYear=DateUtil.dateToStr("yyyy", new Date());
		tv_startYear.setText(startYear);
	}
	
	private void findView(){
		tv_startYear=(TextView) findViewById(R.id.tv_startYear);
		tv_dept_name=(TextView) findViewById(R.id.tv_dept_name);
		sp_deptType=(Spinner) findViewById(R.id.sp_deptType);
		btn_ok=(Button) findViewById(R.id.btn_ok);
		btn_back=(Button) findViewById(R.id.btn_back);
		sp_deptType.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
				// Any level change invalidates the picked organization, since it was chosen for
				// the previous level.
				regioName = "";
				deptName = "";
				tv_dept_name.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});
		btn_ok.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_startYear.setOnClickListener(this);
		tv_dept_name.setOnClickListener(this);
	}
	
	/**
	 * 查询条件验证
	 */
	private boolean checx(){
		// Both checks must pass: Utils.checkDateOver2 must accept the year, and tv_dept_name must
		// hold non-blank text from a pick.
		if(!Utils.checkDateOver2(startYear)){
			AbToastUtil.showToast(this, "开始年度不能大于当前年度");
			return false;
		}
		if(TextUtils.isEmpty(tv_dept_name.getText().toString().trim())){
			AbToastUtil.showToast(this, "组织名称不能为空");
			return false;
		}
		return true;
	}
	
	private void onCreateDialog(final TextView targetView){
		final Calendar calendar = Calendar.getInstance();
		final Calendar today = Calendar.getInstance();
		// The picker starts at today's date. A year later than the current one is refused with a
		// toast and the text is left unchanged; otherwise only the year is written back, as yyyy.
		new DatePackYear(YearQueryActivity.this, 3, new OnDateSetListener() {			
			@Override
			public void onDateSet(DatePicker view, int year, int monthOfYear,int dayOfMonth) {
				calendar.set(Calendar.YEAR, year);
				Log.d("###", ""+today.get(Calendar.YEAR));
				if (year > today.get(Calendar.YEAR)) {
					AbToastUtil.showToast(YearQueryActivity.this, "所选则年份过大!");
				} else {
					targetView.setText(DateUtil.clanderTodatetime(calendar, "yyyy"));
				}
			}
		}, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
		calendar.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onClick(View v) {
		// The checks are separate ifs, not else-if; each compares against the id of one view.
		if(v.getId()==btn_back.getId()){
			finish();
		}
		if(v.getId()==btn_ok.getId()){
			startYear=tv_startYear.getText().toString().trim();
			Utils.checkDateOver2(startYear);
			if(checx()){
				Class<?> cls = null;
				if(flag == 1){
					cls = YearIncomActivity.class;
				}
				if(flag == 2){
					cls = YearCostActivity.class;
				}
				// A flag other than 1 or 2 leaves no target, so OK does nothing.
				if (cls == null) return;
				Intent intent=new Intent(this, cls);
				intent.putExtra("startYear", startYear);
				// Null filters become empty strings, because YearIncomActivity calls length() on
				// both extras.
				if (TextUtils.isEmpty(deptName)) {
					deptName = "";
				}
				if (TextUtils.isEmpty(regioName)) {
					regioName = "";
				}
				intent.putExtra("flag", sp_deptType.getSelectedItemPosition()+1);
				intent.putExtra("deptName", deptName);
				intent.putExtra("regioName", regioName);
				startActivity(intent);
			}
		}
		if(v.getId()==tv_startYear.getId()){
			onCreateDialog(tv_startYear);
		}
		if(v.getId()==tv_dept_name.getId()){
			Intent intent = new Intent(this,TissueActivity.class);
			intent.putExtra("flag", sp_deptType.getSelectedItemPosition()+1);
			// Request code 100 is matched in onActivityResult.
			startActivityForResult(intent, 100);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful pick that returns data updates the filters. The shown text joins
		// region and department with whitespace, and that text also satisfies the non-empty check
		// in checx.
		if(requestCode==100&&resultCode==RESULT_OK){
			if(null!=data){
				String region=data.getStringExtra("region");
				String dept=data.getStringExtra("deptName");
				regioName = region;
				deptName = dept;
				tv_dept_name.setText(regioName+"	"+deptName);
			}
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	
	
}
