// Plain stand-in of the Baidu face SDK, written from the app's callers: keeps the FaceConfig; its licence check stays in force (the licence file must be in the app's assets, and the app ships none).
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();
    private FaceConfig faceConfig = new FaceConfig();

    private FaceSDKManager() {
    }

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    private boolean licensed;

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        try {
            // Only whether this asset opens decides the outcome; licenseId is ignored and the
            // file's content is never checked, unlike the SDK, which verifies the licence.
            context.getAssets().open(licenseFileName).close();
            licensed = true;
        } catch (java.io.IOException e) {
            licensed = false;
        }
        if (callback == null) return;
        if (licensed) {
            callback.initSuccess();
        } else {
            callback.initFailure(-1, "licence file " + licenseFileName + " not found");
        }
    }

    /** Whether initialize found the licence; without it the liveness screen refuses to run. */
    public boolean isLicensed() {
        return licensed;
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
