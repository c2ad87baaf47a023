/*
 * Lets the user pick a site or address as the start or end point of a collected line, then submits
 * that point to the server. onCreate starts a location client, and each location callback loads a
 * distance-ordered list (sites when type is 0, addresses otherwise) before stopping the client.
 * Tapping a row stores it in siteInformation. The start button then either posts a start point and
 * opens the collecting screen with the returned lineid (lineType 0), or posts every stored point
 * plus an end point and returns to the line list. The list loaders, the row tap and both submit
 * paths share xianLuBeanList, siteInformation, the current coordinates and one progress dialog.
 */
package com.valtevio.jobmanage.dw;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.adapter.SiteAdapter;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class XianLuDianActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        View.OnFocusChangeListener {


    /**
     * Dispatches on the clicked view's id. Search sends the typed text as a name filter, and an
     * empty box only logs. Start submits according to lineType.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.btn_back_all:
                finish();
                break;
            case R.id.search:
                String string = searchEditText.getText().toString();
                if (string.isEmpty()) {
                    LogDog.i("为空的时候");
                } else {
                    // type selects the endpoint: 0 queries sites, any other value queries
                    // addresses, just as the location callback does.
                    if (type == 0) {
                        getZhanzhiListInfo(string);
                    } else {
                        getOtherListInfo(string);
                    }
                    LogDog.i("搜索了" + string);
                }
                break;
             case R.id.btn_start:
                string = searchEditText.getText().toString();
                // The gate is the text box, which onItemClick fills with a "站址名称:" prefix; in
                // start mode any typed text passes it too, while end mode also needs a picked item.
                if (string.isEmpty() || (lineType != 0 && siteInformation == null)) {
                    // lineType 0 means this screen picks a start point, so the prompt asks for
                    // one; otherwise it asks for an end point.
                    if (lineType == 0)
                        ToastUtil.showShortToast(this, "请先选择起始点");
                    else {
                        ToastUtil.showShortToast(this, "请先选择终点");
                    }
                } else {
                    if (lineType == 0) {
                        addStartZhanzhiInfo(type);
                    } else {
                        addZhanzhiInfo();
                    }
                }
                break;

            case R.id.tv_zhanzhi:
                Intent intent1 = new Intent(XianLuDianActivity.this, XianLuMapActivity.class);
                // Request code 2. The result comes back to onActivityResult, which only logs
                // resultCode.
                startActivityForResult(intent1, 2);
                break;
            default:
                break;
        }

    }

    /**
     * 提交路线信息
     */
    private void addZhanzhiInfo() {
        // The dialog is modal (cancelable false) and is dismissed in onSuccess or onFailure, so
        // the user cannot submit twice while a request is running.
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        final UserBean userBean = Utils.readOAuth(this);
        // Points collected earlier are kept per account under the key account + "XIANLU". Each
        // stored object is copied in order, and an empty list is sent as "[]".
        List<JSONObject> dataList = SharedPreferencesUtil.getListData(userBean.account + "XIANLU", JSONObject.class);
        JSONArray lineCollectionList = new JSONArray();
        for (int i = 0; i < dataList.size(); i++) {
            JSONObject jsonObject = dataList.get(i);
            lineCollectionList.put(jsonObject);
        }
        params.put("lineCollectionArrayJson", lineCollectionList.toString());
        LogDog.i("lineId=" + lineid);
        // lineid comes from the "lineId" extra or from the start request's response. When it is
        // null the parameter is simply omitted.
        if (lineid != null)
            params.put("lineid", lineid);
        params.put("createtor", userBean.account);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray s = new JSONArray();
            // Builds the end point: collectioncompleted 3 and point 0 (the log prints type, not
            // the sent value). Name and address come from the picked site, but the coordinates are
            // the device's current fix, which is 0.0 if no fix has arrived.
            jsonObject.put("collectioncompleted", 3);
            jsonObject.put("point", 0);
            LogDog.i("point:" + type);

            // siteInformation is non-null here because onClick's gate requires a picked row when
            // lineType is not 0.
            jsonObject.put("sitename", siteInformation.getSitename());
            jsonObject.put("latitude", latNow);
            jsonObject.put("longitude", loNow);
            jsonObject.put("address", siteInformation.getAddress());
            s.put(jsonObject);
            params.put("submitPointArrayJson", s.toString());
            LogDog.i("submitPointArrayJson=" + s.toString());

        } catch (JSONException e) {
            LogDog.e("转对象JSONObject=" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/insertLineCollectionList?";
        LogDog.i("url=" + url);
        instance.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                LogDog.i("content=" + arg1);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    int code = jsonObject.getInt("code");
                    // 100000 is the success code. On success the locally stored points are
                    // replaced with an empty list so the next line starts fresh.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        List<JSONObject> dataList = new ArrayList<>();
                        SharedPreferencesUtil.setDataList(userBean.account + "XIANLU", dataList);

                        Intent intent = new Intent(XianLuDianActivity.this, XianLuListActivity.class);
                        // CLEAR_TOP finishes any activities above an existing XianLuListActivity
                        // in the task, so the user lands back on the list instead of stacking
                        // screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code shows the server's message. A missing "message" key
                        // throws and is caught below, so no toast appears.
                        AbToastUtil.showToast(getApplicationContext(), "提交异常:" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("提交:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                LogDog.i("statusCode=" + arg0);
                LogDog.i("content=" + arg1);
                LogDog.e("error=" + arg2.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

        });
    }


    /**
     * The type parameter comes from the field and is sent as "point". Posts to the same endpoint
     * as addZhanzhiInfo, but with startPointArrayJson and collectioncompleted 0.
     */
    private void addStartZhanzhiInfo(final int type) {
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        params.put("createtor", userBean.account);
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray s = new JSONArray();
            // In start mode the gate passes on typed text alone, so siteInformation can still be
            // null. The request then carries only "createtor".
            if (siteInformation != null) {
                LogDog.i("是新增的时候");
                jsonObject.put("collectioncompleted", 0);
                jsonObject.put("point", type);
                LogDog.i("type:" + type);
                jsonObject.put("sitename", siteInformation.getSitename());
                // Unlike the end point, the start point uses the site's own coordinates. For rows
                // from the address endpoint these were never set.
                jsonObject.put("longitude", siteInformation.getLongitude());
                jsonObject.put("latitude", siteInformation.getLatitude());
                jsonObject.put("address", siteInformation.getAddress());

                s.put(jsonObject);
                params.put("startPointArrayJson", s.toString());
                LogDog.i("startPointArrayJson=" + s.toString());
            }
        } catch (JSONException e) {
            LogDog.e("转对象JSONObject=" + e.getLocalizedMessage());
            e.printStackTrace();
        }

        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/insertLineCollectionList?";
        LogDog.i("url=" + url);
        instance.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                LogDog.i("content=" + arg1);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    int code = jsonObject.getInt("code");
                    if (code == 100000) {
                        // The server's rtn.lineid replaces the field only when present. A null
                        // lineid keeps whatever came from the intent.
                        JSONObject rtn = jsonObject.getJSONObject("rtn");
                        if (!rtn.isNull("lineid")) {
                            lineid = rtn.getString("lineid");
                        }
                        Intent intent = new Intent(XianLuDianActivity.this, XianLuCaiJiIngActivity.class);
                        // The collecting screen receives the line id and the picked site, and this
                        // screen finishes so Back does not return to the picker.
                        intent.putExtra("lineId", lineid);
                        intent.putExtra("siteInformation", siteInformation);
                        startActivity(intent);
                        finish();

                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常:" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("提交:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                LogDog.i("statusCode=" + arg0);
                LogDog.i("content=" + arg1);
                LogDog.e("error=" + arg2.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

        });
    }


    private Button blckButton;
    private EditText searchEditText;
    private ImageView searchImageView;


    private ListView listView;//站址列表
    private Button startButton;//开始采集

    private TextView zhanzhiTextView;
    /**
     * Read from the "type" extra (default 0). It picks the list endpoint and is sent as the start
     * point's "point" value.
     */
    private int type;
    /**
     * Read from the "lineType" extra (default 0). 0 is start mode; any other value is end mode,
     * which relabels the views in initDate.
     */
    private int lineType;
    /**
     * The line being collected. It is set from the "lineId" extra and may be overwritten by the
     * start request's response.
     */
    private String lineid;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("resultCode" + resultCode);
    }

    /**
     * Posts the current coordinates and an optional name filter, then parses rtn.list into
     * SiteInformation objects with name, address and coordinates. Every field is read with
     * getString, so a missing key aborts the parse.
     */
    private void getZhanzhiListInfo(final String sitename) {
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("longitude", loNow);
        params.put("latitude", latNow);
        LogDog.i("loNow=" + loNow);
        LogDog.i("loNow=" + latNow);
        if (sitename != null)
            params.put("sitename", sitename);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/getSiteInformationOrderbyDistance";
        LogDog.i("url=" + url);
        instance.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                 // Clearing first makes each response replace the list instead of appending to it.
                 xianLuBeanList.clear();
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    JSONObject rtn = jsonObject.getJSONObject("rtn");
                    JSONArray jsonArray = rtn.getJSONArray("list");
                    int length = jsonArray.length();

                    for (int i = 0; i < length; i++) {
                        SiteInformation siteInformation = new SiteInformation();
                        JSONObject object = jsonArray.getJSONObject(i);
                        siteInformation.setSitename(object.getString("sitename"));
                        siteInformation.setAddress(object.getString("address"));
                        siteInformation.setLongitude(object.getString("longitude"));
                        siteInformation.setLatitude(object.getString("latitude"));
                         xianLuBeanList.add(siteInformation);
                    }

                    // The empty-result hint (which also links to the map screen) appears only when
                    // a filtered search finds nothing. An unfiltered empty result hides it, and a
                    // parse error shows it.
                    if (sitename != null && xianLuBeanList.size() == 0) {
                        zhanzhiTextView.setVisibility(View.VISIBLE);
                    } else {
                        zhanzhiTextView.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("站址信息:" + e.getLocalizedMessage());
                    zhanzhiTextView.setVisibility(View.VISIBLE);
                }
                // The adapter is rebuilt even after a parse error, showing the rows parsed before
                // the exception, for example 3 of 5 if the fourth item lacks "address".
                listView.setAdapter(new SiteAdapter(XianLuDianActivity.this, xianLuBeanList, "0"));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                LogDog.i("statusCode=" + arg0);
                LogDog.i("content=" + arg1);
                LogDog.e("error=" + arg2.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

        });
    }

    private TextView startTextView;

    /**
     * Same request flow as getZhanzhiListInfo, but it reads endtname and endAddress, so the
     * resulting rows carry no coordinates.
     */
    private void getOtherListInfo(final String sitename) {
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil instance = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("longitude", loNow);
        params.put("latitude", latNow);
        LogDog.i("loNow=" + loNow);
        LogDog.i("loNow=" + latNow);
        if (sitename != null)
            params.put("sitename", sitename);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/getAddressOrderbyDistance";
        LogDog.i("url=" + url);
        instance.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int arg0, String arg1) {
                xianLuBeanList.clear();
                LogDog.i("content=" + arg1);

                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(arg1);
                    JSONObject rtn = jsonObject.getJSONObject("rtn");
                    JSONArray jsonArray = rtn.getJSONArray("list");
                    int length = jsonArray.length();

                    for (int i = 0; i < length; i++) {
                        SiteInformation siteInformation = new SiteInformation();
                        JSONObject object = jsonArray.getJSONObject(i);
                        siteInformation.setSitename(object.getString("endtname"));
                        siteInformation.setAddress(object.getString("endAddress"));
                        xianLuBeanList.add(siteInformation);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("站址信息:" + e.getLocalizedMessage());
                    // A parse failure here shows a "not found" toast instead of toggling the hint
                    // view.
                    ToastUtil.showShortToast(XianLuDianActivity.this, "未找到数据");
                }
                listView.setAdapter(new SiteAdapter(XianLuDianActivity.this, xianLuBeanList, "0"));
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int arg0, String arg1, Throwable arg2) {
                LogDog.i("statusCode=" + arg0);
                LogDog.i("content=" + arg1);
                LogDog.e("error=" + arg2.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

        });
    }


    /**
     * Shared by both loaders and onItemClick. The adapter is built from this same list, so a row
     * position maps directly to an index here.
     */
    private List<SiteInformation> xianLuBeanList = new ArrayList<SiteInformation>();

    /**
     * Must run before any listener or location callback, since those use these view fields.
     */
    private void initView() {
        LogDog.i("initView");
        blckButton = (Button) findViewById(R.id.btn_back_all);
        searchEditText = (EditText) findViewById(R.id.edit_search);
        searchImageView = (ImageView) findViewById(R.id.search);
         startButton = (Button) findViewById(R.id.btn_start);
        listView = (ListView) findViewById(R.id.listview);
        zhanzhiTextView = (TextView) findViewById(R.id.tv_zhanzhi);
        startTextView = (TextView) findViewById(R.id.tv_start_dian);
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            // intentsiteInformation is only logged after this point.
            intentsiteInformation = (SiteInformation) intent.getSerializableExtra("siteInformation");
            LogDog.i("intentsiteInformation=" + intentsiteInformation);
            type = intent.getIntExtra("type", 0);
            lineType = intent.getIntExtra("lineType", 0);
            lineid = intent.getStringExtra("lineId");
        }
         // End mode relabels the prompt and turns the start button into "collection done", which
         // routes clicks to addZhanzhiInfo.
         if (lineType != 0) {
             startTextView.setText("请选择终点");
             startButton.setText("采集完成");
        }
    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        searchImageView.setOnClickListener(this);
        zhanzhiTextView.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        startButton.setOnClickListener(this);
        searchEditText.setOnFocusChangeListener(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before the location client starts and before listeners
        // are attached, because callbacks touch listView and the text views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu_dian);
        initView();
        initLocation();
        intOnClickListener();
        initDate();
     }

    private LocationClient mLocClient;

    /**
     * Shared by the location client, whose callbacks update latNow and loNow, read by every
     * request.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * 0 until the first fix arrives. onFocusChange treats exactly 0 as "no location yet".
     */
    private double latNow;
    private double loNow;
    private String adressNow;


    /**
     * Requests Baidu bd09ll coordinates with a 1000 ms scan span, which by the option's own
     * comment means periodic updates. The listener stops the client after its first callback, so
     * in practice one list load follows startup.
     */
    private void initLocation() {
        mLocClient = new LocationClient(getApplicationContext());

        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");// 设置坐标类型
        // 设置定位模式，小于1秒则一次定位;大于等于1秒则定时定位
        option.setScanSpan(1000);
        option.setPriority(LocationClientOption.NetWorkFirst); // 网络为第一优先级
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();
    }

    /**
     * null until a row is tapped. Both submit methods read it, and it is serialized into the next
     * screen's intent.
     */
    SiteInformation siteInformation;
    private SiteInformation intentsiteInformation;

    /**
     * arg2 is the tapped row's position in xianLuBeanList.
     */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        siteInformation = xianLuBeanList.get(arg2);
        // Writing the name into the search box is what makes the start gate see non-empty text.
        searchEditText.setText("站址名称:" + siteInformation.getSitename());
    }

    /**
     * When the box gains focus with a known location and non-empty text, the unfiltered list is
     * reloaded: null is passed, not the typed text.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            LogDog.i("获得焦点");
            if (latNow != 0) {
                LogDog.i("获得焦点");
                String string = searchEditText.getText().toString();
                if (string.isEmpty()) {
                    LogDog.i("为空的时候");

                } else {
                    if (type == 0) {
                        getZhanzhiListInfo(null);
                    } else {
                        getOtherListInfo(null);
                    }
                }
             }
        } else {
            LogDog.i("未获得焦点");
        }

    }


    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            latNow = location.getLatitude();
            loNow = location.getLongitude();
            adressNow = location.getAddrStr();
            LogDog.i(adressNow);
            if (type == 0) {
                getZhanzhiListInfo(null);
            } else {
                getOtherListInfo(null);
            }
            mLocClient.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the client again in case the screen closes before any fix arrives.
        mLocClient.stop();
    }


    private ProgressDialog mProgressDialog;

    /**
     * Reuses the existing dialog if one is showing, so overlapping requests share one dialog and
     * the first to finish dismisses it.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field makes the next show create a fresh dialog.
            mProgressDialog = null;
        }

    }
}
