/*
 * Wraps an AlertDialog.Builder behind chained setters that each return this. show builds a fresh
 * dialog from the builder's current settings and remembers it so that dismiss can close it.
 */
package com.valtevio.jobmanage.exam.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 考试提示框：标题、内容和两个按钮；按钮的点击交给 View.OnClickListener（确定后对话框自动关闭）。
 */
public class ExamMaterialDialog {

    private final AlertDialog.Builder builder;
    private AlertDialog dialog;

    public ExamMaterialDialog(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public ExamMaterialDialog setTitle(CharSequence title) {
        builder.setTitle(title);
        return this;
    }

    public ExamMaterialDialog setMessage(CharSequence message) {
        builder.setMessage(message);
        return this;
    }

    public ExamMaterialDialog setPositiveButton(CharSequence text, final View.OnClickListener listener) {
        builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The listener must not be null; it receives null instead of a view, so it must
                // not rely on its argument.
                listener.onClick(null);
            }
        });
        return this;
    }

    public ExamMaterialDialog setNegativeButton(CharSequence text, final View.OnClickListener listener) {
        builder.setNegativeButton(text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // Works the same as the positive button: the listener must be non-null and is
                // called with null.
                listener.onClick(null);
            }
        });
        return this;
    }

    public void show() {
        // Each call creates a new dialog and overwrites the stored one, so dismiss closes only the
        // most recent.
        dialog = builder.create();
        dialog.show();
    }

    public void dismiss() {
        // Does nothing until show has been called at least once.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
