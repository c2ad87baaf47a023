/*
 * Shows the latest reported positions of a list of cars on a Baidu map, with a details popup for
 * each car. The cars arrive in the intent extra "info" and fill mCarList1. Once the map has
 * loaded, getData posts their carNumber values to the server. The JSON reply is parsed into
 * mCarList2, which MyOverLayManager turns into markers through addMarker before the view zooms to
 * fit them. Tapping a marker opens a popup whose buttons start CarTrackActivity2 for today or for
 * the last hour, and the refresh button repeats the request.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时定位界面 显示车辆当前位置，地图上按在线状态显示车辆图标
 */
public class CarLocationActivity2 extends BaseActivity {
	/**
	 * The click attribute names the handler method by string, so renaming btnBackClick or
	 * RefreshClick also means changing these annotations.
	 */
	@AbIocView(click = "btnBackClick", id = R.id.btn_back)
	Button btnBack;
	@AbIocView(click = "RefreshClick", id = R.id.v_refresh)
	View vRefresh;
	/**
	 * 地图相关
	 */
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	boolean isFirstLoc = true;

	private ProgressDialog mProgressDialog;

	/**
	 * 车辆数据
	 **/
	private MyOverLayManager mOverLayManager;
	/**
	 * Cars handed in by the caller; only their carNumber values are used, to build the request.
	 */
	private ArrayList<CarBean> mCarList1 = new ArrayList<CarBean>();
	/**
	 * Cars from the latest server reply; this list is what markers and popups are built from.
	 */
	private ArrayList<CarBean> mCarList2 = new ArrayList<CarBean>();
	private SensorManager mSensorManager;
	private InfoWindow mInfoWindow;// 弹窗

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_car_location2);
		Bundle bundle = getIntent().getExtras();
		// The caller must put an ArrayList of CarBean under "info", because getData calls size()
		// on this list without a null check.
		mCarList1 = (ArrayList<CarBean>) bundle.getSerializable("info");
		init();
	}

	// 初始化UI
	private void init() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mOverLayManager = new MyOverLayManager(mBaiduMap);// 创建覆盖物

		mMapView.setOnDragListener(new View.OnDragListener() {

			@Override
			public boolean onDrag(View arg0, DragEvent arg1) {
				return false;
			}

		});

		// The first request waits until the map has loaded, so markers and the zoom-to-fit are
		// applied to a ready map.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				getData();
			}
		});

		// Marker taps are handled by MyMarkerListener, which opens the popup; the overlay
		// manager's own onMarkerClick is not the one registered here.
		mBaiduMap.setOnMarkerClickListener(new MyMarkerListener());

	}

	/**
	 * Supplies the markers to draw: getOverlayOptions delegates to addMarker, so the markers
	 * always reflect whatever mCarList2 holds when they are requested.
	 */
	class MyOverLayManager extends OverlayManager {

		public MyOverLayManager(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public boolean onMarkerClick(Marker arg0) {

			return false;
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			return addMarker();
		}

		@Override
		public boolean onPolylineClick(Polyline arg0) {
			return false;
		}

	}

	/**
	 * 获取车辆数据
	 */
	private void getData() {
		// With no cars there is nothing to ask for, so the method shows a toast and sends no
		// request.
		if (mCarList1.size() == 0) {
			AbToastUtil.showToast(getApplicationContext(), "车辆信息异常");
			return;
		}

		int size = mCarList1.size();
		StringBuilder builder = new StringBuilder();
		// Joins the car numbers with commas and no trailing separator; for example, cars A, B and
		// C give "A,B,C".
		for (int i = 0; i < size; i++) {
			if (i == 0) {
				builder.append(mCarList1.get(i).getCarNumber());
			} else {
				builder.append("," + mCarList1.get(i).getCarNumber());
			}
		}

		AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(this);
		AbRequestParams params = new AbRequestParams();

		params.put("carNum", builder.toString());
		params.put("user_account", Utils.readOAuth(this).account);

		abHttpUtil.post("https://vehicles.example//AndroidFaceController/getGPSinfoForCarNumsFace", //
				params, new AbStringHttpResponseListener() {

					@Override
					public void onStart() {
						showProgressDialog(CarLocationActivity2.this, "正在检索", false);
					}

					@Override
					public void onFinish() {
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						// Replaces mCarList2 with the parsed cars, then draws them; the list must
						// be refilled before addToMap, because the markers are built from it.
						cancelProgressDialog();
						// 请求成功
						List<CarBean> list = parseJson(content);
						// Clearing first keeps markers from earlier refreshes out of the new set.
						mCarList2.clear();
						mCarList2.addAll(list);
						mOverLayManager.addToMap();// 添加到地图上
						mOverLayManager.zoomToSpan();// 自适应到地图大小
					}

					@Override
					public void onFailure(int statusCode, String content, Throwable error) {
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(), "无法获取车辆定位信息");
					}
				});
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Turns off the location layer, then destroys the map view; mMapView is nulled afterwards,
		// so it must not be used after this point.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
	}

	/**
	 * Builds one marker per car in mCarList2, and returns an empty list when there are none. The
	 * two icons are created on each call. Coordinates are converted from WGS to Baidu with
	 * CoordMath.wgs2bd. A latitude or longitude that is not numeric makes Double.valueOf throw out
	 * of this method.
	 */
	private List<OverlayOptions> addMarker() {
		BitmapDescriptor carOnline = BitmapDescriptorFactory.fromResource(R.drawable.car_online2);
		BitmapDescriptor carUnline = BitmapDescriptorFactory.fromResource(R.drawable.car_offline2);

		List<OverlayOptions> list = new ArrayList<OverlayOptions>();
		if (mCarList2 != null && mCarList2.size() > 0) {

			int size = mCarList2.size();
			for (int i = 0; i < size; i++) {
				CarBean infos = mCarList2.get(i);

				// The CarBean travels with the marker in its extra info, and showInfoWindow reads
				// it back from there.
				Bundle bundle = new Bundle();
				bundle.putSerializable("info", infos);

				MyLatLngPoint pt = new MyLatLngPoint(Double.valueOf(infos.getLatitude()), Double.valueOf(infos.getLongitute()));
				MyLatLngPoint p = CoordMath.wgs2bd(pt);
				LatLng point = new LatLng(p.getLat(), p.getLng());

				BitmapDescriptor bitmap;

				// Only the exact text "在线" gets the online icon; a null, empty or any other value
				// gets the offline icon.
				if (!TextUtils.isEmpty(infos.getIsOnline()) && infos.getIsOnline().equals("在线")) {
					bitmap = carOnline;
				} else {
					bitmap = carUnline;
				}
				// zIndex equals the list index, so a later car is drawn above an earlier one where
				// markers overlap.
				MarkerOptions options = new MarkerOptions().position(point).icon(bitmap).zIndex(i).extraInfo(bundle);
				// 添加Marker配置，点击时显示弹窗
				list.add(options);

			}

		}
		return list;
	}

	/**
	 * Any exception from building the popup is caught and logged. true is always returned, so the
	 * map does no further handling of the tap.
	 */
	class MyMarkerListener implements BaiduMap.OnMarkerClickListener {

		@Override
		public boolean onMarkerClick(Marker arg0) {
			try {
				showInfoWindow(arg0);
			} catch (Exception e) {
				Log.d("###################################################################################", "什么鬼");
			}
			return true;
		}

	}

	/**
	 * 显示车辆信息弹窗
	 * 
	 * @param geoPoint
	 */
	private void showInfoWindow(Marker geoPoint) {
		if (mInfoWindow != null)
			mInfoWindow = null;

		// This relies on the "info" bundle that addMarker attached to every marker.
		final CarBean bean = (CarBean) geoPoint.getExtraInfo().getSerializable("info");

		View view = LayoutInflater.from(this).inflate(R.layout.pop_car_location, null);

		TextView tv1 = (TextView) view.findViewById(R.id.tv1);
		TextView tv2 = (TextView) view.findViewById(R.id.tv2);
		TextView tv3 = (TextView) view.findViewById(R.id.tv3);
		TextView tv4 = (TextView) view.findViewById(R.id.tv4);
		TextView tv5 = (TextView) view.findViewById(R.id.tv5);
		TextView tv6 = (TextView) view.findViewById(R.id.tv6);
		TextView tv7 = (TextView) view.findViewById(R.id.tv7);
		TextView tv8 = (TextView) view.findViewById(R.id.tv8);

		// The "" + prefix turns a null field into the text "null" instead of throwing.
		tv1.setText("" + bean.getCarCode());
		tv2.setText("" + bean.getDriver());
		tv3.setText("" + bean.getAddr());
		tv4.setText("" + bean.getEngineState());
		tv5.setText("" + bean.getLongitute());// 经度
		tv6.setText("" + bean.getLatitude());// 纬度

		tv7.setText("" + bean.getCurrentM());// 当前里程
		tv8.setText("" + bean.getLastReceiveTime());

		TextView tvDay = (TextView) view.findViewById(R.id.tv_day);
		TextView tvHour = (TextView) view.findViewById(R.id.tv_hour);
		TextView tvClose = (TextView) view.findViewById(R.id.tv_close);

		tvDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Track from the start of today until now. The track screen receives a one-car
				// list in which carCode and carNumber are swapped relative to this car.
				String sTime = Utils.getTimeZero();
				String endTime = Utils.formatDate3(new Date());
				Intent intent = new Intent(CarLocationActivity2.this, CarTrackActivity2.class);
				Bundle bundle = new Bundle();
				ArrayList<CarBean> arr = new ArrayList<CarBean>();

				// 这里把车的车牌给设置给车号了，就OK 了
				CarBean carBean = new CarBean();
				carBean.setCarCode(bean.getCarNumber());
				carBean.setCarNumber(bean.getCarCode());

				arr.add(carBean);
				bundle.putSerializable("info", arr);
				intent.putExtras(bundle);
				intent.putExtra("sTime", sTime);
				intent.putExtra("eTime", endTime);
				startActivity(intent);

				mBaiduMap.hideInfoWindow();
			}
		});

		tvHour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same as the day button, but the start time is one hour ago.
				String sTime = Utils.getTimeHourAgo();
				String endTime = Utils.formatDate3(new Date());

				Intent intent = new Intent(CarLocationActivity2.this, CarTrackActivity2.class);
				Bundle bundle = new Bundle();
				ArrayList<CarBean> arr = new ArrayList<CarBean>();

				// 这里把车的车牌给设置给车号了，就OK 了
				CarBean carBean = new CarBean();
				carBean.setCarCode(bean.getCarNumber());
				carBean.setCarNumber(bean.getCarCode());

				arr.add(carBean);
				bundle.putSerializable("info", arr);
				intent.putExtras(bundle);
				intent.putExtra("sTime", sTime);
				intent.putExtra("eTime", endTime);
				startActivity(intent);
				mBaiduMap.hideInfoWindow();
			}
		});

		tvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// hideInfoWindow is called only after a popup has been created, which
				// showInfoWindow has already done before this handler can run.
				if (mInfoWindow != null) {
					mBaiduMap.hideInfoWindow();
				}

			}
		});

		// Measures the popup at its natural size; its height is then passed as the InfoWindow y
		// offset.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int yOffset = view.getMeasuredHeight();

		// The popup position is converted in the same way as the marker's, so the two line up on
		// the map.
		MyLatLngPoint pt = new MyLatLngPoint(Double.valueOf(bean.getLatitude()), Double.valueOf(bean.getLongitute()));
		MyLatLngPoint p = CoordMath.wgs2bd(pt);
		LatLng point = new LatLng(p.getLat(), p.getLng());

		mInfoWindow = new InfoWindow(view, point, yOffset);
		mBaiduMap.showInfoWindow(mInfoWindow);

	}

	/**
	 * 刷新按钮
	 * 
	 * @param v
	 */
	public void RefreshClick(View v) {
		// Closes any open popup before the markers are rebuilt.
		if (mInfoWindow != null) {
			mBaiduMap.hideInfoWindow();
		}
		getData();
	}

	/**
	 * 解析Json
	 * 
	 * @param jsonString
	 * @return
	 */
	private List<CarBean> parseJson(String jsonString) {
		// Expects a top-level JSON array of objects. A missing key or wrong type throws
		// JSONException, which is swallowed, so only the cars parsed before the failing element
		// are returned; an unparsable reply gives an empty list. reportTime.time is read as
		// milliseconds since the epoch.
		List<CarBean> list = new ArrayList<CarBean>();
		try {
			JSONArray jsonArray = new JSONArray(jsonString);
			int len = jsonArray.length();
			for (int i = 0; i < len; i++) {
				JSONObject jsonOb = jsonArray.getJSONObject(i);
				CarBean bean = new CarBean();
				bean.setCarCode(jsonOb.getString("carCode"));
				bean.setCarNumber(jsonOb.getString("licencePlate"));
				bean.setLatitude(jsonOb.getString("latitude"));
				bean.setLongitute(jsonOb.getString("longitude"));

				bean.setAddr(jsonOb.getString("carAddress"));// 地址
				bean.setDriver(jsonOb.getString("driver"));
				bean.setDeptId(jsonOb.getString("deptId"));
				bean.setEngineState(jsonOb.getString("engineState"));
				bean.setIsOnline(jsonOb.getString("isOnline")); // 是否在线

				bean.setCurrentM(jsonOb.getString("mileage")); // 获得当前里程

				long timeStamp = jsonOb.getJSONObject("reportTime").getLong("time");

				bean.setLastReceiveTime(Utils.formatDate3(new Date(timeStamp)));

				list.add(bean);
			}

		} catch (JSONException e) {
		}
		return list;
	}

	/**
	 * 返回按钮
	 * 
	 * @param view
	 */
	public void btnBackClick(View view) {
		finish();
	}

	/**
	 * 
	 * 描述：显示进度框
	 * 
	 */
	public void showProgressDialog(Context context, String content, boolean isCancel) {
		// Reuses the existing dialog if there is one. cancelProgressDialog dismisses the dialog
		// and clears the field, so the next call creates a new one.
		if (this.mProgressDialog == null)
			this.mProgressDialog = new ProgressDialog(context);
		this.mProgressDialog.setCancelable(isCancel);
		this.mProgressDialog.setCanceledOnTouchOutside(isCancel);
		this.mProgressDialog.setMessage(content);
		this.mProgressDialog.show();
	}

	/**
	 * 
	 * 描述：取消进度框
	 * 
	 */
	public void cancelProgressDialog() {
		if (this.mProgressDialog != null) {
			this.mProgressDialog.dismiss();
			this.mProgressDialog = null;
		}
	}

	private void refreshCarInfos() {
	}
}
