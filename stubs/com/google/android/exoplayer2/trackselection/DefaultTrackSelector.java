// Stand-in for ExoPlayer 2.8's DefaultTrackSelector (renderer): holds the track selection factory.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {

    private final TrackSelection.Factory mFactory;

    public DefaultTrackSelector(TrackSelection.Factory factory) {
        mFactory = factory;
    }
}
