/*
 * Single-method callback that is invoked to dismiss a dialog.
 */
package com.valtevio.jobmanage.util.callback;

public interface DialogDismiss {
    public void dismiss();
}
