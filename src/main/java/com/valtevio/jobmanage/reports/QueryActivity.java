/*
 * Lets the user choose a start and end year-month and an organization, then opens one of three
 * report screens picked by the incoming "flag" extra. onCreate binds views and listeners in
 * findView, then init fills the spinner and reads the extras. Tapping a month opens a picker that
 * rejects months after the current one. Tapping the organization starts TissueActivity for result
 * 100, and onActivityResult stores the region and department it returns. OK validates through
 * checx and forwards the dates, the names and the spinner position plus one.
 */
package com.valtevio.jobmanage.reports;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DatePack;
import com.valtevio.jobmanage.wage.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class QueryActivity extends BaseActivity implements View.OnClickListener{

	private TextView tv_startYear,tv_endYear,tv_dept_name;
	private Spinner sp_deptType;
	private Button btn_ok,btn_back;
	private String startYear,endYear,deptName,regioName;
	/**
	 * Spinner options, filled in init and loaded into sp_deptType.
	 */
	private List<String> data =new ArrayList<String>();
	/**
	 * Read from the intent in init; it picks the report screen on OK, and 0 or 1 limits the
	 * spinner to one option.
	 */
	private int flag;
	private int cb;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_seach_query);
		findView();
		data.clear();
		init();
	}
	/*************************************************************
	 *  初始化数据
	 *************************************************************/
	private void init() {
		data.add("大区");
		data.add("项目部");
		if(getIntent()!=null){
			flag = getIntent().getIntExtra("flag", 0 );
			cb = getIntent().getIntExtra("cb", 0 );
		}
		// With flag 0 or 1 only "大区" remains, so the selected position is always 0 and the
		// forwarded flag is 1.
		if(flag==1||flag==0){
			data.remove(1);
			sp_deptType.setEnabled(false);
			sp_deptType.setBackgroundResource(R.drawable.shape_bg_et3);
		}
		Utils.loadSpinner(this, sp_deptType, data);
		Calendar calendar = Calendar.getInstance();  
		// Calendar.MONTH is zero-based, so in March this is 2.
		int month = calendar.get(Calendar.MONTH);
		startYear = Utils.getMonth(0);
		endYear = Utils.getMonth(month);
		tv_startYear.setText(startYear);
		tv_endYear.setText(endYear);
	}
	/*************************************************************
	 *  findview
	 *************************************************************/
	private void findView() {
		tv_startYear = (TextView)findViewById(R.id.tv_startYear);
		tv_endYear = (TextView)findViewById(R.id.tv_endYear);
		tv_dept_name = (TextView)findViewById(R.id.tv_dept_name);
		sp_deptType = (Spinner)findViewById(R.id.sp_deptType);
		btn_ok = (Button)findViewById(R.id.btn_ok);
		btn_back = (Button)findViewById(R.id.btn_back);
		sp_deptType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Changing the type clears the chosen organization, so a name picked under the
				// other type is never forwarded.
				regioName = "";
				deptName ="";
				tv_dept_name.setText("");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		btn_ok.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		tv_startYear.setOnClickListener(this);
		tv_endYear.setOnClickListener(this);
		tv_dept_name.setOnClickListener(this);
	}
	/*************************************************************
	 *   OnCreateDialog选择时间
	 *************************************************************/
	private void onCreateDialog(final TextView tv) {

		final Calendar calendar = Calendar.getInstance();
		final Calendar calendar2 = Calendar.getInstance();

		DatePack pack = new DatePack(QueryActivity.this,3, new DatePickerDialog.OnDateSetListener() {
			@Override
			public void onDateSet(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
				// The day is set to 1 before the month so a lenient Calendar cannot roll over,
				// e.g. a 31st moved to February would otherwise become March.
				calendar.set(Calendar.DAY_OF_MONTH, 1);
				calendar.set(Calendar.YEAR, year);
				calendar.set(Calendar.MONTH,monthOfYear);
				// calendar2 holds the current date; if it is month index 4, picking index 5 of the
				// same year shows the month toast and leaves the text unchanged.
				if (year > calendar2.get(Calendar.YEAR)){
					AbToastUtil.showToast(QueryActivity.this,"所选则年份过大!");
				}else if (year == calendar2.get(Calendar.YEAR) && monthOfYear > calendar2.get(Calendar.MONTH)) {
					AbToastUtil.showToast(QueryActivity.this,"所选则月份过大!");
				}else {
					tv.setText(DateUtil.clanderTodatetime(calendar,"yyyy-MM"));
				}
			}
		}, calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),
				calendar.get(Calendar.DAY_OF_MONTH));
		pack.show();
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==btn_back.getId()){
			finish();
		}
		if(v.getId()==btn_ok.getId()){
			// The dialogs write only to the text views, so the fields are re-read here.
			startYear = tv_startYear.getText().toString().trim();
			endYear = tv_endYear.getText().toString().trim();
			if(checx()){
				Class<?> cls = null;
				if(flag==1){
					cls = AnalysisActivity.class;
				}
				if(flag==2){
					cls = ComparisonActivity.class;
				}
				if(flag==3){
					cls = ComparisIncomActivity.class;
				}
				// Any other flag, such as 0, makes OK do nothing after validation.
				if (cls == null) return;
				Intent intent = new Intent(this,cls);
				intent.putExtra("startYear", startYear);
				intent.putExtra("endYear", endYear);
				if (TextUtils.isEmpty(deptName)) deptName="";
				if (TextUtils.isEmpty(regioName)) regioName="";
				// The forwarded flag is the spinner position plus one (1 for "大区", 2 for "项目部"),
				// not the incoming flag.
				intent.putExtra("flag", sp_deptType.getSelectedItemPosition()+1);
				intent.putExtra("deptName", deptName);
				intent.putExtra("regioName", regioName);
				startActivity(intent);
			}
		}
		if(v.getId()==tv_startYear.getId()){//开始
			onCreateDialog(tv_startYear);
		}
		if(v.getId()==tv_endYear.getId()){//结束
			onCreateDialog(tv_endYear);

		}
		if(v.getId()==tv_dept_name.getId()){
			Intent intent = new Intent(this,TissueActivity.class);
			intent.putExtra("flag", sp_deptType.getSelectedItemPosition()+1);
			// Request code 100 is the one onActivityResult accepts.
			startActivityForResult(intent, 100);
		}
	}
	/**
	 * Checks the date order first, then that an organization was chosen; each failure shows a
	 * toast and returns false.
	 */
	private boolean checx(){
		if(!Utils.formatDate4(startYear, endYear)){
			AbToastUtil.showToast(this, "开始年月不能大于结束年月");
			return false;
			}
		if(TextUtils.isEmpty(tv_dept_name.getText().toString().trim())){
				AbToastUtil.showToast(this, "组织名称不能为空");
				return false;
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==100&&resultCode==RESULT_OK){
			if(data!=null){
				String region = data.getStringExtra("region");
				String dept = data.getStringExtra("deptName");
				regioName = region;
				deptName = dept;
				tv_dept_name.setText(region+"\t"+dept);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
