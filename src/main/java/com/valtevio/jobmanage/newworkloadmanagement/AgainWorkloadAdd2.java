/*
 * Loads one saved workload record by its id, shows its first item in a fixed form and each further
 * item in an inflated sub-form, lets the user change, add or remove items, and posts the whole
 * record to the updateWork endpoint. getWorkData parses the record into workBean and the item list
 * workMainBeans, then setWorkDate writes them into read-only texts. getdata1, getWorkdata and
 * getOrgidData load the same work catalog and drive a chain of spinners in which each choice
 * filters the next. At load time the extra view at viewList index v carries title number v + 2,
 * pairs with workMainBeans index v + 1, and is sent as maintenanceList[v + 1]; that title number
 * also serves as its photo request code and its powerBeanMap key. check() validates every field,
 * preferring a spinner choice and falling back to the loaded text, then adds work shares, photos,
 * generator records, station ids and the device position before one POST.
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
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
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

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.adapter.PowerAdapter;
import com.valtevio.jobmanage.adapter.SimpleTreeAdapter;
import com.valtevio.jobmanage.adapter.StationAdapter;
import com.valtevio.jobmanage.bean.PowerBean;
import com.valtevio.jobmanage.bean.StatiaonBean;
import com.valtevio.jobmanage.camer.BigImageActivity;
import com.valtevio.jobmanage.camer.utils.StringUtils;
import com.valtevio.jobmanage.camer.utils.Util;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.FileBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.define_flow.CopyListActivity;
import com.valtevio.jobmanage.define_flow.CopyListActivity2;
import com.valtevio.jobmanage.gcgl.safe.bean.MyLocationBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;
import com.zhy.tree.bean.Node;
import com.zhy.tree.bean.TreeListViewAdapter;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AgainWorkloadAdd2 extends BaseActivity {

    /**
     * Holds the 是/否 support choice once setSpinner0 gives it an adapter. Until textView0 is tapped
     * it has no items, so check() reads the support value from textView0, which setWorkDate fills
     * from the loaded record.
     */
    @Bind(R.id.spinner0)
    Spinner spinner0;
    @Bind(R.id.ll_station)
    LinearLayout ll_station;
    @Bind(R.id.textview0)
    TextView textView0;
    /**
     * Despite its name this is a TextView showing the chosen organisation name; tapping it opens
     * the organisation tree only while spinner0 reads 是.
     */
    @Bind(R.id.spinner1)
    TextView spinner1;
    @Bind(R.id.spinner2)
    Spinner spinner2;
    @Bind(R.id.spinner4)
    Spinner spinner4;
    @Bind(R.id.spinner5)
    Spinner spinner5;
    @Bind(R.id.spinner6)
    Spinner spinner6;
    @Bind(R.id.spinner7)
    Spinner spinner7;
    @Bind(R.id.spinner_class)
    Spinner spinner_class;
    /**
     * Plate spinner filled by getdata4 for the fixed-vehicle mode; check() reads it first and
     * falls back to textView10, which setWorkDate fills with the record's plate.
     */
    @Bind(R.id.spinner10)
    Spinner spinner10;
    @Bind(R.id.spinner12)
    Spinner spinner12;
    /**
     * Approver spinner filled by getdata2; its positions line up with the list field, which
     * check() indexes to get the approver's account and name.
     */
    @Bind(R.id.spinner13)
    Spinner spinner13;
    /**
     * Vehicle-mode spinner with the four entries built in setSpinner9; check() derives carposition
     * from its selected text.
     */
    @Bind(R.id.spinner9)
    Spinner spinner9;
    @Bind(R.id.text10)
    TextView text10;
    @Bind(R.id.text12)
    TextView text12;
    @Bind(R.id.text13)
    TextView text13;
    @Bind(R.id.textViewFrameLayoutInfo)
    TextView addWorkTextView;
    /**
     * Work amount of item 0, prefilled from the record as a double printed as text and sent as
     * maintenanceList[0].workNumber.
     */
    @Bind(R.id.value8)
    EditText value8;

    @Bind(R.id.tv_station)
    TextView tv_station;
    /**
     * Shows the count of generator records for item 0, such as 2条; check() sends generator ids for
     * item 0 only while this text is non-empty.
     */
    @Bind(R.id.tv_power)
    TextView tv_power;
    @Bind(R.id.value11)
    EditText value11;

    /**
     * Station picker of item 0; its tag holds the station id as an Integer, set from the record or
     * by the station dialog, and check() sends it as stationsId.
     */
    @Bind(R.id.site_spinner)
    TextView site_spinner;
    @Bind(R.id.site_parent)
    LinearLayout site_parent;
    @Bind(R.id.site_line)
    View site_line;

    @Bind(R.id.camera_click)
    ImageView go12;
    @Bind(R.id.camera)
    ImageView cameraImageView;
    @Bind(R.id.iv_camera_deteled)
    ImageView cameraDeteledImageView;
    /**
     * Free-text plate used when the vehicle mode is 临时租车 (carposition 1); check() requires it to
     * be non-empty in that mode.
     */
    @Bind(R.id.edit10)
    EditText edit10;
    /**
     * Parent of the extra item views; the remove handlers renumber titles by walking its children
     * from index 0.
     */
    @Bind(R.id.infoLinearLayout)
    LinearLayout infoLinearLayout;
    @Bind(R.id.textview1)
    TextView textView1;
    @Bind(R.id.textview2)
    TextView textView2;
    @Bind(R.id.textview3)
    TextView textView3;
    @Bind(R.id.textview4)
    TextView textView4;
    @Bind(R.id.textview5)
    TextView textView5;
    @Bind(R.id.textview6)
    TextView textView6;
    @Bind(R.id.textview7)
    TextView textView7;
    @Bind(R.id.textview9)
    TextView textView9;
    @Bind(R.id.textview_class)
    TextView textview_class;
    @Bind(R.id.textview10)
    TextView textView10;
    @Bind(R.id.spinner3)
    Spinner spinner3;
    @Bind(R.id.tv_up)
    TextView uPTitleTextView;
    @Bind(R.id.ll_region)
    LinearLayout regionLayout;
    @Bind(R.id.btn_submit)
    Button btnSubmit;
    @Bind(R.id.rl_container)
    RelativeLayout relative;
    @Bind(R.id.iv_return)
    ImageView ivReturn;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.title_label)
    TextView label15;
    /**
     * Holds one row per person sharing the work, in mCCAccountList order; check() reads the
     * percent field of row i for account i.
     */
    @Bind(R.id.container)
    LinearLayout container;
    @Bind(R.id.fresh)
     TextView fresh;
    @Bind(R.id.t3)
    TextView label3;
    @Bind(R.id.t4)
    TextView label4;
    @Bind(R.id.t6)
    TextView label6;
    @Bind(R.id.t7)
    TextView label7;
    @Bind(R.id.t10)
    TextView label10;
    @Bind(R.id.t11)
    TextView label11;
    @Bind(R.id.t12)
    TextView label12;
    @Bind(R.id.t13)
    TextView label13;
    @Bind(R.id.t8)
    TextView label8;
    @Bind(R.id.t9)
    TextView label9;
    @Bind(R.id.t1)
    TextView label1;
    @Bind(R.id.t2)
    TextView label2;
    TextView label0;
    TextView InstrumentName;
    ImageView go0;
    ImageView go1;
    ImageView go10;
    ImageView go13;
    ImageView go2;
    ImageView go3;
    ImageView go4;
    ImageView go6;
    ImageView go7;
    ImageView go80;
    ImageView go9;
    LinearLayout layout;
    ScrollView scroll;
    /**
     * Public and static, so the organisation name chosen here stays reachable through the class
     * after this screen closes; it is written wherever orgName is set from the user's department
     * or the organisation tree.
     */
    public static String teamAre2;
    private LocationClient mLocationClient;
    private BDLocationListener bdLocationListener;
    private LocationClientOption mOption;
    /**
     * Set to true when the user answers 是 in showchoisedialog; getdata4 then sends orgIdcar with
     * isInvoke 1 instead of the user's own department with isInvoke 0.
     */
    private boolean needDY;
    /**
     * Organisation picked in car mode of the tree dialog; used by getdata4 only while needDY is
     * true.
     */
    private int orgIdcar;
    private String orgNamecar;
    TextView carmode;
    private String teamAre;
    private String teamProject;
    private String teamPoint;
    /**
     * Holds 是 or 否 as set by setWorkDate or setSpinner0; getdata4 and the text12 handler call
     * equals on it, so one of those must have run first.
     */
    private String support;
    /**
     * Extra item views in the order they were added; view index v is read by check() and sent as
     * maintenanceList[v + 1], and remove handlers take a view out together with its bean.
     */
    private List<View> viewList = new ArrayList<>();
    // 用于保存每个页面条目的路径信息
    private List<WorkMainBean> workLoadPath = new ArrayList<>();

    /**
     * Header of the loaded record; check() needs its createTim and setWorkDate its support, org
     * and vehicle fields, so both depend on getWorkData having parsed successfully.
     */
    private WorkLoadListBean.WorkBean workBean;
    private WorkLoadListBean newWorkloadBean;
    /**
     * Filled by getWorkData in server order. Index 0 is the fixed form's item and index k belongs
     * to viewList index k - 1, which is why photo results use requestCode - 1 here and requestCode
     * - 2 for the view. getOrgidData appends a blank bean for each new view. Each remove button
     * removes its bean together with its view, so both lists keep that offset.
     */
    List<WorkMainBean> workMainBeans;
    /**
     * One progress dialog shared by every request; showProgressDialog reuses it and
     * cancelProgressDialog drops it.
     */
    private ProgressDialog mProgressDialog;
    private AbHttpUtil mAbHttpUtils;
    /**
     * Photo of item 0: either a preview URL containing catalogId built by setWorkDate or a local
     * file path from TakePictureActivity; null after the delete icon, in which case check() sends
     * no photo field for item 0.
     */
    private String path;
    /**
     * Vehicle mode as an index: 0 fixed vehicle, 1 rented, 2 none. setSpinner9 sets it on
     * selection and check() recomputes it from spinner9's text before use.
     */
    int carposition;
    /**
     * Accounts of the people sharing the work, parallel to mCCNameList by index; rebuilt on each
     * result from the copy-list screen with the current user appended last.
     */
    private List<String> mCCAccountList = new ArrayList<>();
    private List<String> mCCNameList = new ArrayList<>();
    /**
     * Request code for the copy-list screen; onActivityResult tests it before the photo codes.
     */
    private static final int PEIHE_REQUEST_CODE = 7;
    /**
     * Catalog rows from the most recent getWorkMaintenance load; every cascade, whether of the
     * fixed form or an extra view, filters this list, so a newer load replaces the rows older
     * cascades read.
     */
    List<WorkMainBean> workMainBeanList;
    /**
     * Deduplicated job types of the latest catalog, in first-seen order; the first level of every
     * cascade.
     */
    List<String> workList;
    /**
     * Approvers from getdata2 as account/name pairs, grown in step with persomlist so a spinner13
     * position indexes both.
     */
    List<NewWorkloadBean> list = new ArrayList<>();
    List<String> persomlist = new ArrayList<>();
    private int currenttype = 2;
    /**
     * Holds the same WorkMainBean objects as workMainBeans at load time, but nothing removes from
     * this list, so its indices stay tied to the server's order. check() reads the fixed form's
     * original generator records from here when its power selection was not changed.
     */
    private List<WorkMainBean> workloadlist1 = new ArrayList<>();
    /**
     * Scratch lists shared by all cascades for the carrier, profession, work-type and units
     * levels; each is cleared before it is refilled.
     */
    List<String> strList = new ArrayList<>();
    List<String> list2 = new ArrayList<>();
    List<String> list3 = new ArrayList<>();
    List<String> list4 = new ArrayList<>();
    /**
     * Deduplicated carriers of the catalog, set by getdata1 after building the cascade.
     */
    List<String> supplierList;
    /**
     * Record id from the launching intent, 0 when absent; sent both when loading and when
     * updating.
     */
    private int id;
    /**
     * Server catalog id of item 0's photo; check() resends it while path is still the preview URL
     * built from it.
     */
    private String photoCatalogId;
    /**
     * Written by the network location listener on a usable fix and 0.0 until then; sent with the
     * update and used to rank stations in getStation.
     */
    private double latitude;
    private double longitude;
    /**
     * Created in initLocation and destroyed in onDestroy; its reverse-geocode listener copies the
     * address into Util.bdLocation.
     */
    GeoCoder geoCoder;
    private String addressStr;
    String ORGID;
    private String ORGID1;
    private String idcard;
    /**
     * Assigned in createGps; onDestroy removes the GPS listener through it.
     */
    LocationManager lm;
    /**
     * Work organisation: the record's org when support is 是, otherwise the user's department, or
     * whatever the tree picker chose. It is sent as orgid and scopes the catalog and approver
     * lookups.
     */
    private int orgId;
    private String orgName;
    /**
     * Catalog orgId of the row matching the latest completed spinner chain in any form; sent as
     * workMaintenance.orgid and 0 until a chain reaches the units level.
     */
    private int workOrgId;
    /**
     * Nodes of the organisation tree, cleared and refilled by each getOrgName reply and shown by
     * selectDept.
     */
    private ArrayList<FileBean> mOrgList;
    private ListView lvDept;
    private SimpleTreeAdapter<FileBean> adapterDept;
    private SharedPreferencesUtil sharedPreferencesUtil;

    /**
     * Binds views, starts the record load when an intent is present, opens the maintenance
     * database and starts both location sources. Binding comes before getWorkData because its
     * reply writes into bound views.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.again_work_addlayout2);
        Intent intent = getIntent();
        // Keeps the keyboard closed when the form opens, although value8 and value11 are prefilled
        // and focusable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        ButterKnife.bind(this);
        // Without an intent no record is requested, so workBean and workMainBeans stay unset.
        if (intent != null) {
            id = intent.getIntExtra("id", 0);
            LogDog.i("id="+id);
            getWorkData();
        }
        // Opened here and closed in onDestroy.
        maintenanceDao = new MaintenanceDao(this);
        maintenanceDao.startWritableDatabase(false);
        // 获取LocationManager对象
        createGps();
        // createGps listens to the platform GPS provider and initLocation to the network location
        // client; each writes position only under its own network condition, as their listeners
        // show.
        initLocation();
    }

    /**
     * One handler for all bound clickable views. Most textviewN cases swap a prefilled read-only
     * text for its spinner; check() later takes the spinner value when it has a usable selection
     * and the text otherwise.
     */
    @OnClick({R.id.iv_return, R.id.btn_submit, R.id.tv_up   ,R.id.camera_click,
            R.id.textview0,R.id.spinner1,R.id.textview1, R.id.textview2,R.id.textview3,R.id.textview4,R.id.textview5,R.id.textview6,
            R.id.textview7, R.id .textview10, R.id.text10,  R.id.text12, R.id.text13,R.id.textview_class,R.id.camera,
            R.id.iv_camera_deteled,R.id.btn_back,R.id.textViewFrameLayoutInfo
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clearing path drops item 0's photo, so check() sends neither photoCatalogId nor a
            // file for it.
            case R.id.iv_camera_deteled:
                path=null;
                cameraImageView.setVisibility(View.GONE);
                cameraDeteledImageView.setVisibility(View.GONE);
                break;
            // Both back controls just close the screen; nothing typed is saved.
            case R.id.iv_return:
            case R.id.btn_back:
                finish();
                break;
            // Replaces the support text with the 是/否 spinner. Android reports the spinner's
            // initial selection once it is laid out, so the default 否 branch of setSpinner0 runs
            // right away and resets the organisation to the user's department.
            case R.id.textview0:
                textView0.setVisibility(View.GONE);
                setSpinner0();
                break;
            // The organisation can be chosen from the tree only when the work is marked as support
            // (是); otherwise it stays the user's department.
            case R.id.spinner1:
                if(spinner0.getSelectedItem().toString().equals("是")){
                    getOrgName(false );
                }
                break;
            // check() validates the whole form and posts it; nothing is sent if a field is
            // missing.
            case R.id.btn_submit:
                check();
                break;
            case R.id.textview1:
                spinner1.setVisibility(View.VISIBLE);
                textView1.setVisibility(View.GONE);
                break;
            case R.id.textview2:
                spinner2.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.GONE);
                break;
            case R.id.textview3:
                spinner3.setVisibility(View.VISIBLE);
                textView3.setVisibility(View.GONE);
                break;
            // Cases 4 to 7 also clear the text, so if the spinner never gets a usable selection
            // check() finds both empty and stops with a toast.
            case R.id.textview4:
                spinner4.setVisibility(View.VISIBLE);
                textView4.setText("");
                textView4.setVisibility(View.GONE);
                break;
            case R.id.textview5:
                spinner5.setVisibility(View.VISIBLE);
                textView5.setText("");
                textView5.setVisibility(View.GONE);
                break;
            case R.id.textview6:
                spinner6.setVisibility(View.VISIBLE);
                textView6.setText("");
                textView6.setVisibility(View.GONE);
                break;
            case R.id.textview7:
                spinner7.setVisibility(View.VISIBLE);
                textView7.setText("");
                textView7.setVisibility(View.GONE);
                break;
            // Loads the catalog of orgId; its reply fills spinner_class and the initial selection
            // cascades through spinners 4 to 7.
            case R.id.textview_class:
                spinner_class.setVisibility(View.VISIBLE);
                textview_class.setText("");
                textview_class.setVisibility(View.GONE);
                getdata1(orgId);
                break;
            // Adds a new blank item; getOrgidData fetches the catalog first and only appends the
            // item when that reply parses.
            case R.id.tv_addwork:
            case R.id.textViewFrameLayoutInfo:
                getOrgidData(orgId);
                break;
            case R.id.textview10:
                spinner10.setVisibility(View.VISIBLE);
                textView10.setVisibility(View.GONE);
                break;
            // Fetches the plate list for the current support and borrowing settings and opens
            // spinner10.
            case R.id.text10:
                getdata4();
                break;
            // Opens the copy-list screen, the CopyListActivity variant for support work and
            // CopyListActivity2 otherwise; the chosen people come back in onActivityResult under
            // PEIHE_REQUEST_CODE.
            case R.id.text12:
                if(support.equals("是")) {
                    Intent toPersonList = new Intent(this, CopyListActivity.class);
                    toPersonList.putExtra("combotree", "comBotree");
                    startActivityForResult(toPersonList, PEIHE_REQUEST_CODE);
                }else {
                    Intent toPersonList = new Intent(this, CopyListActivity2.class);
                    toPersonList.putExtra("combotree", "comBotree");
                    startActivityForResult(toPersonList, PEIHE_REQUEST_CODE);
                }
                break;
            case R.id.text13:
                getdata2();
                break;
            // This case attaches a toggle listener to uPTitleTextView; from then on each click
            // flips regionLayout between shown and hidden and the label between 收起 and 展开.
            case R.id.tv_up:
                uPTitleTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(regionLayout.getVisibility()== View.VISIBLE){
                            regionLayout.setVisibility(View.GONE);
                            uPTitleTextView.setText("展开");
                        }else{
                            regionLayout.setVisibility(View.VISIBLE);
                            uPTitleTextView.setText("收起");
                        }
                    }
                });
                break;
            // Opens the current photo full screen; type 1 is added when path is the server preview
            // URL, detected by its catalogId text.
            case R.id.camera:
                if (path != null) {
                    Intent i = new Intent(this, BigImageActivity.class);
                    i.putExtra("path", path);
                    //type== 1显示网络图片
                    if (path.contains("catalogId")) {
                        i.putExtra("type", 1);
                        LogDog.i("网络图片");
                    }
                    startActivity(i);
                }
                break;
            case R.id.camera_click:
                // Request code TakePictureActivity.REQUEST_CODE is reserved for the fixed form's photo. Extra items use their
                // item number, which starts at 2.
                TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
                break;
            default:
                break;
        }
    }

    /**
     * Branch order matters. PEIHE_REQUEST_CODE and TakePictureActivity.REQUEST_CODE are tested first, and every other result
     * that carries data is taken as a photo for the item whose number equals requestCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("requestCode="+requestCode);
        LogDog.i("resultCode="+resultCode);
        // Only a result code of 1 with data counts; names and accounts arrive as comma-separated
        // lists in matching order.
        if (requestCode == PEIHE_REQUEST_CODE && data != null && resultCode == 1) {
            mCCAccountList.clear();
            mCCNameList.clear();
            try {
                String name = data.getStringExtra("name");
                String account = data.getStringExtra("account");
                // Splitting the two strings gives parallel arrays; names[j] belongs to
                // accounts[j].
                String[] names = name.split(",");
                String[] accounts = account.split(",");
                int filter = 0;
                // Deduplicates by account and keeps the first name seen: accounts a,b,a with names
                // A,B,C keep a/A and b/B and count one filtered entry for the toast.
                for (int j = 0; j < accounts.length; j++) {
                    String s = accounts[j];
                    if (!mCCAccountList.contains(s)) {
                        mCCAccountList.add(accounts[j]);
                        mCCNameList.add(names[j]);
                    } else {
                        filter++;
                    }
                }
                // The current user is appended after the dedup step, so setmCCAccountList labels
                // this last row 提交人.
                mCCAccountList.add(Utils.readOAuth(this).account);
                mCCNameList.add(Utils.readOAuth(this).name);
                if (filter > 0) {
                    AbToastUtil.showToast(this, "已过滤重复的抄送人");
                }
                // Joins the names with commas for text12, such as A,B,Me for two picks plus the
                // current user.
                if (mCCNameList.size() > 0) {
                    String str = "";
                    for (int i = 0; i < mCCNameList.size(); i++) {
                        if (i == 0) {
                            str = mCCNameList.get(0);
                        } else {
                            str = str + "," + mCCNameList.get(i);
                        }
                    }
                    text12.setText(str);
                }
                // Rebuilds the share rows from the new lists, dropping any percentages typed
                // before.
                setmCCAccountList();
            } catch (Exception e) {
            }
        } else if (requestCode == TakePictureActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            // The local path replaces any server preview URL, so check()
            // uploads the file instead of resending photoCatalogId.
            path = data.getStringExtra("path");
            LogDog.i("path="+path);
            // Shows the local file as item 0's preview and reveals the delete icon.
            Glide.with(this).load(Uri.fromFile(new File(path))).into(cameraImageView);
            cameraDeteledImageView.setVisibility(View.VISIBLE);
            cameraImageView.setVisibility(View.VISIBLE);
        } else if (data != null) {
            // Take Picture
            String path = data.getStringExtra("path");
            // The request code is the item's title number N: its view is at viewList index N - 2
            // and its bean at workMainBeans index N - 1, so a photo for 工作量信息3 lands on view 1 and
            // bean 2.
            int childViewNumber = requestCode - 2;
            LogDog.i("第childViewNumber="+childViewNumber);
            View view = viewList.get(childViewNumber);
            WorkMainBean workMainBean = workMainBeans.get(requestCode - 1);
            // Setting the local path and clearing the catalog id makes check() upload this file
            // rather than resend the server photo.
            workMainBean.setLocaPhoto(path);
            workMainBean.setPhotoCatalogId(null);
            LogDog.i("pathList="+workLoadPath);
            final ImageView imageView0 = view.findViewById(R.id.camera);
            Glide.with(this).load(Uri.fromFile(new File(path))).into(imageView0);
            ImageView deteled = view.findViewById(R.id.iv_camera_deteled);
            deteled.setVisibility(View.VISIBLE);
            imageView0.setVisibility(View.VISIBLE);
            // Opens the local file full screen; no type extra, because this is not a server URL.
            imageView0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AgainWorkloadAdd2.this, BigImageActivity.class);
                    i.putExtra("path", path);
                    startActivity(i);
                }
            });
        }
    }

    /**
     * Destory all registed content
     */
    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog before the window goes away, then releases the view
        // bindings, databases, GPS updates, the network location client and the geocoder.
        cancelProgressDialog();
        super.onDestroy();
        ButterKnife.unbind(this);
        if (maintenanceDao != null) {
            maintenanceDao.closeDatabase();
        }
        if (dao != null) {
            dao.closeDatabase();
        }
        // lm is assigned at the start of createGps, before any early return there.
        lm.removeUpdates(locationListener);
        mLocationClient.unRegisterLocationListener(bdLocationListener);
        mLocationClient.stop();
        geoCoder.destroy();
    }

    /**
     * Makes a click on carmode fill spinner9 with the four vehicle modes and open it. Positions 1
     * to 3 set carposition 0 to 2 and switch between the plate list text10 and the typed plate
     * edit10; position 0, 请选择, changes nothing.
     */
    public void setSpinner9(){
        carmode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AgainWorkloadAdd2.this, R.layout.simple_spinner_item,
                        Arrays.asList("请选择", "固定车辆", "临时租车","无使用车辆"));
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner9.setAdapter(adapter);
                spinner9.setSelected(false);
                spinner9.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        switch (position) {
                            case 1:
                                carmode.setText("固定车辆");
                                carposition=0;
                                edit10.setVisibility(View.GONE);
                                text10.setVisibility(View.VISIBLE);
                                text10.setClickable(true);
                                // Choosing a fixed vehicle also asks whether to borrow cars from
                                // another organisation, which decides what getdata4 lists.
                                showchoisedialog();
                                break;
                            case 2:
                                carmode.setText("临时租车");
                                carposition=1;
                                // Rented cars have no list, so the plate is typed into edit10
                                // instead of picked.
                                edit10.setVisibility(View.VISIBLE);
                                text10.setVisibility(View.GONE);
                                break;
                            case 3:
                                carmode.setText("无使用车辆");
                                carposition=2;
                                edit10.setVisibility(View.GONE);
                                text10.setVisibility(View.VISIBLE);
                                // With no vehicle, text10 is cleared and made unclickable, so no
                                // plate list can be fetched and check() sends an empty plate.
                                text10.setClickable(false);
                                text10.setText("");
                                break;
                            default:
                                break;
                        }

                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                    }
                });
                // Opens the dropdown at once, so the first click on carmode both builds and shows
                // the list.
                spinner9.performClick();
            }
        });
    }
    /**
     * Yes sets needDY and opens the organisation tree in car mode, whose pick sets orgIdcar; No
     * clears needDY so getdata4 lists cars of the user's own department.
     */
    private void showchoisedialog(){
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert);
        final AlertDialog alertDialog1 = alertDialog.create();
        alertDialog.setTitle("提示");
        alertDialog.setMessage("是否调用");
        alertDialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                needDY=true;
                alertDialog1.dismiss();
                showcarorg();
            }
        });
        alertDialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                needDY=false;
                alertDialog1.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Opens the organisation tree in car mode, so the pick sets orgIdcar rather than the work
     * organisation.
     */
    private void showcarorg() {
        getOrgName(true);
    }

    /**
     * Builds the support spinner with 是 at 0 and 否 at 1. Choosing 是 opens the organisation tree;
     * choosing 否 takes the user's department and shows every field's spinner.
     */
    public void setSpinner0() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
                Arrays.asList("是", "否"));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner0.setAdapter(adapter);
        // 否 is the default, so opening this spinner starts from the user's own department until 是
        // is chosen.
        spinner0.setSelection(1);
        spinner0.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Support work: the organisation is chosen from the tree, whose pick then loads
                // that organisation's catalog.
                if (position==0){
                    support="是";
                    getOrgName(false );
                }else{
                    // Own work: the signed-in user's department becomes the work organisation, its
                    // catalog is loaded, and every spinner replaces its prefilled text, so check()
                    // then uses spinner values.
                    support="否";
                    UserBean ou = Utils.readOAuth(AgainWorkloadAdd2.this);
                    LogDog.i("bean="+ou.toString());
                    spinner1.setText(ou.deptName);
                    orgId = ou.deptId;
                    orgName = ou.deptName;
                    teamAre2 = orgName;
                    getdata1(ou.deptId);
                    spinner1.setVisibility(View.VISIBLE);
                    textView1.setVisibility(View.GONE);
                    spinner2.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.GONE);
                    spinner3.setVisibility(View.VISIBLE);
                    textView3.setVisibility(View.GONE);
                    spinner_class.setVisibility(View.VISIBLE);
                    textview_class.setVisibility(View.GONE);
                    spinner4.setVisibility(View.VISIBLE);
                    textView4.setVisibility(View.GONE);
                    spinner5.setVisibility(View.VISIBLE);
                    textView5.setVisibility(View.GONE);
                    spinner6.setVisibility(View.VISIBLE);
                    textView6.setVisibility(View.GONE);
                    spinner7.setVisibility(View.VISIBLE);
                    textView7.setVisibility(View.GONE);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

    }

    /**
     * Reuses the one dialog while it exists; z sets both back-button and outside-touch cancelling,
     * and every call in this class passes false, so requests cannot be dismissed by the user.
     */
    private void showProgressDialog(Context context, String str, boolean z) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(z);
        mProgressDialog.setCanceledOnTouchOutside(z);
        mProgressDialog.setMessage(str);
        mProgressDialog.show();
    }

    /**
     * Nulling the field makes the next showProgressDialog build a fresh dialog.
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    /**
     * Sets the adapter before the listener; Android still delivers the initial selection to the
     * listener after layout, which is what drives each cascade down to the next level.
     */
    public void setspinner(Spinner spinner, List<String> list, AdapterView.OnItemSelectedListener listener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.simple_spinner_item,
                list);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(listener);
    }
    /**
     * Removes duplicates while keeping first-seen order, since HashSet.add returns false for a
     * repeat: [A, B, A, C] gives [A, B, C]. It also prints its input to standard output.
     */
    public static  List<String> pastLeep1(List<String> list) {
        System.out.println("list = [" + list.toString() + "]");
        List<String> listNew = new ArrayList<>();
        // 利用set集合的排重（也可以使用 list.contains()）
        Set<String> set = new HashSet<>();
        // 遍历list元素
        for (String s : list) {

            // 将list集合中添加到set集合中，可以自动排重（此外set集合是无序的，list是有序的）
            if (set.add(s)) {
                listNew.add(s);
            }

        }
        return listNew;
    }

    /**
     * Requests the plate list for the vehicle dropdown. The organisation sent depends on support
     * and on needDY, the answer to the borrow question.
     */
    private void getdata4() {
        AbRequestParams params = new AbRequestParams();
        UserBean ou = Utils.readOAuth(this);
        // The first block sets organisation and support; the needDY block below puts orgid again,
        // with orgIdcar and isInvoke 1 when borrowing, or the same department values with isInvoke
        // 0.
        if(support.equals("是")){
            params.put("support","是");
            params.put("orgid", ou.deptId);
            params.put("supportOrgid",orgId);
        }else{
            params.put("orgid", ou.deptId);
            params.put("support","否");
        }
        if(needDY){
            params.put("orgid", orgIdcar);
            params.put("isInvoke",1);
        }else {
            params.put("orgid", ou.deptId);
            params.put("isInvoke",0);
            if(support.equals("是")){
                params.put("support","是");
                params.put("orgid", ou.deptId);
                params.put("supportOrgid",orgId);
            }else{
                params.put("orgid", ou.deptId);
                params.put("support","否");
            }
        }

        // Logs every request parameter as name=value.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        Log.e("mAbHttpUtils2",teamAre+","+teamProject+","+support);
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        // Ten-second timeout, used for every request in this class.
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/loadCarDataListForCombo?";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
                LogDog.i("获取车牌:" + content);
                LogDog.i("statusCode:" + statusCode);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // Bound views are null after onDestroy unbinds them, so a late reply is ignored.
                if (spinner10 == null) {
                    return;
                }
                cancelProgressDialog();
                LogDog.i("获取车牌:" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = jsonObject.getJSONObject("rtn").getJSONArray("data");
                    // An empty list only toasts; the return below leaves spinner10 and its texts
                    // as they were.
                    if (jsonArray.length() == 0) {
                        ToastUtil.showShortToast(AgainWorkloadAdd2.this, "无车辆可获取");
                    }

                    final List<String> listcar = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        listcar.add(jsonArray.getString(i));
                    }
                    if (jsonArray.length() == 0) {
                        return;
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(AgainWorkloadAdd2.this, R.layout.simple_spinner_item,
                            listcar);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    Log.e("onItemSelected: ", listcar.get(0));
                    // Fills and opens the plate spinner. Its listener copies the pick into text10
                    // for display and into textView10, the fallback check() reads when spinner10
                    // has no selection.
                    spinner10.setAdapter(adapter);
                    spinner10.setSelected(true);
                    spinner10.setEnabled(true);
                    spinner10.setSelection(0);
                    spinner10.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            Log.e("onItemSelected2: ", listcar.get(position));
                            text10.setVisibility(View.VISIBLE);
                            text10.setText(listcar.get(position));
                            textView10.setText(listcar.get(position));

                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                    spinner10.performClick();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
     * Loads the approvers for orgId and the current user and opens spinner13. list and persomlist
     * are cleared before the request so their positions line up with the new adapter.
     */
    private void getdata2() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("orgid", orgId);
        params.put("user_account", Utils.readOAuth(this).account);
        list.clear();
        persomlist.clear();
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/loadStaffDataListForCombo?";
        mAbHttpUtils.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // Ignores a reply that arrives after the views were unbound.
                        if (text13 == null) {
                            return;
                        }
                        cancelProgressDialog();
                        try {
                            LogDog.i("onSuccess2:= " + content);
                            JSONObject jsonObject = new JSONObject(content);
                            JSONArray jsonArray=jsonObject.getJSONObject("rtn").getJSONArray("data");
                            // No approvers: text13 is cleared and spinner13 keeps its old adapter.
                            if (jsonArray.length() == 0) {
                                ToastUtil.showShortToast(AgainWorkloadAdd2.this, "无可获取审批人");
                                text13.setText("");
                                return;
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Both lists grow in the same step, so spinner13 position p names
                                // the approver whose account is list.get(p), which check() sends.
                                list.add(new NewWorkloadBean(0, jsonArray.getJSONObject(i).getString("USERACCOUNT"), jsonArray.getJSONObject(i).getString("STAFFNAME")));
                                persomlist.add(jsonArray.getJSONObject(i).getString("STAFFNAME"));
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<String>(AgainWorkloadAdd2.this, R.layout.simple_spinner_item,
                                    persomlist);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner13.setAdapter(adapter);
                            // Opens the dropdown before the listener is attached; a choice is made
                            // later by the user, so it still reaches the listener.
                            spinner13.performClick();
                            spinner13.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    text13.setText(spinner13.getSelectedItem().toString());
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * 时间戳转时间
     */
    public static String getDateToString(long time, String style) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat(style);
        return sf.format(d);
    }

    /**
     * Builds the update request in a fixed order and returns at the first missing or invalid field
     * with a toast, before any network call. Item 0 comes from the bound form as
     * maintenanceList[0]; extra view v is sent as maintenanceList[v + 1]; then work shares, photos
     * and position follow, and one POST goes to updateWork.
     */
    private void check() {
        AbRequestParams params = new AbRequestParams();
        params.put("source", "android");
        params.put("userAccount", Utils.readOAuth(this).account);
        params.put("userName", Utils.readOAuth(this).name);
         params.put("id", id);

        // workBean exists only after a successful getWorkData parse; its creation time is resent
        // unchanged so the edit keeps the original date.
        WorkLoadListBean.CreateTimEntity createTim = workBean.getCreateTimEntity();
        LogDog.i("createTim="+createTim.toString());
        String dateToString = getDateToString(createTim.getTime(), "yyyy-MM-dd HH:mm:ss");
        LogDog.i("dateToString="+dateToString);

        params.put("createTim",dateToString);


        // orgid carries the work organisation; workMaintenance.orgid carries the catalog orgId of
        // the last completed spinner chain, 0 if none was completed.
        params.put("orgid", orgId);
        params.put("workMaintenance.orgid", workOrgId);//参数 workOrgId
        params.put("orgname", orgName);
       // The loaded amount counts as filled, so an untouched value8 passes.
       if (value8.getText().toString().isEmpty()) {
           ToastUtil.showShortToast(this, "请填写工作量");
           return;
       } else {
           params.put("maintenanceList[0].workNumber", value8.getText().toString());
       }
        if (value11.getText().toString().isEmpty()) {
            ToastUtil.showShortToast(this, "请填写工作描述");
            return;
        } else {
            params.put("maintenanceList[0].workContent", value11.getText().toString());
        }
        // Spinner first, then the loaded text. spinner0 has no items until textView0 is tapped, so
        // a record opened and saved without touching support resends textView0's value.
        if (spinner0.getSelectedItem() != null && !spinner0.getSelectedItem().toString().isEmpty()) {
            params.put("support", spinner0.getSelectedItem().toString());
        } else if (!textView0.getText().toString().isEmpty()) {
            params.put("support", textView0.getText().toString());
        } else {
            ToastUtil.showShortToast(this, "请填写完整表单");
            return;
        }

        // A spinner value counts only when it is non-empty and not 无数据; otherwise the loaded text
        // is used, so untouched fields resend what was loaded and cleared ones stop with a toast.
        if (spinner_class.getSelectedItem() != null && !spinner_class.getSelectedItem().toString().isEmpty()
                && !spinner_class.getSelectedItem().equals("无数据")) {
            params.put("maintenanceList[0].jobType", spinner_class.getSelectedItem().toString());
        } else {
            String jobType = textview_class.getText().toString();
            if (jobType.isEmpty()) {
                ToastUtil.showShortToast(this, "请填写工作量分类");
                return;
            } else {
                params.put("maintenanceList[0].jobType", jobType);
            }
        }

        if (spinner4.getSelectedItem() != null && !spinner4.getSelectedItem().toString().isEmpty()
                && !spinner4.getSelectedItem().equals("无数据")) {
            params.put("maintenanceList[0].carrierOperator", spinner4.getSelectedItem().toString());
        } else if (!textView4.getText().toString().isEmpty()) {
            params.put("maintenanceList[0].carrierOperator", textView4.getText().toString());
        } else {
            ToastUtil.showShortToast(this, "请填写供应商");
            return;
        }

        if (spinner5.getSelectedItem() != null && !spinner5.getSelectedItem().toString().isEmpty()
                && !spinner5.getSelectedItem().equals("无数据")) {
            params.put("maintenanceList[0].profession", spinner5.getSelectedItem().toString());
        } else if (!textView5.getText().toString().isEmpty()) {
            params.put("maintenanceList[0].profession", textView5.getText().toString());
        } else {
            ToastUtil.showShortToast(this, "请填写专业");
            return;
        }

        if (spinner6.getSelectedItem() != null && !spinner6.getSelectedItem().toString().isEmpty()
                && !spinner6.getSelectedItem().equals("无数据")) {
            params.put("maintenanceList[0].workType", spinner6.getSelectedItem().toString());
        } else if (!textView6.getText().toString().isEmpty()) {
            params.put("maintenanceList[0].workType", textView6.getText().toString());
        } else {
            ToastUtil.showShortToast(this, "请填写工作类别");
            return;
        }

        if (spinner7.getSelectedItem() != null && !spinner7.getSelectedItem().toString().isEmpty()
                && !spinner7.getSelectedItem().equals("无数据")) {
            params.put("maintenanceList[0].units", spinner7.getSelectedItem().toString());
        } else if (!textView7.getText().toString().isEmpty()) {
            params.put("maintenanceList[0].units", textView7.getText().toString());
        } else {
            ToastUtil.showShortToast(this, "请填写计量单位");
            return;
        }
        // carposition is taken from spinner9's text, not kept from setSpinner9: 固定车辆 matches by
        // contains and the other two exactly, and 请选择 or any other text stops with a toast.
        if (spinner9.getSelectedItem() == null) {
            ToastUtil.showShortToast(this, "请填写车辆使用模式");
            return;
        } else {
            String workcehitype = spinner9.getSelectedItem().toString();
            if (workcehitype != null) {
                if (workcehitype.contains("固定车辆")) {
                    carposition = 0;
                } else if (workcehitype.equals("临时租车")) {
                    carposition = 1;
                } else if (workcehitype.equals("无使用车辆")) {
                    carposition = 2;
                } else {
                    ToastUtil.showShortToast(this, "请填写车辆使用模式");
                    return;
                }
            }
        }

        // Mode 0 needs a plate from spinner10 or its fallback textView10, mode 1 a typed plate in
        // edit10, and mode 2 sends an empty plate.
        switch (carposition) {
            case 0:
                if (spinner10.getSelectedItem() != null && !spinner10.getSelectedItem().toString().isEmpty()) {
                    params.put("workVehicode", spinner10.getSelectedItem().toString());
                } else {
                    String cheString = textView10.getText().toString();
                    if (cheString.isEmpty()) {
                        ToastUtil.showShortToast(this, "请填写工作车牌号");
                        return;
                    } else {
                        params.put("workVehicode", cheString);
                    }
                }
                break;
            case 1:
                if (edit10.getText() != null && !edit10.getText().toString().isEmpty()) {
                    params.put("workVehicode", edit10.getText().toString());
                } else {
                    ToastUtil.showShortToast(this, "请填写工作车牌号");
                    return;
                }
                break;
            case 2:
                params.put("workVehicode", "");
                break;
        }

        // spinner13's position indexes list as filled by getdata2, giving the approver's account
        // via getKey1 and name via getValue1.
        if (spinner13.getSelectedItem() != null && !spinner13.getSelectedItem().toString().isEmpty()) {
            params.put("workApplyStep.auditAccount", list.get(spinner13.getSelectedItemPosition()).getKey1().toString());//审批人账号
            params.put("workApplyStep.auditUserName", list.get(spinner13.getSelectedItemPosition()).getValue1().toString());//审批人姓名
        } else {
            ToastUtil.showShortToast(this, "请填写审批人");
            return;
        }

        // Sends the vehicle mode text itself, from spinner9 or the textView9 fallback.
        if (spinner9.getSelectedItem() != null && !spinner9.getSelectedItem().toString().isEmpty()) {
            String ent = spinner9.getSelectedItem().toString();
            params.put("workcehitype", ent);
        } else if (!textView9.getText().toString().isEmpty()) {
            String ent = textView9.getText().toString();
            params.put("workcehitype", ent);
        } else {
            ToastUtil.showShortToast(this, "请填写车辆使用模式");
            return;
        }
        //判断选的这个工作量分类是不是基站发电数据
        if (ll_station.getVisibility() == View.VISIBLE) {
            // Generator ids go only while the generator section is visible: key 1 of powerBeanMap
            // holds a new pick for item 0; without one, the records loaded for item 0 are resent
            // from workloadlist1; an empty count text sends an empty id list.
            if (!TextUtils.isEmpty(tv_power.getText().toString())) {
                List<PowerBean> list = powerBeanMap.get(1);
                if (list == null) {
                    LogDog.i("没有修改发电记录");
                    List<PowerBean> oilStatisticalInfoList = workloadlist1.get(0).getOilStatisticalInfoList();
                    params.put("maintenanceList[" + 0 + "].powerArchivesIdS", appendStringBuilder(oilStatisticalInfoList));
                } else {
                    params.put("maintenanceList[" + 0 + "].powerArchivesIdS", appendStringBuilder(list));
                }
            }else {
                params.put("maintenanceList[" + 0 + "].powerArchivesIdS", "" );
            }
        }

        //判断是不是需要选择基站
        if (site_parent.getVisibility() == View.VISIBLE) {
            // The station id travels as the Integer tag set by setWorkDate or the station dialog;
            // with no tag, no stationsId is sent for item 0.
            Object tag1 = site_spinner.getTag();
            if (tag1 != null) {
                params.put("maintenanceList[" + 0 + "].stationsId",((Integer) tag1).intValue());
            }
        }
        // Sum of all shares in hundredths of a percent; it must reach exactly 10000.
        int isAllPercent = 0;
        for (int i = 0; i < mCCAccountList.size(); i++) {
            params.put("Workallperson[" + i + "].workaccount", mCCAccountList.get(i));
            params.put("Workallperson[" + i + "].staffName", mCCNameList.get(i));
            try{
                // Row i of container belongs to mCCAccountList entry i, as setmCCAccountList added
                // them in that order.
                View view = container.getChildAt(i);
                EditText editText = (EditText) view.findViewById(R.id.percent);
                String percentStr = editText.getText().toString();
                float percent = Float.valueOf(percentStr);
                // Going through Float.toString and BigDecimal avoids float error: 33.33f prints as
                // 33.33 and becomes 3333, and rows of 33.33, 33.33 and 33.34 give 3333 + 3333 +
                // 3334 = 10000. Digits past the second decimal are dropped, so 33.339 counts as
                // 3333.
                int t = new BigDecimal(Float.toString(percent)).movePointRight(2).intValue();
                isAllPercent += t;
                // The share goes back as a percentage with two decimals, 3333 becoming 33.33.
                params.put("Workallperson[" + i + "].workscale", t / 100.0);
            }catch (NumberFormatException e){
                // An empty or non-numeric share stops the submit with a toast; shares already put
                // stay in the unused params.
                e.printStackTrace();
                ToastUtil.showShortToast(this, "请填写数字");
                return;
            }

        }
        // With no sharers the total check is skipped and no Workallperson entries are sent.
        if (mCCAccountList.size() != 0 && isAllPercent != 10000) {
            ToastUtil.showShortToast(this, "工作量相加不是百分百");
            return;
        }

        // user_account is sent on every request in this class, here together with userAccount.
        params.put("user_account", Utils.readOAuth(this).account);
        // A path containing catalogId is still the server preview from setWorkDate, so only the
        // catalog id is resent; any other path is a new local photo and is uploaded as a file.
        if (path != null && !path.isEmpty()) {
            if (path.contains("catalogId")) {
                params.put("maintenanceList[0].photoCatalogId", photoCatalogId);
                LogDog.i("没有改图片"+photoCatalogId);

            }else {
                File file = new File(path);
                LogDog.i("pho="+file);
                params.put("maintenanceList[0].photo", file);
            }
        }

        // Position from the network location listener, 0.0 for both if no usable fix arrived.
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        //添加每一个条目的路径信息
        int size = workMainBeans.size();
        // Each workMainBeans entry with a workcode is a loaded item; its id and workcode are sent
        // under the same index i. New blank items have no workcode and send neither.
        for (int i = 0; i < size; i++) {
            WorkMainBean workMainBean = workMainBeans.get(i);
            String workcode = workMainBean.getWorkcode();
            int id = workMainBean.getId();
            if (workcode != null && !workcode.isEmpty()) {
                params.put("maintenanceList[" + i + "].workcode", workcode);
                params.put("maintenanceList[" + i + "].id", id);
            }
        }
        // Extra views are not bound, so each field is found in the view; these locals shadow the
        // bound fields of the same names for the rest of the loop body.
        for (int i = 0; i < viewList.size(); i++) {

            View view = viewList.get(i);
            Spinner spinner_class = view.findViewById(R.id.spinner_class);
            Spinner spinner4 = view.findViewById(R.id.spinner4);
            Spinner spinner5 = view.findViewById(R.id.spinner5);
            Spinner spinner6 = view.findViewById(R.id.spinner6);
            Spinner spinner7 = view.findViewById(R.id.spinner7);
            EditText value8 = view.findViewById(R.id.value8);
            EditText value9 = view.findViewById(R.id.value9);
            LinearLayout ll_station = (LinearLayout) view.findViewById(R.id.ll_station);
            TextView tv_power = (TextView) view.findViewById(R.id.tv_power);
            TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
            // Generator ids for extra view i follow the same rules as item 0, with i + 2 as the
            // map key and i + 1 as the request index.
            if (ll_station.getVisibility() == View.VISIBLE) {
                if (!TextUtils.isEmpty(tv_power.getText().toString())) {
                    // Extra items are keyed in powerBeanMap by item number, i + 2. Without a new
                    // pick, the records loaded for that item in workMainBeans at index i + 1 are
                    // resent.
                    List<PowerBean> list = powerBeanMap.get(i + 2);
                    if (list == null) {
                        LogDog.i((i + 1) + "条没有修改发电记录");
                        List<PowerBean> oilStatisticalInfoList = workMainBeans.get(i + 1).getOilStatisticalInfoList();
                        params.put("maintenanceList[" + (i + 1) + "].powerArchivesIdS", appendStringBuilder(oilStatisticalInfoList));
                    } else {
                        params.put("maintenanceList[" + (i + 1) + "].powerArchivesIdS", appendStringBuilder(list));
                    }
                }else {
                    params.put("maintenanceList[" + (i + 1) + "].powerArchivesIdS", "" );
                }
            }
            // The site picker of each view keeps its station id in its tag, as with item 0.
            LinearLayout site_parent = view.findViewById(R.id.site_parent);
            TextView site_spinner = view.findViewById(R.id.site_spinner);
            //判断是不是需要选择基站
            if (site_parent.getVisibility() == View.VISIBLE) {
                Object tag1 = site_spinner.getTag();
                if (tag1 != null) {
                    params.put("maintenanceList[" + (i + 1) + "].stationsId", ((Integer) tag1).intValue());
                }
            }
            // The field rules match item 0: a usable spinner value wins, the view's loaded text is
            // the fallback, and an empty fallback stops the submit.
            String jobType;
            if (spinner_class.getSelectedItem() != null && !spinner_class.getSelectedItem().toString().isEmpty()
                    && !spinner_class.getSelectedItem().equals("无数据")) {
                jobType = spinner_class.getSelectedItem().toString();
                params.put("maintenanceList[" + (i + 1) + "].jobType", jobType);
            } else {
                jobType = ((TextView) view.findViewById(R.id.textview_class)).getText().toString();
                if (jobType.isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写工作量分类");
                    return;
                } else {
                    params.put("maintenanceList[" + (i + 1) + "].jobType", jobType);
                    LogDog.i("工作量分类="+jobType);
                }

            }
            String carrierOperator;
            if (spinner4.getSelectedItem() != null && !spinner4.getSelectedItem().toString().isEmpty()
                    && !spinner4.getSelectedItem().equals("无数据")) {
                carrierOperator = spinner4.getSelectedItem().toString();
                params.put("maintenanceList[" + (i + 1) + "].carrierOperator", carrierOperator);
            } else {
                carrierOperator = ((TextView) view.findViewById(R.id.textview4)).getText().toString();
                if (carrierOperator.isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写供应商");
                    return;
                } else {
                    params.put("maintenanceList[" + (i + 1) + "].carrierOperator", carrierOperator);
                }
            }

            String profession;
            if (spinner5.getSelectedItem() != null && !spinner5.getSelectedItem().toString().isEmpty()
                    && !spinner5.getSelectedItem().equals("无数据")) {
                profession = spinner5.getSelectedItem().toString();
                params.put("maintenanceList[" + (i + 1) + "].profession", profession);
            } else {
                profession = ((TextView) view.findViewById(R.id.textview5)).getText().toString();
                if (profession.isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写专业");
                    return;
                } else {
                    params.put("maintenanceList[" + (i + 1) + "].profession", profession);
                }
            }
            String workType;
            if (spinner6.getSelectedItem() != null && !spinner6.getSelectedItem().toString().isEmpty()
                    && !spinner6.getSelectedItem().equals("无数据")) {
                workType = spinner6.getSelectedItem().toString();
                params.put("maintenanceList[" + (i + 1) + "].workType", workType);
            } else {
                workType = ((TextView) view.findViewById(R.id.textview6)).getText().toString();
                if (workType.isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写工作类别");
                    return;
                } else {
                    params.put("maintenanceList[" + (i + 1) + "].workType", workType);
                }
            }

            String units;
            if (spinner7.getSelectedItem() != null && !spinner7.getSelectedItem().toString().isEmpty()
                    && !spinner7.getSelectedItem().equals("无数据")) {
                units = spinner7.getSelectedItem().toString();
                params.put("maintenanceList[" + (i + 1) + "].units", units);
            } else {
                units = ((TextView) view.findViewById(R.id.textview7)).getText().toString();
                if (units.isEmpty()) {
                    ToastUtil.showShortToast(this, "请填写计量单位");
                    return;
                } else {
                    params.put("maintenanceList[" + (i + 1) + "].units", units);
                }
            }

            // Amount and description must be non-empty for every extra item as well.
            if (value8.getText().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写工作量");
                return;
            } else {
                params.put("maintenanceList[" + (i + 1) + "].workNumber", value8.getText().toString());
            }

            if (value9.getText().toString().isEmpty()) {
                ToastUtil.showShortToast(this, "请填写工作描述");
                return;
            } else {
                params.put("maintenanceList[" + (i + 1) + "].workContent", value9.getText().toString());
            }
            // The catalog orgId comes from the last loaded item whose work type, profession,
            // carrier, job type and units all match this view; it stays 0 when none match, as for
            // a blank new item.
            int id = 0;
            for(int j=0;j<size;j++){
                WorkMainBean workMainBean = workMainBeans.get(j);
                if(workMainBean!=null && workMainBean.getWorkType()!=null) {
                if(workMainBean.getWorkType().equals(workType) && workMainBean.getProfession().equals(profession)
                        && workMainBean.getCarrierOperator().equals(carrierOperator) &&workMainBean.getJobType().equals(jobType)
                        && workMainBean.getUnits().equals(units)){
                    id = workMainBean.getOrgId();
                    LogDog.i("workMainBean id="+workMainBean.getOrgId());
                    }
                }
            }
            // Sends that orgId under this view's index; new items send 0.
            params.put("maintenanceList["+(i+1)+"].orgId", id);
            LogDog.i("maintenanceList["+(i+1)+"].orgId="+id);

            // For extra items 1 to viewList.size(): a remaining catalog id is resent, otherwise a
            // local photo path is uploaded as a file, and an item with neither sends no photo
            // field.
            for (int k = 1; k <= viewList.size(); k++) {
                WorkMainBean workMainBean = workMainBeans.get(k);
                String photoCatalogId = workMainBean.getPhotoCatalogId();
                LogDog.i("photoCatalogId="+photoCatalogId);
                if (photoCatalogId != null && !photoCatalogId.isEmpty()) {
                    params.put("maintenanceList[" + k + "].photoCatalogId", photoCatalogId);
                    LogDog.i("没有改图片"+photoCatalogId);
                }else {
                    String pathStr = workMainBean.getLocaPhoto();
                    LogDog.i("pathStr="+pathStr);
                    if (pathStr != null && !pathStr.isEmpty()) {
                        File file = new File(pathStr);
                        params.put("maintenanceList[" + k + "].photo", file);
                    }
                }
            }

        }
        // Logs the complete request before the time stamp is added.
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        // Submission time in epoch milliseconds as text, taken just before sending.
        params.put("submitTime", System.currentTimeMillis() + "");
        showProgressDialog(this, "正在提交", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/updateWork?";
        mAbHttpUtils.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    // Success is judged by the reply containing 成功; the screen then closes and
                    // opens NewWorkLoadList with type 2. Any other reply only toasts, leaving the
                    // form open for another try.
                    @Override
                    public void onSuccess(int statusCode, String content) {
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("提交=" + content);
                        cancelProgressDialog();
                        if(content.contains("成功")) {
                            ToastUtil.showShortToast(AgainWorkloadAdd2.this, "提交成功");
                            finish();
                            Intent h = new Intent(AgainWorkloadAdd2.this, NewWorkLoadList.class);
                            h.putExtra("type",2);
                            startActivity(h);
                        }else {
                            ToastUtil.showShortToast(AgainWorkloadAdd2.this, "提交失败");
                        }
                    }

                    // A transport failure only closes the progress dialog; the user sees no
                    // message.
                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        LogDog.i("statusCode=" + statusCode);
                        LogDog.i("提交=" + content);
                        cancelProgressDialog();
                    }
                });
    }

    /**
     * Rebuilds one row per sharer, labelling the last row 提交人, and prefills an even split that
     * totals 100: each row but the last gets 100 / n rounded to two decimals and the last gets the
     * rest. For n = 3 that is 33.33, 33.33 and 100 - 66.66 = 33.34.
     */
    private void setmCCAccountList() {
        container.removeAllViews();
        // The rows' percent fields are kept in this array so every editor listener can read and
        // rewrite all of them.
        final EditText[] views = new EditText[mCCAccountList.size()];
        for (int i = 0; i < mCCAccountList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.workload2item, null, false);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            tvName.setText(mCCNameList.get(i));
            views[i] = (EditText) view.findViewById(R.id.percent);
            if (i == mCCAccountList.size() - 1) {
                TextView labType = (TextView) view.findViewById(R.id.label);
                labType.setText("提交人:");
            }
            container.addView(view);
        }
        double hundredPercent = 0;
        // The locale number format may add grouping separators, so every formatted value below has
        // commas stripped before it is parsed or shown.
        NumberFormat ddf1 = NumberFormat.getNumberInstance();
        //保留两位小数点
        ddf1.setMaximumFractionDigits(2);
        for (int i = 0; i < views.length; i++) {
            if (views.length - 1 == i) {
                views[i].setText(ddf1.format(100 - hundredPercent).replace(",", ""));
            } else {
                String s = ddf1.format(100 / (float) views.length).replace(",", "");
                views[i].setText(s);
                hundredPercent += Double.valueOf(s);
            }
            final int finalI = i;
            // When the user confirms an edit, the rows are summed and the remainder 100 - total is
            // pushed into other rows, each clamped to 0..100, until it is used up.
            views[i].setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Any unreadable row aborts the rebalance and leaves all texts as typed.
                    double count = 0;
                    try {
                        for (int j = 0; j < views.length; j++) {
                            count += Double.valueOf(ddf1.format(Double.valueOf(views[j].getText().toString())).replace(",", ""));
                        }
                    } catch (NumberFormatException e) {
                        return false;
                    }
                    // Positive when the rows total less than 100 and negative when they exceed it,
                    // such as -46.67 after row 0 of 33.33, 33.33, 33.34 is changed to 80.
                    double remainder = 100 - count;
                    // Editing the last row spreads the difference from row 0 onward and stops at
                    // the edited row itself.
                    if (finalI == views.length - 1) {
                        for (int j = 0; j < views.length; j++) {
                            double one = Double.valueOf(ddf1.format(Double.valueOf(views[j].getText().toString())).replace(",", ""));
                            double two = one + remainder;
                            double value;
                            if (two >= 0 && two <= 100) {
                                value = two;
                            } else if(two < 0){
                                value = 0;
                            }else {
                                value = 100;
                            }
                            views[j].setText(ddf1.format(value).replace(",", ""));
                            // A result strictly between 0 and 100 absorbs the whole remainder; a
                            // clamp to 0 carries the shortfall to the next row.
                            if (two > 0 && two < 100) {
                                remainder = 0;
                            } else if (value == 0) {
                                remainder = two;
                            } else {
                                remainder -= 100;
                            }
                            if (j == finalI || remainder == 0) {
                                break;
                            }
                        }
                    } else {
                        // Editing any other row starts at the next row and wraps to row 0: rows
                        // 33.33, 33.33, 33.34 with row 0 set to 80 give remainder -46.67, row 1
                        // clamps to 0 leaving -13.34, and row 2 becomes 20, totalling 100.
                        out:
                        for (int j = finalI + 1; j < views.length; j++) {
                            double one = Double.valueOf(ddf1.format(Double.valueOf(views[j].getText().toString())).replace(",", ""));
                            double two = one + remainder;
                            double value;
                            if (two >= 0 && two <= 100) {
                                value = two;
                            } else if(two < 0){
                                value = 0;
                            }else {
                                value = 100;
                            }
                            views[j].setText(ddf1.format(value).replace(",", ""));
                            if (two > 0 && two < 100) {
                                remainder = 0;
                            } else if (value == 0) {
                                remainder = two;
                            } else {
                                remainder -= 100;
                            }
                            if (j == finalI || remainder == 0) {
                                break out;
                            }
                            // 到达末尾后从第一项继续分配
                            if (j == views.length - 1) {
                                // Setting j to -1 lets the loop's j++ continue at row 0, and the
                                // break above ends the pass when it comes back to the edited row.
                                j = -1;
                            }
                        }
                    }
                    return false;
                }
            });
        }
    }
    /**
     * Fetches the record for id and hands the parsed result to setWorkDate. auditAccount and
     * user_account both carry the signed-in account.
     */
    private void getWorkData() {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("source", "android");
        params.put("auditAccount", Utils.readOAuth(this).account);
        params.put("user_account", Utils.readOAuth(this).account);
        params.put("id", id);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "/WorkControllerForAndroid/loadWorkStatisticsDataList?";
        mAbHttpUtils.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        // workMainBeans is replaced before parsing, so it exists even when parsing
                        // fails; check() and the photo handlers read it later.
                        workMainBeans = new ArrayList<>();
                        cancelProgressDialog();
                        JSONObject workObject = null;
                        LogDog.i("content=" + content);
                        try {
                            // Record header is under rtn.work and its items under
                            // rtn.workMaintenanceList.
                            JSONObject totalObject = new JSONObject(content);
                            JSONObject object1 = totalObject.getJSONObject("rtn");
                            // workObject is cleared again when a later key is missing, so a
                            // partly parsed record gives the toast, as does one without items.
                            workObject = object1.getJSONObject("work");
                            JSONArray workMaintenanceList = object1.getJSONArray("workMaintenanceList");
                            JSONArray workallperson = workObject.getJSONArray("workallperson");
                            // getString and getInt throw on a missing key, so a header lacking any
                            // of these fields ends in the catch and the toast.
                            workBean = new WorkLoadListBean.WorkBean();
                            workBean.setSupport(workObject.getString("support"));
                            workBean.setOrgname(workObject.getString("orgname"));
                            workBean.setOrgid(workObject.getInt("orgid"));
                            workBean.setWorkScore(workObject.getDouble("workScore"));
                            workBean.setWorkcehitype(workObject.getString("workcehitype"));
                            workBean.setWorkVehicode(workObject.getString("workVehicode"));
                            workBean.setWorkContent(workObject.getString("workContent"));
                            workBean.setBusState(workObject.getString("busState"));
                            workBean.setAuditRemark(workObject.getString("auditRemark"));
                            workBean.setWorkcode(workObject.getString("workcode"));
                            workBean.setTaskId(workObject.getString("taskId"));
                            workBean.setId(workObject.getInt("id"));

                            WorkLoadListBean.CreateTimEntity createTimEntity = new WorkLoadListBean.CreateTimEntity();
                            JSONObject createTim = workObject.getJSONObject("createTim");
                            createTimEntity.setTime(createTim.getLong("time"));
                            workBean.setCreateTimEntity(createTimEntity);

                            // Items are parsed in server order; index 0 becomes the fixed form and
                            // each later index an extra view.
                            int length2 = workMaintenanceList.length();
                            for (int i = 0; i < length2; i++) {
                                WorkMainBean workMainBean = new WorkMainBean();
                                JSONObject workMainObject = workMaintenanceList.getJSONObject(i);
                                workMainBean.setJobType(workMainObject.getString("jobType"));
                                workMainBean.setCarrierOperator(workMainObject.getString("carrierOperator"));
                                workMainBean.setProfession(workMainObject.getString("profession"));
                                workMainBean.setWorkType(workMainObject.getString("workType"));
                                workMainBean.setUnits(workMainObject.getString("units"));
                                // An empty catalog id means the item has no photo; setWorkDate
                                // tests it with isEmpty.
                                workMainBean.setPhotoCatalogId(workMainObject.getString("photoCatalogId"));

                                workMainBean.setWorkNumber(workMainObject.getDouble("workNumber"));
                                workMainBean.setWorkContent(workMainObject.getString("workContent"));
                                workMainBean.setOrgId(workMainObject.getInt("orgId"));
                                workMainBean.setId(workMainObject.getInt("id"));
                                workMainBean.setWorkcode(workMainObject.getString("workcode"));
                                workMainBean.setStationsName(workMainObject.getString("stationsName"));
                                // optInt yields 0 when the item has no station id, and that 0
                                // becomes the site picker's tag.
                                workMainBean.setStationsId(workMainObject.optInt("stationsId"));
                                // The bean is added before its optional fields are set; they still
                                // land on it, since the same object is changed.
                                workMainBeans.add(workMainBean);

                                // The site name is optional and left unset when absent or null.
                                if (workMainObject.has("sitename") && !workMainObject.isNull("sitename")) {
                                    workMainBean.setSitename(workMainObject.getString("sitename"));
                                }
                                // Only the archive id and engine code of each generator record are
                                // kept, enough for resending ids and for the count shown in
                                // tv_power.
                                if (workMainObject.has("oilStatisticalInfoList") && !workMainObject.isNull("oilStatisticalInfoList")) {
                                    JSONArray oilStatisticalInfoList = workMainObject.getJSONArray("oilStatisticalInfoList");
                                    List<PowerBean> powerBeans = new ArrayList<>();
                                    for (int j = 0; j < oilStatisticalInfoList.length(); j++) {
                                        JSONObject powerOBJ = oilStatisticalInfoList.getJSONObject(j);
                                        PowerBean powerBean = new PowerBean();
                                        powerBean.setPowerArchivesId(powerOBJ.getInt("powerArchivesId"));
                                        powerBean.setEngineCode(powerOBJ.getString("engineCode"));
                                        powerBeans.add(powerBean);
                                    }
                                    workMainBean.setOilStatisticalInfoList(powerBeans);
                                }

                                // The same bean also goes into workloadlist1, whose index 0
                                // supplies item 0's original generator records to check().
                                workloadlist1.add(workMainBean);
                                // workLoadPath gets one entry per server item with id i + 2, the
                                // number item i's view will carry; the remove handlers retitle
                                // views from these ids by position and the photo delete handlers
                                // reach the entry at title number - 2.
                                WorkMainBean pathBean = new WorkMainBean();
                                pathBean.setId(i+2);
                                workLoadPath.add(pathBean);
                            }
                            // The stored sharers are kept on workBean only; mCCAccountList stays
                            // empty until the copy-list screen returns, so a submit without it
                            // sends no shares.
                            int length = workallperson.length();
                            List<WorkLoadListBean.WorkallpersonBean> workallPersonBeans = new ArrayList<>();
                            for (int i = 0; i < length; i++) {
                                WorkLoadListBean.WorkallpersonBean workallpersonBean = new WorkLoadListBean.WorkallpersonBean();
                                JSONObject workallpersonObject = workallperson.getJSONObject(i);
                                workallpersonBean.setWorkaccount(workallpersonObject.getString("workaccount"));
                                workallpersonBean.setWorkscale(workallpersonObject.getDouble("workscale"));
                                workallpersonBean.setStaffName(workallpersonObject.getString("staffName"));
                                workallpersonBean.setWorkpersono(workallpersonObject.getString("workpersono"));
                                workallPersonBeans.add(workallpersonBean);
                            }
                            workBean.setWorkallperson(workallPersonBeans);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogDog.e("获取详情:" + e.getLocalizedMessage());
                            workObject = null;
                        }
                        // The toast covers a failed parse and a record without items; only a full
                        // parse with at least one item fills the form.
                        if (workObject == null || workMainBeans.isEmpty()) {
                            ToastUtil.showShortToast(AgainWorkloadAdd2.this, "无审批列表");
                        } else {
                            setWorkDate();
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, String content, Throwable error) {
                        cancelProgressDialog();
                        ToastUtil.showShortToast(AgainWorkloadAdd2.this, "无法连接到服务器");
                    }
                });
    }

    /**
     * Writes the parsed record into the views: item 0 into the bound form, each later item into a
     * freshly inflated again_add_works view, then the vehicle mode. Values go into the read-only
     * texts, while the spinners stay empty until their text is tapped.
     */
    private void setWorkDate() {

        // Support work keeps the record's organisation; own work switches to the signed-in user's
        // department.
        if(workBean.getSupport().equals("是")){
            support="是";
            orgId = workBean.getOrgid();
            orgName = workBean.getOrgname();
        }else{
            support="否";
            UserBean ou = Utils.readOAuth(this);
            LogDog.i("bean="+ou.toString());
            spinner1.setText(ou.deptName);
            orgId = ou.deptId;
            orgName = ou.deptName;
            teamAre2 = orgName;
        }
        // These texts are the fallbacks check() reads for support and organisation while the
        // spinners stay untouched.
        textView0.setText(workBean.getSupport());
       textView1.setText(workBean.getOrgname());

        int size = workMainBeans.size();
            // Item 0 exists here because getWorkData calls this only with a non-empty list.
            WorkMainBean workloadBean = workMainBeans.get(0);
            String workTypeValue = workloadBean.getWorkType();
            // The three generator work types show the station and generator section with the site
            // name and the record count, such as 2条 for two loaded records.
            if (workTypeValue.equals("基站发电") || workTypeValue.equals("基站应急发电") || workTypeValue.equals("基站应急发电（超出2小时部分）")) {
                ll_station.setVisibility(View.VISIBLE);
                tv_station.setText(workloadBean.getSitename());
                if (workloadBean.getOilStatisticalInfoList() != null) {
                    tv_power.setText(workloadBean.getOilStatisticalInfoList().size()+"条");
                }
            }
            String units = workloadBean.getUnits();
            // Units of 站 or 站点 show the site picker; other units hide it and check() sends no
            // stationsId for the item.
            boolean isSite = ("站".equalsIgnoreCase(units) || "站点".equalsIgnoreCase(units));
            site_parent.setVisibility(isSite ? View.VISIBLE : View.GONE);
            site_line.setVisibility(isSite ? View.VISIBLE : View.GONE);
            // The tag carries the loaded station id, which check() resends unless a new station is
            // picked.
            site_spinner.setText(workloadBean.getStationsName());
            site_spinner.setTag(workloadBean.getStationsId());
            // The site picker lists stations near the current position and writes the pick's name
            // and id into site_spinner.
            site_spinner.setOnClickListener(v1 -> {
                getStation("", site_spinner);
            });
            // Loaded values go into the texts; check() falls back to them while their spinners
            // have no usable selection.
            textview_class.setText(workloadBean.getJobType());
            textView4.setText(workloadBean.getCarrierOperator());
            textView5.setText(workloadBean.getProfession());
            textView6.setText(workTypeValue);
            textView7.setText(workloadBean.getUnits());
            value8.setText(workloadBean.getWorkNumber()+"");
            textView10.setText(workBean.getWorkVehicode()+"");
            value11.setText(workloadBean.getWorkContent());
            photoCatalogId = workloadBean.getPhotoCatalogId();
            // A non-empty catalog id turns path into a preview URL whose catalogId marks it as the
            // server photo for check() and the camera click.
            if (!photoCatalogId.isEmpty()) {
                 path = Constants.URL_SERVER + "Attachment0Controller/previewFile?catalogId=" + photoCatalogId;
                cameraImageView.setVisibility(View.VISIBLE);
                cameraDeteledImageView.setVisibility(View.VISIBLE);
                Glide.with(this).load(path).into(cameraImageView);
            }

    // Starts at 1 because item 0 is shown in the fixed form.
    for (int i = 1; i < size; i++) {
        final WorkMainBean workloadBean1 = workMainBeans.get(i);
        final View view = LayoutInflater.from(this).inflate(R.layout.again_add_works, null);
        final TextView titleTextView = view.findViewById(R.id.tv_title);
        final TextView tocar = view.findViewById(R.id.textview_class) ;
        final TextView tocar4 = view.findViewById(R.id.textview4) ;
        final TextView tocar5 = view.findViewById(R.id.textview5) ;
        final TextView tocar6 = view.findViewById(R.id.textview6) ;
        final TextView tocar7 = view.findViewById(R.id.textview7) ;
        final TextView edittext8 = view.findViewById(R.id.value8) ;
        final TextView edittext9 = view.findViewById(R.id.value9) ;
        final Spinner spinnerclass = view.findViewById(R.id.spinner_class) ;
        final Spinner spinner4 = view.findViewById(R.id.spinner4) ;
        final Spinner spinner5 = view.findViewById(R.id.spinner5) ;
        final Spinner spinner6 = view.findViewById(R.id.spinner6) ;
        final Spinner spinner7 = view.findViewById(R.id.spinner7) ;
        final LinearLayout ll_station = (LinearLayout) view.findViewById(R.id.ll_station);
        final TextView tv_power = (TextView) view.findViewById(R.id.tv_power);
        final TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
        //判断是不是需要选择基站
        final LinearLayout site_parent = (LinearLayout) view.findViewById(R.id.site_parent);
        final View site_line = view.findViewById(R.id.site_line);
        final TextView site_spinner = (TextView) view.findViewById(R.id.site_spinner);
        final String workTypeValue1 = workloadBean1.getWorkType();
        // Same rule as item 0: generator work types show the section with the site name and record
        // count.
        if (workTypeValue1.equals("基站发电") || workTypeValue1.equals("基站应急发电") || workTypeValue1.equals("基站应急发电（超出2小时部分）")) {
            ll_station.setVisibility(View.VISIBLE);
            tv_station.setText(workloadBean1.getSitename());
            if (workloadBean1.getOilStatisticalInfoList() != null) {
                tv_power.setText(workloadBean1.getOilStatisticalInfoList().size()+"条");
            }
        }
        String units1 = workloadBean1.getUnits();
        boolean isSite1 = ("站".equalsIgnoreCase(units1) || "站点".equalsIgnoreCase(units1));
        site_parent.setVisibility(isSite1 ? View.VISIBLE : View.GONE);
        site_line.setVisibility(isSite1 ? View.VISIBLE : View.GONE);
        site_spinner.setText(workloadBean1.getStationsName());
        site_spinner.setTag(workloadBean1.getStationsId());
        site_spinner.setOnClickListener(v1 -> {
            getStation("", site_spinner);
        });
        tocar.setText(workloadBean1.getJobType());
        tocar4.setText(workloadBean1.getCarrierOperator());
        tocar5.setText(workloadBean1.getProfession());
        tocar6.setText(workloadBean1.getWorkType());
        tocar7.setText(workloadBean1.getUnits());
        edittext8.setText(workloadBean1.getWorkNumber() + "");
        edittext9.setText(workloadBean1.getWorkContent() + "");
        // Tapping the class text swaps in the spinner, reads the item number from the title, so
        // 工作量信息3 gives 3, and loads the catalog for this view; that number becomes the
        // powerBeanMap key for its generator pick.
        tocar.setOnClickListener(v -> {
            spinnerclass.setVisibility(View.VISIBLE);
            tocar.setText("");
            tocar.setVisibility(View.GONE);
            String newStr = titleTextView.getText().toString().replace("工作量信息", "");
            LogDog.i("newStr="+newStr);
            int workNumber = Integer.valueOf(newStr);
            LogDog.i("workNumber="+workNumber);
            getWorkdata(spinnerclass, spinner4, spinner5, spinner6, spinner7, ll_station, tv_station, tv_power, workNumber,site_parent,site_line);
        });
        // The other texts only swap to their spinners, which are filled once the class spinner's
        // cascade has run.
        tocar4.setOnClickListener(v -> {
            spinner4.setVisibility(View.VISIBLE);
            tocar4.setText("");
            tocar4.setVisibility(View.GONE);
        });
        tocar5.setOnClickListener(v -> {
            spinner5.setVisibility(View.VISIBLE);
            tocar5.setText("");
            tocar5.setVisibility(View.GONE);
        });
        tocar6.setOnClickListener(v -> {
            spinner6.setVisibility(View.VISIBLE);
            tocar6.setText("");
            tocar6.setVisibility(View.GONE);
        });
        tocar7.setOnClickListener(v -> {
            spinner7.setVisibility(View.VISIBLE);
            tocar7.setText("");
            tocar7.setVisibility(View.GONE);
        });
        // Each view has its own remove, collapse and photo controls, wired here with closures over
        // this view and its bean.
        TextView removeWorkTextView = view.findViewById(R.id.tv_remov_work);
        TextView titleUPTextView = view.findViewById(R.id.tv_up);
        final LinearLayout regionLinearLayout = view.findViewById(R.id.ll_region);
        ImageView cameraImageView = view.findViewById(R.id.camera_click);
        final ImageView imageView = view.findViewById(R.id.camera);
        final ImageView deletedImageView = view.findViewById(R.id.iv_camera_deteled);
        // Removes this item's bean by identity and its view, keeping the pairing of bean index and
        // view index + 1, then retitles each remaining child from workLoadPath ids by position.
        removeWorkTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                workMainBeans.remove(workloadBean1);
                infoLinearLayout.removeView(view);
                viewList.remove(view);
                int size1 = viewList.size();
                for (int i = 0; i < size1; i++) {
                    View view = infoLinearLayout.getChildAt(i);
                    TextView tv = view.findViewById(R.id.tv_title);
                    tv.setText("工作量信息" + workLoadPath.get(i).getId());
                }
            }
        });
        final String photoCatalogId = workloadBean1.getPhotoCatalogId();
        // Preview URL of the loaded photo; built even when the id is empty, though only used when
        // it is not.
        final String imageUrl = Constants.URL_SERVER+"Attachment0Controller/previewFile?catalogId="+photoCatalogId;
        // Shows the server photo and opens it full screen with type 1.
        if (!photoCatalogId.isEmpty()) {
            LogDog.i("imageUrl="+imageUrl);
            deletedImageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(imageUrl).into(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(AgainWorkloadAdd2.this, BigImageActivity.class);
                    i.putExtra("type", 1);
                    i.putExtra("path", imageUrl);
                    startActivity(i);
                }
            });
        }
        deletedImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A loaded server photo is dropped by clearing the bean's catalog id, a new local
                // photo by clearing the bean's local path. check() then sends nothing for it.
                if (workloadBean1.getPhotoCatalogId() != null && !workloadBean1.getPhotoCatalogId().isEmpty()){
                    workloadBean1.setPhotoCatalogId(null);
                }else {
                    workloadBean1.setLocaPhoto(null);
                    String newStr = titleTextView.getText().toString().replace("工作量信息", "");
                    LogDog.i("newStr="+newStr);
                    int workNumber = Integer.valueOf(newStr);
                    WorkMainBean tempMainBean = workLoadPath.get(workNumber - 2);
                    tempMainBean.setPhotoCatalogId(null);
                }
                imageView.setVisibility(View.GONE);
                deletedImageView.setVisibility(View.GONE);
            }
        });
        // Starts the camera with this item's title number as the request code, which
        // onActivityResult turns back into view and bean indices.
        cameraImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newStr = titleTextView.getText().toString().replace("工作量信息", "");
                LogDog.i("newStr="+newStr);
                int workNumber = Integer.valueOf(newStr);
                LogDog.i("workNumber="+workNumber);
                TakePictureActivity.start(AgainWorkloadAdd2.this, workNumber);
            }
        });
        // Toggles this item's detail region and label between 收起 and 展开.
        titleUPTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (regionLinearLayout.getVisibility() == View.VISIBLE) {
                    regionLinearLayout.setVisibility(View.GONE);
                    titleUPTextView.setText("展开");
                } else {
                    regionLinearLayout.setVisibility(View.VISIBLE);
                    titleUPTextView.setText("收起");
                }
            }
        });

            // Views are added in item order and titled i + 1, so item index 1 becomes 工作量信息2, the
            // number its camera, class and delete handlers read back from the title.
            infoLinearLayout.addView(view);
            viewList.add(view);
            titleTextView.setText("工作量信息" +(i+1));
            LogDog.i("WorkLoadListBean:= " + workloadBean1.toString());
        }
        // The record's vehicle mode maps to entries 1, 2 and 3 of the list built in setSpinner9;
        // any other mode falls to 3, 无使用车辆.
        setSpinner9();
        String workcehitype = workBean.getWorkcehitype();
        if(workcehitype.equals("固定车辆")){
            spinner9.setSelection(1,true);
        }else if(workcehitype.equals("临时租车")) {
            spinner9.setSelection(2,true);
        }else {
            spinner9.setSelection(3,true);
        }

    }


    /**
     * Loads the work catalog of an organisation and drives the fixed form's cascade: class,
     * carrier, profession, work type, units. Each level lists catalog rows matching every earlier
     * choice, deduplicated by pastLeep1, and each level's initial selection fills the next, so one
     * class choice refills every level below.
     */
    private void getdata1(int id) {
        AbRequestParams params = new AbRequestParams();
        params.put("orgId", id);
        LogDog.i("orgId="+orgId);
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "WorkControllerForAndroid/getWorkMaintenance";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();

            }

            // Each reply replaces workMainBeanList, which all cascades read.
            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("content:= " + content);
               workMainBeanList = new ArrayList<>();
                List<String> list1 = new ArrayList<>();
                List<String> carrierList = new ArrayList<>();
                String[] strings1 = {""};
                String[] strings2 = {""};
                String[] strings3 = {""};
                String[] strings4 = {""};
                List<String> Leep1 = Arrays.asList(strings1);
                List<String> Leep2 = Arrays.asList(strings2);
                List<String> Leep3= Arrays.asList(strings3);
                List<String> Leep4 = Arrays.asList(strings4);
                try {
                    // The reply is a bare JSON array of catalog rows; a parse error only logs and
                    // leaves the spinners unchanged.
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        WorkMainBean bean = new WorkMainBean();
                        bean.setCarrierOperator(jsonObject.getString("carrierOperator"));
                        list1.add(jsonObject.getString("jobType"));
                        carrierList.add(jsonObject.getString("carrierOperator"));
                        bean.setProfession(jsonObject.getString("profession"));
                        bean.setUnits(jsonObject.getString("units"));
                        bean.setWorkType(jsonObject.getString("workType"));
                        bean.setOrgId(jsonObject.getInt("orgId"));
                        bean.setJobType(jsonObject.getString("jobType"));
                        workMainBeanList.add(bean);
                    }

                    workList = pastLeep1(list1);
                    setspinner(spinner_class, workList, new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String workClass = spinner_class.getSelectedItem().toString();
                            LogDog.i("工作量分类="+workClass);
                            int size1 = workMainBeanList.size();
                            strList.clear();
                            for(int i=0;i<size1;i++){
                                 WorkMainBean bean = workMainBeanList.get(i);
                                if(bean.getJobType().equals(workClass)){
                                    strList.add(bean.getCarrierOperator());
                                }
                            }
                            List<String> a1 = pastLeep1(strList);
                            setspinner(spinner4,a1, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    String workClass = spinner_class.getSelectedItem().toString();
                                    String spider0 = spinner4.getSelectedItem().toString();
                                    LogDog.i("工作量分类="+workClass);
                                    int size2 = workMainBeanList.size();
                                    list2.clear();
                                    for(int i=0;i<size2;i++){
                                        WorkMainBean bean = workMainBeanList.get(i);
                                        if(bean.getCarrierOperator().equals(spider0) && bean.getJobType().equals(workClass)){
                                            list2.add(bean.getProfession());
                                        }
                                    }
                                    List<String> a2 = pastLeep1(list2);
                                    setspinner(spinner5,a2,new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            String workClass = spinner_class.getSelectedItem().toString();
                                            String spider1 = spinner5.getSelectedItem().toString();
                                            int size3 = workMainBeanList.size();
                                            list3.clear();
                                            for(int i=0;i<size3;i++){
                                                WorkMainBean bean = workMainBeanList.get(i);
                                                String spider0 = spinner4.getSelectedItem().toString();
                                                if(bean.getCarrierOperator().equals(spider0) && bean.getProfession().equals(spider1) && bean.getJobType().equals(workClass)){
                                                    list3.add(bean.getWorkType());
                                                }
                                            }
                                            List<String> a3 = pastLeep1(list3);
                                            setspinner(spinner6,a3, new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                    String workClass = spinner_class.getSelectedItem().toString();
                                                    String spider1 = spinner5.getSelectedItem().toString();
                                                    String spider0 = spinner4.getSelectedItem().toString();
                                                    String spider2 = spinner6.getSelectedItem().toString();
                                                    // Generator work types show the station section. Any
                                                    // other type hides it and clears the station and
                                                    // generator state, which is shared by all forms, so
                                                    // a station picked in another form is dropped too.
                                                    if (spider2.equals("基站发电") || spider2.equals("基站应急发电") || spider2.equals("基站应急发电（超出2小时部分）")) {
                                                        ll_station.setVisibility(View.VISIBLE);
                                                    } else {
                                                        ll_station.setVisibility(View.GONE);
                                                        powerBeans.clear();
                                                        statiaonBeanList.clear();
                                                        statiaonBean = null;
                                                        tv_power.setText("");
                                                        tv_station.setText("");
                                                    }
                                                    tv_station.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            getStation("", tv_station);
                                                        }
                                                    });
                                                    tv_power.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Item 0's generator pick is stored under key 1 of
                                                            // powerBeanMap, the key check() reads for
                                                            // maintenanceList[0].
                                                            if (statiaonBean != null) {
                                                                getPower(statiaonBean.getId(),tv_power, 1, "");
                                                            }else {
                                                                ToastUtil.showShortToast(AgainWorkloadAdd2.this, "请先选择基站");
                                                            }
                                                        }
                                                    });
                                                    // Units here are filtered by class, carrier and
                                                    // profession only.
                                                    int size4 = workMainBeanList.size();
                                                    list4.clear();
                                                    for(int i=0;i<size4;i++){
                                                        WorkMainBean bean = workMainBeanList.get(i);
                                                        if(bean.getCarrierOperator().equals(spider0) && bean.getProfession().equals(spider1) && bean.getJobType().equals(workClass)){
                                                            list4.add(bean.getUnits());
                                                        }
                                                    }

                                                    final List<String> a4 = pastLeep1(list4);
                                                    setspinner(spinner7,a4, new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                            String workClass = spinner_class.getSelectedItem().toString();
                                                            String spider0 = spinner4.getSelectedItem().toString();
                                                            String spider1 = spinner5.getSelectedItem().toString();
                                                            String spider2 = spinner6.getSelectedItem().toString();
                                                            String spider3 = a4.get(position);
                                                            // Units of 站 or 站点 show the site picker of the fixed
                                                            // form.
                                                            boolean isSite = ("站".equalsIgnoreCase(spider3) || "站点".equalsIgnoreCase(spider3));
                                                            site_parent.setVisibility(isSite ? View.VISIBLE : View.GONE);
                                                            site_line.setVisibility(isSite ? View.VISIBLE : View.GONE);
                                                            int size5 = workMainBeanList.size();
                                                            // The last catalog row matching all four choices
                                                            // sets workOrgId; units do not take part in this
                                                            // match.
                                                            for(int i=0;i<size5;i++){
                                                                WorkMainBean bean = workMainBeanList.get(i);
                                                                if(bean.getWorkType().equals(spider2) && bean.getProfession().equals(spider1)
                                                                        && bean.getCarrierOperator().equals(spider0) &&bean.getJobType().equals(workClass)){
                                                                    workOrgId = bean.getOrgId();
                                                                    LogDog.i("workMainBean id="+bean.getOrgId());
                                                                }
                                                            }
                                                        }
                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> arg0) {
                                                        }
                                                    });

                                                }
                                                @Override
                                                public void onNothingSelected(AdapterView<?> arg0) {
                                                }
                                            });
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                        }


                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });

                    // Deduplicated carriers, kept in supplierList.
                    List<String> supplierList1 = pastLeep1(carrierList);
                    supplierList = supplierList1;



                } catch (JSONException e) {
                    LogDog.i("获取工作量:" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Same catalog load and cascade as getdata1, but for one extra view whose spinners and panels
     * are passed in; number is that view's item number and the powerBeanMap key for its generator
     * pick. The organisation is the field orgId.
     */
    private void getWorkdata(final Spinner spinnerclass, final Spinner spinner4, final Spinner spinner5, final Spinner spinner6,
                             final Spinner spinner7, final LinearLayout ll_station, final TextView tv_station,
                             final TextView tv_power, final int number, final LinearLayout site_parent, final View site_line) {
        AbRequestParams params = new AbRequestParams();
        params.put("orgId", orgId);
        LogDog.i("orgId="+orgId);
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "WorkControllerForAndroid/getWorkMaintenance";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("content:= " + content);

                workMainBeanList = new ArrayList<>();
                List<String> list1 = new ArrayList<>();
                List<String> carrierList = new ArrayList<>();
                String[] strings1 = {""};
                List<String> Leep1 = Arrays.asList(strings1);
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        WorkMainBean bean = new WorkMainBean();
                        bean.setCarrierOperator(jsonObject.getString("carrierOperator"));
                        list1.add(jsonObject.getString("jobType"));
                        carrierList.add(jsonObject.getString("carrierOperator"));
                        bean.setProfession(jsonObject.getString("profession"));
                        bean.setUnits(jsonObject.getString("units"));
                        bean.setWorkType(jsonObject.getString("workType"));
                        bean.setOrgId(jsonObject.getInt("orgId"));
                        bean.setJobType(jsonObject.getString("jobType"));
                        workMainBeanList.add(bean);
                    }

                    workList = pastLeep1(list1);
                    setspinner(spinnerclass, workList, new AdapterView.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            String workClass = spinnerclass.getSelectedItem().toString();
                            LogDog.i("工作量分类="+workClass);
                            int size1 = workMainBeanList.size();
                            strList.clear();
                            for(int i=0;i<size1;i++){
                                WorkMainBean bean = workMainBeanList.get(i);
                                if(bean.getJobType().equals(workClass)){
                                    strList.add(bean.getCarrierOperator());
                                }
                            }
                            List<String> a1 = pastLeep1(strList);
                            setspinner(spinner4,a1, new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    String workClass = spinnerclass.getSelectedItem().toString();
                                    String spider0 = spinner4.getSelectedItem().toString();
                                    LogDog.i("工作量分类="+workClass);
                                    int size2 = workMainBeanList.size();
                                    list2.clear();
                                    for(int i=0;i<size2;i++){
                                        WorkMainBean bean = workMainBeanList.get(i);
                                        if(bean.getCarrierOperator().equals(spider0) && bean.getJobType().equals(workClass)){
                                            list2.add(bean.getProfession());
                                        }
                                    }
                                    List<String> a2 = pastLeep1(list2);
                                    setspinner(spinner5,a2,new AdapterView.OnItemSelectedListener() {
                                        @Override
                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                            String workClass = spinnerclass.getSelectedItem().toString();
                                            String spider1 = spinner5.getSelectedItem().toString();
                                            int size3 = workMainBeanList.size();
                                            list3.clear();
                                            for(int i=0;i<size3;i++){
                                                WorkMainBean bean = workMainBeanList.get(i);
                                                String spider0 = spinner4.getSelectedItem().toString();
                                                if(bean.getCarrierOperator().equals(spider0) && bean.getProfession().equals(spider1) && bean.getJobType().equals(workClass)){
                                                    list3.add(bean.getWorkType());
                                                }
                                            }
                                            List<String> a3 = pastLeep1(list3);
                                            setspinner(spinner6,a3, new AdapterView.OnItemSelectedListener() {
                                                @Override
                                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                    String workClass = spinnerclass.getSelectedItem().toString();
                                                    String spider1 = spinner5.getSelectedItem().toString();
                                                    String spider0 = spinner4.getSelectedItem().toString();
                                                    String spider2 = spinner6.getSelectedItem().toString();
                                                    // Generator work types show this view's station
                                                    // section; any other type hides it and clears the
                                                    // shared station and generator state.
                                                    if (spider2.equals("基站发电") || spider2.equals("基站应急发电") || spider2.equals("基站应急发电（超出2小时部分）")) {
                                                        ll_station.setVisibility(View.VISIBLE);
                                                    } else {
                                                        ll_station.setVisibility(View.GONE);
                                                        powerBeans.clear();
                                                        statiaonBeanList.clear();
                                                        statiaonBean = null;
                                                        tv_power.setText("");
                                                        tv_station.setText("");
                                                    }
                                                    tv_station.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            // Opening the station picker also clears the record
                                                            // count at once, so until generators are picked
                                                            // again check() sends an empty id list for this
                                                            // item.
                                                            getStation("", tv_station);
                                                            tv_power.setText("");
                                                        }
                                                    });
                                                    // The generator picker uses the last station picked
                                                    // in any form and stores its result under this
                                                    // view's number.
                                                    tv_power.setOnClickListener(new View.OnClickListener() {
                                                        @Override
                                                        public void onClick(View view) {
                                                            if (statiaonBean != null) {
                                                                LogDog.i("number="+number);
                                                                getPower(statiaonBean.getId(),tv_power, number, "");
                                                            }else {
                                                                ToastUtil.showShortToast(AgainWorkloadAdd2.this, "请先选择基站");
                                                            }
                                                        }
                                                    });
                                                    // As in getdata1, units are filtered by class,
                                                    // carrier and profession only.
                                                    int size4 = workMainBeanList.size();
                                                    list4.clear();
                                                    for(int i=0;i<size4;i++){
                                                        WorkMainBean bean = workMainBeanList.get(i);
                                                        if(bean.getCarrierOperator().equals(spider0) && bean.getProfession().equals(spider1) && bean.getJobType().equals(workClass)){
                                                            list4.add(bean.getUnits());
                                                        }
                                                    }

                                                    final List<String> a4 = pastLeep1(list4);
                                                    setspinner(spinner7,a4, new AdapterView.OnItemSelectedListener() {
                                                        @Override
                                                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                            String workClass = spinnerclass.getSelectedItem().toString();
                                                            String spider0 = spinner4.getSelectedItem().toString();
                                                            String spider1 = spinner5.getSelectedItem().toString();
                                                            String spider2 = spinner6.getSelectedItem().toString();
                                                            String spider3 = a4.get(position);
                                                            boolean isSite = ("站".equalsIgnoreCase(spider3) || "站点".equalsIgnoreCase(spider3));
                                                            site_parent.setVisibility(isSite ? View.VISIBLE : View.GONE);
                                                            site_line.setVisibility(isSite ? View.VISIBLE : View.GONE);
                                                            // workOrgId is one field for all forms, so a choice
                                                            // in this view overwrites the fixed form's value.
                                                            int size5 = workMainBeanList.size();
                                                            for(int i=0;i<size5;i++){
                                                                WorkMainBean bean = workMainBeanList.get(i);
                                                                if(bean.getWorkType().equals(spider2) && bean.getProfession().equals(spider1)
                                                                        && bean.getCarrierOperator().equals(spider0) &&bean.getJobType().equals(workClass)){
                                                                    workOrgId = bean.getOrgId();
                                                                    LogDog.i("workMainBean id="+bean.getOrgId());
                                                                }
                                                            }
                                                        }
                                                        @Override
                                                        public void onNothingSelected(AdapterView<?> arg0) {
                                                        }
                                                    });

                                                }
                                                @Override
                                                public void onNothingSelected(AdapterView<?> arg0) {
                                                }
                                            });
                                        }
                                        @Override
                                        public void onNothingSelected(AdapterView<?> arg0) {
                                        }
                                    });
                                }
                                @Override
                                public void onNothingSelected(AdapterView<?> arg0) {
                                }
                            });

                        }


                        @Override
                        public void onNothingSelected(AdapterView<?> arg0) {
                        }
                    });
                } catch (JSONException e) {
                    LogDog.i("获取工作量:" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Adds a blank item: loads the catalog for the given organisation, appends an empty
     * WorkMainBean to workMainBeans, inflates an add_works view with its own cascade and handlers,
     * and appends the view titled with the next number. A catalog parse failure adds nothing.
     */
    private void getOrgidData(int id) {
        AbRequestParams params = new AbRequestParams();
        params.put("orgId", id);
        LogDog.i("orgId="+orgId);
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "WorkControllerForAndroid/getWorkMaintenance";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                cancelProgressDialog();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                cancelProgressDialog();
                LogDog.i("content:= " + content);
                workMainBeanList = new ArrayList<>();
                List<String> list1 = new ArrayList<>();
                List<String> carrierList = new ArrayList<>();
                String[] strings1 = {""};
                String[] strings2 = {""};
                String[] strings3 = {""};
                String[] strings4 = {""};
                List<String> Leep1 = Arrays.asList(strings1);
                List<String> Leep2 = Arrays.asList(strings2);
                List<String> Leep3= Arrays.asList(strings3);
                List<String> Leep4 = Arrays.asList(strings4);
                try {
                    JSONArray jsonArray = new JSONArray(content);
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                        WorkMainBean bean = new WorkMainBean();
                        bean.setCarrierOperator(jsonObject.getString("carrierOperator"));
                        list1.add(jsonObject.getString("jobType"));
                        carrierList.add(jsonObject.getString("carrierOperator"));
                        bean.setProfession(jsonObject.getString("profession"));
                        bean.setUnits(jsonObject.getString("units"));
                        bean.setWorkType(jsonObject.getString("workType"));
                        bean.setOrgId(jsonObject.getInt("orgId"));
                        bean.setJobType(jsonObject.getString("jobType"));
                        workMainBeanList.add(bean);
                    }
                    // The blank bean has no workcode, so check() sends no id or workcode for it
                    // and finds no orgId match.
                    final WorkMainBean newBean = new WorkMainBean();
                    workMainBeans.add(newBean);
                    workList = pastLeep1(list1);
                    final View view = LayoutInflater.from(AgainWorkloadAdd2.this).inflate(R.layout.add_works, null);
                    final Spinner spinnerclass = view.findViewById(R.id.spinner_class);
                    final Spinner spinner4 = view.findViewById(R.id.spinner4);
                    final Spinner spinner5 = view.findViewById(R.id.spinner5);
                    final Spinner spinner6 = view.findViewById(R.id.spinner6);
                    final Spinner spinner7 = view.findViewById(R.id.spinner7);
                    final EditText value8 = view.findViewById(R.id.value8) ;
                    final LinearLayout ll_station = (LinearLayout) view.findViewById(R.id.ll_station);
                    final TextView tv_power = (TextView) view.findViewById(R.id.tv_power);
                    final TextView tv_station = (TextView) view.findViewById(R.id.tv_station);
                    final TextView tv_removWork = view.findViewById(R.id.tv_remov_work);
                    final TextView titleTextView = view.findViewById(R.id.tv_title);
                    TextView titleUPTextView = view.findViewById(R.id.tv_up);
                    final LinearLayout regionLinearLayout = view.findViewById(R.id.ll_region);
                    ImageView cameraImageView = view.findViewById(R.id.camera_click);
                    final ImageView imageView = view.findViewById(R.id.camera);
                    final ImageView deletedImageView = view.findViewById(R.id.iv_camera_deteled);
                    // The camera request code is this view's current title number, as for loaded
                    // items.
                    cameraImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newStr = titleTextView.getText().toString().replace("工作量信息", "");
                            LogDog.i("newStr="+newStr);
                            int workNumber = Integer.valueOf(newStr);
                            LogDog.i("workNumber="+workNumber);
                            TakePictureActivity.start(AgainWorkloadAdd2.this, workNumber);
                        }
                    });
                    // Clears this item's photo: the workLoadPath entry at N - 2 and the local path
                    // of bean N - 1, where N is the title number.
                    deletedImageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String newStr = titleTextView.getText().toString().replace("工作量信息", "");
                            LogDog.i("newStr="+newStr);
                            int workNumber = Integer.valueOf(newStr);
                            WorkMainBean tempMainBean = workLoadPath.get(workNumber - 2);
                            tempMainBean.setPhotoCatalogId(null);
                            workMainBeans.get(workNumber - 1).setLocaPhoto(null);
                            imageView.setVisibility(View.GONE);
                            deletedImageView.setVisibility(View.GONE);
                        }
                    });
                    titleUPTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (regionLinearLayout.getVisibility() == View.VISIBLE) {
                                regionLinearLayout.setVisibility(View.GONE);
                                titleUPTextView.setText("展开");
                            } else {
                                regionLinearLayout.setVisibility(View.VISIBLE);
                                titleUPTextView.setText("收起");
                            }
                        }
                    });
                    // Removes the blank bean by identity and the view, then retitles the remaining
                    // children from workLoadPath ids by position.
                    tv_removWork.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (viewList.size() > 0) {
                                LogDog.i("删除第");
                                workMainBeans.remove(newBean);
                                viewList.remove(view);
                                infoLinearLayout.removeView(view);
                                int size = viewList.size();
                                for (int i = 0; i < size; i++) {
                                    View view0 = infoLinearLayout.getChildAt(i);
                                    TextView tv = view0.findViewById(R.id.tv_title);
                                    tv.setText("工作量信息" + workLoadPath.get(i).getId());
                                }
                            }
                        }
                    });
                    if (workList != null) {
                        // Same cascade as getdata1, wired to this view's spinners and sections.
                        setspinner(spinnerclass, workList, new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                String workClass = spinnerclass.getSelectedItem().toString();
                                LogDog.i("工作量分类="+workClass);
                                int size1 = workMainBeanList.size();
                                strList.clear();
                                for(int i=0;i<size1;i++){
                                    WorkMainBean bean = workMainBeanList.get(i);
                                    if(bean.getJobType().equals(workClass)){
                                        strList.add(bean.getCarrierOperator());
                                    }
                                }
                                List<String> a1 = pastLeep1(strList);
                                setspinner(spinner4,a1, new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        String workClass = spinnerclass.getSelectedItem().toString();
                                        String spider0 = spinner4.getSelectedItem().toString();
                                        LogDog.i("工作量分类="+workClass);
                                        int size2 = workMainBeanList.size();
                                        list2.clear();
                                        for(int i=0;i<size2;i++){
                                            WorkMainBean bean = workMainBeanList.get(i);
                                            if(bean.getCarrierOperator().equals(spider0) && bean.getJobType().equals(workClass)){
                                                list2.add(bean.getProfession());
                                            }
                                        }
                                        List<String> a2 = pastLeep1(list2);
                                        setspinner(spinner5,a2,new AdapterView.OnItemSelectedListener() {
                                            @Override
                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                String workClass = spinnerclass.getSelectedItem().toString();
                                                String spider1 = spinner5.getSelectedItem().toString();
                                                int size3 = workMainBeanList.size();
                                                list3.clear();
                                                for(int i=0;i<size3;i++){
                                                    WorkMainBean bean = workMainBeanList.get(i);
                                                    String spider0 = spinner4.getSelectedItem().toString();
                                                    if(bean.getCarrierOperator().equals(spider0) && bean.getProfession().equals(spider1) && bean.getJobType().equals(workClass)){
                                                        list3.add(bean.getWorkType());
                                                    }
                                                }
                                                List<String> a3 = pastLeep1(list3);
                                                setspinner(spinner6,a3, new AdapterView.OnItemSelectedListener() {
                                                    @Override
                                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                        String workClass = spinnerclass.getSelectedItem().toString();
                                                        String spider1 = spinner5.getSelectedItem().toString();
                                                        String spider0 = spinner4.getSelectedItem().toString();
                                                        String spider2 = spinner6.getSelectedItem().toString();
                                                        if (spider2.equals("基站发电") || spider2.equals("基站应急发电") || spider2.equals("基站应急发电（超出2小时部分）")) {
                                                            ll_station.setVisibility(View.VISIBLE);
                                                        } else {
                                                            ll_station.setVisibility(View.GONE);
                                                            powerBeans.clear();
                                                            statiaonBeanList.clear();
                                                            statiaonBean = null;
                                                            tv_power.setText("");
                                                            tv_station.setText("");
                                                        }
                                                        tv_station.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                getStation("", tv_station);
                                                            }
                                                        });
                                                        // The generator pick is stored under this view's
                                                        // title number, read when the picker opens.
                                                        tv_power.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                if (statiaonBean != null) {
                                                                    String newStr = titleTextView.getText().toString().replace("工作量信息", "");
                                                                    LogDog.i("newStr="+newStr);
                                                                    int workNumber = Integer.valueOf(newStr);
                                                                    getPower(statiaonBean.getId(),tv_power, workNumber, "");
                                                                }else {
                                                                    ToastUtil.showShortToast(AgainWorkloadAdd2.this, "请先选择基站");
                                                                }
                                                            }
                                                        });
                                                        // Here units are also filtered by the chosen work
                                                        // type.
                                                        int size4 = workMainBeanList.size();
                                                        list4.clear();
                                                        for(int i=0;i<size4;i++){
                                                            WorkMainBean bean = workMainBeanList.get(i);
                                                            if(bean.getCarrierOperator().equals(spider0) && bean.getProfession().equals(spider1) && bean.getJobType().equals(workClass) && bean.getWorkType().equals(spider2)){
                                                                list4.add(bean.getUnits());
                                                            }
                                                        }
                                                        final List<String> a4 = pastLeep1(list4);
                                                        setspinner(spinner7, a4, new AdapterView.OnItemSelectedListener() {
                                                            @Override
                                                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                                String workClass = spinnerclass.getSelectedItem().toString();
                                                                String spider0 = spinner4.getSelectedItem().toString();
                                                                String spider1 = spinner5.getSelectedItem().toString();
                                                                String spider2 = spinner6.getSelectedItem().toString();
                                                                String spider3 = spinner7.getSelectedItem().toString();
                                                                // This match also requires the units to agree before
                                                                // workOrgId is set.
                                                                int size5 = workMainBeanList.size();
                                                                for(int i=0;i<size5;i++){
                                                                WorkMainBean bean = workMainBeanList.get(i);
                                                                if(bean.getWorkType().equals(spider2) && bean.getProfession().equals(spider1)
                                                                        && bean.getCarrierOperator().equals(spider0) &&bean.getJobType().equals(workClass)
                                                                        && bean.getUnits().equals(spider3)){
                                                                    workOrgId = bean.getOrgId();
                                                                    LogDog.i("workMainBean id="+bean.getOrgId());
                                                                }
                                                            }
                                                            }
                                                            @Override
                                                            public void onNothingSelected(AdapterView<?> arg0) {
                                                            }
                                                        });
                                                    }
                                                    @Override
                                                    public void onNothingSelected(AdapterView<?> arg0) {
                                                    }
                                                });
                                            }
                                            @Override
                                            public void onNothingSelected(AdapterView<?> arg0) {
                                            }
                                        });
                                    }
                                    @Override
                                    public void onNothingSelected(AdapterView<?> arg0) {
                                    }
                                });
                            }
                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
                    }

                    infoLinearLayout.addView(view);
                    viewList.add(view);
                    // The number counts the fixed form as one, so with two extra views already
                    // present the new one becomes 工作量信息4.
                    int size = viewList.size() + 1;
                    titleTextView.setText("工作量信息" + size);
                    // A workLoadPath entry with the same number is added for the retitle and photo
                    // delete handlers.
                    WorkMainBean pathBean = new WorkMainBean();
                    pathBean.setId(size);
                    workLoadPath.add(pathBean);
                    ToastUtil.showShortToast(AgainWorkloadAdd2.this, "新增成功");
                } catch (JSONException e) {
                    LogDog.i("获取工作量:" + e.getLocalizedMessage());
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * Fetches the organisation tree and shows it in a picker; selectcar decides whether the pick
     * sets the car-lending organisation or the work organisation.
     */
    public void getOrgName(final boolean selectcar) {
        showProgressDialog(this, "正在加载", false);
        AbRequestParams params = new AbRequestParams();
        params.put("level", 100);
        params.put("deptId", "1");
        params.put("isGetParent", "false");
        params.put("user_account", Utils.readOAuth(this).account);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = "https://hr.corp.example//JobManagerController/getJobManagerDeptTree";
        mAbHttpUtils.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.i("获取组织失败" + error.getMessage());
                AbToastUtil.showToast(AgainWorkloadAdd2.this, "无法获取组织信息");
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                // The list is reused across calls and refilled from scratch on each reply.
                if (mOrgList != null) {
                    mOrgList.clear();
                } else {
                    mOrgList = new ArrayList<>();
                }
                List<FileBean> tempList = new ArrayList<>();
                LogDog.i("获取组织返回结果=" + content);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    JSONArray jsonArray = jsonObject.getJSONArray("treeNodes");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        int id;
                        // An id or parentId equal to 1 is rewritten to 0 before the FileBean is
                        // built; other ids pass through unchanged.
                        if (object.getInt("id") == Integer.parseInt("1")) {
                            Log.d("#######", "最上层");
                            id = 0;
                        } else {
                            id = object.getInt("id");
                        }
                        int parentId;
                        if (object.getInt("parentId") == Integer.parseInt("1")) {
                            parentId = 0;
                        } else {
                            parentId = object.getInt("parentId");
                            if (id == 0) {
                                Log.d("#######", "最上层的父id:" + parentId);
                            }
                        }
                        String name = object.getString("name");
                        FileBean temp = new FileBean(id, parentId, name);
                        Log.d("######", "id：" + String.valueOf(object.getInt("id")));
                        Log.d("######", "name：" + object.getString("name"));
                        Log.d("######", "deptLev：" + object.getString("deptLev"));
                        Log.d("######", "parentId：" + object.getString("parentId"));
                        tempList.add(temp);
                    }
                    // Any exception, including one from selectDept, is swallowed without a
                    // message; the progress dialog is dismissed either way.
                    mOrgList.addAll(tempList);
                    selectDept(selectcar);
                } catch (Exception e) {
                }
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }
        });
    }
    /**
     * Shows the organisation tree in a dialog. A click in car mode sets orgIdcar and the car
     * label; otherwise it sets the work organisation and reloads its catalog.
     */
    private void selectDept(final boolean selectcar) throws IllegalArgumentException, IllegalAccessException {
        View view = LayoutInflater.from(this).inflate(R.layout.dept, null);
        LayoutInflater.from(this).inflate(R.layout.nothing, null);
        lvDept = (ListView) view.findViewById(R.id.lv_dept_select);
        if (mOrgList == null) {
            mOrgList = new ArrayList<>();
        }
        adapterDept = new SimpleTreeAdapter<>(lvDept, this, mOrgList, 1);
        adapterDept.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
            @Override
            public void onClick(Node node, int position) {
                LogDog.i("组织id=" + node.getId());
                // Car mode only records the lending organisation for getdata4; the work
                // organisation is unchanged.
                if(selectcar){
                    orgIdcar = node.getId();
                    orgNamecar = node.getName();
                    carmode.setText("固定车辆:"+orgNamecar);
                    AbDialogUtil.removeDialog(AgainWorkloadAdd2.this);
                }else {
                // A new work organisation reloads the catalog, so the fixed form's cascade
                // restarts from the new organisation's job types.
                orgId = node.getId();
                orgName = node.getName();
                teamAre2 = orgName;
                    spinner1.setText(orgName);
                    LogDog.i("orgid="+orgId);
                    LogDog.i("orgname="+orgName);
                    getdata1(orgId);
                    AbDialogUtil.removeDialog(AgainWorkloadAdd2.this);
                }
            }
        });
        lvDept.setAdapter(adapterDept);
        AbDialogUtil.showDialog(view);
    }

    /**
     * Starts GPS updates. If GPS is off, it opens the location settings and returns without
     * registering a listener; it asks for fine location when missing and registers only once fine
     * or coarse permission is held.
     */
    private void createGps() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 判断GPS模块是否开启，如果没有开启，则开启
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "请开启GPS导航...", Toast.LENGTH_SHORT).show();
            // 返回开启GPS导航设置界面
            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            // Request code 0 is not handled in onActivityResult, and GPS stays unregistered for
            // this screen even if enabled there.
            startActivityForResult(intent, 0);
            return;
        }
        // Request code 200 is the one onRequestPermissionsResult checks for a denial.
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            LogDog.i("未开启定位权限");
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 200);
        } else {
            LogDog.i("已开启定位权限");
        }
        // 根据设置的Criteria对象，获取符合条件的定位提供者
        String provider = lm.getBestProvider(getCriteria(), true);
        // Without either location permission the listener is not registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = lm.getLastKnownLocation(provider);

        // Updates every second with no minimum distance.
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
    }
    private Criteria getCriteria() {
        Criteria criteria = new Criteria();
        // 设置定位精确度 Criteria.ACCURACY_COARSE比较粗略，Criteria.ACCURACY_FINE则比较精细
        criteria.setAccuracy(Criteria.ACCURACY_FINE);
        // 设置是否要求速度
        criteria.setSpeedRequired(false);
        // 设置是否允许运营商收费
        criteria.setCostAllowed(false);
        // 设置是否需要方位信息
        criteria.setBearingRequired(false);
        // 设置是否需要海拔信息
        criteria.setAltitudeRequired(true);
        // 设置对电源的需求
        criteria.setPowerRequirement(Criteria.POWER_LOW);
        return criteria;
    }
    // 创建位置监听器
    private LocationListener locationListener = new LocationListener() {

        // 位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            double altitude = location.getAltitude();// 获取高度
            DecimalFormat df = new DecimalFormat("0.00");
            df.format(altitude);

            // GPS coordinates go to the shared Util.bdLocation only while there is no network;
            // with a network this listener writes nothing and the network client supplies the
            // position.
            if(AbAppUtil.isNetworkAvailable(AgainWorkloadAdd2.this)){
                return;
            }
            Util.bdLocation.la = location.getLatitude();
            Util.bdLocation.lo = location.getLongitude();
        }

        // provider 被用户关闭后调用
        @Override
        public void onProviderDisabled(String provider) {

        }

        // provider 被用户开启后调用
        @Override
        public void onProviderEnabled(String provider) {
            if (ActivityCompat.checkSelfPermission(AgainWorkloadAdd2.this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(AgainWorkloadAdd2.this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            lm.getLastKnownLocation(provider);

        }

        // provider 状态变化时调用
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
    };
    /**
     * Only request 200, the fine-location request in createGps, gets a denial toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 200 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "未开启定位权限,请手动到设置去开启权限", Toast.LENGTH_LONG)
                    .show();
        }
    }
    /**
     * Sets up the reverse geocoder and the network location client, which reports every five
     * seconds with address, altitude and direction, and writes usable fixes into latitude,
     * longitude and addressStr.
     */
    private void initLocation() {
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }
            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // Ignores a missing or failed result.
                if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                DecimalFormat df = new DecimalFormat("#.000000");
                String longitude0 = df.format(reverseGeoCodeResult.getLocation().longitude);
                String latitude0 = df.format(reverseGeoCodeResult.getLocation().latitude);
                String address = reverseGeoCodeResult.getAddress();
                LogDog.i("address="+address);
                String addrssStr = address.replace("中国","");
                LogDog.i("addrssStr="+addrssStr);
                // Stores the full address, including 中国, in the shared location; the stripped copy
                // above is only logged.
                Util.bdLocation.bdLocation.setAddrStr(reverseGeoCodeResult.getAddress());

            }
        });
        mLocationClient = new LocationClient(getApplicationContext());
        // 设置定位条件
        mOption = new LocationClientOption();
        mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mOption.setCoorType("bd09ll");
        // Fixes arrive every 5000 ms; 10000 ms is the timeout set on the client.
        mOption.setScanSpan(5000);
        mOption.setIsNeedAddress(true);

        mOption.setTimeOut(10000);
        mOption.setNeedDeviceDirect(true);
        mOption.setIsNeedAltitude(true);
        // 将option设置到mLocationClient中去
        mLocationClient.setLocOption(mOption);

        // 注册监听器
        bdLocationListener=new BDLocationListener() {
            @Override
            public void onReceiveLocation(final BDLocation bdLocation) {
                // Without a network the fix is dropped, and the fields keep their last values.
                if (!AbAppUtil.isNetworkAvailable(AgainWorkloadAdd2.this)){
                    LogDog.i("未获取");
                    return;
                }
                // 定位失败的类型码
                if (bdLocation.getLocType() == 67 || bdLocation.getLocType() == 68 || bdLocation.getLocType()
                        == 62 || bdLocation.getLocType() == 63 || bdLocation.getLocType() == 167){
                    // For the location type codes listed in the condition the fix is not copied
                    // into latitude and longitude; Util.bdLocation is instead replaced with a new
                    // MyLocationBean wrapping it.
                    double void_latitude = bdLocation.getLatitude();
                    double void_longitude = bdLocation.getLongitude();
                    LogDog.i("latitude="+void_latitude);
                    LogDog.i("longitude="+void_longitude);
                    Util.bdLocation = new MyLocationBean(bdLocation);
                    LogDog.i("未获取");
                }else {
                    // Any other result updates the position fields that check() and getStation
                    // send, and addressStr with 中国 removed.
                    latitude = bdLocation.getLatitude();
                    longitude = bdLocation.getLongitude();

                    String address = bdLocation.getAddrStr();
                    addressStr = address.replace("中国","");
                }
            }
        };

        // The listener is registered before start so the first fix is delivered.
        mLocationClient.registerLocationListener(bdLocationListener);
        mLocationClient.start();

    }
    private MaintenanceDao maintenanceDao;
    private OrgDao dao;
    /**
     * 配置全部的基站
     *
     */
    private List<StatiaonBean> statiaonBeanList = new ArrayList<>();
    /**
     * Latest generator list from getPower, shown in the generator dialog; cleared whenever a
     * station query starts or a form leaves the generator work types.
     */
    private List<PowerBean> powerBeans = new ArrayList<>();
    /**
     * Last station picked in any station dialog; every generator lookup uses its id and refuses
     * with a toast while it is null.
     */
    private StatiaonBean statiaonBean;
    /**
     * Inflated once and reused; their listeners are rebound each time they are shown so they
     * target the current item.
     */
    private View stationDialog;
    private View powerDialog;
    /**
     * Generator picks keyed by item number, 1 for the fixed form and the title number for extra
     * items; check() prefers a pick here over the loaded records.
     */
    private Map<Integer ,List<PowerBean>> powerBeanMap = new ArrayMap<>();

    /**
     * 获取基站数据
     */
    private void getStation(final String sitenameblurry, final TextView tv_station) {
        powerBeans.clear();
        AbRequestParams params = new AbRequestParams();
        UserBean ou = Utils.readOAuth(this);
        params.put("sitenameblurry", sitenameblurry);
        params.put("orgid", ou.deptId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "SiteInformationController/loadSiteInformationList";
        mAbHttpUtils.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        LogDog.i("获取基站数据:" + content);
                        try {
                            // The station list is cleared before parsing, so a failed parse leaves
                            // it empty.
                            statiaonBeanList.clear();
                            JSONObject totalObject = new JSONObject(content);
                            int code = totalObject.getInt("code");
                            boolean success = totalObject.getBoolean("success");
                            // Only code 100000 together with success true fills the list; any
                            // other reply shows the server's message.
                            if (code == 100000 && success) {
                                JSONObject rtn = totalObject.getJSONObject("rtn");
                                JSONArray jsonArray = rtn.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    StatiaonBean bean = new StatiaonBean();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    bean.setId(jsonObject.getInt("id"));
                                    bean.setSitename(jsonObject.getString("sitename"));
                                    statiaonBeanList.add(bean);
                                }
                                initPopupWindow(statiaonBeanList, tv_station);

                            } else {
                                ToastUtil.showLongToast(AgainWorkloadAdd2.this, totalObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogDog.e("获取基站数据:" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                        LogDog.i("获取基站数据:" + content);
                    }
                });
    }

    /**
     * 获取油机机列表
     */
    private void getPower(int id, final TextView tv_power, final int number, String engineCodeBlurry) {
        AbRequestParams params = new AbRequestParams();
        params.put("id", id);
        params.put("engineCodeBlurry", engineCodeBlurry);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "=" + params.getParamsList().get(i).getValue());
        }
        showProgressDialog(this, "正在加载", false);
        mAbHttpUtils = AbHttpUtil.getInstance(this);
        mAbHttpUtils.setTimeout(10000);
        String url = Constants.URL_SERVER + "SiteInformationController/loadOilStatisticalInfoList";
        mAbHttpUtils.post(url, params,
                new AbStringHttpResponseListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(int statusCode, String content) {
                        cancelProgressDialog();
                        LogDog.i("获取发电数据:" + content);
                        try {
                            // Cleared before parsing, so the dialog never mixes old and new
                            // results.
                            powerBeans.clear();
                            JSONObject totalObject = new JSONObject(content);
                            int code = totalObject.getInt("code");
                            boolean success = totalObject.getBoolean("success");
                            if (code == 100000 && success) {
                                JSONObject rtn = totalObject.getJSONObject("rtn");
                                JSONArray jsonArray = rtn.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    PowerBean bean = new PowerBean();
                                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                                    bean.setPowerArchivesId(jsonObject.getInt("powerArchivesId"));
                                    bean.setEngineCode(jsonObject.getString("engineCode"));
                                    bean.setSdate(jsonObject.getString("sdate"));
                                    bean.setPowerDuration(jsonObject.getString("powerDuration"));
                                    powerBeans.add(bean);
                                }
                                initPopupWindow2(powerBeans, tv_power, number);

                            } else {
                                ToastUtil.showLongToast(AgainWorkloadAdd2.this, totalObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            LogDog.e("获取发电数据:" + e.getLocalizedMessage());
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, String content,
                                          Throwable error) {
                        cancelProgressDialog();
                        LogDog.i("获取发电数据:" + content);
                    }
                });
    }

    /**
     * Reuses the single station dialog and rebinds its close, list, search button and Enter key to
     * the given TextView. A pick sets statiaonBean and writes the station's name as text and its
     * id as an Integer tag; for site pickers check() sends that tag as stationsId.
     */
    private void initPopupWindow(final List<StatiaonBean> statiaonBeanList, final TextView textView) {
        if (stationDialog == null) {
            stationDialog = LayoutInflater.from(this).inflate(R.layout.station_layout, null);
        }
        stationDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(stationDialog);
            }
        });
        final ListView listView = (ListView) stationDialog.findViewById(R.id.listview);
        final EditText editText = (EditText) stationDialog.findViewById(R.id.et);
        // Each fresh list starts with an empty search field.
        editText.setText("");
        StationAdapter adapter = new StationAdapter(statiaonBeanList , this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                statiaonBean = statiaonBeanList.get(position);
                textView.setText(statiaonBean.getSitename());
                textView.setTag(statiaonBean.getId());
                AbDialogUtil.removeDialog(stationDialog);

            }
        });
        // The search button queries even with an empty term, which asks for the unfiltered list.
        stationDialog.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputView(editText);
                getStation(editText.getText().toString().trim(), textView);

            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter on key release searches; a blank term is ignored.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    hideSoftInputView(editText);
                    if (StringUtils.isBlank(editText.getText().toString())) {
                        LogDog.i("空的");
                    } else {
                        getStation(editText.getText().toString().trim(), textView);
                    }
                }

                return false;
            }
        });
        // Shown only if not already visible, so a search refresh replaces the list in the open
        // dialog.
        if (!stationDialog.isShown()) {
            AbDialogUtil.showDialog(stationDialog);
        }


    }

    /**
     * Reuses the single generator dialog for the given item number. Search works as in the station
     * dialog but needs a picked station; confirming stores the selected records in powerBeanMap
     * under number.
     */
    private void initPopupWindow2(final List<PowerBean> statiaonBeans, final TextView tv_power, final int number) {
        if (powerDialog == null) {
            powerDialog = LayoutInflater.from(this).inflate(R.layout.power_layout, null);
        }
        final EditText editText = (EditText) powerDialog.findViewById(R.id.et);
        editText.setHint("搜索油机编号");
        powerDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AbDialogUtil.removeDialog(powerDialog);
            }
        });
        powerDialog.findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInputView(editText);
                if (statiaonBean != null) {
                    getPower(statiaonBean.getId(),tv_power, number, editText.getText().toString().trim());
                }else {
                    ToastUtil.showShortToast(AgainWorkloadAdd2.this, "请先选择基站");
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    hideSoftInputView(editText);
                     String s = editText.getText().toString();
                    if (StringUtils.isBlank(s)) {
                        LogDog.i("空的");
                    } else {
                        if (statiaonBean != null) {
                            getPower(statiaonBean.getId(),tv_power, number, s);
                        }else {
                            ToastUtil.showShortToast(AgainWorkloadAdd2.this, "请先选择基站");
                        }
                    }
                }

                return false;
            }
        });
        powerDialog.findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取选择的油机列表
                int count = 0;
                // Collects the rows the adapter marked as selected.
                List<PowerBean> list = new ArrayList<>();
                for (int i = 0; i < statiaonBeans.size(); i++) {
                    if (statiaonBeans.get(i).isSelect()) {
                        count ++;
                        list.add(statiaonBeans.get(i));
                    }
                }
                // With nothing selected the dialog stays open and nothing is stored.
                if (count == 0) {
                    ToastUtil.showShortToast(AgainWorkloadAdd2.this, "请选择发电记录");
                    return;
                }
                LogDog.i("powerBeanMap.put:" + number);
                // Stores the pick under the item number, replacing any earlier pick for that item;
                // check() sends these ids instead of the loaded ones.
                powerBeanMap.put(number, list);
                // The count text also keeps the item's generator ids in the submit, since check()
                // skips them when it is empty.
                tv_power.setText(count+"条");
                AbDialogUtil.removeDialog(powerDialog);
            }
        });
        ListView listView = (ListView) powerDialog.findViewById(R.id.listview);
        PowerAdapter adapter = new PowerAdapter(statiaonBeans ,this);
        listView.setAdapter(adapter);
        // The search field is cleared only when the dialog opens fresh, so a typed term stays
        // while results refresh.
        if (!powerDialog.isShown()) {
            AbDialogUtil.showDialog(powerDialog);
            editText.setText("");
        }

    }
    /**
     * Hides the soft keyboard attached to the given field's window.
     */
    public void hideSoftInputView(EditText et) {
        InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
        manager.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }

    /**
     * Joins generator archive ids with commas and no trailing comma: ids 12, 15 and 20 give
     * 12,15,20, one id gives just that id, and an empty list gives an empty string.
     */
    public String appendStringBuilder(List<PowerBean> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            int powerArchivesId = list.get(i).getPowerArchivesId();
            if (list.size() == 1) {
                stringBuffer.append(powerArchivesId);
            }else if (i == list.size() - 1) {
                stringBuffer.append(powerArchivesId);
            }else {
                stringBuffer.append(powerArchivesId);
                stringBuffer.append(",");
            }
        }
        return stringBuffer.toString();
    }
    /**
     * A one-method callback type declared inside the activity.
     */
    public interface MyCallBack {
        void initComplete();
    }
}
