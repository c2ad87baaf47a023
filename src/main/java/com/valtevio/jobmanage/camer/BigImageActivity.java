/*
 * Full-screen image viewer built in code: one ImageView fills the window, a tap anywhere finishes
 * the activity, and Universal Image Loader draws the picture from the path extra.
 */
package com.valtevio.jobmanage.camer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看大图，点击关闭。Extras: "path"; "type" 1 means path is a server address, otherwise a local file.
 */
public class BigImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(imageView);
        String path = getIntent().getStringExtra("path");
        if (path != null) {
            String uri = getIntent().getIntExtra("type", 0) == 1 || path.startsWith("http") ? path : "file://" + path;
            ImageLoader.getInstance().displayImage(uri, imageView);
        }
    }
}
