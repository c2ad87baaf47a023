/*
 * Lets the user pick a place near their current position and send a sign-in, sign-out or update
 * request for it. A one-shot location fix becomes the first list entry and the map centre. A
 * nearby keyword search on a private looper thread then appends more places. Both feed the shared
 * names list, which the hd handler pushes into the adapter on the main thread. Tapping an entry
 * asks for confirmation, loads the offset grid from assets if needed, corrects the coordinates
 * with c2s and writes them into Utils.mBdLocation. The hand handler then dispatches on the launch
 * type to the matching HTTP request, whose response sets the activity result.
 */
package com.valtevio.jobmanage.past;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.PastAdapter;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the search listener so that nearby search results reach onGetPoiResult.
 */
public class PastActivity extends BaseActivity implements OnGetPoiSearchResultListener {
    private AbHttpUtil mAHttpUtil;
    private TextureMapView mapView;
    private BaiduMap baiduMap;
    /**
     * The first entry is the device's own address and nearby search results follow it; the adapter
     * is given this same list object.
     */
    private List<PoiInfo> names = new ArrayList<>();
    private PoiSearch mPoiSearch;
    /**
     * Written on the search thread and read in onDestroy on the main thread, hence volatile.
     */
    private volatile Looper mSearchLooper;
    private com.baidu.location.service.LocationService locService;
    private ListView list_map;
    private PastAdapter adapter;
    private BDLocationListener mBdLocationListener;
    private ProgressDialog mProgressDialog;
    /**
     * Launch mode from the intent: 0 sign in, 1 sign out, 2 update sign-in, 3 update sign-out. It
     * picks both the confirmation text and the hand case.
     */
    private int type;
    private String message;
    /**
     * The last tapped entry; the request methods read its address after the dialog is confirmed.
     */
    private PoiInfo poi;
    private UserBean userBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, whose layout contains the map view.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.fragment_past);
        if (getIntent() != null) {
            // A missing extra defaults to 0, which is sign-in.
            type = getIntent().getIntExtra("type", 0);
        }
        userBean = Utils.readOAuth(this);
        findView();

    }

    /**
     * 297000 = 660 columns × 450 rows of 0.1-degree cells, indexed as row*660+col, with longitude
     * counted from 72 and latitude from 10. X holds longitude offsets and Y latitude offsets.
     */
    public double[] X = new double[297000];
    public double[] Y = new double[297000];

    /**
     * 回调接口
     */
    public interface MyCallBack {

        /**
         * 初始化完成
         */
        void initComplete();

    }

    /**
     * 初始化xy坐标偏移量
     *
     * @param callBack 回调
     */
    private void initXY(final MyCallBack callBack) {

        // A zero at either sample index counts as not loaded yet. The arrays are instance fields,
        // so each new activity instance reads the file again.
        if (X[6] == 0 || X[90] == 0) {

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Log.d("######", "正在初始化文件");
                        AssetManager assetManager = getResources().getAssets();
                        InputStream inputStream = assetManager.open("axisoffset.dat");
                        // If reading throws, the exception is only printed and initComplete still
                        // runs, so c2s uses whatever values were read before the failure.
                        init(inputStream);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Here the callback runs on the worker thread; in the else branch it runs on
                    // the caller's thread. The callback therefore only hands off to hand.
                    callBack.initComplete();
                }
            }).start();

        } else {

            callBack.initComplete();
        }

    }

    /**
     * 读取偏移量文件
     *
     * @param inputStream 偏移量文件
     */
    public void init(InputStream inputStream) throws Exception {
        ObjectInputStream objectInputStream = new ObjectInputStream(inputStream);

        try {

            int i = 0;

            // Ints alternate between the tables: i=4 goes to X[2] and i=5 to Y[2]. Each value is
            // stored in hundred-thousandths, so 1234 becomes 0.01234.
            while (objectInputStream.available() > 0) {

                if ((i & 1) == 1) {

                    Y[(i - 1) >> 1] = objectInputStream.readInt() / 100000.0;
                } else {

                    X[i >> 1] = objectInputStream.readInt() / 100000.0;
                }

                i++;
            }
        } finally {
            objectInputStream.close();
        }

    }

    /**
     * 按偏移量表迭代修正坐标
     *
     * @param pd 原坐标
     * @return 修正后的坐标，超出偏移量表范围时返回原坐标
     */
    public PointDouble c2s(PointDouble pd) {

        // pd_x and pd_y hold the running estimate, while pd keeps the original point for every
        // pass.
        double pd_x = pd.x;
        double pd_y = pd.y;

        //循环10次
        for (int i = 10; i > 0; i--) {

            // Checked on each pass against the current estimate. Leaving the grid returns the
            // original pd object unchanged, dropping any partial correction.
            if (pd_x < 71.9989 || pd_x > 137.8998 || pd_y < 9.9997 || pd_y > 54.8996) {
                return pd;
            }

            double v1 = (pd_x - 72);
            double v2 = (pd_y - 10);

            // Example: x=116.43, y=39.95 give v1=44.43, floor_x=444, b1≈0.3 and v2=29.95,
            // floor_y=299, b2≈0.5. The base index is then 299*660+444 = 197784.
            int floor_x = (int) (10 * v1); //取整
            int floor_y = (int) (10 * v2);

            double b1 = 10 * (v1 - floor_x * 0.1);
            double b2 = 10 * (v2 - floor_y * 0.1);

            // Bilinear interpolation over the cell's four corners: own corner, right neighbour
            // (+1), diagonal (+661) and the row above (+660). The weights sum to 1.
            double l0 = ((1 - b1) * (1 - b2)) * X[floor_y * 660 + floor_x];
            double l1 = (b1 * (1 - b2)) * X[floor_y * 660 + floor_x + 1];
            double l2 = (b1 * b2) * X[floor_y * 660 + floor_x + 660 + 1];
            double l3 = ((1 - b1) * b2) * X[floor_y * 660 + floor_x + 660];

            // The new estimate is the average of the current estimate and (original + current
            // estimate − interpolated offset).
            pd_x = (pd.x + pd_x - l0 - l1 - l2 - l3 + pd_x) / 2;


            // Uses the cell and fractions computed before pd_x changed, so both axes sample the
            // same cell in a pass.
            double r0 = ((1 - b1) * (1 - b2)) * Y[floor_y * 660 + floor_x];
            double r1 = (b1 * (1 - b2)) * Y[floor_y * 660 + floor_x + 1];
            double r2 = (b1 * b2) * Y[floor_y * 660 + floor_x + 660 + 1];
            double r3 = ((1 - b1) * b2) * Y[floor_y * 660 + floor_x + 660];

            pd_y = (pd.y + pd_y - r0 - r1 - r2 - r3 + pd_y) / 2;
        }

        // Reached only when all 10 passes stayed inside the grid.
        return new PointDouble(pd_x, pd_y);

    }

    private void findView() {
        mapView = (TextureMapView) findViewById(R.id.textmapView);
        baiduMap = mapView.getMap();
        list_map = (ListView) findViewById(R.id.list_map);
        list_map.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Stored in a field because the dialog and callback run after this method returns.
                poi = (PoiInfo) adapter.getItem(position);
                if (type == 0) {
                    message = "确认在此位置打卡吗?";
                } else if (type == 1) {
                    message = "确认在次位置签退吗?";
                } else if (type == 2) {
                    message = "确认在此位置更新打卡吗?";
                } else {
                    message = "确认在此位置更新签退吗?";
                }
                new AlertDialog.Builder(PastActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        initXY(new MyCallBack() {
                            @Override
                            public void initComplete() {

                                // Longitude goes in as x and latitude as y, matching the ranges
                                // c2s checks.
                                PointDouble doublePoint = new PointDouble(poi.location.longitude, poi.location.latitude);
                                PointDouble amapPoint = c2s(doublePoint);
                                // Overwrites the location that the listener stored earlier. Every
                                // request method reads its coordinates from here, rounded to 6
                                // decimals.
                                Utils.mBdLocation.setLongitude(doubleFormat(amapPoint.x, 6));
                                Utils.mBdLocation.setLatitude(doubleFormat(amapPoint.y, 6));
                                // The callback may be on the loader thread, so the message moves
                                // the request, its dialogs and its toasts onto the main thread.
                                hand.sendEmptyMessage(type);
                            }
                        });

                    }
                }).setNegativeButton("取消", null).show();
            }
        });
        initLocService();
    }

    /**
     * 1、将数字按指定的位数格式化。
     * 2、对浮点运算结果取近似值
     * 3、但注意的是：该方法中已经执行了四舍五入了。
     */
    public double doubleFormat(double data, int hit) {
        // new BigDecimal(double) takes the exact binary value, then HALF_UP rounds to hit places:
        // doubleFormat(39.9087246, 6) gives 39.908725.
        BigDecimal bd = new BigDecimal(data);
        bd = bd.setScale(hit, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }


    /**
     * Created during field initialisation on the main thread, so it handles messages there. Cases
     * 2 and 3 map to sginUpdate with 0 and 1; a type outside 0–3 matches no case and sends
     * nothing.
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    signIn();
                    break;
                case 1:
                    signOut();
                    break;
                case 2:
                    sginUpdate(0);
                    break;
                case 3:
                    sginUpdate(1);
                    break;
            }

        }
    };

    private void signIn() {
        // Shared AbHttpUtil instance with a 10-second timeout.
        mAHttpUtil = AbHttpUtil.getInstance(PastActivity.this);
        mAHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", userBean.account);
        params.put("staffname", userBean.name);
        params.put("signin", "是");
        // These are the corrected, rounded values written after the tap, not the raw fix.
        params.put("longitudei", Utils.mBdLocation.getLongitude() + "");
        params.put("latitudei", Utils.mBdLocation.getLatitude() + "");
        params.put("districti", poi.address);
        params.put("user_account", userBean.account);

        mAHttpUtil.post("https://hr.company.example//LeaderSigCordController/insertData", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(PastActivity.this, "正在打卡", false);
                    }

                    // 完成后调用，失败，成功，都要调用
                    @Override
                    public void onFinish() {
                        // onSuccess also cancels the dialog; the null check in
                        // cancelProgressDialog makes the second call do nothing.
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(PastActivity.this,
                                "打卡失败:" + content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            // Only the "add" genre is handled; any other genre shows nothing and
                            // sets no result.
                            if (jsonObject.getString("genre").equals("add")) {

                                if (jsonObject.getString("flag").equals("success")) {
                                    AbToastUtil.showToast(PastActivity.this,
                                            "打卡成功");
                                    // 200 tells the caller sign-in succeeded. On the 404 path the
                                    // screen stays open so another entry can be tried.
                                    setResult(200);
                                    finish();

                                } else {
                                    AbToastUtil.showToast(PastActivity.this,
                                            "打卡失败");
                                    setResult(404);
                                }
                            }
                        } catch (JSONException e) {
                            AbToastUtil.showToast(PastActivity.this, "打卡出错");
                            setResult(404);
                        }
                        cancelProgressDialog();
                    }
                });
    }

    /**
     * 更新签入的数据
     * type 0 更新打卡   1 更新签退
     */
    protected void sginUpdate(int type) {
        mAHttpUtil = AbHttpUtil.getInstance(PastActivity.this);
        mAHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", userBean.account);
        // Both update kinds send the same o-suffixed keys; only the type value tells them apart.
        params.put("longitudeo", Utils.mBdLocation.getLongitude() + "");
        params.put("latitudeo", Utils.mBdLocation.getLatitude() + "");
        params.put("districto", poi.address);
        params.put("type", type);
        params.put("user_account", userBean.account);

        mAHttpUtil.post("https://hr.company.example//LeaderSigCordController/updateSign", params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(PastActivity.this, "正在更新", false);
                    }

                    // 完成后调用，失败，成功，都要调用
                    @Override
                    public void onFinish() {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        AbToastUtil.showToast(PastActivity.this,
                                "更新失败:" + content);
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            if (jsonObject.getString("genre").equals("add")) {

                                if (jsonObject.getString("flag").equals("success")) {
                                    AbToastUtil.showToast(PastActivity.this,
                                            "更新成功");
                                    if (type == 0) {
                                        setResult(400);
                                    } else {

                                        setResult(500);
                                    }
                                    finish();

                                } else {
                                    AbToastUtil.showToast(PastActivity.this,
                                            "更新失败");
                                    setResult(404);
                                }
                            }else{
                                // For a non-"add" genre with a "failed" flag, the server's own msg
                                // text is shown.
                                if (jsonObject.getString("flag").equals("failed")) {
                                    AbToastUtil.showToast(PastActivity.this,
                                            jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            AbToastUtil.showToast(PastActivity.this, "更新出错");
                            setResult(404);
                        }
                        cancelProgressDialog();
                    }
                });
    }

    /**
     * The URL comes from Constants, and unlike the other two requests no user_account is sent.
     */
    protected void signOut() {
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", userBean.account);
        params.put("staffname", userBean.name);
        params.put("signout", "是");
        params.put("longitudeo", String.valueOf(Utils.mBdLocation.getLongitude()));
        params.put("latitudeo", String.valueOf(Utils.mBdLocation.getLatitude()));
        params.put("districto", poi.address);

        mAHttpUtil = AbHttpUtil.getInstance(PastActivity.this);
        mAHttpUtil.setTimeout(10000);
        mAHttpUtil.post(Constants.URL_SERVER + Constants.URL_SIGN_OUT, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        showProgressDialog(PastActivity.this, "正在签退", false);
                    }

                    // 完成后调用，失败，成功，都要调用
                    @Override
                    public void onFinish() {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        // A transport failure only toasts and keeps the screen open.
                        AbToastUtil.showToast(PastActivity.this, "签退失败");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);

                            if (jsonObject.getString("genre").equals("edit")) {

                                if (jsonObject.getString("flag").equals("success")) {
                                    AbToastUtil.showToast(PastActivity.this,
                                            "签退成功");
                                    setResult(300);
                                } else {
                                    AbToastUtil.showToast(PastActivity.this,
                                            "签退失败");
                                }
                            }else{
                                if (jsonObject.getString("flag").equals("failed")) {
                                    AbToastUtil.showToast(PastActivity.this,
                                            jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            AbToastUtil.showToast(PastActivity.this, "签退出错");
                        }
                        // Finishes after every parsed or unparsable reply; result 300 is set only
                        // when genre is "edit" and flag is "success".
                        finish();
                    }
                });
    }

    private void initLocService() {
        locService = new LocationService(this);
        // The service starts before the listener is registered at the end of this method.
        locService.start();
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        mBdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation location) {
                if (locService != null) {
                    // Stopped on the first callback, so each screen gets a single fix.
                    locService.stop();
                }
                Log.d("###", "" + location.getAddrStr());
                // The listed codes are treated as a failed fix. That branch stores the location
                // with loc type 0, toasts and returns, so no list entry, marker or search follows.
                if (location.getLocType() != 67 && location.getLocType() != 68
                        && location.getLocType() != 62 && location.getLocType() != 63 && location.getLocType() != 167) {
                    // 定位成功，继续处理
                } else {

                    Utils.mBdLocation = location;
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(PastActivity.this,
                            "无法获取定位信息");
                    return;
                }
                // Converts from the COMMON type into the map's coordinates before placing the
                // marker and searching around the point.
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
                LatLng sourceLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                converter.coord(sourceLatLng);
                final LatLng desLatLng = converter.convert();

                BitmapDescriptor bitmap = BitmapDescriptorFactory
                        .fromResource(R.drawable.marker);

                // The device's own address becomes a selectable entry, with the address also used
                // as its name.
                PoiInfo p = new PoiInfo();
                p.address = location.getAddrStr();
                p.city = location.getCity();
                p.location = desLatLng;
                p.name = location.getAddrStr();
                Utils.mBdLocation = location;
                names.add(p);

                // Shows the own-address entry at once, without waiting for the search.
                hd.sendEmptyMessage(0);
                MarkerOptions option = new MarkerOptions()
                        .position(desLatLng)
                        .icon(bitmap);
                //定位到当前位置
                MapStatusUpdate u = MapStatusUpdateFactory
                        .newLatLng(desLatLng);
                baiduMap.animateMapStatus(u);
                //在地图上画出点
                baiduMap.addOverlay(option);
                // A dedicated looper thread: the search is issued after prepare, and loop keeps
                // the thread alive until onDestroy quits mSearchLooper.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Looper.prepare();
                        mSearchLooper = Looper.myLooper();
                        searchNeayBy(desLatLng);
                        Looper.loop();
                    }
                }).start();
            }
        };
        locService.registerListener(mBdLocationListener);
    }

    /**
     * Looks for the keyword within 100 m, taking one page of up to 20 results; they arrive in
     * onGetPoiResult.
     */
    private void searchNeayBy(LatLng desLatLng) {
        mPoiSearch = PoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);

        PoiNearbySearchOption option = new PoiNearbySearchOption();
        option.keyword("公司");
        option.location(desLatLng);
        option.radius(100);//100米内
        option.pageCapacity(20);
        mPoiSearch.searchNearby(option);


    }

    /**
     * The first message creates the adapter over names. Later messages pass the same list again
     * and refresh the view.
     */
    Handler hd = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (adapter == null) {
                adapter = new PastAdapter(PastActivity.this, names);
                list_map.setAdapter(adapter);
            } else {
                adapter.setList(names);
                adapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        // A null result or one with nothing found only shows a toast.
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            AbToastUtil.showToast(PastActivity.this, "未查找的附近地址列表!");
            return;
        }
        // Error codes other than these two are ignored silently. Found places are appended after
        // the own-address entry.
        if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
            if (poiResult != null && poiResult.getAllPoi() != null && poiResult.getAllPoi().size() > 0) {
                names.addAll(poiResult.getAllPoi());
                hd.sendEmptyMessage(0);
            }
        }
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener, destroys the search, quits the search looper and destroys the
        // map before the superclass runs.
        if (mBdLocationListener != null) {
            //取消监听
            locService.unregisterListener(mBdLocationListener);
        }
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        // Ends Looper.loop so the search thread's run method returns.
        if (mSearchLooper != null) {
            mSearchLooper.quit();
        }
        mapView.onDestroy();
        super.onDestroy();
    }


    public void showProgressDialog(Context context, String msg, boolean canclable) {
        // Reuses a dialog that is still open, only changing its message and cancel flags.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(canclable);
        mProgressDialog.setCanceledOnTouchOutside(canclable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next show builds a fresh dialog and repeated cancels do nothing.
            mProgressDialog = null;
        }
    }


    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }
}
