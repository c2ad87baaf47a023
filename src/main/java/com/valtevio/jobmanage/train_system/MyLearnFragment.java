/*
 * Shows the signed-in user's learned courses as a list, with their total credit, course count and
 * chat avatar. onCreate keeps the context, onCreateView inflates the layout and binds the views,
 * and each onResume reads the stored login and loads the avatar through JMessageClient. Two
 * getSearchData overloads post to the training server and parse the returned rows into
 * trainingPlans, then rebuild the list adapter through showView. The first overload replaces the
 * list and fills in the credit and count texts. The second is paged: it clears the list on page 1
 * and appends later pages, which the list's load-more callback requests by raising page. Both
 * overloads share one progress dialog, which is shown before each request and dismissed in each
 * callback.
 */
package com.valtevio.jobmanage.train_system;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.model.UserInfo;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.chat.view.CustomListView;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.odograph.CreateImage;
import com.valtevio.jobmanage.train_system.adapter.MyLearnAdapter;
import com.valtevio.jobmanage.train_system.bean.TrainingPlan;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyLearnFragment extends Fragment {
    /**
     * Shared by both loaders, getScore, getNumber and showView; it stays null until the first
     * successful response.
     */
    private List<TrainingPlan> trainingPlans;
    private CustomListView mPersonnelListView;
    private ProgressDialog mProgressDialog;
    private Context context;
    private TextView courseTextView, creditTextView;
    private CreateImage imageView;
    /**
     * 1-based page index sent to the server; isDonwload=true resets it to 1, and load-more
     * increments it before the request.
     */
    int page = 1;
    /**
     * Page size sent with each paged request.
     */
    int rows = 10;
    private UserBean mUserBean;
    /**
     * Last search text, kept so that load-more asks for further pages of the same query.
     */
    String serachstring = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept here because the load-more listener and showView use it later.
        context = getContext();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.activity_my_learn, container, false);
        initViews(mView);
        initListener();
        return mView;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the avatar is reloaded each time the fragment returns to the
        // foreground.
        initData();
    }

    private void initData() {
        mUserBean = Utils.readOAuth(getActivity());
        // The stored account doubles as the chat username that getHeadImg looks up.
        String headImgUrl = mUserBean.account;
        getHeadImg(headImgUrl, imageView);
    }

    /**
     * Loads the full learning-path list and replaces trainingPlans with a fresh list rather than
     * appending. It then shows the list and sets the totals. For example, rows with credit "2" and
     * "3" give "5分" and "已学课程:2".
     */
    public void getSearchData(UserBean userBean) {
        showProgressDialog(getActivity(), "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        params.put("user_account", userBean.account);
        String url = "https://hr.example/TrainingPlanController2/loadMyLearningPathDataList?";
        // Logs each request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String contentString) {
                LogDog.i("详情数据content=" + contentString);
                // The dialog is dismissed before parsing, so it closes even when the response is
                // malformed.
                cancelProgressDialog();
                JSONObject object;
                try {
                    object = new JSONObject(contentString);
                    // A missing "rows" key throws a JSONException, which the catch below turns
                    // into a toast.
                    JSONArray array = object.getJSONArray("rows");
                    trainingPlans = new ArrayList<>();
                    int listSize = array.length();
                    for (int i = 0; i < listSize; i++) {
                        TrainingPlan trainingPlan = new TrainingPlan();
                        JSONObject object1 = array.getJSONObject(i);
                        trainingPlan.setStabgTime(object1.getString("stabgTime"));
                        trainingPlan.setCourseMin(object1.getString("courseMin"));
                        trainingPlan.setCourseName(object1.getString("courseName"));
                        trainingPlan.setCredit(object1.getString("credit"));
                        trainingPlans.add(trainingPlan);
                    }
                    // The list is shown before the totals are computed, so a non-numeric credit
                    // that makes getScore throw still leaves the rows visible, with the toast
                    // shown instead of the totals.
                    showView(getContext());
                    int score = getScore();
                    int number = getNumber();
                    creditTextView.setText(score + "分");
                    courseTextView.setText("已学课程:" + number);
                } catch (Exception e1) {
                    LogDog.e("搜索服务器" + e1);
                    LogDog.e("搜索服务器" + e1.getLocalizedMessage());
                    AbToastUtil.showToast(getActivity(), "服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "无法连接服务器");
            }
        });
    }

    /**
     * Paged course search. With isDonwload true, page resets to 1 and rows to 10. For example, a
     * first call loads up to 10 rows, and a load-more then requests page 2 and appends to them,
     * giving up to 20.
     */
    public void getSearchData(boolean isDonwload, final Context context, String serachstring, String type, String account) {
        if (isDonwload) {
            page = 1;
            rows = 10;
        }
        // Only a page-1 request clears the existing rows in place; later pages keep the rows
        // already loaded.
        if (trainingPlans != null) {
            if (page == 1) {
                trainingPlans.clear();
            }
        }
        this.serachstring = serachstring;
        showProgressDialog(context, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("account", account);
        params.put("type", type);
        params.put("page", page);
        params.put("rows", rows);
        params.put("courseName", serachstring);
        // user_account always comes from the stored login, independent of the account argument.
        params.put("user_account", Utils.readOAuth(getContext()).account);
        String url = "https://hr.example/TrainingPlanController2/getCourseByParam?";
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String contentString) {
                LogDog.i("详情数据content=" + contentString);
                cancelProgressDialog();
                JSONObject object;
                try {
                    object = new JSONObject(contentString);
                    // This endpoint's results are read from "rows1", not "rows".
                    JSONArray array = object.getJSONArray("rows1");
                    // Each response is appended to trainingPlans, so the adapter shows all rows
                    // loaded since page 1.
                    if (trainingPlans == null) {
                        trainingPlans = new ArrayList<>();
                    }
                    int listSize = array.length();
                    for (int i = 0; i < listSize; i++) {
                        TrainingPlan trainingPlan = new TrainingPlan();
                        JSONObject object1 = array.getJSONObject(i);
                        trainingPlan.setStabgTime(object1.getString("stabgTime"));
                        trainingPlan.setCourseMin(object1.getString("courseMin"));
                        trainingPlan.setCourseName(object1.getString("courseName"));
                        trainingPlan.setCredit(object1.getString("credit"));
                        trainingPlans.add(trainingPlan);
                    }
                    // Rebuilds the adapter over all accumulated rows; the credit and count texts
                    // are not updated on this path.
                    showView(context);
                } catch (Exception e1) {
                    LogDog.e("搜索服务器" + e1);
                    LogDog.e("搜索服务器" + e1.getLocalizedMessage());
                    AbToastUtil.showToast(context, "服务器返回数据异常");
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "无法连接服务器");
            }
        });
    }

    /**
     * Adds up each plan's credit string as an integer; returns 0 when no list is loaded. A
     * non-numeric credit throws NumberFormatException to the caller.
     */
    public int getScore() {
        int score = 0;
        if (trainingPlans != null) {
            int listSize = trainingPlans.size();
            for (int i = 0; i < listSize; i++) {
                score = score + Integer.parseInt(trainingPlans.get(i).getCredit());
            }
        }
        LogDog.i("学分=" + score);
        return score;
    }

    /**
     * Number of rows currently loaded, or 0 before any load.
     */
    public int getNumber() {
        int number = 0;
        if (trainingPlans != null) {
            number = trainingPlans.size();
        }
        return number;
    }

    private void initViews(View mView) {
        mPersonnelListView = (CustomListView) mView.findViewById(R.id.lv_personnel);
        mPersonnelListView.setCanLoadMore(true);
        mPersonnelListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request, so the first load-more asks for page 2.
                page++;
                // Always sends type "4", the stored account and the last search text.
                getSearchData(false, context, serachstring, "4", Utils.readOAuth(context).account);
            }
        });
        mPersonnelListView.setFooterDividersEnabled(true);
        courseTextView = (TextView) mView.findViewById(R.id.tv_course);
        creditTextView = (TextView) mView.findViewById(R.id.tv_credit);
        imageView = (CreateImage) mView.findViewById(R.id.iv_imageview);
    }

    private void showView(Context context) {
        // A new adapter is made on each call instead of notifying the old one.
        MyLearnAdapter adapter = new MyLearnAdapter(context, trainingPlans);
        mPersonnelListView.setAdapter(adapter);
        // A fully transparent selector, so pressed rows show no highlight.
        mPersonnelListView.setSelector(new ColorDrawable(0x0000));
    }

    /**
     * Looks up the chat user by name. A null user sets logo_3 as the view's background; otherwise
     * the avatar bitmap is fetched, and status 0 shows it while any other status shows logo_3 as
     * the image.
     */
    private void getHeadImg(String headImgUrl, final ImageView imageView) {
        JMessageClient.getUserInfo(headImgUrl, new GetUserInfoCallback() {
            @Override
            public void gotResult(int i, String s, UserInfo userInfo) {
                if (null == userInfo) {
                    imageView.setBackgroundResource(R.drawable.logo_3);
                } else {
                    userInfo.getAvatarBitmap(new GetAvatarBitmapCallback() {
                        @Override
                        public void gotResult(int status, String desc, Bitmap bitmap) {
                            LogDog.i("status=" + status);
                            if (status == 0) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(R.drawable.logo_3);
                            }
                        }
                    });
                }
            }
        });
    }

    private void initListener() {
        mPersonnelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog(Context context, String message, boolean cancel) {
        // Reused while one exists, so it keeps the context it was first created with.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // Passing false stops the back key and outside taps from dismissing the dialog.
        mProgressDialog.setCancelable(cancel);//false按返回键和点击其他地方对话框不能消失
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度条对话框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so that the next show builds a new dialog; calling this again when no dialog
            // exists does nothing.
            mProgressDialog = null;
        }
    }
}
