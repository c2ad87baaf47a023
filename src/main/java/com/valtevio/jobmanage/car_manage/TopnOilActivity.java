/*
 * Shows a server-ranked table of vehicle fuel consumption, filtered by a date range and fuel type
 * and sorted by a chosen column and direction. All filter and sort state lives in one search bean
 * that is shared by the search panel, the date pickers, the fuel checkboxes, the table-header
 * listener and getData. onCreate fills the bean with defaults, mirrors it into the search views
 * and loads once. Each load posts the bean as request parameters, turns the JSON reply into a
 * header row plus body rows, and builds a new adapter whose header clicks change the sort and load
 * again.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopnOilActivity extends BaseActivity {
	@AbIocView(id = R.id.cb1)
	CheckBox cb1;
	@AbIocView(id = R.id.cb2)
	CheckBox cb2;
	@AbIocView(id = R.id.tv_time2)
	TextView tvTime;
	/**
	 * Sort-direction codes sent as the upOrDown request parameter; a newly chosen sort column
	 * always starts at DOWN.
	 */
	private final String DOWN="0";
	private final String UP="1";

	//筛选布局
	@AbIocView(id = R.id.ll_search1)
	LinearLayout llSearch1;


	@AbIocView(id = R.id.ll_search2)
	LinearLayout llSearch2;

	@AbIocView(id = R.id.tv_s2, click = "tvSClick")
	TextView tvS2;
	@AbIocView(id = R.id.tv_e2, click = "tvEClick")
	TextView tvE2;
	@AbIocView(id = R.id.tv_oil)
	TextView tvOil;


	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;


	@AbIocView(id = R.id.ll_search1_1, click = "llSearchClick")
	LinearLayout llSearch1_1;
	@AbIocView(id = R.id.ll_search2_5, click = "llOkClick")
	LinearLayout llOk;

	/**
	 * Single source of truth for the query: every getData call reads it, and the adapter receives
	 * this same instance to render the current sort.
	 */
	private TopnOilSearchfieldBean mSearchBean=new TopnOilSearchfieldBean();
	private CustomListView mLv;
	private TextView tvNothing;
    private ProgressDialog mProgressDialog;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_car_oil);

		findView();
        initSearchBean();

		// Must run after initSearchBean so the views show the defaults, and after findView-style
		// injection so the checkboxes exist.
		InitSearchView(mSearchBean);


		getData(mSearchBean);

	}

	private void findView() {
		mLv=findViewById(R.id.lv);
		tvNothing=findViewById(R.id.tv_nothing);

	}

	private void initSearchBean() {
		mSearchBean.setStartTime(Utils.getLastMonth1());
		mSearchBean.setEndTime(Utils.getCurrentDay());
		mSearchBean.setOilType("汽油");
		mSearchBean.setOrderBy("hundredkilometers");
		// The first load sorts by hundredkilometers in DOWN order.
		mSearchBean.setUpOrDown(DOWN);



	}

	/**
	 * 搜索框的布局
	 */

	private void InitSearchView(TopnOilSearchfieldBean bean) {

		// Collapsed panel shows the range as start~end, e.g. a bean from the first of last month
		// to today gives one "start~end" string.
		tvTime.setText(mSearchBean.getStartTime()+"~"+mSearchBean.getEndTime());
		tvOil.setText(mSearchBean.getOilType());
		tvS2.setText(mSearchBean.getStartTime());
		tvE2.setText(mSearchBean.getEndTime());
		// Only the two known fuel-type strings check a box; any other value leaves both checkboxes
		// as they were.
		if (mSearchBean.getOilType().equals("汽油")){
			cb1.setChecked(true);
			cb2.setChecked(false);
		}else if (mSearchBean.getOilType().equals("柴油")){
			cb1.setChecked(false);
			cb2.setChecked(true);
		}
		// The two listeners keep exactly one box checked: checking cb1 unchecks cb2 (whose
		// listener then sets the same type), and unchecking cb1 checks cb2 and switches the bean
		// to the other fuel type.
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1==true) {
					cb2.setChecked(false);
					mSearchBean.setOilType("汽油");
				}else {
					cb2.setChecked(true);
					mSearchBean.setOilType("柴油");
				}
			}
		});
		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (arg1==true) {
					cb1.setChecked(false);
					mSearchBean.setOilType("柴油");
				}else {
					cb1.setChecked(true);
					mSearchBean.setOilType("汽油");
				}
			}
		});
	}

	/**
	 * 时间选择框
	 */
	public void tvSClick(View view) {

		// The picker opens at the current time; the chosen millis are reduced to a yyyy-MM-dd day
		// before any comparison, so time of day is ignored.
		DateTimePickerDialog2 endDateTimeDialog = new DateTimePickerDialog2(this, new Date().getTime());
		endDateTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				String dateString = sf.format(new Date(date));
				String currentTime = sf.format(new Date());
				// Accepts the day only when Utils.isAfter(today, chosen) holds; otherwise the
				// field is cleared but the bean keeps its previous start time.
				if (Utils.isAfter(currentTime, dateString, "yyyy-MM-dd")) {
					tvS2.setText("" + dateString);
					tvS2.setTextColor(getResources().getColor(R.color.et_bg));
					mSearchBean.setStartTime(dateString);
				} else {
					AbToastUtil.showToast(TopnOilActivity.this, "选择时间不能大于当前时间!");
					tvS2.setText("");
				}
				dialog.dismiss();
			}

			@Override
			public void clearTime() {

			}
		});
		endDateTimeDialog.show();
	}

	public void tvEClick(View view) {
		// The end date is validated against the start field's text, so an empty start field blocks
		// choosing an end date.
		if (TextUtils.isEmpty(tvS2.getText().toString())) {
			AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
			return;
		}
		DateTimePickerDialog2 endDateTimeDialog = new DateTimePickerDialog2(this, new Date().getTime());
		endDateTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog2.OnDateTimeSetListener() {
			public void OnDateTimeSet(AlertDialog dialog, long date) {
				SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
				String dateString = sf.format(new Date(date));
				String currentTime = sf.format(new Date());
				String sTime = tvS2.getText().toString();//开始时间
				if (Utils.isAfter(currentTime, dateString, "yyyy-MM-dd")) {
					// Two checks in order: the chosen end must pass isAfter against today, then
					// against the start text; failing either clears the end field and leaves the
					// bean's end time unchanged.
					if (Utils.isAfter(dateString, sTime, "yyyy-MM-dd")) {
						tvE2.setText("" + dateString);
						tvE2.setTextColor(getResources().getColor(R.color.et_bg));
						mSearchBean.setEndTime(dateString);
					} else {
						AbToastUtil.showToast(TopnOilActivity.this, "结束时间不能小于开始时间!");
						tvE2.setText("");
					}
				} else {
					AbToastUtil.showToast(TopnOilActivity.this, "选择时间不能大于当前时间!");
					tvE2.setText("");
				}
				dialog.dismiss();
			}

			@Override
			public void clearTime() {

			}
		});
		endDateTimeDialog.show();
	}
	/**
	 * Sort handler attached to each new adapter; it edits mSearchBean and reloads, so the next
	 * adapter shows the new order.
	 */
	public class  MyTableHeadClickListener implements TableHeadClickListener {
		@Override
		public void onHeadClick(ArrayList<BasicNameValuePair> lineHead, int positon,int index) {
			// Only clicks with index 0 are handled; any other index is ignored.
			if (index==0) {
				// Positions 5 to 9 match the sortable header pairs built in parseJson
				// (hundredkilometers through accumulatedrunning), and the pair's name is what goes
				// into orderby. Example: at position 5 with orderBy already hundredkilometers and
				// direction DOWN, the direction flips to UP; a click at 6 instead switches to
				// totalamount and resets to DOWN.
				if (positon==5) {
					//百公里油耗
					if (mSearchBean.getOrderBy().equals(lineHead.get(positon).getName())) {
						//相等，则取反
						if (mSearchBean.getUpOrDown().equals(UP)) {
							mSearchBean.setUpOrDown(DOWN);
						} else {
							mSearchBean.setUpOrDown(UP);
						}
					} else {
						mSearchBean.setOrderBy(lineHead.get(positon).getName());
						mSearchBean.setUpOrDown(DOWN);
					}
					// Each handled click triggers a full reload; positions 0 to 4 never reach
					// getData.
					getData(mSearchBean);
				} else if (positon==6) {
					//总油量
						if (mSearchBean.getOrderBy().equals(lineHead.get(positon).getName())) {
							//相等，则取反
							if (mSearchBean.getUpOrDown().equals(UP)) {
								mSearchBean.setUpOrDown(DOWN);
							} else {
								mSearchBean.setUpOrDown(UP);
							}
						} else {
							mSearchBean.setOrderBy(lineHead.get(positon).getName());
							mSearchBean.setUpOrDown(DOWN);
						}
						getData(mSearchBean);
				} else if (positon==7) {
					//总里程
					if (mSearchBean.getOrderBy().equals(lineHead.get(positon).getName())) {
						//相等，则取反
						if (mSearchBean.getUpOrDown().equals(UP)) {
							mSearchBean.setUpOrDown(DOWN);
						} else {
							mSearchBean.setUpOrDown(UP);
						}
					} else {
						mSearchBean.setOrderBy(lineHead.get(positon).getName());
						mSearchBean.setUpOrDown(DOWN);
					}
					getData(mSearchBean);
				} else if (positon==8) {
					//加油金额
					if (mSearchBean.getOrderBy().equals(lineHead.get(positon).getName())) {
						//相等，则取反
						if (mSearchBean.getUpOrDown().equals(UP)) {
							mSearchBean.setUpOrDown(DOWN);
						} else {
							mSearchBean.setUpOrDown(UP);
						}
					} else {
						mSearchBean.setOrderBy(lineHead.get(positon).getName());
						mSearchBean.setUpOrDown(DOWN);
					}
					getData(mSearchBean);
				} else if (positon==9) {
					//累计行驶时长
					if (mSearchBean.getOrderBy().equals(lineHead.get(positon).getName())) {
						//相等，则取反
						if (mSearchBean.getUpOrDown().equals(UP)) {
							mSearchBean.setUpOrDown(DOWN);
						} else {
							mSearchBean.setUpOrDown(UP);
						}
					} else {
						mSearchBean.setOrderBy(lineHead.get(positon).getName());
						mSearchBean.setUpOrDown(DOWN);
					}
					getData(mSearchBean);
				}
			}
		}
	}

	/**
	 * 网络获取数据
	 */
    private void getData(TopnOilSearchfieldBean bean) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(TopnOilActivity.this);
        //设置参数
        AbRequestParams params = new AbRequestParams();
        params.put("sdate", bean.getStartTime());
        params.put("edate", bean.getEndTime());
        params.put("orderby", bean.getOrderBy());
        // Page 1 with 9999 rows requests everything in one call, which is why load-more is
        // switched off in fillListView.
        params.put("page", "1");
        params.put("rows", "9999");
        params.put("fueltype", bean.getOilType());
        params.put("upOrDown", bean.getUpOrDown());
        // The account comes from Utils.readOAuth on every call, so the query always runs as the
        // stored user.
        params.put("user_account", Utils.readOAuth(TopnOilActivity.this).account);

        String url = "https://auto.example//AndroidFaceController/oilWearTOPNFace";
		// The progress dialog opens in onStart and is closed in both onFailure and onSuccess;
		// onFinish does nothing.
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
				// 开始执行前
				showProgressDialog(TopnOilActivity.this, "正在加载", false);
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				// 显示错误信息
				AbToastUtil.showToast(TopnOilActivity.this.getApplicationContext(), "无法获取数据");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				// parseJson never returns an empty list, because the header row is always added
				// first.
				ArrayList<ArrayList<BasicNameValuePair>> lists = parseJson(content);
				// Size 1 also occurs when the reply is not parseable, since parse errors are
				// swallowed and only the header remains.
				if (lists.size() == 1) {//只有头，没有内容
					mLv.setVisibility(View.GONE);
					tvNothing.setVisibility(View.VISIBLE);
				} else {
					mLv.setVisibility(View.VISIBLE);
					tvNothing.setVisibility(View.GONE);
				}
				// The table is rebuilt even when empty, so the header row and its sort clicks stay
				// available.
				fillListView(lists,mSearchBean);
			}

			@Override
			public void onFinish() {
				// 完成后调用，失败，成功，都要调用
			}
		});
    }


	private void fillListView(ArrayList<ArrayList<BasicNameValuePair>> lists,TopnOilSearchfieldBean mSearchBean) {
		// The parameter shadows the field, but every caller passes the field itself, so the
		// adapter sees the live bean.
		TableTopnOilAdapter adapter = new TableTopnOilAdapter(TopnOilActivity.this, lists,mSearchBean);
		mLv.setAdapter(adapter);
		// Paging and pull-to-refresh are disabled because one request returns all rows.
		mLv.setCanLoadMore(false);
		mLv.setCanRefresh(false);
		// A new listener is attached to every new adapter, since each load replaces the adapter.
		adapter.setOnHeadClickListener(new MyTableHeadClickListener());
	}

	/**
	 * 按钮返回
	 */
	public void btnBackClick(View v) {
		finish();
	}


	/**
	 * Builds a table as a list of rows, where each row is a list of name/value pairs; row 0 is the
	 * header, with field names as keys and display labels as values.
	 */
	private ArrayList<ArrayList<BasicNameValuePair>> parseJson( String content) {
		ArrayList<ArrayList<BasicNameValuePair>> lists=new ArrayList<>();
		ArrayList<BasicNameValuePair> lineHead=new ArrayList<>();
		/*
		 * 组织head  BasicNameValuePair(param1, param2), param1:key,param2:value
		 */
		lineHead.add(new BasicNameValuePair("index", String.valueOf(-1)));
		// Header positions are fixed: 0 index, 1 to 4 descriptive columns, 5 to 9 the sortable
		// ones that MyTableHeadClickListener checks by position.
		lineHead.add(new BasicNameValuePair("surdeptname", "大区名称"));
		lineHead.add(new BasicNameValuePair("deptname", "组织名称"));
		lineHead.add(new BasicNameValuePair("licenseplatenumber", "车牌号"));
		lineHead.add(new BasicNameValuePair("fueltype", "加油类型"));

		lineHead.add(new BasicNameValuePair("hundredkilometers", "百公里油耗"));
		lineHead.add(new BasicNameValuePair("totalamount", "总油量"));
		lineHead.add(new BasicNameValuePair("totalmileage", "总里程"));
		lineHead.add(new BasicNameValuePair("petroladded", "加油金额"));
		lineHead.add(new BasicNameValuePair("accumulatedrunning", "累计行驶时长"));

		// The header is added before parsing, so a failed or empty reply still yields exactly one
		// row.
		lists.add(lineHead);

		/*
		 * 组织body  BasicNameValuePair(param1, param2), param1:key,param2:value
		 */
		try {
			JSONObject jsonObject = new JSONObject(content);
			// Rows are read from rtn.list; a missing key throws and leaves only the rows built
			// before it.
			JSONArray jsonArray = jsonObject.getJSONObject("rtn").getJSONArray("list");
			int len=jsonArray.length();
			for (int k = 0; k < len; k++) {
				JSONObject object = jsonArray.getJSONObject(k);
				ArrayList<BasicNameValuePair> lineBody=new ArrayList<>();
				// Body rows are numbered from 0 in reply order, while the header's index is -1,
				// which tells the two apart.
				lineBody.add(new BasicNameValuePair("index", String.valueOf(k)));
				// Region and organization columns are filled from orgId and org, not from fields
				// with the header's names.
				lineBody.add(new BasicNameValuePair("surdeptname", object.getString("orgId")));
				lineBody.add(new BasicNameValuePair("deptname", object.getString("org")));
				lineBody.add(new BasicNameValuePair("licenseplatenumber", object.getString("licenseplatenumber")));
				lineBody.add(new BasicNameValuePair("fueltype", object.getString("fueltype")));
				lineBody.add(new BasicNameValuePair("hundredkilometers", object.getString("hundredkilometers")));
				lineBody.add(new BasicNameValuePair("totalamount", object.getString("totalamount")));
				lineBody.add(new BasicNameValuePair("totalmileage", object.getString("totalmileage")));
				lineBody.add(new BasicNameValuePair("petroladded", object.getString("petroladded")));
				lineBody.add(new BasicNameValuePair("accumulatedrunning", object.getString("accumulatedrunning")));
				// Body rows carry an eleventh pair, id, that has no header column.
				lineBody.add(new BasicNameValuePair("id", object.getString("id")));

				lists.add(lineBody);
			}
		} catch (Exception e) {
		}
		// If an element fails midway, rows already added are kept and the failing row is dropped.
		return lists;
	}

	//查询
	public void llSearchClick(View v){
		// Swaps the collapsed filter bar for the editable search panel; llOkClick swaps them back.
		llSearch1.setVisibility(View.GONE);
		llSearch2.setVisibility(View.VISIBLE);
	}


	/**
	 * 查询对话框确定点击事件
	 */
	public void llOkClick(View v) {
        llSearch1.setVisibility(View.VISIBLE);
        llSearch2.setVisibility(View.GONE);

	    //需要筛选
        InitSearchView(mSearchBean);
		// The checkboxes and date pickers already wrote into mSearchBean, so this reload uses the
		// edited filters while keeping the current sort.
		getData(mSearchBean);
    }

    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // The dialog is created lazily and reused until cancelProgressDialog clears it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消等待框
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the reference makes the next show create a new dialog instead of reusing a
            // dismissed one.
            mProgressDialog = null;
        }
    }

}
