/*
 * Holds one site hazard record as flat properties: site code and name, province, city and
 * counties, the reported text, voice and photo, solution and slphoto, creator, staff name,
 * createtim and rangeDif. Every value except id is a String, so callers parse any numbers or times
 * themselves. Fields stay null, and id 0, until their setters run. Serializable lets a record
 * travel in an Intent or Bundle.
 */
package com.valtevio.jobmanage.dw.bean;

import java.io.Serializable;

/**
 * 隐患记录（站址隐患上报与整改）
 */
public class SiteDanger implements Serializable {

    private int id;
    private String sitecode;
    private String sitename;
    private String province;
    private String city;
    private String counties;
    private String dangertext;
    private String dangervoice;
    private String photo;
    private String solution;
    private String slphoto;
    private String createtor;
    private String staffname;
    /**
     * Kept as text exactly as given; nothing here checks or parses its format.
     */
    private String createtim;
    /**
     * SiteInformation keeps rangeDif as a double, but this record keeps it as a String, so parse
     * it before comparing or sorting.
     */
    private String rangeDif;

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

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounties() {
        return counties;
    }

    public void setCounties(String counties) {
        this.counties = counties;
    }

    public String getDangertext() {
        return dangertext;
    }

    public void setDangertext(String dangertext) {
        this.dangertext = dangertext;
    }

    public String getDangervoice() {
        return dangervoice;
    }

    public void setDangervoice(String dangervoice) {
        this.dangervoice = dangervoice;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public String getSlphoto() {
        return slphoto;
    }

    public void setSlphoto(String slphoto) {
        this.slphoto = slphoto;
    }

    public String getCreatetor() {
        return createtor;
    }

    public void setCreatetor(String createtor) {
        this.createtor = createtor;
    }

    public String getStaffname() {
        return staffname;
    }

    public void setStaffname(String staffname) {
        this.staffname = staffname;
    }

    public String getCreatetim() {
        return createtim;
    }

    public void setCreatetim(String createtim) {
        this.createtim = createtim;
    }

    public String getRangeDif() {
        return rangeDif;
    }

    public void setRangeDif(String rangeDif) {
        this.rangeDif = rangeDif;
    }
}
