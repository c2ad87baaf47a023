/*
 * Runs a timed exam: it restores or downloads the question list, builds one pager page per
 * question, counts down the remaining time, and grades and uploads the answers. Loading goes
 * loadData → showData when a saved list exists, or loadData → loadTest → loadInternet on a worker
 * thread → showData. showData inflates the pages off the main thread and posts LOADDATE to
 * handlerStopTime, which installs the pager adapter. A Timer ticks once a second into handlerTime;
 * onResume starts it with message 1 and onPause stops it with message 0, and each page change
 * sends message 2 to save the answers and remaining time. Submission, from a dialog or when the
 * clock reaches 00:00, runs addScore → countScore on a worker thread → SUBMIT_LOAD → submit →
 * SumbitActivity.
 */
package com.valtevio.jobmanage.exam;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.exam.adapter.ExamNumberAdapter;
import com.valtevio.jobmanage.exam.adapter.ExaminationSubmitAdapter;
import com.valtevio.jobmanage.exam.bean.ExamOrg;
import com.valtevio.jobmanage.exam.bean.ExamTheme;
import com.valtevio.jobmanage.exam.bean.Question;
import com.valtevio.jobmanage.exam.utils.CommonPopupWindow;
import com.valtevio.jobmanage.exam.utils.ViewPagerScroller;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 考试详情
 */
public class ExamDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Shows one page per entry of viewItems; the page listener set in showData copies its position
     * into mCurrentPosition.
     */
    private ViewPager viewPager;
    /**
     * Question-number grid toggled by showGridView; tapping a number jumps the pager to that
     * question and hides the grid again.
     */
    private GridView gridView;

    private ExaminationSubmitAdapter pagerAdapter;

    /**
     * yidaTextView holds the current 1-based question number (showView), and weidaTextView holds
     * "/total", set when LOADDATE arrives.
     */
    private TextView yidaTextView, weidaTextView;

    private ExamNumberAdapter examNumberAdapter;

    private ImageView moreImageView;

    /**
     * One inflated page per question, appended by showData in the same order as questionItems, so
     * page index i belongs to question i; both lists go to the pager adapter together.
     */
    List<View> viewItems = new ArrayList<View>();

    //	本场考试的数据
    private ExamTheme examTheme;
    /**
     * The exam's questions together with the chosen answers; restored from preferences or rebuilt
     * by loadInternet, saved back on every page change, and graded in place by countScore.
     */
    public List<Question> questionItems;

    CommonPopupWindow popupWindow;
    /**
     * Custom what-codes for handlerStopTime, kept apart from the literal codes 0, 1 and 2 that the
     * same handler uses for stop timer, start timer and save progress.
     */
    private static final int LOADDATE = 4;
    private static final int SUBMIT_LOAD = 5;
    /**
     * Remaining time; handlerTime takes one second per tick and borrows from minute when second is
     * 0. These are written to preferences only on a page turn, so a restart resumes from the time
     * saved at the last page change.
     */
    int minute = 0;
    int second = 0;
    boolean isPause = false;

    private TextView intentErrorTextView, timeTextView;
    private String name;
    private String account;
    /**
     * Score worked out by countScore on its worker thread and later passed on as the "score" extra
     * by SumbitActivity.
     */
    private int sum = 0;
    private TextView submitTextView;
    private Button backButton;
    private int rightSum = 0;
    /**
     * startTime is read from preferences, or stored there the first time, in onResume, so
     * re-entering the exam keeps the first start time; endTime is taken when submit runs.
     */
    private String startTime;
    private String endTime;
    private LinearLayout moreLinearLayout, submitLinearLayout;
    private ImageView sumbitImageView;
    /**
     * Intent flag that makes loadData download the questions again and restart the full time, even
     * when saved progress exists.
     */
    private boolean istrue;
    /**
     * Exam area that LOADDATE shows once the questions are ready; a failed download hides it and
     * shows the retry text instead.
     */
    private RelativeLayout sumbitBgRelativeLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be found before listeners are attached, and loadData can reach showData,
        // which needs viewPager and handlerStopTime, so the three calls keep this order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examdetails);
        initViews();
        initListener();
        loadData();
    }

    public void initViews() {
        intentErrorTextView = findViewById(R.id.tv_intent_error);
        sumbitBgRelativeLayout = findViewById(R.id.rl_sumbitbg);
        backButton = findViewById(R.id.bt_back);
        submitTextView = findViewById(R.id.tv_submit);
        submitLinearLayout = findViewById(R.id.ll_submit);
        sumbitImageView = findViewById(R.id.iv_submit);
        timeTextView = findViewById(R.id.tv_time);
        moreImageView = findViewById(R.id.iv_more);
        moreLinearLayout = findViewById(R.id.ll_more);
        yidaTextView = findViewById(R.id.tv_yida);
        weidaTextView = findViewById(R.id.tv_weida);
        viewPager = findViewById(R.id.viewpager);
        gridView = findViewById(R.id.gridview);
        //改变viewPager切换的速度
        initViewPagerScroll();
    }

    public void initListener() {
        // Every tap target except the grid goes through onClick, which dispatches on the view id.
        backButton.setOnClickListener(this);
        submitTextView.setOnClickListener(this);
        sumbitImageView.setOnClickListener(this);
        moreLinearLayout.setOnClickListener(this);
        submitLinearLayout.setOnClickListener(this);
        intentErrorTextView.setOnClickListener(this);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogDog.i("position=" + position);
                // A grid position equals a question index because the grid adapter is built over
                // questionItems, whose order matches the pages.
                viewPager.setCurrentItem(position);
                gridView.setVisibility(View.GONE);
            }
        });
    }

    public void loadData() {
        //		获取传过来的考试数据
        Intent intent = getIntent();
        // examTheme is dereferenced without a check just below, so the intent must carry the
        // "exanTheme" extra.
        if (intent != null) {
            examTheme = (ExamTheme) intent.getSerializableExtra("exanTheme");
            account = intent.getStringExtra("account");
            name = intent.getStringExtra("name");
            istrue = intent.getBooleanExtra("istrue", false);
            LogDog.i("account=" + account);
            LogDog.i("name=" + name);
            LogDog.i("examTheme=" + examTheme);
        }
        //		看是否有存好的某一场考试的剩余时间和考试题
        minute = SharedPreferencesUtil.getInt(account + examTheme.getId()+"minute");
        second = SharedPreferencesUtil.getInt(account + examTheme.getId()+"second");
        if (minute > 0 || second > 0) {
            LogDog.i("表示本地有时间 分=" + minute);
            LogDog.i("表示本地有时间 秒"+second);
        }else{
            minute=examTheme.getTimeLength();
        }
        // The question list is keyed by account plus exam title, whereas the time keys use the
        // exam id.
        questionItems = SharedPreferencesUtil.getListData(account + examTheme.getTitle(), Question.class);
        // With istrue any saved list is replaced by the download and the clock is reset to full
        // length; loadTest only starts the request, so this reset happens before any response
        // arrives.
        if (istrue) {
            loadTest();
            minute=examTheme.getTimeLength();
            second=0;
        } else if (questionItems != null && questionItems.size() > 0) {
            LogDog.i("表示本地有数据了=" + questionItems.size());
            //		显示数据
            showData();
        } else {
            loadTest();
        }
    }

    private void loadTest() {
        LogDog.i("表示本地没没没没没没数据了");
        // The dialog is shown as not cancellable, so the user waits until loading succeeds or
        // fails.
        showProgressDialog(ExamDetailsActivity.this, "正在加载题目,请稍等!", false);
        AbHttpUtil httpUtils = AbHttpUtil.getInstance(ExamDetailsActivity.this);
        httpUtils.setTimeout(50000);
        AbRequestParams params = new AbRequestParams();
        params.put("titleId", examTheme.getId());
        // The account sent to the server comes from the stored login through Utils.readOAuth, not
        // from the "account" intent extra used for the preference keys.
        params.put("user_account", Utils.readOAuth(ExamDetailsActivity.this).account);
        LogDog.i("titleId=" + examTheme.getId());
        final String mUrl = "https://hr.company.example//QuestionController/loadExamQuestionDataList?";
        LogDog.i("url=" + mUrl);
        httpUtils.post(mUrl, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, final String con) {
                LogDog.i("con=" + con);
                // JSON parsing is moved to a new thread; loadInternet brings its result back with
                // runOnUiThread.
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        loadInternet(con);
                    }
                }).start();
                LogDog.i("thread =" + Thread.currentThread()
                        .getName());
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                // On failure the exam area is hidden and the retry text is shown; tapping it in
                // onClick reopens ExamActivity. A text record with the time, endpoint, status and
                // error goes to Utils.appendMethodB.
                sumbitBgRelativeLayout.setVisibility(View.GONE);
                cancelProgressDialog();
                intentErrorTextView.setVisibility(View.VISIBLE);
                Utils.appendMethodB(
                        "获取考试题目-请求失败返回的时间：" + Utils.getTime() + "\n接口名称：" + mUrl + "\n请求失败返回的状态码："
                                + statusCode + "\n错误信息" + error.getLocalizedMessage() + "\n");
            }
        });
    }

    public void loadInternet(String con) {
        // Runs on a worker thread. An existing list is cleared and refilled rather than replaced,
        // so anything already holding the same list object sees the new rows.
        if (questionItems != null) {
            questionItems.clear();
        } else {
            questionItems = new ArrayList<Question>();
        }
        try {
            JSONArray rows = new JSONObject(con).getJSONArray("rows");
            int length = rows.length();
            for (int i = 0; i < length; i++) {
                // mQuestion is a field reused for the row being built. Every string field read
                // with getString and the int id must be present, or a JSONException ends the whole
                // parse and goes to the catch below.
                mQuestion = new Question();
                JSONObject object = rows.getJSONObject(i);
                mQuestion.setOptionA(object.getString("optionA"));
                mQuestion.setOptionB(object.getString("optionB"));
                mQuestion.setOptionC(object.getString("optionC"));
                mQuestion.setOptionD(object.getString("optionD"));
                mQuestion.setOptionE(object.getString("optionE"));
                mQuestion.setOptionF(object.getString("optionF"));
                mQuestion.setOptionG(object.getString("optionG"));
                mQuestion.setOptionH(object.getString("optionH"));
                mQuestion.setAnswer(object.getString("answer"));
                mQuestion.setQuestname(object.getString("questname"));
                mQuestion.setQuestype(object.getString("questype"));
                mQuestion.setContent(object.getString("content"));
                // Photo fields are optional and only copied when the row has them.
                if (object.has("photoContent")) {
                    mQuestion.setPhotoContent(object.getString("photoContent"));
                }
                if (object.has("photoA")) {
                    mQuestion.setPhotoA(object.getString("photoA"));
                }
                if (object.has("photoB")) {
                    mQuestion.setPhotoB(object.getString("photoB"));
                }
                if (object.has("photoC")) {
                    mQuestion.setPhotoC(object.getString("photoC"));
                }
                if (object.has("photoD")) {
                    mQuestion.setPhotoD(object.getString("photoD"));
                }
                if (object.has("photoE")) {
                    mQuestion.setPhotoE(object.getString("photoE"));
                }
                if (object.has("photoF")) {
                    mQuestion.setPhotoE(object.getString("photoF"));
                }
                if (object.has("photoG")) {
                    mQuestion.setPhotoE(object.getString("photoG"));
                }
                if (object.has("photoH")) {
                    mQuestion.setPhotoE(object.getString("photoH"));
                }
                mQuestion.setId(object.getInt("id"));
                questionItems.add(mQuestion);
            }
            // showData touches viewPager, so it has to run on the main thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    LogDog.i("回到主线程加载数据");
                    //			显示数据
                    showData();
                }
            });

        } catch (Exception e) {
            LogDog.e("服务器" + e);
            LogDog.e("服务器" + e.getLocalizedMessage());
            // On a parse error only the dialog is dismissed and a toast is shown. The list may
            // keep the rows added before the failure, but showData is not called.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(), "服务器返回数据异常");
                }
            });
            Utils.appendMethodB(
                    "获取考试题目-请求失败返回的时间：" + Utils.getTime() + "\n接口名称：https://hr.company.example//StatisanalysisController/insertStatisanalysis?\n请求失败返回的状态码："
                            + "\n");
        }
    }

    public void showData() {
        // Called on the main thread, with either a restored list or a freshly parsed one.
        LogDog.i("questionList=" + questionItems.size());
        LogDog.i("viewItems=" + viewItems.size());
        // Pages are inflated on a new thread. When all are added, LOADDATE asks handlerStopTime to
        // attach the adapter on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0, j = questionItems.size(); i < j; i++) {
                    View view = getLayoutInflater().inflate(R.layout.vote_submit_viewpager_item, null);
                    viewItems.add(view);
                }
                Message message = new Message();
                message.what = LOADDATE;
                handlerStopTime.sendMessage(message);
            }
        }).start();
        // The page listener is set right away, before the pages exist; it only fires once the
        // adapter is in place.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                LogDog.i("mCurrentPosition=" + mCurrentPosition);
                LogDog.i("minute=" + minute);
                showView();
                //翻页后把答题情况和剩余时间保存到本地
                Message message = new Message();
                message.what = 2;
                handlerStopTime.sendMessage(message);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    public void addScore() {
        // Reached from the confirm dialogs and from handlerTime at 00:00. The progress dialog
        // stays up until submit's response, a guard failure in countScore, or onStop.
        showProgressDialog(ExamDetailsActivity.this, "正在提交试卷,请稍等!", false);
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Grading walks the whole list, so it runs off the main thread; its result comes
                // back through SUBMIT_LOAD or runOnUiThread.
                countScore();
            }
        }).start();

    }

    public void countScore() {
        // A summary record, not a real question: it carries name, score, rate, title and exam id
        // to submit.
        Question question = new Question();
        int rightM = 0;
        DecimalFormat df = null;
        List<String> answerList;
        List<String> addAnswer;
        Question item;
        int answerSize;
        String questype;
        for (int i = 0, j = questionItems.size(); i < j; i++) {
            item = questionItems.get(i);
            try {
                questype = item.getQuestype();
                // Multi-choice is right only when the number of picked options equals the length
                // of the answer string and every pick appears in that string. With answer "ABD":
                // [A, B, D] gives 3 == 3 and rightM 3, so it is right; [A, B, C] gives rightM 2,
                // so it is wrong; [A, B] fails the size check.
                if (questype.equals("多选")) {
                    answerList = item.getAddAnswer();
                    answerSize = answerList.size();
                    String answer = item.getAnswer();
                    int answerLength = answer.length();
                    if (answerSize == answerLength) {
                        LogDog.i("多选判断");
                        addAnswer = item.getAddAnswer();
                        rightM = 0;
                        for (int m = 0, n = addAnswer.size(); m < n; m++) {
                            // This is a substring check of each pick against the answer string.
                            if (item.getAnswer()
                                    .contains(item.getAddAnswer()
                                            .get(m))) {
                                rightM++;
                            }
                        }
                        if (rightM == answerLength) {
                            item.setRight(true);
                            item.setRightAndError(1);
                        } else {
                            item.setRight(false);
                            item.setRightAndError(2);
                        }
                    } else {
                        item.setRight(false);
                        item.setRightAndError(2);
                    }
                } else if (questype.equals("单选")) {
                    // Single choice is right when the exact answer string is among the chosen
                    // answers.
                    if (item.getAddAnswer()
                            .contains(item.getAnswer())) {
                        item.setRight(true);
                        item.setRightAndError(1);
                    } else {
                        item.setRight(false);
                        item.setRightAndError(2);
                    }
                } else {
                    // Every other type, including true/false, uses the same exact-match rule as
                    // single choice. rightAndError is 1 for right and 2 for wrong.
                    if (item.getAddAnswer()
                            .contains(item.getAnswer())) {
                        item.setRight(true);
                        item.setRightAndError(1);
                    } else {
                        item.setRight(false);
                        item.setRightAndError(2);
                    }
                }
            } catch (Exception e) {
                e.getMessage();
            }
        }
        //		分为单选，多选，和判断的分数比例
        int multiChoiceRight = 0;//多选做对几个
        int singleChoiceRight = 0;
        int judgeRight = 0;
        Question item2;
        // Only the three type names "单选", "多选" and "判断" are counted. An item of any other type
        // counts as wrong in errorNum even when graded right above.
        for (int i = 0, j = questionItems.size(); i < j; i++) {
            item2 = questionItems.get(i);
            String questype2 = item2.getQuestype();
            if (questype2.equals("单选")) {
                if (item2.isRight()) {
                    singleChoiceRight++;
                }
            }
            if (questype2.equals("多选")) {
                if (item2.isRight()) {
                    multiChoiceRight++;
                }
            }
            if (questype2.equals("判断")) {
                if (item2.isRight()) {
                    judgeRight++;
                }
            }
        }
        LogDog.i("多选共答对多少题=" + multiChoiceRight);
        LogDog.i("单选共答对多少题=" + singleChoiceRight);
        LogDog.i("判断题答对多少题=" + judgeRight);
        // With easy setup every correct answer is worth the same points. Otherwise each type has
        // its own value: 2 per true/false, 3 per multi and 1 per single with 5, 2 and 10 correct
        // gives 10 + 6 + 10 = 26.
        if (examTheme.getEasySetup() == 1) {
            sum = examTheme.getEasySetupPointPerQuestion() * judgeRight + examTheme.getEasySetupPointPerQuestion() * multiChoiceRight + examTheme.getEasySetupPointPerQuestion() * singleChoiceRight;
        } else {
            sum = examTheme.getTfQuestionPoint() * judgeRight + examTheme.getMultiChoiceQuestionPoint() * multiChoiceRight + examTheme.getSingleChoiceQuestionPoint() * singleChoiceRight;
        }
        df = new DecimalFormat("0.00");
        question.setName(name);
        question.setSum(sum);
        // Accuracy is correct over total, formatted to two decimals: 17 correct of 20 gives
        // "0.85".
        question.setRightLu(df.format((float) (multiChoiceRight + singleChoiceRight + judgeRight) / questionItems.size()));
        question.setTitle(examTheme.getTitle());
        question.setTheamId(examTheme.getId());
        //一共做错多少题,减去做对，剩下的就是做错的题数
        int errorNum = questionItems.size() - (multiChoiceRight + singleChoiceRight + judgeRight);
        LogDog.i("总分:=" + sum);
        // A score above the exam's total point stops here: the dialog is dismissed, a toast is
        // shown and nothing is submitted.
        if (sum > examTheme.getTotalPoint()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cancelProgressDialog();
                    AbToastUtil.showToast(getApplicationContext(), "考试结果检验出错,请联系开发人员");
                }
            });
        } else {
            // Hands the summary and the error count to the main thread, where SUBMIT_LOAD calls
            // submit.
            Message message = new Message();
            message.what = SUBMIT_LOAD;
            message.obj = question;
            message.arg1 = errorNum;
            handlerStopTime.sendMessage(message);
        }
    }

    public void showView() {
        // mCurrentPosition is 0-based, so page 0 shows as "1".
        yidaTextView.setText(String.valueOf(mCurrentPosition + 1));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button and the three submit views all pass backType "1". Back asks to
            // submit before leaving and the others ask to submit; in both dialogs confirming
            // submits and cancelling only closes the dialog.
            case R.id.bt_back:
                LogDog.i("返回");
                showTimeOutDialog(true, "1");
                break;
            case R.id.tv_submit:
                LogDog.i("提交");
                showOKTimeOutDialog(true, "1");
                break;
            case R.id.iv_submit:
                LogDog.i("提交");
                showOKTimeOutDialog(true, "1");
                break;
            case R.id.ll_more:
                LogDog.i("更多");
                showGridView();
                break;
            case R.id.ll_submit:
                showOKTimeOutDialog(true, "1");
                break;
            case R.id.tv_intent_error://重新加载数据
                // The retry text closes this screen and opens the exam list again, rather than
                // retrying the request in place.
                finish();
                startActivity(new Intent(ExamDetailsActivity.this, ExamActivity.class));
                break;
            default:
                break;
        }
    }

    public void showGridView() {
        //		如果GridView显示,隐藏
        if (gridView.getVisibility() == View.VISIBLE) {
            // Each time the grid is shown it gets a fresh adapter over the current questionItems.
            gridView.setVisibility(View.GONE);
        } else {
            gridView.setVisibility(View.VISIBLE);
            examNumberAdapter = new ExamNumberAdapter(ExamDetailsActivity.this, questionItems);
            gridView.setAdapter(examNumberAdapter);
        }
    }

    /**
     * 展示弹出选项
     */
    public void showPopupWindow() {
        // Builds a popup with its own number grid, 1000 px tall and dimming the background to
        // half. A tap jumps the pager and dismisses it; the callback reads popupWindow, which
        // create() has assigned before any tap can happen.
        popupWindow = new CommonPopupWindow.Builder(this).setView(R.layout.exam_popwoid)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, 1000)
                .setBackGroundLevel(0.5f)
                .setViewOnclickListener(new CommonPopupWindow.ViewInterface() {

                    @Override
                    public void getChildView(View view, int layoutResId) {
                        GridView gridView = view.findViewById(R.id.pop_gridview);
                        LogDog.i("显示GridView" + questionItems.size());
                        gridView.setVisibility(View.VISIBLE);
                        gridView.setAdapter(new ExamNumberAdapter(ExamDetailsActivity.this, questionItems));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                                viewPager.setCurrentItem(position);
                                LogDog.i("子Viewr 的点击事件");
                                popupWindow.dismiss();
                            }

                        });
                    }
                })
                .setOutsideTouchable(true)
                .create();
        popupWindow.showAsDropDown(viewPager);
    }

    /**
     * 设置当前要显示的View
     *
     * @param index 当前页面的下标
     */
    public void setCurrentView(int index) {
        // Jumping the pager also fires onPageSelected, so the number display and the saved
        // progress are updated.
        viewPager.setCurrentItem(index);
    }

    /**
     * 初始化ViewPager的切换动画
     */
    private void initViewPagerScroll() {

        try {
            // Swaps ViewPager's private mScroller for a ViewPagerScroller by reflection; any of
            // the caught failures leaves the default scroller in place with no message.
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            mField.setAccessible(true);
            ViewPagerScroller mScroller = new ViewPagerScroller(viewPager.getContext());
            mField.set(viewPager, mScroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    private ProgressDialog mProgressDialog;
    /**
     * Row currently being filled by loadInternet.
     */
    private Question mQuestion;
    /**
     * 0-based index of the page on screen, set by the page listener and read by showView.
     */
    private int mCurrentPosition;

    /**
     * 上传试卷
     */
    public void uploadExamination() {
        // Entry point used by the confirm dialogs; it just starts grading and submission.
        addScore();
    }

    /**
     * 提交考试成绩
     */
    public void submit(Question question, final int errorNum) {
        // Runs on the main thread from handlerStopTime once countScore has graded every question.
        AbHttpUtil httpUtils1 = AbHttpUtil.getInstance(ExamDetailsActivity.this);
        AbRequestParams params1 = new AbRequestParams();
        StringBuilder builder = new StringBuilder();
        // Comma-joined summary in the order name, score, rate, title, exam id, account, e.g.
        // "n,26,0.85,t,12,u1".
        params1.put("statisanalysis", question.getName() + "," + question.getSum() + "," + question.getRightLu() + "," + question.getTitle() + "," + question.getTheamId() + "," + account);
        //		提交每道题的答题情况
        Question question2;
        for (int i = 0, j = questionItems.size(); i < j; i++) {
            question2 = questionItems.get(i);
            // One entry per question as id$rightAndError$answer$chosen, ending with ';'. The
            // chosen list appears in its toString form, e.g. "7$1$AB$[A, B];" for an ArrayList.
            builder.append(question2.getId() + "$" + question2.getRightAndError() + "$" + question2.getAnswer() + "$" + question2.getAddAnswer() + ";");
        }

        params1.put("listAccuracystatis", builder.toString());
        // fetchCurrentDate blocks here, on the main thread, until its time lookup finishes or
        // times out.
        endTime = fetchCurrentDate();
        LogDog.i("editTime=" + endTime);
        params1.put("startTime", startTime);
        params1.put("endTime", endTime);
        params1.put("user_account", Utils.readOAuth(ExamDetailsActivity.this).account);
        LogDog.i("statis=" + question.getName() + "," + question.getSum() + "," + question.getRightLu() + "," + question.getTitle() + "," + question.getTheamId() + "," + account);
        LogDog.i("list=" + builder.toString());
        final String submitUrl = "https://hr.company.example//StatisanalysisController/insertStatisanalysis?";
        httpUtils1.post(submitUrl, params1, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                // The dialog is dismissed before parsing, so every outcome below leaves it closed.
                cancelProgressDialog();
                try {
                    JSONObject object = new JSONObject(content);
                    int resultCode = object.getInt("code");
                    // These fields are read before the code is checked, so a reply without them
                    // lands in the catch even when the code is not 100000.
                    JSONObject statsJsonObject = object.getJSONObject("rtn").getJSONObject("statisanalysis");
                    ExamOrg examOrg = new ExamOrg();
                    examOrg.setOrgname(statsJsonObject.getString("orgname"));
                    examOrg.setPositionname(statsJsonObject.getString("positionname"));
                    examOrg.setStaffname(statsJsonObject.getString("staffname"));
                    // Only code 100000 counts as success and leads to the result screen; any other
                    // code shows a toast and is recorded with Utils.appendMethodB.
                    if (resultCode == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
//				跳转到提交成绩界面
                        SumbitActivity(errorNum, examOrg);
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), "提交异常");
                        Utils.appendMethodB(
                                "提交考试-请求失败返回的时间：" + Utils.getTime() + "\n接口名称：" + submitUrl + "\n请求失败返回的状态码："
                                        + statusCode + "\n");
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
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "提交异常");
                LogDog.e("error=" + error.getLocalizedMessage());
                Utils.appendMethodB(
                        "提交考试-请求失败返回的时间：" + Utils.getTime() + "\n接口名称：" + submitUrl + "\n请求失败返回的状态码："
                                + statusCode + "\n错误信息" + error.getLocalizedMessage() + "\n");
            }
        });
    }

    public void SumbitActivity(int wrong, ExamOrg examOrg) {
        // Closes the exam before opening the result screen. "right" is total minus wrong, e.g. 20
        // − 3 = 17.
        finish();
        Intent intent = new Intent(ExamDetailsActivity.this, SubmitActivity.class);
        intent.putExtra("score", sum);
        intent.putExtra("right", questionItems.size() - wrong);
        intent.putExtra("error", wrong);
        intent.putExtra("examOrg", examOrg);
        startActivity(intent);
    }

    /**
     * 显示进度条
     */
    private void showProgressDialog(Context context, String message, boolean isBack) {
        // One dialog is reused until cancelProgressDialog clears it; each call only changes its
        // message and cancel settings. With isBack false it ignores the back key and outside
        // touches.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isBack);
        mProgressDialog.setCanceledOnTouchOutside(isBack);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 隐藏进度条
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Clearing the reference makes the next showProgressDialog create a new dialog.
            mProgressDialog = null;
        }
    }

    public static class SingleClick {

        private static final int DEFAULT_TIME = 1000;
        /**
         * Static, so one timestamp is shared by every caller in the process. It starts at 0, so
         * the first call always counts as a fresh click.
         */
        private static long lastTime;

        /**
         * 距上次点击不超过1秒时返回true
         */
        public static boolean isSingle() {

            long thisTime = System.currentTimeMillis();

            // Returns true when this call comes within 1000 ms of the previous one. Callers act
            // only on false, so a second tap within a second is ignored. lastTime is updated even
            // for ignored taps, so a run of quick taps keeps being ignored.
            boolean sameClick = thisTime - lastTime <= DEFAULT_TIME;

            lastTime = thisTime;

            return sameClick;
        }
    }

    protected void showTimeOutDialog(final boolean isTouch, final String backType) {
        final Dialog builder = new Dialog(this, R.style.examdialog);
        builder.setContentView(R.layout.exam_dialog);
        TextView tv_title = builder.findViewById(R.id.dialog_title);
        TextView tv_content = builder.findViewById(R.id.dialog_content);
        // backType "0" and "1" ask to confirm submission; any other value hides cancel, and
        // confirming then only closes the activity.
        if (backType.equals("0")) {
            tv_content.setText("您确定交卷吗?");
        } else if (backType.equals("1")) {
            tv_content.setText("请您交卷后再退出，确认交卷吗？");
        }
        Button sure = builder.findViewById(R.id.dialog_sure);
        Button cancle = builder.findViewById(R.id.dialog_cancle);
        if (backType.equals("0")) {
            sure.setText("确定");
            cancle.setText("取消");
        } else if (backType.equals("1")) {
            sure.setText("确定");
            cancle.setText("取消");
        } else {
            sure.setText("确定");
            cancle.setVisibility(View.GONE);
        }

        // The "0" and "1" branches submit only when the tap is not a quick repeat, which prevents
        // a double submission from two fast taps.
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backType.equals("1")) {
                    if (!SingleClick.isSingle()) {
                        builder.dismiss();
                        //做交卷操作
                        uploadExamination();
                    } else {
                        LogDog.i("什么都没有做,不提交数据");
                    }
                } else if (backType.equals("0")) {
                    if (!SingleClick.isSingle()) {
                        builder.dismiss();
                        //做交卷操作
                        uploadExamination();
                    } else {
                        LogDog.i("什么都没有做,不提交数据");
                    }
                } else {
                    builder.dismiss();
                    finish();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backType.equals("1")) {
                    builder.dismiss();
                } else if (backType.equals("0")) {
                    builder.dismiss();
                } else {
                    //恢复时间计数任务
                    isPause = false;
                    builder.dismiss();
                    Message message = new Message();
                    message.what = 1;
                    handlerStopTime.sendMessage(message);
                }
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // With isTouch true every key event, including back, is consumed, so the dialog
                // closes only through its buttons; touches outside are ignored as well.
                return isTouch;
            }
        });
        builder.show();
    }


    protected void showOKTimeOutDialog(final boolean isTouch, final String backType) {
        // Same dialog as showTimeOutDialog; only the message for backType "1" differs, asking
        // plainly whether to submit.
        LogDog.i("用户点击提交 直接提交试卷");
        final Dialog builder = new Dialog(this, R.style.examdialog);
        builder.setContentView(R.layout.exam_dialog);
        TextView tv_title = builder.findViewById(R.id.dialog_title);
        TextView tv_content = builder.findViewById(R.id.dialog_content);
        if (backType.equals("0")) {
            tv_content.setText("您确定交卷吗?");
        } else if (backType.equals("1")) {
            tv_content.setText("您确定交卷吗?");
        }
        Button sure = builder.findViewById(R.id.dialog_sure);
        Button cancle = builder.findViewById(R.id.dialog_cancle);
        if (backType.equals("0")) {
            sure.setText("确定");
            cancle.setText("取消");
        } else if (backType.equals("1")) {
            sure.setText("确定");
            cancle.setText("取消");
        } else {
            sure.setText("确定");
            cancle.setVisibility(View.GONE);
        }

        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backType.equals("1")) {
                    if (!SingleClick.isSingle()) {
                        builder.dismiss();
                        //做交卷操作
                        uploadExamination();
                    } else {
                        LogDog.i("什么都没有做,不提交数据");
                    }
                } else if (backType.equals("0")) {
                    if (!SingleClick.isSingle()) {
                        builder.dismiss();
                        //做交卷操作
                        uploadExamination();
                    } else {
                        LogDog.i("什么都没有做,不提交数据");
                    }
                } else {
                    builder.dismiss();
                    finish();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backType.equals("1")) {
                    builder.dismiss();
                } else if (backType.equals("0")) {
                    builder.dismiss();
                } else {
                    //恢复时间计数任务
                    isPause = false;
                    builder.dismiss();
                    Message message = new Message();
                    message.what = 1;
                    handlerStopTime.sendMessage(message);
                }
            }
        });
        builder.setCanceledOnTouchOutside(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return isTouch;
            }
        });
        builder.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        //开始时间倒计时
        Message message = new Message();
        // Message 1 starts the countdown on every resume; onPause stops it.
        message.what = 1;
        handlerStopTime.sendMessage(message);
        UserBean userBean = Utils.readOAuth(ExamDetailsActivity.this);
        LogDog.e("userBean.account=" + userBean.account);
        // The start time is keyed by the logged-in account and exam id. It is fetched and stored
        // only when absent, so it survives leaving and re-entering the exam; fetchCurrentDate
        // blocks the main thread here.
        startTime = SharedPreferencesUtil.getString(userBean.account + examTheme.getId() + "startTime");
        LogDog.e("startTime=" + startTime);
        if (TextUtils.isEmpty(startTime)) {
            startTime = fetchCurrentDate();
            LogDog.e("startTime=" + startTime);
            SharedPreferencesUtil.putString(userBean.account + examTheme.getId() + "startTime", startTime);
        }
    }

    private String getTiem() {
        // Formats the device clock in the same pattern fetchCurrentDate uses, with no network
        // lookup.
        SimpleDateFormat formatBuilder = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatBuilder.format(new Date(System.currentTimeMillis()));
    }

    /**
     * 获取当前日期
     */
    public String fetchCurrentDate() {
        // Returns "yyyy-MM-dd HH:mm:ss" taken from a web server's Date header when reachable,
        // otherwise from the device clock.
        final SimpleDateFormat formatter3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Thread thread = null;
        final StringBuilder nowDateBuilder = new StringBuilder();
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL("https://www.baidu.com/");
                    URLConnection uc = url.openConnection();// 生成连接对象
                    // The caller waits for this thread on the main thread, so a silent network is
                    // given up after these bounds and the device's time is used instead.
                    uc.setConnectTimeout(2000);
                    uc.setReadTimeout(2000);
                    uc.connect(); // 发出连接
                    // getDate returns 0 when the response has no Date header.
                    long ld = uc.getDate(); // 取得网站日期时间
                    Date date = new Date(ld); // 转换为标准时间对象
                    String nowDate = formatter3.format(date);
                    LogDog.e("nowDate=" + nowDate);
                    if (TextUtils.isEmpty(nowDate)) {
                        Date date1 = new Date(System.currentTimeMillis()); // 转换为标准时间对象
                        nowDate = formatter3.format(date1);
                    }
                    // A result containing "1970" comes from a 0 or near-epoch date, so the device
                    // time is used instead.
                    if (nowDate.contains("1970")) {
                        Date date1 = new Date(System.currentTimeMillis()); // 转换为标准时间对象
                        nowDate = formatter3.format(date1);
                    }
                    nowDateBuilder.append(nowDate);

                } catch (Exception e) {
                    e.printStackTrace();
                    LogDog.e(e.getLocalizedMessage());
                }
            }
        });
        thread.start();
        try {
            // The caller waits here until the lookup finishes; the connect and read timeouts bound
            // how long.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // An empty result means the lookup threw, so the device time fills in.
        if (nowDateBuilder.length() == 0) {
            nowDateBuilder.append(formatter3.format(new Date(System.currentTimeMillis())));
        }
        return nowDateBuilder.toString();
    }

    /**
     * Runs on the main thread once per timer tick. The colour is chosen from minute before this
     * tick's decrement: red while under two minutes.
     */
    Handler handlerTime = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (minute < 2) {
                timeTextView.setTextColor(Color.RED);
            } else {
                timeTextView.setTextColor(getResources().getColor(R.color.tiem_color));
            }
            if (minute == 0) {
                if (second == 0) {
                    //时间终止
                    isFirst++;
                    // isFirst counts arrivals at 00:00, so addScore runs only on the first even if
                    // a tick is still queued; the timer is cancelled so ticks stop.
                    if (isFirst == 1) {
                        addScore();
                    }
                    timeTextView.setText("00:00");
                    if (null != timer) {
                        timer.cancel();
                        timer = null;
                    }

                    if (timerTask != null) {
                        timerTask = null;
                    }
                } else {
                    second--;
                    if (second >= 10) {
                        timeTextView.setText("0" + minute + ":" + second);
                    } else {
                        timeTextView.setText("0" + minute + ":0" + second);
                    }
                }
            } else {
                if (second == 0) {
                    // Borrowing at a minute boundary: 5:00 becomes 04:59.
                    second = 59;
                    minute--;
                    if (minute >= 10) {
                        timeTextView.setText(minute + ":" + second);
                    } else {
                        timeTextView.setText("0" + minute + ":" + second);
                    }
                } else {
                    second--;
                    if (second >= 10) {
                        if (minute >= 10) {
                            timeTextView.setText(minute + ":" + second);
                        } else {
                            timeTextView.setText("0" + minute + ":" + second);
                        }
                    } else {
                        if (minute >= 10) {
                            timeTextView.setText(minute + ":0" + second);
                        } else {
                            timeTextView.setText("0" + minute + ":0" + second);
                        }
                    }
                }
            }
        }
    };

    /**
     * 时间计数任务
     */
    private void startTime() {
        // Timer and task are created only when null, which stopTime arranges. The task runs at
        // once and then every 1000 ms, each run posting what 0 to handlerTime.
        if (timer == null) {
            timer = new Timer();
        }

        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message1 = new Message();
                    message1.what = 0;
                    handlerTime.sendMessage(message1);
                }
            };
        }

        if (timer != null && timerTask != null)
            timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止计数任务
     */
    private void stopTime() {
        //停止进入计时器
        if (null != timer) {
            // A cancelled Timer cannot schedule new tasks, so both are nulled to let the next
            // startTime build fresh ones.
            timer.cancel();
            timer = null;
        }
        //停止计时器任务
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    Timer timer;
    TimerTask timerTask;
    /**
     * Number of ticks that arrived at 00:00; only the first triggers addScore.
     */
    int isFirst;

    private Handler handlerStopTime = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // All its messages are handled on the main thread: 0 stop, 1 start, 2 save progress,
            // LOADDATE attach pages, SUBMIT_LOAD send the result.
            switch (msg.what) {
                //停止时间计数任务
                case 0:
                    stopTime();
                    break;
                //开始时间计数任务
                case 1:
                    LogDog.i("收到消息,开始启动时间倒计时");
                    startTime();
                    break;
                //保存答题情况和剩余时间到本地
                case 2:
                    // Saves under the same keys loadData reads back: the list by account plus
                    // title, the time by account plus exam id.
                    SharedPreferencesUtil.setDataList(account + examTheme.getTitle(), questionItems);
                    SharedPreferencesUtil.putInt(account + examTheme.getId()+"minute", minute);
                    SharedPreferencesUtil.putInt(account + examTheme.getId()+"second", second);
                    LogDog.i("获取消息保存数据到本地");
                    break;
                //题目页面准备好后显示数据
                case LOADDATE:
                    LogDog.i("收到消息,加载数据");
                    // The ready view appears only when there are questions and pages; the adapter
                    // is set either way.
                    if (questionItems != null && questionItems.size() > 0 && viewItems.size() > 0) {
                        cancelProgressDialog();
                        sumbitBgRelativeLayout.setVisibility(View.VISIBLE);
                        intentErrorTextView.setVisibility(View.GONE);
                        weidaTextView.setText("/" + String.valueOf(questionItems.size()));
                    }
                    LogDog.i("viewItems=" + viewItems.size());
                    pagerAdapter = new ExaminationSubmitAdapter(ExamDetailsActivity.this, viewItems, questionItems);
                    viewPager.setAdapter(pagerAdapter);
                    break;
                case SUBMIT_LOAD:
                    Question question2 = (Question) msg.obj;
                    int errorNum = msg.arg1;
                    submit(question2, errorNum);
                    LogDog.i("收到消息,准备提交成绩到后台!");
                    // Drops any SUBMIT_LOAD still queued, such as one from the timer and one from
                    // a dialog, so the result is sent once.
                    handlerStopTime.removeMessages(SUBMIT_LOAD);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onPause() {
        //停止时间计数任务
        Message message = new Message();
        message.what = 0;
        // Stops ticking while the screen is not in the foreground, so remaining time does not fall
        // in the background.
        handlerStopTime.sendMessage(message);
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            // Only dismisses; the reference is kept, so a later showProgressDialog shows the same
            // dialog again.
            mProgressDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is intercepted and returns true, so leaving goes through the submit
        // confirmation instead of closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isPause = true;
            showTimeOutDialog(true, "1");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
