/*
 * Draws an image clipped to an oval. The drawable is stretched to the view's full size and then
 * covered by a mask filled with the background color except for a transparent oval. The color
 * comes from the first attribute of the circleview styleable, white by default. Each draw builds a
 * new scaled bitmap and a new mask.
 */
package com.valtevio.jobmanage.sign;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.valtevio.jobmanage.R;

public class CircleClipView extends ImageView {
    // 圆形以外部分背景颜色用的画笔
    private Paint backgroundPaint = null;

    // 橡皮擦
    private Paint maskPaint = null;



    // ImageView 背景颜色
    private int backgroundColor = Color.WHITE;

    public CircleClipView(Context context) {
        super(context);
        init();
    }

    public CircleClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 is the first attribute in the circleview styleable; it is read before init,
        // which copies the color into the paint.
        TypedArray typedtypedArray = context.obtainStyledAttributes(attrs, R.styleable.circleview);
        backgroundColor = typedtypedArray.getColor(0, Color.WHITE);
        typedtypedArray.recycle();

        init();
    }

    private void init() {
        // Bitmap 方式，贴背景
        maskPaint = new Paint();
        // With SRC_IN and a transparent color, the oval takes zero alpha wherever the rectangle
        // was drawn, punching a clear hole.
        Xfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        maskPaint.setXfermode(porterDuffXfermode);
        maskPaint.setColor(Color.TRANSPARENT);
        maskPaint.setAntiAlias(true);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);
    }


    private Bitmap getMask() {
        Bitmap roundMask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(roundMask);
        RectF rectF = new RectF(0, 0, getWidth(), getHeight());

        canvas.drawRect(rectF, backgroundPaint);
        canvas.drawOval(rectF, maskPaint);

        return roundMask;
    }

    private Bitmap scaleDrawable(Drawable drawable) {
        // 没有图片时不绘制
        if (!(drawable instanceof BitmapDrawable)) {
            return null;
        }
        BitmapDrawable bD = (BitmapDrawable) drawable;
        Bitmap bitmap = bD.getBitmap();

        Matrix matrix = new Matrix();

        // For a 200x100 view and a 400x400 bitmap the scales are 0.5 and 0.25, giving a 200x100
        // bitmap, so the aspect ratio is not kept.
        float scalew = getWidth() * 1f / bitmap.getWidth();
        float scaleh = getHeight() * 1f / bitmap.getHeight();

        matrix.postScale(scalew, scaleh);

        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }



    /**
     * Super is not called, so ImageView's scale type and padding are not applied and the image is
     * drawn at the origin.
     */
    @Override
    protected void onDraw(Canvas canvas) {

        Bitmap bitmap = scaleDrawable(getDrawable());
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }

        // The mask is drawn last so its colored corners cover the image outside the oval.
        canvas.drawBitmap(getMask(), 0, 0, null);

    }



}
