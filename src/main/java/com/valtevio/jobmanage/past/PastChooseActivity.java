/*
 * Hosts the attendance screen: a bottom tab view holding one AttendenceFragemnt, a back button
 * that closes the activity and a text link that opens SignOtherActivity. Results returned to this
 * activity are only logged.
 */
package com.valtevio.jobmanage.past;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.view.sliding.AbBottomTabView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.sign.SignOtherActivity;
import com.valtevio.jobmanage.util.LogDog;

public class PastChooseActivity extends BaseActivity {

    private AbBottomTabView mAbBottomTabView;
    private Button btn_engine_back;
    private TextView tv_sign_other;
    private int signInState = 0;
    private int signOutState = 0;
    private AttendenceFragemnt pf;
    private boolean has_get_sign_in_info = false;
    private boolean has_get_sign_out_info = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.activity_past);

        mAbBottomTabView = (AbBottomTabView) findViewById(R.id.mAbbottomView);
        tv_sign_other = (TextView) findViewById(R.id.tv_sign_other);
        tv_sign_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PastChooseActivity.this, SignOtherActivity.class);
                startActivity(intent);
            }
        });

        btn_engine_back = (Button) findViewById(R.id.btn_engine_back);
        btn_engine_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Setting the listener again replaces the one set above; both open SignOtherActivity.
        tv_sign_other = (TextView) findViewById(R.id.tv_sign_other);
        tv_sign_other.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PastChooseActivity.this, SignOtherActivity.class);
                startActivity(intent);
            }
        });

        init();
    }

    private void init() {


        // ViewPager raises a limit below 1 to 1, so one neighbouring page is still kept.
        mAbBottomTabView.getViewPager().setOffscreenPageLimit(0);

        pf = new AttendenceFragemnt();

        // The same colour is used for plain text, selected text and the sliding indicator.
        mAbBottomTabView.setTabTextColor(Color.parseColor("#f4fbfe"));
        mAbBottomTabView.setTabSelectColor(Color.parseColor("#f4fbfe"));
        mAbBottomTabView.setTabLayoutBackgroundResource(R.drawable.shape_bg_tablayout);
        mAbBottomTabView.setTabSlidingColor(Color.parseColor("#f4fbfe"));
        // The only tab, added with no title.
        mAbBottomTabView.addItemView(null, pf);

    }

    /**
     * Request code, result code and intent are only logged; no state changes here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogDog.e(requestCode);
        LogDog.e(resultCode);
        LogDog.e(data);

    }
}
