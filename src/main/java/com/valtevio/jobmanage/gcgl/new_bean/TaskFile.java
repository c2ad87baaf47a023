/*
 * Two strings with plain getters and setters, both null until set; being Serializable lets a list
 * of them travel inside MaterialApplyOut.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;

/**
 * An attachment of a task or contract: file name and server path.
 */
public class TaskFile implements Serializable {

    private String fileName;
    /**
     * Stored as given; nothing here checks that the path exists.
     */
    private String filePath;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
