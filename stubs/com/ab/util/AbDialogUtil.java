// Replacement of AndBase's AbDialogUtil (small working replacement written from the app's callers): shows alert and view dialogs as DialogFragments and removes them.
package com.ab.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.ab.fragment.AbAlertDialogFragment;
import com.ab.fragment.AbAlertDialogFragment.AbDialogOnClickListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AbDialogUtil {

    private static final String TAG = "AbDialogUtil";
    private static final List<WeakReference<AbAlertDialogFragment>> SHOWN =
            new ArrayList<WeakReference<AbAlertDialogFragment>>();

    public static AbAlertDialogFragment showAlertDialog(Context context, String title, String message,
                                                        AbDialogOnClickListener listener) {
        return show(context, AbAlertDialogFragment.newInstance(title, message, null, listener));
    }

    public static AbAlertDialogFragment showAlertDialog(String title, View view, AbDialogOnClickListener listener) {
        return show(view.getContext(), AbAlertDialogFragment.newInstance(title, null, view, listener));
    }

    /** Shows the view alone in a dialog. */
    public static AbAlertDialogFragment showDialog(View view) {
        return show(view.getContext(), AbAlertDialogFragment.newInstance(null, null, view, null));
    }

    /** Removes the dialogs shown over this context's activity; the application context removes all. */
    public static void removeDialog(Context context) {
        FragmentActivity activity = context == context.getApplicationContext() ? null : activity(context);
        for (AbAlertDialogFragment f : shown()) {
            if (activity == null || f.getActivity() == activity) {
                dismiss(f);
            }
        }
    }

    /** Removes the dialog that shows this view. */
    public static void removeDialog(View view) {
        for (AbAlertDialogFragment f : shown()) {
            if (f.getContentView() == view) {
                dismiss(f);
            }
        }
    }

    private static AbAlertDialogFragment show(Context context, AbAlertDialogFragment fragment) {
        activity(context).getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        synchronized (SHOWN) {
            SHOWN.add(new WeakReference<AbAlertDialogFragment>(fragment));
        }
        return fragment;
    }

    private static void dismiss(AbAlertDialogFragment f) {
        if (f.getFragmentManager() != null) {
            f.dismissAllowingStateLoss();
        }
        synchronized (SHOWN) {
            for (Iterator<WeakReference<AbAlertDialogFragment>> it = SHOWN.iterator(); it.hasNext(); ) {
                if (it.next().get() == f) {
                    it.remove();
                }
            }
        }
    }

    private static List<AbAlertDialogFragment> shown() {
        List<AbAlertDialogFragment> list = new ArrayList<AbAlertDialogFragment>();
        synchronized (SHOWN) {
            for (Iterator<WeakReference<AbAlertDialogFragment>> it = SHOWN.iterator(); it.hasNext(); ) {
                AbAlertDialogFragment f = it.next().get();
                if (f == null) {
                    it.remove();
                } else {
                    list.add(f);
                }
            }
        }
        return list;
    }

    private static FragmentActivity activity(Context context) {
        while (!(context instanceof FragmentActivity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (FragmentActivity) context;
    }
}
