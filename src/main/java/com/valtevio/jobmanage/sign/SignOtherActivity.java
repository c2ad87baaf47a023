/*
 * Lets the signed-in user clock in on behalf of other staff. On creation it registers on the event
 * bus, wires the views, fetches the staff who have not yet signed in (optionally filtered by the
 * name in the search box), and starts location updates. Each location fix is stored in the shared
 * Utils.mBdLocation; a failed fix gets locType 0, which the sign button checks before posting.
 * Successful fixes are then corrected in place using offset tables X and Y, which are loaded once
 * from an asset on a background thread. Bus events carrying the selected-staff count show and
 * label the sign button, and a successful sign-in reloads the list.
 */
package com.valtevio.jobmanage.sign;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.PointDouble;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Utils;
import com.ypy.eventbus.EventBus;

import java.io.InputStream;
import java.io.ObjectInputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代签到
 */

public class SignOtherActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSign;
    private Button btnBack;

    private TextView tvNoData;

    private LinearLayout llSearch1;
    private LinearLayout llSearch2;

    private EditText etSearch;
    private Button btnSearch;

    private CustomListView mListView;
    private TextView tvAddr;

    private StaffAdapter mAdapter;
    private List<StaffBean> mList;

    /**
     * Both are kept as fields so onDestroy can unregister the same listener and stop the same
     * service that initLocService started.
     */
    private LocationService locService;
    private BDLocationListener mBdLocationListener;

    //纠偏数据
    public double[] X = new  double[330*900];
    /**
     * X gets the even-position values and Y the odd-position values read by init. Both stay all
     * zero until init runs, and initXY reads X[6] and X[90] to decide whether loading already
     * happened.
     */
    public double[] Y = new  double[330*900];

    private AbHttpUtil mAbHttpUtils;
    /**
     * Shared by showProgressDialog, showProgress and cancelProgressDialog. Cancelling sets it to
     * null, so the next show builds a fresh dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_sign_other);

        //注册总线
        EventBus.getDefault().register(this);

        // findView must run first: initList binds the adapter to mListView, and loadData reads
        // etSearch.
        findView();
        initList();

        loadData();
        initLocService();

    }

    /**
     * The adapter wraps the same mList instance that loadData clears and refills, so
     * notifyDataSetChanged is enough to redraw. Because loadData returns before the request
     * completes, onRefreshComplete closes the pull header before the new rows arrive.
     */
    private void initList() {
        mList = new ArrayList<>();
        mAdapter = new StaffAdapter(this,mList);
        mListView.setAdapter(mAdapter);
        mListView.setCanLoadMore(false);
        mListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //更新数据
                loadData();
                mListView.onRefreshComplete();
            }
        });
    }

    private void findView() {
        btnBack = (Button) findViewById(R.id.btnBack);
        btnBack.setOnClickListener(this);

        btnSign = (Button) findViewById(R.id.btn_sign);
        btnSign.setOnClickListener(this);

        llSearch1 = (LinearLayout) findViewById(R.id.ll_search1);
        llSearch2 = (LinearLayout) findViewById(R.id.ll_search2);
        etSearch = (EditText) findViewById(R.id.et_search);
        btnSearch = (Button) findViewById(R.id.btn_search);

        llSearch1.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        mListView = (CustomListView) findViewById(R.id.lv_staff);
        tvNoData = (TextView) findViewById(R.id.tv_no_data);
        tvAddr = (TextView) findViewById(R.id.tv_addr);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btnBack:

                finish();

                break;
            // Swaps the tappable placeholder bar for the real search row and raises the keyboard
            // on the input.
            case R.id.ll_search1:

                //弹出软键盘
                showSoftInputView(etSearch);

                llSearch1.setVisibility(View.GONE);
                llSearch2.setVisibility(View.VISIBLE);

                break;
            // Search reuses loadData, which reads the current, trimmed text of etSearch as the
            // name filter.
            case R.id.btn_search:

                //隐藏软键盘
                hideSoftInputView();

                //搜索数据
                loadData();

                break;
            case R.id.btn_sign:

                /**判断是否定位成功*/
                if(Utils.mBdLocation.getLocType() == 0){
                    AbToastUtil.showToast(getApplicationContext(), "未获取到定位信息");
                    return;
                }

                String imei = getImei();

                /**
                 * 检测选中的员工
                 */
                int count = mList.size();
                StringBuilder stringBuilder1 = new StringBuilder();
                StringBuilder stringBuilder2 = new StringBuilder();
                // Builds two comma-separated lists in the same order. For example, selected rows
                // (a1, N1) and (a3, N3) give "a1,a3" and "N1,N3".
                for(int i = 0;i<count;i++){
                    StaffBean staffBean = mList.get(i);
                    if(staffBean.isSelect()){
                        if(stringBuilder1.length()>0){
                            stringBuilder1.append("," + staffBean.getAccount());
                        }else{
                            stringBuilder1.append(staffBean.getAccount());
                        }
                        if(stringBuilder2.length()>0){
                            stringBuilder2.append("," + staffBean.getStaffName());
                        }else{
                            stringBuilder2.append(staffBean.getStaffName());
                        }
                    }
                }

                // Both builders are filled by the same selected rows, so this is the case where no
                // row is selected.
                if(stringBuilder1.length() == 0 || stringBuilder2.length() == 0){
                    AbToastUtil.showToast(getApplicationContext(), "未选择员工");
                    return;
                }

                UserBean oauth = Utils.readOAuth(this);

                // The signer's own account and name go in as the "instead" fields. The coordinates
                // are read from the shared location, which c2s may already have corrected.
                // Concatenating "" turns a null address into the text "null".
                signOther(imei,
                        stringBuilder1.toString(),
                        stringBuilder2.toString(),
                        String.valueOf(Utils.mBdLocation.getLongitude()),
                        String.valueOf(Utils.mBdLocation.getLatitude()),
                        Utils.mBdLocation.getAddrStr() + "",
                        oauth.account,
                        oauth.name
                );

                break;
        }
    }

    /**
     * Focus is requested first, and the toggle is posted with zero delay so it runs after the
     * current message. toggleSoftInput flips the keyboard state, so an already visible keyboard
     * would be hidden.
     */
    private void showSoftInputView(final View view) {
        // 显示键盘
        view.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) view
                        .getContext().getSystemService(
                                Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0,
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * Hides the keyboard only when the window's soft-input mode is not STATE_HIDDEN and some view
     * holds focus; otherwise it does nothing.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {

            if (getCurrentFocus() != null)

                manager.hideSoftInputFromWindow(getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

        }
    }

    /**
     * Sends the signed-in account under both "useraccount" and "user_account", plus the name
     * filter. The shared dialog is shown here and again in onStart, which only replaces its
     * message. onSuccess and onFailure close it; onFinish does not.
     */
    private void loadData() {
        showProgressDialog(this, "正在加载", false);
        UserBean oauth = Utils.readOAuth(this);
        mAbHttpUtils = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", oauth.account);
        params.put("user_account", oauth.account);

        // Both branches send the trimmed text, so blank or whitespace-only input is sent as "".
        if(TextUtils.isEmpty(etSearch.getText().toString().trim())){
            params.put("staffname", "");
        }else{
            params.put("staffname", etSearch.getText().toString().trim());
        }

        mAbHttpUtils.get("https://portal.example//LeaderSigCordController/getNoSignin", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(SignOtherActivity.this,"正在查询数据...",false);
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int i, String s) {
                cancelProgressDialog();
                // The list is cleared before parsing. If parsing throws partway, the rows already
                // added stay in mList.
                mList.clear();//清空

                try {
                    JSONObject object = new JSONObject(s);
                    // The reply must be an object with a "rows" array. Each row needs all four
                    // string keys, or getString throws and control jumps to the catch below.
                    JSONArray list = (JSONArray) object.get("rows");
                    int len = list.length();
                    for(int n = 0;n<len;n++){
                        JSONObject o = list.getJSONObject(n);
                        String id = o.getString("id");
                        String staffName = o.getString("staffname");
                        String account = o.getString("useraccount");
                        String cardPhotoPath = o.getString("cardphotopath");
                        mList.add(new StaffBean(id,account,staffName,cardPhotoPath));
                    }

                    // An empty result hides the list and shows the no-data label instead.
                    if (mList != null && mList.size() != 0) {
                        mListView.setVisibility(View.VISIBLE);
                        tvNoData.setVisibility(View.GONE);
                        mAdapter.notifyDataSetChanged();

                    }else{
                        mListView.setVisibility(View.GONE);
                        tvNoData.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    // Redraws whatever mList holds after the failed parse, so the cleared or
                    // partly filled list is shown.
                    mAdapter.notifyDataSetChanged();
                    AbToastUtil.showToast(SignOtherActivity.this, "无法解析服务器返回数据");
                }

            }

            @Override
            public void onFailure(int i, String s, Throwable throwable) {
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(),"服务器连接异常");
            }
        });
    }

    /**
     * The event bus delivers events to this method on the main thread because of its name. A count
     * of 0 hides the button and resets its label; a count of 3 shows it as "确认代签(3)".
     */
    public void onEventMainThread(EventStaffCount eventStaffCount) {

        int count = eventStaffCount.getCount();

        if(count == 0){
            btnSign.setVisibility(View.GONE);
            btnSign.setText("确认代签");
        }else{
            btnSign.setVisibility(View.VISIBLE);
            btnSign.setText("确认代签(" + count + ")");
        }
    }

    /**
     * Unregistering stops events reaching a destroyed activity. The location listener is removed
     * before the service stops.
     */
    @Override
    protected void onDestroy() {
        //注销总线
        EventBus.getDefault().unregister(this);

        locService.unregisterListener(mBdLocationListener);
        locService.stop();

        super.onDestroy();
    }

    /**
     * Posts the comma-separated accounts and names of the chosen staff, a fixed sign-in flag, the
     * coordinates and address, and the signer's identity. A 10-second timeout is set on the util
     * instance before posting.
     */
    private void signOther(String imei,
                           String useraccountS,
                           String staffnameS,
                           String longitudei,
                           String latitudei,
                           String districti,
                           String useraccount,
                           String staffname) {

        AbRequestParams params = new AbRequestParams();
        params.put("IMEI", imei);
        params.put("useraccountS", useraccountS);
        params.put("staffnameS", staffnameS);
        params.put("signin", "是");
        params.put("longitudei", longitudei);
        params.put("latitudei", latitudei);
        params.put("districti", districti);
        params.put("insteadAccount", useraccount);
        params.put("insteadName", staffname);

        UserBean oAuth = Utils.readOAuth(this);
        params.put("user_account",oAuth.account);

        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10*1000);

        mAbHttpUtils.post("https://portal.example//LeaderSigCordController/insteadSigCord", params,
                new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {
                        showProgress(true, "正在执行");
                    }

                    @Override
                    public void onFinish() {
                        // onFinish and onFailure both close the dialog. The null check and reset
                        // make whichever runs second do nothing.
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }

                        AbToastUtil.showToast(getApplicationContext(),"代签异常");
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        List<StaffBean> list = new ArrayList<>();

                        try {
                            JSONObject object = new JSONObject(content);
                            String result = object.getString("flag");

                            // The flag is compared case-insensitively, so "SUCCESS" also counts.
                            // On success the button is hidden and the not-yet-signed list is
                            // reloaded. Otherwise the server's "msg" is shown, and a missing "msg"
                            // throws into the catch.
                            if (!TextUtils.isEmpty(result) && result.toLowerCase().equals("success")) {
                                AbToastUtil.showToast(getApplicationContext(),"打卡成功");
                                btnSign.setVisibility(View.GONE);

                                loadData();

                            } else {
                                String msg = object.getString("msg");
                                AbToastUtil.showToast(getApplicationContext(),msg + "");
                            }

                        } catch (Exception e) {
                            AbToastUtil.showToast(getApplicationContext(),"服务器数据解析异常");
                        }
                    }
                });
    }

    //显示dialog
    private void showProgress(boolean cancelable, String message) {
        // Unlike showProgressDialog, this returns early if the dialog is already showing, so a
        // visible dialog keeps its message and cancel settings.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }

        if (mProgressDialog.isShowing()) {
            return;
        }

        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private String getImei() {
        // getDeviceId needs the phone-state permission; this value is sent as the IMEI field when
        // signing.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    //注册定位监听
    private void initLocService() {
        // The service is started before the default option is applied, and the listener is only
        // registered at the end of this method.
        locService = new LocationService(getApplicationContext());

        //启动定位
        locService.start();

        locService.setLocationOption(locService.getDefaultLocationClientOption());

        mBdLocationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {

                /**
                 * 定位异常，设置locType为0
                 */
                if(location.getLocType() ==  BDLocation.TypeCriteriaException ||
                        location.getLocType() ==  BDLocation.TypeServerError ||
                        location.getLocType() ==  BDLocation.TypeOffLineLocationFail ||
                        location.getLocType() ==  BDLocation.TypeNetWorkException ||
                        location.getLocType() ==  BDLocation.TypeOffLineLocationNetworkFail){

                    // On any of the listed failure types the fix is still stored, with locType set
                    // to 0 so the sign button refuses it.
                    Utils.mBdLocation = location;
                    Utils.mBdLocation.setLocType(0);//设置定位状态为异常

                    tvAddr.setText("地址：未获取到地址信息");

                }else{
                    //定位成功

                    Utils.mBdLocation = location;

                    CoordinateConverter converter = new CoordinateConverter();  //目标坐标为百度
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    converter.coord(new LatLng(location.getLatitude(), location.getLongitude()));
                    final LatLng converted = converter.convert();

                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.marker); // 大头针图标

                    //显示地址信息
                    tvAddr.setText("地址：" + location.getAddrStr());

                    //创建marker
                    new MarkerOptions()
                            .position(converted)
                            .icon(bitmap);
                    MapStatusUpdateFactory.newLatLng(converted);

                    // On the first fix the tables are loaded and the callback runs on the loader
                    // thread. Later fixes find X filled and run the callback at once on the
                    // listener's thread. The callback overwrites the longitude and latitude of the
                    // shared Utils.mBdLocation with corrected values.
                    initXY(new MyCallBack() {
                        @Override
                        public void initComplete() {
                            //转换坐标
                            PointDouble pd = new PointDouble(Double.valueOf(location.getLongitude()), Double.valueOf(location.getLatitude()));
                            //纠正失真数据
                            pd = c2s(pd);

                            // Rounds to 6 decimal places; for example, 116.4039871 is stored as
                            // 116.403987.
                            Utils.mBdLocation.setLongitude(doubleFormat(pd.x,6));
                            Utils.mBdLocation.setLatitude(doubleFormat(pd.y,6));
                        }
                    });

                }
            }
        };

        locService.registerListener(mBdLocationListener);
    }

    //保留x位小数
    public double doubleFormat(double d, int x)
    {
        // x is the number of decimal places kept, and ROUND_HALF_UP rounds ties away from zero.
        BigDecimal bd=new BigDecimal(d);
        // new BigDecimal(double) uses the exact binary value, so doubleFormat(1.23456789, 6) gives
        // 1.234568.
        bd=bd.setScale(x, BigDecimal.ROUND_HALF_UP);
        return bd.doubleValue();
    }

    /**
     * Invoked once the tables are ready, or once the loader thread finishes even after a failed
     * load.
     */
    public interface MyCallBack {
        void initComplete();
    }

    //处理经纬度数据
    private void initXY(MyCallBack callBack){
        // Nonzero entries at these two positions are taken to mean the tables are already loaded.
        // A failed load leaves them zero and still calls back, so c2s then runs on all-zero
        // tables.
        if(X[6] != 0 && X[90] !=0){
            callBack.initComplete();
        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        Log.d("######", "正在初始化文件");

                        // ObjectInputStream reads a stream header in its constructor, so the asset
                        // must begin with Java serialization data, not raw ints.
                        InputStream in = getResources().getAssets().open("axisoffset.dat");
                        init(in);

                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                    //回调
                    callBack.initComplete();
                }
            }).start();
        }
    }

    /**
     * Reads ints in alternating order and scales each by 1/100000: i=0 goes to X[0], i=1 to Y[0],
     * i=2 to X[1], and so on. A raw 123456 becomes 1.23456. Because subtraction binds tighter than
     * shift, i - 1 >> 1 means (i - 1) >> 1.
     */
    public void init(InputStream in) throws Exception {
        final ObjectInputStream objectInputStream = new ObjectInputStream(in);

        try {
            int i = 0;

            while (objectInputStream.available() > 0) {
                if ((i&1) == 1) {
                    Y[i - 1 >> 1] = (double)objectInputStream.readInt() / 100000.0D;
                } else {
                    X[i >> 1] = (double)objectInputStream.readInt() / 100000.0D;
                }

                ++i;
            }
        } catch (Throwable e) {
            objectInputStream.close();
            throw e;
        }

        objectInputStream.close();
    }

    //运用纠偏数据
    public PointDouble c2s(PointDouble pd){
        double x = pd.x;
        double y = pd.y;

        for(int n = 10; n > 0; --n) {
            // 超出纠偏数据范围时返回原坐标
            if (x < 71.9989D || x > 137.8998D || y < 9.9997D || y > 54.8996D) {
                return pd;
            }

            //获取 xindex 与  yindex
            int xindex = ((int)((x - 72.0D) * 10.0D));
            // Example: x=116.45 and y=39.93 give xindex 444 and yindex 299. The fractions xa≈0.5
            // and xb≈0.3 give index 444+299*660=197784. The weights w00=0.35, w10=0.35, w11=0.15
            // and w01=0.15 sum to 1.
            int yindex = ((int)((y - 10.0D) * 10.0D));

            //获取 xa xb
            double xa = ((x - 72.0D) - (double)xindex * 0.1D) * 10.0D;
            double xb = ((y - 10.0D) - (double)yindex * 0.1D) * 10.0D;

            int index = xindex + yindex * 660;
            double w00 = (1.0D - xa) * (1.0D - xb);
            double w10 = (1.0D - xb) * xa;
            double w11 = xa * xb;
            double w01 = (1.0D - xa) * xb;

            x = (pd.x + x - X[index] * w00 - X[index + 1] * w10 - X[index + 661] * w11 - X[index + 660] * w01 + x) / 2.0D;
            y = (pd.y + y - w00 * Y[index] - Y[index + 1] * w10 - w11 * Y[index + 661] - w01 * Y[index + 660] + y) / 2.0D;

        }

        // A corrected result is always a new object; only the out-of-range case returns the
        // argument itself.
        return new PointDouble(x, y);
    }

    /**
     * Reuses the existing dialog if there is one and calls show every time, so a visible dialog
     * just gets its message and cancel settings replaced.
     */
    public void showProgressDialog(Context mContext, String msg, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Setting the field to null makes the next show create a new dialog and makes repeated calls
     * harmless.
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
