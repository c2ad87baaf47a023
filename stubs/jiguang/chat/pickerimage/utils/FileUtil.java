// Small working replacement of the JChat module's picker FileUtil, written from the app's callers: saves a bitmap as a JPEG file.
package jiguang.chat.pickerimage.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import jiguang.chat.utils.AppContext;

public class FileUtil {

    /** Writes the bitmap to a new JPEG in the app's pictures folder; returns its path, or null if it cannot be written. */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File dir = AppContext.get().getExternalFilesDir("pictures");
        if (dir == null) {
            dir = new File(AppContext.get().getFilesDir(), "pictures");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
