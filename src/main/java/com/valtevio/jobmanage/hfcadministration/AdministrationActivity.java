/*
 * Shows approval items in two paged lists, pending and approved, only one of which is visible at a
 * time; the two tab views switch between them and recolour the labels and underlines. One GET
 * request returns both sets, so a refresh or load-more on either list reloads or extends both, and
 * both share one page counter. Every load goes through getdata, whose callbacks end the list
 * animations, empty the lists on refresh and hand the reply body to parsejson. Tapping a row opens
 * AdminDetailActivity with that item's pjNo, ptype and a status label passed as type.
 */
package com.valtevio.jobmanage.hfcadministration;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.util.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class AdministrationActivity extends BaseActivity {
    private CustomListView recyclerView;
    private CustomListView recyclerView2;
    private AdminListBean bean;
    /**
     * The adapters are given these same list objects, so the activity changes them in place with
     * clear and addAll; assigning new lists here would leave the adapters showing the old ones.
     */
    private List<AdminListBean.ApprovedListBean> approvedList = new ArrayList<>();
    private List<AdminListBean.PendingListBean> pendingList = new ArrayList<>();
    private AdministrationAdapter adapter;
    private AdministrationAdapter2 adapter2;
    private View lvUnDo;
    private View lvHasDo;
    private TextView tv_undo;
    private TextView tv_copy;
    private View vLine1;
    private View vLine2;
    /**
     * Passed to getdata so its callbacks know whether to replace the lists (REFRESH) or append to
     * them (LOAD_MORE).
     */
    private final int REFRESH = 1;
    private final int LOAD_MORE = 2;
    /**
     * Rows per page, sent as the rows parameter next to page.
     */
    private int mPageSize1 = 10;
    /**
     * One-based page number shared by both lists: every refresh resets it to 1 and every load-more
     * raises it by one before requesting.
     */
    private int mPageIndex1 = 1;
    private AbHttpUtil mAbHttpUtil;
    /**
     * Created on demand by showProgressDialog and set back to null by cancelProgressDialog, so
     * each load after a dismissal builds a new dialog.
     */
    private ProgressDialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.administrationlayout);
        recyclerView = (CustomListView) findViewById(R.id.listview);
        recyclerView2 = (CustomListView) findViewById(R.id.listview2);
        findView();
        // The last argument 0 makes the adapter fill the type and organisation line of each row.
        adapter = new AdministrationAdapter(R.layout.administrationitem,
                this, pendingList, 0);
        adapter2 = new AdministrationAdapter2(R.layout.administrationitem,
                this, approvedList, 0);

        recyclerView.setAdapter(adapter);
        recyclerView2.setAdapter(adapter2);
        recyclerView.setCanLoadMore(true);
        recyclerView.setCanRefresh(true);
        recyclerView2.setCanLoadMore(true);
        recyclerView2.setCanRefresh(true);

        recyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AdministrationActivity.this,
                        AdminDetailActivity.class);
                // Row positions here run one ahead of the list index: position 1 reads pendingList
                // entry 0.
                intent.putExtra("pjNo", pendingList.get(position - 1).getPjNo());
                intent.putExtra("ptype", pendingList.get(position - 1).getPtype());
                intent.putExtra("type", "待审批");
                startActivity(intent);
            }
        });
        recyclerView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AdministrationActivity.this,
                        AdminDetailActivity.class);
                // Same one-off mapping as the pending list; only the label passed as type differs.
                intent.putExtra("pjNo", approvedList.get(position - 1).getPjNo());
                intent.putExtra("ptype", approvedList.get(position - 1).getPtype());
                intent.putExtra("type", "已审批");
                startActivity(intent);
            }
        });
    }

    private void findView() {
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdministrationActivity.this.finish();
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdministrationActivity.this.finish();
            }
        });

        lvUnDo = findViewById(R.id.rl_undo);
        tv_undo = (TextView) findViewById(R.id.tv_undo);
        tv_copy = (TextView) findViewById(R.id.tv_copy);
        lvUnDo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdministrationActivity.this.unDoClick(v);
            }
        });
        lvHasDo = findViewById(R.id.rl_has_do);
        lvHasDo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AdministrationActivity.this.hasDoClick(v);
            }
        });

        vLine1 = findViewById(R.id.v_line1);
        vLine2 = findViewById(R.id.v_line2);

        recyclerView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 before the request makes the refresh fetch the first page, which
                // then replaces both lists.
                mPageIndex1 = 1;
                getdata(REFRESH);
            }
        });
        recyclerView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page counter advances before the request. A failed load-more steps it back.
                mPageIndex1++;
                getdata(LOAD_MORE);
            }
        });
        recyclerView2.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Either list's pull-to-refresh reloads both, since one request returns both sets.
                mPageIndex1 = 1;
                getdata(REFRESH);
            }
        });
        recyclerView2.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances the counter shared with the pending list; the fetched page is appended
                // to both lists.
                mPageIndex1++;
                getdata(LOAD_MORE);
            }
        });
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the screen becomes visible again, so returning from the detail screen
        // reloads page 1 of both lists.
        mPageIndex1 = 1;
        getdata(REFRESH);
    }

    /**
     * Shows the pending list and marks its tab: first underline on, pending label in blue2, the
     * other label black.
     */
    public void unDoClick(View v) {
        if (lvUnDo.getVisibility() == View.GONE) {
            getdata(REFRESH);
        }
        vLine1.setVisibility(View.VISIBLE);
        vLine2.setVisibility(View.GONE);
        tv_undo.setTextColor(getResources().getColor(R.color.blue2));
        tv_copy.setTextColor(getResources().getColor(R.color.black));
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView2.setVisibility(View.GONE);
    }

    /**
     * Mirror of unDoClick for the approved list: second underline on and the approved label in
     * blue2.
     */
    public void hasDoClick(View v) {
        if (lvHasDo.getVisibility() == View.GONE) {
            getdata(REFRESH);
        }
        vLine1.setVisibility(View.GONE);
        vLine2.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        recyclerView2.setVisibility(View.VISIBLE);
        tv_undo.setTextColor(getResources().getColor(R.color.black));
        tv_copy.setTextColor(getResources().getColor(R.color.blue2));
    }

    /**
     * Shows a progress dialog that cannot be cancelled, then requests page mPageIndex1 with
     * mPageSize1 rows; the dialog stays until a callback dismisses it.
     */
    private void getdata(final int type) {
        showProgressDialog(AdministrationActivity.this, "正在加载", false);
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        //设置超时时间
        mAbHttpUtil.setTimeout(10000);

        //对于get请求
        AbRequestParams params = new AbRequestParams();
        // The account read by Utils.readOAuth is sent under two parameter names, userAccount and
        // user_account.
        params.put("userAccount", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);
        params.put("page", mPageIndex1);
        params.put("rows", mPageSize1);
        mAbHttpUtil.get("https://as.example//ApproveClientController/loadApproveListForAndroid", params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // A refresh empties both lists and notifies the adapters before parsing, so the
                // new page replaces the old rows; a load-more keeps them and appends.
                if (type == REFRESH) {
                    recyclerView.onRefreshComplete();
                    recyclerView2.onRefreshComplete();
                    pendingList.clear();
                    approvedList.clear();
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                } else {
                    // Both views are told the load finished, since either may have started it.
                    recyclerView.onLoadMoreComplete();
                    recyclerView2.onLoadMoreComplete();
                }
                // Appends the parsed pending and approved entries, or shows a toast if the reply
                // gave no bean.
                parsejson(content);
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                cancelProgressDialog();
                if (type == REFRESH) {
                    recyclerView.onRefreshComplete();
                    recyclerView2.onRefreshComplete();
                    // A failed refresh also leaves both lists empty rather than keeping their old
                    // rows.
                    pendingList.clear();
                    approvedList.clear();
                    adapter.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                } else {
                    recyclerView.onLoadMoreComplete();
                    recyclerView2.onLoadMoreComplete();
                    // Undoes the increment made in onLoadMore: after page 2 is shown, a failed
                    // load of page 3 sets the counter back to 2, so the next load-more asks for
                    // page 3 again.
                    mPageIndex1--;
                }
            }
        });
    }

    private void parsejson(String content) {
        // TypeToken supplies the AdminListBean type for Gson to build.
        Type type1 = new TypeToken<AdminListBean>() {
        }.getType();
        Gson gson = new Gson();
        try {
            bean = gson.fromJson(content, type1);
        } catch (JsonSyntaxException e) {
            bean = null;
        }
        // Gson yields null for an empty body, and a body that is no JSON is taken as one. In that
        // case only a toast is shown, and the lists
        // stay as they are, already empty after a refresh.
        if (bean == null) {
            Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
        } else {
            // Both parts of the reply are appended to the lists the adapters hold, then both
            // adapters redraw.
            pendingList.addAll(bean.getPendingList());
            approvedList.addAll(bean.getApprovedList());
            adapter.notifyDataSetChanged();
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * Reuses the dialog if one exists; overlapping loads share it, and whichever finishes first
     * dismisses it.
     */
    private void showProgressDialog(Context context, String message, boolean cancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a new dialog with the
            // context it is given.
            mProgressDialog = null;
        }
    }
}
