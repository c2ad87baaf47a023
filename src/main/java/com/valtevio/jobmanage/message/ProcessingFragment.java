/*
 * Builds a progress-management screen from a grid of function entries and two lists that are
 * fetched over HTTP. onCreateView inflates the layout, reads the stored account and fills the grid
 * from two resource arrays. onStart then posts a request for the progress list and, only for the
 * "demo_admin" account, a second request for the to-do list. Each response's "rows" array is
 * parsed into InforPropul objects held in list2 or list, which back adapter3 or adapter2. The
 * shared itemClick listener tells the three views apart by view id and opens a list, add or detail
 * screen. Both requests share one ProgressDialog field.
 */
package com.valtevio.jobmanage.message;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.DemandConfimeAdapter;
import com.valtevio.jobmanage.adapter.OptionAdapter;
import com.valtevio.jobmanage.data.InforPropul;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName: ProcessingFragment  
 * @Description: TODO(进度管理fragment)  
 */
public class ProcessingFragment extends Fragment {
	
	/** Acitity**/
	private Context context;

	/** 功能**/
	private GridView mGridView;
	/**
	 * titles and ids are parallel lists: index i of each describes the same grid cell, so any
	 * removal must happen at the same index in both.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<Integer> ids = new ArrayList<Integer>();
	private OptionAdapter adapter;
	/**
	 * Holds the grid title strings read from R.array.title3; its length sets how many cells are
	 * built.
	 */
	private String[] images;
	
	/** 待办**/
	private ListView mListView;
	/**
	 * adapter2 backs mListView and adapter3 backs syListView; each is created on the first
	 * successful response and reused after that.
	 */
	private DemandConfimeAdapter adapter2;
	private List<InforPropul> list = new ArrayList<InforPropul>();
	private LinearLayout ll_upcoming;
	/**
	 * Set in findView and compared with "demo_admin" in onStart, init and the grid click handler,
	 * so findView must run before any of them.
	 */
	private String account;
	
	/** 进度列表**/
	private ListView syListView;
	private DemandConfimeAdapter adapter3;
	private List<InforPropul> list2 = new ArrayList<InforPropul>();
	private LinearLayout ll_schedule;

	/**网络相关**/
	private AbHttpUtil mAbHttpUtil;
	/**
	 * One dialog shared by both requests; cancelProgressDialog sets it to null, so the next show
	 * builds a new one.
	 */
	private ProgressDialog mProgressDialog;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes are not applied
		// against container.
		View view = inflater.inflate(R.layout.fragment_process,null);
		context = this.getActivity();
		// findView must come before init, because init reads account and mGridView, which findView
		// sets.
		findView(view);
		init();
		return view;
	}

	@Override
	public void onStart() {
		
		// onStart runs each time the fragment becomes visible, so both lists are requested again
		// on every return; account must be non-null here because equals is called on it.
		if (account.equals("demo_admin")) {
			loadData();//请求待办列表
			ll_upcoming.setVisibility(View.VISIBLE);
		} else {
			ll_upcoming.setVisibility(View.GONE);
		}
		
		LogDog.i("执行查询进度列表");
		loadScheduleData();
		super.onStart();
	}

	private void findView(View view) {
		mGridView = (GridView)view.findViewById(R.id.mGridView);
		mListView = (ListView)view.findViewById(R.id.mListView);
		syListView = (ListView)view.findViewById(R.id.sylistView);
		ll_schedule = (LinearLayout)view.findViewById(R.id.ll_jb);
		ll_upcoming = (LinearLayout)view.findViewById(R.id.ll_db);
		mGridView.setOnItemClickListener(itemClick);
		syListView.setOnItemClickListener(itemClick);
		mListView.setOnItemClickListener(itemClick);
		account = Utils.readOAuth(context).account;
	}

	private void init() {
		titles.clear();
		ids.clear();
		
		// If image3 has no resource at index i, getResourceId returns the default 0 for that cell.
		images = context.getResources().getStringArray(R.array.title3);
		Resources res = context.getResources();
		TypedArray icons = res.obtainTypedArray(R.array.image3);
		for (int i = 0; i < images.length; i++) {
			Integer resId = icons.getResourceId(i, 0);
			ids.add(resId);
			titles.add(images[i]);
		}
		
		// Other accounts lose the first entry and the original third entry
		if (!account.equals("demo_admin")) {
			titles.remove(0);
			titles.remove(1);
			// ids is a List<Integer>, but an int literal selects remove(int index), so these
			// remove by position just like the titles calls above.
			ids.remove(0);
			ids.remove(1);
		}
		
		adapter = new OptionAdapter(titles, ids, context);
		mGridView.setAdapter(adapter);
	}
	
	/**
	 * @Title: loadScheduleData
	 * @Description: TODO(加载当前的进度列表)
	 * @return void
	 */
	private void loadScheduleData() {
		// 初始化异步请求的类
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 设置请求的超时时间
		mAbHttpUtil.setTimeout(10000);
		
		// 请求参数
		AbRequestParams params = new AbRequestParams();
		// The same account is sent under both "account" and "user_account".
		params.put("account", Utils.readOAuth(context).account);
		// Asks for a single page of up to 99999 rows.
		params.put("page", 1);
		params.put("rows", "99999");
		params.put("user_account", Utils.readOAuth(context).account);
		// Logs every request parameter as name=value.
		for (int i = 0; i < params.getParamsList().size(); i++) {
			LogDog.i(params.getParamsList().get(i).getName() + "="+params.getParamsList().get(i).getValue());
		}
		// AbHttpUtil.getInstance returns a shared instance, so the 10000 ms timeout set above
		// applies to it for every caller; the callbacks below run after this method has returned.
		mAbHttpUtil.post(Constants.URL_SERVER+"/InformationPushController/queryAllDemand", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						// When both requests run, the second call reuses the existing dialog, and
						// whichever request finishes first dismisses it and sets it to null.
						showProgressDialog(context, "正在查询...", false);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.i("查询进度列表statusCode="+statusCode);
						LogDog.i("查询进度列表content="+content);
						AbToastUtil.showToast(context, content);
						cancelProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							LogDog.i("查询进度列表content="+content);
							JSONObject jsonObject1 = new JSONObject(content);
							LogDog.i("content="+content);
							// A missing "rows" key throws JSONException, which is caught below.
							JSONArray array = jsonObject1.getJSONArray("rows");
							int len = array.length();
							
							// With zero rows list2 is not cleared, so earlier entries stay on
							// screen; the progress section is made visible in both branches.
							if (len > 0) {
								list2.clear();
								ll_schedule.setVisibility(View.VISIBLE);
								for (int i = 0; i < len; i++) {
									// Any missing key or wrong type throws here and jumps to the
									// catch. The remaining rows are skipped and list2 may be left
									// partly refilled; the catch notifies the adapter of it.
									JSONObject jsonObject = array
											.getJSONObject(i);
									InforPropul infor = new InforPropul();
									infor.setCreatestaff(jsonObject
											.getString("createstaff"));
									infor.setDeclaretime(jsonObject
											.getString("declaretime"));
									infor.setDedit(jsonObject
											.getString("dedit"));
									infor.setDemandjd(jsonObject
											.getString("demandjd"));
									infor.setDemandname(jsonObject
											.getString("demandname"));
									infor.setDemandsjtjtime(jsonObject
											.getString("demandsjtjtime"));
									infor.setDemandsource(jsonObject
											.getString("demandsource"));
									infor.setDemandtjtime(jsonObject
											.getString("demandtjtime"));
									// org.json getInt also accepts numeric strings; a non-numeric
									// value throws and ends the loop.
									infor.setFlag(jsonObject.getInt("flag"));
									infor.setFzstaff(jsonObject
											.getString("fzstaff"));
									infor.setGnremark(jsonObject
											.getString("gnremark"));
									infor.setStartingtime(jsonObject
											.getString("startingtime"));
									infor.setEndingtime(jsonObject
											.getString("endingtime"));
									infor
											.setRemark(jsonObject
													.getString("remark"));
									infor.setJhstarttime(jsonObject
											.getString("jhstarttime"));
									infor
											.setPjname(jsonObject
													.getString("pjname"));
									infor.setPriority(jsonObject
											.getString("priority"));
									infor.setQwcompletetime(jsonObject
											.getString("qwcompletetime"));
									infor
											.setJftime(jsonObject
													.getString("jftime"));
									infor
											.setStarttime(jsonObject
													.getString("starttime"));
									// Here the remaining-days value comes from key "sydays", while
									// loadData reads it from "tjsyDays".
									infor.setTjsyDays(jsonObject
											.getString("sydays"));
									infor
											.setTjtime(jsonObject
													.getString("tjtime"));

									infor.setWorkendtime(jsonObject
											.getString("workendtime"));
									infor
											.setWorkstarttime(jsonObject
													.getString("workstarttime"));
									infor
											.setYfjftime(jsonObject
													.getString("yfjftime"));
									infor.setYsdays(jsonObject.getInt("ysdays"));
									infor.setJsdeptid(jsonObject.getInt("jsdeptid"));
									infor.setDeptNmae(jsonObject.getString("jsName"));
									infor.setFzname(jsonObject.getString("fzName"));
									// The "remark" key is read twice, once into remark and once
									// into marker.
									infor.setMarker(jsonObject.getString("remark"));
									infor.setId(jsonObject.getInt("id"));
									
									list2.add(infor);
								}
								
							} else {
								ll_schedule.setVisibility(View.VISIBLE);
							}
							// The adapter is built once; later responses pass the same list2
							// through setList and refresh it.
							if (adapter3 == null) {
								adapter3 = new DemandConfimeAdapter(context, list2);
								syListView.setAdapter(adapter3);
							} else {
								adapter3.setList(list2);
								adapter3.notifyDataSetChanged();
							}
						} catch (Exception e) {
							LogDog.e("查询进度列表 e="+e.getLocalizedMessage());
							if (adapter3 != null) {
								adapter3.notifyDataSetChanged();
							}
							AbToastUtil.showToast(context, "有一个未知错误!");
						}
						// Runs after both the success path and the catch, so the dialog closes
						// either way.
						cancelProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				});
		
	}

	/**
	 * @Title: loadData  
	 * @Description: TODO(加载待办列表)
	 * @return void  
	 */
	private void loadData() {
		// 初始化异步请求的类
		mAbHttpUtil = AbHttpUtil.getInstance(context);
		// 设置请求的超时时间
		mAbHttpUtil.setTimeout(10000);
		
		// 请求参数
		AbRequestParams params = new AbRequestParams();
		params.put("account", Utils.readOAuth(context).account);
		params.put("user_account", Utils.readOAuth(context).account);
		params.put("page", 1);
		params.put("rows", "99999");
		// Restricts the to-do query to demandjd "3".
		params.put("demandjd", "3");
		mAbHttpUtil.post(Constants.URL_SERVER+"/InformationPushController/getDemandjdByStage", params,
				new AbStringHttpResponseListener() {
					@Override
					public void onStart() {
						showProgressDialog(context, "正在查询...", false);
					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						AbToastUtil.showToast(context, content);
						cancelProgressDialog();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						try {
							JSONObject jsonObject1 = new JSONObject(content);
							JSONArray array = jsonObject1.getJSONArray("rows");
							int len = array.length();
							// Unlike the progress list, an empty result hides the to-do section,
							// and the list is left uncleared.
							if (len > 0) {
								list.clear();
								ll_upcoming.setVisibility(View.VISIBLE);
								for (int i = 0; i < len; i++) {
									JSONObject jsonObject = array
											.getJSONObject(i);
									InforPropul infor = new InforPropul();
									infor.setCreatestaff(jsonObject
											.getString("createstaff"));
									infor.setDeclaretime(jsonObject
											.getString("declaretime"));
									infor.setDedit(jsonObject
											.getString("dedit"));
									infor.setDemandjd(jsonObject
											.getString("demandjd"));
									infor.setDemandname(jsonObject
											.getString("demandname"));
									infor.setDemandsjtjtime(jsonObject
											.getString("demandsjtjtime"));
									infor.setDemandsource(jsonObject
											.getString("demandsource"));
									infor.setFlag(jsonObject.getInt("flag"));
									infor.setDemandtjtime(jsonObject
											.getString("demandtjtime"));
									infor.setFzstaff(jsonObject
											.getString("fzstaff"));
									infor.setGnremark(jsonObject
											.getString("gnremark"));
									infor
											.setRemark(jsonObject
													.getString("remark"));
									infor.setJhstarttime(jsonObject
											.getString("jhstarttime"));
									infor
											.setPjname(jsonObject
													.getString("pjname"));
									infor.setPriority(jsonObject
											.getString("priority"));
									infor.setQwcompletetime(jsonObject
											.getString("qwcompletetime"));
									infor
											.setJftime(jsonObject
													.getString("jftime"));
									infor
											.setStarttime(jsonObject
													.getString("starttime"));
									// Reads "tjsyDays"; the progress list reads "sydays" for the
									// same setter.
									infor.setTjsyDays(jsonObject
											.getString("tjsyDays"));
									infor
											.setTjtime(jsonObject
													.getString("tjtime"));

									infor.setWorkendtime(jsonObject
											.getString("workendtime"));
									infor
											.setWorkstarttime(jsonObject
													.getString("workstarttime"));
									infor
											.setStartingtime(jsonObject
													.getString("startingtime"));
									infor.setEndingtime(jsonObject
											.getString("endingtime"));
									infor
											.setYfjftime(jsonObject
													.getString("yfjftime"));
									infor.setYsdays(jsonObject.getInt("ysdays"));
									infor.setJsdeptid(jsonObject.getInt("jsdeptid"));
									infor.setDeptNmae(jsonObject.getString("jsName"));
									infor.setFzname(jsonObject.getString("fzName"));
									infor.setMarker(jsonObject.getString("remark"));
									infor.setId(jsonObject.getInt("id"));
									
									list.add(infor);
								}
								
							} else {
								// The section stays hidden because onStart made it visible only
								// for the admin account.
								ll_upcoming.setVisibility(View.GONE);
							}
							if (adapter2 == null) {
								adapter2 = new DemandConfimeAdapter(context, list);
								mListView.setAdapter(adapter2);
							} else {
								adapter2.setList(list);
								adapter2.notifyDataSetChanged();
							}
						} catch (Exception e) {
							LogDog.e("查询代办列表 e="+e.getLocalizedMessage());
							if (adapter2 != null) {
								adapter2.notifyDataSetChanged();
							}
							AbToastUtil.showToast(context, "有一个未知错误!");
						}
						cancelProgressDialog();
					}

					@Override
					public void onFinish() {
					}
				});
		
	}
	
	/** ListView**/
	AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// The three views are told apart by view id, so their layout ids must differ.
			if (parent.getId()==mGridView.getId()) {
				int flag=0;
				if (account.equals("demo_admin")) {
					// For the admin account, position 0 opens AddDemand, and any other position is
					// passed to DemandList unchanged.
					if (position != 0) {
						Intent intent = new Intent(context,DemandList.class);
						// The grid position itself is stored as the Intent's flags value.
						intent.setFlags(position);
						startActivity(intent);
					} else {
						Intent intent = new Intent(context,AddDemand.class);
						startActivity(intent);
					}
				} else {
					// The non-admin grid lacks the original entries 0 and 2, so positions 0–3 map
					// back to 1, 3, 4 and 5; for example, a tap on position 1 sends flag 3. Higher
					// positions are passed unchanged.
					switch (position) {
					case 0:
						flag = 1;
						break;
					case 1:
						flag = 3;
						break;
					case 2:
						flag = 4;
						break;
					case 3:
						flag = 5;
						break;
					default:
						flag = position;
						break;
					}
					Intent intent = new Intent(context,DemandList.class);
					intent.setFlags(flag);
					startActivity(intent);
				}

			} else if (parent.getId() == mListView.getId()) {
				// mListView holds items only after adapter2 has been set, so adapter2 is non-null
				// when this runs.
				InforPropul infor = (InforPropul) adapter2
						.getItem(position);
				Intent intent = new Intent(context,DemandConfirm.class);
				intent.putExtra("info", infor);
				startActivity(intent);
			} else if (parent.getId() == syListView.getId()) {
				// The clicked row is passed to ScheduleDetail under the "info" extra.
				InforPropul infor = (InforPropul) adapter3.getItem(position);
				Intent intent = new Intent(context,ScheduleDetail.class);
				intent.putExtra("info", infor);
				startActivity(intent);
			}
		}

	};
		
	/**
	 * @Title: showProgressDialog  
	 * @Description: TODO(显示进度)
	 * @return void  
	 */
	public void showProgressDialog(Context mContext,String message,boolean cancel) {
		// The dialog is created once with the given context and reused while non-null; the cancel
		// flags and message are reapplied on every call.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(mContext);
		}
		mProgressDialog.setCancelable(cancel);
		mProgressDialog.setCanceledOnTouchOutside(cancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 取消进度框
	 */
	public void cancelProgressDialog() {
		// The null check makes repeated calls harmless, for example when both requests finish.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

}
