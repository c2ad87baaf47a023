/*
 * Shows the user's exams in an expandable list built from a server response, and leads into
 * ExamDetailsActivity. onCreate sets up the views, starts the exam-list request and then wires the
 * listeners. Clicking an exam records it in examTheme and checks its status. A startable exam with
 * no score goes straight to a confirmation dialog. One with a score first asks the server whether
 * the user may still take it, and only then shows the dialog. Confirming finishes this screen and
 * passes the recorded exam and the userBean loaded by the request on to the details screen.
 */
package com.valtevio.jobmanage.exam;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.exam.adapter.ExamAdapter;
import com.valtevio.jobmanage.exam.bean.ExamTheme;
import com.valtevio.jobmanage.exam.utils.ExamMaterialDialog;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamActivity extends BaseActivity {

    private ExamAdapter mExamAdapter;
    private Button button;
    private UserBean userBean;
    /**
     * One inner list of exams per group, in server order; it is only appended to, and click
     * positions index straight into it because the adapter is built from this same list.
     */
    ArrayList<List<ExamTheme>> groupList = new ArrayList<List<ExamTheme>>();
    private ExpandableListView listView;
    private ProgressDialog mProgressDialog;
    /**
     * The exam most recently clicked; startActivity reads it after the dialog is confirmed, so it
     * must be set before any dialog opens.
     */
    private ExamTheme examTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam);
        initViews();
        loadData();
        initListener();
    }

    public void initViews() {
        listView = (ExpandableListView) findViewById(R.id.listview);
        // 设置item不带有指示箭头
        listView.setGroupIndicator(null);

        button = (Button) findViewById(R.id.btn_back);

    }

    public void initListener() {
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Status 2 shows an ended toast and 0 a not-started toast; any other value, not
                // only 1, continues to the exam path.
                examTheme = groupList.get(groupPosition).get(childPosition);
                if (examTheme.getStatus() == 2) {  //2 无法考试,1 可以考试
                    AbToastUtil.showToast(ExamActivity.this, "很抱歉,该考试已结束啦!");
                } else if (examTheme.getStatus() == 0) {
                    AbToastUtil.showToast(ExamActivity.this, "抱歉，该考试尚未开始，敬请期待!");
                } else {
                    // An empty or null score skips the server check and opens the dialog with
                    // istrue false; a non-empty score first goes through loadTimeData, which
                    // passes true.
                    if (TextUtils.isEmpty(examTheme.getScore())) {
                        showDialog(false);
                    } else {
                        loadTimeData(examTheme);
                    }
                }

                // Returning true marks the child click as handled.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void showDialog(final boolean istrue) {
        final ExamMaterialDialog mMaterialDialog = new ExamMaterialDialog(this)
                .setTitle("温馨提示")
                .setMessage("是否进入考试?进入后不能中途退出!");

        mMaterialDialog.setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("进入考试");
                // The dialog is not dismissed here; startActivity finishes this activity instead.
                startActivity(istrue);
            }
        });
        mMaterialDialog.setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
            }
        });

        mMaterialDialog.show();
    }

    /**
     * Overloads the framework's startActivity(Intent) with a boolean flag. Calling finish first
     * still lets the new screen open, since finish only schedules this activity to close. The
     * extra keys, including the spellings titleld and exanTheme, must match what
     * ExamDetailsActivity reads. userBean must already have been set by loadData or loadTimeData.
     */
    public void startActivity(boolean istrue) {
        finish();
        Intent intent = new Intent(ExamActivity.this, ExamDetailsActivity.class);
        intent.putExtra("titleld", examTheme.getId());
        intent.putExtra("exanTheme", examTheme);
        intent.putExtra("account", userBean.account);
        intent.putExtra("name", userBean.name);
        intent.putExtra("istrue", istrue);

        startActivity(intent);
    }

    public void loadData() {
        // Not cancelable, so the user cannot dismiss the progress dialog by going back or touching
        // outside it before the response arrives.
        showProgressDialog(this, "正在加载", false);
        userBean = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // username and user_account are both sent as the account; staffname carries the display
        // name.
        params.put("username", userBean.account);
        params.put("staffname", userBean.name);
        params.put("user_account", userBean.account);
        LogDog.i("userBean=" + userBean.toString());
        LogDog.i("staffId=" + userBean.staffId);
        mAbHttpUtil.post("https://hr.example//EventSettingController/getTests?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    // The response must have the key 分组名 holding an array of group names, and each
                    // name is also a key whose value is that group's array of exams. For example,
                    // {"分组名":["A","B"],"A":[...],"B":[...]} gives two child lists and the header
                    // list ["A","B"].
                    JSONObject jsonObject = new JSONObject(content);
                    ArrayList<String> gourpList1 = new ArrayList<>();
                    JSONArray jsonArray0 = jsonObject.getJSONArray("分组名");
                    for (int i = 0; i < jsonArray0.length(); i++) {
                        JSONArray jsonArray = jsonObject.getJSONArray(jsonArray0.getString(i));
                        List<ExamTheme> childList = new ArrayList<ExamTheme>();
                        gourpList1.add(jsonArray0.getString(i));
                        for (int j = 0; j < jsonArray.length(); j++) {
                            ExamTheme examTheme = new ExamTheme();
                            JSONObject jsonObject2 = jsonArray.getJSONObject(j);
                            // Every exam field is required. A missing key or wrong type throws,
                            // jumps to the catch, and leaves the adapter unset, although groups
                            // parsed before the failure remain in groupList.
                            examTheme.setId(jsonObject2.getInt("id"));
                            examTheme.setTitle(jsonObject2.getString("title"));
                            examTheme.setEasySetup(jsonObject2.getInt("easySetup"));
                            examTheme.setStatus(jsonObject2.getInt("status"));
                            examTheme.setEasySetupPointPerQuestion(jsonObject2.getInt("easySetupPointPerQuestion"));
                            examTheme.setSingleChoiceQuestionPoint(jsonObject2.getInt("singleChoiceQuestionPoint"));
                            examTheme.setMultiChoiceQuestionPoint(jsonObject2.getInt("multiChoiceQuestionPoint"));
                            examTheme.setTfQuestionPoint(jsonObject2.getInt("tfQuestionPoint"));
                            examTheme.setTimeLength(jsonObject2.getInt("timeLength"));
                            examTheme.setTotalPoint(jsonObject2.getInt("totalPoint"));
                            examTheme.setScore(jsonObject2.getString("score"));
                            examTheme.setIsshowscore(jsonObject2.getString("isshowscore"));
                            childList.add(examTheme);
                        }
                        groupList.add(childList);
                    }
                    mExamAdapter = new ExamAdapter(ExamActivity.this, groupList, gourpList1);
                    listView.setAdapter(mExamAdapter);
                    // Only expands the first group when at least one group arrived, since
                    // expanding group 0 of an empty list has no group to open.
                    if (groupList.size() > 0) {
                        listView.expandGroup(0);// 默认展开第一组
                    }

                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");

                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                // On failure the progress dialog is dismissed and the list stays empty, with no
                // message shown to the user.
                cancelProgressDialog();
            }

        });

    }

    /**
     * The parameter is the clicked exam; tid sends its id, and the reply decides whether the
     * confirmation dialog opens with istrue true.
     */
    public void loadTimeData(final ExamTheme examTheme) {
        showProgressDialog(this, "正在加载", false);
        userBean = Utils.readOAuth(this);

        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("useraccount", userBean.account);
        params.put("tid", examTheme.getId());
        LogDog.i("userBean=" + userBean.toString());
        LogDog.i("staffId=" + userBean.staffId);
        mAbHttpUtil.post("https://hr.example//ExamResultsController/judgeTitleExam?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);

                    // isdeleted equal to 2 means the user has not taken this exam and may enter;
                    // any other value shows an already-taken toast. If the key is absent, nothing
                    // follows beyond dismissing the progress dialog.
                    if (jsonObject.has("isdeleted")) {
                        if (jsonObject.getString("isdeleted").equals("2")) {  //没参与过考试
                            showDialog(true);
                        } else {
                            AbToastUtil.showToast(ExamActivity.this, "很抱歉，您已经参与过考试!");
                        }
                    }

                } catch (Exception e) {
                    LogDog.e("服务器" + e);
                    LogDog.e("服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");

                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
            }

        });

    }


    /**
     * Reuses the current dialog if there is one, otherwise creates one with the given context;
     * canb controls both back-key cancelling and outside-touch cancelling.
     */
    private void showProgressDialog(Context context, String message, boolean canb) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(canb);
        mProgressDialog.setCanceledOnTouchOutside(canb);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the reference makes the next showProgressDialog build a fresh dialog
            // instead of reusing a dismissed one.
            mProgressDialog = null;
        }
    }
}
