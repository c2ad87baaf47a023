// Stand-in for ExoPlayer 2.8's TrackSelectionArray (renderer): only a listener parameter type here.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
