/*
 * Shows one driving-alert message passed in by intent, picks its heading from the message text,
 * and closes when the return icon or back button is pressed.
 */
package com.valtevio.jobmanage.car;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

public class CarRemind extends BaseActivity {

    TextView warningtitle;
    TextView content;
    ImageView imagDetail;
    ImageView ivReturn;
    Button btnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.carreminddetail);
        ButterKnife.bind(this);
        // The "content" extra is used twice: as the body text and as the source for the heading.
        // It must be present, because contains is called on it below.
        String title = getIntent().getStringExtra("content");
        content.setText(title + "");
        // Text containing 超速 (speeding) gets the speeding heading. Any other message gets the
        // fatigue-driving heading.
        if (title.contains("超速")) {
            warningtitle.setText("超速驾驶提醒");
        } else {
            warningtitle.setText("疲劳驾驶提醒");
        }
    }

    /**
     * The return icon and the back button both end the activity. Any other id routed here, such as
     * the detail image's, matches no case and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_return:
            case R.id.btn_back:
                finish();
                break;
        }
    }
}
