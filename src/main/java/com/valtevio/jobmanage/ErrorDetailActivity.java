/*
 * Shows the string passed under "content" in its text view, and closes when either the return icon
 * or the back button is tapped.
 */
package com.valtevio.jobmanage;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

public class ErrorDetailActivity extends BaseActivity {
    ImageView ivReturn;
    Button btnBack;
    TextView InstrumentName;
    RelativeLayout relative;
    TextView text;
    String content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAbContentView(R.layout.errordetail);
        // Binding must come after setAbContentView, because the binder looks up views that exist
        // only once the layout is set.
        ButterKnife.bind(this);
        content = getIntent().getExtras().getString("content");
        text.setText(content);
    }
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
            case R.id.iv_return:
                finish();
                break;
        }
    }
}
