/*
 * Holds one site's code, name, address, coordinates, photo and remark, plus rangeDif, the only
 * numeric field besides id. Coordinates are kept as strings, so map or distance code must parse
 * them first.
 */
package com.valtevio.jobmanage.dw.bean;

import java.io.Serializable;

/**
 * 站址信息（编码、名称、地址、经纬度、照片、备注，及到当前位置的距离）
 */
public class SiteInformation implements Serializable {

    private int id;
    private String sitecode;
    private String sitename;
    private String address;
    /**
     * Longitude and latitude are separate strings; nothing here checks that they are numeric or in
     * range.
     */
    private String longitude;
    private String latitude;
    private String photo;
    private String remark;
    /**
     * Defaults to 0.0 until setRangeDif runs, so an unset distance reads the same as a site at the
     * current position.
     */
    private double rangeDif;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSitecode() {
        return sitecode;
    }

    public void setSitecode(String sitecode) {
        this.sitecode = sitecode;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public double getRangeDif() {
        return rangeDif;
    }

    public void setRangeDif(double rangeDif) {
        this.rangeDif = rangeDif;
    }
}
