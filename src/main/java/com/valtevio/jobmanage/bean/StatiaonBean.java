/*
 * Plain holder for one station, filled through setters. StationAdapter shows its site name, and id
 * stays 0 until it is set.
 */
package com.valtevio.jobmanage.bean;

/**
 * 基站：id 与站名
 */
public class StatiaonBean {
    private int id;
    private String sitename;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }
}
