/*
 * Checks two inputs before calling the service: the intent's image path must name an existing
 * file, and the account from Utils.readOAuth must not be empty. Either failure shows a toast and
 * finishes with no result set. Otherwise it calls APIService.reg with the file and the account as
 * both name arguments, and the listener writes progress into the TextView that is the whole
 * screen.
 */
package com.valtevio.baiduai;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.valtevio.baiduai.exception.FaceError;
import com.valtevio.baiduai.model.RegResult;
import com.valtevio.baiduai.utils.OnResultListener;
import com.valtevio.jobmanage.util.Utils;

import java.io.File;

/**
 * 人脸注册：把 "imagePath" 给出的人脸图片注册到当前账号，成功后以 RESULT_OK 结束
 */
public class RegActivity extends Activity {
    private TextView tvResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvResult = new TextView(this);
        setContentView(tvResult);

        String imagePath = getIntent().getStringExtra("imagePath");
        final String username = Utils.readOAuth(this).account;
        // A null or empty path is refused before a File is built from it.
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).exists()) {
            Toast.makeText(this, "文件不存在", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        tvResult.setText("正在注册人脸...");
        APIService.getInstance().reg(new OnResultListener<RegResult>() {
            @Override
            public void onResult(RegResult result) {
                tvResult.setText("注册成功");
                Toast.makeText(RegActivity.this, "注册成功！", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(FaceError error) {
                // The screen stays open after an error, showing the service's message.
                tvResult.setText("注册失败：" + error.getErrorMessage());
                Toast.makeText(RegActivity.this, "注册失败", Toast.LENGTH_SHORT).show();
            }
        }, new File(imagePath), username, username);
    }
}
