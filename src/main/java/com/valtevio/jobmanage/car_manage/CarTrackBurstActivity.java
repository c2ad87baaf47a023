/*
 * Lists the track segments of one vehicle within a time window received from the previous screen,
 * and opens a segment's detail screen on tap. onCreate binds the views, reads the car list and the
 * window from the intent into fields, and attaches the adapter to mList. Every onResume then calls
 * loadData, which queries the server with the first car's number and the window and rebuilds mList
 * from the JSON reply. mList backs the adapter, so each change to it is followed by
 * notifyDataSetChanged, and an empty reply shows a dialog that closes the screen.
 */
package com.valtevio.jobmanage.car_manage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车辆轨迹-》突发响应->
 *
 */
public class CarTrackBurstActivity extends BaseActivity {
    private static final String TAG = "CarTrackBurstActivity";
    private Button btnBack;
    private CustomListView lvTrack;
    private TrackTrustAdapter mAdapter;
    private ArrayList<TrackInfo> mList = new ArrayList<TrackInfo>();
    private int mPageIndex = 1;
    private int mPageSize = 10;
    /**
     * The load type matters only on failure: a REFRESH failure empties the list, while a LOADMORE
     * failure keeps the rows already shown; a successful reply replaces the list in both cases.
     */
    private int REFRESH = 0;//刷新
    private int LOADMORE = 1;//加载更多
    /**
     * Filled from the "burstInfo" extra and forwarded unchanged as "info" to the detail screen;
     * loadData reads element 0, so it must hold at least one car.
     */
    private ArrayList<CarBean> mCarList = new ArrayList<>();//传递过去的车辆编号
    private ProgressDialog mProgressDialog;

    /**
     * Both window strings go into the request exactly as received and are never parsed here.
     */
    private String sTime;//startTime
    private String eTime; //endTime
    private AbHttpUtil mAbHttpUtil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_track_burst);
        findView();
        initList();
        listenList();
    }

    /**
     * Runs on every return to the screen, including right after onCreate, so the first fetch
     * happens here; it relies on initList having created mAdapter.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mAdapter.notifyDataSetChanged();
        loadData(REFRESH);
    }

    //listView的监听
    private void listenList() {
        //下拉刷新
        lvTrack.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            public void onRefresh() {
                mPageIndex = 1;
                loadData(REFRESH);
                // The request is asynchronous, so the refresh header is closed as soon as the call
                // is issued rather than when the data arrives; the progress dialog covers the
                // wait.
                lvTrack.onRefreshComplete();
            }
        });


        //点击加载更多数据
        lvTrack.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageIndex++;
                loadData(LOADMORE);
                lvTrack.onLoadMoreComplete();
            }
        });

        //点击轨迹进入详情页面
        lvTrack.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // With a header view the list positions are shifted by one, so tapping position 3
                // opens mList index 2.
                if (lvTrack.getHeaderViewsCount() > 0) {//有头部
                    Intent intent = new Intent(CarTrackBurstActivity.this, CarTrackActivity2.class);
                    Bundle bundle = new Bundle();
                    // The detail screen gets the whole car list plus the chosen segment's start
                    // and end strings as formatted by getStrTime.
                    bundle.putSerializable("info", mCarList);
                    intent.putExtras(bundle);
                    intent.putExtra("sTime", mList.get(position - 1).getStartTime());
                    intent.putExtra("eTime", mList.get(position - 1).getEndTime());
                    startActivity(intent);
                } else {//没有头部
                    Intent intent = new Intent(CarTrackBurstActivity.this, CarTrackActivity2.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("info", mCarList);
                    intent.putExtras(bundle);
                    intent.putExtra("sTime", mList.get(position).getStartTime());
                    intent.putExtra("eTime", mList.get(position).getEndTime());
                    startActivity(intent);
                }
            }
        });
    }

    private void initList() {
        Intent intent = getIntent();
        if (getIntent() != null) {
            // Needs an extras bundle holding a serialized ArrayList of CarBean under "burstInfo";
            // the time extras may be absent and then stay null.
            mCarList = (ArrayList<CarBean>) intent.getExtras().getSerializable("burstInfo");
            sTime = intent.getStringExtra("sTime");
            eTime = intent.getStringExtra("eTime");
            mAdapter = new TrackTrustAdapter(this, mList);
            lvTrack.setAdapter(mAdapter);
        } else {
            Log.d(TAG, "传递数据为null");
        }
    }

    private void findView() {
        lvTrack = (CustomListView) findViewById(R.id.lv_track);
        btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //把UTC时间转换为日期格式
    public static String getStrTime(Long time) {
        long timeShir = time;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date(timeShir);
        return sdf.format(date);
    }

    /**
     * Builds the query from the first car's number, the window strings and the stored account,
     * then issues a GET; onStart shows the progress dialog, and both the failure and success
     * callbacks dismiss it before touching mList.
     */
    private void loadData(final int loadTpe) { //下拉刷新和加载更多
        final UserBean bean = Utils.readOAuth(CarTrackBurstActivity.this);//获取用户账号信息
        mAbHttpUtil = AbHttpUtil.getInstance(this);

        AbRequestParams params = new AbRequestParams();
        params.put("carNum", mCarList.get(0).getCarNumber());
        params.put("startTime", sTime);
        params.put("endTime", eTime);
        UserBean bean1 = Utils.readOAuth(CarTrackBurstActivity.this);//获取用户账号信息
        params.put("user_account", bean1.account);
        mAbHttpUtil.setTimeout(10000);//设置请求超时时间
        mAbHttpUtil.get("https://api.example//AndroidFaceController/androidQueryTimeQuantum", params, new AbStringHttpResponseListener() {
            // 开始请求时会调用这里
            @Override
            public void onStart() {
                showProgressDialog(CarTrackBurstActivity.this, "正在获取数据", false);
            }

            // 获取数据失败会调用这里
            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.i("content=" + content);
                LogDog.i("statusCode=" + statusCode);
                cancelProgressDialog();
                if (loadTpe == REFRESH)
                    mList.clear();
                mAdapter.notifyDataSetChanged();
                AbToastUtil
                        .showToast(getApplicationContext(), "服务器连接异常");
            }

            @Override
            public void onFinish() {
            }

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                LogDog.i("statusCode=" + statusCode);
                cancelProgressDialog();
                // Clearing before parsing means a successful reply replaces the list for refresh
                // and load-more alike.
                mList.clear();
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject object = new JSONObject();
                        TrackInfo trackInfo = new TrackInfo();
                        object = jsonArray.getJSONObject(i);
                        // V_TIME, UTCDATE.time and UTCDATE_VER.time are required, and a missing
                        // one throws into the catch block; CURRENTNUM is optional and falls back
                        // to "0" when absent or JSON null.
                        String duration = object.getString("V_TIME");//花费时间
                        String distance = "0";
                        if (object.has("CURRENTNUM") && (!object.isNull("CURRENTNUM")))
                            distance = object.getString("CURRENTNUM");
                        // UTCDATE and UTCDATE_VER are nested objects whose "time" field holds
                        // epoch milliseconds, which getStrTime turns into display strings.
                        long startTime = object.getJSONObject("UTCDATE").getLong("time");//把UTC时间转换为日期格式
                        String strStartTime = getStrTime(startTime);
                        long endTime = object.getJSONObject("UTCDATE_VER").getLong("time");//把UTC时间转换为日期格式
                        String strEndTime = getStrTime(endTime);

                        trackInfo.setStartTime(strStartTime);
                        trackInfo.setEndTime(strEndTime);
                        trackInfo.setDistance(distance);
                        trackInfo.setDuration(duration);
                        mList.add(trackInfo);

                    }


                    // An empty array, for either load type, opens the closing dialog instead of
                    // refreshing the list.
                    if (mList != null && mList.size() != 0)
                        mAdapter.notifyDataSetChanged();
                    else {
                        backDialog();
                    }
                } catch (Exception e) {
                    // Parse errors are logged and reported to the user. Any rows added before the
                    // error stay in mList and are shown.
                    LogDog.e(e.getLocalizedMessage());
                    mAdapter.notifyDataSetChanged();
                    AbToastUtil
                            .showToast(getApplicationContext(), "数据解析异常");
                }


            }
        });

    }

    private void backDialog() {
        // The dialog is not cancelable, so the only way out is its button, which dismisses it and
        // finishes this screen.
        new AlertDialog.Builder(this).setTitle("提示").setCancelable(false).setMessage("没有车辆轨迹信息,请返回").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        }).show();
    }

    /**
     * 显示进度框
     *
     * @param context
     * @param message
     * @param cancelable
     */
    public void showProgressDialog(Context context, String message, boolean cancelable) {
        // Reuses the dialog if one is open; cancelProgressDialog nulls the field, so the next call
        // builds a new one for the given context.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度框
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
}
