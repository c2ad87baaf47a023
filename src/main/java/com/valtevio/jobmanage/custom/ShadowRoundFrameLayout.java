/*
 * Draws a rounded card with a shadow behind its children and clips the children to the same
 * rounded shape. The constructor reads colors and radii from the ShadowRound XML attributes, then
 * builds shadowPaint on a software layer. onSizeChanged builds the clip path from the measured
 * size. dispatchDraw paints the card and applies that clip before the children draw, so it needs
 * path to exist already; layout calls onSizeChanged before the first draw.
 */
package com.valtevio.jobmanage.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.valtevio.jobmanage.R;
import com.valtevio.jobmanage.util.DensityUtil;

public class ShadowRoundFrameLayout extends FrameLayout {

    /**
     * The defaults are static, so every instance shares them. The two radius defaults start at 0
     * and are set in each constructor call from the current context's density.
     */
    private static int DEFAULT_SHADOW_COLOR = Color.parseColor("#757575");
    private static int DEFAULT_BACKGROUND_COlOR = Color.parseColor("#ffffffff");
    private static float DEFAULT_ROUND_RADIUS;
    private static int DEFAULT_SHADOW_RADIUS;
    private int shadowColor = DEFAULT_SHADOW_COLOR;
    private float roundRadius = DEFAULT_ROUND_RADIUS;
    private int backgoundColor = DEFAULT_BACKGROUND_COlOR;
    private float shadowRadius = DEFAULT_SHADOW_RADIUS;

    Path path;

    public ShadowRoundFrameLayout(Context context) {
        this(context, null, 0);
    }

    public ShadowRoundFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowRoundFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DEFAULT_ROUND_RADIUS = DensityUtil.dip2px(context, 30);
        DEFAULT_SHADOW_RADIUS = DEFAULT_SHADOW_RADIUS = DensityUtil.dip2px(context, 28);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowRound);
        shadowColor = typedArray.getColor(R.styleable.ShadowRound_shadow_color, DEFAULT_SHADOW_COLOR);
        // Field initializers run before this body, so roundRadius briefly held the static default.
        // This read sets the final value, falling back to 30dp when the attribute is absent.
        roundRadius = typedArray.getDimension(R.styleable.ShadowRound_round_radius, DEFAULT_ROUND_RADIUS);

        backgoundColor = typedArray.getColor(R.styleable.ShadowRound_backgound_color, DEFAULT_BACKGROUND_COlOR);
        shadowRadius = typedArray.getDimension(R.styleable.ShadowRound_shadow_radius, DEFAULT_SHADOW_RADIUS);
        init();
    }

    Paint shadowPaint;

    private void init() {
        initPaint();
    }

    private void initPaint() {
        // shadow layers are only drawn with a software layer
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);
        shadowPaint = new Paint();
        shadowPaint.setColor(backgoundColor);
        // This is set after the attributes are read, so both the blur radius and the inset used by
        // dispatchDraw and onSizeChanged come out as 3dp.
        shadowRadius = DensityUtil.dip2px(getContext(), 3);
        shadowPaint.setShadowLayer(shadowRadius, 0, 0, shadowColor);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The rectangle is inset by shadowRadius on every side so the blurred edge stays inside
        // the view. For a 200x100 px view with shadowRadius 9 px it spans 9,9 to 191,91.
        RectF rectF = new RectF(shadowRadius, shadowRadius, getMeasuredWidth() - shadowRadius, getMeasuredHeight() - shadowRadius);
        canvas.drawRoundRect(rectF, roundRadius, roundRadius, shadowPaint);
        // Clipping after the card is drawn keeps the shadow visible while the children are cut to
        // the rounded shape.
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The path is rebuilt on each size change because the rounded rectangle depends on the
        // measured width and height.
        path = new Path();
        path.reset();
        RectF rectF = new RectF(shadowRadius, shadowRadius, getMeasuredWidth() - shadowRadius, getMeasuredHeight() - shadowRadius);
        path.addRoundRect(rectF, roundRadius, roundRadius, Path.Direction.CW);
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * The setters only store the value; shadowPaint and path keep what was built at construction
     * and at the last size change.
     */
    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public float getRoundRadius() {
        return roundRadius;
    }

    public void setRoundRadius(float roundRadius) {
        this.roundRadius = roundRadius;
    }

    public int getBackgoundColor() {
        return backgoundColor;
    }

    public void setBackgoundColor(int backgoundColor) {
        this.backgoundColor = backgoundColor;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }
}
