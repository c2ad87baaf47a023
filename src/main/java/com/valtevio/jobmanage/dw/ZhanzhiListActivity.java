/*
 * Shows SiteDanger records in a paged ListView, with a search box, an add button and row taps that
 * open a detail screen. On creation it finds the views, wires the click listeners, then starts a
 * Baidu location request. A usable fix stores the latitude and longitude and posts LOAD_MORE to
 * mhandler, which calls getZhanzhiListInfo. The page index starts at 1. Search, onEditorAction's
 * search action and a RESULT_OK return from a child screen each reset it to 1, while the scroll
 * listener raises it when the list comes to rest on its last row. The REFRESH message rebuilds the
 * adapter over the shared siteInformations list.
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
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dw.adapter.YinHuanInfoAdapter;
import com.valtevio.jobmanage.dw.bean.SiteDanger;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐患列表
 */
public class ZhanzhiListActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener, AdapterView.OnItemClickListener {


    private Button blckButton;//返回
    private TextView addButton;//添加。

    private ListView listView;
    private RelativeLayout searchRelativeLayout;//搜索布局
    private EditText searchEditText;//搜索框
    private ImageView searchImageView;//搜索按钮
    private ProgressDialog mProgressDialog;
    YinHuanInfoAdapter yinHuanInfoAdapter;
    /**
     * Message codes for mhandler: REFRESH rebinds the list, and LOAD_MORE is posted by the
     * location listener once a fix arrives.
     */
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;
    /**
     * Page size and 1-based page index; the index goes back to 1 on search or a RESULT_OK return
     * and goes up by one per scroll-to-end.
     */
    private int mPageSize1 = 10;
    private int mPageIndex1 = 1;
    /**
     * Set by onScroll when the last row is visible and read by onScrollStateChanged, so a page
     * load only fires once the list stops at its end.
     */
    private boolean isLoad;
    private LocationService locService;
    private BDLocationListener mBdLocationListener;
    /**
     * A Handler built with no Looper binds to the creating thread's looper, here the main thread,
     * so handleMessage can touch views.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    LogDog.i("列表信息获取完成");
                    // A new adapter is made over the same siteInformations object, so the rows
                    // show whatever that list holds at this moment.
                    yinHuanInfoAdapter = new YinHuanInfoAdapter(ZhanzhiListActivity.this, siteInformations);
                    listView.setAdapter(yinHuanInfoAdapter);
                    break;
                case LOAD_MORE:
                    getZhanzhiListInfo();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Shared by the adapter and onItemClick, which indexes it by row position, so its order must
     * match what the ListView shows.
     */
    private List<SiteDanger> siteInformations = new ArrayList<SiteDanger>();
    /**
     * Gates paging: while false, onScroll stops updating isLoad and no further page is requested.
     */
    private boolean more = true;
    /**
     * Both stay 0.0 until a location type outside the listed failure types arrives.
     */
    private double mCurrentLat = 0.0;//定位的纬度
    private double mCurrentLon = 0.0;//定位的经度

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhanzhi_list);
        // initView must run first, because the listener wiring and initDate dereference the views
        // it looks up.
        initView();
        intOnClickListener();
        initDate();

    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        addButton.setOnClickListener(this);//添加
        searchImageView.setOnClickListener(this);
    }

    private void initView() {
        LogDog.i("initView");
        blckButton = (Button) findViewById(R.id.btn_back);
        listView = (ListView) findViewById(R.id.listview);
        addButton = (TextView) findViewById(R.id.btn_add);//添加
        searchRelativeLayout = (RelativeLayout) findViewById(R.id.rl_search);
        searchEditText = (EditText) findViewById(R.id.et);
        searchImageView = (ImageView) findViewById(R.id.search);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogDog.i("onResume");
    }



    /**
     * Tab state, 0 or 1 as set in switchtab, passed to the detail screen under the "state" extra.
     */
    private int state;

    private void switchtab(int id) {
        switch (id) {
            case 0:
                state = 0;
                mPageIndex1 = 1;
                more = true;
                getZhanzhiListInfo();
                siteInformations.clear();
                LogDog.i("未解决");
                break;
            case 1:
                state = 1;
                mPageIndex1 = 1;
                more = true;
                LogDog.i("已解决");
                getZhanzhiListInfo();
                break;
            default:
                break;
        }
    }

    private void initDate() {
        initLocService();
        // initLocService has already registered the listener, so the first fix after start is
        // delivered.
        locService.start();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 当不滚动时
                if (isLoad && scrollState == SCROLL_STATE_IDLE && more) {
                    mPageIndex1++;
                    LogDog.i("当前页数:" + mPageIndex1);
                    getZhanzhiListInfo();
                    LogDog.i("加载下一页的数据");
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                if (more) {
                    // 计算最后可见条目的索引
                    int lastVisibleItem = firstVisibleItem + visibleItemCount;
                    // 所有条目已经和最大条数相等,则为最后一个条目
                    isLoad = lastVisibleItem == totalItemCount ? true : false;
                }
            }
        });
    }


    private void getZhanzhiListInfo() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_add://添加
                Intent addIntent = new Intent(this, ZhanZhiAddActivity.class);
                // Request code 1001 is shared with the detail screen, and onActivityResult reloads
                // from page 1 when either returns RESULT_OK.
                startActivityForResult(addIntent, 1001);
                break;
            case R.id.search:                          // 点击搜索按钮
                // A new search always starts from the first page.
                mPageIndex1 = 1;
                hideSoftInputView(searchRelativeLayout);
                LogDog.i("搜索:" + searchEditText.getText().toString());
                getZhanzhiListInfo();
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogDog.i("onItemClick" + position);
        Intent intent = new Intent(this, YinHuanXiangQingActivity.class);
        // position indexes siteInformations directly, which holds only while the adapter is bound
        // to this same list.
        SiteDanger siteDanger = siteInformations.get(position);
        intent.putExtra("id", siteDanger.getId());
        intent.putExtra("state", state);
        LogDog.i("id:=" + siteDanger.getId());
        startActivityForResult(intent, 1001);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Returning true consumes the search action. Every other action returns false, so the
        // framework's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mPageIndex1 = 1;
            hideSoftInputView(searchRelativeLayout);
            LogDog.i("搜索:" + searchEditText.getText().toString());
            getZhanzhiListInfo();
            return true;

        }
        return false;

    }

    /**
     * Reuses the existing dialog if there is one. isBack decides whether the back key and touches
     * outside the dialog dismiss it.
     */
    private void showProgressDialog(Context context, String msg, boolean isBack) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isBack);
        mProgressDialog.setCanceledOnTouchOutside(isBack);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    // 取消加载框
    private void cancelProgressDialog() {
        // The field is nulled after dismiss, so the next showProgressDialog builds a fresh dialog
        // with the context it is given.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    // 隐藏软键盘
    public void hideSoftInputView(View v) {
        // Focus moves to the given view first, and the keyboard call is posted with a 0 delay so
        // it runs after the current message has been handled.
        v.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    private void initLocService() {
        // 初始化定位
        locService = new LocationService(getApplicationContext());
        // Applies the location service's default client options before any listener is registered
        // or the service is started.
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        mBdLocationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation mBdLocation) {
                // Stops the service on the first callback, so only one location result is handled
                // per start.
                if (locService != null)
                    locService.stop();
                // 定位失败时不请求数据
                if (mBdLocation.getLocType() == BDLocation.TypeOffLineLocationFail
                        || mBdLocation.getLocType() == BDLocation.TypeOffLineLocationNetworkFail
                        || mBdLocation.getLocType() == BDLocation.TypeCriteriaException
                        || mBdLocation.getLocType() == BDLocation.TypeNetWorkException
                        || mBdLocation.getLocType() == BDLocation.TypeServerError) {
                    Utils.mBdLocation = mBdLocation;
                    Utils.mBdLocation.setLocType(BDLocation.TypeNone);// 定位类型设置好
                    AbToastUtil.showToast(ZhanzhiListActivity.this, "无法获取定位信息");
                    LogDog.i("无法获取定位信息");
                    return;
                } else {
                    // Posting LOAD_MORE hands the load to mhandler on the main thread instead of
                    // running it inside the location callback.
                    mCurrentLat = mBdLocation.getLatitude();
                    mCurrentLon = mBdLocation.getLongitude();
                    String address = mBdLocation.getAddrStr();
                    LogDog.i(mCurrentLat);
                    LogDog.i(mCurrentLon);
                    LogDog.i(address);
                    locService.stop();
                    mhandler.sendEmptyMessage(LOAD_MORE);

                }
            }

        };
        locService.registerListener(mBdLocationListener);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping and unregistering keeps location callbacks from reaching this activity after it
        // is destroyed.
        if (locService != null) {
            locService.stop();
            locService.unregisterListener(mBdLocationListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("requestCode=" + requestCode);
        LogDog.i("resultCode=" + resultCode);
        switch (requestCode) {
            case 1001:
                // Any other result leaves the list as it is.
                if (resultCode == RESULT_OK) {
                    // After a child screen returns RESULT_OK, the list reloads from the first
                    // page.
                    mPageIndex1 = 1;
                    getZhanzhiListInfo();
                }
                break;
            default:
                break;
        }
    }


}
