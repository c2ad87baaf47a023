/*
 * Mutable holder of five strings and a list of VersionBean, each with a plain getter and setter.
 * Nothing is parsed or checked here, so lastVersionNo stays text, and a caller that compares it
 * numerically must parse it.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 版本更新信息
 */
public class UpdateVersionBean implements Serializable {
    private String lastVersionNo;
    private String lastVersionName;
    private String attmentPath;
    private String releaseCont;
    private String title;
    private ArrayList<VersionBean> lists;

    public String getLastVersionNo() {
        return lastVersionNo;
    }

    public void setLastVersionNo(String lastVersionNo) {
        this.lastVersionNo = lastVersionNo;
    }

    public String getLastVersionName() {
        return lastVersionName;
    }

    public void setLastVersionName(String lastVersionName) {
        this.lastVersionName = lastVersionName;
    }

    public String getAttmentPath() {
        return attmentPath;
    }

    public void setAttmentPath(String attmentPath) {
        this.attmentPath = attmentPath;
    }

    public String getReleaseCont() {
        return releaseCont;
    }

    public void setReleaseCont(String releaseCont) {
        this.releaseCont = releaseCont;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, and returns null until setLists is called.
     * Serializing this object also writes every element, so each VersionBean in the list must be
     * serializable or writeObject fails.
     */
    public ArrayList<VersionBean> getLists() {
        return lists;
    }

    public void setLists(ArrayList<VersionBean> lists) {
        this.lists = lists;
    }
}
