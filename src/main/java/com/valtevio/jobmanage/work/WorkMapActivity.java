/*
 * Fragment that plots each WorkRecordInfo on a Baidu map as a numbered marker and centres the map
 * on the first record. Marker positions are converted from GPS coordinates to the map's system.
 * Tapping a marker opens an info window with the record's number, address and date, plus either
 * its text or a voice button; tapping the map hides the window and pauses audio. The voice button
 * plays a cached file from the external "speech" folder, or first downloads it from
 * Constants.URL_SERVER and saves it there. The map view's pause, resume and destroy are forwarded
 * from the fragment lifecycle.
 */
package com.valtevio.jobmanage.work;

import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ab.http.AbBinaryHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.util.AbToastUtil;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.WorkRecordInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.MediaManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.List;

public class WorkMapActivity extends Fragment {

	/**
	 * MapView 是地图主控件
	 */
	public TextureMapView mapView;
	private BaiduMap baiduMap;
	private List<WorkRecordInfo> list;
	/**
	 * The single marker view, inflated once and reused for every marker label.
	 */
	private View v;

	/**
	 * Only this constructor sets list; init() needs it to be non-empty. It is also kept in the
	 * arguments, from which onCreateView reads it back when the system rebuilds the fragment
	 * (rotation, process restore) through the constructor without arguments.
	 */
	public WorkMapActivity(List<WorkRecordInfo> list) {
		super();
		this.list = list;
		Bundle args = new Bundle();
		args.putSerializable("list", (Serializable) list);
		setArguments(args);
	}

	public WorkMapActivity() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		if (list == null) {
			list = (List<WorkRecordInfo>) getArguments().getSerializable("list");
		}
		// The SDK is initialised before the layout that contains the map view is inflated.
		SDKInitializer.initialize(getActivity().getApplicationContext());
		LayoutInflater inflater1 = LayoutInflater.from(getActivity());
		// This local view is the page itself and is separate from the field v, which holds the
		// marker view.
		View v = inflater1.inflate(R.layout.activity_work_map, null);
		// 获取地图控件引用
		findView(v);
		// Must follow findView, because init and onMarker use baiduMap, which findView sets.
		init();
		onMarker();
		return v;
	}

	private void onMarker() {
		baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

			@Override
			public boolean onMarkerClick(Marker marker) {
				showPopWindow(marker);

				// Returning true consumes the click, so the map does not also handle the marker
				// tap.
				return true;
			}
		});
		baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public void onMapClick(LatLng point) {
				baiduMap.hideInfoWindow();
				// Stops any voice note started from the info window when it is closed by tapping
				// the map.
				MediaManager.pause();
			}

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}
		});
	}

	/**
	 * 初始化创建地图
	 */
	private void init() {

		// The list must hold at least one record with numeric latitude and longitude strings, or
		// parseDouble or get(0) throws; the centre uses the raw values without the conversion
		// applied to markers.
		LatLng latLng = new LatLng(Double.parseDouble(list.get(0).getLatitude()),
				Double.parseDouble(list.get(0).getLongitude()));

		MapStatusUpdate u = MapStatusUpdateFactory
				.newMapStatus(new MapStatus.Builder().target(latLng).build());
		baiduMap.setMapStatus(u);
		for (int i = 0, length = list.size(); i < length; i++) {
			double Latitude = Double.parseDouble(list.get(i).getLatitude());
			double Longitude = Double.parseDouble(list.get(i).getLongitude());
			
			Log.d("###", Latitude + "-----" + Longitude);
			LatLng location = get(Latitude, Longitude);

			// Labels start at 1, so the record at i = 2 shows "3", matching the "编号" line shown in
			// its info window.
			BitmapDescriptor bitmap = BitmapDescriptorFactory
					.fromView(getView(i + 1));

			MarkerOptions mk = new MarkerOptions().position(location).icon(
					bitmap);
			if (mk != null) {
				Marker mMaker = (Marker) baiduMap.addOverlay(mk);
				Bundle bundle = new Bundle();
				// The record and its 0-based index travel with the marker so showPopWindow can
				// rebuild the window without looking up the list.
				bundle.putSerializable("wk", list.get(i));
				bundle.putInt("index", i);
				mMaker.setExtraInfo(bundle);
			}
		}
	}

	/**
	 * 
	 * 转换经纬度
	 */
	private LatLng get(double lat, double lng) {
		// Converts a GPS latitude and longitude into the map's own coordinates so markers sit in
		// the right place.
		CoordinateConverter converter = new CoordinateConverter();
		converter.from(CoordinateConverter.CoordType.GPS);
		converter.coord(new LatLng(lat, lng));

		return converter.convert();
	}

	/**
	 * Sets the label on the shared view and returns it, so each marker's bitmap must be taken
	 * before the next call changes the text.
	 */
	private View getView(int i) {
		ViewHolder holder = null;
		if (v == null) {
			v = LayoutInflater.from(getActivity()).inflate(R.layout.marker,
					null);
			holder = new ViewHolder();
			holder.tv = (TextView) v.findViewById(R.id.txt_index);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		holder.tv.setText(i + "");
		return v;
	}

	private static class ViewHolder {
		public TextView tv;

	}

	protected void showPopWindow(Marker marker) {
		double latitude = marker.getPosition().latitude;
		double longitude = marker.getPosition().longitude;

		Bundle bundle = marker.getExtraInfo();
		final WorkRecordInfo wk = (WorkRecordInfo) bundle.getSerializable("wk");
		int index = bundle.getInt("index");
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		View LayoutView = inflater.inflate(R.layout.pop_map_item, null);
		TextView map_no = (TextView) LayoutView.findViewById(R.id.map_no);
		TextView map_adderess = (TextView) LayoutView
				.findViewById(R.id.map_adderess);
		TextView map_content = (TextView) LayoutView
				.findViewById(R.id.map_content);
		TextView map_time = (TextView) LayoutView.findViewById(R.id.map_time);
		Button btn_map_vic = (Button) LayoutView.findViewById(R.id.btn_map_vic);

		// Voice records show the play button and text records show the content; any other datatype
		// keeps the layout's default visibility.
		if (wk.getDatatype().equals("语音")) {
			map_content.setVisibility(View.GONE);
			btn_map_vic.setVisibility(View.VISIBLE);
		}
		if (wk.getDatatype().equals("文本")) {
			btn_map_vic.setVisibility(View.GONE);
			map_content.setVisibility(View.VISIBLE);
		}

		map_no.setText("编号:" + (index + 1));
		// For voice records the job content holds the server-relative path of the audio file
		// passed to dowload.
		map_content.setText(wk.getJobContent());
		map_time.setText("日期:" + wk.getRecordTime());

		map_adderess.setText("地点:" + wk.getAddressRemark());

		btn_map_vic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				dowload(wk.getJobContent());
			}
		});

		LatLng ll = new LatLng(latitude, longitude);
		InfoWindow mInfoWindow = new InfoWindow(LayoutView, ll, -130);
		baiduMap.showInfoWindow(mInfoWindow);
	}

	protected void dowload(String imgPath) {
		final String path = imgPath;
		// The name keeps the leading slash, e.g. "rec/a.amr" gives "/a.amr"; a path with no "/"
		// makes substring throw.
		final String filename = imgPath.substring(path.lastIndexOf("/"),
				path.length());
		final File parent = new File(Environment
				.getExternalStorageDirectory().getAbsoluteFile()
				+ "/speech");
		// Only the last folder is created; the external storage root is taken as already present.
		if (!parent.exists()) {
			parent.mkdir();
		}
		final File file = new File(parent.getAbsoluteFile() + "/" + filename);
		// A cached copy is played directly, so each voice file is downloaded at most once.
		if (file.exists()) {
			// 播放声音
			MediaManager.playSound(file.getAbsolutePath(), null);
		} else {
			AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
			// The download is abandoned after 5000 ms.
			mAbHttpUtil.setTimeout(5000);

			AbBinaryHttpResponseListener mAbBinaryHttpResponseListener = new AbBinaryHttpResponseListener() {

				@Override
				public void onStart() {

				}

				@Override
				public void onFinish() {

				}

				@Override
				public void onFailure(int statusCode, String content,
						Throwable error) {
					AbToastUtil.showToast(getActivity(), "获取语音文件失败!");
				}

				@Override
				public void onSuccess(int statusCode, byte[] binaryData) {
					// The bytes are written to the cache file first and played from there; on an
					// error the trace is printed and nothing plays.
					try {
						FileOutputStream fos = new FileOutputStream(
								parent.getAbsoluteFile() + "/" + filename);
						fos.write(binaryData);
						fos.flush();
						fos.close();
						// 播放声音
						MediaManager.playSound(parent.getAbsolutePath() + "/"
								+ filename, null);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			};

			// The full URL is the server base, a slash and the same relative path that gave the
			// file name.
			mAbHttpUtil.get(Constants.URL_SERVER + "/" + path,
					mAbBinaryHttpResponseListener);
		}

	}

	private void findView(View view) {
		// 获取地图控件引用
		mapView = (TextureMapView) view.findViewById(R.id.mapView);
		// baiduMap is available only after this, so every other use of it depends on findView
		// running first.
		baiduMap = mapView.getMap();
	}

	/**
	 * 暂停时同时暂停地图控件
	 */
	@Override
	public void onPause() {
		mapView.onPause();
		super.onPause();
	}

	/**
	 * 恢复时同时恢复地图控件
	 */
	@Override
	public void onResume() {
		mapView.onResume();
		super.onResume();
	}

	/**
	 * 销毁时同时销毁地图控件
	 */
	@Override
	public void onDestroy() {
		mapView.onDestroy();
		super.onDestroy();
	}
}
