// Stand-in for ExoPlayer 2.8's DefaultLoadControl (renderer): buffering policy, unused by the stand-in player.
package com.google.android.exoplayer2;

public class DefaultLoadControl {
}
