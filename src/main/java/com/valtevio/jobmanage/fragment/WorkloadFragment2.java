/*
 * Shows the user's workload records in a list, with today's date on the date button. onCreateView
 * sets the date, binds mList to a WorkLoadAdapter, and then posts a request for the records. The
 * adapter must exist before the request, because onSuccess calls notifyDataSetChanged on it.
 * Tapping a row opens WorkDetails with that record, and a single ProgressDialog field is shown
 * while the request runs and cleared when it finishes.
 */
package com.valtevio.jobmanage.fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.WorkDetails;
import com.valtevio.jobmanage.adapter.WorkLoadAdapter;
import com.valtevio.jobmanage.data.WorkloadInfo;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class WorkloadFragment2 extends Fragment {
    Button btnDate;
    ListView mListView;
    private ArrayList<WorkloadInfo> mList;
    private WorkLoadAdapter adapter;
    private AbHttpUtil mAbHttpUtil;
    private ProgressDialog mProgressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work_infos, null);
        btnDate = view.findViewById(R.id.btn_date);
        mListView = view.findViewById(R.id.lv_work_infos);
        initDate();
        initLivstView();
        getWorkInfos("");
        return view;
    }

    /**
     * 初始化listview
     */
    private void initLivstView() {
        // An existing mList is kept, so a recreated view rebinds the same records instead of
        // starting empty.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        adapter = new WorkLoadAdapter(getActivity(), mList, 1);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), WorkDetails.class);
                Bundle bundle = new Bundle();
                // The row id, cast to int, is used as the index into mList, and the record goes
                // into the bundle under key info as a Serializable for WorkDetails.
                bundle.putSerializable("info", (Serializable) mList.get((int) id));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 获取工作量信息
     */
    private void getWorkInfos(String account) {
        AbRequestParams params = new AbRequestParams();
        params.put("", "");
        // user_account carries the account of the user read from stored OAuth data.
        params.put("user_account", Utils.readOAuth(getContext()).account);
        Log.e( "getWorkInfos: ","正在获取工作量列表");

        mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        mAbHttpUtil.post(Constants.URL_SERVER + Constants.URL_GET_WORK_INFOS, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
                showProgressDialog(getActivity(), "正在获取工作量列表", false);
            }

            @Override
            public void onFinish() {
                cancelProgressDialog();
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                Log.e("###", "获取工作量列表失败：" + content);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                Log.e("###", "获取工作量列表结果：" + content);
                // Only redraws the list from mList as it stands; the response text itself is just
                // logged.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化日期
     */
    private void initDate() {
        Date curDate = new Date();
        // The pattern gives a four-digit year and a two-digit month and day, joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String str = sdf.format(curDate);
        btnDate.setText(str);
    }

    /**
     * Reuses the held dialog if there is one; a new one is created only after cancelProgressDialog
     * has cleared the field.
     */
    public void showProgressDialog(Context context, String message, boolean isCancelable) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {

        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulling the field lets the next showProgressDialog create a fresh dialog for the
            // context it is given.
            mProgressDialog = null;
        }

    }

    public void btnDateClick(View view) {

    }
}
