/*
 * Shows the signed-in user's work items for sorting, split into three tabs: pending (stateInt 0),
 * handled (1) and finished (2). A tab click, a search or a pull-to-refresh sets stateInt, clears
 * all three lists and calls a getData overload with opttype stateInt + 1. The server's JSON rows
 * are parsed into Work objects and appended to the list for that opttype, and a Handler message
 * then binds that list to the shared ListView through a new OrderAdapter. Tapping a row opens
 * OrderProcessActivity with the chosen Work. stateInt, the three lists, the adapter and the
 * progress dialog are the state these methods share.
 */
package com.valtevio.jobmanage.finance.new_activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.finance.bean.Work;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作排序列表
 */
public class OrderListActivity extends BaseActivity {

    @AbIocView(id = R.id.Instrument_name)
    TextView titleTextView;
    /**
     * The listener set in onResume replaces any item listener bound here, since
     * setOnItemClickListener keeps only the last one.
     */
    @AbIocView(id = R.id.listview, itemClick = "listviewItemClick")
    ListView listview;
    @AbIocView(click = "backClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "hasDoClick", id = R.id.rl_has_do)
    RelativeLayout rlHasDo;
    @AbIocView(click = "unDoClick", id = R.id.rl_undo)
    RelativeLayout rlUnDo;
    @AbIocView(click = "stopDoClick", id = R.id.rl_has_stop)
    RelativeLayout stopHasDo;
    @AbIocView(click = "searchClick", id = R.id.search)
    ImageView searchImageView;
    @AbIocView(id = R.id.et)
    EditText et;

    //itemClick是列表项点击事件，id是R中控件的id
    @AbIocView(itemClick = "unDoItemClick", id = R.id.lv_undo)
    CustomListView lvUnDo;
    @AbIocView(itemClick = "hasDoItemClick", id = R.id.lv_has_do)
    CustomListView lvHasDo;
    @AbIocView(itemClick = "stopHasDoItemClick", id = R.id.lv_has_stop)
    CustomListView lvStopDo;

    @AbIocView(id = R.id.mSwipeBikeFriendRefresh)
    SwipeRefreshLayout swipeRefreshLayout; //下拉刷新

    /**
     * Underline markers for the three tabs; each tab click makes its own marker visible and hides
     * the other two.
     */
    @AbIocView(id = R.id.v_line1)
    View vLine1;
    @AbIocView(id = R.id.v_line2)
    View vLine2;
    @AbIocView(id = R.id.v_line3)
    View vLine3;

    /**
     * Rebuilt by the handler on every successful load; the failure paths only call
     * notifyDataSetChanged on it when it is not null.
     */
    private OrderAdapter adapter;
    private ProgressDialog mProgressDialog;
    /**
     * Also chooses the request type (stateInt + 1) and which list a row click reads from: 0 →
     * opttype 1 and mList1, 1 → 2 and mList2, 2 → 3 and mList3.
     */
    private int stateInt = 0; //默认0未办，1已办，2办结
    /**
     * Each list holds rows for one opttype only and is cleared before every tab switch, search and
     * refresh, so a reload does not append duplicates.
     */
    private List<Work> mList1 = new ArrayList<Work>(); // 未上线数据源
    private List<Work> mList2 = new ArrayList<Work>(); // 已上线数据源
    private List<Work> mList3 = new ArrayList<Work>(); // 办结数据源
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;

    /**
     * Handler message codes sent after a successful parse: 3 binds mList1, 4 binds mList2, 5 binds
     * mList3.
     */
    public static final int MESSAGEEWAIT = 3;
    public static final int MESSAGESUMBIT = 4;
    public static final int MESSAGESTOP = 5;

    //----------------------------------------
    private int mPageSize1 = 10; // 未上线一页多少条
    /**
     * Nothing in this class changes mPageIndex1 or mPageSize1, so every non-search request asks
     * for page 1 with 10 rows, whatever the tab.
     */
    private int mPageIndex1 = 1; // 未上线第一页
    private int mPageSize2 = 10; // 已上线一页多少条
    private int mPageIndex2 = 1; // 已上线第一页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first; the annotated view fields are used only after this call.
        this.setAbContentView(R.layout.activity_orderlist);
        titleTextView.setText("工作排序");

        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard and drops focus from the search box, so the screen opens without the
        // keyboard up.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        et.clearFocus();

        // Loads the pending tab, which matches the default stateInt of 0; the lists are still
        // empty here, so no clear is needed.
        getData(1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 下拉刷新
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light);
        // Registered on each resume; the setter replaces the previous listener, so repeated
        // resumes do not stack listeners.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                mList1.clear();
                mList2.clear();
                mList3.clear();
                // A refresh reloads through getData(int), which sends no searchKey, so any search
                // filter is dropped and the first page is fetched again.
                if (stateInt == 0) // 未办
                    getData(1);
                else if (stateInt == 1) { // 已办
                    getData(2);
                } else { // 办结
                    getData(3);
                }
            }
        });

        // 未办、已办、办结item单击事件
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The ListView's adapter is built from the current tab's list, so position indexes
                // straight into it. For example, on the handled tab, position 3 reads
                // mList2.get(3).
                Work w = null;
                if (stateInt == 0) // 未办
                    w = mList1.get(position);
                else if (stateInt == 1) // 已办
                    w = mList2.get(position);
                else // 办结
                    w = mList3.get(position);

                Intent intent = new Intent(OrderListActivity.this,
                        OrderProcessActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("info", w);
                intent.putExtras(bundle);
                // Only a pending (未办) item opens with isProcess true, to be approved.
                intent.putExtra("isProcess", stateInt == 0);
                startActivity(intent);
            }
        });
    }

    public void backClick(View v) {
        finish();
    }

    /**
     * 点击搜索
     */
    public void searchClick(View v) {
        LogDog.i("点击搜索了");
        // The text is sent as the searchKey parameter exactly as typed, with no trimming or check.
        String key = et.getText().toString();
        mList1.clear();
        mList2.clear();
        mList3.clear();
        if (stateInt == 0) // 未办
            getData(1, key);
        else if (stateInt == 1) // 已办
        {
            getData(2, key);
        } else { // 办结
            getData(3, key);
        }
    }

    /**
     * 点击未办
     */
    public void unDoClick(View v) {
        // 加载未办数据
        stateInt = 0;
        // Clearing before the request matters because getData only appends to the lists.
        mList1.clear();
        mList2.clear();
        mList3.clear();
        getData(1);
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
        vLine3.setVisibility(View.GONE);
    }

    /**
     * 点击已办
     */
    public void hasDoClick(View v) {
        // 加载已办数据
        stateInt = 1;
        mList1.clear();
        mList2.clear();
        mList3.clear();
        getData(2);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
        vLine3.setVisibility(View.GONE);
    }

    /**
     * 点击办结
     */
    public void stopDoClick(View v) {
        // 加载办结数据
        stateInt = 2;
        mList1.clear();
        mList2.clear();
        mList3.clear();
        getData(3);
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.GONE);
        vLine3.setVisibility(View.VISIBLE);
    }

    /**
     * 未办列表点击事件
     */
    public void unDoItemClick(AdapterView<?> parent, View view, int position,
                              long id) {
        // With a header view, position 0 is the header, so one is subtracted: position 1 maps to
        // mList1.get(0). One is subtracted whatever the header count.
        if (lvUnDo.getHeaderViewsCount() == 0) { // 没有头布局时位置不需偏移
            Work w = mList1.get(position);
            Intent intent = new Intent(OrderListActivity.this,
                    OrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", w);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        } else {
            Work w = mList1.get(position - 1);
            Intent intent = new Intent(OrderListActivity.this,
                    OrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", w);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        }

    }

    /**
     * 已办列表点击事件
     */
    public void hasDoItemClick(AdapterView<?> parent, View view, int position,
                               long id) {
        // Same header offset as in unDoItemClick, but read from mList2; the opened screen always
        // gets isProcess false.
        if (lvHasDo.getHeaderViewsCount() == 0) { // 没有头布局时位置不需偏移
            Work w = mList2.get(position);
            Intent intent = new Intent(OrderListActivity.this,
                    OrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", w);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        } else {
            Work w = mList2.get(position - 1);
            Intent intent = new Intent(OrderListActivity.this,
                    OrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", w);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        }
    }

    /**
     * 办结列表点击事件
     */
    public void stopHasDoItemClick(AdapterView<?> parent, View view, int position,
                                   long id) {
        // Same header offset, read from mList3, also with isProcess false.
        if (lvStopDo.getHeaderViewsCount() == 0) { // 没有头布局时位置不需偏移
            Work w = mList3.get(position);
            Intent intent = new Intent(OrderListActivity.this,
                    OrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", w);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        } else {
            Work w = mList3.get(position - 1);
            Intent intent = new Intent(OrderListActivity.this,
                    OrderProcessActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("info", w);
            intent.putExtras(bundle);
            intent.putExtra("isProcess", false);
            startActivity(intent);
        }

    }

    /**
     * 显示进度条
     *
     * @param context
     * @param msg
     * @param cancelable
     */
    private void showProgressDialog(final Context context, String msg,
                                    boolean cancelable) {
        // Reuses the open dialog if there is one; the context is only used when a new dialog has
        // to be built.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // getData passes false, so the user cannot dismiss the dialog while a request is in
        // progress.
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    /**
     * 关闭进度条
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Setting the field to null means the next showProgressDialog builds a new dialog
            // instead of showing the dismissed one.
            mProgressDialog = null;
        }
    }

    /**
     * 获取数据
     */
    private void getData(final int type) {
        // Posts a paged list request for one opttype. The result goes to the list for that type
        // and reaches the screen through the handler.
        showProgressDialog(OrderListActivity.this, "正在加载", false);
        UserBean u = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 添加参数
        AbRequestParams params = new AbRequestParams();
        params.put("currentUser", u.account);
        // type comes from stateInt + 1. For example, tapping the handled tab sends opttype=2,
        // page=1, rows=10.
        params.put("opttype", type); //// 1表示未处理，2表示已处理，3表示已完成
        params.put("page", mPageIndex1); //第几页
        params.put("rows", mPageSize1); //一页多少条
        String url = "https://server.example//WorkMgrController/loadWorkSortDataList";
        LogDog.i("url=" + url);
        // The request runs asynchronously; the dialog is closed in both onSuccess and onFailure.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                //解析
                try {
                    // The reply must be an object with a "rows" array. A missing array or a
                    // missing field in any row makes getJSONArray, getInt or getString throw, and
                    // the catch below handles it.
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    int length = jsonArray.length();
                    Work w = null;
                    for (int i = 0; i < length; i++) {
                        JSONObject j = jsonArray.getJSONObject(i);
                        w = new Work();
                        w.setId(j.getInt("id"));
                        w.setPjname(j.getString("pjname"));
                        w.setRetype(j.getString("retype"));
                        w.setResume(j.getString("resume"));
                        w.setConcert(j.getString("concert"));
                        w.setTel(j.getString("tel"));
                        w.setCreatetor(j.getString("createtorName"));
                        w.setCreatetim(j.getString("createtim"));
                        w.setReqstate(j.getString("reqstate"));
                        w.setDestatus(j.getString("destatus"));

                        // Rows are appended, not replacing, so the caller must clear the lists
                        // first. If row 4 of 10 fails to parse, the first three stay in the list.
                        if (type == 1)
                            mList1.add(w);
                        else if (type == 2) {
                            mList2.add(w);
                        } else {
                            mList3.add(w);
                        }
                    }

                    // The list is bound in the handler rather than here, so the adapter is set
                    // through the Handler created with the activity.
                    if (type == 1)
                        handler.sendEmptyMessage(MESSAGEEWAIT);
                    else if (type == 2) {
                        handler.sendEmptyMessage(MESSAGESUMBIT);
                    } else {
                        handler.sendEmptyMessage(MESSAGESTOP);
                    }

                } catch (Exception e) {
                    // On a parse error no handler message is sent, so no new adapter is built; the
                    // existing one, if any, is only asked to redraw.
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    LogDog.i("工作排序:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(),
                            "工作排序服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            // Closes the dialog, shows a toast and shows the lists as cleared or loaded before.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });

    }

    /**
     * 获取数据
     */
    private void getData(final int type, String key) {
        // Same flow and parsing as getData(int), but sends searchKey and leaves out the page and
        // rows parameters.
        showProgressDialog(OrderListActivity.this, "正在加载", false);
        UserBean u = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        // 添加参数
        AbRequestParams params = new AbRequestParams();
        params.put("currentUser", u.account);
        params.put("opttype", type); //// 1表示未处理，2表示已处理，3表示已完成
        // The search applies only to the opttype of the current tab; results go to the list for
        // that type.
        params.put("searchKey", key); //搜索内容
        String url = "https://server.example//WorkMgrController/loadWorkSortDataList";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                //解析
                try {
                    // Parsing is the same as the paged request: a "rows" array with the same ten
                    // fields per row, and rows are appended to the list for the type.
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = jsonObject.getJSONArray("rows");
                    int length = jsonArray.length();
                    Work w = null;
                    for (int i = 0; i < length; i++) {
                        JSONObject j = jsonArray.getJSONObject(i);
                        w = new Work();
                        w.setId(j.getInt("id"));
                        w.setPjname(j.getString("pjname"));
                        w.setRetype(j.getString("retype"));
                        w.setResume(j.getString("resume"));
                        w.setConcert(j.getString("concert"));
                        w.setTel(j.getString("tel"));
                        w.setCreatetor(j.getString("createtorName"));
                        w.setCreatetim(j.getString("createtim"));
                        w.setReqstate(j.getString("reqstate"));
                        w.setDestatus(j.getString("destatus"));

                        if (type == 1)
                            mList1.add(w);
                        else if (type == 2) {
                            mList2.add(w);
                        } else {
                            mList3.add(w);
                        }
                    }

                    if (type == 1)
                        handler.sendEmptyMessage(MESSAGEEWAIT);
                    else if (type == 2) {
                        handler.sendEmptyMessage(MESSAGESUMBIT);
                    } else {
                        handler.sendEmptyMessage(MESSAGESTOP);
                    }

                } catch (Exception e) {
                    if (adapter != null)
                        adapter.notifyDataSetChanged();
                    LogDog.i("工作排序:" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(),
                            "工作排序服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            // As on the paged path, this closes the dialog, redraws the lists as they stand and
            // shows the connection toast.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.e("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });

    }

    /**
     * Runs on the thread that created the activity. Each code binds one list to the shared
     * ListView, replacing the adapter of the tab shown before.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGEEWAIT:
                    LogDog.i("加载未上线");
                    // A new adapter is made for each load, and the field is kept so the error
                    // paths can notify it.
                    adapter = new OrderAdapter(
                            OrderListActivity.this, mList1);
                    listview.setAdapter(adapter);
                    // Stops the pull-to-refresh spinner once the new list is shown.
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case MESSAGESUMBIT:
                    LogDog.i("加载已上线");
                    adapter = new OrderAdapter(
                            OrderListActivity.this, mList2);
                    listview.setAdapter(adapter);
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case MESSAGESTOP:
                    LogDog.i("加载已中止");
                    adapter = new OrderAdapter(
                            OrderListActivity.this, mList3);
                    listview.setAdapter(adapter);
                    swipeRefreshLayout.setRefreshing(false);
                    break;
            }
        }
    };

}
