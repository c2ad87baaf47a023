/*
 * The name must match what the face capture writes, head_tmp.jpg, for a path to come back. The
 * path is built the same way FaceDetectActivity.save builds it, from getFilesDir.
 */
package com.valtevio.baiduai.utils;

import android.content.Context;

import java.io.File;

/**
 * Where the face capture leaves its picture: a file of that name in the app's files directory.
 */
public class ImageSaveUtil {
    /** The path of the captured picture, or null while none has been taken. */
    public static String loadCameraBitmapPath(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        return file.exists() ? file.getAbsolutePath() : null;
    }
}
