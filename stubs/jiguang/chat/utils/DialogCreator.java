// Small working replacement of the JChat module's DialogCreator, written from the app's callers: a modal loading dialog.
package jiguang.chat.utils;

import android.app.Dialog;
import android.content.Context;

import jiguang.chat.utils.dialog.LoadDialog;

public class DialogCreator {

    /** A loading dialog with the hint; back and outside touches do not close it. Call show() to show it. */
    public static Dialog createLoadingDialog(Context context, String msg) {
        return new LoadDialog(context, false, msg);
    }
}
