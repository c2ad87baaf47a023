/*
 * Implements every TitleBar click callback as an empty method, so a subclass can override only the
 * clicks it needs and leave the others doing nothing.
 */
package com.valtevio.jobmanage.util.callback;

import android.view.View;

import com.valtevio.jobmanage.util.TitleBar;

public class SimpleTitleBarListener implements TitleBar.TitleBarOnClickListener {

    @Override
    public void onLeftTvClick(View v) {

    }

    @Override
    public void onRightTvClick(View v) {

    }

    @Override
    public void onBackClick(View v) {
    }

    @Override
    public void onRightIv1Click(View v) {

    }

    @Override
    public void onRightIv2Click(View v) {

    }
}
