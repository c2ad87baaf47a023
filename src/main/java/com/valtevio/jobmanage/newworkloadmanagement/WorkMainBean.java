/*
 * Holds one work record as a plain mutable bean, with a getter and setter pair for each of its
 * seventeen fields and no other logic. No setter checks its input, so any value, including null
 * for reference fields, is stored exactly as given and returned by the matching getter.
 */
package com.valtevio.jobmanage.newworkloadmanagement;

import com.valtevio.jobmanage.bean.PowerBean;

import java.util.List;

public class WorkMainBean {

    /**
     * The int fields stationsId, id, orgId and qualityInspection default to 0 when never set, so
     * within the bean a stored 0 looks the same as an unset value.
     */
    private int stationsId;
    private String stationsName;
    private String sitename;
    private String photoCatalogId;
    private String locaPhoto;
    private int id;
    private String workcode;
    /**
     * Kept as a double, so fractional amounts such as 2.5 survive; it defaults to 0.0.
     */
    private double workNumber;
    private String jobType;
    private int orgId;
    private String carrierOperator;
    private String profession;
    private String workType;
    private String workContent;
    private String units;
    private int qualityInspection;
    /**
     * Null until set; the getter returns this same list object, so changes a caller makes to it
     * show up in the bean.
     */
    private List<PowerBean> oilStatisticalInfoList;

    public int getStationsId() {
        return stationsId;
    }

    public void setStationsId(int stationsId) {
        this.stationsId = stationsId;
    }

    public String getStationsName() {
        return stationsName;
    }

    public void setStationsName(String stationsName) {
        this.stationsName = stationsName;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public List<PowerBean> getOilStatisticalInfoList() {
        return oilStatisticalInfoList;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list are seen through
     * getOilStatisticalInfoList.
     */
    public void setOilStatisticalInfoList(List<PowerBean> oilStatisticalInfoList) {
        this.oilStatisticalInfoList = oilStatisticalInfoList;
    }

    public String getWorkContent() {
        return workContent;
    }

    public void setWorkContent(String workContent) {
        this.workContent = workContent;
    }

    public String getLocaPhoto() {
        return locaPhoto;
    }

    public void setLocaPhoto(String locaPhoto) {
        this.locaPhoto = locaPhoto;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkcode() {
        return workcode;
    }

    public void setWorkcode(String workcode) {
        this.workcode = workcode;
    }

    public double getWorkNumber() {
        return workNumber;
    }

    public void setWorkNumber(double workNumber) {
        this.workNumber = workNumber;
    }

    public String getPhotoCatalogId() {
        return photoCatalogId;
    }

    public void setPhotoCatalogId(String photoCatalogId) {
        this.photoCatalogId = photoCatalogId;
    }

    public String getJobType() {
        return jobType;
    }

    public void setJobType(String jobType) {
        this.jobType = jobType;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }

    public String getCarrierOperator() {
        return carrierOperator;
    }

    public void setCarrierOperator(String carrierOperator) {
        this.carrierOperator = carrierOperator;
    }

    public String getProfession() {
        return profession;
    }

    public void setProfession(String profession) {
        this.profession = profession;
    }

    public String getWorkType() {
        return workType;
    }

    public void setWorkType(String workType) {
        this.workType = workType;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public int getQualityInspection() {
        return qualityInspection;
    }

    public void setQualityInspection(int qualityInspection) {
        this.qualityInspection = qualityInspection;
    }
}
