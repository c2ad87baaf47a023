/*
 * Represents one social-security payment application as it moves through an approval flow. It
 * holds codes, a total amount, applicant and filler identity, dates, attachment paths, state text
 * and workflow node fields. It gathers per-staff SocialRecord lines, SocialSecurityStep audit
 * entries, CcBean entries and VicecardBean items in lists, along with four attachment name and
 * path lists that start empty. Three setters derive text: setApplyDate and setPayDate write a
 * year-month-day string, and setVerifyState maps codes 1 to 3 to a label. Calling the matching
 * string setter afterwards therefore replaces the derived value, and whichever runs last wins.
 * Paging fields work as in SocialRecord.
 */
package com.valtevio.jobmanage.finance.bean;

import com.valtevio.jobmanage.finance.CcBean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SocialSecurity implements Serializable {
    private int id;
    private String conCode;
    private String soiCode;
    /**
     * Stored as set; this class does not sum it from the SocialRecord list.
     */
    private double soiTotal;
    private String fillAccount;
    private String fillName;
    /**
     * applyDate and payDate keep full Date values, while applyDateStr and payDateStr below keep
     * day-precision text written by the Date setters.
     */
    private Date applyDate;
    private Date payDate;

    private String payMonth;//缴纳月份

    private String applyAccount;
    private String applyName;
    private int applyOrgid;
    private String applyOrgName;

    private String uploadPath;
    private String otherUpload;
    private String content;
    /**
     * Codes 1, 2 and 3 get a label in setVerifyState. The default 0 has no label, so
     * verifyStateStr stays null until something sets it.
     */
    private int verifyState;
    private String bussState;
    private String state;
    /**
     * Only stored and returned; nothing in this class increments or compares it.
     */
    private int version;

    private String nodeId;//流程id
    private String auditAccount;//审核人账号
    private String providedState;//已办/审核中
    private String projectno;
    private String projectname;
    private String verifyStateStr;
    private String payState;
    /**
     * Both amounts are plain stored doubles with no link to soiTotal or to each other in this
     * class.
     */
    private double appflymoney;
    private double appflymoney_nos;
    private int allSize = 0;
    private String idstr;
    /**
     * Paging state with the same shape and behaviour as in SocialRecord and SocialSecurityStep;
     * page starts at 1 and rows at 10.
     */
    private int page = 1;
    private int rows = 10;
    private int fromIndex = 0;
    private int toIndex = rows;
    private String orderby;
    private String staffName;//经办人
    private String orgsubjmoney;
    private String orgsubjmoneyTwo;
    /**
     * Range bounds kept as strings; no parsing or ordering check happens here.
     */
    private String startDate;
    private String endDate;
    /**
     * Written by setApplyDate whenever a date is set, and also replaceable through
     * setApplyDateStr.
     */
    private String applyDateStr;//申请时间string
    private String payDateStr;//支付时间string

    public String getNodeidStr() {
        return nodeidStr;
    }

    public void setNodeidStr(String nodeidStr) {
        this.nodeidStr = nodeidStr;
    }

    public String getNodeStr() {
        return nodeStr;
    }

    public void setNodeStr(String nodeStr) {
        this.nodeStr = nodeStr;
    }

    private String nodeidStr;//流水节点Str
    private String nodeStr;//流水节点Str

    private String payAppattach;
    private String payAppattachPath;

    public String getPayAppattach() {
        return payAppattach;
    }

    public void setPayAppattach(String payAppattach) {
        this.payAppattach = payAppattach;
    }

    public String getPayAppattachPath() {
        return payAppattachPath;
    }

    public void setPayAppattachPath(String payAppattachPath) {
        this.payAppattachPath = payAppattachPath;
    }

    /**
     * Starts null, unlike the four file lists below. The getter hands out the stored list itself,
     * so a caller's edits change this object.
     */
    private ArrayList<SocialRecord> socialRecordArrayList;

    public ArrayList<SocialRecord> getSocialRecordArrayList() {
        return socialRecordArrayList;
    }

    public void setSocialRecordArrayList(ArrayList<SocialRecord> socialRecordArrayList) {
        this.socialRecordArrayList = socialRecordArrayList;
    }

    public String getNextnodeid() {
        return nextnodeid;
    }

    public void setNextnodeid(String nextnodeid) {
        this.nextnodeid = nextnodeid;
    }

    private String nextnodeid;//下一流程节点
    private String specialMatter;//特殊事项说明

    public String getSpecialMatter() {
        return specialMatter;
    }

    public void setSpecialMatter(String specialMatter) {
        this.specialMatter = specialMatter;
    }

    /**
     * Holds VicecardBean items under this name; the field is null until it is set.
     */
    private ArrayList<VicecardBean> oilappflysoninfos;

    public ArrayList<VicecardBean> getOilappflysoninfos() {
        return oilappflysoninfos;
    }

    public void setOilappflysoninfos(ArrayList<VicecardBean> oilappflysoninfos) {
        this.oilappflysoninfos = oilappflysoninfos;
    }

    /**
     * Audit history of the application as SocialSecurityStep entries; the field is null until it
     * is set.
     */
    private ArrayList<SocialSecurityStep> stepList;

    public ArrayList<SocialSecurityStep> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<SocialSecurityStep> stepList) {
        this.stepList = stepList;
    }

    /**
     * CcBean entries attached to the application; the field is null until it is set.
     */
    private ArrayList<CcBean> ccList;

    public ArrayList<CcBean> getCcList() {
        return ccList;
    }

    public void setCcList(ArrayList<CcBean> ccList) {
        this.ccList = ccList;
    }

    /**
     * These four lists start empty, so callers can add to them without a null check. A setter
     * replaces the list outright, and passing null makes the matching getter return null.
     */
    private List<String> fileNames = new ArrayList<>();
    private List<String> filePaths = new ArrayList<>();
    private List<String> otherFileNames = new ArrayList<>();
    private List<String> otherFilePaths = new ArrayList<>();

    public List<String> getFileNames() {
        return fileNames;
    }

    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public List<String> getOtherFileNames() {
        return otherFileNames;
    }

    public void setOtherFileNames(List<String> otherFileNames) {
        this.otherFileNames = otherFileNames;
    }

    public List<String> getOtherFilePaths() {
        return otherFilePaths;
    }

    public void setOtherFilePaths(List<String> otherFilePaths) {
        this.otherFilePaths = otherFilePaths;
    }

    public String getProjectname() {
        return projectname;
    }

    public void setProjectname(String projectname) {
        this.projectname = projectname;
    }

    public String getProjectno() {
        return projectno;
    }

    public void setProjectno(String projectno) {
        this.projectno = projectno;
    }

    public double getAppflymoney_nos() {
        return appflymoney_nos;
    }

    public void setAppflymoney_nos(double appflymoney_nos) {
        this.appflymoney_nos = appflymoney_nos;
    }

    public double getAppflymoney() {
        return appflymoney;
    }

    public void setAppflymoney(double appflymoney) {
        this.appflymoney = appflymoney;
    }

    public String getVerifyStateStr() {
        return verifyStateStr;
    }

    public void setVerifyStateStr(String verifyStateStr) {
        this.verifyStateStr = verifyStateStr;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }


    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }


    public String getOrgsubjmoney() {
        return orgsubjmoney;
    }

    public void setOrgsubjmoney(String orgsubjmoney) {
        this.orgsubjmoney = orgsubjmoney;
    }

    public String getOrgsubjmoneyTwo() {
        return orgsubjmoneyTwo;
    }

    public void setOrgsubjmoneyTwo(String orgsubjmoneyTwo) {
        this.orgsubjmoneyTwo = orgsubjmoneyTwo;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getApplyDateStr() {
        return applyDateStr;
    }

    public void setApplyDateStr(String applyDateStr) {
        this.applyDateStr = applyDateStr;
    }

    public String getPayDateStr() {
        return payDateStr;
    }

    public void setPayDateStr(String payDateStr) {
        this.payDateStr = payDateStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }

    public void setConCode(String conCode) {
        this.conCode = conCode;
    }

    public String getConCode() {
        return this.conCode;
    }

    public void setSoiCode(String soiCode) {
        this.soiCode = soiCode;
    }

    public String getSoiCode() {
        return this.soiCode;
    }

    public void setFillAccount(String fillAccount) {
        this.fillAccount = fillAccount;
    }


    public String getFillAccount() {
        return this.fillAccount;
    }

    public void setFillName(String fillName) {
        this.fillName = fillName;
    }

    public String getFillName() {
        return this.fillName;
    }

    /**
     * Also rewrites applyDateStr as a year-month-day string, dropping the time of day.
     */
    public void setApplyDate(Date applyDate) {
        this.applyDate = applyDate;
        // A new formatter is built on each call, so no formatter state is shared between calls.
        this.applyDateStr = new SimpleDateFormat("yyyy-MM-dd").format(this.applyDate);
    }

    public Date getApplyDate() {
        return this.applyDate;
    }

    public void setPayDate(Date payDate) {
        this.payDate = payDate;
        // Day precision only, as in setApplyDate; a null date clears the string, and a
        // later setPayDateStr call overrides the string.
        this.payDateStr = this.payDate == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(this.payDate);

    }

    public Date getPayDate() {
        return this.payDate;
    }

    public void setPayMonth(String payMonth) {
        this.payMonth = payMonth;
    }

    public String getPayMonth() {
        return this.payMonth;
    }

    public void setApplyAccount(String applyAccount) {
        this.applyAccount = applyAccount;
    }

    public String getApplyAccount() {
        return this.applyAccount;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public String getApplyName() {
        return this.applyName;
    }

    public void setApplyOrgid(int applyOrgid) {
        this.applyOrgid = applyOrgid;
    }

    public int getApplyOrgid() {
        return this.applyOrgid;
    }

    public void setApplyOrgName(String applyOrgName) {
        this.applyOrgName = applyOrgName;
    }

    public String getApplyOrgName() {
        return this.applyOrgName;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    public String getUploadPath() {
        return this.uploadPath;
    }

    public void setOtherUpload(String otherUpload) {
        this.otherUpload = otherUpload;
    }


    public String getOtherUpload() {
        return this.otherUpload;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return this.content;
    }

    public double getSoiTotal() {
        return soiTotal;
    }

    public void setSoiTotal(double soiTotal) {
        this.soiTotal = soiTotal;
    }

    /**
     * Maps the code to a display label and stores it in verifyStateStr: 1 gives the not-verified
     * label, 2 the passed label and 3 the failed label.
     */
    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
        // There is no default branch. Any other code, such as 0 or 4, stores the number but keeps
        // whatever verifyStateStr held before, so set the string separately for such codes.
        switch (verifyState) {
            case 1:
                this.verifyStateStr = "未验证";
                break;
            case 2:
                this.verifyStateStr = "验证通过";
                break;
            case 3:
                this.verifyStateStr = "验证不通过";
                break;
        }
    }

    public int getVerifyState() {
        return this.verifyState;
    }

    public void setBussState(String bussState) {
        this.bussState = bussState;
    }

    public String getBussState() {
        return this.bussState;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getVersion() {
        return this.version;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setAuditAccount(String auditAccount) {
        this.auditAccount = auditAccount;
    }

    public String getAuditAccount() {
        return auditAccount;
    }

    public void setProvidedState(String providedState) {
        this.providedState = providedState;
    }

    public String getProvidedState() {
        return providedState;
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
     * A page of 0 reads as 1; the field itself keeps 0.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * A rows value of 0 reads as 10.
     */
    public int getRows() {
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    /**
     * Recomputed from the raw page and rows fields on each call, so getPage's 0 fallback does not
     * apply. Example: page 2 with rows 10 gives 10.
     */
    public int getFromIndex() {
        fromIndex = (page - 1) * rows;
        return fromIndex;
    }

    /**
     * Overwritten on the next getFromIndex call.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Returns page * rows as the exclusive end; page 2 with rows 10 gives 20, so the page spans 10
     * to 20.
     */
    public int getToIndex() {
        toIndex = page * rows;
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }
}
