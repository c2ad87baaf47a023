/*
 * Replays one vehicle's recorded route on a Baidu map and marks the places where it stopped. Once
 * the map has loaded, a single POST sends the first car's number and the time range from the
 * launching Intent. The response fills the stop list, which becomes clickable markers, and the
 * track list, which becomes a red polyline with a car marker. A background thread walks the car
 * marker along each segment in small latitude steps and posts rotation, position and time label
 * changes to a main-thread Handler. The buttons and that thread share the volatile control flag
 * and mMoveThread to pause, resume, reset and stop playback.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.trace.LBSTraceClient;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆轨迹管理
 */
public class CarTrackActivity2 extends BaseActivity implements View.OnClickListener, OnGetDistricSearchResultListener {

    private MapView mMapView;
    private BaiduMap mBaiduMap;

    private Button btnBack;
    /**
     * 暂停 播放  重置
     */
    private Button btnStop, btnPlay, btnReset;
    /**
     * 0-倍速指示 1-10倍速 2-20倍速 3-30倍速 4-60倍速 5-100倍速
     */
    private Button btn0, btn1, btn2, btn3, btn4, btn5;

    private LinearLayout llSpeed;

    private DistrictSearch mDistrictSearch;
    OnGetDistricSearchResultListener listener;

    /**
     * 控制这里控制车辆位置变化的频率
     */
    private int TIME_INTERVAL = 1000;
    /**
     * 控制车辆移动的速度，
     */
    private static final double DISTANCE = 0.00002;

    private Marker mMoveMarker;
    private Polyline mPolyline;

    private Handler mHandler;

    /**
     * Playback states held in control: RUNNING while the thread animates, STOP while it waits in
     * its pause loop, UNSTART before the first run, after a reset and after the route finishes.
     */
    private final int RUNNING = 0;
    private final int STOP = 1;
    private final int UNSTART = 2;
    /**
     * Written by the button handlers on the main thread and read by the move thread between and
     * inside segments; volatile so each side sees the other's change without locking.
     */
    private volatile int control = UNSTART;
    /**
     * The move loop keeps running only while this field still refers to its own thread, so
     * assigning a new thread or null ends the older loop at its next check.
     */
    private volatile Thread mMoveThread;

    private TextView tvTrackTime;

    /**
     * 车辆集合数据
     */
    private ArrayList<CarBean> mCarList = new ArrayList<>();
    private ProgressDialog mProgressDialog;

    /**
     * Icon shared by every stop marker that addMarker creates.
     */
    BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.stop_icon);

    public LBSTraceClient mClient = null;

    private final int color = 0xAA00FF00;

    /**
     * Track points after conversion by CoordMath.wgs2bd; the polyline, the car marker, playback
     * and reset all read from this list.
     */
    private List<MyLatLngPoint> mLatLngList = new ArrayList<>();
    /**
     * Stop records from the response; each is also stored in its marker's extra info for the info
     * window.
     */
    private List<CarBean> mCarPointList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // findView must come first because InitMap reads mMapView, and getParams_2 must come
        // before the map-loaded callback because that callback reads sTime, eTime and mCarList.
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_car_track2);
        findView();
        getParams_2();
        InitMap(savedInstanceState);
    }

    /**
     * 从上一个界面传递过来参数
     */
    private void getParams_2() {
        final Intent intent = getIntent();
        // Expects a serialized ArrayList of CarBean under "info"; only its first element is used
        // later, as the car number for the request.
        mCarList = (ArrayList<CarBean>) intent.getExtras().getSerializable("info");
        sTime = intent.getStringExtra("sTime");
        eTime = intent.getStringExtra("eTime");
    }

    private void findView() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mMapView.showZoomControls(false);

        btnBack = (Button) findViewById(R.id.btn_back);
        btnStop = (Button) findViewById(R.id.btn_stop);//暂停
        btnPlay = (Button) findViewById(R.id.btn_play);//继续
        btnReset = (Button) findViewById(R.id.btn_reset);//重置
        btn0 = (Button) findViewById(R.id.btn0);//倍速指示
        btn1 = (Button) findViewById(R.id.btn1);//10x
        btn2 = (Button) findViewById(R.id.btn2);//20x
        btn3 = (Button) findViewById(R.id.btn3);//30x
        btn4 = (Button) findViewById(R.id.btn4);//60x
        btn5 = (Button) findViewById(R.id.btn5);//100x
        llSpeed = (LinearLayout) findViewById(R.id.ll_speed);



        btnBack.setOnClickListener(this);
        btn0.setOnClickListener(this);
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);
        btn5.setOnClickListener(this);
        btnPlay.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        tvTrackTime = (TextView) findViewById(R.id.tv_track_time);

    }



    private void InitMap(Bundle savedInstanceState) {
        mBaiduMap = mMapView.getMap();
        mMapView.onCreate(this, savedInstanceState);
        // Bound to the main looper so the move thread can hand all text, rotation and position
        // updates to the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
        // Data is fetched only after the map reports it has loaded, so the later newLatLngBounds
        // calls operate on a map that is ready.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                getTrackAndStopData();
            }
        });
        mBaiduMap.setOnMarkerClickListener(new MyOnMarkerClickListener());
    }

    private AbHttpUtil mUtil;

    private String sTime = "";
    private String eTime = "";

    /**
     * 车辆轨迹 、 停车点
     */
    private void getTrackAndStopData() {
        if (TextUtils.isEmpty(sTime)) {
            AbToastUtil.showToast(getApplicationContext(), "检索开始时间为空");
            return;
        }
        if (TextUtils.isEmpty(eTime)) {
            AbToastUtil.showToast(getApplicationContext(), "检索结束时间为空");
            return;
        }
        // An empty car list ends here with a toast, so get(0) below always has an element.
        if (mCarList.size() == 0) {
            AbToastUtil.showToast(getApplicationContext(), "车辆信息为空");
            return;
        }
        mUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("carNum", mCarList.get(0).getCarNumber());
        Log.e("getTrackAndStopData: ", mCarList.get(0).getCarNumber());
        params.put("startTime", sTime);
        params.put("endTime", eTime);
        // The account from Utils.readOAuth is sent alongside the car number and time range.
        params.put("user_account", Utils.readOAuth(this).account);
        mUtil.post("https://track.example//AndroidFaceController/androidLoadDataForTimeAndCarNum", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                // The dialog is not cancelable, so the user waits until onSuccess or onFailure
                // dismisses it.
                showProgressDialog(CarTrackActivity2.this, "正在检索", false);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法获取车辆轨迹停车点信息");
                Log.e("sss", "onFailure: ", error);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    LogDog.i("content=" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    // Every stop field is read with getString or getDouble, which throw on a
                    // missing key; the throw lands in the outer catch and brings up the back
                    // dialog.
                    JSONArray jsonArray = jsonObject.getJSONArray("carStopInfo");
                    int jsonArrayLength = jsonArray.length();
                    for (int i = 0; i < jsonArrayLength; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        CarBean carBean = new CarBean();
                        carBean.setAddr(object.getString("addr"));
                        carBean.setCarNumber(object.getString("carNum"));
                        carBean.setDriver(object.getString("driver"));
                        carBean.setsTime(object.getString("startTime"));
                        carBean.seteTime(object.getString("endTime"));
                        carBean.setStopTime(object.getString("timeLong"));
                        carBean.setLatitude(String.valueOf(object.getDouble("latitude")));
                        carBean.setLongitute(String.valueOf(object.getDouble("longitude")));
                        mCarPointList.add(carBean);
                    }
                    // Stop markers are added and the view fitted to them before the track is
                    // parsed; drawPolyLine later refits the view to the track.
                    addMarker();
                    JSONArray mJsonArray = jsonObject.getJSONArray("androidVehicleCardInfo");
                    int len = mJsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject mObject = mJsonArray.getJSONObject(i);
                        // Raw track coordinates are converted with wgs2bd before storage, so
                        // playback works in the map's coordinate system.
                        MyLatLngPoint point = new MyLatLngPoint(mObject.getDouble("LATITUDE"), mObject.getDouble("LONGITUDE"));
                        point = CoordMath.wgs2bd(point);
                        // The time is a nested object with a millisecond "time" field; if it is
                        // missing or malformed the point is still kept, only without a track time.
                        try {
                            JSONObject tDate = mObject.getJSONObject("UTCDATE");
                            String stTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(tDate.getLong("time")));
                            point.setTrackTime(stTime);
                        } catch (Exception e) {
                        }
                        mLatLngList.add(point);
                    }
                    // A non-empty track starts playing at once, showing the pause button and
                    // setting RUNNING before the thread is created.
                    if (mLatLngList.size() > 0) {
                        btnPlay.setVisibility(View.GONE);
                        btnStop.setVisibility(View.VISIBLE);
                        control = RUNNING;
                        drawPolyLine();
                        moveLooper();
                    } else {
                        btnPlay.setVisibility(View.VISIBLE);
                        btnStop.setVisibility(View.GONE);
                        // With no track points the play button stays visible, the non-cancelable
                        // dialog asks the user to leave, and the map is centred on one fixed
                        // coordinate.
                        backDialog();
                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        builder.include(new LatLng(39.8651293919, 116.3737724731));
                        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                    }
                } catch (Exception e) {
                    // Any parse or drawing exception is handled the same way as an empty track.
                    backDialog();
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(new LatLng(39.8651293919, 116.3737724731));
                    mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
                }
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * The dialog cannot be dismissed by back or outside touch; its only button closes the
     * activity.
     */
    private void backDialog() {
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setCancelable(false)
                .setMessage("无轨迹信息,请返回")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        finish();
                    }
                })
                .show();
    }

    /**
     * 移动车辆
     */
    private void moveLooper() {
        // Each call creates a new thread and stores it in mMoveThread, which makes any earlier
        // thread stop at its next identity check.
        mMoveThread = new Thread() {
            @Override
            public void run() {
                int size = mLatLngList.size();
                int position = 0;
                // Walks segments position to position+1, so a track with one point draws no motion
                // and goes straight to the finish handling.
                while (position < size - 1 && mMoveThread == this) {
                    final LatLng startPoint = new LatLng(mLatLngList.get(position).getLat(), mLatLngList.get(position).getLng());
                    final String trackTime = mLatLngList.get(position).getTrackTime();
                    // Java evaluates arguments left to right, so ++position runs first and both
                    // getLat and getLng read the segment's end point.
                    final LatLng endPoint = new LatLng(mLatLngList.get(++position).getLat(), mLatLngList.get(position).getLng());
                    mMoveMarker.setPosition(startPoint);
                    // 当前轨迹时间
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvTrackTime.setText("轨迹时间：" + trackTime);
                        }
                    });
                    // Waits here while paused; it leaves when play sets RUNNING, reset sets
                    // UNSTART, or the thread is replaced.
                    while (control == STOP && mMoveThread == this) {
                    }
                    if (mMoveThread != this) {
                        break;
                    }
                    // A reset seen here puts the marker and time label back on the first point and
                    // leaves the segment loop, so the code after the loop sets UNSTART again and
                    // shows the play button.
                    if (control == UNSTART) {
                        mMoveMarker.setPosition(new LatLng(mLatLngList.get(0).getLat(),mLatLngList.get(0).getLng()));
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tvTrackTime.setText("轨迹时间："+mLatLngList.get(0).getTrackTime());
                            }
                        });
                        break;
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null == mMapView) {
                                    return;
                                }
                                // Rotation is computed and applied on the main thread; the null
                                // check skips it once mMapView is gone.
                                float rotate = (float) getAngle(startPoint, endPoint);
                                mMoveMarker.setRotate(rotate);
                            }
                        });
                    }
                    // Slope is latitude change over longitude change; getSlope returns
                    // Double.MAX_VALUE when the two longitudes are equal.
                    double slope = getSlope(startPoint, endPoint);
                    //是不是正向的标示（向上setTranslationY是负值，向下移动是正值，箭头向下是负值） 向右移动是正值，箭头向右是正值
                    boolean isYReverse = ((startPoint.latitude > endPoint.latitude) ? true : false);
                    double intercept = getInterception(slope, startPoint);
                    // Latitude is stepped by subtracting xMoveDistance, so it is positive when
                    // heading south and negative when heading north.
                    double xMoveDistance = isYReverse ? getXMoveDistance(slope) : -1 * getXMoveDistance(slope);
                    // A segment with equal latitudes gets a step of zero and is skipped, so the
                    // marker appears next at the start of the following segment.
                    if (xMoveDistance == 0) {
                        continue;
                    }

                    // 统计从起点到终点需要移动的步数
                    int intStep = 0;
                    // Counts the steps first so the segment's TIME_INTERVAL can be split evenly.
                    // With a slope of 1 the step is about 0.0000141; latitude rising by 0.0001
                    // from 0 passes 0, 0.0000141 up to 0.0000990, so 8 steps.
                    double tempStartX = startPoint.latitude;
                    while (!((tempStartX > endPoint.latitude) ^ isYReverse)) {
                        intStep++;
                        tempStartX -= xMoveDistance;
                    }
                    //循环遍历n次从起始位置到终点位置
                    double tempStartX1 = startPoint.latitude;
                    // The loop continues while latitude has not passed the end: above it when
                    // heading south, at or below it when heading north; both tests use the same
                    // condition as the counting loop.
                    while (mMoveThread == this && !((tempStartX1 > endPoint.latitude) ^ isYReverse)) {
                        final LatLng latlng ;
                        //如果想要计算准确需要考虑直线和X轴垂直的情况，即斜率无限大或者无限小
                        if(slope == Double.MAX_VALUE) {
                            // Along a line of constant longitude only latitude changes.
                            latlng = new LatLng(tempStartX1,startPoint.longitude);
                        }else{
                            // Recovers longitude from latitude with the line lat = slope * lng +
                            // intercept built by getInterception.
                            latlng = new LatLng(tempStartX1, (tempStartX1-intercept)/slope);
                        }

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (null == mMapView) {
                                    return;
                                }
                                mMoveMarker.setPosition(latlng);
                            }
                        });
                        try {
                            // TIME_INTERVAL is read on every step, so a speed change applies
                            // within the current segment; in the 8-step example at 1000 ms each
                            // step sleeps 125 ms.
                            Thread.sleep(TIME_INTERVAL / intStep);
                        } catch (InterruptedException e) {
                        }
                        tempStartX1 -= xMoveDistance;
                    }
                }
                // A replaced or destroyed thread leaves without touching control or the buttons,
                // which now belong to the newer run.
                if (mMoveThread != this) {
                    return;
                }
                // The route ended naturally or by reset, so playback returns to UNSTART and the
                // play button is shown again.
                control = UNSTART;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        btnPlay.setVisibility(View.VISIBLE);
                        btnStop.setVisibility(View.GONE);
                    }
                });
            }
        };
        mMoveThread.start();
    }

    /**
     * 根据公式求得x轴移动的距离 ，给定了y轴移动的距离，同时知道斜率和斜边的关系，
     * vy = DISTANCE * math.fabs(slope) / math.sqrt(1 + slope * slope)
     * @param slope
     * @return
     */
    private double getXMoveDistance(double slope) {
        // A line of constant longitude moves the full DISTANCE in latitude.
        if (slope == Double.MAX_VALUE) {
            return DISTANCE;
        }
        // Takes the latitude share of DISTANCE along the line, DISTANCE * |slope| / sqrt(1 +
        // slope²); for slope 1 that is 0.00002 / 1.414 ≈ 0.0000141.
        return Math.abs((DISTANCE * slope) / Math.sqrt(1 + slope * slope));
    }

    /**
     * y = kx + b 已知一点，求得截距b，
     * @param slope
     * @param point
     * @return
     */
    private double getInterception(double slope, LatLng point) {

        double x = point.latitude;
        double y = point.longitude;
        // Treats latitude as x and longitude as y, giving b = lat - slope * lng, which moveLooper
        // inverts as lng = (lat - b) / slope.
        double interception = x - slope * y;
        return interception;
    }

    /**
     * Draws the whole track, places the car marker on its first point, and fits the view to all
     * track points.
     */
    private void drawPolyLine() {
        // 轨迹路径
        List<LatLng> pointList = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        int size = mLatLngList.size();
        for (int i = 0; i < size; i++) {
            pointList.add(new LatLng(mLatLngList.get(i).getLat(), mLatLngList.get(i).getLng()));
            builder.include(new LatLng(mLatLngList.get(i).getLat(), mLatLngList.get(i).getLng()));
        }
        MapStatus.Builder mbuilder = new MapStatus.Builder();
        OverlayOptions polylineoption = new PolylineOptions().points(pointList).width(5).color(Color.RED);
        mPolyline = (Polyline) mBaiduMap.addOverlay(polylineoption);
        // Set flat and centred so rotation turns the icon about its middle; getAngle(0) reads the
        // polyline just added and throws unless it has at least two points.
        OverlayOptions options = new MarkerOptions()
                .flat(true)
                .anchor(0.5f, 0.5f)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_top))
                .position(pointList.get(0))
                .rotate((float) getAngle(0));
        mMoveMarker = (Marker) mBaiduMap.addOverlay(options);
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }


    /**
     * Adds one marker per stop, at wgs2bd-converted coordinates, then fits the view to the stop
     * list.
     */
    private void addMarker() {
        int size = mCarPointList.size();
        for (int i = 0; i < size; i++) {
            CarBean carBean = mCarPointList.get(i);

            Bundle bundle = new Bundle();
            bundle.putSerializable("info", carBean);

            MyLatLngPoint pt = new MyLatLngPoint(Double.valueOf(carBean.getLatitude()), Double.valueOf(carBean.getLongitute()));
            pt = CoordMath.wgs2bd(pt);
            LatLng llA = new LatLng(pt.getLat(), pt.getLng());

            // zIndex follows list order so later stops draw on top; the bundle lets showInfoWindow
            // recover the stop record from the marker.
            MarkerOptions ooA = new MarkerOptions().position(llA).icon(bdA).zIndex(i).extraInfo(bundle);
            mBaiduMap.addOverlay(ooA);
        }
        // The bounds use the latitude and longitude strings as stored in each CarBean.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (CarBean carBean : mCarPointList) {
            LatLng latLng = new LatLng(Double.valueOf(carBean.getLatitude()), Double.valueOf(carBean.getLongitute()));
            builder.include(latLng);
        }
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
    }

    /**
     * 获取point点的角度
     *
     * @param index startPoint所在折线位置的index
     * @return 点角度
     */
    private double getAngle(int index) {
        // Needs a following point on the polyline; asking for the last index throws.
        if ((index + 1) >= mPolyline.getPoints().size()) {
            throw new RuntimeException("index out of bonds");
        }
        LatLng startPoint = mPolyline.getPoints().get(index);
        LatLng endPoint = mPolyline.getPoints().get(index + 1);
        return getAngle(startPoint, endPoint);
    }

    /**
     * 根据点获取图标转的角度
     */
    private double getAngle(LatLng startPoint, LatLng endPoint) {
        // Returns degrees for the marker's rotate value. A segment straight north returns 0 and
        // straight south 180.
        double slope = getSlope(startPoint, endPoint);
        //是不是正向的标示（向上setTranslationY是负值，向下移动是正值，箭头向下是负值） 向右移动是正值，箭头向右是正值
        if (slope == Double.MAX_VALUE) {
            if (endPoint.latitude > startPoint.latitude) {
                return 0;
            } else {
                return 180;
            }
        }

        // Adds 180 when the latitude change and the slope have opposite signs, telling apart the
        // two directions that share one atan value.
        float deltAngle = 0;
        if ((endPoint.latitude - startPoint.latitude) * slope < 0) {
            deltAngle = 180;
        }
        double radio = Math.atan(slope);
        // East, with slope 0, gives 0 - 90 = -90; north-east with slope 1 gives 45 - 90 = -45;
        // south-west with slope 1 gives 45 + 180 - 90 = 135.
        double angle = 180 * (radio / Math.PI) + deltAngle - 90;
        return angle;
    }

    /**
     * 计算两点连线的斜率，经度相同时返回Double.MAX_VALUE
     *
     * @param startPoint
     * @param endPoint
     * @return
     * slope = (endPoint.y - startPoint.y) / (endPoint.x - startPoint.x);
     */
    private double getSlope(LatLng startPoint, LatLng endPoint) {
        // Exact equality test; Double.MAX_VALUE is the marker value checked by getAngle,
        // getXMoveDistance and moveLooper.
        if (endPoint.longitude == startPoint.longitude) {
            return Double.MAX_VALUE;
        }
        double slope = ((endPoint.latitude - startPoint.latitude) / (endPoint.longitude - startPoint.longitude));
        return slope;
    }

    @Override
    public void onClick(View view) {
        // All buttons share this handler; the play, pause and reset cases move control between the
        // three states.
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn0:
                //倍速的显示与隐藏
                if (llSpeed.getVisibility() == View.GONE) {
                    llSpeed.setVisibility(View.VISIBLE);
                } else {
                    llSpeed.setVisibility(View.GONE);
                }
                break;
            // Each speed sets the milliseconds spent on one segment, from 3000 for 10x down to 300
            // for 100x, updates the label on btn0 and closes the speed panel.
            case R.id.btn1:
                btn0.setText("10x");
                TIME_INTERVAL = 3000;
                llSpeed.setVisibility(View.GONE);
                break;
            case R.id.btn2:
                btn0.setText("20x");
                TIME_INTERVAL = 1500;
                llSpeed.setVisibility(View.GONE);
                break;
            case R.id.btn3:
                btn0.setText("30x");
                TIME_INTERVAL = 1000;
                llSpeed.setVisibility(View.GONE);
                break;
            case R.id.btn4:
                btn0.setText("60x");
                TIME_INTERVAL = 500;
                llSpeed.setVisibility(View.GONE);
                break;
            case R.id.btn5:
                btn0.setText("100x");
                TIME_INTERVAL = 300;
                llSpeed.setVisibility(View.GONE);
                break;
            // From UNSTART a new thread is started; from STOP setting RUNNING releases the waiting
            // thread; while running nothing changes.
            case R.id.btn_play:
                if (mLatLngList.size() == 0) {
                    return;
                }
                if (control == UNSTART) {
                    //如果是没有开始就开始
                    control = RUNNING;
                    btnPlay.setVisibility(View.GONE);
                    btnStop.setVisibility(View.VISIBLE);
                    moveLooper();
                } else if (control == RUNNING) {
                    //没有操作

                } else if (control == STOP) {
                    //如果是暂停状态就继续
                    control = RUNNING;
                    btnPlay.setVisibility(View.GONE);
                    btnStop.setVisibility(View.VISIBLE);
                }
                break;
            // Only RUNNING can pause; the thread parks in its wait loop at the start of its next
            // segment.
            case R.id.btn_stop:
                //如果当前是开始 ，就暂停下来
                if (mLatLngList.size() > 0)
                    if (control == RUNNING) {
                        control = STOP;
                        btnPlay.setVisibility(View.VISIBLE);
                        btnStop.setVisibility(View.GONE);
                    }
                break;
            case R.id.btn_reset:
                if (mLatLngList.size() > 0)
                    if (control == RUNNING || control == STOP) {
                        // UNSTART makes the thread reposition the marker and stop at its next
                        // check; the marker is also moved here so the view updates at once.
                        control = UNSTART;
                        //重置，然后更改为开始按钮
                        btnPlay.setVisibility(View.VISIBLE);
                        btnStop.setVisibility(View.GONE);
                        //回到第一个位置
                        mMoveMarker.setPosition(new LatLng(mLatLngList.get(0).getLat(), mLatLngList.get(0).getLng()));
                    }
                break;
            default:
                break;
        }
    }

    private InfoWindow mInfoWindow;

    /**
     * Marker的点击事件
     */
    public class MyOnMarkerClickListener implements BaiduMap.OnMarkerClickListener {

        @Override
        public boolean onMarkerClick(final Marker marker) {
            // The car marker has no stop data, so its clicks open nothing; returning false in both
            // cases leaves default handling to the map.
            if (marker.equals(mMoveMarker)) {
                return false;
            }
            showInfoWindow(marker);
            return false;
        }
    }

    private void showInfoWindow(Marker marker) {
        // Reads the stop record stored by addMarker; only stop markers reach here.
        CarBean carBean = (CarBean) marker.getExtraInfo().getSerializable("info");
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_car_track_stop, null);
        TextView tv1 = (TextView) popView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) popView.findViewById(R.id.tv2);
        TextView tv3 = (TextView) popView.findViewById(R.id.tv3);
        TextView tv4 = (TextView) popView.findViewById(R.id.tv4);
        TextView tv5 = (TextView) popView.findViewById(R.id.tv5);
        TextView tv6 = (TextView) popView.findViewById(R.id.tv6);
        TextView tv7 = (TextView) popView.findViewById(R.id.tv7);
        TextView tv8 = (TextView) popView.findViewById(R.id.tv8);
        tv1.setText("" + carBean.getCarNumber());
        tv2.setText("" + carBean.getDriver());
        tv3.setText("" + carBean.getAddr());
        tv4.setText("" + carBean.getLongitute());
        tv5.setText("" + carBean.getLatitude());
        tv6.setText("" + carBean.getsTime());
        tv7.setText("" + carBean.geteTime());
        tv8.setText("" + carBean.getStopTime());
        TextView tvClose = (TextView) popView.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the window only after one has been created; mInfoWindow is not cleared, so
                // later clicks still hide.
                if (null != mInfoWindow) {
                    mBaiduMap.hideInfoWindow();
                }
            }
        });
        // Measured with no size limits to get its natural height before it is attached, then
        // passed as the third InfoWindow argument.
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int popHeight = popView.getMeasuredHeight();
        // Converted with wgs2bd in the same way as addMarker, so the window appears at the
        // marker's position.
        MyLatLngPoint pt = new MyLatLngPoint (Double.valueOf(carBean.getLatitude()), Double.valueOf(carBean.getLongitute()));
        pt = CoordMath.wgs2bd(pt);
        LatLng llA = new LatLng(pt.getLat(), pt.getLng());
        mInfoWindow = new InfoWindow(popView, llA, popHeight);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field is cleared before the interrupt so the move loop's identity checks fail and it
        // exits instead of continuing.
        Thread moveThread = mMoveThread;
        mMoveThread = null;
        if (moveThread != null) {
            moveThread.interrupt();
        }
        // Drops pending posts from the move thread so none runs against the destroyed map.
        mHandler.removeCallbacksAndMessages(null);
        mMapView.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Reuses the existing dialog when one exists, updating its message and cancel settings before
     * showing it.
     */
    public void showProgressDialog(Context context, String message,
                                   boolean isCanCel) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCanCel);
        mProgressDialog.setCanceledOnTouchOutside(isCanCel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Dismisses and clears the dialog, so the next showProgressDialog builds a new one.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Starts a district search for a city and district name; the result arrives in
     * onGetDistrictResult through this listener.
     */
    public void methon(String city,String KevWord){
        //设置行政区划查询实例
        mDistrictSearch = DistrictSearch.newInstance();

        mDistrictSearch.setOnDistrictSearchListener(this);

        mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city).districtName(KevWord));
    }
    /**
     * 地区检索结果回调
     */
    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {

        if(null==districtResult){
            return;
        }
        // Only a NO_ERROR result with boundary polylines is drawn; other results leave the map as
        // it is.
        if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<List<LatLng>> polyLines = districtResult.getPolylines();  //获取行政区域的边界坐标点
            if (polyLines == null) {
                return;
            }
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            // Each boundary ring is drawn twice: as a dotted green line and as a polygon with a
            // yellow fill.
            for (List<LatLng> polyline : polyLines) {
                //-----------绘制电子围栏边线----------
                OverlayOptions polylineOption = new PolylineOptions()
                        .width(10)
                        .points(polyline)
                        .dottedLine(true)
                        .color(0xAA00FF00);
                mBaiduMap.addOverlay(polylineOption);
                //------------电子围栏边线绘制end-----------
                //------------绘制电子围栏内填充颜色--------------
                OverlayOptions polygonOption = new PolygonOptions()
                        .points(polyline)
                        .stroke(new Stroke(5, 0xAA00FF88))
                        .fillColor(0xAAFFFF00);    //半透明黄色
                mBaiduMap.addOverlay(polygonOption);
                //-------------电子围栏内填充颜色绘制end-----------

                for (LatLng latLng : polyline) {
                    builder.include(latLng);
                }
            }
            // Fits the view to every point of every ring drawn.
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
        }
    }
}
