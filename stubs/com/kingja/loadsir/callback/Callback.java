// Replacement of LoadSir's Callback (small working replacement written from the app's callers).
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.View;

/**
 * One page state (loading, empty, error, ...). Its view comes from the layout onCreateView returns;
 * each LoadService inflates its own copy.
 */
public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /** The layout resource of this state's view. */
    protected abstract int onCreateView();

    /** Called once when a LoadService has inflated this state's view. */
    protected void onViewCreate(Context context, View view) {
    }

    /** Returning true consumes a tap on this state's view, so the reload listener is not called. */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /** Used by LoadService, which lives in another package. */
    public static View createView(Callback callback, Context context) {
        return View.inflate(context, callback.onCreateView(), null);
    }

    public static void viewCreated(Callback callback, Context context, View view) {
        callback.onViewCreate(context, view);
    }

    public static boolean reloadEvent(Callback callback, Context context, View view) {
        return callback.onReloadEvent(context, view);
    }
}
