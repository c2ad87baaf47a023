/*
 * Records the end point of a route collection. The launching intent supplies the site icon, line
 * id and related data, and a location client fills in latitude, longitude and address from its
 * first fix. The user can attach up to three photos, which are kept in pathList and shown in three
 * fixed slots. On confirm, the key points stored under the user's account are posted together with
 * the photos and a JSON object for this end point. A success code clears the stored points and
 * returns to XianLuListActivity.
 */
package com.valtevio.jobmanage.dw;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.http.AbHttpUtil;
import com.ab.http.AbRequestParams;
import com.ab.http.AbStringHttpResponseListener;
import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.jchou.imagereview.ui.ImagePagerActivity;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.TakePictureActivity;
import com.valtevio.jobmanage.chat.util.ToastUtil;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.dw.bean.SiteIcon;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**路线采集的终点界面*/
public class XianLuCaiJiEndXianQingActivity extends BaseActivity implements View.OnClickListener {
    private Button blckButton;//返回
    private Button okButton;//确认
    private ImageView stateImageView;//状态图片
    private ImageView stateTitleImageView;//状态图片标题
    private TextView stateTextView;//站址类型
    private EditText nameEditext;//名称
    private EditText weiduEditext;//纬度
    private EditText jinduEditext;//经度
    private EditText addressEditText;//地址
    private EditText remarkEditText;//备注
    private ImageView takeimageView;//上传图片

    private RelativeLayout picRelativeLayout1;//图片显示区域
    private RelativeLayout picRelativeLayout2;
    private RelativeLayout picRelativeLayout3;
    private ImageView picImageView1;//图片展示
    private ImageView picImageView2;
    private ImageView picImageView3;
    private ImageView deleteImageView1;//删除图片
    private ImageView deleteImageView2;
    private ImageView deleteImageView3;
    private int type;
    private int lineType;
    private SiteIcon mSiteIcon;
    private SiteInformation siteInformation;
    /**
     * latNow, loNow and address are written only by the location listener and read when
     * submitting, so until the first fix arrives they stay 0.0, 0.0 and null and are submitted
     * that way.
     */
    private double latNow;
    private double loNow;
    private String address;
    // location manager


    LocationClient mLocClient;
    /**
     * Kept in a field so the same listener instance can be unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    private ProgressDialog mProgressDialog;


    /**
     * Local file paths of the attached photos in display order: index i is shown in slot i.
     * onClick caps the list at three entries.
     */
    private List<String> pathList = new ArrayList<String>();
    /**
     * These three arrays stay empty until the first photo comes back, because onActivityResult
     * fills them before calling showImagePath, which indexes them.
     */
    View[] views = new View[3];
    ImageView[] imageViews = new ImageView[3];
    ImageView[] deletedimageViews = new ImageView[3];
    private String lineId;//路线采集的id
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView runs before initLocation because the location listener writes into the
        // latitude, longitude and address fields, which must already be looked up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu_caiji_end_xq);
        initView();
        initLocation();
        intOnClickListener();
        initDate();
    }

    @Override
    public void onDestroy() {
        // The listener is detached and the client stopped before the activity is torn down, so no
        // later fix writes into views of a destroyed activity.
        mLocClient.unRegisterLocationListener(myListener);
        mLocClient.stop();
        super.onDestroy();
    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        takeimageView.setOnClickListener(this);
        okButton.setOnClickListener(this);

    }

    private void initView() {
        blckButton = (Button) findViewById(R.id.btn_black);
        okButton = (Button) findViewById(R.id.btn_ok);
        stateTitleImageView = (ImageView) findViewById(R.id.iv_state_title);//状态图片标题
        stateImageView = (ImageView) findViewById(R.id.iv_state);//状态图片
        stateTextView = (TextView) findViewById(R.id.tv_state);//站址类型
        nameEditext = (EditText) findViewById(R.id.tv_name);//名称
        jinduEditext = (EditText) findViewById(R.id.tv_jingdu);//经度
        weiduEditext = (EditText) findViewById(R.id.tv_weidu);//纬度
        addressEditText = (EditText) findViewById(R.id.tv_address);//地址
        remarkEditText = (EditText) findViewById(R.id.tv_remark);//备注
        takeimageView = (ImageView) findViewById(R.id.tv_up_image);//上传图片
        picRelativeLayout1 = (RelativeLayout) findViewById(R.id.pic1);//图片显示区域
        picImageView1 = (ImageView) findViewById(R.id.image1);//图片展示
        deleteImageView1= (ImageView) findViewById(R.id.delete1);//删除图片
        picRelativeLayout2 = (RelativeLayout) findViewById(R.id.pic2);//图片显示区域
        picImageView2 = (ImageView) findViewById(R.id.image2);//图片展示
        deleteImageView2= (ImageView) findViewById(R.id.delete2);//删除图片
        picRelativeLayout3 = (RelativeLayout) findViewById(R.id.pic3);//图片显示区域
        picImageView3 = (ImageView) findViewById(R.id.image3);//图片展示
        deleteImageView3= (ImageView) findViewById(R.id.delete3);//删除图片
    }
    private void initDate() {
        //得到从开始界面传递过来的数据
        Intent intent=getIntent();
        // Missing extras fall back to 0 for the ints and null for the objects. A null site icon
        // only skips the icon section below, and a null lineId only omits the lineid parameter
        // when submitting.
        if (intent!=null){
            lineType = intent.getIntExtra("lineType",0);
            type=intent.getIntExtra("type",0);
            mSiteIcon= (SiteIcon) intent.getSerializableExtra("siteIcon");
            lineId=intent.getStringExtra("lineId");
            siteInformation= (SiteInformation) intent.getSerializableExtra("siteInformation");
            LogDog.i("终点");
        }

        //加载下面界面的数据
        Glide.with(this)
                .load(R.mipmap.caiji_ing)
                .into(stateTitleImageView);
        if (mSiteIcon != null) {
            stateTextView.setText(mSiteIcon.getIconname());
            LogDog.i("siteName=" + mSiteIcon.getIconname());
            // The icon image is fetched from the server by passing the icon's photo path as the
            // imgpath query parameter.
            String url = Constants.URL_SERVER + "/SiteCollectionForAndroid/showImg?imgpath=" + mSiteIcon.getPhoto();
            LogDog.i("url=" + url);
            Glide.with(this)
                    .load(url)
                    .into(stateImageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                addZhanzhiInfo();
                break;
            case R.id.btn_black:
                finish();
                break;
            case R.id.tv_up_image:
                // The limit is checked before launching the camera, so a fourth photo can never be
                // added to pathList.
                if (pathList.size() >= 3) {
                    ToastUtil.showShortToast(this,"只能新增3张");
                    return;
                }
                // Request code TakePictureActivity.REQUEST_CODE must match the check in onActivityResult, or the returned
                // photo is ignored.
                TakePictureActivity.start(this, TakePictureActivity.REQUEST_CODE);
                break;
        }
    }
    /**
     * 显示加载框
     * @param content
     * @param cancleable 是否能取消
     */
    private void showProgressDialog(Context context, String content, boolean cancleable) {
        // An existing dialog is reused. cancelProgressDialog sets the field back to null, so the
        // next call after a dismissal builds a new dialog.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(context);
        }
        mProgressDialog.setCancelable(cancleable);
        mProgressDialog.setCanceledOnTouchOutside(cancleable);
        mProgressDialog.setMessage(content);
        mProgressDialog.show();
    }

    /**
     * 关闭加载框
     */
    private void cancelProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }
    /**
     * 接收获取照片的返回
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        从intent里拿到对应的值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.i("requestCode=" + requestCode);
        LogDog.i("resultCode=" + resultCode);
        // Only a RESULT_OK reply to TakePictureActivity's own request code is handled, so a
        // cancelled capture adds nothing.
        if (requestCode == TakePictureActivity.REQUEST_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                String path = data.getStringExtra("path");
                pathList.add(path);
                // Filling the arrays on every result is harmless, since the same views go into the
                // same positions each time.
                imageViews[0] = picImageView1;
                imageViews[1] = picImageView2;
                imageViews[2] = picImageView3;
                deletedimageViews[0] = deleteImageView1;
                deletedimageViews[1] = deleteImageView2;
                deletedimageViews[2] = deleteImageView3;
                views[0] = picRelativeLayout1;
                views[1] = picRelativeLayout2;
                views[2] = picRelativeLayout3;
                showImagePath();

            }
        }
    }
    //显示上传的照片
    private void showImagePath() {
        // All three slots are visited so that slots past the photo count get hidden. For example,
        // with two photos, slots 0 and 1 are shown and slot 2 is GONE.
        for (int i = 0; i < 3; i++) {
            final int finalI = i;
            //展示
            if (i < pathList.size()) {
                views[i].setVisibility(View.VISIBLE);
                Glide.with(this)
                        .load(Uri.fromFile(new File(pathList.get(i))))
                        .into(imageViews[i]);
            } else {
                views[i].setVisibility(View.GONE);
            }
            //删除
            deletedimageViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogDog.i(finalI);
                    pathList.remove(finalI);
                    // 重新刷新，使剩余照片与控件位置保持一致
                    showImagePath();

                }
            });
            //查看大图
            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogDog.i(finalI+","+pathList.size());
                    // The usual case opens the photo at the tapped slot's index. A slot whose
                    // index equals the photo count opens the photo before it, for example slot 2
                    // with two photos opens pathList.get(1).
                    if(finalI!=pathList.size()){
                        toBigImage(pathList.get(finalI),views[finalI]);
                    }else {
                        toBigImage(pathList.get(finalI-1),views[finalI]);
                    }

                }
            });
        }
    }
    /**
     * 到大图页面
     * @param url
     * @param iv 图片控件
     */
    private void toBigImage(String url, View iv) {
        // This local list shadows the field, so the viewer receives a single image at position 0
        // and never the whole photo list.
        ArrayList<String> pathList = new ArrayList<>();
        pathList.add(url);
        ImagePagerActivity.startImagePage(this, pathList, 0, iv);
    }



    /**添加站址*/
    private void addZhanzhiInfo() {
        // Both checks run before the progress dialog is shown, so a rejected submission never
        // leaves a dialog on screen.
        String name=nameEditext.getText().toString();
        if (name.isEmpty()){
            ToastUtil.showShortToast(this,"名称不能为空");
            return;
        }
        if (pathList.size()==0){
            ToastUtil.showShortToast(this,"照片不能为空");
            return;
        }
        showProgressDialog(this, "正在加载", false);
        AbHttpUtil mAbHttpUtil = AbHttpUtil.getInstance(this);
        AbRequestParams params = new AbRequestParams();
        // The key account + "XIANLU" is used both to read the stored key points here and to clear
        // them after a successful submit.
        final UserBean userBean = Utils.readOAuth(this);
        //将关键点打包到一个JSON里
        List<JSONObject>listData = SharedPreferencesUtil.getListData(userBean.account+"XIANLU", JSONObject.class);
        JSONArray lineCollectionArray = new JSONArray();
        // Each stored key point is copied into one array and sent as the string parameter
        // lineCollectionArrayJson.
        for (int i=0;i<listData.size();i++){
            lineCollectionArray.put(listData.get(i));
        }
        params.put("lineCollectionArrayJson", lineCollectionArray.toString());
        //加入照片
        for (int i = 0; i < pathList.size(); i++) {
            // Photo parts are named photoFiles[0], photoFiles[1] and so on, in the same order as
            // pathList.
            params.put("photoFiles["+i+"]", new File(pathList.get(i)));
        }
        LogDog.i("lineId="+lineId);
        if (lineId!=null) {
            params.put("lineid",lineId);
        }
        params.put("createtor", userBean.account);
        // If building this object throws, the error is only logged and the request is still
        // posted, just without submitPointArrayJson.
        try {
            JSONObject submitPointObjec = new JSONObject();
            JSONArray submitPointArray = new JSONArray();
            submitPointObjec.put("collectioncompleted", 3);
            submitPointObjec.put("point", 1);
            LogDog.i("point:"+type);
            submitPointObjec.put("sitename", name);
            if (mSiteIcon != null) {
                submitPointObjec.put("iconname", mSiteIcon.getIconname());
            }
            // These values come from the location fields filled by the listener, not from the
            // latitude, longitude and address text boxes, so edits made in those boxes are not
            // submitted.
            submitPointObjec.put("latitude", latNow);
            submitPointObjec.put("longitude", loNow);
            submitPointObjec.put("address", address);
            submitPointObjec.put("remark", remarkEditText.getText().toString());
            submitPointArray.put(submitPointObjec);
            params.put("submitPointArrayJson",submitPointArray.toString() );
            LogDog.i("submitPointArrayJson="+submitPointArray.toString() );
        } catch (JSONException e) {
            LogDog.e("转对象JSONObject=" + e.getLocalizedMessage());
            e.printStackTrace();
        }
        String url ;
        url = Constants.URL_SERVER + "SiteCollectionForAndroid/insertLineCollectionList?";
        LogDog.i("url=" + url);

        // onSuccess is called with the response body and its status code. The body must be JSON
        // carrying a "code" field.
        mAbHttpUtil.post(url, params, new AbStringHttpResponseListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(int statusCode, String content) {
                LogDog.i("content=" + content);
                cancelProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int code = jsonObject.getInt("code");
                    // 100000 is the only code treated as success. The stored key points are then
                    // emptied and the list screen is brought forward with CLEAR_TOP before this
                    // screen finishes.
                    if (code == 100000) {
                        AbToastUtil.showToast(getApplicationContext(), "提交成功");
                        SharedPreferencesUtil.setDataList(userBean.account+"XIANLU",new ArrayList<JSONObject>());
                        //跳转
                        Intent intent=new Intent(XianLuCaiJiEndXianQingActivity.this,XianLuListActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  //关闭除跳出的activity
                        startActivity(intent);
                        finish();
                    } else {
                        // On any other code, or on a body that fails to parse, the stored points
                        // and photos are kept, so the user can press confirm again.
                        AbToastUtil.showToast(getApplicationContext(), "提交异常:" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    LogDog.e("提交:" + e.getLocalizedMessage());
                }

            }

            @Override
            public void onFailure(int statusCode, String content, Throwable error) {
                LogDog.i("statusCode=" + statusCode);
                LogDog.i("content=" + content);
                LogDog.e("error=" + error.getLocalizedMessage());
                // On a connection failure the dialog is dismissed first, so the user can retry
                // from the same screen.
                cancelProgressDialog();
                AbToastUtil.showToast(getApplicationContext(), "无法连接服务器");
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * 声明LocationClient类实例并配置定位参数
     */
    private void initLocation() {
        // 定位初始化
        mLocClient = new LocationClient(getApplicationContext());

        // The client asks for bd09ll coordinates with an address string, GPS enabled,
        // high-accuracy mode and a 1000 ms scan span.
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");// 返回的定位结果包含地址信息
        option.setOpenGps(true);// 打开gps
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        option.setPriority(2);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        mLocClient.setLocOption(option);
        // 注册监听函数
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();

    }


    /**
     * 实现定位回调监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The first callback fills the fields and stops the client, so the coordinates and
            // address keep that first reading from then on.
            latNow = location.getLatitude();
            loNow = location.getLongitude();
            address = location.getAddrStr();
            jinduEditext.setText(""+loNow);
            weiduEditext.setText(""+latNow);
            addressEditText.setText(""+address);
            LogDog.i(address);
            mLocClient.stop();
        }
    }
}
