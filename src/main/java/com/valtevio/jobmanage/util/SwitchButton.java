/*
 * Plain subclass of Switch that adds no behaviour; the AttributeSet constructor lets layouts
 * inflate it from XML.
 */
package com.valtevio.jobmanage.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * The on/off switch of the task and work record forms: a CompoundButton whose state
 * setOnCheckedChangeListener reports.
 */
public class SwitchButton extends Switch {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
