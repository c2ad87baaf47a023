/*
 * Lets the user pick an organization from a server-fetched tree, pick a vehicle either on a
 * separate screen or from a plate search list, and set start and end times by hand or from a day
 * preset, then opens a single-car playback or batch playback screen. State is shared through
 * fields and view text: mDeptList holds the fetched organizations, mDeptList2 holds the path of
 * the clicked one, mSelectCarList holds the chosen cars, and tv3/tv4 hold the start and end times
 * as formatted strings. The code needs an organization before the vehicle screen, and a start time
 * before an end time. Both playback buttons check cars, start time and end time, in that order,
 * before launching.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.util.DateTimePickerDialog;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fields annotated with AbIocView are bound to layout views by id, and the click attribute names
 * the public method below that handles taps on that view.
 */
public class CarTrackActivity extends BaseActivity {		
	@AbIocView(id = R.id.tv1_2)
	TextView tv1;
	@AbIocView(id = R.id.tv2_2)
	TextView tv2;
	@AbIocView(id = R.id.tv3_2)
	TextView tv3;
	@AbIocView(id = R.id.tv4_2)
	TextView tv4;
	@AbIocView(id = R.id.tv5_2)
	TextView tv5;
	@AbIocView(click = "btnBackClick",id = R.id.btn_back)
	Button btnBack;
	@AbIocView(click = "btnGotoClick",id = R.id.btn_goto)
	Button btnGoto;
	@AbIocView(click = "btnBurstClick",id = R.id.btn_burst)
	Button btnBurst;
	@AbIocView(click = "rl1Click",id = R.id.rl1)
	RelativeLayout rl1;	// 选择组织
	@AbIocView(click = "rl2Click",id = R.id.rl2)
	RelativeLayout rl2;	// 选择车辆
	@AbIocView(click = "rl3Click",id = R.id.rl3)
	RelativeLayout rl3;	// 选择开始时间
	@AbIocView(click = "rl4Click",id = R.id.rl4)
	RelativeLayout rl4;	// 选择结束时间
	@AbIocView(click = "rl5Click",id = R.id.rl5)
	RelativeLayout rl5;	// 选择时间类型
	private Button btnTrackBurst;
	
	@AbIocView(id = R.id.ll_search1)
	LinearLayout ll1;
	@AbIocView(id = R.id.ll_search2)
	LinearLayout ll2;
	@AbIocView(id = R.id.ll_search3)
	LinearLayout ll3;
	
	private DeptBean mDeptBean;
	
	@AbIocView(id = R.id.lv)
	ListView mLv;
	private CarSingleSelectAdapter mAdapter;
	/**
	 * The chosen cars, passed as a Serializable extra to the playback screens. The vehicle-screen
	 * result replaces the whole list, while btnCarSelectClick refills it with at most one car.
	 */
	private ArrayList<CarBean> mSelectCarList = new ArrayList<CarBean>();
	/**
	 * The same list object is given to mAdapter, so it is only cleared and appended in place,
	 * never reassigned, or the list view would stop seeing updates.
	 */
	private ArrayList<CarBean> mCarList = new ArrayList<CarBean>();	// 后台返回的数据
	
	@AbIocView(click = "btnSearchClick",id = R.id.btn_search)
	Button btnSearch;
	@AbIocView(click = "btnCarSelectClick",id = R.id.btn_ok)
	Button btnCarSelect;
	@AbIocView(id = R.id.et_search)
	EditText etSearch;
	
	/**
	 * Flat list of every organization from the last fetch, each with its car count as a string; it
	 * feeds the tree dialog and the parent lookup in addDept.
	 */
	List<FileBean> mDeptList = new ArrayList<FileBean>();
	/**
	 * Path of the last clicked organization: index 0 is the clicked node and each later entry is
	 * the parent of the one before it.
	 */
	List<FileBean> mDeptList2 = new ArrayList<FileBean>();
	
	private ProgressDialog mProgressDialog;
	
	/**
	 * The preset labels are matched by exact string in showDialog, so changing a label here also
	 * means changing those comparisons.
	 */
	String[] single_list = {"今天", "昨天","前天"};  
    private AlertDialog alertDialog;   
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_car_track);
        initLv();
        initEt();
    }
	
	/**
	 * The adapter is bound to mCarList once, and later searches only refresh it through
	 * notifyDataSetChanged.
	 */
	private void initLv() {
		btnTrackBurst = (Button) findViewById(R.id.btn_burst);
		mAdapter = new CarSingleSelectAdapter(CarTrackActivity.this, mCarList);
		mLv.setAdapter(mAdapter);
	}
	
	private void initEt() {
		etSearch.addTextChangedListener(new MyTextWatcher());
	}
	
	class MyTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		/**
		 * An empty search box shows ll2 and hides ll3, and any text does the reverse, so clearing
		 * etSearch in btnCarSelectClick brings ll2 back.
		 */
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if(TextUtils.isEmpty(s)){	// 隐藏下拉和箭头
				ll2.setVisibility(View.VISIBLE);
				ll3.setVisibility(View.GONE);
			}else{		// 显示下拉和箭头
				ll2.setVisibility(View.GONE);
				ll3.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			
		}
	}
	
	// 选择部门
	public void rl1Click(View v) {
		// The progress dialog cannot be cancelled by the user; only onSuccess or onFailure below
		// dismisses it.
		showProgressDialog(CarTrackActivity.this, "", false);
		
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", Utils.readOAuth(CarTrackActivity.this).account);
        
        String url = "https://auto.fleet.example//AndroidFaceController/getDeptsHasCars";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);	// 设置连接超时和获取数据超时时间
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                // Cleared first so that repeated taps do not pile up duplicate organizations.
                mDeptList.clear();
                List<FileBean> treeList = new ArrayList<FileBean>();
                try {
					// The response is an array of arrays of organization objects, flattened into
					// one list; for example [[A,B],[C]] gives A, B, C in that order.
					JSONArray arr1 = new JSONArray(content);
					int length1 = arr1.length();
					for(int i = 0;i < length1;i++){
						JSONArray arr2 = arr1.getJSONArray(i);
						int length2 = arr2.length();
						for(int j = 0;j < length2;j++){
							JSONObject obj = arr2.getJSONObject(j);
							int orgId = obj.getInt("orgid");
							int superiorId = obj.getInt("superiorid");
							String orgName = obj.getString("orgname");
							FileBean bean = new FileBean(orgId, superiorId, orgName);
							bean.setCount(obj.getString("carNum"));	// 部门车辆数
							mDeptList.add(bean);
						}
					}
					// The dialog only opens when every entry parsed; any JSON error is swallowed,
					// and since the progress dialog is already gone, nothing appears at all.
					selectDept();
				} catch (Exception e) {
				}
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            	AbToastUtil.showToast(CarTrackActivity.this, "无法获取组织信息");
				cancelProgressDialog();
            }
        });
    }
	
	/**
	 * Shows the organization tree in a dialog; a tap rebuilds mDeptList2 from the clicked node up
	 * through its ancestors and writes the path text into tv1.
	 */
	private void selectDept() throws IllegalArgumentException,
			IllegalAccessException {
		View view = LayoutInflater.from(CarTrackActivity.this).inflate(
				R.layout.dept, null);
		View view2 = LayoutInflater.from(CarTrackActivity.this).inflate(
				R.layout.nothing, null);
		ListView listView = (ListView) view.findViewById(R.id.lv_dept_select);
		SimpleTreeAdapter adapter = new SimpleTreeAdapter<FileBean>(listView, CarTrackActivity.this,
				mDeptList, 0);
		adapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
			@Override
			public void onClick(Node node, int position) {
				mDeptList2.clear();
				FileBean curFileBean = new FileBean(node.getId(),node.getpId(), node.getName());
				mDeptList2.add(curFileBean);
				addDept(curFileBean);
				int size = mDeptList2.size();
				StringBuilder sb = new StringBuilder();
				int last = size - 1;
				// Walks the path from the top ancestor down; for a click on C whose parent is B,
				// whose parent is A, mDeptList2 is [C,B,A] and the text becomes "A>B>C".
				for (int i = size - 1; i >= 0; i--) {
					FileBean bean = mDeptList2.get(i);
					if (i == last) {
						sb.append("" + bean.getName());
					} else {
						sb.append(">" + bean.getName());
					}
				}
				
				// 没有车辆的组织不能选择
				for(int i = 0;i < mDeptList.size();i++){
					// Matches by name rather than id, and a count of exactly "0" returns early, so
					// the dialog stays open and tv1 is left as it was.
					if(node.getName().equals(mDeptList.get(i).getName())){
						if(mDeptList.get(i).getCount().equals("0")){
							return;
						}
					}
				}
				
				tv1.setText(sb.toString());
				// The old car label is cleared because a new organization was chosen.
				tv2.setText("");
				
				AbDialogUtil.removeDialog(CarTrackActivity.this);
			}
		});
		listView.setAdapter(adapter);
		AbDialogUtil.showDialog(view);
	}
	
	/**
	 * Recursively appends the first entry whose id equals the given bean's parent id, then looks
	 * up that entry's own parent; it stops when no entry's id matches, which happens at the top of
	 * the tree.
	 */
	private void addDept(FileBean bean) {
		int size = mDeptList.size();
		for (int i = 0; i < size; i++) {
			FileBean temp = mDeptList.get(i);
			if (temp.get_id() == bean.getParentId()) {
				mDeptList2.add(temp);
				addDept(temp);
				break;
			}
		}
	}
	
	// 跳转到选择车辆界面
	@SuppressWarnings("unchecked")
	public void rl2Click(View v) {
		// mDeptList2 is only filled by a tap in the organization tree, so this blocks the vehicle
		// screen until one has been made.
		if(mDeptList2.size() == 0){
			AbToastUtil.showToast(getApplicationContext(), "请选择组织信息");
			return;
		}
		
		Intent intent = new Intent(CarTrackActivity.this, CarTrackCarSelectActivity.class);
		// Index 0 is the clicked organization, and its id is sent as a string; request code 2 is
		// the one onActivityResult reads back as a car list.
		intent.putExtra("deptId", String.valueOf(mDeptList2.get(0).get_id()));
		startActivityForResult(intent, 2);
    }
	
	// 选择开始时间
	public void rl3Click(View v) {
		// The picker opens at the current time.
		DateTimePickerDialog dateTimeDialog = new DateTimePickerDialog(CarTrackActivity.this, new Date().getTime());
		dateTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

					@Override
					public void clearTime() {

					}

					@Override
					public void OnDateTimeSet(AlertDialog dialog, long date) {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String sTime = format.format(new Date(date));
						// The picked time is kept only when Utils.isAfter accepts it against the
						// current time; otherwise tv3 is emptied, which also blocks the end-time
						// picker.
						if(Utils.isAfter(format.format(new Date()), sTime, "yyyy-MM-dd HH:mm:ss")){
							tv3.setText(""+sTime);
							tv3.setTextColor(getResources().getColor(R.color.et_bg));
						}else{
							AbToastUtil.showToast(CarTrackActivity.this, "选择时间不能大于当前时间!");
							tv3.setText("");
						}
						dialog.dismiss();
					}
				});
		dateTimeDialog.show();
	}

	// 选择结束时间
	public void rl4Click(View v) {
		// The start time is read back from tv3 below, so an end time cannot be checked without it.
		if(TextUtils.isEmpty(tv3.getText().toString())){
			AbToastUtil.showToast(getApplicationContext(), "请选择开始时间");
			return;
		}
		
		DateTimePickerDialog dateTimeDialog = new DateTimePickerDialog(CarTrackActivity.this, new Date().getTime());
		dateTimeDialog.setOnDateTimeSetListener(new DateTimePickerDialog.OnDateTimeSetListener() {

					@Override
					public void clearTime() {

					}

					@Override
					public void OnDateTimeSet(AlertDialog dialog, long date) {
						SimpleDateFormat format = new SimpleDateFormat(
								"yyyy-MM-dd HH:mm:ss");
						String eTime = format.format(new Date(date));
						String now = format.format(new Date());
						String sTime = tv3.getText().toString();
						// Three checks in turn: not after now, after the start, and at most 3 days
						// after it by Utils.differentDaysByMillisecond. A failure at any step
						// shows its own toast and empties tv4.
						if(Utils.isAfter(now, eTime, "yyyy-MM-dd HH:mm:ss")){
							if(Utils.isAfter(eTime, sTime, "yyyy-MM-dd HH:mm:ss")){
								if(Utils.differentDaysByMillisecond(sTime, eTime, "yyyy-MM-dd HH:mm:ss") <= 3){
									tv4.setText(""+eTime);
									tv4.setTextColor(getResources().getColor(R.color.et_bg));
								}else{
									AbToastUtil.showToast(CarTrackActivity.this, "最大允许时间跨度是3天!");
									tv4.setText("");
								}
							}else{
								AbToastUtil.showToast(CarTrackActivity.this, "结束时间不能小于开始时间!");
								tv4.setText("");
							}
						}else{
							AbToastUtil.showToast(CarTrackActivity.this, "选择时间不能大于当前时间!");
							tv4.setText("");
						}
						dialog.dismiss();
					}
				});
		dateTimeDialog.show();
	}
	
	// 选择时间类型
	public void rl5Click(View v) {
		showDialog();// 选择时间
	}
	
	/** 
     * 弹出单选按钮对话框 
      */   
     private void showDialog() {   
         AlertDialog.Builder builder = new AlertDialog.Builder(this);   
         builder.setTitle("请选择时间");  
         // Item 0 is pre-checked, but nothing is applied until an item is tapped. Each preset
         // fills tv3 and tv4 directly with a one-day span from midnight to the next midnight,
         // without the checks used in rl4Click.
         builder.setSingleChoiceItems(single_list, 0, new  DialogInterface.OnClickListener() {   
             @Override
             public void onClick(DialogInterface dialog, int which) {  
            	 	String result = single_list[which];
            	 	if(result.equals("今天")){
            	 		LogDog.i("今天");
            	 		String today = getToday(0);	// 今天
            	 		String tomorrow = getToday(1);
            	 		tv3.setText(today);
            	 		tv4.setText(tomorrow);
            	 		tv5.setText("今天");
            	 	}else if(result.equals("昨天")){
            	 		LogDog.i("昨天");
            	 		String today = getToday(-1);	// 昨天
            	 		String tomorrow = getToday(0);
            	 		tv3.setText(today);
            	 		tv4.setText(tomorrow);
            	 		tv5.setText("昨天");
            	 	}else if(result.equals("前天")){
            	 		LogDog.i("前天");
            	 		String today = getToday(-2);	// 前天
            	 		String tomorrow = getToday(-1);
            	 		tv3.setText(today);
            	 		tv4.setText(tomorrow);
            	 		tv5.setText("前天");
            	 	}
                 dialog.dismiss();   
             }   
         });   
         alertDialog = builder.create();   
         alertDialog.show();   
     }  
     
     /**
      * Returns midnight of today moved by count days. Run at any hour, 0 gives today at 00:00:00
      * and -1 gives yesterday at 00:00:00, and Calendar.add carries across month and year ends.
      * Milliseconds are not reset, but the pattern does not print them.
      */
     public String getToday(int count) {
    	 Calendar cal = Calendar.getInstance();
    	 cal.setTime(new Date());
    	 cal.set(Calendar.HOUR_OF_DAY, 0);
    	 cal.set(Calendar.MINUTE, 0);
    	 cal.set(Calendar.SECOND, 0);
    	 cal.add(Calendar.DAY_OF_MONTH, count);
    	 SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    	 return sdf.format(cal.getTime());
 	}
     
 	// 查询
 	public void btnSearchClick(View v){
 		getCarData();
 	}
 	
 	/**
 	 * Sends the search text and the user account; the progress dialog is shown from onStart, not
 	 * before the call.
 	 */
 	private void getCarData() {
 		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(CarTrackActivity.this);

		AbRequestParams params = new AbRequestParams();
		
		// 搜索车辆
		params.put("carNum", etSearch.getText().toString());
        params.put("user_account", Utils.readOAuth(CarTrackActivity.this).account);
		String url = "https://auto.fleet.example//AndroidFaceController/getvehicleInfoForParamFace";	
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

			// 获取数据成功会调用这里
			@Override
			public void onSuccess(int statusCode, String content) {
				cancelProgressDialog();
				// 响应成功，填充内容到adapter中
				if(mCarList != null && mCarList.size()>0){
					mCarList.clear();
				}
				try {
					JSONArray jArray = new JSONArray(content);
					int length = jArray.length();
					for (int i = 0; i < length; i++) {
						JSONObject jo = jArray.getJSONObject(i);
						CarBean bean = new CarBean();
						bean.setCarCode(jo.getString("CARCODE"));
						bean.setCarNumber(jo.getString("CARNUM"));
						mCarList.add(bean);
					}
				} catch (Exception e) {
				}
				// Runs even after a parse error, so the list shows whatever rows were added before
				// the error.
				mAdapter.notifyDataSetChanged();
			}

			// 开始执行前
			@Override
			public void onStart() {
				// 显示进度框
				showProgressDialog(CarTrackActivity.this, "正在检索", false);
			}

			// 失败，调用
			@Override
			public void onFailure(int statusCode, String content,
					Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法获取车辆信息");
			}

			// 完成后调用，失败，成功
			@Override
			public void onFinish() {

			}

		});
	}

 	// 选择栏车辆
 	public void btnCarSelectClick(View v) {
 		// The loop stops at the first car marked selected, so this path never picks more than one
 		// car even if several are marked.
 		mSelectCarList.clear();
 		for(int i = 0;i < mCarList.size();i++){
 			CarBean carBean = mCarList.get(i);
 			if(carBean.isSelect()){
 				mSelectCarList.add(carBean);
 				break;
 			}
 		}
 		if(mSelectCarList != null && mSelectCarList.size()>0){
 			tv2.setText("已选"+mSelectCarList.size()+"辆车");
 		}else{
 			tv2.setText("");
 		}
 		// Emptying the search box fires MyTextWatcher, which hides the result panel ll3 again.
 		etSearch.setText("");
 	}
 	
 	// 跳转到轨迹回放
 	public void btnGotoClick(View v) {
 		// The checks run in order: cars, then start time, then end time; the first one missing
 		// shows its toast and stops.
 		if(mSelectCarList.size() == 0){
 			AbToastUtil.showToast(getApplicationContext(), "未选择车辆");
 			return;
 		}
 		
 		if(TextUtils.isEmpty(tv3.getText().toString())){
			AbToastUtil.showToast(getApplicationContext(), "未选择开始时间");
			return;
		}
 		
 		if(TextUtils.isEmpty(tv4.getText().toString())){
			AbToastUtil.showToast(getApplicationContext(), "未选择结束时间");
			return;
		}
		
		Intent intent = new Intent(CarTrackActivity.this, CarTrackActivity2.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("info", mSelectCarList);
		intent.putExtras(bundle);
		intent.putExtra("sTime", tv3.getText().toString());
		intent.putExtra("eTime", tv4.getText().toString());
		startActivity(intent);
    }
 	
 	@Override
 	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// Request code 1 expects a list of DeptBean and shows the first one as "parent>name",
			// or clears tv1 and mDeptBean when the list is empty.
			if (requestCode == 1) {
				@SuppressWarnings("unchecked")
				ArrayList<DeptBean> deptBeanList = (ArrayList<DeptBean>) data.getExtras().getSerializable("info");
				if(deptBeanList != null && deptBeanList.size()>0){
					mDeptBean = deptBeanList.get(0);
					tv1.setText(mDeptBean.getpName()+">"+mDeptBean.getDeptName());
				}else{
					mDeptBean = null;
					tv1.setText("");
				}
			}else if (requestCode == 2) {
				@SuppressWarnings("unchecked")
				ArrayList<CarBean> deptBeanList = (ArrayList<CarBean>) data.getExtras().getSerializable("info");
				// The returned list replaces the field outright. When the vehicle screen returns
				// no intent, data is null, and the exception is swallowed before this line, so the
				// previous selection stays.
				mSelectCarList = deptBeanList;
				if(mSelectCarList != null && mSelectCarList.size()>0){
		 			tv2.setText("已选"+mSelectCarList.size()+"辆车");
		 		}else{
		 			tv2.setText("");
		 		}
			}
		} catch (Exception e) {
		}
	}

 	// 跳转到批量回放
 	public void btnBurstClick(View v) {
 		// Same checks as btnGotoClick, but the cars go under the key "burstInfo" to the batch
 		// playback screen.
 		if(mSelectCarList.size() == 0){
 			AbToastUtil.showToast(getApplicationContext(), "未选择车辆");
 			return;
 		}
 		
 		if(TextUtils.isEmpty(tv3.getText().toString())){
			AbToastUtil.showToast(getApplicationContext(), "未选择开始时间");
			return;
		}
 		
 		if(TextUtils.isEmpty(tv4.getText().toString())){
			AbToastUtil.showToast(getApplicationContext(), "未选择结束时间");
			return;
		}
		
		Intent intent = new Intent(CarTrackActivity.this, CarTrackBurstActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("burstInfo", mSelectCarList);
		intent.putExtras(bundle);
		intent.putExtra("sTime", tv3.getText().toString());
		intent.putExtra("eTime", tv4.getText().toString());
		startActivity(intent);
    }
 	
	// 关闭
	public void btnBackClick(View v) {
		finish();
	}
	
	/**
	 * Reuses the existing dialog while one is held; cancelProgressDialog sets the field to null,
	 * so the next call builds a new one for the given context.
	 */
	public void showProgressDialog(Context context,String message, boolean isCanceled) {
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(isCanceled);
		mProgressDialog.setCanceledOnTouchOutside(isCanceled);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}
	
	public void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
}
