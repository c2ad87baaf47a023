/*
 * Loads the current user's training plans from the server, grouped under server-supplied group
 * names, and shows them in an expandable list whose children open either a PDF viewer or a video
 * player. Both getSearchData overloads post a form request, rebuild the parallel lists arrayList
 * (group names) and groupList (each group's plans) from the "rows1" object, and pass them to
 * showView. A child tap looks up its plan in groupList by position, so both lists must stay
 * index-aligned with the adapter built from them. PDFs are cached under fileDir as <courseid>.pdf
 * and downloaded on a worker thread when absent, with progress shown in pd.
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
import android.widget.AdapterView;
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

public class YetLearnFragment extends Fragment {
    private ExpandableListView mPersonnelListView;
    /**
     * Outer index matches arrayList: groupList.get(i) holds the plans of the group named
     * arrayList.get(i). Both lists are cleared and refilled together on each response, and the
     * adapter and the child-click handler read them.
     */
    ArrayList<List<TrainingPlan>> groupList = new ArrayList<>();
    ArrayList<String>arrayList = new ArrayList();
    /**
     * Cache folder for course PDFs, resolved once per fragment instance from the external storage
     * root. Files inside are named by course id.
     */
    private String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath() +
            File.separator +"TRAIN";
    private File file;
    /**
     * Shared by showProgressDialog and cancelProgressDialog. It is set back to null on dismiss, so
     * the next show builds a fresh dialog with the caller's context.
     */
    private ProgressDialog mProgressDialog;
    private UserBean mUserBean;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored account is read once here. The download success path uses it when it starts
        // the PDF viewer.
        mUserBean = Utils.readOAuth(getContext());
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_not_learn,container,false);
        // initViews must run before initListener, which attaches click handlers to the list view
        // that initViews looks up. The list stays empty until one of the getSearchData overloads
        // delivers data.
        initViews(view);
        initListener();

        return view;
    }

    /**
     * 已学
     * @param userBen
     */
    public void getSearchData(UserBean userBen) {
        // The dialog is not cancelable, so it blocks the screen until onSuccess or onFailure
        // dismisses it.
        showProgressDialog(getActivity(),"正在加载",false);
        String url = "https://hr.training.example/TrainingPlanController2/loadLearnedTrainingPlan?";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        // The same account value is sent under both keys. The other overload fills user_account
        // separately.
        params.put("account", userBen.account);
        params.put("user_account", userBen.account);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                cancelProgressDialog();
                // Clearing before parsing drops the previous results. The catch block clears
                // again, because groups added before a failure would otherwise remain half-built.
                groupList.clear();
                arrayList.clear();
                try {
                    JSONObject o = new JSONObject(content);
                    JSONObject jo = o.getJSONObject("rows1");
                    JSONArray geshiming = jo.getJSONArray("分组名");
                    for (int i = 0; i < geshiming.length(); i++) {
                        // Each name in the "分组名" array must also be a key in "rows1" holding that
                        // group's items. A missing key throws, the catch block below runs, and the
                        // lists are cleared and shown empty.
                        JSONArray ja = jo.getJSONArray(geshiming.getString(i));
                        arrayList.add(geshiming.getString(i));
                        List<TrainingPlan> list = new ArrayList<TrainingPlan>();
                        for (int j = 0; j < ja.length(); j++) {
                            TrainingPlan rows = new TrainingPlan();
                            JSONObject object = ja.getJSONObject(j);
                            // Every field is required. A missing key makes getInt or getString
                            // throw, which discards the whole response, not just this plan.
                            rows.setId(object.getInt("id"));
                            rows.setCourseid(object.getString("courseid"));
                            rows.setStartTime(object.getString("startTime"));
                            rows.setEndTime(object.getString("endTime"));
                            rows.setCourseMin(object.getString("courseMin"));
                            rows.setCourseName(object.getString("courseName"));
                            rows.setCoursePath(object.getString("coursePath"));
                            rows.setCoursePicPath(object.getString("coursePicPath"));
                            rows.setCredit(object.getString("credit"));
                            rows.setCourseType(object.getString("courseType"));
                            list.add(rows);
                        }
                        groupList.add(list);
                    }
                    // The adapter is built only after every group has parsed. For example, two
                    // names holding 3 and 0 plans give an arrayList of size 2 and inner groupList
                    // sizes of 3 and 0.
                    showView(getContext());
                }catch (Exception e){
                    LogDog.e("搜索服务器"+e);
                    LogDog.e("搜索服务器"+e.getLocalizedMessage());
                    AbToastUtil.showToast(getActivity(),"服务器返回数据异常");
                    // On bad data the list is reset to empty rather than keeping earlier results.
                    groupList.clear();
                    arrayList.clear();
                    showView(getContext());
                }
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" +error.getLocalizedMessage());
                // Unlike the parse-error path, the lists and adapter are left untouched, so
                // whatever was shown before stays on screen.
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

    private void showView(Context context) {
        // A new adapter is built over the shared lists on every call, instead of notifying an
        // existing one, so the view reflects the lists' current contents. The size check keeps
        // expandGroup(0) from running when there are no groups.
        NotlearnAdapter notlearnAdapter = new NotlearnAdapter(context,groupList,arrayList);
        mPersonnelListView.setAdapter(notlearnAdapter);
        mPersonnelListView.setSelector(new ColorDrawable(0));//去掉选中状态
        if(groupList.size()>0){
            mPersonnelListView.expandGroup(0);//展开第一组
        }
    }

    private void initViews(View view) {
        // Caches the list view that showView and both click handlers use.
        mPersonnelListView = (ExpandableListView)view. findViewById(R.id.lv_personnel);
        mPersonnelListView.setFooterDividersEnabled(true);
    }
    private void initListener(){

        mPersonnelListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition and childPosition index straight into groupList. This matches the
                // adapter because showView builds it from this same list.
                TrainingPlan trainingPlan = groupList.get(groupPosition).get(childPosition);
                String type = trainingPlan.getCourseType();
                LogDog.i("类型="+type);
                // Only the exact lower-case value "pdf" takes the PDF path. Every other course
                // type, including an empty one, opens the video player.
                if(type.equals("pdf")){
                    // The numeric plan id is passed as the second argument. It becomes the "id"
                    // extra whether or not the PDF is already on disk.
                    downloadPdf(trainingPlan.getCourseid(),""+trainingPlan.getId());
                }else {
                    // The video player receives the course id under "trainingPlan", a true "isNot"
                    // flag and the plan id as an int. The PDF path passes the plan id as a String
                    // instead.
                    Intent intent = new Intent(getActivity(),PlayMp4Activity.class);
                    intent.putExtra("trainingPlan",trainingPlan.getCourseid());
                    intent.putExtra("isNot",true);
                    intent.putExtra("id",trainingPlan.getId());
                    startActivity(intent);
                }

                // Returning true marks the child click as handled.
                return true;
            }
        });
        mPersonnelListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogDog.i("点击事件去到播放页面");
            }
        });

    }

    private void downloadPdf(String id){
        SharedPreferencesUtil.getString("account");
        String name = id + ".pdf";
        File file = new File(fileDir + File.separator + name);
        if (file.exists()) {
            Intent intent = new Intent(getContext(), PDFViewActivity.class);
            intent.putExtra("file", file.getAbsolutePath());
            intent.putExtra("id", id);
            startActivity(intent);
        } else {
            downLoad(id);
        }
    }

    private void downLoad(final String id) {
        showProgressDialog(getContext(),"正在下载",false);
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter(new BasicNameValuePair("filePath",id));
        String urls = "https://hr.training.example/TrainingPlanController2/getCourseSource?id=" + id;
        final File file1 = new File(fileDir);
        if (file1.isDirectory() && file1.exists()) {
        } else {
            file1.mkdir();
        }
        LogDog.i("url="+urls);
        http.download(HttpRequest.HttpMethod.POST, urls,
                fileDir + File.separator + id + ".pdf", params, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        cancelProgressDialog();
                        Intent intent = new Intent(getContext(), PDFViewActivity.class);
                        file = responseInfo.result;
                        SharedPreferencesUtil.putString("account", mUserBean.account+"id");
                        intent.putExtra("file", file.getAbsolutePath());
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        cancelProgressDialog();
                        LogDog.e(msg);
                        LogDog.e(error);
                        AbToastUtil.showToast(getActivity(),"下载异常");
                    }
                });
    }

    /**
     * 查询详情
     * @param context
     * @param courseName
     * @param type
     * @param account
     */
    public void getSearchData(Context context, String courseName, String type,String account) {
        // The lists are emptied before the request is sent, without rebuilding the adapter.
        // onSuccess clears them again before parsing.
        if (groupList!=null){
            groupList.clear();
            arrayList.clear();
        }
        showProgressDialog(context,"正在加载",false);
        String url = "https://hr.training.example/TrainingPlanController2/getCourseByParam?";
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(getActivity());
        AbRequestParams params = new AbRequestParams();
        params.put("account", account);
        params.put("type", type);
        params.put("courseName", courseName);
        // user_account comes from the stored login rather than from the account argument, so the
        // two values sent can differ.
        UserBean user = Utils.readOAuth(getContext());
        params.put("user_account",user.account);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        LogDog.i("url=" + url);
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("详情数据content=" + content);
                cancelProgressDialog();
                groupList.clear();
                arrayList.clear();
                try {
                    JSONObject o = new JSONObject(content);
                    // Parsing matches the other overload: each entry of the group-name array must
                    // key its own array inside "rows1", and any missing key or field sends the
                    // response to the catch block.
                    JSONObject jo = o.getJSONObject("rows1");
                    JSONArray geshiming = jo.getJSONArray("分组名");
                    for (int i = 0; i < geshiming.length(); i++) {
                        JSONArray ja = jo.getJSONArray(geshiming.getString(i));
                        arrayList.add(geshiming.getString(i));
                        List<TrainingPlan> list = new ArrayList<TrainingPlan>();
                        for (int j = 0; j < ja.length(); j++) {
                            TrainingPlan rows = new TrainingPlan();
                            JSONObject object = ja.getJSONObject(j);
                            rows.setId(object.getInt("id"));
                            rows.setCourseid(object.getString("courseid"));
                            rows.setStartTime(object.getString("startTime"));
                            rows.setEndTime(object.getString("endTime"));
                            rows.setCourseMin(object.getString("courseMin"));
                            rows.setCourseName(object.getString("courseName"));
                            rows.setCoursePath(object.getString("coursePath"));
                            rows.setCoursePicPath(object.getString("coursePicPath"));
                            rows.setCredit(object.getString("credit"));
                            rows.setCourseType(object.getString("courseType"));
                            list.add(rows);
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
                    // A failed parse leaves the list showing no groups, with the first group left
                    // unexpanded.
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

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void showProgressDialog(final Context context, String message,boolean isCancelable) {
        // An existing dialog is reused, with only its flags and message updated. Two overlapping
        // loads therefore share one dialog, and whichever request finishes first dismisses it.
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable); // 设置此对话框是否可取消
        mProgressDialog.setCanceledOnTouchOutside(isCancelable); // 设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        // A second call does nothing because the field is already null.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Download progress dialog, created once by initpd and kept for later downloads. Unlike
     * mProgressDialog, it is dismissed but never reset to null.
     */
    private ProgressDialog pd;

    /**
     * Here id is the course id, used in the file name and download URL, and planId is the plan
     * id, passed to the viewer as "id" in both branches.
     */
    private void downloadPdf(String id,final String planId){
        SharedPreferencesUtil.getString("account");
        String name = id + ".pdf";
        final File file = new File(fileDir + File.separator + name);
        // A zero-length file counts as absent and is downloaded again. For example, course id
        // "c12" maps to fileDir/c12.pdf, and the cached copy is opened only if it holds at least
        // one byte.
        if (file.exists()&&file.length()>0) {
            Intent intent = new Intent(getContext(), PDFViewActivity.class);
            intent.putExtra("file", file.getAbsolutePath());
            intent.putExtra("id", planId);
            // The viewer receives the same three extras here as after a fresh download.
            intent.putExtra("type",0);
            startActivity(intent);
        } else {
            final String urls = "https://hr.training.example/TrainingPlanController2/getCourseSource?id=" + id;
            // mkdirs creates the TRAIN folder and any missing parents, and does nothing when the
            // folder already exists.
            new File(fileDir).mkdirs();
            // The dialog is shown before the thread starts, so getFileFromServer can set its
            // maximum and progress while it reads.
            initpd();
            // Network I/O runs off the main thread, and the result is posted back with
            // runOnUiThread of the Activity the download started from. Nothing is shown if the
            // fragment has left it by the time the download ends.
            final Activity activity = getActivity();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File file1 = getFileFromServer(urls, pd,
                                fileDir + File.separator + id + ".pdf");
                        // A null result means external storage was not mounted. Turning it into an
                        // exception sends it through the same cleanup and toast as a network
                        // failure.
                        if (file1 == null) {
                            throw new Exception("external storage not mounted");
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getContext returns null once the fragment is detached, so the
                                // dialog and viewer are skipped then.
                                if (getContext() == null) {
                                    return;
                                }
                                pd.dismiss();
                                Intent intent = new Intent(getContext(), PDFViewActivity.class);
                                SharedPreferencesUtil.putString("account", mUserBean.account+"id");
                                intent.putExtra("file", file1.getAbsolutePath());
                                intent.putExtra("id", planId);
                                intent.putExtra("type",0);
                                startActivity(intent);
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Deleting the target means a partly written file is not taken as a cached
                        // copy by the length check above on the next tap.
                        file.delete();
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (getContext() == null) {
                                    return;
                                }
                                pd.dismiss();
                                AbToastUtil.showToast(getActivity(),"下载异常");
                            }
                        });
                    }
                }
            }).start();
        }
    }
    /**
     * The dialog is built with the fragment's context on the first call only. Each call resets its
     * style, message and touch behavior and shows it again.
     */
    private void initpd() {
        if (pd == null) {
            pd =  new ProgressDialog(getContext(),ProgressDialog.THEME_HOLO_LIGHT );
        }
        //指定显示格式
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Null hides the current/max count until getFileFromServer sets a kb label on the first
        // chunk read.
        pd.setProgressNumberFormat(null);
        pd.setCanceledOnTouchOutside(false);
        //下载过程中按键按默认处理
        pd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return false;
            }
        });
        pd.setMessage("正在下载");
        pd.show();
    }

    /**
     * Streams the response at path into filePath, updating pd in kilobytes, and returns the
     * written file. When external storage is not mounted it returns null without opening a
     * connection. It runs on the worker thread started by the two-argument downloadPdf.
     */
    protected File getFileFromServer(String path, ProgressDialog pd,String filePath) throws Exception {
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only connecting is limited, to 5 seconds. No read timeout is set here.
            conn.setConnectTimeout(5000);
            // A range starting at byte 0 with no end asks for the whole file.
            conn.addRequestProperty("Range", "bytes=" + 0 + "-");
            //获取到文件的大小
            pd.setMax((int)(conn.getContentLengthLong()/1024));
            Log.e("getFileFromServer: ", ""+conn.getContentLengthLong());
            InputStream is = conn.getInputStream();
            File file = new File(filePath);
            // FileOutputStream creates or truncates the file, so an older copy at this path is
            // overwritten.
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
                //获取当前下载量
                int progress = (total / 1024);
                pd.setProgress(progress);
                int size = conn.getContentLength()/1024;
                pd.setProgressNumberFormat(String.format("%dkb/%dkb",progress,size));
            }
            // The output stream is closed before the file is returned, so the caller opens a fully
            // written file.
            fos.close();
            bis.close();
            is.close();
            return file;
        } else {
            return null;
        }
    }
}
