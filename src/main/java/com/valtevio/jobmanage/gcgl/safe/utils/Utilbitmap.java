/*
 * Copies a page bitmap into a mutable ARGB_8888 bitmap, draws the caller's text followed by the
 * current time in red, writes the result as a JPEG named after the caller's id, and returns the
 * stamped copy. The static bdLocation holds shared state; no code in this class reads it.
 */
package com.valtevio.jobmanage.gcgl.safe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.baidu.location.BDLocation;
import com.valtevio.jobmanage.gcgl.safe.bean.MyLocationBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Stamps a page of the safety disclosure with the signing time.
 */
public class Utilbitmap {
    /** The last fix SignatureActivity received (lo, la). */
    public static MyLocationBean bdLocation = new MyLocationBean(new BDLocation());

    /**
     * Draws text and the current time on a copy of bitmap at (x, y), scaled by ratio, saves the
     * copy as id.jpg in the app's "sign" files directory and gives it back.
     */
    public static Bitmap addTimeToPicture(Bitmap bitmap, Context context, int x, int y, String text,
                                          float ratio, String id) throws IOException {
        // The copy is mutable so a Canvas can draw on it, and the caller's bitmap is left
        // unstamped.
        Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        // Text size and position are both multiplied by ratio, so coordinates meant for an
        // unscaled page still land in the right place. For example, with ratio 2, (100, 200)
        // becomes (200, 400) and the text is 72 px.
        paint.setTextSize(36 * ratio);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        new Canvas(copy).drawText(text + time, x * ratio, y * ratio, paint);
        // getExternalFilesDir can return null when external storage is unavailable. In that case
        // the same "sign" folder is used under internal storage.
        File dir = context.getExternalFilesDir("sign");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "sign");
        }
        // A failed mkdirs is reported here as an IOException, before any write is attempted.
        // Calling again with the same id overwrites the earlier file.
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, id + ".jpg"))) {
            // JPEG has no alpha channel. try-with-resources closes the stream even if compress
            // throws.
            copy.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return copy;
    }
}
