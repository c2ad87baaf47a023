/*
 * Shows one activity record passed in through the intent and measures how far the user currently
 * is from it. onCreate reads the StrecthBean, fills the text and image views and adjusts the
 * status button from the current user's account and the activity status. It then starts a location
 * service whose listener stops after the first callback and shows the distance in metres. The
 * status button starts a phone call to the activity's phone number unless the activity has ended.
 */
package com.valtevio.jobmanage.odograph;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.service.LocationService;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.DistanceUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.data.StrecthBean;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.Constants;
import com.valtevio.jobmanage.util.LogDog;
import com.valtevio.jobmanage.util.Utils;

public class StrecthDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_eTime, tv_sTime, tv_name, tv_address, tv_content, tv_phone, tv_range;
    private Button btn_stauts, btn_strecth_back;
    private ImageView imag_detail;
    private StrecthBean sb = new StrecthBean();
    private ImageLoader loader;
    private LocationService locService;
    private BDLocationListener mBdLocationListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_strecthdetail);
        if (getIntent() !=  null) {
            Intent in = getIntent();
            Bundle bund = in.getBundleExtra("bund");
            // The caller must put the bean under "sb" inside the "bund" Bundle; findView reads it
            // at once.
            sb = (StrecthBean) bund.getSerializable("sb");
        }
        findView();
        initLocService();
    }

    private void findView() {
        loader = ImageLoader.getInstance();
        tv_sTime = (TextView) findViewById(R.id.txt_sTime);
        tv_name = (TextView) findViewById(R.id.txt_name);
        tv_eTime = (TextView) findViewById(R.id.txt_eTime);
        tv_address = (TextView) findViewById(R.id.txt_address);
        tv_content = (TextView) findViewById(R.id.txt_content);
        tv_phone = (TextView) findViewById(R.id.txt_phone);
        tv_range = (TextView) findViewById(R.id.txt_range);
        btn_strecth_back = (Button) findViewById(R.id.btn_strecth_back);
        btn_strecth_back.setOnClickListener(this);
        btn_stauts = (Button) findViewById(R.id.btn_stauts);
        btn_stauts.setOnClickListener(this);
        imag_detail = (ImageView) findViewById(R.id.imag_detail);
        String url = sb.getFilePath();
        LogDog.i("filePath="+url);
        // A non-empty path is loaded relative to the server URL; an empty path falls back to the
        // bundled logo.
        if(url.length()>0){
            LogDog.i("filePath="+Constants.URL_SERVER + "/"+url);
            loader.displayImage(Constants.URL_SERVER + "/"+url, imag_detail);
        }else {
            imag_detail.setImageResource(R.drawable.logo_3);
        }
        tv_phone.setText(sb.getsPhone());
        tv_sTime.setText(sb.getsTime());
        tv_eTime.setText(sb.geteTime());
        tv_address.setText(sb.getAddress());
        tv_name.setText(sb.getUserName());
        String tv = sb.getContent();
        // Content over 30 characters is cut to its first 30 and followed by "....", e.g. 45
        // characters become 30 plus the dots.
        if (tv.length() > 30) {
            tv = tv.substring(0, 30) + "....";
        }
        tv_content.setText(tv);
        UserBean ub = Utils.readOAuth(getApplicationContext());
        // The button is hidden when the bean's account string contains the logged-in account as a
        // substring.
        if(!TextUtils.isEmpty(sb.getUserAccount())&&!TextUtils.isEmpty(sb.getUserAccount())
                &&sb.getUserAccount().contains(ub.account))btn_stauts.setVisibility(View.GONE);
        // Status 2 marks an ended activity: the button is grayed here and onClick refuses it.
        if(sb.getStatus() == 2)btn_stauts.setBackgroundColor(Color.GRAY);
    }

    private void initLocService() {
        locService = new LocationService(this);
        locService.start();
        locService.setLocationOption(locService.getDefaultLocationClientOption());
        mBdLocationListener = new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation mBdLocation) {
                if(locService != null){
                    // Stopped on the first callback, whether it succeeded or not, so the distance
                    // is computed at most once per screen.
                    locService.stop();
                }
                if (mBdLocation.getLocType() == 62 ||
                        mBdLocation.getLocType() == 167 ||
                        mBdLocation.getLocType() == 63 ||
                        mBdLocation.getLocType() == 67 ||
                        mBdLocation.getLocType() == 68) {
                    Utils.mBdLocation = mBdLocation;
                    Utils.mBdLocation.setLocType(0);
                    AbToastUtil.showToast(StrecthDetailActivity.this, "无法获取定位信息");
                } else {
                    // The user's fix is converted from COMMON and the activity's stored point from
                    // GPS, so both end up in the map's coordinate system before measuring.
                    CoordinateConverter coorConvert = new CoordinateConverter();
                    coorConvert.from(CoordinateConverter.CoordType.COMMON);
                    coorConvert.coord(new LatLng(mBdLocation.getLatitude(), mBdLocation.getLongitude()));
                    LatLng myLoc = coorConvert.convert();
                    coorConvert.from(CoordinateConverter.CoordType.GPS);
                    coorConvert.coord(new LatLng(sb.getsLat(), sb.getsLng()));
                    LatLng stretLoc = coorConvert.convert();
                    double mianDis = DistanceUtil.getDistance(myLoc, stretLoc);
                    // DistanceUtil gives metres, rounded to a whole number, e.g. 152.6 shows as
                    // 153.
                    tv_range.setText("离活动地点:" + Math.round(mianDis) + "米");
                }
            }
        };
        locService.registerListener(mBdLocationListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_strecth_back:
                finish();
                break;
            case R.id.btn_stauts:
                // Acts only while the button shows this label.
                if(btn_stauts.getText().toString().equals("参与活动")){
                    if(sb.getStatus() == 2){
                        AbToastUtil.showToast(StrecthDetailActivity.this, "活动已经结束了!");
                    }else {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        // Opens the dialer through a tel: URI with the activity's phone number.
                        Uri data = Uri.parse("tel:" + sb.getsPhone());
                        intent.setData(data);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
