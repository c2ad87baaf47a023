/*
 * Changes only how its touches are shared with the parent; editing and drawing stay with EditText.
 */
package com.valtevio.jobmanage.gcgl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * A multi-line text box that scrolls its own text inside a scrolling form: while the text can
 * scroll, the touch is kept from the parent scroll view.
 */
public class CustomEditText extends EditText {

    public CustomEditText(Context context) {
        super(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // True when the text can scroll down (1) or up (-1); if the text fits, nothing is
        // requested and the parent scrolls as usual.
        if (canScrollVertically(1) || canScrollVertically(-1)) {
            boolean release = event.getAction() == MotionEvent.ACTION_UP
                    || event.getAction() == MotionEvent.ACTION_CANCEL;
            // Every event except the last of a gesture keeps the parent from intercepting; UP or
            // CANCEL hands interception back.
            getParent().requestDisallowInterceptTouchEvent(!release);
        }
        return super.onTouchEvent(event);
    }
}
