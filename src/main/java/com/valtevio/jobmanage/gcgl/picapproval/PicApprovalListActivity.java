/*
 * Shows a grid of photo-approval records for the signed-in user, split over three tabs by audit
 * state, and opens a detail screen for the tapped record. Tapping a tab, or the activity becoming
 * visible in onStart, calls getdata with the tab index. getdata posts the user account and the
 * matching state string, then rebuilds picBeans from the JSON reply and notifies the adapter that
 * reads that same list. currentPosition is the state shared between tab, request and click
 * handling: it picks both the audit state sent and which detail activity a grid tap starts.
 */
package com.valtevio.jobmanage.gcgl.picapproval;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.sql.Date;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PicApprovalListActivity extends BaseActivity {

    private GridView gride;
    /**
     * The adapter is built over this exact list instance, so getdata must clear and refill it in
     * place; replacing it with a new list would leave the grid showing the old one.
     */
    private List<PicBean> picBeans = new ArrayList<>();
    private GrideAdapter adapter;
    private ProgressDialog mProgressDialog;
    /**
     * Index of the selected tab: 0 pending review, 1 under rectification, 2 completed. It starts
     * at 0, so the first onStart loads the pending list.
     */
    private int currentPosition = 0;
    private String phototype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picapproval_layout);
        // findview has to run before the item listener below is useful, because it assigns gride
        // and attaches the adapter.
        findview();

        gride.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The target screen depends only on the last selected tab. position indexes
                // picBeans, the same list the adapter draws from, so the tapped cell and the bean
                // line up.
                switch (currentPosition) {
                    case 0://待审核
                        // Only the pending screen also receives the creator extra.
                        Intent intent = new Intent(PicApprovalListActivity.this, PendingActivity.class);
                        intent.putExtra("taskno", picBeans.get(position).getTaskNo());
                        intent.putExtra("id", picBeans.get(position).getId());
                        intent.putExtra("creator", picBeans.get(position).getCreator());
                        intent.putExtra("phototype", picBeans.get(position).getImageType());
                        startActivity(intent);
                        break;
                    case 1://整改中
                        intent = new Intent(PicApprovalListActivity.this, ZGDetailActivity.class);
                        intent.putExtra("taskno", picBeans.get(position).getTaskNo());
                        intent.putExtra("id", picBeans.get(position).getId());
                        intent.putExtra("phototype", picBeans.get(position).getImageType());
                        startActivity(intent);
                        break;
                    case 2://已完成
                        intent = new Intent(PicApprovalListActivity.this, HasApprovaledActivity.class);
                        intent.putExtra("taskno", picBeans.get(position).getTaskNo());
                        intent.putExtra("phototype", picBeans.get(position).getImageType());
                        intent.putExtra("id", picBeans.get(position).getId());
                        startActivity(intent);
                        break;
                }

            }
        });
    }

    /**
     * Looks up the views, attaches the adapter over picBeans and wires the three tab headers. Each
     * header shows only its own underline view, stores its index in currentPosition and reloads
     * that tab.
     */
    private void findview() {
        final View rlUndo = findViewById(R.id.rl_undo);
        final View zgzLayout = findViewById(R.id.zgz);
        gride = (GridView) findViewById(R.id.gride);
        // Each of these two views only finishes the activity.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.iv_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new GrideAdapter(this, picBeans);
        gride.setAdapter(adapter);
        final View rlHasDo = findViewById(R.id.rl_has_do);
        final View v_line1 = findViewById(R.id.v_line1);
        final View v_line2 = findViewById(R.id.v_line2);
        final View v_line3 = findViewById(R.id.v_line3);
        rlUndo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_line1.setVisibility(View.VISIBLE);
                v_line2.setVisibility(View.GONE);
                v_line3.setVisibility(View.GONE);
                currentPosition = 0;
                getdata(0);
            }
        });
        zgzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_line2.setVisibility(View.VISIBLE);
                v_line1.setVisibility(View.GONE);
                v_line3.setVisibility(View.GONE);
                currentPosition = 1;
                getdata(1);
            }
        });
        rlHasDo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v_line2.setVisibility(View.GONE);
                v_line1.setVisibility(View.GONE);
                v_line3.setVisibility(View.VISIBLE);
                currentPosition = 2;
                getdata(2);
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Reloads the current tab every time the activity becomes visible, so coming back from a
        // detail screen shows the list again with fresh data. A value outside 0 to 2 loads
        // nothing.
        switch (currentPosition) {
            case 0:
                getdata(0);
                break;
            case 1:
                getdata(1);
                break;
            case 2:
                getdata(2);
                break;
        }
    }

    /**
     * Shows the dialog, builds POST parameters from the stored user and the tab index, and sends
     * them asynchronously; picBeans is replaced later inside the listener. An index other than 0,
     * 1 or 2 sends no audstate at all.
     */
    private void getdata(int position) {
        showProgressDialog(this, "正在加载", false);
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        //设置参数
        AbRequestParams mAbRequestParams = new AbRequestParams();
        // The account is sent twice, under both user_account and useraccount.
        mAbRequestParams.put("user_account", userBean.account);
        switch (position){
            case 0://待审核
                mAbRequestParams.put("audstate", "待审批");
                break;
            case 1://整改中
                mAbRequestParams.put("audstate", "整改中");
                break;
            case 2://已完成
                mAbRequestParams.put("audstate", "已审批");
                break;
        }
        mAbRequestParams.put("useraccount", userBean.account);
        LogDog.i("account="+userBean.account);
        mAbHttpUtil.post("https://server.example//GalleryControllerInterface/getPendingApproval",
                mAbRequestParams,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }
                    @Override
                    public void onFinish() {
                        // onSuccess and onFailure dismiss the dialog too. cancelProgressDialog
                        // nulls the field after dismissing, so whichever of these runs second does
                        // nothing.
                        cancelProgressDialog();
                    }
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                    }
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        // With a null body the previous list stays in place and the adapter is not
                        // notified.
                        if (content == null) {
                            return;
                        }
                        // The list is cleared before parsing. If the JSON breaks partway, the grid
                        // keeps only the records parsed before the exception, or none at all.
                        picBeans.clear();
                        try {
                            JSONObject response = new JSONObject(content);
                            Log.e("onSuccess11: ",content);
                            // The reply is expected to hold rtn.list, with each entry carrying
                            // taskno, taskname, id, filepath, phototype, creator and
                            // createtime.time in epoch milliseconds. A missing key throws
                            // JSONException, which ends the loop.
                            JSONObject rtn = response.getJSONObject("rtn");
                            JSONArray returndata = rtn.getJSONArray("list");//得到jsonArray
                            for (int i = 0; i < returndata.length(); i++) {
                                JSONObject data = null;
                                data = returndata.getJSONObject(i);
                                String taskNo = data.getString("taskno");
                                String taskName = data.getString("taskname");
                                JSONObject object = data.getJSONObject("createtime");
                                long aLong = object.getLong("time");
                                @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                                // Reduces the millisecond timestamp to a year-month-day string in
                                // the device's default time zone, so two records from the same day
                                // show the same text whatever their time of day.
                                String submitTime = format.format(new Date(aLong));
                                String picPath = data.getString("filepath");
                                String imageType = data.getString("phototype");
                                String creator = data.getString("creator");
                                phototype = data.getString("phototype");
                                PicBean picBean = new PicBean();
                                picBean.setImageType(imageType);
                                picBean.setId(data.getString("id"));
                                picBean.setPicPath(picPath);
                                picBean.setSubmitTime(submitTime);
                                picBean.setTaskNo(taskNo);
                                picBean.setTaskName(taskName);
                                picBean.setCreator(creator);
                                picBeans.add(picBean);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a parse error, so the grid always reflects whatever
                        // picBeans holds now.
                        adapter.notifyDataSetChanged();
                    }
                });
    }
    /**
     * 显示ProgressDialog
     *
     * @param mContext
     * @param text
     * @param canCancel
     */
    private void showProgressDialog(Context mContext, String text, boolean canCancel) {
        // Reuses a dialog that is still open, so overlapping requests share one dialog and the
        // first request to finish dismisses it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(canCancel);
        mProgressDialog.setCanceledOnTouchOutside(canCancel);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }
    /**
     * 取消ProgressDialog
     */
    private void cancelProgressDialog() {
        // Clearing the field makes the next showProgressDialog create a fresh dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

}
