/*
 * Report menu screen: each row either opens a report activity or expands and collapses a group of
 * rows. findView binds the rows, sets each arrow ImageView's tag to false to mark its group
 * collapsed, and registers this activity as the click listener for all of them. onClick dispatches
 * on the view id. Plain report rows open their screen through startIntent. The analysis,
 * comparison, income, capita, annual, login, features and statistics rows share three query
 * screens, which tell them apart by an int "flag" or "type" extra. Three group headers flip their
 * arrow's Boolean tag, swapping the arrow image and the child container's visibility.
 */
package com.valtevio.jobmanage.reports;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

public class ReportManagerActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * The annotation binds this button and names a click handler; the same view is also looked up
	 * in findView and given this activity as its listener.
	 */
	@AbIocView(click = "backClick", id = R.id.btn_report_back)
	Button btn_back;

	private LinearLayout ll_module;

	private ImageView resource_image, image_cost, image_module;
	/**
	 * Rows that open another screen when tapped.
	 */
	private LinearLayout ll_staff, ll_instrument, ll_vehicle, ll_engine, ll_analysis, ll_comparison, ll_income, ll_capita, ll_annual, ll_refuel;//人员生成报表、仪表
	/**
	 * Group headers and the child containers they show or hide.
	 */
	private LinearLayout resource_report, resource_child, ll_cost, ll_cost_child, ll_module_child;
	private Button btn_report_back;
	private LinearLayout ll_features, ll_statistics, ll_login;//功能报表 功能统计 用户登录记录

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_manager);
		findView();
	}

	// 控件初始化
	private void findView() {
		ll_staff = (LinearLayout) findViewById(R.id.ll_staff);//人员生成报表
		ll_instrument = (LinearLayout) findViewById(R.id.ll_instrument);//仪表生成报表
		ll_refuel = (LinearLayout) findViewById(R.id.ll_refuel);//加油生成报表
		ll_engine = (LinearLayout) findViewById(R.id.ll_engine);//发动机生成报表
		ll_vehicle = (LinearLayout) findViewById(R.id.ll_vehicle);//车辆生成报表

		ll_analysis = (LinearLayout) findViewById(R.id.ll_analysis);//油耗分析表
		ll_comparison = (LinearLayout) findViewById(R.id.ll_comparison);//油耗对比表
		ll_income = (LinearLayout) findViewById(R.id.ll_income);//人均收入表
		ll_capita = (LinearLayout) findViewById(R.id.ll_capita);//人均产量表
		ll_annual = (LinearLayout) findViewById(R.id.ll_annual);//年度考核表

		resource_report = (LinearLayout) findViewById(R.id.resource_report);//资源管理报表
		resource_child = (LinearLayout) findViewById(R.id.resource_child);//资源管理报表子节点
		resource_image = (ImageView) findViewById(R.id.resource_image);//降得箭头

		ll_cost = (LinearLayout) findViewById(R.id.ll_cost);//成本考核报表
		ll_cost_child = (LinearLayout) findViewById(R.id.ll_cost_child);//成本考核报表子节点
		image_cost = (ImageView) findViewById(R.id.image_cost);//降得箭头
		ll_module = (LinearLayout) findViewById(R.id.ll_module);//模块表
		ll_module_child = (LinearLayout) findViewById(R.id.ll_module_child);//模块表
		image_module = (ImageView) findViewById(R.id.image_module);//降得箭头

		ll_login = (LinearLayout)findViewById(R.id.ll_login);//用户登录记录
		ll_features = (LinearLayout)findViewById(R.id.ll_features);//功能报表
		ll_statistics = (LinearLayout)findViewById(R.id.ll_statistics);//功能统计
		btn_report_back = (Button) findViewById(R.id.btn_report_back);//返回按钮

		// These tags must be set before any click, because onClick casts each tag to Boolean;
		// false means the group is collapsed.
		resource_image.setTag(false);
		image_cost.setTag(false);
		image_module.setTag(false);

		ll_staff.setOnClickListener(this);
		ll_instrument.setOnClickListener(this);
		ll_engine.setOnClickListener(this);
		ll_vehicle.setOnClickListener(this);
		resource_report.setOnClickListener(this);
		btn_report_back.setOnClickListener(this);

		ll_refuel.setOnClickListener(this);
		ll_analysis.setOnClickListener(this);
		ll_comparison.setOnClickListener(this);
		ll_income.setOnClickListener(this);
		ll_capita.setOnClickListener(this);
		ll_annual.setOnClickListener(this);
		ll_cost.setOnClickListener(this);
		ll_login.setOnClickListener(this);
		ll_features.setOnClickListener(this);
		ll_statistics.setOnClickListener(this);
		ll_module.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_staff://人员生成报表
				startIntent(StaffActivity.class);
				break;
			case R.id.ll_instrument://仪表生成报表
				startIntent(InstrumentActivity.class);
				break;
			case R.id.ll_engine://发动机生成报表
				startIntent(EngineActivity.class);
				break;
			case R.id.ll_refuel://加油生成报表
				startIntent(RefuelActivity.class);
				break;
			case R.id.ll_vehicle://车辆生成报表
				startIntent(VehicleActivity.class);
				break;
			case R.id.resource_report:
				// Tag false expands the group with the down arrow, and tag true collapses it with
				// the up arrow: a first tap expands it and a second tap collapses it.
				if (!((Boolean) resource_image.getTag())) {
					resource_image.setImageResource(R.drawable.down);
					resource_child.setVisibility(View.VISIBLE);
					resource_image.setTag(true);
				} else if ((Boolean) resource_image.getTag()) {
					resource_image.setImageResource(R.drawable.up);
					resource_child.setVisibility(View.GONE);
					resource_image.setTag(false);
				}

				break;
			case R.id.btn_report_back:
				finish();
				break;
			case R.id.ll_analysis://油耗分析表
				// The three QueryActivity rows differ only by flag: 1 for analysis, 2 for
				// comparison, 3 for income.
				Intent analysi_intent = new Intent(this, QueryActivity.class);
				analysi_intent.putExtra("flag", 1);
				startActivity(analysi_intent);
				break;
			case R.id.ll_comparison://油耗对比表
				Intent comparison_intent = new Intent(this, QueryActivity.class);
				comparison_intent.putExtra("flag", 2);
				startActivity(comparison_intent);
				break;
			case R.id.ll_income://行驶收入
				Intent income_intent = new Intent(this, QueryActivity.class);
				income_intent.putExtra("flag", 3);
				startActivity(income_intent);
				break;
			case R.id.ll_capita://人均产量
				// YearQueryActivity uses flag 1 for per-capita output and 2 for the annual table.
				Intent capita_intent = new Intent(this, YearQueryActivity.class);
				capita_intent.putExtra("flag", 1);
				startActivity(capita_intent);
				break;
			case R.id.ll_annual://年度显示表
				Intent annual_intent = new Intent(this, YearQueryActivity.class);
				annual_intent.putExtra("flag", 2);
				startActivity(annual_intent);
				break;
			case R.id.ll_cost://成本考核表
				// Same toggle pattern as the resource group, driven by image_cost's tag.
				if (!((Boolean) image_cost.getTag())) {
					image_cost.setImageResource(R.drawable.down);
					ll_cost_child.setVisibility(View.VISIBLE);
					image_cost.setTag(true);
				} else if ((Boolean) image_cost.getTag()) {
					image_cost.setImageResource(R.drawable.up);
					ll_cost_child.setVisibility(View.GONE);
					image_cost.setTag(false);
				}
				break;
			case R.id.ll_module://模块成本考核表
				// Same toggle pattern again, driven by image_module's tag.
				if (!((Boolean) image_module.getTag())) {
					image_module.setImageResource(R.drawable.down);
					ll_module_child.setVisibility(View.VISIBLE);
					image_module.setTag(true);
				} else if ((Boolean) image_module.getTag()) {
					image_module.setImageResource(R.drawable.up);
					ll_module_child.setVisibility(View.GONE);
					image_module.setTag(false);
				}
				break;
			case R.id.ll_login://用户登录记录
				// SecahQueryActivity is told apart by type: 1 for login records, 2 for features, 3
				// for statistics.
				Intent login_intent = new Intent(this, SecahQueryActivity.class);
				login_intent.putExtra("type", 1);
				startActivity(login_intent);
				break;
			case R.id.ll_features://功能报表
				Intent features_intent = new Intent(this, SecahQueryActivity.class);
				features_intent.putExtra("type", 2);
				startActivity(features_intent);
				break;
			case R.id.ll_statistics://功能统计
				Intent statistics_intent = new Intent(this, SecahQueryActivity.class);
				statistics_intent.putExtra("type", 3);
				startActivity(statistics_intent);
				break;

			// Any other id, including views that only group rows, is ignored.
			default:
				break;
		}
	}

	// 活动跳转
	public void startIntent(Class activity_class) {
		// Starts the given screen with no extras, for reports that need no mode value.
		Intent intent = new Intent(this, activity_class);
		startActivity(intent);
	}
}
