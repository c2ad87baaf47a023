// Stand-in for ExoPlayer 2.8's Cue (renderer): a subtitle cue.
package com.google.android.exoplayer2.text;

public class Cue {

    public final CharSequence text;

    public Cue(CharSequence text) {
        this.text = text;
    }
}
