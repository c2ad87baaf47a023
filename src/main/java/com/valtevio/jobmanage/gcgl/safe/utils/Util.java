/*
 * Four static helpers with no shared state. Failures they detect come back as null rather than as
 * exceptions, so each caller must check the result.
 */
package com.valtevio.jobmanage.gcgl.safe.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;

/**
 * Bitmaps of the signature screens (load, trim, save) and the network time of the leave form.
 */
public class Util {
    /** The picture in the file at url, or null if there is none. */
    public static Bitmap getLoacalBitmap(String url) {
        if (url == null || !new File(url).exists()) {
            return null;
        }
        // decodeFile itself returns null for a file that is not a decodable image, so an existing
        // file can still give null.
        return BitmapFactory.decodeFile(url);
    }

    /** The signature pad's picture cut down to its strokes, or null if nothing was drawn. */
    public static Bitmap changeBitmap2(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int left = w, top = h, right = -1, bottom = -1;
        int[] row = new int[w];
        for (int y = 0; y < h; y++) {
            bitmap.getPixels(row, 0, w, 0, y, w, 1);
            for (int x = 0; x < w; x++) {
                int c = row[x];
                // A pixel counts as ink when it is not fully transparent and its colour is not
                // white. Forcing alpha to full first makes, for example, 0x80FFFFFF compare equal
                // to white and be skipped, while 0xFF000000 counts.
                if (Color.alpha(c) != 0 && (c | 0xff000000) != Color.WHITE) {
                    if (x < left) left = x;
                    if (x > right) right = x;
                    if (y < top) top = y;
                    // Rows go top to bottom, so the latest inked row is always the lowest.
                    bottom = y;
                }
            }
        }
        if (right < 0) {
            return null;
        }
        // Crops to the inclusive box; ink at x 10 to 20 and y 5 to 8 gives an 11 by 4 bitmap.
        return Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** Saves the signature as account.png under the storage root and gives its path, or null if it can't be saved. */
    public static String saveBitmap(Bitmap bitmap, String account) {
        File file = new File(Environment.getExternalStorageDirectory(), account + ".png");
        // try-with-resources closes the stream on every path; an existing file with the same name
        // is overwritten.
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    /** The time the network gives (a web server's Date header), or null if it can't be had. */
    public static Date run2() {
        HttpURLConnection uc = null;
        try {
            uc = (HttpURLConnection) new URL("http://www.baidu.com").openConnection();
            uc.setConnectTimeout(5000);
            uc.setReadTimeout(5000);
            uc.connect();
            long date = uc.getDate();
            // getDate gives 0 when the answer has no Date header, which becomes null here.
            return date > 0 ? new Date(date) : null;
        } catch (Exception e) {
            return null;
        } finally {
            if (uc != null) {
                uc.disconnect();
            }
        }
    }
}
