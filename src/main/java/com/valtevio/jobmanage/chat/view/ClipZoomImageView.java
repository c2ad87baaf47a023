/*
 * Moves the image by changing its translation on one-finger drags and scales it between 0.5 and 4
 * times through a ScaleGestureDetector. clip draws the view, with its current translation and
 * scale, into a new square bitmap centred on the parent, using the side that the parent layout
 * supplies.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可拖动、双指缩放的图片，供 ClipImageLayout 裁剪其中心方框
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;

    public ClipZoomImageView(Context context) {
        this(context, null);
    }

    public ClipZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        mScaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // Touch coordinates are relative to this view, which moves with its translation, so the
        // grab point is set only on down and after a finger lifts, not on each move.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            mLastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_POINTER_UP) {
            // When one pointer lifts, index picks the other: lifting pointer 0 leaves pointer 1,
            // otherwise pointer 0 is used.
            int index = event.getActionIndex() == 0 ? 1 : 0;
            mLastX = event.getX(index);
            mLastY = event.getY(index);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && !mScaleDetector.isInProgress()) {
            setTranslationX(getTranslationX() + event.getX() - mLastX);
            setTranslationY(getTranslationY() + event.getY() - mLastY);
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        // The new scale is clamped, e.g. 3.5 × 1.4 = 4.9 becomes 4.
        float scale = Math.max(0.5f, Math.min(getScaleX() * detector.getScaleFactor(), 4f));
        setScaleX(scale);
        setScaleY(scale);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    /**
     * The square of side size centred in the parent, as the image is shown now (moved and scaled).
     */
    public Bitmap clip(int size) {
        int w = ((android.view.View) getParent()).getWidth();
        int h = ((android.view.View) getParent()).getHeight();
        // A side of 0 or less becomes 1, because createBitmap rejects non-positive sizes.
        size = Math.max(1, size);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.translate(-(w - size) / 2f + getLeft() + getTranslationX(), -(h - size) / 2f + getTop() + getTranslationY());
        canvas.scale(getScaleX(), getScaleY(), getPivotX(), getPivotY());
        draw(canvas);
        return bitmap;
    }
}
