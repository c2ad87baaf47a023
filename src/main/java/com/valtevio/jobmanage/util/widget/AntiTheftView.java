/*
 * Paints a repeating, rotated text watermark on top of whatever this view already draws. setLabel
 * supplies the lines of text, their colour and typeface, and the screen orientation, then asks for
 * a redraw; setOrientation changes only the rotation. draw tiles every label in staggered rows
 * across the rotated canvas, and saves and restores the canvas so the rotation does not leak into
 * later drawing.
 */
package com.valtevio.jobmanage.util.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.valtevio.jobmanage.util.DensityUtil;

import java.util.List;

/**
 * 防盗水印
 */

public class AntiTheftView extends View {

    private Paint mPaint;
    /**
     * Used for orientations 0 and 180 and for any value other than 90 or 270.
     */
    public static final int ANGLE = -30;
    public static String BG_COLOR = "#40F3F5F9";
    public static String PAINT_COLOR = "#7FFFFFFF";
    /**
     * This is read only in init, so changing it afterwards affects only views created later.
     */
    public static int fontSize = 14;
    private List<String> labels;
    private Context context;
    /**
     * The orientation is in degrees: 90 and 270 swap the width and height used for tiling.
     */
    private int orientation = 0;
    public AntiTheftView(Context context) {
        super(context);
        this.init(context);
    }

    public AntiTheftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context);
    }

    public AntiTheftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init(context);
    }

    public AntiTheftView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.init(context);
    }

    private void init(Context context) {
        this.context = context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(DensityUtil.sp2px(fontSize));
    }

    /**
     * The colour and typeface are applied only for a non-empty list; an empty or null list just
     * stops drawing. Color.parseColor throws IllegalArgumentException for a colour string it does
     * not recognise.
     */
    public void setLabel(int orientation, List<String> labels, Typeface typeface, String color) {
        this.orientation = orientation;
        this.labels = labels;
        if (labels != null && labels.size() > 0) {
            if (mPaint == null) {
                mPaint = new Paint();
            }
            mPaint.setColor(Color.parseColor(color));
            mPaint.setTypeface(typeface);
        }
        postInvalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        // Overriding draw rather than onDraw puts the watermark above everything super.draw
        // paints.
        super.draw(canvas);
        if (labels == null || labels.size() == 0) {
            return;
        }
        boolean portrait = orientation == 0 || orientation == 180;
        int w;
        int h;
        int angle = ANGLE;
        if (portrait) {
            w = getWidth();
            h = getHeight();
        } else if (orientation == 270 || orientation == 90) {
            w = getHeight();
            h = getWidth();
            // These angles are the portrait -30 plus or minus 90: -30 + 90 = 60 and -30 - 90 =
            // -120.
            angle = orientation == 270 ? 60 : -120;
        } else {
            w = getWidth();
            h = getHeight();
        }

        canvas.save();
        canvas.rotate(angle);

        int rowSpace;
        int y;
        int yInter = 50;
        // The first label's width sets the spacing for every label; if it is empty, the first
        // non-empty label's width is used.
        String longTxt = labels.get(0);
        float lw = mPaint.measureText(longTxt);
        for (int k = 1; lw <= 0 && k < labels.size(); k++) {
            lw = mPaint.measureText(labels.get(k));
        }
        // If every label has zero width, x would never advance in the inner loop, so drawing stops
        // here.
        if (lw <= 0) {
            canvas.restore();
            return;
        }
        rowSpace = h / 10;
        // Example: with h = 1000, rowSpace is 100 and each row steps down 180, so portrait rows
        // fall at y = 100, 280, 460, 640, 820 and 1000. Non-portrait rows start at -900 to cover
        // the area the rotation brings into view.
        y = portrait ? rowSpace : (-h + rowSpace);
        float x;
        int i = 0;
        while (y <= h) {
            // Starting at -w covers the left area exposed by the rotation.
            x = -w;
            // odd rows are shifted by one label width
            float left3 = i % 2 * lw;
            x += left3;
            while (x < w) {
                for (int j = 0; j < labels.size(); j++) {
                    String label = labels.get(j);
                    // Each later label in the list is drawn 50 px below the previous one, forming
                    // a block.
                    int yInterAdd = yInter * j;
                    canvas.drawText(label, x, y + yInterAdd, mPaint);
                }
                // Each copy is followed by a gap as wide as one label.
                x += lw * 2;
            }
            y += rowSpace + 80;
            i++;
        }
        canvas.restore();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        postInvalidate();
    }
}
