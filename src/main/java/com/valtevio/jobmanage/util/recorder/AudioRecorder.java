/*
 * Keeps one shared MediaRecorder and one MediaPlayer in a lazily made singleton; each is released
 * and nulled as soon as it is finished. startMediaRecord first stops any running recording. It
 * then sets up the microphone, an MPEG-4 container and the AAC encoder, and writes to the path
 * that getWavFileAbsolutePath builds from the name. stopMediaRecord and stopRecord end the
 * recording and keep the file. play likewise stops any earlier playback and frees its player when
 * the file ends or fails.
 */
package com.valtevio.jobmanage.util.recorder;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * One voice recorder and player for the report screens. A recording goes to a named file in the
 * app's record folder on external storage; getWavFileAbsolutePath gives that file's path.
 */
public class AudioRecorder {

    private static final String TAG = "AudioRecorder";
    /**
     * Created on first use inside the synchronized getInstance, so every caller shares one
     * recorder and one player.
     */
    private static AudioRecorder sInstance;

    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;

    private AudioRecorder() {
    }

    public static synchronized AudioRecorder getInstance() {
        if (sInstance == null) {
            sInstance = new AudioRecorder();
        }
        return sInstance;
    }

    /** The path of the named recording in the record folder, which is made if missing. */
    public String getWavFileAbsolutePath(String fileName) {
        // The name is taken as given, so "a" becomes <external storage>/jobmanage/record/a; the
        // folder is made on any call that finds it missing.
        File dir = new File(Environment.getExternalStorageDirectory(), "jobmanage" + File.separator + "record");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getAbsolutePath();
    }

    /** Starts recording into the named file; false when the recorder cannot start. */
    public boolean startMediaRecord(String fileName) {
        // Any running recording is stopped and kept first, so two recorders never hold the
        // microphone at once.
        stopMediaRecord();
        try {
            mRecorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare before start; any other order throws.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(getWavFileAbsolutePath(fileName));
            mRecorder.prepare();
            mRecorder.start();
            return true;
        } catch (Exception e) {
            Log.e(TAG, "cannot record " + fileName, e);
            // Frees a half-set-up recorder, so the next start begins from null.
            releaseRecorder();
            return false;
        }
    }

    /** Stops and keeps the recording. */
    public void stopMediaRecord() {
        if (mRecorder == null) {
            return;
        }
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "stopped before any sound was recorded", e);
        }
        releaseRecorder();
    }

    /** Stops the recording when its time is up. */
    public void stopRecord() {
        stopMediaRecord();
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
    }

    public void play(Context context, String filePath) {
        stopPlay();
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(filePath);
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing on completion means a finished player never lingers; a later play
                    // starts a new one.
                    stopPlay();
                }
            });
            mPlayer.prepare();
            mPlayer.start();
        } catch (Exception e) {
            Log.e(TAG, "cannot play " + filePath, e);
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
    }
}
