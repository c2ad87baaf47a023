/*
 * Lists approval records of two kinds, chosen with a two-tab TabLayout. Each fetch sends the
 * stored account to one of two endpoints, parses the JSON into ApprovedBean, and refills the list
 * that the RecyclerView's adapter shares. The type1 field remembers the last tab, so onStart,
 * which runs on first show and on each return, reloads that same kind. Tapping a row opens
 * CarShenPiDetailActivity with the row's oilcode and type1.
 */
package com.valtevio.jobmanage.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.dialog.LoadDialog;

public class CarShenPiActivity extends BaseActivity {

    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    TextView select;
    RelativeLayout relative;
    TabLayout tabLayout;
    RelativeLayout layout01;
    RecyclerView recyclerView;

    private AbHttpUtil mAbHttpUtil;
    private LoadDialog loadDialog;
    /**
     * The adapter holds this same instance, so parsejson changes it in place. Assigning a new list
     * here would leave the adapter showing the old rows.
     */
    private List<ApprovedBean.ApprovedEntity> list = new ArrayList<>();
    private CarShenPiAdapter adapter;
    /**
     * Last tab chosen, 0 or 1. It starts at 0, so the first onStart loads the first kind.
     */
    private int type1;
    /**
     * Last parsed response. Row clicks index into its list, which matches the order of list
     * because parsejson copies the entries in order.
     */
    private ApprovedBean bean11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addoilshenpi);
        ButterKnife.bind(this);

        // Child 0 of a TabLayout is the strip that holds the tab views; giving it a middle divider
        // draws a vertical line between the tabs.
        final LinearLayout linearLayout = ((LinearLayout) tabLayout.getChildAt(0));
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(this, R.drawable.layout_divider_vertical));
        // Selecting a tab fetches at once and records the choice. Reselecting the current tab does
        // nothing, so the same tab reloads only through onStart.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                switch (position) {
                    case 0:
                        getApprovalBean(0);
                        type1 = 0;
                        break;
                    case 1:
                        getApprovalBean(1);
                        type1 = 1;
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });


        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter's type stays 0 for both tabs; only the data behind it changes.
        adapter = new CarShenPiAdapter(R.layout.carshenpiitem, list, 0);
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(CarShenPiActivity.this, CarShenPiDetailActivity.class);
                // Example: tapping the third row passes the oilcode of the third entry in the last
                // parsed response, together with the current tab.
                intent.putExtra("oilcode", bean11.getApproved().get(position).getOilcode());
                intent.putExtra("type1", type1);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reloads the current tab each time the activity becomes visible, including after
        // returning from the detail screen, so the list reflects the server's current data.
        switch (type1) {
            case 0:
                getApprovalBean(0);
                break;
            case 1:
                getApprovalBean(1);
                break;
        }
    }

    private void parsejson(String response) {

        Gson gson = new Gson();
        // Clearing first means a response that parses to nothing, or lacks the Approved key,
        // leaves an empty list rather than the previous tab's rows.
        list.clear();
        String str = response;
        // A body that is not valid JSON makes fromJson throw, and by then list has already been
        // cleared.
        bean11 = gson.fromJson(str, new TypeToken<ApprovedBean>() {
        }.getType());
        if (bean11 != null && bean11.getApproved() != null) {
            list.addAll(bean11.getApproved());
        }

        // A full refresh is used because the list may have changed size completely.
        adapter.notifyDataSetChanged();


    }


    private void getApprovalBean(int id) {
        // A new dialog is made on each call, and the callbacks dismiss whichever dialog loadDialog
        // refers to when they run.
        loadDialog = new LoadDialog(this, true, "正在加载数据");
        loadDialog.show();
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        // The timeout is in milliseconds: 10 * 1000 = 10 seconds.
        mAbHttpUtil.setTimeout(10 * 1000);
        AbRequestParams params = new AbRequestParams();
        // Both parameters carry the same account read from the stored login.
        params.put("account", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);
        // id 0 and id 1 differ only in the endpoint path; the response handling is the same.
        switch (id) {
            case 0:
                mAbHttpUtil.get("https://fleet.example//AndriodCashrefuelingController/getPendingApproval", params, new
                        AbStringHttpResponseListener() {
                            //获取数据成功会调用这里
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                loadDialog.dismiss();
                                // An empty body is reported as a server error and leaves the
                                // current list untouched; a non-empty body goes to parsejson.
                                if (content.isEmpty()) {
                                    Toast.makeText(CarShenPiActivity.this, "后台服务器出错", Toast.LENGTH_SHORT).show();
                                } else {
                                    parsejson(content);
                                }
                            }

                            // 开始执行前
                            @Override
                            public void onStart() {

                            }

                            // 失败，调用
                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                // A failed request only closes the dialog and shows a toast, so
                                // the previously loaded rows stay visible.
                                loadDialog.dismiss();
                                Toast.makeText(CarShenPiActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                break;
            case 1:
                mAbHttpUtil.get("https://fleet.example//AndriodCashrefuelingController/Approved", params, new
                        AbStringHttpResponseListener() {
                            //获取数据成功会调用这里
                            @Override
                            public void onSuccess(int statusCode, String content) {
                                loadDialog.dismiss();
                                if (content.isEmpty()) {
                                    Toast.makeText(CarShenPiActivity.this, "后台服务器出错", Toast.LENGTH_SHORT).show();
                                } else {
                                    parsejson(content);
                                }
                            }

                            // 开始执行前
                            @Override
                            public void onStart() {

                            }

                            // 失败，调用
                            @Override
                            public void onFailure(int statusCode, String content, Throwable error) {
                                loadDialog.dismiss();
                                Toast.makeText(CarShenPiActivity.this, "服务器连接失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                break;

        }

    }


    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.btn_back:
                finish();
                break;
        }
    }

}
