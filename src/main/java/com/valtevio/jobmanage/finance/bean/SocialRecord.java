/*
 * Holds one staff member's monthly social-insurance and housing-fund payment line: identity and
 * place fields as text, each contribution as a double split into unit and individual amounts, and
 * stored totals. It is a plain serializable holder whose setters only store values. None of the
 * totals is computed here, so whoever fills a record must keep them in step with the parts. It
 * also carries paging and sorting state, where the index getters recompute their values from page
 * and rows on every call. SocialSecurity keeps a list of these records.
 */
package com.valtevio.jobmanage.finance.bean;

import java.io.Serializable;

/**
 * Apart from the paging getters, each getter and setter simply reads or writes its field. No
 * constructor is declared, so a new record has numbers at 0 and text fields null. The exceptions
 * are page, which starts at 1, and rows and toIndex, which start at 10.
 */
public class SocialRecord implements Serializable {
    private int id;
    private String typeName;
    private String staffNo;
    private String staffName;
    private String identityId;
    private String area;//参保地
    private String itemId;//受理编号
    /**
     * Kept as free text, unlike the Date payDate in SocialSecurity; nothing here parses it or
     * checks its format.
     */
    private String payDate;//缴纳月份
    private String payAddress;//缴纳地
    //养老保险
    private double pensionUnit;//单位养老保险费
    private double peninDividual;//个人养老保险费
    private double bjPensionUnit;//备建单位养老保险费
    private double bjIndividuals;//备建个人养老保险费
    //医疗保险
    private double medical;//单位医疗保险费
    private double medinDividual;//个人医疗保险费
    private double bjMedical;//单位备建医疗保险费
    private double bjMedIndividual;//个人备建医疗保险费

    private double unemployed;//单位失业保险
    private double unemployedind;//个人失业保险
    private double bjUnemployed;//备建单位失业
    private double bjUnemployind;//备建个人失业

    private double workInjury;//单位工伤
    private double bjWorkInjury;//单位备建工伤

    private double bearUnit;//生育(单位)
    private double bjBearUnit;//备建生育(单位)

    private double largeUnit;//(单位)大病
    private double largeIndividual;//个人(个人)大病
    /**
     * This fee and serviceZj below are separate values; neither is derived from the other in this
     * class.
     */
    private double service;//委托代码费

    /**
     * The totals from here to fiveSocialind are stored as given. No setter of a single
     * contribution updates them, so a changed part leaves these sums stale until they are set
     * again.
     */
    private double socialUnit;//社保合计(单位)
    private double soclalIndivid;//社保合计(个人)

    private double accumfUndunit;//公积金(单位)
    private double accumfUndind;//公积金(个人)

    private double fiveSocialUnit;//五险一金合计(单位)
    private double fiveSocialind;//五险一金合计(个人)

    private String remark;

    private int orgId;
    private String compName;//公司名称
    private String deptName;//部门名称

    /**
     * Total row count for a paged query; it starts at 0 and changes only through setAllSize.
     */
    private int allSize = 0;
    private String idstr;
    /**
     * With these defaults, and before any setter runs, the index getters give the range 0 to 10.
     */
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    /**
     * Field initializers run in order, so rows is already 10 here and toIndex starts at 10.
     */
    private int toIndex = rows;
    private String orderby;

    private double serviceZj;//服务费(上报码)
    /**
     * Stored separately from the unit and individual totals above; this class never sums those
     * into this field or into fiveSocialTotal.
     */
    private double socialTotal;//社保合计
    private double fiveSocialTotal;//五险一金合计

    public double getServiceZj() {
        return serviceZj;
    }

    public void setServiceZj(double serviceZj) {
        this.serviceZj = serviceZj;
    }

    public double getSocialTotal() {
        return socialTotal;
    }

    public void setSocialTotal(double socialTotal) {
        this.socialTotal = socialTotal;
    }

    public double getFiveSocialTotal() {
        return fiveSocialTotal;
    }

    public void setFiveSocialTotal(double fiveSocialTotal) {
        this.fiveSocialTotal = fiveSocialTotal;
    }

    public int getOrgId() {
        return orgId;
    }

    public void setOrgId(int orgId) {
        this.orgId = orgId;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPayDate() {
        return payDate;
    }

    public void setPayDate(String payDate) {
        this.payDate = payDate;
    }

    public double getPensionUnit() {
        return pensionUnit;
    }

    public void setPensionUnit(double pensionUnit) {
        this.pensionUnit = pensionUnit;
    }

    public double getPeninDividual() {
        return peninDividual;
    }

    public void setPeninDividual(double peninDividual) {
        this.peninDividual = peninDividual;
    }

    public double getBjPensionUnit() {
        return bjPensionUnit;
    }

    public void setBjPensionUnit(double bjPensionUnit) {
        this.bjPensionUnit = bjPensionUnit;
    }

    public double getBjIndividuals() {
        return bjIndividuals;
    }

    public void setBjIndividuals(double bjIndividuals) {
        this.bjIndividuals = bjIndividuals;
    }

    public double getMedical() {
        return medical;
    }

    public void setMedical(double medical) {
        this.medical = medical;
    }

    public double getMedinDividual() {
        return medinDividual;
    }

    public void setMedinDividual(double medinDividual) {
        this.medinDividual = medinDividual;
    }

    public double getBjMedical() {
        return bjMedical;
    }

    public void setBjMedical(double bjMedical) {
        this.bjMedical = bjMedical;
    }

    public double getBjMedIndividual() {
        return bjMedIndividual;
    }

    public void setBjMedIndividual(double bjMedIndividual) {
        this.bjMedIndividual = bjMedIndividual;
    }

    public double getUnemployed() {
        return unemployed;
    }

    public void setUnemployed(double unemployed) {
        this.unemployed = unemployed;
    }

    public double getUnemployedind() {
        return unemployedind;
    }

    public void setUnemployedind(double unemployedind) {
        this.unemployedind = unemployedind;
    }

    public double getBjUnemployed() {
        return bjUnemployed;
    }

    public void setBjUnemployed(double bjUnemployed) {
        this.bjUnemployed = bjUnemployed;
    }

    public double getBjUnemployind() {
        return bjUnemployind;
    }

    public void setBjUnemployind(double bjUnemployind) {
        this.bjUnemployind = bjUnemployind;
    }

    public double getWorkInjury() {
        return workInjury;
    }

    public void setWorkInjury(double workInjury) {
        this.workInjury = workInjury;
    }

    public double getBjWorkInjury() {
        return bjWorkInjury;
    }

    public void setBjWorkInjury(double bjWorkInjury) {
        this.bjWorkInjury = bjWorkInjury;
    }

    public double getBearUnit() {
        return bearUnit;
    }

    public void setBearUnit(double bearUnit) {
        this.bearUnit = bearUnit;
    }

    public double getBjBearUnit() {
        return bjBearUnit;
    }

    public void setBjBearUnit(double bjBearUnit) {
        this.bjBearUnit = bjBearUnit;
    }

    public double getLargeUnit() {
        return largeUnit;
    }

    public void setLargeUnit(double largeUnit) {
        this.largeUnit = largeUnit;
    }

    public double getLargeIndividual() {
        return largeIndividual;
    }

    public void setLargeIndividual(double largeIndividual) {
        this.largeIndividual = largeIndividual;
    }

    public double getService() {
        return service;
    }

    public void setService(double service) {
        this.service = service;
    }

    public double getSocialUnit() {
        return socialUnit;
    }

    public void setSocialUnit(double socialUnit) {
        this.socialUnit = socialUnit;
    }

    public double getSoclalIndivid() {
        return soclalIndivid;
    }

    public void setSoclalIndivid(double soclalIndivid) {
        this.soclalIndivid = soclalIndivid;
    }

    public double getAccumfUndunit() {
        return accumfUndunit;
    }

    public void setAccumfUndunit(double accumfUndunit) {
        this.accumfUndunit = accumfUndunit;
    }

    public double getAccumfUndind() {
        return accumfUndind;
    }

    public void setAccumfUndind(double accumfUndind) {
        this.accumfUndind = accumfUndind;
    }

    public double getFiveSocialUnit() {
        return fiveSocialUnit;
    }

    public void setFiveSocialUnit(double fiveSocialUnit) {
        this.fiveSocialUnit = fiveSocialUnit;
    }

    public double getFiveSocialind() {
        return fiveSocialind;
    }

    public void setFiveSocialind(double fiveSocialind) {
        this.fiveSocialind = fiveSocialind;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getPayAddress() {
        return payAddress;
    }

    public void setPayAddress(String payAddress) {
        this.payAddress = payAddress;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }


    public int getAllSize() {
        return allSize;
    }

    public void setAllSize(int allSize) {
        this.allSize = allSize;
    }

    public String getIdstr() {
        return idstr;
    }

    public void setIdstr(String idstr) {
        this.idstr = idstr;
    }

    /**
     * Treats an unset page of 0 as page 1; negative values are returned unchanged and the field
     * itself keeps 0.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    /**
     * Stores the value as is, including 0 or a negative; only getPage substitutes 1 for 0.
     */
    public void setPage(int page) {
        this.page = page;
    }

    /**
     * A rows value of 0 reads as 10 here, while the stored field keeps 0.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Recomputes the zero-based start on every call from the page and rows fields directly, so the
     * 0 fallbacks of getPage and getRows do not apply here. Example: page 3 with rows 10 gives (3
     * - 1) * 10 = 20.
     */
    public int getFromIndex() {
        fromIndex = (page - 1) * rows;
        return fromIndex;
    }

    /**
     * A value set here lasts only until the next getFromIndex call, which overwrites it.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Exclusive end of the page, recomputed on each call: page 3 with rows 10 gives 30, so the
     * range 20 to 30 covers ten rows. The product is int arithmetic, so a very large page times
     * rows wraps past the int range.
     */
    public int getToIndex() {
        toIndex = page * rows;
        return toIndex;
    }

    /**
     * Overwritten on the next getToIndex call, in the same way as setFromIndex.
     */
    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    /**
     * Stored as given; this class neither checks nor builds the ordering text.
     */
    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

}
