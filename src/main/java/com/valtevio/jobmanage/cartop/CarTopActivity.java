/*
 * Fetches per-vehicle ranking data over HTTP each time the screen starts and shows it as five
 * cards in a vertical list. onCreate builds the adapter around the shared list field. onStart then
 * calls getdata, whose success callback passes the response body to parsejson. parsejson refills
 * that same list object and notifies the adapter.
 */
package com.valtevio.jobmanage.cartop;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.base.BaseActivity;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import jiguang.chat.utils.dialog.LoadDialog;

public class CarTopActivity extends BaseActivity {

    // 请求 Json
    private AbHttpUtil mAbHttpUtil = null;
    private RecyclerView recycle;
    private CarTopAdapter adapter;
    /**
     * Shared with the adapter by reference, so parsejson clears and refills it rather than
     * replacing it.
     */
    private List<List<CarTopBean.CarbeanEntity>> list = new ArrayList<>();
    private List<List<CarTopBean.CarbeanEntity>> list2 = new ArrayList<>();
    CarTopBean bean;
    private LoadDialog loadDialog;

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so returning to the screen reloads the
        // data; the adapter that parsejson notifies already exists from onCreate.
        getdata();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartoplayout);
        ImageView returnBtn = (ImageView) findViewById(R.id.return_btn);
        TextView title_tv = (TextView) findViewById(R.id.jmui_title_tv);
        TextView title_left = (TextView) findViewById(R.id.jmui_title_left);

        title_tv.setText("用车之最");
        title_left.setText("返回");


        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        returnBtn.setVisibility(View.VISIBLE);

        adapter = new CarTopAdapter(R.layout.cartopitem, list);

        recycle = (RecyclerView) findViewById(R.id.recycler);
        recycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycle.setAdapter(adapter);
    }


    /***
     * GET请求
     */
    private void getdata() {
        loadDialog = new LoadDialog(CarTopActivity.this, true, "正在加载数据");
        loadDialog.show();
        String url = "https://auto.example//AndroidFaceController/FuelData";
        // 1. 创建 http 对象
        mAbHttpUtil = AbHttpUtil.getInstance(this);
        mAbHttpUtil.setTimeout(10000);
        // 2. 添加 RequestParams
        AbRequestParams params = new AbRequestParams();
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.get(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {


            }

            @Override
            public void onSuccess(int statusCode, String content) {
                loadDialog.dismiss();
                Toast.makeText(CarTopActivity.this, "加载成功", Toast.LENGTH_SHORT).show();
                Log.e("onSuccess22: ", content);
                parsejson(content);
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                // On failure the list keeps whatever rows it showed before.
                loadDialog.dismiss();
                Log.e("onSuccess22: ", content, error);

            }
        });

    }

    private void parsejson(String content) {
        // The body is a bare JSON array of groups; wrapping it under the carbean key lets Gson
        // fill CarTopBean.carbean directly.
        content = "{\"carbean\":" + content + "}";
        try {
            bean = new Gson().fromJson(content, new TypeToken<CarTopBean>() {
            }.getType());
        } catch (JsonSyntaxException e) {
            // Returning before the clear leaves the previous rows visible on malformed JSON.
            return;
        }
        list.clear();

        list2 = bean.getCarbean();
        Log.e("parsejson: ", list2.size() + "");
        // Pad each pair of groups to three entries and merge them into one item
        for (int ss = 0; ss < list2.size(); ss++) {
            // Only even indices start a pair, so groups 0 and 1 form item 0 and groups 2 and 3
            // form item 1; group ss + 1 is read, so the group count must be even.
            if (ss % 2 == 0) {
                int next = ss + 1;
                // Fillers with an empty card and zero mileage give each merged item at least the
                // six entries the adapter shows.
                while (list2.get(ss).size() < 3) {
                    CarTopBean.CarbeanEntity bean = new CarTopBean.CarbeanEntity();
                    bean.setOilmileage(0);
                    bean.setVehiclecard("");
                    list2.get(ss).add(bean);
                }
                while (list2.get(next).size() < 3) {
                    CarTopBean.CarbeanEntity bean = new CarTopBean.CarbeanEntity();
                    bean.setOilmileage(0);
                    bean.setVehiclecard("");
                    list2.get(next).add(bean);
                }

                list.add(list2.get(ss));
                // Before the add, list holds ss / 2 items, so index ss / 2 is the even group just
                // added; for ss = 4, index 2 is group 4, and addAll appends group 5 into that same
                // list object.
                list.get(ss / 2).addAll(list2.get(next));
            }
        }
        list2.clear();
        list2.addAll(list);
        list.clear();
        // The cards are ordered as merged items 0, 2, 1, 3, 4, so position 1 shows groups 4 and 5;
        // reading five merged items needs at least ten groups.
        list.add(list2.get(0));
        list.add(list2.get(2));
        list.add(list2.get(1));
        list.add(list2.get(3));
        list.add(list2.get(4));
        adapter.notifyDataSetChanged();
    }
}
