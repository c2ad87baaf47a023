/*
 * Adds a ClipZoomImageView that fills the layout, then draws a white square outline after the
 * children so the frame stays on top. boxSize gives the square's side: the width less 20 dp on
 * each side, capped by the height. clip() passes that same side to the image view, so the cut
 * covers the framed square.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 头像裁剪：可缩放的图片上画出居中的方框（左右各留 20dp），clip() 取出框内图像
 */
public class ClipImageLayout extends RelativeLayout {

    private final ClipZoomImageView mZoomImageView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHorizontalPadding;

    public ClipImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHorizontalPadding = (int) (20 * getResources().getDisplayMetrics().density);
        mZoomImageView = new ClipZoomImageView(context);
        addView(mZoomImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(3);
        setWillNotDraw(false);
    }

    public ClipZoomImageView getmZoomImageView() {
        return mZoomImageView;
    }

    private int boxSize() {
        // E.g. width 1080 at density 3 gives padding 60 and side 960, unless the height is
        // smaller.
        return Math.min(getWidth() - 2 * mHorizontalPadding, getHeight());
    }

    public Bitmap clip() {
        return mZoomImageView.clip(boxSize());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int size = boxSize();
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        canvas.drawRect(left, top, left + size, top + size, mPaint);
    }
}
