/*
 * Lays out like GridLayoutManager but catches the IndexOutOfBoundsException that a layout pass can
 * throw when the adapter's data and its notified changes disagree.
 */
package com.valtevio.jobmanage.util.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A GridLayoutManager that survives the RecyclerView's "inconsistency detected" error, raised
 * when the adapter's data changes between a notify call and the layout.
 */
public class WrapContentGridLayoutManager extends GridLayoutManager {

    public WrapContentGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass is only logged and abandoned, not retried here; any other exception still
            // propagates.
            Log.e("WrapContentGridLM", "layout skipped", e);
        }
    }
}
