/*
 * Carries one payment settlement application as a serializable bean between whatever fills it and
 * whatever reads it. It holds applicant and payer organisation data, a five-level organisation
 * name path, a four-level subject name path, amounts, dates and workflow node ids. It also holds
 * nested lists of Settlementstep, CcBean, SettlementIngo and Subjectorg objects, plus two separate
 * pairs of attachment name and path lists. Apart from plain accessors, the only logic is paging.
 * getPage and getRows replace a stored zero with 1 and 10. getFromIndex and getToIndex derive a
 * window from those two getters and overwrite their own stored fields on every read.
 */
package com.valtevio.jobmanage.finance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so an instance can be written out together with its lists.
 * Settlementstep, SettlementIngo and Subjectorg, which the lists hold, implement Serializable as
 * well.
 */
public class SettlementApplication implements Serializable {

	private String nodeStr;

    private String specialMatter;

	/**
	 * A text total kept apart from the numeric outlayTotal below. No code in this class converts
	 * between the two, so a caller relying on both must set both.
	 */
	private String outlayTotals;//所有金额（元）加起来

	private String catalogid;

	private String outyCycleEnd;

    private String subjId;//项目ID

	private String applyOrgName;

	private String applyAccount;// 申请人账号名 ,当查询待办时调用

	private String outyOrgName;

    /**
     * Primitive int, so an instance that was never given an id reads 0 rather than null. The same
     * holds for applyOrgId, outyOrgId and the node ids further down.
     */
    private int id;

    private String outyCode;
    
    private String conCode;

    private  String fillAccount;//填写人账号

    private String fillName;//填写人姓名

    private String applyName;//申请人名字

	private int applyOrgId;//申请单位

    private String applyDate;//申请日期

    private int outyOrgId;//付款机构ID

	private String oneOrgName;

	private String twoOrgName;

	private String threeOrgName;

	private String fourOrgName;

    private String fiveOrgName;//五级机构名与页面数据绑定

	private String oneSubjectName;// 预算项目科目

	private String twoSubjectName;

	private String threeSubjectName;

	private String fourSubjectName;

    private String city;//所属地市

    private String outyCycle;//付款周期

    private String auditStatus;//办理状态

    private double outlayTotal;//付款总金额

    private int verifyState=1; //0，表示保存，1表示提交审核

    private String content; //工作内容名称

    private String fsubjName;//审核流程流程节点名

    private int snodeId;//节点ID

    private int fsubjId;//审核流程模版总的ID

    /**
     * A total count stored by the caller. It starts at 0 and is never derived from the sizes of
     * the lists held in this object.
     */
    private int allSize=0;//总的数据条数

    private String idstr;//id字符串

    /**
     * Stored exactly as given. getPage turns only a 0 into 1, so a negative page still reaches the
     * index arithmetic.
     */
    private int page=1;//当前页

    /**
     * getRows turns only a 0 into 10, which matches this initial value. A negative row count
     * passes through unchanged.
     */
    private int rows=10;//每页显示的行数

    /**
     * The initial 0 and 10 match page 1 with 10 rows. Both index fields are recomputed and
     * overwritten whenever their getters run.
     */
    private int fromIndex=0;//开始索引的位置

    private int toIndex=10;//结束索引的位置

    private String orderby;//排序

    private String subjName;// 项目表中的项目名称

    private String checkAccount;//未办理账号

    private String stateType;//归档

    private String archive;//归档

    private String acatalogid;

    private String payCheckStatus;//付款审核状态

    private String payState;//付款状态

    private String str;

    /**
     * Two accessor pairs, getSDate/setSDate and getsDate/setsDate, both reach this single field.
     * eDate is handled the same way.
     */
    private String sDate;

    private String eDate;

    private String payMoney;

    private String npayMoney;

    /**
     * Unlike the attachment lists and subjectorgArrayList, these three typed lists start as null.
     * A caller must set them or check for null before iterating.
     */
    private ArrayList<Settlementstep> stepList;//审核流程步骤表数组

    private ArrayList<CcBean> ccList;//抄送表数组

    private ArrayList<SettlementIngo> settlementIngoArrayList;//结算明细表数组

    /**
     * Starts as an empty list, so a caller can add names without calling the setter first.
     */
    private List<String> fileNames = new ArrayList<String>();//附件表文件名

    private List<String> filePaths = new ArrayList<String>();//附件表文件路径

    /**
     * A separate int from nodeid and snodeId. Nothing in this class relates the three, and each
     * reads 0 until set.
     */
    private int nextnodeid;//审核流程的下个节点

    /**
     * Starts empty rather than null, so getSubjectorgArrayList can be iterated on a fresh
     * instance.
     */
    private ArrayList<Subjectorg> subjectorgArrayList = new ArrayList<>();

    /**
     * A second pair of name and path lists, also empty at start. Nothing here links it to
     * fileNames and filePaths.
     */
    private List<String> otherFileNames = new ArrayList<String>();//附件表文件名

    private List<String> otherFilePaths = new ArrayList<String>();//附件表文件路径

    private int nodeid;

    public String getNodeStr() {
        return nodeStr;
    }

    public void setNodeStr(String nodeStr) {
        this.nodeStr = nodeStr;
    }

    public String getSpecialMatter() {
        return specialMatter;
    }

    public void setSpecialMatter(String specialMatter) {
        this.specialMatter = specialMatter;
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

    public int getVerifyState() {
        return verifyState;
    }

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

    public int getSnodeId() {
        return snodeId;
    }

    public void setSnodeId(int snodeId) {
        this.snodeId = snodeId;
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
     * Returns 1 for a stored 0 so the index getters never compute from page 0. A stored 5 comes
     * back as 5, and a stored -2 as -2.
     */
    public int getPage() {
        if(page==0){
            return 1;
        }
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    /**
     * Returns 10 for a stored 0, so a caller that clears rows still gets a ten-row page. Any other
     * value is returned unchanged.
     */
    public int getRows() {
        if(rows==0){
            return 10;
        }
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public int getFromIndex() {
        // Reads through getPage() and getRows(), so a stored zero is replaced here as well.
        // Page 3 with rows 10 gives 20. The product is int arithmetic and wraps
        // for very large values.
        fromIndex=(getPage()-1)*getRows();
        return fromIndex;
    }

    /**
     * Only stores the value. The next getFromIndex call replaces it with the product of page and
     * rows, so a value set here is never what that getter returns.
     */
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }

    /**
     * Uses the same zero-substituting getters as getFromIndex. Page 3 with rows 10 gives 30, which
     * is exactly one page of rows past getFromIndex's 20. A stored page of 0 with rows 0 becomes 1
     * times 10, giving 10.
     */
    public int getToIndex() {
        toIndex=getPage()*getRows();
        return toIndex;
    }

    /**
     * Like setFromIndex, the stored value is overwritten by the next getToIndex call.
     */
    public void setToIndex(int toIndex) {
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

    /**
     * getSDate and setSDate share the sDate field with getsDate and setsDate below. Under
     * JavaBeans naming these expose a property called SDate, and the lower-case pair exposes one
     * called sDate.
     */
    public String getSDate() {
        return sDate;
    }

    public void setSDate(String sDate) {
        this.sDate = sDate;
    }

    public String getEDate() {
        return eDate;
    }

    public void setEDate(String eDate) {
        this.eDate = eDate;
    }

    /**
     * Same field as getSDate. Binding by either property name, sDate or SDate, reads and writes
     * one value.
     */
    public String getsDate() {
        return sDate;
    }

    public void setsDate(String sDate) {
        this.sDate = sDate;
    }

    public String geteDate() {
        return eDate;
    }

    public void seteDate(String eDate) {
        this.eDate = eDate;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public String getNpayMoney() {
        return npayMoney;
    }

    public void setNpayMoney(String npayMoney) {
        this.npayMoney = npayMoney;
    }

    /**
     * Returns the held list itself, or null if setStepList was never called. Adding to the
     * returned list changes this object.
     */
    public ArrayList<Settlementstep> getStepList() {
        return stepList;
    }

    public void setStepList(ArrayList<Settlementstep> stepList) {
        this.stepList = stepList;
    }

    public ArrayList<CcBean> getCcList() {
        return ccList;
    }

    public void setCcList(ArrayList<CcBean> ccList) {
        this.ccList = ccList;
    }

    public ArrayList<SettlementIngo> getSettlementIngoArrayList() {
        return settlementIngoArrayList;
    }

    public void setSettlementIngoArrayList(ArrayList<SettlementIngo> settlementIngoArrayList) {
        this.settlementIngoArrayList = settlementIngoArrayList;
    }

    /**
     * Returns the held list itself, not a copy, so names added through it are kept in this object.
     */
    public List<String> getFileNames() {
        return fileNames;
    }

    /**
     * Replaces the list outright. Passing null makes getFileNames return null instead of the empty
     * list the field started with.
     */
    public void setFileNames(List<String> fileNames) {
        this.fileNames = fileNames;
    }

    public List<String> getFilePaths() {
        return filePaths;
    }

    public void setFilePaths(List<String> filePaths) {
        this.filePaths = filePaths;
    }

    public int getNextnodeid() {
        return nextnodeid;
    }

    public void setNextnodeid(int nextnodeid) {
        this.nextnodeid = nextnodeid;
    }

    /**
     * Returns the live list, empty on a fresh instance.
     */
    public ArrayList<Subjectorg> getSubjectorgArrayList() {
        return subjectorgArrayList;
    }

    public void setSubjectorgArrayList(ArrayList<Subjectorg> subjectorgArrayList) {
        this.subjectorgArrayList = subjectorgArrayList;
    }

    public int getNodeid() {
        return nodeid;
    }

    public void setNodeid(int nodeid) {
        this.nodeid = nodeid;
    }
}
