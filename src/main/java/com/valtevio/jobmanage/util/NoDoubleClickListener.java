/*
 * Subclasses implement onNoDoubleClick, which onClick calls only for clicks that get past the time
 * check.
 */
package com.valtevio.jobmanage.util;

import android.view.View;

/**
 * A click listener that ignores a second click within one second of the last one it passed on.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Measured from the last click passed on: clicks at t, t+600 and t+1100 ms let the first
        // and the third through. The very first click always passes, since lastClickTime starts at
        // 0.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
