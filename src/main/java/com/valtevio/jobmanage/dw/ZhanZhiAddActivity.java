/*
 * Collects a new site record: a name, code, address, remark, a grid of site photos and, for each
 * photo category loaded from the server, its own photo grid, then posts all of it together with
 * the device's current location. Each photo is uploaded as soon as it is taken, and the server's
 * reply string is kept on its PhotoItem. Submission later joins those strings. Removing a photo or
 * unchecking a category asks the server to delete the stored copies. The category list and the
 * per-category photo adapters are parallel lists matched by index. Typing a site name runs a live
 * search that fills the name, code and address from a picked suggestion.
 */
package com.valtevio.jobmanage.dw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jchou.imagereview.ui.ImagePagerActivity;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.adapter.ZhanZhiInfoAdapter;
import com.valtevio.jobmanage.dw.adapter.ZhanzhiListAdapter;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.dw.bean.SiteRestype;
import com.valtevio.jobmanage.library.dialog.CustomDialog;
import com.valtevio.jobmanage.util.CommonUtils;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.MaterialDialog;
import com.valtevio.jobmanage.util.Utils;
import com.valtevio.jobmanage.util.widget.WrapContentGridLayoutManager;
import com.valtevio.oss.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jiguang.chat.service.OssCallBack;
import jiguang.chat.service.OssService;
import jiguang.chat.utils.Config;
import jiguang.chat.utils.ToastUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加站址
 */
public class ZhanZhiAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_type;
    private LinearLayout searchLinearLayout;
    private Button searchSite;
    private EditText nameEditCodeText;
    private EditText nameEditText;
    private EditText edit_remark;
    //地址
    private TextView edit_now_address;
    //经纬度
    private double latitude;
    /**
     * latitude and longitude are read from the launching intent's extras and default to 0 when an
     * extra is missing; the submission sends mCurrentLat and mCurrentLon instead.
     */
    private double longitude;
    private Button btn_submit;
    private List typeList;
    /**
     * zhanzhi_listview shows one row per photo category; zhanzhi_listview2 shows the name-search
     * suggestions and is hidden whenever there are none.
     */
    private ListView zhanzhi_listview, zhanzhi_listview2;
    //百度地图相关
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    /**
     * Created and started in initDate, then stopped in onDestroy; onDestroy assumes initDate has
     * already run.
     */
    LocationClient mLocClient;
    /**
     * Updated by every location fix and still 0.0 until the first fix arrives, so a submit or map
     * dialog before that uses the point (0, 0).
     */
    private double mCurrentLat = 0.0;
    private double mCurrentLon = 0.0;
    public MyLocationListenner myListener = new MyLocationListenner();
    private EditText edit_name_address;
    /**
     * Starts as the intent's "address" extra but is overwritten by each location fix, so the
     * submitted address is the latest fix's address string.
     */
    private String address;
    ZhanzhiListAdapter zhanZhiAdapter;
    ZhanZhiInfoAdapter zhanZhiInfoAdapter;
    /**
     * Set from the yes/no radio group; when true, a successful submit also opens the error report
     * screen for the new site.
     */
    boolean isHidden;
    /**
     * Index i here matches photoAdapters index i; both lists are only appended together in
     * getType, and the callbacks, checkData and getJson all rely on that pairing.
     */
    private List<SiteRestype> siteDangerList = new ArrayList<>();
    private List<PhotoAdapter> photoAdapters = new ArrayList<>();
    /**
     * One shared instance, so the same watcher object can be removed and re-added around
     * programmatic setText calls.
     */
    private MyTextWatcher2 mMyTextWatcher2 = new MyTextWatcher2();
    /**
     * Created lazily by the first OSS upload or delete and then reused.
     */
    private OssService ossService;
    /**
     * Kept so cancelProgressDialog can dismiss the dialog that showProgressDialog opened; it is
     * null whenever no dialog is showing.
     */
    private ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhangzhi_add_layout);
        // Order matters: initView finds the views and sets up the site photo grid that
        // intOnClickListener attaches listeners to, and initDate writes the intent's address into
        // a view that initView found.
        initView();
        intOnClickListener();
        initDate();
    }

    @Override
    protected void onDestroy() {
        // The listener is unregistered and the client stopped before the map is destroyed, so no
        // later fix calls setMyLocationData on a destroyed map.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initDate() {
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Sets the initial zoom through a map status update before location tracking begins.
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(50.0f);
        mBaiduMap.setMapStatus(msu);
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        option.setOpenGps(true);
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setCoorType("bd09ll");
        // Requests a fix every 1000 ms with addresses and bd09ll coordinates, so
        // MyLocationListenner keeps refreshing mCurrentLat, mCurrentLon and address while the
        // screen is open.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
        //站点地址
        Intent intent = getIntent();
        // Shows the address passed in by the caller; it stays on screen even after location fixes
        // replace the address field.
        if (intent != null) {
            address = intent.getStringExtra("address");
            longitude = intent.getDoubleExtra("longitude", 0d);
            latitude = intent.getDoubleExtra("latitude", 0d);
            edit_now_address.setText(address);
        }
        // The category request is asynchronous; its success handler fills siteDangerList and
        // photoAdapters and then notifies zhanZhiAdapter, which is created on the next line.
        getType();
        // The list adapter shares both parallel lists, so rows appended later by getType appear
        // after notifyDataSetChanged.
        zhanZhiAdapter = new ZhanzhiListAdapter(this, siteDangerList, photoAdapters);
        zhanzhi_listview.setAdapter(zhanZhiAdapter);
        // position picks the category and deletePosition the photo within that category's grid.
        zhanZhiAdapter.setItemDeleteCallBack(new ZhanzhiListAdapter.itemDeleteCallBack() {
            @Override
            public void delete(int position, int deletePosition) {
                PhotoAdapter photoAdapter = photoAdapters.get(position);
                // Only an existing item gets a server delete request, keyed by the name stored
                // when its upload succeeded.
                if (photoAdapter.getItem(deletePosition) != null) {
                    LogDog.i("phone:" + photoAdapter.getItem(deletePosition));
                    ///删除原本在服务器的照片
                    deleteLocalFile(photoAdapter.getItem(deletePosition).ossFileName);
                }
                // The item is removed locally whether or not the server delete succeeds, because
                // deleteLocalFile only logs its outcome.
                photoAdapter.getData().remove(deletePosition);
                photoAdapter.notifyDataSetChanged();
            }
        });
        //单选按钮被点击了就会被回调
        zhanZhiAdapter.setitemCheckCallBack(new ZhanzhiListAdapter.itemCheckCallBack() {
            @Override
            public void itemCheck(int position, boolean isCheck) {
                PhotoAdapter photoAdapter = photoAdapters.get(position);
                SiteRestype siteRestype = siteDangerList.get(position);
                // The stored state becomes the inverse of the flag the adapter passes, so each tap
                // toggles the category; for example, a checked row reporting true becomes
                // unchecked.
                siteRestype.setCheck(!isCheck);
                LogDog.i("当前分类:" + position + "的状态" + isCheck);
                LogDog.i("当前分类:" + position + "的状态" + siteRestype.isCheck());
                // Unchecking removes every photo of the category and its camera placeholder as
                // well, so the grid is empty until the category is checked again.
                if (siteRestype.isCheck() == false) {
                    //移除所有
                    final List<PhotoItem> phoneList = photoAdapter.getData();
                    LogDog.i("phoneList=" + phoneList);
                    // First asks the server to delete every photo that has an upload reply, while
                    // the list is still intact.
                    for (int i = 0; i < phoneList.size(); i++) {
                        PhotoItem photoItem = phoneList.get(i);
                        LogDog.i(photoItem);
                        if (photoItem.ossPhoto != null) {
                            LogDog.i(photoItem.ossPhoto);
                            ///删除原本在服务器的照片
                            deleteLocalFile(photoItem.ossFileName);
                        }
                    }
                    // Then clears the list in place through its iterator, which avoids a
                    // concurrent modification error from removing items during a for-each loop.
                    Iterator iter = phoneList.iterator();
                    while (iter.hasNext()) {
                        LogDog.i("Iterator 删除" + iter.next());
                        iter.remove();
                        photoAdapter.notifyDataSetChanged();
                        LogDog.i();
                    }
                } else {
                    LogDog.i("添加拍照图片");
                    // Checking again puts back a single camera placeholder at index 0, so the
                    // category can take photos again.
                    photoAdapter.addData(0, new PhotoItem(null, 1));
                    photoAdapter.notifyDataSetChanged();
                    zhanZhiAdapter.notifyDataSetChanged();
                }

            }
        });
        // Handles taps on a photo cell inside a category row: the placeholder opens the camera and
        // a photo opens full screen.
        zhanZhiAdapter.setItemCallBack(new ZhanzhiListAdapter.itemCallBack() {
            @Override
            public void sure(SiteRestype siteRestype, int position, int childPosition) {
                PhotoAdapter photoAdapter = photoAdapters.get(position);
                final List<PhotoItem> phoneList = photoAdapter.getPhoneList();
                // Taps at index 10 or higher are refused; since new photos go in at index 0 and
                // the placeholder stays last, the placeholder sits at index 10 once ten photos
                // exist.
                if (childPosition >= 10) {
                    ToastUtil.shortToast(ZhanZhiAddActivity.this, "只能上传10张图片");
                    return;
                }
                // type 1 marks the camera placeholder; the category position is passed as the
                // request code, so onActivityResult can route the photo back to this category.
                if (phoneList.get(childPosition).type == 1) {
                    TakePictureActivity.startZhan(ZhanZhiAddActivity.this, position, true);
                } else {
                    toBigImage(phoneList.get(childPosition).photoPath, null);
                }
            }
        });
    }

    private void intOnClickListener() {
        // The back arrow closes the screen through onClick.
        findViewById(R.id.ly_arror_left).setOnClickListener(this::onClick);
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                //得到组件
                RadioButton rb = (RadioButton) findViewById(checkedId);
                // The choice is read from the label of the checked button, so only the "是" button
                // turns on the report jump after a successful submit.
                if (rb.getText().equals("是")) {
                    isHidden = true;
                } else {
                    isHidden = false;
                }
                LogDog.i("单选按钮你的选择是：" + rb.getText());
                LogDog.i("isHidden=" + isHidden);

            }
        });

        btn_submit.setOnClickListener(this);
        // The search watcher is attached only while the name field has focus, so text set
        // elsewhere does not start a search.
        nameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    LogDog.i("et1获取到焦点了。。。。。。");
                    nameEditText.addTextChangedListener(mMyTextWatcher2);
                } else {
                    LogDog.i("et1失去焦点了。。。。。。");
                    // Losing focus also hides the button that closes the search.
                    nameEditText.removeTextChangedListener(mMyTextWatcher2);
                    searchSite.setVisibility(View.GONE);
                }
            }
        });
        // Closes the search: it clears the results, hides the keyboard and hides both the button
        // and the suggestion list.
        searchSite.setOnClickListener(v -> {
            siteInformations.clear();
            hideSoftInputView(searchLinearLayout);
            searchSite.setVisibility(View.GONE);
            zhanzhi_listview2.setVisibility(View.GONE);
        });
        // Handles the delete icon in the site photo grid; the icon's clicks are routed here by
        // PhotoAdapter.convert.
        zhanzhiPhotoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.delete) {
                    // photoPaths is the list backing zhanzhiPhotoAdapter, so the same position
                    // selects the tapped item in both.
                    PhotoItem photoItem = photoPaths.get(position);
                    deleteLocalFile(photoItem.ossFileName);
                    adapter.getData().remove(position);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        zhanzhiPhotoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Limits site photos to three: with three photos the list is [p, p, p,
                // placeholder], so the placeholder is at position 3 and tapping it shows the limit
                // toast.
                if (position >= 3) {
                    ToastUtil.shortToast(ZhanZhiAddActivity.this, "只能上传三张图片");
                    return;
                }
                if (photoPaths.get(position).type == 1) {
                    //到拍照界面
                    TakePictureActivity.startZhan(ZhanZhiAddActivity.this, 99, true);
                } else {
                    //大图浏览
                    toBigImage(photoPaths.get(position).photoPath, null);
                }
            }
        });
    }

    private void initView() {
        edit_now_address = (TextView) findViewById(R.id.edit_now_address);
        btn_submit = (Button) findViewById(R.id.btn_submit);
        searchLinearLayout = (LinearLayout) findViewById(R.id.ll_search);
        nameEditCodeText = (EditText) findViewById(R.id.edit_name_code);
        edit_name_address = (EditText) findViewById(R.id.edit_name_address);
        searchSite = (Button) findViewById(R.id.search_site);
        nameEditText = (EditText) findViewById(R.id.edit_name);
        edit_remark = (EditText) findViewById(R.id.edit_remark);
        zhanzhi_listview = (ListView) findViewById(R.id.zhanzhi_listview);
        zhanzhi_listview2 = (ListView) findViewById(R.id.zhanzhi_listview2);
        recyclePhoto = (RecyclerView) findViewById(R.id.recycle_photo);
        // Site photos are laid out four per row, and the item animator is turned off.
        CommonUtils.configRecycleView(recyclePhoto, new WrapContentGridLayoutManager(this, 4), null);
        recyclePhoto.setItemAnimator(null);
        recyclePhoto.setAdapter(zhanzhiPhotoAdapter);
        // Every grid starts with only the camera placeholder, which stays as the last item.
        photoPaths.clear();
        photoPaths.add(new PhotoItem(null, 1));
        zhanzhiPhotoAdapter.setNewData(photoPaths);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_arror_left:
                finish();
                break;
            case R.id.btn_submit:
                // The confirmation map dialog is shown only after validation passes; the actual
                // post happens from that dialog's OK button.
                if (checkData()) {
                    //弹框显示数据
                    showMapDilaog();
                }
                break;
        }
    }


    /**
     * 检查数据
     */
    private boolean checkData() {
        // A size of 1 means only the camera placeholder is present, so no site photo was taken.
        if (photoPaths.size() == 1) {
            ToastUtil.shortToast(this, "站址照片不能为空");
            return false;
        }
        if (TextUtils.isEmpty(nameEditText.getText().toString())) {
            ToastUtil.shortToast(this, "站址名称不能为空");
            return false;
        }
        // Unchecked categories are skipped; each checked one needs its first item to hold an
        // upload reply.
        for (int i = 0; i < siteDangerList.size(); i++) {
            SiteRestype siteRestype = siteDangerList.get(i);
            PhotoAdapter photoAdapter = photoAdapters.get(i);
            List<PhotoItem> phoneList = photoAdapter.getData();
            //如果这项被选中才需要走下面操作
            if (siteRestype.isCheck()) {
                // Item 0 is the newest photo, or the placeholder when there are none. Its ossPhoto
                // is null both when the category has no photo and while the newest upload is still
                // pending, so either case blocks submission.
                PhotoItem photoItem = phoneList.get(0);
                LogDog.i(photoItem.ossPhoto);
                if (photoItem.ossPhoto == null || photoItem.ossPhoto.isEmpty()) {
                    ToastUtil.shortToast(this, siteRestype.getTypename() + "照片不能为空");
                    return false;
                }
            }
        }
        return true;
    }

    private void toBigImage(String imageFile, View v) {
        // The image pager takes a list, so the single path is wrapped in a one-item list and
        // opened at index 0.
        ArrayList<String> uriList = new ArrayList<String>();
        uriList.add(imageFile);
        ImagePagerActivity.startImagePage(this, uriList, 0, v);
    }

    private void searchCollections(final String key) {
        // Each call shows the close button and the suggestion list and drops the old results
        // before the request goes out.
        searchSite.setVisibility(View.VISIBLE);
        siteInformations.clear();
        if (zhanzhi_listview2.getVisibility() == View.GONE) {
            zhanzhi_listview2.setVisibility(View.VISIBLE);
        }
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The typed text is sent as the sitenameblurry parameter to the name-search endpoint.
        params.put("sitenameblurry", key);
        String url = Constants.URL_SERVER + "SiteItemController/loadSiteItemNameList";
        LogDog.i("url=" + url);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("搜索:" + content);
                JSONObject json;
                try {
                    json = new JSONObject(content);
                    // A null or missing "rows" means no matches, so the list is emptied and
                    // hidden.
                    if (json.isNull("rows")) {
                        siteInformations.clear();
                        if (zhanZhiInfoAdapter != null) {
                            zhanZhiInfoAdapter.notifyDataSetChanged();
                        }
                        zhanzhi_listview2.setVisibility(View.GONE);
                        return;
                    }
                    JSONArray jsonArray = json.getJSONArray("rows");
                    int length = jsonArray.length();
                    // sitename is required and throws into the catch if it is absent; address and
                    // sitecode are copied only when present and not null.
                    for (int i = 0; i < length; i++) {
                        SiteInformation siteInformation = new SiteInformation();
                        JSONObject oj = jsonArray.getJSONObject(i);
                        siteInformation.setSitename(oj.getString("sitename"));
                        if (!oj.isNull("address"))
                            siteInformation.setAddress(oj.getString("address"));
                        if (!oj.isNull("sitecode"))
                            siteInformation.setSitecode(oj.getString("sitecode"));
                        siteInformations.add(siteInformation);
                    }
                    zhanzhi_listview2.setVisibility(View.VISIBLE);
                    // A new adapter is built for each response because siteInformations is filled
                    // in place.
                    zhanZhiInfoAdapter = new ZhanZhiInfoAdapter(ZhanZhiAddActivity.this, siteInformations);
                    zhanzhi_listview2.setAdapter(zhanZhiInfoAdapter);
                    zhanzhi_listview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View itemView,
                                                int position, long id) {
                            zhanzhi_listview2.setVisibility(View.GONE);
                            searchSite.setVisibility(View.GONE);
                            // The watcher is removed before setText and added back afterwards, so
                            // filling in the picked name does not start another search.
                            nameEditText.removeTextChangedListener(mMyTextWatcher2);
                            SiteInformation item = siteInformations.get(position);
                            nameEditText.setText(item.getSitename());
                            nameEditCodeText.setText(item.getSitecode());
                            edit_name_address.setText(item.getAddress());
                            // Puts the cursor at the end of the filled-in name.
                            nameEditText.setSelection(nameEditText.getText().toString().length());
                            LogDog.i("点击了" + item.toString());
                            hideSoftInputView(searchLinearLayout);
                            nameEditText.addTextChangedListener(mMyTextWatcher2);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("搜索:" + e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    /**
     * 获取后台配置的类型
     */
    private void getType() {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // Requests the first page of up to 200 category types in a single call.
        params.put("page", 1);
        params.put("rows", 200);
        String url = Constants.URL_SERVER + "SiteRestypeController/loadSiteRestypeDataList";
        LogDog.i("url=" + url);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("获取后台配置的类型:" + content);
                JSONObject json;
                try {
                    json = new JSONObject(content);
                    // A missing "rows" throws into the catch, which leaves both lists empty.
                    JSONArray jsonArray = json.getJSONArray("rows");
                    int length = jsonArray.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        SiteRestype siteRestype = new SiteRestype();
                        siteRestype.setTypename(jsonObject.getString("typename"));
                        siteRestype.setId(jsonObject.getInt("id"));
                        //把全部选种
                        siteRestype.setCheck(true);
                        // Each category starts checked, so its photos are required by checkData
                        // unless the user unchecks it.
                        siteDangerList.add(siteRestype);
                        // Each category gets its own list and adapter; the same list is also set
                        // as the adapter's phone list, so getPhoneList and getData refer to one
                        // list.
                        ArrayList<PhotoItem> photoPaths = new ArrayList<>();
                        PhotoAdapter photoAdapter = new PhotoAdapter(photoPaths);
                        // The single camera placeholder; new photos are inserted before it at
                        // index 0.
                        photoPaths.add(new PhotoItem(null, 1));
                        photoAdapter.setNewData(photoPaths);
                        photoAdapter.setPhoneItemList(photoPaths);
                        photoAdapters.add(photoAdapter);
                    }
                    // Refreshes the category rows once, after every type has been appended.
                    zhanZhiAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("搜索:" + e.getLocalizedMessage());
                }
            }


            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No returned intent means there is no path, so nothing is added.
        if (data == null) {
            return;
        }
        // A photo is added only on RESULT_OK; type 0 marks a real photo.
        if (resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("path");
            PhotoItem photoItem = new PhotoItem(path, 0);
            //代表是站址照片
            if (requestCode == 99) {
                // New photos go in at index 0, so the camera placeholder stays last. The upload
                // relies on this and takes item 0 as the photo it belongs to when it starts.
                zhanzhiPhotoAdapter.addData(0, photoItem);
                upLocalFile(path, zhanzhiPhotoAdapter);
            } else {
                // Any code other than 99 is the category position that was passed to
                // TakePictureActivity.startZhan.
                PhotoAdapter photoAdapter = photoAdapters.get(requestCode);
                photoAdapter.addData(0, photoItem);
                // The category list is notified as well, so its row redraws with the new photo.
                zhanZhiAdapter.notifyDataSetChanged();
                upLocalFile(path, photoAdapter);
            }
        }
    }

    class MyTextWatcher2 implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Fires on each change while the field has focus: non-empty text starts a server
            // search, and empty text clears and hides the suggestions.
            String key = s.toString();
            LogDog.i("搜索" + s.toString());
            if (!TextUtils.isEmpty(key)) {
                searchCollections(s.toString());
            } else {
                siteInformations.clear();
                if (zhanZhiInfoAdapter != null) {
                    zhanZhiInfoAdapter.notifyDataSetChanged();
                }
                zhanzhi_listview2.setVisibility(View.GONE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored, so the previous coordinates and address stay in place.
            if (location == null)
                return;
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            // The coordinates are also copied into LongLatitudeUtils's static fields.
            LongLatitudeUtils.longitude = mCurrentLon;
            LongLatitudeUtils.latitude = mCurrentLat;
            // This replaces the address that came from the intent.
            address = location.getAddrStr();
            // Shows the fix on this screen's map with fixed accuracy and direction values.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(100)
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    /**
     * Limits how many rows any PhotoAdapter reports to the RecyclerView.
     */
    private static final int maxSize = 20;
    private RecyclerView recyclePhoto;
    /**
     * Backs the site photo grid. It always ends with the camera placeholder, and upLocalFile
     * relies on index 0 being the newest photo.
     */
    private ArrayList<PhotoItem> photoPaths = new ArrayList<>();

    /**
     * Built around the same list that photoPaths holds, so changes made through photoPaths and
     * through the adapter affect one list.
     */
    private PhotoAdapter zhanzhiPhotoAdapter = new PhotoAdapter(photoPaths);

    /**
     * A grid adapter for photo items used by both the site photo grid and each category row, with
     * a camera placeholder cell, an image cell and a delete icon.
     */
    public static class PhotoAdapter extends BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder> {
        /**
         * An extra reference to the item list, returned by getPhoneList; only adapters built in
         * getType have it set.
         */
        private List<PhotoItem> phoneItemList;

        PhotoAdapter(ArrayList<PhotoItem> data) {
            super(data);
            addItemType(1, R.layout.photo_item);
        }

        public List<PhotoItem> getPhoneList() {
            return phoneItemList;
        }

        public void setPhoneItemList(List<PhotoItem> phoneItemList) {
            this.phoneItemList = phoneItemList;
        }

        @Override
        protected void convert(BaseViewHolder helper, PhotoItem item) {
            switch (helper.getItemViewType()) {
                case 1:
                    ImageView imageView = helper.getView(R.id.image);
                    // Only view type 1 is drawn; within it, item.type 1 is the camera placeholder
                    // with its delete icon hidden, and other items load their photo file from
                    // photoPath.
                    if (item.type == 1) {
                        Glide.with(mContext).load(R.drawable.camera).into(imageView);
                        helper.getView(R.id.delete).setVisibility(View.GONE);
                    } else {
                        LogDog.i("photoPath = " + item.photoPath);
                        Glide.with(mContext).load(Uri.fromFile(new File(item.photoPath))).into(imageView);
                        helper.getView(R.id.delete).setVisibility(View.VISIBLE);
                    }
                    break;
            }
            // Registers the delete icon for child-click callbacks, which is how the delete
            // listeners in this activity receive taps.
            helper.addOnClickListener(R.id.delete);
        }

        @Override
        public int getItemCount() {
            // Caps the reported count at 20; with 25 items only the first 20 are displayed.
            if (getData().size() >= maxSize) {
                return maxSize;
            }
            return super.getItemCount();
        }
    }

    List<SiteInformation> siteInformations = new ArrayList<>();

    public void hideSoftInputView(View v) {
        // Asks the given view for focus, moving it away from the name field before the keyboard is
        // toggled.
        v.requestFocus();
        // The toggle is posted to the main looper rather than run at once, so it runs after the
        // current event finishes.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) v.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 0);
    }

    /**
     * 上传本地文件
     */
    private void upLocalFile(String path, final PhotoAdapter photoAdapter) {
        UserBean userBean = Utils.readOAuth(this);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // Sends the photo file and the current account name as a multipart post.
        params.put("photoFile", new File(path));
        params.put("createtor", userBean.account);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/uploadPhoto";
        // Item 0 is captured when the upload starts, which must be the photo just inserted by
        // onActivityResult; later inserts then do not change which item receives the reply.
        final PhotoItem photoItem = photoAdapter.getData().get(0);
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
                LogDog.i(content);
                // Stores the server reply in the photo that this upload belongs to. The same
                // string is kept as the delete key.
                photoItem.ossPhoto = content;
                //用来删除用的
                photoItem.ossFileName = content;

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                //上传失败
                LogDog.i(content);
                LogDog.i(error);
                ToastUtil.shortToast(ZhanZhiAddActivity.this, "照片上传失败");
                // On failure only the captured item is removed, whatever its current position, and
                // both adapters are refreshed.
                photoAdapter.getData().remove(photoItem);
                photoAdapter.notifyDataSetChanged();
                zhanZhiAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 删除服务器上的照片
     */
    private void deleteLocalFile(String photoPath) {
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The key sent is the upload reply stored in ossFileName; the outcome is only logged, and
        // the local list is changed by the callers regardless.
        params.put("photoPath", photoPath);
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/delPhoto";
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
                LogDog.i(content);
            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                //删除失败
                LogDog.i(content);
            }
        });
    }

    /**
     * 上传到OSS
     */
    private void uploadFile(String file, final PhotoAdapter photoAdapter) {
        // Creates the OSS client on first use with an http endpoint from Config.
        if (ossService == null) {
            ossService = new OssService();
            ossService.initOSS(this, "http://" + Config.getEndPoint());
        }
        File musicFile = new File(file);
        UserBean oAuth = Utils.readOAuth(this);
        // The object name is derived from the account's company id with a jpg suffix.
        final String ossFileName = Utils.getOssFileName(oAuth.companyId, "jpg");
        LogDog.i("ossFileName=" + ossFileName);
        ossService.setBucketName(Config.getBucketName());
        ossService.putImage(this, ossFileName, musicFile.getAbsolutePath(), new OssCallBack() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result, final String content) {
                //成功回调
                PhotoItem photoItem = photoAdapter.getData().get(0);
                // Unlike upLocalFile, item 0 is read when the callback runs, so it is whichever
                // item is first at that moment; the generated object name is kept for deletion.
                photoItem.ossPhoto = content;
                photoItem.ossFileName = ossFileName;
                LogDog.i(request);
                LogDog.i(result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                //上传失败
                LogDog.i(request);
                LogDog.i(clientExcepion);
            }
        });
    }

    /**
     * 删除文件
     */
    private void deleteImage(String fileName) {
        LogDog.i("删除:" + fileName);
        // Uses the same lazy client setup as uploadFile.
        if (ossService == null) {
            ossService = new OssService();
            ossService.initOSS(this, "http://" + Config.getEndPoint());
        }
        // 创建删除请求
        DeleteObjectRequest delete = new DeleteObjectRequest(Config.getBucketName(), fileName);
        // Deletes the named object from the configured bucket without waiting; success and failure
        // are only logged.
        ossService.mOss.asyncDeleteObject(delete, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                LogDog.d("asyncDeleteObjectsuccess!" + result.toString());
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogDog.e("ErrorCode" + serviceException.getErrorCode());
                    // 错误请求id
                    LogDog.e("RequestId" + serviceException.getRequestId());
                    // HOST id
                    LogDog.e("HostId" + serviceException.getHostId());
                    // 原始信息
                    LogDog.e("RawMessage" + serviceException.getRawMessage());
                }
            }
        });
    }

    public String getJson() {
        JSONArray jsonArray = new JSONArray();
        try {
            // Builds one JSON object per category with its typename and a "photo" string, indexing
            // siteDangerList and photoAdapters together.
            for (int i = 0; i < siteDangerList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                SiteRestype siteRestype = siteDangerList.get(i);
                jsonObject.put("typename", siteRestype.getTypename());
                PhotoAdapter photoAdapter = photoAdapters.get(i);
                List<PhotoItem> data = photoAdapter.getData();
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < data.size(); j++) {
                    PhotoItem photoItem = data.get(j);
                    String ossPhoto = photoItem.ossPhoto;
                    // Items without an upload reply, such as the camera placeholder, are skipped;
                    // every other reply gets a comma after it unless its item is the last one in
                    // the list.
                    if (ossPhoto != null) {
                        if (data.size() == 1) {
                            stringBuffer.append(ossPhoto);
                        } else if (j == data.size() - 1) {
                            //拼装字符串
                            stringBuffer.append(ossPhoto);
                        } else {
                            stringBuffer.append(ossPhoto);
                            stringBuffer.append(",");//分隔符
                        }
                    }

                }
                // The buffer is converted to a string when the JSON is serialized; unchecked
                // categories are included with whatever photos remain, which is none after
                // unchecking.
                jsonObject.put("photo", stringBuffer);
                jsonArray.put(jsonObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LogDog.e(e.getLocalizedMessage());
        }
        return jsonArray.toString();
    }

    /**
     * 提交站址
     */
    private void sumbitZhanZhi() {
        String json = getJson();
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the site photos' upload replies with the same rule getJson uses for each category.
        for (int j = 0; j < photoPaths.size(); j++) {
            PhotoItem photoItem = photoPaths.get(j);
            String ossPhoto = photoItem.ossPhoto;
            if (ossPhoto != null) {
                if (photoPaths.size() == 1) {
                    stringBuilder.append(ossPhoto);
                } else if (j == photoPaths.size() - 1) {
                    //拼装字符串
                    stringBuilder.append(ossPhoto);
                } else {
                    stringBuilder.append(ossPhoto);
                    stringBuilder.append(",");//分隔符
                }

            }
        }


        UserBean userBean = Utils.readOAuth(this);
        // Not cancelable, so back and outside taps cannot hide the dialog while the post is
        // running.
        showProgressDialog(this, "正在提交", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        params.put("createtor", userBean.account);//采集人员账号
        params.put("sitename", nameEditText.getText().toString());
        params.put("remark", edit_remark.getText().toString());
        // The coordinates come from the latest location fix, not the intent extras.
        params.put("longitude", mCurrentLon);//经度
        params.put("latitude", mCurrentLat);//纬度
        params.put("address", address);//所在地址
        params.put("sitecode", nameEditCodeText.getText().toString());//站址编号
        // Category photos go as one JSON array string, and site photos go as a comma-joined
        // string.
        params.put("siteItemArr", json);//各分类照片
        params.put("photo", stringBuilder.toString());//照片拼装
        String url = Constants.URL_SERVER + "SiteCollectionForAndroid/insertSiteInformation";
        LogDog.i("url=" + url);
        for (int i = 0; i < params.getParamsList().size(); i++) {
            LogDog.i(params.getParamsList().get(i).getName() + "="
                    + params.getParamsList().get(i).getValue());
        }
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {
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
                    // Only code 100000 counts as success; any other code shows the server's
                    // message and keeps the screen open.
                    if (jsonObject.getInt("code") == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        // The reset flag and the jump to the error report use the id, sitecode and
                        // sitename from rtn.siteInformation in the reply; a missing field throws
                        // into the catch before finish is called.
                        if (isHidden) {
                            isHidden = false;
                            LogDog.i("跳转到");
                            JSONObject rtn = jsonObject.getJSONObject("rtn");
                            JSONObject siteInformation = rtn.getJSONObject("siteInformation");
                            String sitecode = siteInformation.getString("sitecode");
                            String sitename = siteInformation.getString("sitename");
                            int id = siteInformation.getInt("id");
                            Intent intent = new Intent(ZhanZhiAddActivity.this, XianLuErrorReportActivity.class);
                            intent.putExtra("id", id);
                            intent.putExtra("sitecode", sitecode);
                            intent.putExtra("sitename", sitename);
                            startActivity(intent);
                        }
                        // Closes this screen after every successful submit, whether or not the
                        // report screen was opened.
                        finish();
                    } else {
                        AbToastUtil.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String content,
                                  Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }
        });
    }

    private void showProgressDialog(Context context, String text, boolean cancelable) {
        // Reuses the current dialog if one exists; otherwise a new one is built for the given
        // context.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        // The cancelable flag controls both the back key and touches outside the dialog.
        mProgressDialog.setCancelable(cancelable); // 设置是否可以通过点击Back键取消
        mProgressDialog.setCanceledOnTouchOutside(cancelable); // 设置在点击Dialog外是否取消Dialog进度条
        mProgressDialog.setMessage(text);
        mProgressDialog.show();
    }

    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next showProgressDialog call builds a fresh dialog.
            mProgressDialog = null;
        }
    }

    /**
     * 弹框显示
     */
    private void showDialog() {
        // A confirmation dialog whose two buttons only dismiss it and log which one was pressed.
        final MaterialDialog mMaterialDialog = new MaterialDialog(this)
                .setTitle("提示")
                .setMessage("确定要取消当前资产的数据嘛");
        mMaterialDialog.setPositiveButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                LogDog.i("取消");
            }
        });
        mMaterialDialog.setNegativeButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMaterialDialog.dismiss();
                LogDog.i("确定");
            }
        });
        mMaterialDialog.show();

    }

    /**
     * 选择地图弹窗实现
     */
    @SuppressWarnings("deprecation")
    private void showMapDilaog() {
        final CustomDialog dialog = new CustomDialog(this,
                R.style.Theme_AppCompat_Light_Dialog_Alert, R.layout.add_map_item);
        // The dialog is shown first, and only then are its buttons and map looked up in its
        // layout.
        dialog.show();
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        final MapView bmapView = (MapView) dialog.findViewById(R.id.bmapView);
        ImageView iv_location = (ImageView) dialog.findViewById(R.id.iv_location);
        BaiduMap mapDetail = bmapView.getMap();
        mapDetail.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // Centers the dialog map on the latest fix at zoom 21; before any fix this is the point
        // (0, 0).
        LatLng cenpt = new LatLng(mCurrentLat, mCurrentLon);
        //定义地图状态
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(cenpt).zoom(21.0f);
        mapDetail.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // Also sets zoom 21 directly, in addition to the animated update above.
        mapDetail.setMapStatus(MapStatusUpdateFactory.zoomTo(21));
        BitmapDescriptor mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.baseyuan);
        LatLng llA = new LatLng(mCurrentLat, mCurrentLon);
        // A marker anchored at its center marks the current position.
        OverlayOptions ooA = new MarkerOptions().position(llA).anchor(0.5f, 0.5f).icon(mCurrentMarker);
        //在地图上添加Marker，并显示
        mapDetail.addOverlay(ooA);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                LogDog.i("确定");
                // The dialog closes first, then the site is posted.
                sumbitZhanZhi();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogDog.i("取消");
                dialog.dismiss();
            }
        });
        //点击回到中心点
        iv_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到中心点
                LatLng cenpt = new LatLng(mCurrentLat, mCurrentLon);
                //定义地图状态
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(cenpt).zoom(21.0f);
                // Re-centers on the latest fix at the moment of the tap, so the view follows fixes
                // that arrive while the dialog is open; the marker stays where it was first
                // placed.
                mapDetail.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });
    }
}
