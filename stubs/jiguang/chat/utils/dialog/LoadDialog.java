// Small working replacement of the JChat module's LoadDialog, written from the app's callers: a spinner with a hint, built in code.
package jiguang.chat.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadDialog extends Dialog {
    private final TextView hintView;

    /** cancelable: whether back and outside touches close it. */
    public LoadDialog(Context context, boolean cancelable, String msg) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.addView(new ProgressBar(context));
        hintView = new TextView(context);
        hintView.setPadding(pad, 0, 0, 0);
        hintView.setText(msg);
        layout.addView(hintView);
        setContentView(layout);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
    }

    public String getHint() {
        return hintView.getText().toString();
    }
}
