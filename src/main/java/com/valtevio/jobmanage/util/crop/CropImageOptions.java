/*
 * A plain holder of crop output settings with public mutable fields: outputUri starts null, the
 * format defaults to JPEG, and both requested sides start at 0.
 */
package com.valtevio.jobmanage.util.crop;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * Output settings of a crop: where to save (null: a file the caller picks), in which format, and
 * the requested size (0: the cropped size).
 */
public class CropImageOptions {
    public Uri outputUri;
    public Bitmap.CompressFormat outputCompressFormat = Bitmap.CompressFormat.JPEG;
    public int outputRequestWidth;
    public int outputRequestHeight;
}
