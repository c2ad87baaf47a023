/*
 * Lets the user choose how a line's endpoint is picked, then passes on the line context it
 * received to the next screen. initDate reads lineType, lineId and siteInformation from the
 * starting intent and sets up the layout for the mode. onClick sends the selected button to
 * XianLuDianActivity with type 0. The other button goes to XianLuDianActivity with type 1 when
 * lineType is 0, and to XianLuCaiJiEndActivity otherwise.
 */
package com.valtevio.jobmanage.dw;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.dw.bean.SiteInformation;
import com.valtevio.jobmanage.util.LogDog;

public class XianLuSelectedActivity extends BaseActivity  implements View.OnClickListener {

    //title布局
    private Button blckButton;
    private Button otherButton;
    private Button selectedButton;
    /**
     * This is 0 when the intent lacks the extra, and 0 makes the screen hide its collection
     * section.
     */
    private int lineType;
    private ImageView stateTitleImageView;
    private RelativeLayout caiJiRelativeLayout;
    private View view;
    private SiteInformation siteInformation;
    /**
     * This is null when the intent carries no "lineId"; XianLuListActivity's add button sends only
     * lineType.
     */
    private String linId;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianlu_selected);
        // The views must be found before listeners are attached and before initDate changes their
        // visibility.
        initView();
        intOnClickListener();
        initDate();
    }

    private void intOnClickListener() {
        blckButton.setOnClickListener(this);
        otherButton.setOnClickListener(this);
        selectedButton.setOnClickListener(this);
    }
    private void initView() {
        LogDog.i("initView");
        blckButton = (Button) findViewById(R.id.btn_blcTitle);
        otherButton = (Button) findViewById(R.id.btn_other);
        selectedButton = (Button) findViewById(R.id.btn_selected);
        stateTitleImageView = (ImageView) findViewById(R.id.iv_state_title);
        view = findViewById(R.id.view);
        caiJiRelativeLayout = (RelativeLayout) findViewById(R.id.rl_caiji);
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            lineType = intent.getIntExtra("lineType",0);
            linId = intent.getStringExtra("lineId");
            LogDog.i("linId="+linId);
            siteInformation = (SiteInformation) intent.getSerializableExtra("siteInformation");
            LogDog.i("siteInformation="+siteInformation);
        }
        // With lineType 0, the rl_caiji layout and the separate view are removed from layout. Any
        // other value keeps them, loads the caiji_ing image and relabels the other button.
        if (lineType == 0) {
            caiJiRelativeLayout.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }else{
            Glide.with(this).load(R.mipmap.caiji_ing).into(stateTitleImageView);
            otherButton.setText("其他类型终点");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_blcTitle:
                this.finish();
                break;
            case R.id.btn_selected:
                Intent intent = new Intent(this,XianLuDianActivity.class);
                // The selected button always sends type 0 and forwards lineType, siteInformation
                // and lineId unchanged.
                intent.putExtra("type",0);
                intent.putExtra("lineType",lineType);
                intent.putExtra("siteInformation",siteInformation);
                intent.putExtra("lineId",linId);
                startActivity(intent);
                break;
            case R.id.btn_other:
                // With lineType 0, the other-endpoint path sends no lineId. Any other value goes
                // to XianLuCaiJiEndActivity with lineId included.
                if (lineType == 0) {
                    Intent intent1 = new Intent(this, XianLuDianActivity.class);
                    intent1.putExtra("type", 1);
                    intent1.putExtra("lineType", lineType);
                    intent1.putExtra("siteInformation", siteInformation);
                    startActivity(intent1);
                }else{
                    Intent intent2 = new Intent(this,XianLuCaiJiEndActivity.class);
                    intent2.putExtra("type",1);
                    intent2.putExtra("lineType",lineType);
                    intent2.putExtra("lineId",linId);
                    intent2.putExtra("siteInformation",siteInformation);
                    startActivity(intent2);
                }
                break;
        }
    }
}
