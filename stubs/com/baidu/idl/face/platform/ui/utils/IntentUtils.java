// Plain stand-in of the Baidu face SDK, written from the app's callers: hands the chosen face image between screens.
package com.baidu.idl.face.platform.ui.utils;

public class IntentUtils {
    private static final IntentUtils INSTANCE = new IntentUtils();
    private String bitmap;

    public static IntentUtils getInstance() {
        return INSTANCE;
    }

    public void setBitmap(String base64) { bitmap = base64; }
    public String getBitmap() { return bitmap; }
}
