/*
 * Shows a workload record that was stored on the device under the user's account while the server
 * could not be reached, and lets the user resend it. onCreate reads the entry at the intent's
 * position from the cached list and fills the header text, the people and percentage rows, and one
 * expandable panel for each extra work item. It then starts GPS and Baidu location updates.
 * Submitting is allowed only when CarNetService reports the network as available. It reloads the
 * same cached entry, swaps in the current vehicle choice and posts every key to insertWork. A
 * success reply removes the entry from the cache and closes the screen. Organisation-tree and
 * plate-list requests feed the fixed-vehicle choice through dialogs and spinners.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbAppUtil;
import com.ab.util.AbDialogUtil;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.CarNetService;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.camer.utils.Util;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.gcgl.safe.bean.MyLocationBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应急补填工程量提交界面
 */

public class SosAgainWorkloadAdd2 extends BaseActivity {
    /**
     * These view fields are package-private so that SosAgainWorkloadAdd2$$ViewBinder can assign
     * them in onCreate. They become null again when onDestroy calls ButterKnife.unbind.
     */
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView label0;
    ImageView go0;
    TextView label1;
    ImageView go1;
    LinearLayout layout;
    TextView label4;
    ImageView cameraImageView;
    ImageView go4;
    TextView label15;
    ImageView go6;
    TextView label6;
    ImageView go7;
    TextView label7;
    ImageView go80;
    TextView label8;
    TextView value8;
    TextView label9;
    TextView carmode;
    Spinner spinner9;
    ImageView go9;
    TextView label10;
    TextView text10;
    Spinner spinner10;
    ImageView go10;
    TextView label11;
    TextView value11;
    TextView label12;
    TextView text12;
    Spinner spinner12;
    ImageView go12;
    TextView label13;
    TextView text13;
    ImageView go13;
    ScrollView scroll;
    Button btnSubmit;
    EditText edit10;
    TextView fresh;
    TextView textView0;//支撑组织
    TextView textView1;//施工组织
    TextView textView4;//承建商
    TextView textview_class;//工程分类
    TextView textView5;//专业
    TextView textView6;//工作内容
    TextView textView7;//计量单位
    TextView textView9;//选择车辆
    TextView textView10;//工作车辆牌号
    LinearLayout container;
    TextView uPTitleTextView;
    LinearLayout regionLayout;
    LinearLayout infoLinearLayout;
    private String teamAre;
    private String teamProject;
    private String teamPoint;
    private String addressStr;
    /**
     * Holds the work items rebuilt from the cached record. Index 0 fills the main panel, and each
     * later index gets its own inflated panel. So viewList.get(k) shows workMainBeans.get(k + 1).
     */
    List<WorkMainBean> workMainBeans;
    List<WorkMainBean> workMainBeanList;
    /**
     * Holds whatever the camera thumbnail opens: either a local file from a REQUEST_CODE result or
     * the first work item's cached photo value.
     */
    private String path;
    private LocationClient mLocationClient;
    private LocationClientOption mOption;
    private BDLocationListener bdLocationListener;
    GeoCoder geoCoder;
    private AbHttpUtil mAbHttpUtils;
    private ArrayList<FileBean> mOrgList;
    private ListView lvDept;
    private SimpleTreeAdapter<FileBean> adapterDept;
    /**
     * Holds the organisation picked in the tree when not in car mode. getdata4 sends it as
     * supportOrgid when support is 是.
     */
    private int orgId;
    String ORGID;
    private int workOrgId;
    private ProgressDialog mProgressDialog;
    /**
     * Set by the fixed-vehicle dialog. When true, getdata4 asks for plates of orgIdcar with
     * isInvoke 1 instead of the user's own department.
     */
    private boolean needDY;
    //组织id和名称
    private int orgIdcar;
    private String orgNamecar;
    private String orgName;
    private String ORGID1;
    /**
     * Vehicle mode read at submit time: 0 is fixed (plate taken from text10), 1 is rented (plate
     * taken from edit10), and 2 is no vehicle. It starts from the cached workcehitype, and
     * spinner9 changes it.
     */
    int carposition;
    /**
     * Copied from the cached record's support value. getdata4 calls equals on it, so it has to be
     * set before a plate request is made.
     */
    private String support;
    private int id;
    /**
     * Holds the extra work-item panels in the order setWorkDate appends them. onActivityResult
     * uses requestCode - 2 as an index into this list.
     */
    private List<View> viewList = new ArrayList<>();
    private String idcard;
    /**
     * Result code the photo picker must return for a REQUEST_CODE result to be treated as the main
     * photo.
     */
    public static final int RESULT_CODE = 8;
    private List<WorkMainBean> workLoadPath = new ArrayList<>();
    /**
     * Parallel lists: entry k in each list describes the same person. setmCCAccountList builds one
     * row for each entry in the account and name lists.
     */
    private List<String> mCCAccountList = new ArrayList<>();
    private List<String> mCCNameList = new ArrayList<>();
    private List<String> mWorkscaleList = new ArrayList<>();
    List<NewWorkloadBean> list = new ArrayList<>();
    List<String> persomlist = new ArrayList<>();
    List<String> supplierList;
    List<String> workList;
    private int position;
    private final static int REQUEST_CODE = 17;//拍照或从相册选择
    private int currenttype = 2;
    /**
     * Request code whose result brings comma-separated name and account extras. Those extras
     * replace the people list.
     */
    private final static int PEIHE_REQUEST_CODE = 7;
    String nowTime;
    List<String> strList = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    List<String> list4 = new ArrayList<>();
    /**
     * Static, so the last organisation name picked in the tree stays readable by other classes
     * after this screen closes.
     */
    public static String teamAre2;
    /**
     * The whole cached list loaded when the screen opens. It is kept so that a successful submit
     * can remove the entry at position and write the shortened list back.
     */
    List<JSONObject> objectList;
    /**
     * Updated only by the Baidu listener, and only on fixes that are not one of its failure types.
     */
    private double latitude, longitude;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.sos_again_work_addlayout2);
        Intent intent = getIntent();
        if (intent != null) {
            // position is an index into the cached WORKS list. It stays 0 when the extra is
            // missing.
            position = intent.getIntExtra("position", 0);
        }
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Binding has to happen before getCacheData, because restoring the record writes into the
        // bound views and into container.
        ButterKnife.bind(this);
        // This overload does not read its argument, so the value of nowTime has no effect here.
        getCacheData(nowTime);
        // When GPS is off, createGps opens the location settings screen. initLocation still starts
        // the Baidu client right after, in either case.
        createGps();
        initLocation();
    }

    /**
     * Click target shared by the views that SosAgainWorkloadAdd2$$ViewBinder wires up. It
     * dispatches on the view id, and ids with no case are ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.btn_back://返回
                finish();
                break;

            case R.id.btn_submit:
                // While CarNetService's flag reports no network, the record is left in the cache
                // and nothing is sent.
                if (!CarNetService.HasDaiWeiNetWork) {
                    ToastUtil.showShortToast(this, "当前为应急模式,待服务器恢复后再提交数据!");
                    return;
                }
                // Reads the record again from storage instead of using objectList. anginSumbit
                // then applies the current vehicle choice to it.
                getCacheData();
                break;

            case R.id.camera://缩略图
                if (path != null) {
                    Intent intent = new Intent(this, BigImageActivity.class);
                    intent.putExtra("path", path);
                    // A path containing catalogId is passed to BigImageActivity with type 1,
                    // marking it as a network image. Local file paths are sent without a type.
                    if (path.contains("catalogId")) {
                        intent.putExtra("type", 1);
                        LogDog.i("网络图片");
                    }
                    startActivity(intent);
                }
                break;

            case R.id.text10:   //添加车牌
                // Requests the plates the user may pick from. The reply fills spinner10 and opens
                // it.
                getdata4();
                break;
            case R.id.tv_up:
                // This case only installs a toggle listener, which replaces the forwarding
                // listener the binder set. After that, each tap switches regionLayout between GONE
                // and VISIBLE and updates the label to match.
                uPTitleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (regionLayout.getVisibility() == View.VISIBLE) {
                            regionLayout.setVisibility(View.GONE);
                            uPTitleTextView.setText("展开");
                        } else {
                            regionLayout.setVisibility(View.VISIBLE);
                            uPTitleTextView.setText("收起");
                        }
                    }
                });

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("requestCode=" + requestCode);
        LogDog.i("resultCode=" + resultCode);

        // Handles the co-worker selection: resultCode 1 with comma-separated name and account
        // extras. Both lists are rebuilt, repeated accounts are skipped, and the current user is
        // added last. For example, accounts a,b,a with names A,B,A give accounts [a, b, me], one
        // repeat (so the filter toast is shown), and text12 showing A,B followed by the user's
        // name.
        if (requestCode == PEIHE_REQUEST_CODE && data != null && resultCode == 1) {
            mCCAccountList.clear();
            mCCNameList.clear();
            try {
                int repetTimes = 0;
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                // names[i] is read at the same index as accounts[i], so both extras must split
                // into the same number of parts. A missing extra or a shorter names list throws,
                // and the empty catch leaves the lists cleared or only partly filled.
                String[] names = name.split(",");
                String[] accounts = account.split(",");
                for (int i = 0; i < accounts.length; i++) {
                    if (!mCCAccountList.contains(accounts[i])) {
                        mCCAccountList.add(accounts[i]);
                        mCCNameList.add(names[i]);
                    } else {
                        repetTimes += 1;
                    }
                }
                // The current user is added after filtering so that the user ends up last.
                // setmCCAccountList relies on this to label the final row as the submitter.
                mCCAccountList.add(Utils.readOAuth(this).account);
                mCCNameList.add(Utils.readOAuth(this).name);
                if (repetTimes > 0) {
                    AbToastUtil.showToast(SosAgainWorkloadAdd2.this, "已过滤重复的抄送人");
                }
                if (mCCNameList.size() > 0) {
                    String nameString = "";
                    for (int i = 0; i < mCCNameList.size(); i++) {
                        if (i == 0) {
                            nameString = mCCNameList.get(0);
                        } else {
                            nameString = nameString + "," + mCCNameList.get(i);
                        }
                    }
                    text12.setText(nameString);
                }
                // Rebuilds the percentage rows from the new lists. Any shares the user edited are
                // reset to an even split.
                setmCCAccountList();
            } catch (Exception e) {
            }
        } else if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            path = data.getStringExtra("path");
            LogDog.i("path=" + path);
            Glide.with(this).load(Uri.fromFile(new File(path))).into(cameraImageView);
            cameraImageView.setVisibility(View.VISIBLE);
        } else if (data != null) {
            int childViewNumber = requestCode - 2;
            String path = data.getStringExtra("path");
            LogDog.i("第childViewNumber=" + childViewNumber);
            View view = viewList.get(childViewNumber);
            WorkMainBean workMainBean = workMainBeans.get(requestCode - 1);
            workMainBean.setLocaPhoto(path);
            // The new local path replaces the cached photo reference on the bean. photoCatalogId
            // is cleared so the bean holds only the local photo.
            workMainBean.setPhotoCatalogId(null);
            LogDog.i("pathList=" + workLoadPath);
            ImageView imageView = view.findViewById(R.id.camera);
            Glide.with(this).load(Uri.fromFile(new File(path))).into(imageView);
            ImageView iv_delete = view.findViewById(R.id.iv_camera_deteled);
            iv_delete.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);

            // The listener captures this result's path, so tapping the image opens the photo that
            // was just picked.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SosAgainWorkloadAdd2.this, BigImageActivity.class);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            });
        }
    }


    /**
     * Closes the progress dialog and releases the binder fields, the Baidu listener, the GPS
     * listener and the geocoder. After this the bound view fields are null.
     */
    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it doesn't outlive the activity's
        // window.
        cancelProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        // These release calls assume createGps and initLocation ran in onCreate, because those
        // methods assign lm, mLocationClient and geoCoder.
        mLocationClient.unRegisterLocationListener(bdLocationListener);
        mLocationClient.stop();
        lm.removeUpdates(locationListener);
        geoCoder.destroy();
    }

    /**
     * Rebuilds the vehicle-type spinner on every carmode tap. Index 0 is a prompt that matches no
     * case, so selecting it leaves carposition unchanged.
     */
    public void setSpinner9() {
        ArrayAdapter<String> spinnerQuesAdapter = new ArrayAdapter<>(SosAgainWorkloadAdd2.this, R.layout.simple_spinner_item, Arrays.asList("请选择", "固定车辆", "临时租车", "无使用车辆"));
        spinnerQuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner9.setVisibility(View.VISIBLE);
        spinner9.setAdapter(spinnerQuesAdapter);
        spinner9.setSelection(0);
        spinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Choice 1 (fixed) shows the tappable plate text and asks whether to borrow
                // another organisation's vehicle. Choice 2 (rented) swaps in the free-text edit10.
                // Choice 3 (none) clears text10 and makes it not clickable. Only the fixed choice
                // rewrites carmode's label.
                switch (i) {
                    case 1:
                        carmode.setText("固定车辆");
                        carposition = 0;
                        edit10.setVisibility(View.GONE);
                        text10.setVisibility(View.VISIBLE);
                        text10.setClickable(true);
                        showchoisedialog();

                        break;
                    case 2:
                        carposition = 1;
                        edit10.setVisibility(View.VISIBLE);
                        text10.setVisibility(View.GONE);
                        break;
                    case 3:
                        carposition = 2;
                        edit10.setVisibility(View.GONE);
                        text10.setVisibility(View.VISIBLE);
                        text10.setClickable(false);
                        text10.setText("");
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    private void showchoisedialog() {
        final AlertDialog alertDialog;
        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        alertDialog = builder.create();
        builder.setTitle("提示");
        builder.setMessage("是否调用");
        // Yes sets needDY and opens the organisation tree in car mode, so the node picked there
        // becomes orgIdcar. No clears needDY, so plates come from the user's own department.
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                needDY = true;
                alertDialog.dismiss();
                showcarorg();
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                needDY = false;
                alertDialog.dismiss();
            }
        });
        builder.show();
    }


    //获取组织信息
    public void getOrgName(final boolean selectcar) {

        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        final UserBean oAuth = Utils.readOAuth(this);
        params.put("user_account", oAuth.account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post("https://server.example//JobManagerController/getJobManagerDeptTree", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("获取组织失败" + error.getMessage());
                AbToastUtil.showToast(SosAgainWorkloadAdd2.this, "无法获取组织信息");
                //获取缓存的组织
                String org = SharedPreferencesUtil.getString(oAuth.account + "org");
                getOrg(org, false);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // 获取数据成功会调用这里
                if (oAuth.deptId == orgId) {
                    LogDog.i("当前是本人组织");
                    SharedPreferencesUtil.putString(oAuth.account + "org", content);
                }
                getOrg(content, selectcar);
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }


    /**
     * Turns the treeNodes array into FileBean nodes and opens the picker. An id of 1 becomes 0,
     * and so does a parentId of 1. For example, {id:5, parentId:1} becomes (5, 0), and {id:1,
     * parentId:9} becomes (0, 9).
     */
    private void getOrg(String content, boolean selectCar) {
        if (mOrgList != null) {
            mOrgList.clear();
        } else {
            mOrgList = new ArrayList<>();
        }
        List<FileBean> orgLists = new ArrayList<>();
        LogDog.i("获取组织返回结果=" + content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray jsonArray = jsonObject.getJSONArray("treeNodes");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject data = jsonArray.getJSONObject(i);

                int id;
                if (data.getInt("id") == Integer.parseInt("1")) {
                    Log.d("#######", "最上层");
                    id = 0;
                } else {
                    id = data.getInt("id");
                }
                int pId;
                if (data.getInt("parentId") == Integer.parseInt("1")) {
                    pId = 0;
                } else {
                    pId = data.getInt("parentId");
                    if (id == 0) {
                        Log.d("#######", "最上层的父id:" + pId);
                    }
                }
                String naString = data.getString("name");

                FileBean orgList = new FileBean(id, pId, naString);
                Log.d("######", "id：" + String.valueOf(data.getInt("id")));
                Log.d("######", "name：" + data.getString("name"));
                Log.d("######", "deptLev：" + data.getString("deptLev"));
                Log.d("######", "parentId：" + data.getString("parentId"));
                orgLists.add(orgList);
            }
            // Nodes are added only after the whole array parses. A JSON error or missing key lands
            // in the empty catch, which leaves mOrgList empty and shows no dialog.
            mOrgList.addAll(orgLists);
            selectDept(selectCar);
        } catch (Exception e) {

        }

    }

    private void selectDept(final boolean selectCar) throws IllegalArgumentException,
            IllegalAccessException {

        View popupView = LayoutInflater.from(this).inflate(R.layout.dept, null);
        LayoutInflater.from(this).inflate(R.layout.nothing, null);
        lvDept = (ListView) popupView.findViewById(R.id.lv_dept_select);
        if (mOrgList == null) {
            mOrgList = new ArrayList<>();
        }
        // The adapter is built over mOrgList, which getOrg has just refilled.
        adapterDept = new SimpleTreeAdapter<>(lvDept, this, mOrgList, 1);
        adapterDept
                .setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                    // A tapped node stores its id and name in the car fields or the support
                    // fields, depending on selectCar. It then removes the dialog shown at the end
                    // of this method.
                    @Override
                    public void onClick(Node node, int position) {
                        LogDog.i("组织id=" + node.getId());
                        if (selectCar) {
                            orgIdcar = node.getId();
                            orgNamecar = node.getName();
                            carmode.setText("固定车辆:" + orgNamecar);
                            AbDialogUtil.removeDialog(SosAgainWorkloadAdd2.this);

                        } else {
                            orgId = node.getId();
                            orgName = node.getName();
                            teamAre2 = orgName;
                            LogDog.i("orgid=" + orgId);
                            LogDog.i("orgname=" + orgName);
                            AbDialogUtil.removeDialog(SosAgainWorkloadAdd2.this);
                        }
                    }
                });
        lvDept.setAdapter(adapterDept);
        AbDialogUtil.showDialog(popupView);

    }

    private void showcarorg() {
        getOrgName(true);
    }


    /**
     * 进度条对话框
     *
     * @param ctx
     * @param message
     * @param cancel
     */
    private void showProgressDialog(Context ctx, String message, boolean cancel) {
        // An existing dialog is reused and only its message and cancel flags are updated, so
        // overlapping loads share one dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(ctx);
        }
        mProgressDialog.setCancelable(cancel);
        mProgressDialog.setCanceledOnTouchOutside(cancel);
        mProgressDialog.setMessage(message);
        mProgressDialog.show();

    }

    /**
     * 关闭进度条
     */
    private void cancelProgressDialog() {
        // Nulling the field lets showProgressDialog create a fresh dialog next time. Calling this
        // again when no dialog is open does nothing.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }


    /**
     * Gives a spinner the shared item layout over list and installs the caller's selection
     * listener.
     */
    public void setspinner(Spinner spinner, List<String> list, AdapterView.OnItemSelectedListener itemSelectedListener) {

        ArrayAdapter<String> spinnerQuesAdapter = new ArrayAdapter<>(SosAgainWorkloadAdd2.this, R.layout.simple_spinner_item, list);
        spinnerQuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerQuesAdapter);
        spinner.setOnItemSelectedListener(itemSelectedListener);
    }

    /**
     * Removes duplicates and keeps the order of first occurrence. For example, [a, b, a, c]
     * returns [a, b, c]. The list is printed first, so a null list throws before the loop.
     */
    public static List<String> pastLeep1(List<String> list) {
        System.out.println("list = [" + list.toString() + "]");
        // 建立一个新的集合
        List<String> listNew = new ArrayList<>();
        Set<String> set = new HashSet<>();
        //遍历要去重的集合中的每一个元素
        for (String school : list) {
            //元素已存在时set.add()返回false
            if (set.add(school)) {
                //将遍历出来的元素填充在新的集合中
                listNew.add(school);
            }
        }
        return listNew;
    }

    //获取车牌号
    private void getdata4() {
        AbRequestParams params = new AbRequestParams();
        UserBean userBean = Utils.readOAuth(this);
        // support comes from the cached record. When it is 是, the organisation picked in the tree
        // is sent as supportOrgid alongside the user's department.
        if (support.equals("是")) {
            params.put("support", "是");
            params.put("orgid", userBean.deptId);
            params.put("supportOrgid", orgId);
        } else {
            params.put("orgid", userBean.deptId);
            params.put("support", "否");
        }
        //调用部门id
        if (needDY) {
            params.put("orgid", orgIdcar);
            params.put("isInvoke", 1);
        } else {
            params.put("orgid", userBean.deptId);
            params.put("isInvoke", 0);

            if (support.equals("是")) {
                params.put("support", "是");
                params.put("orgid", userBean.deptId);
                params.put("supportOrgid", orgId);
            } else {
                params.put("orgid", userBean.deptId);
                params.put("support", "否");
            }
        }
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }

        Log.e("mAbHttpUtils2", teamAre + "," + teamProject + "," + support);
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        mAbHttpUtils.post(Constants.URL_SERVER + "/WorkControllerForAndroid/loadCarDataListForCombo?", params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.i("获取车牌:" + content);
                LogDog.i("statusCode:" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // spinner10 is null only after unbind has run in onDestroy, so a reply that
                // arrives after the screen closed is dropped.
                if (spinner10 == null) {
                    return;
                }
                cancelProgressDialog();// 获取数据成功会调用这里
                LogDog.i("获取车牌:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // Expects {rtn:{data:[...]}} holding plate strings. An empty array clears
                    // text10, shows a toast and returns before the spinner is touched.
                    JSONArray jsonArray = jsonObject.getJSONObject("rtn").getJSONArray("data");
                    if (jsonArray.length() == 0) {
                        ToastUtil.showShortToast(SosAgainWorkloadAdd2.this, "无车辆可获取");
                        text10.setText("");
                    }
                    List<String> listcar = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listcar.add(jsonArray.getString(i));
                    }
                    if (jsonArray.length() == 0) {
                        return;
                    }
                    ArrayAdapter spinnerQuesAdapter = new ArrayAdapter<String>(SosAgainWorkloadAdd2.this, R.layout.simple_spinner_item, listcar);
                    spinnerQuesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    //为下拉列表定义一个适配器
                    spinner10.setAdapter(spinnerQuesAdapter);
                    spinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                            // Picking a plate copies it into text10, which anginSumbit reads when
                            // carposition is 0.
                            text10.setText(listcar.get(i));
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> adapterView) {

                        }
                    });
                    // Opens the dropdown right away, so tapping text10 goes straight to choosing a
                    // plate.
                    spinner10.performClick();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFinish() {
            }
        });

    }

    /**
     * Formats epoch milliseconds with the given pattern in the device's default time zone. For
     * example, 0 with yyyy-MM-dd gives 1970-01-01 when that zone is UTC.
     */
    public static String getDateToString(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(date);
    }

    /**
     * Builds one row per person in container and splits 100 percent among them. Each share is
     * rounded to two decimals, and the last row gets the remainder so the shown values add up to
     * 100. For example, three people get 33.33, 33.33 and 33.34. An empty list builds no rows.
     */
    private void setmCCAccountList() {
        container.removeAllViews();
        int size = mCCAccountList.size();
        EditText[] editTexts = new EditText[size];
        for (int i = 0; i < mCCAccountList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.workload2item, null, false);
            TextView textView = view.findViewById(R.id.tv_name);
            textView.setText(mCCNameList.get(i));
            EditText editText = view.findViewById(R.id.percent);
            editTexts[i] = editText;
            // Callers put the submitter last, so the final row is relabelled as the submitter.
            if (i == mCCAccountList.size() - 1) {
                ((TextView) view.findViewById(R.id.label)).setText("提交人:");
            }
            container.addView(view);
        }

        NumberFormat ddf1 = NumberFormat.getNumberInstance();
        ddf1.setMaximumFractionDigits(2);
        double runCount = 0;
        for (int i = 0; i < size; i++) {
            if (size - 1 == i) {
                // replace removes any grouping commas NumberFormat adds, so Double.valueOf can
                // parse the text back later.
                editTexts[i].setText(ddf1.format((100f) - runCount).replace(",", ""));
            } else {
                String f = ddf1.format((100f) / size).replace(",", "");
                editTexts[i].setText(f);
                runCount += Double.valueOf(f);
            }

            final int finalI = i;
            // When a share is confirmed from the keyboard, the gap between the total and 100 is
            // spread over other rows. leftValue is 100 minus the sum of all rows, each rounded to
            // two decimals. If any row doesn't parse, the method returns without changing
            // anything.
            editTexts[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    double leftValue = 0;
                    try {
                        for (int j = 0; j < editTexts.length; j++) {
                            leftValue += Double.valueOf(ddf1.format(Double.valueOf(editTexts[j].getText().toString())).replace(",", ""));
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    leftValue = 100 - leftValue;
                    // Editing the last row pushes the gap onto rows starting from the first. Each
                    // row takes it, clamped to 0..100, until the gap reaches zero or the edited
                    // row is reached. For example, with 33.33, 33.33 and the last row set to 40,
                    // the gap is -6.66 and the first row becomes 26.67.
                    if (finalI == editTexts.length - 1) {
                        for (int j = 0; j < editTexts.length; j++) {
                            double newValue = Double.valueOf(ddf1.format(Double.valueOf(editTexts[j].getText().toString())).replace(",", "")) + leftValue;
                            double currentValue = 0;
                            if (newValue >= 0 && newValue <= 100) {
                                currentValue = newValue;
                            } else if (newValue < 0) {
                                currentValue = 0;
                            } else {
                                currentValue = 100;
                            }
                            editTexts[j].setText(ddf1.format(currentValue).replace(",", ""));
                            if ((newValue > 0 && newValue < 100)) {
                                leftValue = 0;
                            } else if (currentValue == 0) {
                                leftValue = newValue;
                            } else {
                                leftValue = leftValue - 100;
                            }
                            if (j != finalI && leftValue != 0) {

                            } else {
                                break;
                            }
                        }
                    } else {
                        for (int j = finalI + 1; j < editTexts.length; j++) {
                            double newValue = Double.valueOf(ddf1.format(Double.valueOf(editTexts[j].getText().toString())).replace(",", "")) + leftValue;
                            double currentValue = 0;
                            if (newValue >= 0 && newValue <= 100) {
                                currentValue = newValue;
                            } else if (newValue < 0) {
                                currentValue = 0;
                            } else {
                                currentValue = 100;
                            }
                            editTexts[j].setText(ddf1.format(currentValue).replace(",", ""));
                            if ((newValue > 0 && newValue < 100)) {
                                leftValue = 0;
                            } else if (currentValue == 0) {
                                leftValue = newValue;
                            } else {
                                leftValue = leftValue - 100;
                            }
                            if (j != finalI && leftValue != 0) {
                            } else {
                                break;
                            }
                            // 到最后一项后从第一项继续分摊
                            if(j==editTexts.length-1){
                                j=-1;
                            }
                        }
                    }
                    // Returning false leaves the event unconsumed, so the keyboard's default
                    // action still runs.
                    return false;
                }
            });
        }
    }


    /**
     * GPS listener registered in createGps. It writes a fix into the shared Util.bdLocation only
     * when no network is available. While the network is up, the Baidu client supplies positions.
     */
    private LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            double altitude = location.getAltitude();//获取海拔
            DecimalFormat df   = new DecimalFormat("0.00");
            df.format(altitude);
            if (AbAppUtil.isNetworkAvailable(SosAgainWorkloadAdd2.this)) {

            } else {
                Util.bdLocation.la = location.getLatitude();
                Util.bdLocation.lo = location.getLongitude();
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            switch (status) {
                case LocationProvider.AVAILABLE:
                    LogDog.i("当前GPS状态为可见状态");
                    break;
                case LocationProvider.OUT_OF_SERVICE:
                    LogDog.i("当前GPS状态为服务区外状态");
                    break;
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    LogDog.i("当前GPS状态为暂停服务状态");
                    break;
            }

        }

        @Override
        public void onProviderEnabled(String provider) {
            // The platform requires a permission check before getLastKnownLocation. Without either
            // location permission the method returns without asking.
            if (ActivityCompat.checkSelfPermission(SosAgainWorkloadAdd2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SosAgainWorkloadAdd2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            lm.getLastKnownLocation(provider);

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Fills the screen from workBean and workMainBeans. Item 0 goes into the main panel's views.
     * Each later item gets a new sos_again_add_works panel, appended to both infoLinearLayout and
     * viewList and titled with its 1-based number; for example, item 1 is titled 工作量信息2.
     * workMainBeans needs at least one item, and every photo value must be non-null.
     */
    private void setWorkDate() {
        textView0.setText(workBean.getSupport());
        textView1.setText(workBean.getOrgname());
        int cout = workMainBeans.size();
        WorkMainBean mainBean = workMainBeans.get(0);
        textview_class.setText(mainBean.getJobType());
        textView4.setText(mainBean.getCarrierOperator());
        textView5.setText(mainBean.getProfession());
        textView6.setText(mainBean.getWorkType());
        textView7.setText(mainBean.getUnits());
        // Concatenating with an empty string prints the double's own form, so a cached 5 shows as
        // 5.0.
        value8.setText(mainBean.getWorkNumber() + "");
        LogDog.i("车牌:" + workBean.getWorkVehicode());
        LogDog.i("审批人:" + workBean.getApprover());
        text13.setText(workBean.getApprover());
        value11.setText(mainBean.getWorkContent());//工作内容
        photoCatalogId = mainBean.getPhotoCatalogId();
        // A non-empty cached photo value is passed to Glide as is and kept in path for the
        // thumbnail tap.
        if (!photoCatalogId.isEmpty()) {
            path = photoCatalogId;
            cameraImageView.setVisibility(View.VISIBLE);
            LogDog.i("url=" + path);
            Glide.with(this).load(path).into(cameraImageView);
        }
        LogDog.i("url=" + path);

        for (int i = 1; i < cout; i++) {
            WorkMainBean bean1 = workMainBeans.get(i);
            View moreView = LayoutInflater.from(this).inflate(R.layout.sos_again_add_works, null);
            TextView textTitle = moreView.findViewById(R.id.tv_title);
            TextView textViewc = moreView.findViewById(R.id.textview_class);
            // These locals shadow the activity fields with the same names. Only the inflated
            // panel's views are written inside this loop.
            TextView textView4 = moreView.findViewById(R.id.textview4);
            TextView textView5 = moreView.findViewById(R.id.textview5);
            TextView textView6 = moreView.findViewById(R.id.textview6);
            TextView textView7 = moreView.findViewById(R.id.textview7);
            TextView value8 = moreView.findViewById(R.id.value8);

            textViewc.setText(bean1.getJobType());
            textView4.setText(bean1.getCarrierOperator());
            textView5.setText(bean1.getProfession());
            textView6.setText(bean1.getWorkType());
            textView7.setText(bean1.getUnits());
            value8.setText(bean1.getWorkNumber() + "");
            final ImageView cameraImageView = moreView.findViewById(R.id.camera);
            final String imageUrl = bean1.getPhotoCatalogId();
            if (!imageUrl.isEmpty()) {
                LogDog.i("imageUrl=" + imageUrl);
                Glide.with(this).load(imageUrl).into(cameraImageView);
                cameraImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SosAgainWorkloadAdd2.this, BigImageActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("path", imageUrl);
                        startActivity(intent);
                    }
                });
            }

            final TextView titleUPTextView = moreView.findViewById(R.id.tv_up);
            final LinearLayout regionLinearLayout = moreView.findViewById(R.id.ll_region);

            // Each extra panel gets its own collapse toggle, which captures that iteration's title
            // and region.
            titleUPTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (regionLinearLayout.getVisibility() == View.VISIBLE) {
                        regionLinearLayout.setVisibility(View.GONE);
                        titleUPTextView.setText("展开");
                    } else {
                        regionLinearLayout.setVisibility(View.VISIBLE);
                        titleUPTextView.setText("收起");
                    }
                }
            });


            infoLinearLayout.addView(moreView);
            viewList.add(moreView);
            textTitle.setText("工作量信息" + (i + 1));
            LogDog.i("WorkLoadListBean:= " + bean1.toString());
        }
        String workcehitype = workBean.getWorkcehitype();//车辆类型
        // Each tap on carmode rebuilds spinner9 and opens its dropdown.
        carmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //弹出选择车辆类型
                setSpinner9();
                spinner9.performClick();
            }
        });
        // The cached type sets the starting carposition, and any value other than the two named
        // types counts as no vehicle. Only the fixed type restores the cached plate into text10. A
        // null workcehitype would throw at equals.
        if (workcehitype.equals("固定车辆")) {
            carposition = 0;
            carmode.setText("固定车辆");
            text10.setText(workBean.getWorkVehicode() + "");
        } else if (workcehitype.equals("临时租车")) {
            carposition = 1;
            carmode.setText("临时租车");

        } else {
            carposition = 2;
            carmode.setText("无使用车辆");
        }
    }

    //获取经纬度
    private void createGps() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);


        // When GPS is off, the user is sent to location settings with request code 0, and no GPS
        // updates are requested during this visit.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(SosAgainWorkloadAdd2.this, "请开启GPS导航...", Toast.LENGTH_SHORT).show();
            // 返回开启GPS导航设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivityForResult(intent, 0);
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                LogDog.i("未开启定位权限");
                // Asks for fine location with request code 200, which onRequestPermissionsResult
                // checks. The request is asynchronous, and createGps runs only from onCreate. So
                // on first use the check below fails, and no updates are registered while this
                // screen stays open.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        200);

            } else {
                LogDog.i("已开启定位权限");
            }
            String provider = lm.getBestProvider(getCriteria(), true);
            if (ActivityCompat.checkSelfPermission(SosAgainWorkloadAdd2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(SosAgainWorkloadAdd2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                return;
            }
            lm.getLastKnownLocation(provider);
            // Requests GPS fixes every 1000 ms with no minimum distance. They go to
            // locationListener until onDestroy removes it.
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);

        }
    }

    LocationManager lm;

    //为获取地理位置信息时设置查询条件
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_FINE);// 设置获取位置信息的精准度，粗略，精细
        criteria.setSpeedRequired(false);// 设置无需获取该地理位置的速度
        criteria.setCostAllowed(false); // 设置不收取获取该地理位置而产生的费用
        criteria.setBearingRequired(false);// 设置无需获取方向信息
        criteria.setAltitudeRequired(true); // 设置需要提供海拔信息
        criteria.setPowerRequirement(Criteria.POWER_LOW);// 设置低功耗,能尽量的少耗电
        return criteria;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResults, int[] ints) {
        super.onRequestPermissionsResult(requestCode, grantResults, ints);

        // The String array holds the requested permissions and ints holds their results. Only the
        // first result for request 200 is checked, and the user is only told to enable the
        // permission by hand.
        if (requestCode == 200 && ints[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG).show();
        }


    }

    private void initLocation() {
        // 定位初始化
        // 初始化搜索模块，注册搜索事件监听
        geoCoder = GeoCoder.newInstance();
        // Reverse-geocode results only update the address string in the shared Util.bdLocation.
        // Forward geocoding results are ignored.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                    //详细地址获取失败
                } else {
                    DecimalFormat df = new DecimalFormat("#.000000");
                    String gLongitude = df.format(result.getLocation().longitude);
                    String gLatitude = df.format(result.getLocation().latitude);
                    String address = result.getAddress();
                    LogDog.i("address=" + address);

                    String addrssStr = address.replace("中国", "");
                    LogDog.i("addrssStr=" + addrssStr);
                    Util.bdLocation.bdLocation.setAddrStr(result.getAddress());//详细信息
                }
            }
        });
        mLocationClient = new LocationClient(this.getApplicationContext());
        // 设置定位参数
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        mOption.setCoorType("bd09ll");// 返回的定位结果是百度经纬度，默认值gcj02
        mOption.setScanSpan(5000);// 设置发起定位请求的间隔时间为5000ms
        mOption.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        mOption.setTimeOut(10000);
        mOption.setNeedDeviceDirect(true);
        mOption.setIsNeedAltitude(true);//设置是否需要海拔信息
        mLocationClient.setLocOption(mOption);

        // 注册监听函数
        bdLocationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation location) {

                if (!AbAppUtil.isNetworkAvailable(SosAgainWorkloadAdd2.this)) {
                    LogDog.i("未获取");
                    return;
                }
                if (location.getLocType() == BDLocation.TypeOffLineLocationFail
                        || location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail
                        || location.getLocType() == BDLocation.TypeCriteriaException
                        || location.getLocType() == BDLocation.TypeNetWorkException
                        || location.getLocType() == BDLocation.TypeServerError) {
                    location.getLatitude();
                    location.getLongitude();
                    Util.bdLocation = new MyLocationBean(location);
                    return;

                }
                // 地址
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                String addrStr = location.getAddrStr();
                addressStr = addrStr.replace("中国", "");//地址

            }

        };
        // Registered here and unregistered in onDestroy. start begins the 5000 ms request cycle
        // set in mOption.
        mLocationClient.registerLocationListener(bdLocationListener);
        mLocationClient.start();

    }

    /**
     * Returns the server Date header of a connection to so, formatted as yyyy-MM-dd HH:mm:ss, and
     * falls back to device time on any exception. A missing header gives 0, which in zones at or
     * east of UTC formats with 1970 and also triggers the fallback. The caller is blocked on
     * network I/O.
     */
    public String getTime(String so) {
        String d = "";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            URL url = new URL(so);// 取得资源对象
            URLConnection uc = url.openConnection();// 生成连接对象
            uc.connect(); // 发出连接
            long ld = uc.getDate(); // 取得网站日期时间
            Date date = new Date(ld); // 转换为标准时间对象
            d = formatter.format(date);
            LogDog.i(d);
            if (d == null || d.isEmpty() || d.contains("1970")) {
                d = formatter.format(new Date(System.currentTimeMillis()));
            }
            LogDog.i(d);

        } catch (Exception e)

        {
            d = formatter.format(new Date(System.currentTimeMillis()));
            LogDog.e("获取时间:" + e.getLocalizedMessage());


        }
        return d;

    }

    // 提交数据到数据库
    private void getCacheData() {
        //获取缓存的数据内容
        List<JSONObject> zhuObj = SharedPreferencesUtil.getListData((Utils.readOAuth(SosAgainWorkloadAdd2.this).account + "WORKS"), JSONObject.class);
        JSONObject object = zhuObj.get(position);
        anginSumbit(object);

    }

    /**
     * Restores the screen from the cached record at position. The record is a flat object with
     * indexed keys: Workallperson[k].workaccount, .workname and .workscale for k below
     * accountList, and maintenanceList[k].jobType and the related fields for k below viewSize. For
     * example, accountList 2 reads Workallperson[0] and [1]. A missing key ends the restore in the
     * catch, so later steps such as setWorkDate don't run.
     */
    private void getCacheData(String nowTime1) {
        objectList = SharedPreferencesUtil.getListData((Utils.readOAuth(SosAgainWorkloadAdd2.this).account + "WORKS"), JSONObject.class);
        LogDog.i("works=" + objectList);
        int siez = objectList.size();
        // With an empty cache nothing is filled, and support stays null.
        if (!objectList.isEmpty()) {

            try {
                workBean = new WorkLoadListBean.WorkBean();
                workMainBeans = new ArrayList<>();
                JSONObject object = objectList.get(position);
                workBean.setSupport(object.getString("support"));
                support = workBean.getSupport();
                workBean.setApprover(object.getString("approver"));//审批人
                workBean.setOrgname(object.getString("orgname"));
                workBean.setWorkcehitype(object.getString("workcehitype"));
                workBean.setWorkVehicode(object.getString("workVehicode"));

                int viewSize = object.getInt("viewSize");
                int startAccount = 0;
                int accountList = object.getInt("accountList");
                LogDog.i("accountList=" + accountList);
                while (startAccount < accountList) {
                    mCCAccountList.add(object.getString("Workallperson[" + startAccount + "].workaccount"));
                    mCCNameList.add(object.getString("Workallperson[" + startAccount + "].workname"));
                    mWorkscaleList.add(object.getString("Workallperson[" + startAccount + "].workscale"));
                    startAccount++;
                }
                setmCCAccountList();

                int startView = 0;
                while (startView < viewSize) {
                    WorkMainBean bean = new WorkMainBean();
                    bean.setJobType(object.getString("maintenanceList[" + startView + "].jobType"));
                    bean.setCarrierOperator(object.getString("maintenanceList[" + startView + "].carrierOperator"));
                    bean.setProfession(object.getString("maintenanceList[" + startView + "].profession"));
                    bean.setWorkType(object.getString("maintenanceList[" + startView + "].workType"));
                    bean.setUnits(object.getString("maintenanceList[" + startView + "].units"));
                    // workNumber is read as a double. Photo and other text fields must exist as
                    // keys even when they are empty.
                    bean.setWorkNumber(object.getDouble("maintenanceList[" + startView + "].workNumber"));
                    bean.setPhotoCatalogId(object.getString("maintenanceList[" + startView + "].photo"));
                    bean.setWorkContent(object.getString("maintenanceList[" + startView + "].workContent"));
                    workMainBeans.add(bean);

                    startView++;
                }
                setWorkDate();//显示

            } catch (JSONException e) {
                LogDog.e("获取缓存数据:" + e.getLocalizedMessage());
                e.printStackTrace();
            }
        }
    }

    private WorkLoadListBean.WorkBean workBean;
    private String photoCatalogId;

    /**
     * Parses a yy-MM-dd date, moves back days days and returns the result as yyyy-MM-dd. A day of
     * month below 1 rolls into the previous month, so taking 3 from the 2nd gives the 30th of a
     * 31-day month. A parse failure is only logged, and date is still null when it reaches
     * setTime.
     */
    public String getDay(String startTime, int days) {
        Date date = null;
        //创建一个Calendar用于获得一个时间
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd");
            date = format.parse(startTime);
        } catch (ParseException e) {
            e.printStackTrace();
            LogDog.e("转换时间:" + e.getLocalizedMessage());
        }
        //使用给定的 Date 设置此 Calendar 的时间
        calendar.setTime(date);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - days);
        //格式化
        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
        String day = format2.format(calendar.getTime());
        System.out.println("TAG:" + day);
        return day;
    }

    /**
     * Resends every key of the cached record. Keys containing .photo are sent as file parts and
     * left out when empty. workVehicode, and workcehitype and vehiclecard when non-empty in the
     * cache, are replaced using the current carposition and plate views. Every other key is sent
     * unchanged. A missing plate for a fixed or rented vehicle stops the method before any request
     * is made.
     */
    private void anginSumbit(JSONObject object) {
        try {
            Iterator<String> keys = object.keys();
            AbRequestParams params = new AbRequestParams();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns non-string JSON values into text, so numbers stored in the cache
                // are posted as strings.
                String value = object.getString(key);
                if (key.contains(".photo")) {
                    if (!value.isEmpty()) {
                        params.put(key, new File(value));
                    }
                } else if (key.equals("workVehicode")) {
                    if (carposition == 0) {
                        if (!text10.getText().toString().isEmpty()) {
                            params.put("workVehicode", text10.getText().toString()); // 获取 工作车牌
                        } else {
                            ToastUtil.showShortToast(SosAgainWorkloadAdd2.this, "请填写车牌号");
                            return;
                        }

                    } else if (carposition == 1) {
                        if (edit10.getText() == null || edit10.getText().toString().isEmpty()) {
                            ToastUtil.showShortToast(SosAgainWorkloadAdd2.this, "请填写工作车牌号");
                            return;
                        }
                        params.put("workVehicode", edit10.getText().toString());
                    } else {
                        params.put("workVehicode", "");
                    }
                } else if (key.equals("workcehitype") && !value.isEmpty()) {//车辆类型
                    if (carposition == 0) {
                        params.put("workcehitype", "固定车辆");

                    } else if (carposition == 1) {
                        params.put("workcehitype", "临时租车");
                    } else {
                        params.put("workcehitype", "无使用车辆");
                    }

                } else if (key.equals("vehiclecard") && !value.isEmpty()) {
                    if (carposition == 0) {
                        params.put("vehiclecard", text10.getText().toString()); // 获取 工作车牌
                    } else if (carposition == 1) {
                        params.put("vehiclecard", "");
                    } else {
                        params.put("vehiclecard", "");
                    }
                } else {
                    params.put(key, value);
                }


            }

            for (int i = 0; i < params.getParamsList().size(); i++) {
                LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
            }
            showProgressDialog(this, "正在提交", false);
            mAbHttpUtils = AbHttpUtil.getInstance(this);
            mAbHttpUtils.setTimeout(20000);
            String url = Constants.URL_SERVER + "/WorkControllerForAndroid/insertWork?1=1";
            mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(int statusCode, String content) {
                    cancelProgressDialog();
                    LogDog.i("content=" + content);
                    LogDog.i("statusCode=" + statusCode);
                    // A reply containing 成功 or 重复提交 counts as success, so resending a record the
                    // server already stored still clears it. The entry at position is removed from
                    // objectList, and the list is saved back under the account's WORKS key.
                    if (content.contains("成功") || content.contains("重复提交")) {
                        ToastUtil.showShortToast(SosAgainWorkloadAdd2.this, "提交成功");
                        JSONObject object1 = objectList.get(position);
                        objectList.remove(object1);
                        SharedPreferencesUtil.setDataList((Utils.readOAuth(SosAgainWorkloadAdd2.this).account + "WORKS"), SosAgainWorkloadAdd2.this.objectList);
                        finish();
                    } else {
                        // Any other reply is expected to be JSON with a message field, which is
                        // shown to the user. A reply that isn't valid JSON is only logged, and the
                        // record stays cached.
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String message = jsonObject.getString("message");
                            ToastUtil.showShortToast(SosAgainWorkloadAdd2.this, message);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }

                @Override
                public void onFinish() {
                    // cancelProgressDialog checks for null, so calling it after onSuccess or
                    // onFailure has already closed the dialog does nothing.
                    cancelProgressDialog();
                }

                @Override
                public void onFailure(int statusCode, String content, Throwable error) {
                    LogDog.i("content=" + content);
                    LogDog.i("statusCode=" + statusCode);
                    LogDog.i("Throwable=" + error);
                    cancelProgressDialog();
                }
            });

        } catch (JSONException e) {
            LogDog.e("遍历jsonArray=" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }

    public interface MyCallBack {
        void initComplete();
    }
}
