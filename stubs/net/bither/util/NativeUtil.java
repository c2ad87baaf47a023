// Replacement of bither's NativeUtil, written from the app's callers: JPEG compression through Bitmap.compress instead of the native libjpeg.
package net.bither.util;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class NativeUtil {

    private static final String TAG = "NativeUtil";

    /**
     * Writes bit as a JPEG of the given quality (0-100) to fileName. optimize asked the native
     * encoder for optimised Huffman tables; Bitmap.compress has no such switch, so it is ignored.
     */
    public static void compressBitmap(Bitmap bit, int quality, String fileName, boolean optimize) {
        compressBitmap(bit, quality, fileName, optimize, 1);
    }

    /**
     * As above, after shrinking both sides of the bitmap by ratio (1 or less keeps the size).
     */
    public static void compressBitmap(Bitmap bit, int quality, String fileName, boolean optimize, int ratio) {
        if (bit == null) {
            Log.e(TAG, "no bitmap to compress for " + fileName);
            return;
        }
        Bitmap out = bit;
        if (ratio > 1) {
            int w = Math.max(1, bit.getWidth() / ratio);
            int h = Math.max(1, bit.getHeight() / ratio);
            out = Bitmap.createScaledBitmap(bit, w, h, true);
        }
        File file = new File(fileName);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        OutputStream os = null;
        try {
            os = new BufferedOutputStream(new FileOutputStream(file));
            out.compress(Bitmap.CompressFormat.JPEG, Math.max(0, Math.min(100, quality)), os);
        } catch (IOException e) {
            Log.e(TAG, "compress failed: " + e);
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ignored) {
                }
            }
            if (out != bit) {
                out.recycle();
            }
        }
    }
}
