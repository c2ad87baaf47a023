/*
 * LoadSir loading state: onCreateView names the layout that LoadSir inflates, and onReloadEvent
 * answers true to mark any tap on it as handled.
 */
package com.valtevio.jobmanage.base.view;

import android.content.Context;
import android.view.View;

import com.kingja.loadsir.callback.Callback;
import com.valtevio.jobmanage.R;

/**
 * Loading state: its layout holds the tv_tip text that showLoadingView fills. A tap while loading
 * is consumed, so it never triggers onReload.
 */
public class LoadingStatus extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.common_layout_loading;
    }

    @Override
    protected boolean onReloadEvent(Context context, View view) {
        return true;
    }
}
