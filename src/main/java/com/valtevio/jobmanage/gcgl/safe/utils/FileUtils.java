/*
 * Two static helpers with no shared state: one builds a File under the external storage root, the
 * other pulls a frame from a video.
 */
package com.valtevio.jobmanage.gcgl.safe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Environment;

import java.io.File;

/**
 * Files of the safety-disclosure screens: paths under the storage root, and a video's first frame.
 */
public class FileUtils {
    /** The file at path (e.g. "/DCIM/account/task") under the storage root; creates nothing. */
    public static File createFile(Context context, String path) {
        // A leading slash in path is still resolved under the root, since the two-argument File
        // constructor joins parent and child.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    /** The first frame of the video at path, or null if it can't be read. */
    public static Bitmap getVideoPhoto(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
