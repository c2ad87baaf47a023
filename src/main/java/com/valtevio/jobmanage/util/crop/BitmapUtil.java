/*
 * Reads a bitmap through the context's ContentResolver: the uri's stream is opened, decoded with
 * BitmapFactory and always closed in the finally block. Any exception is logged and becomes null,
 * and a stream that cannot be decoded also yields null from decodeStream.
 */
package com.valtevio.jobmanage.util.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import java.io.InputStream;

/**
 * Bitmap loading for the crop and camera screens.
 */
public class BitmapUtil {

    /** The image behind a content or file uri, or null when it cannot be read. */
    public static Bitmap decodeUriAsBitmap(Context context, Uri uri) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Log.e("BitmapUtil", "cannot read " + uri, e);
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
