/*
 * A dialog with no title bar and a transparent window background, so the caller's content view
 * draws its own shape without the default frame behind it.
 */
package com.valtevio.jobmanage.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * 提示对话框：无标题、透明背景，内容由调用方 setContentView 给出，通常带一个关闭按钮
 */
public class CloseDialog extends Dialog {

    public CloseDialog(Context context) {
        super(context);
        // Must run before any content is added to the window, because Android rejects feature
        // requests made after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Guards against getWindow returning null before the transparent background is set.
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
