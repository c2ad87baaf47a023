/*
 * Shows a paged list of site-danger records loaded from the server and filtered by a
 * resolved/unresolved tab, an optional name search and the device position. onCreate builds the
 * views, wires the listeners and starts one location request. A successful fix posts LOAD_MORE,
 * which triggers the first getZhanzhiListInfo call. Every response appends rows to the shared
 * siteInformations list. A page-1 response posts REFRESH to install a new adapter, and later pages
 * only notify the existing one. The fields mPageIndex1, more, isLoad and state are shared by the
 * tab, search, scroll and onResume paths, and each of those resets paging before it fetches.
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
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.adapter.YinHuanInfoAdapter;
import com.valtevio.jobmanage.dw.bean.SiteDanger;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.view.OnTabClickListener;
import jiguang.chat.view.YPKTabLayoutView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click and editor-action listener, so one instance handles the back
 * button, the add button, the search icon, the keyboard search key and the row taps.
 */
public class HiddenLuListActivity extends BaseActivity implements TextView.OnEditorActionListener, View.OnClickListener, AdapterView.OnItemClickListener {
    private YPKTabLayoutView ypkTabLayoutView;
    private Button blckButton;
    private ListView listView;
    private TextView addButton;
    private RelativeLayout searchRelativeLayout;
    private EditText searchEditText;
    private ImageView searchImageView;
    YinHuanInfoAdapter yinHuanInfoAdapter;
    /**
     * Message codes for mhandler: REFRESH builds and installs the adapter, and LOAD_MORE starts a
     * fetch.
     */
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;
    /**
     * Sent as "rows" with each request, so each scroll-triggered load asks for at most this many
     * records.
     */
    private int mPageSize1 = 10;    // 每页展示10条数据
    /**
     * One-based page number sent as "page"; the value 1 also tells getZhanzhiListInfo to empty the
     * list first.
     */
    private int mPageIndex1 = 1;    // 当前页
    /**
     * 0 sends the unresolved filter and any other value sends the resolved one; it is also passed
     * to the detail screen.
     */
    private int state;
    /**
     * True only while the last row is on screen, as computed in onScroll; the scroll-idle handler
     * needs it before it loads another page.
     */
    private boolean isLoad;

    //百度地图相关
    private LocationService locService;
    private BDLocationListener mBdLocationListener;
    /**
     * Built with the no-argument constructor while the activity is being constructed, so it
     * handles messages on that thread's looper; the location callback goes through it to start the
     * first fetch.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH:
                    LogDog.i("列表信息获取完成");
                    // A new adapter is created on each page-1 load but wraps the same list object,
                    // so later pages show up through notifyDataSetChanged alone.
                    yinHuanInfoAdapter = new YinHuanInfoAdapter(HiddenLuListActivity.this, siteInformations);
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
    private ProgressDialog mProgressDialog;
    /**
     * Cleared whenever page 1 is requested and appended to by every successful response, in page
     * order.
     */
    private List<SiteDanger> siteInformations = new ArrayList<>();
    /**
     * Keeps its default 0.0 until a successful location fix, so any request sent before then
     * carries zero coordinates.
     */
    private double mCurrentLat;
    private double mCurrentLon;
    /**
     * Set to false by an empty page or by reaching the server's total; scroll paging then stops
     * until a tab switch or a search sets it back to true.
     */
    private boolean more = true;//标记是否可以加载下一页

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hiddenlu_list);
        initView();
        intOnClickListener();
        initDate();

    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        addButton.setOnClickListener(this);
        // A method reference to the same onClick, so the search icon is handled by the R.id.search
        // case.
        searchImageView.setOnClickListener(this::onClick);
        searchEditText.setOnEditorActionListener(this);
    }

    private void initView() {
        LogDog.i("initView");
        ypkTabLayoutView = findViewById(R.id.mYPKTabLayoutView);
        blckButton = findViewById(R.id.blck_button);
        listView = findViewById(R.id.listview);
        addButton = findViewById(R.id.btn_add);
        searchRelativeLayout = findViewById(R.id.rl_search);
        searchEditText = findViewById(R.id.et);
        searchImageView = findViewById(R.id.search);
        List<String> stringList = new ArrayList<>();
        stringList.add("未解决");
        stringList.add("已解决");

        ypkTabLayoutView.setTabTextList(stringList);
        // The tab index matches the order of the two labels added above, so 0 is the first label
        // and 1 is the second.
        ypkTabLayoutView.addTabSelectedListener(new OnTabClickListener() {
            @Override
            public void tabSelectedListener(int i) {
                switchtab(i);
            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
        LogDog.i("onResume"+YinHuanXiangQingActivity.isUpdata);
        // The flag is a static field on the detail activity and is not cleared here, so every
        // resume reloads from page 1 while it stays true.
        if (YinHuanXiangQingActivity.isUpdata) {
            mPageIndex1 = 1;
            getZhanzhiListInfo();
        }
    }

    private void switchtab(int i) {
        switch (i) {
            case 0:
                state = 0;
                mPageIndex1=1;
                more=true;
                getZhanzhiListInfo();
                siteInformations.clear();
                LogDog.i("未解决");
                break;
            case 1:
                state = 1;
                mPageIndex1=1;
                more=true;
                LogDog.i("已解决");
                getZhanzhiListInfo();
                break;
        }
    }

    /**
     * Shows a cancelable dialog and starts location; the list request itself waits for the
     * location callback.
     */
    private void initDate() {
        showProgressDialog(HiddenLuListActivity.this, "正在加载中", true);
        //百度地图
        initLocService();
        locService.start();

        //上拉加载监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Loads the next page only when scrolling comes to rest with the last row visible
                // and more pages remain; for example, after a 10-row page 1, stopping on row 10
                // requests page 2.
                if (isLoad && scrollState == OnScrollListener.SCROLL_STATE_IDLE && more) {
                    mPageIndex1++;
                    LogDog.i("当前页数:" + mPageIndex1);
                    getZhanzhiListInfo();//获取数据
                    LogDog.i("加载下一页的数据");
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (more) {
                    // Example: with firstVisibleItem 3, visibleItemCount 7 and totalItemCount 10,
                    // 3 + 7 == 10, so isLoad becomes true; the value is left as it is once more is
                    // false.
                    isLoad = (firstVisibleItem + visibleItemCount == totalItemCount);
                }
            }
        });
    }

    private void getZhanzhiListInfo() {
        // Page 1 empties the list and refreshes any existing adapter so the old rows disappear
        // before the new ones arrive.
        if (mPageIndex1 == 1) {
            siteInformations.clear();
            if (yinHuanInfoAdapter != null) {
                yinHuanInfoAdapter.notifyDataSetChanged();
            }
        }

        // Not cancelable; showProgressDialog reuses the dialog if it is still showing.
        showProgressDialog(HiddenLuListActivity.this, "正在加载", false);

        final AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        String dangerstatus = state == 0 ? "未解决" : "已解决";
        params.put("createtor", userBean.account);
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        params.put("latitude", mCurrentLat);
        params.put("longitude", mCurrentLon);
        params.put("dangerstatus", dangerstatus);//未解决	已解决
        // Sent only when the field is non-empty, so a blank field applies no name filter.
        String sitenameblurry = searchEditText.getText().toString();//模糊查询
        if (!sitenameblurry.isEmpty()) {
            params.put("sitenameblurry", sitenameblurry);
        }

        final String url = Constants.URL_SERVER + "SiteDangerController/loadSiteDangerDataList";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();

                try {
                    // The response must be an object with "total" and a "rows" array; a missing
                    // required field throws JSONException, which is caught below, and rows parsed
                    // before the failing one stay in the list.
                    JSONObject jsonObject = new JSONObject(content);
                    final long total = jsonObject.getLong("total");
                    JSONArray informationArray = jsonObject.getJSONArray("rows");
                    int length = informationArray.length();
                    for (int i = 0; i < length; i++) {
                        SiteDanger siteInformation = new SiteDanger();
                        JSONObject informationObject = informationArray.getJSONObject(i);
                        siteInformation.setSitename(informationObject.getString("sitename"));
                        siteInformation.setRangeDif(informationObject.getString("rangeDif"));
                        // dangertext and staffname are optional and are left unset when they are
                        // absent or null; every other field is read as required.
                        if (!informationObject.isNull("dangertext")) {
                            siteInformation.setDangertext(informationObject.getString("dangertext"));
                        }
                        if (informationObject.has("staffname") && !informationObject.isNull("staffname")) {
                            siteInformation.setStaffname(informationObject.getString("staffname"));
                        }
                        siteInformation.setCreatetor(informationObject.getString("createtor"));
                        siteInformation.setCreatetim(informationObject.getString("createtim"));
                        siteInformation.setId(informationObject.getInt("id"));
                        siteInformations.add(siteInformation);
                    }
                    if (informationArray.length() == 0) {
                        more = false;
                        isLoad = false;
                    }
                    // Compares the accumulated count with the server total; for example, with
                    // total 23, pages of 10, 10 and 3 bring the size to 23 and paging stops.
                    if (siteInformations.size() == total) {
                        more = false;
                        isLoad = false;
                    }
                    // The first page is routed through mhandler so that REFRESH creates the
                    // adapter; later pages reuse the adapter that page built.
                    if (mPageIndex1 == 1) {
                        mhandler.sendEmptyMessage(REFRESH);
                    } else {
                        yinHuanInfoAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e(e.getLocalizedMessage());
                    if (yinHuanInfoAdapter != null) {
                        yinHuanInfoAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                // Undoes the increment made by the scroll handler, so the next scroll retries the
                // same page; page 1 is never decremented.
                if (mPageIndex1 > 1) {
                    mPageIndex1--;
                }
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blck_button:
                finish();
                break;
            case R.id.btn_add:
                Intent intent = new Intent(this, XianLuErrorReportActivity.class);
                startActivityForResult(intent, 1001);
                break;
            case R.id.search:
                mPageIndex1 = 1;
                more = true;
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
        SiteDanger instance = siteInformations.get(position);
        intent.putExtra("id", instance.getId());
        intent.putExtra("state", state);
        LogDog.i("id:=" + instance.getId());
        startActivityForResult(intent, 1001);

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mPageIndex1 = 1;
            more = true;
            hideSoftInputView(searchRelativeLayout);
            LogDog.i("搜索:" + searchEditText.getText().toString());
            getZhanzhiListInfo();
            return true;
        }
        return false;
    }

    /**
     * The flag controls both back-button cancelling and outside-touch cancelling of the one shared
     * dialog.
     */
    private void showProgressDialog(Context mContext, String msg, boolean flag) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(flag);
        mProgressDialog.setCanceledOnTouchOutside(flag);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * Setting the field to null makes the next show create a new dialog instead of reusing the
     * dismissed one.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * 隐藏软键盘
     *
     * @param view 消失的布局，视图
     */
    public void hideSoftInputView(View view) {
        // Focus is moved to the given layout, and the keyboard toggle is posted with zero delay,
        // so it runs after the current message has finished.
        view.requestFocus();
        final View v = view;
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager manager = ((InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    //以下百度地图赋值
    private void initLocService() {
        // -----------location config ------------
        locService = new LocationService(getApplicationContext());
        // Uses the option object supplied by LocationService itself.
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        mBdLocationListener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation mBdLocation) {
                // Location stops after the first callback, so each start yields one fix.
                if (null != locService) {
                    locService.stop();//获取位置完成后停止定位
                }
                // 定位失败的返回码
                if (mBdLocation.getLocType() == 67 || mBdLocation.getLocType() == 68 || mBdLocation.getLocType() == 62 || mBdLocation.getLocType() == 63 || mBdLocation.getLocType() == 167) {
                    Utils.mBdLocation = mBdLocation;
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(HiddenLuListActivity.this, "无法获取定位信息");
                    LogDog.i("无法获取定位信息");
                    return;
                }
                // A successful fix sets the coordinates before LOAD_MORE is posted, so the first
                // request carries them.
                mCurrentLat = mBdLocation.getLatitude();
                mCurrentLon = mBdLocation.getLongitude();
                String address = mBdLocation.getAddrStr();
                LogDog.i(mCurrentLat);
                LogDog.i(mCurrentLon);
                LogDog.i(address);
                locService.stop();
                mhandler.sendEmptyMessage(LOAD_MORE);
            }
        };
        locService.registerListener(mBdLocationListener);    //注册监听函数
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops location and removes the listener, so the callback can no longer reach this
        // destroyed activity.
        if (locService != null) {
            locService.stop();// 关闭定位SDK
            locService.unregisterListener(mBdLocationListener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("requestCode=" + requestCode);
        LogDog.i("resultCode=" + resultCode);
    }

}
