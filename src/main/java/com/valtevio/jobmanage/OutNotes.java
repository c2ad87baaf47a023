/*
 * Shows the signed-in user's vehicle trip records in several list views and gates the buttons that
 * open the new-trip, refuelling, oil-card and repair screens. onStart refreshes the department's
 * vehicle list. onResume wires the adapters, row clicks and plate-number search, then calls
 * getOutAndFinishInfo. That method loads trips from the server, or from the per-account cached
 * reply when CarNetService.HasCarNetWork is false, and fills mList, mList2 and mList4 from list1
 * and list from list2. mList3 comes from local CarStartDao rows, and while it holds entries
 * addNewClick refuses to start a new trip.
 */
package com.valtevio.jobmanage;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.adapter.OutInfosAdapter;
import com.valtevio.jobmanage.car.CashAddOil;
import com.valtevio.jobmanage.dao.CarStartDao;
import com.valtevio.jobmanage.data.CarStartInfo2;
import com.valtevio.jobmanage.data.OutInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class OutNotes extends BaseActivity {
	
	// 返回
	@AbIocView(id = R.id.btn_back, click = "btnBackClick")
	Button btnBack;
	// 新增行程
	@AbIocView(id = R.id.btn_add_new, click = "addNewClick")
	Button btnAddNew;
	/**
	 * Shown only while mList3 has entries; onResume sets this after rebuilding mList3 from the
	 * database.
	 */
	@AbIocView(id = R.id.caogao)
	RelativeLayout caogao;
	// 车辆加油
	@AbIocView(id = R.id.btn_add_new2, click = "addNewClick2")
	Button btnAddNew2;

	/**
	 * Visible only when the "endtime" preference holds a non-empty string; onResume checks this,
	 * and so does every trip load.
	 */
	@AbIocView(id = R.id.caogao2)
	RelativeLayout caogao2;

	/**
	 * Visible only when the list1 array of the last parsed reply had at least one record.
	 */
	@AbIocView(id = R.id.state)
	LinearLayout state;

	// 行程记录
	@AbIocView(id = R.id.lv_out_notes)
	ListView lvOutNotes;
	// 完成行程
	@AbIocView(id = R.id.lv_out_notes3)
	ListView lvOutNotes3;
	// 草稿箱
	@AbIocView(id = R.id.lv_out_notes2)
	ListView lvOutNotes2;
	// 添加油卡信息
	@AbIocView(id = R.id.btn_add_oil_info, click = "addOilInfo")
	Button btnOil;
	// 车辆维修信息
	@AbIocView(id = R.id.btn_car_work_info, click = "btnCarWorkClick")
	Button btnCarWork;
	// 历史记录
	@AbIocView(id = R.id.lv_finish_notes)
	ListView lvFinishNotes;
	// 检索框
	@AbIocView(id = R.id.et_search)
	EditText etSearch;
	/**
	 * Hidden while the search box is empty; the search TextWatcher switches it on as soon as text
	 * is typed.
	 */
	@AbIocView(id = R.id.btn_reset, click = "btnResetClick")
	Button btnReset;

	/**
	 * Backs lvFinishNotes with list in mode 1. It is created the first time a list2 parse
	 * completes, and later loads only notify it, so list must be refilled in place rather than
	 * replaced.
	 */
	private OutInfosAdapter adapter;

	/**
	 * Shared by all requests in this screen; callbacks dismiss it and set it to null, so
	 * showProgress builds a fresh dialog next time.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Every list1 record from the last load, kept whole so the search filter can rebuild mList2
	 * from it.
	 */
	private ArrayList<OutInfo> mList = new ArrayList<OutInfo>();
	/**
	 * The visible subset of mList whose plate contains the search text; backs lvOutNotes through
	 * mAdapter. Right after a load it holds the same objects as mList.
	 */
	private ArrayList<OutInfo> mList2 = new ArrayList<OutInfo>();
	/**
	 * Built in onResume from CarStartDao rows; backs lvOutNotes2 through mAdapter2 and blocks
	 * addNewClick while non-empty.
	 */
	private ArrayList<OutInfo> mList3 = new ArrayList<OutInfo>();
	/**
	 * Holds at most one record, the first list1 entry, and only when "endtime" is stored; backs
	 * lvOutNotes3.
	 */
	private ArrayList<OutInfo> mList4 = new ArrayList<OutInfo>();
	/**
	 * Trip records parsed from list2, or from the plain array in getFinishInfos, that back
	 * adapter.
	 */
	private List<OutInfo> list = new ArrayList<OutInfo>();
	private OutInfosAdapter mAdapter;
	private OutInfosAdapter mAdapter2;
	private OutInfosAdapter mAdapter3;

	/**
	 * Date reported by the remote host in getNetTime, or the device clock if that fails; written
	 * on a background thread.
	 */
	private Date d;

	private CarStartDao dao;
	/**
	 * JSON text of the last parsed list1 array.
	 */
	private String contentweishouche;

	/**
	 * Becomes true once a trip reply arrives with status 200 and non-empty content, including the
	 * cached fallback after a failure. The offline branch of getOutAndFinishInfo does not set it,
	 * and nothing in this class resets it. addNewClick refuses to start a trip until it is true.
	 */
	boolean isLoadState;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is set here; everything else is wired in onResume, so it runs again each
		// time the screen returns to the foreground.
		setAbContentView(R.layout.activity_out_notes);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start; the method itself returns at once when there is no network.
		getVehicleByDeptName();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The stored "endtime" decides caogao2 here. getOutAndFinishInfo and addNewClick read it
		// again later.
		String endtime = SharedPreferencesUtil.getString("endtime");

		if (endtime == null || "".equals(endtime)) {
			caogao2.setVisibility(View.GONE);
		} else {
			caogao2.setVisibility(View.VISIBLE);
		}

		if (mList2 == null) {
			mList2 = new ArrayList<OutInfo>();
		}
		if (mList == null) {
			mList = new ArrayList<OutInfo>();
		}
		// Adapters are rebuilt on each resume around the same list objects, so the rows survive.
		// mAdapter wraps the filtered mList2, not mList.
		mAdapter = new OutInfosAdapter(this, mList2, 0);
		mAdapter2 = new OutInfosAdapter(this, mList3, 0);
		mAdapter3 = new OutInfosAdapter(this, mList4, 0);
		dao = new CarStartDao(this);
		// The database must be open before the queryList call near the end of this method.
		dao.startWritableDatabase(false);
		lvOutNotes.setAdapter(mAdapter);
		lvOutNotes2.setAdapter(mAdapter2);
		// Any row opens StartNotesActivity with type 1; the tapped position is not passed.
		lvOutNotes2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				Intent intent = new Intent(OutNotes.this, StartNotesActivity.class);
				intent.putExtra("type", 1);
				startActivity(intent);
			}
		});
		lvOutNotes3.setAdapter(mAdapter3);
		lvOutNotes3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// The row is matched by the id text shown in tv_id, which must parse as an integer
				// or Integer.valueOf throws. The loop does not stop at a match, so every mList4
				// entry with that id starts its own detail screen.
				TextView tv_id = (TextView) arg1.findViewById(R.id.tv_id);
				String id = tv_id.getText().toString().trim();
				int mid = Integer.valueOf(id);
				Log.d("###", "id:" + mid);
				for (int i = 0; i < mList4.size(); i++) {

					if (mid == mList4.get(i).getId()) {
						Intent intent = new Intent(OutNotes.this, StartDetailsActivity.class);
						Bundle mBundle = new Bundle();
						intent.putExtra("type", 1);
						mBundle.putSerializable("info", (Serializable) mList4.get(i));
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				}

			}
		});
		lvOutNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				// Matches the visible row against mList2, the filtered list, and passes the record
				// as the serialized extra "info", with no "type" extra.
				TextView tv_id = (TextView) arg1.findViewById(R.id.tv_id);
				String id = tv_id.getText().toString().trim();
				int mid = Integer.valueOf(id);
				Log.d("###", "id:" + mid);
				for (int i = 0; i < mList2.size(); i++) {
					if (mid == mList2.get(i).getId()) {
						Intent intent = new Intent(OutNotes.this, StartDetailsActivity.class);
						Bundle mBundle = new Bundle();
						mBundle.putSerializable("info", (Serializable) mList2.get(i));
						intent.putExtras(mBundle);
						startActivity(intent);
					}
				}
			}

		});

		lvFinishNotes.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

				// The position maps straight into adapter because lvFinishNotes shows only that
				// adapter's rows; rows exist only after adapter is set.
				OutInfo info = (OutInfo) adapter.getItem(arg2);
				Intent intent = new Intent(OutNotes.this, Vehicle_detailsActivity.class);
				intent.putExtra("info", info);
				startActivity(intent);
			}
		});


		etSearch.addTextChangedListener(new TextWatcher() {

			// Each change rebuilds mList2 from mList by a case-sensitive substring test on the
			// plate number. For example, "A1" keeps "XA123" and drops "XB9". Empty text matches
			// every plate, which restores the full list.
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 为空
				if (TextUtils.isEmpty(s)) {
					btnReset.setVisibility(View.GONE);
				} else {
					btnReset.setVisibility(View.VISIBLE);
				}

				mList2.clear();

				// 按车牌号筛选
				for (int j = 0; j < mList.size(); j++) {
					if (mList.get(j).getCarNum().contains(s)) {
						mList2.add(mList.get(j));
					}
				}

				mAdapter.notifyDataSetChanged();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The reset button starts hidden; the TextWatcher above reveals it once the user types.
		btnReset.setVisibility(View.GONE);

		// 获取网络服务器当前时间
		new Thread(new Runnable() {
			@Override
			public void run() {
				getNetTime();
			}
		}).start();

		getSharedPreferences("jobManage", MODE_PRIVATE);

		// Trip loading starts before the local rows below are read. The two fill separate lists,
		// so the order does not mix their data.
		getOutAndFinishInfo();

		// Reads the rows stored under the account name with "fail" appended. Only start-side
		// fields are copied into OutInfo, and the stored timestamp becomes sDate. No id is set, so
		// these entries keep OutInfo's default id.
		@SuppressWarnings("unchecked")
		ArrayList<CarStartInfo2> list = (ArrayList<CarStartInfo2>) dao.queryList(null, "account=?",
				new String[] { Utils.readOAuth(this).account + "fail" }, null, null, null, null);

		Log.e("onCreate: ", "" + list.size());
		mList3.clear();

		for (int i = 0; i < list.size(); i++) {
			OutInfo info = new OutInfo();
			info.setCarCode(list.get(i).getCarCode());
			info.setUserAccount(list.get(i).getAccount());
			info.setCarNum(list.get(i).getCarnum());
			info.setsAddr(list.get(i).getsAddr());
			info.setsLatitude(list.get(i).getsLatitude());
			info.setsLongitude(list.get(i).getsLongitude());
			info.setsDate(list.get(i).getTimeStamp());
			mList3.add(info);
		}

		if (mList3.size() > 0) {
			caogao.setVisibility(View.VISIBLE);
		} else {
			caogao.setVisibility(View.GONE);
		}
		// mAdapter2 already wraps mList3, so a notify is enough to show the rebuilt rows.
		mAdapter2.notifyDataSetChanged();
	}

	private void getOutAndFinishInfo() {
		if (!CarNetService.HasCarNetWork) {
			// Offline path: the reply cached by onSuccess under "content" plus the account is
			// parsed here synchronously, then written back unchanged.
			String result = SharedPreferencesUtil.getString("content" + Utils.readOAuth(this).account);

			Log.e("onFailure: ", result);

			AbToastUtil.showToast(getApplicationContext(), "应急模式");

			SharedPreferencesUtil.putString("content" + Utils.readOAuth(this).account, result);

			
			// All three lists are cleared before parsing, so a reload replaces earlier records
			// instead of appending to them.
			if (mList != null) {
				mList.clear();
				mAdapter.notifyDataSetChanged();
			}
			if (mList2 != null) {
				mList2.clear();
			}
			if (mList4 != null) {
				mList4.clear();
			}
			try {
				// Invalid JSON or a missing list1 skips this whole block silently and leaves the
				// lists empty. A missing key in a record throws before the inner try, which ends
				// the loop and skips the two notify calls below.
				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray1 = jsonObject.getJSONArray("list1");
				contentweishouche = jsonArray1.toString();
				String endtime = SharedPreferencesUtil.getString("endtime");

				if (endtime == null || "".equals(endtime)) {
					caogao2.setVisibility(View.GONE);
				} else {
					caogao2.setVisibility(View.VISIBLE);
				}
				int length = jsonArray1.length();

				if (length > 0) {
					state.setVisibility(View.VISIBLE);
				} else {
					state.setVisibility(View.GONE);
				}

				for (int i = 0; i < length; i++) {

					JSONObject jb = jsonArray1.getJSONObject(i);
					int id = jb.getInt("id");
					String deptId = jb.getString("deptid");
					String licensePlateNumber = jb.getString("licenseplatenumber");
					String carCode = jb.getString("carcode");
					String sAddr = jb.getString("saddr");
					double sMileage = jb.getDouble("smileage");
					String sDate = jb.getString("sdate");
					// Coordinates are read as numbers and turned into text; for example, 116.4
					// becomes "116.4".
					String sLongitude = String.valueOf(jb.getDouble("slongitude"));
					String sLatitude = String.valueOf(jb.getDouble("slatitude"));
					String sPhotoPath = jb.getString("sphotopath");

					String outCarStatus = jb.getString("outCarstatus");

					try {
						// The server-relative photo path is appended to the image endpoint as is,
						// with no encoding.
						String sPhotoUrl = "https://vehicle.example//AndroidFaceController/showImg?imgPath="
								+ sPhotoPath;

						OutInfo info3 = new OutInfo(id, deptId, licensePlateNumber, carCode, sAddr, sMileage, sDate,
								sLongitude, sLatitude, sPhotoUrl, outCarStatus);

						mList.add(info3); // 所有记录
						mList2.add(info3); // 可编辑记录
						// Only index 0, and only when "endtime" is stored, goes into mList4, so
						// lvOutNotes3 shows at most one row.
						if (i == 0 && endtime != null && !"".equals(endtime)) { // 完成行程记录
							mList4.add(info3);
						}
					} catch (Exception e) {
						String error = "车辆管控列表解析异常:" + e.getMessage();
						Log.d("###", error);
					}

				}

				mAdapter.notifyDataSetChanged();
				mAdapter3.notifyDataSetChanged();

			} catch (Exception e) {

			}

			// list2 is parsed in its own try so that a failure in list1 does not block it. Here
			// the per-record try covers the whole record, so a bad record is dropped and the rest
			// are kept.
			try {
				list.clear();

				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray1 = jsonObject.getJSONArray("list2");
				for (int i = 0; i < jsonArray1.length(); i++) {
					String error = "";
					try {
						JSONObject jb = jsonArray1.getJSONObject(i);
						int id = jb.getInt("id");
						String deptId = jb.getString("deptid");
						String licensePlateNumber = jb.getString("licenseplatenumber");
						String carCode = jb.getString("carcode");
						String sAddr = jb.getString("saddr");

						double sMileage = jb.getDouble("smileage");
						String sDate = jb.getString("sdate");
						String sLongitude = String.valueOf(jb.getDouble("slongitude"));
						String sLatitude = String.valueOf(jb.getDouble("slatitude"));
						String sPhotoPath = jb.getString("sphotopath");

						String eDate = jb.getString("edate");
						String eAddr = jb.getString("eaddr");
						String eMileage = jb.getString("emileage");
						String eLongitude = String.valueOf(jb.getDouble("elongitude"));
						String eLatitude = String.valueOf(jb.getDouble("elatitude"));
						String ePhotoPath = jb.getString("ephotopath");

						String note = jb.getString("note");
						String roadPay = jb.getString("roadPay");
						String outCarStatus = jb.getString("outCarstatus");
						// Passed through getFormat2Point below. Non-numeric text throws there, is
						// caught by the per-record catch, and drops that record.
						String actsmileage = jb.getString("actsmileage");
						String actemileage = jb.getString("actemileage");
						LogDog.i("actsmileage=" + actsmileage);
						LogDog.i("actemileage=" + actemileage);

						String sPhotoUrl = "";
						String ePhotoUrl = "";
						try {
							sPhotoUrl = "https://vehicle.example//AndroidFaceController/showImg?imgPath="
									+ sPhotoPath;
							ePhotoUrl = "https://vehicle.example//AndroidFaceController/showImg?imgPath="
									+ ePhotoPath;

						} catch (Exception e) {
							ePhotoUrl = "";
						}
						OutInfo outInfo = new OutInfo(id, deptId, licensePlateNumber, carCode, sMileage, sDate, sAddr,
								sLongitude, sLatitude, sPhotoUrl, eMileage, eDate, eAddr, eLongitude, eLatitude,
								ePhotoUrl, roadPay, note, outCarStatus, getFormat2Point(actsmileage),
								getFormat2Point(actemileage));
						list.add(outInfo);
					} catch (Exception e) {
						error = "车辆管控列表解析异常:" + e.getMessage();
						Log.d("###", error);
					}

				}

				// The adapter is created on the first parse and only notified afterwards, because
				// it holds this same list object.
				if (adapter == null) {
					adapter = new OutInfosAdapter(this, list, 1);
					lvFinishNotes.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
			} catch (Exception e) {

			}

			// Returning here means the offline path never touches the network.
			return;
		}

		// The dialog cannot be cancelled, so it stays until a callback dismisses it.
		showProgress(false, "正在获取出行记录列表");
		AbHttpUtil instance = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		UserBean userBean = Utils.readOAuth(this);
		// The account is sent under two parameter names.
		params.put("useraccount", userBean.account);
		params.put("user_account", userBean.account);
		instance.setTimeout(6000);
		instance.post("https://vehicle.example//AndroidFaceController/selectVehicleTrip", params,
				new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				// On failure the cached reply is fed through onSuccess as status 200, so both
				// paths share one parser. This also sets isLoadState when the cache is non-empty
				// and rewrites the same cache entry. CarNetService is then started.
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				// 请求失败时使用本地缓存的内容
				String result = SharedPreferencesUtil.getString("content" + Utils.readOAuth(OutNotes.this).account);

				Log.e("onFailure: ", result);
				onSuccess(200, result);

				// 启动服务
				startService(new Intent(OutNotes.this, CarNetService.class));


			}

			@Override
			public void onSuccess(int statusCode, String content) {
				// Only a 200 reply with content unlocks addNewClick.
				if (statusCode == 200 && !TextUtils.isEmpty(content)) {
					isLoadState = true;
				}
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				Log.d("###", "返回内容：" + content);

				// Every reply is cached, even one with another status code. In that case the lists
				// below are cleared but nothing is parsed, because parsing needs status 200.
				SharedPreferencesUtil.putString("content" + Utils.readOAuth(OutNotes.this).account, content);

				if (mList != null) {
					mList.clear();
					mAdapter.notifyDataSetChanged();

				}
				if (mList2 != null) {
					mList2.clear();
				}
				if (mList4 != null) {
					mList4.clear();
				}
				if (statusCode == 200) {
					try {
						JSONObject jsonObject = new JSONObject(content);
						JSONArray jsonArray1 = jsonObject.getJSONArray("list1");
						contentweishouche = jsonArray1.toString();
						String endtime = SharedPreferencesUtil.getString("endtime");

						if (endtime == null || "".equals(endtime)) {
							caogao2.setVisibility(View.GONE);
						} else {
							caogao2.setVisibility(View.VISIBLE);
						}
						int length = jsonArray1.length();

						if (length > 0) {
							state.setVisibility(View.VISIBLE);
						} else {
							state.setVisibility(View.GONE);
						}

						for (int i = 0; i < length; i++) {

							JSONObject jb = jsonArray1.getJSONObject(i);
							int id = jb.getInt("id");
							String deptId = jb.getString("deptid");
							String licensePlateNumber = jb.getString("licenseplatenumber");
							String carCode = jb.getString("carcode");
							String sAddr = jb.getString("saddr");
							double sMileage = jb.getDouble("smileage");
							String sDate = jb.getString("sdate");
							String sLongitude = String.valueOf(jb.getDouble("slongitude"));
							String sLatitude = String.valueOf(jb.getDouble("slatitude"));
							String sPhotoPath = jb.getString("sphotopath");

							String outCarStatus = jb.getString("outCarstatus");
							String actsmileage = jb.getString("actsmileage");
							String actemileage = jb.getString("actemileage");
							try {
								String sPhotoUrl = "https://vehicle.example//AndroidFaceController/showImg?imgPath="
										+ sPhotoPath;

								OutInfo info3 = new OutInfo(id, deptId, licensePlateNumber, carCode, sAddr, sMileage,
										sDate, sLongitude, sLatitude, sPhotoUrl, outCarStatus);
								// Unlike the offline branch, open records here also carry the raw
								// actual-mileage strings, not formatted.
								info3.setActemileage(actemileage);
								info3.setActsmileage(actsmileage);
								mList.add(info3); // 所有记录
								mList2.add(info3); // 可编辑记录
								if (i == 0 && endtime != null && !"".equals(endtime)) { // 完成行程记录
									mList4.add(info3);
								}
							} catch (Exception e) {
								String error = "车辆管控列表解析异常:" + e.getMessage();
								Log.d("###", error);
							}

						}

						mAdapter.notifyDataSetChanged();
						mAdapter3.notifyDataSetChanged();

					} catch (Exception e) {

					}

					try {
						list.clear();

						JSONObject jsonObject = new JSONObject(content);
						JSONArray jsonArray1 = jsonObject.getJSONArray("list2");
						for (int i = 0; i < jsonArray1.length(); i++) {
							String error = "";
							try {
								JSONObject jb = jsonArray1.getJSONObject(i);
								int id = jb.getInt("id");
								String deptId = jb.getString("deptid");
								String licensePlateNumber = jb.getString("licenseplatenumber");
								String carCode = jb.getString("carcode");
								String sAddr = jb.getString("saddr");

								double sMileage = jb.getDouble("smileage");
								String sDate = jb.getString("sdate");
								String sLongitude = String.valueOf(jb.getDouble("slongitude"));
								String sLatitude = String.valueOf(jb.getDouble("slatitude"));
								String sPhotoPath = jb.getString("sphotopath");

								String eDate = jb.getString("edate");
								String eAddr = jb.getString("eaddr");
								String eMileage = jb.getString("emileage");
								String eLongitude = String.valueOf(jb.getDouble("elongitude"));
								String eLatitude = String.valueOf(jb.getDouble("elatitude"));
								String ePhotoPath = jb.getString("ephotopath");

								String note = jb.getString("note");
								String roadPay = jb.getString("roadPay");
								String outCarStatus = jb.getString("outCarstatus");
								String actsmileage = jb.getString("actsmileage");
								String actemileage = jb.getString("actemileage");

								String sPhotoUrl = "";
								String ePhotoUrl = "";
								try {
									sPhotoUrl = "https://vehicle.example//AndroidFaceController/showImg?imgPath="
											+ sPhotoPath;
									ePhotoUrl = "https://vehicle.example//AndroidFaceController/showImg?imgPath="
											+ ePhotoPath;

								} catch (Exception e) {
									ePhotoUrl = "";
								}
								OutInfo outInfo = new OutInfo(id, deptId, licensePlateNumber, carCode, sMileage, sDate,
										sAddr, sLongitude, sLatitude, sPhotoUrl, eMileage, eDate, eAddr, eLongitude,
										eLatitude, ePhotoUrl, roadPay, note, outCarStatus, getFormat2Point(actsmileage),
										getFormat2Point(actemileage));
								// Same per-record handling as the offline list2 parse: a record
								// that throws is logged and skipped.
								list.add(outInfo);
							} catch (Exception e) {
								error = "车辆管控列表解析异常:" + e.getMessage();
								Log.d("###", error);
							}

						}

						if (adapter == null) {
							adapter = new OutInfosAdapter(OutNotes.this, list, 1);
							lvFinishNotes.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {

					}

				}

			}

		});
	}

	/**
	 * 获取完成行程的信息
	 * 
	 * @param userAccount
	 */
	private void getFinishInfos(String userAccount) {
		// Fetches completed trips (state "2") as a top-level JSON array. Dates arrive as objects
		// whose "time" holds epoch milliseconds. Photo URLs are built from Constants.URL_SERVER
		// rather than the image endpoint used above.
		showProgress(false, "正在获取出行记录列表");
		AbHttpUtil instance = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		params.put("userAccount", userAccount);
		params.put("state", "2");
		params.put("user_account", Utils.readOAuth(this).account);

		instance.setTimeout(10);
		instance.post("https://vehicle.example//AndroidFaceController/queryVehicleTripDayDate", params,
				new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				Log.d("###", "崩溃信息：" + content);
				AbToastUtil.showToast(getApplicationContext(), "未获取到出行记录信息");

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}

				if (statusCode == 200) {
					try {
						list.clear();

						// A reply that is not a JSON array throws here; the outer catch swallows
						// it and list stays cleared.
						JSONArray jsonArray = new JSONArray(content);
						for (int i = 0; i < jsonArray.length(); i++) {
							String error = "";
							try {
								JSONObject jb = jsonArray.getJSONObject(i);
								int id = jb.getInt("id");
								String deptId = jb.getString("deptid");
								String licensePlateNumber = jb.getString("licenseplatenumber");
								String carCode = jb.getString("carcode");
								String sAddr = jb.getString("saddr");

								double sMileage = jb.getDouble("smileage");
								JSONObject sji = jb.getJSONObject("sdate");
								String sDate = formatDate(new Date(sji.getLong("time")));
								String sLongitude = String.valueOf(jb.getDouble("slongitude"));
								String sLatitude = String.valueOf(jb.getDouble("slatitude"));
								String sPhotoPath = jb.getString("sphotopath");

								JSONObject eji = jb.getJSONObject("edate");
								// Epoch milliseconds, formatted through formatDate with the device
								// time zone.
								Long eTime = eji.getLong("time");
								String eDate = formatDate(new Date(eTime));
								String eAddr = jb.getString("eaddr");
								String eMileage = jb.getString("emileage");
								String eLongitude = String.valueOf(jb.getDouble("elongitude"));
								String eLatitude = String.valueOf(jb.getDouble("elatitude"));
								String ePhotoPath = jb.getString("ephotopath");

								String note = jb.getString("note");
								String roadPay = jb.getString("roadPay");
								// Status falls back to 0 when the text is missing or not an
								// integer.
								int outCarStatus = 0;
								try {
									outCarStatus = Integer.valueOf(jb.getString("outCarstatus"));
								} catch (Exception e) {
								}

								String sPhotoUrl;
								String ePhotoUrl;
								try {
									// The first character of the path is dropped and a slash is
									// added back; for example, "/img/a.jpg" becomes URL_SERVER +
									// "/img/a.jpg". An empty path makes substring(1, 0) throw, and
									// the URL becomes "".
									sPhotoUrl = Constants.URL_SERVER + "/" + sPhotoPath.substring(1, sPhotoPath.length());
									try {
										ePhotoUrl = Constants.URL_SERVER + "/"
												+ ePhotoPath.substring(1, ePhotoPath.length());
									} catch (Exception e) {
										ePhotoUrl = "";
									}
								} catch (Exception e) {
									sPhotoUrl = "";
									ePhotoUrl = "";
								}
								OutInfo outInfo = new OutInfo(id, deptId, licensePlateNumber, carCode, sMileage, sDate,
										sAddr, sLongitude, sLatitude, sPhotoUrl, eMileage, eDate, eAddr, eLongitude,
										eLatitude, ePhotoUrl, roadPay, note, outCarStatus);
								list.add(outInfo);
							} catch (Exception e) {
								error = "车辆管控列表解析异常:" + e.getMessage();
								Log.d("###", error);
							}

						}

						if (adapter == null) {
							adapter = new OutInfosAdapter(OutNotes.this, list, 1);
							lvFinishNotes.setAdapter(adapter);
						} else {
							adapter.notifyDataSetChanged();
						}
					} catch (Exception e) {

					}

				}

			}

		});
	}

	/**
	 * 统一数值格式，保留三位小数
	 */
	private String getFormat2Point(String old) {
		// Null or empty input gives "0.000". Otherwise "12.5" becomes "12.500". Non-numeric text
		// throws NumberFormatException to the caller, and the CHINA locale keeps the decimal point
		// as a dot.
		if (TextUtils.isEmpty(old)) {
			return "0.000";
		}
		return String.format(Locale.CHINA, "%.3f", Double.parseDouble(old));
	}

	public void btnBackClick(View view) {
		finish();
	}

	public void btnResetClick(View view) {
		// Clearing fires the TextWatcher with empty text, which refills mList2 with all of mList
		// and hides this button.
		etSearch.getText().clear();
	}

	private String formatDate(Date date) {
		// A new formatter is built on each call, using the device's default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	private void showProgress(boolean isForced, String message) {
		// An already showing dialog keeps its first message, and later calls return early.
		// isForced sets both back-key and outside-touch cancelling; every call in this class
		// passes false.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(this);
		}
		if (mProgressDialog.isShowing()) {
			return;
		}
		mProgressDialog.setCancelable(isForced);
		mProgressDialog.setCanceledOnTouchOutside(isForced);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 新增行程按钮点击事件
	 * 
	 * @param view
	 */
	public void addNewClick(View view) {

		// The checks run in order: loading has finished, mList3 is empty, and an existing open
		// record needs a stored "endtime". For example, two records with no endtime are blocked,
		// while an empty mList is allowed even without an endtime.
		if (!isLoadState) {
			AbToastUtil.showToast(getApplicationContext(), "数据正在加载请稍后新增");
			return;
		}
		if (mList3 != null && mList3.size() != 0) {

			AbToastUtil.showToast(getApplicationContext(), "草稿箱存在尚未处理出车，禁止新增");
			return;
		}
		Log.e("addNewClick: ", mList4.size() + "," + mList.size());
		if (mList != null && mList.size() != 0) {
			String endtime = SharedPreferencesUtil.getString("endtime");
			if (endtime == null || "".equals(endtime)) {
				AbToastUtil.showToast(getApplicationContext(), "存在当天未结束的行程，禁止新增");
				return;
			}
			
		}
		startActivity(new Intent(this, StartNotesActivity.class));
	}

	/**
	 * 车辆加油
	 * 
	 * @param view
	 */
	public void addNewClick2(View view) {
		startActivity(new Intent(this, CashAddOil.class));

	}

	private void getNetTime() {
		try {
			// getDate returns the reply's Date header in milliseconds, or 0 when the header is
			// absent, which gives the epoch. Any exception falls back to the device clock.
			URL url = new URL("http://www.baidu.com");// 取得资源对象
			URLConnection uc = url.openConnection();// 生成连接对象
			uc.connect();// 发出连接
			long ld = uc.getDate();// 取得网站日期时间
			d = new Date(ld);
		} catch (Exception e) {
			d = new Date();
			e.printStackTrace();
		}
	}

	/**
	 * 添加油卡信息
	 * 
	 * @param view
	 */
	public void addOilInfo(View view) {
		startActivity(new Intent(this, OilInfoActivity.class));
	}

	/**
	 * 车辆维修
	 * 
	 * @param view
	 */
	public void btnCarWorkClick(View view) {
		startActivity(new Intent(this, CarWorkInfoActivity.class));
	}


	private void getVehicleByDeptName() { //获取组织下的所有车辆
		// Skipped offline, so the department cache keeps whatever an earlier online start stored.
		if (!CarNetService.HasCarNetWork) {
			return;
		}
		showProgress(false, "获取组织下所有车辆");
		AbHttpUtil instance = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();
		UserBean userBean = Utils.readOAuth(this);
		params.put("user_account", userBean.account);
		params.put("deptName", userBean.deptName);
		// The same timeout value as the trip request in getOutAndFinishInfo.
		instance.setTimeout(6000);
		instance.post("https://vehicle.example//AndroidFaceController/getVehicleByDeptName", params,
				new AbStringHttpResponseListener() {

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {

			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				if (mProgressDialog != null) {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				}
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.e("onSuccess5: ", content);
				// The reply is stored under "content" plus the department name, whatever the
				// status code. That key is separate from the per-account trip cache unless the two
				// names are equal.
				SharedPreferencesUtil.putString("content" + Utils.readOAuth(OutNotes.this).deptName, content);
			}

		});
	}
}
