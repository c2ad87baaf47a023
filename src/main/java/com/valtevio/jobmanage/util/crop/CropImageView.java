/*
 * Shows one bitmap in a child ImageView and crops it. setImageUriAsync decodes on a new thread
 * through BitmapUtil, then on the main thread stores the bitmap, displays it, resets the crop rect
 * to the full image and tells the set listener. saveCroppedImageAsync snapshots that bitmap and
 * rect on the calling thread. It then cuts and, if asked, shrinks the region on a new thread,
 * compresses it to the output uri and posts a CropResult to the crop listener. A save started
 * before the load's main-thread step has run finds no image.
 */
package com.valtevio.jobmanage.util.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.OutputStream;

/**
 * Shows an image loaded from a uri and saves its crop area (the whole image until a smaller one
 * is set) to a uri. Loading and saving run on a worker thread; the listeners hear on the main
 * thread.
 */
public class CropImageView extends FrameLayout {

    public enum RequestSizeOptions {
        NONE, SAMPLING
    }

    public interface OnSetImageUriCompleteListener {
        void onSetImageUriComplete(CropImageView view, Uri uri, Exception error);
    }

    public interface OnCropImageCompleteListener {
        void onCropImageComplete(CropImageView view, CropResult result);
    }

    /** The saved crop: where it went, the bitmap, or the error. */
    public static class CropResult {
        private final Uri uri;
        private final Bitmap bitmap;
        private final Exception error;

        CropResult(Uri uri, Bitmap bitmap, Exception error) {
            this.uri = uri;
            this.bitmap = bitmap;
            this.error = error;
        }

        public Uri getUri() {
            return uri;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Exception getError() {
            return error;
        }
    }

    private final ImageView mImageView;
    /**
     * Every result comes back through this main-looper Handler, so view updates and listener calls
     * run on the UI thread whichever worker produced them.
     */
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private Bitmap mBitmap;
    /**
     * The crop area in bitmap pixels; it follows mBitmap and is null while no bitmap is loaded.
     */
    private Rect mCropRect;
    private boolean mAutoZoomEnabled = true;
    private OnSetImageUriCompleteListener mSetListener;
    private OnCropImageCompleteListener mCropListener;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnSetImageUriCompleteListener(OnSetImageUriCompleteListener listener) {
        mSetListener = listener;
    }

    public void setOnCropImageCompleteListener(OnCropImageCompleteListener listener) {
        mCropListener = listener;
    }

    public void setAutoZoomEnabled(boolean enabled) {
        mAutoZoomEnabled = enabled;
    }

    /** Makes the crop area the whole image again. */
    public void resetCropRect() {
        // For an 800 x 600 bitmap this gives Rect(0, 0, 800, 600), so a save crops the whole
        // image; with no bitmap the rect becomes null.
        mCropRect = mBitmap == null ? null : new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
    }

    public void setImageUriAsync(final Uri uri) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Decoding reads the whole stream, so it runs here, off the main thread; a failed
                // read comes back as null instead of throwing.
                final Bitmap bitmap = BitmapUtil.decodeUriAsBitmap(getContext(), uri);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        // mBitmap is replaced before resetCropRect runs because the new rect is
                        // sized from it; on failure both become null and the image view is
                        // cleared.
                        mBitmap = bitmap;
                        mImageView.setImageBitmap(bitmap);
                        resetCropRect();
                        if (mSetListener != null) {
                            // The listener gets a new IllegalArgumentException rather than the
                            // original cause, which BitmapUtil only logs; error is null on
                            // success.
                            mSetListener.onSetImageUriComplete(CropImageView.this, uri,
                                    bitmap == null ? new IllegalArgumentException("cannot read " + uri) : null);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Writes the crop area to saveUri at the quality, scaled down (never up) to the requested
     * size when one is given, then reports to the crop listener.
     */
    public void saveCroppedImageAsync(final Uri saveUri, final Bitmap.CompressFormat format, final int quality,
                                      final int reqWidth, final int reqHeight, RequestSizeOptions options) {
        // Both fields are read once, here on the calling thread, so a load that finishes while the
        // worker runs does not change what this save cuts.
        final Bitmap source = mBitmap;
        final Rect rect = mCropRect;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap cropped = null;
                Exception error = null;
                try {
                    if (source == null) {
                        // Thrown into the catch below, so the crop listener still hears, with a
                        // null bitmap and this error.
                        throw new IllegalStateException("no image");
                    }
                    // The rect must lie inside source; createBitmap throws for an out-of-range
                    // rect, and that exception becomes the result's error.
                    cropped = Bitmap.createBitmap(source, rect.left, rect.top, rect.width(), rect.height());
                    // Shrinks only when both requested sides are positive and the crop exceeds one
                    // of them; the single scale keeps the aspect ratio. Example: a 4000 x 3000
                    // crop with 1000 x 1000 requested gives scale min(0.25, 0.333) = 0.25 and a
                    // 1000 x 750 result, while an 800 x 600 crop is left as it is.
                    if (reqWidth > 0 && reqHeight > 0 && (cropped.getWidth() > reqWidth || cropped.getHeight() > reqHeight)) {
                        float scale = Math.min(reqWidth / (float) cropped.getWidth(), reqHeight / (float) cropped.getHeight());
                        // The casts truncate, and Math.max keeps each side at least one pixel:
                        // 5000 x 2 at 100 x 100 gives scale 0.02, so 100 x 0.04, stored as 100 x
                        // 1.
                        cropped = Bitmap.createScaledBitmap(cropped, Math.max(1, (int) (cropped.getWidth() * scale)),
                                Math.max(1, (int) (cropped.getHeight() * scale)), true);
                    }
                    OutputStream out = getContext().getContentResolver().openOutputStream(saveUri);
                    try {
                        // out is closed in finally even when compress throws; lossless formats
                        // such as PNG ignore the quality argument.
                        cropped.compress(format, quality, out);
                    } finally {
                        out.close();
                    }
                } catch (Exception e) {
                    error = e;
                }
                // If opening or writing the output fails after the crop, the result carries both
                // the cropped bitmap and the error, so callers must check getError first.
                final CropResult result = new CropResult(saveUri, cropped, error);
                mMain.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mCropListener != null) {
                            mCropListener.onCropImageComplete(CropImageView.this, result);
                        }
                    }
                });
            }
        }).start();
    }
}
