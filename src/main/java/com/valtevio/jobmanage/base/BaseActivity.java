/*
 * Gives subclasses one reusable progress dialog. showProgressDialog creates it on first use and
 * updates its text, cancelProgressDialog hides it, and onDestroy hides it before the window goes
 * away.
 */
package com.valtevio.jobmanage.base;

import android.app.ProgressDialog;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the newer screens: an AppCompatActivity with one progress dialog for requests.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressDialog mProgressDialog;

    public void showProgressDialog(String message, boolean cancelable) {
        // A dialog cannot be shown over a finishing activity, so the call is dropped.
        if (isFinishing()) {
            return;
        }
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage(message);
        mProgressDialog.setCancelable(cancelable);
        // Taps outside never close it; only the back key can, and only when cancelable is true.
        mProgressDialog.setCanceledOnTouchOutside(false);
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void cancelProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        cancelProgressDialog();
        super.onDestroy();
    }
}
