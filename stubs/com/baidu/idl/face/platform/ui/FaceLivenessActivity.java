// Plain stand-in of the Baidu face SDK's liveness screen, written from the app's callers: no camera; once resumed it ends the run OK with the file named by system property baidu.face.image (base64 in ImageInfo), or with a timeout without one.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

public class FaceLivenessActivity extends Activity {
    public static final String PROP_IMAGE = "baidu.face.image";

    protected View mViewBg;
    protected boolean mIsCompletion;
    private boolean mRan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mViewBg = new View(this);
        mViewBg.setVisibility(View.GONE);
        root.addView(mViewBg, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRan) return;
        mRan = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) runLiveness();
            }
        });
    }

    private void runLiveness() {
        HashMap<String, ImageInfo> cropMap = new HashMap<>();
        HashMap<String, ImageInfo> srcMap = new HashMap<>();
        String path = System.getProperty(PROP_IMAGE);
        byte[] image = null;
        if (path != null && new File(path).isFile()) {
            try {
                image = Files.readAllBytes(new File(path).toPath());
            } catch (IOException e) {
                image = null;
            }
        }
        if (image == null) {
            onLivenessCompletion(FaceStatusNewEnum.DetectRemindCodeTimeout, "timeout", cropMap, srcMap, 0);
            return;
        }
        String base64 = Base64.encodeToString(image, Base64.NO_WRAP);
        // Keys are "<kind>_<index>_<score>": the callers sort on the score.
        cropMap.put("crop_0_1.0", new ImageInfo(base64));
        srcMap.put("src_0_1.0", new ImageInfo(base64));
        onLivenessCompletion(FaceStatusNewEnum.OK, "liveness passed", cropMap, srcMap, 0);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap,
                                     int currentLivenessCount) {
        mIsCompletion = status == FaceStatusNewEnum.OK;
    }
}
