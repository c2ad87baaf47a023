/*
 * Four public fields are set once in the constructor and can be read or reassigned directly; the
 * two private ones go through getters and setters and read null until set.
 */
package com.valtevio.jobmanage.gcgl.safe.bean;

import java.io.Serializable;

/**
 * One attachment of a safety disclosure (a signature picture or a video): the attachment's id and type, the
 * task or work it belongs to (used as the download folder) and its file name. creator and createtime are
 * set only where the list is grouped by submitter.
 */
public class SignBean implements Serializable {

    public String id;
    public String type;
    public String taskname;
    public String filename;
    private String creator;
    private String createtime;

    /**
     * Takes its arguments in the same order as the fields; none is checked, so null values are
     * stored as given.
     */
    public SignBean(String id, String type, String taskname, String filename) {
        this.id = id;
        this.type = type;
        this.taskname = taskname;
        this.filename = filename;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }
}
