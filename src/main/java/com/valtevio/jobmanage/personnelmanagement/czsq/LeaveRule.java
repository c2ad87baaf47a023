/*
 * Rules screen. onCreate shows the layout and binds its views. A tap on the back button or the top
 * image is routed through onViewClicked and closes the screen.
 */
package com.valtevio.jobmanage.personnelmanagement.czsq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

public class LeaveRule extends BaseActivity {

    ImageView iv_image;
    Button btnBack;
    TextView tvDetailsTitle;
    RelativeLayout RlTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaverulelayout);
        ButterKnife.bind(this);
    }

    public void onViewClicked(View view) {
        // btn_back falls through to iv_image, so both ids finish the activity; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.iv_image:
                finish();
                break;
        }
    }
}
