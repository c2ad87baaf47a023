/*
 * A horizontal row that is wider than itself. onMeasure makes the first child exactly as wide as
 * the row and keeps the other children at their own widths, and onLayout places them side by side.
 * Scrolling the layout's content left by up to getSweepWidth reveals the trailing children.
 * sweepBy moves the row directly during a drag, while open and shrik animate through the Scroller,
 * which computeScroll advances on each redraw.
 */
package com.valtevio.jobmanage.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可左滑的列表行：第一个子视图占满整行，其后的子视图（如“删除”）在右侧，左滑时露出
 */
public class SweepLayout extends LinearLayout {

    private final Scroller mScroller;

    public SweepLayout(Context context) {
        this(context, null);
    }

    public SweepLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mScroller = new Scroller(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The content keeps the full row width; the hidden part is measured at its own width.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = getMeasuredHeight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child is remeasured at the row's full height. For example, a row 1080 wide
            // with a 200-wide delete child gives children of 1080 and 200, a total of 1280.
            int childWidth = i == 0 ? width : child.getMeasuredWidth();
            child.measure(MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children are placed from x 0, ignoring padding; the part past the row's right edge
            // stays out of view until the row is scrolled.
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * 右侧隐藏部分的宽度，即最大左滑距离
     */
    public int getSweepWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    /**
     * 跟随手指滑动 dx 像素（向左为正），限制在 0 到隐藏部分宽度之间
     */
    public void sweepBy(int dx) {
        // The result is clamped: with a 200-pixel hidden part and scroll 150, dx 80 gives 200 and
        // dx -300 gives 0.
        int x = Math.max(0, Math.min(getSweepWidth(), getScrollX() + dx));
        scrollTo(x, 0);
    }

    public boolean isOpen() {
        return getScrollX() > 0;
    }

    /**
     * 展开，露出右侧部分
     */
    public void open(int duration) {
        smoothTo(getSweepWidth(), duration);
    }

    /**
     * 收起，恢复原位
     */
    public void shrik(int duration) {
        smoothTo(0, duration);
    }

    private void smoothTo(int x, int duration) {
        mScroller.abortAnimation();
        // The animation starts from the current scroll, so a half-open row moves only the
        // remaining distance.
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, duration);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }
}
