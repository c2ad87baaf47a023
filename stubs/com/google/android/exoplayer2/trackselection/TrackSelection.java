// Stand-in for ExoPlayer 2.8's TrackSelection (renderer): only its Factory type is used.
package com.google.android.exoplayer2.trackselection;

public interface TrackSelection {

    interface Factory {
    }
}
