/*
 * A view that draws a grey ring, a blue arc growing clockwise from the top, and centre text that
 * shows a percentage while in progress and the tips text otherwise. doStartProgress,
 * doPauseProgress and doFinishProgress switch the mode and redraw. setProgress uses
 * postInvalidate, so it can be called from a background thread. doFinishProgress fills the ring
 * and sets the finished text before it notifies the listener.
 */
package com.valtevio.jobmanage.chat.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形下载进度按钮：未下载时显示提示文字（如“下载”），下载中显示百分比，完成后显示“安装”
 */
public class CircularProgressBar extends View {

    public interface OnProgressListener {
        void onProgressFinish();
    }

    private static final String TIPS_FINISH = "安装";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private OnProgressListener mListener;
    private String mTips = "下载";
    private boolean mInProgress;
    private int mProgress;
    private int mMax = 100;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressListener(OnProgressListener listener) {
        mListener = listener;
    }

    public void setTipsMessage(String tips) {
        mTips = tips;
        invalidate();
    }

    /** The text shown when not in progress: "安装" once a download has finished. */
    public String getTipsFinish() {
        return mTips;
    }

    public boolean isInProgress() {
        return mInProgress;
    }

    public void doStartProgress() {
        mInProgress = true;
        mProgress = 0;
        invalidate();
    }

    public void doPauseProgress() {
        mInProgress = false;
        invalidate();
    }

    public void doFinishProgress() {
        mInProgress = false;
        mProgress = mMax;
        mTips = TIPS_FINISH;
        invalidate();
        if (mListener != null) {
            mListener.onProgressFinish();
        }
    }

    public void setProgress(int progress, int max) {
        // A max of 0 or less falls back to 100 so onDraw never divides by zero; progress is
        // clamped to 0..max, e.g. (150, 100) stores 100.
        mMax = max <= 0 ? 100 : max;
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke is at least 4 px, otherwise a twentieth of the width; e.g. a 200×200 view
        // gets stroke 10, an inner square of 190 and text size 47.5.
        float stroke = Math.max(4f, getWidth() / 20f);
        float size = Math.min(getWidth(), getHeight()) - stroke;
        mOval.set(stroke / 2, stroke / 2, stroke / 2 + size, stroke / 2 + size);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawArc(mOval, 0, 360, false, mPaint);
        mPaint.setColor(Color.parseColor("#1E90FF"));
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(size / 4);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Integer arithmetic truncates, e.g. progress 33 of max 200 shows 16%.
        String text = mInProgress ? (mProgress * 100 / mMax) + "%" : mTips;
        canvas.drawText(text, mOval.centerX(), mOval.centerY() + size / 10, mPaint);
    }
}
