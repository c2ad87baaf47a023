/*
 * A dialog that applies the given theme, drops the title bar and shows the given layout as soon as
 * it is constructed.
 */
package com.valtevio.jobmanage.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * 以给定主题显示给定布局的对话框，布局里的控件由调用方 findViewById 取得
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, int layoutResId) {
        super(context, themeResId);
        // The title feature is requested before setContentView, because Android throws if window
        // features are requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(layoutResId);
    }
}
