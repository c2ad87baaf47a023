/*
 * Holds one staff member's record together with the query, paging and spreadsheet-import values
 * that travel with it, as a mutable bean with a getter and setter for each field. Almost every
 * accessor only stores or returns its field. getPage and getRows swap a zero for 1 and 10.
 * getFromIndex and getToIndex work out a row window from the stored page and rows and write it
 * back into their own fields. Several values exist twice, as a parsed Date or int and as a raw
 * String from a spreadsheet row, and nothing in the class converts one form into the other.
 */
package com.valtevio.jobmanage;

import java.util.Date;
import java.util.List;

/**
 * No setter checks its argument. The one exception is setRemark, which trims. Callers must
 * therefore check formats and ranges before the values reach queries or storage.
 */
public class StaffinfoManage {
    //附件列表
    private List<Attachment> attachments;
    //附件类型id
    private String attachmenttypeid;
    /**
     * Parsed date. Its raw spreadsheet text is kept separately in excelTransferdate.
     */
    private Date transferdate;
    private Date entryDate;
    /**
     * endEntryDate, endEntryDate's siblings endCardIdEndDate and endDimissionDate are separate
     * fields from entryDate, cardIdEndDate and dimissionDate, and each has its own accessors.
     * Setting one never changes its partner.
     */
    private Date endEntryDate;
    private Date endCardIdEndDate;
    private Date endDimissionDate;
    /**
     * The three numeric ids default to 0 until set, because they are primitive int fields and
     * cannot be null.
     */
    private int staffId;
    private int orgid;
    private int postid;
    private String orgname;
    private String postname;
    private String pgLike;
    private String staffNo;
    private String staffName;
    private String cardId;
    /**
     * The String form of the card end date. The Date form is endCardIdEndDate, and the raw
     * spreadsheet text is excelEndCardIdEndDate.
     */
    private String cardIdEndDate;
    /**
     * The String counterpart of the csTime Date and the excelCsTime text. The three are filled
     * independently.
     */
    private String csDate;
    private String publics;
    private String sex;
    private String phone;
    private String nativePlace;
    private String residentCity;
    private String politicalStatus;
    private String healthStatus;
    private String maritalStatus;
    private String education;
    private Date dimissionDate;
    private String finishSchool;
    private String tel;
    private String xaddress;
    private String mail;
    private String urgencyName;
    private String urgencyTel;
    private String major;
    private Date csTime;
    /**
     * A primitive, so an unset status reads as 0. The spreadsheet text for the same value is held
     * in excelonjobStatus.
     */
    private int onjobStatus;
    private String invieList;
    private String sfaffNature;
    private String company;
    private String corneGroup;
    private String blackList;
    private String bank;
    private String theBranch;
    private String bankNo;
    private String idCardAtt;
    private String employMentAtt;
    private String physicalAtt;
    /**
     * These plural attachment strings are distinct fields from idCardAtt, employMentAtt and
     * physicalAtt above, each with its own getter and setter.
     */
    private String idCardAtts;
    private String employMentAtts;
    private String physicalAtts;
    /**
     * Stored trimmed by setRemark, unlike every other String field.
     */
    private String remark;
    /**
     * Starts at 0 and changes only through setAllSize.
     */
    private int allSize = 0;
    private String idstr;
    private String orderby;
    private String key;
    /**
     * Page numbering starts at 1. A stored 0 is reported as 1 by getPage.
     */
    private int page = 1;
    /**
     * Page size. A stored 0 is reported as 10 by getRows.
     */
    private int rows = 10;
    private int fromIndex = 0; //开始查询的数据
    /**
     * Field initializers run in declaration order, so this copies rows while it is still 10. Later
     * calls to setRows do not reach this field until getToIndex recomputes it.
     */
    private int toIndex = rows; // 结束时查询的数据
    private String phone2;
    /**
     * A long with no computation in this class. It holds whatever the caller sets.
     */
    private long  age;
    private String vacationType;
    private String positionname;
    private String workYear;
    private int workMonth;
    private String orgname1;
    private String postname1;
    private String positionname1;
    private String orgname2;
    private String postname2;
    private String positionname2;
    private String keywords;
    private String deptids;
    private String superorgname;
    private String orgOneName;
    private String orgTwoName;
    private String orgThreeName ;
    private String orgFourName;
    private String orgFiveName ;
    private String orgSixName;
    private String orgSevenName;
    /**
     * A plain int defaulting to 0. This class gives it no meaning beyond storage.
     */
    private int flag;
    private Date fullmemberdate;
    //获取excel导入正式日期
    private String excelFullmemberdate;
    private Date adjustSalaryDate;
    private String insuranceType;
    //是否在职
    private String inWorkOrNo;

    //获取excel导入调岗日期
    private String excelTransferdate;
    //获取excel导入离职日期
    private String excelDimissionDate;

    //获取excel导入出生日期
    private String excelCsTime;
    //获取excel导入身份证过期日期
    private String excelEndCardIdEndDate;
    /**
     * The spreadsheet row a record was read from, kept for callers. It defaults to 0 when unset.
     */
    private int excelRowNum;

    /**
     * The text form of onjobStatus from a spreadsheet cell. Nothing here converts it into the int
     * field.
     */
    private String excelonjobStatus;
    /**
     * A second ordering string kept separately from orderby. The two are never combined in this
     * class.
     */
    private String orderbynew;

    public String getExcelDimissionDate() {
        return excelDimissionDate;
    }

    public void setExcelDimissionDate(String excelDimissionDate) {
        this.excelDimissionDate = excelDimissionDate;
    }

    public List<Attachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<Attachment> attachments) {
        this.attachments = attachments;
    }

    public String getAttachmenttypeid() {
        return attachmenttypeid;
    }

    public void setAttachmenttypeid(String attachmenttypeid) {
        this.attachmenttypeid = attachmenttypeid;
    }

    public String getOrderbynew() {
        return orderbynew;
    }

    public void setOrderbynew(String orderbynew) {
        this.orderbynew = orderbynew;
    }

    public String getInWorkOrNo() {
        return inWorkOrNo;
    }

    public void setInWorkOrNo(String inWorkOrNo) {
        this.inWorkOrNo = inWorkOrNo;
    }

    public String getExcelFullmemberdate() {
        return excelFullmemberdate;
    }

    public void setExcelFullmemberdate(String excelFullmemberdate) {
        this.excelFullmemberdate = excelFullmemberdate;
    }

    public String getExcelTransferdate() {
        return excelTransferdate;
    }

    public void setExcelTransferdate(String excelTransferdate) {
        this.excelTransferdate = excelTransferdate;
    }

    public String getExcelEndCardIdEndDate() {
        return excelEndCardIdEndDate;
    }

    public void setExcelEndCardIdEndDate(String excelEndCardIdEndDate) {
        this.excelEndCardIdEndDate = excelEndCardIdEndDate;
    }

    public String getExcelCsTime() {
        return excelCsTime;
    }

    public void setExcelCsTime(String excelCsTime) {
        this.excelCsTime = excelCsTime;
    }

    public String getDeptids() {
        return deptids;
    }

    public void setDeptids(String deptids) {
        this.deptids = deptids;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getCardIdEndDate() {
        return cardIdEndDate;
    }

    public void setCardIdEndDate(String cardIdEndDate) {
        this.cardIdEndDate = cardIdEndDate;
    }

    public int getStaffId() {
        return staffId;
    }

    public void setStaffId(int staffId) {
        this.staffId = staffId;
    }

    public String getStaffNo() {
        return staffNo;
    }

    public void setStaffNo(String staffNo) {
        this.staffNo = staffNo;
    }

    public String getStaffName() {
        return staffName;
    }

    public void setStaffName(String staffName) {
        this.staffName = staffName;
    }

    public String getCardId() {
        return cardId;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getCsDate() {
        return csDate;
    }

    public void setCsDate(String csDate) {
        this.csDate = csDate;
    }

    public String getPublics() {
        return publics;
    }

    public void setPublics(String publics) {
        this.publics = publics;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getResidentCity() {
        return residentCity;
    }

    public void setResidentCity(String residentCity) {
        this.residentCity = residentCity;
    }

    public String getPoliticalStatus() {
        return politicalStatus;
    }

    public void setPoliticalStatus(String politicalStatus) {
        this.politicalStatus = politicalStatus;
    }

    public String getHealthStatus() {
        return healthStatus;
    }

    public void setHealthStatus(String healthStatus) {
        this.healthStatus = healthStatus;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public Date getDimissionDate() {
        return dimissionDate;
    }

    public void setDimissionDate(Date dimissionDate) {
        this.dimissionDate = dimissionDate;
    }
    public String getFinishSchool() {
        return finishSchool;
    }

    public void setFinishSchool(String finishSchool) {
        this.finishSchool = finishSchool;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getXaddress() {
        return xaddress;
    }

    public void setXaddress(String xaddress) {
        this.xaddress = xaddress;
    }

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getUrgencyName() {
        return urgencyName;
    }

    public void setUrgencyName(String urgencyName) {
        this.urgencyName = urgencyName;
    }

    public String getUrgencyTel() {
        return urgencyTel;
    }

    public void setUrgencyTel(String urgencyTel) {
        this.urgencyTel = urgencyTel;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public Date getCsTime() {
        return csTime;
    }

    public void setCsTime(Date csTime) {
        this.csTime = csTime;
    }

    public String getPgLike() {
        return pgLike;
    }

    public void setPgLike(String pgLike) {
        this.pgLike = pgLike;
    }

    public int getOnjobStatus() {
        return onjobStatus;
    }

    public void setOnjobStatus(int onjobStatus) {
        this.onjobStatus = onjobStatus;
    }

    public Date getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(Date entryDate) {
        this.entryDate = entryDate;
    }

    public String getInvieList() {
        return invieList;
    }

    public void setInvieList(String invieList) {
        this.invieList = invieList;
    }

    public String getSfaffNature() {
        return sfaffNature;
    }

    public void setSfaffNature(String sfaffNature) {
        this.sfaffNature = sfaffNature;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getCorneGroup() {
        return corneGroup;
    }

    public void setCorneGroup(String corneGroup) {
        this.corneGroup = corneGroup;
    }

    public String getBlackList() {
        return blackList;
    }

    public void setBlackList(String blackList) {
        this.blackList = blackList;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getTheBranch() {
        return theBranch;
    }

    public void setTheBranch(String theBranch) {
        this.theBranch = theBranch;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getIdCardAtt() {
        return idCardAtt;
    }

    public void setIdCardAtt(String idCardAtt) {
        this.idCardAtt = idCardAtt;
    }

    public String getEmployMentAtt() {
        return employMentAtt;
    }

    public void setEmployMentAtt(String employMentAtt) {
        this.employMentAtt = employMentAtt;
    }

    public String getPhysicalAtt() {
        return physicalAtt;
    }

    public void setPhysicalAtt(String physicalAtt) {
        this.physicalAtt = physicalAtt;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        // Null stays null, and any other value loses leading and trailing whitespace. For example,
        // "  late shift " is stored as "late shift".
        this.remark = remark == null ? null : remark.trim();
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
    public int getPage() {
        // Only an exact 0 is replaced. A negative page is returned unchanged. The field itself
        // keeps the 0.
        return page == 0 ? 1 : page;
    }
    public void setPage(int page) {
        this.page = page;
    }
    public int getRows() {
        // A stored 0 reports as 10, and any other value, negative included, is returned as stored.
        return rows == 0 ? 10 : rows;
    }
    public void setRows(int rows) {
        this.rows = rows;
    }
    public int getFromIndex() {
        // This reads the page and rows fields directly, not getPage and getRows. It also assigns
        // the result, so each call overwrites fromIndex. Example: page 3, rows 10 gives (3 - 1) *
        // 10 = 20. The arithmetic is int, so products past Integer.MAX_VALUE wrap around.
        return fromIndex = (page - 1) * rows;
    }
    public void setFromIndex(int fromIndex) {
        // The stored value is only visible until getFromIndex next runs, because that getter
        // recomputes and overwrites it.
        this.fromIndex = fromIndex;
    }
    public int getToIndex() {
        // This is the end of the window, page * rows, and it is written back into toIndex on each
        // call. Example: page 3, rows 10 gives 30. Together with fromIndex 20 that is the 10 rows
        // from index 20 up to 30.
        return toIndex = page * rows;
    }
    public void setToIndex(int toIndex) {
        // Like setFromIndex, this is replaced by the next getToIndex call.
        this.toIndex = toIndex;
    }
    public String getOrderby() {
        return orderby;
    }
    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }
    public String getKey() {
        return key;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public int getOrgid() {
        return orgid;
    }
    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }
    public Date getEndEntryDate() {
        return endEntryDate;
    }

    public void setEndEntryDate(Date endEntryDate) {
        this.endEntryDate = endEntryDate;
    }

    public Date getEndDimissionDate() {
        return endDimissionDate;
    }

    public void setEndDimissionDate(Date endDimissionDate) {
        this.endDimissionDate = endDimissionDate;
    }

    public int getPostid() {
        return postid;
    }

    public void setPostid(int postid) {
        this.postid = postid;
    }

    public String getOrgname() {
        return orgname;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public String getPostname() {
        return postname;
    }

    public void setPostname(String postname) {
        this.postname = postname;
    }
    /**
     * This field is declared here among the methods, but it behaves like any other plain long
     * field and defaults to 0.
     */
    private long resultDate;

    public long getResultDate() {
        return resultDate;
    }

    public void setResultDate(long resultDate) {
        this.resultDate = resultDate;
    }


    public String getIdCardAtts() {
        return idCardAtts;
    }

    public void setIdCardAtts(String idCardAtts) {
        this.idCardAtts = idCardAtts;
    }

    public String getEmployMentAtts() {
        return employMentAtts;
    }

    public void setEmployMentAtts(String employMentAtts) {
        this.employMentAtts = employMentAtts;
    }

    public String getPhysicalAtts() {
        return physicalAtts;
    }

    public void setPhysicalAtts(String physicalAtts) {
        this.physicalAtts = physicalAtts;
    }


    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public long getAge() {
        return age;
    }

    public void setAge(long age) {
        this.age = age;
    }

    public String getVacationType() {
        return vacationType;
    }

    public void setVacationType(String vacationType) {
        this.vacationType = vacationType;
    }

    public String getPositionname() {
        return positionname;
    }

    public void setPositionname(String positionname) {
        this.positionname = positionname;
    }

    public String getWorkYear() {
        return workYear;
    }

    public void setWorkYear(String workYear) {
        this.workYear = workYear;
    }

    public int getWorkMonth() {
        return workMonth;
    }

    public void setWorkMonth(int workMonth) {
        this.workMonth = workMonth;
    }

    public String getOrgname1() {
        return orgname1;
    }

    public void setOrgname1(String orgname1) {
        this.orgname1 = orgname1;
    }

    public String getPostname1() {
        return postname1;
    }

    public void setPostname1(String postname1) {
        this.postname1 = postname1;
    }

    public String getPositionname1() {
        return positionname1;
    }

    public void setPositionname1(String positionname1) {
        this.positionname1 = positionname1;
    }

    public String getOrgname2() {
        return orgname2;
    }

    public void setOrgname2(String orgname2) {
        this.orgname2 = orgname2;
    }

    public String getPostname2() {
        return postname2;
    }

    public void setPostname2(String postname2) {
        this.postname2 = postname2;
    }

    public String getPositionname2() {
        return positionname2;
    }

    public void setPositionname2(String positionname2) {
        this.positionname2 = positionname2;
    }


    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public Date getFullmemberdate() {
        return fullmemberdate;
    }

    public void setFullmemberdate(Date fullmemberdate) {
        this.fullmemberdate = fullmemberdate;
    }

    public Date getTransferdate() {
        return transferdate;
    }

    public void setTransferdate(Date transferdate) {
        this.transferdate = transferdate;
    }

    public Date getEndCardIdEndDate() {
        return endCardIdEndDate;
    }

    public void setEndCardIdEndDate(Date endCardIdEndDate) {
        this.endCardIdEndDate = endCardIdEndDate;
    }

    public String getSuperorgname() {
        return superorgname;
    }

    public void setSuperorgname(String superorgname) {
        this.superorgname = superorgname;
    }

    public String getOrgOneName() {
        return orgOneName;
    }

    public void setOrgOneName(String orgOneName) {
        this.orgOneName = orgOneName;
    }

    public String getOrgTwoName() {
        return orgTwoName;
    }

    public void setOrgTwoName(String orgTwoName) {
        this.orgTwoName = orgTwoName;
    }

    public String getOrgThreeName() {
        return orgThreeName;
    }

    public void setOrgThreeName(String orgThreeName) {
        this.orgThreeName = orgThreeName;
    }

    public String getOrgFourName() {
        return orgFourName;
    }

    public void setOrgFourName(String orgFourName) {
        this.orgFourName = orgFourName;
    }

    public String getOrgFiveName() {
        return orgFiveName;
    }

    public void setOrgFiveName(String orgFiveName) {
        this.orgFiveName = orgFiveName;
    }

    public String getOrgSixName() {
        return orgSixName;
    }

    public void setOrgSixName(String orgSixName) {
        this.orgSixName = orgSixName;
    }

    public String getOrgSevenName() {
        return orgSevenName;
    }

    public void setOrgSevenName(String orgSevenName) {
        this.orgSevenName = orgSevenName;
    }

    public Date getAdjustSalaryDate() {
        return adjustSalaryDate;
    }

    public void setAdjustSalaryDate(Date adjustSalaryDate) {
        this.adjustSalaryDate = adjustSalaryDate;
    }

    public String getInsuranceType() {
        return insuranceType;
    }

    public void setInsuranceType(String insuranceType) {
        this.insuranceType = insuranceType;
    }

    public int getExcelRowNum() {
        return excelRowNum;
    }

    public void setExcelRowNum(int excelRowNum) {
        this.excelRowNum = excelRowNum;
    }

    public String getExcelonjobStatus() {
        return excelonjobStatus;
    }

    public void setExcelonjobStatus(String excelonjobStatus) {
        this.excelonjobStatus = excelonjobStatus;
    }
}
