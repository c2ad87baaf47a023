/*
 * Shows a year's monthly report as a two-pane table (a left list and a horizontally scrolling
 * right list), filled from a paged POST to the loadAndSearch endpoint. init reads the year,
 * department and region filters and a flag from the launching Intent, then picks one of two
 * queries: loadData for the region-level query or childData for the project-department query. Both
 * queries add parsed rows to the shared list and give that list to both adapters. isChild records
 * which query ran last, so pull-to-refresh and load-more repeat the same query. Each query keeps
 * its own page counter and page total, and steps the counter back when a later page fails.
 */
package com.valtevio.jobmanage.reports;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.pullview.AbPullToRefreshView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.LeftParentAdapter;
import com.valtevio.jobmanage.adapter.RightAdapter;
import com.valtevio.jobmanage.chat.view.SynListView;
import com.valtevio.jobmanage.chat.view.SyncHorizontalScrollView;
import com.valtevio.jobmanage.data.CostIncomeAnalysisReport;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/***
 * 类描述：年度人均收入对比报表页面
 */
public class YearCostActivity extends BaseActivity implements  View.OnClickListener,AbPullToRefreshView.OnHeaderRefreshListener,AbPullToRefreshView.OnFooterLoadListener{
    /**
     * The activity itself, used as the Context for the adapters, toasts and popup.
     */
    private Context context;
    private AbPullToRefreshView myRefreshView = null;  /*刷新和加载的组件*/
    private SynListView leftListView;    /*左侧的listView*/
    private SynListView rightListView;   /*右侧的listView*/
    private LeftParentAdapter ladapter;
    private RightAdapter radapter;
    private SyncHorizontalScrollView titleHorsv;/*显示标题的作用*/
    private SyncHorizontalScrollView contentHorsv;
    private PopupWindow popupWindow;
    private TextView tv_title;/*标题*/
    private String startYears;
    private String deptName;//名称
    private String regionNames;
    private Button btn_analysis_back;/*返回*/
    private TextView tv_prompt;/*显示没有查到信息*/
    private View vv;/*显示布局*/
    private TextView tv_dept;
    private AbHttpUtil mAbHttpUtil;/*运用AbHttpUtil框架*/
    /**
     * Page counter for the region-level query (loadData). pageCount holds the total the server
     * reports; it is 0 until a response arrives, or when allPageCount comes back empty.
     */
    private int pageNo=1; //代表第几页
    private int pageCount=0;  //所有页数
    /**
     * Page counter and total for the department query (childData). They are kept apart from pageNo
     * and pageCount so each query pages on its own.
     */
    private int childNo=1; //代表第几页
    private int childCount=0;  //所有页数
    /**
     * One row store shared by both queries and passed to both adapters. A query's first page
     * replaces its contents when that page has rows; later pages append to it.
     */
    private List<CostIncomeAnalysisReport> list = new ArrayList<CostIncomeAnalysisReport>();
    /**
     * Set by whichever query ran last. onFooterLoad and onHeaderRefresh read it to choose which
     * counter to move and which query to repeat.
     */
    private boolean isChild = false;
    /**
     * Launch flag read from the Intent. A value of 0 (also the default when the extra is missing)
     * or 1 selects loadData; any other value selects childData.
     */
    private int flag = 0;
    /**
     * @Title: onCreate
     * @Description: TODO(在Activity创建时要调用的方法)
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yearcomparison);
        context = this;
        // Views must be bound before init runs, because init starts a request whose callbacks use
        // tv_dept, tv_prompt and both list views.
        findView();
        init();
    }

    /**
     * @Title: init
     * @Description: TODO(初始化)
     *
     */
    private void init() {
        Intent intent= getIntent();
        if(intent!=null)
        {
            // The extras are stored as they arrive. deptName must be non-null for both queries,
            // and the region name must be non-null for loadData, because those queries call
            // length() on them.
            startYears = intent.getStringExtra("startYear");
            deptName = intent.getStringExtra("deptName");
            regionNames = intent.getStringExtra("regioName");
            flag = intent.getIntExtra("flag",0);
            if (flag==1||flag==0)
            {
                loadData();
            }else
            {
                childData();
            }

        }
    }

    /**
     * 组件的查询方法
     */
    private void findView() {
        myRefreshView = (AbPullToRefreshView) findViewById(R.id.mRefreshView);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("年度人均收入对比报表");
        vv = findViewById(R.id.vv);
        tv_dept = (TextView) vv.findViewById(R.id.tv2);
        // The department column header stays hidden at start; childData's callbacks show it, and
        // loadData hides it again once rows arrive.
        tv_dept.setVisibility(View.GONE);
        btn_analysis_back = (Button) findViewById(R.id.btn_analysis_back);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        btn_analysis_back.setOnClickListener(this);
        myRefreshView.setOnHeaderRefreshListener(this);
        myRefreshView.setOnFooterLoadListener(this);
        leftListView = (SynListView) findViewById(R.id.left_container_listview);
        rightListView = (SynListView) findViewById(R.id.right_container_listview);
        titleHorsv = (SyncHorizontalScrollView) findViewById(R.id.title_horsv);
        contentHorsv = (SyncHorizontalScrollView) findViewById(R.id.content_horsv);
        // Each scroll view is given the other, so the title row and the content area are linked in
        // both directions.
        titleHorsv.setScrollView(contentHorsv);
        contentHorsv.setScrollView(titleHorsv);
    }

    private void showPop(View view, String s) {
        popupWindow = new PopupWindow(this.context);
        TextView tv = new TextView(this.context);
        tv.setText(s);
        tv.setTextColor(this.context.getResources().getColor(R.color.black));
        TextView layoutTv = (TextView) view.findViewById(R.id.tv2);
        popupWindow.setContentView(tv);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.showAtLocation(view, Gravity.TOP, 0, 0);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btn_analysis_back: //返回
            {
                finish();
            }
            break;
            default:break;
        }
    }

    private void childData() {
        isChild = true;
        // Resets the region query's counter, so a later switch to loadData starts from its first
        // page.
        pageNo = 1;
        AbRequestParams params = new AbRequestParams();
        params.put("pageNo", childNo);
        params.put("pageSize", 10);
        params.put("userAccount", Utils.readOAuth(this).account);
        // An empty department name leaves the deptNames filter out of the request instead of
        // sending it empty.
        if (deptName.length()>0)
        {
            params.put("deptNames", deptName);
        }
        params.put("deptType", "项目部");
        params.put("year", startYears);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        // Same endpoint as loadData. This query differs only in its deptType value, the absence of
        // a region filter, and its use of childNo as the page number.
        mAbHttpUtil.post(Constants.URL_SERVER + "/annualPerStatistics/annualPerincomeStatisticsAction!loadAndSearch",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        // Both adapters are dropped when the request starts, so the success branch
                        // creates and sets new adapters instead of notifying the old ones.
                        ladapter = null;
                        radapter = null;
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // The department column is shown on both success and failure, so it
                        // appears once this query has answered either way.
                        tv_dept.setVisibility(View.VISIBLE);
                        // Row count before this response is parsed. The catch block compares
                        // against it to tell whether any row from this page was added.
                        int shown = list.size();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String allPageCount = jsonObject.getString("allPageCount");
                            //判断allPageCount是否为空
                            if (TextUtils.isEmpty(allPageCount)) {
                                childCount = 0;
                            } else {
                                childCount = Integer.parseInt(allPageCount);
                            }
                            JSONArray datas = jsonObject.getJSONArray("rows");
                            int len = datas.length();
                            // The list is cleared only when the first page actually has rows. An
                            // empty first page therefore leaves the earlier rows on screen along
                            // with the prompt.
                            if (len > 0) {
                                if (childNo == 1) {
                                    list.clear();
                                }
                                for (int i = 0; i < len; i++) {
                                    JSONObject data = datas.getJSONObject(i);
                                    CostIncomeAnalysisReport programTeam=new CostIncomeAnalysisReport();
                                    programTeam.setTeamAre(data.getString("region"));//工程区域
                                    programTeam.setTeamProject(data.getString("department"));//项目名称
                                    programTeam.setApr(Utils.getString(data.getString("apr")));
                                    programTeam.setAug(Utils.getString(data.getString("aug")));
                                    programTeam.setDec(Utils.getString(data.getString("dec")));
                                    programTeam.setFeb(Utils.getString(data.getString("feb")));
                                    programTeam.setJan(Utils.getString(data.getString("jan")));
                                    programTeam.setJul(Utils.getString(data.getString("jul")));
                                    programTeam.setJun(Utils.getString(data.getString("jun")));
                                    programTeam.setMar(Utils.getString(data.getString("mar")));
                                    programTeam.setMay(Utils.getString(data.getString("may")));
                                    programTeam.setNov(Utils.getString(data.getString("nov")));
                                    programTeam.setOct(Utils.getString(data.getString("oct")));
                                    programTeam.setSep(Utils.getString(data.getString("sep")));
                                    list.add(programTeam);
                                }
                                if (ladapter == null) {
                                    // The department query passes 1 as the left adapter's third
                                    // argument, while loadData passes 2.
                                    ladapter = new LeftParentAdapter(list, context, 1);
                                    radapter = new RightAdapter(context, list);
                                    leftListView.setAdapter(ladapter);
                                    rightListView.setAdapter(radapter);

                                } else {
                                    ladapter.setList(list);
                                    ladapter.notifyDataSetChanged();
                                    radapter.setList(list);
                                    radapter.notifyDataSetChanged();
                                }
                            } else {
                                // The no-data prompt is shown only when the first page is empty;
                                // an empty later page just hides it.
                                if (childNo == 1) {
                                    tv_prompt.setVisibility(View.VISIBLE);
                                } else {
                                    tv_prompt.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(context, "数据解析出错!");
                            // The counter is stepped back only if nothing from this page reached
                            // the list. For example, if childNo 3 fails on its first row, childNo
                            // returns to 2 and the next load-more asks for page 3 again. If some
                            // rows were already added before the failure, childNo stays at 3.
                            if (childNo > 1 && list.size() == shown) childNo--;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        tv_dept.setVisibility(View.VISIBLE);
                        Log.d("######", "初始化请示数据失败" + error.getMessage());
                        // A network failure steps back any page past the first, so the next
                        // load-more retries the same page; page 1 stays at 1.
                        if (childNo > 1) childNo--;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * @Title: loadData
     * @Description: TODO(加载数据)
     *
     */
    private void loadData() {
        isChild = false;
        // Resets the department counter, for the same reason childData resets pageNo.
        childNo = 1;
        AbRequestParams params = new AbRequestParams();
        // pageNo is not reset here. Callers set it first: to 1 on refresh, or incremented by one
        // on load-more.
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("userAccount", Utils.readOAuth(this).account);
        // Empty filter strings are left out of the request instead of being sent empty.
        if (regionNames.length()>0)
        {
            params.put("regionNames",regionNames);
        }
        if (deptName.length()>0)
        {
            params.put("deptNames", deptName);
        }
        // The fixed deptType value, together with the optional regionNames filter, is what
        // separates this query from childData's.
        params.put("deptType", "大区");
        params.put("year", startYears);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        mAbHttpUtil.post(Constants.URL_SERVER + "/annualPerStatistics/annualPerincomeStatisticsAction!loadAndSearch",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                        ladapter = null;
                        radapter = null;
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Row count before parsing, used by the same rollback check as in
                        // childData.
                        int shown = list.size();
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String allPageCount = jsonObject.getString("allPageCount");
                            //判断allPageCount是否为空
                            if (TextUtils.isEmpty(allPageCount)) {
                                pageCount = 0;
                            } else {
                                pageCount = Integer.parseInt(allPageCount);
                            }
                            JSONArray datas = jsonObject.getJSONArray("rows");
                            int len = datas.length();
                            if (len > 0) {
                                if (pageNo == 1) {
                                    list.clear();
                                }
                                for (int i = 0; i < len; i++) {
                                    JSONObject data = datas.getJSONObject(i);
                                    CostIncomeAnalysisReport programTeam=new CostIncomeAnalysisReport();
                                    programTeam.setTeamAre(data.getString("region"));//工程区域
                                    programTeam.setTeamProject(data.getString("department"));//项目名称
                                    programTeam.setApr(Utils.getString(data.getString("apr")));
                                    programTeam.setAug(Utils.getString(data.getString("aug")));
                                    programTeam.setDec(Utils.getString(data.getString("dec")));
                                    programTeam.setFeb(Utils.getString(data.getString("feb")));
                                    programTeam.setJan(Utils.getString(data.getString("jan")));
                                    programTeam.setJul(Utils.getString(data.getString("jul")));
                                    programTeam.setJun(Utils.getString(data.getString("jun")));
                                    programTeam.setMar(Utils.getString(data.getString("mar")));
                                    programTeam.setMay(Utils.getString(data.getString("may")));
                                    programTeam.setNov(Utils.getString(data.getString("nov")));
                                    programTeam.setOct(Utils.getString(data.getString("oct")));
                                    programTeam.setSep(Utils.getString(data.getString("sep")));
                                    list.add(programTeam);
                                }
                                // The region query hides the department column only after rows
                                // arrive; an empty result leaves the column's visibility as it
                                // was.
                                tv_dept.setVisibility(View.GONE);
                                if (ladapter == null) {
                                    // Value 2 marks the region-level mode for the left adapter,
                                    // matching the 1 passed by childData.
                                    ladapter = new LeftParentAdapter(list, context, 2);
                                    radapter = new RightAdapter(context, list);
                                    leftListView.setAdapter(ladapter);
                                    rightListView.setAdapter(radapter);

                                } else {
                                    ladapter.setList(list);
                                    ladapter.notifyDataSetChanged();
                                    radapter.setList(list);
                                    radapter.notifyDataSetChanged();
                                }
                            } else {
                                // Same prompt rule as the department query: shown only when the
                                // first page is empty.
                                if (pageNo == 1) {
                                    tv_prompt.setVisibility(View.VISIBLE);
                                } else {
                                    tv_prompt.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(context, "数据解析出错!");
                            // Same rollback rule as the department query, applied to pageNo. A
                            // parse failure before any row was added moves the counter back so
                            // that page is requested again.
                            if (pageNo > 1 && list.size() == shown) pageNo--;
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        Log.d("######", "初始化请示数据失败" + error.getMessage());
                        // A failed request for a later page steps pageNo back so that page can be
                        // retried; page 1 is never moved below 1.
                        if (pageNo > 1) pageNo--;
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }
    @Override
    public void onFooterLoad(AbPullToRefreshView view) {
        // Load-more requests the next page only while the active query's counter is below its
        // total. For example, with pageCount 3, a pageNo of 2 becomes 3 and loads, but a pageNo of
        // 3 does nothing.
        if(isChild)
        {
            if (childNo < childCount) {
                childNo++;
                childData();
            }
        }else
        {
            if (pageNo < pageCount) {
                pageNo++;
                loadData();
            }
        }


        // The footer is closed as soon as the request is started, before the response arrives. The
        // callbacks' rollback takes care of a page that fails.
        myRefreshView.onFooterLoadFinish();
    }

    @Override
    public void onHeaderRefresh(AbPullToRefreshView view) {
        // Refresh restarts the active query from its first page, and that response replaces the
        // list if it has rows.
        if (isChild)
        {
            childNo = 1;
            childData();
        }else
        {
            pageNo = 1;
            loadData();
        }

        // As with load-more, the header is closed without waiting for the response.
        myRefreshView.onHeaderRefreshFinish();
    }
}
