/*
 * Shows received items, reloading them from the server each time the fragment starts. onStart
 * clears list and calls getdata, which empties the adapter, posts the user's account to a fixed
 * endpoint, turns each entry of the rows array into a SalfBean with its download-person entries,
 * then appends a footer bean and notifies the adapter. onCreateView must run first, because
 * getdata and its callback both use adapter1. Clicking any row but the footer opens DownActivity
 * with that bean.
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
import com.valtevio.jobmanage.gcgl.safe.DownActivity;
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

public class YiJieShouListFragment extends BaseFragment {

    RecyclerView listview;



    /**
     * Created in onCreateView, which runs before onStart, so getdata can notify it before sending
     * the request.
     */
    private ListAdapter adapter1;
    /**
     * Parsed rows followed by one footer bean; the click handler relies on the footer being last.
     */
    List<SalfBean> list = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No fetch here: loading happens in onStart, so the list is refreshed whenever the
        // fragment starts again, such as on return from DownActivity.
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

        list.clear();
        getdata();

    }

    private void getdata() {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());

        AbRequestParams params = new AbRequestParams();
        UserBean userbean = Utils.readOAuth(getContext());

        // The account from the stored login goes out under both useraccount and user_account.
        params.put("useraccount",userbean.account);
        params.put("isreceive",2);
        params.put("user_account",userbean.account);



        String urlNearList = "https://server.example//SafetechnologyControllerInterface/loadReceiveSafetechnologyDataList";
        LogDog.i("url=" + urlNearList);

        list.clear();
        // Notifying right after clearing keeps the RecyclerView in step with the emptied list
        // while the request is pending.
        adapter1.notifyDataSetChanged();

        mAbHttpUtil.post(urlNearList, params, new AbStringHttpResponseListener() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(int i, String s) {
                        // A null body stops here, leaving the list empty with no footer.
                        if (s == null) {
                            // Toasts need an attached fragment, since getContext can be null after
                            // detach.
                            if (YiJieShouListFragment.this != null && YiJieShouListFragment.this.isAdded()) {
                                Toast.makeText(getContext(),"后台获取数据错误",Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        Log.e("onResponse: ", s);
                        if (YiJieShouListFragment.this != null && YiJieShouListFragment.this.isAdded()) {
                            Toast.makeText(getContext(), "请求成功", Toast.LENGTH_SHORT).show();
                        }
                        // A missing key makes getString or getJSONArray throw, ending the loop at
                        // that row; earlier rows are kept, the error is logged, and the footer is
                        // still added.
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
                                        // The name is taskname + taskno + the person's filename,
                                        // URL-encoded: taskname "A B", taskno "7", filename
                                        // "x.pdf" yields "A+B7x.pdf".
                                        String filename = URLEncoder.encode(jsonArray.getJSONObject(i1).getString("taskname")
                                                + jsonArray.getJSONObject(i1).getString("taskno")
                                                + downperson.getString("filename"), "UTF-8");
                                        String id1 = downperson.getString("id");
                                        String type = downperson.getString("type");
                                        String useraccount = downperson.getString("useraccount");
                                        // Only filename, id, type and useraccount are read for
                                        // each person here.
                                        SalfBean.Downperson downperson1 = new SalfBean.Downperson(filename, id1, type, useraccount);
                                        downpersonlist.add(downperson1);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The first argument 0 is used for parsed rows and 1 for the
                                // footer bean appended after the loop.
                                SalfBean salfBean = new SalfBean(0, id, pjName, limitDate, initiatorName, downpersonlist);

                                // These reads also throw on a missing key, ending parsing the same
                                // way.
                                salfBean.setSafetecid( jsonArray.getJSONObject(i1).getString("safetecid") );
                                salfBean.setCatalogid(jsonArray.getJSONObject(i1).getString("catalogid"));
                                salfBean.setPjno(jsonArray.getJSONObject(i1).getString("pjno"));
                                String taskname = jsonArray.getJSONObject(i1).getString("taskname");
                                String taskno = jsonArray.getJSONObject(i1).getString("taskno");
                                salfBean.setTaskname(taskname);
                                salfBean.setTaskno(taskno);
                                salfBean.setTaskno(taskno);

                                list.add(salfBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.e( "onResponse: " ,"11", e);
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
        // Built over the same list object that getdata clears and refills.
        adapter1 = new ListAdapter(list);
        listview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        listview.setAdapter(adapter1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // After a non-null response the footer is the last item, so its position is
                // ignored; with zero rows it sits alone at position 0.
                if (position == list.size() - 1) {

                } else {

                    Intent intent = new Intent(getContext(), DownActivity.class);
                    // The selected SalfBean is passed whole as the salfbean extra, so it must be
                    // serializable or parcelable for putExtra.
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
