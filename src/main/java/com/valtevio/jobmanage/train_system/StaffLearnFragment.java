/*
 * Shows a list of staff training-plan rows fetched from the server through StaffAdapter.
 * onCreateView only inflates the list and attaches a click listener, so the list stays empty until
 * a caller invokes one of the two public getSearchData overloads. Both overloads post a form
 * request with a blocking progress dialog, parse a JSON array into a fresh trainingPlans list, and
 * bind it through showView. The overloads differ in their endpoint, the array key they read
 * ("rows" or "rows1") and which TrainingPlan fields they fill.
 */
package com.valtevio.jobmanage.train_system;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.train_system.adapter.StaffAdapter;
import com.valtevio.jobmanage.train_system.bean.TrainingPlan;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 培训计划
 */
public class StaffLearnFragment extends Fragment {
	private ProgressDialog mProgressDialog;
	private ListView mPersonnelListView;
	/**
	 * Replaced with a new list on each successful parse, so the list bound by showView always
	 * comes from the latest response.
	 */
	private List<TrainingPlan> trainingPlans;
	String serachstring = "";
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mFragmentView = inflater.inflate(R.layout.activity_staff_learn, container, false);
	
		initViews(mFragmentView);
		initListener();
		return mFragmentView;
	}

	private void initViews(View mFragmentView) {
		mPersonnelListView = (ListView) mFragmentView.findViewById(R.id.lv_personnel);
		// Draws a divider above any footer view added to the list.
		mPersonnelListView.setFooterDividersEnabled(true);
	}
	
	/**
	 * Builds a new StaffAdapter on every call instead of updating the old one, so each call
	 * rebinds the whole list.
	 */
	private void showView(Context context) {
		StaffAdapter staffAdapter = new StaffAdapter(getActivity(), trainingPlans);
		mPersonnelListView.setAdapter(staffAdapter);
		// A transparent selector, so tapped rows show no highlight.
		mPersonnelListView.setSelector(new ColorDrawable(0));
	}
	/**
	 * 绑定数据
	 */
	public void getSearchData(UserBean mUserBean) {
		showProgressDialog(getContext(), "正在加载", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());
		AbRequestParams params = new AbRequestParams();	
		params.put("account", mUserBean.account);
		params.put("user_account",mUserBean.account);
		String url = "https://training.example/TrainingPlanController2/loadStaffLearningPathDataList?";
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}
		LogDog.i("url=" + url);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("详情数据content=" + content);
				// Dismissed before parsing, so the dialog closes even when parsing throws.
				cancelProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(content);
					// "rows" is required. If it is missing, getJSONArray throws and the catch
					// block shows an error toast.
					JSONArray jsonArray = jsonObject.getJSONArray("rows");
					trainingPlans = new ArrayList<TrainingPlan>();
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						TrainingPlan trainingPlan = new TrainingPlan();
						JSONObject jo = jsonArray.getJSONObject(i);
						// id, credit, totalCourse and totalCredit are all required. A row missing
						// any of them aborts the parse and leaves trainingPlans holding only the
						// rows read so far, which are never shown.
						trainingPlan.setId(jo.getInt("id"));
						trainingPlan.setCredit(jo.getString("credit"));
						trainingPlan.setTotalCourse(jo.getString("totalCourse"));
						trainingPlan.setTotalCredit(jo.getString("totalCredit"));

						// staffName is optional. Rows without it keep the default value of
						// TrainingPlan.
						if (jo.has("staffName")) {
							trainingPlan.setStaffName(jo.getString("staffName"));
						}
						trainingPlans.add(trainingPlan);
					}
					// 绑定view
					showView(getContext());

				} catch (Exception e) {
					LogDog.e("搜索服务器" + e);
					LogDog.e("搜索服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(getContext(), "服务器返回数据异常");
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(getContext(), "无法连接服务器");
			}
		});
	}
	
	
	/**
	 * 绑定数据
	 */
	public void getSearchData(Context context, String staffName, String type, String user_account) {
		// Empties the current list before the request is sent. If the request fails, trainingPlans
		// stays empty.
		if (trainingPlans != null) {
			trainingPlans.clear();
		}
		
		showProgressDialog(context, "正在加载", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
		AbRequestParams params = new AbRequestParams();	
		
		params.put("account", user_account);
		params.put("type",type);
		params.put("staffName",staffName);
		params.put("user_account",Utils.readOAuth(getContext()).account);
		String url = "https://training.example/TrainingPlanController2/getCourseByParam?";
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
		}
		LogDog.i("url=" + url);
		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onSuccess(int statusCode, String content) {
				LogDog.i("详情数据content=" + content);
				cancelProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(content);
					// This endpoint returns its rows under "rows1", not "rows".
					JSONArray jsonArray = jsonObject.getJSONArray("rows1");
					trainingPlans = new ArrayList<TrainingPlan>();
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						TrainingPlan trainingPlan = new TrainingPlan();
						JSONObject jo = jsonArray.getJSONObject(i);
						// Only credit (required) and staffName (optional) are filled. The other
						// TrainingPlan fields keep their defaults.
						trainingPlan.setCredit(jo.getString("credit"));
						
						if (jo.has("staffName")) {
							trainingPlan.setStaffName(jo.getString("staffName"));
						}
						trainingPlans.add(trainingPlan);
					}
					// 绑定view
					showView(context);
					
				} catch (Exception e) {
					LogDog.e("搜索服务器" + e);
					LogDog.e("搜索服务器" + e.getLocalizedMessage());
					AbToastUtil.showToast(context, "服务器返回数据异常");
				}
			}
			
			@Override
			public void onStart() {
			}
			
			@Override
			public void onFinish() {
			}
			
			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				LogDog.i("statusCode=" + statusCode);
				LogDog.i("content=" + content);
				LogDog.e("error=" + error.getLocalizedMessage());
				cancelProgressDialog();
				AbToastUtil.showToast(getActivity(), "无法连接服务器");
			}
		});
	}
		
	private void initListener() {
		mPersonnelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}

	/**
	 * 显示进度对话框
	 */
	private void showProgressDialog(Context context, String messsage, boolean cancelable) {
		// Reuses the existing dialog when one exists, so a second load before the first finishes
		// shows one dialog, not two.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(messsage);
		mProgressDialog.show();
	}
	
	/**
	 * 取消加载对话框
	 */
	private void cancelProgressDialog() {
		// Setting the field to null lets the next showProgressDialog build a dialog with the
		// context it is given.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}
	

}
