/*
 * Loads a list of rows for the current user and reloads it every time the fragment starts.
 * onCreateView binds the RecyclerView and wraps the shared list in a ListAdapter. onStart runs
 * after that: it empties the list, refreshes the adapter and posts the request. The response
 * callback turns each JSON row into a type-0 SalfBean, appends a type-1 footer and notifies
 * adapter1. Tapping any row but the footer sends its bean to DetailDaiActivity as a Serializable
 * extra.
 */
package com.valtevio.jobmanage.gcgl.safe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.safe.DetailDaiActivity;
import com.valtevio.jobmanage.gcgl.safe.adapter.ListAdapter;
import com.valtevio.jobmanage.gcgl.safe.bean.SalfBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DaiListFragment extends BaseFragment {
    RecyclerView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dailistlayout, container, false);
        ButterKnife.bind(this, inflate);
        // Uses the single-argument ListAdapter constructor, where DaiHistoryFragment passes an
        // extra 0; either way the adapter shares the fragment's list instance.
        adapter1 = new ListAdapter(list);
        listview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listview.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Using >= also covers an empty list, where size minus 1 is -1, so the footer and
                // stray positions never open a detail screen.
                if (position >= list.size() - 1) {
                    return;
                }
                Intent intent = new Intent(getContext(), DetailDaiActivity.class);
                // Passes the whole bean, including its Downperson list, as a Serializable extra
                // under salfbean.
                intent.putExtra("salfbean", list.get(position));
                startActivity(intent);
            }
        });
        return inflate;
    }

    private ListAdapter adapter1;
    List<SalfBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clearing and notifying before the request removes the previous visit's rows at once, so
        // they are not shown while the new reply is pending; adapter1 already exists because
        // onCreateView precedes onStart.
        list.clear();
        adapter1.notifyDataSetChanged();
        // Refetches on every start, so returning from DetailDaiActivity shows the server's current
        // list.
        volley();
    }

    private void volley() {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams mAbRequestParams = new AbRequestParams();
        UserBean currentUserBean = Utils.readOAuth(getContext());
        // The account is sent under both useraccount and user_account, with isreceive and type
        // both set to 1.
        mAbRequestParams.put("useraccount", currentUserBean.account);
        mAbRequestParams.put("isreceive", 1);
        mAbRequestParams.put("type", 1);
        mAbRequestParams.put("user_account", currentUserBean.account);
        // Clearing here as well leaves the list empty for any caller of volley, not only onStart.
        list.clear();
        String url = "https://jobmanage.example//SafetechnologyControllerInterface/loadReceiveSafetechnologyDataList";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, mAbRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String response) {
                // A detached fragment has no context; returning here skips the toasts and leaves
                // the list without its footer until the next onStart.
                if (getContext() == null) {
                    return;
                }
                // A null body shows an error toast and adds neither rows nor footer.
                if (response == null) {
                    Toast.makeText(getContext(), "后台获取数据错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                Log.e("onResponse: ", response);
                Toast.makeText(getContext(), "请求成功", Toast.LENGTH_SHORT).show();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        String id = array.getJSONObject(i).getString("id");
                        // Unlike DaiHistoryFragment, this list uses limitdate as the row's
                        // worktime.
                        String limitdate1 = array.getJSONObject(i).getString("limitdate");
                        String initiatorname = array.getJSONObject(i).getString("initiatorname");
                        String pjname = array.getJSONObject(i).getString("pjname");
                        JSONArray downpersonlist = array.getJSONObject(i).getJSONArray("downpersonlist");
                        List<SalfBean.Downperson> listdown = new ArrayList<>();
                        for (int j = 0; j < downpersonlist.length(); j++) {
                            JSONObject jsonObject1 = downpersonlist.getJSONObject(j);
                            try {
                                // Joins the row's taskname and taskno with the person's filename,
                                // then URL-encodes the result as UTF-8, as DaiHistoryFragment
                                // does.
                                String filename = URLEncoder.encode(array.getJSONObject(i).getString("taskname") + array.getJSONObject(i).getString("taskno") + jsonObject1.getString("filename"), "UTF-8");
                                String id1 = jsonObject1.getString("id");
                                String type = jsonObject1.getString("type");
                                String useraccount = jsonObject1.getString("useraccount");
                                // Each person entry must also carry staffname and createtime here,
                                // or getString throws and the remaining rows are not parsed.
                                String staffname = jsonObject1.getString("staffname");
                                String createtime = jsonObject1.getString("createtime");
                                listdown.add(new SalfBean.Downperson(filename, id1, type, useraccount, staffname, createtime));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                        // Type 0 marks a data row; pjname goes into workname and limitdate into
                        // worktime.
                        SalfBean salfBean = new SalfBean(0, id, pjname, limitdate1, initiatorname, listdown);
                        salfBean.setSafetecid(array.getJSONObject(i).getString("safetecid"));
                        salfBean.setCatalogid(array.getJSONObject(i).getString("catalogid"));
                        salfBean.setPjno(array.getJSONObject(i).getString("pjno"));
                        salfBean.setTaskno(array.getJSONObject(i).getString("taskno"));
                        salfBean.setTaskname(array.getJSONObject(i).getString("taskname"));
                        list.add(salfBean);
                    }
                } catch (JSONException e) {
                    // Rows parsed before the failing one stay, and the footer is still appended
                    // below.
                    e.printStackTrace();
                    Log.e("onResponse: ", "11", e);
                }
                // trailing footer item; clicks on it are ignored
                list.add(new SalfBean(1, "", "", "", "", null));
                // The adapter sees the new rows here.
                adapter1.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }

            // Failures are ignored, so after onStart has cleared it the list stays empty, with no
            // footer.
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
            }


            @Override
            public void onFinish() {


            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
