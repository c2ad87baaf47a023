/*
 * Records a route as the user moves. A Baidu LocationClient delivers a fix about every second into
 * latNow, loNow and adressNow. A daemon Timer copies the latest fix every ten seconds into a
 * per-account list kept in SharedPreferences. The pause toggle stops both the location client and
 * the sampling, and blocks the add and finish buttons. Saving posts the whole cached list with a
 * line ID to the server, and on success clears the cache and returns to the line list.
 */
package com.valtevio.jobmanage.dw;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.dw.bean.XianLuBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 线路采集界面
 */
public class XianLuCaiJiIngActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created in initDate and cancelled in onDestroy, so sampling lasts only as long as this
     * activity.
     */
    Timer timer;
    private ImageView stateTitleImageView, stateImageView;
    private TextView stateTitleTextView;
    private TextView stateTextView;
    private TextView jingWeiDuTextView, addressTextView;
    private Button blckButton, saveButton, addButton, okButton;
    private String lineId;
    /**
     * 0 means a new line built from siteInformation, type, lineType and lineId; initDate sets 1
     * when an existing xianLuBean is passed in to continue collecting. The add button uses it to
     * choose which extras to forward.
     */
    private int lineState;
    private SiteInformation siteInformation;
    private XianLuBean xianLuBean;
    private String adressNow;
    /**
     * Latest fix, written by the location callback and read by the timer thread and the click
     * handlers; the values stay at their last fix while collection is paused.
     */
    private double latNow, loNow;
    private int type;
    private int lineType = 0;
    /**
     * True while collecting; both the timer task and the add and finish buttons check it.
     */
    private boolean stateBoolean = true;
    private boolean isSave;//是否点击过保存
    /**
     * Registered with mLocClient in initLocation; as an inner class it writes straight into this
     * activity's fields and views.
     */
    public MyLocationListenner myListener = new MyLocationListenner();//实例化定位
    private LocationClient mLocClient;
    private ProgressDialog mProgressDialog;
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                LogDog.i("收到消息,保存经纬度");

            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu_caiji);
        // initView must run before initLocation starts the client, because each location callback
        // writes to the text views looked up there.
        initView();
        initLocation();
        intOnClickListener();
        initDate();
        LogDog.i("onDestroy");
    }

    @Override
    protected void onDestroy() {
        LogDog.i("onDestroy");
        super.onDestroy();
        // Stops the location callbacks, which would otherwise keep updating views of a destroyed
        // activity.
        mLocClient.stop();
        // 停止缓存坐标的定时任务
        if (timer != null) {
            timer.cancel();
        }
    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        addButton.setOnClickListener(this);

        okButton.setOnClickListener(this);
        stateImageView.setOnClickListener(this);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        blckButton = (Button) findViewById(R.id.btn_black);
        saveButton = (Button) findViewById(R.id.btn_save);
        addButton = (Button) findViewById(R.id.btn_add);
        okButton = (Button) findViewById(R.id.btn_ok);
        stateTitleTextView = (TextView) findViewById(R.id.tv_state_title);
        stateTitleImageView = (ImageView) findViewById(R.id.iv_state_title);
        stateTextView = (TextView) findViewById(R.id.tv_state);
        stateImageView = (ImageView) findViewById(R.id.iv_state);
        jingWeiDuTextView = (TextView) findViewById(R.id.tv_jingdu);
        addressTextView = (TextView) findViewById(R.id.tv_address);
    }

    private void initDate() {
        // A daemon timer thread, so a pending sampling task does not keep the process alive.
        timer = new Timer(true);
        Intent intent = getIntent();
        if (intent != null) {
            siteInformation = (SiteInformation) intent.getSerializableExtra("siteInformation");
            type = intent.getIntExtra("type", 0);
            lineType = intent.getIntExtra("lineType", 0);
            xianLuBean = (XianLuBean) intent.getSerializableExtra("xianluBean");
            lineId = intent.getStringExtra("lineId");
            LogDog.i("lineId=" + lineId);
            // A non-null bean marks continued collection; lineState stays 0 when only the new-line
            // extras are given.
            if (xianLuBean != null) {//传入已有线路时为继续采集
                lineState = 1;
                LogDog.i("继续采集");
            }
        }
        Glide.with(this).load(R.mipmap.caiji_ing).into(stateTitleImageView);
        //每10秒缓存一条坐标
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (stateBoolean) {
                    if (adressNow != null) {
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("longitude", loNow);
                            jsonObject.put("latitude", latNow);
                            UserBean userBean = Utils.readOAuth(XianLuCaiJiIngActivity.this);
                            // Read-modify-write of the whole list under the key account +
                            // "XIANLU". saveZhanzhiInfo reads and clears the same key, so points
                            // survive restarts of this page until a save succeeds.
                            List<JSONObject> listData = SharedPreferencesUtil.getListData(userBean.account + "XIANLU", JSONObject.class);
                            listData.add(jsonObject);
                            SharedPreferencesUtil.setDataList(userBean.account + "XIANLU", listData);
                        } catch (JSONException e) {
                            LogDog.e("转对象JSONObject=" + e.getLocalizedMessage());
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, 1000, 10000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add://添加采集点
                // While paused, no new point should be added, so the user is sent back to the
                // toggle first.
                if (!stateBoolean) {
                    ToastUtil.showShortToast(this, "请先点击继续采集");
                    return;
                }
                Intent intent = new Intent(this, XianLuCaiJiEndActivity.class);
                // A new line forwards the context needed to create it; a continued line forwards
                // the existing bean instead. Both cases pass the current fix and address below.
                if (lineState == 0) {//判断是否是点击继续采集
                    LogDog.i("新增的时候");
                    intent.putExtra("lineType", lineType);
                    intent.putExtra("type", type);
                    intent.putExtra("siteInformation", siteInformation);
                    intent.putExtra("lineId", lineId);
                } else {
                    LogDog.i("继续采集的时候");
                    intent.putExtra("xianLuBean", xianLuBean);
                }
                intent.putExtra("latNow", latNow);
                intent.putExtra("loNow", loNow);
                intent.putExtra("adressNow", adressNow);
                startActivity(intent);
                break;
            case R.id.btn_black://返回按钮
                // Confirming both marks the page as saved and starts the upload. The page itself
                // closes only in the upload's success branch, which calls finish.
                if (!isSave) {
                    AbDialogUtil.showAlertDialog(this, "确认操作", "退出线路采集页面请先保存数据", new AbAlertDialogFragment.AbDialogOnClickListener() {
                        @Override
                        public void onPositiveClick() {
                            isSave = true;
                            saveZhanzhiInfo();
                        }

                        @Override
                        public void onNegativeClick() {

                        }
                    });
                }
                break;
            case R.id.btn_ok:
                if (!stateBoolean) {
                    ToastUtil.showShortToast(this, "请先点击继续采集");
                    return;
                }
                Intent intent1 = new Intent(this, XianLuSelectedActivity.class);
                // Always 1 here, whereas the add button forwards the lineType it received.
                intent1.putExtra("lineType", 1);
                intent1.putExtra("xianLuBean", xianLuBean);
                intent1.putExtra("siteInformation", siteInformation);
                intent1.putExtra("lineId", lineId);
                LogDog.i("linid=" + lineId);
                startActivity(intent1);
                break;
            case R.id.btn_save://保存数据
                saveZhanzhiInfo();
                break;
            case R.id.iv_state:
                // The icon and labels switch between collecting and paused. Stopping the client
                // freezes the fix, and the timer task also checks stateBoolean, so no points are
                // cached while paused.
                if (stateBoolean) {
                    stateBoolean = false;
                    Glide.with(this).load(R.mipmap.caiji_stop).into(stateTitleImageView);
                    stateImageView.setImageResource(R.mipmap.xianlu_stop);
                    stateTextView.setText("继续采集");
                    stateTitleTextView.setText("暂停中");
                    mLocClient.stop();
                } else {
                    stateBoolean = true;
                    Glide.with(this).load(R.mipmap.caiji_ing).into(stateTitleImageView);
                    stateImageView.setImageResource(R.mipmap.xianlu_start);
                    stateTextView.setText("暂停采集");
                    stateTitleTextView.setText("线路采集中");
                    mLocClient.start();
                }
                break;
        }
    }

    private void initLocation() {
        mLocClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        LocationClientOption option = new LocationClientOption();

        option.setAddrType("all");//返回的定位结果包含地址信息
        option.setOpenGps(true);// 设置是否打开gps
        option.setIsNeedAddress(true);// 设置是否需要地址信息，默认不需要
        option.setCoorType("bd09ll");// 设置百度经纬度坐标系格式
        // A 1000 ms request interval keeps the fix fresh relative to the timer's 10 s sampling.
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setPriority(2);//设置定位优先级
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置高精度定位模式
        mLocClient.setLocOption(option);

        mLocClient.registerLocationListener(myListener);    //注册监听函数
        mLocClient.start();

    }

    /**
     * 保存缓存中的坐标点
     */
    private void saveZhanzhiInfo() {
        // Non-cancelable, so the user cannot dismiss the dialog while the request is running; both
        // response callbacks dismiss it.
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        final UserBean userBean = Utils.readOAuth(this);
        // Same per-account key the timer writes to; an empty cache still posts "[]".
        List<JSONObject> listData = SharedPreferencesUtil.getListData(userBean.account + "XIANLU", JSONObject.class);
        LogDog.i("缓存的GPS信息:" + listData.size());
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < listData.size(); i++) {
            jsonArray.put(listData.get(i));
        }
        params.put("lineCollectionArrayJson", jsonArray.toString());
        // A continued line takes its ID from the bean; otherwise the lineId extra is used, which
        // may be null if the starting intent lacked it.
        if (xianLuBean != null) {//已有线路时使用其线路ID
            params.put("lineid", xianLuBean.getLineid());
        } else {
            LogDog.i("lineid=" + lineId);
            params.put("lineid", lineId);//线路ID
        }
        params.put("createtor", userBean.account);//创建人
        final String url = Constants.URL_SERVER + "SiteCollectionForAndroid/insertLineCollectionList?";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);

                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // Only code 100000 counts as success. Any other code shows the server's
                    // message and leaves the cache intact, so a later save resends the same
                    // points.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        // Clearing is done by writing an empty list under the same key, so the
                        // next route starts with no old points.
                        SharedPreferencesUtil.setDataList(userBean.account + "XIANLU", new ArrayList<JSONObject>());
                        mLocClient.stop();
                        Intent intent = new Intent(XianLuCaiJiIngActivity.this, XianLuListActivity.class);
                        // CLEAR_TOP removes the activities above an existing line list from the
                        // stack before this one finishes.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常:" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                // On failure the cache is left untouched, so the points can be uploaded again.
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    private void showProgressDialog(Context context, String message, boolean cancelable) {
        // The dialog is reused while it exists; cancelProgressDialog nulls it, so the next call
        // builds a fresh dialog with the given context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);// 设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(cancelable);// 设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 监听Android系统的返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // A back press is intercepted and always returns true, so the key itself never closes the
        // page; leaving goes through the save prompt and a successful upload.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (keyEvent.getAction() == KeyEvent.ACTION_DOWN)) {
            if (!isSave) {
                AbDialogUtil.showAlertDialog(this, "确认操作", "退出线路采集页面请先保存数据", new AbAlertDialogFragment.AbDialogOnClickListener() {
                    @Override
                    public void onPositiveClick() {
                        isSave = true;
                        saveZhanzhiInfo();
                    }

                    @Override
                    public void onNegativeClick() {

                    }
                });
            }
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * 定位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Each callback overwrites the fix without checking the location result type. The
            // address may be null, which keeps the timer from caching points.
            latNow = bdLocation.getLatitude();
            loNow = bdLocation.getLongitude();
            adressNow = bdLocation.getAddrStr();
            // Shown as longitude first, then latitude, matching the order used in the cached JSON
            // points.
            jingWeiDuTextView.setText("当前经纬度:" + loNow + "," + latNow);
            addressTextView.setText("当前地址:" + adressNow);
        }

    }

}
