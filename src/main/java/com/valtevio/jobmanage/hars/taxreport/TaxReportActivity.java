/*
 * Shows a yearly tax report: the user picks a year, the presenter loads that year's data, and a
 * RecyclerView lists twelve monthly entries with totals below. The activity owns a twelve-slot
 * TaxBean2 array and passes it to TaxPresenter's constructor. Entries returned from other screens
 * are written into that array in place, and then the adapter is refreshed. The presenter calls the
 * public methods here to fill the list, show progress, mark completion and scroll. Submitting
 * first recomputes the totals and then asks the presenter to submit the chosen year.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import java.util.Calendar;

public class TaxReportActivity extends BaseActivity{

	Button btnBack;
	TextView tvTitle;
	RelativeLayout relative;
	TextView name;
	TextView date;
	RecyclerView listtax;
	ImageView ivImage;
	Button submit;
	TextView alltax;
	TextView allsubmittax;
	TextView isneedsubmit;
	ScrollView scrollView;
	TextView over;

	private ProgressDialog mProgressDialog;

	private TaxAdapter2 taxAdapter;

	private TaxPresenter taxPresenter;

	/**
	 * Holds the picked year as text; it stays null until the picker callback runs, and it is the
	 * value that submit sends to the presenter.
	 */
	private String years;

	/**
	 * One slot per month, indexed the same way as TaxAdapter.taxAdaptermoths in onActivityResult.
	 */
	TaxBean2[] taxBean2s = new TaxBean2[12];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.taxreport);
		// Binding has to happen before initView, because initView uses listtax and name.
		ButterKnife.bind(this);

		initView();

		// Every slot is filled before the presenter gets the array, so onActivityResult can call
		// the slot getters without null checks.
		for(int i=0;i<12;i++){
			taxBean2s[i] = new TaxBean2();
		}

		taxPresenter = new TaxPresenter(this,taxBean2s);

	}

	public void setOver(){
		over.setText("已填写完成");
		over.setTextColor(Color.GREEN);
	}

	public void setNotOver(){
		over.setText("未填写完成");
		over.setTextColor(Color.RED);
	}

	private void initView(){
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		linearLayoutManager.setAutoMeasureEnabled(true);
		listtax.setLayoutManager(linearLayoutManager);
		name.setText(Utils.readOAuth(this).name);
	}


	@Override
	protected void onStart() {
		super.onStart();
	}

	public void onClick() {
		showdate();
	}

	private void showdate()
	{
		Calendar c = Calendar.getInstance();
		int startYear = c.get(Calendar.YEAR); //获取当前系统时间年
		int startMonth = c.get(Calendar.MONTH);
		int startDay = c.get(Calendar.DATE);

		//在用户没有设置年份的时候 使用Calendar获取到的系统当前年显示
		if(date.getText().toString().contains("年")){
			//会将年份选择面板设置成用户选择的年份
			String yearString = date.getText().toString().replace("年","");
			startYear = Integer.valueOf(yearString);
		}

		YearPickerDialog pickerDialog = new YearPickerDialog(this, 3,
				new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
						String mon = "";
						if (month >= 9) {
							mon = String.valueOf(month + 1);
						}
						String day = "";
						if (dayOfMonth > 9) {
							day = String.valueOf(dayOfMonth);
						}
						// Only the year is used. The label gets the year plus the 年 suffix that
						// showdate later parses back, and the presenter loads that year with an
						// empty second argument.
						String addstr = String.valueOf(year);
						years = String.valueOf(addstr);
						date.setText(years + "年");
						taxPresenter.getTaxData(year,"");
					}

				}, startYear, startMonth, startDay);
		pickerDialog.show();
		findDatePicker((ViewGroup) pickerDialog.getWindow().getDecorView());

	}

	/**
	 * Builds a new adapter on each call; taxAdapter stays null until the presenter first calls
	 * this, and both notifyAdapter and onActivityResult rely on it.
	 */
	public void setDataToView(TaxBean2[] tax2s,int oneOrTwo){
		taxAdapter = new TaxAdapter2(this,tax2s,oneOrTwo,taxPresenter);
		listtax.setAdapter(taxAdapter);
	}

	/**
	 * Searches the view tree depth-first and returns the first DatePicker it finds, or null when
	 * there is none.
	 */
	private DatePicker findDatePicker(ViewGroup group) {
		if (group != null) {
			for (int i = 0, j = group.getChildCount(); i < j; i++) {
				View child = group.getChildAt(i);
				if (child instanceof DatePicker) {
					return (DatePicker) child;
				} else if (child instanceof ViewGroup) {
					DatePicker result = findDatePicker((ViewGroup) child);
					if (result != null)
						return result;
				}
			}
		}
		return null;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode){
			case 101:  //表示是一个taxbean传递过来了

				TaxBean taxBean = (TaxBean) data.getSerializableExtra("TaxBean");
				int flag = data.getIntExtra("flag",0);
				boolean modify = data.getBooleanExtra("modify",false);

				// index ends up as the last entry in taxAdaptermoths that the date contains, or 0
				// if none matches.
				String month = taxBean.getDate();
				int index = 0;
				for(int i=0;i<TaxAdapter.taxAdaptermoths.length;i++){
					if(month.contains(TaxAdapter.taxAdaptermoths[i])){
						index = i;
					}
				}

				// With flag 0, the entry goes into the first free slot: if TaxBean1 is already
				// set, it becomes TaxBean2. Flag 1 always overwrites TaxBean1, and any other value
				// overwrites TaxBean2.
				if(flag == 0){

					if(taxBean2s[index].getTaxBean1() == null){
						taxBean2s[index].setTaxBean1(taxBean);
					}else{
						taxBean2s[index].setTaxBean2(taxBean);
					}

				}else if(flag == 1){
					taxBean2s[index].setTaxBean1(taxBean);
				}else{
					taxBean2s[index].setTaxBean2(taxBean);
				}

				// A modified entry or a flag-0 entry clears isSave, so the month counts as
				// unsaved.
				if(modify == true){
					taxBean2s[index].isSave = false;
				}

				if(flag == 0){
					taxBean2s[index].isSave = false;
				}

				taxAdapter.notifyDataSetChanged();
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				finish();
				break;
			case R.id.iv_return:
				finish();
				break;
			// The totals are recomputed and shown before the presenter submits years, which is
			// null if no year was picked.
			case R.id.submit:
				setResultData();
				taxPresenter.submit(years);
				break;
			default:
				break;
		}
	}

	public void showProgressDialog(Context context, String message, boolean cancel) {
		// The dialog is reused while it exists; only its cancel behaviour and message are updated
		// before it is shown again.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancel);
		mProgressDialog.setCanceledOnTouchOutside(cancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Setting the field to null after dismissing makes the next showProgressDialog build a
			// new dialog for the context it is given.
			mProgressDialog = null;
		}
	}

	public void setCaculateResult(String alltax,String allsubmittax,String isneedsubmit){
		this.alltax.setText(alltax);
		this.allsubmittax.setText(allsubmittax);
		this.isneedsubmit.setText(isneedsubmit);
	}

	public void scrollDown(){
		scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}


	public void setResultData(){
		try{
			// Appending "" turns the presenter's totals into text, and the need-to-pay flag
			// becomes 是 or 否. If anything throws, the error is printed and the labels keep their
			// old values.
			setCaculateResult(taxPresenter.calculateAllTax()+"",
					taxPresenter.calculateAllSubmittax()+"",
					taxPresenter.isNeedCaculate() == true ? "是" :"否");
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public void notifyAdapter(){
		taxAdapter.notifyDataSetChanged();
	}

}
