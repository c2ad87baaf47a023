// Stand-in for ExoPlayer 2.8's Timeline (renderer): only a listener parameter type here.
package com.google.android.exoplayer2;

public abstract class Timeline {
}
