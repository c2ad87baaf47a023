/*
 * A PlayerView subclass that, when built from XML, runs the base player setup and then inflates
 * the exo_playback_control_view layout with no parent.
 */
package com.valtevio.jobmanage.train_system;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.exoplayer2.ui.PlayerView;
import com.valtevio.jobmanage.R;

public class MyExoControlView extends PlayerView {
    public MyExoControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.exo_playback_control_view, null, false);
    }
}
