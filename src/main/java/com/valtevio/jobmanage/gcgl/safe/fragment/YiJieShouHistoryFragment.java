/*
 * Shows received items fetched from the server once, when the fragment is created. getdata posts
 * the user's account to a fixed endpoint, turns each entry of the response's rows array into a
 * SalfBean with its nested download-person entries, appends a footer bean and notifies the
 * adapter. The list field is the shared state: onCreateView builds the adapter over it, and the
 * click listener reads it to open HistoryDetail2 for any row but the footer. The response callback
 * calls adapter1, which exists only once onCreateView has run.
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
import com.valtevio.jobmanage.gcgl.safe.HistoryDetail2;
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

public class YiJieShouHistoryFragment extends BaseFragment {

    RecyclerView listview;



    private ListAdapter adapter1;
    /**
     * Holds parsed rows followed by one footer bean; the click handler treats the last index as
     * that footer.
     */
    List<SalfBean> list = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fetch starts here, once per fragment instance, so the list is not reloaded when the
        // fragment merely restarts.
        getdata();
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void getdata() {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());

        AbRequestParams params = new AbRequestParams();
        // The stored login supplies the account sent under both useraccount and user_account.
        UserBean userbean = Utils.readOAuth(getContext());

        params.put("useraccount",userbean.account);
        params.put("isdown",2);
        params.put("user_account",userbean.account);



        String urlNearList = "https://server.example//SafetechnologyControllerInterface/loadReceivedBottomDataList";
        LogDog.i("url=" + urlNearList);

        // Old rows are dropped before the request; nothing else refills the list, so a failed
        // request leaves it empty with no footer.
        list.clear();

        mAbHttpUtil.post(urlNearList, params, new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int i, String s) {
                        // A null body ends handling early: no rows or footer are added and the
                        // adapter is not notified.
                        if (s == null) {
                            // Toasts are shown only while the fragment is attached, since
                            // getContext can return null once it is detached.
                            if (YiJieShouHistoryFragment.this!=null&&YiJieShouHistoryFragment.this.isAdded()) {
                                Toast.makeText(getContext(),"后台获取数据错误",Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        Log.e("onResponse: ", s);
                        if (YiJieShouHistoryFragment.this!=null&&YiJieShouHistoryFragment.this.isAdded()) {
                            Toast.makeText(getContext(), "请求成功", Toast.LENGTH_SHORT).show();
                        }
                        // getString and getJSONArray throw JSONException on a missing key, which
                        // stops parsing at that row; rows already added stay and the footer is
                        // still appended below.
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            JSONArray jsonArray = jsonObject.getJSONArray("rows");
                            for (int i1 = 0; i1 < jsonArray.length(); i1++) {
                                String id = jsonArray.getJSONObject(i1).getString("id");
                                String limitDate = jsonArray.getJSONObject(i1).getString("limitdate");
                                String initiatorName = jsonArray.getJSONObject(i1).getString("initiatorname");
                                String pjName = jsonArray.getJSONObject(i1).getString("pjname");
                                JSONArray downPersonList = jsonArray.getJSONObject(i1).getJSONArray("downpersonlist");
                                List<SalfBean.Downperson> downpersonlist = new ArrayList<>();
                                for (int i2 = 0; i2 < downPersonList.length(); i2++) {
                                    JSONObject downperson = downPersonList.getJSONObject(i2);

                                    try {
                                        // Builds the download name from the row's taskname and
                                        // taskno plus the person's filename, then URL-encodes it;
                                        // taskname "A B", taskno "7", filename "x.pdf" gives
                                        // "A+B7x.pdf".
                                        String filename = URLEncoder.encode(jsonArray.getJSONObject(i1).getString("taskname")
                                                + jsonArray.getJSONObject(i1).getString("taskno")
                                                + downperson.getString("filename"), "UTF-8");
                                        String id1 = downperson.getString("id");
                                        String type = downperson.getString("type");
                                        String useraccount = downperson.getString("useraccount");
                                        String staffname = downperson.getString("staffname");
                                        String createtime = downperson.getString("createtime");
                                        SalfBean.Downperson downperson1 = new SalfBean.Downperson(filename, id1, type, useraccount,staffname,createtime);

                                        downpersonlist.add(downperson1);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The first argument 0 is used for parsed rows, 1 for the footer
                                // bean added after the loop.
                                SalfBean salfBean = new SalfBean(0, id, pjName, limitDate, initiatorName, downpersonlist);

                                // These setter reads also throw on a missing key, ending the loop
                                // the same way.
                                salfBean.setSafetecid( jsonArray.getJSONObject(i1).getString("safetecid") );
                                salfBean.setCatalogid(jsonArray.getJSONObject(i1).getString("catalogid"));
                                salfBean.setPjno(jsonArray.getJSONObject(i1).getString("pjno"));
                                salfBean.setOperadate(jsonArray.getJSONObject(i1).getString("operadate"));
                                salfBean.setStaffname(jsonArray.getJSONObject(i1).getString("staffname"));
                                salfBean.setTaskname(jsonArray.getJSONObject(i1).getString("taskname"));
                                salfBean.setTaskno(jsonArray.getJSONObject(i1).getString("taskno"));
                                salfBean.setCreatetime(jsonArray.getJSONObject(i1).getString("createtime"));


                                list.add(salfBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // footer item
                        list.add(new SalfBean(1, "", "", "", "", null));
                        // Redraws after a full or partial parse, since the JSON catch falls
                        // through to here.
                        adapter1.notifyDataSetChanged();

                    }

                    @Override
                    public void onFailure(int i, String s, Throwable throwable) {

                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dailistlayout, container, false);
        ButterKnife.bind(this, view);
        // The adapter is built over the same list object that getdata fills.
        adapter1 = new ListAdapter(list);
        listview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listview.setAdapter(adapter1);

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last position is the footer bean, so clicking it does nothing; with no rows
                // the footer alone sits at position 0 and is ignored.
                if (position == list.size() - 1) {

                } else {

                    Intent intent = new Intent(getContext(), HistoryDetail2.class);
                    // The whole SalfBean, with its download-person list, goes to HistoryDetail2 as
                    // the salfbean extra, so it must be serializable or parcelable for putExtra.
                    intent.putExtra("salfbean", list.get(position));
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
