// Stand-in for ExoPlayer 2.8's PlaybackParameters (renderer): playback speed and pitch.
package com.google.android.exoplayer2;

public final class PlaybackParameters {

    public final float speed;
    public final float pitch;

    public PlaybackParameters(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    @Override
    public String toString() {
        return "PlaybackParameters(speed=" + speed + ", pitch=" + pitch + ")";
    }
}
