/*
 * A Button with a busy state guarded by the loading flag. The text is saved at startLoading and
 * put back at finishLoading, so any setText made while loading is overwritten. Repeated start or
 * finish calls change nothing.
 */
package com.valtevio.jobmanage.hars.taxreport;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 保存按钮：startLoading 后不可再点，finishLoading 时恢复可点和原来的文字。
 */
public class LoadingButton extends Button {

    private CharSequence label;
    private boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoading() {
        if (loading) {
            return;
        }
        loading = true;
        label = getText();
        setEnabled(false);
    }

    public void finishLoading() {
        if (!loading) {
            return;
        }
        loading = false;
        setText(label);
        setEnabled(true);
    }
}
