/*
 * Lays out like LinearLayoutManager but catches the IndexOutOfBoundsException that a layout pass
 * can throw when the adapter's data and its notified changes disagree.
 */
package com.valtevio.jobmanage.util.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * A LinearLayoutManager that survives the RecyclerView's "inconsistency detected" error, raised
 * when the adapter's data changes between a notify call and the layout.
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            // The pass is only logged and abandoned, not retried here; any other exception still
            // propagates.
            Log.e("WrapContentLinearLM", "layout skipped", e);
        }
    }
}
