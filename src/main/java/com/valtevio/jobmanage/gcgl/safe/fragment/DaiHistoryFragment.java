/*
 * Loads a list of rows for the current user once, when the fragment is created, and shows them in
 * a RecyclerView. onCreate starts an HTTP POST, and onCreateView binds the view and wraps the
 * shared list in a ListAdapter. The response callback refills that same list and tells adapter1 to
 * redraw. After each non-null reply, the parsed rows become type-0 SalfBeans followed by a type-1
 * footer bean, and tapping any row but the footer sends its bean to HistoryDetail1 as a
 * Serializable extra.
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
import com.valtevio.jobmanage.gcgl.safe.HistoryDetail1;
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

public class DaiHistoryFragment extends BaseFragment {
    /**
     * Filled from the inflated layout when ButterKnife.bind runs in onCreateView; it is null
     * before that.
     */
    RecyclerView listview;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dailistlayout, container, false);
        // Must run before the listview calls below, because it fills listview; without it those
        // calls would hit a null field.
        ButterKnife.bind(this, inflate);
        // The adapter holds the fragment's list instance, so later changes to list appear after
        // notifyDataSetChanged.
        adapter1 = new ListAdapter(list, 0);
        listview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listview.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The footer is always the last item, so a tap on it is ignored; with only the
                // footer present, position 0 equals size minus 1 and returns here.
                if (position == list.size() - 1) {
                    return;
                }
                Intent intent = new Intent(getContext(), HistoryDetail1.class);
                // Passes the whole bean, including its Downperson list, as a Serializable extra
                // under salfbean.
                intent.putExtra("salfbean", list.get(position));
                startActivity(intent);
            }
        });
        return inflate;
    }

    private ListAdapter adapter1;
    /**
     * Owned by this fragment and shared with adapter1; only the response callback fills it.
     */
    List<SalfBean> list = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads once per fragment creation; returning to the fragment does not refresh, unlike
        // DaiListFragment, which reloads in onStart.
        volley();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Posts the user's account, sent under both useraccount and user_account, with isdown set to
     * 1, and turns the JSON rows of the reply into SalfBeans in list.
     */
    private void volley() {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams mAbRequestParams = new AbRequestParams();
        // Reads the stored login, whose account field identifies the user to the server.
        UserBean currentUserBean = Utils.readOAuth(getContext());
        mAbRequestParams.put("useraccount", currentUserBean.account);
        mAbRequestParams.put("isdown", 1);
        mAbRequestParams.put("user_account", currentUserBean.account);
        String url = "https://jobmanage.example//SafetechnologyControllerInterface/loadReceivedBottomDataList";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, mAbRequestParams, new AbStringHttpResponseListener() {

            @Override
            public void onSuccess(int statusCode, String response) {
                // A null body shows an error toast and leaves the list and adapter untouched;
                // isAdded keeps toasts from running once the fragment is detached.
                if (response == null) {
                    if (DaiHistoryFragment.this != null && DaiHistoryFragment.this.isAdded()) {
                        Toast.makeText(getContext(), "后台获取数据错误", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                Log.e("onResponse: ", response);
                if (DaiHistoryFragment.this != null && DaiHistoryFragment.this.isAdded()) {
                    Toast.makeText(getContext(), "请求成功", Toast.LENGTH_SHORT).show();
                }
                // Clearing just before parsing replaces the previous contents instead of adding to
                // them.
                list.clear();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray array = jsonObject.getJSONArray("rows");
                    // Any missing key in a row makes getString or getJSONArray throw
                    // JSONException, which ends the whole loop; rows added before that stay in the
                    // list.
                    for (int i = 0; i < array.length(); i++) {
                        String id = array.getJSONObject(i).getString("id");
                        array.getJSONObject(i).getString("limitdate");
                        String initiatorname = array.getJSONObject(i).getString("initiatorname");
                        String pjname = array.getJSONObject(i).getString("pjname");
                        JSONArray downpersonlist = array.getJSONObject(i).getJSONArray("downpersonlist");
                        List<SalfBean.Downperson> listdown = new ArrayList<>();
                        for (int j = 0; j < downpersonlist.length(); j++) {
                            JSONObject jsonObject1 = downpersonlist.getJSONObject(j);
                            try {
                                // Joins the row's taskname and taskno with the person's filename,
                                // then URL-encodes the result as UTF-8; for taskname A, taskno 7
                                // and filename x y.doc the stored value is A7x+y.doc.
                                String filename = URLEncoder.encode(array.getJSONObject(i).getString("taskname") + array.getJSONObject(i).getString("taskno") + jsonObject1.getString("filename"), "UTF-8");
                                String id1 = jsonObject1.getString("id");
                                String type = jsonObject1.getString("type");
                                String useraccount = jsonObject1.getString("useraccount");
                                listdown.add(new SalfBean.Downperson(filename, id1, type, useraccount));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }

                        String operadate = array.getJSONObject(i).getString("operadate");


                        // Type 0 marks a data row; pjname fills the workname slot and operadate
                        // the worktime slot.
                        SalfBean salfBean = new SalfBean(0, id, pjname, operadate, initiatorname, listdown);
                        salfBean.setSafetecid(array.getJSONObject(i).getString("safetecid"));
                        salfBean.setCatalogid(array.getJSONObject(i).getString("catalogid"));
                        salfBean.setPjno(array.getJSONObject(i).getString("pjno"));
                        salfBean.setOperadate(array.getJSONObject(i).getString("operadate"));
                        salfBean.setStaffname(array.getJSONObject(i).getString("staffname"));
                        salfBean.setCreatetime(array.getJSONObject(i).getString("createtime"));
                        salfBean.setTaskname(array.getJSONObject(i).getString("taskname"));
                        salfBean.setTaskno(array.getJSONObject(i).getString("taskno"));


                        list.add(salfBean);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // trailing footer item; clicks on it are ignored
                list.add(new SalfBean(1, "", "", "", "", null));
                // Tells adapter1 that the whole list changed, so every row, including the new
                // footer, is rebound.
                adapter1.notifyDataSetChanged();
            }

            @Override
            public void onStart() {
            }

            // Failures are ignored: no toast appears, and the list keeps whatever it held before.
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
