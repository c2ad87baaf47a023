/*
 * Shows the details of one vehicle trip, covering its outbound and return legs, from an OutInfo
 * passed in the launching Intent under the key "info". onCreate inflates the layout, findView
 * binds every view and the back button, and init fills the text fields and loads both mileage
 * photos through the Universal Image Loader singleton. Tapping a photo calls checkImage, which
 * opens ImageLookActivity with that photo's path or shows a toast when there is no path. findView
 * must run before init, because init writes into the fields that findView assigns.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.data.OutInfo;

/*
车辆出车列表的详情
 */
public class Vehicle_detailsActivity extends BaseActivity {

    private Button btn_v_details_back;

    private TextView tvCarType;     //车型
    private TextView startTime;     //开始时间
    private TextView carcode;       //车牌
    private TextView carNumber;     //车号
    private TextView startMileage;   //出车里程
    private TextView startAddress;   //出车地址
    private TextView startLongitude; //出车经度
    private TextView startLatitude;  //出车纬度
    private TextView endMileage;     //收车里程
    private TextView endAddress;    //收车地址
    private TextView endLongitude;  //收车经度
    private TextView endLatitude;   //收车纬度
    private TextView endNode;       //备注
    private TextView roadBridgeFee; //过路桥费
    private ImageView startImage;    //出车里程图片
    private ImageView endImageView;    //收车里程图片
    private TextView actStartMileage;
    private TextView actEndMileage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);

        // The order matters: init dereferences the view fields, so calling it before findView
        // would throw a NullPointerException.
        findView();
        init();
    }

    private void findView() {
        startTime = (TextView) findViewById(R.id.v_detailsTime);
        carcode = (TextView) findViewById(R.id.v_details_plates);
        carNumber = (TextView) findViewById(R.id.v_details_carNumber);
        startMileage = (TextView) findViewById(R.id.v_detailsMileage);
        startAddress = (TextView) findViewById(R.id.v_detailsAddress);
        startLongitude = (TextView) findViewById(R.id.v_detailsLongitude);
        startLatitude = (TextView) findViewById(R.id.v_detailsLatitude);
        roadBridgeFee = (TextView) findViewById(R.id.v_roadBridgeFee);
        endMileage = (TextView) findViewById(R.id.v_endMileage);
        endAddress = (TextView) findViewById(R.id.v_endAddress);
        endLongitude = (TextView) findViewById(R.id.v_endLongitude);
        endLatitude = (TextView) findViewById(R.id.v_endLatitude);
        endNode = (TextView) findViewById(R.id.v_endNote);
        startImage = (ImageView) findViewById(R.id.startImage);
        endImageView = (ImageView) findViewById(R.id.imageEnd);

        btn_v_details_back = (Button) findViewById(R.id.btn_v_details_back);
        tvCarType = (TextView) findViewById(R.id.tv_car_type);
        // The back button only finishes this activity, returning to whichever screen started it.
        btn_v_details_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        actStartMileage= (TextView) findViewById(R.id.tv_actsmileage);
        actEndMileage= (TextView) findViewById(R.id.tv_actemileage);

    }

    private void init() {
        // The extra is cast to OutInfo. When it is absent, out is null, every view keeps its
        // layout default and neither image gets a click listener.
        final OutInfo out = (OutInfo) getIntent().getSerializableExtra("info");
        if (out != null) {
            // Concatenating with "" forces the CharSequence overload of setText, so a numeric
            // value is shown as text instead of being read as a string resource id.
            tvCarType.setText(out.getCarType2()+"");
            startTime.setText(out.getsDate());//设置出车日期
            carNumber.setText(out.getCarCode());//设置车号
            carcode.setText(out.getCarNum());//设置车牌号
            // The mileage gets the same "" concatenation as the car type, while the other fields
            // are passed to setText directly.
            startMileage.setText(out.getsMileage() + "");//设置初始里程
            actStartMileage.setText(out.getActsmileage());//设置实际初始里程
            actEndMileage.setText(out.getActemileage());//设置实际收车里程
            startAddress.setText(out.getsAddr());//设置初始地址
            startLongitude.setText(out.getsLongitude());//设置初始地址经度
            startLatitude.setText(out.getsLatitude());//设置初始地址纬度

            endMileage.setText(out.geteMileage());//设置收车里程
            endAddress.setText(out.geteAddr());//收车地址
            endLongitude.setText(out.geteLongitude());//收车经度
            endLatitude.setText(out.geteLatitude());//收车纬度
            endNode.setText(out.getNote());//收车备注
            roadBridgeFee.setText(out.getRoadBridgeFee());//过路桥费

            // Each image load has its own try block, so a failure on the start photo (for example
            // an ImageLoader that was never initialized) does not stop the end photo or the click
            // listeners below from being set.
            try {
                ImageLoader.getInstance().displayImage(out.getFileName1(), startImage);//出车图片
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                ImageLoader.getInstance().displayImage(out.getFileName2(), endImageView);//收车图片
            } catch (Exception e) {
                e.printStackTrace();
            }
            // out is final so both anonymous listeners can capture it; 1 selects the start photo
            // and 2 the end photo in checkImage.
            startImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkImage(out, 1);
                }
            });
            endImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    checkImage(out, 2);
                }
            });
        }
    }

    /**
     * start=1时预览开始图片，start=2时预览结束图片
     */
    private void checkImage(OutInfo out, int start) {
        // For any start value other than 1 or 2, path keeps this initial value, so the check below
        // shows the toast.
        String path = "";
        if (start == 1) {
            path = out.getFileName1();
        }
        if (start == 2) {
            path = out.getFileName2();
        }
        // Null and empty paths are both rejected before the Intent is built, so ImageLookActivity
        // is only started with a non-empty path.
        if (path == null || path.equals("")) {
            AbToastUtil.showToast(getApplicationContext(), "\u65e0\u6cd5\u9884\u89c8");
            return;
        }
        Intent intent = new Intent(this, ImageLookActivity.class);
        // The path is sent together with a "load" flag set to true.
        intent.putExtra("load", true);
        intent.putExtra("path", path);
        startActivity(intent);
    }
}
