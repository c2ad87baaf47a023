/*
 * A TextView the user can slide up and down inside its parent. Touch down records where the finger
 * and the view started. A move past the system touch slop switches to drag mode, and each later
 * move sets Y from the finger's total travel, clamped to the parent's height. Lifting without
 * having dragged fires a normal click, and only drags are reported to the listener.
 */
package com.valtevio.jobmanage.gcgl.safe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * The signature mark on a document page: dragged up or down it moves within its parent and reports
 * each move to OnDragListener2; a tap without a drag is a click.
 */
public class DragView extends TextView {

    private OnDragListener2 mOnDragListener2;
    /**
     * Uses raw screen coordinates because the view moves under the finger, which would skew
     * event.getY() during a drag.
     */
    private float mDownRawY;
    /**
     * The view's Y at touch down. Each new position is this plus the total travel, not a sum of
     * per-move steps.
     */
    private float mDownY;
    private boolean mDragging;
    /**
     * The scaled distance the finger must travel before movement counts as a drag.
     */
    private final int mTouchSlop;

    public DragView(Context context) {
        this(context, null);
    }

    public DragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setGravity(Gravity.CENTER);
        // Sets the hint text only when the layout gave no text.
        if (getText().length() == 0) {
            setText("点击签名，拖动调整位置");
        }
    }

    public void setOnDragListener2(OnDragListener2 listener) {
        mOnDragListener2 = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownRawY = event.getRawY();
                mDownY = getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getRawY() - mDownRawY;
                // Once set, the drag flag stays on until the next ACTION_DOWN, so a drag that
                // returns to its start is still not a click.
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    float y = mDownY + dy;
                    if (getParent() instanceof View) {
                        // Example: parent 1000 px tall, view 200 px, so y is kept within 0..800.
                        // If the parent is shorter than the view, max is negative and the clamp
                        // yields 0.
                        int max = ((View) getParent()).getHeight() - getHeight();
                        y = Math.max(0, Math.min(y, max));
                    }
                    setY(y);
                    if (mOnDragListener2 != null) {
                        // The listener gets the touch event, not the new position; it must read
                        // getY() on v.
                        mOnDragListener2.onDrag(this, event);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
                // ACTION_CANCEL goes to the default branch, so a cancelled gesture never clicks.
                if (!mDragging) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Called on every clamped drag step, with the moved view and the current event.
     */
    public interface OnDragListener2 {
        void onDrag(View v, MotionEvent event);
    }
}
