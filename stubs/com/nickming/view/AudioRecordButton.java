// Replacement of nickming's AudioRecordButton, written from the app's callers: a Button that records with MediaRecorder while pressed and reports the length and file on release.
package com.nickming.view;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Button;

import java.io.File;
import java.util.UUID;

public class AudioRecordButton extends Button {

    private static final String TAG = "AudioRecordButton";
    private static final String TEXT_NORMAL = "按住 说话";
    private static final String TEXT_RECORDING = "松开 结束";

    /** Called with the recording's length in seconds and the path of the audio file. */
    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String filePath);
    }

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private File mFile;
    private long mStartTime;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(TEXT_NORMAL);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                stopRecording(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                stopRecording(false);
                break;
            // Moves are ignored here, so sliding the finger off the button never cancels a
            // recording; the public button cancels when the finger slides away.
            default:
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    private void startRecording() {
        if (mRecorder != null) {
            return;
        }
        File dir = getContext().getExternalCacheDir();
        if (dir == null) {
            dir = getContext().getCacheDir();
        }
        dir = new File(dir, "audio");
        dir.mkdirs();
        mFile = new File(dir, UUID.randomUUID().toString() + ".amr");
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(mFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            // No microphone or no RECORD_AUDIO permission: nothing is recorded.
            Log.e(TAG, "cannot record: " + e);
            recorder.release();
            mFile.delete();
            mFile = null;
            return;
        }
        mRecorder = recorder;
        mStartTime = SystemClock.elapsedRealtime();
        setText(TEXT_RECORDING);
    }

    private void stopRecording(boolean deliver) {
        if (mRecorder == null) {
            return;
        }
        float seconds = (SystemClock.elapsedRealtime() - mStartTime) / 1000f;
        boolean ok = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stop() fails when no audio was captured, e.g. after a very short press.
            ok = false;
        }
        mRecorder.release();
        mRecorder = null;
        setText(TEXT_NORMAL);
        if (deliver && ok && mListener != null) {
            mListener.onFinished(seconds, mFile.getAbsolutePath());
        } else {
            mFile.delete();
        }
        mFile = null;
    }
}
