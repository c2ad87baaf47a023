/*
 * Remembers the last checked-change listener, so setChecked2 can detach it, change the state and
 * attach it again, which changes the switch without a callback.
 */
package com.valtevio.jobmanage.util;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A SwitchButton that can also be set without telling its listener (setChecked2), to put the
 * switch back when the server refused the change the user made.
 */
public class SwitchButton2 extends SwitchButton {

    /**
     * Kept because the listener set on the superclass cannot be read back.
     */
    private OnCheckedChangeListener mListener;

    public SwitchButton2(Context context) {
        super(context);
    }

    public SwitchButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
        super.setOnCheckedChangeListener(listener);
    }

    public void setChecked2(boolean checked) {
        super.setOnCheckedChangeListener(null);
        setChecked(checked);
        super.setOnCheckedChangeListener(mListener);
    }
}
