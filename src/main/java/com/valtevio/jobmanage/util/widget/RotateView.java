/*
 * Behaves exactly like AppCompatImageView; the two constructors serve creation from code and
 * inflation from layout XML.
 */
package com.valtevio.jobmanage.util.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * The camera screen's icon buttons (switch camera, flash): an image view.
 */
public class RotateView extends AppCompatImageView {

    public RotateView(Context context) {
        super(context);
    }

    public RotateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
