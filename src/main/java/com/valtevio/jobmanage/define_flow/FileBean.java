/*
 * Carries the name, path and content type of one flow attachment as plain properties, each null
 * until set; being Serializable, it can travel in an Intent or Bundle.
 */
package com.valtevio.jobmanage.define_flow;

import java.io.Serializable;

/**
 * 流程附件（文件名、路径、类型）
 */
public class FileBean implements Serializable {

    private String fileName;
    private String filePath;
    private String fileContextType;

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

    public String getFileContextType() {
        return fileContextType;
    }

    public void setFileContextType(String fileContextType) {
        this.fileContextType = fileContextType;
    }
}
