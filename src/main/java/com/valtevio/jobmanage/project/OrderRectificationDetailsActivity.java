/*
 * Shows one rectification record passed in the intent as "info", choosing a pending layout with an
 * image picker or a completed layout from its status, and closing with a toast for any other
 * status or a missing record. getDetailsDataById fills the header text views and inflates one
 * history row per entry into llHistory. On the pending layout, mList holds chosen image paths
 * followed by an "addPic" marker that the grid adapter shows as the add entry. Upload compresses
 * each chosen image into dir3 on a worker thread, then posts two messages so the main thread
 * closes the dialog and calls uploadData, which sends every file found in dir3 and deletes that
 * directory when the request succeeds or fails.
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
import android.text.TextUtils;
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

//整改
public class OrderRectificationDetailsActivity extends BaseActivity {

    @AbIocView(click = "btnBackClick", id = R.id.btn_back)
    Button btnBack;
    @AbIocView(click = "btnUploadClick", id = R.id.btn_uoload)
    Button btnUpload;

    private PubSelectedImgsAdapter mAdapter;
    /**
     * Record received from the intent; onCreate finishes the activity before any other use if it
     * is null or its status matches neither known value.
     */
    private RectificationBean mInfo;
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
    @AbIocView(id = R.id.et)
    TextView et;
    @AbIocView(id = R.id.gv)
    MyGridView gv;
    @AbIocView(id = R.id.ll_history)
    LinearLayout llHistory;
    /**
     * Selected image paths with the "addPic" marker normally kept last; an empty selection is the
     * single-element list holding only the marker, which checkInput treats as no pictures.
     */
    private ArrayList<String> mList = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras() is dereferenced directly, so the launching intent must carry an extras
        // bundle.
        mInfo= (RectificationBean) getIntent().getExtras().getSerializable("info");
        // Only the pending status gets the upload layout and picker grid; initGv comes after
        // setAbContentView because gv belongs to the layout set just before.
        if(mInfo!=null&&!TextUtils.isEmpty(mInfo.getStatus())&&mInfo.getStatus().equals("整改中")) {
            setAbContentView(R.layout.activity_project_order_rectification_details_undo);
            initGv();
        }else if(mInfo!=null&&!TextUtils.isEmpty(mInfo.getStatus())&&mInfo.getStatus().equals("已完成")) {
            setAbContentView(R.layout.activity_project_order_rectification_details_has_do);
        }else{
            // The return keeps getDetailsDataById from running when no layout was set.
            AbToastUtil.showToast(getApplicationContext(), "数据异常");
            finish();
            return;
        }
        // Runs for both layouts, so each must contain tv1 to tv6 and ll_history.
        getDetailsDataById();
    }

    private void initGv() {
        // Seeds the list with only the marker so the grid opens showing just the add entry.
        mList.add("addPic");
        mAdapter = new PubSelectedImgsAdapter(OrderRectificationDetailsActivity.this, mList);

        mAdapter.setOnItemClickListener(new PubSelectedImgsAdapter.OnItemClickClass() {
            @Override
            public void OnItemClick(View v, String str) {
                // Tapping a real path removes it; remove(Object) drops only the first equal entry,
                // so a duplicated path loses one copy per tap.
                if (!TextUtils.isEmpty(str) && !str.equals("addPic")) {
                    mList.remove(str);
                    mAdapter.notifyDataSetChanged();
                } else if (!TextUtils.isEmpty(str)) {
                    if (str.equals("addPic")) {

                    }
                }
            }
        });
        mAdapter.setOnItemClickListener2(new PubSelectedImgsAdapter.OnItemClickClass2() {
            @Override
            public void OnItemClick2(View v, String str) {
                // Opens the picker for up to six images with the camera offered; the trailing
                // marker is removed first so default_list passes only real paths as the
                // preselection, and onActivityResult puts the marker back in both the cancel and
                // the result case.
                if (!TextUtils.isEmpty(str) && str.equals("addPic")) {
                    Intent intent = new Intent(OrderRectificationDetailsActivity.this, MultiImageSelectorActivity.class);
                    intent.putExtra("show_camera", true);
                    intent.putExtra("max_select_count", 6);
                    intent.putExtra("select_count_mode", 1);
                    if (mList != null && mList.size() > 0) {
                        mList.remove(mList.size() - 1);
                        mAdapter.notifyDataSetChanged();
                        intent.putExtra("default_list", mList);
                    }
                    // onActivityResult does not check request code 3 and handles any returning
                    // result.
                    startActivityForResult(intent, 3);
                }
            }
        });
        gv.setAdapter(mAdapter);
    }

    //遍历目录
    private void deleteFileD(File file) {

        // Children are deleted first because File.delete only removes an empty directory; a plain
        // file is deleted only if it exists.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                deleteFileD(files[i]);
            }
            file.delete();
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
    }

    //获取详细数据
    private void getDetailsDataById() {

        // Fills the record with fixed values and a three-entry history whose picture field holds
        // eight semicolon-separated addresses, then renders it.
        mInfo.setProjectName("单项工程名称");
        mInfo.setProjectId("1");
        mInfo.setCity("深圳");
        mInfo.setCounty("宝安西乡");
        mInfo.setEndTime("2017-11-17");
        mInfo.setRequirement("这个地方必须改，死也得改");

        ArrayList<RectificationBean2> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            RectificationBean2 rb = new RectificationBean2();
            rb.setTime("2017-11-17");
            rb.setId(i);
            rb.setContent("改改改改改 ");
            rb.setPicPaths("http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;"+
                    "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;"+
                    "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;"+
                    "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;"+
                    "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;"+
                    "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;"+
                    "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png;"+
                    "http://192.168.0.13:8080/built/cc7ad20ab73b9cf7a1377320ec8a6ab1.png"
            );
            list.add(rb);
        }
        mInfo.setRectificationHistory(list);
        // Prefixing an empty string turns a null field into the text "null" instead of passing
        // null to setText.
        tv1.setText("" + mInfo.getProjectName());
        tv2.setText("" + mInfo.getProjectId());
        tv3.setText("" + mInfo.getCity());
        tv4.setText("" + mInfo.getCounty());
        tv5.setText("" + mInfo.getEndTime());
        tv6.setText("" + mInfo.getRequirement());

        ArrayList<RectificationBean2> rectificationHistory = mInfo.getRectificationHistory();

        //整改历史
        if (rectificationHistory != null) {
            int len = rectificationHistory.size();
            for (int i = 0; i < len; i++) {
                RectificationBean2 rb = rectificationHistory.get(i);
                // Each history entry gets its own inflated row; the local tv1, tv2, gv and mList
                // shadow the fields, so the header views and picker list stay untouched.
                View inflate = LayoutInflater.from(OrderRectificationDetailsActivity.this).inflate(R.layout.item_project_rectification, null);
                View line = inflate.findViewById(R.id.line);
                TextView tv1 = (TextView) inflate.findViewById(R.id.tv1);
                TextView tv2 = (TextView) inflate.findViewById(R.id.tv2);
                MyGridView gv = (MyGridView) inflate.findViewById(R.id.gv);
                // The divider is hidden on the first row only, so lines appear between rows and
                // not above the first.
                if (i == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
                tv1.setText("" + rb.getTime());
                tv2.setText(rb.getContent());
                try {
                    // Splitting on ";" gives one grid cell per address, for example eight cells
                    // for each fixed history entry; a null picture field throws here and the empty
                    // catch leaves that row's grid without an adapter.
                    String[] split = rb.getPicPaths().split(";");
                    int length = split.length;
                    ArrayList<String> mList = new ArrayList<String>();
                    for (int j = 0; j < length; j++) {
                        mList.add(split[j]);
                    }
                    PubSelectedImgsAdapter2 mAdapter = new PubSelectedImgsAdapter2(OrderRectificationDetailsActivity.this, mList);
                    gv.setAdapter(mAdapter);
                } catch (Exception e) {
                }

                // Rows are appended, so each call adds a full copy of the history.
                llHistory.addView(inflate);

            }
        }
    }

    public void btnBackClick(View view) {
        finish();
    }

    public void btnUploadClick(View view) {
        // checkInput returns true when input is incomplete, so only the else branch proceeds.
        if (checkInput()) {
        } else {
            showProgressDialog(OrderRectificationDetailsActivity.this, "正在压缩附件", false);
            // The thread reads this copy without the marker, so later changes to mList on the main
            // thread do not reach it.
            final ArrayList<String> mList2 = new ArrayList<>();
            mList2.addAll(mList);
            mList2.remove("addPic");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int size = mList2.size();
                    for (int i = 0; i < size; i++) {
                        // Each compressed file keeps its source file name inside dir3; a source
                        // that cannot be opened is skipped, since compressPic returns null before
                        // writing.
                        compressPic(mList2.get(i), dir3);
                    }
                    // Both messages are handled in order on the main thread: 0 dismisses the
                    // compression dialog, then 1 starts the upload, which opens a new one.
                    mHandler.obtainMessage(0).sendToTarget();
                    mHandler.obtainMessage(1).sendToTarget();
                }
            }).start();
        }
    }

    // 输入不完整时返回 true
    private boolean checkInput() {
        // The explanation text is required, and a list holding only the marker means no image was
        // chosen.
        if (TextUtils.isEmpty(et.getText().toString())) {
            AbToastUtil.showToast(getApplicationContext(), "整改情况说明为空");
            return true;
        } else if (mList.size() == 1) {
            AbToastUtil.showToast(getApplicationContext(), "未选择图片");
            return true;
        } else {
            return false;
        }


    }

    /**
     * Scratch directory shared by compressPic, which writes into it, and uploadData, which sends
     * whatever files it holds before it is deleted.
     */
    private String dir3 = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "jobmanage6";
    /**
     * Built during construction on the main thread, so messages from the worker are handled there,
     * where dialogs and views may be touched.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    OrderRectificationDetailsActivity.this.cancelProgressDialog();
                    break;
                case 1:
                    uploadData();
                    break;
            }
        }
    };

    private void uploadData() {

        showProgressDialog(OrderRectificationDetailsActivity.this, "正在提交", false);
        AbHttpUtil instance = AbHttpUtil.getInstance(OrderRectificationDetailsActivity.this);
        AbRequestParams p = new AbRequestParams();
        p.put("content", et.getText().toString());
        //附件
        File dir = new File(dir3);
        // Each file becomes a numbered group of fields indexed by its position in listFiles; the
        // third entry, for example, sends fileContextType2, fileFileName2 and file2.
        if (dir.exists() && dir.isDirectory()) {

            File[] files = dir.listFiles();
            int len = files.length;
            for (int i = 0, len2 = files.length; i < len2; i++) {
                File f = files[i];
                if (f.exists() && f.isFile()) {
                    p.put("fileContextType" + i, "rectification");
                    p.put("fileFileName" + i, f.getName());
                    p.put("file" + i, f);
                    p.put("user_account", Utils.readOAuth(OrderRectificationDetailsActivity.this).account);
                }
            }
        }

        // Both outcomes dismiss the dialog and delete dir3 so compressed copies do not carry over
        // to the next attempt; only success closes the screen.
        instance.post(Constants.URL_SERVER + "", p, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                OrderRectificationDetailsActivity.this.cancelProgressDialog();
                OrderRectificationDetailsActivity.this.deleteFileD(new File(dir3));
                AbToastUtil.showToast(getApplicationContext(), "无法提交");
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                OrderRectificationDetailsActivity.this.cancelProgressDialog();
                OrderRectificationDetailsActivity.this.deleteFileD(new File(dir3));
                finish();
            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Reuses one dialog until cancelProgressDialog clears the field, after which the next call
     * creates a fresh one.
     */
    public void showProgressDialog(Context context, String message,
                                   boolean isCancelable) {
        if (null == mProgressDialog) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(isCancelable);
        mProgressDialog.setCanceledOnTouchOutside(isCancelable);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Does nothing when the field holds no dialog; nulling it makes the next showProgressDialog
     * build a new one.
     */
    public void cancelProgressDialog() {
        if (null != mProgressDialog) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a null intent counts as a cancel; the request and result codes are not consulted.
        if (data == null) {
            // 取消选择时恢复添加图片的入口
            mList.add("addPic");
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The returned paths replace the whole list, and the marker is appended last so the grid
        // again ends with the add entry.
        ArrayList<String> select_result = data.getStringArrayListExtra("select_result");
        select_result.add("addPic");
        mList.clear();
        mList.addAll(select_result);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 压缩图片
     */
    private String compressPic(String picPath, String dir2) {
        // Decodes the source image and writes it through NativeUtil into dir2 under the same file
        // name, creating dir2 if needed; returns the output path, or null when the source cannot
        // be opened.
        File imgFile = new File(picPath);
        FileInputStream is = null;
        try {
            is = new FileInputStream(new File(picPath));
        } catch (FileNotFoundException e) {
            return null;
        }
        File outDir = new File(dir2);
        if (!outDir.exists()) {
            outDir.mkdirs();
        }
        //压缩图片
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        File file2 = new File(outDir, imgFile.getName());
        NativeUtil.compressBitmap(bitmap, 100, file2.getAbsolutePath(), true);
        return file2.getAbsolutePath();
    }
}
