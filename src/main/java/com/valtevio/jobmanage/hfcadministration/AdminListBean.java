/*
 * Holds a result made of a numeric code, a message and two lists of record beans, built only from
 * plain fields with paired getters and setters. The outer class keeps references to a list of
 * ApprovedListBean and a list of PendingListBean, which callers fill through the setters and read
 * back through the getters. Calls can come in any order, because no method reads or changes a
 * field other than its own. The two nested static classes declare the same fields and accessors
 * one for one but share no supertype, so data moves between them only by copying each property.
 * Every accessor reads or writes one field directly, with no checks, conversion or copying.
 */
package com.valtevio.jobmanage.hfcadministration;

import java.util.List;

/**
 * Has only the implicit public no-argument constructor, so a fresh instance starts with code 0 and
 * with message, approvedList and pendingList all null until their setters run.
 */
public class AdminListBean {

    /**
     * Primitive int, so an instance on which setCode was never called reports 0, which a reader
     * cannot tell apart from an explicit setCode(0).
     */
    private int code;
    /**
     * Starts as null rather than an empty string, so callers that print or compare the message
     * must allow for null.
     */
    private String message;
    /**
     * Both list fields keep whatever reference the setter received and nothing here creates an
     * empty list, so a reader must handle null as well as an empty list.
     */
    private List<ApprovedListBean> approvedList;
    private List<PendingListBean> pendingList;

    public int getCode() {
        return code;
    }

    /**
     * Stores any int, negatives included; no value is treated specially inside this class.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stores the String reference as given, so null, empty and blank messages are all kept
     * unchanged.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through the returned
     * reference changes what later calls to this getter see.
     */
    public List<ApprovedListBean> getApprovedList() {
        return approvedList;
    }

    /**
     * Stores the argument by reference without copying, so later changes the caller makes to that
     * list stay visible here, and passing null clears the field.
     */
    public void setApprovedList(List<ApprovedListBean> approvedList) {
        this.approvedList = approvedList;
    }

    /**
     * Follows the same sharing rule as getApprovedList: the caller gets the held list, not a copy.
     */
    public List<PendingListBean> getPendingList() {
        return pendingList;
    }

    /**
     * Replaces any earlier list outright; elements of a previous list are not merged in, and the
     * approved list is left alone.
     */
    public void setPendingList(List<PendingListBean> pendingList) {
        this.pendingList = pendingList;
    }

    /**
     * Static nested class, so it is created as new AdminListBean.PendingListBean() with no outer
     * instance, and it holds no reference back to a containing AdminListBean; like the outer class
     * it relies on the implicit no-argument constructor.
     */
    public static class PendingListBean {

        /**
         * All String fields start as null and all numeric fields as zero; no setter checks its
         * argument, so null, empty or blank strings are stored exactly as given.
         */
        private String pjNo;
        private String pjName;
        private String pjStarDate;
        private String pjEndDate;
        private String idstr;
        /**
         * taxPoint, inTaxearn and unTaxearn are binary doubles, so a decimal such as 0.1 is held
         * as its nearest double, and sums built from these fields can differ from the exact
         * decimal result in the last digits.
         */
        private double taxPoint;
        /**
         * Fields whose names mention times or dates are plain Strings that nothing here parses or
         * compares, so their format is whatever the caller supplies.
         */
        private String createTime;
        private String creaIs;
        private String createtor;
        private double inTaxearn;
        private double unTaxearn;
        private String staffName;
        private String userAccount;
        private String areaName;
        private String orgName;
        private String cityName;
        private String tel;
        /**
         * audStatus and audStatusQ are separate fields; setting one leaves the other unchanged.
         */
        private String audStatus;
        /**
         * id is an int while idstr is a String, and the class never derives one from the other, so
         * they can disagree and an unset id reads as 0.
         */
        private int id;
        private String catalogId;
        private String catalogName;
        private String ptype;
        private String areaCode;
        private String audlimitDate;
        private String audpassDate;
        private String cityCode;
        private String constructionunit;
        private String contEndDate;
        private String contStartDate;
        private String contractName;
        private String contractNo;
        private String contractmode;
        /**
         * createTime, createTimeI and createTimeII are three independent fields; writing one never
         * touches the others.
         */
        private String createTimeI;
        private String createTimeII;
        private String orderby;
        /**
         * page, rows, allSize, processCount, fromIndex and toIndex are ints that default to 0, and
         * their setters accept negative values without adjustment.
         */
        private int page;
        private String pjScale;
        private String pjSource;
        private int processCount;
        private String processdeal;
        private String provinceCode;
        private String provinceName;
        private int rows;
        private int allSize;
        private String audStatusQ;
        private String contractPartya;
        private String contractPartyb;
        private int fromIndex;
        private int toIndex;
        private String workRemark;

        /**
         * Accessors follow the JavaBean get/set naming pattern, so a tool that finds properties
         * from method names sees one property per field with the first letter lower-cased, for
         * example getPjNo and setPjNo giving pjNo.
         */
        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
        /**
         * Returns only the stored number; it is not computed from the size of any list held by
         * AdminListBean, so it stays 0 unless set.
         */
        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAudStatus() {
            return audStatus;
        }

        public void setAudStatus(String audStatus) {
            this.audStatus = audStatus;
        }

        public String getAudStatusQ() {
            return audStatusQ;
        }

        public void setAudStatusQ(String audStatusQ) {
            this.audStatusQ = audStatusQ;
        }

        public String getAudlimitDate() {
            return audlimitDate;
        }

        public void setAudlimitDate(String audlimitDate) {
            this.audlimitDate = audlimitDate;
        }

        public String getAudpassDate() {
            return audpassDate;
        }

        public void setAudpassDate(String audpassDate) {
            this.audpassDate = audpassDate;
        }

        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getConstructionunit() {
            return constructionunit;
        }

        public void setConstructionunit(String constructionunit) {
            this.constructionunit = constructionunit;
        }

        public String getContEndDate() {
            return contEndDate;
        }

        public void setContEndDate(String contEndDate) {
            this.contEndDate = contEndDate;
        }

        public String getContStartDate() {
            return contStartDate;
        }

        public void setContStartDate(String contStartDate) {
            this.contStartDate = contStartDate;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getContractNo() {
            return contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public String getContractPartya() {
            return contractPartya;
        }

        public void setContractPartya(String contractPartya) {
            this.contractPartya = contractPartya;
        }

        public String getContractPartyb() {
            return contractPartyb;
        }

        public void setContractPartyb(String contractPartyb) {
            this.contractPartyb = contractPartyb;
        }

        public String getContractmode() {
            return contractmode;
        }

        public void setContractmode(String contractmode) {
            this.contractmode = contractmode;
        }

        /**
         * The property name derived from this getter is creaIs; it is a String read through a get
         * method, so bean tools treat it as ordinary text, not as a boolean flag.
         */
        public String getCreaIs() {
            return creaIs;
        }

        public void setCreaIs(String creaIs) {
            this.creaIs = creaIs;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeI() {
            return createTimeI;
        }

        public void setCreateTimeI(String createTimeI) {
            this.createTimeI = createTimeI;
        }

        public String getCreateTimeII() {
            return createTimeII;
        }

        public void setCreateTimeII(String createTimeII) {
            this.createTimeII = createTimeII;
        }

        /**
         * The property is named createtor as spelled here; renaming the field or its accessors
         * changes the name that any name-based mapper sees.
         */
        public String getCreatetor() {
            return createtor;
        }

        public void setCreatetor(String createtor) {
            this.createtor = createtor;
        }

        /**
         * Returned exactly as stored; no method of this class uses it to select or slice anything.
         */
        public int getFromIndex() {
            return fromIndex;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdstr() {
            return idstr;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        /**
         * Returns the primitive value, so an amount that was never set reads as 0.0 and cannot be
         * told apart from an explicit zero.
         */
        public double getInTaxearn() {
            return inTaxearn;
        }

        public void setInTaxearn(double inTaxearn) {
            this.inTaxearn = inTaxearn;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getPjEndDate() {
            return pjEndDate;
        }

        public void setPjEndDate(String pjEndDate) {
            this.pjEndDate = pjEndDate;
        }

        public String getPjName() {
            return pjName;
        }

        public void setPjName(String pjName) {
            this.pjName = pjName;
        }

        public String getPjNo() {
            return pjNo;
        }

        public void setPjNo(String pjNo) {
            this.pjNo = pjNo;
        }

        public String getPjScale() {
            return pjScale;
        }

        public void setPjScale(String pjScale) {
            this.pjScale = pjScale;
        }

        public String getPjSource() {
            return pjSource;
        }

        public void setPjSource(String pjSource) {
            this.pjSource = pjSource;
        }

        public String getPjStarDate() {
            return pjStarDate;
        }

        public void setPjStarDate(String pjStarDate) {
            this.pjStarDate = pjStarDate;
        }

        public int getProcessCount() {
            return processCount;
        }

        public void setProcessCount(int processCount) {
            this.processCount = processCount;
        }

        public String getProcessdeal() {
            return processdeal;
        }

        public void setProcessdeal(String processdeal) {
            this.processdeal = processdeal;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public double getTaxPoint() {
            return taxPoint;
        }

        /**
         * Accepts any double, including negatives, NaN and infinities, and stores it unchanged.
         */
        public void setTaxPoint(double taxPoint) {
            this.taxPoint = taxPoint;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getToIndex() {
            return toIndex;
        }

        /**
         * No check ties toIndex to fromIndex, so setFromIndex(10) followed by setToIndex(5) leaves
         * the pair as 10 and 5.
         */
        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public double getUnTaxearn() {
            return unTaxearn;
        }

        public void setUnTaxearn(double unTaxearn) {
            this.unTaxearn = unTaxearn;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getWorkRemark() {
            return workRemark;
        }

        /**
         * Neither nested class overrides equals, hashCode or toString, so two instances with
         * identical fields are unequal under equals and both remain in a HashSet.
         */
        public void setWorkRemark(String workRemark) {
            this.workRemark = workRemark;
        }
    }

    /**
     * Declares the same fields, types and accessors as PendingListBean, but the two are unrelated
     * types: one cannot be cast or assigned to the other, so moving a record between the two lists
     * of AdminListBean means building a new instance and copying each property.
     */
    public static class ApprovedListBean {

        /**
         * Field defaults match PendingListBean (Strings null, ints 0, doubles 0.0), and a field
         * added or changed in one of the two classes is not reflected in the other.
         */
        private String pjNo;
        private String pjName;
        private String pjStarDate;
        private String pjEndDate;
        private String idstr;
        private double taxPoint;
        private String createTime;
        private String creaIs;
        private String createtor;
        private double inTaxearn;
        private double unTaxearn;
        private String staffName;
        private String userAccount;
        private String areaName;
        private String orgName;
        private String cityName;
        private String tel;
        private String audStatus;
        /**
         * Because id is an int, its setter accepts only values within the int range; idstr, a
         * String, has no numeric bound.
         */
        private int id;
        private String catalogId;
        private String catalogName;
        private String ptype;
        private String areaCode;
        /**
         * audlimitDate and audpassDate are Strings with no parsing, so an empty string and null
         * stay different values.
         */
        private String audlimitDate;
        private String audpassDate;
        private String cityCode;
        private String constructionunit;
        private String contEndDate;
        private String contStartDate;
        private String contractName;
        private String contractNo;
        private String contractmode;
        private String createTimeI;
        private String createTimeII;
        private String orderby;
        /**
         * Like every int field here, page keeps whatever value it was given, including zero and
         * negatives.
         */
        private int page;
        private String pjScale;
        private String pjSource;
        private int processCount;
        private String processdeal;
        private String provinceCode;
        private String provinceName;
        private int rows;
        private int allSize;
        private String audStatusQ;
        private String contractPartya;
        private String contractPartyb;
        private int fromIndex;
        private int toIndex;
        private String workRemark;

        /**
         * Getters return the field directly: for String fields that is the same immutable String
         * object that was set, and for numeric fields a copy of the primitive value.
         */
        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
        /**
         * Stored count only; it does not follow the length of the approvedList that may hold this
         * bean.
         */
        public int getAllSize() {
            return allSize;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getAudStatus() {
            return audStatus;
        }

        public void setAudStatus(String audStatus) {
            this.audStatus = audStatus;
        }

        public String getAudStatusQ() {
            return audStatusQ;
        }

        public void setAudStatusQ(String audStatusQ) {
            this.audStatusQ = audStatusQ;
        }

        public String getAudlimitDate() {
            return audlimitDate;
        }

        public void setAudlimitDate(String audlimitDate) {
            this.audlimitDate = audlimitDate;
        }

        public String getAudpassDate() {
            return audpassDate;
        }

        public void setAudpassDate(String audpassDate) {
            this.audpassDate = audpassDate;
        }

        /**
         * catalogId is a String while id is an int, so numeric-looking text is kept as text and
         * leading zeros survive.
         */
        public String getCatalogId() {
            return catalogId;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public String getCatalogName() {
            return catalogName;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getConstructionunit() {
            return constructionunit;
        }

        public void setConstructionunit(String constructionunit) {
            this.constructionunit = constructionunit;
        }

        public String getContEndDate() {
            return contEndDate;
        }

        public void setContEndDate(String contEndDate) {
            this.contEndDate = contEndDate;
        }

        public String getContStartDate() {
            return contStartDate;
        }

        public void setContStartDate(String contStartDate) {
            this.contStartDate = contStartDate;
        }

        public String getContractName() {
            return contractName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public String getContractNo() {
            return contractNo;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        public String getContractPartya() {
            return contractPartya;
        }

        public void setContractPartya(String contractPartya) {
            this.contractPartya = contractPartya;
        }

        public String getContractPartyb() {
            return contractPartyb;
        }

        public void setContractPartyb(String contractPartyb) {
            this.contractPartyb = contractPartyb;
        }

        public String getContractmode() {
            return contractmode;
        }

        public void setContractmode(String contractmode) {
            this.contractmode = contractmode;
        }

        public String getCreaIs() {
            return creaIs;
        }

        public void setCreaIs(String creaIs) {
            this.creaIs = creaIs;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeI() {
            return createTimeI;
        }

        public void setCreateTimeI(String createTimeI) {
            this.createTimeI = createTimeI;
        }

        public String getCreateTimeII() {
            return createTimeII;
        }

        public void setCreateTimeII(String createTimeII) {
            this.createTimeII = createTimeII;
        }

        public String getCreatetor() {
            return createtor;
        }

        public void setCreatetor(String createtor) {
            this.createtor = createtor;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        /**
         * Stores the value without comparing it to toIndex; any order between the two indexes is
         * allowed.
         */
        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIdstr() {
            return idstr;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        /**
         * inTaxearn and unTaxearn are stored separately, and neither is derived from the other or
         * from taxPoint, so setting taxPoint leaves both amounts untouched.
         */
        public double getInTaxearn() {
            return inTaxearn;
        }

        public void setInTaxearn(double inTaxearn) {
            this.inTaxearn = inTaxearn;
        }

        public String getOrderby() {
            return orderby;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public String getPjEndDate() {
            return pjEndDate;
        }

        public void setPjEndDate(String pjEndDate) {
            this.pjEndDate = pjEndDate;
        }

        public String getPjName() {
            return pjName;
        }

        public void setPjName(String pjName) {
            this.pjName = pjName;
        }

        public String getPjNo() {
            return pjNo;
        }

        public void setPjNo(String pjNo) {
            this.pjNo = pjNo;
        }

        public String getPjScale() {
            return pjScale;
        }

        public void setPjScale(String pjScale) {
            this.pjScale = pjScale;
        }

        public String getPjSource() {
            return pjSource;
        }

        public void setPjSource(String pjSource) {
            this.pjSource = pjSource;
        }

        /**
         * The property is named pjStarDate as spelled, so a name-based mapper fills this field
         * only under that exact name.
         */
        public String getPjStarDate() {
            return pjStarDate;
        }

        public void setPjStarDate(String pjStarDate) {
            this.pjStarDate = pjStarDate;
        }

        public int getProcessCount() {
            return processCount;
        }

        public void setProcessCount(int processCount) {
            this.processCount = processCount;
        }

        public String getProcessdeal() {
            return processdeal;
        }

        public void setProcessdeal(String processdeal) {
            this.processdeal = processdeal;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public int getRows() {
            return rows;
        }

        /**
         * Overwrites any earlier value; no other field is recalculated when rows changes.
         */
        public void setRows(int rows) {
            this.rows = rows;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public double getTaxPoint() {
            return taxPoint;
        }

        /**
         * Accepts any double, including negatives, NaN and infinities; NaN compares unequal even
         * to itself.
         */
        public void setTaxPoint(double taxPoint) {
            this.taxPoint = taxPoint;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public int getToIndex() {
            return toIndex;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public double getUnTaxearn() {
            return unTaxearn;
        }

        public void setUnTaxearn(double unTaxearn) {
            this.unTaxearn = unTaxearn;
        }

        public String getUserAccount() {
            return userAccount;
        }

        /**
         * Keeps the String reference as given, so surrounding spaces or case differences are
         * preserved.
         */
        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public String getWorkRemark() {
            return workRemark;
        }

        /**
         * Replaces the previous remark entirely, and a null argument clears it.
         */
        public void setWorkRemark(String workRemark) {
            this.workRemark = workRemark;
        }
    }
}
