/*
 * LoadSir status view that inflates the common init layout; returning true from onReloadEvent
 * marks taps on it as handled, so they do not reach the reload listener.
 */
package com.valtevio.jobmanage.base.view;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.valtevio.jobmanage.R;

public class BlankStatus extends Callback {
    @Override
    protected void onViewCreate(Context context, View view) {
        super.onViewCreate(context, view);
    }

    @Override
    protected int onCreateView() {
        return R.layout.common_layout_init;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
