/*
 * Holds one reply for an item's detail: a code, a message, a boolean flag and an ObjEntity
 * carrying the item's fields. Both classes are plain holders with getters and setters and no
 * checks or conversion, so whatever is set is returned as it was given. Fields never set keep Java
 * defaults: null for Strings and for obj, 0 for ints, 0.0 for doubles and false for the flag.
 */
package com.valtevio.jobmanage.hfcadministration;

public class AdminDetailBean {

    /**
     * Stored and returned as given; nothing here checks it against message or against the flag.
     */
    private int code;
    private ObjEntity obj;
    private String message;
    /**
     * The getter is named isSp because JavaBean naming uses an "is" prefix for boolean getters; it
     * reads false until setSp is called.
     */
    private boolean sp;

    public boolean isSp() {
        return sp;
    }

    public void setSp(boolean sp) {
        this.sp = sp;
    }

    /**
     * Setters assign directly, with no range or null checks, so any value is accepted and a later
     * call simply replaces the earlier one.
     */
    public void setCode(int code) {
        this.code = code;
    }

    public void setObj(ObjEntity obj) {
        this.obj = obj;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * Returns null until setObj is called, so callers must check it before reading fields from it.
     */
    public ObjEntity getObj() {
        return obj;
    }

    public String getMessage() {
        return message;
    }

    /**
     * A static nested class, so instances can be created without an outer AdminDetailBean and
     * swapped in later through setObj.
     */
    public static class ObjEntity {

        private String pjNo;
        private String pjName;
        private String contractNo;
        private String userAccount;
        /**
         * Time and date values are kept as raw strings here; no format is parsed or enforced,
         * unlike AdminHistoryBean, which parses its date with a fixed pattern.
         */
        private String createTime;
        private String cityCode;
        private String cityName;
        private String areaCode;
        private String areaName;
        private String constructionunit;
        private String pjScale;
        /**
         * The three double fields hold binary floating-point values, so decimal figures may not be
         * exact; any rounding or formatting is left to the code that reads them.
         */
        private double inTaxearn;
        private double unTaxearn;
        private double taxPoint;
        private String audStatus;
        private String audStatusQ;
        private String pjStarDate;
        private String pjEndDate;
        private String createTimeII;
        private String orderby;
        /**
         * These int fields default to 0, so a value the sender never set cannot be told apart from
         * an explicit 0.
         */
        private int fromIndex;
        private int toIndex;
        private int page;
        private int rows;
        private int processCount;
        private int allSize;
        private int id;
        private String pjSource;
        private String provinceName;
        private String audpassDate;
        private String provinceCode;
        private String catalogName;
        private String staffName;
        private String contractName;

        /**
         * Declared between other members. Java allows field declarations anywhere in a class body,
         * so this placement has no effect on behaviour.
         */
        private String catalogId;
        public String getCatalogId() {
            return catalogId;
        }

        private String processdeal;
        private String contractmode;
        private String idstr;
        private String ptype;

        public String getPtype() {
            return ptype;
        }

        public void setPtype(String ptype) {
            this.ptype = ptype;
        }

        /**
         * The String setters store the reference they receive; passing null clears the field, and
         * no trimming or copying happens.
         */
        public void setContractmode(String contractmode) {
            this.contractmode = contractmode;
        }

        public void setIdstr(String idstr) {
            this.idstr = idstr;
        }

        public void setTaxPoint(double taxPoint) {
            this.taxPoint = taxPoint;
        }

        public void setPjStarDate(String pjStarDate) {
            this.pjStarDate = pjStarDate;
        }

        public void setProcessdeal(String processdeal) {
            this.processdeal = processdeal;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setContractNo(String contractNo) {
            this.contractNo = contractNo;
        }

        /**
         * contractPartya and the other fields set from here on are declared at the end of the
         * class, yet they are assigned like the rest, because methods can use fields declared
         * later in the class.
         */
        public void setContractPartya(String contractPartya) {
            this.contractPartya = contractPartya;
        }

        public void setUnTaxearn(double unTaxearn) {
            this.unTaxearn = unTaxearn;
        }

        public void setContEndDate(String contEndDate) {
            this.contEndDate = contEndDate;
        }

        public void setContractPartyb(String contractPartyb) {
            this.contractPartyb = contractPartyb;
        }

        public void setCatalogId(String catalogId) {
            this.catalogId = catalogId;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public void setContractName(String contractName) {
            this.contractName = contractName;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setFromIndex(int fromIndex) {
            this.fromIndex = fromIndex;
        }

        public void setPjEndDate(String pjEndDate) {
            this.pjEndDate = pjEndDate;
        }

        public void setContStartDate(String contStartDate) {
            this.contStartDate = contStartDate;
        }

        public void setAllSize(int allSize) {
            this.allSize = allSize;
        }

        public void setProcessCount(int processCount) {
            this.processCount = processCount;
        }

        public void setToIndex(int toIndex) {
            this.toIndex = toIndex;
        }

        public void setProvinceCode(String provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setCreateTimeII(String createTimeII) {
            this.createTimeII = createTimeII;
        }

        public void setAudpassDate(String audpassDate) {
            this.audpassDate = audpassDate;
        }

        public void setOrderby(String orderby) {
            this.orderby = orderby;
        }

        public void setPjScale(String pjScale) {
            this.pjScale = pjScale;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }

        public void setConstructionunit(String constructionunit) {
            this.constructionunit = constructionunit;
        }

        public void setPjNo(String pjNo) {
            this.pjNo = pjNo;
        }

        public void setCatalogName(String catalogName) {
            this.catalogName = catalogName;
        }

        public void setInTaxearn(double inTaxearn) {
            this.inTaxearn = inTaxearn;
        }

        public void setCreatetor(String createtor) {
            this.createtor = createtor;
        }

        public void setWorkRemark(String workRemark) {
            this.workRemark = workRemark;
        }

        public void setAreaCode(String areaCode) {
            this.areaCode = areaCode;
        }

        public void setCreateTimeI(String createTimeI) {
            this.createTimeI = createTimeI;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public void setPjSource(String pjSource) {
            this.pjSource = pjSource;
        }

        public void setAudStatus(String audStatus) {
            this.audStatus = audStatus;
        }

        public void setAudStatusQ(String audStatusQ) {
            this.audStatusQ = audStatusQ;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setPjName(String pjName) {
            this.pjName = pjName;
        }

        /**
         * The getters return the stored value unchanged: String getters give null for anything
         * never set, and number getters give their zero default.
         */
        public String getContractmode() {
            return contractmode;
        }

        public String getIdstr() {
            return idstr;
        }

        /**
         * Returns the stored double as is; any arithmetic with it is subject to floating-point
         * rounding.
         */
        public double getTaxPoint() {
            return taxPoint;
        }

        public String getPjStarDate() {
            return pjStarDate;
        }

        public String getProcessdeal() {
            return processdeal;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getContractNo() {
            return contractNo;
        }

        public String getContractPartya() {
            return contractPartya;
        }

        public double getUnTaxearn() {
            return unTaxearn;
        }

        public String getContEndDate() {
            return contEndDate;
        }

        public String getContractPartyb() {
            return contractPartyb;
        }

        public String getCityName() {
            return cityName;
        }

        public String getAreaName() {
            return areaName;
        }

        public String getStaffName() {
            return staffName;
        }

        public String getContractName() {
            return contractName;
        }

        /**
         * A plain int with no link to idstr; the two are stored separately and never kept in step
         * here.
         */
        public int getId() {
            return id;
        }

        public int getFromIndex() {
            return fromIndex;
        }

        public String getPjEndDate() {
            return pjEndDate;
        }

        public String getContStartDate() {
            return contStartDate;
        }

        public int getAllSize() {
            return allSize;
        }

        public int getProcessCount() {
            return processCount;
        }

        public int getToIndex() {
            return toIndex;
        }

        public String getProvinceCode() {
            return provinceCode;
        }

        public String getCreateTimeII() {
            return createTimeII;
        }

        public String getAudpassDate() {
            return audpassDate;
        }

        public String getOrderby() {
            return orderby;
        }

        public String getPjScale() {
            return pjScale;
        }

        public int getRows() {
            return rows;
        }

        public String getConstructionunit() {
            return constructionunit;
        }

        public String getPjNo() {
            return pjNo;
        }

        public String getCatalogName() {
            return catalogName;
        }

        /**
         * Returns 0.0 when never set, the same as an explicit zero value.
         */
        public double getInTaxearn() {
            return inTaxearn;
        }

        public String getCreatetor() {
            return createtor;
        }

        public String getWorkRemark() {
            return workRemark;
        }

        public String getAreaCode() {
            return areaCode;
        }

        public String getCreateTimeI() {
            return createTimeI;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getUserAccount() {
            return userAccount;
        }

        public String getPjSource() {
            return pjSource;
        }

        public String getAudStatus() {
            return audStatus;
        }

        public String getAudStatusQ() {
            return audStatusQ;
        }

        public int getPage() {
            return page;
        }

        public String getProvinceName() {
            return provinceName;
        }

        /**
         * The last accessor; the remaining fields of the class follow below it.
         */
        public String getPjName() {
            return pjName;
        }

        /**
         * These fields come after the accessors that use them. That is legal Java, since field
         * access inside methods does not depend on declaration order.
         */
        private String contractPartya;
        private String contractPartyb;
        private String contStartDate;
        private String contEndDate;
        private String createtor;
        private String createTimeI;

        private String workRemark;
    }
}
