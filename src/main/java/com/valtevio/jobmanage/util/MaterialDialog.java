/*
 * Fluent wrapper around an AlertDialog that is built on the first show and reused after that.
 * Title, message and outside-touch cancelling are kept in fields and also pushed to the dialog
 * when it exists. The button texts decide at build time which buttons exist. After each show the
 * stored View.OnClickListeners replace the buttons' own handling, so the dialog closes only when a
 * listener calls dismiss.
 */
package com.valtevio.jobmanage.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

/**
 * A message dialog built in steps: title, message, and up to two buttons whose View.OnClickListener
 * runs on a tap (it dismisses the dialog itself when it should close).
 */
public class MaterialDialog {

    private final Context mContext;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private String mPositiveText;
    private View.OnClickListener mPositiveListener;
    private String mNegativeText;
    private View.OnClickListener mNegativeListener;
    private boolean mCanceledOnTouchOutside;
    /**
     * Null until the first show; the setters check it to decide whether to update a dialog that
     * already exists.
     */
    private AlertDialog mDialog;

    public MaterialDialog(Context context) {
        mContext = context;
    }

    public MaterialDialog setTitle(CharSequence title) {
        mTitle = title;
        if (mDialog != null) {
            mDialog.setTitle(title);
        }
        return this;
    }

    public MaterialDialog setMessage(CharSequence message) {
        mMessage = message;
        if (mDialog != null) {
            mDialog.setMessage(message);
        }
        return this;
    }

    /**
     * Only stored: the text counts only if it is set before the first show, since the dialog is
     * built once, while a new listener takes effect at the next show.
     */
    public MaterialDialog setPositiveButton(String text, View.OnClickListener listener) {
        mPositiveText = text;
        mPositiveListener = listener;
        return this;
    }

    public MaterialDialog setNegativeButton(String text, View.OnClickListener listener) {
        mNegativeText = text;
        mNegativeListener = listener;
        return this;
    }

    public MaterialDialog setCanceledOnTouchOutside(boolean cancel) {
        mCanceledOnTouchOutside = cancel;
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(cancel);
        }
        return this;
    }

    public void show() {
        if (mDialog == null) {
            // Null button listeners are given here because the real ones are set on the Button
            // views after show.
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle(mTitle).setMessage(mMessage);
            if (mPositiveText != null) {
                builder.setPositiveButton(mPositiveText, null);
            }
            if (mNegativeText != null) {
                builder.setNegativeButton(mNegativeText, null);
            }
            mDialog = builder.create();
            mDialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
        }
        // show must come first, because AlertDialog creates its buttons while showing; getButton
        // before that gives null and nothing would be wired.
        mDialog.show();
        // Listeners go on the buttons themselves, so a tap does not close the dialog by itself.
        wire(mDialog.getButton(DialogInterface.BUTTON_POSITIVE), mPositiveListener);
        wire(mDialog.getButton(DialogInterface.BUTTON_NEGATIVE), mNegativeListener);
    }

    private void wire(Button button, View.OnClickListener listener) {
        // A missing button or listener is skipped, so a button without a listener keeps the
        // default behaviour of closing the dialog.
        if (button != null && listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
