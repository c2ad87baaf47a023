/*
 * Mutable trip record holding text fields, an int id and status, start and end times as strings, a
 * creation time as a long, a start position as two doubles, user fields and a file path with its
 * content. Every field is read and written through a plain getter and setter with no conversion or
 * validation. Any consistency between the fields therefore depends entirely on the code that fills
 * the object.
 */
package com.valtevio.jobmanage.data;

import java.io.Serializable;

/**
 * 行程记录
 */
public class StrecthBean implements Serializable {
    private String address;
    private String city;
    private String content;
    private String title;
    private int sId;
    private int status;
    private String sPhone;
    private String sTime;
    private String eTime;
    /**
     * createTime is a long while sTime and eTime are strings. The class converts none of them, so
     * callers must keep the two time forms in step themselves.
     */
    private long createTime;
    /**
     * sLat and sLng are plain doubles with no range check and default to 0.0. An unset position
     * therefore reads as the real coordinate pair 0, 0.
     */
    private double sLat;
    private double sLng;
    private String userAccount;
    private String userName;
    private String filePath;
    /**
     * filecontent and filePath are independent strings, and setting one never updates the other.
     */
    private String filecontent;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * These accessors keep the field's lowercase first letter, as in getsId and geteTime.
     * JavaBeans introspection therefore reports the property as sId, whereas a getter named getSId
     * would report SId.
     */
    public int getsId() {
        return sId;
    }

    public void setsId(int sId) {
        this.sId = sId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getsPhone() {
        return sPhone;
    }

    public void setsPhone(String sPhone) {
        this.sPhone = sPhone;
    }

    public String getsTime() {
        return sTime;
    }

    public void setsTime(String sTime) {
        this.sTime = sTime;
    }

    public String geteTime() {
        return eTime;
    }

    public void seteTime(String eTime) {
        this.eTime = eTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getsLat() {
        return sLat;
    }

    public void setsLat(double sLat) {
        this.sLat = sLat;
    }

    public double getsLng() {
        return sLng;
    }

    public void setsLng(double sLng) {
        this.sLng = sLng;
    }

    public String getUserAccount() {
        return userAccount;
    }

    public void setUserAccount(String userAccount) {
        this.userAccount = userAccount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilecontent() {
        return filecontent;
    }

    public void setFilecontent(String filecontent) {
        this.filecontent = filecontent;
    }
}
