/*
 * Adds a save step to the face platform's liveness screen. The base class handles each finished
 * run first. When the status is OK and the inherited mIsCompletion flag is set, the override picks
 * the source image whose key carries the highest score and hands its decoded bytes to save.
 * onCreate also records the screen in ExampleApplication's map under a fixed name.
 */
package com.valtevio.baiduai;

import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.valtevio.baiduai.widget.ExampleApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Face capture: after the liveness check it keeps the best source image as head_tmp.jpg in the
 * files directory (read back by ImageSaveUtil.loadCameraBitmapPath) and ends with RESULT_OK.
 * A run that does not pass shows the background again and stays open.
 */
public class FaceDetectActivity extends FaceLivenessActivity {

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map is keyed by name, so a second instance of this screen replaces the first entry.
        ExampleApplication.addDestroyActivity(this, "FaceDetectActivity");
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageCropMap,
                                     HashMap<String, ImageInfo> base64ImageSrcMap,
                                     int currentLivenessCount) {
        // The base class gets the result before this code chooses a branch.
        super.onLivenessCompletion(status, message, base64ImageCropMap, base64ImageSrcMap, currentLivenessCount);
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            String best = null;
            // Starting at -1 lets the first entry with a higher score take the lead. An empty map
            // leaves best null, so nothing is saved and the save-failure toast shows.
            float bestScore = -1;
            for (Map.Entry<String, ImageInfo> e : base64ImageSrcMap.entrySet()) {
                // The score is the third underscore-separated part of the key: a key of the form
                // a_b_0.87 scores 0.87. Ties keep whichever entry the HashMap yields first.
                float score = Float.valueOf(e.getKey().split("_")[2]);
                if (score > bestScore) {
                    bestScore = score;
                    best = e.getValue().getBase64();
                }
            }
            // The image arrives as Base64 text and is decoded to bytes first. Only a successful
            // write ends the screen with RESULT_OK.
            if (best != null && save(Base64.decode(best, Base64.DEFAULT))) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            Toast.makeText(this, "人脸图片保存失败", Toast.LENGTH_SHORT).show();
        } else if (mViewBg != null) {
            mViewBg.setVisibility(View.VISIBLE);
            Toast.makeText(this, "人脸采集失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Overwrites head_tmp.jpg each time. An IOException from opening, writing or closing gives
     * false, and the finally block closes the stream even when the write throws.
     */
    private boolean save(byte[] image) {
        try {
            FileOutputStream out = new FileOutputStream(new File(getFilesDir(), "head_tmp.jpg"));
            try {
                out.write(image);
            } finally {
                out.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
