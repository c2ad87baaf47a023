/*
 * Drives the attendance (sign-in) screen: it shows a map with the current position, a ticking
 * clock seeded from a remote server's Date header, and the user's sign-in records fetched from the
 * attendance server. The location listener stores the latest fix in Utils.mBdLocation, corrected
 * by the grid-offset tables loaded by initXY/init and c2s; every sign-in and update request reads
 * its coordinates from there. A tap on a button opens a safety-notice dialog, then fingerprint or
 * face-liveness verification, and the verification results come back through onActivityResult
 * before the matching request is posted. Sign-ins that fail are kept in the "sign" preference and
 * can be replayed later through signIn2. Server flags fetched by checkSignin and checkDevice
 * (remainingPunches, updateRemainingPunches, isDevice) decide which buttons are enabled and
 * whether fingerprint is offered.
 */
package com.valtevio.jobmanage.past;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.baidu.mapapi.utils.CoordinateConverter;
import com.codersun.fingerprintcompat.AonFingerChangeCallback;
import com.codersun.fingerprintcompat.FingerManager;
import com.codersun.fingerprintcompat.SimpleFingerCheckCallback;
import com.valtevio.FaceLivenessExpActivity;
import com.valtevio.baiduai.APIService;
import com.valtevio.baiduai.FaceDetectActivity;
import com.valtevio.baiduai.exception.FaceError;
import com.valtevio.baiduai.model.RegResult;
import com.valtevio.baiduai.utils.DeviceUuidFactory;
import com.valtevio.baiduai.utils.ImageSaveUtil;
import com.valtevio.baiduai.utils.Md5;
import com.valtevio.baiduai.utils.OnResultListener;
import com.valtevio.baiduai.utils.PreferencesUtil;
import com.valtevio.jobmanage.DWApplication;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.fragment.MyselfFragment;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.library.dialog.CloseDialog;
import com.valtevio.jobmanage.sign.EventSign;
import com.valtevio.jobmanage.sign.SignBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.DemoHelper;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MediaUtil;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.wage.DateUtil;
import com.ypy.eventbus.EventBus;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment holding all attendance UI state; the network callbacks, the Handler and the location
 * listener all write to the same fields (signInState, id, nowTime, isDevice, mSignBean), and they
 * all run on the main thread except the initXY completion callback, which runs on the loader
 * thread when the tables are first read.
 */
public class AttendenceFragemnt extends Fragment implements View.OnClickListener {
    private pathListener pathListener;
    private static final int up_data = 2;
    private LinearLayout ll_attendance;
    private TextView sign_date, sign_addres, mTvNowTime;
    private TextView sign_time;
    private TextView past_time, past_address, past_time2, past_address2;
    private Button sign_update, past_update;
    private LinearLayout linear_past;
    private LinearLayout linear_sign;
    private BaiduMap baiduMap;
    private LinearLayout addLinearLayout;
    private ProgressDialog mProgressDialog;
    private View linear_past2;
    private TextView mTvAttendance, mTvStaffName, mTvStaffName2;
    /**
     * Device identifier sent with every sign-in; it is set asynchronously by getImei's callback,
     * so onClick2 fills it in again if it is still empty when the user taps.
     */
    String IMEI;
    /**
     * Server id of the primary (row 0) sign-in record, set in initSelfInfo; past_update sends it
     * to sginUpdate/checkFinger as the record to update.
     */
    private String id;
    private String filePath;
    private UserBean mUserBean;
    private SharedPreferences mShPref;
    private TextureMapView mapView;
    private static final int REQUEST_CODE = 100;
    private static final int REQUEST_PHONE_CODE = 99;
    private static final int REQUEST_CODE_DETECT_FACE = 1000;
    private AbHttpUtil mAbHttpUtils = null;
    private String facePath;

    private LocationService locService;
    private Button past_update2;
    /**
     * Server flag from checkSignin; when false, the per-record update buttons and past_update are
     * greyed out and disabled.
     */
    private boolean updateRemainingPunches;
    /**
     * Remaining punch count from checkSignin; it keeps its previous value when the response has no
     * such key, and a value of zero or less disables the attendance button.
     */
    private int remainingPunches;
    /**
     * True only when remainingPunches > 0; initSelfInfo refreshes the sign button after an empty
     * record list only when this is set.
     */
    private boolean isCheck;
    private TextView sign_time2;
    private TextView sign_address;
    private int mlivingCount;

    /**
     * 0 before any record is read, 1 when there is no record or row 0 belongs to another account,
     * 2 once row 0 has both a sign-in time and a district, or right after a successful sign-in.
     */
    private int signInState = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The map SDK is initialised before the layout holding the TextureMapView is inflated.
        SDKInitializer.initialize(getActivity().getApplicationContext());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.activity_attendance, null);
        // findView must run first, because the location listener and init() both write into the
        // views it looks up and the listener uses baiduMap.
        findView(view);
        initLocService();
        getImei();
        init();
        LogDog.i("IMEI=" + IMEI);
        // Registration makes onEventMainThread receive EventSign posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // "face1" maps an account to its stored face-recognition value; a non-empty entry lets
        // onClick2 skip the server lookup in getFaceRecognition.
        mShPref = getActivity().getSharedPreferences("face1", Context.MODE_PRIVATE);
        return view;
    }

    private void init() {
        mAbHttpUtils = AbHttpUtil.getInstance(getActivity());
        mUserBean = Utils.readOAuth(getActivity());
        // checkSignin is asynchronous; through isUpdata, its first success also triggers
        // initSelfInfo, which loads the record list.
        checkSignin();

        getTime();
        // A non-empty "sign" value is a sign-in JSON saved by signIn's onFailure; it is shown in
        // linear_past2 so the user can resend it with past_update2.
        String sign = SharedPreferencesUtil.getString("sign");
        if (sign == null || "".equals(sign)) {

        } else {
            linear_past2.setVisibility(View.VISIBLE);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            linear_past2.setVisibility(View.VISIBLE);
            try {
                // "longtime" holds the epoch milliseconds captured in nowTime at the moment of the
                // failed sign-in, formatted here as a full date and time.
                past_time2.setText("签到时间:" + DateUtil.DateTotime(Long.valueOf(jsonObject.getString("longtime")), "yyyy-MM-dd HH:mm:ss"));
                mTvStaffName2.setText(Utils.readOAuth(getActivity()).name);
                past_address2.setText(jsonObject.getString("districti"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The retry button replays the saved JSON through signIn2, which posts it with its
        // original longtime.
        past_update2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn2();

            }
        });

        Bundle arguments = getArguments();
        LogDog.e(arguments);
        if (arguments != null) {
            LogDog.e(arguments.getInt("errorCode"));
        }
    }

    /**
     * Current clock value in epoch milliseconds; set from the server Date header, advanced by 1000
     * on every NOW_TIME tick and sent as "longtime" with sign-ins.
     */
    private long nowTime;

    /**
     * Reads the Date response header from a remote server on a background thread, so the clock
     * does not depend on the device clock; on an IOException the device time is used instead. Both
     * paths post SIGN_TIME and then NOW_TIME, which starts the one-second ticker.
     */
    private long getTime() {
        new Thread() {
            @Override
            public void run() {
                try {
                    URL url = new URL("http://www.baidu.com");
                    URLConnection conn = url.openConnection();
                    conn.connect();
                    long dateL = conn.getDate();
                    Date date = new Date(dateL);
                    Message msg = new Message();
                    msg.obj = date.getTime();
                    // Posting through hand moves the result from the worker thread to the main
                    // thread, where the views are updated.
                    hand.obtainMessage(SIGN_TIME, msg.obj).sendToTarget();
                    hand.obtainMessage(NOW_TIME, msg.obj).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    long now = new Date().getTime();
                    hand.obtainMessage(SIGN_TIME, now).sendToTarget();
                    hand.obtainMessage(NOW_TIME, now).sendToTarget();
                }
            }
        }.start();

        return 0;
    }

    private void setNowTime(final int yearDelay) {
        new Thread(new Runnable() {

            public void run() {
            }

        }).start();


    }


    /**
     * Main-thread message handler: SIGN_TIME seeds the date and clock, NOW_TIME is a
     * self-rescheduling one-second tick, and what == 3 (posted by initSignBtn) runs checkDevice.
     */
    Handler hand = new Handler() {

        @Override

        public void handleMessage(Message msg) {

            switch (msg.what) {

                case SIGN_TIME:
                    long time;
                    time = (long) msg.obj;
                    // nowTime takes the server value here. Because NOW_TIME is queued right behind
                    // SIGN_TIME, the first tick runs at once: a seed of 08:00:00 shows 08:00:01
                    // immediately, then advances one second per tick.
                    nowTime = (long) msg.obj;
                    if (time == 0) {
                        time = new Date().getTime();
                    }

                    sign_date.setText(DateUtil.DateTotime(time, "yyyy-MM-dd"));
                    mTvNowTime.setText(DateUtil.DateTotime(time, "HH:mm:ss"));
                    break;
                case NOW_TIME:
                    nowTime += 1000;
                    mTvNowTime.setText(DateUtil.DateTotime(nowTime, "HH:mm:ss"));

                    // The tick re-posts itself, so a single NOW_TIME keeps the clock running until
                    // onDestroy removes all messages; every extra NOW_TIME post adds another chain
                    // that also adds 1000 per second.
                    hand.sendEmptyMessageDelayed(NOW_TIME, 1000);
                    break;

                case 3:
                    checkDevice();
                    break;
            }

        }

    };

    private static final int SIGN_TIME = 0;
    private static final int NOW_TIME = 1;

    private void findView(View view) {
        addLinearLayout = (LinearLayout) view.findViewById(R.id.ll_add);
        mapView = (TextureMapView) view.findViewById(R.id.mapView);
        past_update = (Button) view.findViewById(R.id.past_update);
        past_update2 = (Button) view.findViewById(R.id.past_update2);
        sign_update = (Button) view.findViewById(R.id.sign_update);
        sign_date = (TextView) view.findViewById(R.id.sign_date);
        sign_addres = (TextView) view.findViewById(R.id.sign_Address);
        past_time = (TextView) view.findViewById(R.id.past_time);
        sign_time = (TextView) view.findViewById(R.id.sign_time);
        past_time2 = (TextView) view.findViewById(R.id.past_time2);
        sign_time2 = (TextView) view.findViewById(R.id.sign_time2);
        past_address = (TextView) view.findViewById(R.id.past_address);
        past_address2 = (TextView) view.findViewById(R.id.past_address2);
        linear_past = (LinearLayout) view.findViewById(R.id.linear_past);
        linear_past2 = view.findViewById(R.id.linear_past2);
        sign_address = (TextView) view.findViewById(R.id.sign_address);
        mTvNowTime = (TextView) view.findViewById(R.id.tv_now_time);
        linear_sign = (LinearLayout) view.findViewById(R.id.linear_sign);
        ll_attendance = (LinearLayout) view.findViewById(R.id.ll_attendance);
        mTvAttendance = (TextView) view.findViewById(R.id.tv_attendance);
        mTvStaffName = (TextView) view.findViewById(R.id.tv_name);
        mTvStaffName2 = (TextView) view.findViewById(R.id.tv_name2);
        // baiduMap must be set before initLocService registers the listener, which clears it and
        // draws markers on it.
        baiduMap = mapView.getMap();
        past_update.setOnClickListener(this);
        sign_update.setOnClickListener(this);
        ll_attendance.setOnClickListener(this);
        // Shows the device time straight away, until the server time arrives through SIGN_TIME.
        nowTime = new Date().getTime();
        mTvNowTime.setText(DateUtil.DateTotime(nowTime, "HH:mm:ss"));
    }

    /**
     * Makes sure only the first successful checkSignin calls initSelfInfo; initSelfInfo calls
     * checkSignin again on success, so without this flag the two requests would keep triggering
     * each other.
     */
    private boolean isUpdata = true;

    /***
     *初始化定位相关代码
     */
    private void initLocService() {
        // The location service starts with the default client option; the listener registered
        // below receives every fix.
        locService = new LocationService(getActivity().getApplicationContext());
        locService.start();
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        mBdLocationListener = new BDLocationListener() {
            public void onReceiveLocation(BDLocation location) {
                // Fixes with any of these location type codes count as failures: the fix is still
                // stored, but with type 0, a toast is shown, and the map and address are left
                // unchanged.
                if (location.getLocType() == 67 || location.getLocType() == 68 || location.getLocType() == 62 || location.getLocType() == 63 || location.getLocType() == 167) {
                    Utils.mBdLocation = location;
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(getActivity(), "无法获取定位信息");
                    return;
                } else {
                    Utils.mBdLocation = location;
                }

                // The marker position is converted from COMMON coordinates with the SDK's
                // converter; the coordinates sent to the server come from c2s in initComplete
                // below instead.
                CoordinateConverter converter = new CoordinateConverter();
                converter.from(CoordinateConverter.CoordType.COMMON);
                converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                LatLng latLng = converter.convert();


                // Clearing first leaves exactly one marker on the map after each fix.
                baiduMap.clear();
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker);
                // This address text is what check() tests and what the sign-in, update and
                // sign-out requests send as the district.
                sign_addres.setText(location.getAddrStr() + "");
                Log.d("###", location.getAddrStr() + "");
                MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                baiduMap.animateMapStatus(mapStatusUpdate);
                baiduMap.addOverlay(option);

                // Until initComplete runs, Utils.mBdLocation still holds the raw coordinates, so a
                // sign-in made during the first table load sends those.
                initXY(new MyCallBack() {
                    @Override
                    public void initComplete() {
                        PointDouble pd = new PointDouble(location.getLongitude(), location.getLatitude());
                        pd = c2s(pd);
                        // The corrected longitude and latitude are rounded to six decimals before
                        // they are stored for the requests.
                        Utils.mBdLocation.setLongitude(doubleFormat(pd.x,6));
                        Utils.mBdLocation.setLatitude(doubleFormat(pd.y,6));
                    }
                });

            }

        };
        locService.registerListener(mBdLocationListener);
    }


    /**
     * new BigDecimal(double) keeps the exact binary value, and HALF_UP then rounds ties away from
     * zero: doubleFormat(2.5, 0) gives 3.0 and doubleFormat(-2.5, 0) gives -3.0.
     */
    public double doubleFormat(double num, int count) {
        BigDecimal bg = new BigDecimal(num);
        return bg.setScale(count, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * 初始化 x y
     */
    public double[] X = new double[297000];
    public double[] Y = new double[297000];

    /**
     * Loads the tables from the "axisoffset.dat" asset on a background thread when they look
     * empty, then calls back on that thread. Once they are loaded, the callback runs at once on
     * the caller's thread.
     */
    private void initXY(final MyCallBack callBack) {
        // Two sample entries being zero is taken to mean the tables are not loaded yet.
        if (X[6] == 0 || X[90] == 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Log.d("######", "正在初始化文件");
                        InputStream is = getResources().getAssets().open("axisoffset.dat");
                        init(is);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The callback runs even when loading threw, so c2s then reads whatever the
                    // arrays hold.
                    callBack.initComplete();
                }
            }).start();
        } else {
            callBack.initComplete();
        }
    }


    /**
     * Reads ints from the object stream until available() reports nothing more; each int is
     * divided by 100000 and the values go alternately into X and Y.
     */
    public void init(InputStream is) throws Exception {
        ObjectInputStream ois = new ObjectInputStream(is);
        int cnt = 0;
        try {

            while (ois.available() > 0) {

                // Even counters fill X and odd counters fill Y at the same index: cnt 0 gives
                // X[0], cnt 1 gives Y[0], cnt 4 gives X[2] and cnt 5 gives Y[2].
                if ((cnt & 1) == 1) {
                    this.Y[((cnt - 1) >> 1)] = (ois.readInt() / 100000.0D);
                } else {

                    this.X[(cnt >> 1)] = (ois.readInt() / 100000.0D);
                }
                ++cnt;
            }
        } finally {
            ois.close();
        }
    }

    /**
     * @param dp 原始点
     * @return PointDouble
     */
    public PointDouble c2s(PointDouble dp) {
        // Corrects a longitude/latitude point with up to 10 fixed-point iterations. Each pass
        // subtracts the offsets bilinearly interpolated at the current estimate from (dp +
        // estimate), then averages the result with the estimate.
        double tx = dp.x, ty = dp.y;
        int c = 10;
        while (c-- > 0) {
            // A point outside this box is returned unchanged. The bounds also keep the indices
            // valid: at the upper edge ix ≤ 658 and iy ≤ 448, so the largest index is 659 +
            // 449*660 = 296999, the last slot of the 297000-entry arrays.
            if ((tx < 71.9989D)
                    || (tx > 137.8998D)
                    || (ty < 9.9997D)
                    || (ty > 54.8996D)) {
                return dp;
            }

            // Splits the offset from (72, 10) into a cell index and a fraction: tx 116.45 gives dx
            // 44.45, ix 444 and fx ≈ 0.5. The (int) cast truncates toward zero, so a slightly
            // negative dx still gives ix 0.
            double dx = tx - 72.0D, dy = ty - 10.0D;
            int ix = (int) (dx * 10.0D), iy = (int) (dy * 10.0D);
            double fx = (dx - ix * 0.1D) * 10.0D;
            double fy = (dy - iy * 0.1D) * 10.0D;

            // Bilinear blend of the four surrounding cells; for fx = fy = 0.5, each of indices
            // 197784, 197785, 198444 and 198445 (ix 444, iy 299) gets weight 0.25.
            double wx = (dp.x + tx) - (1.0D - fx) * (1.0D - fy) * this.X[(ix + iy * 660)] - fx * (1.0D - fy) * this.X[(ix + 1 + iy * 660)] - fx * fy
                    * this.X[(ix + 1 + (iy + 1) * 660)] - (1.0D - fx) * fy * this.X[(ix + (iy + 1) * 660)];
            double wy = (dp.y + ty) - (1.0D - fx) * (1.0D - fy) * this.Y[(ix + iy * 660)] - fx * (1.0D - fy) * this.Y[(ix + 1 + iy * 660)] - fx * fy
                    * this.Y[(ix + 1 + (iy + 1) * 660)] - (1.0D - fx) * fy * this.Y[(ix + (iy + 1) * 660)];


            // Averaging the new value with the previous estimate damps the iteration; the next
            // pass checks the bounds again with the averaged point.
            tx = (wx + tx) / 2.0D;

            ty = (wy + ty) / 2.0D;

        }
        return new PointDouble(tx, ty);
    }

    @Override
    public void onPause() {
        // The map view follows the fragment lifecycle, so pause and resume are forwarded to it.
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
        // Teardown stops location updates and removes every Handler message, which ends the
        // NOW_TIME chain and any pending checkDevice before the map view is destroyed.
        if (mBdLocationListener != null)
            locService.unregisterListener(mBdLocationListener);
        locService.stop();
        hand.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        super.onDestroy();
    }

    private BDLocationListener mBdLocationListener;

    /**
     * Runs system fingerprint verification when the device supports it and has enrolled
     * fingerprints. On success, type 1 makes a fresh sign-in and reloads the records; any other
     * type updates the record whose id was passed.
     */
    private void checkFinger(final int type, final String id) {
        switch (FingerManager.checkSupport(getContext())) {
            case DEVICE_UNSUPPORTED:
                ToastUtil.showShortToast(getContext(), "您的设备不支持指纹");
                break;
            case SUPPORT_WITHOUT_DATA:
                ToastUtil.showShortToast(getContext(), "请在系统录入指纹后再验证");
                break;
            case SUPPORT:
                FingerManager.build()
                        .setApplication(DWApplication.getInstance())
                        .setTitle("指纹验证")
                        .setDes("请按下指纹")
                        .setNegativeText("取消")
                        .setFingerCheckCallback(new SimpleFingerCheckCallback() {
                            @Override
                            public void onSucceed() {
                                ToastUtil.showShortToast(getContext(), "验证成功");
                                // A fingerprint sign-in passes an empty picture, so signIn leaves
                                // out the "signpic" parameter.
                                if (type == 1) {
                                    signIn("");
                                    initSelfInfo();
                                } else sginUpdate(0, id);


                            }

                            @Override
                            public void onError(String s) {
                                ToastUtil.showShortToast(getContext(), "验证失败");
                            }

                            @Override
                            public void onCancel() {
                                ToastUtil.showShortToast(getContext(), "您取消了识别");
                            }
                        })
                        .setFingerChangeCallback(new AonFingerChangeCallback() {
                            @Override
                            protected void onFingerDataChange() {
                                // When enrolled fingerprints change, the user is told to use the
                                // face flow instead; no request is made.
                                ToastUtil.showShortToast(getContext(), "指纹数据发生了变化,请使用扫脸方式签到");
                            }
                        })
                        .create()
                        .startListener(getActivity());
                break;
        }
    }

    /**
     * 根据签到状态刷新打卡按钮，并在1秒后检测是否为新设备
     */
    private void initSignBtn() {
        // Each call schedules a device check one second later through hand (what == 3), which
        // refreshes isDevice.
        Message msg = Message.obtain();
        msg.what = 3;
        hand.sendMessageDelayed(msg, 1000);
        // The button stays hidden until initSelfInfo has decided signInState; states 0 and 1 give
        // the same enabled "签到" look, and state 2 leaves the text and background as they were.
        if (has_get_sign_in_info) {
            ll_attendance.setVisibility(View.VISIBLE);
            if (signInState == 0) {
                mTvAttendance.setText("签到");
                ll_attendance.setBackgroundResource(R.drawable.sharp_past);
                ll_attendance.setEnabled(true);
            } else if (signInState == 1) {
                mTvAttendance.setText("签到");
                ll_attendance.setBackgroundResource(R.drawable.sharp_past);
                ll_attendance.setEnabled(true);
            }
        } else {
            ll_attendance.setVisibility(View.GONE);
        }
    }

    /**
     * Set only in initSelfInfo once the record list has been read; initSignBtn keeps the
     * attendance button hidden while it is false.
     */
    private boolean has_get_sign_in_info = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.e(data);
        LogDog.e(requestCode);
        LogDog.e(resultCode);
        // The face-liveness screen started by startCollect is expected to leave the captured image
        // path in the "facePath" preference; the image is stamped with the shown date, time,
        // address, coordinates and name, then uploaded.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                LogDog.e(data.getIntExtra("errorCode", 0));
            }
            String path = SharedPreferencesUtil.getString("facePath");
            LogDog.e("path=" + path);
            if (!TextUtils.isEmpty(path)) {
                MediaUtil.addTimeToPicture(path, sign_date.getText().toString() + " " + mTvNowTime.getText().toString(), sign_addres.getText().toString(), Utils.mBdLocation.getLongitude() + "", Utils.mBdLocation.getLatitude() + "", mUserBean.name, 0);

                // The upload's success handler makes the actual sign-in, passing the server
                // response as the picture reference.
                upLocalFile(path);
            }
        } else if (requestCode == REQUEST_CODE_DETECT_FACE && resultCode == Activity.RESULT_OK) {  //人脸详情界面控件回调
            // Registration path: the captured head image is read from "head_tmp.jpg" and passed to
            // reg.
            facePath = ImageSaveUtil.loadCameraBitmapPath(getActivity(), "head_tmp.jpg");
            if (TextUtils.isEmpty(facePath)) {
                toast("请先进行人脸采集");
                return;
            }
            reg(facePath);
        } else if (requestCode == REQUEST_PHONE_CODE && resultCode == Activity.RESULT_OK) {
            LogDog.e("更新签到");
            if (mSignBean == null) {
                sginUpdate(0);
            } else {
                sginUpdate(0, mSignBean.getId());
            }
        } else {
            // Every other combination, including a cancel, goes to showTitleDialog with the result
            // code; code 0 is ignored there.
            showTitleDialog(resultCode);
        }
    }

    /**
     * Type 2 liveness capture for a new sign-in; its result returns under REQUEST_CODE.
     */
    public void startCollect() {
        Intent intent = new Intent(getActivity(), FaceLivenessExpActivity.class);
        intent.putExtra("type", 2);
        startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Type 3 liveness capture for a record update; its result returns under REQUEST_PHONE_CODE.
     */
    public void startFace() {
        Intent intent = new Intent(getActivity(), FaceLivenessExpActivity.class);
        intent.putExtra("type", 3);
        startActivityForResult(intent, REQUEST_PHONE_CODE);
    }

    private void faceLogin(String path) {
        if (TextUtils.isEmpty(path)) {
            Toast.makeText(getActivity(), "人脸图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        String uid = mUserBean.account;
        showProgressDialog(getActivity(), "正在对比图片", true);
        APIService.getInstance().verifyBase64(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                cancelProgressDialog();
                if (result == null) {
                    return;
                }
                displayData(result);
            }

            @Override
            public void onError(FaceError error) {
                error.printStackTrace();
                cancelProgressDialog();
                displayError(error);
            }
        }, path, uid);
    }

    private void displayData(RegResult result) {
        double score = 0;
        String user_id = "";
        String user_info = "";
        String res = result.getJsonRes();
        Log.d("VerifyLoginActivity", "res is:" + res);
        if (TextUtils.isEmpty(res)) {
            return;
        }
        try {
            JSONObject resJson = new JSONObject(res);
            JSONObject rtnJson = resJson.optJSONObject("result");
            if (rtnJson != null) {
                JSONArray userJsonArray = rtnJson.optJSONArray("user_list");

                int count = userJsonArray.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject userArrayData = (JSONObject) userJsonArray.get(i);
                    if (userArrayData == null) {
                        continue;
                    }
                    double userScore = userArrayData.getDouble("score");
                    if (userScore > score) {
                        score = userScore;
                        user_id = userArrayData.getString("user_id");
                        user_info = userArrayData.getString("user_info");
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (score < 80) {
            Toast.makeText(getActivity(), "人脸识别分数过低", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), "识别成功", Toast.LENGTH_SHORT).show();
            signIn("");
            initSelfInfo();
            PreferencesUtil.putString("username",mUserBean.account);
        }


    }

    private void displayError(FaceError error) {
        Toast.makeText(getActivity(), "识别失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取本人签到信息
     */
    private void initSelfInfo() {
        // Loads today's records for the current account. Row 0 fills the main panel and decides
        // signInState, and rows 1 and up are listed by addItemView. It runs after checkSignin's
        // first success, after each successful sign-in or update, and on EventSign.
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);
        params.put("month", getDateStr(new Date()));
        params.put("user_account", mUserBean.account);
        // The "month" parameter is a full yyyy-MM-dd date from getDateStr, not a month.
        params.put("selectFlag", 1);
        Log.d("######", "获取本人签到信息传的时间：" + getDateStr(new Date()));
        mAbHttpUtils.setTimeout(5000);
        mAbHttpUtils.post("https://hr.attendance.example//LeaderSigCordController/advancedSearch", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在执行", false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("获取本人签到信息失败返回结果：" + error);
                AbToastUtil.showToast(getActivity(), "获取本人签到信息失败");
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Calls checkSignin again to refresh the punch limits; the isUpdata flag stops
                // that call from coming back into initSelfInfo.
                checkSignin();
                LogDog.i("获取本人签到信息返回结果：" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    // An empty list means no sign-in yet today: state 1, and the button is
                    // refreshed only when punches remain (isCheck).
                    if (jsonArray == null || jsonArray.length() == 0) {
                        signInState = 1;
                        has_get_sign_in_info = true;
                        if (isCheck) {
                            initSignBtn();
                        }

                        cancelProgressDialog();
                        return;
                    }
                    // Row 0 is the primary record; its account decides whether the main panel is
                    // filled.
                    jsonObject = jsonArray.getJSONObject(0);
                    String useraccount = jsonObject.getString("useraccount");
                    UserBean userBean = Utils.readOAuth(getActivity());
                    List<SignBean> signItemList = new ArrayList<>();
                    // Extra rows start at index 1; their sign-in times are cut to HH:mm:ss before
                    // being listed.
                    if (jsonArray.length() > 1) {
                        for (int i = 1; i < jsonArray.length(); i++) {
                            SignBean bean = new SignBean();
                            JSONObject jsonItem = jsonArray.getJSONObject(i);
                            bean.setId(jsonItem.getString("id"));
                            bean.setDistricti(jsonItem.getString("districti"));
                            bean.setSignintime(DateUtil.dateToStr("HH:mm:ss", DateUtil.strToDate("yyyy-MM-dd HH:mm:ss", jsonItem.getString("signintime"))));
                            bean.setStaffname(jsonItem.getString("staffname"));
                            signItemList.add(bean);
                        }
                        addItemView(signItemList);
                    }
                    // When row 0 belongs to another account, the panel stays hidden and the button
                    // is treated as not signed in.
                    if (!useraccount.equals(userBean.account)) {
                        signInState = 1;
                        has_get_sign_in_info = true;
                        initSignBtn();
                        cancelProgressDialog();
                        return;
                    }
                    linear_past.setVisibility(View.VISIBLE);
                    // Stored for past_update and for sginUpdate(0), which send it as the record to
                    // update.
                    id = jsonObject.getString("id");
                    String signintime = DateUtil.dateToStr("HH:mm:ss", DateUtil.strToDate("yyyy-MM-dd HH:mm:ss", jsonObject.getString("signintime")));
                    past_time.setText("签到时间:" + signintime);
                    mTvStaffName.setText(userBean.name);
                    past_address.setText(jsonObject.getString("districti"));
                    sign_time.setText("下班签到时间:" + jsonObject.getString("signouttime"));
                    sign_address.setText("地址:" + jsonObject.getString("districto"));
                    // State 2 is set only when both the sign-in time and the district are
                    // non-empty; otherwise signInState keeps its earlier value.
                    if (jsonObject.getString("signintime").length() > 0 && jsonObject.getString("districti").length() > 0) {
                        signInState = 2;
                        has_get_sign_in_info = true;
                    }
                    initSignBtn();
                } catch (Exception e) {
                    AbToastUtil.showToast(getActivity(), "获取签到信息失败");
                    LogDog.e("获取签到信息失败");
                }
                cancelProgressDialog();
            }

        });
    }

    private void addItemView(List<SignBean> signItemList) {
        // Clearing first stops repeated refreshes from piling up duplicate rows.
        addLinearLayout.removeAllViews();
        for (int i = 0; i < signItemList.size(); i++) {
            View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.sign_item_layout, null);
            TextView mTvName = (TextView) view.findViewById(R.id.tv_name2);
            TextView mPastTime = (TextView) view.findViewById(R.id.past_time2);
            TextView mPastAddress = (TextView) view.findViewById(R.id.past_address2);
            TextView mSignUpdate = (TextView) view.findViewById(R.id.past_update2);
            final SignBean signBean = signItemList.get(i);
            mPastTime.setText("签到时间:" + signBean.getSignintime());
            mTvName.setText(signBean.getStaffname());
            mPastAddress.setText(signBean.getDistricti());
            // Without update permission the row's button is greyed and disabled, but its click
            // listener is still attached.
            if (!updateRemainingPunches) {
                mSignUpdate.setBackground(getResources().getDrawable(R.drawable.selector_btn_grey));
                mSignUpdate.setEnabled(false);

            }
            mSignUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogDog.e("点击了第");
                    // The negative button, labelled confirm, runs the update; the positive button,
                    // labelled cancel, only closes the dialog.
                    AlertDialog dialog = new AlertDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("安全第一，重在预防！我已阅知公司各项安全要求，并承诺遵照公司生产要求进行作业；考勤过程中会保留识别照片，仅用于管理稽核。")
                            .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    LogDog.e("点击了第" + signBean.getSignintime());
                                    boolean hasFingerprint = PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false);
                                    // Fingerprint is offered only after checkDevice has reported a
                                    // known device (isDevice false) and the user has turned
                                    // fingerprint on; otherwise the record is remembered in
                                    // mSignBean for onActivityResult and face capture starts.
                                    if (!isDevice && hasFingerprint) {
                                        checkFinger(2, signBean.getId());
                                    } else {
                                        mSignBean = signBean;
                                        startFace();
                                    }
                                }
                            })
                            .setPositiveButton("取消", null)
                            .create();
                    dialog.show();
                }
            });
            addLinearLayout.addView(view);
        }
    }

    /**
     * Formats a date as yyyy-MM-dd in the default locale, for example 2 March gives "…-03-02".
     */
    public String getDateStr(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }

    public void onClick2(View v) {
        // Every action needs a resolved address, because the address text is sent as the district.
        if (!check()) return;
        switch (v.getId()) {
            case R.id.past_update:
                // Clearing mSignBean makes a later REQUEST_PHONE_CODE result update the primary
                // record id rather than a list item.
                mSignBean = null;
                boolean hasFingerprint = PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false);
                if (!isDevice && hasFingerprint) {
                    checkFinger(2, id);
                } else {
                    startFace();
                }
                break;
            case R.id.sign_update:
                sginUpdate(1);
                break;
            case R.id.ll_attendance:
                boolean hasFingerprint2 = PreferencesUtil.getBoolean(MyselfFragment.SP_FINGERPRINT, false);
                LogDog.e("IMEI=" + IMEI);
                // IMEI may still be empty when getImei's callback has not fired; the device UUID
                // is tried next, then a fixed literal, so the toast below is not reached.
                if (TextUtils.isEmpty(IMEI)) {
                    IMEI = getDeviceId();
                    LogDog.i(IMEI);
                    if (TextUtils.isEmpty(IMEI)) {
                        IMEI = "123456";
                    }
                }
                if (TextUtils.isEmpty(IMEI)) {
                    AbToastUtil.showToast(getActivity(), "获取手机唯一码失败!");
                    return;
                }
                UserBean userBean = Utils.readOAuth(getActivity());
                // A cached face value for this account means the user is already registered:
                // fingerprint or liveness capture starts directly; otherwise the server is asked
                // first.
                String uid = mShPref.getString(userBean.account, "");
                if (!TextUtils.isEmpty(uid)) {
                    if (!isDevice && hasFingerprint2) {
                        checkFinger(1, null);
                    } else {
                        startDetector(uid);
                    }
                } else
                    getFaceRecognition();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // All three buttons first show the safety notice; only its confirm button (the negative
        // one) continues into onClick2 with the same view.
        AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("安全第一，重在预防！我已阅知公司各项安全要求，并承诺遵照公司生产要求进行作业；考勤过程中会保留识别照片，仅用于管理稽核。")
                .setNegativeButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onClick2(v);
                    }
                })
                .setPositiveButton("取消", null)
                .create();
        dialog.show();

    }

    /**
     * Asks the server for the account's face-recognition value. An empty reply means no face is
     * registered, so registration is offered; a non-empty reply is cached in "face1" and capture
     * starts.
     */
    private void getFaceRecognition() {
        UserBean userBean = Utils.readOAuth(getActivity());
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(getActivity());
        abHttpUtil.setTimeout(5000);
        AbRequestParams params = new AbRequestParams();
        params.put("username", userBean.account);
        params.put("user_account", userBean.account);
        abHttpUtil.post("https://hr.attendance.example//PersonQualificationController/getFaceRecognition", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在获取人脸数据...", false);
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "获取人脸数据失败！请重新注册后重试.");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                if (TextUtils.isEmpty(content)) {
                    showFaceRegisterDialog();
                } else {
                    UserBean userBean = Utils.readOAuth(getActivity());
                    startDetector(content);
                    // Caching the reply means later taps skip this request.
                    mShPref.edit().putString(userBean.account, content).commit();
                }
            }
        });
    }

    /**
     * Not cancelable, so the user must confirm; the capture result returns under
     * REQUEST_CODE_DETECT_FACE and is handled by reg.
     */
    private void showFaceRegisterDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("人脸绑定");
        builder.setCancelable(false);
        builder.setMessage("您是首次登陆,需要进行人脸绑定才能使用人脸签到功能！");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), FaceDetectActivity.class);
                startActivityForResult(intent, REQUEST_CODE_DETECT_FACE);
            }
        });
        builder.show();
    }


    private void startDetector(final String username) {

        // Every caller ends in startCollect, so the result always comes back under REQUEST_CODE.
        startCollect();

    }

    /**
     * Posts a sign-in with the current account, IMEI, corrected coordinates and address; signPic
     * is added only when non-empty. A JSON copy with the nowTime timestamp is kept so a failed
     * attempt can be replayed.
     */
    private void signIn(final String signPic) {
        mAbHttpUtils = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtils.setTimeout(5000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);
        params.put("user_account", mUserBean.account);
        params.put("staffname", mUserBean.name);
        params.put("signin", "是");
        params.put("IMEI", IMEI);
        params.put("longitudei", Utils.mBdLocation.getLongitude() + "");
        params.put("latitudei", Utils.mBdLocation.getLatitude() + "");
        params.put("districti", sign_addres.getText().toString());
        if (!TextUtils.isEmpty(signPic)) {
            params.put("signpic", signPic);
        }

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("useraccount", mUserBean.account);
            jsonObject.put("user_account", mUserBean.account);
            jsonObject.put("staffname", mUserBean.name);
            // "longtime" exists only in the JSON copy, so signIn2 can send the original capture
            // time when it replays the sign-in.
            jsonObject.put("longtime", nowTime);
            jsonObject.put("signin", "是");
            jsonObject.put("IMEI", IMEI);
            jsonObject.put("longitudei", Utils.mBdLocation.getLongitude() + "");
            jsonObject.put("latitudei", Utils.mBdLocation.getLatitude() + "");
            jsonObject.put("districti", sign_addres.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Logs each outgoing name=value pair.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtils.post("https://hr.attendance.example//LeaderSigCordController/insertData", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在签到", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(getActivity(), "签到失败:" + content);
                // A failed request saves the copy under "sign" and shows it in linear_past2;
                // init() restores it on the next creation and past_update2 resends it.
                SharedPreferencesUtil.putString("sign", jsonObject.toString());
                String sign = SharedPreferencesUtil.getString("sign");

                linear_past2.setVisibility(View.VISIBLE);
                past_time2.setText("签到时间:" + DateUtil.DateTotime(nowTime, "yyyy-MM-dd HH:mm:ss"));

                mTvStaffName2.setText(Utils.readOAuth(getContext()).name);
                past_address2.setText(sign_addres.getText().toString());

                sign_address.setText("地址:" + sign_addres.getText().toString());
            }

            @Override
            public void onSuccess(int arg0, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Responses are read only when genre is "add": flag "success", "failed2" (a
                    // device binding mismatch per the message) or anything else, whose "msg" is
                    // shown.
                    if (jsonObject.getString("genre").equals("add")) {
                        String flag = jsonObject.getString("flag");
                        if (flag.equals("success")) {
                            AbToastUtil.showToast(getActivity(), "签到成功");
                            signInState = 2;
                            // Success clears the saved retry, hides its panel and reloads the
                            // records.
                            SharedPreferencesUtil.putString("sign","");
                            linear_past2.setVisibility(View.GONE);
                            initSelfInfo();
                        } else if (flag.equals("failed2")) {
                            AbToastUtil.showToast(getActivity(), "请使用绑定IMEI设备签到!");
                        } else {
                            AbToastUtil.showToast(getActivity(), jsonObject.get("msg") + "");
                        }
                    }
                } catch (JSONException e) {
                    AbToastUtil.showToast(getActivity(), "签到出错");
                }
                cancelProgressDialog();
            }
        });
    }

    /**
     * Resends the sign-in saved by signIn's onFailure to a separate insert endpoint, using only
     * the stored values, including longtime; the current location and clock are not read.
     */
    private void signIn2() {
        mAbHttpUtils = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtils.setTimeout(5000);
        AbRequestParams params = new AbRequestParams();
        String sign = SharedPreferencesUtil.getString("sign");
        LogDog.i("sign=" + sign);
        JSONObject jsonObject = null;
        try {
            // When the stored value does not parse, the exception is printed and the request goes
            // out with whatever parameters were added before the failure.
            jsonObject = new JSONObject(sign);

            params.put("useraccount", jsonObject.getString("user_account"));
            params.put("user_account", jsonObject.getString("user_account"));
            params.put("staffname", jsonObject.getString("staffname"));
            params.put("signin", jsonObject.getString("signin"));
            params.put("IMEI", jsonObject.getString("IMEI"));
            params.put("longitudei", jsonObject.getString("longitudei") + "");
            params.put("latitudei", jsonObject.getString("latitudei") + "");
            params.put("districti", jsonObject.getString("districti"));
            params.put("longtime", jsonObject.getString("longtime"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The response is handled the same way as in signIn; success clears "sign" and hides
        // linear_past2.
        mAbHttpUtils.post("https://hr.attendance.example//LeaderSigCordController/insertData2", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在签到", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(getActivity(), "签到失败:" + content);
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int arg0, String content) {
                try {
                    Log.e("onSuccess: ", content);
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getString("genre").equals("add")) {
                        String flag = jsonObject.getString("flag");
                        if (flag.equals("success")) {
                            AbToastUtil.showToast(getActivity(), "签到成功");
                            signInState = 2;
                            SharedPreferencesUtil.putString("sign","");
                            linear_past2.setVisibility(View.GONE);
                            initSelfInfo();
                        } else if (flag.equals("failed2")) {
                            AbToastUtil.showToast(getActivity(), "请使用绑定IMEI设备签到!");
                        } else {
                            AbToastUtil.showToast(getActivity(), jsonObject.get("msg") + "");
                        }
                    }
                } catch (JSONException e) {
                    AbToastUtil.showToast(getActivity(), "签到出错");
                }
                cancelProgressDialog();
            }
        });
    }

    /**
     * Returns true only when there is a context and an active network that reports itself
     * available; a null context or no active network gives false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }


    /**
     * Sign-out request carrying the current coordinates and address as the "o" (out) fields; the
     * response is expected with genre "edit".
     */
    protected void signOut() {
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);
        params.put("staffname", mUserBean.name);
        params.put("signout", "是");
        params.put("IMEI", IMEI);
        params.put("longitudeo", String.valueOf(Utils.mBdLocation.getLongitude()));
        params.put("latitudeo", String.valueOf(Utils.mBdLocation.getLatitude()));
        params.put("districto", sign_addres.getText().toString());
        Log.d("###", "签退地址:" + sign_addres.getText().toString());

        mAbHttpUtils = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtils.setTimeout(5000);
        mAbHttpUtils.post(Constants.URL_SERVER + Constants.URL_SIGN_OUT, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在签退", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                AbToastUtil.showToast(getActivity(), "签退失败");
            }

            @Override
            public void onSuccess(int arg0, String content) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // A non-"edit" genre is reported only when the flag is "failed", using the
                    // server's msg.
                    if (jsonObject.getString("genre").equals("edit")) {
                        String flag = jsonObject.getString("flag");
                        if (flag.equals("success")) {
                            AbToastUtil.showToast(getActivity(), "签退成功");
                            initSelfInfo();
                        } else if (jsonObject.getString("flag").equals("failed2")) {
                            AbToastUtil.showToast(getActivity(), "请使用绑定IMEI设备签退!");
                        } else {
                            AbToastUtil.showToast(getActivity(), "签退失败");
                        }
                    } else if (jsonObject.getString("flag").equals("failed")) {
                        AbToastUtil.showToast(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    AbToastUtil.showToast(getActivity(), "签退出错");
                }
            }
        });

    }

    /**
     * Rejects an empty or whitespace-only address with a permission hint; all three click actions
     * depend on it.
     */
    public boolean check() {
        String address = sign_addres.getText().toString().trim();
        if (address.length() == 0 || address == null) {
            AbToastUtil.showToast(getActivity(), "未获取到地址,请查看是否同意查看位置权限!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * 更新签到位置
     *
     * @param type 更新类型，为0时附带当前签到记录id
     */
    protected void sginUpdate(final int type) {
        // Reuses the shared client created in init(), so init must have run; the timeout for every
        // later request on that client also becomes 10 seconds.
        mAbHttpUtils.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);//用户账号
        params.put("longitudeo", Utils.mBdLocation.getLongitude() + "");
        params.put("latitudeo", Utils.mBdLocation.getLatitude() + "");
        params.put("districto", sign_addres.getText().toString());
        params.put("IMEI", IMEI);
        params.put("type", type);
        // Type 0 updates the stored primary record and so sends id; type 1 (sign_update) sends no
        // id.
        if (type == 0) params.put("id", id);
        params.put("user_account", mUserBean.account);
        mAbHttpUtils.post("https://hr.attendance.example//LeaderSigCordController/updateSign", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在更新", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "更新失败:" + content);
                LogDog.e("更新content=" + content);
            }

            @Override
            public void onSuccess(int arg0, String content) {
                try {
                    LogDog.i("更新content=" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    // A successful update reloads the records; "failed2" and other flags only
                    // toast, and a non-"add" genre is reported only for flag "failed".
                    if (jsonObject.getString("genre").equals("add")) {
                        String flag = jsonObject.getString("flag");
                        if (flag.equals("success")) {
                            AbToastUtil.showToast(getActivity(), "更新成功");
                            initSelfInfo();
                        } else if (flag.equals("failed2")) {
                            AbToastUtil.showToast(getActivity(), "请使用绑定IMEI设备更新!");
                        } else {
                            AbToastUtil.showToast(getActivity(), "更新失败");
                        }
                    } else if (jsonObject.getString("flag").equals("failed")) {
                        AbToastUtil.showToast(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    AbToastUtil.showToast(getActivity(), "更新出错");
                }
                cancelProgressDialog();
            }
        });

    }

    /**
     * 更新签到位置
     *
     * @param type 更新类型
     * @param id   签到记录id
     */
    protected void sginUpdate(int type, String id) {
        // Same request as sginUpdate(int), but it always sends the given id, so list items and
        // fingerprint updates can target a record other than row 0.
        mAbHttpUtils.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", mUserBean.account);//用户账号
        params.put("longitudeo", Utils.mBdLocation.getLongitude() + "");
        params.put("latitudeo", Utils.mBdLocation.getLatitude() + "");
        params.put("districto", sign_addres.getText().toString());
        params.put("IMEI", IMEI);
        params.put("type", type);
        params.put("id", id);
        params.put("user_account", mUserBean.account);
        mAbHttpUtils.post("https://hr.attendance.example//LeaderSigCordController/updateSign", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在更新", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "更新失败:" + content);
                LogDog.e("更新content=" + content);
            }

            @Override
            public void onSuccess(int arg0, String content) {
                try {
                    LogDog.i("更新content=" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    if (jsonObject.getString("genre").equals("add")) {
                        String flag = jsonObject.getString("flag");
                        if (flag.equals("success")) {
                            AbToastUtil.showToast(getActivity(), "更新成功");

                            initSelfInfo();
                        } else if (flag.equals("failed2")) {
                            AbToastUtil.showToast(getActivity(), "请使用绑定IMEI设备更新!");
                        } else {
                            AbToastUtil.showToast(getActivity(), "更新失败");
                        }
                    } else if (jsonObject.getString("flag").equals("failed")) {
                        AbToastUtil.showToast(getActivity(), jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    AbToastUtil.showToast(getActivity(), "更新出错");
                }
                cancelProgressDialog();
            }
        });

    }

    /**
     * Asks DemoHelper for the device ids; the callback stores the returned id in IMEI later, so
     * IMEI can still be empty right after onCreateView.
     */
    private void getImei() {
        DemoHelper demo = new DemoHelper(new DemoHelper.AppIdsUpdater() {

            @Override
            public void onIdsValid(String oaid) {
                LogDog.e(oaid);
                IMEI = oaid;
            }
        });
        demo.getDeviceIds(getActivity());
    }

    /**
     * List item chosen for a face-verified update; null means the primary record, and
     * onActivityResult reads it after startFace returns.
     */
    SignBean mSignBean;

    /**
     * Runs on the main thread for every EventSign posted while the fragment is registered, and
     * reloads the records.
     */
    public void onEventMainThread(EventSign event) {
        initSelfInfo();
    }

    /**
     * Reuses a single dialog while one exists, updating its message and cancelability; because
     * cancelProgressDialog drops the reference, the next call builds a new one with the given
     * context.
     */
    public void showProgressDialog(Context mContext, String message, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Dismisses and forgets the dialog; the null check makes repeated calls no-ops, which matters
     * because several callbacks cancel in both onSuccess and onFinish.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    private void faceReg(File file) {
        final String username = Utils.readOAuth(getActivity()).account;
        Md5.MD5(username, "utf-8");
        // Tries reg2 with "replace" first; if it fails, falls back to reg. Either success marks
        // the account's face as registered through submitFace("true").
        APIService.getInstance().reg2(new OnResultListener<RegResult>() {
                                          @Override
                                          public void onResult(RegResult result) {
                                              Log.i("wtf", "orientation->" + result.getJsonRes());
                                              toast("识别成功！");
                                              submitFace("true");
                                          }

                                          @Override
                                          public void onError(FaceError error) {
                                              APIService.getInstance().reg(new OnResultListener<RegResult>() {
                                                  @Override
                                                  public void onResult(RegResult result) {
                                                      toast("注册成功！");
                                                      submitFace("true");
                                                  }

                                                  @Override
                                                  public void onError(FaceError error) {
                                                      toast("注册失败");
                                                  }
                                              }, file, username, username);
                                          }
                                      }, file,
                username
                , username,
                "replace"
        );
    }

    /**
     * Checks that the account is non-empty and the image file exists, then starts faceReg one
     * second later on this thread's Handler.
     */
    private void reg(final String path) {
        final String username = Utils.readOAuth(getActivity()).account;
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(getActivity(), "姓名不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(getActivity(), "文件不存在", Toast.LENGTH_LONG).show();
            return;
        }
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                faceReg(file);
            }
        };
        handler.postDelayed(runnable, 1000);

    }

    /**
     * Bound to the main looper, so toast can be called from callbacks running on other threads.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private void toast(final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Tells the server the account's face value, and on success caches the same value in "face1",
     * so the next tap on the attendance button goes straight to capture.
     */
    private void submitFace(final String faceRecognition) {
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(getActivity());
        abHttpUtil.setTimeout(10000);
        UserBean userBean = Utils.readOAuth(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("accounts", userBean.account);
        params.put("user_account", userBean.account);
        params.put("faceRecognition", faceRecognition);

        abHttpUtil.post("https://hr.attendance.example//PersonQualificationController/upDateStaffFaceRecognition", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在提交人脸数据，请稍候...", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "提交人脸数据失败，请重试！");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                UserBean userBean = Utils.readOAuth(getActivity());
                // The preference file is reopened here and mShPref is replaced with it before
                // writing.
                mShPref = getActivity().getSharedPreferences("face1", Context.MODE_PRIVATE);
                mShPref.edit().putString(userBean.account, faceRecognition).commit();
            }
        });
    }

    /**
     * Callback used by initXY when the offset tables are ready, or right away when they already
     * are.
     */
    public interface MyCallBack {
        void initComplete();
    }

    /**
     * Device UUID from DeviceUuidFactory, the second source tried when IMEI is empty.
     */
    public String getDeviceId() {
        return DeviceUuidFactory.init(getContext());
    }


    /**
     * Reads the punch limits for this account. No punches left disables the attendance button with
     * a reason, and no update permission also disables past_update; the first success loads the
     * records.
     */
    private void checkSignin() {
        final Context context = getActivity().getApplicationContext();
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(context);
        abHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", Utils.readOAuth(context).account);
        abHttpUtil.post("https://hr.attendance.example/LeaderSigCordController/checkSignplan", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.e("签到信息:" + content);
                LogDog.e("签到信息:" + statusCode);
                // For a failure with status 600 the server text is shown and the host activity is
                // closed; any other failure only shows a connection toast.
                if (statusCode == 600) {
                    AbToastUtil.showToast(context, content + "请稍后重试");
                    getActivity().finish();
                } else {
                    AbToastUtil.showToast(context, "服务器连接异常");
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    LogDog.i("签到信息:" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    String flag = jsonObject.getString("flag");
                    // Missing keys leave the previous values; the first time, the int defaults to
                    // 0, so a reply without remainingPunches disables punching.
                    if (jsonObject.has("remainingPunches")) {
                        remainingPunches = jsonObject.getInt("remainingPunches");
                    }
                    if (jsonObject.has("updateRemainingPunches")) {
                        updateRemainingPunches = jsonObject.getBoolean("updateRemainingPunches");
                    }
                    if (remainingPunches > 0) {
                        isCheck = true;
                    } else {
                        LogDog.e("没有打卡的权限");
                        isCheck = false;
                        ll_attendance.setBackgroundResource(R.drawable.sharp_past2);
                        // The reason shown depends on the count: exactly 0 with update permission
                        // gives "次数范围" (count); negative values or no permission give "时间范围"
                        // (time).
                        if (remainingPunches == 0 && updateRemainingPunches) {
                            mTvAttendance.setText("超出打卡\n次数范围");
                        } else {
                            mTvAttendance.setText("超出打卡\n时间范围");
                        }
                        mTvNowTime.setVisibility(View.GONE);
                        if (!updateRemainingPunches) {
                            past_update.setBackground(getResources().getDrawable(R.drawable.selector_btn_grey));
                            past_update.setEnabled(false);
                        }
                        ll_attendance.setEnabled(false);
                    }
                    if (isUpdata) {

                        initSelfInfo();
                        isUpdata = false;
                        LogDog.i("获取打卡的信息");
                    }

                } catch (JSONException e) {
                    AbToastUtil.showToast(context, "服务器返回数据异常");
                }
            }
        });

    }

    /**
     * Asks whether this IMEI is a new device for the account and stores rtn.data in isDevice; a
     * failure or bad reply leaves the previous value.
     */
    private void checkDevice() {
        final Context context = getActivity().getApplicationContext();
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(context);
        abHttpUtil.setTimeout(10000);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", Utils.readOAuth(context).account);
        params.put("IMEI", IMEI);
        LogDog.e("IMEI=" + IMEI);
        abHttpUtil.post("https://hr.attendance.example/QuestionController/isNewDevice", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.e("检测是否是新设备:" + content);
                LogDog.e("检测是否是新设备:" + statusCode);
                AbToastUtil.showToast(context, "服务器连接异常");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                try {
                    LogDog.i("检测是否是新设备:" + content);
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject rtn = jsonObject.getJSONObject("rtn");
                    boolean flag = rtn.getBoolean("data");

                    isDevice = flag;

                } catch (JSONException e) {
                    AbToastUtil.showToast(context, "服务器返回数据异常");
                }
            }
        });
    }

    /**
     * Starts true, so fingerprint is not offered until checkDevice (scheduled by initSignBtn)
     * reports false.
     */
    boolean isDevice = true;

    public interface pathListener {
        void upData(int i);

    }

    /**
     * Uploads the stamped sign-in photo together with the account. On success the "facePath" entry
     * and the local file are removed, and the server reply is used as the photo reference for
     * signIn.
     */
    private void upLocalFile(final String path) {
        final UserBean userBean = Utils.readOAuth(getContext());
        AbHttpUtil abHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams params = new AbRequestParams();
        params.put("photoFile", new File(path));
        params.put("createtor", userBean.account);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/uploadPhoto";
        LogDog.i("url=" + url);
        abHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i(content);
                LogDog.i(error);
                AbToastUtil.showToast(getActivity(), "签到照片上传失败，请重试");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i(content);
                SharedPreferencesUtil.removeString("facePath");
                new File(path).delete();
                // signIn reloads the records itself on success; the call after it starts another
                // load straight away.
                signIn(content);
                initSelfInfo();
            }
        });
    }

    /**
     * Shows a non-cancelable dialog explaining a failed verification from its result code; result
     * code 0 is ignored.
     */
    private void showTitleDialog(int resultCode) {
        if (resultCode == 0) {
            return;
        }
        final CloseDialog dialog = new CloseDialog(getContext());
        dialog.setContentView(R.layout.login_dialog2);
        dialog.setCancelable(false);
        TextView textView = (TextView) dialog.findViewById(R.id.close);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        // The default text is a liveness failure message. Listed codes get specific messages, for
        // example 223114 asks the user not to shake the phone; 223120 and 223132 keep the default,
        // and any other code leaves the text empty.
        String content = "活体检测未通过,请使用真人";
        if (resultCode == 222207) {
            content = "人脸库中未找到数据,请确认是否已注册人脸";
        } else if (resultCode == 10000) {
            content = "人脸校验不通过,请检查网络后重试";
        } else if (resultCode == 223113) {
            content = "请勿遮挡面部";
        } else if (resultCode == 223114) {
            content = "请不要晃动手机";
        } else if (resultCode == 223115) {
            content = "请到光线适宜的地方拍摄";
        } else if (resultCode == 223116) {
            content = "请勿遮挡面部";
        } else if (resultCode == 223121) {
            content = "请勿遮挡左眼";
        } else if (resultCode == 223122) {
            content = "请勿遮挡右眼";
        } else if (resultCode == 223123) {
            content = "请勿遮挡左脸颊";
        } else if (resultCode == 223124) {
            content = "请勿遮挡右脸颊";
        } else if (resultCode == 223125) {
            content = "请勿遮挡下巴";
        } else if (resultCode == 223126) {
            content = "请勿遮挡鼻子";
        } else if (resultCode == 223127) {
            content = "请勿遮挡嘴巴";
        } else if (resultCode == 223129) {
            content = "请使用面向正前方的人脸图片";
        } else if (resultCode != 223120 && resultCode != 223132) {
            content = "";
        }
        tv_content.setText(content);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

}
