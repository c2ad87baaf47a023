/*
 * Shows one project's details and lets the user report a completion percentage for each task, plus
 * photos and a note. On creation it reads a ProjectBean from the intent, fetches the details by
 * its id, fills four header fields and inflates one row with an editable percentage for each task.
 * Rows and their EditTexts are kept in task order. Picked photo paths live in mList with an
 * "addPic" marker at the end, which the grid shows as the add button. Upload validates the
 * percentages, compresses the photos into dir3 on a worker thread, then passes control through
 * mHandler to the main thread, which posts the form and files and then empties dir3.
 */
package com.valtevio.jobmanage.project;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.ab.view.ioc.AbIocView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.MyGridView;
import com.valtevio.jobmanage.selectpic.MultiImageSelectorActivity;
import com.valtevio.jobmanage.selectpic.PubSelectedImgsAdapter;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import net.bither.util.NativeUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderUndoDetailsActivity extends BaseActivity {

    @AbIocView(id = R.id.gv)
    MyGridView gv;
    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "btnUploadClick", id = R.id.btn_uoload)
    Button btnUpload;

    @AbIocView(id = R.id.tv1)
    TextView tv1;
    @AbIocView(id = R.id.tv2)
    TextView tv2;
    @AbIocView(id = R.id.tv3)
    TextView tv3;
    @AbIocView(id = R.id.tv4)
    TextView tv4;
    @AbIocView(id = R.id.ll_history)
    LinearLayout llHistory;

    @AbIocView(id = R.id.et)
    TextView et;


    /**
     * Selected image paths followed by the "addPic" marker as the last element. The selector
     * launch removes the last element assuming it is the marker, and onActivityResult always
     * appends it back at the end.
     */
    private ArrayList<String> mList = new ArrayList<>();
    private PubSelectedImgsAdapter mAdapter;
    /**
     * Folder the compressed copies are written into. uploadData sends every file found here, and
     * both request callbacks delete the folder, so one attempt's files are not resent by the next.
     */
    private String dir3 = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "jobmanage7";
    /**
     * One shared dialog; it is null whenever nothing is showing, so the next show builds a fresh
     * one.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Comes in through the intent extra "info"; the details response then fills in name, number,
     * city, county and tasks.
     */
    private ProjectBean mInfo;

    /**
     * One EditText per task, added in the same order as the task list, so index i here is the
     * percentage for task i when validating and uploading.
     */
    private ArrayList<EditText> mEditTexts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before anything else because getDetailsDataById needs its id for the request.
        mInfo = (ProjectBean) getIntent().getExtras().getSerializable("info");
        setAbContentView(R.layout.activity_project_order_details_undo);
        // The request is asynchronous; the header fields and task rows appear only when the
        // response arrives.
        getDetailsDataById();
        // Runs after setAbContentView because it attaches the adapter to gv.
        initGv();
    }

    private void initGv() {
        // Seeds the list with only the marker, so the grid starts with just the add button.
        mList.add("addPic");
        mAdapter = new PubSelectedImgsAdapter(this, mList);
        mAdapter.setOnItemClickListener(new PubSelectedImgsAdapter.OnItemClickClass() {

            @Override
            public void OnItemClick(View v, String Path) {
                // Tapping a real image removes that path, leaving the marker in place at the end.
                if (!TextUtils.isEmpty(Path) && !Path.equals("addPic")) {
                    mList.remove(Path);
                    mAdapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(Path)) {
                    if (Path.equals("addPic")) {
                    }
                }
            }
        });
        mAdapter.setOnItemClickListener2(new PubSelectedImgsAdapter.OnItemClickClass2() {

            @Override
            public void OnItemClick2(View v, String Path) {
                // Only the marker opens the selector, limited to 6 images with the camera shown
                // and request code 3.
                if (!TextUtils.isEmpty(Path) && Path.equals("addPic")) {
                    Intent intent = new Intent(OrderUndoDetailsActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 6);
                    intent.putExtra("select_count_mode", 1);
                    if (mList != null && mList.size() > 0) {
                        // The marker is dropped so that default_list carries only real paths.
                        // onActivityResult adds it back whether or not the user picked anything.
                        mList.remove(mList.size() - 1);
                        mAdapter.notifyDataSetChanged();
                        intent.putExtra("default_list", mList);
                    }
                    startActivityForResult(intent, 3);
                }
            }
        });
        gv.setAdapter(mAdapter);
    }

    /**
     * Deletes depth first: the children of a directory go before the directory itself, which can
     * only be removed once empty.
     */
    private void deleteFileD(File file) {
        if (file.isDirectory()) {
            // 如果是文件夹，則遞歸刪除該文件夾下的文件
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                File f = files[i];
                deleteFileD(f);
            }
            // 一個個刪除空了的文件夾
            file.delete();
        } else if (file.exists()) {
            file.delete();
        }
    }

    private void getDetailsDataById() {
        // The dialog cannot be cancelled and is dismissed in both onSuccess and onFailure.
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("individitemId", mInfo.getId());
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtil.post(Constants.URL_SERVER + "/GCZX/WorkoderController/getIndividapprovalApp",
                params, new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        // Any missing key or wrong type aborts the parse and shows one toast.
                        // Views not yet filled stay empty.
                        try {
                            JSONObject object = new JSONObject(content);
                            mInfo.setProjectName(object.getString("individitem"));
                            mInfo.setProjectId(String.valueOf(object.getInt("individitemno")));
                            mInfo.setCity(object.getString("city"));
                            mInfo.setCounty(object.getString("county"));
                            JSONArray schedules = object.getJSONArray("schedule");
                            ArrayList<TaskBean> beans = new ArrayList<>();
                            int len = schedules.length();
                            for (int i = 0; i < len; i++) {
                                JSONObject object1 = schedules.getJSONObject(i);
                                TaskBean taskBean = new TaskBean();
                                taskBean.setId(object1.getInt("id"));
                                taskBean.setEndTime(object1.getString("timelimit"));
                                taskBean.setTaskName(object1.getString("taskname"));
                                taskBean.setPoint(object1.getDouble("finishscale"));
                                taskBean.setStatus(object1.getInt("status"));
                                beans.add(taskBean);
                            }
                            mInfo.setTasks(beans);
                            // The four header fields use the class fields; inside the loop below,
                            // local tv1 and tv3 belong to each inflated row.
                            tv1.setText(mInfo.getProjectName() + "");
                            tv2.setText(mInfo.getProjectId() + "");
                            tv3.setText(mInfo.getCity() + "");
                            tv4.setText(mInfo.getCounty() + "");

                            ArrayList<TaskBean> beans2 = mInfo.getTasks();
                            if (beans2 != null) {
                                int num = beans2.size();
                                for (int i = 0; i < num; i++) {
                                    TaskBean bean = beans2.get(i);
                                    View view = LayoutInflater.from(OrderUndoDetailsActivity.this).inflate(R.layout.item_project_task, null);
                                    View line1 = view.findViewById(R.id.line);
                                    TextView tv1 = (TextView) view.findViewById(R.id.tv1);
                                    // Although named tv3, this is the row's R.id.tv2 view and
                                    // shows the task deadline.
                                    TextView tv3 = (TextView) view.findViewById(R.id.tv2);
                                    EditText et = (EditText) view.findViewById(R.id.et);
                                    setNumericType(et);
                                    // Allows at most 3 integer digits and 2 decimals, enough for
                                    // values up to 100.
                                    setPricePoint(et, 3, 2);
                                    if (i == 0) {
                                        // The divider is hidden only on the first row, so dividers
                                        // sit between rows.
                                        line1.setVisibility(View.GONE);
                                    } else {
                                        line1.setVisibility(View.VISIBLE);
                                    }
                                    tv1.setText(bean.getTaskName() + "");
                                    tv3.setText(bean.getEndTime() + "");
                                    if (bean.getStatus() == 1) {
                                        et.setText(0 + "");
                                    } else if (bean.getStatus() == 2) {
                                        // Only status 2 shows the stored finishscale. Whole values
                                        // lose the ".0": 50.0 shows "50", while 12.5 shows "12.5".
                                        // Other statuses show 0.
                                        et.setText(bean.getPoint() == Math.floor(bean.getPoint()) ? String.valueOf((long) bean.getPoint()) : bean.getPoint() + "");
                                    } else {
                                        et.setText(0 + "");
                                    }
                                    // Added in the same loop as the row, which keeps mEditTexts
                                    // aligned with the task order.
                                    mEditTexts.add(et);
                                    llHistory.addView(view);
                                }
                            }
                        } catch (Exception e) {
                            AbToastUtil.showToast(getApplicationContext(), "服务器数据异常");
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        AbToastUtil.showToast(getApplicationContext(), "无法获取数据");
                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    //设置输入类型为数字或小数点
    public void setNumericType(EditText editText) {
        //setKeyListener
        editText.setKeyListener(new NumberKeyListener() {
            // Only digits and a dot get through; signs and other characters are rejected by the
            // listener.
            protected char[] getAcceptedChars() {
                char[] numberChars = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
                return numberChars;
            }

            @Override
            public int getInputType() {
                // Decides which soft keyboard appears: numeric with a decimal point.
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        });

    }

    /**
     * Each setText below fires this watcher again with the shortened text, so trimming repeats
     * until nothing changes. After the integer cut the text can end shorter than s (e.g. "0100"
     * is cut to "010", then to "0"), so the cursor goes to the end of the text itself.
     */
    public void setPricePoint(final EditText editText, final int maxIntLength, final int maxPointLength) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".")) {
                    // An integer part that is too long is cut to its first maxIntLength
                    // characters, which also drops the dot and the decimals: "1234.5" becomes
                    // "123".
                    if (s.toString().indexOf(".") > maxIntLength) {
                        s = s.toString().subSequence(0, maxIntLength);
                        editText.setText(s);
                        editText.setSelection(editText.length());
                    }
                } else {
                    // Without a dot the whole text is the integer part: "1234" becomes "123".
                    if (s.toString().length() > maxIntLength) {
                        s = s.toString().subSequence(0, maxIntLength);
                        editText.setText(s);
                        editText.setSelection(editText.length());
                    }
                }
                if (s.toString().length() != 0) {
                    // Only the last character is checked. A trailing dot is removed when a dot
                    // already appears earlier, so "1.2." becomes "1.2".
                    String subString = s.toString().substring(0, s.toString().length() - 1);
                    String end = s.toString().substring(s.toString().length() - 1);
                    if (subString.contains(".") && end.equals(".")) {
                        s = s.toString().subSequence(0, s.toString().length() - 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }

                //判断小数点后只能输入两位
                if (s.toString().contains(".")) {
                    // Extra decimals are cut: with 2 allowed, "1.234" becomes "1.23".
                    if (s.length() - 1 - (s.toString().indexOf(".")) > maxPointLength) {
                        s = s.toString().subSequence(0, s.toString().indexOf(".") + maxPointLength + 1);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                //  判断如果第一个字符是"."则前面加上"0"
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    editText.setSelection(2);
                }

                //   判断如果是"0"后面跟数字，则把0去掉。
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1 && !s.toString().substring(1, 2).equals(".")) {
                    editText.setText(s.subSequence(0, 1));
                    editText.setSelection(1);
                }
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    public void btnBackClick(View view) {
        finish();
    }

    public void btnUploadClick(View view) {
        if (checkInput()) {
            showProgressDialog(this, "正在压缩附件", false);
            // Works on a copy without the marker, so the worker thread does not iterate mList
            // while the UI may change it.
            final ArrayList<String> picPaths = new ArrayList<>();
            picPaths.addAll(mList);
            picPaths.remove("addPic");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int si = picPaths.size();
                    for (int i = 0; i < si; i++) {
                        // The returned path is not used here; uploadData later picks up whatever
                        // files are in dir3.
                        compressPic(picPaths.get(i), dir3);
                    }
                    // The order matters: message 0 dismisses the compression dialog and nulls it,
                    // then message 1 runs uploadData, which shows a new dialog. Both run on the
                    // main thread because the handler belongs to it.
                    mHandler.obtainMessage(0).sendToTarget();
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }).start();
        }
    }

    /**
     * Each value must parse as a whole number from 0 to 100. A decimal such as "12.5" fails
     * Integer.valueOf and is rejected like an empty field. Tasks are numbered from 1 in the
     * message. With no tasks loaded there is nothing to submit.
     */
    private boolean checkInput() {
        // Tasks are set on mInfo only by a details response that has parsed its schedule array.
        if (mInfo.getTasks() == null) {
            AbToastUtil.showToast(this, "无法获取数据");
            return false;
        }
        int size = mEditTexts.size();
        for (int i = 0; i < size; i++) {
            try {
                if (TextUtils.isEmpty(mEditTexts.get(i).getText().toString()) || Integer.valueOf(mEditTexts.get(i).getText().toString()) < 0 || Integer.valueOf(mEditTexts.get(i).getText().toString()) > 100) {
                    AbToastUtil.showToast(this, "第" + (i + 1) + "个任务完成度不符合规范");
                    return false;
                }
            } catch (Exception e) {
                AbToastUtil.showToast(this, "第" + (i + 1) + "个任务完成度不符合规范");
                return false;
            }
        }
        return true;
    }

    public void showProgressDialog(Context mContext, String message, boolean cancelAble) {
        // An existing dialog is reused with the new message and flags; it is rebuilt only after
        // cancelProgressDialog has cleared it.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(mContext);
        }
        mProgressDialog.setCancelable(cancelAble);
        mProgressDialog.setCanceledOnTouchOutside(cancelAble);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty selection returns no list. Either way the marker is put back at the
        // end, since it was removed before the selector opened.
        ArrayList<String> selectResult = data == null ? null : data.getStringArrayListExtra("select_result");
        if (selectResult == null) {
            mList.add("addPic");
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The selector's result replaces the whole list, so images deselected there disappear here
        // too.
        selectResult.add("addPic");
        mList.clear();
        mList.addAll(selectResult);
        mAdapter.notifyDataSetChanged();
    }

    private String compressPic(String path, String dirPath) {
        FileInputStream fis = null;
        File tempF = new File(path);
        try {
            // An unreadable path is skipped and returns null; the other images are still
            // compressed.
            fis = new FileInputStream(new File(path));
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        Bitmap bt = BitmapFactory.decodeStream(fis);
        // The copy keeps the source's file name, so two picks with the same name end up as one
        // file in dir3.
        File f1 = new File(dir, tempF.getName());
        // Decodes the full bitmap, then writes it at quality 100 into dir3.
        NativeUtil.compressBitmap(bt, 100, f1.getAbsolutePath(), true);
        return f1.getAbsolutePath();
    }

    private void uploadData() {
        showProgressDialog(this, "正在提交", false);
        HttpUtils httpUtils = new HttpUtils();
        UserBean bean = Utils.readOAuth(OrderUndoDetailsActivity.this);
        RequestParams params = new RequestParams();
        // Form fields are the project id, the free-text note from et, and the operator account
        // read from the stored login.
        params.addBodyParameter("projectId", String.valueOf(mInfo.getId()));
        params.addBodyParameter("otherExplain", et.getText().toString());
        params.addBodyParameter("operater", bean.account);
        StringBuilder taskS = new StringBuilder();
        ArrayList<TaskBean> beens = mInfo.getTasks();
        int l1 = beens.size();
        // Task names are joined with commas in task order, for example "A,B,C".
        for (int i = 0; i < l1; i++) {
            if (i == 0) {
                taskS.append(beens.get(i).getTaskName());
            } else {
                taskS.append("," + beens.get(i).getTaskName());
            }
        }
        params.addBodyParameter("taskS", taskS.toString());

        StringBuilder scaleS = new StringBuilder();
        int l2 = mEditTexts.size();
        // The percentages are joined the same way and in the same order, for example "0,50,100",
        // so the server can pair them with taskS by position.
        for (int i = 0; i < l1; i++) {
            if (i == 0) {
                scaleS.append(mEditTexts.get(i).getText().toString());
            } else {
                scaleS.append("," + mEditTexts.get(i).getText().toString());
            }
        }
        params.addBodyParameter("scaleS", scaleS.toString());
        File fd = new File(dir3);
        if (fd.exists() && fd.isDirectory()) {
            File[] files = fd.listFiles();
            int len2 = files.length;
            // parameter suffix is the file's position in the directory listing
            for (int index = 0; index < len2; index++) {
                File file = files[index];
                // Only regular files are attached. Each one gets a content-type tag, its name and
                // the file body under the same numeric suffix.
                if (file.exists() && file.isFile()) {
                    params.addBodyParameter("fileContextType" + index, "rectification");
                    params.addBodyParameter("fileFileName" + index, file.getName());
                    params.addBodyParameter("arProcess" + index, file);
                }
            }
        }
        httpUtils.send(HttpRequest.HttpMethod.POST, Constants.URL_SERVER + "",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        cancelProgressDialog();
                        // The folder is cleared on failure too, so a retry compresses fresh copies
                        // instead of resending stale ones.
                        deleteFileD(new File(dir3));
                        AbToastUtil.showToast(getApplicationContext(), "无法提交");
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        cancelProgressDialog();
                        deleteFileD(new File(dir3));
                        try {
                            JSONObject object = new JSONObject(responseInfo.result);
                            String code = object.getString("flag");
                            // Success needs a non-empty flag equal to "success" in any case. Any
                            // other flag just closes the dialog and keeps the screen open without
                            // a message.
                            if (!TextUtils.isEmpty(code) && code.toLowerCase().equals("success")) {
                                AbToastUtil.showToast(getApplicationContext(), "已提交");
                                finish();
                            }
                        } catch (JSONException e) {
                            AbToastUtil.showToast(getApplicationContext(), "服务器返回异常");
                        }

                    }
                });

    }

    /**
     * Created during field initialisation on the main thread, so messages from the compression
     * thread are handled there. Message 0 dismisses the dialog; message 1 starts the upload.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    cancelProgressDialog();
                    break;
                case 1:
                    uploadData();
                    break;
            }
        }
    };
}
