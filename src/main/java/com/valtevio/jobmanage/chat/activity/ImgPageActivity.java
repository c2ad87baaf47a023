/*
 * Shows one image through BigImageActivity. When no "path" extra is given it copies "url" into
 * "path", and this must happen before super.onCreate reads the intent.
 */
package com.valtevio.jobmanage.chat.activity;

import android.os.Bundle;

import com.valtevio.jobmanage.camer.BigImageActivity;

/**
 * 预览一张图片（extra "url"：本地路径或网址），即查看大图
 */
public class ImgPageActivity extends BigImageActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!getIntent().hasExtra("path")) {
            getIntent().putExtra("path", getIntent().getStringExtra("url"));
        }
        super.onCreate(savedInstanceState);
    }
}
