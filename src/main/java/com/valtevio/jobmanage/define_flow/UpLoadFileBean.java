/*
 * Groups the file paths queued for one attachment control under its directory name; the list is
 * stored and returned by reference, so changes to it show through the bean.
 */
package com.valtevio.jobmanage.define_flow;

import java.io.Serializable;
import java.util.List;

/**
 * 一个附件控件待上传的文件：控件的目录名与文件路径列表
 */
public class UpLoadFileBean implements Serializable {

    private String fileDir;
    private List<String> list;

    public String getFileDir() {
        return fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
