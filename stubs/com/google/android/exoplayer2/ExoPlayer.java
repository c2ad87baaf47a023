// Stand-in for ExoPlayer 2.8's ExoPlayer interface (renderer).
package com.google.android.exoplayer2;

public interface ExoPlayer extends Player {
}
