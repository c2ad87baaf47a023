/*
 * Displays a task's completion-sketch nodes as numbered markers on a Baidu map, with a detail
 * dialog for each node. onCreate reads the task from the intent, sets up the map and starts the
 * location client. Each onStart clears the map and posts a request for the task's nodes. The JSON
 * reply is parsed into node objects, and showMark draws them. Tapping a marker opens showDialog,
 * which shows the node's fields and first-loaded photo and can jump to the predecessor node.
 * Location fixes place a current-position marker after each onStart and centre the map on the
 * first fix only.
 */
package com.valtevio.jobmanage.gcgl.newactivity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.squareup.picasso.Picasso;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.ImageActivity;
import com.valtevio.jobmanage.gcgl.new_bean.ExecutionBeforeAfter;
import com.valtevio.jobmanage.gcgl.new_bean.MapNodeInfo;
import com.valtevio.jobmanage.gcgl.new_bean.PictureInfo;
import com.valtevio.jobmanage.gcgl.view.MYMarkView2;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @name 完工草图
 */

public class WGCTActivity extends BaseActivity {
	/**
	 * Re-read from stored login on every load; showDialog also uses its account to build the
	 * picture URL, so a load must have run first.
	 */
	private UserBean mUserBean;
	/**
	 * MapView 是地图主控件--
	 */
	private MapView mMapView;
	private BaiduMap mBaiduMap;

	@AbIocView(click = "backClick", id = R.id.btn_back)
	Button btnBack;
	private ProgressDialog mProgressDialog;
	boolean isLoction;// 是否定位

	/** 定位相关 **/
	LocationClient mLocClient;
	public MyLocationListenner myListener = new MyLocationListenner();
	BitmapDescriptor mCurrentMarker;
	private MyLocationConfiguration.LocationMode mCurrentMode;
	@AbIocView(id = R.id.ll_add)
	LinearLayout addLinearLayout;
	/**
	 * Reused as a scratch object while parsing; after a load it is the last parsed node and also
	 * carries the whole node list.
	 */
	private MapNodeInfo mapNodeInfo;
	/**
	 * Parallel to the list drawn by showMark: entry i holds the picture data of node i, which is
	 * why showDialog can index it by the marker position.
	 */
	private List<MapNodeInfo> mapNodeInfos;
	private boolean isMapShow;
	private List<Location> locationList = new ArrayList<Location>();
	private float mCurrentAccracy;
	private double mCurrentLat = 0.0;
	private double mCurrentLon = 0.0;
	private String address;

	ImageView wgzpImageView;

	/**
	 * Task passed under the "info" extra; its task number becomes the entityNo of every node
	 * request.
	 */
	private ExecutionBeforeAfter executionBeforeAfter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wgct);

		Intent intent = getIntent();
		if (intent != null) {
			executionBeforeAfter = (ExecutionBeforeAfter) intent.getExtras()
					.getSerializable("info");
		}

		mMapView = (MapView) findViewById(R.id.bmapView);
		// 获取地图控件引用
		mBaiduMap = mMapView.getMap();
		MapStatusUpdate u = MapStatusUpdateFactory.zoomTo(50);
		mBaiduMap.setMapStatus(u);

		// 设置定位监听
		mLocClient = new LocationClient(this);
		// The listener is registered before start() so that the first fix is delivered to it.
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setAddrType("all");// 返回的定位结果包含地址信息
		option.setOpenGps(true);// 打开gps 一直打开
		option.setCoorType("bd09ll");
		// 设置返回的位置信息坐标系类型 百度投影坐标 参看com.baidu.location.client
		// .LocationClientOption 包下 CoorType的静态变量
		option.setScanSpan(1000);// 设置扫描间隔时间--更新UI
		// Requests address text, GPS, bd09ll coordinates matching the map and a new fix every 1000
		// ms, each fix reaching MyLocationListenner.
		mLocClient.setLocOption(option);
		mLocClient.start();

		// 覆盖物点击事件
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				for (int i = 0; i < markerHolders.size(); i++) {
					if (markerHolders.get(i).marker == marker) {
						if (markerHolders.get(i).markView
								.getCurrentdescription() != null) {
							if (markerHolders.get(i).markView
									.getCurrentdescription().contains("当前位置")) {
							}
						}
					}

				}
				// Returning false leaves the click to the map's default handling; showMark later
				// replaces this listener with one that opens the node dialog.
				return false;
			}
		});

	}

	@Override
	protected void onStart() {
		super.onStart();

		// Resetting create lets the next location fix redraw the current-position marker that
		// clearOverlay is about to remove; clearing first stops markers from stacking when the
		// activity returns to the foreground and reloads.
		create = false;
		markerHolders.clear();
		clearOverlay();
		getWangGong(executionBeforeAfter);

	}

	/**
	 * 
	 * 获取完工草图的坐标
	 */
	private void getWangGong(ExecutionBeforeAfter beforeAfter) {
		// Not cancelable by back or outside touch, so only the onSuccess or onFailure callbacks
		// close it.
		showProgressDialog(WGCTActivity.this, "正在加载", false);
		mUserBean = Utils.readOAuth(WGCTActivity.this);

		final AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
		final String requstURL = "https://es.example//TodoTerminalInterface/mapNodes?";
		AbRequestParams abRequestParams = new AbRequestParams();
		// Sent as form parameters of a POST: the logged-in account and the task number of the node
		// set to fetch.
		abRequestParams.put("userAccount", mUserBean.account);
		abRequestParams.put("entityNo", beforeAfter.getTaskno());

		LogDog.i("url=" + requstURL);
		// Logs each parameter as name=value, in the order they were added.
		for (int i = 0; i < abRequestParams.getParamsList().size(); i++) {
			LogDog.i(abRequestParams.getParamsList().get(i).getName() + "="
					+ abRequestParams.getParamsList().get(i).getValue());
		}

		httpUtil.post(requstURL, abRequestParams,
				new AbStringHttpResponseListener() {

					@Override
					public void onSuccess(int statusCode, String content) {
						LogDog.i("content=" + content);
						mapNodeInfos = new ArrayList<MapNodeInfo>();
						mapNodeInfos.clear();
						// Dismissed before parsing, so the dialog also closes when the reply turns
						// out to be malformed.
						cancelProgressDialog();

						try {
							// Expected shape is {"rtn":{"mapNodes":[...]}}; a missing key throws
							// JSONException, which the catch below turns into a toast.
							JSONObject object = new JSONObject(content);
							JSONObject jsonObject2 = object
									.getJSONObject("rtn");// 获取RTN对象
														// 请求成功结构为
														// "rtn":{...}

							JSONArray jsonArray = jsonObject2
									.getJSONArray("mapNodes");// 获取详单
							int length = jsonArray.length();

							List<MapNodeInfo> list_mapNodeInfos = new ArrayList<MapNodeInfo>();

							// First pass builds the node list used for markers and dialogs, one
							// MapNodeInfo per array entry, in array order.
							for (int i = 0; i < length; i++) {
								mapNodeInfo = new MapNodeInfo();
								JSONObject mobJsonObject = jsonArray
										.getJSONObject(i);
								mapNodeInfo.setResname(mobJsonObject
										.getString("resname"));
								mapNodeInfo.setResno(mobJsonObject
										.getString("resno"));
								mapNodeInfo.setRestype(mobJsonObject
										.getString("restype"));
								mapNodeInfo.setResnamepre(mobJsonObject
										.getString("resnamepre"));
								mapNodeInfo.setResnamepreno(mobJsonObject
										.getString("resnamepreno"));
								mapNodeInfo.setSite(mobJsonObject
										.getString("site"));
								// getDouble accepts either a JSON number or a numeric string; any
								// other value throws and aborts the whole load.
								mapNodeInfo
										.setDistance(mobJsonObject
												.getDouble("distance"));
								mapNodeInfo.setLongitude(mobJsonObject
										.getString("longitude"));
								mapNodeInfo.setLatitude(mobJsonObject
										.getString("latitude"));
								mapNodeInfo.setLongitudepre(mobJsonObject
										.getString("longitudepre"));
								mapNodeInfo.setLatitudepre(mobJsonObject
										.getString("latitudepre"));
								mapNodeInfo.setTaskno(mobJsonObject
										.getString("taskno"));
								mapNodeInfo.setTaskname(mobJsonObject
										.getString("taskname"));
								mapNodeInfo.setPjname(mobJsonObject
										.getString("pjname"));
								mapNodeInfo.setPjno(mobJsonObject
										.getString("pjno"));
								mapNodeInfo.setWorkflag(mobJsonObject
										.getString("workflag"));
								mapNodeInfo.setJobsafeflag(mobJsonObject
										.getString("jobsafeflag"));
								mapNodeInfo.setIcon(mobJsonObject
										.getString("icon"));
								mapNodeInfo.setCreator(mobJsonObject
										.getString("creator"));
								mapNodeInfo.setCreatestaff(mobJsonObject
										.getString("createstaff"));
								mapNodeInfo.setGpslon(mobJsonObject
										.getString("gpslon"));
								mapNodeInfo.setGpslat(mobJsonObject
										.getString("gpslat"));

								list_mapNodeInfos.add(mapNodeInfo);
							}
							mapNodeInfo.setMapNodeInfoList(list_mapNodeInfos);

							List<PictureInfo> mPictureInfos = new ArrayList<PictureInfo>();
							// Second pass over the same array builds picture-only entries whose
							// index matches the node index from the first pass.
							for (int i = 0; i < length; i++) {
								MapNodeInfo mapNodeInfo = new MapNodeInfo();
								JSONObject mobJsonObject = jsonArray
										.getJSONObject(i);
								JSONArray pictures = mobJsonObject
										.getJSONArray("pictures");
								int length2 = pictures.length();
								for (int j = 0; j < length2; j++) {
									JSONObject path_name = pictures
											.getJSONObject(j);
									PictureInfo pictureInfo = new PictureInfo();
									pictureInfo.setFilename(path_name
											.getString("filename"));
									pictureInfo.setFilepath(path_name
											.getString("filepath"));
									mPictureInfos.add(pictureInfo);
									// Each picture overwrites the previous one, so an entry keeps
									// the last picture of its array; an empty array leaves it
									// unset.
									mapNodeInfo.setPictureInfo(pictureInfo);
								}
								mapNodeInfos.add(mapNodeInfo);
								mapNodeInfo.setPictures(mPictureInfos);
							}
							LogDog.i("共有:" + list_mapNodeInfos.size() + "个完工草图");
							// Called inside the try, so a non-numeric latitude or longitude also
							// ends in the data-error toast.
							showMark(list_mapNodeInfos);

						} catch (Exception e) {
							LogDog.e("服务器" + e);
							LogDog.e("服务器" + e.getLocalizedMessage());
							AbToastUtil.showToast(getApplicationContext(),
									"服务器返回数据异常");
						}
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onFinish() {

					}

					@Override
					public void onFailure(int statusCode, String content,
							Throwable error) {
						LogDog.i("statusCode=" + statusCode);
						LogDog.i("content=" + content);
						LogDog.e("error=" + error.getLocalizedMessage());
						// Network failure path: closes the dialog and tells the user the server
						// could not be reached.
						cancelProgressDialog();
						AbToastUtil.showToast(getApplicationContext(),
								"无法连接服务器");
					}

				});

	}

	/**
	 * 创建每一个覆盖物标记
	 * 
	 * @param list
	 */
	private void showMark(final List<MapNodeInfo> list) {

		// Kept so the predecessor lookup in showDialog can search the nodes currently on the map.
		NodeInfoList = list;

		int size = list.size();

		final List<Marker> markerList = new ArrayList<Marker>();
		for (int i = 0; i < size; i++) {
			MapNodeInfo Info = list.get(i);

			// Coordinates arrive as strings; parseDouble throws NumberFormatException on text that
			// is not a number.
			Double lat = Double.parseDouble(Info.getLatitude());

			Double lon = Double.parseDouble(Info.getLongitude());

			LatLng ll = new LatLng(lat, lon);
			MYMarkView2 markView = new MYMarkView2(WGCTActivity.this);
			// Labels are 1-based: the first node in the reply shows "1".
			markView.setCurrentnum(String.valueOf(i+1));
			BitmapDescriptor bd = BitmapDescriptorFactory.fromView(markView);

			OverlayOptions options = new MarkerOptions().position(ll).icon(bd);

			Marker marker = (Marker) mBaiduMap.addOverlay(options);

			// markerList index equals list index, so the click handler can map a Marker back to
			// its node with indexOf.
			markerList.add(marker);

			// Both listeners are replaced on every iteration; the ones set in the last pass stay
			// active and share the same markerList.
			mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
				@Override
				public void onMapClick(LatLng arg0) {
					LogDog.i("地图点击事件");

				}

				@Override
				public boolean onMapPoiClick(MapPoi arg0) {
					// POI taps are consumed only while isMapShow is true; otherwise the map
					// handles them.
					if (isMapShow) {
						return true;
					} else {
						return false;
					}
				}
			});

			mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
				@Override
				public boolean onMarkerClick(Marker marker) {
					// 只保留最后一次设置的监听，按被点击的标记查找对应的节点
					int index = markerList.indexOf(marker);
					if (index >= 0) {
						// Markers not in markerList, such as the current-position one, yield -1
						// and open nothing, yet the click is still consumed.
						showDialog(list.get(index), index, true);
					}

					return true;
				}

			});

		}
	}

	private void showDialog(final MapNodeInfo Info, final int postion,
			boolean isShow) {

		View view = LayoutInflater.from(WGCTActivity.this).inflate(
				R.layout.item_wgct, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(
				WGCTActivity.this);
		builder.setView(view);

		// Stored in a field so the close button and the predecessor handler can dismiss whichever
		// dialog is open.
		alertDialog = builder.create();
		alertDialog.show();

		TextView tv_zymc = (TextView) view.findViewById(R.id.tv_zymc);
		TextView tv_xmmc = (TextView) view.findViewById(R.id.tv_xmmc);
		final TextView tv_fenlei = (TextView) view.findViewById(R.id.tv_fenlei);
		TextView zhiyuan = (TextView) view.findViewById(R.id.zhiyuan);
		TextView tv_jingdu = (TextView) view.findViewById(R.id.tv_jingdu);
		TextView tv_weidu = (TextView) view.findViewById(R.id.tv_weidu);
		TextView tv_juli = (TextView) view.findViewById(R.id.tv_juli);
		ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
		wgzpImageView = (ImageView) view.findViewById(R.id.wgzp);

		tv_zymc.setText("资源名称:" + Info.getResname() + "(" + Info.getResno()
				+ ")");
		tv_xmmc.setText("项目名称:" + Info.getPjname());
		tv_fenlei.setText("分类:" + Info.getRestype());
		// Predecessor name is drawn in a blue link colour because tapping it opens the
		// predecessor's dialog.
		zhiyuan.setTextColor(Color.rgb(0x00, 0xa9, 0xe4));
		zhiyuan.setText(Info.getResnamepre());
		tv_jingdu.setText("经度:" + Info.getLongitude());
		tv_weidu.setText("纬度:" + Info.getLatitude());
		// Distance is shown as received from the server, without rounding or unit conversion.
		tv_juli.setText("距离(米):" + Info.getDistance());
		iv_close.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});

		List<MapNodeInfo> mapNodeInfoList = mapNodeInfo.getMapNodeInfoList();
		// Picture data comes from the parallel list by position; the predecessor jump passes its
		// own index into NodeInfoList, which follows the same order.
		PictureInfo pictureInfo = mapNodeInfos.get(postion).getPictureInfo();
		LogDog.i("pictureInfo=" + pictureInfo);
		if (pictureInfo != null) {
			// The query carries the account, a fixed flowKey and the picture's name and path
			// returned by the server.
			path = "https://es.example//TodoTerminalInterface/downloadFile"
					+ "?userAccount="
					+ mUserBean.account
					+ "&flowKey=gjjdshi"
					+ "&fileName="
					+ pictureInfo.getFilename()
					+ "&filePath="
					+ pictureInfo.getFilepath();

			LogDog.i("图片地址=" + path);
			// Picasso loads asynchronously, showing the loading drawable until the image arrives.
			Picasso.with(this).load(path).placeholder(R.drawable.loading_reimber)
					.into(wgzpImageView);
		}

		zhiyuan.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The predecessor is the node whose resno equals this node's resnamepreno, so
				// marker labels do not matter. Nothing opens when no node matches.
				for (int i = 0; i < NodeInfoList.size(); i++) {
					MapNodeInfo pre_info = NodeInfoList.get(i);
					if (pre_info.getResno() != null
							&& pre_info.getResno().equals(Info.getResnamepreno())) {
						// Closing first keeps one dialog on screen; the recursive call builds a
						// fresh one and reassigns alertDialog.
						alertDialog.dismiss();
						showDialog(pre_info, i, false);
						return;
					}
				}
			}
		});

		wgzpImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LogDog.i("点击图片了!");

				// ImageActivity receives the URL held in the path field under the "path" extra.
				Intent intent=new Intent(WGCTActivity.this,ImageActivity.class);
				intent.putExtra("path",path);
				startActivity(intent);
			}
		});

	}

	boolean create = false;

	private int currentnum;

	private List<MapNodeInfo> NodeInfoList;

	/**
	 * Draws one marker and records it in markerHolders; the shown callers pass "当前位置" with
	 * currentnum + 1, and currentnum stays 0, so the number is 1.
	 */
	private void createmark(LatLng ll, int num, String description) {
		MYMarkView2 markView = new MYMarkView2(WGCTActivity.this);
		markView.setCurrentnum(num + "");
		LogDog.i("createmark: =" + num);
		LogDog.i("description: =" + description);
		// Any description other than "当前位置" ends with the green background, whether or not it was
		// "查看详情".
		if (description.equals("查看详情")) {
			markView.setMarkBackGround(R.drawable.markgreen);
		}
		if (description.equals("当前位置")) {
			markView.setCurrentnum("P");
			markView.setMarkBackGround(R.drawable.markred);
		} else {
			markView.setMarkBackGround(R.drawable.markgreen);
		}
		BitmapDescriptor bd;
		// The current-position marker uses the icon_geo image directly, so its red "P" view is
		// stored in the holder but not drawn.
		if (description.equals("当前位置")) {
			bd = BitmapDescriptorFactory.fromResource(R.drawable.icon_geo);
		} else {
			markView.setCurrentdescription(description);
			bd = BitmapDescriptorFactory.fromView(markView);
		}

		// 构建MarkerOption，用于在地图上添加Marker

		OverlayOptions option = new MarkerOptions().position(ll).icon(bd)
				.extraInfo(new Bundle()).zIndex(9).draggable(true);

		final Marker marker = (Marker) mBaiduMap.addOverlay(option);

		// The marker ends up not draggable by the user.
		marker.setDraggable(false);

		// Holder keeps the view so a click on the marker can later read its description.
		markerHolders.add(new MarkerHolder(num, marker, markView));

	}

	List<InfoWindow> infoWindows = new ArrayList<InfoWindow>();

	/**
	 * Pairs a map Marker with its label number and, when given, the view its icon was rendered
	 * from; the two-argument constructor leaves markView null.
	 */
	class MarkerHolder {

		int num;
		Marker marker;
		MYMarkView2 markView;
		public MarkerHolder(int num, Marker marker) {
			this.num = num;
			this.marker = marker;
		}

		public MarkerHolder(int num, Marker marker, MYMarkView2 markView) {
			this.num = num;
			this.marker = marker;
			this.markView = markView;
		}
	}

	/**
	 * Cleared in onStart together with the map overlays so holders match the markers on screen.
	 */
	List<MarkerHolder> markerHolders = new ArrayList<MarkerHolder>();

	/**
	 * 清空地图覆盖物信息
	 */
	private void clearOverlay() {
		// Removes every overlay, including node markers and the current-position marker.
		mBaiduMap.clear();
		infoWindows.clear();
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Fixes that arrive without data, or before the map view exists, are ignored.
			if (location == null || mMapView == null) {
				return;
			}
			// These fields are refreshed on every fix, even after the map has been centred.
			mCurrentLat = location.getLatitude();
			mCurrentLon = location.getLongitude();
			address = location.getAddrStr();
			mCurrentAccracy = location.getRadius();
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();

			LatLng latLng = new LatLng(location.getLatitude(),
					location.getLongitude());

			// Once per onStart: the first fix after a reload re-adds the current-position marker
			// removed by clearOverlay.
			if (!create) {
				createmark(latLng, currentnum + 1, "当前位置");
				create = true;
			}

			// isLoction is never reset, so centring and the location layer are set up only on the
			// first fix in the activity's lifetime.
			if (isLoction) {
				return;
			}

			MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
			mBaiduMap.animateMapStatus(msu);

			// Location data reaches the map only here, so the location layer shows the first fix.
			mBaiduMap.setMyLocationData(locData);
			mCurrentMarker = BitmapDescriptorFactory
					.fromResource(R.drawable.icon_geo);
			MyLocationConfiguration config = new MyLocationConfiguration(
					mCurrentMode, true, mCurrentMarker);
			mBaiduMap.setMyLocationConfiguration(config);
			isLoction = true;
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	@Override
	protected void onPause() {
		// MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		// MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()
		mMapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// The client is stopped before the map is destroyed, so no later fix reaches a listener
		// that uses the destroyed map.
		mLocClient.unRegisterLocationListener(myListener);
		mLocClient.stop();
		// MapView的生命周期与Activity同步，当activity销毁时需调用MapView.destroy()
		mMapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * @name 返回点击事件
	 * @param v
	 */
	public void backClick(View v) {
		finish();
	}

	private void showProgressDialog(Context context, String message,
			boolean cancel) {
		// An existing dialog is reused; after cancelProgressDialog sets it to null, the next call
		// creates a new one.
		if (mProgressDialog == null) {
			mProgressDialog = new ProgressDialog(context);
		}
		mProgressDialog.setCancelable(cancel);
		mProgressDialog.setCanceledOnTouchOutside(cancel);
		mProgressDialog.setMessage(message);
		mProgressDialog.show();
	}

	/**
	 * 关闭等待对话框
	 */
	private void cancelProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			// Setting the field to null makes a second call harmless and forces a new dialog on
			// the next show.
			mProgressDialog = null;
		}
	}

	private AlertDialog alertDialog;
	/**
	 * Set by showDialog when a node has a picture, and read by the image tap handler.
	 */
	String path = "";
}
