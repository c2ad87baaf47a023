/*
 * Shows a map centred on the device's position, searches sites by name on a server, marks the
 * results on the map, and opens dialogs with a site's details and any SiteDanger entries for it.
 * Location fixes from LocationClient reach MyLocationListenner, which stores the current
 * coordinates and address in fields that the add button, the locate button, marker building and
 * submissions all read. A search runs through searchCollections, whose list click calls
 * createSearchMarker, which calls checkYihuan. That reply fills siteDangerList and opens
 * showZhaizhiLayout, and from there showYinHuanLayout pages through the list using the shared
 * position field. A single handler takes message codes 1000, 1001 and 1002, and map status changes
 * store the latest MapStatus in the status field, which the handler and request builders read.
 */
package com.valtevio.jobmanage.dw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorManager;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.ab.http.AbFileHttpResponseListener;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jchou.imagereview.ui.ImagePagerActivity;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.RecorderAdapter3;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.Recorder;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.adapter.OssIamgeViewAdapter;
import com.valtevio.jobmanage.dw.adapter.ZhanZhiAdapter;
import com.valtevio.jobmanage.dw.adapter.ZhanZhiInfoAdapter;
import com.valtevio.jobmanage.dw.bean.SiteDanger;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.library.dialog.CustomDialog;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaManager;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.util.location.Caculate;
import com.valtevio.oss.PhotoItem;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XianLuMapActivity extends BaseActivity implements OnEditorActionListener, OnClickListener {
    /**
     * Upper bound on the number of rows PhotoAdapter reports, so at most 20 photo items are ever
     * laid out even if more are added to photoPaths.
     */
    private static final int maxSize = 20;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Registered with mLocClient in onCreate and unregistered in onDestroy, so it receives a fix
     * on every scan interval while the activity is alive.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private MyLocationConfiguration.LocationMode mCurrentMode;
    BitmapDescriptor mCurrentMarker;
    private static final int accuracyCircleFillColor = 0xAAFFFF88;
    private static final int accuracyCircleStrokeColor = 0xAA00FF00;
    private SensorManager mSensorManager;
    private Double lastX = 0.0;
    private int mCurrentDirection = 0;
    private Marker mMarkerB;
    private Marker mMarkerD;
    private Button titleBack;
    /**
     * Both coordinates stay at 0.0 until the first fix arrives, so the add button, the locate
     * button and createMarker use the point 0,0 if they run before any location is received.
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    private float mCurrentAccracy;
    private List<Location> locationList = new ArrayList<Location>();
    private ImageView locationImageView;
    /**
     * Cleared by the location listener on the first fix, so the map is centred and the location
     * marker is added once only, not on every one-second update.
     */
    private boolean isFirstLocate = true;
    /**
     * Shared icon for the current-location marker, used by the listener, the locate button and
     * createMarker; it is recycled in onDestroy, so nothing may add a marker with it afterwards.
     */
    BitmapDescriptor bdB = BitmapDescriptorFactory.fromResource(R.mipmap.current_locaion);
    LocationClient mLocClient;
    private Button addButton;
    private EditText searchEditText;
    private ImageView searchImageView;
    private ImageView typeImageView;
    private TextView typeTextView;
    /**
     * onStart checks this flag and skips re-registering the marker click listener while it is
     * true.
     */
    private boolean isAddMarker;
    private LinearLayout addLinerLayout;
    private String address;
    private ProgressDialog mProgressDialog;
    /**
     * True means manual point mode. While it is set, dispatchTouchEvent skips its swipe handling,
     * and switching it on removes any pending code-1000 message.
     */
    private boolean isXuanDian;
    private ImageView xuanImageView;
    private long exitTime = 0;
    private MapView bmapView;
    private ListView zhanzhi_listview;
    private RelativeLayout searchRelativeLayout;
    private Button btnErrorReport;//上报
    private String gpslat;
    private String gpslon;
    private int currentnum;
    CustomDialog dialog;
    /**
     * Read by the submit success callback: when true, it is cleared and the error report screen
     * opens with the id, code and name of the site the server returned.
     */
    boolean isHidden;
    /**
     * Created when the activity is constructed, so it uses the looper of the thread that builds
     * the activity, and finish() for code 1002 runs there. Code 1000 reads the viewport, 1001
     * marks the first fix and 1002 closes the screen.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Code 1000 does nothing until a map status change has finished, because status stays
            // null until then.
            if (msg.what == 1000) {
                LogDog.i("handleMessage 1000 加载数据");
                if (status != null) {
                    // The cast truncates the float zoom, so a zoom of 12.7 becomes level 12 and
                    // getNum(12, 8) then gives 5000 * 8 = 40000.
                    int zoom = (int) status.zoom;
                    tierInt = zoom;
                    LogDog.i("zoom=" + zoom);
                    LogDog.i(zoom);
                    int num = getNum(zoom, 8);
                    LogDog.i("num=" + num);
                    try {
                        // The four points are the screen corners in pixels: top-left, bottom-left,
                        // top-right and bottom-right, using the display's full width and height.
                        final Point point1 = new Point();
                        point1.x = 0;
                        point1.y = 0;
                        final Point point2 = new Point();
                        point2.x = 0;
                        point2.y = getWindowManager().getDefaultDisplay().getHeight();
                        final Point point3 = new Point();
                        point3.x = getWindowManager().getDefaultDisplay().getWidth();
                        point3.y = 0;
                        final Point point4 = new Point();
                        point4.x = getWindowManager().getDefaultDisplay().getWidth();
                        point4.y = getWindowManager().getDefaultDisplay().getHeight();
                        // The map projection converts each corner pixel to a map coordinate, which
                        // gives the geographic corners of the visible area.
                        LatLng latLng1 = mBaiduMap.getProjection().fromScreenLocation(point1);
                        LatLng latLng2 = mBaiduMap.getProjection().fromScreenLocation(point2);
                        LatLng latLng3 = mBaiduMap.getProjection().fromScreenLocation(point3);
                        LatLng latLng4 = mBaiduMap.getProjection().fromScreenLocation(point4);
                    } catch (Exception e) {
                        LogDog.e("加载数据:" + e.getLocalizedMessage());
                    }
                }

            } else if (msg.what == 1001) {
                LogDog.i("初始化 加载数据");
            } else if (msg.what == 1002) {
                // Posted by the back button's waiting thread only after the executor has
                // terminated, or after that wait throws.
                finish();
            }
            // Returning false tells Handler that the callback did not consume the message, so
            // Handler.handleMessage is also invoked afterwards.
            return false;
        }
    });

    /**
     * Runs marker-adding tasks. Its queue is bounded at 20000, so threads beyond the three core
     * ones are created only after the queue fills. createMarker swaps in a new pool, and the back
     * button and onDestroy shut it down.
     */
    private ExecutorService executorService = new ThreadPoolExecutor
            (3, 30, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20000));
    private boolean isAddData;
    private RecyclerView recyclePhoto;
    /**
     * This list is handed to PhotoAdapter, and onActivityResult inserts new camera results into it
     * at index 0 through the adapter.
     */
    ArrayList<PhotoItem> photoPaths = new ArrayList<>();
    private PhotoAdapter adapter = new PhotoAdapter(this, photoPaths);
    /**
     * Index into siteDangerList of the entry the SiteDanger dialog is showing. showYinHuanLayout
     * resets it to 0 and the up and down buttons move it by one within the list bounds.
     */
    int position = 0;
    private ImageView recordVoice;
    private ImageView ivCloseVoice;
    private RecorderAdapter3 mRecorderAdapter;
    private List<Recorder> mDatas;

    /**
     * The parity of this counter decides whether a tap on an audio row plays or stops. It is a
     * field and initAudio does not reset it, so the count carries over between dialogs.
     */
    protected int clickCount = 0;
    /**
     * Last map status reported when a gesture or animation finished; null until the first change
     * completes, in which case getZhanzhiInfo falls back to the current fix.
     */
    MapStatus status;
    List<InfoWindow> infoWindows = new ArrayList<InfoWindow>();
    /**
     * Animation view of the audio row that is playing; the completion callback reads this field
     * when playback ends, not the row that started it.
     */
    private View viewanim;
    View[] views = new View[5];

    ImageView[] imageViews = new ImageView[5];
    ImageView[] deletedimageViews = new ImageView[5];
    /**
     * Holds the first fix only, set in the same branch that centres the map.
     */
    BDLocation currentbaidulocation;
    /**
     * Double-click handler that only writes a log line.
     */
    BaiduMap.OnMapDoubleClickListener listenerDoubl = new BaiduMap.OnMapDoubleClickListener() {
        @Override
        public void onMapDoubleClick(LatLng latLng) {
            LogDog.i("地图双击事件");
        }
    };
    /**
     * Integer zoom level recorded by the code-1000 branch of the handler.
     */
    private int tierInt;
    /**
     * Stays null until createMarker or createSearchMarker builds a listener, and onStart
     * re-registers whichever one was built last.
     */
    BaiduMap.OnMarkerClickListener onMarkerClickListener = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findView and initListener, because both look up and use
        // the views in it.
        setContentView(R.layout.xianlu_maplayout);
        findView();
        initListener();
        // mMapView and bmapView both refer to the same MapView; this field is the one the location
        // listener, onDestroy and the rest of the map code use.
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // This is only a starting zoom; the first location fix animates the map to zoom 14 around
        // the device.
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(50);
        mBaiduMap.setMapStatus(status);

        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Address output is enabled so that getAddrStr in the listener returns the street address
        // used for btn_add and submissions.
        option.setAddrType("all");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // The bd09ll type makes fixes come back in the map SDK's own coordinate system, so they
        // can be placed on the map without conversion.
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        mLocClient.setLocOption(option);
        // Starting the client begins the repeated fixes, each delivered to myListener.
        mLocClient.start();

        // The status listener is set only after mBaiduMap exists, since initData dereferences it.
        initData();
        searchEditText.setOnEditorActionListener(this);


    }

    /**
     * Every view is routed to the shared onClick switch; findView must run first or these calls
     * dereference null fields.
     */
    private void initListener() {
        titleBack.setOnClickListener(this);
        addButton.setOnClickListener(this);
        locationImageView.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        xuanImageView.setOnClickListener(this);
        btnErrorReport.setOnClickListener(this);
    }


    /**
     * Looks up each widget by id from the inflated layout, so it must run after setContentView.
     */
    private void findView() {
        zhanzhi_listview = (ListView) findViewById(R.id.zhanzhi_listview);
        titleBack = (Button) findViewById(R.id.btn_back);
        addButton = (Button) findViewById(R.id.btn_add);
        btnErrorReport = (Button) findViewById(R.id.btn_error_report);
        addLinerLayout = (LinearLayout) findViewById(R.id.ll_add);
        typeImageView = (ImageView) findViewById(R.id.iv_type);
        typeTextView = (TextView) findViewById(R.id.tv_type);
        bmapView = (MapView) findViewById(R.id.bmapView);
        searchRelativeLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchEditText = (EditText) findViewById(R.id.et);
        searchImageView = (ImageView) findViewById(R.id.search);
        xuanImageView = (ImageView) findViewById(R.id.iv_xuan);
        locationImageView = (ImageView) findViewById(R.id.iv_location);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // From here on, every finished map move stores its MapStatus in the status field.
        mBaiduMap.setOnMapStatusChangeListener(listener);
    }

    /**
     * Restores the last built marker listener when the screen returns to the foreground, unless
     * the add-marker flag is set.
     */
    @Override
    protected void onStart() {
        super.onStart();
        LogDog.i("onStart");
        if (onMarkerClickListener != null) {
            if (!isAddMarker) {
                LogDog.i("设置地图点击事件");
                mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
                // Passes the last fix and its street address to the add screen; before the first
                // fix these are 0.0, 0.0 and null.
                Intent intent = new Intent(this, ZhanZhiAddActivity.class);
                intent.putExtra("address", address);
                intent.putExtra("longitude", mCurrentLon);
                intent.putExtra("latitude", mCurrentLat);
                startActivity(intent);
                break;
            case R.id.btn_back:
                // shutdownNow drops queued marker tasks and interrupts the running ones. The
                // thread below polls awaitTermination in one-second steps so the UI thread never
                // blocks, then posts code 1002 after 100 ms to finish the activity.
                executorService.shutdownNow();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            while (!executorService.awaitTermination(1, TimeUnit.SECONDS)) {
                                LogDog.e("btn_back");
                            }
                            Message message = Message.obtain();
                            message.what = 1002;
                            handler.sendMessageDelayed(message, 100);
                        } catch (Exception e) {
                            Message message = Message.obtain();
                            message.what = 1002;
                            handler.sendMessageDelayed(message, 100);
                        }
                    }
                }).start();
                break;
            case R.id.btn_error_report:
                startActivity(new Intent(this, XianLuErrorReportActivity.class));
                break;
            case R.id.iv_location:
                // Re-centres on the last stored fix at zoom 14 and adds a location marker with
                // zIndex 2, which draws above the draggable one createMarker adds at zIndex 1.
                LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions myLoactionOption = new MarkerOptions().position(latLng)
                        .icon(bdB).anchor(0.5f, 0.5f).zIndex(2);
                //在地图上添加Marker，并显示
                mMarkerB = (Marker) mBaiduMap.addOverlay(myLoactionOption);
                MapStatus.Builder builder = new MapStatus.Builder();
                final MapStatus mapStatus = builder.target(latLng).zoom(14.0f).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                break;
            case R.id.iv_xuan:
                // Switching to manual removes any pending code-1000 message. Switching back to
                // auto posts a new one after 100 ms so the viewport is read again.
                if (!isXuanDian) {
                    handler.removeMessages(1000);
                    xuanImageView.setImageResource(R.mipmap.manual);
                    isXuanDian = true;
                } else {
                    xuanImageView.setImageResource(R.mipmap.auto);
                    isXuanDian = false;
                    Message message = Message.obtain();
                    message.what = 1000;
                    handler.sendMessageDelayed(message, 100);
                }
                break;
            case R.id.search:
                // toggleSoftInput flips the keyboard's current state rather than setting it. The
                // hide that hideSoftInputView posts runs after the immediate toggle below, because
                // it is queued on the looper.
                hideSoftInputView(searchRelativeLayout);
                String trim = searchEditText.getText().toString();
                searchCollections(trim);
                //显示键盘
                InputMethodManager imm =
                        (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                break;
            default:
                break;

        }
    }

    /**
     * Requests focus on the given view first, then posts the toggle with a zero delay so it runs
     * after the current event finishes rather than inside it.
     */
    public void hideSoftInputView(final View v) {
        v.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                //隐藏键盘
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 0);
    }

    /**
     * Standalone entry point that splits a comma-separated path list and prints each entry.
     * String.split drops trailing empty strings, so the final comma adds no empty element.
     */
    public static void main(String[] args) {
        String path = "image_file/2020/20200528/YDDWXT/1590643996907_7520be63-eb25-4942-999c-1995e0298b5e.jpg,image_file/2020/20200528/YDDWXT/1590643996928_9f2f73bb-4f2e-4bf2-bb57-cd75e9fc9b96.jpg,";
        String[] paths = path.split(",");
        for (int i = 0; i < paths.length; i++) {
            System.out.println(paths[i]);
        }
    }

    SiteDanger siteDanger;

    /**
     * 根据参数显示站址详情
     *
     * @param siteInformation
     * @param yinhuan 是否存在隐患
     */
    private void showZhaizhiLayout(final SiteInformation siteInformation, boolean yinhuan) {
        final CustomDialog zhaiZhiDialog = new CustomDialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert,
                R.layout.show_zhanzhi_item);


        zhaiZhiDialog.show();
        final String address = siteInformation.getAddress();
        final String sitename = siteInformation.getSitename();
        String latitude = siteInformation.getLatitude();
        String longitude = siteInformation.getLongitude();
        String remark = siteInformation.getRemark();
        final String photo = siteInformation.getPhoto();

        final String[] photos = photo.split(",");
        GridView gridView = (GridView) zhaiZhiDialog.findViewById(R.id.listview);
        TextView name = (TextView) zhaiZhiDialog.findViewById(R.id.tv_name);
        TextView jingdu = (TextView) zhaiZhiDialog.findViewById(R.id.tv_jingdu);
        TextView weidu = (TextView) zhaiZhiDialog.findViewById(R.id.tv_weidu);
        TextView addressTextView = (TextView) zhaiZhiDialog.findViewById(R.id.tv_address);
        TextView remarkTextView = (TextView) zhaiZhiDialog.findViewById(R.id.tv_remark);
        ImageView closeImageView = (ImageView) zhaiZhiDialog.findViewById(R.id.iv_close);
        Button cheButton = (Button) zhaiZhiDialog.findViewById(R.id.btn_submit);
        name.setText("站址名称：" + sitename);
        jingdu.setText("经度：" + longitude);
        weidu.setText("纬度：" + latitude);
        addressTextView.setText("地址：" + address);
        remarkTextView.setText("备注：" + remark);
        // The SiteDanger button is shown only when checkYihuan found entries. It is shown before
        // checkYihuan has refilled siteDangerList, but that fill finishes in the same callback, so
        // the list is ready before any tap.
        if (yinhuan) {
            cheButton.setVisibility(View.VISIBLE);
        } else {
            cheButton.setVisibility(View.GONE);
        }
        gridView.setAdapter(new ZhanZhiAdapter(XianLuMapActivity.this, photos));
        gridView.setHorizontalSpacing(20);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The test is on the whole photo string, not on each entry. If it contains "oss",
                // every entry is opened as given; otherwise, for example, "a/b.jpg" becomes
                // URL_SERVER + "/SiteCollectionForAndroid/showImg?imgpath=a/b.jpg".
                if (photo.contains("oss")) {
                    //oss路径
                    String photoURL = photos[position];
                    LogDog.i("url=" + photoURL);
                    toOssBigImage(photoURL, view);
                } else {
                    //已有后台图片拼接路径
                    String photoURL = Constants.URL_SERVER + "/SiteCollectionForAndroid/" +
                            "showImg?imgpath=" + photos[position];
                    LogDog.i("url=" + photoURL);
                    toBigImage(photoURL, view);
                }
            }
        });
        cheButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogDog.i("跳转到隐患查看");
                showYinHuanLayout();
            }
        });
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zhaiZhiDialog.dismiss();
            }
        });
    }

    /**
     * 展示隐患界面
     */
    private void showYinHuanLayout() {
        // Opens a second dialog that starts at the first SiteDanger entry. It needs siteDangerList
        // to be non-empty, which holds when it is reached only through the button that checkYihuan
        // shows for a non-empty result.
        final CustomDialog zhaiZhiDialog = new CustomDialog(this, R.style.Theme_AppCompat_Light_Dialog_Alert,
                R.layout.show_yinhuani_item);
        zhaiZhiDialog.show();
        // 对话框从第一个隐患开始显示
        position = 0;
        SiteDanger siteDanger = siteDangerList.get(0);
        final String dangerText = siteDanger.getDangertext();

        final String[] photos = siteDanger.getPhoto().split(",");
        RelativeLayout rlAudio = (RelativeLayout) zhaiZhiDialog.findViewById(R.id.rl_yuyin);
        ListView helloListView = (ListView) zhaiZhiDialog.findViewById(R.id.lv_audio);
        String dangerVoice = siteDanger.getDangervoice();
        // The audio row appears only when the entry has a non-empty voice path; checkYihuan leaves
        // that path unset when the server sends null.
        if (dangerVoice != null && dangerVoice.length() != 0) {
            rlAudio.setVisibility(View.VISIBLE);
            initAudio(dangerVoice, helloListView);
        } else {
            rlAudio.setVisibility(View.GONE);
        }
        GridView gridView = (GridView) zhaiZhiDialog.findViewById(R.id.listview);
        TextView name = (TextView) zhaiZhiDialog.findViewById(R.id.tv_name);
        ImageView closeImageView = (ImageView) zhaiZhiDialog.findViewById(R.id.iv_close);
        Button cheButton = (Button) zhaiZhiDialog.findViewById(R.id.btn_submit);
        LinearLayout more = (LinearLayout) zhaiZhiDialog.findViewById(R.id.ll_more);
        Button btnup = (Button) zhaiZhiDialog.findViewById(R.id.btn_up);
        Button btndown = (Button) zhaiZhiDialog.findViewById(R.id.btn_down);
        // The up and down row is shown only when there is more than one entry to page through.
        if (siteDangerList.size() > 1) {
            more.setVisibility(View.VISIBLE);
        } else {
            more.setVisibility(View.GONE);
        }
        btnup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // With a list of three entries, position moves between 0 and 2. Pressing up at 0
                // or down at 2 only shows a toast, and any other press moves by one and redraws
                // the dialog in place.
                if (position <= 0) {
                    Toast.makeText(XianLuMapActivity.this, "当前已是第一个", Toast.LENGTH_SHORT).show();
                } else {
                    position--;
                    SiteDanger siteDanger1 = siteDangerList.get(position);
                    UpdateYinHuanView(zhaiZhiDialog, siteDanger1);
                }
            }
        });
        btndown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == siteDangerList.size() - 1) {
                    Toast.makeText(XianLuMapActivity.this, "当前已是最后一个", Toast.LENGTH_SHORT).show();
                } else {
                    position++;
                    SiteDanger siteDanger1 = siteDangerList.get(position);
                    UpdateYinHuanView(zhaiZhiDialog, siteDanger1);
                }
            }
        });

        if (dangerText != null && dangerText.length() != 0) {
            name.setText("隐患描述：" + dangerText);
        } else {
            name.setText("隐患描述：--");
        }
        // Unlike the site dialog, photo entries here are passed to toBigImage exactly as given,
        // with no server prefix added.
        gridView.setAdapter(new OssIamgeViewAdapter(XianLuMapActivity.this, photos));

        gridView.setHorizontalSpacing(20);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogDog.i("隐患图片:" + photos[position]);
                toBigImage(photos[position], view);

            }
        });
        cheButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The resolve button only logs in this dialog.
                LogDog.i("解决隐患");
            }
        });
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zhaiZhiDialog.dismiss();
            }
        });
    }

    /**
     * Each call builds a new mDatas list and adapter and stores them in the fields, so the
     * download callback fills the list of the dialog opened most recently.
     */
    private void initAudio(String audioUrl, ListView lv_msg) {
        mDatas = new ArrayList<>();
        mRecorderAdapter = new RecorderAdapter3(this, mDatas);
        lv_msg.setAdapter(mRecorderAdapter);
        lv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position,
                                    long id) {
                // The first tap (count 1) plays the tapped row and the second tap (count 2) stops
                // playback, whichever row it lands on. Odd counts play and even counts stop.
                clickCount++;
                if (clickCount % 2 == 0) {
                    viewanim.setBackgroundResource(R.drawable.adj);
                    MediaManager.pause();
                    MediaManager.release();
                    return;
                }
                // Resets the previous row's animation before the new one starts, so only one row
                // looks active at a time.
                if (viewanim != null) {
                    viewanim.setBackgroundResource(R.drawable.adj);
                    viewanim = null;
                }
                viewanim = view.findViewById(R.id.id_recorder_anim);
                viewanim.setBackgroundResource(R.drawable.play);
                AnimationDrawable drawable = (AnimationDrawable) viewanim.getBackground();
                drawable.start();

                // The completion callback sets the idle background on whatever viewanim holds when
                // playback ends.
                MediaManager.playSound(mDatas.get(position).getFilePathString(), new MediaPlayer
                        .OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        viewanim.setBackgroundResource(R.drawable.adj);
                    }
                });
            }
        });


        // Same rule as for photos: a path containing "oss" is fetched as given, and any other path
        // is appended to the server's showImg endpoint.
        if (audioUrl.contains("oss")) {
            getAudioByUrl(audioUrl);
        } else {
            getAudioByUrl(Constants.URL_SERVER +
                    "/SiteCollectionForAndroid/showImg?imgpath=" + audioUrl);
        }
    }

    /**
     * An empty URL shows a toast instead of making a request. Otherwise the file is downloaded and
     * its length is measured before it is listed.
     */
    private void getAudioByUrl(String url) {
        LogDog.d("音频文件下载地址：" + url);
        if (TextUtils.isEmpty(url)) {
            AbToastUtil.showToast(XianLuMapActivity.this, "服务器上没有音频文件");
        } else {
            AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(XianLuMapActivity.this);
            mAbHttpUtil.get(url, new AbFileHttpResponseListener(url) {
                @Override
                public void onStart() {
                }

                @Override
                public void onFinish() {
                }

                @Override
                public void onSuccess(int statusCode, File file) {
                    super.onSuccess(statusCode, file);

                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                    try {
                        MediaPlayer mMediaPlayer = MediaPlayer.create(XianLuMapActivity.this
                                , Uri.fromFile(file));
                        // The duration is in milliseconds and integer division gives whole
                        // seconds, so a 4500 ms clip is listed as 4.
                        Recorder r = new Recorder(mMediaPlayer.getDuration() / 1000, file
                                .getAbsolutePath());
                        mMediaPlayer.release();
                        // The list is replaced, not appended to, so it only ever holds one clip
                        // for the current SiteDanger entry.
                        mDatas.clear();
                        mDatas.add(r);
                        mRecorderAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    }
                }
            });
        }
    }

    /**
     * 刷新隐患提示框
     *
     * @param zhaiZhiDialog
     * @param siteDanger
     */
    private void UpdateYinHuanView(final CustomDialog zhaiZhiDialog, final SiteDanger siteDanger) {
        final String dangerText = siteDanger.getDangertext();
        final String[] photos = siteDanger.getPhoto().split(",");
        final GridView gridView = (GridView) zhaiZhiDialog.findViewById(R.id.listview);
        TextView name = (TextView) zhaiZhiDialog.findViewById(R.id.tv_name);
        ImageView closeImageView = (ImageView) zhaiZhiDialog.findViewById(R.id.iv_close);
        Button cheButton = (Button) zhaiZhiDialog.findViewById(R.id.btn_submit);
        LinearLayout more = (LinearLayout) zhaiZhiDialog.findViewById(R.id.ll_more);
        Button btnup = (Button) zhaiZhiDialog.findViewById(R.id.btn_up);
        Button btndown = (Button) zhaiZhiDialog.findViewById(R.id.btn_down);
        RelativeLayout rlAudio = (RelativeLayout) zhaiZhiDialog.findViewById(R.id.rl_yuyin);
        ListView helloListView = (ListView) zhaiZhiDialog.findViewById(R.id.lv_audio);
        String dangerVoice = siteDanger.getDangervoice();
        if (dangerVoice != null && dangerVoice.length() != 0) {
            rlAudio.setVisibility(View.VISIBLE);
            initAudio(dangerVoice, helloListView);
        } else {
            rlAudio.setVisibility(View.GONE);
        }
        if (dangerText != null && dangerText.length() != 0) {
            name.setText("隐患描述：" + dangerText);
        } else {
            name.setText("隐患描述：--");
        }
        gridView.setAdapter(new OssIamgeViewAdapter(XianLuMapActivity.this, photos));
        gridView.setHorizontalSpacing(20);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogDog.i("隐患图片:" + photos[position]);
                toBigImage(photos[position], view);

            }
        });
        cheButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                LogDog.i("解决隐患");
            }
        });
        closeImageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                zhaiZhiDialog.dismiss();
            }
        });
    }


    /**
     * Toggles the search bar between gone and visible.
     */
    private void initSecrchBackGround() {
        if (searchRelativeLayout.getVisibility() == View.GONE) {
            searchRelativeLayout.setVisibility(View.VISIBLE);
        } else {
            searchRelativeLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // Consumes only the keyboard's search action, which runs the same search as the search
        // icon; any other action returns false so default handling continues.
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            hideSoftInputView(searchRelativeLayout);
            String trim = searchEditText.getText().toString();
            LogDog.i("搜索:" + trim);
            searchCollections(trim);
            return true;
        }
        return false;
    }

    private void clearOverlay() {
        // Clears every overlay from the map and forgets the tracked info windows, so the two stay
        // in step.
        mBaiduMap.clear();
        infoWindows.clear();
    }

    /**
     * Treats the input as GPS coordinates and returns what the SDK converter gives for them;
     * getLocateinfo uses this result to work out an offset.
     */
    private LatLng getgpsfrombaidu(double lat, double lon) {
        LatLng baidu = new LatLng(lat, lon);
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(baidu);
        return converter.convert();
    }

    /**
     * Performs the same GPS-source conversion as getgpsfrombaidu, returning the converted
     * coordinate.
     */
    private LatLng getBaidufromps(double lat, double lon) {
        LatLng baidu = null;
        baidu = new LatLng(lat, lon);
        // GPS经纬度转到百度地图
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(baidu);
        baidu = converter.convert();
        return baidu;
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;
            // These fields are overwritten every second, so any later reader sees the most recent
            // fix, not the one shown when the screen opened.
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();

            LongLatitudeUtils.longitude = mCurrentLon;
            LongLatitudeUtils.latitude = mCurrentLat;
            address = location.getAddrStr();
            mCurrentAccracy = location.getRadius();
            // isAddData makes code 1001 go to the handler only once, on the first fix.
            if (!isAddData) {
                isAddData = true;
                handler.sendEmptyMessage(1001);
            }
            // The location dot is given a fixed accuracy of 100 and a direction of 100, not the
            // fix's own radius; the real radius is kept in mCurrentAccracy.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(100)
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            mBaiduMap.setMyLocationData(locData);

            // 第一次定位时，将地图位置移动到当前位置
            if (isFirstLocate) {
                currentbaidulocation = location;
                isFirstLocate = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(14.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                //构建MarkerOption，用于在地图上添加Marker
                OverlayOptions myLoactionOption = new MarkerOptions().position(ll)
                        .icon(bdB).anchor(0.5f, 0.5f).zIndex(2);
                //在地图上添加Marker，并显示
                mMarkerB = (Marker) mBaiduMap.addOverlay(myLoactionOption);
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Shuts down the marker pool, destroys the map and frees its bitmaps, then stops the location
     * client and detaches the listener so no fix is delivered to a destroyed map.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (executorService != null) {
            if (!executorService.isTerminated()) {
                executorService.shutdownNow();
            }
        }
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();

        if (mCurrentMarker != null) {
            mCurrentMarker.recycle();

        }
        bdB.recycle();
        mLocClient.stop();

        // 退出时销毁定位
        mLocClient.unRegisterLocationListener(myListener);
    }

    /**
     * Starts a reverse geocode for the point. The callback works out a corrected coordinate from a
     * single converter round trip and only logs it.
     */
    private void getLocateinfo(final LatLng arg0) {
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {

            @Override
            public void onGetReverseGeoCodeResult(
                    ReverseGeoCodeResult result) {
                LatLng wgs = null;
                if (arg0 != null) {
                    wgs = getgpsfrombaidu(arg0.latitude, arg0.longitude);
                }

                DecimalFormat df = new DecimalFormat("#.000000");
                // Doubling the input and subtracting the converted value applies the converter's
                // offset in the opposite direction; for example, input 30.000 converted to 30.003
                // gives 29.997.
                double lat = arg0.latitude * 2 - wgs.latitude;
                double lon = arg0.longitude * 2 - wgs.longitude;
                Log.i("TAG", lat + "");
                Log.i("TAG", lon + "");
            }

            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(arg0));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result carries no data and is ignored before requestCode is read.
        if (data == null) return;
        LogDog.i("requestCode=" + requestCode);
        LogDog.i("resultCode=" + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            if (requestCode == 99) {

                // Type 0 marks a taken photo, which PhotoAdapter draws from the file with a delete
                // button; it is inserted at the front of the list.
                PhotoItem item = new PhotoItem(path, 0);
                adapter.addData(0, item);

            } else if (requestCode == 1000) {
                LogDog.i("path=" + path);
            }
        }
    }


    /**
     * 显示大图片,点击网络图片可放大查看
     */
    private void toBigImage(String path, View view) {

        // Opens the full-screen viewer for one image path, passing type 1 as an extra along with
        // the path.
        Intent intent = new Intent(this, BigImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    /**
     * 显示大图片
     */
    private void toOssBigImage(String path, View view) {

        // Wraps the single URL in a one-item list and opens the pager at index 0, passing the
        // tapped view along.
        ArrayList<String> stringList = new ArrayList<>();
        stringList.add(path);
        ImagePagerActivity.startImagePage(this, stringList, 0, view);
    }

    /**
     * Replaces every overlay with one marker for the chosen site and zooms to level 9 on it. The
     * old click listener is removed before the new one is built.
     */
    private void createSearchMarker(SiteInformation siteInformation) {
        mBaiduMap.clear();
        mBaiduMap.removeMarkerClickListener(onMarkerClickListener);
        // The stored coordinates are strings; Double.valueOf throws NumberFormatException if
        // either one is not numeric.
        Double latitudeStr = Double.valueOf(siteInformation.getLatitude());
        Double longitudeStr = Double.valueOf(siteInformation.getLongitude());
        final LatLng latLng2 = new LatLng(latitudeStr, longitudeStr);
        LogDog.i(longitudeStr);
        LogDog.i(latitudeStr);
        MapStatus mMapStatus = new MapStatus.Builder()
                .target(latLng2)
                .zoom(9)
                .build();

        BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.baseyuan);
        OverlayOptions option = new MarkerOptions()
                .position(latLng2).anchor(0.5f, 0.5f).icon(bitmap1);

        Marker overlay = (Marker) mBaiduMap.addOverlay(option);
        // The site travels with its marker in the extra Bundle under "siteInformation", and the
        // click listener reads it back from there.
        Bundle bundle = new Bundle();
        bundle.putSerializable("siteInformation", siteInformation);
        overlay.setExtraInfo(bundle);
        // Runs the SiteDanger check right away, so the details dialog opens without waiting for
        // the marker to be tapped.
        checkYihuan(siteInformation.getSitecode(), siteInformation.getSitename(), siteInformation);
        onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMarkerD = marker;
                Bundle bundle = marker.getExtraInfo();
                // A marker with no extra Bundle, such as a location marker, consumes the tap and
                // does nothing else.
                if (bundle == null) {
                    LogDog.i("(bundle == null");
                    return true;
                }
                SiteInformation siteInformation = (SiteInformation) bundle.getSerializable("siteInformation");
                LogDog.i("siteInformation=" + siteInformation.toString());
                checkYihuan(siteInformation.getSitecode(), siteInformation.getSitename(), siteInformation);
                return true;
            }
        };
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
        //改变地图状态
        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    /**
     * Redraws the map with one marker per site plus a draggable location marker. The old pool is
     * shut down first, so tasks still adding markers from an earlier call stop before the map is
     * filled again.
     */
    private void createMarker(final List<SiteInformation> siteInformationList) {
        mBaiduMap.clear();
        executorService.shutdownNow();
        executorService = new ThreadPoolExecutor
                (1, 50, 30, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(20000));
        // Each marker gets its own Bundle holding the site, so a tap on any of them can open that
        // site's details.
        int siteSize = siteInformationList.size();
        for (int i = 0; i < siteSize; i++) {
            final SiteInformation siteInformation = siteInformationList.get(i);
            Double latitudeStr = Double.valueOf(siteInformation.getLatitude());
            Double longitudeStr = Double.valueOf(siteInformation.getLongitude());
            final BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.baseyuan);
            final LatLng ll = new LatLng(latitudeStr, longitudeStr);
            // addOverlay runs on a pool thread here, not on the thread that called createMarker.
            executorService.execute(new Runnable() {
                @Override
                public void run() {

                    OverlayOptions option = new MarkerOptions()
                            .position(ll).anchor(0.5f, 0.5f).icon(bitmap1);
                    Marker overlay = (Marker) mBaiduMap.addOverlay(option);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("siteInformation", siteInformation);
                    overlay.setExtraInfo(bundle);
                }
            });


        }

        // The location marker has no extra Bundle and zIndex 1, so a tap on it is ignored by the
        // click listener.
        LatLng latLng = new LatLng(mCurrentLat, mCurrentLon);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions myLoactionOption = new MarkerOptions().position(latLng)
                .icon(bdB).draggable(true).anchor(0.5f, 0.5f).zIndex(1);
        //在地图上添加Marker，并显示
        mMarkerB = (Marker) mBaiduMap.addOverlay(myLoactionOption);
        onMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                mMarkerD = marker;
                Bundle bundle = marker.getExtraInfo();
                if (bundle == null) {
                    LogDog.i("(bundle == null");
                    return true;
                }
                SiteInformation siteInformation = (SiteInformation) bundle.getSerializable("siteInformation");
                LogDog.i("siteInformation=" + siteInformation.toString());
                checkYihuan(siteInformation.getSitecode(), siteInformation.getSitename(), siteInformation);
                return true;
            }
        };
        mBaiduMap.setOnMarkerClickListener(onMarkerClickListener);
        mBaiduMap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {


            public void onMarkerDrag(Marker marker) {
            }

            // Only markers that carry an extra Bundle go on to showSaveDialog. The draggable
            // location marker has none, so dropping it returns here without doing anything.
            public void onMarkerDragEnd(Marker marker) {
                Bundle bundle = marker.getExtraInfo();
                LogDog.i(bundle);
                if (bundle == null) {
                    return;
                }
                Bundle extraInfo = marker.getExtraInfo();
                LatLng latLng = marker.getPosition();
                LogDog.i("position.latitude=" + latLng.latitude);
                LogDog.i("position.longitude=" + latLng.longitude);
                if (extraInfo == null) {
                    return;
                }
                // The "Type" key is read from the dragged marker's Bundle and passed on as the id
                // for showSaveDialog.
                String type = extraInfo.getString("Type");
                LogDog.i("type=" + type);
                showSaveDialog("是否修改该设备原位置到此处？", null, type, latLng);
            }


            public void onMarkerDragStart(Marker marker) {
                Bundle extraInfo = marker.getExtraInfo();
                if (extraInfo == null) {
                    return;
                }
            }
        });


    }

    /**
     * Clears the map, puts a single site icon at the last fix and zooms straight to level 21
     * without animation.
     */
    private void createMarker() {
        mBaiduMap.clear();

        final BitmapDescriptor bitmap1 = BitmapDescriptorFactory.fromResource(R.mipmap.baseyuan);
        final LatLng ll = new LatLng(mCurrentLat, mCurrentLon);
        OverlayOptions option = new MarkerOptions()
                .position(ll).anchor(0.5f, 0.5f).icon(bitmap1);
        Marker overlay = (Marker) mBaiduMap.addOverlay(option);
        MapStatusUpdate status = MapStatusUpdateFactory.zoomTo(21);
        mBaiduMap.setMapStatus(status);
    }


    /**
     * 更新站址信息
     *
     * @param itemid
     * @param enName 字段名称
     * @param latLng 坐标
     */
    private void updataCollections(String itemid, String enName, LatLng latLng) {
        // Coordinates are turned into strings by concatenation, so a longitude of 116.4 becomes
        // "116.4"; lineId is always the empty string.
        HashMap<String, String> map = new HashMap<>();
        map.put("id", itemid);
        map.put("type", enName);
        map.put("lineId", "");
        map.put("longitude", latLng.longitude + "");
        map.put("latitude", latLng.latitude + "");

    }

    /**
     * Of the callbacks below, only the finish one does anything: it stores the final MapStatus for
     * later requests and for the handler.
     */
    BaiduMap.OnMapStatusChangeListener listener = new BaiduMap.OnMapStatusChangeListener() {
        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         *
         * @param status 地图状态改变开始时的地图状态
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status) {

        }

        /**
         * 手势操作地图，设置地图状态等操作导致地图状态开始改变。
         *
         * @param status 地图状态改变开始时的地图状态
         * @param reason 地图状态改变的原因
         */
        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            XianLuMapActivity.this.status = status;

            LogDog.i("加载数据");


        }

        /**
         * 地图状态变化中
         *
         * @param status 当前地图状态
         */
        @Override
        public void onMapStatusChange(MapStatus status) {

        }
    };

    /**
     * 按站址名称模糊搜索站址
     *
     * @param searchStr 搜索内容
     */
    private void searchCollections(final String searchStr) {
        if (zhanzhi_listview.getVisibility() == View.GONE) {
            zhanzhi_listview.setVisibility(View.VISIBLE);
        }
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mParams = new AbRequestParams();
        mParams.put("sitenameblurry", searchStr);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/getSiteInformationOnIframe";
        LogDog.i("url=" + url);
        for (int i = 0; i < mParams.getParamsList().size(); i++) {
            LogDog.i(mParams.getParamsList().get(i).getName() + "=" +
                    mParams.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, mParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("搜索:" + content);
                cancelProgressDialog();
                try {
                    JSONObject rtn = new JSONObject(content).getJSONObject("rtn");
                    // A null list shows the toast, and then getJSONArray throws a JSONException
                    // that the catch logs, so no adapter is bound for that search.
                    if (rtn.isNull("list")) {
                        ToastUtil.showShortToast(XianLuMapActivity.this,
                                "未搜索到" + searchStr + "的站址信息");
                    }
                    JSONArray jsonArray = rtn.getJSONArray("list");
                    int siteLength = jsonArray.length();
                    final List<SiteInformation> siteInformations = new ArrayList<>();
                    for (int q = 0; q < siteLength; q++) {
                        SiteInformation siteInformation = new SiteInformation();
                        JSONObject jo = jsonArray.getJSONObject(q);
                        siteInformation.setId(jo.getInt("id"));
                        siteInformation.setSitename(jo.getString("sitename"));
                        siteInformation.setSitecode(jo.getString("sitecode"));
                        siteInformation.setLatitude(jo.getString("latitude"));
                        siteInformation.setLongitude(jo.getString("longitude"));
                        siteInformation.setAddress(jo.getString("address"));
                        siteInformation.setRemark(jo.getString("remark"));
                        siteInformation.setPhoto(jo.getString("photo"));
                        // 与当前位置的距离
                        siteInformation.setRangeDif(Double.valueOf(Caculate.algorithm(mCurrentLon, mCurrentLat,
                                Double.valueOf(siteInformation.getLongitude()),
                                Double.valueOf(siteInformation.getLatitude()))));
                        siteInformations.add(siteInformation);
                    }
                    zhanzhi_listview.setVisibility(View.VISIBLE);
                    ZhanZhiInfoAdapter infoAdapter = new ZhanZhiInfoAdapter(XianLuMapActivity.this, siteInformations);
                    zhanzhi_listview.setAdapter(infoAdapter);
                    zhanzhi_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Picking a result hides the list and goes straight to
                            // createSearchMarker, which in turn opens the site's details.
                            zhanzhi_listview.setVisibility(View.GONE);
                            createSearchMarker(siteInformations.get(position));
                            LogDog.i("点击了" + siteInformations.get(position).toString());
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("搜索:" + e.getLocalizedMessage());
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
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * 获取站址数据
     *
     * @param probability
     * @param mapLevel
     * @param text1
     * @param text2
     * @param text3
     */
    private void getZhanzhiInfo(final String probability, final float mapLevel, String
            text1, String text2, String
                                        text3, final LatLng latLng0, final LatLng latLng1, final LatLng latLng2, final LatLng latLng3) {
        LogDog.i("开始获取站址信息=========================");
        showProgressDialog(XianLuMapActivity.this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(XianLuMapActivity.this);
        AbRequestParams mParams = new AbRequestParams();
        if (status == null) {
            mParams.put("latitude", mCurrentLat);
            mParams.put("longitude", mCurrentLon);
        } else {
            mParams.put("latitude", status.target.latitude);
            mParams.put("longitude", status.target.longitude);
        }

        mParams.put("mapLevel", mapLevel);

        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/getSiteInformation";
        LogDog.i("url=" + url);
        for (int i = 0; i < mParams.getParamsList().size(); i++) {
            LogDog.i(mParams.getParamsList().get(i).getName() + "=" +
                    mParams.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, mParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("后台返回站址信息=========================");
                cancelProgressDialog();

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject rtn = jsonObject.getJSONObject("rtn");
                    // Each of these getString calls throws if its field is missing; the catch
                    // prints the error and no markers are redrawn.
                    JSONArray jsonArray = rtn.getJSONArray("list");
                    int siteLength = jsonArray.length();
                    LogDog.i("共有:" + siteLength);
                    List<SiteInformation> siteInformations = new ArrayList<>();
                    for (int q = 0; q < siteLength; q++) {
                        SiteInformation siteInformation = new SiteInformation();
                        JSONObject jo = jsonArray.getJSONObject(q);
                        siteInformation.setId(jo.getInt("id"));
                        siteInformation.setSitename(jo.getString("sitename"));
                        siteInformation.setSitecode(jo.getString("sitecode"));
                        siteInformation.setLatitude(jo.getString("latitude"));
                        siteInformation.setLongitude(jo.getString("longitude"));
                        siteInformation.setAddress(jo.getString("address"));
                        siteInformation.setRemark(jo.getString("remark"));

                        siteInformation.setPhoto(jo.getString("photo"));
                        siteInformations.add(siteInformation);
                    }

                    createMarker(siteInformations);
                } catch (JSONException e) {
                    e.printStackTrace();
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
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * 站址选址提交服务器
     *
     * @param sitename
     * @param content
     * @param sitecode
     */
    private void sumbitZhanZhi(String sitename, String content, String sitecode) {
        showProgressDialog(this, "正在提交", false);
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mParams = new AbRequestParams();
        mParams.put("createtor", userBean.account);
        mParams.put("sitename", sitename);
        mParams.put("remark", content);
        mParams.put("longitude", mCurrentLon);
        mParams.put("latitude", mCurrentLat);
        mParams.put("address", address);
        mParams.put("sitecode", sitecode);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/insertSiteInformation";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, mParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");

                        dialog.dismiss();
                        if (isHidden) {
                            isHidden = false;
                            LogDog.i("跳转到");
                            // The id, code and name of the site the server just created are passed
                            // on to the error report screen.
                            JSONObject rtn = jsonObject.getJSONObject("rtn");
                            JSONObject siteInformation = rtn.getJSONObject("siteInformation");
                            String sitecode = siteInformation.getString("sitecode");
                            String sitename = siteInformation.getString("sitename");
                            int id = siteInformation.getInt("id");
                            Intent intent = new Intent(XianLuMapActivity.this, XianLuErrorReportActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("sitecode", sitecode);
                            intent.putExtra("sitename", sitename);
                            startActivity(intent);
                        }
                        if (status != null) {
                            float zoom = status.zoom;
                        }
                    } else {
                        // On any other code, the server's message text is shown as a toast.
                        String message = jsonObject.getString("message");
                        AbToastUtil.showToast(getApplicationContext(), message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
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
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * Reuses the dialog while one exists and only updates its text and cancel flags.
     * cancelProgressDialog sets the field to null, so the next call builds a new dialog with the
     * context given then.
     */
    private void showProgressDialog(Context context, String mes, boolean Cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(Cancelable);
        mProgressDialog.setCanceledOnTouchOutside(Cancelable);
        mProgressDialog.setMessage(mes);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Pointer coordinates from the last ACTION_DOWN and ACTION_UP, used to classify a swipe.
     */
    float x1 = 0;
    float x2 = 0;
    float y1 = 0;
    float y2 = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // In auto mode, any touch-down cancels a pending viewport read. Vertical movement is
        // checked first, so going from y=500 down to y=300 (a 200 px drop, over 150) logs an
        // upward swipe even if x also moved.
        if (!isXuanDian) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                handler.removeMessages(1000);
            }

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                x1 = ev.getX();
                y1 = ev.getY();
            }
            if (ev.getAction() == MotionEvent.ACTION_UP) {
                x2 = ev.getX();
                y2 = ev.getY();
                LogDog.i("x2 = " + x2);
                LogDog.i("y2 = " + y2);
                if (y1 - y2 > 150) {
                    LogDog.i("向上滑");

                } else if (y2 - y1 > 50) {
                    LogDog.i("向下滑");
                } else if (x1 - x2 > 50) {
                    LogDog.i("向左滑");

                } else if (x2 - x1 > 50) {
                    LogDog.i("向右滑");
                }
            }


        }


        // The event is always passed on, so the map and other views still get every touch after it
        // is classified.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Schedules a code-1000 viewport read 2.5 seconds from now on the shared handler.
     */
    private void semdMesage() {
        Message message = Message.obtain();
        message.what = 1000;
        handler.sendMessageDelayed(message, 2500);
    }

    /**
     * Looks up SiteDanger entries by site name with a GET request. A code of 100000 and an empty
     * data array open the site dialog without the SiteDanger button; a non-empty array opens it
     * with the button and replaces siteDangerList.
     */
    private void checkYihuan(String sitecode, final String area, final SiteInformation siteInformation) {
        showProgressDialog(this, "正在请求数据", false);
        AbHttpUtil httpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("sitename", area);
        String url = Constants.URL_SERVER + "SiteDangerController/checkIsRepectByParame";


        httpUtil.get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i(content);
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器！");
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // rtn and data are parsed before the code is checked, so a reply without them
                    // throws a JSONException and is only logged, without opening any dialog.
                    JSONObject rtn = jsonObject.getJSONObject("rtn");
                    JSONArray data = rtn.getJSONArray("data");
                    if (code == 100000) {
                        if (data.length() == 0) {
                            showZhaizhiLayout(siteInformation, false);
                        } else {
                            showZhaizhiLayout(siteInformation, true);
                            siteDangerList.clear();
                            for (int i = 0; i < data.length(); i++) {
                                SiteDanger siteDanger = new SiteDanger();
                                JSONObject jsonObject1 = data.getJSONObject(i);

                                siteDanger.setSitename(jsonObject1.getString("sitename"));
                                siteDanger.setProvince(jsonObject1.getString("province"));
                                siteDanger.setCity(jsonObject1.getString("city"));
                                siteDanger.setCounties(jsonObject1.getString("counties"));
                                siteDanger.setPhoto(jsonObject1.getString("photo"));
                                siteDanger.setSitecode(jsonObject1.getString("sitecode"));
                                siteDanger.setSolution(jsonObject1.getString("solution"));
                                siteDanger.setSlphoto(jsonObject1.getString("slphoto"));
                                // Only dangervoice and dangertext may be null; every other field
                                // is read with getString, which throws if the field is missing.
                                if (!jsonObject1.isNull("dangervoice")) {
                                    siteDanger.setDangervoice(jsonObject1.getString("dangervoice"));
                                }
                                siteDanger.setRangeDif(jsonObject1.getString("rangeDif"));
                                if (!jsonObject1.isNull("dangertext")) {
                                    siteDanger.setDangertext(jsonObject1.getString("dangertext"));
                                }
                                siteDanger.setCreatetor(jsonObject1.getString("createtor"));
                                siteDanger.setCreatetim(jsonObject1.getString("createtim"));
                                siteDanger.setId(jsonObject1.getInt("id"));
                                siteDangerList.add(siteDanger);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e(e.getLocalizedMessage());
                }


            }
        });
    }

    private void getMapData2() {

    }

    private void initview() {

    }

    private void showSaveDialog(String content, String siteId, final String stringId, final LatLng latLng) {

    }

    private void updateState(String sitename, final int status) {


    }

    /**
     * Filled by checkYihuan and read by showYinHuanLayout and the paging buttons; its contents are
     * replaced each time a site with entries is checked.
     */
    private List<SiteDanger> siteDangerList = new ArrayList<>();

    /**
     * Turns an integer zoom level into a multiplier times num. Levels 4 to 13 run from 1,000,000
     * down to 2,000, and every other level, including 1 to 3 and anything above 13, uses 1000; for
     * example, getNum(9, 8) = 25000 * 8 = 200000.
     */
    private int getNum(int mapLevel, int num) {
        switch (mapLevel) {
            case 1:
                return 1000 * num;
            case 2:
                return 1000 * num;
            case 3:
                return 1000 * num;
            case 4:
                return 1000000 * num;
            case 5:
                return 500000 * num;
            case 6:
                return 200000 * num;
            case 7:
                return 100000 * num;
            case 8:
                return 50000 * num;
            case 9:
                return 25000 * num;
            case 10:
                return 20000 * num;
            case 11:
                return 10000 * num;
            case 12:
                return 5000 * num;
            case 13:
                return 2000 * num;
            case 14:
                return 1000 * num;
            case 15:
                return 1000 * num;
            case 16:
                return 1000 * num;
            case 17:
                return 1000 * num;
            case 18:
                return 1000 * num;
            case 19:
                return 1000 * num;

            case 20:
                return 1000 * num;
            case 21:
                return 1000 * num;
            default:
                return 1000 * num;


        }
    }

    /**
     * Only view type 1 has a layout registered, and only rows of that type are bound. The row's
     * delete button is registered as a child click so the adapter's item-child-click callback can
     * tell it apart from a tap on the row.
     */
    private static class PhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItem,
            BaseViewHolder> {

        PhotoAdapter(Activity context, ArrayList<PhotoItem> photoPaths) {
            super(photoPaths);
            addItemType(1, R.layout.photo_item);
        }

        @Override
        public int getItemCount() {
            // Once the data holds 20 or more items, the count stops at 20, so any extra photos
            // stay in the list but are never laid out.
            if (getData().size() >= maxSize) {
                return maxSize;
            }
            return super.getItemCount();
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoItem item) {

            if (helper.getItemViewType() == 1) {
                ImageView iv = (ImageView) helper.getView(R.id.image);
                // An item of type 1 is the camera placeholder with no delete button; any other
                // type loads its file through Glide and shows the delete button.
                if (item.type == 1) {
                    Glide.with(mContext).load(R.drawable.camera).into(iv);
                    helper.getView(R.id.delete).setVisibility(View.GONE);
                } else {
                    Glide.with(mContext).load(Uri.fromFile(new File(item.photoPath))).into(iv);
                    helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                }

            }
            helper.addOnClickListener(R.id.delete);
        }
    }
}
