/*
 * Loads the details of one project, passed in under the info extra, and lists its tasks as text
 * rows. onCreate reads the ProjectBean and, only when it is present, posts its id together with
 * the user's account. The returned JSON object overwrites the bean's name, number, city and
 * county, and supplies a schedule array. That array becomes TaskBean objects stored on the bean,
 * and each task name then becomes a row in llHistory. A progress dialog that cannot be cancelled
 * covers the request and is dismissed on success and on failure.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 任务列表（未完工 工程详情）
 *继承BaseActivity
 */
public class OrderHasDoDetailsActivity extends BaseActivity {

    @AbIocView(id = R.id.tv1)
    TextView tv1;
    @AbIocView(id = R.id.tv2)
    TextView tv2;

    /**
     * 任务列表容器
     */
    @AbIocView(id = R.id.ll_history)
    LinearLayout llHistory;
    /**
     * Binds btn_back and routes its clicks to the method named btnBackClick, so that name must
     * stay matched.
     */
    @AbIocView(id = R.id.btn_back, click = "btnBackClick")
    Button btnBack;
    private ProgressDialog mProgressDialog;

    /**
     * Comes from the previous screen's extras and is updated in place from the response; nothing
     * here sends it back.
     */
    private ProjectBean mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_project_order_details_has_do);
        Bundle b = getIntent().getExtras();
        // Whatever Serializable is stored under info is cast to ProjectBean, so callers must put a
        // ProjectBean there.
        mInfo = (ProjectBean) b.getSerializable("info");
        if (mInfo != null) {
            getDetailsDataById();
        }
    }


    /**
     * 显示Dialog
     */
    public void showProgressDialog(Context c, String text, boolean b) {
        // Reuses the dialog while one exists; cancelProgressDialog sets it to null, so the next
        // call creates a fresh one.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(c);
        }
        mProgressDialog.setCancelable(b);
        mProgressDialog.setCanceledOnTouchOutside(b);
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    /**
     * 隐藏Dialog
     */
    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * 请求工程详情
     */
    private void getDetailsDataById() {
        // The dialog cannot be cancelled, so the user waits until a callback dismisses it.
        this.showProgressDialog(this, "正在加载", false);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams mAbRequestParams = new AbRequestParams();
        // mInfo.getId() is sent as individitemId; the bean's project number is a separate field,
        // overwritten below from the response.
        mAbRequestParams.put("individitemId", mInfo.getId());
        UserBean bean = Utils.readOAuth(OrderHasDoDetailsActivity.this);
        mAbRequestParams.put("user_account", bean.account);

        mAbHttpUtil.post(Constants.URL_SERVER + "/GCZX/WorkoderController/getIndividapprovalApp", mAbRequestParams, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                //更新工程详情及任务列表
                OrderHasDoDetailsActivity.this.cancelProgressDialog();
                try {
                    JSONObject json = new JSONObject(content);
                    mInfo.setProjectName(json.getString("individitem"));
                    // individitemno is read as an int and stored as text, so a non-numeric value
                    // throws and ends the parse.
                    mInfo.setProjectId(json.getInt("individitemno") + "");
                    mInfo.setCity(json.getString("city"));
                    mInfo.setCounty(json.getString("county"));
                    JSONArray arr = json.getJSONArray("schedule");
                    int size = arr.length();
                    ArrayList<TaskBean> list = new ArrayList<TaskBean>();

                    for (int i = 0; i < size; i++) {
                        JSONObject json2 = arr.getJSONObject(i);
                        TaskBean bean = new TaskBean();
                        bean.setId(json2.getInt("id"));
                        bean.setEndTime(json2.getString("timelimit"));
                        bean.setTaskName(json2.getString("taskname"));
                        bean.setPoint(json2.getDouble("finishscale"));
                        bean.setStatus(json2.getInt("status"));
                        list.add(bean);
                    }
                    // All tasks are parsed before any row is drawn. A bad schedule entry therefore
                    // leaves no task rows on screen, while the fields set above keep their new
                    // values.
                    mInfo.setTasks(list);
                    for (int i = 0; i < size; i++) {
                        View v = LayoutInflater.from(OrderHasDoDetailsActivity.this).inflate(R.layout.item_task, null);
                        View line = v.findViewById(R.id.line);
                        // The first row hides its divider, so dividers fall only between tasks.
                        if (i == 0) {
                            line.setVisibility(View.GONE);
                        } else {
                            line.setVisibility(View.VISIBLE);
                        }
                        TextView tv = (TextView) v.findViewById(R.id.tv);
                        // Appending an empty string shows a null task name as the text null.
                        tv.setText(list.get(i).getTaskName() + "");
                        // Rows are appended without clearing llHistory; this works because the
                        // request runs only once, from onCreate.
                        llHistory.addView(v);
                    }

                } catch (Exception e) {
                    // Any parse failure ends up here; fields already copied into mInfo are not
                    // rolled back.
                    AbToastUtil.showToast(getApplicationContext(), "服务器数据异常");
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                OrderHasDoDetailsActivity.this.cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 返回
     *
     * @param v
     */
    public void btnBackClick(View v) {
        this.finish();
    }

}
