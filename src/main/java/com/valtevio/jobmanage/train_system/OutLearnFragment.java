/*
 * Shows the current user's overdue, unlearned training plans as an expandable list grouped by
 * name, and opens a chosen course as a PDF or a video. Either getSearchData overload POSTs to the
 * server and parses the reply into two parallel lists: group titles in arrayList and each group's
 * plans in groupList. showView then rebuilds the adapter from both lists. A tapped PDF is reused
 * if it is already cached under fileDir; otherwise a worker thread downloads it, updating a
 * progress dialog, and opens the viewer back on the UI thread.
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
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学习统计-超期未学
 */

public class OutLearnFragment extends Fragment {

    /**
     * Logged-in user read in onCreate; its account is written to preferences before the PDF viewer
     * opens.
     */
    private UserBean mUserBean;
    private ExpandableListView mPersonnelListView;
    /**
     * Child rows per group. Index i here always matches the title at index i in arrayList, because
     * both are filled in the same loop and cleared together.
     */
    ArrayList<List<TrainingPlan>> groupList = new ArrayList<>();
    /**
     * Group titles taken from the server's group-name array, in server order.
     */
    ArrayList<String> arrayList = new ArrayList<>();

    /**
     * Loading dialog shared by both searches and downLoad; it is nulled on dismiss, so the next
     * show builds a fresh one.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read here so the download callbacks can use mUserBean.account without reading it again.
        mUserBean = Utils.readOAuth(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment; it only reads the stored user and sends no
        // request.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.activity_not_learn, container, false);
        // Views must exist before initListener, which attaches the click handler to
        // mPersonnelListView.
        initViews(inflate);
        initListener();
        return inflate;
    }

    private void initData() {
        // The user is held only in a local, so nothing outside this method sees it.
        UserBean userBean = Utils.readOAuth(getActivity());
    }

    /**
     * Loads every overdue plan for the given user. The same account fills both account and
     * user_account.
     */
    public void getSearchData(UserBean userBean) {
        // Non-cancelable, so the user waits until onSuccess or onFailure dismisses it.
        showProgressDialog(getActivity(), "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("account", userBean.account);
        params.put("user_account", userBean.account);
        // Logs each request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        String url = "https://hr.example/TrainingPlanController2/loadOutOfDateTrainingPlan?";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                // Dismissed before parsing, so the dialog also closes when the reply is malformed.
                cancelProgressDialog();
                // Old results are dropped before the reply is parsed, so each load replaces the
                // list instead of adding to it.
                groupList.clear();
                arrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject rows1 = jsonObject.getJSONObject("rows1");
                    // The reply is rows1 = {"分组名": [names...], name1: [plans], name2: [plans]...}.
                    // Each name in that array is also the key of its own plan array; a missing key
                    // throws and lands in the catch.
                    JSONArray groupName = rows1.getJSONArray("分组名");
                    // 使用一个二维数组存放孩子
                    for (int i = 0; i < groupName.length(); i++) {
                        // rows1设计的好，就是把子数据放到分组名
                        JSONArray jsonArray = rows1.getJSONArray(groupName.getString(i));
                        arrayList.add(groupName.getString(i));
                        List<TrainingPlan> list = new ArrayList<TrainingPlan>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            TrainingPlan trainingPlan = new TrainingPlan();
                            JSONObject object = jsonArray.getJSONObject(j);
                            // getInt/getString throw on a missing field, so one malformed record
                            // aborts the whole load. The toast is shown and the list view is
                            // refreshed empty.
                            trainingPlan.setId(object.getInt("id"));
                            trainingPlan.setCourseid(object.getString("courseid"));
                            trainingPlan.setStartTime(object.getString("startTime"));
                            trainingPlan.setEndTime(object.getString("endTime"));
                            trainingPlan.setCourseMin(object.getString("courseMin"));
                            trainingPlan.setCourseName(object.getString("courseName"));
                            trainingPlan.setCoursePath(object.getString("coursePath"));
                            trainingPlan.setCoursePicPath(object.getString("coursePicPath"));
                            trainingPlan.setCredit(object.getString("credit"));
                            trainingPlan.setCourseType(object.getString("courseType"));
                            list.add(trainingPlan);
                        }
                        groupList.add(list);
                    }
                    // Reached only when every group and record parsed; the adapter is rebuilt from
                    // scratch.
                    showView(getContext());
                } catch (Exception e) {
                    LogDog.e("搜索服务器" + e);
                    LogDog.e("搜索服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getActivity(), "服务器返回数据异常");
                    groupList.clear();
                    arrayList.clear();
                    // Rebuilds the adapter over the emptied lists, so stale rows from an earlier
                    // load are not left on screen.
                    showView(getContext());
                }
            }

            // 获取网络错误
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                // On network failure the lists and adapter are left as they were, so earlier
                // results stay visible.
                AbToastUtil.showToast(getActivity(), "无法连接服务器");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * 多条件搜索
     * @param context
     * @param type
     * @param courseName
     */

    public void getSearchData(Context context, String courseName, String type, String acc) {
        // Clears old results before the dialog shows, so a slow reply never appears mixed with the
        // previous search.
        if (groupList != null) {
            groupList.clear();
            arrayList.clear();
        }
        showProgressDialog(context, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        // Filters by course name and type. account is the caller's acc, while user_account always
        // comes from the stored login.
        params.put("account", acc);
        params.put("type", type);
        params.put("courseName", courseName);
        params.put("user_account", Utils.readOAuth(getContext()).account);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        // Uses a different endpoint from the overdue-only load, but the reply is parsed the same
        // way into the same two lists.
        String url = "https://hr.example/TrainingPlanController2/getCourseByParam?";
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            // 获取数据成功会调用这里
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                cancelProgressDialog();
                groupList.clear();
                arrayList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONObject rows1 = jsonObject.getJSONObject("rows1");
                    JSONArray groupName = rows1.getJSONArray("分组名");
                    // 使用一个二维数组存放孩子
                    for (int i = 0; i < groupName.length(); i++) {
                        // rows1设计的好，就是把子数据放到分组名
                        JSONArray jsonArray = rows1.getJSONArray(groupName.getString(i));
                        arrayList.add(groupName.getString(i));
                        List<TrainingPlan> list = new ArrayList<TrainingPlan>();
                        for (int j = 0; j < jsonArray.length(); j++) {
                            TrainingPlan trainingPlan = new TrainingPlan();
                            JSONObject object = jsonArray.getJSONObject(j);
                            // As in the load above, one record missing a field sends control to
                            // the catch and leaves the list empty.
                            trainingPlan.setId(object.getInt("id"));
                            trainingPlan.setCourseid(object.getString("courseid"));
                            trainingPlan.setStartTime(object.getString("startTime"));
                            trainingPlan.setEndTime(object.getString("endTime"));
                            trainingPlan.setCourseMin(object.getString("courseMin"));
                            trainingPlan.setCourseName(object.getString("courseName"));
                            trainingPlan.setCoursePath(object.getString("coursePath"));
                            trainingPlan.setCoursePicPath(object.getString("coursePicPath"));
                            trainingPlan.setCredit(object.getString("credit"));
                            trainingPlan.setCourseType(object.getString("courseType"));
                            list.add(trainingPlan);
                        }
                        groupList.add(list);
                    }
                    showView(getContext());
                } catch (Exception e) {
                    LogDog.e("搜索服务器" + e);
                    LogDog.e("搜索服务器" + e.getLocalizedMessage());
                    AbToastUtil.showToast(getActivity(), "服务器返回数据异常");
                    groupList.clear();
                    arrayList.clear();
                    showView(getContext());
                }
            }

            // 获取网络错误
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getActivity(), "无法连接服务器");
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initViews(View inflate) {
        // Must run before initListener and before any showView call, which both use
        // mPersonnelListView.
        mPersonnelListView = (ExpandableListView) inflate.findViewById(R.id.lv_personnel);
//        显示尾部分隔线
        mPersonnelListView.setFooterDividersEnabled(true);
    }

    // 数据适配器
    private void showView(Context context) {
        // A new adapter per call takes the current contents of groupList and arrayList.
        NotlearnAdapter notlearnAdapter = new NotlearnAdapter(context, groupList, arrayList);
        mPersonnelListView.setAdapter(notlearnAdapter);
        // A transparent selector, so tapped rows show no highlight colour.
        mPersonnelListView.setSelector(new ColorDrawable(0));
        // Guarded because expandGroup(0) needs at least one group; an empty reply leaves the list
        // empty and nothing expanded.
        if (groupList.size() > 0) {
//            默认展开第一项
            mPersonnelListView.expandGroup(0);
        }
    }

    private void initListener() {
        //       二级列表的点击事件
        mPersonnelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                LogDog.i("点击事件去到播放页面");
                // groupPosition and childPosition index groupList directly, which works only while
                // the adapter was built from these same lists.
                TrainingPlan trainingPlan = groupList.get(groupPosition).get(childPosition);
                String courseType = trainingPlan.getCourseType();
                LogDog.i("类型="+courseType);
                // A missing type consumes the tap and opens nothing.
                if (courseType == null) {
                    return true;
                }
                // Only the exact lowercase "pdf" takes the download path; any other type is sent
                // to the video player.
                if (courseType.equals("pdf")) {
                    // Passes the course id, which names the cached file, and the plan id, which
                    // goes to the viewer.
                    downloadPdf(trainingPlan.getCourseid(), trainingPlan.getId() + "");
                } else {
                    Intent intent = new Intent(getActivity(), PlayMp4Activity.class);
                    intent.putExtra("trainingPlan", trainingPlan.getCourseid());
                    // isNot marks the player as opened from this overdue list.
                    intent.putExtra("isNot", true);
                    intent.putExtra("id", trainingPlan.getId());
                    startActivity(intent);
                }
                return true;
            }
        });
    }

    /**
     * Holds the last file saved by downLoad's callback.
     */
    private File file;

    private void downLoad(String id) {
        // Rejects an id whose resolved path would fall outside fileDir before any request is made.
        if (!isInFileDir(new File(fileDir + File.separator + id + ".pdf"))) {
            AbToastUtil.showToast(getActivity(), "下载异常");
            return;
        }
        showProgressDialog(getContext(), "正在下载", false);
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter(new BasicNameValuePair("filePath", id));
        String url = "https://hr.example/TrainingPlanController2/getCourseSource?id=" + id;
        // mkdir creates only the last folder, so a missing parent directory makes the library's
        // download fail instead.
        File file = new File(fileDir);
        if (!(file.isDirectory() && file.exists())) {
            file.mkdir();
        }
        LogDog.i("url=" + url);
        // The file is written straight to its final .pdf name, unlike downloadPdf's
        // .part-then-rename approach.
        httpUtils.download(HttpRequest.HttpMethod.POST, url, fileDir + File.separator + id + ".pdf", params, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                cancelProgressDialog();
                Intent intent = new Intent(getContext(), PDFViewActivity.class);
                OutLearnFragment.this.file = responseInfo.result;
                SharedPreferencesUtil.putString("account", mUserBean.account + "id");
                intent.putExtra("file", OutLearnFragment.this.file.getAbsolutePath());
                intent.putExtra("id", id);
                startActivity(intent);
            }

            @Override
            public void onFailure(HttpException e, String s) {
                cancelProgressDialog();
                LogDog.e(s);
                LogDog.e(e);
                AbToastUtil.showToast(getActivity(), "下载异常");
            }
        });
    }

    /**
     * 显示进度条
     * @param context 显示进度条弹出框的Activity
     * @param message 提示信息
     * @param cancelable 是否可以按返回键取消
     */
    private void showProgressDialog(Context context, String message,
                                    boolean cancelable) {
        // Reuses an open dialog, so a second call only changes its message and cancelable flags.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancelable);
        mProgressDialog.setCanceledOnTouchOutside(cancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * 取消进度条显示
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Nulled so the next showProgressDialog builds a dialog for the context it is given.
            mProgressDialog = null;
        }
    }


    /**
     * Progress dialog for downloadPdf, kept apart from mProgressDialog and reused across
     * downloads.
     */
    private ProgressDialog pd;

    /**
     * Cache folder TRAIN at the root of external storage; each course PDF is saved there as
     * <courseid>.pdf.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator+"TRAIN";


    private void downloadPdf(final String id, final String planId) {
        String s = SharedPreferencesUtil.getString("account");
        // The cache file name comes from the course id alone, so plans that share a course share
        // one file.
        File file = new File(fileDir + File.separator + id + ".pdf");
        // Course ids come from the server, so a value such as "../x" is refused here before it can
        // name a file outside fileDir.
        if (!isInFileDir(file)) {
            AbToastUtil.showToast(getActivity(), "下载异常");
            return;
        }
        // Any non-empty file is treated as complete. That is safe only because the download below
        // writes to a .part file first.
        if (file.exists() && file.length() > 0) {
            Intent intent = new Intent(getContext(), PDFViewActivity.class);
            intent.putExtra("file", file.getAbsolutePath());
            intent.putExtra("id", planId);
            intent.putExtra("type",0);
            startActivity(intent);
        } else {
            final String strUrl = "https://hr.example/TrainingPlanController2/getCourseSource?id=" + id;
            // Shown on the UI thread before the worker starts; the worker then pushes progress
            // into pd.
            initpd();
            // Taken on the UI thread so the worker can post back; getActivity() may return null
            // once the fragment detaches.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    File file1 = null;
                    try {
                        // Blocking network and file I/O, kept off the UI thread. Exceptions are
                        // reported on the UI thread, unless the fragment has left its Activity.
                        new File(fileDir).mkdirs();
                        // Writing to .part means a broken download never leaves a file that the
                        // check above would treat as a finished PDF.
                        file1 = getFileFromServer(strUrl, pd, fileDir + File.separator + id + ".pdf.part");
                        if (file1 != null) {
                            File done = new File(fileDir + File.separator + id + ".pdf");
                            // A failed rename is turned into an exception, so it is handled in the
                            // catch like any other download error.
                            if (!file1.renameTo(done)) {
                                throw new IOException("rename failed");
                            }
                            file1 = done;
                        }
                        final File finalFile = file1;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Once the fragment has detached, the callback returns early,
                                // leaving pd undismissed and opening no viewer.
                                if (getContext() == null) {
                                    return;
                                }
                                pd.dismiss(); // 结束掉进度条对话框
                                // null means external storage was not mounted, so nothing was
                                // downloaded.
                                if (finalFile == null) {
                                    AbToastUtil.showToast(getActivity(), "下载异常");
                                    return;
                                }
                                Intent intent = new Intent(getContext(), PDFViewActivity.class);
                                SharedPreferencesUtil.putString("account", mUserBean.account + "id");
                                intent.putExtra("file", finalFile.getAbsolutePath());
                                intent.putExtra("id", planId);
                                intent.putExtra("type",0);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                pd.dismiss();
                                AbToastUtil.showToast(getActivity(), "下载异常");
                            }
                        });
                    }
                }
            }).start();
        }
    }



    /**
     * The trailing separator on base stops a sibling folder such as TRAIN2 from passing a plain
     * prefix match with TRAIN.
     */
    private boolean isInFileDir(File target) {
        try {
            String base = new File(fileDir).getCanonicalPath() + File.separator;
            // Canonical paths resolve ".." and symbolic links, so fileDir/../x resolves outside
            // base and is rejected.
            return target.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    private void initpd() {
        // Built once and reused. The later setters reapply the style and message each time,
        // because a reused dialog may still hold the last download's progress text.
        if (pd == null)
            pd = new ProgressDialog(getContext(), ProgressDialog.THEME_HOLO_LIGHT);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL); // 设置水平进度条
        // Null hides the count text until the download loop sets one.
        pd.setProgressNumberFormat(null); // 不显示子提示信息
        pd.setCanceledOnTouchOutside(false); // 设置在点击Dialog外是否取消Dialog进度条
        //展示进度条时按键按默认处理
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves every key, back included, to the dialog's default
                // handling.
                return false;
            }
        });
        pd.setMessage("正在下载");
        pd.show();
    }



    /*
     * 从服务器下载pdf文件
     *
     * @param path ：服务器上pdf的路径
     * @param pd：pd的进度条
     * @return 从服务器获得的完整的pdf文件
     * @throws Exception
     */
    protected File getFileFromServer(String path, ProgressDialog pd,
                                     String filepath) throws Exception {
        // 如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // The server path is used as given; a malformed URL throws and reaches the caller's
            // catch.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Caps only the connect phase; reads have no timeout set here.
            conn.setConnectTimeout(5000);
            // 分段开始位置
            int startPos = 0;
            // Asks for the whole file from byte 0, so any server reply is written in full.
            conn.addRequestProperty("Range", "bytes=" + startPos + "-");
            // 获得文件的长度
            long contentLength = conn.getContentLengthLong();
            // The progress bar counts kilobytes, e.g. 2,560,000 bytes gives a max of 2500. An
            // unknown length of -1 gives 0, because integer division truncates.
            pd.setMax((int) (contentLength / 1024)); // 设置进度条的最大值
            Log.e("getFileFromServer: ", "" + contentLength);

            InputStream is = conn.getInputStream();
            File file = new File(filepath);
            FileOutputStream fos = new FileOutputStream(file);

            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            // Reads at most 1 KB at a time and updates progress after each write.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                // Progress is whole kilobytes received, e.g. after ten full 1024-byte reads total
                // is 10240 and a is 10.
                int a = total / 1024;
                pd.setProgress(a);
                // Recomputed on each pass from the int length; with the example above the label
                // reads "10kb/2500kb".
                int b = (conn.getContentLength()) / 1024;
                pd.setProgressNumberFormat(String.format("%dkb/%dkb",a,b));

            }
            // Closed only after the loop finishes; an exception during the read skips these closes
            // and propagates to the caller.
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            // Returned without any network call when external storage is not mounted; the caller
            // shows the download error toast.
            return null;
        }
    }

}
