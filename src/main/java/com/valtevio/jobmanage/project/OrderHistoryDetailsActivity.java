/*
 * Shows the details of one HistoryBean passed in through the Intent. It fills seven text fields
 * and splits the semicolon-separated picture string into a grid whose taps open PreViewTwoActivity
 * at the tapped image. It then appends one inflated row per task to llHistory. Views and click
 * handlers are declared through AbIocView annotations on the fields, and the two progress-dialog
 * methods share the single mProgressDialog field, which is created lazily and dropped on
 * dismissal.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.define_flow.MyGridView;
import com.valtevio.jobmanage.selectpic.PreViewTwoActivity;

import java.util.ArrayList;

/**
 * 项目历史记录详情
 *
 */
public class OrderHistoryDetailsActivity extends BaseActivity {


    /**
     * The annotation names the view id and, for buttons, the method to call on click by its string
     * name, so renaming btnBackClick or btnUploadClick requires changing these strings too.
     */
    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    /**
     * Null until showProgressDialog first runs and set back to null by cancelProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    @AbIocView(id = R.id.tv1)
    TextView tv1;
    @AbIocView(id = R.id.tv2)
    TextView tv2;
    @AbIocView(id = R.id.tv3)
    TextView tv3;
    @AbIocView(id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.tv5)
    TextView tv5;
    @AbIocView(id = R.id.tv6)
    TextView tv6;
    @AbIocView(id = R.id.tv7)
    TextView tv7;
    @AbIocView(id = R.id.gv)
    MyGridView gv;
    @AbIocView(id = R.id.ll_history)
    LinearLayout llHistory;
    @AbIocView(click = "btnUploadClick", id = R.id.btn_uoload)
    Button btnUpload;
    private HistoryBean mInfo;
    private PubSelectedImgsAdapter2 mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_project_order_details_history);

        // The caller must put a serializable HistoryBean under the key "info"; the screen stays
        // unfilled when it is null.
        mInfo = (HistoryBean) getIntent().getExtras().getSerializable("info");
        if (mInfo != null) {
            // Any exception while filling the screen is caught and logged with an empty message,
            // so every field and row after the failing step stays as it was.
            try {
                tv1.setText("" + mInfo.getProjectName());
                tv2.setText("" + mInfo.getProjectId());
                tv3.setText("" + mInfo.getCity());
                tv4.setText("" + mInfo.getCounty());
                tv5.setText("" + mInfo.getOpinion());
                tv6.setText("" + mInfo.getStatus());
                tv7.setText("" + mInfo.getOtherExplain());

                ArrayList<String> list = new ArrayList<>();
                String serverStr = mInfo.getPics();
                // String.split takes a regex, but a semicolon has no special meaning, so
                // "a.jpg;b.jpg" yields two paths; trailing empty pieces are dropped by split.
                String[] split = serverStr.split(";");
                for (String str : split) {
                    list.add(str);
                }
                initGv(list);

                ArrayList<TaskBean> tasks = mInfo.getTasks();
                int size = tasks.size();
                if (tasks != null) {
                    for (int i = 0; i < size; i++) {
                        TaskBean item = tasks.get(i);
                        View view = LayoutInflater.from(this).inflate(R.layout.item_project_task2, null);
                        View line = view.findViewById(R.id.line);
                        // These locals shadow the activity's tv1 to tv3 fields and refer only to
                        // the views inside the current task row.
                        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
                        TextView tv3 = (TextView) view.findViewById(R.id.tv3);
                        // The first row hides its separator so lines appear only between rows,
                        // e.g. three tasks give two visible lines.
                        if (i == 0) {
                            line.setVisibility(View.GONE);
                        } else {
                            line.setVisibility(View.VISIBLE);
                        }
                        tv1.setText("" + item.getTaskName());
                        tv2.setText("" + item.getEndTime());
                        tv3.setText("" + item.getPoint());
                        llHistory.addView(view);

                    }

                }
            } catch (Exception e) {
                Log.d("#####", "");
            }
        }


    }

    /**
     * The list is final so the click listener can read the same list the adapter shows.
     */
    private void initGv(final ArrayList<String> list) {
        //九宫格
        mAdapter = new PubSelectedImgsAdapter2(OrderHistoryDetailsActivity.this, list);
        mAdapter.setOnItemClickListener2(new PubSelectedImgsAdapter2.OnItemClickClass2() {
            @Override
            public void OnItemClick2(View v, String imgPath) {
                Intent mIntent = new Intent(OrderHistoryDetailsActivity.this, PreViewTwoActivity.class);
                Bundle mBundle = new Bundle();

                // Finds the index of the tapped path, skipping empty entries and the "addPic"
                // placeholder; later matches overwrite earlier ones, so with [a, b, a] a tap on a
                // sends index 2, and with no match no index extra is put.
                int size = list.size();
                for (int i = 0; i < size; i++) {

                    if (!TextUtils.isEmpty(list.get(i)) && !list.get(i).equals("addPic")) {
                        if (list.get(i).equals(imgPath)) {
                            mIntent.putExtra("index", i);
                        }
                    }
                }

                // An empty list starts no preview.
                if (list.size() == 0) return;

                // The whole list, skipped entries included, goes to the preview as "imglist"
                // inside the bundle stored under "b", so the index matches positions in this list.
                mBundle.putStringArrayList("imglist", list);
                mIntent.putExtra("b", mBundle);
                startActivity(mIntent);
            }
        });
        gv.setAdapter(mAdapter);

    }

    /**
     * Overwrites mInfo with fixed values and three generated tasks, then shows them with the
     * editable task layout, where each point lands in an EditText; mInfo must be non-null and the
     * rows are appended after any already in llHistory.
     */
    private void getDetailsDataById() {
        mInfo.setProjectName("单项工程名称");
        mInfo.setProjectId("1");
        mInfo.setCity("深圳");
        mInfo.setCounty("宝安西乡");
        ArrayList<TaskBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TaskBean item = new TaskBean();
            item.setId(i);
            item.setEndTime("2017-11-17");
            item.setTaskName("改改改改改 " + i);
            item.setPoint(10.0);
            list.add(item);
        }
        mInfo.setTasks(list);

        tv1.setText("" + mInfo.getProjectName());
        tv2.setText("" + mInfo.getProjectId());
        tv3.setText("" + mInfo.getCity());
        tv4.setText("" + mInfo.getCounty());
        ArrayList<TaskBean> tasks = mInfo.getTasks();
        if (tasks != null) {
            int size = tasks.size();
            for (int i = 0; i < size; i++) {
                TaskBean item = tasks.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_project_task, null);
                View line = view.findViewById(R.id.line);
                TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                TextView tv2 = (TextView) view.findViewById(R.id.tv2);
                EditText et = (EditText) view.findViewById(R.id.et);
                if (i == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                tv1.setText("" + item.getTaskName());
                tv2.setText("" + item.getEndTime());
                et.setText("" + item.getPoint());
                llHistory.addView(view);

            }

        }

    }

    /**
     * Bound by name to the back button through its annotation.
     */
    public void btnBackClick(View view) {
        finish();
    }

    /**
     * 显示进度提示框
     *
     * @param context
     * @param message
     */
    public void showProgressDialog(Context context, String message, boolean cancel) {
        // One dialog is reused across calls; the context is used only when a new dialog has to be
        // created.
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(context);
        // The same flag decides both back-key cancellation and the outside-touch behavior.
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel); //点击进度条以外的地方，会自动销毁
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 关闭进度提示框
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the field makes the next showProgressDialog build a fresh dialog with the
            // context it is given.
            mProgressDialog = null;
        }
    }


}
