/*
 * Shows the stored start of a vehicle trip, read from the serialized "info" extra of the launching
 * Intent, and lets the user continue to the end-of-trip screen or open the start photo. onCreate
 * reads the "type" extra, looks up the views, then fills them. That order matters because bindData
 * writes into the views findView assigns. A receiver for the "close" action finishes this screen
 * and is paired with unregisterReceiver in onDestroy. When type is non-zero, a delete control
 * clears the saved end time, the user's CarEndDao rows and the local storage folder before
 * closing.
 */
package com.valtevio.jobmanage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.dao.CarEndDao;
import com.valtevio.jobmanage.data.OutInfo;
import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;

public class StartDetailsActivity extends BaseActivity {
    // 车牌号
    private TextView details_plates;
    private TextView details_carNumber;
    // 开始公里数
    private TextView detailsMileage;
    // 开始地点
    private TextView detailsAddress;
    // 开始地点经度
    private TextView detailsLongitude;
    // 开始地点纬度
    private TextView detailsLatitude;
    // 开始时间
    private TextView detailsTime;
    // 返回上一页面
    private Button btnBack;
    private Button btnAddMore;
    private ImageView imageView;
    private OutInfo info;
    private UserBean userBean;

    /**
     * Defaults to 0 when the extra is absent. Any non-zero value reveals the delete control and is
     * passed on to EndNotesActivity unchanged.
     */
    private int type;

    /**
     * Registered in onCreate and unregistered in onDestroy. Both calls must keep using this same
     * instance.
     */
    private BroadcastReceiver mReceiver;
    /**
     * The storage path is resolved once, when the activity instance is built. It is the folder the
     * delete handler empties.
     */
    private String dir = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "jobmanage";

    private TextView tvCarType;
    private TextView actStartMileage;

    private TextView name;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_details);

        type = getIntent().getIntExtra("type", 0);
        // Must come before bindData. Otherwise the TextView fields are still null when bindData
        // calls setText.
        findView();
        bindData();
        mReceiver = new MyReceiver();
        IntentFilter filter = new IntentFilter();
        // Any broadcast with the action "close" finishes this activity, so other screens can close
        // it.
        filter.addAction("close");
        // 注册广播接受者
        registerReceiver(mReceiver, filter);
        if (type != 0) {
            View delete = findViewById(R.id.delete);
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Resets the saved end time to an empty string before the database rows are
                    // removed.
                    SharedPreferencesUtil.putString("endtime", "");

                    CarEndDao carEndDao = new CarEndDao(
                            StartDetailsActivity.this);
                    carEndDao.startWritableDatabase(false);
                    userBean = Utils.readOAuth(StartDetailsActivity.this);
                    // The key matched in CarEndDao is the signed-in account name with "fail"
                    // appended, so only that account's rows are removed.
                    String accountstr = userBean.account + "fail";

                    carEndDao.delete("account=?", new String[]{accountstr});
                    // The database is closed right after the delete and before the file work,
                    // which may throw.
                    carEndDao.closeDatabase();
                    // Errors from the folder delete are ignored, so finish below still runs even
                    // if removal fails.
                    try {
                        // 清除dir目录下的内容
                        Utils.deleteFileD(new File(dir));
                    } catch (Exception e) {
                    }

                    StartDetailsActivity.this.finish();
                }

            });
        }

    }

    /** 内容接收者 */
    public class MyReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("###", "内容接收者");
            // Runs on the main thread for each matching broadcast. Finishing an activity that is
            // already finishing has no extra effect.
            StartDetailsActivity.this.finish();
        }

    }

    @Override
    protected void onDestroy() {
        // 注销广播接受者
        unregisterReceiver(mReceiver);
        super.onDestroy();
    }

    // 开始填充数据显示
    private void bindData() {

        // When info is null, no text is filled and no click listeners are attached. The back,
        // add-more and image controls then do nothing.
        info = (OutInfo) getIntent().getSerializableExtra("info");
        if (info != null) {

            // Concatenating with "" turns the value into a String, so a null object shows as the
            // text "null".
            tvCarType.setText(info.getCarType2() + "");
            details_plates.setText(info.getCarNum());
            details_carNumber.setText(info.getCarCode());
            detailsTime.setText(info.getsDate());
            detailsMileage.setText(info.getsMileage() + "");
            detailsAddress.setText(info.getsAddr());
            detailsLongitude.setText(info.getsLongitude());
            detailsLatitude.setText(info.getsLatitude());
            actStartMileage.setText(info.getActsmileage());
            // 继续录入
            btnAddMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(StartDetailsActivity.this,
                            EndNotesActivity.class);
                    intent.putExtra("type", type);
                    Bundle bundle = new Bundle();
                    // The same info object and type are forwarded, so EndNotesActivity receives
                    // exactly what this screen displayed.
                    bundle.putSerializable("info", info);
                    intent.putExtras(bundle);

                    startActivity(intent);
                }
            });
            // The first file name is used as the image URI for the thumbnail. The click handler
            // below checks that same value.
            ImageLoader.getInstance().displayImage(info.getFileName1(),
                    imageView);


            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String path = info.getFileName1();
                    // A null or empty path shows a toast and does not open the viewer.
                    if(path == null || path.equals("")) {
                        AbToastUtil.showToast(getApplicationContext(),"无法预览");
                        return ;
                    }
                    Intent intent = new Intent(StartDetailsActivity.this,
                            ImageLookActivity.class);
                    // The viewer gets the path together with a "load" flag set to true.
                    intent.putExtra("load", true);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            });

            // 返回上一页面
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StartDetailsActivity.this.finish();
                }
            });
        }
    }

    // 获取控件
    private void findView() {
        details_plates = (TextView) findViewById(R.id.details_plates);
        details_carNumber = (TextView) findViewById(R.id.details_carNumber);
        detailsMileage = (TextView) findViewById(R.id.detailsMileage);
        detailsAddress = (TextView) findViewById(R.id.detailsAddress);
        detailsLongitude = (TextView) findViewById(R.id.detailsLongitude);
        detailsLatitude = (TextView) findViewById(R.id.detailsLatitude);
        detailsTime = (TextView) findViewById(R.id.detailsTime);
        btnAddMore = (Button) findViewById(R.id.btn_add_more);
        btnBack = (Button) findViewById(R.id.btn_details_back);
        imageView = (ImageView) findViewById(R.id.imgv_1);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        actStartMileage = (TextView) findViewById(R.id.tv_actsmileage);

    }
}
