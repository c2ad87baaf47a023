/*
 * Shows on a Baidu map the places where one vehicle stopped without switching off its engine
 * within a date range. onCreate first wires the map, its listeners and the overlay manager in
 * findView, then getData posts the query built from the intent extras. The response is parsed into
 * mList, a header row followed by one name/value row per record, and the overlay manager turns
 * those rows into markers through addMarker. Tapping a marker centres the map on it and opens an
 * info window; tapping the map or the window's close view hides it, and all three paths share
 * mInfoWindow.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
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
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class TopnLocationActivity extends BaseActivity {
	/**
	 * Row 0 is always the header row from parseJson2, and every row keeps the same key order:
	 * position 2 plate, 5 driver, 7 start, 8 end, 9 parking position, 10 latitude, 11 longitude;
	 * addMarker and the info window read fields by these positions.
	 */
	ArrayList<ArrayList<BasicNameValuePair>> mList = new ArrayList<>();

	private ProgressDialog mProgressDialog;

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private InfoWindow mInfoWindow;
	private Button btnOut;
	private MyOverLayManager mOverLayManager;

	 /**
	  * One icon is shared by every marker and is released only in onDestroy.
	  */
	 BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.marker3);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAbContentView(R.layout.activity_car_topn_location);
		// findView must run first because the response callback in getData uses mOverLayManager,
		// which findView creates.
		findView();
		getData();

	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mMapView.onDestroy();
		// The shared icon is recycled after the map view is destroyed, so no live marker still
		// draws it.
		markerIcon.recycle();
		super.onDestroy();
	}

	private void getData() {
		Intent intent = getIntent();
		// Only carNum, sdate and edate are required; surdeptname and deptname are put into the
		// request as they are.
		if (intent == null || TextUtils.isEmpty(intent.getStringExtra("carNum"))
				|| TextUtils.isEmpty(intent.getStringExtra("sdate")) || TextUtils.isEmpty(intent.getStringExtra("edate"))) {
			AbToastUtil.showToast(getApplicationContext(), "参数异常");
			return;
		}
		showProgressDialog(this, "正在加载", false);
		AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
		String sdate = intent.getStringExtra("sdate");
		String edate = intent.getStringExtra("edate");
		String url = "https://api.example//AndroidFaceController/drillStopNotFlameoutTOPNFace";
		AbRequestParams params = new AbRequestParams();
		params.put("surdeptname", intent.getStringExtra("surdeptname"));
		params.put("deptname", intent.getStringExtra("deptname"));
		params.put("licenseplatenumber", intent.getStringExtra("carNum"));
		params.put("sdate", sdate);
		params.put("edate", edate);
		// Asking for 9999 rows on page 1 fetches the whole result in one request.
		params.put("rows", "9999");
		params.put("page", "1");
		params.put("user_account", Utils.readOAuth(this).account);

		mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				Log.d("#####", "----------正常返回-------------:" + content);
				cancelProgressDialog();
				// parseJson2 always returns at least the header row, even when the body cannot be
				// parsed.
				mList = parseJson2(content);
				if (mList.size() == 0) {
					AbToastUtil.showToast(getApplicationContext(), "没有数据");
				}
				// getOverlayOptions builds the markers from mList, so mList is assigned before the
				// overlay is added and fitted.
				mOverLayManager.addToMap();
				mOverLayManager.zoomToSpan();
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onFailure(int statusCode, String content, Throwable error) {
				cancelProgressDialog();
				AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
				Log.d("#####", "-----------------------" + statusCode + ":" + content);
			}
		});
	}

	/**
	 * Starts with a header row carrying the same keys as the data rows, then appends one row per
	 * element of rtn.list, with index set to -1 in every row. Latitude and longitude are read as
	 * doubles and turned back into strings so that addMarker can parse them. If element 2 of 3 has
	 * no latitude, the loop stops there and the result is the header plus element 1.
	 */
	private ArrayList<ArrayList<BasicNameValuePair>> parseJson2(String json) {
		ArrayList<ArrayList<BasicNameValuePair>> list = new ArrayList<>();
		ArrayList<BasicNameValuePair> obj1 = new ArrayList<>();
		obj1.add(new BasicNameValuePair("index", String.valueOf(-1)));
		obj1.add(new BasicNameValuePair("vdate", "日期"));
		obj1.add(new BasicNameValuePair("licenseplatenumber", "车牌号"));
		obj1.add(new BasicNameValuePair("surdeptname", "大区名称"));
		obj1.add(new BasicNameValuePair("deptname", "项目部"));
		obj1.add(new BasicNameValuePair("driverName", "司机姓名"));
		obj1.add(new BasicNameValuePair("noStall", "停车未熄火累计时长（分钟）"));
		obj1.add(new BasicNameValuePair("startDate", "开始时间"));
		obj1.add(new BasicNameValuePair("endDate", "结束时间"));
		obj1.add(new BasicNameValuePair("parkingposition", "停车位置"));
		obj1.add(new BasicNameValuePair("latitude", "纬度"));
		obj1.add(new BasicNameValuePair("longitude", "经度"));
		list.add(obj1);

		try {
			JSONObject object1 = new JSONObject(json);
			JSONObject rtnObj = object1.getJSONObject("rtn");
			JSONArray mlist = rtnObj.getJSONArray("list");
			int size = mlist.length();
			for (int i = 0; i < size; i++) {
				JSONObject obj = mlist.getJSONObject(i);
				ArrayList<BasicNameValuePair> obj2 = new ArrayList<>();
				obj2.add(new BasicNameValuePair("index", String.valueOf(-1)));
				obj2.add(new BasicNameValuePair("vdate", obj.getString("vdate")));
				obj2.add(new BasicNameValuePair("licenseplatenumber", obj.getString("licenseplatenumber")));
				obj2.add(new BasicNameValuePair("surdeptname", obj.getString("surdeptname")));
				obj2.add(new BasicNameValuePair("deptname", obj.getString("deptname")));
				obj2.add(new BasicNameValuePair("driverName", obj.getString("driverName")));
				obj2.add(new BasicNameValuePair("noStall", obj.getString("noStall")));
				obj2.add(new BasicNameValuePair("startDate", obj.getString("startDate")));
				obj2.add(new BasicNameValuePair("endDate", obj.getString("endDate")));
				obj2.add(new BasicNameValuePair("parkingposition", obj.getString("parkingposition")));
				obj2.add(new BasicNameValuePair("latitude", String.valueOf(obj.getDouble("latitude"))));
				obj2.add(new BasicNameValuePair("longitude", String.valueOf(obj.getDouble("longitude"))));
				list.add(obj2);
			}
		} catch (Exception e) {
			// Any parse error ends the loop, and the rows built before it are still returned.
			Log.d("###", "");
		}

		return list;
	}

	private void findView() {
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setOnMarkerClickListener(new MyOnMarkerClickListener());
		// Fits the view to the markers again once the map finishes loading, which covers data that
		// arrived before the map was ready.
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				if (mOverLayManager != null) {
					mOverLayManager.zoomToSpan();
				}
			}
		});
		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}

			@Override
			public void onMapClick(LatLng arg0) {
				// A tap on empty map closes any open info window.
				if (mInfoWindow != null) {
					mBaiduMap.hideInfoWindow();
					mInfoWindow = null;
				}
			}
		});

		mOverLayManager = new MyOverLayManager(mBaiduMap);
		btnOut = (Button) findViewById(R.id.btn_out);
		btnOut.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	class MyOverLayManager extends OverlayManager {
		public MyOverLayManager(BaiduMap baiduMap) {
			super(baiduMap);
		}

		@Override
		public List<OverlayOptions> getOverlayOptions() {
			// Closes an open info window before markers are rebuilt, so no window stays pinned to
			// a marker that is removed.
			if (mInfoWindow != null) {
				mBaiduMap.hideInfoWindow();
				mInfoWindow = null;
			}
			return addMarker();
		}

		@Override
		public boolean onMarkerClick(Marker arg0) {
			// Marker taps are handled by MyOnMarkerClickListener, which is registered on the map
			// in findView.
			return false;
		}

		@Override
		public boolean onPolylineClick(Polyline polyline) {

			return false;
		}

	}

	/**
	 * Skips the header at index 0 and makes one marker per remaining row. The stored WGS latitude
	 * and longitude are converted with CoordMath.wgs2bd, the row's position becomes the zIndex,
	 * and the row itself travels in the marker's extra info under "info". For example, a header
	 * plus 2 rows gives 2 markers with zIndex 1 and 2. A row whose coordinates fail to parse is
	 * logged and left out.
	 */
	private List<OverlayOptions> addMarker() {
		List<OverlayOptions> mMarkerList = new ArrayList<OverlayOptions>();
		final int size = mList.size();
		Log.d("#####" , "-----------------------" + size);
		for (int i = 0; i < size; i++) {
		
			// 第 0 项是表头
			if(i == 0){
				continue;
			}
			try {
				ArrayList<BasicNameValuePair> obj = mList.get(i);
				Bundle b = new Bundle();
				b.putSerializable("info", obj);
				
				MyLatLngPoint mp = CoordMath.wgs2bd( new MyLatLngPoint(Double.valueOf(obj.get(10).getValue()) , Double.valueOf(obj.get(11).getValue())  ) ); 
				LatLng bounds = new LatLng(mp.getLat(), mp.getLng());
				MarkerOptions oo2 = new MarkerOptions().position(bounds).icon(markerIcon).zIndex(i)
						.extraInfo(b);
				mMarkerList.add(oo2);

			} catch (Exception ex) {
				Log.d("#####", "----------异常信息-------------" + ex.getMessage());
			}
		}

		return mMarkerList;
	}

	public void showProgressDialog(Context ctx, String msg, boolean cancelable) {
		// The dialog is created lazily and reused until cancelProgressDialog clears it.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(ctx);
		}
		mProgressDialog.setCancelable(cancelable);
		mProgressDialog.setCanceledOnTouchOutside(cancelable);
		mProgressDialog.setMessage(msg);
		mProgressDialog.show();
	}

	public void cancelProgressDialog() {

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Clearing the reference makes the next showProgressDialog create a new dialog.
			mProgressDialog = null;
		}
	}

	// 设置地图的位置
	private void setUserMapCenter(double longitude, double latitude) {
		// The parameters are longitude then latitude, but LatLng takes latitude first, so callers
		// must pass the longitude first, as the marker listener does.
		LatLng cenpt = new LatLng(latitude, longitude);
		// 定义地图状态
		MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).build();
		// 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		// 改变地图状态
		mBaiduMap.setMapStatus(mMapStatusUpdate);
	}

	/***
	 * 显示结果
	 * 
	 * @param marker
	 */
	private void showInfoWindow(Marker marker) {
		// The row was attached to the marker by addMarker, so the positions below match the key
		// order of parseJson2.
		ArrayList<BasicNameValuePair> obj = (ArrayList<BasicNameValuePair>) marker.getExtraInfo().getSerializable("info");
		View view = LayoutInflater.from(this).inflate(R.layout.pop_station_info, null);
		TextView tv1 = ((TextView) view.findViewById(R.id.tv1));
		TextView tv2 = ((TextView) view.findViewById(R.id.tv2));
		TextView tv3 = ((TextView) view.findViewById(R.id.tv3));
		TextView tv4 = ((TextView) view.findViewById(R.id.tv4));
		TextView tv5 = ((TextView) view.findViewById(R.id.tv5));



		tv1.setText(obj.get(2).getValue() + "");// 车牌号
		tv2.setText(obj.get(5).getValue() + "");
		tv3.setText(obj.get(9).getValue() + "");// 停车位置
		tv4.setText(obj.get(7).getValue() + "");
		tv5.setText(obj.get(8).getValue() + "");// 结束时间
		TextView tvClose = ((TextView) view.findViewById(R.id.tv_close));
		tvClose.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mInfoWindow != null) {
					mBaiduMap.hideInfoWindow();
					mInfoWindow = null;
				}

			}
		});
		// Measuring with UNSPECIFIED gives the view's natural height, which is passed to
		// InfoWindow as its vertical offset from the point.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int height = view.getMeasuredHeight();
		// The same conversion as in addMarker, so the window is anchored at the marker's own map
		// position.
		MyLatLngPoint mp = CoordMath.wgs2bd( new MyLatLngPoint(Double.valueOf(obj.get(10).getValue()) , Double.valueOf(obj.get(11).getValue())  ) );

		LatLng pLatLng = new LatLng(mp.getLat(), mp.getLng());
		mInfoWindow = new InfoWindow(view, pLatLng, height);
		mBaiduMap.showInfoWindow(mInfoWindow);
	}

	public class MyOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {
		/**
		 * 地图 Marker 覆盖物点击事件监听函数
		 * 
		 * @param marker
		 *            被点击的 marker
		 */
		public boolean onMarkerClick(final Marker marker) {
			// Reads the row stored with the marker, converts its coordinates, centres the map
			// there and then opens the info window.
			ArrayList<BasicNameValuePair> obj = (ArrayList<BasicNameValuePair>) marker.getExtraInfo().getSerializable("info");


			MyLatLngPoint mp = CoordMath.wgs2bd( new MyLatLngPoint(Double.valueOf(obj.get(10).getValue()) , Double.valueOf(obj.get(11).getValue())  ) );
			setUserMapCenter(mp.getLng(), mp.getLat());
			showInfoWindow(marker);

			// Returning false leaves the click unconsumed.
			return false;
		}

	}

}
