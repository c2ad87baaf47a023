// Stand-in for ExoPlayer 2.8's TrackGroupArray (renderer): only a listener parameter type here.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
