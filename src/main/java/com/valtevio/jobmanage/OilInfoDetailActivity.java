/*
 * Shows one refuel record passed in as the Serializable extra "info", filling the text views and
 * loading its photo. onCreate must run findView before init, because init writes into those views.
 * init also dereferences the record without a null check, so the screen needs that extra. Tapping
 * the photo opens ImageLookActivity with its path, and the add button starts AddOilInfo.
 */
package com.valtevio.jobmanage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.image.AbImageLoader;
import com.ab.util.AbToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.valtevio.jobmanage.data.OilInfo;

/**
 * 功能：加油详情
 */
public class OilInfoDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_oil_carNumber,tv_oil_price,tv_oil_type,tv_oil_type2,tv_account,tv_add;
    private TextView tv_oil_unit_price,tv_pay_type,tv_longitude,tv_latitude,tv_oil_addr,tv_note,tv_oil_licensePlateNumber;
    private ImageView img_oil;
    private AbImageLoader loader;
    private OilInfo oilinfo;
    private Button btn_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_oil_info_detail);
        findView();
        // If the "info" extra is absent, oilinfo stays null and init throws NullPointerException.
        if(getIntent()!=null){
            oilinfo= (OilInfo) getIntent().getSerializableExtra("info");
        }
        init();
    }

    private void findView() {
        tv_add= (TextView) findViewById(R.id.tv_add);
        tv_account= (TextView) findViewById(R.id.tv_account);
        tv_oil_carNumber= (TextView) findViewById(R.id.tv_oil_carNumber);
        tv_oil_type2= (TextView) findViewById(R.id.tv_oil_type2);
        tv_oil_type= (TextView) findViewById(R.id.tv_oil_type);
        tv_oil_unit_price= (TextView) findViewById(R.id.tv_oil_unit_price);
        tv_oil_price= (TextView) findViewById(R.id.tv_oil_price);
        tv_pay_type= (TextView) findViewById(R.id.tv_pay_type);
        tv_longitude= (TextView) findViewById(R.id.tv_longitude);
        tv_latitude= (TextView) findViewById(R.id.tv_latitude);
        tv_oil_addr= (TextView) findViewById(R.id.tv_oil_addr);
        tv_note= (TextView) findViewById(R.id.tv_note);
        img_oil= (ImageView) findViewById(R.id.img_oil);
        tv_oil_licensePlateNumber = (TextView) findViewById(R.id.tv_oil_licensePlateNumber);
        btn_back= (Button) findViewById(R.id.btn_back);
        loader=AbImageLoader.getInstance(this);

        tv_add.setOnClickListener(this);
        btn_back.setOnClickListener(this);
    }

    private void init() {
        // For records from OilInfoActivity's server list, this field holds the user's name.
        tv_account.setText(oilinfo.getAccount());
        tv_oil_carNumber.setText(oilinfo.getCarCode());
        tv_oil_type2.setText(oilinfo.getOiltye2());
        tv_oil_type.setText(oilinfo.getOilNO());
        tv_oil_unit_price.setText(oilinfo.getOilUnitPrice());
        tv_oil_price.setText(oilinfo.getOilPrice());
        tv_pay_type.setText(oilinfo.getPayType2());
        tv_longitude.setText(oilinfo.getLongitude());
        tv_latitude.setText(oilinfo.getLatitude());
        tv_oil_addr.setText(oilinfo.getAddr());
        tv_note.setText(oilinfo.getRemark());
        tv_oil_licensePlateNumber.setText(oilinfo.getLicensePlateNumber());
        // The photo is loaded asynchronously into img_oil through Universal Image Loader's shared
        // instance.
        ImageLoader.getInstance().displayImage(oilinfo.getImgPath(), img_oil );
        img_oil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String path = oilinfo.getImgPath();
                // A null or empty path only shows a toast; records built from OilInfoActivity's
                // server list always carry a prefixed, non-empty path.
                if (path==null||path.equals("")){
                    AbToastUtil.showToast(getApplicationContext(),"无法预览");
                }else {
                    Intent intent = new Intent(OilInfoDetailActivity.this, ImageLookActivity.class);
                    // The path is passed along with "load" set to true for ImageLookActivity to
                    // read.
                    intent.putExtra("load", true);
                    intent.putExtra("path", path);
                    startActivity(intent);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:
                // Returns to the list screen, whose onStart reloads both of its lists.
                finish();
                break;
            case R.id.tv_add:
                // Opens the entry form on top, leaving this detail screen underneath in the back
                // stack.
                startActivity(new Intent(this,AddOilInfo.class));
                break;
        }
    }
}
