/*
 * Builds its whole view tree in code in the constructor and wraps a plain Dialog, so no layout
 * file is involved. Callers chain the setters, which return this, and then call show; dismiss is
 * left to them, usually from a button listener. The box's content is read back with
 * getEdittextString while the dialog is still open.
 */
package com.valtevio.jobmanage.gcgl;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The confirm dialog of the workload screens: a title, a message, an amount box (hidden until
 * setVisi shows it) and two buttons. The buttons run only the caller's listener, so the caller
 * decides when to dismiss; an empty amount can keep the dialog open.
 */
public class WorksMaterialDialog {

    /**
     * The wrapped platform dialog; every view below lives in its content view.
     */
    private final Dialog mDialog;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final EditText mEditText;
    private final Button mPositiveButton;
    private final Button mNegativeButton;

    public WorksMaterialDialog(Context context) {
        mDialog = new Dialog(context);
        // Must come before setContentView, because window features cannot be requested after
        // content is added.
        mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, also halved for the gaps under the message and along the bottom edge.
        int pad = dp(context, 16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad / 2);

        mTitleView = new TextView(context);
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        root.addView(mTitleView);

        mMessageView = new TextView(context);
        mMessageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mMessageView.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(mMessageView);

        mEditText = new EditText(context);
        mEditText.setHint("请输入新计划数量");
        // Digits with an optional decimal point and no sign flag, so a minus cannot be typed.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEditText.setVisibility(View.GONE);
        root.addView(mEditText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        mPositiveButton = new Button(context);
        mNegativeButton = new Button(context);
        // Each button stays hidden until its setter runs, so a dialog set up with one setter shows
        // one button.
        mPositiveButton.setVisibility(View.GONE);
        mNegativeButton.setVisibility(View.GONE);
        buttons.addView(mPositiveButton);
        buttons.addView(mNegativeButton);
        root.addView(buttons);

        mDialog.setContentView(root);
        // Taps outside do not close it; the back key still can, because cancelable is left at its
        // default.
        mDialog.setCanceledOnTouchOutside(false);
    }

    public WorksMaterialDialog setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public WorksMaterialDialog setMessage(CharSequence message) {
        mMessageView.setText(message);
        return this;
    }

    public WorksMaterialDialog setPositiveButton(CharSequence text, View.OnClickListener listener) {
        mPositiveButton.setText(text);
        // The listener replaces any earlier one and is all a click runs; the dialog stays open
        // unless the listener calls dismiss.
        mPositiveButton.setOnClickListener(listener);
        mPositiveButton.setVisibility(View.VISIBLE);
        return this;
    }

    public WorksMaterialDialog setNegativeButton(CharSequence text, View.OnClickListener listener) {
        mNegativeButton.setText(text);
        mNegativeButton.setOnClickListener(listener);
        mNegativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * Shows (View.VISIBLE, 0) or hides the amount box.
     */
    public void setVisi(int visibility) {
        // View.GONE hides the box and also removes the space it takes up.
        mEditText.setVisibility(visibility);
    }

    /**
     * The amount typed, trimmed; empty when nothing was typed.
     */
    public String getEdittextString() {
        return mEditText.getText().toString().trim();
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    private static int dp(Context context, int value) {
        // Rounds dp to the nearest pixel: 16 dp at density 1.3 is 20.8, plus 0.5 gives 21.3, which
        // the cast cuts to 21.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
