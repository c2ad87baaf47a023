/*
 * Contract for a camera screen: aspect-ratio constants, integer option keys and flash codes, plus
 * methods to switch camera, read and write options, and register a CameraProxy callback.
 */
package com.valtevio.jobmanage.util.callback;

import com.valtevio.jobmanage.util.DensityUtil;

public interface IMedia extends IFragment {
    /**
     * Computed once, when the interface is initialized; adding 0.0f forces float division, so 2400
     * by 1080 gives about 2.22.
     */
    float RATIO_FULL_VALUE = (DensityUtil.getScreenHeight() + 0.0f) / DensityUtil.getScreenWidth();
    float RATIO_16_9_VALUE = 16f / 9f;
    float RATIO_4_3_VALUE = 4f / 3f;

    boolean option_sign = false;

    int Option_PhotoRatio = 0x10001;
    int Option_CameraPosition = 0x10002;
    int Option_Image_Quality = 0x10003;
    int Option_Image_Quality_Normal = 0x10004;
    int Option_Image_Quality_High = 0x10005;
    int Option_Image_Quality_Super = 0x10006;
    int Option_Current_Item = 0x10007;
    /**
     * Light codes sit in the 0x10 to 0x13 range, separate from the 0x10001 option keys.
     */
    int FlashLight = 0x10;
    int FLashLamp = 0x11;
    int FlashTurnOff = 0x12;
    int HasFullScreen = 0x13;

    void toggleCamera();

    void setCameraPostion(int postion);

    void setOption(int option, Object value);

    void setCameraProxy(CameraProxy cameraProxy);

    Object getOption(int option);

    void setOptionSign(boolean sign);
}
