// Stand-in for ExoPlayer 2.8's TextRenderer (renderer): only its Output listener type is used.
package com.google.android.exoplayer2.text;

import java.util.List;

public final class TextRenderer {

    public interface Output {
        void onCues(List<Cue> cues);
    }

    private TextRenderer() {
    }
}
