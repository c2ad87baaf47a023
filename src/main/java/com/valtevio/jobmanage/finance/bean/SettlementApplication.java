/*
 * Holds one settlement application as a mutable Serializable bean: applicant and organisation
 * details, amounts, workflow node and audit state, attachment lists and related collections, plus
 * paging and filter inputs for list queries. Almost every member is a getter and setter pair that
 * stores or returns its field with no checks. The paging getters derive the page, the row count
 * and the offsets from one another. setVerifyStateStr turns a text label into the numeric
 * verifyState, so the order in which the setters run decides which values end up stored.
 */
package com.valtevio.jobmanage.finance.bean;

import com.valtevio.jobmanage.finance.CcBean;
import com.valtevio.jobmanage.finance.SettlementIngo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Because the class implements Serializable, every non-null field value, including the elements of
 * the list fields, must itself be serializable, or writing an instance fails with
 * NotSerializableException.
 */
public class SettlementApplication implements Serializable {

    /**
     * 补充说明的nodeid
     */
    private String nodeidStr;
    /**
     * 补充说明的str
     */
    private String nodeStr;
    /**
     * Starts as an empty list, so a new instance returns a non-null list until a setter replaces
     * it, possibly with null. The getter hands out this same list object, so adding to the
     * returned list changes this bean.
     */
    private List<String> attachFileNames = new ArrayList<String>();
    /**
     * Starts empty like attachFileNames. No code here keeps the two lists the same length or
     * checks that their positions match.
     */
    private List<String> attachFilePaths = new ArrayList<String>();

    /**
     * Unlike the String lists, this field and the other ArrayList fields start as null and stay
     * null until their setters run, so readers must check for null before iterating.
     */
    private ArrayList<SettlementIngo> settlementIngoArrayList;
    /**
     * Exposed through getAppinfoShareList and setAppinfoShareList, so the bean property takes its
     * name from those accessors, not from this capitalised field name.
     */
    private ArrayList<AppinfoShare> AppinfoShareList;

    private String nextnodeid;

    private String projectno;
    private String projectname;
    /**
     * An int, while nodeId below is a String. No code here converts between them, and an unset
     * snodeId reads as 0.
     */
    private int snodeId;
    /**
     * A boxed Integer, so unlike version an unset value reads back as null, and unboxing it into
     * an int would throw NullPointerException.
     */
    private Integer supVersion;
    private String attachmentName;
    private String sauditAccount;
    private String uploadPath;
    private String state;
    private String nodeId;
    private String auditAccount;

    private String shareFees;
    private String allnodes;

    private String startMonth;
    private String endMonth;
    private String supbussState;
    /**
     * Written only by setVerifyStateStr, which also rewrites verifyState. setVerifyState does not
     * update this text, so the two fields can disagree.
     */
    private String verifyStateStr;
    private String specialMatter;


    /***********************额外添加的字段********************/
    private ArrayList<CstInvoinfoTmp> oilappflysoninfos;
    /**
     * Null until set, like the other ArrayList fields.
     */
    private ArrayList<OutinvoinfoStep> stepList;
    private ArrayList<CcBean> ccList;

    /*******大版本号************/
    private int version;

    private int supOrgId;
    /**
     * A text total kept apart from the double outlayTotal below. Neither setter touches the other
     * field.
     */
    private String outlayTotals; //总金额

    /***
     * key:  fileNames
     * 所有发票的attachmentname
     */
    private List<String> fileNames = new ArrayList<String>();


    /***
     * key:  filePaths
     * 所有发票的updatePath
     */
    private List<String> filePaths = new ArrayList<String>();


    /***
     * key:  otherFileNames
     * 其他附件的attachmentName
     */
    private List<String> otherFileNames = new ArrayList<String>();

    /***
     * key:  otherFilePaths
     * 其他附件的updatePath
     */
    private List<String> otherFilePaths = new ArrayList<String>();


    private String catalogid; //目录ID

    private int id; //ID
    private String outyCode; //申请单编码


    /**
     * The cycle start and end are free text. Nothing here compares them or checks their format.
     */
    private String outyCycle; //账期
    private String outyCycleEnd; //账期end

    private String conCode; //结算合同号
    private String subjId; //科目编码
    private String subjName;
    private String fillAccount; //填报人账号
    private String fillName; //填报人姓名
    private String applyName; //申请人姓名
    private String applyAccount; //申请人账号
    /**
     * Unset int ids read as 0, which cannot be told apart from a real id of 0.
     */
    private int applyOrgId; //申请人组织机构编号
    private String applyOrgName; //申请人组织机构名称
    private String applyDate; //申请日期
    private int outyOrgId; //发生组织机构ID
    private String outyOrgName; //发生组织机构名称
    private String oneOrgName;
    private String twoOrgName;
    private String threeOrgName;
    private String fourOrgName;
    private String fiveOrgName;
    private String oneSubjectName;
    private String twoSubjectName;
    private String threeSubjectName;
    private String fourSubjectName;
    private String city; //费用产生城市
    private String auditStatus; //审核状态
    /**
     * A binary double, so decimal amounts such as 0.1 are not exact, and sums built from these
     * values can pick up rounding error.
     */
    private double appflymoney; //报销申请金额
    private double appflymoney_nos; //报销申请金额不可飞
    private double outlayTotal; //支出总额
    /**
     * Starts at 1, the same code setVerifyStateStr assigns to the first label. verifyStateStr
     * itself starts as null, so a fresh bean reports code 1 with no text.
     */
    private int verifyState = 1; //核销状态
    private String content; //申请内容摘要
    private String fsubjName;
    private int fsubjId;
    /**
     * The defaults give page 1 of 10 rows, which matches the initial fromIndex 0 and toIndex 10
     * below.
     */
    private int page = 1; //页码
    private int rows = 10; //行数
    /**
     * getFromIndex and getToIndex overwrite these stored offsets on every call. A value passed to
     * their setters is therefore seen only by reading the field directly, never through the
     * getters.
     */
    private int fromIndex = 0;
    private int toIndex = 10;
    /**
     * Only stored. Nothing in this class derives it from the lists or uses it to limit the page
     * range.
     */
    private int allSize = 0;
    private String idstr;
    /**
     * Kept as raw text. This class puts no restriction on its value.
     */
    private String orderby;
    private String checkAccount;
    private String stateType;
    private String archive;
    private String fnodeId;
    private String acatalogid;
    private String payCheckStatus;
    private String payState;
    private String str;
    /**
     * Date bounds are plain strings with no parsing or ordering check between start and end.
     */
    private String startDate;
    private String endDate;
    /**
     * Payment amounts are kept as text. Nothing here parses them or relates them to the double
     * amount fields.
     */
    private String payMoney;
    private String npayMoney;
    private String updateRemark;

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

    /**
     * Returns the live list, not a copy, so changes the caller makes show up in this bean.
     */
    public List<String> getAttachFileNames() {
        return attachFileNames;
    }

    /**
     * Keeps the caller's list object. Passing null makes the getter return null from then on.
     */
    public void setAttachFileNames(List<String> attachFileNames) {
        this.attachFileNames = attachFileNames;
    }

    public List<String> getAttachFilePaths() {
        return attachFilePaths;
    }

    public void setAttachFilePaths(List<String> attachFilePaths) {
        this.attachFilePaths = attachFilePaths;
    }

    public ArrayList<SettlementIngo> getSettlementIngoArrayList() {
        return settlementIngoArrayList;
    }

    public void setSettlementIngoArrayList(ArrayList<SettlementIngo> settlementIngoArrayList) {
        this.settlementIngoArrayList = settlementIngoArrayList;
    }

    public ArrayList<AppinfoShare> getAppinfoShareList() {
        return AppinfoShareList;
    }

    public void setAppinfoShareList(ArrayList<AppinfoShare> appinfoShareList) {
        this.AppinfoShareList = appinfoShareList;
    }

    public String getNextnodeid() {
        return nextnodeid;
    }

    public void setNextnodeid(String nextnodeid) {
        this.nextnodeid = nextnodeid;
    }

    public ArrayList<CstInvoinfoTmp> getOilappflysoninfos() {
        return oilappflysoninfos;
    }

    public void setOilappflysoninfos(ArrayList<CstInvoinfoTmp> oilappflysoninfos) {
        this.oilappflysoninfos = oilappflysoninfos;
    }

    public ArrayList<OutinvoinfoStep> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<OutinvoinfoStep> stepList) {
        this.stepList = stepList;
    }

    public ArrayList<CcBean> getCcList() {
        return ccList;
    }

    public void setCcList(ArrayList<CcBean> ccList) {
        this.ccList = ccList;
    }

    public List<String> getFileNames() {
        return fileNames;
    }

    /**
     * Replaces the whole list. No check ties its size to filePaths.
     */
    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    /**
     * Replaces the whole list. No check ties its size to fileNames.
     */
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

    /**
     * Replaces the list. Nothing keeps it aligned with otherFileNames.
     */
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

    public int getSnodeId() {
        return snodeId;
    }

    public void setSnodeId(int snodeId) {
        this.snodeId = snodeId;
    }

    public String getSauditAccount() {
        return sauditAccount;
    }

    public void setSauditAccount(String sauditAccount) {
        this.sauditAccount = sauditAccount;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public String getUploadPath() {
        return uploadPath;
    }

    public void setUploadPath(String uploadPath) {
        this.uploadPath = uploadPath;
    }

    /**
     * May return null when the value was never set.
     */
    public Integer getSupVersion() {
        return supVersion;
    }

    public void setSupVersion(Integer supVersion) {
        this.supVersion = supVersion;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getAuditAccount() {
        return auditAccount;
    }

    public void setAuditAccount(String auditAccount) {
        this.auditAccount = auditAccount;
    }

    public double getAppflymoney() {
        return appflymoney;
    }

    public void setAppflymoney(double appflymoney) {
        this.appflymoney = appflymoney;
    }

    public double getAppflymoney_nos() {
        return appflymoney_nos;
    }

    public void setAppflymoney_nos(double appflymoney_nos) {
        this.appflymoney_nos = appflymoney_nos;
    }

    public String getShareFees() {
        return shareFees;
    }

    public void setShareFees(String shareFees) {
        this.shareFees = shareFees;
    }

    public String getAllnodes() {
        return allnodes;
    }

    public String getStartMonth() {
        return startMonth;
    }

    public void setStartMonth(String startMonth) {
        this.startMonth = startMonth;
    }

    public String getEndMonth() {
        return endMonth;
    }

    public void setEndMonth(String endMonth) {
        this.endMonth = endMonth;
    }

    public void setAllnodes(String allnodes) {
        this.allnodes = allnodes;
    }

    public String getSupbussState() {
        return supbussState;
    }

    public void setSupbussState(String supbussState) {
        this.supbussState = supbussState;
    }

    public String getVerifyStateStr() {
        return verifyStateStr;
    }

    public void setVerifyStateStr(String verifyStateStr) {
        // A switch on a String calls its hashCode first, so a null argument throws
        // NullPointerException before either field changes. Matching is exact, so a label with
        // extra spaces falls through to the default branch.
        switch (verifyStateStr) {
            case "未验证":
                // The three labels map in order to codes 1, 2 and 3. For example, passing the
                // second label stores verifyState 2.
                this.verifyState = 1;
                break;
            case "验证通过":
                this.verifyState = 2;
                break;
            case "验证不通过":
                this.verifyState = 3;
                break;
            default:
                // Any other text sets code 0, which none of the labels produce. The text itself is
                // still stored below.
                this.verifyState = 0;

        }
        // Stored after verifyState, so after this call both fields describe the same state. A
        // later setVerifyState call changes the code but leaves this text as it was.
        this.verifyStateStr = verifyStateStr;
    }

    public String getSpecialMatter() {
        return specialMatter;
    }

    public void setSpecialMatter(String specialMatter) {
        this.specialMatter = specialMatter;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getSupOrgId() {
        return supOrgId;
    }

    public void setSupOrgId(int supOrgId) {
        this.supOrgId = supOrgId;
    }

    public String getOutlayTotals() {
        return outlayTotals;
    }

    public void setOutlayTotals(String outlayTotals) {
        this.outlayTotals = outlayTotals;
    }

    public String getCatalogid() {
        return catalogid;
    }

    public void setCatalogid(String catalogid) {
        this.catalogid = catalogid;
    }

    public String getOutyCycleEnd() {
        return outyCycleEnd;
    }

    public void setOutyCycleEnd(String outyCycleEnd) {
        this.outyCycleEnd = outyCycleEnd;
    }

    public String getSubjId() {
        return subjId;
    }

    public void setSubjId(String subjId) {
        this.subjId = subjId;
    }

    public String getApplyOrgName() {
        return applyOrgName;
    }

    public void setApplyOrgName(String applyOrgName) {
        this.applyOrgName = applyOrgName;
    }

    public String getApplyAccount() {
        return applyAccount;
    }

    public void setApplyAccount(String applyAccount) {
        this.applyAccount = applyAccount;
    }

    public String getOutyOrgName() {
        return outyOrgName;
    }

    public void setOutyOrgName(String outyOrgName) {
        this.outyOrgName = outyOrgName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getOutyCode() {
        return outyCode;
    }

    public void setOutyCode(String outyCode) {
        this.outyCode = outyCode;
    }

    public String getConCode() {
        return conCode;
    }

    public void setConCode(String conCode) {
        this.conCode = conCode;
    }

    public String getFillAccount() {
        return fillAccount;
    }

    public void setFillAccount(String fillAccount) {
        this.fillAccount = fillAccount;
    }

    public String getFillName() {
        return fillName;
    }

    public void setFillName(String fillName) {
        this.fillName = fillName;
    }

    public String getApplyName() {
        return applyName;
    }

    public void setApplyName(String applyName) {
        this.applyName = applyName;
    }

    public int getApplyOrgId() {
        return applyOrgId;
    }

    public void setApplyOrgId(int applyOrgId) {
        this.applyOrgId = applyOrgId;
    }

    public String getApplyDate() {
        return applyDate;
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }

    public int getOutyOrgId() {
        return outyOrgId;
    }

    public void setOutyOrgId(int outyOrgId) {
        this.outyOrgId = outyOrgId;
    }

    public String getOneOrgName() {
        return oneOrgName;
    }

    public void setOneOrgName(String oneOrgName) {
        this.oneOrgName = oneOrgName;
    }

    public String getTwoOrgName() {
        return twoOrgName;
    }

    public void setTwoOrgName(String twoOrgName) {
        this.twoOrgName = twoOrgName;
    }

    public String getThreeOrgName() {
        return threeOrgName;
    }

    public void setThreeOrgName(String threeOrgName) {
        this.threeOrgName = threeOrgName;
    }

    public String getFourOrgName() {
        return fourOrgName;
    }

    public void setFourOrgName(String fourOrgName) {
        this.fourOrgName = fourOrgName;
    }

    public String getFiveOrgName() {
        return fiveOrgName;
    }

    public void setFiveOrgName(String fiveOrgName) {
        this.fiveOrgName = fiveOrgName;
    }

    public String getOneSubjectName() {
        return oneSubjectName;
    }

    public void setOneSubjectName(String oneSubjectName) {
        this.oneSubjectName = oneSubjectName;
    }

    public String getTwoSubjectName() {
        return twoSubjectName;
    }

    public void setTwoSubjectName(String twoSubjectName) {
        this.twoSubjectName = twoSubjectName;
    }

    public String getThreeSubjectName() {
        return threeSubjectName;
    }

    public void setThreeSubjectName(String threeSubjectName) {
        this.threeSubjectName = threeSubjectName;
    }

    public String getFourSubjectName() {
        return fourSubjectName;
    }

    public void setFourSubjectName(String fourSubjectName) {
        this.fourSubjectName = fourSubjectName;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getOutyCycle() {
        return outyCycle;
    }

    public void setOutyCycle(String outyCycle) {
        this.outyCycle = outyCycle;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public double getOutlayTotal() {
        return outlayTotal;
    }

    public void setOutlayTotal(double outlayTotal) {
        this.outlayTotal = outlayTotal;
    }

    /**
     * Returns the code from whichever of setVerifyState or setVerifyStateStr ran last.
     */
    public int getVerifyState() {
        return verifyState;
    }

    /**
     * Does not touch verifyStateStr, so calling this after setVerifyStateStr leaves the text
     * describing an older code.
     */
    public void setVerifyState(int verifyState) {
        this.verifyState = verifyState;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFsubjName() {
        return fsubjName;
    }

    public void setFsubjName(String fsubjName) {
        this.fsubjName = fsubjName;
    }

    public int getFsubjId() {
        return fsubjId;
    }

    public void setFsubjId(int fsubjId) {
        this.fsubjId = fsubjId;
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
     * A stored 0 reads back as 1, but the field keeps its 0. getFromIndex and getToIndex read it
     * through this getter, so they see this substitution.
     */
    public int getPage() {
        return page == 0 ? 1 : page;
    }

    public void setPage(int page) {
        // Stores the value as given. The 0 substitution happens only on read, so after setPage(0),
        // getPage() returns 1 and getFromIndex() returns 0.
        this.page = page;
    }

    public int getRows() {
        // A stored 0 reads back as 10 while the field keeps its 0. Negative values pass through
        // unchanged, so the offset getters can then return negative numbers. For example, rows -5
        // with page 2 gives fromIndex (2-1)*-5 = -5 and toIndex 2*-5 = -10.
        return rows == 0 ? 10 : rows;
    }

    public void setRows(int rows) {
        // Stores the value as given. The default of 10 applies only when the getter reads a 0.
        this.rows = rows;
    }

    /**
     * Recomputes and stores the start offset on every call, reading page and rows through getPage
     * and getRows. For example, page 3 with rows 10 gives 20,
     * and page 1 gives 0.
     */
    public int getFromIndex() {
        // The multiplication is int arithmetic, so very large page or rows values wrap around
        // silently instead of failing.
        this.fromIndex = (getPage() - 1) * getRows();
        return fromIndex;
    }

    public void setFromIndex(int fromIndex) {
        // The stored value lasts only until the next getFromIndex call replaces it.
        this.fromIndex = fromIndex;
    }

    /**
     * Recomputes the end offset through the same getters, so page 3 with rows 10 gives 30. toIndex
     * minus fromIndex always equals getRows(), so the pair spans exactly one page.
     */
    public int getToIndex() {
        // Both factors go through the 0 substitution. With page 0 and rows 0 stored, this returns
        // 1 * 10 = 10, and getFromIndex returns 0.
        this.toIndex = getPage() * getRows();
        return toIndex;
    }

    public void setToIndex(int toIndex) {
        // The stored value lasts only until the next getToIndex call replaces it.
        this.toIndex = toIndex;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getSubjName() {
        return subjName;
    }

    public void setSubjName(String subjName) {
        this.subjName = subjName;
    }

    public String getCheckAccount() {
        return checkAccount;
    }

    public void setCheckAccount(String checkAccount) {
        this.checkAccount = checkAccount;
    }

    public String getStateType() {
        return stateType;
    }

    public void setStateType(String stateType) {
        this.stateType = stateType;
    }

    public String getArchive() {
        return archive;
    }

    public void setArchive(String archive) {
        this.archive = archive;
    }

    public String getFnodeId() {
        return fnodeId;
    }

    public void setFnodeId(String fnodeId) {
        this.fnodeId = fnodeId;
    }

    public String getAcatalogid() {
        return acatalogid;
    }

    public void setAcatalogid(String acatalogid) {
        this.acatalogid = acatalogid;
    }

    public String getPayCheckStatus() {
        return payCheckStatus;
    }

    public void setPayCheckStatus(String payCheckStatus) {
        this.payCheckStatus = payCheckStatus;
    }

    public String getPayState() {
        return payState;
    }

    public void setPayState(String payState) {
        this.payState = payState;
    }

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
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

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        // Stored as given, with no parsing or format check.
        this.payMoney = payMoney;
    }

    public String getNpayMoney() {
        return npayMoney;
    }

    public void setNpayMoney(String npayMoney) {
        // Stored as given, independent of payMoney.
        this.npayMoney = npayMoney;
    }

    public String getUpdateRemark() {
        return updateRemark;
    }

    public void setUpdateRemark(String updateRemark) {
        // Stores the remark as given, with no trimming or length check.
        this.updateRemark = updateRemark;
    }
}
