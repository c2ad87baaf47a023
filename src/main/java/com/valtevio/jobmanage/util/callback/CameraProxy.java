package com.valtevio.jobmanage.util.callback;

/**
 * Callbacks from a camera implementation back to the screen hosting it.
 */
public interface CameraProxy {

    /**
     * 获取拍摄界面不为全屏时的边距
     * @param leftMargin    左边距
     * @param topMargin     上边距
     */
    void getPhotoMargin(int leftMargin, int topMargin);

    void onTakePhotoFinish();

    void onSavePhotoFinish(String photoPath);

    void onSaveVideoFinish(String videoPath);
}
