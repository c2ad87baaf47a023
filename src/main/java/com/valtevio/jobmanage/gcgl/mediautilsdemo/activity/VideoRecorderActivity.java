/*
 * onCreate reads the extras, fixes the output file and registers for the preview surface, and
 * surfaceCreated then opens the back camera and starts its preview. The record button switches
 * between startRecording and stopRecording according to mRecording, while mTicker updates the time
 * label. A stop that leaves a file on disk returns RESULT_OK and finishes; otherwise the screen
 * stays for another try.
 */
package com.valtevio.jobmanage.gcgl.mediautilsdemo.activity;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valtevio.jobmanage.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Records the video proof of a safety disclosure read-out: the text to read ("NAME2", HTML) is
 * shown above the camera preview. The film is saved in Movies as URL-encoded NAME + "待接" + ".mp4",
 * the name ReadOutActivity looks for, and its path is returned in the "path" extra.
 */
public class VideoRecorderActivity extends Activity implements SurfaceHolder.Callback {

    private SurfaceHolder mHolder;
    private Camera mCamera;
    private MediaRecorder mRecorder;
    /**
     * True only between a successful start and the next releaseRecorder; it decides what the
     * button does and whether surfaceDestroyed frees the recorder.
     */
    private boolean mRecording;
    private File mFile;
    private Button mRecordButton;
    private TextView mTimeTextView;
    private long mStartTime;
    private final Handler mHandler = new Handler();

    // shows the elapsed time once a second while recording
    private final Runnable mTicker = new Runnable() {
        @Override
        public void run() {
            // For example, 125000 ms elapsed gives 125 s, shown as 02:05.
            long seconds = (System.currentTimeMillis() - mStartTime) / 1000;
            mTimeTextView.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
            mHandler.postDelayed(this, 1000);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_recorder);
        String name = getIntent().getStringExtra("NAME");
        String text = getIntent().getStringExtra("NAME2");
        TextView readTextView = (TextView) findViewById(R.id.tv_read_text);
        // A missing NAME2 shows an empty box; HTML markup in it is rendered.
        readTextView.setText(text == null ? "" : Html.fromHtml(text));
        readTextView.setMovementMethod(new ScrollingMovementMethod());
        mTimeTextView = (TextView) findViewById(R.id.tv_record_time);
        mRecordButton = (Button) findViewById(R.id.btn_record);
        try {
            // Encoding turns the non-ASCII characters into %XX runs; a missing NAME extra is
            // concatenated as the text null.
            mFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES),
                    URLEncoder.encode(name + "待接", "UTF-8") + ".mp4");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        mHolder = surfaceView.getHolder();
        mHolder.addCallback(this);
        mRecordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRecording) {
                    stopRecording();
                } else {
                    startRecording();
                }
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // Any failure here, including a device with no back camera, leaves mCamera null, so
            // startRecording refuses later.
            mCamera = Camera.open();
            // Turns the preview to portrait, matching setOrientationHint(90) in startRecording so
            // the saved film is turned the same way.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewDisplay(holder);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recorder is released first because releaseRecorder relocks the camera, which
        // releaseCamera then frees.
        if (mRecording) {
            releaseRecorder();
        }
        releaseCamera();
    }

    private void startRecording() {
        if (mCamera == null) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mFile.getParentFile().mkdirs();
            // The camera must be unlocked before setCamera hands it to MediaRecorder.
            mCamera.unlock();
            mRecorder = new MediaRecorder();
            mRecorder.setCamera(mCamera);
            // The sources must be set before setProfile, which then fixes the output format,
            // encoders and frame size.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_LOW));
            mRecorder.setOrientationHint(90);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mRecorder.setPreviewDisplay(mHolder.getSurface());
            // prepare must succeed before start; if either one throws, control goes to the catch.
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // Frees the half-built recorder and relocks the camera, so the preview stays and the
            // button can be pressed again.
            releaseRecorder();
            Toast.makeText(this, "录像失败", Toast.LENGTH_SHORT).show();
            return;
        }
        mRecording = true;
        mStartTime = System.currentTimeMillis();
        mHandler.post(mTicker);
        mRecordButton.setText("停止录像");
    }

    private void stopRecording() {
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // stopped too soon: nothing usable was written
            mFile.delete();
        }
        releaseRecorder();
        // The file remains only when stop worked, so whether it exists decides between returning
        // the path and staying for a retry.
        if (mFile.exists()) {
            Intent data = new Intent();
            data.putExtra("path", mFile.getAbsolutePath());
            setResult(RESULT_OK, data);
            finish();
        } else {
            mRecordButton.setText("开始录像");
            Toast.makeText(this, "录像时间太短", Toast.LENGTH_SHORT).show();
        }
    }

    private void releaseRecorder() {
        mHandler.removeCallbacks(mTicker);
        mRecording = false;
        if (mRecorder != null) {
            mRecorder.reset();
            mRecorder.release();
            mRecorder = null;
        }
        if (mCamera != null) {
            // Takes the camera back from the recorder, which is needed before it is released or
            // unlocked for the next recording.
            mCamera.lock();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the ticker from running after the activity is gone; the camera is freed by
        // surfaceDestroyed.
        mHandler.removeCallbacks(mTicker);
    }
}
