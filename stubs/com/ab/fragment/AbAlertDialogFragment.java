// Replacement of AndBase's AbAlertDialogFragment (small working replacement written from the app's callers): an alert dialog with a title, a message or a view, and OK/cancel buttons.
package com.ab.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;

public class AbAlertDialogFragment extends DialogFragment {

    public interface AbDialogOnClickListener {
        void onPositiveClick();

        void onNegativeClick();
    }

    private String title;
    private String message;
    private View contentView;
    private AbDialogOnClickListener listener;

    public static AbAlertDialogFragment newInstance(String title, String message, View view,
                                                    AbDialogOnClickListener listener) {
        AbAlertDialogFragment f = new AbAlertDialogFragment();
        f.title = title;
        f.message = message;
        f.contentView = view;
        f.listener = listener;
        return f;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        if (title != null) {
            builder.setTitle(title);
        }
        if (message != null) {
            builder.setMessage(message);
        }
        if (contentView != null) {
            if (contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) contentView.getParent()).removeView(contentView);
            }
            builder.setView(contentView);
        }
        if (listener != null) {
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onPositiveClick();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    listener.onNegativeClick();
                }
            });
        }
        return builder.create();
    }
}
