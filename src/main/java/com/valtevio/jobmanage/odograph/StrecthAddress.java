/*
 * Lets the user pick a place by panning a Baidu map and returns the chosen address, city and
 * coordinates to the calling activity. onCreate wires the views, the geocoder and the location
 * client; the first good location fix centres the map once. Each time panning ends, the map centre
 * is reverse-geocoded. The result then passes through the offset-table conversion c2s, and the
 * rounded point, address and city are stored in fields. The confirm button reads those fields and,
 * after a dialog, finishes with result code 200. The offset table in X and Y is loaded from an
 * asset on a worker thread the first time a conversion is needed.
 */
package com.valtevio.jobmanage.odograph;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;

public class StrecthAddress extends BaseActivity implements OnGetGeoCoderResultListener, View.OnClickListener {

    private Button btn_strecth_back;
    private MapView mMapView;
    private BaiduMap mBaiduMap;

    // 定位相关
    private boolean isFirstIn = true;
    private LocationClient mLocationClient;
    private BDLocationListener mBdLocationListener;

    // 方向传感器X方向的值
    private float mCurrentX;
    private BitmapDescriptor mIconLocation;
    private MyOrientationListener myOrientationListener;
    private MyLocationConfiguration.LocationMode mLocationMode;
    /**
     * Shared geocoder whose results come back through this activity's onGetGeoCodeResult and
     * onGetReverseGeoCodeResult callbacks.
     */
    private GeoCoder mSearch = null;    //地址搜索
    private Button btn_address;     //选好之后
    private String address; //地址
    /**
     * Holds the point after c2s conversion and rounding to 6 decimals, not the raw map centre; it
     * is set only together with address and city.
     */
    private LatLng lat;
    private String city;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 在使用SDK各组件之前初始化context信息，传入ApplicationContext
        SDKInitializer.initialize(this.getApplicationContext());
        // Runs after SDKInitializer because the layout contains the MapView.
        setContentView(R.layout.activity_address);
        findView();
        initLocService();
        // Must follow initLocService, because initLocation registers mBdLocationListener and that
        // listener is created only in initLocService.
        initLocation();
    }

    private void findView() {
        mMapView = (MapView) findViewById(R.id.mView);
        mBaiduMap = mMapView.getMap();
        btn_strecth_back = (Button) findViewById(R.id.btn_strecth_back);
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);
        btn_address = (Button) findViewById(R.id.btn_address);
        btn_strecth_back.setOnClickListener(this);
        btn_address.setOnClickListener(this);
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Fires when a pan or zoom settles; the map centre is reverse-geocoded so the
                // address always tracks what sits under the centre of the view.
                LatLng target = mapStatus.target;
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(target));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocationClient.stop();
        mMapView.onDestroy();
        super.onDestroy();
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
    protected void onStart() {
        // 开启图层定位
        mBaiduMap.setMyLocationEnabled(true);
        // A successful fix stops the client, so returning to the foreground starts it again for a
        // fresh position.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
        }
        // 开启方向传感器
        myOrientationListener.start();
        super.onStart();
    }

    @Override
    protected void onStop() {
        // 关闭方向传感器
        myOrientationListener.stop();
        super.onStop();
    }

    // 初始化定位信息
    private void initLocService() {
        mBdLocationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation mBdLocation) {
                // These location-type codes are treated as a failed fix: the location is stored in
                // Utils with its type reset to 0 and only a toast is shown.
                if (mBdLocation.getLocType() == 62 ||
                        mBdLocation.getLocType() == 167 ||
                        mBdLocation.getLocType() == 63 ||
                        mBdLocation.getLocType() == 67 ||
                        mBdLocation.getLocType() == 68) {
                    Utils.mBdLocation = mBdLocation;
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(StrecthAddress.this, "无法获取定位信息");
                } else {
                    // Stopping after the first usable fix makes each start produce a single update
                    // despite the 5000 ms scan span.
                    mLocationClient.stop();
                    // 构造定位数据
                    MyLocationData locData = new MyLocationData.Builder()
                            .direction(mCurrentX)
                            .accuracy(mBdLocation.getRadius())
                            .latitude(mBdLocation.getLatitude())
                            .longitude(mBdLocation.getLongitude()).build();
                    mBaiduMap.setMyLocationData(locData);

                    // 设置自定义图标
                    MyLocationConfiguration config = new MyLocationConfiguration(
                            mLocationMode, true, mIconLocation);
                    mBaiduMap.setMyLocationConfigeration(config);
                    // 首次定位时把地图移动到当前位置
                    if (isFirstIn) {
                        // isFirstIn keeps this animation to one per activity instance, so later
                        // fixes do not pull the map away from where the user has panned.
                        MapStatusUpdate u = MapStatusUpdateFactory
                                .newLatLng(new LatLng(mBdLocation.getLatitude(),
                                        mBdLocation.getLongitude()));
                        mBaiduMap.animateMapStatus(u);
                        isFirstIn = false;
                    }
                }
            }
        };
    }

    // 初始化图层
    private void initLocation() {
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(mBdLocationListener);
        LocationClientOption locationOption = new LocationClientOption();
        // Requests gcj02 coordinates, GPS, address details and a repeat interval of 5000 ms.
        locationOption.setCoorType("gcj02");
        locationOption.setIsNeedAddress(true);
        locationOption.setOpenGps(true);
        locationOption.setScanSpan(5000);
        mLocationClient.setLocOption(locationOption);
        // 初始化图标,BitmapDescriptorFactory是bitmap 描述信息工厂类.
        mIconLocation = BitmapDescriptorFactory
                .fromResource(R.drawable.navi_map_gps_locked);
        myOrientationListener = new MyOrientationListener(this);

        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        mCurrentX = x;
                    }
                });
    }

    /**
     * Rounds half up at the given scale through BigDecimal, e.g. 1.23456789 with scale 6 gives
     * 1.234568.
     */
    public double doubleFormat(double d, int scale) {
        BigDecimal bg = new BigDecimal(d);
        return bg.setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    //*****************************************************************************************

    public interface MyCallBack {
        public void initComplete();
    }

    /**
     * Offset grid of 660 columns by 450 rows (660 × 450 = 297000), filled by init and read by c2s.
     */
    public double[] X = new double[297000];
    public double[] Y = new double[297000];

    private void initXY(final MyCallBack callBack) {
        // Entries 6 and 90 serve as a loaded test; the file is read only when either is still 0,
        // otherwise the callback runs at once on the calling thread.
        if (X[6] == 0 || X[90] == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("######", "正在初始化文件");
                        InputStream is;
                        is = getResources().getAssets().open("axisoffset.dat");
                        init(is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs on the worker thread even when reading the asset failed, so the arrays
                    // may still be zero at that point.
                    callBack.initComplete();
                }
            }).start();
        } else {
            callBack.initComplete();
        }
    }

    // 读取偏移表，偶数项写入X，奇数项写入Y
    public void init(InputStream result) throws Exception {
        // Running count of ints read; even counts fill X and odd counts fill Y, at index flag/2.
        int flag = 0;
        double resX;
        double resY;

        ObjectInputStream ois = new ObjectInputStream(result);

        try {
            // Each int is scaled down by 100000, e.g. reads of 123, 456, 789 give X[0]=0.00123,
            // Y[0]=0.00456, X[1]=0.00789.
            while (ois.available() > 0) {
                if ((flag & 1) == 1) {
                    resY = (double) ois.readInt() / 100000;
                    Y[((flag - 1) >> 1)] = resY;
                } else {
                    resX = (double) ois.readInt() / 100000;
                    X[(flag >> 1)] = resX;
                }
                flag++;
            }
        } finally {
            ois.close();
        }

    }


    // 按偏移表迭代反算坐标，超出范围时返回原坐标
    public PointDouble c2s(PointDouble dwgzb1) {
        double x0 = dwgzb1.x;
        double y0 = dwgzb1.y;
        // Ten refinement steps; each step averages the new estimate with the previous one.
        for (int i = 10; i > 0; i--) {
            // Checked on every step, so an estimate that drifts outside this box also returns the
            // input point unchanged.
            if (x0 < 71.9989 || x0 > 137.8998 || y0 < 9.9997 || y0 > 54.8996) {
                return dwgzb1;
            }
            // Grid cells are 0.1 degree from 72 and 10; for (116.35, 39.97), tpy=443, tpx=299,
            // rx≈0.5, ry≈0.7.
            int tpy = (int) ((x0 - 72) * 10);
            int tpx = (int) ((y0 - 10) * 10);
            double rx = ((x0 - 72) - (tpy * 0.1)) * 10;
            double ry = ((y0 - 10) - (tpx * 0.1)) * 10;
            double x = dwgzb1.x + x0;
            double y = dwgzb1.y + y0;
            // Bilinear interpolation over the four corners of the cell, whose base index is tpy +
            // tpx*660, e.g. 443 + 299*660 = 197783.
            double x1 = x - X[(tpy + tpx * 660)] * ((1 - rx) * (1 - ry))
                    - X[((tpy + 1) + tpx * 660)] * ((1 - ry) * rx)
                    - X[((tpy + 1) + (tpx + 1) * 660)] * (rx * ry)
                    - X[(tpy + (tpx + 1) * 660)] * ((1 - rx) * ry);
            double y1 = y - Y[(tpy + tpx * 660)] * ((1 - rx) * (1 - ry))
                    - Y[((tpy + 1) + tpx * 660)] * ((1 - ry) * rx)
                    - Y[((tpy + 1) + (tpx + 1) * 660)] * (rx * ry)
                    - Y[(tpy + (tpx + 1) * 660)] * ((1 - rx) * ry);
            x0 = (x1 + x0) / 2;
            y0 = (y1 + y0) / 2;
        }
        return new PointDouble(x0, y0);
    }

    //*****************************************************************************************

    @Override
    public void onGetGeoCodeResult(GeoCodeResult arg0) {
        MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(arg0.getLocation());
        mBaiduMap.animateMapStatus(u);
    }

    @Override
    public void onGetReverseGeoCodeResult(final ReverseGeoCodeResult result) {
        // A null or failed result leaves the earlier address and point untouched.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            AbToastUtil.showToast(this, "获取地址失败!");
            return;
        }
        try {
            mBaiduMap.setMapStatus(MapStatusUpdateFactory
                    .newLatLng(result.getLocation()));
            // The conversion waits for the table load, so the fields are filled later and possibly
            // off the main thread when loading is needed.
            initXY(new MyCallBack() {
                @Override
                public void initComplete() {
                    // PointDouble takes longitude as x and latitude as y; the LatLng below swaps
                    // them back.
                    PointDouble pd = new PointDouble(result.getLocation().longitude, result.getLocation().latitude);
                    PointDouble gps = c2s(pd);
                    lat = new LatLng(doubleFormat(gps.y, 6), doubleFormat(gps.x, 6));
                    address = result.getAddress();
                    city = result.getAddressDetail().city;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_strecth_back:
                finish();
                break;
            case R.id.btn_address:
                // address is set only inside the conversion callback, so an empty value means no
                // reverse geocode has finished yet.
                if (address == null || address.length() == 0) {
                    AbToastUtil.showToast(this, "活动地点获取失败,请在地图展示完全之后再试!");
                    return;
                }
                new AlertDialog.Builder(this).setTitle("提示").setMessage("确认活动地点为:" + address + "吗?")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent in = new Intent();
                                Bundle data = new Bundle();
                                data.putDouble("lat", lat.latitude);
                                data.putString("city", city);
                                data.putString("address", address);
                                data.putDouble("lng", lat.longitude);
                                in.putExtra("bund", data);
                                // The caller reads the Bundle under "bund" with the keys lat, lng,
                                // city and address, and result code 200.
                                setResult(200, in);
                                finish();
                            }
                        }).setNegativeButton("取消", null).show();
                break;
        }
    }
}
