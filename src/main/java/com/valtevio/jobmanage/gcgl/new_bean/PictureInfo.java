/*
 * Carries one picture or attachment record linked to a task, for passing between layers and
 * through Java serialization. Each of the sixteen fields has its own getter and setter, and none
 * of them validates input or touches another field, so calls can come in any order. Only
 * getFileDir changes what it hands back, turning a null directory into an empty string. toString
 * prints every field raw.
 */
package com.valtevio.jobmanage.gcgl.new_bean;

import java.io.Serializable;
import java.util.Date;

public class PictureInfo implements Serializable {
    /**
     * Primitive int, so a record never given an id reads 0 rather than null; hiddenid and
     * galleryid behave the same way.
     */
    private int id;
    private String taskno;
    private String taskname;
    //现场照片类型
    private String phototype;
    private String filename;
    private String filepath;
    private String catalogid;
    private String audstate;
    private String creator;
    /**
     * The setter keeps the caller's Date object itself, so changing that Date later also changes
     * this record.
     */
    private Date createtime;
    /**
     * Can still be null inside the object even though getFileDir never returns null, because
     * toString reads the field directly and shows null.
     */
    private String fileDir;
    //新增附件目录存储最底层目录，判定是否是删除照片操作
    private String oldIds;

    private int hiddenid;
    private String hidden;
    //安全措施标识
    private String safestep;

    private int galleryid;
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTaskno() {
        return taskno;
    }

    public void setTaskno(String taskno) {
        this.taskno = taskno;
    }

    public String getTaskname() {
        return taskname;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public String getPhototype() {
        return phototype;
    }

    public void setPhototype(String phototype) {
        this.phototype = phototype;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getAudstate() {
        return audstate;
    }

    public void setAudstate(String audstate) {
        this.audstate = audstate;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Date createtime) {
        this.createtime = createtime;
    }

    public String getFileDir() {
        // Returns an empty string when no directory was set, so callers can join paths or compare
        // without a null check; an explicitly set empty string comes back the same.
        return fileDir == null?"":fileDir;
    }

    public void setFileDir(String fileDir) {
        this.fileDir = fileDir;
    }

    public String getOldIds() {
        return oldIds;
    }

    public void setOldIds(String oldIds) {
        this.oldIds = oldIds;
    }

    public int getHiddenid() {
        return hiddenid;
    }

    public void setHiddenid(int hiddenid) {
        this.hiddenid = hiddenid;
    }

    public String getHidden() {
        return hidden;
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getSafestep() {
        return safestep;
    }

    public void setSafestep(String safestep) {
        this.safestep = safestep;
    }

    public int getGalleryid() {
        return galleryid;
    }

    public void setGalleryid(int galleryid) {
        this.galleryid = galleryid;
    }

    @Override
    public String toString() {
        // Joins all sixteen fields in declaration order. String fields are wrapped in single
        // quotes, null values print as null, and createtime uses Date's own text form.
        return "PictureInfo{" +
                "id=" + id +
                ", taskno='" + taskno + '\'' +
                ", taskname='" + taskname + '\'' +
                ", phototype='" + phototype + '\'' +
                ", filename='" + filename + '\'' +
                ", filepath='" + filepath + '\'' +
                ", catalogid='" + catalogid + '\'' +
                ", audstate='" + audstate + '\'' +
                ", creator='" + creator + '\'' +
                ", createtime=" + createtime +
                ", fileDir='" + fileDir + '\'' +
                ", oldIds='" + oldIds + '\'' +
                ", hiddenid=" + hiddenid +
                ", hidden='" + hidden + '\'' +
                ", safestep='" + safestep + '\'' +
                ", galleryid=" + galleryid +
                '}';
    }
}
