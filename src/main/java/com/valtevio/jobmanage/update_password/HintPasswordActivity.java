/*
 * Shows a password hint screen. Confirm opens UpDatePasswordActivity and closes this screen; back
 * just closes it.
 */
package com.valtevio.jobmanage.update_password;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ab.view.ioc.AbIocView;
import com.valtevio.jobmanage.BaseActivity;
import com.valtevio.jobmanage.R;

public class HintPasswordActivity extends BaseActivity {
    /**
     * The click attributes name the public handlers below by string, so the handler names must
     * stay in step with them.
     */
    @AbIocView(id = R.id.left_button,click = "backClick")
           Button btnBack;
    @AbIocView(id = R.id.btn_process,click = "okClick")
            Button okBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hint_password);
    }

    public void backClick(View view){
        finish();
    }

    public void okClick(View view){
        startActivity(new Intent(this,UpDatePasswordActivity.class));
        finish();
    }
}
