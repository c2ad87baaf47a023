/*
 * Photo-taking extension of IMedia: captures a picture into a FileBean, releases the camera, sets
 * light status and reports margins and camera height.
 */
package com.valtevio.jobmanage.util.callback;

import com.valtevio.jobmanage.bean.FileBean;

public interface ITakePicture extends IMedia {

    void takePhoto(FileBean picFile);

    void releaseCamera();

    void turnLightStatus(int status);

    void onOrientationChanged(int orientation);

    int getTopMargin();

    int getBottomMargin();

    boolean isBottomFull();

    boolean isTopFull();

    int getCameraHeight();

    void initCamera2();
}
