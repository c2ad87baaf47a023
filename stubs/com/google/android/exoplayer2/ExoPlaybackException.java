// Stand-in for ExoPlayer 2.8's ExoPlaybackException (renderer): a playback failure.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
