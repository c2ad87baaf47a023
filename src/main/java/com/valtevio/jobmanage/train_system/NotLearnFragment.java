/*
 * Shows the user's not-yet-learned training courses as an expandable list of named groups and
 * opens a course when a row is tapped. Each resume reads the stored user and posts to the server,
 * and the JSON reply is parsed into two parallel lists: group names and one TrainingPlan list per
 * group. showView hands both lists to NotlearnAdapter, and a second getSearchData overload fills
 * the same lists from a filtered search. Tapping a pdf course opens a cached file or downloads it
 * on a background thread, showing a horizontal progress dialog, before starting PDFViewActivity;
 * any other type starts PlayMp4Activity. onCreateView must create the list view before onResume
 * starts loading, because showView writes to it.
 */
package com.valtevio.jobmanage.train_system;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.exam.PDFViewActivity;
import com.valtevio.jobmanage.train_system.adapter.NotlearnAdapter;
import com.valtevio.jobmanage.train_system.bean.TrainingPlan;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

//新建一个继承自Fragment组件
public class NotLearnFragment extends Fragment {
    /**
     * Spinner dialog for the list requests. cancelProgressDialog sets it back to null, so the next
     * showProgressDialog builds a fresh one.
     */
    private ProgressDialog mProgressDialog;
    private String pdfID;
    private File file;
    /**
     * Set by initData on every resume and read later by the download callbacks to build the stored
     * account value.
     */
    private UserBean mUserBean;
    private ExpandableListView mPersonnelListView;
    /**
     * Children per group, kept in step with arrayList: index i here holds the plans of the group
     * whose name is arrayList.get(i). The adapter receives these same list objects.
     */
    ArrayList<List<TrainingPlan>> groupList = new ArrayList<>();
    /**
     * Group names in server order, parallel to groupList.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "TRAIN";//外部存储中的下载目录

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Loading runs on every resume rather than once, so the list is fetched again whenever the
     * user returns to this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        LogDog.i("onResume");
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before initListener, because the listener is attached to the list
        // view that initViews looks up.
        View mView = inflater.inflate(R.layout.activity_not_learn, container, false); //关联布局文件
        initViews(mView);
        initListener();
        return mView;
    }

    private void initData() {
        mUserBean = Utils.readOAuth(getContext());//得到本地用户数据
        getSearchData(mUserBean);
    }

    /**
     * Posts the user's account and fills the lists from the reply. For groups ["A","B"], where
     * rows1.A has two plans and rows1.B has one, arrayList becomes [A,B] and groupList becomes
     * [[p1,p2],[p3]].
     */
    public void getSearchData(UserBean userBean) {
        showProgressDialog(getContext(), "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getContext());
        AbRequestParams params = new AbRequestParams();
        //需要传入的参数
        params.put("account", userBean.account);
        params.put("user_account", userBean.account);
        // Logs each request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        final String url = "https://training.example/TrainingPlanController2/loadToBeLearnTrainingPlan?";
        LogDog.i("url=" + url);
        // The callbacks here touch the dialog and the list view directly, so they are expected to
        // be delivered on the UI thread.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                cancelProgressDialog();
                // Both lists are cleared before parsing. If parsing fails partway, they are
                // cleared again and the list is shown empty.
                groupList.clear();
                arrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Expected shape: rows1 holds a group-name array plus one array of plan
                    // objects under each of those names.
                    JSONObject rows1 = jsonObject.getJSONObject("rows1");//二级数据
                    JSONArray groups = rows1.getJSONArray("分组名");//一级数据

                    for (int i = 0; i < groups.length(); i++) {
                        // Each name in the group array is also the key of that group's plan array.
                        // A name without a matching array throws and sends control to the catch
                        // block.
                        JSONArray group = rows1.getJSONArray(groups.getString(i));
                        arrayList.add(groups.getString(i));
                        List<TrainingPlan> childList = new ArrayList<>();
                        for (int j = 0; j < group.length(); j++) {
                            TrainingPlan trainingPlan = new TrainingPlan();
                            // Every field is read with getInt or getString, so a single missing
                            // key aborts the whole parse, not just that entry.
                            JSONObject json = group.getJSONObject(j);
                            trainingPlan.setId(json.getInt("id"));
                            trainingPlan.setCourseid(json.getString("courseid"));
                            trainingPlan.setStartTime(json.getString("startTime"));
                            trainingPlan.setEndTime(json.getString("endTime"));
                            trainingPlan.setCourseMin(json.getString("courseMin"));
                            trainingPlan.setCourseName(json.getString("courseName"));
                            trainingPlan.setCoursePath(json.getString("coursePath"));
                            trainingPlan.setCoursePicPath(json.getString("coursePicPath"));
                            trainingPlan.setCredit(json.getString("credit"));
                            trainingPlan.setCourseType(json.getString("courseType"));
                            childList.add(trainingPlan);
                        }
                        groupList.add(childList);
                    }
                    // Only reached after all groups have been parsed, so the adapter never sees a
                    // half-filled pair of lists.
                    showView(getContext());
                } catch (Exception e) {
                    LogDog.e("搜索服务器" + e);
                    LogDog.e("搜索服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getContext(), "服务器返回数据异常");
                    groupList.clear();
                    arrayList.clear();
                    showView(getContext());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                // On a network failure the lists and adapter are left untouched, and the
                // previously shown data stays on screen.
                cancelProgressDialog();
                AbToastUtil.showToast(getContext(), "无法连接服务器");
            }
        });
    }

    private void initViews(View mView) {
        mPersonnelListView = (ExpandableListView) mView.findViewById(R.id.lv_personnel);
        // Draws a divider after the footer.
        mPersonnelListView.setFooterDividersEnabled(true);//显示底部分割线
    }

    /**
     * Builds a new adapter on each call instead of notifying the old one. This is how a refreshed
     * list replaces the previous one.
     */
    private void showView(Context mContext) {
        NotlearnAdapter notlearnAdapter = new NotlearnAdapter(mContext, groupList, arrayList);

        mPersonnelListView.setAdapter(notlearnAdapter);//使用自定义的Adapter
        mPersonnelListView.setSelector(new ColorDrawable(0));//设置透明的选中背景
        // The first group is expanded only when at least one group exists.
        if (groupList.size() > 0) {
            mPersonnelListView.expandGroup(0);
        }//默认展开第一组
    }

    private void initListener() {
        mPersonnelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {//点击子项的点击事件
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LogDog.i("点击事件去到播放页面");
                // Positions come from the adapter, which is built from these same lists, so they
                // index groupList directly.
                TrainingPlan trainingPlan = groupList.get(groupPosition).get(childPosition);
                //来判断是进入哪一个界面
                final String type = trainingPlan.getCourseType();
                LogDog.i("类型=" + type);
                if (type.equals("pdf")) {
                    //说明是pdf
                    downloadPdf(trainingPlan.getCourseid(), trainingPlan.getId() + "", Integer.valueOf(trainingPlan.getCourseMin()));
                } else {
                    // Any type other than "pdf" is treated as a video.
                    Intent intent = new Intent(getActivity(), PlayMp4Activity.class);
                    intent.putExtra("trainingPlan", trainingPlan.getCourseid());
                    //传入点击项的course_id，去往视频播放页面
                    intent.putExtra("isNot", true);//判断是不是从未完成培训过来的
                    intent.putExtra("id", trainingPlan.getId());
                    startActivity(intent);
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    /**
     * Downloads the course file with xUtils as a POST to a path under fileDir named after the id.
     * Unlike downloadPdf, it skips the cache check and passes no "time" extra to the viewer.
     */
    private void downLoad(final String id) {
        showProgressDialog(getContext(), "正在下载", false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter(new BasicNameValuePair("filePath",id));
        String url = "https://training.example/TrainingPlanController2/getCourseSource?id=" + id;//url
        File file = new File(fileDir);
        // mkdir creates only the last folder, so the external storage root must already exist.
        if (!file.isDirectory() || !file.exists()) {
            file.mkdir();
        }
        LogDog.i("url=" + url);
        httpUtils.download(HttpRequest.HttpMethod.POST, url, fileDir + File.separator + id + ".pdf", requestParams, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                cancelProgressDialog();
                Intent intent = new Intent(getContext(), PDFViewActivity.class);
                // The downloaded file is kept in the field as well as passed to the viewer as an
                // absolute path.
                NotLearnFragment.this.file = arg0.result;
                SharedPreferencesUtil.putString("account", mUserBean.account + "id");
                intent.putExtra("file", NotLearnFragment.this.file.getAbsolutePath());
                intent.putExtra("id", id);
                intent.putExtra("type", 1);
                startActivity(intent);

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                cancelProgressDialog();
                LogDog.e(arg1);
                LogDog.e(arg0);
                AbToastUtil.showToast(getActivity(), "下载异常");
            }
        });
    }

    //搜索的方法
    public void getSearchData(Context mContext, String courseName, String courseType, String creditType) {
        // The lists are cleared before the request starts, and cleared again when the reply
        // arrives.
        if (groupList != null) {
            groupList.clear();//先清除
            arrayList.clear();
        }
        showProgressDialog(mContext, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        //需要传入的参数
        params.put("account", creditType);
        params.put("type", courseType);//类型
        params.put("courseName", courseName);//搜索框
        params.put("user_account", Utils.readOAuth(getContext()).account);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        final String url = "https://training.example/TrainingPlanController2/getCourseByParam?";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                cancelProgressDialog();
                groupList.clear();
                arrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject rows1 = jsonObject.getJSONObject("rows1");//二级数据
                    JSONArray groups = rows1.getJSONArray("分组名");//一级数据
                    for (int i = 0; i < groups.length(); i++) {
                        JSONArray group = rows1.getJSONArray(groups.getString(i));
                        arrayList.add(groups.getString(i));
                        List<TrainingPlan> childList = new ArrayList<>();
                        for (int j = 0; j < group.length(); j++) {
                            TrainingPlan trainingPlan = new TrainingPlan();
                            JSONObject json = group.getJSONObject(j);
                            trainingPlan.setId(json.getInt("id"));
                            trainingPlan.setCourseid(json.getString("courseid"));
                            trainingPlan.setStartTime(json.getString("startTime"));
                            trainingPlan.setEndTime(json.getString("endTime"));
                            trainingPlan.setCourseMin(json.getString("courseMin"));
                            trainingPlan.setCourseName(json.getString("courseName"));
                            trainingPlan.setCoursePath(json.getString("coursePath"));
                            trainingPlan.setCoursePicPath(json.getString("coursePicPath"));
                            trainingPlan.setCredit(json.getString("credit"));
                            trainingPlan.setCourseType(json.getString("courseType"));
                            childList.add(trainingPlan);
                        }
                        groupList.add(childList);
                    }
                    showView(getContext());
                } catch (Exception e) {
                    LogDog.e("搜索服务器" + e);
                    LogDog.e("搜索服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getContext(), "服务器返回数据异常");
                    groupList.clear();
                    arrayList.clear();
                    showView(getContext());
                }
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
     * showOrNot controls both back-key cancel and outside-touch cancel. Every call site passes
     * false, so the user cannot dismiss the dialog while a request runs.
     */
    private void showProgressDialog(Context mContext, String showText, boolean showOrNot) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(showOrNot);
        mProgressDialog.setCanceledOnTouchOutside(showOrNot);
        mProgressDialog.setMessage(showText);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Horizontal download dialog used by downloadPdf. Unlike mProgressDialog it is never set back
     * to null, so it is reused across downloads.
     */
    private ProgressDialog pd;

    /**
     * Here id is the course id, used in the file name and download URL, and planId is the plan
     * id, passed to the viewer as "id". The time value is the course minutes.
     */
    private void downloadPdf(final String id, final String planId, final int time) {
        SharedPreferencesUtil.getString("account");
        //拿到本地所要下载的文件的地址(地址+文件名+后缀)
        File file = new File(fileDir);
        if (!file.isDirectory() || !file.exists()) {
            file.mkdir();
        }
        // The cached file name is the course id plus ".pdf", so each course is stored once and
        // reused on later taps.
        File ff = new File(fileDir + File.separator + id + ".pdf");
        //若该文件存在
        if (ff.exists() && ff.length() > 0) {
            Intent intent = new Intent(getContext(), PDFViewActivity.class);
            intent.putExtra("file", ff.getAbsolutePath());
            intent.putExtra("id", planId);
            intent.putExtra("type", 1);
            intent.putExtra("time", time);
            startActivity(intent);
        } else {
            //该链接是下载的地址
            final String strUrl = "https://training.example/TrainingPlanController2/getCourseSource?id=" + id;

            // The dialog is shown here on the UI thread, before the worker thread starts, so
            // progress updates have a visible dialog to update.
            initpd();
            // The activity is captured now because the worker thread may finish after the fragment
            // has been detached.
            final Activity activity = getActivity();

//下载pdf
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        final File f = getFileFromServer(strUrl, pd, fileDir + File.separator + id + ".pdf");
                        //回到主线程打开文件
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the fragment has lost its context, the callback returns
                                // before touching the dialog or starting the viewer.
                                if (getContext() == null) {
                                    return;
                                }
                                pd.dismiss();
                                // A null file means external storage was not mounted, so nothing
                                // was downloaded.
                                if (f == null) {
                                    return;
                                }
                                Intent intent = new Intent(getContext(), PDFViewActivity.class);
                                // The stored value is the account followed by the literal text
                                // "id".
                                SharedPreferencesUtil.putString("account", mUserBean.account + "id");
                                intent.putExtra("file", f.getAbsolutePath());
                                intent.putExtra("id", planId);
                                intent.putExtra("time", time);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        pd.dismiss();
                        e.printStackTrace();
                    }
                }
            }).start();
        }
    }

    private void initpd() {
        if (pd == null) {
            // The dialog is created only once and kept in pd, so later downloads reuse the same
            // instance.
            pd = new ProgressDialog(getContext(), 3);
        }
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
//设置显示格式
        pd.setProgressNumberFormat(null);
        pd.setCanceledOnTouchOutside(false);
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Keys pressed while the download dialog is showing get their default handling.
                return false;
            }
        });
        pd.setMessage("正在下载");
        pd.show();

    }

    /**
     * Streams the URL into filePath in 1024-byte chunks, updating pd in kilobytes. It returns the
     * file, or null when external storage is not mounted.
     */
    protected File getFileFromServer(String path, ProgressDialog pd, String filePath) throws Exception {
//如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//说明存在sd卡
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            int startPos = 0;
            /**
             * 根据响应获取文件大小
             */
            conn.addRequestProperty("Range", "bytes=" + startPos + "-");
            long tot = conn.getContentLengthLong();
            // Progress is measured in whole kilobytes, so a 2,560,000-byte file gives a maximum of
            // 2500. If the server sends no length, tot is -1 and the maximum becomes 0.
            int ii = (int) (tot / 1024L);
            pd.setMax(ii);
            Log.e("getFileFromServer: ", tot + "");
            InputStream is = conn.getInputStream();
            File file = new File(filePath);
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            try {
                while ((len = bis.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    total += len;
//获取当前下载量
                    int current = total / 1024;
                    pd.setProgress(current);
//设置显示格式
                    pd.setProgressNumberFormat(String.format("%dkb/%dkb", current, conn.getContentLength() / 1024));
                }
            } catch (Exception e) {
                // On a read or write error the partial file is deleted before rethrowing, so
                // downloadPdf will not later treat it as a cached copy.
                fos.close();
                file.delete();
                throw e;
            }
            fos.close();
            bis.close();
            is.close();
            return file;
        }
        return null;
    }

}
