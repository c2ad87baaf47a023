/*
 * Holds one recording's length and file path, both given to the constructor.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 一段录音：时长（秒）与文件路径
 */
public class Recorder implements Serializable {
    private String filePathString;
    private float time;

    /**
     * Takes time first and the path second, the reverse of the field order; time is a float, so
     * 2.5 seconds stays 2.5.
     */
    public Recorder(float time, String filePathString) {
        this.time = time;
        this.filePathString = filePathString;
    }

    public String getFilePathString() {
        return filePathString;
    }

    public void setFilePathString(String filePathString) {
        this.filePathString = filePathString;
    }

    public float getTime() {
        return time;
    }

    public void setTime(float time) {
        this.time = time;
    }
}
