// Stand-in for ExoPlayer 2.8's SimpleExoPlayer (renderer): keeps its source, playWhenReady and position and reports state changes to listeners; decodes nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements ExoPlayer {

    /** The duration while it is not known (this stand-in never learns it). */
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;

    public interface VideoListener {
        void onVideoSizeChanged(int width, int height, int unappliedRotationDegrees, float pixelWidthHeightRatio);

        void onRenderedFirstFrame();
    }

    private final Handler mHandler;
    private final List<EventListener> mListeners = new CopyOnWriteArrayList<EventListener>();
    private ExtractorMediaSource mMediaSource;
    private int mState = STATE_IDLE;
    private boolean mPlayWhenReady;
    private long mPositionMs;
    private long mPlayingSince = -1;
    private boolean mReleased;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        mHandler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Takes the source; the player buffers, then is ready (nothing is loaded in this stand-in). */
    public void prepare(ExtractorMediaSource mediaSource) {
        mMediaSource = mediaSource;
        mPositionMs = 0;
        setState(STATE_BUFFERING);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == STATE_BUFFERING) {
                    setState(STATE_READY);
                }
            }
        });
    }

    public ExtractorMediaSource getMediaSource() {
        return mMediaSource;
    }

    /**
     * Stand-in only: moves the player to a state the renderers would report, e.g. STATE_ENDED
     * when the media has played to its end.
     */
    public void reportPlaybackState(int state) {
        setState(state);
    }

    @Override
    public void addListener(EventListener listener) {
        mListeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        mListeners.remove(listener);
    }

    @Override
    public int getPlaybackState() {
        return mState;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (mPlayWhenReady == playWhenReady) {
            return;
        }
        syncPosition();
        mPlayWhenReady = playWhenReady;
        startClock();
        notifyStateChanged();
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayWhenReady;
    }

    @Override
    public void seekTo(long positionMs) {
        syncPosition();
        mPositionMs = Math.max(0, positionMs);
        startClock();
        if (mState == STATE_READY || mState == STATE_ENDED) {
            setState(STATE_BUFFERING);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mState == STATE_BUFFERING) {
                        setState(STATE_READY);
                    }
                }
            });
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : mListeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    @Override
    public long getCurrentPosition() {
        if (mPlayingSince < 0) {
            return mPositionMs;
        }
        return mPositionMs + SystemClock.elapsedRealtime() - mPlayingSince;
    }

    @Override
    public long getDuration() {
        return TIME_UNSET;
    }

    @Override
    public void stop() {
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        syncPosition();
        mReleased = true;
        mState = STATE_IDLE;
        mListeners.clear();
        mHandler.removeCallbacksAndMessages(null);
    }

    private void setState(int state) {
        if (mReleased || state == mState) {
            return;
        }
        syncPosition();
        mState = state;
        startClock();
        notifyStateChanged();
    }

    /** Folds the time played so far into mPositionMs and stops the clock. */
    private void syncPosition() {
        if (mPlayingSince >= 0) {
            mPositionMs += SystemClock.elapsedRealtime() - mPlayingSince;
            mPlayingSince = -1;
        }
    }

    /** The position advances only while ready and told to play. */
    private void startClock() {
        mPlayingSince = mState == STATE_READY && mPlayWhenReady ? SystemClock.elapsedRealtime() : -1;
    }

    /** Listeners hear of each change later on the player's thread, as with the real player. */
    private void notifyStateChanged() {
        final boolean playWhenReady = mPlayWhenReady;
        final int state = mState;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (EventListener listener : mListeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }
}
