/*
 * Builds one TextView from the launching intent's extras and makes it the whole screen. The
 * success flag falls back from login_success to isperson and then to false. A missing uid or
 * user_info prints as null and a missing score as 0.0; the error code line appears only when that
 * extra exists.
 */
package com.valtevio.baiduai;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

/**
 * 人脸识别结果：显示识别是否通过、用户、分数（来自 login_success、uid、user_info、score、errorCode）
 */
public class LoginResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        setContentView(tv);
        Intent intent = getIntent();
        boolean person = intent.getBooleanExtra("login_success", intent.getBooleanExtra("isperson", false));
        StringBuilder sb = new StringBuilder(person ? "识别成功" : "识别失败");
        sb.append("\n用户：").append(intent.getStringExtra("uid"));
        sb.append("\n信息：").append(intent.getStringExtra("user_info"));
        sb.append("\n分数：").append(intent.getDoubleExtra("score", 0));
        if (intent.hasExtra("errorCode")) {
            sb.append("\n错误码：").append(intent.getIntExtra("errorCode", 0));
        }
        tv.setText(sb);
    }
}
