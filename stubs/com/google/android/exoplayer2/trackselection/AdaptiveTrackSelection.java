// Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection (renderer): only its Factory is used.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection implements TrackSelection {

    public static final class Factory implements TrackSelection.Factory {

        private final DefaultBandwidthMeter mBandwidthMeter;

        public Factory(DefaultBandwidthMeter bandwidthMeter) {
            mBandwidthMeter = bandwidthMeter;
        }
    }

    private AdaptiveTrackSelection() {
    }
}
