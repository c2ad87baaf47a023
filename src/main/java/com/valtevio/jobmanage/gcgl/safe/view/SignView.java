/*
 * A finger-drawing pad. Each stroke is built as a smoothed Path while the finger moves, drawn live
 * over the stored bitmap in onDraw, and committed into that bitmap when the finger lifts. The
 * bitmap is created in onSizeChanged and keeps earlier strokes across resizes. A saved signature
 * loaded by drawmap before layout waits in mPending and is painted once the bitmap exists.
 * getImage returns only committed strokes, never a stroke still in progress.
 */
package com.valtevio.jobmanage.gcgl.safe.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valtevio.jobmanage.data.UserBean;
import com.valtevio.jobmanage.util.CipherFile;
import com.valtevio.jobmanage.util.SharedPreferencesUtil;

import java.io.File;

/**
 * The pad the user signs on with a finger. The strokes are drawn into a bitmap of the view's size,
 * which getImage hands out; drawmap puts the user's last saved (encrypted) signature on the pad.
 */
public class SignView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * Holds the committed strokes; null until the view first gets a non-zero size.
     */
    private Bitmap mBitmap;
    /**
     * A canvas over mBitmap, always replaced together with it.
     */
    private Canvas mCanvas;
    /**
     * A decoded saved signature waiting for the first layout. It is cleared once drawn, or by
     * clear().
     */
    private Bitmap mPending;
    /**
     * The previous touch point, used as the control point of the next curve segment.
     */
    private float mLastX;
    private float mLastY;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // Sets the stroke to 4 dp, computed as 8 × density / 2; for example, 12 px at density 3.
        mPaint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density / 2);
        setBackgroundColor(Color.WHITE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size keeps the previous bitmap, so no strokes are lost.
        if (w <= 0 || h <= 0) {
            return;
        }
        Bitmap old = mBitmap;
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        // Old contents are copied to the top left without scaling. When the pad shrinks, anything
        // past the new edges is cut; when it grows, the new area stays transparent.
        if (old != null) {
            mCanvas.drawBitmap(old, 0, 0, null);
        }
        if (mPending != null) {
            drawFitted(mPending);
            mPending = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super draws the white background, then the committed strokes, then the stroke in
        // progress on top.
        super.onDraw(canvas);
        if (mBitmap != null) {
            canvas.drawBitmap(mBitmap, 0, 0, null);
        }
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture, so vertical strokes are
                // not read as scrolls.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.reset();
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each move draws a curve to the midpoint between the last and the new point, with
                // the last point as control. Example: last (10,10), now (20,30) gives a curve
                // ending at (15,20) with control (10,10). The lineTo on lift closes the remaining
                // tail to the finger.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL commits the stroke just as UP does. If the bitmap does not exist yet, the
                // stroke is lost when the path resets.
                mPath.lineTo(x, y);
                if (mCanvas != null) {
                    mCanvas.drawPath(mPath, mPaint);
                }
                mPath.reset();
                break;
            default:
                // Ignores multi-touch and other actions; returning false skips invalidate.
                return false;
        }
        invalidate();
        return true;
    }

    /**
     * Wipes the pad.
     */
    public void clear() {
        mPath.reset();
        // Also drops a pending saved signature, so it cannot reappear at the first layout.
        mPending = null;
        if (mBitmap != null) {
            // Erases to transparent, not white: the white comes from the view background, and
            // getImage keeps a transparent ground.
            mBitmap.eraseColor(Color.TRANSPARENT);
        }
        invalidate();
    }

    /**
     * The strokes on a transparent ground, as large as the pad (null before the pad is laid out).
     * Safe to call off the main thread: it hands out a copy.
     */
    public Bitmap getImage() {
        Bitmap bitmap = mBitmap;
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false);
    }

    /**
     * The pad's width to height, for scaling the saved signature to a height of 300.
     */
    public float getScale() {
        // Example: a 900×300 pad gives 3. An unlaid-out pad gives 1 instead of the Infinity or NaN
        // a zero height would produce.
        return getHeight() == 0 ? 1f : (float) getWidth() / getHeight();
    }

    /**
     * Puts the user's saved signature on the pad: the file named under account + "images_path_text2"
     * is decrypted with the key (hashed five times, as SignActivity stores it). Nothing is drawn when
     * there is no saved file or the key does not open it.
     */
    public void drawmap(UserBean bean, Context context, String key) {
        String path = SharedPreferencesUtil.getString(bean.account + "images_path_text2");
        if (path == null || path.length() == 0 || key == null || !new File(path).exists()) {
            return;
        }
        String keys = key;
        // Each round hashes the previous round's output, not the original key, so the count and
        // order must match the writer's.
        for (int i = 0; i < 5; i++) {
            keys = CipherFile.md5(keys, 16);
        }
        // The decrypted image goes to a per-account cache file, which the finally block deletes
        // whether decoding worked or not.
        File plain = new File(context.getCacheDir(), bean.account + "_sign_view.png");
        try {
            new CipherFile(keys).decryptFile(path, plain.getAbsolutePath());
            Bitmap saved = BitmapFactory.decodeFile(plain.getAbsolutePath());
            if (saved == null) {
                return;
            }
            // Before layout there is no canvas, so the picture waits for onSizeChanged.
            if (mCanvas == null) {
                mPending = saved;
            } else {
                drawFitted(saved);
                invalidate();
            }
        } catch (Exception e) {
            // a key that does not fit leaves the pad blank
        } finally {
            plain.delete();
        }
    }

    // draws the picture centred on the pad, scaled down to fit
    private void drawFitted(Bitmap picture) {
        // The scale is capped at 1, so small pictures are never enlarged. Example: pad 600×300,
        // picture 1200×400 gives ratios 0.5 and 0.75, so scale is 0.5 and the picture is drawn
        // 600×200 at left 0, top 50. mBitmap must already exist.
        float scale = Math.min(1f, Math.min((float) mBitmap.getWidth() / picture.getWidth(),
                (float) mBitmap.getHeight() / picture.getHeight()));
        float w = picture.getWidth() * scale;
        float h = picture.getHeight() * scale;
        float left = (mBitmap.getWidth() - w) / 2;
        float top = (mBitmap.getHeight() - h) / 2;
        // Draws over existing strokes without clearing them first.
        mCanvas.drawBitmap(picture, new Rect(0, 0, picture.getWidth(), picture.getHeight()),
                new RectF(left, top, left + w, top + h), null);
    }
}
